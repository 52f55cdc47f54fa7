package com.obrenex.app

/**
 * A nullable equipment value is forwarded unchanged, so null reaches setEquipment as well.
 */
private class ExerciseLibrarySetEquipment(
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
