/*
 * Holds the CFOP, product code and product name of a single item; all three are set only by the
 * constructor and read through getters, since the class has no setters.
 */
package br.telnerio.commons.sped.fiscal;

public class CreditoPresumidoItemIgnoradoRelatorio {
    private String cfop;
    private String codigoProduto;
    private String nomeProduto;

    public CreditoPresumidoItemIgnoradoRelatorio(String cfop, String codigoProduto, String nomeProduto) {
        this.cfop = cfop;
        this.codigoProduto = codigoProduto;
        this.nomeProduto = nomeProduto;
    }

    public String getCfop() {
        return cfop;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }
}
