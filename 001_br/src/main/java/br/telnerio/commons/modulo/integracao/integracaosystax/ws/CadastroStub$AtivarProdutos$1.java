/*
 * Serves as the deferred data source for an AtivarProdutos bean: serialize hands the writer to the
 * owning bean along with the stored factory. The element is always named MY_QNAME, regardless of
 * the qName given to the superclass.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class CadastroStub$AtivarProdutos$1 extends ADBDataSource {
   CadastroStub$AtivarProdutos$1(CadastroStub.AtivarProdutos outer, ADBBean bean, QName qName, OMFactory factory) {
      super(bean, qName);
      this.factory = factory;
      // A null owner fails at construction instead of during a later write.
      Objects.requireNonNull(outer);
      this.owner = outer;
   }

   @Override
   public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
      this.owner.serialize(CadastroStub.AtivarProdutos.MY_QNAME, this.factory, xmlWriter);
   }

   final CadastroStub.AtivarProdutos owner;
   final OMFactory factory;
}
