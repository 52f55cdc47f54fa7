package com.obrenex.feature.auth;

public final class R {
    private R() {}
}
