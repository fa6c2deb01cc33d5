/*
 * Describes a taxable item as a JavaBean-style set of getters and setters for tax bases, rates,
 * amounts, codes and flags, plus default methods that derive its totals. Getters carrying
 * @AnotacaoTipoImposto name their bean property and one tax group. getAtributosImposto reads those
 * annotations by reflection on this interface and builds sets of property names; the getAtributos*
 * defaults choose the group. The totals chain runs getTotalBruto, getTotalBrutoComDesconto,
 * getTotalTributavel, then getTotalTributavelComDesconto, each built from the previous one and
 * from plain getters that an implementation supplies. getCstXml and the aplicouRegraFiscalIcms
 * pair are defaults that implementations may override.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public interface ItemTributavelInterface {

	/**
	 * The nomeAtributo string, not the method name, is what lands in the attribute sets. Renaming
	 * a getter without editing this string leaves the sets holding the old name. Each annotation
	 * in this interface sets exactly one group flag, so a property appears in one group set only.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "aliquotaCofins", isPisCofins = true)
	BigDecimal getAliquotaCofins();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaCofinsIncentivado", isPisCofins = true)
	BigDecimal getAliquotaCofinsIncentivado();

	/**
	 * Without an annotation, aliquotaCofinsRetido stays out of every set that getAtributosImposto
	 * builds, getAtributosCalculoImposto included; the same holds for each unannotated getter
	 * below.
	 */
	BigDecimal getAliquotaCofinsRetido();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaFcpSTAnterior", isIcmsSubstituicao = true)
	BigDecimal getAliquotaFcpSTAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaICMSSTAnterior", isIcmsSubstituicao = true)
	BigDecimal getAliquotaICMSSTAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsDesoneradoSemDesc", isIcms = true)
	BigDecimal getAliquotaIcmsDesoneradoSemDesc();

	/**
	 * Filed under isDiferencialIcmsEntrada rather than isIcms, so it appears in
	 * getAtributosDiferencialIcmsEntrada and getAtributosCalculoImposto but not in
	 * getAtributosIcms.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsDiferencialEntrada", isDiferencialIcmsEntrada = true)
	BigDecimal getAliquotaIcmsDiferencialEntrada();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsEfetivo", isIcms = true)
	BigDecimal getAliquotaIcmsEfetivo();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsIncentivado", isIcms = true)
	BigDecimal getAliquotaIcmsIncentivado();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsMonoDiferido", isIcms = true)
	BigDecimal getAliquotaIcmsMonoDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsMonoProprio", isIcms = true)
	BigDecimal getAliquotaIcmsMonoProprio();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsMonoRetAnterior", isIcms = true)
	BigDecimal getAliquotaIcmsMonoRetAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsMonoRetencao", isIcms = true)
	BigDecimal getAliquotaIcmsMonoRetencao();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsPresumido", isIcms = true)
	BigDecimal getAliquotaIcmsPresumido();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsPresumidoNfe", isIcms = true)
	BigDecimal getAliquotaIcmsPresumidoNfe();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaIcmsSTPresumido", isIcmsSubstituicao = true)
	BigDecimal getAliquotaIcmsSTPresumido();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaPis", isPisCofins = true)
	BigDecimal getAliquotaPis();

	@AnotacaoTipoImposto(nomeAtributo = "aliquotaPisIncentivado", isPisCofins = true)
	BigDecimal getAliquotaPisIncentivado();

	BigDecimal getAliquotaPisRetido();

	BigDecimal getAliquotaReducaoBaseCalculoInss();

	/**
	 * baseCalculoIcmsDifal is in the ICMS group, not the isDiferencialIcmsEntrada group, so
	 * getAtributosDiferencialIcmsEntrada does not return it.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "baseCalculoIcmsDifal", isIcms = true)
	BigDecimal getBaseCalculoIcmsDifal();

	@AnotacaoTipoImposto(nomeAtributo = "baseCofins", isPisCofins = true)
	BigDecimal getBaseCofins();

	BigDecimal getBaseCofinsRetido();

	BigDecimal getBaseContribuicaoSocial();

	@AnotacaoTipoImposto(nomeAtributo = "baseFcpSTAnterior", isIcmsSubstituicao = true)
	BigDecimal getBaseFcpSTAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "baseFundoPobrezaInterno", isIcms = true)
	BigDecimal getBaseFundoPobrezaInterno();

	@AnotacaoTipoImposto(nomeAtributo = "baseFundoPobrezaInternoVirtual", isIcms = true)
	BigDecimal getBaseFundoPobrezaInternoVirtual();

	@AnotacaoTipoImposto(nomeAtributo = "baseFundoPobrezaST", isIcmsSubstituicao = true)
	BigDecimal getBaseFundoPobrezaST();

	@AnotacaoTipoImposto(nomeAtributo = "baseICMSSTAnterior", isIcmsSubstituicao = true)
	BigDecimal getBaseICMSSTAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcms", isIcms = true)
	BigDecimal getBaseIcms();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsDesoneradoSemDesconto", isIcms = true)
	BigDecimal getBaseIcmsDesoneradoSemDesconto();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsDiferido", isIcms = true)
	BigDecimal getBaseIcmsDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsEfetivo", isIcms = true)
	BigDecimal getBaseIcmsEfetivo();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsMonoDiferido", isIcms = true)
	BigDecimal getBaseIcmsMonoDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsMonoProprio", isIcms = true)
	BigDecimal getBaseIcmsMonoProprio();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsMonoRetAnterior", isIcms = true)
	BigDecimal getBaseIcmsMonoRetAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsMonoRetencao", isIcms = true)
	BigDecimal getBaseIcmsMonoRetencao();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsPresumido", isIcms = true)
	BigDecimal getBaseIcmsPresumido();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsPresumidoNfe", isIcms = true)
	BigDecimal getBaseIcmsPresumidoNfe();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsSTPresumido", isIcmsSubstituicao = true)
	BigDecimal getBaseIcmsSTPresumido();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsSubstituicao", isIcmsSubstituicao = true)
	BigDecimal getBaseIcmsSubstituicao();

	@AnotacaoTipoImposto(nomeAtributo = "baseIcmsVirtual", isIcms = true)
	BigDecimal getBaseIcmsVirtual();

	/**
	 * These base getters carry no annotation. getBaseImpostoImportacao has no matching setter in
	 * this interface, so it is read-only through this type.
	 */
	BigDecimal getBaseImpostoAproximado();

	BigDecimal getBaseImpostoImportacao();

	BigDecimal getBaseImpostoRenda();

	BigDecimal getBaseInss();

	@AnotacaoTipoImposto(nomeAtributo = "baseIpi", isIpi = true)
	BigDecimal getBaseIpi();

	BigDecimal getBaseIss();

	@AnotacaoTipoImposto(nomeAtributo = "basePis", isPisCofins = true)
	BigDecimal getBasePis();

	BigDecimal getBasePisRetido();

	@AnotacaoTipoImposto(nomeAtributo = "baseSTUFDestino", isIcmsSubstituicao = true)
	BigDecimal getBaseSTUFDestino();

	/**
	 * getCargaTributariaMedia and getChaveIbpt are unannotated, so they sit outside every
	 * attribute set even though setters exist for both.
	 */
	BigDecimal getCargaTributariaMedia();

	String getChaveIbpt();

	@AnotacaoTipoImposto(nomeAtributo = "cofins", isPisCofins = true)
	BigDecimal getCofins();

	BigDecimal getCofinsRetido();

	BigDecimal getContribuicaoSocial();

	@AnotacaoTipoImposto(nomeAtributo = "cstCofins", isPisCofins = true)
	String getCstCofins();

	@AnotacaoTipoImposto(nomeAtributo = "cstPis", isPisCofins = true)
	String getCstPis();

	@AnotacaoTipoImposto(nomeAtributo = "deducaoIcmsBaseCofins", isPisCofins = true)
	BigDecimal getDeducaoIcmsBaseCofins();

	@AnotacaoTipoImposto(nomeAtributo = "deducaoIcmsBasePis", isPisCofins = true)
	BigDecimal getDeducaoIcmsBasePis();

	/**
	 * getDesconto, getDescontoSubtotal and getDespesasAduaneiras have no setters here. getDesconto
	 * feeds getTotalBrutoComDesconto and getTotalTributavelComDesconto, so it must not return null
	 * while those defaults are used.
	 */
	BigDecimal getDesconto();

	BigDecimal getDescontoSubtotal();

	BigDecimal getDespesasAduaneiras();

	String getFonteIbpt();

	/**
	 * getFrete, with getSeguro and getOutrasDespesas, feeds getTotalTributavel; none of the three
	 * has a setter in this interface and none is annotated.
	 */
	BigDecimal getFrete();

	BigDecimal getFunrural();

	@AnotacaoTipoImposto(nomeAtributo = "icms", isIcms = true)
	BigDecimal getIcms();

	@AnotacaoTipoImposto(nomeAtributo = "icmsDestino", isIcms = true)
	BigDecimal getIcmsDestino();

	@AnotacaoTipoImposto(nomeAtributo = "icmsDiferido", isIcms = true)
	BigDecimal getIcmsDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "icmsFundoPobreza", isIcms = true)
	BigDecimal getIcmsFundoPobreza();

	@AnotacaoTipoImposto(nomeAtributo = "icmsFundoPobrezaInterno", isIcms = true)
	BigDecimal getIcmsFundoPobrezaInterno();

	@AnotacaoTipoImposto(nomeAtributo = "icmsFundoPobrezaInternoVirtual", isIcms = true)
	BigDecimal getIcmsFundoPobrezaInternoVirtual();

	@AnotacaoTipoImposto(nomeAtributo = "icmsFundoPobrezaST", isIcmsSubstituicao = true)
	BigDecimal getIcmsFundoPobrezaST();

	/**
	 * getIcmsOrigem is unannotated and has no setter, unlike the annotated ICMS amounts around it.
	 */
	BigDecimal getIcmsOrigem();

	@AnotacaoTipoImposto(nomeAtributo = "icmsRemetente", isIcms = true)
	BigDecimal getIcmsRemetente();

	@AnotacaoTipoImposto(nomeAtributo = "icmsSubstituicao", isIcmsSubstituicao = true)
	BigDecimal getIcmsSubstituicao();

	@AnotacaoTipoImposto(nomeAtributo = "icmsVirtual", isIcms = true)
	BigDecimal getIcmsVirtual();

	/**
	 * getIdCfop, getIdEmbalagem and getIdUnidadeMedidaTributavel have no setters here;
	 * getIdAjusteDocumentoFiscal, getIdObservacaoLancamentoFiscal and getIdProduto do. None of
	 * these ids is annotated.
	 */
	Long getIdAjusteDocumentoFiscal();

	Long getIdCfop();

	/**
	 * These Long ids join the PIS/COFINS set. The sets hold names only, with no types, so Long,
	 * String, enum and int properties share a set with BigDecimal ones, and code walking a set
	 * cannot assume a single type.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "idContribuicaoSocialApurCofins", isPisCofins = true)
	Long getIdContribuicaoSocialApurCofins();

	@AnotacaoTipoImposto(nomeAtributo = "idContribuicaoSocialApurada", isPisCofins = true)
	Long getIdContribuicaoSocialApurada();

	Long getIdEmbalagem();

	@AnotacaoTipoImposto(nomeAtributo = "idEnquadramentoIPI", isIpi = true)
	Long getIdEnquadramentoIPI();

	Long getIdObservacaoLancamentoFiscal();

	Long getIdProduto();

	@AnotacaoTipoImposto(nomeAtributo = "idReceitaSemContribuicao", isPisCofins = true)
	Long getIdReceitaSemContribuicao();

	@AnotacaoTipoImposto(nomeAtributo = "idTipoCredito", isPisCofins = true)
	Long getIdTipoCredito();

	Long getIdUnidadeMedidaTributavel();

	BigDecimal getImpostoAproximado();

	BigDecimal getImpostoAproximadoEstadual();

	BigDecimal getImpostoAproximadoFederal();

	BigDecimal getImpostoAproximadoMunicipal();

	BigDecimal getImpostoImportacao();

	BigDecimal getImpostoRenda();

	BigDecimal getInss();

	BigDecimal getIof();

	@AnotacaoTipoImposto(nomeAtributo = "ipi", isIpi = true)
	BigDecimal getIpi();

	@AnotacaoTipoImposto(nomeAtributo = "ipiNaoDestacado", isIpi = true)
	BigDecimal getIpiNaoDestacado();

	BigDecimal getIss();

	@AnotacaoTipoImposto(nomeAtributo = "margemValorAdicionado", isIcmsSubstituicao = true)
	BigDecimal getMargemValorAdicionado();

	/**
	 * Enum-typed properties are annotated the same way; their names enter the group sets like any
	 * BigDecimal property.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "modalidadeIcmsSt", isIcmsSubstituicao = true)
	ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt();

	@AnotacaoTipoImposto(nomeAtributo = "modoCalculoIPI", isIpi = true)
	ModoCalculoIPI getModoCalculoIPI();

	@AnotacaoTipoImposto(nomeAtributo = "motivoDesoneracaoCofins", isPisCofins = true)
	MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins();

	@AnotacaoTipoImposto(nomeAtributo = "motivoDesoneracaoIcms", isIcms = true)
	MotivoDesoneracaoIcms getMotivoDesoneracaoIcms();

	@AnotacaoTipoImposto(nomeAtributo = "motivoDesoneracaoIcmsSemDesc", isIcms = true)
	MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc();

	@AnotacaoTipoImposto(nomeAtributo = "motivoDesoneracaoPis", isPisCofins = true)
	MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis();

	String getNomeProduto();

	String getNumeroBeneficioISSNacional();

	String getNumeroProcessoISSNacional();

	/**
	 * origem is a primitive int in the ICMS group, so it can never be null, unlike the
	 * object-typed properties in the same set.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "origem", isIcms = true)
	int getOrigem();

	BigDecimal getOutrasDespesas();

	BigDecimal getPercContribuicaoSocial();

	@AnotacaoTipoImposto(nomeAtributo = "percFcpInternoDiferido", isIcms = true)
	BigDecimal getPercFcpInternoDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "percIcmsFundoPobInternoVirtual", isIcms = true)
	BigDecimal getPercIcmsFundoPobInternoVirtual();

	@AnotacaoTipoImposto(nomeAtributo = "percIcmsFundoPobrezaInterno", isIcms = true)
	BigDecimal getPercIcmsFundoPobrezaInterno();

	BigDecimal getPercImpostoAproximado();

	BigDecimal getPercImpostoAproximadoEstadual();

	BigDecimal getPercImpostoAproximadoFederal();

	BigDecimal getPercImpostoAproximadoMunicipal();

	BigDecimal getPercImpostoRenda();

	BigDecimal getPercInss();

	@AnotacaoTipoImposto(nomeAtributo = "percRedBasePisCofins", isPisCofins = true)
	BigDecimal getPercRedBasePisCofins();

	@AnotacaoTipoImposto(nomeAtributo = "percRedFcpInterno", isIcms = true)
	BigDecimal getPercRedFcpInterno();

	@AnotacaoTipoImposto(nomeAtributo = "percReducaoIcmsSubstituicao", isIcmsSubstituicao = true)
	BigDecimal getPercReducaoIcmsSubstituicao();

	BigDecimal getPercentualFunrural();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIPINaoDestacado", isIpi = true)
	BigDecimal getPercentualIPINaoDestacado();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcms", isIcms = true)
	BigDecimal getPercentualIcms();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsAproveitamento", isIcms = true)
	BigDecimal getPercentualIcmsAproveitamento();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsDestino", isIcms = true)
	BigDecimal getPercentualIcmsDestino();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsDiferido", isIcms = true)
	BigDecimal getPercentualIcmsDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsFundoPobreza", isIcms = true)
	BigDecimal getPercentualIcmsFundoPobreza();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsFundoPobrezaST", isIcmsSubstituicao = true)
	BigDecimal getPercentualIcmsFundoPobrezaST();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsInterestadual", isIcms = true)
	BigDecimal getPercentualIcmsInterestadual();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsSubstituicao", isIcmsSubstituicao = true)
	BigDecimal getPercentualIcmsSubstituicao();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIcmsVirtual", isIcms = true)
	BigDecimal getPercentualIcmsVirtual();

	@AnotacaoTipoImposto(nomeAtributo = "percentualIpi", isIpi = true)
	BigDecimal getPercentualIpi();

	BigDecimal getPercentualIss();

	@AnotacaoTipoImposto(nomeAtributo = "percentualPartilhaIcmsEstados", isIcms = true)
	BigDecimal getPercentualPartilhaIcmsEstados();

	@AnotacaoTipoImposto(nomeAtributo = "percentualRedBaseIcmsEfetivo", isIcms = true)
	BigDecimal getPercentualRedBaseIcmsEfetivo();

	@AnotacaoTipoImposto(nomeAtributo = "percentualReducaoIcms", isIcms = true)
	BigDecimal getPercentualReducaoIcms();

	@AnotacaoTipoImposto(nomeAtributo = "percentualReducaoIcmsDiferido", isIcms = true)
	BigDecimal getPercentualReducaoIcmsDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "percentualReducaoIcmsVirtual", isIcms = true)
	BigDecimal getPercentualReducaoIcmsVirtual();

	BigDecimal getPercentualReducaoIss();

	@AnotacaoTipoImposto(nomeAtributo = "percentualReducaoMVA", isIcmsSubstituicao = true)
	BigDecimal getPercentualReducaoMVA();

	BigDecimal getPercentualRetencaoISS();

	@AnotacaoTipoImposto(nomeAtributo = "pis", isPisCofins = true)
	BigDecimal getPis();

	BigDecimal getPisRetido();

	BigDecimal getPrecoUnitario();

	BigDecimal getQuantidade();

	BigDecimal getQuantidadeTributavel();

	BigDecimal getRetencaoISS();

	BigDecimal getSeguro();

	@AnotacaoTipoImposto(nomeAtributo = "situacaoTributariaIPI", isIpi = true)
	CstIPI getSituacaoTributariaIPI();

	/**
	 * nomeAtributo keeps the lower-case t of getSituacaotributaria, matching it by bean naming;
	 * changing the case in one place but not the other breaks that match.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "situacaotributaria", isIcms = true)
	String getSituacaotributaria();

	@AnotacaoTipoImposto(nomeAtributo = "situacaotributariaSN", isIcms = true)
	String getSituacaotributariaSN();

	BigDecimal getTaxaSiscomex();

	/**
	 * The ISS nacional enum and text properties carry no annotation and fall outside every
	 * attribute set.
	 */
	TipoImunidade getTipoImunidadeISSNacional();

	/**
	 * getTipoKit is a primitive int with no setter and no annotation.
	 */
	int getTipoKit();

	TipoRetencaoISS getTipoRetencaoISSNacional();

	TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional();

	/**
	 * tipoValorICMS is annotated in the ICMS group, while getTipoValorIPI below has no annotation
	 * and no setter, so getAtributosIPI does not include tipoValorIPI.
	 */
	@AnotacaoTipoImposto(nomeAtributo = "tipoValorICMS", isIcms = true)
	int getTipoValorICMS();

	int getTipoValorIPI();

	/**
	 * getTotal returns a stored value paired with setTotal. It is not computed from getTotalBruto
	 * or getTotalTributavel, and nothing here keeps them equal.
	 */
	BigDecimal getTotal();

	String getTributacao();

	TributacaoISS getTributacaoISSNacional();

	/**
	 * getValorAfrmm and getValorDiferencaImportacaoXml are unannotated and have no setters in this
	 * interface.
	 */
	BigDecimal getValorAfrmm();

	@AnotacaoTipoImposto(nomeAtributo = "valorCofinsIncentivado", isPisCofins = true)
	BigDecimal getValorCofinsIncentivado();

	BigDecimal getValorDiferencaImportacaoXml();

	@AnotacaoTipoImposto(nomeAtributo = "valorFcpInternoDiferido", isIcms = true)
	BigDecimal getValorFcpInternoDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "valorFcpInternoSemDif", isIcms = true)
	BigDecimal getValorFcpInternoSemDif();

	@AnotacaoTipoImposto(nomeAtributo = "valorFcpSTAnterior", isIcmsSubstituicao = true)
	BigDecimal getValorFcpSTAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "valorICMSSTAnterior", isIcmsSubstituicao = true)
	BigDecimal getValorICMSSTAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsAproveitamento", isIcms = true)
	BigDecimal getValorIcmsAproveitamento();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsDesoneradoSemDesconto", isIcms = true)
	BigDecimal getValorIcmsDesoneradoSemDesconto();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsDiferencialEntrada", isDiferencialIcmsEntrada = true)
	BigDecimal getValorIcmsDiferencialEntrada();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsEfetivo", isIcms = true)
	BigDecimal getValorIcmsEfetivo();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsIncentivado", isIcms = true)
	BigDecimal getValorIcmsIncentivado();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsMonoDiferido", isIcms = true)
	BigDecimal getValorIcmsMonoDiferido();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsMonoProprio", isIcms = true)
	BigDecimal getValorIcmsMonoProprio();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsMonoRetAnterior", isIcms = true)
	BigDecimal getValorIcmsMonoRetAnterior();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsMonoRetencao", isIcms = true)
	BigDecimal getValorIcmsMonoRetencao();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsPresumido", isIcms = true)
	BigDecimal getValorIcmsPresumido();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsPresumidoNfe", isIcms = true)
	BigDecimal getValorIcmsPresumidoNfe();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsSTPresumido", isIcmsSubstituicao = true)
	BigDecimal getValorIcmsSTPresumido();

	@AnotacaoTipoImposto(nomeAtributo = "valorIcmsSubstituto", isIcmsSubstituicao = true)
	BigDecimal getValorIcmsSubstituto();

	/**
	 * getValorImpostosIncentivados carries no annotation, although the incentivised PIS, COFINS
	 * and ICMS values near it do, so it is absent from every set.
	 */
	BigDecimal getValorImpostosIncentivados();

	@AnotacaoTipoImposto(nomeAtributo = "valorPisIncentivado", isPisCofins = true)
	BigDecimal getValorPisIncentivado();

	@AnotacaoTipoImposto(nomeAtributo = "valorSTUFDestino", isIcmsSubstituicao = true)
	BigDecimal getValorSTUFDestino();

	/**
	 * These four flags are unannotated. isEnviarTagsDiferimentoTotal and
	 * isNaoPossuiICMSSTNotaOrigem have setters; isNaoConsiderarValorTotalNota and isVeiculoNovo do
	 * not.
	 */
	boolean isEnviarTagsDiferimentoTotal();

	boolean isNaoConsiderarValorTotalNota();

	boolean isNaoPossuiICMSSTNotaOrigem();

	boolean isVeiculoNovo();

	/**
	 * Setters carry no annotations, and the group sets come only from getters. A name in a set
	 * maps to its setter by bean naming, e.g. "aliquotaCofins" to setAliquotaCofins.
	 */
	void setAliquotaCofins(BigDecimal valor);

	void setAliquotaCofinsIncentivado(BigDecimal valor);

	void setAliquotaCofinsRetido(BigDecimal valor);

	void setAliquotaFcpSTAnterior(BigDecimal valor);

	void setAliquotaICMSSTAnterior(BigDecimal valor);

	void setAliquotaIcmsDesoneradoSemDesc(BigDecimal valor);

	void setAliquotaIcmsDiferencialEntrada(BigDecimal valor);

	void setAliquotaIcmsEfetivo(BigDecimal valor);

	void setAliquotaIcmsIncentivado(BigDecimal valor);

	void setAliquotaIcmsMonoDiferido(BigDecimal valor);

	void setAliquotaIcmsMonoProprio(BigDecimal valor);

	void setAliquotaIcmsMonoRetAnterior(BigDecimal valor);

	void setAliquotaIcmsMonoRetencao(BigDecimal valor);

	void setAliquotaIcmsPresumido(BigDecimal valor);

	void setAliquotaIcmsPresumidoNfe(BigDecimal valor);

	void setAliquotaIcmsSTPresumido(BigDecimal valor);

	void setAliquotaPis(BigDecimal valor);

	void setAliquotaPisIncentivado(BigDecimal valor);

	void setAliquotaPisRetido(BigDecimal valor);

	void setAliquotaReducaoBaseCalculoInss(BigDecimal valor);

	void setBaseCalculoIcmsDifal(BigDecimal valor);

	void setBaseCofins(BigDecimal valor);

	void setBaseCofinsRetido(BigDecimal valor);

	void setBaseContribuicaoSocial(BigDecimal valor);

	void setBaseFcpSTAnterior(BigDecimal valor);

	void setBaseFundoPobrezaInterno(BigDecimal valor);

	void setBaseFundoPobrezaInternoVirtual(BigDecimal valor);

	void setBaseFundoPobrezaST(BigDecimal valor);

	void setBaseICMSSTAnterior(BigDecimal valor);

	void setBaseIcms(BigDecimal valor);

	void setBaseIcmsDesoneradoSemDesconto(BigDecimal valor);

	void setBaseIcmsDiferido(BigDecimal valor);

	void setBaseIcmsEfetivo(BigDecimal valor);

	void setBaseIcmsMonoDiferido(BigDecimal valor);

	void setBaseIcmsMonoProprio(BigDecimal valor);

	void setBaseIcmsMonoRetAnterior(BigDecimal valor);

	void setBaseIcmsMonoRetencao(BigDecimal valor);

	void setBaseIcmsPresumido(BigDecimal valor);

	void setBaseIcmsPresumidoNfe(BigDecimal valor);

	void setBaseIcmsSTPresumido(BigDecimal valor);

	void setBaseIcmsSubstituicao(BigDecimal valor);

	void setBaseIcmsVirtual(BigDecimal valor);

	void setBaseImpostoAproximado(BigDecimal valor);

	void setBaseImpostoRenda(BigDecimal valor);

	void setBaseInss(BigDecimal valor);

	void setBaseIpi(BigDecimal valor);

	void setBaseIss(BigDecimal valor);

	void setBasePis(BigDecimal valor);

	void setBasePisRetido(BigDecimal valor);

	void setBaseSTUFDestino(BigDecimal valor);

	void setCargaTributariaMedia(BigDecimal valor);

	void setChaveIbpt(String texto);

	void setCofins(BigDecimal valor);

	void setCofinsRetido(BigDecimal valor);

	void setContribuicaoSocial(BigDecimal valor);

	void setCstCofins(String texto);

	void setCstPis(String texto);

	void setDeducaoIcmsBaseCofins(BigDecimal valor);

	void setDeducaoIcmsBasePis(BigDecimal valor);

	void setEnviarTagsDiferimentoTotal(boolean valor);

	void setFonteIbpt(String texto);

	void setFunrural(BigDecimal valor);

	void setIcms(BigDecimal valor);

	void setIcmsDestino(BigDecimal valor);

	void setIcmsDiferido(BigDecimal valor);

	void setIcmsFundoPobreza(BigDecimal valor);

	void setIcmsFundoPobrezaInterno(BigDecimal valor);

	void setIcmsFundoPobrezaInternoVirtual(BigDecimal valor);

	void setIcmsFundoPobrezaST(BigDecimal valor);

	void setIcmsRemetente(BigDecimal valor);

	void setIcmsSubstituicao(BigDecimal valor);

	void setIcmsVirtual(BigDecimal valor);

	void setIdAjusteDocumentoFiscal(Long id);

	void setIdContribuicaoSocialApurCofins(Long id);

	void setIdContribuicaoSocialApurada(Long id);

	void setIdEnquadramentoIPI(Long id);

	void setIdObservacaoLancamentoFiscal(Long id);

	/**
	 * idProduto is settable but unannotated, so it belongs to no group set.
	 */
	void setIdProduto(final Long idProduto);

	void setIdReceitaSemContribuicao(Long id);

	void setIdTipoCredito(Long id);

	void setImpostoAproximado(BigDecimal valor);

	void setImpostoAproximadoEstadual(BigDecimal valor);

	void setImpostoAproximadoFederal(BigDecimal valor);

	void setImpostoAproximadoMunicipal(BigDecimal valor);

	void setImpostoRenda(BigDecimal valor);

	void setInss(BigDecimal valor);

	void setIpi(BigDecimal valor);

	void setIpiNaoDestacado(BigDecimal valor);

	void setIss(BigDecimal valor);

	void setMargemValorAdicionado(BigDecimal valor);

	void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidade);

	void setModoCalculoIPI(ModoCalculoIPI modo);

	void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivo);

	void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivo);

	void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivo);

	void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivo);

	void setNaoPossuiICMSSTNotaOrigem(boolean valor);

	void setNumeroBeneficioISSNacional(String texto);

	void setNumeroProcessoISSNacional(String texto);

	void setOrigem(int valor);

	void setPercContribuicaoSocial(BigDecimal valor);

	void setPercFcpInternoDiferido(BigDecimal valor);

	void setPercIcmsFundoPobInternoVirtual(BigDecimal valor);

	void setPercIcmsFundoPobrezaInterno(BigDecimal valor);

	void setPercImpostoAproximado(BigDecimal valor);

	void setPercImpostoAproximadoEstadual(BigDecimal valor);

	void setPercImpostoAproximadoFederal(BigDecimal valor);

	void setPercImpostoAproximadoMunicipal(BigDecimal valor);

	void setPercImpostoRenda(BigDecimal valor);

	void setPercInss(BigDecimal valor);

	void setPercRedBasePisCofins(BigDecimal valor);

	void setPercRedFcpInterno(BigDecimal valor);

	void setPercReducaoIcmsSubstituicao(BigDecimal valor);

	void setPercentualFunrural(BigDecimal valor);

	void setPercentualIPINaoDestacado(BigDecimal valor);

	void setPercentualIcms(BigDecimal valor);

	void setPercentualIcmsAproveitamento(BigDecimal valor);

	void setPercentualIcmsDestino(BigDecimal valor);

	void setPercentualIcmsDiferido(BigDecimal valor);

	void setPercentualIcmsFundoPobreza(BigDecimal valor);

	void setPercentualIcmsFundoPobrezaST(BigDecimal valor);

	void setPercentualIcmsInterestadual(BigDecimal valor);

	void setPercentualIcmsSubstituicao(BigDecimal valor);

	void setPercentualIcmsVirtual(BigDecimal valor);

	void setPercentualIpi(BigDecimal valor);

	void setPercentualIss(BigDecimal valor);

	void setPercentualPartilhaIcmsEstados(BigDecimal valor);

	void setPercentualRedBaseIcmsEfetivo(BigDecimal valor);

	void setPercentualReducaoIcms(BigDecimal valor);

	void setPercentualReducaoIcmsDiferido(BigDecimal valor);

	void setPercentualReducaoIcmsVirtual(BigDecimal valor);

	void setPercentualReducaoIss(BigDecimal valor);

	void setPercentualReducaoMVA(BigDecimal valor);

	void setPercentualRetencaoISS(BigDecimal valor);

	void setPis(BigDecimal valor);

	void setPisRetido(BigDecimal valor);

	/**
	 * setQuantidade changes an input of getTotalBruto and of every total derived from it, so a
	 * later getTotalTributavel reflects the new quantity. No setPrecoUnitario is declared here, so
	 * quantity is the only factor of getTotalBruto that can be written through this interface.
	 */
	void setQuantidade(final BigDecimal quantidade);

	void setRetencaoISS(BigDecimal valor);

	void setSituacaoTributariaIPI(CstIPI cst);

	void setSituacaotributaria(String valor);

	void setSituacaotributariaSN(String texto);

	void setTipoImunidadeISSNacional(TipoImunidade imunidade);

	void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencao);

	void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa suspensa);

	void setTipoValorICMS(int tipo);

	/**
	 * setTotal writes only the stored total; the derived totals below do not read it.
	 */
	void setTotal(final BigDecimal total);

	void setTributacao(String texto);

	void setTributacaoISSNacional(TributacaoISS tributacao);

	void setValorCofinsIncentivado(BigDecimal valor);

	void setValorFcpInternoDiferido(BigDecimal valor);

	void setValorFcpInternoSemDif(BigDecimal valor);

	void setValorFcpSTAnterior(BigDecimal valor);

	void setValorICMSSTAnterior(BigDecimal valor);

	void setValorIcmsAproveitamento(BigDecimal valor);

	void setValorIcmsDesoneradoSemDesconto(BigDecimal valor);

	void setValorIcmsDiferencialEntrada(BigDecimal valor);

	void setValorIcmsEfetivo(BigDecimal valor);

	void setValorIcmsIncentivado(BigDecimal valor);

	void setValorIcmsMonoDiferido(BigDecimal valor);

	void setValorIcmsMonoProprio(BigDecimal valor);

	void setValorIcmsMonoRetAnterior(BigDecimal valor);

	void setValorIcmsMonoRetencao(BigDecimal valor);

	void setValorIcmsPresumido(BigDecimal valor);

	void setValorIcmsPresumidoNfe(BigDecimal valor);

	void setValorIcmsSTPresumido(BigDecimal valor);

	void setValorIcmsSubstituto(BigDecimal valor);

	void setValorImpostosIncentivados(BigDecimal valor);

	void setValorPisIncentivado(BigDecimal valor);

	void setValorSTUFDestino(BigDecimal valor);

	/**
	 * Gross total less the item discount.
	 */
	default BigDecimal getTotalBrutoComDesconto() {
		// Example: getTotalBruto 100.00 minus getDesconto 5.00 gives 95.00. The result takes the
		// larger of the two operand scales, and a null discount throws NullPointerException.
		return getTotalBruto().subtract(getDesconto());
	}

	/**
	 * Taxable total: gross total less discount, plus freight, insurance and other expenses.
	 */
	default BigDecimal getTotalTributavel() {
		// Continuing the example: 95.00 + frete 10.00 + seguro 2.00 + outrasDespesas 3.00 =
		// 110.00. Each addend must be non-null or the call throws NullPointerException.
		return getTotalBrutoComDesconto().add(getFrete()).add(getSeguro()).add(getOutrasDespesas());
	}

	/**
	 * Unit price times quantity, with 2 decimal places.
	 */
	default BigDecimal getTotalBruto() {
		// HALF_EVEN sends a tie to the even last digit: price 0.125 × quantity 1 = 0.125 becomes
		// 0.12, while 0.135 becomes 0.14. Rounding happens once, on the product, before any
		// discount or addition, so every later step in the chain works on the rounded value.
		return getPrecoUnitario().multiply(getQuantidade()).setScale(2, java.math.RoundingMode.HALF_EVEN);
	}

	/**
	 * Taxable total with the item discount added back (used where the discount must not reduce the base).
	 */
	default BigDecimal getTotalTributavelComDesconto() {
		// In the example 110.00 + 5.00 = 115.00, the gross 100.00 plus freight, insurance and
		// other expenses; adding the discount back cancels the subtraction made in
		// getTotalBrutoComDesconto.
		return getTotalTributavel().add(getDesconto());
	}

	/**
	 * CST read from the imported XML; only items that come from an XML carry one.
	 */
	default String getCstXml() {
		// Any implementation that does not override this returns null, so callers must check for
		// null before using the CST.
		return null;
	}

	/**
	 * Whether a fiscal rule set the ICMS of the item; items that do not keep the flag never had one applied.
	 */
	default boolean isAplicouRegraFiscalIcms() {
		return false;
	}

	/**
	 * The body is empty. On an implementation that keeps the default pair,
	 * setAplicouRegraFiscalIcms(true) is dropped and isAplicouRegraFiscalIcms still returns false.
	 * To keep the flag, an implementation must override both methods.
	 */
	default void setAplicouRegraFiscalIcms(boolean aplicouRegraFiscalIcms) {
	}

	/**
	 * Properties of the ICMS group (own ICMS, deferral, relief, FCP, single-phase and presumed ICMS).
	 */
	default Set<String> getAtributosIcms() {
		// Each call rebuilds the set by reflection. The returned set is new and mutable, so
		// changing it does not affect later calls.
		return getAtributosImposto(AnotacaoTipoImposto::isIcms);
	}

	/**
	 * Properties of the ICMS ST group (including ST charged earlier and the FCP on ST).
	 */
	default Set<String> getAtributosIcmsSubstituicao() {
		return getAtributosImposto(AnotacaoTipoImposto::isIcmsSubstituicao);
	}

	/**
	 * The IPI group here has eight names: baseIpi, idEnquadramentoIPI, ipi, ipiNaoDestacado,
	 * modoCalculoIPI, percentualIPINaoDestacado, percentualIpi and situacaoTributariaIPI.
	 */
	default Set<String> getAtributosIPI() {
		return getAtributosImposto(AnotacaoTipoImposto::isIpi);
	}

	/**
	 * The PIS/COFINS group mixes Long ids, String CST codes and enum reasons with BigDecimal
	 * rates, bases and amounts.
	 */
	default Set<String> getAtributosPisCofins() {
		return getAtributosImposto(AnotacaoTipoImposto::isPisCofins);
	}

	/**
	 * Returns two names here: aliquotaIcmsDiferencialEntrada and valorIcmsDiferencialEntrada.
	 */
	default Set<String> getAtributosDiferencialIcmsEntrada() {
		return getAtributosImposto(AnotacaoTipoImposto::isDiferencialIcmsEntrada);
	}

	/**
	 * Every property that the tax calculation fills.
	 */
	default Set<String> getAtributosCalculoImposto() {
		// The filter accepts every annotation, so the result is the union of the five group sets.
		// Since each annotation here sets exactly one flag, the group sets are disjoint and their
		// sizes add up to this one.
		return getAtributosImposto(an -> true);
	}

	/**
	 * Names of the properties whose getters in this interface carry an {@link AnotacaoTipoImposto}
	 * accepted by the filter; a new mutable set on each call.
	 */
	static Set<String> getAtributosImposto(Predicate<AnotacaoTipoImposto> filtro) {
		// Being static in an interface, this method is called as
		// ItemTributavelInterface.getAtributosImposto and is not inherited by implementing
		// classes. HashSet keeps no order, and a name declared twice would collapse to one entry.
		HashSet<String> atributos = new HashSet<>();
		// getDeclaredMethods on the interface lists only its own abstract, default and static
		// methods, not those of implementing classes, so annotating a getter in an implementation
		// has no effect here. The order it returns is unspecified, which the set makes irrelevant.
		for (Method m : ItemTributavelInterface.class.getDeclaredMethods()) {
			// Methods without the annotation, every setter and default method included, yield null
			// here and are skipped.
			AnotacaoTipoImposto an = m.getAnnotation(AnotacaoTipoImposto.class);
			// The predicate alone tells the groups apart; AnotacaoTipoImposto::isIpi, for example,
			// keeps only annotations whose isIpi is true.
			if (an != null && filtro.test(an)) {
				// The nomeAtributo string is added as written, with no check that a getter or
				// setter by that name exists.
				atributos.add(an.nomeAtributo());
			}
		}
		// Always a fresh set, never null; a filter that accepts no annotation yields an empty set.
		return atributos;
	}
}
