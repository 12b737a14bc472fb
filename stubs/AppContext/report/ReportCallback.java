// Stand-in for the analytics SDK's report callback (SDK not served): told the server's answer.
package AppContext.report;

public interface ReportCallback {
    void handler(String result);
}
