/*
 * Ties a branch id to one TributacaoProduto value, in the same id-plus-idFilial shape as
 * FilialCsosnSN and FilialCstPisCofinsSN.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;


public class FilialTributacaoPafSN extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Stored as a bare Long, so nothing here checks that the branch exists when it is set.
	 */
	private Long idFilial;

	/** PAF tax situation the branch reports under the Simples Nacional. */
	private TributacaoProduto tributacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public TributacaoProduto getTributacao() {
		return tributacao;
	}

	public void setTributacao(TributacaoProduto tributacao) {
		this.tributacao = tributacao;
	}
}
