/*
 * Cancellation batch mapped to tcLoteCancelamento: the same three header elements used by the RPS
 * batch and the RPS query, followed by one tcNotCan group.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tcLoteCancelamento")
public class TcLoteCancelamento {

    @XStreamAlias("tsCodCadBic")
    private String inscricaoCadastral;

    @XStreamAlias("tsVrsArq")
    private String versaoLayoutArquivo;

    @XStreamAlias("tsChvAcs")
    private String chaveAcesso;

    /**
     * A single nested object, not a list. XStream leaves the element out when this field is null.
     */
    @XStreamAlias("tcNotCan")
    private TcNotCan grupoNotasCanceladas;

    public String getInscricaoCadastral() {
        return inscricaoCadastral;
    }

    public void setInscricaoCadastral(String inscricaoCadastral) {
        this.inscricaoCadastral = inscricaoCadastral;
    }

    public String getVersaoLayoutArquivo() {
        return versaoLayoutArquivo;
    }

    public void setVersaoLayoutArquivo(String versaoLayoutArquivo) {
        this.versaoLayoutArquivo = versaoLayoutArquivo;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public TcNotCan getGrupoNotasCanceladas() {
        return grupoNotasCanceladas;
    }

    public void setGrupoNotasCanceladas(TcNotCan grupoNotasCanceladas) {
        this.grupoNotasCanceladas = grupoNotasCanceladas;
    }
}
