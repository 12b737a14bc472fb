package com.ai.aigc_avatars.ui;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LiveWallpaperDetailsPage$2$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public int label;
   public final common.WallpaperItem val$item;
   public final File val$file;
   public final LiveWallpaperDetailsPage val$page;

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         storage.Downloader.download(this.val$item.getFileName(), this.val$file, new LiveWallpaperDetailsPage$2$1$1(this.val$page));
         return Unit.INSTANCE;
      default:
         throw new IllegalStateException(common.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new LiveWallpaperDetailsPage$2$1(this.val$item, this.val$file, this.val$page, (Continuation) completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
      return ((LiveWallpaperDetailsPage$2$1) (Object) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
   }

   public LiveWallpaperDetailsPage$2$1(common.WallpaperItem item, File file, LiveWallpaperDetailsPage page, Continuation<? super LiveWallpaperDetailsPage$2$1> completion) {
      super(2, (Continuation) completion);
      this.val$item = item;
      this.val$file = file;
      this.val$page = page;
   }
}
