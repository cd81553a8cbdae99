package edu.norvafen.cs.alhuseinm.speakapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
