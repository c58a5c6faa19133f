package com.valbetec.app;

/**
 * The manifest's Application as tests run it. Robolectric calls Application.onTerminate after every
 * test, which no device does; the app's onTerminate ends the process (System.exit), so this one
 * host call is left out. Everything else is CustomApplicaiton's own code.
 */
public class HostApplication extends CustomApplicaiton {
    @Override
    public void onTerminate() {
    }
}
