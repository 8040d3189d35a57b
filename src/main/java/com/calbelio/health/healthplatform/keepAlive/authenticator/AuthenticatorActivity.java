package com.calbelio.health.healthplatform.keepAlive.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.calbelio.health.healthplatform.R;

/**
 * 添加本应用类型的账号(账号保活)，完成后关闭。
 */
public class AuthenticatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager accountManager = AccountManager.get(this);
        if (accountManager.getAccountsByType(Constants.ACCOUNT_TYPE).length == 0) {
            accountManager.addAccountExplicitly(new Account(getString(R.string.app_name), Constants.ACCOUNT_TYPE), null, null);
        }
        finish();
    }
}
