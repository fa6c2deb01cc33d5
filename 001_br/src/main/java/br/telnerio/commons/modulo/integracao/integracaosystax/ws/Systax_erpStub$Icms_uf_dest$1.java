/*
 * Wraps an Icms_uf_dest so that Axiom writes its XML lazily. serialize passes the writer to the
 * wrapped object with the stored qName and factory.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class Systax_erpStub$Icms_uf_dest$1 extends ADBDataSource {
   final OMFactory factory;
   final Systax_erpStub.Icms_uf_dest icmsUfDest;

   Systax_erpStub$Icms_uf_dest$1(Systax_erpStub.Icms_uf_dest icmsUfDest, ADBBean bean, QName qName, OMFactory factory) {
      super(bean, qName);
      this.factory = factory;
      // Construction throws NullPointerException for a null Icms_uf_dest, so the later delegation
      // always has an object to call.
      Objects.requireNonNull(icmsUfDest);
      this.icmsUfDest = icmsUfDest;
   }

   public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
      // The element name is the inherited parentQName, which is the qName supplied when the data
      // source was built.
      this.icmsUfDest.serialize(this.parentQName, this.factory, writer);
   }
}
