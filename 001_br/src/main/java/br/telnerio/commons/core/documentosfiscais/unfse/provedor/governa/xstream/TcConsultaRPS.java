/*
 * Request model for an RPS query, which XStream turns into a tcConsultaRPS element: three text
 * header fields followed by a nested TcInfConsultaRPS. The aliases on the class and fields name
 * the XML elements, and they take effect only when XStream processes these annotations.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tcConsultaRPS")
public class TcConsultaRPS {

    /**
     * XStream writes fields in declaration order. Moving these fields changes the element order in
     * the output. The same three headers appear in TcLoteRps and TcLoteCancelamento.
     */
    @XStreamAlias("tsCodCadBic")
    private String inscricaoCadastral;

    @XStreamAlias("tsVrsArq")
    private String versaoLayoutArquivo;

    @XStreamAlias("tsChvAcs")
    private String chaveAcesso;

    @XStreamAlias(value="")
    private TcInfConsultaRPS informacaoRPS;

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

    public TcInfConsultaRPS getInformacaoRPS() {
        return informacaoRPS;
    }

    public void setInformacaoRPS(TcInfConsultaRPS informacaoRPS) {
        this.informacaoRPS = informacaoRPS;
    }
}
