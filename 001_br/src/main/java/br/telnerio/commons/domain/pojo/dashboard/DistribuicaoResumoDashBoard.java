/*
 * Holds one summary dashboard row keyed by a code, a month-year text and a branch, with an origin
 * and three BigDecimal values set afterwards. Its id and code accessors override methods of
 * AbstractPojo, so code that reads codigo through the supertype gets this field.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class DistribuicaoResumoDashBoard extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long codigo;
	/**
	 * Month and year are kept as free text; nothing here checks or parses its format.
	 */
	private String mesAno;
	private Long idFilial;

	public DistribuicaoResumoDashBoard() {
	}

	/**
	 * Fills only the key fields; the origin and the three values stay null until they are set.
	 */
	public DistribuicaoResumoDashBoard(Long codigo, String mesAno, Long idFilial) {
		this.codigo = codigo;
		this.mesAno = mesAno;
		this.idFilial = idFilial;
	}

	private String descricaoorigem;
	private Long idOrigem;
	private BigDecimal valor1;
	private BigDecimal valor2;
	private BigDecimal valor3;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoorigem() {
		return descricaoorigem;
	}

	public void setDescricaoorigem(String descricaoorigem) {
		this.descricaoorigem = descricaoorigem;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public BigDecimal getValor1() {
		return valor1;
	}

	public void setValor1(BigDecimal valor1) {
		this.valor1 = valor1;
	}

	public BigDecimal getValor2() {
		return valor2;
	}

	public void setValor2(BigDecimal valor2) {
		this.valor2 = valor2;
	}

	public BigDecimal getValor3() {
		return valor3;
	}

	public void setValor3(BigDecimal valor3) {
		this.valor3 = valor3;
	}

	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getMesAno() {
		return mesAno;
	}

	public void setMesAno(String mesAno) {
		this.mesAno = mesAno;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
}
