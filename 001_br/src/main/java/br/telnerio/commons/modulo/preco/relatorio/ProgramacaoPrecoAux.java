/*
 * Holds the values for a single price-change entry as a plain mutable bean, with one getter and
 * one setter per field. The values are product name and code, a description, the current and new
 * price, the users and dates for conferencia and liberacao, a branch, a scheduled date and a
 * status. No method computes or validates anything, and each getter returns exactly what its
 * setter last stored.
 */
package br.telnerio.commons.modulo.preco.relatorio;

import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * The class is package-private and has only the implicit no-argument constructor, so it can be
 * named only by code in the same package and is filled field by field through the setters.
 */
class ProgramacaoPrecoAux {

	private String nomeProduto;
	private String descricaoProgramacao;
	/**
	 * Both prices are BigDecimal and are never compared or subtracted here, so any difference
	 * between precoAtual and precoNovo is left to the caller; either may be null.
	 */
	private BigDecimal precoAtual;
	private BigDecimal precoNovo;
	private String codigoProduto;
	private String usuarioConferencia;
	private String usuarioLiberacao;
    private String filial;
	/**
	 * All three dates are LocalDate with no time or zone, and each stays null until its setter is
	 * called.
	 */
	private LocalDate dataProgramada;
	private LocalDate dataConferencia;
	private LocalDate dataLiberacao;
	private StatusProgramacaoAlteracaoPreco status;

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getDescricaoProgramacao() {
		return descricaoProgramacao;
	}

	public void setDescricaoProgramacao(String descricaoProgramacao) {
		this.descricaoProgramacao = descricaoProgramacao;
	}

	public BigDecimal getPrecoAtual() {
		return precoAtual;
	}

	public void setPrecoAtual(BigDecimal precoAtual) {
		this.precoAtual = precoAtual;
	}

	public BigDecimal getPrecoNovo() {
		return precoNovo;
	}

	public void setPrecoNovo(BigDecimal precoNovo) {
		this.precoNovo = precoNovo;
	}

	public String getUsuarioConferencia() {
		return usuarioConferencia;
	}

	public void setUsuarioConferencia(String usuarioConferencia) {
		this.usuarioConferencia = usuarioConferencia;
	}

	public String getUsuarioLiberacao() {
		return usuarioLiberacao;
	}

	public void setUsuarioLiberacao(String usuarioLiberacao) {
		this.usuarioLiberacao = usuarioLiberacao;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public LocalDate getDataProgramada() {
		return dataProgramada;
	}

	public void setDataProgramada(LocalDate dataProgramada) {
		this.dataProgramada = dataProgramada;
	}

	public LocalDate getDataConferencia() {
		return dataConferencia;
	}

	public void setDataConferencia(LocalDate dataConferencia) {
		this.dataConferencia = dataConferencia;
	}

	public LocalDate getDataLiberacao() {
		return dataLiberacao;
	}

	public void setDataLiberacao(LocalDate dataLiberacao) {
		this.dataLiberacao = dataLiberacao;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public StatusProgramacaoAlteracaoPreco getStatus() {
		return status;
	}

	public void setStatus(StatusProgramacaoAlteracaoPreco status) {
		this.status = status;
	}
}
