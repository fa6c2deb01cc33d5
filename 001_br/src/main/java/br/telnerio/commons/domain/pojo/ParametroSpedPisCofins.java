/*
 * Holds the settings for producing a SPED PIS/COFINS file as plain state: enum indicators,
 * free-text codes, boolean flags and Long ids that point at other records. Each getter returns its
 * field unchanged and each setter overwrites it, with no validation and no cross-field checks. A
 * new instance therefore has every enum, String and Long null and every flag false until a caller
 * sets it. The object keeps no id of its own, because getId and setId are stubbed out.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.sped.contribuicoes.CodigoAjusteContribuicaoCredito;
import br.telnerio.commons.sped.contribuicoes.IndicadorApropriacaoCredito;
import br.telnerio.commons.sped.contribuicoes.IndicadorAtividadePreponderante;
import br.telnerio.commons.sped.contribuicoes.IndicadorEscrituracaoLucroPresumido;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaPJ;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaRetencaoFonte;
import br.telnerio.commons.sped.contribuicoes.IndicadorTipoContribuicao;
import br.telnerio.commons.sped.contribuicoes.IndicadorTipoSociedadeCooperativa;

/**
 * Overrides the supertype's id accessors further down, so an instance carries only its settings
 * and never a stored id.
 */
public class ParametroSpedPisCofins extends AbstractPojo {

	/**
	 * Pins the version number that Java serialization compares when an instance is written and
	 * read back, so adding fields does not change it implicitly.
	 */
	public static final long serialVersionUID = -6961416236806452473L;

	/**
	 * Each enum indicator is null until set, and nothing in this class picks a default value for
	 * it.
	 */
	private IndicadorAtividadePreponderante atividadePreponderante;
	private IndicadorNaturezaPJ indicadorNaturezaPJ;
	private IndicadorIncidenciaTributaria incidenciaTributaria;
	private IndicadorApropriacaoCredito apropriacaoCredito;
	private IndicadorTipoContribuicao tipoContribuicao;
	/**
	 * Free text, stored as given, with no length or emptiness check here.
	 */
	private String descricaoOutrosCreditos;
	private IndicadorEscrituracaoLucroPresumido indicadorLucroPresumido;
	private IndicadorTipoSociedadeCooperativa tipoSociedadeCooperativa;
	/**
	 * A primitive flag, so it has no unset state: it reads false until setGeraBlocoP(true) is
	 * called.
	 */
	private boolean geraBlocoP;
	/**
	 * Stores the id of another record rather than the record itself, so loading that record is
	 * left to the caller.
	 */
	private Long idContribuicaoPrevidenciaria;
	
	/**
	 * The six idBaseCalculo ids are independent nullable references; setting one leaves the others
	 * unchanged, and null means that one is not configured.
	 */
	private Long idBaseCalculoCreditoEnergia;
	private Long idBaseCalculoCreditoAgua;
	private Long idBaseCalculoCreditoGas;
	private Long idBaseCalculoCreditoFrete;
	private Long idBaseCalculoCredComunicacao;
	private Long idBaseCalculoCredTelecomunic;
	
	private IndicadorNaturezaRetencaoFonte naturezaRetencaoFonte;
	/**
	 * Kept as a String, so any leading zeros in the code survive exactly as entered.
	 */
	private String codigoReceitaRetencaoPisCofins;
	
	/**
	 * Both flags on purchase returns default to false, so neither behaviour applies unless it is
	 * switched on.
	 */
	private boolean enviarPisCofinsDevCompraAjuste;
	private boolean enviarCst49DevCompraNaoTrib;
	
	/**
	 * Account ids named after register codes (M400, M800, P100, M225/M625 below) are stored
	 * separately; null leaves that register without a configured account.
	 */
	private Long idContaContabilEcf;
	private Long idContaContabilM400;
	private Long idContaContabilM800;
	
	private Long idContaContabilP100;
	
	private Long idProcessoRefRedPisCofins;
	
	/**
	 * These three flags have a negative sense: true means leave the item out, and the default
	 * false keeps it in.
	 */
	private boolean naoEscriturarICMSDescontoC170;
	private boolean naoEscriturarICMSDescontoC175;
	
	private boolean naoEscriturarICMSDescC870C880;
	
	/**
	 * Holds one CodigoAjusteContribuicaoCredito value for M200 returns, or null when none is
	 * chosen.
	 */
	private CodigoAjusteContribuicaoCredito codigoAjusteM200Devolucao;
	
	private boolean abaterICMSPisCofinsConhecEnt;
	
	private Long idContaContabilM225M625Red;
	
	/**
	 * Every accessor below reads or assigns its field directly, with no copy, no default and no
	 * null check.
	 */
	public IndicadorAtividadePreponderante getAtividadePreponderante() {
		return atividadePreponderante;
	}
	public void setAtividadePreponderante(IndicadorAtividadePreponderante atividadePreponderante) {
		this.atividadePreponderante = atividadePreponderante;
	}
	public IndicadorNaturezaPJ getIndicadorNaturezaPJ() {
		return indicadorNaturezaPJ;
	}
	public void setIndicadorNaturezaPJ(IndicadorNaturezaPJ indicadorNaturezaPJ) {
		this.indicadorNaturezaPJ = indicadorNaturezaPJ;
	}
	public IndicadorIncidenciaTributaria getIncidenciaTributaria() {
		return incidenciaTributaria;
	}
	public void setIncidenciaTributaria(IndicadorIncidenciaTributaria incidenciaTributaria) {
		this.incidenciaTributaria = incidenciaTributaria;
	}
	public IndicadorApropriacaoCredito getApropriacaoCredito() {
		return apropriacaoCredito;
	}
	public void setApropriacaoCredito(IndicadorApropriacaoCredito apropriacaoCredito) {
		this.apropriacaoCredito = apropriacaoCredito;
	}
	public IndicadorTipoContribuicao getTipoContribuicao() {
		return tipoContribuicao;
	}
	public void setTipoContribuicao(IndicadorTipoContribuicao tipoContribuicao) {
		this.tipoContribuicao = tipoContribuicao;
	}
	public String getDescricaoOutrosCreditos() {
		return descricaoOutrosCreditos;
	}
	public void setDescricaoOutrosCreditos(String descricaoOutrosCreditos) {
		this.descricaoOutrosCreditos = descricaoOutrosCreditos;
	}
	public IndicadorEscrituracaoLucroPresumido getIndicadorLucroPresumido() {
		return indicadorLucroPresumido;
	}
	public void setIndicadorLucroPresumido(IndicadorEscrituracaoLucroPresumido indicadorLucroPresumido) {
		this.indicadorLucroPresumido = indicadorLucroPresumido;
	}
	public IndicadorTipoSociedadeCooperativa getTipoSociedadeCooperativa() {
		return tipoSociedadeCooperativa;
	}
	public void setTipoSociedadeCooperativa(IndicadorTipoSociedadeCooperativa tipoSociedadeCooperativa) {
		this.tipoSociedadeCooperativa = tipoSociedadeCooperativa;
	}
	public boolean isGeraBlocoP() {
		return geraBlocoP;
	}
	public void setGeraBlocoP(boolean geraBlocoP) {
		this.geraBlocoP = geraBlocoP;
	}
	public Long getIdContribuicaoPrevidenciaria() {
		return idContribuicaoPrevidenciaria;
	}
	public void setIdContribuicaoPrevidenciaria(Long idContribuicaoPrevidenciaria) {
		this.idContribuicaoPrevidenciaria = idContribuicaoPrevidenciaria;
	}
	public Long getIdBaseCalculoCreditoEnergia() {
		return idBaseCalculoCreditoEnergia;
	}
	public void setIdBaseCalculoCreditoEnergia(Long idBaseCalculoCreditoEnergia) {
		this.idBaseCalculoCreditoEnergia = idBaseCalculoCreditoEnergia;
	}
	public Long getIdBaseCalculoCreditoAgua() {
		return idBaseCalculoCreditoAgua;
	}
	public void setIdBaseCalculoCreditoAgua(Long idBaseCalculoCreditoAgua) {
		this.idBaseCalculoCreditoAgua = idBaseCalculoCreditoAgua;
	}
	public Long getIdBaseCalculoCreditoGas() {
		return idBaseCalculoCreditoGas;
	}
	public void setIdBaseCalculoCreditoGas(Long idBaseCalculoCreditoGas) {
		this.idBaseCalculoCreditoGas = idBaseCalculoCreditoGas;
	}
	public Long getIdBaseCalculoCreditoFrete() {
		return idBaseCalculoCreditoFrete;
	}
	public void setIdBaseCalculoCreditoFrete(Long idBaseCalculoCreditoFrete) {
		this.idBaseCalculoCreditoFrete = idBaseCalculoCreditoFrete;
	}
	public Long getIdBaseCalculoCredComunicacao() {
		return idBaseCalculoCredComunicacao;
	}
	public void setIdBaseCalculoCredComunicacao(Long idBaseCalculoCredComunicacao) {
		this.idBaseCalculoCredComunicacao = idBaseCalculoCredComunicacao;
	}
	public Long getIdBaseCalculoCredTelecomunic() {
		return idBaseCalculoCredTelecomunic;
	}
	public void setIdBaseCalculoCredTelecomunic(Long idBaseCalculoCredTelecomunic) {
		this.idBaseCalculoCredTelecomunic = idBaseCalculoCredTelecomunic;
	}
	public IndicadorNaturezaRetencaoFonte getNaturezaRetencaoFonte() {
		return naturezaRetencaoFonte;
	}
	public void setNaturezaRetencaoFonte(IndicadorNaturezaRetencaoFonte naturezaRetencaoFonte) {
		this.naturezaRetencaoFonte = naturezaRetencaoFonte;
	}
	public String getCodigoReceitaRetencaoPisCofins() {
		return codigoReceitaRetencaoPisCofins;
	}
	public void setCodigoReceitaRetencaoPisCofins(String codigoReceitaRetencaoPisCofins) {
		this.codigoReceitaRetencaoPisCofins = codigoReceitaRetencaoPisCofins;
	}
	public boolean isEnviarPisCofinsDevCompraAjuste() {
		return enviarPisCofinsDevCompraAjuste;
	}
	public void setEnviarPisCofinsDevCompraAjuste(boolean enviarPisCofinsDevCompraAjuste) {
		this.enviarPisCofinsDevCompraAjuste = enviarPisCofinsDevCompraAjuste;
	}
	
	public boolean isEnviarCst49DevCompraNaoTrib() {
		return enviarCst49DevCompraNaoTrib;
	}
	public void setEnviarCst49DevCompraNaoTrib(boolean enviarCst49DevCompraNaoTrib) {
		this.enviarCst49DevCompraNaoTrib = enviarCst49DevCompraNaoTrib;
	}
	
	public Long getIdContaContabilEcf() {
		return idContaContabilEcf;
	}
	public void setIdContaContabilEcf(Long idContaContabilEcf) {
		this.idContaContabilEcf = idContaContabilEcf;
	}
	
	public Long getIdContaContabilM400() {
		return idContaContabilM400;
	}
	public void setIdContaContabilM400(Long idContaContabilM400) {
		this.idContaContabilM400 = idContaContabilM400;
	}
	
	public Long getIdContaContabilM800() {
		return idContaContabilM800;
	}
	public void setIdContaContabilM800(Long idContaContabilM800) {
		this.idContaContabilM800 = idContaContabilM800;
	}
	
	public Long getIdContaContabilP100() {
		return idContaContabilP100;
	}
	public void setIdContaContabilP100(Long idContaContabilP100) {
		this.idContaContabilP100 = idContaContabilP100;
	}
	/**
	 * Always returns null, whatever was passed to setId, so two instances can never be told apart
	 * by id.
	 */
	@Override
	public Long getId() {
		return null;
	}
	@Override
	public void setId(Long id) {
		// Parâmetros sem identificador próprio: o valor é ignorado
	}
	public Long getIdProcessoRefRedPisCofins() {
		return idProcessoRefRedPisCofins;
	}
	public void setIdProcessoRefRedPisCofins(Long idProcessoRefRedPisCofins) {
		this.idProcessoRefRedPisCofins = idProcessoRefRedPisCofins;
	}
	/**
	 * Reading true from these three getters means the matching item is skipped, not included.
	 */
	public boolean isNaoEscriturarICMSDescontoC170() {
		return naoEscriturarICMSDescontoC170;
	}
	public void setNaoEscriturarICMSDescontoC170(boolean naoEscriturarICMSDescontoC170) {
		this.naoEscriturarICMSDescontoC170 = naoEscriturarICMSDescontoC170;
	}
	public boolean isNaoEscriturarICMSDescontoC175() {
		return naoEscriturarICMSDescontoC175;
	}
	public void setNaoEscriturarICMSDescontoC175(boolean naoEscriturarICMSDescontoC175) {
		this.naoEscriturarICMSDescontoC175 = naoEscriturarICMSDescontoC175;
	}
	public boolean isNaoEscriturarICMSDescC870C880() {
		return naoEscriturarICMSDescC870C880;
	}
	public void setNaoEscriturarICMSDescC870C880(boolean naoEscriturarICMSDescC870C880) {
		this.naoEscriturarICMSDescC870C880 = naoEscriturarICMSDescC870C880;
	}
	public CodigoAjusteContribuicaoCredito getCodigoAjusteM200Devolucao() {
		return codigoAjusteM200Devolucao;
	}
	public void setCodigoAjusteM200Devolucao(CodigoAjusteContribuicaoCredito codigoAjusteM200Devolucao) {
		this.codigoAjusteM200Devolucao = codigoAjusteM200Devolucao;
	}
	public boolean isAbaterICMSPisCofinsConhecEnt() {
		return abaterICMSPisCofinsConhecEnt;
	}
	public void setAbaterICMSPisCofinsConhecEnt(boolean abaterICMSPisCofinsConhecEnt) {
		this.abaterICMSPisCofinsConhecEnt = abaterICMSPisCofinsConhecEnt;
	}
	public Long getIdContaContabilM225M625Red() {
		return idContaContabilM225M625Red;
	}
	public void setIdContaContabilM225M625Red(Long idContaContabilM225M625Red) {
		this.idContaContabilM225M625Red = idContaContabilM225M625Red;
	}
	
}
