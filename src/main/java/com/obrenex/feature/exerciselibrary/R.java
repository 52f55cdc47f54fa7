package com.obrenex.feature.exerciselibrary;

public final class R {
    private R() {}
}
