package com.example.testbrainage;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
