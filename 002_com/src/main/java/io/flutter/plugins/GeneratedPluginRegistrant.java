/*
 * Adds a fixed set of 28 plugin objects to a Flutter engine's plugin registry. registerWith builds
 * each object and hands it to the engine in a set order. Each construction and add sits in its own
 * try block, so an exception from one plugin is passed to ErrorLogger with the shared TAG and
 * execution moves on to the next block. The only shared state is TAG, which is computed once when
 * the class is initialized, before registerWith can run.
 */
package io.flutter.plugins;

import decoding.StringDecoder;

import plugin4.Plugin4;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import plugin2.Plugin2;

import io.flutter.embedding.engine.FlutterEngine;

import plugin25.Plugin25;

import plugin18.Plugin18;

import logging.ErrorLogger;

import attribution.AttributionInfo;

import plugin3.Plugin3;

import plugin22.Plugin22;

import privacy.PrivacyCallbacks;

import plugin24.Plugin24;

import plugin26.Plugin26;

import plugin23.Plugin23;

import plugin1.Plugin1;

import plugin5.Plugin5;

import plugin6.Plugin6;

import plugin7.Plugin7;

import plugin8.Plugin8;

import plugin9.Plugin9;

import plugin10.Plugin10;

import plugin11.Plugin11;

import plugin12.Plugin12;

import plugin13.Plugin13;

import plugin14.Plugin14;

import plugin15.Plugin15;

import plugin16.Plugin16;

import plugin17.Plugin17;

import plugin19.Plugin19;

import plugin20.Plugin20;

import plugin21.Plugin21;

/**
 * Registers each plugin with the engine; a plugin that fails to register is logged and skipped.
 */
@Keep
public final class GeneratedPluginRegistrant {
  public static final int MARKER = 0;
  /**
   * This is evaluated once during class initialization. If the decode call throws, initialization
   * fails with ExceptionInInitializerError, registerWith can never be reached, and no plugin gets
   * registered.
   */
  private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      // Both the constructor and the add call are inside the try, so an exception from either one
      // is caught here. An Error, such as a missing plugin class surfacing as
      // NoClassDefFoundError, is not an Exception, so it escapes this block and skips every plugin
      // after it.
      flutterEngine.getPlugins().add(new Plugin1());
    } catch (Exception e) {
      // The message string is decoded only when this failure path runs, not when registration
      // succeeds, and the caught exception is handed over with it.
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin2());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin3());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin4());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin5());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin6());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin7());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin8());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin9());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin10());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin11());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin12());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin13());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin14());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin15());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin16());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin17());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin18());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin19());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin20());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      // Plugins are registered in the order of these blocks, not the numbers in the class names.
      // PrivacyCallbacks comes after Plugin20, and the rest run 21, 24, 22, AttributionInfo, 25,
      // 26, 23. Moving a block changes when the engine receives that plugin relative to the
      // others.
      flutterEngine.getPlugins().add(new PrivacyCallbacks());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin21());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin24());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin22());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new AttributionInfo());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin25());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      flutterEngine.getPlugins().add(new Plugin26());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
    try {
      // This is the last block. A failure here is logged like the others, and then the method
      // returns with nothing that tells the caller how many plugins were actually added.
      flutterEngine.getPlugins().add(new Plugin23());
    } catch (Exception e) {
      ErrorLogger.logError(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }
  }
}
