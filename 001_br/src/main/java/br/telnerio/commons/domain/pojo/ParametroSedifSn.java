/*
 * Stores one set of SedifSn file parameters as typed enum fields, each behind a plain getter and
 * setter with no checks across fields. Most yes/no choices are EnumSimNao references rather than
 * booleans, so each can also be null when it was never set. The content, document, entry and
 * accounting indicators come from the sedifsn package, while the two exigibilidade indicators come
 * from the sef package. Every type is written fully qualified instead of imported.
 */
package br.telnerio.commons.domain.pojo;


public class ParametroSedifSn extends AbstractPojo {

	/**
	 * Version id that Java serialization compares when reading an instance back. A mismatch with
	 * the stream's value raises InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * EnumSimNao rather than boolean: null, the default, is a third state separate from either
	 * answer, so readers must check for it before comparing.
	 */
	private br.telnerio.commons.core.util.EnumSimNao apresentacaoRegInventSedifSn;
	private br.telnerio.commons.sped.sedifsn.ConteudoArquivo conteudoSedifSn;
	private br.telnerio.commons.sped.sedifsn.IndicadorDocumentoContido documentoContidoSedifSn;
	/**
	 * sedifsn-package types. ParametroSef imports sef-package types with the same simple names for
	 * its entry and accounting indicators, so values cannot be assigned between the two classes
	 * without a mapping.
	 */
	private br.telnerio.commons.sped.sedifsn.IndicadorEntradaDados entradaDadosSedifSn;
	private br.telnerio.commons.sped.sedifsn.IndicadorApresentacaoEscrituracaoContabil escrituracaoContabilSedifSn;
	/**
	 * These two are sef-package types, the same ones ParametroSef imports, so a value copies
	 * straight across to indicadorExigibilidadeIcms and indicadorExigibilidadeIss.
	 */
	private br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS exigibilidadeICMSSedifSn;
	private br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS exigibilidadeISSSedifSn;
	/**
	 * The exigibilidade and operacoes flags from here down are EnumSimNao. ParametroSef keeps its
	 * flags as primitive booleans, so copying from this class needs a rule for null.
	 */
	private br.telnerio.commons.core.util.EnumSimNao exigibilidadeImpDocSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao exigibilidadeLivroCombSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao exigibilidadeRegInventSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao exigibilidadeRegVeicSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao exigibilidadeUtiDocSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao operacoesAntecICMSSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao operacoesICMSSTSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao operacoesICMSSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao operacoesIPISedifSn;
	private br.telnerio.commons.core.util.EnumSimNao operacoesISSSedifSn;
	private br.telnerio.commons.core.util.EnumSimNao retencaoISSSedifSn;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the stored reference, which is null if the setter was never called or was given
	 * null.
	 */
	public br.telnerio.commons.core.util.EnumSimNao getApresentacaoRegInventSedifSn() {
		return apresentacaoRegInventSedifSn;
	}

	/**
	 * Accepts null, and nothing here validates the value or compares it with other fields.
	 */
	public void setApresentacaoRegInventSedifSn(br.telnerio.commons.core.util.EnumSimNao apresentacaoRegInventSedifSn) {
		this.apresentacaoRegInventSedifSn = apresentacaoRegInventSedifSn;
	}

	public br.telnerio.commons.sped.sedifsn.ConteudoArquivo getConteudoSedifSn() {
		return conteudoSedifSn;
	}

	/**
	 * Stores the reference as given. It does not adjust documentoContidoSedifSn or any other
	 * indicator.
	 */
	public void setConteudoSedifSn(br.telnerio.commons.sped.sedifsn.ConteudoArquivo conteudoSedifSn) {
		this.conteudoSedifSn = conteudoSedifSn;
	}

	public br.telnerio.commons.sped.sedifsn.IndicadorDocumentoContido getDocumentoContidoSedifSn() {
		return documentoContidoSedifSn;
	}

	public void setDocumentoContidoSedifSn(br.telnerio.commons.sped.sedifsn.IndicadorDocumentoContido documentoContidoSedifSn) {
		this.documentoContidoSedifSn = documentoContidoSedifSn;
	}

	public br.telnerio.commons.sped.sedifsn.IndicadorEntradaDados getEntradaDadosSedifSn() {
		return entradaDadosSedifSn;
	}

	public void setEntradaDadosSedifSn(br.telnerio.commons.sped.sedifsn.IndicadorEntradaDados entradaDadosSedifSn) {
		this.entradaDadosSedifSn = entradaDadosSedifSn;
	}

	public br.telnerio.commons.sped.sedifsn.IndicadorApresentacaoEscrituracaoContabil getEscrituracaoContabilSedifSn() {
		return escrituracaoContabilSedifSn;
	}

	public void setEscrituracaoContabilSedifSn(br.telnerio.commons.sped.sedifsn.IndicadorApresentacaoEscrituracaoContabil escrituracaoContabilSedifSn) {
		this.escrituracaoContabilSedifSn = escrituracaoContabilSedifSn;
	}

	public br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS getExigibilidadeICMSSedifSn() {
		return exigibilidadeICMSSedifSn;
	}

	/**
	 * Takes only the sef-package enum, so a constant of any other enum is a compile error.
	 */
	public void setExigibilidadeICMSSedifSn(br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS exigibilidadeICMSSedifSn) {
		this.exigibilidadeICMSSedifSn = exigibilidadeICMSSedifSn;
	}

	public br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS getExigibilidadeISSSedifSn() {
		return exigibilidadeISSSedifSn;
	}

	/**
	 * Like the ICMS setter, this takes the sef-package type and stores it unchecked.
	 */
	public void setExigibilidadeISSSedifSn(br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS exigibilidadeISSSedifSn) {
		this.exigibilidadeISSSedifSn = exigibilidadeISSSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getExigibilidadeImpDocSedifSn() {
		return exigibilidadeImpDocSedifSn;
	}

	/**
	 * Plain assignment. The four exigibilidade flags are independent, and setting one leaves the
	 * others as they were.
	 */
	public void setExigibilidadeImpDocSedifSn(br.telnerio.commons.core.util.EnumSimNao exigibilidadeImpDocSedifSn) {
		this.exigibilidadeImpDocSedifSn = exigibilidadeImpDocSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getExigibilidadeLivroCombSedifSn() {
		return exigibilidadeLivroCombSedifSn;
	}

	public void setExigibilidadeLivroCombSedifSn(br.telnerio.commons.core.util.EnumSimNao exigibilidadeLivroCombSedifSn) {
		this.exigibilidadeLivroCombSedifSn = exigibilidadeLivroCombSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getExigibilidadeRegInventSedifSn() {
		return exigibilidadeRegInventSedifSn;
	}

	public void setExigibilidadeRegInventSedifSn(br.telnerio.commons.core.util.EnumSimNao exigibilidadeRegInventSedifSn) {
		this.exigibilidadeRegInventSedifSn = exigibilidadeRegInventSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getExigibilidadeRegVeicSedifSn() {
		return exigibilidadeRegVeicSedifSn;
	}

	public void setExigibilidadeRegVeicSedifSn(br.telnerio.commons.core.util.EnumSimNao exigibilidadeRegVeicSedifSn) {
		this.exigibilidadeRegVeicSedifSn = exigibilidadeRegVeicSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getExigibilidadeUtiDocSedifSn() {
		return exigibilidadeUtiDocSedifSn;
	}

	public void setExigibilidadeUtiDocSedifSn(br.telnerio.commons.core.util.EnumSimNao exigibilidadeUtiDocSedifSn) {
		this.exigibilidadeUtiDocSedifSn = exigibilidadeUtiDocSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getOperacoesAntecICMSSedifSn() {
		return operacoesAntecICMSSedifSn;
	}

	/**
	 * The operacoes flags are also independent: none is derived from exigibilidadeICMSSedifSn or
	 * exigibilidadeISSSedifSn.
	 */
	public void setOperacoesAntecICMSSedifSn(br.telnerio.commons.core.util.EnumSimNao operacoesAntecICMSSedifSn) {
		this.operacoesAntecICMSSedifSn = operacoesAntecICMSSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getOperacoesICMSSTSedifSn() {
		return operacoesICMSSTSedifSn;
	}

	public void setOperacoesICMSSTSedifSn(br.telnerio.commons.core.util.EnumSimNao operacoesICMSSTSedifSn) {
		this.operacoesICMSSTSedifSn = operacoesICMSSTSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getOperacoesICMSSedifSn() {
		return operacoesICMSSedifSn;
	}

	public void setOperacoesICMSSedifSn(br.telnerio.commons.core.util.EnumSimNao operacoesICMSSedifSn) {
		this.operacoesICMSSedifSn = operacoesICMSSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getOperacoesIPISedifSn() {
		return operacoesIPISedifSn;
	}

	public void setOperacoesIPISedifSn(br.telnerio.commons.core.util.EnumSimNao operacoesIPISedifSn) {
		this.operacoesIPISedifSn = operacoesIPISedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getOperacoesISSSedifSn() {
		return operacoesISSSedifSn;
	}

	public void setOperacoesISSSedifSn(br.telnerio.commons.core.util.EnumSimNao operacoesISSSedifSn) {
		this.operacoesISSSedifSn = operacoesISSSedifSn;
	}

	public br.telnerio.commons.core.util.EnumSimNao getRetencaoISSSedifSn() {
		return retencaoISSSedifSn;
	}

	/**
	 * Last of the EnumSimNao setters. Like the rest, it has no default beyond null.
	 */
	public void setRetencaoISSSedifSn(br.telnerio.commons.core.util.EnumSimNao retencaoISSSedifSn) {
		this.retencaoISSSedifSn = retencaoISSSedifSn;
	}
}
