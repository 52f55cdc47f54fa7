package com.obrenex.feature.messaging;

public final class R {
    private R() {}
}
