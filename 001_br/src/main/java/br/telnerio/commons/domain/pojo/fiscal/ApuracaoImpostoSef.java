/*
 * Same shape as ApuracaoImposto, holding ApuracaoImpostoSefItem entries instead.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class ApuracaoImpostoSef extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private List<ApuracaoImpostoSefItem> itens;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public List<ApuracaoImpostoSefItem> getItens() {
		return itens;
	}

	public void setItens(List<ApuracaoImpostoSefItem> itens) {
		this.itens = itens;
	}
}
