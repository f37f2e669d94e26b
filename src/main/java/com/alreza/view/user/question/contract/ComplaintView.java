/*
 * View contract for submitting feedback: a submitting state, then success or error with a message.
 */
package com.alreza.view.user.question.contract;

import com.core.lib.base.mvp.BaseView;

/**
 * 问题反馈 view
 */
public interface ComplaintView extends BaseView {

  void onSubmitError(String error);

  void showSubmitting();

  void onSubmitSuccess(String msg);
}
