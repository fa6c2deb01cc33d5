/*
 * Result item for a note cancellation, mapped from tsNumNot, tsCodVer, tsFlgRet and tsDesOco. It
 * has the same fields as TcInfRetConsultaRps without the RPS number.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanVFConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("")
public class TcInfRetNotCan {

    @XStreamAlias("tsNumNot")
    private String numeroNfse;

    @XStreamAlias("tsCodVer")
    private String codigoVerificacao;

    /**
     * Goes through XStreamUnicoBooleanVFConverter on both read and write, as do the flags in
     * TcInfRetConsultaRps and TcInfRetRps. A change to that converter affects all three.
     */
    @XStreamAlias("tsFlgRet")
    @XStreamConverter(XStreamUnicoBooleanVFConverter.class)
    private boolean retornoImportacao;

    @XStreamAlias("tsDesOco")
    private String descricaoOcorrencia;

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        this.codigoVerificacao = codigoVerificacao;
    }

    public boolean isRetornoImportacao() {
        return retornoImportacao;
    }

    public void setRetornoImportacao(boolean retornoImportacao) {
        this.retornoImportacao = retornoImportacao;
    }

    public String getDescricaoOcorrencia() {
        return descricaoOcorrencia;
    }

    public void setDescricaoOcorrencia(String descricaoOcorrencia) {
        this.descricaoOcorrencia = descricaoOcorrencia;
    }
}
