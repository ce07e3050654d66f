// Backend stand-in: a failed call, answered as {"result":false,"errorMessage":message,"code":code}.
package backend;

public class Fail extends Exception {
    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
