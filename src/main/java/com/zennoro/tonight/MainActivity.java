/*
 * Declares an Android activity that takes all its behaviour unchanged from Capacitor's
 * BridgeActivity.
 */
package com.zennoro.tonight;

import com.getcapacitor.BridgeActivity;

/**
 * The empty body overrides nothing, so BridgeActivity's defaults apply.
 */
public class MainActivity extends BridgeActivity {}
