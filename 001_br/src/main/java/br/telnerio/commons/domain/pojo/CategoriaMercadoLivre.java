/*
 * Category node with a string codigo, a numeric idCategoria, an idPai pointing to a parent, a
 * display name and a variacao flag.
 */
package br.telnerio.commons.domain.pojo;


public class CategoriaMercadoLivre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private Long idCategoria;
	/**
	 * Nullable Long, left null until setIdPai is called.
	 */
	private Long idPai;
	private String nome;
	/**
	 * Primitive boolean, so it reads false until set.
	 */
	private boolean variacao;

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

	public Long getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(Long idCategoria) {
		this.idCategoria = idCategoria;
	}

	public Long getIdPai() {
		return idPai;
	}

	public void setIdPai(Long idPai) {
		this.idPai = idPai;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isVariacao() {
		return variacao;
	}

	public void setVariacao(boolean variacao) {
		this.variacao = variacao;
	}
}
