package com.eu.sdk;

/**
 * Stand-in for the EU SDK's product query result (type only).
 */
public class ProductQueryResult {
}
