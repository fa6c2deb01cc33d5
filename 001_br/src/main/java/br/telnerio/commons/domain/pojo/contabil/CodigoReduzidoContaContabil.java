/*
 * Holds one record keyed by id and idEmpresa, plus a list of CodigoReduzidoContaContabilGrupo
 * entries. getGrupos and setGrupos pass that list reference straight through, with no copying and
 * no default.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.List;

public class CodigoReduzidoContaContabil extends AbstractPojo {

	public static final long serialVersionUID = 461853517848081339L;

	private Long id;

	/**
	 * Starts null and getGrupos returns it unchanged, so callers must null-check before iterating.
	 * It is marked BDTransient, unlike id and idEmpresa.
	 */
	@BDTransient
	private List<CodigoReduzidoContaContabilGrupo> grupos;

	private Long idEmpresa;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<CodigoReduzidoContaContabilGrupo> getGrupos() {
		return grupos;
	}

	public void setGrupos(List<CodigoReduzidoContaContabilGrupo> grupos) {
		this.grupos = grupos;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}
}
