/*
 * Holds an NCMTIPI record with a String codigo, a start date, descricao, origem and
 * TipoRegistroNcm, plus four static helpers that cast an Object to String.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import java.time.LocalDate;

public class NCMTIPI extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;

	private LocalDate dataInicio;
	private String descricao;
	private String origem;
	private TipoRegistroNcm tipo;

	public NCMTIPI() {
	}

	/**
	 * Sets four fields only; id and dataInicio stay null until their setters run.
	 */
	public NCMTIPI(String codigo, String descricao, String origem, TipoRegistroNcm tipo) {
		this.codigo = codigo;
		this.descricao = descricao;
		this.origem = origem;
		this.tipo = tipo;
	}

	/**
	 * Returns String while the override in MotivoDesconto returns Integer, so the inherited
	 * getCodigo must declare a common supertype of both as its return type.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(LocalDate dataInicio) {
		this.dataInicio = dataInicio;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public TipoRegistroNcm getTipo() {
		return tipo;
	}

	public void setTipo(TipoRegistroNcm tipo) {
		this.tipo = tipo;
	}

	/**
	 * Like nome, obterNome and obterTexto, this only casts: null comes back as null and any
	 * non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
