/*
 * Mutable line of the cash flow projection detail. It records where the entry came from (title,
 * launch or cash launch), whether it is an inflow, and its document, description,
 * account-or-entity and chart-of-accounts texts. It also holds the date, amount, situation and the
 * scheduled and overdue flags. No field has a default beyond Java's, so valor and data stay null
 * and the flags false until set.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.time.LocalDate;

import java.math.BigDecimal;
public class FluxoCaixaProjecaoDetalhe {

	private OrigemDetalheFluxoCaixa origem;
	/**
	 * Inflow or outflow is held in this flag, set separately from valor.
	 */
	private boolean entrada;
	private Long id;
	private String documento;
	private boolean caixa;
	private String descricao;
	private String contaOuEntidade;
	private String planoContas;

	public OrigemDetalheFluxoCaixa getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemDetalheFluxoCaixa origem) {
		this.origem = origem;
	}

	public boolean isEntrada() {
		return entrada;
	}

	public void setEntrada(boolean entrada) {
		this.entrada = entrada;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public boolean isCaixa() {
		return caixa;
	}

	public void setCaixa(boolean caixa) {
		this.caixa = caixa;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getContaOuEntidade() {
		return contaOuEntidade;
	}

	public void setContaOuEntidade(String contaOuEntidade) {
		this.contaOuEntidade = contaOuEntidade;
	}

	public String getPlanoContas() {
		return planoContas;
	}

	public void setPlanoContas(String planoContas) {
		this.planoContas = planoContas;
	}
	/**
	 * A LocalDate, so the line carries a day with no time part.
	 */
	private LocalDate data;
	private boolean pagamentoAgendado;
	/**
	 * Typed as VisaoFluxoCaixa, so a line is tagged realized, forecast or the combined value.
	 */
	private VisaoFluxoCaixa situacao;
	private BigDecimal valor;
	/**
	 * Set from outside; nothing here compares data with today.
	 */
	private boolean vencido;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public boolean isPagamentoAgendado() {
		return pagamentoAgendado;
	}

	public void setPagamentoAgendado(boolean pagamentoAgendado) {
		this.pagamentoAgendado = pagamentoAgendado;
	}

	public VisaoFluxoCaixa getSituacao() {
		return situacao;
	}

	public void setSituacao(VisaoFluxoCaixa situacao) {
		this.situacao = situacao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public boolean isVencido() {
		return vencido;
	}

	public void setVencido(boolean vencido) {
		this.vencido = vencido;
	}
}
