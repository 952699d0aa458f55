/*
 * Snapshot of a transfer's progress, handed to the download and upload progress callbacks.
 */
package com.braladex.component.communication.http;

public interface Progress {

    int percentage();

    long bytes();

    long totalBytes();

    float speed();
}
