// Backend stand-in (replaces the app's server for runs and tests): one server call.
package backend;

public interface Route {
    /** The returned object becomes the reply's "response" (null: left out). */
    Object handle(Req r) throws Fail;
}
