/*
 * Holds one summary row of financial figures: a description, a count, a total, a css string and
 * three dates. Each value is stored and returned as given, with no checks or derived values, and
 * the id accessors override those declared by AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FinanceiroDadoWidget extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String css;
	/**
	 * The three dates are not checked against each other, so dataInicial may fall after dataFinal,
	 * and any of them may be null.
	 */
	private LocalDate data;
	private LocalDate dataFinal;
	private LocalDate dataInicial;
	private String descricao;
	/**
	 * A primitive that starts at 0, so an unset count reads the same as a real zero.
	 */
	private int qtd;
	private BigDecimal total;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getQtd() {
		return qtd;
	}

	public void setQtd(int qtd) {
		this.qtd = qtd;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
