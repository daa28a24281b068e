/*
 * Stand-in for the SMS code service's event callback (the service can't be had here).
 */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
