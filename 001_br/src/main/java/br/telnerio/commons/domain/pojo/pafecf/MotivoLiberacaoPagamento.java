package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

/**
 * Pairs a numeric codigo with a descricao under a Long id; all three start null.
 */
public class MotivoLiberacaoPagamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Integer codigo;
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides a getCodigo declared in AbstractPojo's hierarchy, so code reading codigo through
	 * the base type sees this value, which is null until setCodigo.
	 */
	@Override
	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
