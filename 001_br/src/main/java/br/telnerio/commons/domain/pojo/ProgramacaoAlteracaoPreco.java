/*
 * Describes a ProgramacaoAlteracaoPreco as a bean extending AbstractPojo. It records a scheduled
 * date, description, status, branch, an optional invoice id, and the user and date of each later
 * step: checking, applying the price, editing and cancelling. Five fields are marked @BDTransient,
 * setting them apart from the other fields for the data-access layer that reads these annotations:
 * the manual-entry and checking flags, the item list and the two lists of related ids. No method
 * here moves the status or fills the step fields, so keeping them consistent is up to the caller.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;

import java.time.LocalDate;
import java.util.List;

public class ProgramacaoAlteracaoPreco extends AbstractPojo {

	public static final long serialVersionUID = 7417680958534578192L;

	private Long id;
	private Long idNotaFiscal;
	/**
	 * A primitive int, so it reads 0 when never set, while the Long ids below read null.
	 */
	private int origem;
	/**
	 * LocalDate holds no time of day, so these dates cannot order two steps taken on the same day.
	 */
	private LocalDate dataProgramada;
	private String descricao;
	private StatusProgramacaoAlteracaoPreco status;
	private Long idUsuario;
	private Long idFilial;
	private LocalDate dataConferencia;
	private Long idUsuarioConferencia;
	private LocalDate dataPrecoAlterado;
	private Long idUsuarioAlterouPreco;
	private Long idUsuarioAlterouProg;
	private LocalDate dataAlteracaoProgramacao;
	private LocalDate dataCancelamento;
	private Long idUsuarioCancelamento;
	
	/**
	 * Defaults to false, as conferencia does, since both are primitives.
	 */
	@BDTransient
	private boolean lancamentoManual;
	
	/**
	 * Null until setItens is called; getItens returns this same list, so changes made through it
	 * change this object.
	 */
	@BDTransient
	private List<ProgramacaoAlteracaoPrecoItem> itens;
	
	@BDTransient
	private List<Long> idsProgramacoesRelacionadas;
	
	@BDTransient
	private List<Long> idsItensProgramacaoRelacionada;
	
	@BDTransient
	private boolean conferencia;

	/**
	 * Overrides the supertype's id accessor, keeping the id in this class's own field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataProgramada() {
		return dataProgramada;
	}

	public void setDataProgramada(LocalDate dataProgramada) {
		this.dataProgramada = dataProgramada;
	}

	public StatusProgramacaoAlteracaoPreco getStatus() {
		return status;
	}

	public void setStatus(StatusProgramacaoAlteracaoPreco status) {
		this.status = status;
	}

	/**
	 * Returns the stored reference without a copy, so it can be null.
	 */
	public List<ProgramacaoAlteracaoPrecoItem> getItens() {
		return itens;
	}

	public void setItens(List<ProgramacaoAlteracaoPrecoItem> itens) {
		this.itens = itens;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public LocalDate getDataPrecoAlterado() {
		return dataPrecoAlterado;
	}

	public void setDataPrecoAlterado(LocalDate dataPrecoAlterado) {
		this.dataPrecoAlterado = dataPrecoAlterado;
	}

	public LocalDate getDataAlteracaoProgramacao() {
		return dataAlteracaoProgramacao;
	}

	public void setDataAlteracaoProgramacao(LocalDate dataAlteracaoProgramacao) {
		this.dataAlteracaoProgramacao = dataAlteracaoProgramacao;
	}

	public Long getIdUsuarioAlterouPreco() {
		return idUsuarioAlterouPreco;
	}

	public void setIdUsuarioAlterouPreco(Long idUsuarioAlterouPreco) {
		this.idUsuarioAlterouPreco = idUsuarioAlterouPreco;
	}

	public Long getIdUsuarioAlterouProg() {
		return idUsuarioAlterouProg;
	}

	public void setIdUsuarioAlterouProg(Long idUsuarioAlterouProg) {
		this.idUsuarioAlterouProg = idUsuarioAlterouProg;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDate getDataConferencia() {
		return dataConferencia;
	}

	public void setDataConferencia(LocalDate dataConferencia) {
		this.dataConferencia = dataConferencia;
	}

	public Long getIdUsuarioConferencia() {
		return idUsuarioConferencia;
	}

	public void setIdUsuarioConferencia(Long idUsuarioConferencia) {
		this.idUsuarioConferencia = idUsuarioConferencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public LocalDate getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(LocalDate dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public Long getIdUsuarioCancelamento() {
		return idUsuarioCancelamento;
	}

	public void setIdUsuarioCancelamento(Long idUsuarioCancelamento) {
		this.idUsuarioCancelamento = idUsuarioCancelamento;
	}
	
	public boolean isLancamentoManual() {
		return lancamentoManual;
	}

	public void setLancamentoManual(boolean lancamentoManual) {
		this.lancamentoManual = lancamentoManual;
	}

	public List<Long> getIdsProgramacoesRelacionadas() {
		return idsProgramacoesRelacionadas;
	}

	public void setIdsProgramacoesRelacionadas(List<Long> idsProgramacoesRelacionadas) {
		this.idsProgramacoesRelacionadas = idsProgramacoesRelacionadas;
	}

	public List<Long> getIdsItensProgramacaoRelacionada() {
		return idsItensProgramacaoRelacionada;
	}

	public void setIdsItensProgramacaoRelacionada(List<Long> idsItensProgramacaoRelacionada) {
		this.idsItensProgramacaoRelacionada = idsItensProgramacaoRelacionada;
	}

	public boolean isConferencia() {
		return conferencia;
	}

	public void setConferencia(boolean conferencia) {
		this.conferencia = conferencia;
	}
	
}
