/*
 * Carries one product attribute as five Strings with no JSON annotations: an id, a value id and
 * value name, and a separate atributo and valor pair. Nothing in the class links the two pairs or
 * checks that either of them is filled.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

public class Atributo {

	private String id;
	private String valueID;
	private String valueName;
	private String atributo;
	private String valor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValueID() {
		return valueID;
	}

	public void setValueID(String valueID) {
		this.valueID = valueID;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
