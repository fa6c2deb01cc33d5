/*
 * Mutable audit row tying a change to a table and a record: tabela plus idRegistro locate the row,
 * transacao and descTransacao hold an int code and its text, and the user appears both as
 * idUsuario and as the usuario name.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class AuditoriaRegistro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String compilacao;
	/**
	 * LocalDateTime carries no zone or offset, so the moment is read in whatever zone the writer
	 * used.
	 */
	private LocalDateTime dataHora;
	private String descTransacao;
	private Long idRegistro;
	private Long idUsuario;
	private String tabela;
	/**
	 * Primitive int, so a record with no transaction set reads as 0, not null.
	 */
	private int transacao;
	private String usuario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCompilacao() {
		return compilacao;
	}

	public void setCompilacao(String compilacao) {
		this.compilacao = compilacao;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDescTransacao() {
		return descTransacao;
	}

	public void setDescTransacao(String descTransacao) {
		this.descTransacao = descTransacao;
	}

	public Long getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(Long idRegistro) {
		this.idRegistro = idRegistro;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}

	public int getTransacao() {
		return transacao;
	}

	public void setTransacao(int transacao) {
		this.transacao = transacao;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
