/*
 * Plain bean pairing an idEntidade with a TipoUnidadeMedida and a codigo string; all three start
 * null and are stored exactly as passed.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;

public class EntidadeTipoUnidadeMedida extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private Long idEntidade;
	/**
	 * The unit kind is an enum, while codigo is free text kept beside it; no check here ties a
	 * code to a unit kind.
	 */
	private TipoUnidadeMedida tipoUnidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public TipoUnidadeMedida getTipoUnidade() {
		return tipoUnidade;
	}

	public void setTipoUnidade(TipoUnidadeMedida tipoUnidade) {
		this.tipoUnidade = tipoUnidade;
	}
}
