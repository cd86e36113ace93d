// Stand-in for AnySoftKeyboard's device-specific implementation for SDK 16 and up
// (a keyboard library no registry serves).
package com.anysoftkeyboard.devicespecific;

public class DeviceSpecificV16 extends DeviceSpecificV14 implements DeviceSpecific {
}
