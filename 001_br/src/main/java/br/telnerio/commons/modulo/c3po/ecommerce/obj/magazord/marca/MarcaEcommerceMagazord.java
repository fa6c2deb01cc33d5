package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca;

public class MarcaEcommerceMagazord {

	private String nomeMarca;
	private String idMarca;

	public String getNomeMarca() {
		return nomeMarca;
	}

	public void setNomeMarca(String nomeMarca) {
		this.nomeMarca = nomeMarca;
	}

	public String getIdMarca() {
		return idMarca;
	}

	public void setIdMarca(String idMarca) {
		this.idMarca = idMarca;
	}
}
