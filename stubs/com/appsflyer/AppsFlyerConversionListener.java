// Stand-in for the AppsFlyer attribution SDK's conversion listener, which no registry here serves.
// The AppsFlyerLib stand-in has no attribution service, so it never calls these.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> conversionData);

    void onAttributionFailure(String errorMessage);
}
