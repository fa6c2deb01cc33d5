package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

public class OpcoesAtributoProdutoMagentoEcommerce {

	/**
	 * Both members are left out when null, so an option can carry only a label or only a value.
	 */
	@JsonInclude(Include.NON_NULL)
	@JsonProperty("label")
	private String texto;
	@JsonInclude(Include.NON_NULL)
	@JsonProperty("value")
	private String codigoAtributo;

	/**
	 * @return the texto
	 */
	public String getTexto() {
		return texto;
	}

	/**
	 * @param texto
	 *            the texto to set
	 */
	public void setTexto(String texto) {
		this.texto = texto;
	}

	/**
	 * @return the codigoAtributo
	 */
	public String getCodigoAtributo() {
		return codigoAtributo;
	}

	/**
	 * @param codigoAtributo
	 *            the codigoAtributo to set
	 */
	public void setCodigoAtributo(String codigoAtributo) {
		this.codigoAtributo = codigoAtributo;
	}

}
