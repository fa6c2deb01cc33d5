/*
 * Identifies one item of a block G fiscal document and renders it as a line. getLayout always
 * writes the record code, item number and product code. The quantity, unit and four ICMS amounts
 * are written only when is2020 is true; otherwise they are held but left out of the line. No
 * getter supplies a default, so unset amounts reach appendNumero as null.
 */
package br.telnerio.commons.sped.fiscal.blocog;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro= "G140", descricao = "IDENTIFICAÇÃO DO ITEM DO DOCUMENTO FISCAL")
public class RegistroG140 extends RegistroSped implements RegistroBlocoG {
    /**
     * The item number is kept as a String and written as it is.
     */
    private String numeroItem;
    private String codigoProduto;
    private BigDecimal quantidade;
    private String unidade;
    private BigDecimal valorICMSOperacaoPropria;
    private BigDecimal valorICMSST;
    private BigDecimal valorICMSFrete;
    private BigDecimal valorICMSDiferencialAliquota;

    public RegistroG140() {
        super();
    }

    public String getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(String numeroItem) {
        this.numeroItem = numeroItem;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public BigDecimal getValorICMSOperacaoPropria() {
        return valorICMSOperacaoPropria;
    }

    public void setValorICMSOperacaoPropria(BigDecimal valorICMSOperacaoPropria) {
        this.valorICMSOperacaoPropria = valorICMSOperacaoPropria;
    }

    public BigDecimal getValorICMSST() {
        return valorICMSST;
    }

    public void setValorICMSST(BigDecimal valorICMSST) {
        this.valorICMSST = valorICMSST;
    }

    public BigDecimal getValorICMSFrete() {
        return valorICMSFrete;
    }

    public void setValorICMSFrete(BigDecimal valorICMSFrete) {
        this.valorICMSFrete = valorICMSFrete;
    }

    public BigDecimal getValorICMSDiferencialAliquota() {
        return valorICMSDiferencialAliquota;
    }

    public void setValorICMSDiferencialAliquota(BigDecimal valorICMSDiferencialAliquota) {
        this.valorICMSDiferencialAliquota = valorICMSDiferencialAliquota;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendString(sb, getNumeroItem());
        appendString(sb, getCodigoProduto());
        // Without is2020 the line ends after the product code, so setting the quantity, unit or
        // amounts has no effect on the output.
        if( is2020()) {
        	// The quantity is passed with the argument 5 and each ICMS amount below with 2;
        	// changing one of these changes only what appendNumero receives for that column.
        	appendNumero(sb,getQuantidade(),5);
        	// The unit sits between the quantity and the ICMS amounts, so moving it shifts every
        	// later column.
        	appendString(sb,getUnidade());
        	appendNumero(sb,getValorICMSOperacaoPropria(),2);
        	appendNumero(sb,getValorICMSST(),2);
        	appendNumero(sb,getValorICMSFrete(),2);
        	appendNumero(sb,getValorICMSDiferencialAliquota(),2);
        }
        appendFim(sb);
        return sb.toString();
    }


}
