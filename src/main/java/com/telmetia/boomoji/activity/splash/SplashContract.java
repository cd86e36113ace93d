package com.telmetia.boomoji.activity.splash;

import com.telmetia.boomoji.activity.setting.FontsSettingsContract;

/**
 * Contract of the splash: the subscription check of the settings plus the plan and the
 * advertising id sent to the server.
 */
public interface SplashContract {

    interface View extends FontsSettingsContract.View {
    }
}
