package com.obrenex.core.workout;

public final class R {
    private R() {}
}
