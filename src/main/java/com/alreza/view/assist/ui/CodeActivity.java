/*
 * Lets the user redeem an invitation code. The entered text is checked locally and then passed to
 * UseInvitePresenter, which reports back through showUseInviteResult. When a share record exists
 * in AppSettings, its text is shown above the input. The presenter comes from the overridable
 * newPresenter factory, and onClick casts getPresenter() to UseInvitePresenter, so an override
 * must return that type.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.LinkBean;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.assist.contract.UseInviteView;
import com.alreza.view.assist.presenter.UseInvitePresenter;

public class CodeActivity extends TopCompatActivity implements View.OnClickListener, UseInviteView{

    /**
     * Holds the code the user types, bound in initView and read on each OK click.
     */
    private EditText inputCode;

    public static void launch(Activity activity){
        ActivityLauncher.start(activity,CodeActivity.class,null,false);
    }
    @Override
    protected BasePresenter2 createPresenter() {
        // Goes through newPresenter so a subclass can supply its own UseInvitePresenter.
        return newPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        try {
            // Any inflation failure is swallowed here, and initView still runs against whatever
            // content view exists.
            setContentView(R.layout.activity_code);
        }catch (Exception e){

        }

    }

    @Override
    protected void initView() {
        setTitleRes(R.string.invitation_code);
        setLeftIcon(R.drawable.nav_back);

        LinkBean linkBean = AppSettings.getShare();
        // The record line keeps its layout default unless the stored share bean is present and its
        // text is non-empty.
        if (ObjectUtils.isNotNull(linkBean)&& ObjectUtils.isNotEmpty(linkBean.getIit())){
            ((TextView)findViewById(R.id.tv_record)).setText(linkBean.getIit());
        }

        inputCode = (EditText)findViewById(R.id.et_code);
        inputCode.getPaint().setFakeBoldText(true);
        findViewById(R.id.btn_ok).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The text is not trimmed, so surrounding spaces count toward the length check
                // below. For example, "ABC12" (5 characters) is rejected, while "ABC123" (6
                // characters) is accepted.
                String invitationCode = inputCode.getText().toString();
                // Invitation codes are either 6 or 10 characters long
                if (TextUtils.isEmpty(invitationCode)
                        || (6 != invitationCode.length() && 10 != invitationCode.length())
                        ) {
                    ToastUtils.showMessage(R.string.please_enter_the_invitation_code);
                    // An invalid code stops here without logging or calling the presenter.
                    break;
                }
                AnalyticsLogger.logEvent("80004");
                ((UseInvitePresenter) getPresenter()).useInvite(invitationCode);
                break;
        }
    }

    @Override
    public void showUseInviteResult(BindResponse response) {
        // A null response, or one with an empty getTks() value, shows nothing, so a failed
        // redemption gives no feedback from this method.
        if (ObjectUtils.isNotNull(response)&& ObjectUtils.isNotEmpty(response.getTks())){
            // The trailing true flag is passed only from this screen. The web view's dialog uses
            // the three-argument constructor.
            new InvitationDialog(this, response, getString(R.string.input_code), true).show();
        }
    }

    /**
     * Factory hook used by createPresenter, and the cast in onClick depends on its return type.
     */
    protected UseInvitePresenter newPresenter() {
        return new UseInvitePresenter();
    }
}
