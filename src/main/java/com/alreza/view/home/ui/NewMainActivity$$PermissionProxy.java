/*
 * Routes permission results for NewMainActivity. Request code 2, the phone-state request, goes to
 * onPhonePermissionGranted or onPhonePermissionDenied, and other codes are ignored.
 * needShowRationale is always false, so no rationale is ever requested.
 */
package com.alreza.view.home.ui;

import com.zhy.m.permission.PermissionProxy;

public class NewMainActivity$$PermissionProxy implements PermissionProxy<NewMainActivity> {
  @Override
  public void grant(NewMainActivity source, int requestCode) {
    switch (requestCode){
      case 2:
        source.onPhonePermissionGranted();
        break;
    }
  }

  @Override
  public void denied(NewMainActivity source, int requestCode) {
    switch (requestCode){
      case 2:
            source.onPhonePermissionDenied();
            break;
    }
  }

  @Override
  public void rationale(NewMainActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

}
