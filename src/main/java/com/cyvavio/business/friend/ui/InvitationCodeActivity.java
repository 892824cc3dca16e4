package com.cyvavio.business.friend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.util.ToastUtil;

/**
 * 输入邀请码加入圈子：确定后以结果码 1 和 "invitataion" 返回邀请码
 */
public class InvitationCodeActivity extends BaseActivity {
    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.invitation_et)
    AppCompatEditText invitationEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.save_tv)
    void click(View view) {
        String invitation = invitationEt.getText().toString().trim();
        if (TextUtils.isEmpty(invitation)) {
            ToastUtil.showToast(InvitationCodeActivity.this, "请输入邀请码");
        } else {
            Intent intent = new Intent();
            intent.putExtra("invitataion", invitation);
            setResult(1, intent);
            finish();
        }
    }
}
