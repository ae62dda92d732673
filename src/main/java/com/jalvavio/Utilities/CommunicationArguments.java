/*
 * An empty serializable type with no fields or methods.
 */
package com.jalvavio.Utilities;

import java.io.Serializable;

public class CommunicationArguments implements Serializable
{	
}
