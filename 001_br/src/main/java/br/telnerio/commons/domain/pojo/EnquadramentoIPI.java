/*
 * Holds an IPI classification as three texts (codigo, grupoCST and descricao). It is built either
 * empty, for filling through setters, or all at once through the three-argument constructor.
 * getCodigo is marked as an override of a method inherited from AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;


public class EnquadramentoIPI extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private String descricao;
	private String grupoCST;

	public EnquadramentoIPI() {
	}

	/**
	 * The parameters come in the order codigo, grupoCST, descricao, which differs from the order
	 * of the fields. All three are Strings, so a call with swapped arguments still compiles.
	 */
	public EnquadramentoIPI(String codigo, String grupoCST, String descricao) {
		this.codigo = codigo;
		this.grupoCST = grupoCST;
		this.descricao = descricao;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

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

	public String getGrupoCST() {
		return grupoCST;
	}

	public void setGrupoCST(String grupoCST) {
		this.grupoCST = grupoCST;
	}
}
