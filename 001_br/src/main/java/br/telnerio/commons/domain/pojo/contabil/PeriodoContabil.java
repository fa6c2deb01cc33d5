/*
 * Records the state of one accounting period, identified by a year string, a fiscal month and a
 * system module, along with who last opened and closed it and when. The four-argument constructor
 * creates a period that is already open, while the no-argument one leaves every field null.
 * Setters overwrite fields without checking that situacao agrees with the opening and closing
 * stamps.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import java.time.LocalDateTime;

public class PeriodoContabil extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime dataUltimaAbertura;
	private LocalDateTime dataUltimoFechamento;
	private Long idUsuarioUltimaAbertura;
	private Long idUsuarioUltimoFechamento;
	/**
	 * Held as a String rather than a number, so comparing or sorting on it is textual.
	 */
	private String ano;
	private MesFiscal mes;
	private ModuloSistemaPeriodoContabil sistema;
	private SituacaoPeridoContabil situacao;

	/**
	 * Leaves situacao, ano, mes and all stamps null; callers must fill them before use.
	 */
	public PeriodoContabil() {
	}

	/**
	 * Starts the period in the ABERTO state and stamps the opening user and time; the closing
	 * user, closing time and id stay null.
	 */
	public PeriodoContabil(String ano, MesFiscal mes, ModuloSistemaPeriodoContabil sistema, Long idUsuario) {
		this.ano = ano;
		this.mes = mes;
		this.sistema = sistema;
		this.situacao = SituacaoPeridoContabil.ABERTO;
		this.idUsuarioUltimaAbertura = idUsuario;
		// The opening time is taken once, at construction, and changes only through
		// setDataUltimaAbertura.
		this.dataUltimaAbertura = DataHoraFactory.getDataHora();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataUltimaAbertura() {
		return dataUltimaAbertura;
	}

	public void setDataUltimaAbertura(LocalDateTime dataUltimaAbertura) {
		this.dataUltimaAbertura = dataUltimaAbertura;
	}

	public LocalDateTime getDataUltimoFechamento() {
		return dataUltimoFechamento;
	}

	public void setDataUltimoFechamento(LocalDateTime dataUltimoFechamento) {
		this.dataUltimoFechamento = dataUltimoFechamento;
	}

	public Long getIdUsuarioUltimaAbertura() {
		return idUsuarioUltimaAbertura;
	}

	public void setIdUsuarioUltimaAbertura(Long idUsuarioUltimaAbertura) {
		this.idUsuarioUltimaAbertura = idUsuarioUltimaAbertura;
	}

	public Long getIdUsuarioUltimoFechamento() {
		return idUsuarioUltimoFechamento;
	}

	public void setIdUsuarioUltimoFechamento(Long idUsuarioUltimoFechamento) {
		this.idUsuarioUltimoFechamento = idUsuarioUltimoFechamento;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public MesFiscal getMes() {
		return mes;
	}

	public void setMes(MesFiscal mes) {
		this.mes = mes;
	}

	public ModuloSistemaPeriodoContabil getSistema() {
		return sistema;
	}

	public void setSistema(ModuloSistemaPeriodoContabil sistema) {
		this.sistema = sistema;
	}

	public SituacaoPeridoContabil getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoPeridoContabil situacao) {
		this.situacao = situacao;
	}
}
