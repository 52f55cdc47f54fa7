package com.obrenex.feature.studenttoday;

public final class R {
    private R() {}
}
