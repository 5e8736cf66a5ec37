/*
 * Holds the fields of one authentication reply, as strings plus a new-user flag, with getters and
 * setters and no other logic.
 */
package src;

public class AuthResponse {

    private String authStatus;
    private String returnValue;
    private String authID;
    private String reset;
    private String password;
    private boolean newUser = false;


    /**
     * Leaves password null and newUser false.
     */
    public AuthResponse(String authStatus, String returnValue, String authID, String reset){

        this.authStatus = authStatus;
        this.returnValue = returnValue;
        this.authID = authID;
        this.reset = reset;
    }

    /**
     * Leaves reset null, and getReset returns it unchanged with no fallback.
     */
    public AuthResponse(String authStatus, String returnValue, String authID, String password, boolean newUser) {
        this.authStatus = authStatus;
        this.returnValue = returnValue;
        this.authID = authID;
        this.password = password;
        this.newUser = newUser;
    }

    /**
     * Every field not passed in is set to an empty string, and newUser is set to false.
     */
    public AuthResponse(String status, String id)
    {
        this.authStatus = status;
        this.authID = id;
        this.reset = "";
        this.returnValue = "";
        this.password = "";
        this.newUser = false;
    }

    /**
     * Every string starts empty, so a blank response returns null from a getter only after a
     * setter stores null.
     */
    public AuthResponse()
    {
        this.authStatus = "";
        this.returnValue = "";
        this.authID = "";
        this.password = "";
        this.newUser = false;
        this.reset = "";

    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getAuthID() {
        return authID;
    }

    public void setAuthID(String authID) {
        this.authID = authID;
    }

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }
}
