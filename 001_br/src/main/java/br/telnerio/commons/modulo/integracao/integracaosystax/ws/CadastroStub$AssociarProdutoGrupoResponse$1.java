/*
 * Wraps an AssociarProdutoGrupoResponse bean as a data source that is written only when needed.
 * serialize calls back into the owning bean with its fixed MY_QNAME and the factory kept here. The
 * qName passed to the superclass is not used for that write.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class CadastroStub$AssociarProdutoGrupoResponse$1 extends ADBDataSource {
   CadastroStub$AssociarProdutoGrupoResponse$1(CadastroStub.AssociarProdutoGrupoResponse outer, ADBBean bean, QName qName, OMFactory factory) {
      super(bean, qName);
      this.factory = factory;
      // The owner is checked for null at construction, so serialize can call it without a check.
      Objects.requireNonNull(outer);
      this.owner = outer;
   }

   @Override
   public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
      this.owner.serialize(CadastroStub.AssociarProdutoGrupoResponse.MY_QNAME, this.factory, xmlWriter);
   }

   final CadastroStub.AssociarProdutoGrupoResponse owner;
   final OMFactory factory;
}
