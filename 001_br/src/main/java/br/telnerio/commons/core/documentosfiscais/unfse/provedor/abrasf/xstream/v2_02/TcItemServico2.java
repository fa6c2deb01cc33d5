/*
 * Maps one ItemServico element: service list item, CNAE code, description, a taxable flag held as
 * text, and quantity, unit and net values as BigDecimal. The class only stores these values and
 * does not compute or check any of them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

@XStreamAlias("ItemServico")
public class TcItemServico2 {

    private String ItemListaServico;
    private String CodigoCnae;
    private String Descricao;
    private String Tributavel;
    /**
     * Unlike the amounts in Valores, these BigDecimals have no custom converter, so XStream's
     * default BigDecimal conversion decides their text form.
     */
    private BigDecimal Quantidade;
    private BigDecimal ValorUnitario;
    /**
     * Not derived from Quantidade and ValorUnitario: with a quantity of 2 and a unit value of
     * 50.00, this field still holds whatever the caller set.
     */
    private BigDecimal ValorLiquido;

    public String getItemListaServico() {
        return ItemListaServico;
    }

    public void setItemListaServico(String itemListaServico) {
        ItemListaServico = itemListaServico;
    }

    public String getCodigoCnae() {
        return CodigoCnae;
    }

    public void setCodigoCnae(String codigoCnae) {
        CodigoCnae = codigoCnae;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public String getTributavel() {
        return Tributavel;
    }

    public void setTributavel(String tributavel) {
        Tributavel = tributavel;
    }

    public BigDecimal getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        Quantidade = quantidade;
    }

    public BigDecimal getValorUnitario() {
        return ValorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        ValorUnitario = valorUnitario;
    }

    public BigDecimal getValorLiquido() {
        return ValorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        ValorLiquido = valorLiquido;
    }

}
