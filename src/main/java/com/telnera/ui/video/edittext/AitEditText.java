package com.telnera.ui.video.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption field of the video post screen. insertText and addUser put a topic or mention at the
 * cursor as one coloured block. The owner reports every edit through whenDelText (from its own
 * beforeTextChanged); an edit that cuts into a block removes the rest of that block, so a block is
 * never left half there.
 */
public class AitEditText extends AppCompatEditText {

    private static final int BLOCK_COLOR = Color.parseColor("#FFC107");

    private final List<Block> mPending = new ArrayList<>();
    private boolean mSelfEdit;

    public AitEditText(Context context) {
        super(context);
        init();
    }

    public AitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeBrokenBlocks(s);
            }
        });
    }

    /**
     * Puts data's text at the cursor (replacing any selection) as one block.
     */
    public void insertText(InsertData data) {
        if (data == null) {
            return;
        }
        CharSequence text = data.charSequence();
        Editable editable = getText();
        if (text == null || text.length() == 0 || editable == null) {
            return;
        }
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        SpannableString spanned = new SpannableString(text);
        Block block = new Block(text.toString());
        spanned.setSpan(block, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ForegroundColorSpan(BLOCK_COLOR), 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(start, end, spanned);
        int blockEnd = editable.getSpanEnd(block);
        setSelection(Math.max(0, Math.min(blockEnd, editable.length())));
    }

    /**
     * Puts an @mention of user at the cursor as one block.
     */
    public void addUser(InsertData user) {
        insertText(user);
    }

    /**
     * Told before each edit: the characters from start to end are replaced, changing the length by
     * lengthChange. Blocks the edit cuts into, or types inside of, are removed whole once the edit
     * is done.
     */
    public void whenDelText(int start, int end, int lengthChange) {
        Editable editable = getText();
        if (mSelfEdit || editable == null || end < start) {
            return;
        }
        for (Block block : editable.getSpans(start, end, Block.class)) {
            int blockStart = editable.getSpanStart(block);
            int blockEnd = editable.getSpanEnd(block);
            if (blockStart < Math.max(end, start + 1) && blockEnd > start && !mPending.contains(block)) {
                mPending.add(block);
            }
        }
    }

    private void removeBrokenBlocks(Editable editable) {
        if (mSelfEdit || mPending.isEmpty()) {
            return;
        }
        List<Block> pending = new ArrayList<>(mPending);
        mPending.clear();
        mSelfEdit = true;
        try {
            for (Block block : pending) {
                int start = editable.getSpanStart(block);
                int end = editable.getSpanEnd(block);
                if (start < 0 || end <= start
                        || editable.subSequence(start, end).toString().equals(block.text)) {
                    // gone with the edit, or left whole
                    continue;
                }
                editable.removeSpan(block);
                for (ForegroundColorSpan color : editable.getSpans(start, end, ForegroundColorSpan.class)) {
                    editable.removeSpan(color);
                }
                editable.delete(start, end);
            }
        } finally {
            mSelfEdit = false;
        }
    }

    /** Marks the range of one inserted block and remembers its text. */
    private static final class Block {
        final String text;

        Block(String text) {
            this.text = text;
        }
    }
}
