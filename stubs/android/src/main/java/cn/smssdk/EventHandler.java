package cn.smssdk;

/** Stand-in for the Mob SMS SDK's event handler (not served by any registry): see {@link SMSSDK}. */
public class EventHandler {

    /** Called on a background thread after each request; result is {@link SMSSDK#RESULT_COMPLETE} or {@link SMSSDK#RESULT_ERROR}. */
    public void afterEvent(int event, int result, Object data) {
    }
}
