/*
 * Receives the asynchronous reply to a consultarTributacoesES call and routes it to an
 * AlertaFiscalSoapCallbackHandler. A normal reply is bound to a ConsultarTributacoesESResponse by
 * the stub's fromOM and delivered through receiveResultconsultarTributacoesES. Faults and errors
 * end in receiveErrorconsultarTributacoesES. onFault turns the fault context into an AxisFault and
 * delegates to onError, which tries to rebuild a declared fault exception using the stub's fault
 * maps keyed by the detail QName. onComplete cleans up the request's transport sender.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

class AlertaFiscalSoapStub$9
  implements AxisCallback
{
  /**
   * Handler that receives the result or error of this one operation.
   */
  final AlertaFiscalSoapCallbackHandler callback;
  /**
   * Request context, kept only for the transport cleanup in onComplete.
   */
  final MessageContext messageContext;
  final AlertaFiscalSoapStub stub;
  
  AlertaFiscalSoapStub$9(AlertaFiscalSoapStub stub, AlertaFiscalSoapCallbackHandler callback, MessageContext messageContext)
  {
    this.callback = callback;
    this.messageContext = messageContext;
    this.stub = stub;
  }
  
  @Override
  public void onMessage(MessageContext resultContext)
  {
    try
    {
      SOAPEnvelope resultEnv = resultContext.getEnvelope();
      
      // Binds only the first element of the SOAP body, using the namespace declarations taken from
      // the envelope.
      Object object = this.stub.fromOM(resultEnv.getBody().getFirstElement(), AlertaFiscalSoapStub.ConsultarTributacoesESResponse.class, this.stub.getEnvelopeNamespaces(resultEnv));
      
      this.callback.receiveResultconsultarTributacoesES((AlertaFiscalSoapStub.ConsultarTributacoesESResponse)object);
      
    }
    catch (AxisFault e)
    {
      // If binding fails, the handler gets the AxisFault as an error instead of a result.
      this.callback.receiveErrorconsultarTributacoesES(e);
    }
  }
  
  @Override
  public void onError(Exception error)
  {
    // Plain exceptions go to the handler unchanged; an AxisFault is passed on as is unless its
    // detail element's QName is registered in faultExceptionNameMap.
    if ((error instanceof AxisFault))
    {
      AxisFault f = (AxisFault)error;
      OMElement faultElt = f.getDetail();
      if (faultElt != null) {
        if (this.stub.faultExceptionNameMap.containsKey(faultElt.getQName())) {
          // Rebuild the declared fault exception and attach the fault message to it
          try
          {
            String exceptionClassName = (String)this.stub.faultExceptionClassNameMap.get(faultElt.getQName());
            
            Class exceptionClass = Class.forName(exceptionClassName);
            
            // Requires an accessible no-argument constructor on the exception class; otherwise the
            // raw fault is reported.
            Exception ex = (Exception)exceptionClass.newInstance();
            
            String messageClassName = (String)this.stub.faultMessageMap.get(faultElt.getQName());
            Class messageClass = Class.forName(messageClassName);
            
            // The fault detail is bound without envelope namespaces, since null is passed as the
            // namespace map.
            Object messageObject = this.stub.fromOM(faultElt, messageClass, null);
            
            // The method name comes from EventoEncerrarMDFE.IiIIiiiiiiIiiI, and its single
            // parameter type must match the message class exactly.
            Method m = exceptionClass.getMethod(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Class[] { messageClass });
            
            m.invoke(ex, new Object[] { messageObject });
            
            // The rebuilt exception reaches the handler wrapped in a RemoteException with the same
            // message.
            this.callback.receiveErrorconsultarTributacoesES(new RemoteException(ex.getMessage(), ex));
            
            return;
          }
          catch (ClassCastException e)
          {
            // Every failure while rebuilding, here and below, falls back to reporting the original
            // fault f.
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
          catch (ClassNotFoundException e)
          {
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
          catch (NoSuchMethodException e)
          {
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
          catch (InvocationTargetException e)
          {
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
          catch (IllegalAccessException e)
          {
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
          catch (InstantiationException e)
          {
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
          catch (AxisFault e)
          {
            this.callback.receiveErrorconsultarTributacoesES(f);
            return;
          }
        }
        this.callback.receiveErrorconsultarTributacoesES(f);
      }
      else
      {
        this.callback.receiveErrorconsultarTributacoesES(f);
      }
    }
    else
    {
      this.callback.receiveErrorconsultarTributacoesES(error);
    }
  }
  
  @Override
  public void onFault(MessageContext faultContext)
  {
    AxisFault fault = Utils.getInboundFaultFromMessageContext(faultContext);
    onError(fault);
  }
  
  @Override
  public void onComplete()
  {
    try
    {
      // Any AxisFault thrown during cleanup is delivered to the handler as an error of this
      // operation.
      this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
    }
    catch (AxisFault axisFault)
    {
      this.callback.receiveErrorconsultarTributacoesES(axisFault);
    }
  }
}
