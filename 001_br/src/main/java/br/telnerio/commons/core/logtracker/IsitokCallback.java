/*
 * Delivers the asynchronous outcome of the isitok operation to a LogCallbackHandler. A response is
 * bound to LogStub.IsitokResponseE in onMessage and handed to receiveResultisitok. onFault and
 * onError route every failure to receiveErrorisitok, rebuilding a declared fault exception where
 * possible. onComplete releases the transport for the outbound message context.
 */
package br.telnerio.commons.core.logtracker;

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

import evdemex.pojo.Tributacao;

class IsitokCallback implements AxisCallback {
   final LogCallbackHandler callback;
   final MessageContext messageContext;
   final LogStub stub;

   /**
    * The stub is the only argument checked for null; callback and messageContext are stored as
    * given.
    */
   IsitokCallback(LogStub stub, LogCallbackHandler callback, MessageContext messageContext) {
      MessageContext context = messageContext;
      this.callback = callback;
      this.messageContext = context;
      Objects.requireNonNull(stub);
      this.stub = stub;
   }

   public void onMessage(MessageContext context) {
      IsitokCallback self = this;

      try {
         SOAPEnvelope envelope = context.getEnvelope();
         // Binding uses the envelope's namespace declarations; an AxisFault from binding is
         // reported through receiveErrorisitok and no result is delivered.
         Object response = self.stub.fromOM(envelope.getBody().getFirstElement(), LogStub.IsitokResponseE.class, self.stub.getEnvelopeNamespaces(envelope));
         self.callback.receiveResultisitok((LogStub.IsitokResponseE)response);
      } catch (AxisFault e) {
         self.callback.receiveErrorisitok(e);
      }

   }

   public void onError(Exception error) {
      IsitokCallback self = this;
      if (error instanceof AxisFault) {
         AxisFault fault = (AxisFault)error;
         OMElement detail;
         if ((detail = fault.getDetail()) != null) {
            // Only detail QNames that are keys of faultExceptionNameMap are rebuilt; any other
            // AxisFault, with or without detail, is passed on unchanged.
            if (self.stub.faultExceptionNameMap.containsKey(detail.getQName())) {
               // Rebuild the declared fault exception and attach its message bean via reflection
               try {
                  // Both class names come from maps keyed by the same detail QName, and the
                  // exception is created through its no-argument constructor.
                  Class exceptionClass = Class.forName((String)self.stub.faultExceptionClassNameMap.get(detail.getQName()));
                  Exception exception = (Exception)exceptionClass.newInstance();
                  Class messageClass = Class.forName((String)self.stub.faultMessageMap.get(detail.getQName()));
                  Object message = self.stub.fromOM(detail, messageClass, null);
                  // -(-1) is 1 and 5 >> 3 is 0, so the lookup takes one message-class parameter; 2
                  // ^ 3 is 1 and 2 & 5 is 0, so the parsed message is the single argument passed
                  // to the method.
                  Class[] parameterTypes = new Class[-(-1)];
                  parameterTypes[5 >> 3] = messageClass;
                  Method setter = exceptionClass.getMethod(Tributacao.IiIIiiiiiiIiiI(""), parameterTypes);
                  Object[] arguments = new Object[2 ^ 3];
                  arguments[2 & 5] = message;
                  setter.invoke(exception, arguments);
                  self.callback.receiveErrorisitok(new RemoteException(exception.getMessage(), exception));
               } catch (ClassCastException e) {
                  self.callback.receiveErrorisitok(fault);
               } catch (ClassNotFoundException e) {
                  self.callback.receiveErrorisitok(fault);
               } catch (NoSuchMethodException e) {
                  self.callback.receiveErrorisitok(fault);
               } catch (InvocationTargetException e) {
                  self.callback.receiveErrorisitok(fault);
               } catch (IllegalAccessException e) {
                  self.callback.receiveErrorisitok(fault);
               } catch (InstantiationException e) {
                  self.callback.receiveErrorisitok(fault);
               } catch (AxisFault e) {
                  self.callback.receiveErrorisitok(fault);
               }
            } else {
               self.callback.receiveErrorisitok(fault);
            }
         } else {
            self.callback.receiveErrorisitok(fault);
         }
      } else {
         // Errors that are not AxisFault reach the handler as they are, with no detail inspection.
         self.callback.receiveErrorisitok(error);
      }

   }

   public void onFault(MessageContext context) {
      // Utils.getInboundFaultFromMessageContext builds an AxisFault from the fault message, so it
      // follows the same detail handling in onError.
      this.onError(Utils.getInboundFaultFromMessageContext(context));
   }

   public void onComplete() {
      IsitokCallback self = this;

      try {
         // The stored context, not the one onMessage received, is cleaned up; a failure here
         // reports an error even after a result has been delivered.
         self.messageContext.getTransportOut().getSender().cleanup(self.messageContext);
      } catch (AxisFault e) {
         self.callback.receiveErrorisitok(e);
      }

   }
}
