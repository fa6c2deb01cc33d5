/*
 * Holds an extra fee as a valor with its descricao, a Long id, and two UUID fields, hash and
 * hashPedido. It has no logic, and every field starts null.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.util.UUID;

public class TaxaAdicionalEvlarix extends AbstractPojo {

	private Long id;
	private UUID hash;
	private UUID hashPedido;
	/**
	 * A BigDecimal that starts null; nothing here defaults it to zero, so callers summing fees
	 * must handle null.
	 */
	private BigDecimal valor;
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public UUID getHash() {
		return hash;
	}

	public void setHash(UUID hash) {
		this.hash = hash;
	}

	public UUID getHashPedido() {
		return hashPedido;
	}

	public void setHashPedido(UUID hashPedido) {
		this.hashPedido = hashPedido;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
