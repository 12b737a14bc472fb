package message;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/** A file to share to WeChat, to a chat (toSession) or to Moments, given as a content URI WeChat may read. */
public final class FileMessage {
    public final boolean toSession;
    public final String title;
    public final String uri;

    private FileMessage(boolean toSession, String title, String uri) {
        this.toSession = toSession;
        this.title = title;
        this.uri = uri;
    }

    public static FileMessage create(boolean toSession, String title, String uri) {
        return new FileMessage(toSession, title, uri);
    }

    public SendMessageToWX.Req toRequest() {
        WXFileObject file = new WXFileObject();
        file.filePath = uri;
        WXMediaMessage message = new WXMediaMessage(file);
        message.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "file" + System.currentTimeMillis();
        req.message = message;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return req;
    }
}
