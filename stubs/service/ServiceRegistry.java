// Stand-in for the app-lifecycle framework's service registry (not served); the app registers no services in it.
package service;

public final class ServiceRegistry {
}
