/*
 * Acts as the Axis2 completion callback for a printerready call issued by LogStub and reports to a
 * LogCallbackHandler. A reply is bound by the stub's fromOM to PrinterreadyResponseE and passed to
 * receiveResultprinterready. A fault or error is turned into a RemoteException around a typed
 * exception when the detail QName is known to the stub's fault maps, and otherwise passed on as
 * received. Once the exchange ends, onComplete asks the request's transport sender to clean up.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

class LogStub$3
implements AxisCallback {
    final LogCallbackHandler callback;
    /**
     * Request-side context; its transport sender is what onComplete cleans up.
     */
    final MessageContext messageContext;
    final LogStub outer;

    LogStub$3(LogStub logStub, LogCallbackHandler logCallbackHandler, MessageContext messageContext) {
        this.outer = logStub;
        this.callback = logCallbackHandler;
        this.messageContext = messageContext;
    }

    public void onMessage(MessageContext msgContext) {
        try {
            SOAPEnvelope envelope = msgContext.getEnvelope();
            // Reads only the first child of the SOAP body and lets fromOM resolve its namespaces
            // from the envelope.
            Object object = this.outer.fromOM(envelope.getBody().getFirstElement(), LogStub.PrinterreadyResponseE.class, this.outer.getEnvelopeNamespaces(envelope));
            this.callback.receiveResultprinterready((LogStub.PrinterreadyResponseE)object);
        } catch (AxisFault axisFault) {
            this.callback.receiveErrorprinterready(axisFault);
        }
    }

    public void onError(Exception e) {
        // Exceptions that are not AxisFaults skip fault mapping and go to the handler unchanged.
        if (e instanceof AxisFault) {
            AxisFault f = (AxisFault)e;
            OMElement faultElt = f.getDetail();
            if (faultElt != null) {
                if (this.outer.faultExceptionNameMap.containsKey(faultElt.getQName())) {
                    try {
                        Class exceptionClass;
                        String exceptionClassName = (String)this.outer.faultExceptionClassNameMap.get(faultElt.getQName());
                        // Reflection creates the exception with its no-argument constructor; a
                        // class that is not an Exception raises ClassCastException, which falls
                        // through to the raw fault.
                        Exception ex = (Exception)(exceptionClass = Class.forName(exceptionClassName)).newInstance();
                        String messageClassName = (String)this.outer.faultMessageMap.get(faultElt.getQName());
                        Class messageClass = Class.forName(messageClassName);
                        Object messageObject = this.outer.fromOM(faultElt, messageClass, null);
                        // The method must accept the message class as its single parameter; its
                        // name is whatever this helper call returns.
                        Method m = exceptionClass.getMethod(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), messageClass);
                        m.invoke(ex, messageObject);
                        // The RemoteException takes the typed exception's message and keeps it as
                        // the cause.
                        this.callback.receiveErrorprinterready(new RemoteException(ex.getMessage(), ex));
                        return;
                    // any failure while rebuilding the typed fault reports the original fault below
                    } catch (ClassCastException ignored) {
                    } catch (ClassNotFoundException ignored) {
                    } catch (NoSuchMethodException ignored) {
                    } catch (InvocationTargetException ignored) {
                    } catch (IllegalAccessException ignored) {
                    } catch (InstantiationException ignored) {
                    } catch (AxisFault ignored) {
                    }
                    // Any reflection or binding failure above leaves the handler with the original
                    // fault.
                    this.callback.receiveErrorprinterready(f);
                } else {
                    this.callback.receiveErrorprinterready(f);
                }
            } else {
                this.callback.receiveErrorprinterready(f);
            }
        } else {
            this.callback.receiveErrorprinterready(e);
        }
    }

    public void onFault(MessageContext faultContext) {
        // Faults reuse onError after being converted into an exception.
        this.onError(Utils.getInboundFaultFromMessageContext(faultContext));
    }

    public void onComplete() {
        // If cleanup throws, the handler receives a printerready error.
        try {
            this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
        } catch (AxisFault axisFault) {
            this.callback.receiveErrorprinterready(axisFault);
        }
    }
}
