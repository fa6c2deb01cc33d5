// Part of the stand-in for the generated Axis2 SOAP clients (CadastroStub, Systax_erpStub) of the outside Systax services:
// the base of their message holders.
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/** Plain holder of a message of the service; it writes itself as one element with a child per filled field. */
public abstract class Mensagem {

	public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
		xmlWriter.writeStartElement(parentQName.getPrefix(), parentQName.getLocalPart(), parentQName.getNamespaceURI());
		escreverCampos(xmlWriter);
		xmlWriter.writeEndElement();
	}

	void escreverCampos(MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
	}

	static void campo(MTOMAwareXMLStreamWriter xmlWriter, String nome, Object valor) throws XMLStreamException {
		if (valor != null) {
			xmlWriter.writeStartElement(nome);
			xmlWriter.writeCharacters(String.valueOf(valor));
			xmlWriter.writeEndElement();
		}
	}
}
