/*
 * Receives one product row of a SysPDV import, each field filled from the column named in its
 * ImportacaoCampo annotation and, where one is given, run through the ImportacaoConversor class.
 * The setters store what they are given, and the work is in the getters. getDescricao trims the
 * text to a column width taken from DicionarioDados. The numeric getters write the result of
 * Util.seBigDecimalNullOrZeroEntao back into the field, compare it with a constant and return a
 * substitute when the field is larger. Because those getters change state, the first read can
 * alter what later reads see.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela;

import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoCampo;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoConversor;
import br.telnerio.commons.modulo.importacao.conversor.CaracteresEspeciaisConversor;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor.SysPDVCodigoProdutoConversor;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor.SysPDVEanConversor;

import java.math.BigDecimal;

public class TabelaProdutoSysPDV2017 {

	@ImportacaoCampo(nome = "procod")
	@ImportacaoConversor(conversor = SysPDVCodigoProdutoConversor.class)
	private String codigo;

	/**
	 * Reads the same procod column as codigo but through SysPDVEanConversor, so one source value
	 * yields both the internal code and the barcode.
	 */
	@ImportacaoCampo(nome = "procod")
	@ImportacaoConversor(conversor = SysPDVEanConversor.class)
	private String codigoBarras;

	@ImportacaoCampo(nome = "prodes")
	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String descricao;

	@ImportacaoCampo(nome = "prodesrdz")
	@ImportacaoConversor(conversor = CaracteresEspeciaisConversor.class)
	private String descricaoResumida;

	@ImportacaoCampo(nome = "prounid")
	private String unidade;

	@ImportacaoCampo(nome = "trbid")
	private String tributacao;

	@ImportacaoCampo(nome = "proprc1")
	private BigDecimal preco;

	@ImportacaoCampo(nome = "proprccst")
	private BigDecimal custo;

	@ImportacaoCampo(nome = "proprccstmed")
	private BigDecimal custoMedio;

	@ImportacaoCampo(nome = "proncm")
	private String ncm;

	@ImportacaoCampo(nome = "proipi")
	private BigDecimal percentualIpi;

	@ImportacaoCampo(nome = "cst_pis_cofins_entrada")
	private String cstPisCofinsEntrada;

	@ImportacaoCampo(nome = "cst_pis_cofins_saida")
	private String cstPisCofinsSaida;

	@ImportacaoCampo(nome = "percentual_cofins_entrada")
	private BigDecimal percentualCofinsEntrada;

	@ImportacaoCampo(nome = "percentual_cofins_saida")
	private BigDecimal percentualCofinsSaida;

	@ImportacaoCampo(nome = "percentual_pis_entrada")
	private BigDecimal percentualPisEntrada;

	@ImportacaoCampo(nome = "percentual_pis_saida")
	private BigDecimal percentualPisSaida;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {

		// A null or empty description is replaced by an empty string and stored, so later calls
		// skip the size lookup.
		if (Util.stringNullOrEmpty(descricao))
			return this.descricao = "";

		// Truncates the description to the column size from the data dictionary
		if (descricao.length() > DicionarioDados.getInstance()
				.getColuna(Visualizador.IiIIiiiiiiIiiI(""), ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).getTamanho()) {
			// 3 >> 2 evaluates to 0, so the substring keeps the first getTamanho() characters; the
			// column is looked up again here rather than reused from the check above.
			this.descricao = this.descricao.substring(3 >> 2, DicionarioDados.getInstance()
					.getColuna(
							Visualizador.IiIIiiiiiiIiiI(""),
							ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).getTamanho());
		}

		return this.descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoResumida() {
		return descricaoResumida;
	}

	public void setDescricaoResumida(String descricaoResumida) {
		this.descricaoResumida = descricaoResumida;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public BigDecimal getPreco() {
		// The field is overwritten with what Util.seBigDecimalNullOrZeroEntao returns for it and a
		// fallback built from a string, so this getter changes state on its first read.
		this.preco = Util.seBigDecimalNullOrZeroEntao(this.preco, new BigDecimal(Visualizador.IiIIiiiiiiIiiI("")));
		// -(-1) is 1, and compareTo returns 1 only when preco is greater than the constant. Larger
		// prices are answered with a new BigDecimal, while the field itself keeps the larger
		// value.
		if (this.preco.compareTo(new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))) == -(-1))
			return new BigDecimal(Visualizador.IiIIiiiiiiIiiI(""));
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getCusto() {
		// Same pattern as getPreco: the fallback is stored into custo before the comparison.
		custo = Util.seBigDecimalNullOrZeroEntao(this.custo, new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		// 5 >> 2 evaluates to 1, so the branch runs only when custo is greater than the constant.
		if (this.custo.compareTo(new BigDecimal(Visualizador.IiIIiiiiiiIiiI(""))) == 5 >> 2)
			return new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getCustoMedio() {

		custoMedio = Util.seBigDecimalNullOrZeroEntao(custoMedio, new BigDecimal(Visualizador.IiIIiiiiiiIiiI("")));
		// -(-1) is 1 here as well; a custoMedio above the constant is replaced by a newly built
		// value on each call.
		if (custoMedio.compareTo(new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))) == -(-1))
			return new BigDecimal(Visualizador.IiIIiiiiiiIiiI(""));
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public BigDecimal getPercentualIpi() {

		// The fallback here is BigDecimal.ZERO instead of a value parsed from a string.
		percentualIpi = Util.seBigDecimalNullOrZeroEntao(percentualIpi, BigDecimal.ZERO);

		// 5 >> 2 is 1: a rate greater than the constant reads as zero, while anything equal or
		// below is returned as stored.
		if (percentualIpi.compareTo(new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))) == 5 >> 2)
			return BigDecimal.ZERO;
		return percentualIpi;
	}

	public void setPercentualIpi(BigDecimal percentualIpi) {
		this.percentualIpi = percentualIpi;
	}

	public String getCstPisCofinsEntrada() {
		return cstPisCofinsEntrada;
	}

	public void setCstPisCofinsEntrada(String cstPisCofinsEntrada) {
		this.cstPisCofinsEntrada = cstPisCofinsEntrada;
	}

	public String getCstPisCofinsSaida() {
		return cstPisCofinsSaida;
	}

	public void setCstPisCofinsSaida(String cstPisCofinsSaida) {
		this.cstPisCofinsSaida = cstPisCofinsSaida;
	}

	public BigDecimal getPercentualCofinsEntrada() {

		percentualCofinsEntrada = Util.seBigDecimalNullOrZeroEntao(percentualCofinsEntrada, BigDecimal.ZERO);

		// 2 ^ 3 is 1 (binary 10 XOR 11), so a COFINS entry rate above the constant reads as zero.
		if (percentualCofinsEntrada.compareTo(new BigDecimal(Visualizador.IiIIiiiiiiIiiI(""))) == (2 ^ 3))
			return BigDecimal.ZERO;
		return percentualCofinsEntrada;
	}

	public void setPercentualCofinsEntrada(BigDecimal percentualCofinsEntrada) {
		this.percentualCofinsEntrada = percentualCofinsEntrada;
	}

	public BigDecimal getPercentualCofinsSaida() {

		percentualCofinsSaida = Util.seBigDecimalNullOrZeroEntao(percentualCofinsSaida, BigDecimal.ZERO);

		// 3 >> 1 is 1; the same rule applies to the exit rate.
		if (percentualCofinsSaida.compareTo(new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))) == 3 >> 1)
			return BigDecimal.ZERO;
		return percentualCofinsSaida;
	}

	public void setPercentualCofinsSaida(BigDecimal percentualCofinsSaida) {
		this.percentualCofinsSaida = percentualCofinsSaida;
	}

	public BigDecimal getPercentualPisEntrada() {

		percentualPisEntrada = Util.seBigDecimalNullOrZeroEntao(percentualPisEntrada, BigDecimal.ZERO);

		// -(-1) is 1; PIS entry rates above the constant read as zero.
		if (percentualPisEntrada.compareTo(new BigDecimal(Visualizador.IiIIiiiiiiIiiI(""))) == -(-1))
			return BigDecimal.ZERO;
		return percentualPisEntrada;
	}

	public void setPercentualPisEntrada(BigDecimal percentualPisEntrada) {
		this.percentualPisEntrada = percentualPisEntrada;
	}

	public BigDecimal getPercentualPisSaida() {

		percentualPisSaida = Util.seBigDecimalNullOrZeroEntao(percentualPisSaida, BigDecimal.ZERO);

		if (percentualPisSaida.compareTo(new BigDecimal(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))) == -(-1))
			return BigDecimal.ZERO;
		return percentualPisSaida;
	}

	public void setPercentualPisSaida(BigDecimal percentualPisSaida) {
		this.percentualPisSaida = percentualPisSaida;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

}
