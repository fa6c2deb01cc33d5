package br.telnerio.commons.sped.sintegra;

public class Telefone {
	
	private String numero;
	
	// espera texto de ao menos 16 caracteres: DDD nas posições 4-5, número nas posições 7-10 e 12-15
	public Telefone(String numero) {
		if (numero.length() >= 16) {
			this.numero = numero;
		} else {
			this.numero = null;
		}
	}

	public String getDDD() {
		if (numero == null) {
			return "";
		}
		return numero.substring(4, 6);
	}
	
	public String getNumero() {
		if (numero == null) {
			return "";
		}
		return numero.substring(7, 11) + numero.substring(12, 16);
	}
	
}
