/*
 * Receives the outcome of an asynchronous Axis2 call and passes it to a Systax_erpCallbackHandler,
 * which gets either the parsed Systax_erpResponse or an exception. onMessage turns the first body
 * element of the reply into a response object through the stub's fromOM. onFault and onError
 * handle failures. Where a fault detail's QName is registered in the stub's fault maps, onError
 * builds a typed exception; in every other case the fault goes to the handler as it is. onComplete
 * releases the transport for the request context that was captured when the callback was created.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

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

class Systax_erpStub$1 implements AxisCallback {
   final Systax_erpCallbackHandler callback;
   /**
    * This is the outgoing request's context, not the reply context that onMessage receives. Only
    * onComplete reads it, to clean up the transport sender.
    */
   final MessageContext messageContext;
   final Systax_erpStub stub;

   Systax_erpStub$1(Systax_erpStub stub, Systax_erpCallbackHandler callback, MessageContext messageContext) {
      this.callback = callback;
      this.messageContext = messageContext;
      // A null stub fails here with a NullPointerException, so the callback methods never meet a
      // null stub later. The handler and the request context are not checked.
      Objects.requireNonNull(stub);
      this.stub = stub;
   }

   public void onMessage(MessageContext context) {
      try {
         SOAPEnvelope envelope = context.getEnvelope();
         // The whole namespace map of the envelope is passed along with the first body element.
         // The result is cast to Systax_erpResponse on the next line.
         Object response = this.stub.fromOM(envelope.getBody().getFirstElement(), Systax_erpStub.Systax_erpResponse.class, this.stub.getEnvelopeNamespaces(envelope));
         this.callback.receiveResultsystax_erp((Systax_erpStub.Systax_erpResponse)response);
      } catch (AxisFault fault) {
         this.callback.receiveErrorsystax_erp(fault);
      }

   }

   public void onError(Exception error) {
      if (error instanceof AxisFault) {
         AxisFault fault = (AxisFault)error;
         OMElement detail = fault.getDetail();
         if (detail != null) {
            // A typed exception is built only when there is a detail element and its QName is a
            // key in faultExceptionNameMap. A fault with no detail, or with an unknown QName, goes
            // to the handler unchanged.
            if (this.stub.faultExceptionNameMap.containsKey(detail.getQName())) {
               // Builds the declared fault exception and hands it the parsed fault message by reflection
               try {
                  Class exceptionClass = Class.forName((String)this.stub.faultExceptionClassNameMap.get(detail.getQName()));
                  Exception exception = (Exception)exceptionClass.newInstance();
                  Class messageClass = Class.forName((String)this.stub.faultMessageMap.get(detail.getQName()));
                  // Here fromOM gets null as its namespace map, unlike the response parsing in
                  // onMessage.
                  Object message = this.stub.fromOM(detail, messageClass, null);
                  // The name of the method looked up on the exception class comes from
                  // GeraDocumentacaoPdf.IiIIiiiiiiIiiI.
                  String methodName = GeraDocumentacaoPdf.IiIIiiiiiiIiiI("");
                  // 2 ^ 3 is 1, so the array has one slot, and 2 & 5 is 0, so messageClass fills
                  // it. getMethod therefore looks for a public method that takes exactly one
                  // parameter of the message class.
                  Class[] parameterTypes = new Class[2 ^ 3];
                  parameterTypes[2 & 5] = messageClass;
                  Method method = exceptionClass.getMethod(methodName, parameterTypes);
                  // -(-1) is 1 and 3 >> 2 is 0, so the parsed fault message is the only argument
                  // of the call.
                  Object[] arguments = new Object[-(-1)];
                  arguments[3 >> 2] = message;
                  method.invoke(exception, arguments);
                  // The handler gets a RemoteException with the built exception's message and the
                  // typed exception as its cause.
                  this.callback.receiveErrorsystax_erp(new RemoteException(exception.getMessage(), exception));
               } catch (ClassCastException e) {
                  this.callback.receiveErrorsystax_erp(fault);
               } catch (ClassNotFoundException e) {
                  this.callback.receiveErrorsystax_erp(fault);
               } catch (NoSuchMethodException e) {
                  this.callback.receiveErrorsystax_erp(fault);
               } catch (InvocationTargetException e) {
                  this.callback.receiveErrorsystax_erp(fault);
               } catch (IllegalAccessException e) {
                  this.callback.receiveErrorsystax_erp(fault);
               } catch (InstantiationException e) {
                  this.callback.receiveErrorsystax_erp(fault);
               } catch (AxisFault e) {
                  this.callback.receiveErrorsystax_erp(fault);
               }
            } else {
               this.callback.receiveErrorsystax_erp(fault);
            }
         } else {
            this.callback.receiveErrorsystax_erp(fault);
         }
      } else {
         // Exceptions that are not AxisFaults skip the detail mapping and go to the handler as
         // they are.
         this.callback.receiveErrorsystax_erp(error);
      }

   }

   public void onFault(MessageContext context) {
      // A fault message is turned into an exception and sent through onError, so faults and errors
      // share the same detail-to-exception mapping.
      this.onError(Utils.getInboundFaultFromMessageContext(context));
   }

   public void onComplete() {
      try {
         // Cleanup uses the captured request context. If it fails, that is reported as a further
         // error, after any result or error already delivered.
         this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
      } catch (AxisFault fault) {
         this.callback.receiveErrorsystax_erp(fault);
      }

   }
}
