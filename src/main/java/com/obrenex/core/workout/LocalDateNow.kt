/*
 * Supplies today's date from the system default clock as a () -> LocalDate function.
 */
package com.obrenex.core.workout

import java.time.LocalDate

internal object LocalDateNow : () -> LocalDate {
    override fun invoke(): LocalDate = LocalDate.now()
}
