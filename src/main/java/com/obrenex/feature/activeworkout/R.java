package com.obrenex.feature.activeworkout;

public final class R {
    private R() {}
}
