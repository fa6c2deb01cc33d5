package br.telnerio.commons.domain.pojo;


public class Tara extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	private String maxima;
	private String minima;
	private boolean variavel;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getMaxima() {
		return maxima;
	}

	public void setMaxima(String maxima) {
		this.maxima = maxima;
	}

	public String getMinima() {
		return minima;
	}

	public void setMinima(String minima) {
		this.minima = minima;
	}

	public boolean isVariavel() {
		return variavel;
	}

	public void setVariavel(boolean variavel) {
		this.variavel = variavel;
	}
}
