/*
 * Class with no members.
 */
package com.jalvavio.XRSIntegration;

public class XRSCommand {
}
