package br.telnerio.commons.modulo.custo.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of a product on a day of the daily average cost report: the balance before the day, the balance of the day,
 * the compositions of the average cost and the other stock movements of the day. Each part is created on first read.
 */
public class RDadosProduto {

	private SaldoAnterior saldoAnterior;
	private RSaldoDia saldoDia;
	private List<RComposicaoCustoMedio> composicoes;
	private List<RMovimentosDia> outrosMovimentos;

	/** Balance before the day: date, quantity, average cost and total at average cost. */
	public static class SaldoAnterior {

		private LocalDate data;
		private BigDecimal quantidade;
		private BigDecimal custoMedioAnterior;
		private BigDecimal totalCMAnterior;

		public LocalDate getData() {
			return data;
		}

		public void setData(LocalDate data) {
			this.data = data;
		}

		public BigDecimal getQuantidade() {
			return quantidade;
		}

		public void setQuantidade(BigDecimal quantidade) {
			this.quantidade = quantidade;
		}

		public BigDecimal getCustoMedioAnterior() {
			return custoMedioAnterior;
		}

		public void setCustoMedioAnterior(BigDecimal custoMedioAnterior) {
			this.custoMedioAnterior = custoMedioAnterior;
		}

		public BigDecimal getTotalCMAnterior() {
			return totalCMAnterior;
		}

		public void setTotalCMAnterior(BigDecimal totalCMAnterior) {
			this.totalCMAnterior = totalCMAnterior;
		}
	}

	public SaldoAnterior getSaldoAnterior() {
		if (saldoAnterior == null) {
			saldoAnterior = new SaldoAnterior();
		}
		return saldoAnterior;
	}

	public void setSaldoAnterior(SaldoAnterior saldoAnterior) {
		this.saldoAnterior = saldoAnterior;
	}

	public RSaldoDia getSaldoDia() {
		if (saldoDia == null) {
			saldoDia = new RSaldoDia();
		}
		return saldoDia;
	}

	public void setSaldoDia(RSaldoDia saldoDia) {
		this.saldoDia = saldoDia;
	}

	public List<RComposicaoCustoMedio> getComposicoes() {
		if (composicoes == null) {
			composicoes = new ArrayList<>();
		}
		return composicoes;
	}

	public void setComposicoes(List<RComposicaoCustoMedio> composicoes) {
		this.composicoes = composicoes;
	}

	public List<RMovimentosDia> getOutrosMovimentos() {
		if (outrosMovimentos == null) {
			outrosMovimentos = new ArrayList<>();
		}
		return outrosMovimentos;
	}

	public void setOutrosMovimentos(List<RMovimentosDia> outrosMovimentos) {
		this.outrosMovimentos = outrosMovimentos;
	}
}
