package br.telnerio.commons.modulo.custo.relatorio;

import java.math.BigDecimal;
import java.util.Iterator;

public class RDadosProduto {

	private BigDecimal saldoAnterior;
	private String saldoDia;
	private Iterator<RComposicaoCustoMedio> composicoes;
	private Iterator<RMovimentosDia> outrosMovimentos;

	public BigDecimal getSaldoAnterior() {
		return saldoAnterior;
	}

	public void setSaldoAnterior(BigDecimal saldoAnterior) {
		this.saldoAnterior = saldoAnterior;
	}

	public String getSaldoDia() {
		return saldoDia;
	}

	public void setSaldoDia(String saldoDia) {
		this.saldoDia = saldoDia;
	}

	public Iterator<RComposicaoCustoMedio> getComposicoes() {
		return composicoes;
	}

	public void setComposicoes(Iterator<RComposicaoCustoMedio> composicoes) {
		this.composicoes = composicoes;
	}

	public Iterator<RMovimentosDia> getOutrosMovimentos() {
		return outrosMovimentos;
	}

	public void setOutrosMovimentos(Iterator<RMovimentosDia> outrosMovimentos) {
		this.outrosMovimentos = outrosMovimentos;
	}
}
