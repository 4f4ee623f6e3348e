package com.evnevan;

import android.app.Application;

public class App extends Application {
}
