/*
 * Links a branch to a local de estoque by idFilial and idLocalEstoque, and also carries nomeFilial
 * and nomeLocalEstoque; every accessor only reads or replaces a field.
 */
package br.telnerio.commons.domain.pojo;


public class FilialLocalEstoque extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idLocalEstoque;
	/**
	 * The names are set separately from the ids, so changing idFilial or idLocalEstoque leaves
	 * them as they were until their own setters run.
	 */
	private String nomeFilial;
	private String nomeLocalEstoque;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public String getNomeLocalEstoque() {
		return nomeLocalEstoque;
	}

	public void setNomeLocalEstoque(String nomeLocalEstoque) {
		this.nomeLocalEstoque = nomeLocalEstoque;
	}
}
