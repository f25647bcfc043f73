package com.eu.sdk;

import android.app.Application;

/**
 * Stand-in for the EU SDK's application base class; the SDK's own start-up work is not here.
 */
public class EUApplication extends Application {
}
