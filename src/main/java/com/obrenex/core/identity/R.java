package com.obrenex.core.identity;

public final class R {
    private R() {}
}
