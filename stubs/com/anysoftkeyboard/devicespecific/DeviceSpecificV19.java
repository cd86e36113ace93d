// Stand-in for AnySoftKeyboard's device-specific implementation for SDK 19 and up
// (a keyboard library no registry serves).
package com.anysoftkeyboard.devicespecific;

public class DeviceSpecificV19 extends DeviceSpecificV16 implements DeviceSpecific {
}
