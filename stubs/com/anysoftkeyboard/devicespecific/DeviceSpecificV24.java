// Stand-in for AnySoftKeyboard's device-specific implementation for SDK 24 and up
// (a keyboard library no registry serves).
package com.anysoftkeyboard.devicespecific;

public class DeviceSpecificV24 extends DeviceSpecificV19 implements DeviceSpecific {
}
