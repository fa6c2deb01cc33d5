/*
 * Holds one motivo with a descricao, an idPlanoContas link, a TipoSangriaSuprimento kind and a
 * numeric codigo. Every field is a reference type and starts null.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;

public class MotivoSangriaSuprimento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	private Long idPlanoContas;
	/**
	 * Holds a TipoSangriaSuprimento value; null means no kind has been chosen.
	 */
	private TipoSangriaSuprimento sangria;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdPlanoContas() {
		return idPlanoContas;
	}

	public void setIdPlanoContas(Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public TipoSangriaSuprimento getSangria() {
		return sangria;
	}

	public void setSangria(TipoSangriaSuprimento sangria) {
		this.sangria = sangria;
	}

	/**
	 * Declared after the methods but initialised like any field, to null. getCodigo below
	 * overrides the base-class accessor, so generic code reading codigo through AbstractPojo sees
	 * it.
	 */
	private Integer codigo;

	@Override
	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}
}
