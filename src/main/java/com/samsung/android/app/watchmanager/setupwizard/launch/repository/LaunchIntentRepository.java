package com.samsung.android.app.watchmanager.setupwizard.launch.repository;

import android.app.Activity;
import android.net.Uri;

/**
 * 런치 액티비티가 실행될 때 인텐트에 담긴 데이터를 관리하는 레포지토리
 */
public interface LaunchIntentRepository {
    /**
     * 인텐트 초기화
     *
     * @param activity activity
     */
    void initialize(Activity activity);

    /**
     * 인텐트에 담긴 데이터 초기화
     */
    void clear();

    /**
     * 인텐트에 담긴 데이터를 반환
     *
     * @param key key
     * @return value (없으면 null)
     */
    <T> T get(String key);

    /**
     * 액션 반환
     *
     * @return action string
     */
    String getAction();

    /**
     * 데이터 URI 반환
     *
     * @return dataUri uri
     */
    Uri getDataUri();

    /**
     * 기기 주소 반환
     *
     * @return device address string
     */
    String getDeviceAddress();

    /**
     * 인텐트에 담긴 데이터 중 key 존재 여부 반환
     *
     * @param key key
     * @return 존재 여부
     */
    boolean hasKey(String key);
}
