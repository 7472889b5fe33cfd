// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, served, but a plain stand-in is wanted): the
// configuration after initialisation.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
