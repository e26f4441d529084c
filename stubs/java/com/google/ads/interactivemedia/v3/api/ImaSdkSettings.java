// Stand-in for the IMA SDK's old v3 settings (not served); it holds no setting the app uses.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
}
