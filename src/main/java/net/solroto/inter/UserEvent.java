package net.solroto.inter;

/**
 * EventBus event: state says what happened, message carries an optional text.
 */
public class UserEvent {
    private int state;
    private String message;

    public UserEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
