/*
 * Mutable result holder that a response handler fills with outcome, status, endpoint and body,
 * then signals through an optional Listener.
 */
package app.api;

public class ApiResponse {

    public boolean success;
    public String endpoint;
    public String body;
    public int statusCode;
    public Listener listener;

    // The argument is not used.
    public ApiResponse(int code) {
    }

    public boolean isSuccess(){
        return this.success;
    }
    public String getBody(){
        return this.body;
    }
    public int getStatusCode(){
        return this.statusCode;
    }

    public interface Listener {
        void onResult(int responseCode);
    }
    /**
     * Does nothing when no listener is set, so a response can be filled without anyone observing
     * it.
     */
    public void notifyListener(int responseCode){
        if(listener!=null){
            listener.onResult(responseCode);
        }
    }
}
