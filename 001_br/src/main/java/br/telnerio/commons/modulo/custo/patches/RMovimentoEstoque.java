package br.telnerio.commons.modulo.custo.patches;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

class RMovimentoEstoque {
    private Long idProduto;
    private BigDecimal saldoDia; 
    private BigDecimal custoDia; 
    private LocalDate data; 
    private LocalDateTime dataHora;
    private BigDecimal custoMedioAnterior;
    private int casasDecimaisCusto;

    /**
     * @return the idProduto
     */
    public Long getIdProduto() {
        return idProduto;
    }

    /**
     * @param idProduto the idProduto to set
     */
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    /**
     * @return the saldoDia
     */
    public BigDecimal getSaldoDia() {
        return saldoDia;
    }
    /**
     * @param saldoDia the saldoDia to set
     */
    public void setSaldoDia(BigDecimal saldoDia) {
        this.saldoDia = saldoDia;
    }
    /**
     * @return the custoDia
     */
    public BigDecimal getCustoDia() {
        return custoDia;
    }
    /**
     * @param custoDia the custoDia to set
     */
    public void setCustoDia(BigDecimal custoDia) {
        this.custoDia = custoDia;
    } 
    
    /**
     * @return the data
     */
    public LocalDate getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * @return the dataHora
     */
    public LocalDateTime getDataHora() {
        return dataHora;
    }

    /**
     * @param dataHora the dataHora to set
     */
    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    /**
     * @return the casasDecimaisCusto
     */
    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    /**
     * @param casasDecimaisCusto the casasDecimaisCusto to set
     */
    public void setCasasDecimaisCusto(int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    /**
     * @return the custoMedioAnterior
     */
    public BigDecimal getCustoMedioAnterior() {
        if (custoMedioAnterior == null){
            custoMedioAnterior = BigDecimal.ZERO;
        }
        
        return custoMedioAnterior;
    }

    /**
     * @param custoMedioAnterior the custoMedioAnterior to set
     */
    public void setCustoMedioAnterior(BigDecimal custoMedioAnterior) {
        this.custoMedioAnterior = custoMedioAnterior;
    }

    
}
