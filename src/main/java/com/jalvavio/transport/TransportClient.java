package com.jalvavio.transport;

/**
 * Base class for every protocol client
 */
public class TransportClient
{
}
