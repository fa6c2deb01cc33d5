package br.telnerio.commons.sped.fiscal;

public class CreditoPresumidoItemIgnoradoRelatorio {
    private String cfop;
    private String codigoProduto;
    private String nomeProduto;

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
