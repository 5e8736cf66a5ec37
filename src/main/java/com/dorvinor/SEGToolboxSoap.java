/*
 * Declares the remote operations of the SEGToolboxSoap port as a java.rmi.Remote interface,
 * implemented by the Axis stub the locator builds and by SEGToolboxSoapProxy, which forwards to
 * that stub. Every operation declares RemoteException, so callers must handle failures at each
 * call.
 */
package com.dorvinor;

public interface SEGToolboxSoap extends java.rmi.Remote {
    /**
     * The operations from here through TBLogin each take one string and return one string, except
     * RFGetFile; this interface fixes no format for those strings.
     */
    public String testPassWordEncryption(String strInput) throws java.rmi.RemoteException;

    public String GSAuthenticate(String strInput) throws java.rmi.RemoteException;

    public String GSNewUserSetup(String strInput) throws java.rmi.RemoteException;

    public String GSConfirmUser(String strInput) throws java.rmi.RemoteException;

    public String GSInvalidConfig(String strInput) throws java.rmi.RemoteException;

    public String GSGetJobList(String strInput) throws java.rmi.RemoteException;

    public String GSGetAllJobList(String strInput) throws java.rmi.RemoteException;

    public String GSUpdateStatus(String strInput) throws java.rmi.RemoteException;

    public String RFGetSettings(String strInput) throws java.rmi.RemoteException;

    public String RFGetFileList(String strInput) throws java.rmi.RemoteException;

    /**
     * The one operation whose result is a byte array rather than a string.
     */
    public byte[] RFGetFile(String strInput) throws java.rmi.RemoteException;

    public String FCGetHistory(String strInput) throws java.rmi.RemoteException;

    public String FCGetList(String strInput) throws java.rmi.RemoteException;

    public String FCGetCommand(String strInput) throws java.rmi.RemoteException;

    public String FCPutCommand(String strInput) throws java.rmi.RemoteException;

    public String FCUndoCheckout(String strInput) throws java.rmi.RemoteException;

    public String FCGetCheckedOutList(String strInput) throws java.rmi.RemoteException;

    public String FCReportError(String strInput) throws java.rmi.RemoteException;

    public String msgGetUserList(String strInput) throws java.rmi.RemoteException;

    public String msgGetFileUserList(String strInput) throws java.rmi.RemoteException;

    public String msgGetUserNew(String strInput) throws java.rmi.RemoteException;

    public String msgGetUser(String strInput) throws java.rmi.RemoteException;

    public String msgGetFC(String strInput) throws java.rmi.RemoteException;

    public String msgGet(String strInput) throws java.rmi.RemoteException;

    public String msgViewed(String strInput) throws java.rmi.RemoteException;

    public String msgUpdate(String strInput) throws java.rmi.RemoteException;

    public String TBLogin(String strInput) throws java.rmi.RemoteException;

    /**
     * Unlike the others it takes and returns long values, despite the parameter names.
     */
    public long testKerberos(long strInput1, long strInput2) throws java.rmi.RemoteException;
}
