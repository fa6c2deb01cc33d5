/*
 * Holds figures for a production dashboard widget, built on AbstractDashboardWrapper: a LocalDate
 * mes, the quantities to produce, produced and still to produce, a production cost, the Integer
 * qtdOpsAtrasadas and a map of Integer keys to Integer counts. Values are only stored and
 * returned, and none is computed from another.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.dashboard.AbstractDashboardWrapper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

public class ProducaoWidgetWrapper extends AbstractDashboardWrapper {

    private LocalDate mes;
    private BigDecimal qtdProduzir;
    private BigDecimal qtdProduzida;
    private BigDecimal saldoProduzir;
    private BigDecimal custoProducao;
    private Integer qtdOpsAtrasadas;
    private Map<Integer, Integer> contagemStatus;

    /**
     * Leaves every field null, so each value must come through its setter.
     */
    public ProducaoWidgetWrapper() {

    }

    /**
     * Sets mes and the three quantities only, and custoProducao, qtdOpsAtrasadas and
     * contagemStatus stay null until set. saldoProduzir is stored as passed, not derived from
     * qtdProduzir minus qtdProduzida.
     */
    public ProducaoWidgetWrapper(
        LocalDate mes,
        BigDecimal qtdProduzir,
        BigDecimal qtdProduzida,
        BigDecimal saldoProduzir
    ) {
        super();
        this.mes = mes;
        this.qtdProduzir = qtdProduzir;
        this.qtdProduzida = qtdProduzida;
        this.saldoProduzir = saldoProduzir;
    }

    public LocalDate getMes() {
        return mes;
    }

    public void setMes(LocalDate mes) {
        this.mes = mes;
    }

    public BigDecimal getQtdProduzir() {
        return qtdProduzir;
    }

    public void setQtdProduzir(BigDecimal qtdProduzir) {
        this.qtdProduzir = qtdProduzir;
    }

    public BigDecimal getQtdProduzida() {
        return qtdProduzida;
    }

    public void setQtdProduzida(BigDecimal qtdProduzida) {
        this.qtdProduzida = qtdProduzida;
    }

    public BigDecimal getSaldoProduzir() {
        return saldoProduzir;
    }

    public void setSaldoProduzir(BigDecimal saldoProduzir) {
        this.saldoProduzir = saldoProduzir;
    }

    public BigDecimal getCustoProducao() {
        return custoProducao;
    }

    public void setCustoProducao(BigDecimal custoProducao) {
        this.custoProducao = custoProducao;
    }

    public Integer getQtdOpsAtrasadas() {
        return qtdOpsAtrasadas;
    }

    public void setQtdOpsAtrasadas(Integer qtdOpsAtrasadas) {
        this.qtdOpsAtrasadas = qtdOpsAtrasadas;
    }    

    public Map<Integer, Integer> getContagemStatus() {
        return contagemStatus;
    }

    /**
     * Stores the given map reference, so later changes to that map show through getContagemStatus.
     */
    public void setContagemStatus(Map<Integer, Integer> contagemStatus) {
        this.contagemStatus = contagemStatus;
    }

}
