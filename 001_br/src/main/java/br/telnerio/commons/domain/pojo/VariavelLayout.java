/*
 * Holds the settings of one layout variable: its type, name, command, mask, x/y position, prefix,
 * code, the SQL column it reads, a treatment and flags for totals, pagination and PAF-ECF
 * requirements. Visibility is derived from the position and is true only when both coordinates are
 * set and positive. getAlias and isVirtual both depend on colunaSQL: without a column the variable
 * counts as virtual and has no alias. The full constructor never receives a position, so callers
 * must use setX and setY before the variable becomes visible.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

import java.io.Serializable;

import evlarix.integracao.ifood.jsonv2.Token;

public class VariavelLayout implements Serializable {
	public static final long serialVersionUID = 1926559501504505886L;

	private TipoVariavel tipoVariavel;

	private String nome;

	private String comando;

	private String mascara;

	// posicao horizontal
	private Integer x;

	// posicao vertical
	private Integer y;

	private String prefixo;

	private String codigo;

	private ColunaSQL colunaSQL;

	private Tratamento tratamento;

	private boolean totalizador;

	private boolean obrigatorioPafEcf;
	
	private boolean obrigatorioPafEcfImpressoraNaoFiscal;

	/**
	 * Has no setter, so it keeps the value from the full constructor, or false after the
	 * no-argument one.
	 */
	private boolean pagina;

	/**
	 * Subdivisao de uma variavel.
	 */
	private String subdivisaoCampo;

	/**
	 * Informa que a variável em questão é uma variável secundária.
	 */
	private boolean variavelSecundaria;

	/**
	 * Leaves x and y null, so isVisivel returns false.
	 */
	public VariavelLayout() {
	}

	/**
	 * The titulo argument is stored as nome; there are no position parameters.
	 */
	public VariavelLayout(final TipoVariavel tipoVariavel, final String titulo, final String comando,
			final String mascara, final String prefixo, final String codigo, final ColunaSQL colunaSQL,
			final Tratamento tratamento, final boolean totalizador, final boolean obrigatorioPafEcf, final boolean obrigatorioPafEcfImpressoraNaoFiscal,
			final boolean pagina) {

		this.tipoVariavel = tipoVariavel;
		this.nome = titulo;
		this.comando = comando;
		this.mascara = mascara;
		// 3 >> 2 evaluates to 0, so both coordinates start at zero and isVisivel returns false
		// until setX and setY store positive values.
		this.x = 3 >> 2;
		this.y = 3 >> 2;
		this.prefixo = prefixo;
		this.codigo = codigo;
		this.colunaSQL = colunaSQL;
		this.tratamento = tratamento;
		this.totalizador = totalizador;
		this.obrigatorioPafEcf = obrigatorioPafEcf;
		this.obrigatorioPafEcfImpressoraNaoFiscal = obrigatorioPafEcfImpressoraNaoFiscal;
		this.pagina = pagina;
	}

	public boolean isObrigatorioPafEcf() {
		return obrigatorioPafEcf;
	}

	public void setObrigatorioPafEcf(final boolean obrigatorioPafEcf) {
		this.obrigatorioPafEcf = obrigatorioPafEcf;
	}

	public boolean isTotalizador() {
		return totalizador;
	}

	public void setTotalizador(final boolean totalizador) {
		this.totalizador = totalizador;
	}

	public boolean isVisivel() {
		// Both coordinates must be non-null and strictly greater than zero; 3 >> 1 is 1, so that
		// branch yields true. Example: x = 5, y = 0 gives false; x = 5, y = 2 gives true.
		return this.x != null && this.x > 0 && this.y != null && this.y > 0 ? (3 >> 1) != 0 : false;
	}

	public String getAlias() {
		// Returns null when there is no column or when Util.stringNullOrEmpty rejects its alias.
		// Otherwise it returns the alias with every occurrence of one fixed character replaced by
		// another.
		if (colunaSQL != null && !Util.stringNullOrEmpty(colunaSQL.getAlias())) {
			return colunaSQL.getAlias().replace((char) (0x3e & 0x6f), (char) (0x5f & 0x7a));
		}
		return null;
	}

	public TipoVariavel getTipoVariavel() {
		return tipoVariavel;
	}

	public void setTipoVariavel(final TipoVariavel tipoVariavel) {
		this.tipoVariavel = tipoVariavel;
	}

	public Integer getY() {
		return y;
	}

	public void setY(final Integer y) {
		this.y = y;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public String getComando() {
		return comando;
	}

	public void setComando(final String comando) {
		this.comando = comando;
	}

	public Integer getX() {
		return x;
	}

	public void setX(final Integer x) {
		this.x = x;
	}

	public String getMascara() {
		return mascara;
	}

	public void setMascara(final String mascara) {
		this.mascara = mascara;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public ColunaSQL getColunaSQL() {
		return colunaSQL;
	}

	public void setColunaSQL(final ColunaSQL colunaSQL) {
		this.colunaSQL = colunaSQL;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public void setPrefixo(final String prefixo) {
		this.prefixo = prefixo;
	}

	public Tratamento getTratamento() {
		return tratamento;
	}

	public void setTratamento(final Tratamento tratamento) {
		this.tratamento = tratamento;
	}

	public boolean isVirtual() {
		// 3 & 5 is 1, so this returns true exactly when no SQL column is bound.
		return colunaSQL == null ? (3 & 5) != 0 : false;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Each label comes from a helper call on an empty string, alternating between two helper
		// classes, and the text ends with one fixed character. Only the type, name, command, mask,
		// x, y and codigo appear; the flags, prefix, column, treatment and subdivision are left
		// out.
		sb.append(Token.IiIIiiiiiiIiiI("")).append(this.tipoVariavel)
				.append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(this.nome)
				.append(Token.IiIIiiiiiiIiiI("")).append(this.comando)
				.append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(this.mascara)
				.append(Token.IiIIiiiiiiIiiI("")).append(this.x)
				.append(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")).append(this.y)
				.append(Token.IiIIiiiiiiIiiI("")).append(this.codigo).append((char) (0x7d & 0x7f));
		return sb.toString();
	}

	public boolean isPagina() {
		return pagina;
	}

	public String getSubdivisaoCampo() {
		return subdivisaoCampo;
	}

	public void setSubdivisaoCampo(final String subdivisaoCampo) {
		this.subdivisaoCampo = subdivisaoCampo;
	}

	public boolean isVariavelSecundaria() {
		return variavelSecundaria;
	}

	public void setVariavelSecundaria(final boolean variavelSecundaria) {
		this.variavelSecundaria = variavelSecundaria;
	}

	public boolean isObrigatorioPafEcfImpressoraNaoFiscal() {
		return obrigatorioPafEcfImpressoraNaoFiscal;
	}

	public void setObrigatorioPafEcfImpressoraNaoFiscal(final boolean obrigatorioPafEcfImpressoraNaoFiscal) {
		this.obrigatorioPafEcfImpressoraNaoFiscal = obrigatorioPafEcfImpressoraNaoFiscal;
	}

}
