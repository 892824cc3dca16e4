/*
 * Shows a share sheet and reports the user's choice to the starting screen through the activity
 * result. share_wechat_llay gives result code 1, share_wechat_moment_llay gives 2, and either
 * cancel view closes without setting a result.
 */
package com.cyvavio.uicomponent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    @Bind(R.id.cancel_view)
    View cancelView;

    @Bind(R.id.share_wechat_llay)
    LinearLayout wechatFLlay;
    @Bind(R.id.share_wechat_moment_llay)
    LinearLayout wechatMLlay;
    @Bind(R.id.cancel_tv)
    AppCompatTextView cancelTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must follow setContentView, since the required lookups search the layout that
        // call just inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_view, R.id.cancel_tv, R.id.share_wechat_llay, R.id.share_wechat_moment_llay})
    void click(View view) {
        // With no setResult call, the two cancel ids finish with the platform's default canceled
        // result, so the caller can tell a dismissal apart from codes 1 and 2.
        switch (view.getId()) {
            case R.id.cancel_view:
                finish();
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.share_wechat_llay:
                setResult(1);
                finish();
                break;
            case R.id.share_wechat_moment_llay:
                setResult(2);
                finish();
                break;
            default:
                break;
        }


    }
}
