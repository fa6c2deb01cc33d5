/*
 * Saved table layout for a profile: a table name, its alias, a current flag and a list of column
 * settings. Each accessor stores or returns its value as is, with no checks.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class VisaoTabela extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String aliasTabela;
	/**
	 * This is a primitive boolean and reads false when never set.
	 */
	private boolean atual;
	/**
	 * The column list starts as null and is only filled through setColunas.
	 */
	@BDTransient
	private List<ColunaTabela> colunas;
	private Long idPerfil;
	private String tabela;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAliasTabela() {
		return aliasTabela;
	}

	public void setAliasTabela(String aliasTabela) {
		this.aliasTabela = aliasTabela;
	}

	public boolean getAtual() {
		return atual;
	}

	public void setAtual(boolean atual) {
		this.atual = atual;
	}

	public List<ColunaTabela> getColunas() {
		return colunas;
	}

	public void setColunas(List<ColunaTabela> colunas) {
		this.colunas = colunas;
	}

	public Long getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	public String getTabela() {
		return tabela;
	}

	public void setTabela(String tabela) {
		this.tabela = tabela;
	}
}
