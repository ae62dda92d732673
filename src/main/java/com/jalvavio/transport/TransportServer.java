package com.jalvavio.transport;

/**
 * Base class for every protocol server
 */
public class TransportServer
{
}
