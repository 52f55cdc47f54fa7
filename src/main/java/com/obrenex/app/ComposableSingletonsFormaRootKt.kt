/*
 * Holds two reusable composable lambdas. One is an 88 dp brand image whose accessibility text
 * comes from a string resource. The other is a 58 dp avatar for a saved account.
 */
package com.obrenex.app

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import com.obrenex.core.designsystem.ProfileAvatar
import com.obrenex.shared.RostamSavedAccount

internal object ComposableSingletonsFormaRootKt {
  internal val brandMark:
      @Composable (() -> Unit) = {
      Image(
        painter = painterResource(R.drawable.rostam_brand_mark),
        contentDescription = stringResource(R.string.brand_mark_description),
        modifier = Modifier.size(88.dp)
      )
    }

  /**
   * Takes the account's displayName and profileImageUri, which may be null.
   */
  internal val savedAccountAvatar:
      @Composable ((account: RostamSavedAccount) -> Unit) = { account ->
    ProfileAvatar(account.displayName, account.profileImageUri, Modifier.size(58.dp))
  }
}
