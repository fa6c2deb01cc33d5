/*
 * Wraps a ConsultarTributacoesALResult_type0 bean as an Axis2 ADBDataSource, so an object model
 * can hold it and write it out only when asked. Calling serialize passes the element name, factory
 * and writer back to the bean.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesALResultType0DataSource extends ADBDataSource {
    private final AlertaFiscalSoapStub.ConsultarTributacoesALResult_type0 owner;
    private final OMFactory factory;

    ConsultarTributacoesALResultType0DataSource(AlertaFiscalSoapStub.ConsultarTributacoesALResult_type0 owner, ADBBean adbObject, QName elementQName, OMFactory factory) {
        super(adbObject, elementQName);
        this.factory = factory;

        // Fails fast with NullPointerException on a null owner. The adbObject and factory
        // arguments are not checked.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(MTOMAwareXMLStreamWriter mtomWriter) throws XMLStreamException {
        // Unlike the top-level request and response sources, this one uses the inherited
        // parentQName taken from elementQName, so the caller picks the element name.
        this.owner.serialize(this.parentQName, this.factory, mtomWriter);
    }
}
