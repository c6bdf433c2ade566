// Stand-in for the Getui push SDK (GTNotificationMessage): a notification message. The project
// reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
