/*
 * Base for communication results that expose a typed payload through getJsonResult.
 */
package com.jalvavio.Utilities;

public abstract class JsonCommunicationResult<T>  extends ACommunicationResult
{
    abstract public T getJsonResult();
}
