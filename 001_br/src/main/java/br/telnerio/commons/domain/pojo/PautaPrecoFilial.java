/*
 * Plain mutable record tying an idPauta to an idFilial, with codigoFilial and nomeFilial carried
 * beside the id. Every field is a nullable reference that stays null until its setter runs, and
 * nothing here checks that the code and name match the id.
 */
package br.telnerio.commons.domain.pojo;


public class PautaPrecoFilial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoFilial;
	private Long idFilial;
	private Long idPauta;
	private String nomeFilial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}
}
