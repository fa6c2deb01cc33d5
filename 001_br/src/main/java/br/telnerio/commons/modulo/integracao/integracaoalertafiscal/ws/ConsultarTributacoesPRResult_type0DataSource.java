/*
 * Defers writing a ConsultarTributacoesPRResult_type0 bean until Axis2 requests it, then lets the
 * bean serialize itself with the stored factory.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesPRResult_type0DataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesPRResult_type0 owner;

    ConsultarTributacoesPRResult_type0DataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesPRResult_type0 owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // Fails fast with NullPointerException when owner is null.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // The element name is the constructor's parentQName, not a constant, so whoever builds
        // this source decides which tag wraps the result.
        owner.serialize(parentQName, factory, xmlWriter);
    }

}
