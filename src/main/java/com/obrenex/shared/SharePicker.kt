/*
 * Three constants, Menu, Exercise and Program, visible only inside this file because the enum is
 * top-level private.
 */
package com.obrenex.shared

private enum class SharePicker { Menu, Exercise, Program }
