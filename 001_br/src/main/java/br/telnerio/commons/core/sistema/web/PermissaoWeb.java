/*
 * Mutable holder for a permission type, a map from String key to TipoPermissaoAcao and a list of
 * PermissaoAcao. Getters return the stored references and setters store the given ones, so callers
 * share the same map and list.
 */
package br.telnerio.commons.core.sistema.web;

import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;

import java.util.List;
import java.util.Map;

public class PermissaoWeb {

	private TipoPermissao tipoPermissao;
	private Map<String, TipoPermissaoAcao> mapAcoes;
	private List<PermissaoAcao> acoes;

	public PermissaoWeb() {
	}

	/**
	 * Leaves acoes null; only setAcoes fills it.
	 */
	public PermissaoWeb(TipoPermissao tipoPermissao, Map<String, TipoPermissaoAcao> mapAcoes) {
		super();
		this.tipoPermissao = tipoPermissao;
		this.mapAcoes = mapAcoes;
	}

	public TipoPermissao getTipoPermissao() {
		return tipoPermissao;
	}

	public void setTipoPermissao(TipoPermissao tipoPermissao) {
		this.tipoPermissao = tipoPermissao;
	}

	public Map<String, TipoPermissaoAcao> getMapAcoes() {
		return mapAcoes;
	}

	public void setMapAcoes(Map<String, TipoPermissaoAcao> mapAcoes) {
		this.mapAcoes = mapAcoes;
	}

	public List<PermissaoAcao> getAcoes() {
		return acoes;
	}

	public void setAcoes(List<PermissaoAcao> acoes) {
		this.acoes = acoes;
	}

}
