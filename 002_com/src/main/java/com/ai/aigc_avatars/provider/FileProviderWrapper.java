/*
 * Exposes the AndroidX FileProvider through ProviderDelegate by passing it a new FileProvider
 * instance at construction.
 */
package com.ai.aigc_avatars.provider;

import androidx.core.content.FileProvider;

import delegate.ProviderDelegate;

public final class FileProviderWrapper extends ProviderDelegate {
   public FileProviderWrapper() {
      super(new FileProvider());
   }
}
