package com.eu.sdk;

/**
 * Stand-in for the EU SDK's order of a single-player payment (type only).
 */
public class EUOrder {
}
