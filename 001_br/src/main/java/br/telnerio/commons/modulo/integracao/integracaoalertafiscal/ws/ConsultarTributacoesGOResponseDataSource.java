/*
 * Lets Axis2 serialize a ConsultarTributacoesGOResponse object on demand by forwarding each
 * serialize call, with the stored factory, to that object.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesGOResponseDataSource extends ADBDataSource
{
  private final OMFactory factory;
  /**
   * Only this reference, not the bean given to the superclass, is used when writing.
   */
  private final AlertaFiscalSoapStub.ConsultarTributacoesGOResponse owner;

  ConsultarTributacoesGOResponseDataSource(AlertaFiscalSoapStub.ConsultarTributacoesGOResponse owner, ADBBean bean, QName qName, OMFactory factory)
  {
    super(bean, qName);
    this.factory = factory;
    this.owner = owner;
  }

  @Override
  public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException
  {
    // Writes under the response class's MY_QNAME constant; the constructor's qName is kept by the
    // superclass only and is not the written name.
    this.owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesGOResponse.MY_QNAME, this.factory, writer);
  }
}
