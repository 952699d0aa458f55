/*
 * Immutable snapshot of a transfer's progress, built from a speed and the byte counts done so far
 * and in total.
 */
package com.braladex.component.communication.http.implement;

import com.braladex.component.communication.http.Progress;

/** One progress report of a transfer; speed in KB per second. */
public class HttpProgress implements Progress {
    private final float _speed;
    private final long _bytes;
    private final long _totalBytes;

    public HttpProgress(float speed, long bytes, long totalBytes) {
        _speed = speed;
        _bytes = bytes;
        _totalBytes = totalBytes;
    }

    /**
     * Multiplies before dividing in long arithmetic so the ratio is not truncated to zero: 512 of
     * 2048 bytes gives 51200 / 2048 = 25. A total of zero or less reports 0 instead of dividing by
     * zero.
     */
    @Override
    public int percentage() { return _totalBytes > 0 ? (int) (_bytes * 100 / _totalBytes) : 0; }

    @Override
    public long bytes() { return _bytes; }

    @Override
    public long totalBytes() { return _totalBytes; }

    @Override
    public float speed() { return _speed; }
}
