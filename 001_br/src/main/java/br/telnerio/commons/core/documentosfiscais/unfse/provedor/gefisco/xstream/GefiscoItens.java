/*
 * Maps one Itens element of a note: line sequence, service code, CNAE, description and four
 * decimal amounts. Every BigDecimal goes through XStreamBigDecimalComPontoConverter, so its text
 * form in the XML is decided there and not by BigDecimal.toString. GefiscoTItens collects
 * instances and writes them as repeated Itens elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Itens")
public class GefiscoItens {
    /**
     * Element names follow field names, so these appear as iSequencia and iServico, and they
     * default to 0 when unset.
     */
    private int iSequencia;
    private int iServico;
    private String sCNAE;

    /**
     * Nothing here ties nValorServico, nAliquota, nValorIss and nValorTotal together. Whatever
     * values are set are written as given, with no computation or rounding in this class.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal nValorServico;

    private String sDescricao;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal nAliquota;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal nValorIss;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal nValorTotal;

    public int getiSequencia() {
        return iSequencia;
    }

    public void setiSequencia(int iSequencia) {
        this.iSequencia = iSequencia;
    }

    public int getiServico() {
        return iServico;
    }

    public void setiServico(int iServico) {
        this.iServico = iServico;
    }

    public String getsCNAE() {
        return sCNAE;
    }

    public void setsCNAE(String sCNAE) {
        this.sCNAE = sCNAE;
    }

    public BigDecimal getnValorServico() {
        return nValorServico;
    }

    public void setnValorServico(BigDecimal nValorServico) {
        this.nValorServico = nValorServico;
    }

    public String getsDescricao() {
        return sDescricao;
    }

    public void setsDescricao(String sDescricao) {
        this.sDescricao = sDescricao;
    }

    public BigDecimal getnAliquota() {
        return nAliquota;
    }

    public void setnAliquota(BigDecimal nAliquota) {
        this.nAliquota = nAliquota;
    }

    public BigDecimal getnValorIss() {
        return nValorIss;
    }

    public void setnValorIss(BigDecimal nValorIss) {
        this.nValorIss = nValorIss;
    }

    public BigDecimal getnValorTotal() {
        return nValorTotal;
    }

    public void setnValorTotal(BigDecimal nValorTotal) {
        this.nValorTotal = nValorTotal;
    }

}
