/*
 * Carries a single isSecret flag as the whole payload of an update-check event.
 */
package com.lanvira.o2oprovider.event.result;

public class CheckUpdateEvent {
    public boolean isSecret;

    public CheckUpdateEvent(boolean isSecret) {
        this.isSecret = isSecret;
    }
}
