/*
 * Maps the TRetLote_GNRE root element to an object holding the environment, a reception situation
 * and the nested Recibo. The environment goes through XStreamEnumConverter, and the getters and
 * setters are unchecked.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("TRetLote_GNRE")
public class RetornoLote {

    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente ambiente;

    /**
     * Both nested objects stay null when their elements are missing from the XML, so readers need
     * a null test before going into situacaoRecepcao or recibo.
     */
    private SituacaoRecepcao situacaoRecepcao;

    private Recibo recibo;

    public TipoAmbiente getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(TipoAmbiente ambiente) {
        this.ambiente = ambiente;
    }

    public SituacaoRecepcao getSituacaoRecepcao() {
        return situacaoRecepcao;
    }

    public void setSituacaoRecepcao(SituacaoRecepcao situacaoRecepcao) {
        this.situacaoRecepcao = situacaoRecepcao;
    }

    public Recibo getRecibo() {
        return recibo;
    }

    public void setRecibo(Recibo recibo) {
        this.recibo = recibo;
    }
}
