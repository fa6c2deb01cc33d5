/*
 * Adapts a ConsultarTributacoesGOResult_type0 object to Axis2's ADBDataSource, so the nested
 * result is written through that object's serialize when needed.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesGOResultDataSource extends ADBDataSource
{
  private final OMFactory factory;
  private final AlertaFiscalSoapStub.ConsultarTributacoesGOResult_type0 owner;

  ConsultarTributacoesGOResultDataSource(AlertaFiscalSoapStub.ConsultarTributacoesGOResult_type0 owner, ADBBean bean, QName qName, OMFactory factory)
  {
    super(bean, qName);
    this.factory = factory;
    this.owner = owner;
  }

  @Override
  public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException
  {
    // Uses parentQName, inherited from the constructor's qName, so the caller decides the element
    // name this result is written under.
    this.owner.serialize(this.parentQName, this.factory, writer);
  }
}
