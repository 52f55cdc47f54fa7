package com.obrenex.core.program;

public final class R {
    private R() {}
}
