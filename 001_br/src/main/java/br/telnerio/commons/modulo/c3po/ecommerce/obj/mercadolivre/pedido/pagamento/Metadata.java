/*
 * Binds one official_store_id value from JSON through Jackson, as an untyped Object that accepts
 * any JSON type.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Metadata {

	@JsonProperty("official_store_id")
	private Object officialStoreId;

	public Object getOfficialStoreId() {
		return officialStoreId;
	}

	public void setOfficialStoreId(Object officialStoreId) {
		this.officialStoreId = officialStoreId;
	}

}
