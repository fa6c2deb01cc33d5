package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

public class GeneroClienteEcommerceClimba {

	private String sexo;

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
}
