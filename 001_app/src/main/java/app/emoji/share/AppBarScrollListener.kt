/*
 * Builds and launches Android share intents for text, for text joined with a Uri, and for local
 * image files. share is the entry point. It may first pin the intent to a component taken from
 * taldetroInfo, then picks one build helper by a fixed priority, and finally starts that component
 * or a system chooser. Each helper changes and returns the same Intent it was given, so the
 * component and package set by share stay in place. Image files become Uris through toUri or, in
 * two helpers, by a path that depends on the API level.
 */
package app.emoji.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.qq.e.R;

import java.io.File;

import app.emoji.toast.ToastUtils2;
import app.emoji.util.helper.StatusBarHelper;
import app.emoji.util.helper.UriConfig;

object AppBarScrollListener {

    /**
     * Returns false only when building the intent or launching the chooser throws. A missing
     * target app shows a toast and still returns true. With taldetroInfo the intent names an
     * explicit component; without it a chooser is shown.
     */
    fun share(
        context: Context,
        taldetroInfo: TaldetroInfo?,
        text: String? = null,
        uriShareQQ: Uri? = null,
        imagePathList: List<String>? = null,
        isDirectShare: Boolean = false
    ): Boolean {
        try {
            val intent: Intent = Intent()
            var packageName: String? = null
            // With taldetroInfo the intent becomes explicit here, before any builder runs. A null
            // packageName or className throws at !!, and share then returns false through the
            // outer catch.
            taldetroInfo?.let {
                intent.setComponent(ComponentName(it.packageName!!, it.className!!))
                packageName = it.packageName
                intent.action = Intent.ACTION_SEND
                intent.setPackage(packageName)
            }
            when {
                // Branches are tried top to bottom. The first hard-coded component match wins even
                // when isDirectShare is true. isDirectShare in turn wins over the second component
                // match, over uriShareQQ and over the fallback.
                taldetroInfo != null && "com.tencent.mm" == taldetroInfo.packageName && taldetroInfo.className == "com.tencent.mm.ui.tools.ShareToTimeLineUI" -> {
                    buildImageIntent(context, text, imagePathList, intent)
                }
                isDirectShare -> {
                    buildTextIntent(text, intent)
                }
                taldetroInfo != null && "com.tencent.mm" == taldetroInfo.packageName && taldetroInfo.className == "com.tencent.mm.ui.tools.ShareImgUI" -> {
                    buildMultiImageIntent(context, text, imagePathList, intent)
                }
                // With a non-null uriShareQQ, the text and the Uri are sent as one joined message.
                // Otherwise buildIntent chooses between image and text content.
                uriShareQQ != null -> {
                    buildWhatsAppIntent(
                        context,
                        packageName,
                        text,
                        uriShareQQ,
                        imagePathList,
                        intent
                    )
                }
                else -> {
                    buildIntent(context, packageName, text, imagePathList, intent)
                }
            }

            // An explicit component is started directly, with no chooser. Without one, the chooser
            // lets the user pick any app that matches the intent.
            if (taldetroInfo != null) {
                try {
                    // Failure here, such as the named component not existing, is turned into a
                    // toast naming taldetroInfo.appName.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val format = context.getString(R.string.shared_app_not_install)
                    val message = String.format(format, taldetroInfo.appName)
                    ToastUtils2.show(context, message)
                }
            } else {
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.resources.getString(R.string.share)
                    )
                )
            }

        } catch (e: Exception) {
            // Exceptions from building the intent or from the chooser path end here. A failure of
            // the explicit start is already handled above and does not reach this catch.
            return false
        }
        return true
    }

    /**
     * Every existing path becomes one Uri in EXTRA_STREAM, and missing files are skipped. If no
     * Uri remains, EXTRA_STREAM is left out, but the type and flags are still set.
     */
    fun buildMultiImageIntent(
        context: Context,
        text: String?,
        imagePathList: List<String>?,
        intent: Intent
    ): Intent {
        intent.action = Intent.ACTION_SEND_MULTIPLE
        val uriList: ArrayList<Uri> = arrayListOf()
        imagePathList?.forEach {
            val file = File(it)
            if (file.exists()) {
                // API 25 and up use toUri. API 24 copies the image into MediaStore and shares the
                // returned content Uri, dropping that file if the insert throws. Older releases
                // share a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    uriList.add(toUri(context, file))
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    try {
                        val uri = Uri.parse(
                            MediaStore.Images.Media.insertImage(
                                context.contentResolver,
                                file.absolutePath, file.name, null
                            )
                        )
                        uriList.add(uri)
                    } catch (e: Exception) {
                    }
                } else {
                    uriList.add(Uri.fromFile(file))
                }
            }
        }
        if (uriList.size > 0) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.type = "image/*"

        // Non-empty text goes under both EXTRA_TEXT and the content key.
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.putExtra("content", text)
        }
        return intent
    }

    /**
     * The message is always the text followed directly by uriShareQQ.toString(). For example, text
     * "Hi " and a Uri that prints as u give "Hi u".
     */
    fun buildWhatsAppIntent(
        context: Context,
        packageName: String?,
        text: String?,
        uriShareQQ: Uri,
        imagePathList: List<String>?,
        intent: Intent
    ): Intent {
        val appName = context.resources.getString(R.string.app_name)
        intent.action = Intent.ACTION_SEND
        // Null text becomes empty, so the joined message does not start with the word null.
        @Suppress("NAME_SHADOWING") val text = text ?: ""

        // contains tests whether packageName is a substring of the literal. An exact match passes,
        // and so does any shorter piece of it. Only in this branch can one existing image be
        // attached.
        if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName!!)) {
            if (imagePathList != null) {
                if (imagePathList.size == 1) {
                    intent.action = Intent.ACTION_SEND
                    val file = File(imagePathList[0])
                    if (file.exists()) {
                        intent.putExtra(
                            Intent.EXTRA_STREAM, toUri(
                                context,
                                file
                            )
                        )
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
            }
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, appName)
            intent.putExtra(Intent.EXTRA_TEXT, "$text$uriShareQQ")
        } else {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, "$text$uriShareQQ")
        }
        // These two keys receive the joined message in either branch.
        intent.putExtra("sms_body", "$text$uriShareQQ")
        intent.putExtra("content", "$text$uriShareQQ")
        return intent
    }

    /**
     * This is the fallback builder. Exactly one path gives ACTION_SEND with one stream, and more
     * than one path gives ACTION_SEND_MULTIPLE. Otherwise, non-null text gives a plain-text share.
     * With no images and null text, the action and type stay as share left them.
     */
    fun buildIntent(
        context: Context,
        packageName: String?,
        text: String?,
        imagePathList: List<String>?,
        intent: Intent
    ): Intent {
        val appName = context.resources.getString(R.string.app_name)
        if (imagePathList != null && imagePathList.size == 1) {
            intent.action = Intent.ACTION_SEND
            val file = File(imagePathList[0])
            if (file.exists()) {
                intent.putExtra(
                    Intent.EXTRA_STREAM, toUri(
                        context,
                        file
                    )
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.type = "image/*"
        } else if (imagePathList != null && imagePathList.size > 1) {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            val uriList: ArrayList<Uri> = arrayListOf()
            imagePathList.forEach {
                val file = File(it)
                if (file.exists()) {
                    uriList.add(toUri(context, file))
                }
            }
            // The list is attached even when every file was missing and it is empty.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "image/*"
        } else if (text != null) {
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.putExtra("content", text)
            intent.type = "text/plain"
        }

        // Whichever branch ran above, non-empty text is then added to EXTRA_TEXT, so image shares
        // carry text too. A package matching the substring test also gets the app name as
        // EXTRA_SUBJECT and skips the content key.
        if (!TextUtils.isEmpty(packageName)) {
            if ("com.whatsapp".contains(packageName!!) && !TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, appName)
                intent.putExtra(Intent.EXTRA_TEXT, text)
            } else {
                if (!TextUtils.isEmpty(text)) {
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.putExtra("content", text)
                }
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.putExtra("content", text)
            }
        }
        return intent
    }

    /**
     * The same text, which may be null, is put under four keys with no check, and no image is
     * attached.
     */
    fun buildTextIntent(
        text: String?,
        intent: Intent
    ): Intent {
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"

        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra("sms_body", text)
        intent.putExtra("content", text)
        intent.putExtra("Kdescription", text)
        return intent
    }

    /**
     * Attaches at most one image. Text goes under Kdescription only, not under EXTRA_TEXT.
     */
    fun buildImageIntent(
        context: Context,
        text: String?,
        imagePathList: List<String>?,
        intent: Intent
    ): Intent {
        intent.action = Intent.ACTION_SEND
        var uri: Uri? = null
        // Only the first existing file is shared
        if (imagePathList != null) {
            for (path in imagePathList) {
                val file = File(path)
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        uri = toUri(context, file)
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        try {
                            uri = Uri.parse(
                                MediaStore.Images.Media.insertImage(
                                    context.contentResolver, file.absolutePath,
                                    file.name, null
                                )
                            )
                        } catch (e: Exception) {
                        }
                    } else {
                        uri = Uri.fromFile(file)
                    }
                    break
                }
            }
        }
        // uri is null when no path existed or the insert failed, and the extra is put anyway.
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.type = "image/*"
        intent.putExtra("Kdescription", text)
        return intent
    }

    /**
     * The flags are checked in order: useFileProvider wins over useStatusBarHelper, and a plain
     * file Uri is the last resort.
     */
    fun toUri(
        context: Context,
        file: File
    ) =
        if (UriConfig.useFileProvider) {
            // The authority is the app's package name plus .fileprovider, so package a.b gives
            // a.b.fileprovider. FileProvider throws when no provider with that authority is
            // declared or when the file lies outside its configured paths.
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } else if (UriConfig.useStatusBarHelper) {
            StatusBarHelper.getUri(context, file)
        } else {
            Uri.fromFile(file)
        }
}
