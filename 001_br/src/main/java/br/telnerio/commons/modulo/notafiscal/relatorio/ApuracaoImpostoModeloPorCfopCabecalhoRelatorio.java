package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;
import java.util.List;
public class ApuracaoImpostoModeloPorCfopCabecalhoRelatorio {
    private List<ApuracaoImpostoModeloPorCfopDetalheRelatorio> detalhes;
    private BigDecimal totalCofins;
    private BigDecimal totalFCPIcms;
    private BigDecimal totalFCPST;
    private BigDecimal totalIcms;
    private BigDecimal totalIcmsSt;
    private BigDecimal totalIpi;
    private BigDecimal totalIss;
    private BigDecimal totalPis;
    private BigDecimal valorTotal;
    private BigDecimal valorTotalBase;
    private BigDecimal valorTotalBruto;

    public List<ApuracaoImpostoModeloPorCfopDetalheRelatorio> getDetalhes() {
        return detalhes;
    }

    public BigDecimal getTotalCofins() {
        return totalCofins;
    }

    public BigDecimal getTotalFCPIcms() {
        return totalFCPIcms;
    }

    public BigDecimal getTotalFCPST() {
        return totalFCPST;
    }

    public BigDecimal getTotalIcms() {
        return totalIcms;
    }

    public BigDecimal getTotalIcmsSt() {
        return totalIcmsSt;
    }

    public BigDecimal getTotalIpi() {
        return totalIpi;
    }

    public BigDecimal getTotalIss() {
        return totalIss;
    }

    public BigDecimal getTotalPis() {
        return totalPis;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public BigDecimal getValorTotalBase() {
        return valorTotalBase;
    }

    public BigDecimal getValorTotalBruto() {
        return valorTotalBruto;
    }
}
