/*
 * Describes a série for a filial: a código, a modelo, a BigDecimal sequencialnotafiscal and three
 * boolean flags for nota fiscal de serviço, usaDefault and inativo. Accessors pass values straight
 * through, and the only logic is toString.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class Serie extends AbstractPojo {

	public static final long serialVersionUID = 5361477373916738219L;

	// Chave Primaria
	private Long id;

	// Atributos Internos
	private Long idfilial;
	private String codigo;
	private String modelo;
	/**
	 * No method here advances this number; it changes only through setSequencialnotafiscal and is
	 * null until set.
	 */
	private BigDecimal sequencialnotafiscal;
	/**
	 * The flags are primitive booleans, so a new Serie starts with all three false.
	 */
	private boolean notaFiscalServico;
	private boolean usaDefault;
	private boolean inativo;

	// Construtor
	public Serie() {
		super();
	}

	public Serie(Long id) {
		super();
		this.id = id;
	}

	// Getters e Setters
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdfilial() {
		return idfilial;
	}

	public void setIdfilial(Long idfilial) {
		this.idfilial = idfilial;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getSequencialnotafiscal() {
		return sequencialnotafiscal;
	}

	public void setSequencialnotafiscal(BigDecimal sequencialnotafiscal) {
		this.sequencialnotafiscal = sequencialnotafiscal;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public boolean isNotaFiscalServico() {
		return notaFiscalServico;
	}

	public void setNotaFiscalServico(boolean notaFiscalServico) {
		this.notaFiscalServico = notaFiscalServico;
	}

	public boolean isUsaDefault() {
		return usaDefault;
	}

	public void setUsaDefault(boolean usaDefault) {
		this.usaDefault = usaDefault;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	/**
	 * Returns modelo alone, so two series with the same modelo but a different código print
	 * identically, and a Serie without a modelo returns null here.
	 */
	@Override
	public String toString() {
		return modelo;
	}

}
