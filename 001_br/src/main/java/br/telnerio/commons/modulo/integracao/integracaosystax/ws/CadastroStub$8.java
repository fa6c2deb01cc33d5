/*
 * Delivers the asynchronous reply of a consultaGruposProdutos call to a CadastroCallbackHandler.
 * On success the first body element is decoded with the stub's fromOM into
 * CadastroStub.ConsultaGruposProdutosResponse. On failure, onFault converts the fault context and
 * defers to onError. onError looks up the fault detail's QName in the stub's maps and, when it is
 * registered, rebuilds the declared exception and its message by reflection. onComplete frees the
 * sender's hold on the request context. Handler calls go only to
 * receiveResultconsultaGruposProdutos and receiveErrorconsultaGruposProdutos.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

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

class CadastroStub$8 implements AxisCallback {
   /**
    * Only the outer stub is null-checked; it supplies fromOM, the namespace lookup and the fault
    * maps used later.
    */
   CadastroStub$8(CadastroStub outer, CadastroCallbackHandler handler, MessageContext context) {
      this.callback = handler;
      this.messageContext = context;
      Objects.requireNonNull(outer);
      this.stub = outer;
   }

   @Override
   public void onMessage(MessageContext resultContext) {
      try {
         SOAPEnvelope env = resultContext.getEnvelope();
         // The namespace map taken from the envelope lets fromOM interpret prefixed values in the
         // reply body.
         Object object = this.stub.fromOM(env.getBody().getFirstElement(), CadastroStub.ConsultaGruposProdutosResponse.class, this.stub.getEnvelopeNamespaces(env));
         this.callback.receiveResultconsultaGruposProdutos((CadastroStub.ConsultaGruposProdutosResponse)object);
      } catch (AxisFault fault) {
         this.callback.receiveErrorconsultaGruposProdutos(fault);
      }

   }

   @Override
   public void onError(Exception error) {
      // Any exception other than AxisFault cannot be mapped and is reported directly.
      if(error instanceof AxisFault) {
         AxisFault f = (AxisFault)error;
         OMElement faultElt = f.getDetail();
         // A fault without a detail element cannot be mapped to a declared exception and is passed
         // on as received.
         if(faultElt != null) {
            if(this.stub.faultExceptionNameMap.containsKey(faultElt.getQName())) {
               try {
                  // Rebuild the declared fault exception and attach its fault message via reflection
                  String exceptionClassName = (String)this.stub.faultExceptionClassNameMap.get(faultElt.getQName());
                  Class exceptionClass = Class.forName(exceptionClassName);
                  Exception ex = (Exception)exceptionClass.newInstance();
                  String messageClassName = (String)this.stub.faultMessageMap.get(faultElt.getQName());
                  Class messageClass = Class.forName(messageClassName);
                  Object messageObject = this.stub.fromOM(faultElt, messageClass, null);
                  // The setter name comes from a helper call; the method must take the message
                  // class as its only parameter and is invoked on the fresh exception to attach
                  // the decoded message.
                  Method m = exceptionClass.getMethod(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new Class[]{messageClass});
                  m.invoke(ex, new Object[]{messageObject});
                  // Wrapping in RemoteException keeps the rebuilt exception as the cause and
                  // copies its message.
                  this.callback.receiveErrorconsultaGruposProdutos(new RemoteException(ex.getMessage(), ex));
               } catch (ClassCastException e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               } catch (ClassNotFoundException e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               } catch (NoSuchMethodException e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               } catch (InvocationTargetException e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               } catch (IllegalAccessException e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               } catch (InstantiationException e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               } catch (AxisFault e) {
                  this.callback.receiveErrorconsultaGruposProdutos(f);
               }
            } else {
               this.callback.receiveErrorconsultaGruposProdutos(f);
            }
         } else {
            this.callback.receiveErrorconsultaGruposProdutos(f);
         }
      } else {
         this.callback.receiveErrorconsultaGruposProdutos(error);
      }

   }

   @Override
   public void onFault(MessageContext faultContext) {
      // SOAP fault replies are turned into an AxisFault so onError applies the same mapping.
      AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
      this.onError(fault);
   }

   @Override
   public void onComplete() {
      try {
         // Cleanup targets the request context stored at construction; if it throws, the error
         // method is called even when a result was already delivered.
         this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
      } catch (AxisFault fault) {
         this.callback.receiveErrorconsultaGruposProdutos(fault);
      }

   }

   final CadastroCallbackHandler callback;
   final MessageContext messageContext;

   final CadastroStub stub;
}
