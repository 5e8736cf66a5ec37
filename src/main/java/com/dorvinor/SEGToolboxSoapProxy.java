/*
 * Wraps a SEGToolboxSoap stub behind the same interface, creating it lazily and keeping the
 * endpoint address in step with it. Construction, getSEGToolboxSoap and every remote operation
 * call _initSEGToolboxSoapProxy whenever no stub is held. That method asks a fresh
 * SEGToolboxLocator for a stub. It then either pushes the stored endpoint into the stub or, with
 * none stored, reads the stub's own address back. Each operation otherwise forwards its arguments
 * unchanged and returns the stub's result.
 */
package com.dorvinor;

public class SEGToolboxSoapProxy implements SEGToolboxSoap {
    /**
     * Null means no override: initialization then copies the address the stub already holds into
     * this field.
     */
    private String _endpoint = null;
    /**
     * Stays null until a locator hands back a stub; a null value is what triggers
     * re-initialization on the next call.
     */
    private SEGToolboxSoap sEGToolboxSoap = null;

    public SEGToolboxSoapProxy() {
        _initSEGToolboxSoapProxy();
    }

    /**
     * Storing the endpoint before initializing is what makes the new stub use it instead of the
     * locator's default address.
     */
    public SEGToolboxSoapProxy(String endpoint) {
        _endpoint = endpoint;
        _initSEGToolboxSoapProxy();
    }

    /**
     * A ServiceException, such as one from a malformed default address, is swallowed here, and a
     * null stub from the locator is passed through. In both cases the field stays null and the
     * next call tries again.
     */
    private void _initSEGToolboxSoapProxy() {
        try {
            sEGToolboxSoap = (new SEGToolboxLocator()).getSEGToolboxSoap();
            if (sEGToolboxSoap != null) {
                // The endpoint is applied through the standard JAX-RPC endpoint address property,
                // so it overrides the URL the locator used when building the stub.
                if (_endpoint != null)
                    ((javax.xml.rpc.Stub) sEGToolboxSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                else
                    _endpoint = (String) ((javax.xml.rpc.Stub) sEGToolboxSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
            }

        } catch (javax.xml.rpc.ServiceException serviceException) {
        }
    }

    /**
     * Returns null if no endpoint was given and no stub has been created yet.
     */
    public String getEndpoint() {
        return _endpoint;
    }

    /**
     * With no stub yet, the value is only stored; the next initialization sees it as non-null and
     * applies it to the new stub. Example: calling setEndpoint while the stub is null, then
     * GSAuthenticate, builds a stub that sends to that endpoint.
     */
    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        if (sEGToolboxSoap != null)
            ((javax.xml.rpc.Stub) sEGToolboxSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);

    }

    /**
     * Exposes the underlying stub, creating it first if needed; the result may still be null when
     * creation fails.
     */
    public SEGToolboxSoap getSEGToolboxSoap() {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap;
    }

    /**
     * Each operation below follows the same pattern: retry initialization when no stub is held,
     * then pass the argument straight through. A failed initialization is therefore retried on
     * every call, not just once.
     */
    public String testPassWordEncryption(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.testPassWordEncryption(strInput);
    }

    public String GSAuthenticate(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSAuthenticate(strInput);
    }

    public String GSNewUserSetup(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSNewUserSetup(strInput);
    }

    public String GSConfirmUser(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSConfirmUser(strInput);
    }

    public String GSInvalidConfig(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSInvalidConfig(strInput);
    }

    public String GSGetJobList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSGetJobList(strInput);
    }

    public String GSGetAllJobList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSGetAllJobList(strInput);
    }

    public String GSUpdateStatus(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.GSUpdateStatus(strInput);
    }

    public String RFGetSettings(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.RFGetSettings(strInput);
    }

    public String RFGetFileList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.RFGetFileList(strInput);
    }

    /**
     * Returns the byte array the stub produces as is, with no copy made here.
     */
    public byte[] RFGetFile(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.RFGetFile(strInput);
    }

    public String FCGetHistory(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCGetHistory(strInput);
    }

    public String FCGetList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCGetList(strInput);
    }

    public String FCGetCommand(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCGetCommand(strInput);
    }

    public String FCPutCommand(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCPutCommand(strInput);
    }

    public String FCUndoCheckout(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCUndoCheckout(strInput);
    }

    public String FCGetCheckedOutList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCGetCheckedOutList(strInput);
    }

    public String FCReportError(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.FCReportError(strInput);
    }

    public String msgGetUserList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgGetUserList(strInput);
    }

    public String msgGetFileUserList(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgGetFileUserList(strInput);
    }

    public String msgGetUserNew(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgGetUserNew(strInput);
    }

    public String msgGetUser(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgGetUser(strInput);
    }

    public String msgGetFC(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgGetFC(strInput);
    }

    public String msgGet(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgGet(strInput);
    }

    public String msgViewed(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgViewed(strInput);
    }

    public String msgUpdate(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.msgUpdate(strInput);
    }

    public String TBLogin(String strInput) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.TBLogin(strInput);
    }

    /**
     * Both long arguments and the long result pass through unchanged, like the string operations
     * above.
     */
    public long testKerberos(long strInput1, long strInput2) throws java.rmi.RemoteException {
        if (sEGToolboxSoap == null)
            _initSEGToolboxSoapProxy();
        return sEGToolboxSoap.testKerberos(strInput1, strInput2);
    }


}
