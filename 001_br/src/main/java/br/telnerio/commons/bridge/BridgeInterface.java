/*
 * Cache contract keyed by a TipoCache area, a key and an entity class, with get, put and evict
 * plus the lifecycle calls initCache and remove. The default getKey builds the string key from the
 * class's simple name, a separator and the key.
 */
package br.telnerio.commons.bridge;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;

public interface BridgeInterface {

	public <T> Object get(TipoCache tipoCache, T chave, final Class<?> entityClass);

	public <T> void put(TipoCache tipoCache, T chave, final Class<?> entityClass, Object object);

	public <T> void evict(TipoCache tipoCache, T chave, final Class<?> entityClass);

	void initCache();

	void remove();

	default <T> String getKey(Class<?> clazz, T chave) {
		// Class Produto and key 42 give "Produto", then the separator, then "42"; a null key
		// appends "null".
		return new StringBuilder(clazz.getSimpleName()).append(
                CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).append(chave).toString();
	}
}
