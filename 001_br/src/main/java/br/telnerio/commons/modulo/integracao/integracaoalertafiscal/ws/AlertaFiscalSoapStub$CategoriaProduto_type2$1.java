/*
 * Turns a CategoriaProduto_type2 bean into an ADBDataSource, so its element is written on demand
 * by the bean's serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class AlertaFiscalSoapStub$CategoriaProduto_type2$1
  extends ADBDataSource
{
  final OMFactory factory;
  final AlertaFiscalSoapStub.CategoriaProduto_type2 stub;
  
  AlertaFiscalSoapStub$CategoriaProduto_type2$1(AlertaFiscalSoapStub.CategoriaProduto_type2 stub,
      ADBBean bean, QName parentQName, OMFactory factory)
  {
    // The superclass keeps the bean and the QName of the element.
    super(bean, parentQName);
    this.factory = factory;
    this.stub = stub;
  }
  
  @Override
  public void serialize(MTOMAwareXMLStreamWriter xmlWriter)
    throws XMLStreamException
  {
    // Delegates to the bean, passing the inherited parentQName, the stored factory and the writer
    // supplied by Axiom.
    this.stub.serialize(this.parentQName, this.factory, xmlWriter);
  }
}
