/*
 * Checks the avatar's initials: the first two words give their first letters, in upper case, with
 * extra words and doubled spaces ignored, and a blank name falls back to one letter.
 */
package com.obrenex.core.designsystem

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileAvatarTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun initialsTakeTheFirstLetterOfTwoWords() {
        compose.setContent { FormaTheme { ProfileAvatar("ada  lovelace king", imageUri = null) } }
        compose.onNodeWithText("AL").assertExists()
    }

    @Test
    fun blankNameShowsR() {
        compose.setContent { FormaTheme { ProfileAvatar("   ", imageUri = null) } }
        compose.onNodeWithText("R").assertExists()
    }
}
