package br.telnerio.commons.modulo.ecommerce.relatorio;

import java.math.BigDecimal;
public class ProdutoEcommerceDado {
    public BigDecimal anuncios;
    public String codigoProduto;
    public String codigoProdutoEcommerce;
    public BigDecimal grade;
    public String idProdutoEcommerce;
    public String motivoInconsistencia;
    public String nomeProduto;
    public String tipoIntegracaoEcommerce;
}
