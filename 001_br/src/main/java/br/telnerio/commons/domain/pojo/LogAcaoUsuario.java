/*
 * One logged user action. It records who acted (idUsuario), what kind of action (acao), when
 * (dataHora), which record was touched (tabela plus idRegistro), and a free-text description.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoLogAcaoUsuario;
import java.time.LocalDateTime;

public class LogAcaoUsuario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private TipoLogAcaoUsuario acao;
	/**
	 * LocalDateTime carries no zone or offset, so the stored moment depends on the clock of
	 * whoever set it.
	 */
	private LocalDateTime dataHora;
	private String descricao;
	/**
	 * Only the pair of idRegistro and tabela identifies the affected record. Nothing here ties one
	 * to the other or checks that the table name is valid.
	 */
	private Long idRegistro;
	private Long idUsuario;
	private String tabela;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoLogAcaoUsuario getAcao() {
		return acao;
	}

	public void setAcao(TipoLogAcaoUsuario acao) {
		this.acao = acao;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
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
}
