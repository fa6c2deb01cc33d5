/*
 * Aggregates one product line of a sales report. Running sums of quantity, surcharge, freight,
 * discount, total, ICMS-ST/FCP and IPI grow through the somar methods. Each sum starts at zero.
 * Variations hang off a map created on first access.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Modelo de dados utilizado para composição de relatório
 */
class ObjVendaItemRelatorio {

    String codigo;
    String descricao;
    String unidade;
    BigDecimal precoUnitario = BigDecimal.ZERO;
    BigDecimal quantidade = BigDecimal.ZERO;
    BigDecimal acrescimo = BigDecimal.ZERO;
    BigDecimal frete = BigDecimal.ZERO;
    BigDecimal desconto = BigDecimal.ZERO;
    BigDecimal total = BigDecimal.ZERO;
    BigDecimal icmsStFcp = BigDecimal.ZERO;
    BigDecimal ipi = BigDecimal.ZERO;
    int contador;
    int casasDecimaisUnidade;

    /**
     * This may stay null until getVariacoes is called, so subclasses reading the field directly
     * can see null.
     */
    protected Map<String, RegistroVariacaoVendas> variacoes;

    /**
     * Creates the map lazily. Each later call returns the same instance, so entries added by
     * callers persist.
     */
    public Map<String, RegistroVariacaoVendas> getVariacoes() {
        if (this.variacoes == null) {
            this.variacoes = new HashMap<>();
        }

        return this.variacoes;
    }

    public String getCodigo() {
        return codigo;
    }

    public int getContador() {
        return contador;
    }

    /**
     * Every somar method follows this shape: add the argument and store the new BigDecimal. For
     * example, a quantity of 2 plus 1.5 gives 3.5. A null argument throws NullPointerException.
     */
    public void somarQuantidade(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.quantidade = quantidade.add(finalValor);
    }

    public void somarAcrescimo(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.acrescimo = acrescimo.add(finalValor);
    }

    public void somarFrete(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.frete = frete.add(finalValor);
    }

    public void somarDesconto(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.desconto = desconto.add(finalValor);
    }

    public void somarTotal(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.total = total.add(finalValor);
    }

    public void somarIcmsStFcp(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.icmsStFcp = icmsStFcp.add(finalValor);
    }

    public void somarIpi(BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.ipi = ipi.add(finalValor);
    }

}
