/*
 * Defers XML output of a ConsultarTributacoesRJFinalResult_type0 bean until Axis2 needs it, then
 * has the bean write itself with the stored factory.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRJFinalResult_type0DataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResult_type0 owner;

    ConsultarTributacoesRJFinalResult_type0DataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResult_type0 owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // Throws NullPointerException right away when owner is null.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Writes under the parentQName supplied at construction rather than a fixed constant, so
        // the caller decides the tag this result appears as.
        owner.serialize(parentQName, factory, xmlWriter);
    }

}
