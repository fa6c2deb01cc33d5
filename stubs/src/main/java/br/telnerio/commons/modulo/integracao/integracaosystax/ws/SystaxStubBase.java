// Part of the stand-in for the generated Axis2 SOAP clients (CadastroStub, Systax_erpStub) of the outside Systax services:
// what both clients share. The service declares no fault messages here, and no answer can be read in this environment.
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Stub;

abstract class SystaxStubBase extends Stub {

	// The service declares no fault messages here.
	final HashMap<QName, String> faultExceptionNameMap = new HashMap<QName, String>();
	final HashMap<QName, String> faultExceptionClassNameMap = new HashMap<QName, String>();
	final HashMap<QName, String> faultMessageMap = new HashMap<QName, String>();

	Map<String, String> getEnvelopeNamespaces(SOAPEnvelope env) {
		Map<String, String> namespaces = new HashMap<String, String>();
		Iterator<?> it = env.getAllDeclaredNamespaces();
		while (it.hasNext()) {
			OMNamespace ns = (OMNamespace) it.next();
			namespaces.put(ns.getPrefix(), ns.getNamespaceURI());
		}
		return namespaces;
	}

	Object fromOM(OMElement param, Class<?> type, Map<?, ?> extraNamespaces) throws AxisFault {
		throw new AxisFault("Resposta do servico Systax nao pode ser lida neste ambiente: " + type.getName());
	}
}
