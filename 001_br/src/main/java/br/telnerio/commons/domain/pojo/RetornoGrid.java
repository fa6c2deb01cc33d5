package br.telnerio.commons.domain.pojo;

import java.util.List;


public class RetornoGrid extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	/** The rows of the page asked for. */
	private List<?> registros;
	/** How many rows match in all, over every page. */
	private int total;


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public List<?> getRegistros() {
		return registros;
	}

	public void setRegistros(List<?> registros) {
		this.registros = registros;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
