/*
 * Lets a Systax_erpResponse object act as an Axiom data source. serialize hands the factory and
 * the writer to the owner's own serialize method, together with a fixed element name.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class Systax_erpStub$Systax_erpResponse$1 extends ADBDataSource {

	final OMFactory factory;
	final Systax_erpStub.Systax_erpResponse owner;

	Systax_erpStub$Systax_erpResponse$1(Systax_erpStub.Systax_erpResponse owner, ADBBean bean, QName parentQName,
			OMFactory factory) {
		super(bean, parentQName);
		this.factory = factory;
		Objects.requireNonNull(owner);
		this.owner = owner;
	}

	@Override
	public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
		MTOMAwareXMLStreamWriter xmlWriter = writer;
		Systax_erpStub$Systax_erpResponse$1 source = this;
		// The parentQName given to the constructor is ignored here, and the owner's MY_QNAME
		// constant is always passed as the element name.
		source.owner.serialize(Systax_erpStub.Systax_erpResponse.MY_QNAME, source.factory, xmlWriter);
	}
}
