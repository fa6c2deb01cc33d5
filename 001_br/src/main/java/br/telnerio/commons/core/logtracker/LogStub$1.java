/*
 * Delivers the asynchronous outcome of a pedidoAutorizacaoEcf call made through LogStub to a
 * LogCallbackHandler. Axis2 calls onMessage with the reply, which fromOM binds to
 * PedidoAutorizacaoEcfResponseE. Faults and errors go through onFault or onError, which either
 * rebuild a typed exception from the stub's fault maps, keyed by the detail element's QName, or
 * pass the fault through. Afterwards onComplete hands the request's MessageContext to its
 * transport sender for cleanup.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

class LogStub$1
implements AxisCallback {
    final LogCallbackHandler callback;
    /**
     * The outgoing request's context, kept so onComplete can release its transport; onMessage
     * receives a separate reply context.
     */
    final MessageContext messageContext;
    final LogStub outer;

    LogStub$1(LogStub logStub, LogCallbackHandler logCallbackHandler, MessageContext messageContext) {
        this.outer = logStub;
        this.callback = logCallbackHandler;
        this.messageContext = messageContext;
    }

    public void onMessage(MessageContext msgContext) {
        try {
            SOAPEnvelope envelope = msgContext.getEnvelope();
            // Only the body's first child element is bound, with the envelope's namespaces passed
            // along to fromOM.
            Object object = this.outer.fromOM(envelope.getBody().getFirstElement(), LogStub.PedidoAutorizacaoEcfResponseE.class, this.outer.getEnvelopeNamespaces(envelope));
            this.callback.receiveResultpedidoAutorizacaoEcf((LogStub.PedidoAutorizacaoEcfResponseE)object);
        } catch (AxisFault axisFault) {
            this.callback.receiveErrorpedidoAutorizacaoEcf(axisFault);
        }
    }

    public void onError(Exception e) {
        if (e instanceof AxisFault) {
            AxisFault f = (AxisFault)e;
            OMElement faultElt = f.getDetail();
            if (faultElt != null) {
                // Mapping runs only when the detail QName is registered here; otherwise, or with
                // no detail element, the plain AxisFault is delivered.
                if (this.outer.faultExceptionNameMap.containsKey(faultElt.getQName())) {
                    try {
                        Class exceptionClass;
                        String exceptionClassName = (String)this.outer.faultExceptionClassNameMap.get(faultElt.getQName());
                        // The mapped class is built through its no-argument constructor and must
                        // be an Exception.
                        Exception ex = (Exception)(exceptionClass = Class.forName(exceptionClassName)).newInstance();
                        String messageClassName = (String)this.outer.faultMessageMap.get(faultElt.getQName());
                        Class messageClass = Class.forName(messageClassName);
                        Object messageObject = this.outer.fromOM(faultElt, messageClass, null);
                        // Finds a one-argument method that takes the message class, named by this
                        // helper call's result, and invokes it to attach the parsed detail.
                        Method m = exceptionClass.getMethod(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), messageClass);
                        m.invoke(ex, messageObject);
                        // The typed exception is wrapped in a RemoteException that reuses its
                        // message; the return stops a second report below.
                        this.callback.receiveErrorpedidoAutorizacaoEcf(new RemoteException(ex.getMessage(), ex));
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
                    this.callback.receiveErrorpedidoAutorizacaoEcf(f);
                } else {
                    this.callback.receiveErrorpedidoAutorizacaoEcf(f);
                }
            } else {
                this.callback.receiveErrorpedidoAutorizacaoEcf(f);
            }
        } else {
            this.callback.receiveErrorpedidoAutorizacaoEcf(e);
        }
    }

    public void onFault(MessageContext faultContext) {
        this.onError(Utils.getInboundFaultFromMessageContext(faultContext));
    }

    public void onComplete() {
        try {
            // A cleanup failure reaches the handler as an error, even after a result was
            // delivered.
            this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
        } catch (AxisFault axisFault) {
            this.callback.receiveErrorpedidoAutorizacaoEcf(axisFault);
        }
    }
}
