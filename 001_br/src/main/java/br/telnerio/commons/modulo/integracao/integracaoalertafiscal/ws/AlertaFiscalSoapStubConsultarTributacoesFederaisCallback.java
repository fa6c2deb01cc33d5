/*
 * Delivers the outcome of an asynchronous consultarTributacoesFederais call, made through
 * AlertaFiscalSoapStub, to an AlertaFiscalSoapCallbackHandler. On a reply the stub turns the body
 * into a ConsultarTributacoesFederaisResponse for receiveResultconsultarTributacoesFederais.
 * Decoding faults, transport errors and SOAP faults go to
 * receiveErrorconsultarTributacoesFederais. When a fault's detail QName is known to the stub's
 * fault maps, a typed exception is built by reflection and wrapped in a RemoteException; otherwise
 * the original error is forwarded unchanged.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Objects;

import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

/**
 *  Axis callback of the asynchronous consultarTributacoesFederais call; forwards the result or the error
 *  to the given AlertaFiscalSoapCallbackHandler.
 */
class AlertaFiscalSoapStubConsultarTributacoesFederaisCallback implements AxisCallback {

    final AlertaFiscalSoapStub stub;

    /**
     * field for the callback object.
     */
    final AlertaFiscalSoapCallbackHandler callback;

    /**
     * Request context saved for onComplete; the parameters of onMessage and onFault named
     * messageContext refer to the reply and shadow this field.
     */
    final MessageContext messageContext;

    /**
     * The stub must be non-null or construction throws; handler and context are not checked here,
     * yet later methods call into both.
     */
    AlertaFiscalSoapStubConsultarTributacoesFederaisCallback(
            AlertaFiscalSoapStub stub,
            AlertaFiscalSoapCallbackHandler callback,
            MessageContext context
    ) {
        this.callback = callback;
        this.messageContext = context;
        Objects.requireNonNull(stub);
        this.stub = stub;
    }

    @Override
    public void onMessage(MessageContext messageContext) {
        try {
            SOAPEnvelope resultEnv = messageContext.getEnvelope();

            // The reply body's first element is decoded against the envelope's namespaces; if
            // decoding throws an AxisFault, the handler gets that fault as the error instead of a
            // result.
            Object object = stub.fromOM(
                    resultEnv.getBody().getFirstElement(),
                    AlertaFiscalSoapStub.ConsultarTributacoesFederaisResponse.class,
                    stub.getEnvelopeNamespaces(resultEnv)
            );

            callback.receiveResultconsultarTributacoesFederais(
                    (AlertaFiscalSoapStub.ConsultarTributacoesFederaisResponse) object
            );

        } catch (org.apache.axis2.AxisFault e) {
            callback.receiveErrorconsultarTributacoesFederais(e);
        }
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void onError(Exception error) {
        // Only an AxisFault with a detail element whose QName is a key of faultExceptionNameMap is
        // rebuilt; a plain exception, or a fault without detail or with an unknown QName, is
        // passed through as is.
        if (error instanceof org.apache.axis2.AxisFault) {
            org.apache.axis2.AxisFault f = (org.apache.axis2.AxisFault) error;
            org.apache.axiom.om.OMElement faultElt = f.getDetail();
            if (faultElt != null) {
                if (stub.faultExceptionNameMap.containsKey(faultElt.getQName())) {
                    //make the fault by reflection
                    try {
                        // The detail QName selects the exception class name; it is instantiated
                        // through its no-argument constructor and must be an Exception, or the
                        // cast fails into the ClassCastException branch.
                        String exceptionClassName = (String) stub.faultExceptionClassNameMap.get(faultElt.getQName());
                        Class exceptionClass = Class.forName(exceptionClassName);
                        Exception ex = (Exception) exceptionClass.newInstance();
                        //message class
                        String messageClassName = (String) stub.faultMessageMap.get(faultElt.getQName());
                        Class messageClass = Class.forName(messageClassName);
                        // The same QName selects the message class, and the detail element is
                        // decoded into it with no namespace map.
                        Object messageObject = stub.fromOM(faultElt, messageClass, null);
                        // The method looked up takes a single messageClass argument and is named
                        // by the helper's returned string; it is then invoked on the new exception
                        // with the decoded message.
                        java.lang.reflect.Method m = exceptionClass.getMethod(
                                ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""),
                                messageClass
                        );
                        m.invoke(
                                ex,
                                messageObject
                        );
                        
                        callback.receiveErrorconsultarTributacoesFederais(new RemoteException(ex.getMessage(), ex));
                    } catch (ClassCastException e) {
                        // Each reflection or decoding failure reports the original fault f, so the
                        // handler always hears of the fault even when the typed exception cannot
                        // be built.
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    } catch (ClassNotFoundException e) {
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    } catch (NoSuchMethodException e) {
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    } catch (InvocationTargetException e) {
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    } catch (IllegalAccessException e) {
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    } catch (InstantiationException e) {
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    } catch (org.apache.axis2.AxisFault e) {
                        callback.receiveErrorconsultarTributacoesFederais(f);
                    }
                } else {
                    callback.receiveErrorconsultarTributacoesFederais(f);
                }
            } else {
                callback.receiveErrorconsultarTributacoesFederais(f);
            }
        } else {
            callback.receiveErrorconsultarTributacoesFederais(error);
        }
    }

    @Override
    public void onFault(MessageContext messageContext) {
          // Extracts an AxisFault from the fault reply and reuses onError, so SOAP faults and
          // transport errors share one mapping.
          org.apache.axis2.AxisFault fault = Utils.getInboundFaultFromMessageContext(messageContext);
          onError(fault);
    }

    @Override
    public void onComplete() {
        try {
            // Asks the request context's transport sender to release its resources; a failure here
            // is reported through the error method, possibly after a result was already delivered.
            messageContext.getTransportOut().getSender().cleanup(messageContext);
        } catch (org.apache.axis2.AxisFault axisFault) {
            callback.receiveErrorconsultarTributacoesFederais(axisFault);
        }
    }
}
