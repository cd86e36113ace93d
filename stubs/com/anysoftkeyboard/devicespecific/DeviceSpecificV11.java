// Stand-in for AnySoftKeyboard's device-specific implementation for SDK 11 and up
// (a keyboard library no registry serves).
package com.anysoftkeyboard.devicespecific;

public class DeviceSpecificV11 extends DeviceSpecificLowest implements DeviceSpecific {
}
