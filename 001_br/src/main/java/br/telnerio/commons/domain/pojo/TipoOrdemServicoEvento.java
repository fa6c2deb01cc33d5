/*
 * Holds an event type's descricao and cor text, plus its id.
 */
package br.telnerio.commons.domain.pojo;


public class TipoOrdemServicoEvento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Any text is accepted; no colour format is checked here.
	 */
	private String cor;
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
