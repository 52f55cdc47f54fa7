package com.obrenex.feature.programbuilder;

public final class R {
    private R() {}
}
