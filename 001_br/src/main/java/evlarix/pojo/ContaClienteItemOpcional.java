/*
 * Holds one optional attached directly to an item through idItem. It has the same EnumComSem
 * choice, valor, nome, quantidade and porcao fields and the same total rule as
 * ContaClienteItemCombinacaoOpcional. Fields start null, and the accessors store and return values
 * unchanged.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import java.math.BigDecimal;

public class ContaClienteItemOpcional extends AbstractPojo {

	private Long id;
	private Long idItem;
	private Long idOpcional;
	private EnumComSem comSem;
	private BigDecimal valor;
	private String nome;
	private BigDecimal quantidade;
	private BigDecimal porcao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdOpcional() {
		return idOpcional;
	}

	public void setIdOpcional(Long idOpcional) {
		this.idOpcional = idOpcional;
	}

	public EnumComSem getComSem() {
		return comSem;
	}

	public void setComSem(EnumComSem comSem) {
		this.comSem = comSem;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPorcao() {
		return porcao;
	}

	public void setPorcao(BigDecimal porcao) {
		this.porcao = porcao;
	}

	/**
	 * Valor do opcional multiplicado pela quantidade.
	 */
	public BigDecimal getValorTotal() {
		// Returns zero when either factor is null, so callers never receive null from this method.
		if (valor == null || quantidade == null) {
			return BigDecimal.ZERO;
		}
		// The scale follows BigDecimal rules and sums the factors' scales: valor 4.00 with
		// quantidade 0.5 gives 2.000. porcao is ignored.
		return valor.multiply(quantidade);
	}
}
