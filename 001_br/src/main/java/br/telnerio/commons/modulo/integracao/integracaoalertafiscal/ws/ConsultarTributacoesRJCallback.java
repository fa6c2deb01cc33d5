/*
 * Routes the Axis2 asynchronous response for consultarTributacoesRJ to an
 * AlertaFiscalSoapCallbackHandler. On success the stub binds the SOAP body's first element to
 * ConsultarTributacoesRJResponse, and receiveResultconsultarTributacoesRJ receives it. On a fault,
 * onFault extracts the inbound exception and onError reports it through
 * receiveErrorconsultarTributacoesRJ. When the stub's maps know the detail QName, the fault is
 * first rebuilt reflectively into a typed exception. onComplete releases the sender for the
 * request context kept from construction.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Objects;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

class ConsultarTributacoesRJCallback implements AxisCallback {

	private final AlertaFiscalSoapCallbackHandler callback;

	/**
	 * Stored so that onComplete can clean up the request transport; it is not used for reading the
	 * reply.
	 */
	private final MessageContext messageContext;

	private final AlertaFiscalSoapStub stub;

	ConsultarTributacoesRJCallback(AlertaFiscalSoapStub stub, AlertaFiscalSoapCallbackHandler callback, MessageContext messageContext) {
		this.callback = callback;
		this.messageContext = messageContext;
		// A null stub fails fast here, since binding and fault lookup both depend on it.
		Objects.requireNonNull(stub);
		this.stub = stub;
	}

	public void onMessage(MessageContext messageContext) {
		try {
			SOAPEnvelope envelope = messageContext.getEnvelope();
			// The envelope's namespace declarations are supplied to fromOM along with the body
			// element, and the result is cast to the RJ response type.
			Object object = this.stub.fromOM(envelope.getBody().getFirstElement(), AlertaFiscalSoapStub.ConsultarTributacoesRJResponse.class, this.stub
					.getEnvelopeNamespaces(envelope));
			this.callback.receiveResultconsultarTributacoesRJ((AlertaFiscalSoapStub.ConsultarTributacoesRJResponse) object);
		} catch (AxisFault axisFault) {
			this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
		}
	}

	public void onError(Exception exception) {
		if (exception instanceof AxisFault) {
			AxisFault axisFault = (AxisFault) exception;
			OMElement faultElt = axisFault.getDetail();
			if (faultElt != null) {
				// Membership in faultExceptionNameMap decides whether the fault is rebuilt; an
				// unknown QName is reported as the raw AxisFault.
				if (this.stub.faultExceptionNameMap.containsKey(faultElt.getQName())) {
					try {
						String exceptionClassName = (String) this.stub.faultExceptionClassNameMap.get(faultElt.getQName());
						Class exceptionClass = Class.forName(exceptionClassName);
						// The exception is created empty, and its fault message is attached only
						// after the detail has been bound.
						Exception ex = (Exception) exceptionClass.newInstance();
						String messageClassName = (String) this.stub.faultMessageMap.get(faultElt.getQName());
						Class messageClass = Class.forName(messageClassName);
						// The detail element itself is bound to the mapped message class, passing
						// no namespace map.
						Object messageObject = this.stub.fromOM(faultElt, messageClass, null);
						// the fault message is set on the exception through a reflectively resolved setter
						Method m = exceptionClass.getMethod(ItemDTO.IiIIiiiiiiIiiI(""), new Class[] { messageClass });
						m.invoke(ex, new Object[] { messageObject });
						// The typed exception becomes the cause of a RemoteException with the same
						// message.
						this.callback.receiveErrorconsultarTributacoesRJ(new RemoteException(ex.getMessage(), ex));
					} catch (ClassCastException e) {
						// Every failure in the rebuilding path leads to the same fallback, which
						// reports the original AxisFault and not the exception that stopped the
						// rebuild.
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					} catch (ClassNotFoundException e) {
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					} catch (NoSuchMethodException e) {
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					} catch (InvocationTargetException e) {
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					} catch (IllegalAccessException e) {
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					} catch (InstantiationException e) {
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					} catch (AxisFault f) {
						this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
					}
				} else {
					this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
				}
			} else {
				this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
			}
		} else {
			// A non-Axis exception is forwarded as it is.
			this.callback.receiveErrorconsultarTributacoesRJ(exception);
		}
	}

	public void onFault(MessageContext messageContext) {
		// Inbound SOAP faults are first converted to Exception so they follow the same path as
		// transport errors.
		Exception fault = Utils.getInboundFaultFromMessageContext(messageContext);
		onError(fault);
	}

	public void onComplete() {
		try {
			// Transport cleanup errors are reported to the RJ error method.
			this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
		} catch (AxisFault axisFault) {
			this.callback.receiveErrorconsultarTributacoesRJ(axisFault);
		}
	}
}
