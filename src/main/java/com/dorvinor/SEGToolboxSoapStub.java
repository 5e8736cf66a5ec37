/*
 * Each public operation below is sent as its own SOAP 1.1 call, described when the call is made.
 * The method passes its operation name, argument names and XML Schema types to invoke. invoke
 * copies the stub's inherited endpoint, credentials, timeout, port name and properties onto a
 * fresh Call, describes the operation as document/literal wrapped in namespace NS, and converts
 * the reply to the Java return class. Most operations go through text, which sends one string
 * named strInput and expects a string back. RFGetFile instead expects base64 bytes, and
 * testKerberos sends two longs and gets a long back. The stub keeps no per-call state of its own,
 * so each call uses whatever the inherited Stub fields hold when it starts.
 */
package com.dorvinor;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis client stub of the toolbox service: each operation is a document/literal wrapped SOAP 1.1
 * call in namespace http://dorvinor.com/ to the stub's current endpoint.
 */
public class SEGToolboxSoapStub extends org.apache.axis.client.Stub implements SEGToolboxSoap {

    /**
     * NS names the parameter elements, the return element and the operation, and prefixes the
     * SOAPAction. For example, GSAuthenticate is sent with SOAPAction NS + "GSAuthenticate" and
     * its reply is read from GSAuthenticateResult.
     */
    private static final String NS = "http://dorvinor.com/";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * These XML Schema type names declare parameter and return types; invoke takes one argument
     * type that it applies to every parameter of a call.
     */
    private static final QName XSD_STRING = new QName(XSD, "string");
    private static final QName XSD_LONG = new QName(XSD, "long");
    private static final QName XSD_BASE64 = new QName(XSD, "base64Binary");

    public SEGToolboxSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // Without a service, a new Axis Service is made so that _createCall has something to
        // create Calls from. The endpoint is only stored here and is read again each time a call
        // is built.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Builds the Call for one operation with the stub's endpoint, port name, user, password,
     * timeout and properties, and invokes it with the given arguments.
     */
    private Object invoke(String operation, String[] argNames, QName argType, Class argClass, Object[] args,
            QName returnType, Class returnClass) throws java.rmi.RemoteException {
        // A new Call is made on every invoke, so endpoint, timeout or property changes made on the
        // stub between calls take effect on the next call.
        Call call;
        try {
            call = super._createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            // AxisFault is a RemoteException, so a failure to create the Call reaches callers as
            // the same exception type as a failed call.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        // maintainSessionSet keeps the Call's own default unless setMaintainSession was called on
        // the stub.
        if (super.maintainSessionSet) {
            call.setMaintainSession(super.maintainSession);
        }
        // Each cached value is copied only when it is non-null; otherwise the Call keeps its own
        // default.
        if (super.cachedUsername != null) {
            call.setUsername(super.cachedUsername);
        }
        if (super.cachedPassword != null) {
            call.setPassword(super.cachedPassword);
        }
        if (super.cachedEndpoint != null) {
            call.setTargetEndpointAddress(super.cachedEndpoint);
        }
        if (super.cachedTimeout != null) {
            call.setTimeout(super.cachedTimeout);
        }
        if (super.cachedPortName != null) {
            call.setPortName(super.cachedPortName);
        }
        // Every stub property is copied here, before the two setProperty calls further down, so
        // those later calls win when they set the same key.
        for (Iterator keys = super.cachedProperties.keySet().iterator(); keys.hasNext();) {
            String key = (String) keys.next();
            call.setProperty(key, super.cachedProperties.get(key));
        }

        OperationDesc oper = new OperationDesc();
        oper.setName(operation);
        // Each argument name becomes one IN parameter in NS, all with the same type and class.
        // call.invoke takes args by position, so args must match argNames in length and order.
        for (int i = 0; i < argNames.length; i++) {
            oper.addParameter(new ParameterDesc(new QName(NS, argNames[i]), ParameterDesc.IN, argType, argClass, false, false));
        }
        oper.setReturnType(returnType);
        oper.setReturnClass(returnClass);
        // The return element is the operation name plus "Result", e.g. TBLogin is read from
        // TBLoginResult.
        oper.setReturnQName(new QName(NS, operation + "Result"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);

        call.setOperation(oper);
        // The SOAPAction header is NS plus the operation name.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(NS + operation);
        // No encoding style is set, as literal use requires.
        call.setEncodingStyle(null);
        // Arguments are sent without xsi:type attributes, and multi-ref serialization is turned
        // off.
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(NS, operation));
        // Headers and attachments set on the stub are added before sending.
        setRequestHeaders(call);
        setAttachments(call);

        Object resp = call.invoke(args);
        // Axis can hand back a RemoteException as the result object instead of throwing it, so it
        // is rethrown here.
        if (resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) resp;
        }
        // Reply attachments are taken only after a successful invoke, so they are available
        // through the stub afterwards.
        extractAttachments(call);
        // The reply is converted to the requested class; for long.class, testKerberos then unboxes
        // the result as a Long.
        return JavaUtils.convert(resp, returnClass);
    }

    /**
     * Shared form for the string operations: one xsd:string parameter named strInput and an
     * xsd:string result.
     */
    private String text(String operation, String strInput) throws java.rmi.RemoteException {
        return (String) invoke(operation, new String[] {"strInput"}, XSD_STRING, String.class, new Object[] {strInput},
                XSD_STRING, String.class);
    }

    public String testPassWordEncryption(String strInput) throws java.rmi.RemoteException {
        return text("testPassWordEncryption", strInput);
    }

    public String GSAuthenticate(String strInput) throws java.rmi.RemoteException {
        return text("GSAuthenticate", strInput);
    }

    public String GSNewUserSetup(String strInput) throws java.rmi.RemoteException {
        return text("GSNewUserSetup", strInput);
    }

    public String GSConfirmUser(String strInput) throws java.rmi.RemoteException {
        return text("GSConfirmUser", strInput);
    }

    public String GSInvalidConfig(String strInput) throws java.rmi.RemoteException {
        return text("GSInvalidConfig", strInput);
    }

    public String GSGetJobList(String strInput) throws java.rmi.RemoteException {
        return text("GSGetJobList", strInput);
    }

    public String GSGetAllJobList(String strInput) throws java.rmi.RemoteException {
        return text("GSGetAllJobList", strInput);
    }

    public String GSUpdateStatus(String strInput) throws java.rmi.RemoteException {
        return text("GSUpdateStatus", strInput);
    }

    public String RFGetSettings(String strInput) throws java.rmi.RemoteException {
        return text("RFGetSettings", strInput);
    }

    public String RFGetFileList(String strInput) throws java.rmi.RemoteException {
        return text("RFGetFileList", strInput);
    }

    public byte[] RFGetFile(String strInput) throws java.rmi.RemoteException {
        // The return is declared base64Binary so that the reply body converts to byte[].
        return (byte[]) invoke("RFGetFile", new String[] {"strInput"}, XSD_STRING, String.class, new Object[] {strInput},
                XSD_BASE64, byte[].class);
    }

    public String FCGetHistory(String strInput) throws java.rmi.RemoteException {
        return text("FCGetHistory", strInput);
    }

    public String FCGetList(String strInput) throws java.rmi.RemoteException {
        return text("FCGetList", strInput);
    }

    public String FCGetCommand(String strInput) throws java.rmi.RemoteException {
        return text("FCGetCommand", strInput);
    }

    public String FCPutCommand(String strInput) throws java.rmi.RemoteException {
        return text("FCPutCommand", strInput);
    }

    public String FCUndoCheckout(String strInput) throws java.rmi.RemoteException {
        return text("FCUndoCheckout", strInput);
    }

    public String FCGetCheckedOutList(String strInput) throws java.rmi.RemoteException {
        return text("FCGetCheckedOutList", strInput);
    }

    public String FCReportError(String strInput) throws java.rmi.RemoteException {
        return text("FCReportError", strInput);
    }

    public String msgGetUserList(String strInput) throws java.rmi.RemoteException {
        return text("msgGetUserList", strInput);
    }

    public String msgGetFileUserList(String strInput) throws java.rmi.RemoteException {
        return text("msgGetFileUserList", strInput);
    }

    public String msgGetUserNew(String strInput) throws java.rmi.RemoteException {
        return text("msgGetUserNew", strInput);
    }

    public String msgGetUser(String strInput) throws java.rmi.RemoteException {
        return text("msgGetUser", strInput);
    }

    public String msgGetFC(String strInput) throws java.rmi.RemoteException {
        return text("msgGetFC", strInput);
    }

    public String msgGet(String strInput) throws java.rmi.RemoteException {
        return text("msgGet", strInput);
    }

    public String msgViewed(String strInput) throws java.rmi.RemoteException {
        return text("msgViewed", strInput);
    }

    public String msgUpdate(String strInput) throws java.rmi.RemoteException {
        return text("msgUpdate", strInput);
    }

    public String TBLogin(String strInput) throws java.rmi.RemoteException {
        return text("TBLogin", strInput);
    }

    public long testKerberos(long strInput1, long strInput2) throws java.rmi.RemoteException {
        // Both longs are typed xsd:long, named strInput1 and strInput2, and boxed because Call
        // takes objects.
        Object res = invoke("testKerberos", new String[] {"strInput1", "strInput2"}, XSD_LONG, long.class,
                new Object[] {Long.valueOf(strInput1), Long.valueOf(strInput2)}, XSD_LONG, long.class);
        return ((Long) res).longValue();
    }
}
