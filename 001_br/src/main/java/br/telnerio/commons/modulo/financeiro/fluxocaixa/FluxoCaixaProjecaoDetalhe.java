package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;
public class FluxoCaixaProjecaoDetalhe {

	private OrigemDetalheFluxoCaixa origem;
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
	private String data;
	private boolean pagamentoAgendado;
	private String situacao;
	private BigDecimal valor;
	private boolean vencido;

	public String getData() {
		return data;
	}

	public boolean isPagamentoAgendado() {
		return pagamentoAgendado;
	}

	public String getSituacao() {
		return situacao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public boolean isVencido() {
		return vencido;
	}
}
