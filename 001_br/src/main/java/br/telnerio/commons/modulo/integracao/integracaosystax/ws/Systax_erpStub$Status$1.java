/*
 * Lets a Status object act as an Axiom data source. The constructor keeps the owner and factory,
 * and serialize hands the superclass's parentQName, the factory and the writer to the owner's own
 * serialize method.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class Systax_erpStub$Status$1 extends ADBDataSource {

	final OMFactory factory;
	final Systax_erpStub.Status owner;

	Systax_erpStub$Status$1(Systax_erpStub.Status owner, ADBBean bean, QName parentQName, OMFactory factory) {
		super(bean, parentQName);
		this.factory = factory;
		// A null owner fails here with NullPointerException at construction rather than later
		// inside serialize.
		Objects.requireNonNull(owner);
		this.owner = owner;
	}

	@Override
	public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
		MTOMAwareXMLStreamWriter xmlWriter = writer;
		Systax_erpStub$Status$1 source = this;
		source.owner.serialize(source.parentQName, source.factory, xmlWriter);
	}
}
