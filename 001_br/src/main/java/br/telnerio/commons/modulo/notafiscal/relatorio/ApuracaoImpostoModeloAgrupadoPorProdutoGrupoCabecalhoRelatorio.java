package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;
import java.util.List;

public class ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio {

	private List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> detalhes;
	private BigDecimal valorTotal;
	private BigDecimal valorTotalBruto;
	private BigDecimal valorTotalBase;
	private BigDecimal totalIcms;
	private BigDecimal totalFCPIcms;
	private BigDecimal totalIss;
	private BigDecimal totalIpi;
	private BigDecimal totalIcmsSt;
	private BigDecimal totalFCPST;
	private BigDecimal totalPis;
	private BigDecimal totalCofins;

	public List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> getDetalhes() {
		return detalhes;
	}

	public void setDetalhes(List<ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio> detalhes) {
		this.detalhes = detalhes;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getValorTotalBruto() {
		return valorTotalBruto;
	}

	public void setValorTotalBruto(BigDecimal valorTotalBruto) {
		this.valorTotalBruto = valorTotalBruto;
	}

	public BigDecimal getValorTotalBase() {
		return valorTotalBase;
	}

	public void setValorTotalBase(BigDecimal valorTotalBase) {
		this.valorTotalBase = valorTotalBase;
	}

	public BigDecimal getTotalIcms() {
		return totalIcms;
	}

	public void setTotalIcms(BigDecimal totalIcms) {
		this.totalIcms = totalIcms;
	}

	public BigDecimal getTotalFCPIcms() {
		return totalFCPIcms;
	}

	public void setTotalFCPIcms(BigDecimal totalFCPIcms) {
		this.totalFCPIcms = totalFCPIcms;
	}

	public BigDecimal getTotalIss() {
		return totalIss;
	}

	public void setTotalIss(BigDecimal totalIss) {
		this.totalIss = totalIss;
	}

	public BigDecimal getTotalIpi() {
		return totalIpi;
	}

	public void setTotalIpi(BigDecimal totalIpi) {
		this.totalIpi = totalIpi;
	}

	public BigDecimal getTotalIcmsSt() {
		return totalIcmsSt;
	}

	public void setTotalIcmsSt(BigDecimal totalIcmsSt) {
		this.totalIcmsSt = totalIcmsSt;
	}

	public BigDecimal getTotalFCPST() {
		return totalFCPST;
	}

	public void setTotalFCPST(BigDecimal totalFCPST) {
		this.totalFCPST = totalFCPST;
	}

	public BigDecimal getTotalPis() {
		return totalPis;
	}

	public void setTotalPis(BigDecimal totalPis) {
		this.totalPis = totalPis;
	}

	public BigDecimal getTotalCofins() {
		return totalCofins;
	}

	public void setTotalCofins(BigDecimal totalCofins) {
		this.totalCofins = totalCofins;
	}
}
