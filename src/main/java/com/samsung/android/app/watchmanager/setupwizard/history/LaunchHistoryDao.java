/*
 * Operations on launch history rows; HistoryDatabase.getDao supplies the implementation, or null
 * before init has run.
 */
package com.samsung.android.app.watchmanager.setupwizard.history;

import java.util.List;

public interface LaunchHistoryDao {

    List<LaunchHistory> getAll();

    LaunchHistory get(String address);

    void insert(LaunchHistory info);

    void update(LaunchHistory info);

    void delete(String address);

    void deleteAll();

    List<LaunchHistory> getTop10();

    LaunchHistory getLast();

    int getCount();
}
