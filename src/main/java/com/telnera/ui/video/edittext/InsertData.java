package com.telnera.ui.video.edittext;

/**
 * Something AitEditText can put into its text as one block: a #topic or an @mention
 * (model.TopicBean, model.UserBean).
 */
public interface InsertData {

    /** The text put into the field, e.g. "#topic " or "@name ". */
    CharSequence charSequence();
}
