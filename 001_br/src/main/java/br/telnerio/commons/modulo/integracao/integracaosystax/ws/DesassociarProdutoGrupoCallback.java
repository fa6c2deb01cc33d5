/*
 * Handles the asynchronous reply of the desassociarProdutoGrupo call for a
 * CadastroCallbackHandler. A normal reply is bound into a DesassociarProdutoGrupoResponse and
 * passed to receiveResultdesassociarProdutoGrupo. Faults come in through onFault, which forwards
 * them to onError, so every error reaches the handler through receiveErrordesassociarProdutoGrupo.
 * When the fault detail's QName is listed in the stub's fault maps, the error is first rebuilt as
 * a typed exception inside a RemoteException. The stub supplies both the binding and those maps,
 * and onComplete finally cleans up the outgoing message's transport.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;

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

class DesassociarProdutoGrupoCallback
implements AxisCallback {
    /**
     * Handler that gets the bound response or the failure; not checked for null.
     */
    final CadastroCallbackHandler callback;
    /**
     * The request-side context, kept for the transport cleanup in onComplete.
     */
    final MessageContext messageContext;
    final CadastroStub stub;

    DesassociarProdutoGrupoCallback(CadastroStub cadastroStub, CadastroCallbackHandler cadastroCallbackHandler, MessageContext messageContext) {
        this.callback = cadastroCallbackHandler;
        this.messageContext = messageContext;
        // Fails fast on a null stub, since binding and the fault maps are all reached through it.
        Objects.requireNonNull(cadastroStub);
        this.stub = cadastroStub;
    }

    @Override
    public void onMessage(MessageContext messageContext) {
        try {
            SOAPEnvelope envelope = messageContext.getEnvelope();
            // The response is taken from the first element of the SOAP body; the envelope
            // namespaces let fromOM resolve prefixes used there.
            Object response = this.stub.fromOM(envelope.getBody().getFirstElement(), CadastroStub.DesassociarProdutoGrupoResponse.class, this.stub.getEnvelopeNamespaces(envelope));
            this.callback.receiveResultdesassociarProdutoGrupo((CadastroStub.DesassociarProdutoGrupoResponse)response);
        } catch (AxisFault axisFault) {
            // A reply that cannot be bound is reported as an AxisFault error instead of a result.
            this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
        }
    }

    @Override
    public void onError(Exception error) {
        // Only an AxisFault may carry a detail that maps to a typed exception; any other exception
        // goes to the handler as is.
        if (error instanceof AxisFault) {
            AxisFault axisFault = (AxisFault)error;
            OMElement detail = axisFault.getDetail();
            if (detail != null) {
                // An unregistered detail QName means there is no typed exception to build, so the
                // raw fault is sent on and the method returns.
                if (!this.stub.faultExceptionNameMap.containsKey(detail.getQName())) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                    return;
                }
                // Rebuild the declared fault exception and attach the fault message to it via reflection
                try {
                    // Exception and message class names are looked up with the same QName key, so
                    // the two maps must stay in step with faultExceptionNameMap.
                    String exceptionClassName = (String)this.stub.faultExceptionClassNameMap.get(detail.getQName());
                    Class<?> exceptionClass = Class.forName(exceptionClassName);
                    Exception exception = (Exception)exceptionClass.newInstance();
                    String messageClassName = (String)this.stub.faultMessageMap.get(detail.getQName());
                    Class<?> messageClass = Class.forName(messageClassName);
                    Object faultMessage = this.stub.fromOM(detail, messageClass, null);
                    // The one-argument method named by the helper call must exist publicly on the
                    // exception class with exactly the message class as its parameter.
                    Method method = exceptionClass.getMethod(ValoresNfseTinus.IiIIiiiiiiIiiI(""), messageClass);
                    method.invoke(exception, faultMessage);
                    // The handler receives a RemoteException whose cause is the typed exception
                    // and whose message is copied from it.
                    this.callback.receiveErrordesassociarProdutoGrupo(new RemoteException(exception.getMessage(), exception));
                } catch (ClassCastException classCastException) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                } catch (ClassNotFoundException classNotFoundException) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                } catch (NoSuchMethodException noSuchMethodException) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                } catch (InvocationTargetException invocationTargetException) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                } catch (IllegalAccessException illegalAccessException) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                } catch (InstantiationException instantiationException) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                } catch (AxisFault conversionFault) {
                    this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
                }
            } else {
                this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
            }
        } else {
            this.callback.receiveErrordesassociarProdutoGrupo(error);
        }
    }

    @Override
    public void onFault(MessageContext messageContext) {
        // Extracts the fault from the reply context and reuses onError, so faults get the same
        // typed mapping as other errors.
        this.onError(Utils.getInboundFaultFromMessageContext(messageContext));
    }

    @Override
    public void onComplete() {
        // Lets the transport sender free resources held for the outgoing request; a cleanup fault
        // is passed to the error callback.
        try {
            this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
        } catch (AxisFault axisFault) {
            this.callback.receiveErrordesassociarProdutoGrupo(axisFault);
        }
    }
}
