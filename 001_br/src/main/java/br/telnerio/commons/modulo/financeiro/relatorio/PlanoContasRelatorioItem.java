/*
 * Holds one node of an account-plan report tree. The monthly, yearly and balance values only grow,
 * through additive setters. A child map ordered by String key is created on first use, and
 * per-cost-center totals are keyed by id. A parent takes in a child's cost-center totals through
 * somaCentroCustoFilho, which adds each of the child's entries into this node's own map.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PlanoContasRelatorioItem {

    String descricao;
    Long id;

    BigDecimal valorMes;
    BigDecimal valorAno;
    BigDecimal saldo;

    TipoMovimentoPlanoContas tipoMovimento;

    /**
     * Stays null until getFilhos is first called, which is what temFilhos checks.
     */
    Map<String, PlanoContasRelatorioItem> filhos;

    HashMap<Long, BigDecimal> mapTotalPorCentroCusto = new HashMap<Long, BigDecimal>();

    Map<String, PlanoContasRelatorioItem> getFilhos() {

        if (filhos == null) {
            // A TreeMap returns children in natural String key order, so a key "1.02" comes before
            // "1.10" whatever order they were added in.
            filhos = new TreeMap<>();
        }
        return filhos;
    }

    public HashMap<Long, BigDecimal> getMapTotalPorCentroCusto() {

        return mapTotalPorCentroCusto;
    }

    /**
     * Adds valor to the running total for idCentroCusto, starting from zero when the id is absent.
     * For example, adding 5 and then 3 for id 7 leaves 8. A null valor makes BigDecimal.add throw
     * NullPointerException.
     */
    public void somaCentroCusto(Long idCentroCusto, BigDecimal valor) {

        PlanoContasRelatorioItem me = this;
        BigDecimal valorCentroCusto = me.getMapTotalPorCentroCusto().get(idCentroCusto);

        if (valorCentroCusto == null) {
            valorCentroCusto = BigDecimal.ZERO;
        }
        me.getMapTotalPorCentroCusto().put(idCentroCusto, valorCentroCusto.add(valor));
    }

    public void somaCentroCustoFilho(HashMap<Long, BigDecimal> mapTotalPorCentroCustoDoFilho, TipoMovimentoPlanoContas tipoMovimentoFilho) {
        PlanoContasRelatorioItem me = this;

        // Each child entry goes through somaCentroCusto, so ids already present are summed and new
        // ids are added with the child's value.
        for (Map.Entry<Long, BigDecimal> pair : mapTotalPorCentroCustoDoFilho.entrySet()) {
            me.somaCentroCusto(pair.getKey(), pair.getValue());
        }
    }

    public PlanoContasRelatorioItem(String descricao, Long id) {

        // Starting every value at zero lets the additive setters call add without a null check.
        this.valorMes = BigDecimal.ZERO;
        this.valorAno = BigDecimal.ZERO;
        this.saldo = BigDecimal.ZERO;
        this.descricao = descricao;
        this.id = id;
    }

    public PlanoContasRelatorioItem(String descricao, Long id, TipoMovimentoPlanoContas tipoMovimentoPlanoContas) {

        this.valorMes = BigDecimal.ZERO;
        this.valorAno = BigDecimal.ZERO;
        this.saldo = BigDecimal.ZERO;
        this.descricao = descricao;
        this.id = id;
        this.tipoMovimento = tipoMovimentoPlanoContas;
    }

    public BigDecimal getValorMes() {
        return valorMes;
    }

    public BigDecimal getValorAno() {
        return valorAno;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    // Os "setters" de valores acumulam o valor informado ao valor atual.
    public void setValorMes(BigDecimal valorMes) {
        this.valorMes = this.valorMes.add(valorMes);
    }

    public void setValorAno(BigDecimal valorAno) {
        this.valorAno = this.valorAno.add(valorAno);
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = this.saldo.add(saldo);
    }

    /**
     * True once getFilhos has been called, even if no child was ever put in the map.
     */
    boolean temFilhos() {
        return filhos != null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TipoMovimentoPlanoContas getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoPlanoContas tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }
}
