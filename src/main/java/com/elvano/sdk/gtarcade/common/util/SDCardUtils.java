/*
 * Keeps a list of accounts as JSON in one file under external storage. Saving reads the current
 * list, puts the given account at the front and writes the whole list back. Reading turns any
 * failure, such as a missing or unparsable file, into an empty list.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The account names kept on external storage ("gtarcade/accounts.json"), so that they outlive the
 * app's own data; where storage can't be read there are none.
 */
public class SDCardUtils {
    private static File file() {
        return new File(Environment.getExternalStorageDirectory(), "gtarcade/accounts.json");
    }

    public static List<Account> getGtaAccount(Context context) {
        try {
            return JSON.parseArray(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8), Account.class);
        } catch (IOException | RuntimeException e) {
            return new ArrayList<Account>();
        }
    }

    /**
     * Puts the account's name first in the file.
     */
    public static void saveGtaAccount(Account account) {
        List<Account> accounts = getGtaAccount(null);
        List<Account> kept = new ArrayList<Account>();
        // Only username and type are copied, so the account's other fields are not written.
        Account saved = new Account();
        saved.setUsername(account.getUsername());
        saved.setType(account.getType());
        kept.add(saved);
        // Drops any older entry with the same username, so each name appears once: saving "a" over
        // [b, a, c] gives [a, b, c].
        for (Account old : accounts) {
            if (!account.getUsername().equals(old.getUsername())) {
                kept.add(old);
            }
        }
        try {
            // The folder may not exist yet on the first save.
            file().getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file());
            out.write(JSON.toJSONString(kept).getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told.
            GtaLog.d("accounts not saved: " + e);
        }
    }
}
