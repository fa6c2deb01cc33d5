/*
 * Describes an IBS presumed-credit entry for the ZFM scheme through three elements: the assessment
 * period as raw text, a classification enum, and an amount. XStream binds each field by its alias.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoClassificacaoCreditoPresumidoZFM;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class GrupoInformacoesCreditoPresumidoZFM {

    /**
     * Kept as an unparsed String, so any format check on the competApur value has to happen
     * outside this class.
     */
    @XStreamAlias("competApur")
    private String periodoApuracao;

    /**
     * Uses XStreamEnumConverter, rather than XStream's default enum handling, to turn
     * tpCredPresIBSZFM text into the enum and back.
     */
    @XStreamAlias("tpCredPresIBSZFM")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoClassificacaoCreditoPresumidoZFM tipoClassificacaoCreditoPresumido;

    @XStreamAlias("vCredPresIBSZFM")
    private BigDecimal valor;

    public String getPeriodoApuracao() {
        return periodoApuracao;
    }

    public void setPeriodoApuracao(String periodoApuracao) {
        this.periodoApuracao = periodoApuracao;
    }

    public TipoClassificacaoCreditoPresumidoZFM getTipoClassificacaoCreditoPresumido() {
        return tipoClassificacaoCreditoPresumido;
    }

    public void setTipoClassificacaoCreditoPresumido(TipoClassificacaoCreditoPresumidoZFM tipoClassificacaoCreditoPresumido) {
        this.tipoClassificacaoCreditoPresumido = tipoClassificacaoCreditoPresumido;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
