package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
public class VendasRegistroProduto {
    public String casasDecimaisPreco;
    public String casasDecimaisQuantidade;
    public String condicaoPagamento;
    public String data;
    public BigDecimal desconto;
    public String documento;
    public String nomeProduto;
    public String preco;
    public String produto;
    public BigDecimal quantidade;
    public String tipo;
    public String unidade;
    public BigDecimal valor;
}
