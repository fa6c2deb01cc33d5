/*
 * Abstract base for batch result messages. It carries the environment, the receipt number and the
 * processing situation, while a subclass such as ResultadoLoteV1 fixes the type R of the result
 * and supplies the root element alias. The base class has no alias of its own, so it names no root
 * element.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public abstract class ResultadoLote<R> {

    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente ambiente;

    private Long numeroRecibo;

    /**
     * Maps the XML element situacaoProcess onto the longer field name.
     */
    @XStreamAlias("situacaoProcess")
    private SituacaoProcessamentoLote situacaoProcessamentoLote;

    public TipoAmbiente getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(TipoAmbiente ambiente) {
        this.ambiente = ambiente;
    }

    public SituacaoProcessamentoLote getSituacaoProcessamentoLote() {
        return situacaoProcessamentoLote;
    }

    public void setSituacaoProcessamentoLote(SituacaoProcessamentoLote situacaoProcessamentoLote) {
        this.situacaoProcessamentoLote = situacaoProcessamentoLote;
    }

    public Long getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(Long numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    /**
     * Subclasses declare the result field and its type; this class holds no result state.
     */
    public abstract R getResultado();
}
