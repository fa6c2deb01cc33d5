package br.telnerio.commons.modulo.producao.relatorio;

import java.math.BigDecimal;
public class RPProdutoTotalRelatorio {
    public String casasDecimais;
    public String casasDecimaisCusto;
    public String casasDecimaisInsumos;
    public BigDecimal custoTotal;
    public String nome;
    public BigDecimal valorTotal;
    public BigDecimal valorTotalInsumo;
}
