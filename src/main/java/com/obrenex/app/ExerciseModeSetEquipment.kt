package com.obrenex.app

/**
 * A null equipment value passes straight through to setEquipment without any default.
 */
private class ExerciseModeSetEquipment(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "setEquipment",
    "setEquipment(Ljava/lang/String;)V",
    0,
), kotlin.jvm.functions.Function1<String?, Unit> {
    override fun invoke(equipment: String?) {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).setEquipment(
            equipment
        )
    }
}
