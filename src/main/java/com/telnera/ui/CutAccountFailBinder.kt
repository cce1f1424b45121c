/*
 * The dialog CutAccountSetup shows when switching to a saved account fails (its token no longer
 * works): the SMS login dialog of AccountSwitchLoginDialog for that account, which can also
 * restore the previous session and close the account list dialog.
 */
package com.telnera.ui

import com.telnera.ui.common.UserAccountBean
import com.kongzue.dialogx.dialogs.CustomDialog
import kotlin.jvm.internal.Ref

@Suppress("FunctionName")
internal fun CutAccountFailBinder(
    fragment: MineFragment,
    itemAccount: UserAccountBean,
    dialog: CustomDialog?
): AccountSwitchLoginDialog = AccountSwitchLoginDialog(
    fragment,
    Ref.ObjectRef<UserAccountBean>().apply { element = itemAccount },
    dialog
)
