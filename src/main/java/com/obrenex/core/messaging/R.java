package com.obrenex.core.messaging;

public final class R {
    private R() {}
}
