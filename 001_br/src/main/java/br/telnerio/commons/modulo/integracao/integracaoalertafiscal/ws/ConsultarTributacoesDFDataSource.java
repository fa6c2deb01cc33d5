/*
 * Adapts a ConsultarTributacoesDF object to Axis2's ADBDataSource, so serializing the data source
 * writes that object's XML straight to the stream writer it is given.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesDFDataSource extends ADBDataSource
{
  private final OMFactory factory;
  private final AlertaFiscalSoapStub.ConsultarTributacoesDF owner;

  ConsultarTributacoesDFDataSource(AlertaFiscalSoapStub.ConsultarTributacoesDF owner, ADBBean bean, QName qName, OMFactory factory)
  {
    super(bean, qName);
    this.factory = factory;
    this.owner = owner;
  }

  @Override
  public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException
  {
    // The element name comes from the fixed MY_QNAME constant, not from the qName passed to the
    // constructor, which only the superclass keeps; changing that argument does not rename the
    // written element.
    this.owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesDF.MY_QNAME, this.factory, writer);
  }
}
