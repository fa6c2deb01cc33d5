package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

/**
 * Keeps a numeracao counter and a sessaoSat value per filial; both are primitive ints that read 0
 * on a new instance. Nothing here increments or bounds them, so callers advance and store the next
 * number themselves.
 */
public class NumeracaoOperacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String filial;
	private int numeracao;
	private int sessaoSat;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public int getNumeracao() {
		return numeracao;
	}

	public void setNumeracao(int numeracao) {
		this.numeracao = numeracao;
	}

	public int getSessaoSat() {
		return sessaoSat;
	}

	public void setSessaoSat(int sessaoSat) {
		this.sessaoSat = sessaoSat;
	}
}
