package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.android.framework.db.sqlite.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's database ("gtarcade.db"), where logged-in accounts are kept.
 */
public class DbHelper {
    private static final DbHelper instance = new DbHelper();
    private Context opened;
    private DbUtils dbUtils;

    public static DbHelper getInstance() {
        return instance;
    }

    /**
     * The app's database, opened once per application.
     */
    public synchronized DbUtils getDbUtils(Context context) {
        if (opened != context.getApplicationContext()) {
            opened = context.getApplicationContext();
            dbUtils = DbUtils.create(opened, "gtarcade.db");
        }
        return dbUtils;
    }

    /**
     * The stored accounts, the one last logged in first.
     */
    public List<Account> accounts(Context context) {
        try {
            return getDbUtils(context).findAll(Selector.from(Account.class).orderBy("login_time", true));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<Account>();
        }
    }

    /**
     * Stores the account, over the row of the same user if there is one.
     */
    public void save(Context context, Account account) {
        try {
            DbUtils db = getDbUtils(context);
            Account stored = db.findFirst(Selector.from(Account.class).where("userId", "=", account.getUserId()));
            account.setId(stored == null ? 0 : stored.getId());
            db.saveOrUpdate(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
