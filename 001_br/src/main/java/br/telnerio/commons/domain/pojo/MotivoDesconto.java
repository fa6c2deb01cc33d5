/*
 * Holds an id, a nome and an Integer codigo; getCodigo carries @Override, so it implements a
 * codigo accessor inherited through AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;


public class MotivoDesconto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Integer, so getCodigo returns null until setCodigo runs.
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
