package br.telnerio.commons.domain.pojo;


public class PromocaoFornecedorHierarquia extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idHierarquia;
	private String nomeHierarquia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}
}
