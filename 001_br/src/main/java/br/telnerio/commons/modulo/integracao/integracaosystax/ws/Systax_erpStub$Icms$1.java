/*
 * Lets an Icms value be written as XML only on demand. serialize calls Icms.serialize with the
 * constructor's qName and factory.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class Systax_erpStub$Icms$1 extends ADBDataSource {
   final OMFactory factory;
   final Systax_erpStub.Icms icms;

   Systax_erpStub$Icms$1(Systax_erpStub.Icms icms, ADBBean bean, QName qName, OMFactory factory) {
      super(bean, qName);
      this.factory = factory;
      // Throws NullPointerException at once for a null Icms, so serialize can call it without a
      // check.
      Objects.requireNonNull(icms);
      this.icms = icms;
   }

   public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
      // The name comes from parentQName, meaning the qName the creator passed to the constructor.
      this.icms.serialize(this.parentQName, this.factory, writer);
   }
}
