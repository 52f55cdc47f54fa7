package com.obrenex.core.exercise;

public final class R {
    private R() {}
}
