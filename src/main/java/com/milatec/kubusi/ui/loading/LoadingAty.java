/*
 * Picks the first real screen: GuideAty while the "isFirst5" preference is absent or true, MainAty
 * once GuideAty has stored false. It then finishes itself so it never stays on the back stack.
 */
package com.milatec.kubusi.ui.loading;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milatec.kubusi.ui.MainAty;
import com.milatec.tab.toolkit.PreferencesUtils;

public class LoadingAty extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(PreferencesUtils.getBoolean(this, "isFirst5", true) ? new Intent(this, GuideAty.class) : new Intent(this, MainAty.class));
        finish();
    }
}
