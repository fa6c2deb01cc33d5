/*
 * Bridges an Axis2 asynchronous call for consultarCodigosInternosAtualizados to the stub's
 * callback handler. Axis2 calls onMessage with a reply, which decodes the first body element
 * through the stub's fromOM into the response type and passes it on. Faults arrive through
 * onFault, which turns the inbound fault into an AxisFault and sends it to onError. onError tries
 * to rebuild a declared exception from the fault detail using three stub maps keyed by the
 * detail's QName. onComplete releases the transport resources tied to the request's message
 * context.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import br.telnerio.commons.core.sistema.ItemComboBox;

/**
 *  Delivers the asynchronous consultarCodigosInternosAtualizados result to the callback handler.
 */
class ConsultarCodigosInternosAtualizadosCallback implements org.apache.axis2.client.async.AxisCallback
{

	/**
	 * Stub that supplies fromOM, the envelope namespace helper and the fault lookup maps used by
	 * every method here.
	 */
	final AlertaFiscalSoapStub stub;
	final AlertaFiscalSoapCallbackHandler callback;
	/**
	 * Message context of the outgoing request, kept only so onComplete can ask its transport
	 * sender to clean up.
	 */
	final org.apache.axis2.context.MessageContext messageContext;
	
	ConsultarCodigosInternosAtualizadosCallback(AlertaFiscalSoapStub s, AlertaFiscalSoapCallbackHandler callback, org.apache.axis2.context.MessageContext messageContext) {
		this.stub = s;
		this.callback = callback;
		this.messageContext = messageContext;
	}

	public void onMessage(org.apache.axis2.context.MessageContext resultContext) {

		try
		{
			// The first element of the SOAP body is taken as the whole response payload.
			org.apache.axiom.soap.SOAPEnvelope resultEnv = resultContext
					.getEnvelope();

			java.lang.Object object = stub
					.fromOM(resultEnv.getBody().getFirstElement(),
							AlertaFiscalSoapStub.ConsultarCodigosInternosAtualizadosResponse.class, stub
									.getEnvelopeNamespaces(resultEnv));
			// If fromOM reports an AxisFault while decoding, the error method is called instead of
			// the result method.
			callback.receiveResultconsultarCodigosInternosAtualizados((AlertaFiscalSoapStub.ConsultarCodigosInternosAtualizadosResponse) object);
		} catch (org.apache.axis2.AxisFault e)
		{
			callback.receiveErrorconsultarCodigosInternosAtualizados(e);
		}
	}

	public void onError(java.lang.Exception error) {
		// Only an AxisFault can carry a detail element to map, so any other exception is forwarded
		// unchanged.
		if ((error instanceof org.apache.axis2.AxisFault)) {
			org.apache.axis2.AxisFault f = (org.apache.axis2.AxisFault) error;
			org.apache.axiom.om.OMElement faultElt = f.getDetail();
			// A fault with no detail, or with a detail whose QName is not a key of
			// faultExceptionNameMap, is forwarded as the raw AxisFault.
			if (faultElt != null) {
				if (stub.faultExceptionNameMap.containsKey(
						faultElt.getQName())) {
					// Build the declared fault exception reflectively and attach the fault message to it
					try {
						// The exception class name and the message class name come from two
						// separate stub maps, both keyed by the same detail QName.
						String exceptionClassName = (String) stub.faultExceptionClassNameMap
								.get(faultElt.getQName());
						Class exceptionClass = Class
								.forName(exceptionClassName);
						// newInstance needs an accessible no-argument constructor; failures land
						// in the catch blocks below.
						Exception ex = (Exception) exceptionClass.newInstance();

						String messageClassName = (String) stub.faultMessageMap
								.get(faultElt.getQName());
						Class messageClass = Class
								.forName(messageClassName);
						Object messageObject = stub.fromOM(faultElt,
								messageClass, null);
						// The setter's name is returned by the ItemComboBox helper and is looked
						// up with the fault message class as its only parameter type.
						java.lang.reflect.Method m = exceptionClass
								.getMethod(ItemComboBox.IiIIiiiiiiIiiI(""),
										new Class[] { messageClass });
						m.invoke(ex, new Object[] { messageObject });
						// The filled-in exception is wrapped in a RemoteException that reuses its
						// message and keeps it as the cause.
						callback.receiveErrorconsultarCodigosInternosAtualizados(new java.rmi.RemoteException(ex.getMessage(), ex));
					} catch (ClassCastException e) {
						// Each reflection or decode failure falls back to passing the original
						// fault, so the handler still receives an error.
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					} catch (ClassNotFoundException e) {
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					} catch (NoSuchMethodException e) {
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					} catch (java.lang.reflect.InvocationTargetException e) {
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					} catch (IllegalAccessException e) {
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					} catch (InstantiationException e) {
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					} catch (org.apache.axis2.AxisFault e) {
						callback.receiveErrorconsultarCodigosInternosAtualizados(f);
					}
				} else {
					callback.receiveErrorconsultarCodigosInternosAtualizados(f);
				}
			} else {
				callback.receiveErrorconsultarCodigosInternosAtualizados(f);
			}
		} else {
			callback.receiveErrorconsultarCodigosInternosAtualizados(error);
		}
	}

	public void onFault(org.apache.axis2.context.MessageContext faultContext) {
	       // The fault carried by the inbound message goes through the same detail mapping as
	       // transport errors.
	       org.apache.axis2.AxisFault fault = org.apache.axis2.util.Utils.getInboundFaultFromMessageContext(faultContext);
	        onError(fault);
	    }

	public void onComplete() {
        try {
            // A failure while cleaning up the sender is reported through the handler's error
            // method.
            messageContext.getTransportOut().getSender().cleanup(messageContext);
        } catch (org.apache.axis2.AxisFault axisFault) {
            callback.receiveErrorconsultarCodigosInternosAtualizados(axisFault);
        }
    }
}
