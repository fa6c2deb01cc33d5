package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

/**
 * The justification records the rule for this class's tax switches. Cases have no break, so a
 * calculation runs from the type passed in through every later case. Reordering cases or adding a
 * break changes which taxes are calculated.
 */
@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

	/**
	 * The cache, the fiscal rule, the recalculation flags and the triggering calculation type are
	 * all marked vincularItemTributavel = false. They hold calculation state beside the bound tax
	 * values.
	 */
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private CacheLocal cache;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private RegraFiscal regraFiscal;
	/**
	 * The only flag in this group bound to an item attribute, under its own name.
	 * aplicouRegraFiscalPisCofins below is marked unbound.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "aplicouRegraFiscalIcms")
	private boolean aplicouRegraFiscalIcms;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean aplicouRegraFiscalPisCofins;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompleto;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompletoPisCofins;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompletoIcms;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private boolean recalculoCompletoIcmsEfetivo;
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private TipoCalculoImposto tipoCalculoImpostoAcionado;

	@AnotacaoItemTributavel(nomeAtributo = "deducaoIcmsBasePis", zerarAtributoNumericoParaRateio = true)
	private BigDecimal deducaoIcmsBasePis;
	@AnotacaoItemTributavel(nomeAtributo = "basePis", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoPis;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaPis;
	@AnotacaoItemTributavel(nomeAtributo = "percRedBasePisCofins", zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualReducaoBasePisCofins;
	@AnotacaoItemTributavel(nomeAtributo = "cstPis", converterEnum = true)
	private CstPisCofins cstPis;
	@AnotacaoItemTributavel(nomeAtributo = "pis", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorPis;
	
	/**
	 * These two identifiers carry no AnotacaoItemTributavel, while idContribuicaoSocialApuradaPis
	 * next to them is bound.
	 */
	private Long idTipoCredito;
	private Long idReceitaSemContribuicao;
	@AnotacaoItemTributavel(nomeAtributo = "idContribuicaoSocialApurada")
	private Long idContribuicaoSocialApuradaPis;


	@AnotacaoItemTributavel(nomeAtributo = "deducaoIcmsBaseCofins", zerarAtributoNumericoParaRateio = true)
	private BigDecimal deducaoIcmsBaseCofins;
	@AnotacaoItemTributavel(nomeAtributo = "baseCofins", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoCofins;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaCofins;
	@AnotacaoItemTributavel(nomeAtributo = "cofins", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorCofins;
	@AnotacaoItemTributavel(nomeAtributo = "cstCofins", converterEnum = true)
	private CstPisCofins cstCofins;
	

	/**
	 * The attribute name is a shortened form of the field name. The binding is given by this
	 * string, so renaming the field leaves it unchanged, and editing the string points the field
	 * at a different attribute.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "idContribuicaoSocialApurCofins")
	private Long idContribuicaoSocialApuradaCofins;

	/**
	 * cstIpi and modoCalculoIpi are enums bound without converterEnum. cstPis, cstCofins, cstIcms
	 * and cstSNIcms set that flag.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "situacaoTributariaIPI")
	private CstIPI   cstIpi;
	@AnotacaoItemTributavel(nomeAtributo = "modoCalculoIPI")
	private ModoCalculoIPI modoCalculoIpi;
	@AnotacaoItemTributavel(nomeAtributo = "baseIpi", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIpi;
	@AnotacaoItemTributavel(nomeAtributo = "percentualIpi", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIpi;
	@AnotacaoItemTributavel(nomeAtributo = "ipi", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIpi;
	@AnotacaoItemTributavel(nomeAtributo = "percentualIPINaoDestacado", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIpiNaoDestacado;
	@AnotacaoItemTributavel(nomeAtributo = "ipiNaoDestacado", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIpiNaoDestacado;
	@AnotacaoItemTributavel(nomeAtributo = "idEnquadramentoIPI")
	private Long idEnquadramentoIPI;
	
	@AnotacaoItemTributavel
	private  int tipoValorICMS;
	
	@AnotacaoItemTributavel(nomeAtributo = "percentualReducaoIcms", zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualReducaoBaseCalculoIcms;	

	
	@AnotacaoItemTributavel(nomeAtributo = "baseIcms", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcms;
	@AnotacaoItemTributavel(nomeAtributo = "percentualIcms", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcms;
	
	@AnotacaoItemTributavel(nomeAtributo = "icms", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcms;

	
	@AnotacaoItemTributavel(nomeAtributo = "percentualReducaoIcmsVirtual", zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualReducaoBaseCalculoIcmsVirtual;

	
	@AnotacaoItemTributavel(nomeAtributo = "baseIcmsVirtual", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsVirtual;

	
	@AnotacaoItemTributavel(nomeAtributo = "percentualIcmsVirtual", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsVirtual;

	
	@AnotacaoItemTributavel(nomeAtributo = "icmsVirtual", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsVirtual;

	
	/**
	 * Binds to the attribute name "situacaotributaria", the same name cstServicoProvedoresDiversos
	 * uses. This field goes through enum conversion; the other is a plain String.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "situacaotributaria", converterEnum = true)
	private CstICMS cstIcms;
	/**
	 * origem is an int with no annotation, unlike tipoValorICMS above it.
	 */
	private int origem;

	
	@AnotacaoItemTributavel(nomeAtributo = "situacaotributariaSN", converterEnum = true)
	private CstSNICMS cstSNIcms;
	
	@AnotacaoItemTributavel(nomeAtributo = "baseIcmsPresumido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseIcmsPresumido;
	@AnotacaoItemTributavel(nomeAtributo = "aliquotaIcmsPresumido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsPresumido;
	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsPresumido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsPresumido;
	
	@AnotacaoItemTributavel(nomeAtributo = "percentualIcmsAproveitamento", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsAproveitamento;
	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsAproveitamento", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsAproveitamento;
	
	@AnotacaoItemTributavel(nomeAtributo = "percentualIcmsDiferido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsDiferido;
	@AnotacaoItemTributavel(nomeAtributo = "icmsDiferido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsDiferido;
	/**
	 * Has no annotation, unlike the deferred ICMS rate and value before it.
	 */
	private boolean enviarTagsDiferimentoTotal;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualIcmsDestino;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualIcmsInterestadual;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualPartilhaIcmsEstados;
	@AnotacaoItemTributavel(nomeAtributo = "icmsDestino", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsDestino;
	@AnotacaoItemTributavel(nomeAtributo = "icmsRemetente", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsRemetente;
	
	@AnotacaoItemTributavel(nomeAtributo = "baseCalculoIcmsDifal", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsDifal;
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualIcmsFundoPobreza;
	@AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobreza", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsFundoPobreza;	
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseFundoPobrezaST;	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualIcmsFundoPobrezaST;
	@AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobrezaST", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsFundoPobrezaST;
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseFundoPobrezaInterno;
	

	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percIcmsFundoPobrezaInterno;
	
	@AnotacaoItemTributavel(nomeAtributo = "percRedFcpInterno", zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualReducaoBaseFundoPobrezaInterno;
	

	@AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobrezaInterno", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsFundoPobrezaInterno;	
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true,nomeAtributo = "percFcpInternoDiferido")
	private BigDecimal aliquotaFcpInternoDiferido;
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true,nomeAtributo = "valorFcpInternoDiferido")
	private BigDecimal valorFcpInternoDiferido;
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true,nomeAtributo = "valorFcpInternoSemDif")
	private BigDecimal valorFcpInternoSemDif;
		
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseFundoPobrezaInternoVirtual;
	
	
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true , nomeAtributo = "percIcmsFundoPobInternoVirtual")
	private BigDecimal percIcmsFundoPobrezaInternoVirtual;
	
	@AnotacaoItemTributavel( zerarAtributoNumericoParaRateio = true, nomeAtributo = "icmsFundoPobrezaInternoVirtual")
	private BigDecimal valorIcmsFundoPobrezaInternoVirtual;

	/**
	 * Unlike the surrounding ICMS values, these four monophase fields omit
	 * zerarAtributoNumericoParaRateio.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsMonoRetencao")
	private BigDecimal valorIcmsMonoRetencao;
	@AnotacaoItemTributavel(nomeAtributo = "baseIcmsMonoRetAnterior")
	private BigDecimal baseIcmsMonoRetAnterior;
	@AnotacaoItemTributavel(nomeAtributo = "aliquotaIcmsMonoRetAnterior")
	private BigDecimal aliquotaIcmsMonoRetAnterior;
	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsMonoRetAnterior")
	private BigDecimal valorIcmsMonoRetAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "percentualIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsSt;
	
	@AnotacaoItemTributavel(nomeAtributo = "percReducaoIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaReducaoIcmsSt;

	/**
	 * Enum bound without converterEnum, like the IPI enums.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "modalidadeIcmsSt")
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsSt;

	/**
	 * Kept apart from modalidadeBaseCalculoIcmsSt and not bound. The bound modality can change
	 * while this field keeps its own value.
	 */
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsStOriginal;

	@AnotacaoItemTributavel(nomeAtributo = "margemValorAdicionado", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorMVAPauta;

	@AnotacaoItemTributavel(nomeAtributo = "percentualReducaoMVA", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaReducaoMVA;
	

	@AnotacaoItemTributavel(nomeAtributo = "cargaTributariaMedia", zerarAtributoNumericoParaRateio = true)
	private BigDecimal cargaTributariaMedia;

	
	@AnotacaoItemTributavel(nomeAtributo = "baseIcmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsSt;
	@AnotacaoItemTributavel(nomeAtributo = "baseIcmsSTPresumido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseIcmsSTPresumido;
	@AnotacaoItemTributavel(nomeAtributo = "aliquotaIcmsSTPresumido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsSTPresumido;
	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsSTPresumido", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsSTPresumido;
	@AnotacaoItemTributavel(nomeAtributo = "icmsSubstituicao", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsSt;
	@AnotacaoItemTributavel(nomeAtributo = "baseICMSSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseCalculoIcmsStAnterior;
	@AnotacaoItemTributavel(nomeAtributo = "valorICMSSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsStAnterior;
	

	@AnotacaoItemTributavel(nomeAtributo = "baseFcpSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseFcpSTAnterior;
	@AnotacaoItemTributavel(nomeAtributo = "valorFcpSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorFcpSTAnterior;
	@AnotacaoItemTributavel(nomeAtributo = "aliquotaFcpSTAnterior", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaFCPSTAnterior;

	@AnotacaoItemTributavel(nomeAtributo = "valorIcmsSubstituto", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsSubstituto;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaICMSSTAnterior;
	@AnotacaoItemTributavel(nomeAtributo = "baseSTUFDestino", zerarAtributoNumericoParaRateio = true)
	private BigDecimal baseSTUFDestino;
	@AnotacaoItemTributavel(nomeAtributo = "valorSTUFDestino", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorSTUFDestino;

	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal percentualRedBaseIcmsEfetivo;
	/**
	 * One of only two BigDecimal fields given a starting value. Every other BigDecimal here is
	 * null until something sets it, so reads of those may see null.
	 */
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true )
	private BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaIcmsEfetivo;
	@AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorIcmsEfetivo;

	@AnotacaoItemTributavel(nomeAtributo = "percentualFunrural", zerarAtributoNumericoParaRateio = true)
	private BigDecimal aliquotaFunrural;
	@AnotacaoItemTributavel(nomeAtributo = "funrural", zerarAtributoNumericoParaRateio = true)
	private BigDecimal valorFunrural;


	/**
	 * The approximate-tax fields from here down also omit zerarAtributoNumericoParaRateio, unlike
	 * the rates and values above.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximado")
	private BigDecimal aliquotaImpostoAproximado;
	@AnotacaoItemTributavel(nomeAtributo = "baseImpostoAproximado")
	private BigDecimal baseCalculoImpostoAproximado;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximado")
	private BigDecimal valorImpostoAproximado;
	/**
	 * chaveIbpt and fonteIbpt have no annotation, while the approximate-tax rates and amounts
	 * around them are bound.
	 */
	private String chaveIbpt;
	private String fonteIbpt;
	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximadoMunicipal")
	private BigDecimal aliquotaImpostoAproximadoMunicipal;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximadoMunicipal")
	private BigDecimal valorImpostoAproximadoMunicipal;
	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximadoEstadual")
	private BigDecimal aliquotaImpostoAproximadoEstadual;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximadoEstadual")
	private BigDecimal valorImpostoAproximadoEstadual;
	@AnotacaoItemTributavel(nomeAtributo = "percImpostoAproximadoFederal")
	private BigDecimal aliquotaImpostoAproximadoFederal;
	@AnotacaoItemTributavel(nomeAtributo = "impostoAproximadoFederal")
	private BigDecimal valorImpostoAproximadoFederal;


	/**
	 * None of the incentive values, incentive rates or exemption reasons from here down carries
	 * AnotacaoItemTributavel. motivoDesoneracaoIcmsSemDesc further down is annotated.
	 */
	private BigDecimal valorImpostosIncentivados;
	private BigDecimal valorPisIncentivado;
	private BigDecimal valorCofinsIncentivado;
	private BigDecimal valorIcmsIncentivado;
	
	private BigDecimal aliquotaPisIncentivado;
	private BigDecimal aliquotaCofinsIncentivado;
	private BigDecimal aliquotaIcmsIncentivado;
	

	
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;

	
	private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;

	
	private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;
	
	
	@AnotacaoItemTributavel(nomeAtributo = "total")
	private BigDecimal totalItem;
	
	/**
	 * Starts at zero rather than null, like baseIcmsEfetivo.
	 */
	@AnotacaoItemTributavel(vincularItemTributavel = false)
	private BigDecimal totalItemQuandoNaoCompoeTotalNota = BigDecimal.ZERO;
	
	
	
	
	/**
	 * Shares "situacaotributaria" with cstIcms but has no converterEnum. Editing either string
	 * stops the two from naming the same attribute.
	 */
	@AnotacaoItemTributavel(nomeAtributo = "situacaotributaria")
	private String cstServicoProvedoresDiversos;
	@AnotacaoItemTributavel(nomeAtributo = "tributacao")
	private String tributacaoG2k;
	@AnotacaoItemTributavel
	private BigDecimal baseImpostoRenda;
	@AnotacaoItemTributavel(nomeAtributo = "percImpostoRenda")
	private BigDecimal aliquotaImpostoRenda;
	@AnotacaoItemTributavel
	private BigDecimal basePisRetido;
	@AnotacaoItemTributavel
	private BigDecimal baseCofinsRetido;
	@AnotacaoItemTributavel
	private BigDecimal aliquotaPisRetido;
	@AnotacaoItemTributavel
	private BigDecimal aliquotaCofinsRetido;
	@AnotacaoItemTributavel
	private BigDecimal pisRetido;
	@AnotacaoItemTributavel
	private BigDecimal cofinsRetido;
	@AnotacaoItemTributavel
	private BigDecimal valorIcmsDiferencialEntrada;
	@AnotacaoItemTributavel
	private BigDecimal aliquotaIcmsDiferencialEntrada;
	@AnotacaoItemTributavel
	private Long idObservacaoLancamentoFiscal;
	@AnotacaoItemTributavel
	private Long idAjusteDocumentoFiscal;
	@AnotacaoItemTributavel
	private BigDecimal baseIcmsDesoneradoSemDesconto;
	@AnotacaoItemTributavel
	private BigDecimal aliquotaIcmsDesoneradoSemDesc;
	@AnotacaoItemTributavel
	private BigDecimal valorIcmsDesoneradoSemDesconto;
	@AnotacaoItemTributavel
	private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;
	@AnotacaoItemTributavel
	private BigDecimal baseIcmsPresumidoNfe;

}
