/*
 * Writes a LogStub.IamhereResponse bean, held in the field named stub, as XML when the backed
 * element is serialized, under the constructor's QName as parentQName.
 */
package br.telnerio.commons.core.logtracker;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class IamhereResponseDataSource extends ADBDataSource {
   final OMFactory factory;
   final LogStub.IamhereResponse stub;

   IamhereResponseDataSource(LogStub.IamhereResponse stub, ADBBean adbBean, QName qName, OMFactory factory) {
      super(adbBean, qName);
      OMFactory omFactory = factory;
      this.factory = omFactory;
      // Only this bean is null-checked; the factory is stored as given and handed to the bean on
      // each serialize call.
      Objects.requireNonNull(stub);
      this.stub = stub;
   }

   public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
      IamhereResponseDataSource self = this;
      MTOMAwareXMLStreamWriter out = writer;
      self.stub.serialize(self.parentQName, self.factory, out);
   }
}
