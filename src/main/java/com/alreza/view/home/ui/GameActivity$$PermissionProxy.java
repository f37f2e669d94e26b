/*
 * Routes permission results for GameActivity by request code. grant calls the matching
 * onPermission…Granted callback for 105, 106 or 107, and denied calls the matching …Denied
 * callback. Any other code reaches no case and is ignored. rationale does nothing, and
 * needShowRationale returns false for every code, so no rationale step is ever offered.
 */
package com.alreza.view.home.ui;

import com.zhy.m.permission.PermissionProxy;

public class GameActivity$$PermissionProxy implements PermissionProxy<GameActivity> {
    @Override
    public void grant(GameActivity source, int requestCode) {
        switch (requestCode){
            case 106:
                source.onPermission106Granted();
                break;
            case 105:
                source.onPermission105Granted();
                break;
            case 107:
                source.onPermission107Granted();
                break;
        }
    }

    @Override
    public void denied(GameActivity source, int requestCode) {
        switch (requestCode){
            case 106:
                source.onPermission106Denied();
                break;
            case 105:
                source.onPermission105Denied();
                break;
            case 107:
                source.onPermission107Denied();
                break;
        }
    }

    @Override
    public void rationale(GameActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

}
