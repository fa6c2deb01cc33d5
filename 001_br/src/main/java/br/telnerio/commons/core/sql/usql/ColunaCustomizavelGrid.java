/*
 * Base for grid columns that a subclass customizes. getColunaCustomizavel clones the given column
 * and passes the clone to the subclass hook, then copies display settings from the original onto
 * the hook's result. The session and alias name are fixed when the object is built.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.sistema.Sessao;

import java.io.Serializable;

public abstract class ColunaCustomizavelGrid implements Cloneable, Serializable{
	public static final int TIPO_NOME = 1;
	public static final int TIPO_ALIAS = 2;
	
	private final Sessao sessao;
	private final String aliasNome;
	public ColunaCustomizavelGrid (Sessao sessao, String aliasNome){
		this.aliasNome = aliasNome;
		this.sessao = sessao;
	}
	
	public String getAliasNome() {
		return aliasNome;
	}
	
	public Sessao getSessao() {
		return sessao;
	}
	
	/**
	 * Retorna o tipo a ser considerado para refazer o Select.
	 * @return Tipo da coluna
	 */
	public int getTipo(){
		// Subclasses may override this to return TIPO_ALIAS.
		return TIPO_NOME;
	}
	
	public ColunaSQL getColunaCustomizavel(ColunaSQL coluna){
		// The hook gets a clone, so the caller's column is never handed to it.
		ColunaSQL novaColuna = geraColunaCustomizavel(coluna.clonar());
		// These copies run after the hook, so they override any visibility, size, description or
		// quick-search value the hook set.
		novaColuna.setVisivel(coluna.isVisivel());
		novaColuna.setTamanho(coluna.getTamanho());
		novaColuna.setDescricao(coluna.getDescricao());
		novaColuna.setNaoUtilizarPesquisaRapida(coluna.isNaoUtilizarPesquisaRapida());
		
		return novaColuna;
	}
	
	protected abstract ColunaSQL geraColunaCustomizavel(ColunaSQL coluna);
}
