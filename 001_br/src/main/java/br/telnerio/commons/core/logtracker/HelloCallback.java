/*
 * Delivers the asynchronous outcome of the hello operation to a LogCallbackHandler. Axis2 calls
 * onMessage with the response, which is bound to LogStub.HelloResponseE and passed to
 * receiveResulthello. onFault turns a SOAP fault into an AxisFault for onError, which reports
 * every failure through receiveErrorhello. onComplete then releases the transport for the message
 * context captured at construction.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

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

class HelloCallback implements AxisCallback {
   final LogCallbackHandler callback;
   final MessageContext messageContext;
   final LogStub stub;

   /**
    * Only stub is null-checked, so a missing stub fails here instead of inside a later callback.
    */
   HelloCallback(LogStub stub, LogCallbackHandler callback, MessageContext messageContext) {
      MessageContext context = messageContext;
      this.callback = callback;
      this.messageContext = context;
      Objects.requireNonNull(stub);
      this.stub = stub;
   }

   public void onMessage(MessageContext context) {
      HelloCallback self = this;

      try {
         SOAPEnvelope envelope = context.getEnvelope();
         // The first element of the SOAP body is bound using the envelope's namespace
         // declarations; a binding error arrives as AxisFault and goes to receiveErrorhello
         // instead of the result method.
         Object response = self.stub.fromOM(envelope.getBody().getFirstElement(), LogStub.HelloResponseE.class, self.stub.getEnvelopeNamespaces(envelope));
         self.callback.receiveResulthello((LogStub.HelloResponseE)response);
      } catch (AxisFault e) {
         self.callback.receiveErrorhello(e);
      }

   }

   public void onError(Exception error) {
      HelloCallback self = this;
      if (error instanceof AxisFault) {
         AxisFault fault = (AxisFault)error;
         OMElement detail;
         if ((detail = fault.getDetail()) != null) {
            // A fault is rebuilt only when its detail element's QName is a key of
            // faultExceptionNameMap; no detail, or an unknown one, sends the raw AxisFault to the
            // handler.
            if (self.stub.faultExceptionNameMap.containsKey(detail.getQName())) {
               // Rebuild the declared fault exception and attach its message bean via reflection
               try {
                  // Exception and message classes are looked up under the same detail QName, and
                  // newInstance needs a no-argument constructor on the exception class.
                  Class exceptionClass = Class.forName((String)self.stub.faultExceptionClassNameMap.get(detail.getQName()));
                  Exception exception = (Exception)exceptionClass.newInstance();
                  Class messageClass = Class.forName((String)self.stub.faultMessageMap.get(detail.getQName()));
                  Object message = self.stub.fromOM(detail, messageClass, null);
                  // 4 ^ 5 is 1 and 3 ^ 3 is 0, so the named method is looked up with one parameter
                  // of the message class; -(-1) is 1 and 3 >> 2 is 0, giving a one-element
                  // argument array holding the parsed message.
                  Class[] parameterTypes = new Class[4 ^ 5];
                  parameterTypes[3 ^ 3] = messageClass;
                  Method setter = exceptionClass.getMethod(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), parameterTypes);
                  Object[] arguments = new Object[-(-1)];
                  arguments[3 >> 2] = message;
                  setter.invoke(exception, arguments);
                  self.callback.receiveErrorhello(new RemoteException(exception.getMessage(), exception));
               } catch (ClassCastException e) {
                  self.callback.receiveErrorhello(fault);
               } catch (ClassNotFoundException e) {
                  self.callback.receiveErrorhello(fault);
               } catch (NoSuchMethodException e) {
                  self.callback.receiveErrorhello(fault);
               } catch (InvocationTargetException e) {
                  self.callback.receiveErrorhello(fault);
               } catch (IllegalAccessException e) {
                  self.callback.receiveErrorhello(fault);
               } catch (InstantiationException e) {
                  self.callback.receiveErrorhello(fault);
               } catch (AxisFault e) {
                  self.callback.receiveErrorhello(fault);
               }
            } else {
               self.callback.receiveErrorhello(fault);
            }
         } else {
            self.callback.receiveErrorhello(fault);
         }
      } else {
         self.callback.receiveErrorhello(error);
      }

   }

   public void onFault(MessageContext context) {
      this.onError(Utils.getInboundFaultFromMessageContext(context));
   }

   public void onComplete() {
      HelloCallback self = this;

      try {
         // Cleanup acts on the constructor's context, not the one onMessage received; if it fails,
         // receiveErrorhello can follow an already delivered result.
         self.messageContext.getTransportOut().getSender().cleanup(self.messageContext);
      } catch (AxisFault e) {
         self.callback.receiveErrorhello(e);
      }

   }
}
