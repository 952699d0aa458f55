/*
 * Carries no data; SystemEventReceiver posts it so that its arrival alone signals a connectivity
 * change.
 */
package com.lanvira.o2oprovider.event.state;

public class NetworkStateEvent {

    public NetworkStateEvent() {}
}
