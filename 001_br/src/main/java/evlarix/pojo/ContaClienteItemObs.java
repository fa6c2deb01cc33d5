/*
 * Holds a free-text observation with its own id and two optional link fields, idItem and
 * idItemCombinacao; it has no logic beyond accessors.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ContaClienteItemObs extends AbstractPojo {

	private Long id;
	private String obs;
	private Long idItem;
	private Long idItemCombinacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdItemCombinacao() {
		return idItemCombinacao;
	}

	public void setIdItemCombinacao(Long idItemCombinacao) {
		this.idItemCombinacao = idItemCombinacao;
	}

	/**
	 * Kept explicit because declaring the String constructor removes Java's implicit no-argument
	 * constructor.
	 */
	public ContaClienteItemObs() {
	}

	/**
	 * Sets only obs; id and both link ids stay null.
	 */
	public ContaClienteItemObs(String obs) {
		this.obs = obs;
	}
}
