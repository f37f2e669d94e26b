/*
 * Routes permission results for LoginActivity by request code. A grant for code 1, the code
 * LoginActivity uses for write-storage, calls onStoragePermissionGranted. Denial and rationale do
 * nothing, and needShowRationale returns false for every code.
 */
package com.alreza.view.user.information.ui;

import com.zhy.m.permission.PermissionProxy;

public class LoginActivity$$PermissionProxy implements PermissionProxy<LoginActivity> {

  @Override
  public void grant(LoginActivity target, int requestCode) {
    switch(requestCode) {
      case 1: 
      target.onStoragePermissionGranted();
      break;
    }
  }

  @Override
  public void denied(LoginActivity target, int requestCode) {
    switch(requestCode) {
      case 1: 

      break;
    }
  }

  @Override
  public void rationale(LoginActivity target, int requestCode) {
    switch(requestCode) {
      case 1: 

      break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      case 1: return false;
      default: return false;
    }
  }
}
