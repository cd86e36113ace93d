// Stand-in for AnySoftKeyboard's device-specific implementation for the oldest SDK levels
// (a keyboard library no registry serves).
package com.anysoftkeyboard.devicespecific;

public class DeviceSpecificLowest implements DeviceSpecific {
}
