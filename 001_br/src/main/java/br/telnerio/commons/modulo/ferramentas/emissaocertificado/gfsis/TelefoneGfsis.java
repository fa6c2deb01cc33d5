/*
 * Plain holder for a phone entry as a type label and a number, both kept as unchecked strings.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

public class TelefoneGfsis {

	private String tipo;
	private String numero;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}
}
