package com.evnevan;

import com.brisafen.base.BaseApplication;

public class App extends BaseApplication {
}
