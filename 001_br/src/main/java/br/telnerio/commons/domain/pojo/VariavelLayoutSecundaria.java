/*
 * Carries layout variable settings like those in VariavelLayout, plus a subDivisao value. Unlike
 * VariavelLayout, its full constructor takes explicit x and y positions, and pagina has a setter.
 * There is no visibility, alias or virtual logic, so callers read the raw fields. There is no flag
 * for the non-fiscal printer requirement, and the total flag is named totalizar.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.io.Serializable;

public class VariavelLayoutSecundaria implements Serializable {

	public final static Long serialVersionUID = 963279750752252949L << 1;

	private String subDivisao;

	private String nome;

	private String mascara;

	private String comando;

	private Integer x;

	private Integer y;
	
	private TipoVariavel tipoVariavel;
	
	private String prefixo;
	
	private String codigo;
	
	private ColunaSQL colunaSQL;
	
	private Tratamento tratamento;

	private boolean totalizar;

	private boolean obrigatorioPafEcf;

	private boolean pagina;
	
	/**
	 * Leaves every reference field null and every flag false, including x and y.
	 */
	public VariavelLayoutSecundaria() {
	}

	/**
	 * x and y are primitive int values that are autoboxed into the Integer fields, so this
	 * constructor never leaves the position null.
	 */
	public VariavelLayoutSecundaria(final TipoVariavel tipoVariavel, final String subDivisao, final String nome, final String mascara, final String comando,
                                    final String prefixo, final String codigo, final ColunaSQL colunaSQL, final Tratamento tratamento,
                                    final boolean totalizar, final boolean obrigatorioPafEcf, final boolean pagina, final int x, final int y) {

		this.tipoVariavel = tipoVariavel;
		this.subDivisao = subDivisao;
		this.nome = nome;
		this.mascara = mascara;
		this.comando = comando;
		this.prefixo = prefixo;
		this.codigo = codigo;
		this.colunaSQL = colunaSQL;
		this.tratamento = tratamento;
		this.totalizar = totalizar;
		this.obrigatorioPafEcf = obrigatorioPafEcf;
		this.pagina = pagina;
		this.x = x;
		this.y = y;
				
	}

	public String getSubDivisao() {
		return this.subDivisao;
	}

	public void setSubDivisao(final String subDivisao) {
		this.subDivisao = subDivisao;
	}

	public String getNome() {
		return this.nome;
	}

	/**
	 * Writes the same nome field as setNome further down, so a call to either setter overwrites
	 * the value from the other.
	 */
	public void setCampo(final String nome) {
		this.nome = nome;
	}

	public String getMascara() {
		return this.mascara;
	}

	public void setMascara(final String mascara) {
		this.mascara = mascara;
	}

	public String getComando() {
		return this.comando;
	}

	public void setComando(final String comando) {
		this.comando = comando;
	}

	public Integer getX() {
		return this.x;
	}

	/**
	 * Accepts a boxed Integer, so unlike the full constructor it can set the position back to
	 * null.
	 */
	public void setX(final Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return this.y;
	}

	public void setY(final Integer y) {
		this.y = y;
	}

	public TipoVariavel getTipoVariavel() {
		return this.tipoVariavel;
	}

	public void setTipoVariavel(final TipoVariavel tipoVariavel) {
		this.tipoVariavel = tipoVariavel;
	}

	public String getPrefixo() {
		return this.prefixo;
	}

	public void setPrefixo(final String prefixo) {
		this.prefixo = prefixo;
	}

	public String getCodigo() {
		return this.codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public ColunaSQL getColunaSQL() {
		return this.colunaSQL;
	}

	public void setColunaSQL(final ColunaSQL colunaSQL) {
		this.colunaSQL = colunaSQL;
	}

	public Tratamento getTratamento() {
		return this.tratamento;
	}

	public void setTratamento(final Tratamento tratamento) {
		this.tratamento = tratamento;
	}

	public boolean isTotalizar() {
		return this.totalizar;
	}

	public void setTotalizar(final boolean totalizar) {
		this.totalizar = totalizar;
	}

	public boolean isObrigatorioPafEcf() {
		return this.obrigatorioPafEcf;
	}

	public void setObrigatorioPafEcf(final boolean obrigatorioPafEcf) {
		this.obrigatorioPafEcf = obrigatorioPafEcf;
	}

	public boolean isPagina() {
		return this.pagina;
	}

	public void setPagina(final boolean pagina) {
		this.pagina = pagina;
	}

	/**
	 * Same effect as setCampo.
	 */
	public void setNome(final String nome) {
		this.nome = nome;
	}

}
