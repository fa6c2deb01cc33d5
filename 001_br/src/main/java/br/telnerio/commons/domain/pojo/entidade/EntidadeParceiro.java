/*
 * Links an entity and a branch, by their Long ids, to a ParceiroBilling partner and a text
 * reference. Every field is a plain property with no checks, so any of them may be null.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;

public class EntidadeParceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idEntidade;
	private Long idFilial;
	private ParceiroBilling parceiro;
	/**
	 * Free text kept exactly as given. Nothing here checks its format or that it is unique per
	 * partner.
	 */
	private String referencia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public ParceiroBilling getParceiro() {
		return parceiro;
	}

	public void setParceiro(ParceiroBilling parceiro) {
		this.parceiro = parceiro;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
}
