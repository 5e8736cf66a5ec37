/*
 * Builds client stubs for the single SEGToolboxSoap port on top of the Apache Axis client Service.
 * An endpoint address string and a port name are kept as mutable fields. Each stub-producing path
 * turns the current address into a URL, builds a SEGToolboxSoapStub bound to this locator and
 * stamps the port name on it. The generic JAX-RPC methods getPort, getPorts and setEndpointAddress
 * reach these same fields by matching the port name SEGToolboxSoap.
 */
package com.dorvinor;

import java.util.HashSet;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class SEGToolboxLocator extends Service implements SEGToolbox {

    /**
     * Runs the no-argument constructor first, then replaces the default address; the string is not
     * parsed until a stub is built.
     */
    public SEGToolboxLocator(String address) {
        this();

        SEGToolboxSoap_address = address;

    }

    public SEGToolboxLocator() {
    }


    public SEGToolboxLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public SEGToolboxLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for SEGToolboxSoap
    private String SEGToolboxSoap_address = "http://192.168.42.166/API/SEGToolbox.asmx";

    public String getSEGToolboxSoapAddress() {
        return SEGToolboxSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String SEGToolboxSoapWSDDServiceName = "SEGToolboxSoap";

    public String getSEGToolboxSoapWSDDServiceName() {
        return SEGToolboxSoapWSDDServiceName;
    }

    public void setSEGToolboxSoapWSDDServiceName(String name) {
        SEGToolboxSoapWSDDServiceName = name;
    }

    public SEGToolboxSoap getSEGToolboxSoap() throws ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(SEGToolboxSoap_address);
        } catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getSEGToolboxSoap(endpoint);
    }

    /**
     * An AxisFault during stub construction yields null rather than an exception, so callers must
     * check the result; the port name comes from the WSDD service name field, which defaults to
     * SEGToolboxSoap.
     */
    public SEGToolboxSoap getSEGToolboxSoap(java.net.URL portAddress) throws ServiceException {
        try {
            SEGToolboxSoapStub _stub = new SEGToolboxSoapStub(portAddress, this);
            _stub.setPortName(getSEGToolboxSoapWSDDServiceName());
            return _stub;
        } catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Only stubs created after this call use the new address; stubs already returned keep the URL
     * they were built with.
     */
    public void setSEGToolboxSoapEndpointAddress(String address) {
        SEGToolboxSoap_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts SEGToolboxSoap or any subtype; any failure inside, including a malformed
            // address or a null argument to isAssignableFrom, is rethrown as a ServiceException.
            if (com.dorvinor.SEGToolboxSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                SEGToolboxSoapStub _stub = new SEGToolboxSoapStub(new java.net.URL(SEGToolboxSoap_address), this);
                _stub.setPortName(getSEGToolboxSoapWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored; a match goes through
        // getSEGToolboxSoap, which can return null when stub construction fails.
        if ("SEGToolboxSoap".equals(inputPortName)) {
            return getSEGToolboxSoap();
        } else {
            // Other names still get a stub built from the interface, then relabelled with the
            // caller's QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://dorvinor.com/", "SEGToolbox");
    }

    private HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new javax.xml.namespace.QName("http://dorvinor.com/", "SEGToolboxSoap"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // The name must equal SEGToolboxSoap exactly; anything else throws and leaves the address
        // unchanged.
        if ("SEGToolboxSoap".equals(portName)) {
            setSEGToolboxSoapEndpointAddress(address);
        } else {
            // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
