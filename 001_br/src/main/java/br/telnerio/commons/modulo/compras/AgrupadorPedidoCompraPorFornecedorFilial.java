/*
 * Immutable key pairing a supplier id with a branch id, so purchase-order items can be grouped in
 * hash-based maps or sets. Two keys match when both ids are equal, and null ids are allowed and
 * compare equal to null.
 */
package br.telnerio.commons.modulo.compras;

import java.util.Objects;

/**
 * 
 * Classe para realizar o agrupamento de produtos do pedido de compra por
 * fornecedor e filial
 * 
 */
public final class AgrupadorPedidoCompraPorFornecedorFilial {

	private final Long idFornecedor;

	private final Long idFilial;

	public AgrupadorPedidoCompraPorFornecedorFilial(Long idFornecedor, Long idFilial) {
		this.idFornecedor = idFornecedor;
		this.idFilial = idFilial;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || getClass() != o.getClass())
			return false;
		AgrupadorPedidoCompraPorFornecedorFilial that = (AgrupadorPedidoCompraPorFornecedorFilial) o;
		return Objects.equals(idFornecedor, that.idFornecedor) && Objects.equals(idFilial, that.idFilial);
	}

	@Override
	public int hashCode() {
		// The hash is built from the same two ids that equals compares, so equal keys always share
		// a bucket.
		return Objects.hash(idFornecedor, idFilial);
	}
}
