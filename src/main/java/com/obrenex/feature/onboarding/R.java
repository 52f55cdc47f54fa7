package com.obrenex.feature.onboarding;

public final class R {
    private R() {}
}
