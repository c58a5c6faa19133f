/*
 * Guards registration on the default EventBus. register on an object that is already registered,
 * or unregister on one that is not, does nothing and never reaches EventBus.
 */
package com.valbetec.app.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus registration that tolerates repeated register/unregister calls.
 */
public class EventBusHelp {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
