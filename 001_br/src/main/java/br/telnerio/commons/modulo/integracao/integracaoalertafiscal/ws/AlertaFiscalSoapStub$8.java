/*
 * Receives the asynchronous reply to a consultarTributacoesPR call and hands every outcome to an
 * AlertaFiscalSoapCallbackHandler. A normal reply body is bound to a
 * ConsultarTributacoesPRResponse through the stub's fromOM and passed to
 * receiveResultconsultarTributacoesPR, while faults and errors end in
 * receiveErrorconsultarTributacoesPR. onFault extracts the AxisFault from the fault context and
 * reuses onError, which tries to rebuild a declared fault exception from the stub's fault maps
 * keyed by the detail element's QName. onComplete releases the transport sender of the request's
 * message context.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axis2.AxisFault;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

class AlertaFiscalSoapStub$8
  implements AxisCallback
{
  /**
   * Handler that receives the result or error of this one operation.
   */
  final AlertaFiscalSoapCallbackHandler callback;
  /**
   * Context of the outgoing request, kept only so onComplete can clean up its transport sender.
   */
  final MessageContext messageContext;
  final AlertaFiscalSoapStub stub;
  
  AlertaFiscalSoapStub$8(AlertaFiscalSoapStub stub, AlertaFiscalSoapCallbackHandler callback, MessageContext messageContext)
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
      
      // Only the first child of the SOAP body is bound, together with the envelope namespace
      // declarations collected by getEnvelopeNamespaces.
      Object object = this.stub.fromOM(resultEnv.getBody().getFirstElement(), AlertaFiscalSoapStub.ConsultarTributacoesPRResponse.class, this.stub.getEnvelopeNamespaces(resultEnv));
      
      this.callback.receiveResultconsultarTributacoesPR((AlertaFiscalSoapStub.ConsultarTributacoesPRResponse)object);
      
    }
    catch (AxisFault e)
    {
      // A binding failure in fromOM is reported as an error instead of a result.
      this.callback.receiveErrorconsultarTributacoesPR(e);
    }
  }
  
  @Override
  public void onError(Exception error)
  {
    // Non-AxisFault errors reach the handler unchanged; an AxisFault with no detail element, or
    // with a detail QName missing from faultExceptionNameMap, is passed on as the fault itself.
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
            
            // newInstance needs an accessible no-argument constructor; without one,
            // InstantiationException or IllegalAccessException sends the raw fault to the handler.
            Exception ex = (Exception)exceptionClass.newInstance();
            
            String messageClassName = (String)this.stub.faultMessageMap.get(faultElt.getQName());
            Class messageClass = Class.forName(messageClassName);
            
            Object messageObject = this.stub.fromOM(faultElt, messageClass, null);
            
            // The method is looked up by the name ImpostoIpiNFE.IiIIiiiiiiIiiI returns and must
            // take exactly the message class as its single parameter.
            Method m = exceptionClass.getMethod(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new Class[] { messageClass });
            
            m.invoke(ex, new Object[] { messageObject });
            
            // The handler gets a RemoteException carrying the rebuilt exception's message, with
            // that exception as the cause.
            this.callback.receiveErrorconsultarTributacoesPR(new RemoteException(ex.getMessage(), ex));
            
            return;
          }
          catch (ClassCastException e)
          {
            // This fallback and the ones below all report the original AxisFault f, not the
            // exception that stopped the rebuild.
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
          catch (ClassNotFoundException e)
          {
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
          catch (NoSuchMethodException e)
          {
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
          catch (InvocationTargetException e)
          {
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
          catch (IllegalAccessException e)
          {
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
          catch (InstantiationException e)
          {
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
          catch (AxisFault e)
          {
            this.callback.receiveErrorconsultarTributacoesPR(f);
            return;
          }
        }
        this.callback.receiveErrorconsultarTributacoesPR(f);
      }
      else
      {
        this.callback.receiveErrorconsultarTributacoesPR(f);
      }
    }
    else
    {
      this.callback.receiveErrorconsultarTributacoesPR(error);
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
      // A cleanup failure is reported through the same operation's error callback.
      this.messageContext.getTransportOut().getSender().cleanup(this.messageContext);
    }
    catch (AxisFault axisFault)
    {
      this.callback.receiveErrorconsultarTributacoesPR(axisFault);
    }
  }
}
