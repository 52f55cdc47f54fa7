package com.obrenex.core.designsystem;

public final class R {
    private R() {}
    public static final class drawable {
        public static int rostam_exercise_gym = 2131165205;
        public static int rostam_exercise_home = 2131165206;
        public static int rostam_exercise_yoga = 2131165207;
        private drawable() {}
    }
}
