package com.obrenex.feature.modelworkspace;

public final class R {
    private R() {}
}
