package com.obrenex.core.coaching;

public final class R {
    private R() {}
}
