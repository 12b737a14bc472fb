// Stand-in for the app-lifecycle framework's install attribution (not served).
package appcore;

public final class Attribution {
}
