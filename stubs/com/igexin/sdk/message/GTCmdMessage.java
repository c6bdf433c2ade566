// Stand-in for the Getui push SDK (GTCmdMessage): the result of a push command. The project
// reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
