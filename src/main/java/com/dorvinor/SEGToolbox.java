/*
 * Service contract for one SOAP port: its default address and two ways to obtain a SEGToolboxSoap
 * stub.
 */
package com.dorvinor;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SEGToolbox extends Service {
    public String getSEGToolboxSoapAddress();

    public SEGToolboxSoap getSEGToolboxSoap() throws ServiceException;

    public SEGToolboxSoap getSEGToolboxSoap(URL portAddress) throws ServiceException;
}
