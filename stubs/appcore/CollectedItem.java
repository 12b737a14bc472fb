// Stand-in for the app-lifecycle framework's collected-item value (not served).
package appcore;

public final class CollectedItem {
}
