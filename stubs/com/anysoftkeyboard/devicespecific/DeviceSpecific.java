// Stand-in for AnySoftKeyboard's device-specific API interface (a keyboard library no registry
// serves). The app only picks an implementation by SDK level, so it declares no members.
package com.anysoftkeyboard.devicespecific;

public interface DeviceSpecific {
}
