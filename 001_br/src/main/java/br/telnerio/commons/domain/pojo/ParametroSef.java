/*
 * Stores one set of Sef file parameters: ten yes/no options as primitive booleans and four
 * indicator enums from the sef package, each behind a plain getter and setter. A new instance
 * reads false for every boolean and null for every indicator until it is set. No setter checks one
 * field against another.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.sped.sef.IndicadorApresentacaoEscrituracaoContabil;
import br.telnerio.commons.sped.sef.IndicadorEntradaDados;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS;


public class ParametroSef extends AbstractPojo {

	/**
	 * Version id that Java serialization compares on reading. A mismatch raises
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it is null until setId is called. getId and setId override the supertype's
	 * accessors.
	 */
	private Long id;

	/**
	 * Primitive booleans cannot hold null, so an option that was never set and an explicit false
	 * look the same to readers. This differs from ParametroSedifSn's EnumSimNao fields.
	 */
	private boolean apresentacaoAvulsaInventario;
	private boolean exigibilidadeImpressaoDF;
	private boolean exigibilidadeInventarioAnual;
	private boolean exigibilidadeUtilizacaoDF;
	/**
	 * Imported from the sef package. ParametroSedifSn uses sedifsn types with the same simple
	 * names, and the two are distinct types.
	 */
	private IndicadorApresentacaoEscrituracaoContabil indicadorApresEscritContabil;
	private IndicadorEntradaDados indicadorEntradaDados;
	/**
	 * These are the same sef types that ParametroSedifSn holds in exigibilidadeICMSSedifSn and
	 * exigibilidadeISSSedifSn, so those values copy across as they are.
	 */
	private IndicadorExigibilidadeICMS indicadorExigibilidadeIcms;
	private IndicadorExigibilidadeISS indicadorExigibilidadeIss;
	/**
	 * These six operacaoSujeita flags match ParametroSedifSn's operacoes and retencao fields by
	 * name. Those fields are EnumSimNao, so copying from there needs a choice for null.
	 */
	private boolean operacaoSujeitaAntecIcms;
	private boolean operacaoSujeitaIcms;
	private boolean operacaoSujeitaIpi;
	private boolean operacaoSujeitaIss;
	private boolean operacaoSujeitaRetencaoIss;
	private boolean operacaoSujeitaSubstIcms;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns false on a fresh instance, since that is the primitive default.
	 */
	public boolean isApresentacaoAvulsaInventario() {
		return apresentacaoAvulsaInventario;
	}

	public void setApresentacaoAvulsaInventario(boolean apresentacaoAvulsaInventario) {
		this.apresentacaoAvulsaInventario = apresentacaoAvulsaInventario;
	}

	public boolean isExigibilidadeImpressaoDF() {
		return exigibilidadeImpressaoDF;
	}

	public void setExigibilidadeImpressaoDF(boolean exigibilidadeImpressaoDF) {
		this.exigibilidadeImpressaoDF = exigibilidadeImpressaoDF;
	}

	public boolean isExigibilidadeInventarioAnual() {
		return exigibilidadeInventarioAnual;
	}

	public void setExigibilidadeInventarioAnual(boolean exigibilidadeInventarioAnual) {
		this.exigibilidadeInventarioAnual = exigibilidadeInventarioAnual;
	}

	public boolean isExigibilidadeUtilizacaoDF() {
		return exigibilidadeUtilizacaoDF;
	}

	public void setExigibilidadeUtilizacaoDF(boolean exigibilidadeUtilizacaoDF) {
		this.exigibilidadeUtilizacaoDF = exigibilidadeUtilizacaoDF;
	}

	/**
	 * The getter and setter names use the shortened field name indicatorApresEscritContabil, not
	 * the full type name.
	 */
	public IndicadorApresentacaoEscrituracaoContabil getIndicadorApresEscritContabil() {
		return indicadorApresEscritContabil;
	}

	public void setIndicadorApresEscritContabil(IndicadorApresentacaoEscrituracaoContabil indicadorApresEscritContabil) {
		this.indicadorApresEscritContabil = indicadorApresEscritContabil;
	}

	public IndicadorEntradaDados getIndicadorEntradaDados() {
		return indicadorEntradaDados;
	}

	public void setIndicadorEntradaDados(IndicadorEntradaDados indicadorEntradaDados) {
		this.indicadorEntradaDados = indicadorEntradaDados;
	}

	/**
	 * Returns null until the setter is called.
	 */
	public IndicadorExigibilidadeICMS getIndicadorExigibilidadeIcms() {
		return indicadorExigibilidadeIcms;
	}

	public void setIndicadorExigibilidadeIcms(IndicadorExigibilidadeICMS indicadorExigibilidadeIcms) {
		this.indicadorExigibilidadeIcms = indicadorExigibilidadeIcms;
	}

	public IndicadorExigibilidadeISS getIndicadorExigibilidadeIss() {
		return indicadorExigibilidadeIss;
	}

	public void setIndicadorExigibilidadeIss(IndicadorExigibilidadeISS indicadorExigibilidadeIss) {
		this.indicadorExigibilidadeIss = indicadorExigibilidadeIss;
	}

	public boolean isOperacaoSujeitaAntecIcms() {
		return operacaoSujeitaAntecIcms;
	}

	public void setOperacaoSujeitaAntecIcms(boolean operacaoSujeitaAntecIcms) {
		this.operacaoSujeitaAntecIcms = operacaoSujeitaAntecIcms;
	}

	public boolean isOperacaoSujeitaIcms() {
		return operacaoSujeitaIcms;
	}

	public void setOperacaoSujeitaIcms(boolean operacaoSujeitaIcms) {
		this.operacaoSujeitaIcms = operacaoSujeitaIcms;
	}

	public boolean isOperacaoSujeitaIpi() {
		return operacaoSujeitaIpi;
	}

	public void setOperacaoSujeitaIpi(boolean operacaoSujeitaIpi) {
		this.operacaoSujeitaIpi = operacaoSujeitaIpi;
	}

	public boolean isOperacaoSujeitaIss() {
		return operacaoSujeitaIss;
	}

	public void setOperacaoSujeitaIss(boolean operacaoSujeitaIss) {
		this.operacaoSujeitaIss = operacaoSujeitaIss;
	}

	public boolean isOperacaoSujeitaRetencaoIss() {
		return operacaoSujeitaRetencaoIss;
	}

	public void setOperacaoSujeitaRetencaoIss(boolean operacaoSujeitaRetencaoIss) {
		this.operacaoSujeitaRetencaoIss = operacaoSujeitaRetencaoIss;
	}

	public boolean isOperacaoSujeitaSubstIcms() {
		return operacaoSujeitaSubstIcms;
	}

	/**
	 * Plain assignment with no side effects. operacaoSujeitaIcms and the other flags are
	 * unchanged.
	 */
	public void setOperacaoSujeitaSubstIcms(boolean operacaoSujeitaSubstIcms) {
		this.operacaoSujeitaSubstIcms = operacaoSujeitaSubstIcms;
	}
}
