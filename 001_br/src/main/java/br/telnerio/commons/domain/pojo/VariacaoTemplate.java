/*
 * Template record holding a code, a description, an order position and a type number. The
 * accessors store and return each value without any checks.
 */
package br.telnerio.commons.domain.pojo;


public class VariacaoTemplate extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	/**
	 * The description is typed as Object, so readers must cast whatever was stored; the getter
	 * returns it unchanged.
	 */
	private Object descricao;
	/**
	 * ordem and tipo are primitive ints and default to 0 when never set.
	 */
	private int ordem;
	private int tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public Object getDescricao() {
		return descricao;
	}

	public void setDescricao(Object descricao) {
		this.descricao = descricao;
	}

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
}
