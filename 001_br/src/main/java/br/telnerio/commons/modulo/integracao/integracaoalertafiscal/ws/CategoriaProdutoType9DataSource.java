/*
 * Wraps a CategoriaProduto_type9 bean as an Axis2 ADBDataSource, so an object model can hold it
 * and write it out only when asked. Calling serialize hands the element name, factory and writer
 * back to the bean.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class CategoriaProdutoType9DataSource extends ADBDataSource {
    private final AlertaFiscalSoapStub.CategoriaProduto_type9 owner;
    private final OMFactory factory;

    CategoriaProdutoType9DataSource(AlertaFiscalSoapStub.CategoriaProduto_type9 owner, ADBBean adbObject, QName elementQName, OMFactory factory) {
        super(adbObject, elementQName);
        this.factory = factory;
        // A null owner throws NullPointerException here rather than later inside serialize. The
        // factory is stored without a check.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(MTOMAwareXMLStreamWriter mtomWriter) throws XMLStreamException {
        // Uses the inherited parentQName, which the superclass constructor took from elementQName,
        // so the bean is written under the name the caller chose.
        this.owner.serialize(this.parentQName, this.factory, mtomWriter);
    }
}
