package com.dorvefen.reader.call;

import android.support.annotation.NonNull;

/**
 * A region entry that can be sorted and indexed by the pinyin of its name.
 */
public interface PyEntity {
    @NonNull
    String getPinyin();
}
