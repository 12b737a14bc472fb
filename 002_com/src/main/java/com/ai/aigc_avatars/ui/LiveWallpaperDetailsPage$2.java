package com.ai.aigc_avatars.ui;

import coroutine.TaskScope;
import coroutine.CoroutineLauncher;
import coroutine.TaskDispatcher;
import coroutine.DispatcherProvider;

import java.io.File;

import functions.Invokable2;

import lang.UnitValue;
import lang.ResultChecks;

import continuation.TaskContinuation;

import lambdas.SuspendingLambda;

import intrinsics.SuspendMarkers;

public final class LiveWallpaperDetailsPage$2 extends SuspendingLambda implements Invokable2<TaskScope, TaskContinuation<? super UnitValue>, Object> {
   public int label;
   public final int val$position;
   public final common.WallpaperItem val$item;
   public final File val$file;
   public final LiveWallpaperDetailsPage val$page;

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = SuspendMarkers.coroutineSuspended();
      switch(this.label) {
      case 0:
         ResultChecks.throwOnFailure(result);
         storage.Prefs.saveInt(common.StringDecoder.decode(new byte[]{}, new byte[]{}), this.val$position);
         TaskDispatcher dispatcher = DispatcherProvider.getIO();
         LiveWallpaperDetailsPage$2$1 block = new LiveWallpaperDetailsPage$2$1(this.val$item, this.val$file, this.val$page, null);
         this.label = 1;
         if (CoroutineLauncher.withContext(dispatcher, block, this) == suspended) {
            return suspended;
         }
         break;
      case 1:
         ResultChecks.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(common.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      return UnitValue.INSTANCE;
   }

   @Override
   public final TaskContinuation<UnitValue> create(Object value, TaskContinuation<?> completion) {
      return (TaskContinuation<UnitValue>) (TaskContinuation) new LiveWallpaperDetailsPage$2(this.val$position, this.val$item, this.val$file, this.val$page, (TaskContinuation) completion);
   }

   @Override
   public final Object invoke(TaskScope scope, TaskContinuation<? super UnitValue> continuation) {
      return ((LiveWallpaperDetailsPage$2) (Object) this.create(scope, continuation)).invokeSuspend(UnitValue.INSTANCE);
   }

   public LiveWallpaperDetailsPage$2(int position, common.WallpaperItem item, File file, LiveWallpaperDetailsPage page, TaskContinuation<? super LiveWallpaperDetailsPage$2> completion) {
      super(2, (TaskContinuation) completion);
      this.val$position = position;
      this.val$item = item;
      this.val$file = file;
      this.val$page = page;
   }
}
