/*
 * Connects an Axis2 asynchronous consultarTributacoesGO call to the stub's callback handler.
 * Replies go to onMessage, which decodes the first body element with the stub's fromOM and
 * delivers the typed response. Inbound faults go to onFault, which turns them into an AxisFault
 * and hands it to onError. onError tries to turn a known fault detail into a declared exception
 * using the stub's QName-keyed fault maps, and otherwise forwards the error as is. onComplete
 * cleans up the transport sender of the original request.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;

/**
 *  Delivers the asynchronous consultarTributacoesGO result to the callback handler.
 */
class ConsultarTributacoesGOCallback implements org.apache.axis2.client.async.AxisCallback
{

	/**
	 * Stub used for decoding and for its fault maps; it is shared, not owned, by this callback.
	 */
	final AlertaFiscalSoapStub stub;
	final AlertaFiscalSoapCallbackHandler callback;
	/**
	 * Request context whose transport sender is released in onComplete.
	 */
	final org.apache.axis2.context.MessageContext messageContext;
	
	ConsultarTributacoesGOCallback(AlertaFiscalSoapStub s, AlertaFiscalSoapCallbackHandler callback, org.apache.axis2.context.MessageContext messageContext) {
		this.stub = s;
		this.callback = callback;
		this.messageContext = messageContext;
	}

	public void onMessage(org.apache.axis2.context.MessageContext resultContext) {

		try
		{
			// The response is read from the first element of the SOAP body, with the envelope's
			// namespaces passed to fromOM.
			org.apache.axiom.soap.SOAPEnvelope resultEnv = resultContext
					.getEnvelope();

			java.lang.Object object = stub
					.fromOM(resultEnv.getBody().getFirstElement(),
							AlertaFiscalSoapStub.ConsultarTributacoesGOResponse.class, stub
									.getEnvelopeNamespaces(resultEnv));
			callback.receiveResultconsultarTributacoesGO((AlertaFiscalSoapStub.ConsultarTributacoesGOResponse) object);
		} catch (org.apache.axis2.AxisFault e)
		{
			// A decode failure reported as an AxisFault reaches the handler as an error rather
			// than a result.
			callback.receiveErrorconsultarTributacoesGO(e);
		}
	}

	public void onError(java.lang.Exception error) {
		// Exceptions other than AxisFault have no detail element and go straight to the error
		// method.
		if ((error instanceof org.apache.axis2.AxisFault)) {
			org.apache.axis2.AxisFault f = (org.apache.axis2.AxisFault) error;
			org.apache.axiom.om.OMElement faultElt = f.getDetail();
			// The mapping is tried only when the fault has a detail whose QName appears in
			// faultExceptionNameMap; otherwise the fault itself is delivered.
			if (faultElt != null) {
				if (stub.faultExceptionNameMap.containsKey(
						faultElt.getQName())) {
					// Build the declared fault exception reflectively and attach the fault message to it
					try {
						// The same detail QName selects both the exception class and the fault
						// message class.
						String exceptionClassName = (String) stub.faultExceptionClassNameMap
								.get(faultElt.getQName());
						Class exceptionClass = Class
								.forName(exceptionClassName);
						Exception ex = (Exception) exceptionClass.newInstance();

						String messageClassName = (String) stub.faultMessageMap
								.get(faultElt.getQName());
						Class messageClass = Class
								.forName(messageClassName);
						// The detail element itself is decoded into the message class, with no
						// extra namespace map.
						Object messageObject = stub.fromOM(faultElt,
								messageClass, null);
						// The one-argument method is found by the name the TcValores1 helper
						// returns, with the message class as its parameter type.
						java.lang.reflect.Method m = exceptionClass
								.getMethod(TcValores1.IiIIiiiiiiIiiI(""),
										new Class[] { messageClass });
						m.invoke(ex, new Object[] { messageObject });
						// The handler receives a RemoteException carrying the rebuilt exception's
						// message and the exception as its cause.
						callback.receiveErrorconsultarTributacoesGO(new java.rmi.RemoteException(ex.getMessage(), ex));
					} catch (ClassCastException e) {
						// Any failure while loading, creating, decoding or invoking falls back to
						// the original fault.
						callback.receiveErrorconsultarTributacoesGO(f);
					} catch (ClassNotFoundException e) {
						callback.receiveErrorconsultarTributacoesGO(f);
					} catch (NoSuchMethodException e) {
						callback.receiveErrorconsultarTributacoesGO(f);
					} catch (java.lang.reflect.InvocationTargetException e) {
						callback.receiveErrorconsultarTributacoesGO(f);
					} catch (IllegalAccessException e) {
						callback.receiveErrorconsultarTributacoesGO(f);
					} catch (InstantiationException e) {
						callback.receiveErrorconsultarTributacoesGO(f);
					} catch (org.apache.axis2.AxisFault e) {
						callback.receiveErrorconsultarTributacoesGO(f);
					}
				} else {
					callback.receiveErrorconsultarTributacoesGO(f);
				}
			} else {
				callback.receiveErrorconsultarTributacoesGO(f);
			}
		} else {
			callback.receiveErrorconsultarTributacoesGO(error);
		}
	}

	public void onFault(org.apache.axis2.context.MessageContext faultContext) {
	       // Converts the inbound fault message into an AxisFault so onError can apply its detail
	       // mapping.
	       org.apache.axis2.AxisFault fault = org.apache.axis2.util.Utils.getInboundFaultFromMessageContext(faultContext);
	        onError(fault);
	    }

	public void onComplete() {
        try {
            // If the sender cannot clean up the request context, the failure is passed to the
            // handler's error method.
            messageContext.getTransportOut().getSender().cleanup(messageContext);
        } catch (org.apache.axis2.AxisFault axisFault) {
            callback.receiveErrorconsultarTributacoesGO(axisFault);
        }
    }
}
