// Stand-in for emoji2's EmojiEditTextHelper as minified (androidx.emoji2.text.s_2; emoji2 is not served here).
package androidx.emoji2.text;

import android.widget.EditText;

public final class s_2 {

    public final EditText editText;

    public s_2(EditText editText) {
        this.editText = editText;
    }
}
