/*
 * Carries a product code and name, a quantity with its decimal places, a documentos text and a
 * motivo text for one item-venda row. It extends no base class and has no id, and every accessor
 * stores or returns the value as given.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import java.math.BigDecimal;

public class ItemVendaNaoDesmontado {

    private String codigoProduto;
    private String nomeProduto;
    private BigDecimal quantidade;
    private int casasDecimaisQuantidade;
    private String documentos;
    private String motivo;

    /**
     * Leaves every field at its default, so the strings and quantidade are null and
     * casasDecimaisQuantidade is 0, since it is a primitive int.
     */
    public ItemVendaNaoDesmontado() {
    }

    /**
     * Stores each argument as given, without checks. Documentos holds a single String rather than
     * a list, and a null quantidade or string argument is kept as null.
     */
    public ItemVendaNaoDesmontado(String codigoProduto, String nomeProduto, BigDecimal quantidade, int casasDecimaisQuantidade, String documentos, String motivo) {
        this.codigoProduto = codigoProduto;
        this.nomeProduto = nomeProduto;
        this.quantidade = quantidade;
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
        this.documentos = documentos;
        this.motivo = motivo;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public int getCasasDecimaisQuantidade() {
        return casasDecimaisQuantidade;
    }

    public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
        this.casasDecimaisQuantidade = casasDecimaisQuantidade;
    }

    public String getDocumentos() {
        return documentos;
    }

    public void setDocumentos(String documentos) {
        this.documentos = documentos;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

}
