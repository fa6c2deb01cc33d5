/*
 * Writes a LogStub.Iamhere bean as XML when Axis2 serializes the element this data source backs,
 * naming it with the constructor's QName, kept by the superclass as parentQName.
 */
package br.telnerio.commons.core.logtracker;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class IamhereDataSource extends ADBDataSource {
   final OMFactory factory;
   final LogStub.Iamhere bean;

   IamhereDataSource(LogStub.Iamhere bean, ADBBean adbBean, QName qName, OMFactory factory) {
      super(adbBean, qName);
      OMFactory omFactory = factory;
      this.factory = omFactory;
      // The typed bean must not be null; the adbBean given to the superclass is separate, and
      // serialize writes the typed bean.
      Objects.requireNonNull(bean);
      this.bean = bean;
   }

   public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
      IamhereDataSource self = this;
      MTOMAwareXMLStreamWriter out = writer;
      self.bean.serialize(self.parentQName, self.factory, out);
   }
}
