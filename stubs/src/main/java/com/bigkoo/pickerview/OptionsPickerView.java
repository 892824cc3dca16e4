// A stand-in for bigkoo pickerview's OptionsPickerView: the app only constructs it.
package com.bigkoo.pickerview;

import android.content.Context;

public class OptionsPickerView<T> {

    public OptionsPickerView(Context context) {
    }
}
