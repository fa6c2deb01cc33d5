/*
 * Holds one fiscal rule as a plain record with two groups of fields: conditions a document or item
 * is matched against (branch, entity, origin and destination states, contributor and product type,
 * CST, branch regime, document type) and values to apply on a match (nature of operation, CSTs,
 * rates, reduction and deferral percentages, adjustment ids, formula strings). Child lists of
 * product, NCM, CEST, product group, XML CFOP and XML CST links narrow the rule further and are
 * created on demand by their getters. The two aplica methods read only the application CSTs to
 * decide whether ICMS or PIS/COFINS applies for a given regime or document direction.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoOperacaoRegraFiscal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends AbstractPojo, whose id accessors are overridden below to read and write the local id
 * field.
 */
public class RegraFiscal extends AbstractPojo {

	/**
	 * Null until assigned, since it is a wrapper type; getId and setId go straight to this field.
	 */
	private Long id;

	private String descricao;

	private TipoOperacaoRegraFiscal tipoOperacao;

	private Long idTipoRegraFiscal;
	
	/* Filtro */

	private Long idFilialFiltro;

	/**
	 * Every filter field is an object type, so each one can be left null; this class itself does
	 * not decide how a null filter is matched.
	 */
	private Long idEntidadeFiltro;

	private Long idEstadoOrigemFiltro;

	private Long idEstadoDestinoFiltro;

	private Long idTipoEntidadeFiltro;

	private TipoContribuinte tipoContribuinteFiltro;

	private TipoProduto tipoProdutoFiltro;

	/**
	 * The filter keeps a regular ICMS CST and a Simples Nacional ICMS CST side by side, mirroring
	 * the same pair among the application fields.
	 */
	private CstICMS cstICMSFiltro;

	private CstSNICMS cstSNICMSFiltro;

	private TipoEnquadramentoFilial enquadramentoOrigemFiltro;

	private TipoNotaFiscal tipoDocumentoFiltro;

	/* aplicação */
	
	private Long idNaturezaOperacaoAplicacao;
	
	/**
	 * aplicaIcms reads this field for every regime except SIMPLESNACIONAL, so a rule with only
	 * this CST set applies ICMS to branches outside that regime.
	 */
	private CstICMS cstICMSAplicacao;

	/**
	 * Read by aplicaIcms only when the regime is SIMPLESNACIONAL; a rule that sets only
	 * cstICMSAplicacao reports no ICMS for such branches.
	 */
	private CstSNICMS cstSNICMSAplicacao;

	/**
	 * Rates and percentages are kept exactly as given; no setter checks their scale, sign or
	 * range.
	 */
	private BigDecimal aliquotaIcmsAplicacao;

	private BigDecimal percentualReducaoIcmsAplicacao;

	private BigDecimal aliquotaFcpAplicacao;

	private Long idBeneficioFiscalAplicacao;
	
	private MotivoDesoneracaoIcms motivoDesoneracaoICMSAplicacao;
	
	private BigDecimal percIcmsDiferidoAplicacao;
	
	private BigDecimal percFcpDiferidoAplicacao;
	
	private BigDecimal percRedFcpAplicacao;
	
	/**
	 * When this is null, aplicaPisCofins returns false for any document type; otherwise the enum's
	 * entrada and saida flags decide the result.
	 */
	private CstPisCofins cstPisCofinsAplicacao;
	
	private BigDecimal aliquotaPisAplicacao;

	private BigDecimal aliquotaCofinsAplicacao;
	
	private BigDecimal percRedPisCofinsAplicacao;
	
	private Long idTipoCreditoAplicacao;
	
	private Long idReceitaSemContrAplicacao;
	
	private Long idAjusteDocFiscalAplicacao;
	
	private Long idObsLancFiscalAplicacao;
	
	private String complementoC195Aplicacao;

	private String complementoC197Aplicacao;
	
	/**
	 * Formula fields are plain strings; nothing in this class parses, validates or evaluates them.
	 */
	private String formulaBaseAplicacao;

	private String formulaAliquotaAplicacao;

	private String formulaICMSAplicacao;

	private String formulaOutrosAplicacao;
	
	/**
	 * The possui counters and the child lists below carry the BDTransient annotation from the dao
	 * package, setting them apart from the other fields for the persistence code; the counters are
	 * int, so they start at 0 rather than null.
	 */
	@BDTransient
	private int possuiNcm;

	@BDTransient
	private int possuiCest;

	@BDTransient
	private int possuiProduto;

	@BDTransient
	private int possuiGrupoProduto;

	@BDTransient
	private int possuiCfopXml;

	@BDTransient
	private int possuiCstXml;

	/**
	 * Each child link carries its own idRegraFiscal; nothing here fills that id or checks that it
	 * matches this rule's id.
	 */
	@BDTransient
	private List<RegraFiscalProduto> produtos;

	@BDTransient
	private List<RegraFiscalNcm> ncms;

	@BDTransient
	private List<RegraFiscalCest> cests;

	@BDTransient
	private List<RegraFiscalGrupoProduto> grupos;

	@BDTransient
	private List<RegraFiscalCfopXml> cfops;

	@BDTransient
	private List<RegraFiscalCstXml> csts;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public TipoOperacaoRegraFiscal getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacaoRegraFiscal tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}
	
	public Long getIdTipoRegraFiscal() {
		return idTipoRegraFiscal;
	}

	public void setIdTipoRegraFiscal(Long idTipoRegraFiscal) {
		this.idTipoRegraFiscal = idTipoRegraFiscal;
	}

	public Long getIdFilialFiltro() {
		return idFilialFiltro;
	}

	public void setIdFilialFiltro(Long idFilialFiltro) {
		this.idFilialFiltro = idFilialFiltro;
	}

	public Long getIdEntidadeFiltro() {
		return idEntidadeFiltro;
	}

	public void setIdEntidadeFiltro(Long idEntidadeFiltro) {
		this.idEntidadeFiltro = idEntidadeFiltro;
	}

	public Long getIdEstadoOrigemFiltro() {
		return idEstadoOrigemFiltro;
	}

	public void setIdEstadoOrigemFiltro(Long idEstadoOrigemFiltro) {
		this.idEstadoOrigemFiltro = idEstadoOrigemFiltro;
	}

	public Long getIdEstadoDestinoFiltro() {
		return idEstadoDestinoFiltro;
	}

	public void setIdEstadoDestinoFiltro(Long idEstadoDestinoFiltro) {
		this.idEstadoDestinoFiltro = idEstadoDestinoFiltro;
	}

	public Long getIdTipoEntidadeFiltro() {
		return idTipoEntidadeFiltro;
	}

	public void setIdTipoEntidadeFiltro(Long idTipoEntidadeFiltro) {
		this.idTipoEntidadeFiltro = idTipoEntidadeFiltro;
	}

	public TipoContribuinte getTipoContribuinteFiltro() {
		return tipoContribuinteFiltro;
	}

	public void setTipoContribuinteFiltro(TipoContribuinte tipoContribuinteFiltro) {
		this.tipoContribuinteFiltro = tipoContribuinteFiltro;
	}

	public TipoProduto getTipoProdutoFiltro() {
		return tipoProdutoFiltro;
	}

	public void setTipoProdutoFiltro(TipoProduto tipoProdutoFiltro) {
		this.tipoProdutoFiltro = tipoProdutoFiltro;
	}

	public CstICMS getCstICMSFiltro() {
		return cstICMSFiltro;
	}

	public void setCstICMSFiltro(CstICMS cstICMSFiltro) {
		this.cstICMSFiltro = cstICMSFiltro;
	}

	public CstSNICMS getCstSNICMSFiltro() {
		return cstSNICMSFiltro;
	}

	public void setCstSNICMSFiltro(CstSNICMS cstSNICMSFiltro) {
		this.cstSNICMSFiltro = cstSNICMSFiltro;
	}

	public TipoEnquadramentoFilial getEnquadramentoOrigemFiltro() {
		return enquadramentoOrigemFiltro;
	}

	public void setEnquadramentoOrigemFiltro(TipoEnquadramentoFilial enquadramentoOrigemFiltro) {
		this.enquadramentoOrigemFiltro = enquadramentoOrigemFiltro;
	}

	public TipoNotaFiscal getTipoDocumentoFiltro() {
		return tipoDocumentoFiltro;
	}

	public void setTipoDocumentoFiltro(TipoNotaFiscal tipoDocumentoFiltro) {
		this.tipoDocumentoFiltro = tipoDocumentoFiltro;
	}

	public CstICMS getCstICMSAplicacao() {
		return cstICMSAplicacao;
	}

	public void setCstICMSAplicacao(CstICMS cstICMSAplicacao) {
		this.cstICMSAplicacao = cstICMSAplicacao;
	}

	public CstSNICMS getCstSNICMSAplicacao() {
		return cstSNICMSAplicacao;
	}

	public void setCstSNICMSAplicacao(CstSNICMS cstSNICMSAplicacao) {
		this.cstSNICMSAplicacao = cstSNICMSAplicacao;
	}

	public BigDecimal getAliquotaIcmsAplicacao() {
		return aliquotaIcmsAplicacao;
	}

	public void setAliquotaIcmsAplicacao(BigDecimal aliquotaIcmsAplicacao) {
		this.aliquotaIcmsAplicacao = aliquotaIcmsAplicacao;
	}

	public BigDecimal getPercentualReducaoIcmsAplicacao() {
		return percentualReducaoIcmsAplicacao;
	}

	public void setPercentualReducaoIcmsAplicacao(BigDecimal percentualReducaoIcmsAplicacao) {
		this.percentualReducaoIcmsAplicacao = percentualReducaoIcmsAplicacao;
	}

	public Long getIdNaturezaOperacaoAplicacao() {
		return idNaturezaOperacaoAplicacao;
	}

	public void setIdNaturezaOperacaoAplicacao(Long idNaturezaOperacaoAplicacao) {
		this.idNaturezaOperacaoAplicacao = idNaturezaOperacaoAplicacao;
	}

	public BigDecimal getAliquotaFcpAplicacao() {
		return aliquotaFcpAplicacao;
	}

	public void setAliquotaFcpAplicacao(BigDecimal aliquotaFcpAplicacao) {
		this.aliquotaFcpAplicacao = aliquotaFcpAplicacao;
	}

	public Long getIdBeneficioFiscalAplicacao() {
		return idBeneficioFiscalAplicacao;
	}

	public void setIdBeneficioFiscalAplicacao(Long idBeneficioFiscalAplicacao) {
		this.idBeneficioFiscalAplicacao = idBeneficioFiscalAplicacao;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoICMSAplicacao() {
		return motivoDesoneracaoICMSAplicacao;
	}

	public void setMotivoDesoneracaoICMSAplicacao(MotivoDesoneracaoIcms motivoDesoneracaoICMSAplicacao) {
		this.motivoDesoneracaoICMSAplicacao = motivoDesoneracaoICMSAplicacao;
	}

	public BigDecimal getPercIcmsDiferidoAplicacao() {
		return percIcmsDiferidoAplicacao;
	}

	public void setPercIcmsDiferidoAplicacao(BigDecimal percIcmsDiferidoAplicacao) {
		this.percIcmsDiferidoAplicacao = percIcmsDiferidoAplicacao;
	}

	public BigDecimal getPercFcpDiferidoAplicacao() {
		return percFcpDiferidoAplicacao;
	}

	public void setPercFcpDiferidoAplicacao(BigDecimal percFcpDiferidoAplicacao) {
		this.percFcpDiferidoAplicacao = percFcpDiferidoAplicacao;
	}

	public BigDecimal getPercRedFcpAplicacao() {
		return percRedFcpAplicacao;
	}

	public void setPercRedFcpAplicacao(BigDecimal percRedFcpAplicacao) {
		this.percRedFcpAplicacao = percRedFcpAplicacao;
	}

	public CstPisCofins getCstPisCofinsAplicacao() {
		return cstPisCofinsAplicacao;
	}

	public void setCstPisCofinsAplicacao(CstPisCofins cstPisCofinsAplicacao) {
		this.cstPisCofinsAplicacao = cstPisCofinsAplicacao;
	}

	public BigDecimal getAliquotaPisAplicacao() {
		return aliquotaPisAplicacao;
	}

	public void setAliquotaPisAplicacao(BigDecimal aliquotaPisAplicacao) {
		this.aliquotaPisAplicacao = aliquotaPisAplicacao;
	}

	public BigDecimal getAliquotaCofinsAplicacao() {
		return aliquotaCofinsAplicacao;
	}

	public void setAliquotaCofinsAplicacao(BigDecimal aliquotaCofinsAplicacao) {
		this.aliquotaCofinsAplicacao = aliquotaCofinsAplicacao;
	}

	public BigDecimal getPercRedPisCofinsAplicacao() {
		return percRedPisCofinsAplicacao;
	}

	public void setPercRedPisCofinsAplicacao(BigDecimal percRedPisCofinsAplicacao) {
		this.percRedPisCofinsAplicacao = percRedPisCofinsAplicacao;
	}

	public Long getIdTipoCreditoAplicacao() {
		return idTipoCreditoAplicacao;
	}

	public void setIdTipoCreditoAplicacao(Long idTipoCreditoAplicacao) {
		this.idTipoCreditoAplicacao = idTipoCreditoAplicacao;
	}

	public Long getIdReceitaSemContrAplicacao() {
		return idReceitaSemContrAplicacao;
	}

	public void setIdReceitaSemContrAplicacao(Long idReceitaSemContrAplicacao) {
		this.idReceitaSemContrAplicacao = idReceitaSemContrAplicacao;
	}

	public Long getIdAjusteDocFiscalAplicacao() {
		return idAjusteDocFiscalAplicacao;
	}

	public void setIdAjusteDocFiscalAplicacao(Long idAjusteDocFiscalAplicacao) {
		this.idAjusteDocFiscalAplicacao = idAjusteDocFiscalAplicacao;
	}

	public Long getIdObsLancFiscalAplicacao() {
		return idObsLancFiscalAplicacao;
	}

	public void setIdObsLancFiscalAplicacao(Long idObsLancFiscalAplicacao) {
		this.idObsLancFiscalAplicacao = idObsLancFiscalAplicacao;
	}

	public String getComplementoC195Aplicacao() {
		return complementoC195Aplicacao;
	}

	public void setComplementoC195Aplicacao(String complementoC195Aplicacao) {
		this.complementoC195Aplicacao = complementoC195Aplicacao;
	}

	public String getComplementoC197Aplicacao() {
		return complementoC197Aplicacao;
	}

	public void setComplementoC197Aplicacao(String complementoC197Aplicacao) {
		this.complementoC197Aplicacao = complementoC197Aplicacao;
	}

	public String getFormulaBaseAplicacao() {
		return formulaBaseAplicacao;
	}

	public void setFormulaBaseAplicacao(String formulaBaseAplicacao) {
		this.formulaBaseAplicacao = formulaBaseAplicacao;
	}

	public String getFormulaAliquotaAplicacao() {
		return formulaAliquotaAplicacao;
	}

	public void setFormulaAliquotaAplicacao(String formulaAliquotaAplicacao) {
		this.formulaAliquotaAplicacao = formulaAliquotaAplicacao;
	}

	public String getFormulaICMSAplicacao() {
		return formulaICMSAplicacao;
	}

	public void setFormulaICMSAplicacao(String formulaICMSAplicacao) {
		this.formulaICMSAplicacao = formulaICMSAplicacao;
	}

	public String getFormulaOutrosAplicacao() {
		return formulaOutrosAplicacao;
	}

	public void setFormulaOutrosAplicacao(String formulaOutrosAplicacao) {
		this.formulaOutrosAplicacao = formulaOutrosAplicacao;
	}

	public int getPossuiNcm() {
		return possuiNcm;
	}

	public void setPossuiNcm(int possuiNcm) {
		this.possuiNcm = possuiNcm;
	}

	public int getPossuiCest() {
		return possuiCest;
	}

	public void setPossuiCest(int possuiCest) {
		this.possuiCest = possuiCest;
	}

	public int getPossuiProduto() {
		return possuiProduto;
	}

	public void setPossuiProduto(int possuiProduto) {
		this.possuiProduto = possuiProduto;
	}

	public int getPossuiGrupoProduto() {
		return possuiGrupoProduto;
	}

	public void setPossuiGrupoProduto(int possuiGrupoProduto) {
		this.possuiGrupoProduto = possuiGrupoProduto;
	}

	public int getPossuiCfopXml() {
		return possuiCfopXml;
	}

	public void setPossuiCfopXml(int possuiCfopXml) {
		this.possuiCfopXml = possuiCfopXml;
	}

	public int getPossuiCstXml() {
		return possuiCstXml;
	}

	public void setPossuiCstXml(int possuiCstXml) {
		this.possuiCstXml = possuiCstXml;
	}

	/**
	 * Creates the list on first read, so callers can add to it without a null check. The field
	 * itself is returned, so additions stay on this object, and after setProdutos(null) the next
	 * call installs a fresh empty list.
	 */
	public List<RegraFiscalProduto> getProdutos() {
		if (produtos == null) {
			produtos = new ArrayList<RegraFiscalProduto>();
		}
		return produtos;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes to that list show through
	 * getProdutos.
	 */
	public void setProdutos(List<RegraFiscalProduto> produtos) {
		this.produtos = produtos;
	}

	/**
	 * Same lazy creation as getProdutos, so getNcms never returns null.
	 */
	public List<RegraFiscalNcm> getNcms() {
		if (ncms == null) {
			ncms = new ArrayList<RegraFiscalNcm>();
		}
		return ncms;
	}

	public void setNcms(List<RegraFiscalNcm> ncms) {
		this.ncms = ncms;
	}

	/**
	 * Lazily created like the other child lists; adding to the returned list changes this rule's
	 * cests directly.
	 */
	public List<RegraFiscalCest> getCests() {
		if (cests == null) {
			cests = new ArrayList<RegraFiscalCest>();
		}
		return cests;
	}

	public void setCests(List<RegraFiscalCest> cests) {
		this.cests = cests;
	}

	/**
	 * Never returns null; a null field is replaced by a new empty list on each read that finds it
	 * null.
	 */
	public List<RegraFiscalGrupoProduto> getGrupos() {
		if (grupos == null) {
			grupos = new ArrayList<RegraFiscalGrupoProduto>();
		}
		return grupos;
	}

	public void setGrupos(List<RegraFiscalGrupoProduto> grupos) {
		this.grupos = grupos;
	}

	/**
	 * Same on-demand list as the other getters; the XML CFOP links are kept in this list.
	 */
	public List<RegraFiscalCfopXml> getCfops() {
		if (cfops == null) {
			cfops = new ArrayList<RegraFiscalCfopXml>();
		}
		return cfops;
	}

	public void setCfops(List<RegraFiscalCfopXml> cfops) {
		this.cfops = cfops;
	}

	/**
	 * Same on-demand list as the other getters; the XML CST links are kept in this list.
	 */
	public List<RegraFiscalCstXml> getCsts() {
		if (csts == null) {
			csts = new ArrayList<RegraFiscalCstXml>();
		}
		return csts;
	}

	public void setCsts(List<RegraFiscalCstXml> csts) {
		this.csts = csts;
	}

	/**
	 * Picks which CST to test from the branch regime: for SIMPLESNACIONAL only cstSNICMSAplicacao
	 * counts, and for any other value only cstICMSAplicacao counts. Example: a rule with
	 * cstICMSAplicacao set and cstSNICMSAplicacao null returns true for a branch outside that
	 * regime and false for a SIMPLESNACIONAL one.
	 */
	public boolean aplicaIcms(TipoEnquadramentoFilial enquadramento) {
		// Calling equals on the constant keeps a null enquadramento from throwing; null falls
		// through to the regular CST check.
		if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(enquadramento)) {
			return this.getCstSNICMSAplicacao() != null;
		}
		return this.getCstICMSAplicacao() != null;
	}

	/**
	 * Returns true only when a PIS/COFINS CST is set and that CST allows the given direction:
	 * ENTRADA checks getEntrada and SAIDA checks getSaida, so any other type or null gives false.
	 * Example: a CST with entrada true and saida false yields true for ENTRADA and false for
	 * SAIDA.
	 */
	public boolean aplicaPisCofins(TipoNotaFiscal tipoNotaFiscal) {
		boolean aplicaPisCofins = this.getCstPisCofinsAplicacao() != null;
		// The null test must come first so the flag reads below never run on a missing CST.
		if (aplicaPisCofins) {
			aplicaPisCofins = (TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && this.getCstPisCofinsAplicacao().getEntrada())
							|| (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && this.getCstPisCofinsAplicacao().getSaida());
		}
		return aplicaPisCofins;
	}
}
