// Stand-in for AnySoftKeyboard's device-specific implementation for SDK 14 and up
// (a keyboard library no registry serves).
package com.anysoftkeyboard.devicespecific;

public class DeviceSpecificV14 extends DeviceSpecificV11 implements DeviceSpecific {
}
