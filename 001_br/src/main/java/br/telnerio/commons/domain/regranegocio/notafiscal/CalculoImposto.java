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

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import java.time.LocalDate;
import java.util.List;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialParametroFiscalRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.ProdutoIPIPorEstado;
import br.telnerio.commons.domain.regranegocio.ProdutoIPIPorEstadoCommonRN;
import java.math.RoundingMode;
import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.CfopTributacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseDifal;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoIncentivoImposto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoIncentivoImpostoCommonRN;
import br.telnerio.commons.domain.regranegocio.NcmMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoMVAEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TabelaMVACommonRN;
import br.telnerio.commons.domain.pojo.enuns.CalculoMVAAjustado;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoDifaST;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.CalculoIbpt;
import br.telnerio.commons.domain.regranegocio.IbptCommonRN;
import java.util.HashMap;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;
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


	@AnotacaoItemTributavel()
	private BigDecimal aliquotaIcmsPresumidoNfe;
	
	@AnotacaoItemTributavel()
	private BigDecimal valorIcmsPresumidoNfe;

	// Conjuntos de nomes de atributos de IPI e de PIS/COFINS
	private static final Set<String> ATRIBUTOS_IPI;

	private static final Set<String> ATRIBUTOS_PIS_COFINS;

	static {
		ATRIBUTOS_IPI = new HashSet<>(Arrays.asList(
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
		ATRIBUTOS_PIS_COFINS = new HashSet<>(Arrays.asList(
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI(""),
				PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
				InformacoesDesconto.IiIIiiiiiiIiiI("")));
	}

	
	// SETTERS & GETTERS & METHODS GETTERS

	public RegraFiscal getRegraFiscal() {
		return regraFiscal;
	}

	public void setRegraFiscal(RegraFiscal regraFiscal) {
		this.regraFiscal = regraFiscal;
	}

	public boolean isAplicouRegraFiscalIcms() {
		return aplicouRegraFiscalIcms;
	}

	public void setAplicouRegraFiscalIcms(boolean aplicouRegraFiscalIcms) {
		this.aplicouRegraFiscalIcms = aplicouRegraFiscalIcms;
	}

	public boolean isAplicouRegraFiscalPisCofins() {
		return aplicouRegraFiscalPisCofins;
	}

	public void setAplicouRegraFiscalPisCofins(boolean aplicouRegraFiscalPisCofins) {
		this.aplicouRegraFiscalPisCofins = aplicouRegraFiscalPisCofins;
	}

	public boolean isRecalculoCompleto() {
		return recalculoCompleto;
	}

	public void setRecalculoCompleto(boolean recalculoCompleto) {
		this.recalculoCompleto = recalculoCompleto;
	}

	public boolean isRecalculoCompletoPisCofins() {
		return recalculoCompletoPisCofins;
	}

	public void setRecalculoCompletoPisCofins(boolean recalculoCompletoPisCofins) {
		this.recalculoCompletoPisCofins = recalculoCompletoPisCofins;
	}

	public boolean isRecalculoCompletoIcms() {
		return recalculoCompletoIcms;
	}

	public void setRecalculoCompletoIcms(boolean recalculoCompletoIcms) {
		this.recalculoCompletoIcms = recalculoCompletoIcms;
	}

	public boolean isRecalculoCompletoIcmsEfetivo() {
		return recalculoCompletoIcmsEfetivo;
	}

	public void setRecalculoCompletoIcmsEfetivo(boolean recalculoCompletoIcmsEfetivo) {
		this.recalculoCompletoIcmsEfetivo = recalculoCompletoIcmsEfetivo;
	}

	public TipoCalculoImposto getTipoCalculoImpostoAcionado() {
		return tipoCalculoImpostoAcionado;
	}

	public void setTipoCalculoImpostoAcionado(TipoCalculoImposto tipoCalculoImpostoAcionado) {
		this.tipoCalculoImpostoAcionado = tipoCalculoImpostoAcionado;
	}

	public BigDecimal getDeducaoIcmsBasePis() 
	{
		if (deducaoIcmsBasePis == null)
		{
			deducaoIcmsBasePis = BigDecimal.ZERO;
		}
		return deducaoIcmsBasePis;
	}
	
	public void setDeducaoIcmsBasePis(BigDecimal deducaoIcmsBasePis) 
	{
		this.deducaoIcmsBasePis = deducaoIcmsBasePis;
	}
	
	public void somaDeducaoIcmsBasePis(BigDecimal deducao)
	{
		this.deducaoIcmsBasePis = getDeducaoIcmsBasePis().add(deducao);
	}

	public BigDecimal getBaseCalculoPis() 
	{
		if (baseCalculoPis == null)
		{
			baseCalculoPis = BigDecimal.ZERO;
		}
		return baseCalculoPis;
	}
	
	public void setBaseCalculoPis(BigDecimal baseCalculoPis) 
	{
		this.baseCalculoPis = baseCalculoPis;
	}
	
	public void somaBaseCalculoPis(BigDecimal baseCalculoPisParcial)
	{
		this.baseCalculoPis = getBaseCalculoPis().add(baseCalculoPisParcial);
	}
	
	public void diminuiBaseCalculoPis(BigDecimal baseCalculoPisParcial)
	{
		this.baseCalculoPis = getBaseCalculoPis().subtract(baseCalculoPisParcial);
	}

	public BigDecimal getAliquotaPis() 
	{
		if(this.aliquotaPis == null)
		{
			aliquotaPis = BigDecimal.ZERO;
		}
		return aliquotaPis;		
	}
	
	public void setAliquotaPis(BigDecimal aliquotaPis) 
	{
		this.aliquotaPis = aliquotaPis;
	}
	
	public BigDecimal getValorPis() 
	{
		if (this.valorPis == null)
		{
			this.valorPis = BigDecimal.ZERO;
		}
		return valorPis;
	}
	
	public void setValorPis(BigDecimal valorPis) 
	{
		this.valorPis = valorPis;
	}	

	public CstPisCofins getCstPis() 
	{
		return cstPis;
	}
	
	public void setCstPis(CstPisCofins cstPis) 
	{
		this.cstPis = cstPis;
	}

	public BigDecimal getDeducaoIcmsBaseCofins() 
	{
		if (deducaoIcmsBaseCofins == null)
		{
			deducaoIcmsBaseCofins = BigDecimal.ZERO;
		}		
		return deducaoIcmsBaseCofins;
	}

	public void setDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) 
	{
		this.deducaoIcmsBaseCofins = deducaoIcmsBaseCofins;
	}

	public void somaDeducaoIcmsBaseCofins(BigDecimal deducaoIcmsBaseCofins) 
	{
		this.deducaoIcmsBaseCofins = this.getDeducaoIcmsBaseCofins().add(deducaoIcmsBaseCofins);
	}

	public BigDecimal getBaseCalculoCofins() 
	{
		if (baseCalculoCofins == null)
		{
			baseCalculoCofins = BigDecimal.ZERO;
		}
		return baseCalculoCofins;
	}

	public void setBaseCalculoCofins(BigDecimal baseCalculoCofins) 
	{
		this.baseCalculoCofins = baseCalculoCofins;
	}

	public void somaBaseCalculoCofins(BigDecimal baseCalculoCofins) 
	{
		this.baseCalculoCofins = this.getBaseCalculoCofins().add(baseCalculoCofins);
	}
	
	public void diminuiBaseCalculoCofins(BigDecimal baseCalculoCofins) 
	{
		this.baseCalculoCofins = this.getBaseCalculoCofins().subtract(baseCalculoCofins);
	}	
	
	public BigDecimal getAliquotaCofins() 
	{	
		if (this.aliquotaCofins == null)
		{
			this.aliquotaCofins = BigDecimal.ZERO;
		}
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) 
	{
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getValorCofins() {
		if (valorCofins == null) 
		{
			valorCofins = BigDecimal.ZERO;
		}
		return valorCofins;
	}
	
	public void setValorCofins(BigDecimal valorCofins) 
	{
		this.valorCofins = valorCofins;
	}

	public CstPisCofins getCstCofins() 
	{
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) 
	{
		this.cstCofins = cstCofins;
	}

	public BigDecimal getBaseCalculoIpi() 
	{
		if(baseCalculoIpi == null)
		{
			baseCalculoIpi = BigDecimal.ZERO;
		}
		return baseCalculoIpi;
	}

	public void setBaseCalculoIpi(BigDecimal baseCalculoIpi) 
	{
		this.baseCalculoIpi = baseCalculoIpi;
	}
	
	public void somaBaseCalculoIpi(BigDecimal baseCalculoIpiParcial) 
	{
		this.baseCalculoIpi = this.getBaseCalculoIpi().add(baseCalculoIpiParcial);
	}	
	
	public BigDecimal getAliquotaIpi() 
	{
		if(this.aliquotaIpi == null)
		{
			this.aliquotaIpi = BigDecimal.ZERO;
		}
		return aliquotaIpi;
	}

	public void setAliquotaIpi(BigDecimal aliquotaIpi) 
	{
		this.aliquotaIpi = aliquotaIpi;
	}
	
	public BigDecimal getValorIpi() 
	{
		if (this.valorIpi == null)
		{
			this.valorIpi = BigDecimal.ZERO;
		}
		return valorIpi;
	}
	
	public void setValorIpi(BigDecimal valorIpi) 
	{
		this.valorIpi = valorIpi;
	}	
	
	public BigDecimal getValorIpiNaoDestacado() {
		if (valorIpiNaoDestacado == null) {
			valorIpiNaoDestacado = BigDecimal.ZERO;
		}
		return valorIpiNaoDestacado;
	}

	public void setValorIpiNaoDestacado(BigDecimal valorIpiNaoDestacado) {
		this.valorIpiNaoDestacado = valorIpiNaoDestacado;
	}

	public Long getIdEnquadramentoIPI() 
	{
		return idEnquadramentoIPI;
	}
	
	public void setIdEnquadramentoIPI(Long idEnquadramentoIPI) 
	{
		this.idEnquadramentoIPI = idEnquadramentoIPI;
	}
	
	public CstIPI getCstIpi() 
	{
		return cstIpi;
	}
	
	public void setCstIpi(CstIPI cstIpi) 
	{
		this.cstIpi = cstIpi;
	}

	public int getTipoValorICMS() 
	{		
		return tipoValorICMS;
	}

	public void setTipoValorICMS(int tipoValorICMS) 
	{
		this.tipoValorICMS = tipoValorICMS;
	}			
	
	public void diminuiBaseCalculoIcmsEfetivo(BigDecimal baseCalculoIcms)
	{
		this.baseIcmsEfetivo = this.baseIcmsEfetivo.subtract(baseCalculoIcms);
	}
	
	public CstICMS getCstIcms() 
	{
		return cstIcms;
	}

	public void setCstIcms(CstICMS cstIcms) 
	{
		this.cstIcms = cstIcms;
	}
	
	public int getOrigem()
	{
		return origem;
	}
	
	public void setOrigem(int origem)
	{
		this.origem = origem;
	}
	
	public CstSNICMS getCstSNIcms() 
	{
		return cstSNIcms;
	}

	public void setCstSNIcms(CstSNICMS cstSNIcms) 
	{
		this.cstSNIcms = cstSNIcms;
	}

	public BigDecimal getBaseIcmsPresumido() 
	{		
		if(baseIcmsPresumido == null)
		{
			baseIcmsPresumido = BigDecimal.ZERO;
		}
		
		return baseIcmsPresumido;
	}

	public void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido) 
	{
		this.baseIcmsPresumido = baseIcmsPresumido;
	}

	public BigDecimal getAliquotaIcmsPresumido() 
	{
		if(this.aliquotaIcmsPresumido == null)
		{
			aliquotaIcmsPresumido = BigDecimal.ZERO;
		}
		return aliquotaIcmsPresumido;		
	}
	
	public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) 
	{
		this.aliquotaIcmsPresumido = aliquotaIcmsPresumido;
	}
	
	public BigDecimal getValorIcmsPresumido() 
	{
		if(valorIcmsPresumido == null)
		{
			this.valorIcmsPresumido = BigDecimal.ZERO;			
		}
		return valorIcmsPresumido;		
	}
	
	public void setValorIcmsPresumido(BigDecimal valorIcmsPresumido) 
	{
		this.valorIcmsPresumido = valorIcmsPresumido;
	}
	
	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdContribuicaoSocialApuradaPis() {
		return idContribuicaoSocialApuradaPis;
	}

	public void setIdContribuicaoSocialApuradaPis(Long idContribuicaoSocialApuradaPis) {
		this.idContribuicaoSocialApuradaPis = idContribuicaoSocialApuradaPis;
	}

	public Long getIdContribuicaoSocialApuradaCofins() {
		return idContribuicaoSocialApuradaCofins;
	}

	public void setIdContribuicaoSocialApuradaCofins(Long idContribuicaoSocialApuradaCofins) {
		this.idContribuicaoSocialApuradaCofins = idContribuicaoSocialApuradaCofins;
	}	
	
	public BigDecimal getPercentualIcmsDestino() {
		return percentualIcmsDestino;
	}

	public void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino) {
		this.percentualIcmsDestino = percentualIcmsDestino;
	}

	public BigDecimal getPercentualIcmsInterestadual() {
		return percentualIcmsInterestadual;
	}

	public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
		this.percentualIcmsInterestadual = percentualIcmsInterestadual;
	}

	public BigDecimal getPercentualPartilhaIcmsEstados() {
		return percentualPartilhaIcmsEstados;
	}

	public void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados) {
		this.percentualPartilhaIcmsEstados = percentualPartilhaIcmsEstados;
	}

	public BigDecimal getPercentualIcmsFundoPobreza() {
		if (percentualIcmsFundoPobreza == null) {
			percentualIcmsFundoPobreza = BigDecimal.ZERO;
		}
		return percentualIcmsFundoPobreza;
	}

	public void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza) {
		this.percentualIcmsFundoPobreza = percentualIcmsFundoPobreza;
	}

	public BigDecimal getPercentualIcmsFundoPobrezaST() {
		if (percentualIcmsFundoPobrezaST == null) {
			percentualIcmsFundoPobrezaST = BigDecimal.ZERO;
		}
		return percentualIcmsFundoPobrezaST;
	}


	/**
	 * Unlike most BigDecimal getters in this class, this one and those for valorIcmsRemetente,
	 * valorIcmsFundoPobreza and baseCalculoIcmsDifal return the field as stored, so callers must
	 * handle null.
	 */
	public BigDecimal getValorIcmsDestino() {
		return valorIcmsDestino;
	}

	public void setValorIcmsDestino(final BigDecimal valorIcmsDestino) {
		this.valorIcmsDestino = valorIcmsDestino;
	}

	public BigDecimal getValorIcmsRemetente() {
		return valorIcmsRemetente;
	}

	public void setValorIcmsRemetente(final BigDecimal valorIcmsRemetente) {
		this.valorIcmsRemetente = valorIcmsRemetente;
	}

	public BigDecimal getValorIcmsFundoPobreza() {
		return valorIcmsFundoPobreza;
	}

	public void setValorIcmsFundoPobreza(final BigDecimal valorIcmsFundoPobreza) {
		this.valorIcmsFundoPobreza = valorIcmsFundoPobreza;
	}

	public BigDecimal getBaseCalculoIcmsDifal() {
		return baseCalculoIcmsDifal;
	}

	public void setBaseCalculoIcmsDifal(final BigDecimal baseCalculoIcmsDifal) {
		this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
	}

	/**
	 * Like most getters here, this replaces a null field with BigDecimal.ZERO and stores it, so
	 * reading changes state. After one get the field is no longer null, and a
	 * setAliquotaIcmsSt(null) turns back into zero on the next get. The zero has scale 0, so test
	 * it with compareTo, not equals; BigDecimal.ZERO.equals(new BigDecimal("0.00")) is false.
	 */
	public BigDecimal getAliquotaIcmsSt() {
		if (aliquotaIcmsSt == null) {
			aliquotaIcmsSt = BigDecimal.ZERO;
		}
		return aliquotaIcmsSt;
	}

	public void setAliquotaIcmsSt(final BigDecimal aliquotaIcmsSt) {
		this.aliquotaIcmsSt = aliquotaIcmsSt;
	}

	public BigDecimal getAliquotaReducaoIcmsSt() {
		if (aliquotaReducaoIcmsSt == null) {
			aliquotaReducaoIcmsSt = BigDecimal.ZERO;
		}
		return aliquotaReducaoIcmsSt;
	}

	public void setAliquotaReducaoIcmsSt(final BigDecimal aliquotaReducaoIcmsSt) {
		this.aliquotaReducaoIcmsSt = aliquotaReducaoIcmsSt;
	}

	/**
	 * May return null; only the original modality below falls back to a default.
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseCalculoIcmsSt() {
		return modalidadeBaseCalculoIcmsSt;
	}

	public void setModalidadeBaseCalculoIcmsSt(final ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsSt) {
		this.modalidadeBaseCalculoIcmsSt = modalidadeBaseCalculoIcmsSt;
	}

	/**
	 * Falls back to MARGEM_VALOR_AGREGADO when unset and keeps it, so this never returns null. Its
	 * field sets vincularItemTributavel = false, unlike the current modality, which is annotated
	 * as modalidadeIcmsSt.
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseCalculoIcmsStOriginal() {
		if (modalidadeBaseCalculoIcmsStOriginal == null) {
			modalidadeBaseCalculoIcmsStOriginal = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
		}
		return modalidadeBaseCalculoIcmsStOriginal;
	}

	public void setModalidadeBaseCalculoIcmsStOriginal(final ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsStOriginal) {
		this.modalidadeBaseCalculoIcmsStOriginal = modalidadeBaseCalculoIcmsStOriginal;
	}

	public BigDecimal getValorMVAPauta() {
		if (valorMVAPauta == null) {
			valorMVAPauta = BigDecimal.ZERO;
		}
		return valorMVAPauta;
	}

	public void setValorMVAPauta(final BigDecimal valorMVAPauta) {
		this.valorMVAPauta = valorMVAPauta;
	}

	public BigDecimal getAliquotaReducaoMVA() {
		if (aliquotaReducaoMVA == null) {
			aliquotaReducaoMVA = BigDecimal.ZERO;
		}
		return aliquotaReducaoMVA;
	}

	public void setAliquotaReducaoMVA(final BigDecimal aliquotaReducaoMVA) {
		this.aliquotaReducaoMVA = aliquotaReducaoMVA;
	}

	public BigDecimal getCargaTributariaMedia() {
		if (cargaTributariaMedia == null) {
			cargaTributariaMedia = BigDecimal.ZERO;
		}
		return cargaTributariaMedia;
	}

	public void setCargaTributariaMedia(final BigDecimal cargaTributariaMedia) {
		this.cargaTributariaMedia = cargaTributariaMedia;
	}

	public BigDecimal getBaseCalculoIcmsSt() {
		if (baseCalculoIcmsSt == null) {
			baseCalculoIcmsSt = BigDecimal.ZERO;
		}
		return baseCalculoIcmsSt;
	}

	public void setBaseCalculoIcmsSt(final BigDecimal baseCalculoIcmsSt) {
		this.baseCalculoIcmsSt = baseCalculoIcmsSt;
	}

    public BigDecimal getBaseIcmsSTPresumido() {
        if (baseIcmsSTPresumido == null) {
            baseIcmsSTPresumido = BigDecimal.ZERO;
        }
        return baseIcmsSTPresumido;
    }

    public void setBaseIcmsSTPresumido(final BigDecimal baseIcmsSTPresumido) {
        this.baseIcmsSTPresumido = baseIcmsSTPresumido;
    }

    public BigDecimal getAliquotaIcmsSTPresumido() {
        if (aliquotaIcmsSTPresumido == null) {
            aliquotaIcmsSTPresumido = BigDecimal.ZERO;
        }
        return aliquotaIcmsSTPresumido;
    }

    public void setAliquotaIcmsSTPresumido(final BigDecimal aliquotaIcmsSTPresumido) {
        this.aliquotaIcmsSTPresumido = aliquotaIcmsSTPresumido;
    }

    public BigDecimal getValorIcmsSTPresumido() {
        if (valorIcmsSTPresumido == null) {
            valorIcmsSTPresumido = BigDecimal.ZERO;
        }
        return valorIcmsSTPresumido;
    }

    public void setValorIcmsSTPresumido(final BigDecimal valorIcmsSTPresumido) {
        this.valorIcmsSTPresumido = valorIcmsSTPresumido;
    }

	public void setPercentualIcmsFundoPobrezaST(final BigDecimal percentualIcmsFundoPobrezaST) {
		this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
	}

	public BigDecimal getValorIcmsFundoPobrezaST() {
		if (valorIcmsFundoPobrezaST == null) {
			valorIcmsFundoPobrezaST = BigDecimal.ZERO;
		}
		return valorIcmsFundoPobrezaST;
	}

	public void setValorIcmsFundoPobrezaST(final BigDecimal valorIcmsFundoPobrezaST) {
		this.valorIcmsFundoPobrezaST = valorIcmsFundoPobrezaST;
	}
	
	/**
	 * Reads the field directly, unlike somaTotalItem, so the base must already be non-null. Call
	 * getBaseCalculoIcmsSt or setBaseCalculoIcmsSt first, or this throws NullPointerException. A
	 * null valor also throws.
	 */
	public void somaBaseCalculoIcmsSt(final BigDecimal valor) {
		baseCalculoIcmsSt = baseCalculoIcmsSt.add(valor);
	}

	/**
	 * Has the same non-null precondition as somaBaseCalculoIcmsSt. There is no floor, so a base of
	 * 100 reduced by 150 is stored as -50.
	 */
	public void diminuiBaseCalculoIcmsSt(final BigDecimal valor) {
		baseCalculoIcmsSt = baseCalculoIcmsSt.subtract(valor);
	}

	public BigDecimal getValorIcmsSt() {
		if (valorIcmsSt == null) {
			valorIcmsSt = BigDecimal.ZERO;
		}
		return valorIcmsSt;
	}

	public void setValorIcmsSt(final BigDecimal valorIcmsSt) {
		this.valorIcmsSt = valorIcmsSt;
	}

	public BigDecimal getAliquotaFunrural() {
		if (aliquotaFunrural == null) {
			aliquotaFunrural = BigDecimal.ZERO;
		}
		return aliquotaFunrural;
	}

	public void setAliquotaFunrural(final BigDecimal aliquotaFunrural) {
		this.aliquotaFunrural = aliquotaFunrural;
	}

	public BigDecimal getValorFunrural() {
		if (valorFunrural == null) {
			valorFunrural = BigDecimal.ZERO;
		}
		return valorFunrural;
	}

	public void setValorFunrural(final BigDecimal valorFunrural) {
		this.valorFunrural = valorFunrural;
	}

	public BigDecimal getAliquotaImpostoAproximado() {
		if (aliquotaImpostoAproximado == null) {
			aliquotaImpostoAproximado = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximado;
	}

	public void setAliquotaImpostoAproximado(final BigDecimal aliquotaImpostoAproximado) {
		this.aliquotaImpostoAproximado = aliquotaImpostoAproximado;
	}

	public BigDecimal getBaseCalculoImpostoAproximado() {
		if (baseCalculoImpostoAproximado == null) {
			baseCalculoImpostoAproximado = BigDecimal.ZERO;
		}
		return baseCalculoImpostoAproximado;
	}

	public void setBaseCalculoImpostoAproximado(final BigDecimal baseCalculoImpostoAproximado) {
		this.baseCalculoImpostoAproximado = baseCalculoImpostoAproximado;
	}

	public BigDecimal getValorImpostoAproximado() {
		if (valorImpostoAproximado == null) {
			valorImpostoAproximado = BigDecimal.ZERO;
		}
		return valorImpostoAproximado;
	}

	public String getChaveIbpt() {
		return chaveIbpt;
	}

	public void setChaveIbpt(final String chaveIbpt) {
		this.chaveIbpt = chaveIbpt;
	}

	public String getFonteIbpt() {
		return fonteIbpt;
	}

	public void setFonteIbpt(final String fonteIbpt) {
		this.fonteIbpt = fonteIbpt;
	}

	public BigDecimal getAliquotaImpostoAproximadoMunicipal() {
		if (aliquotaImpostoAproximadoMunicipal == null) {
			aliquotaImpostoAproximadoMunicipal = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximadoMunicipal;
	}

	public void setAliquotaImpostoAproximadoMunicipal(final BigDecimal aliquotaImpostoAproximadoMunicipal) {
		this.aliquotaImpostoAproximadoMunicipal = aliquotaImpostoAproximadoMunicipal;
	}

	public BigDecimal getValorImpostoAproximadoMunicipal() {
		if (valorImpostoAproximadoMunicipal == null) {
			valorImpostoAproximadoMunicipal = BigDecimal.ZERO;
		}
		return valorImpostoAproximadoMunicipal;
	}

	public void setValorImpostoAproximadoMunicipal(final BigDecimal valorImpostoAproximadoMunicipal) {
		this.valorImpostoAproximadoMunicipal = valorImpostoAproximadoMunicipal;
	}

	public BigDecimal getAliquotaImpostoAproximadoEstadual() {
		if (aliquotaImpostoAproximadoEstadual == null) {
			aliquotaImpostoAproximadoEstadual = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximadoEstadual;
	}

	public void setAliquotaImpostoAproximadoEstadual(final BigDecimal aliquotaImpostoAproximadoEstadual) {
		this.aliquotaImpostoAproximadoEstadual = aliquotaImpostoAproximadoEstadual;
	}

	public BigDecimal getValorImpostoAproximadoEstadual() {
		if (valorImpostoAproximadoEstadual == null) {
			valorImpostoAproximadoEstadual = BigDecimal.ZERO;
		}
		return valorImpostoAproximadoEstadual;
	}

	public void setValorImpostoAproximadoEstadual(final BigDecimal valorImpostoAproximadoEstadual) {
		this.valorImpostoAproximadoEstadual = valorImpostoAproximadoEstadual;
	}

	public BigDecimal getAliquotaImpostoAproximadoFederal() {
		if (aliquotaImpostoAproximadoFederal == null) {
			aliquotaImpostoAproximadoFederal = BigDecimal.ZERO;
		}
		return aliquotaImpostoAproximadoFederal;
	}

	public void setAliquotaImpostoAproximadoFederal(final BigDecimal aliquotaImpostoAproximadoFederal) {
		this.aliquotaImpostoAproximadoFederal = aliquotaImpostoAproximadoFederal;
	}

	public BigDecimal getValorImpostoAproximadoFederal() {
		if (valorImpostoAproximadoFederal == null) {
			valorImpostoAproximadoFederal = BigDecimal.ZERO;
		}
		return valorImpostoAproximadoFederal;
	}

	public void setValorImpostoAproximadoFederal(final BigDecimal valorImpostoAproximadoFederal) {
		this.valorImpostoAproximadoFederal = valorImpostoAproximadoFederal;
	}

	public void setValorImpostoAproximado(final BigDecimal valorImpostoAproximado) {
		this.valorImpostoAproximado = valorImpostoAproximado;
	}

	public BigDecimal getTotalItem() {
		if (totalItem == null) {
			totalItem = BigDecimal.ZERO;
		}
		return totalItem;
	}

	public void setTotalItem(final BigDecimal totalItem) {
		this.totalItem = totalItem;
	}

	/**
	 * Goes through getTotalItem, so a null total starts from zero. Starting from null,
	 * somaTotalItem(10) then subtraiTotalItem(3) leaves 7. A null valor throws
	 * NullPointerException.
	 */
	public void somaTotalItem(final BigDecimal valor) {
		totalItem = getTotalItem().add(valor);
	}

	/**
	 * There is no floor, so the total may become negative.
	 */
	public void subtraiTotalItem(final BigDecimal valor) {
		totalItem = getTotalItem().subtract(valor);
	}

	public BigDecimal getAliquotaIcmsAproveitamento() {
		if (aliquotaIcmsAproveitamento == null) {
			aliquotaIcmsAproveitamento = BigDecimal.ZERO;
		}
		return aliquotaIcmsAproveitamento;
	}

	public void setAliquotaIcmsAproveitamento(final BigDecimal aliquotaIcmsAproveitamento) {
		this.aliquotaIcmsAproveitamento = aliquotaIcmsAproveitamento;
	}

	public BigDecimal getValorIcmsAproveitamento() {
		if (valorIcmsAproveitamento == null) {
			valorIcmsAproveitamento = BigDecimal.ZERO;
		}
		return valorIcmsAproveitamento;
	}

	public void setValorIcmsAproveitamento(final BigDecimal valorIcmsAproveitamento) {
		this.valorIcmsAproveitamento = valorIcmsAproveitamento;
	}

	public BigDecimal getValorImpostosIncentivados() {
		if (valorImpostosIncentivados == null) {
			valorImpostosIncentivados = BigDecimal.ZERO;
		}
		return valorImpostosIncentivados;
	}

	public void setValorImpostosIncentivados(final BigDecimal valorImpostosIncentivados) {
		this.valorImpostosIncentivados = valorImpostosIncentivados;
	}

	public BigDecimal getValorPisIncentivado() {
		if (valorPisIncentivado == null) {
			valorPisIncentivado = BigDecimal.ZERO;
		}
		return valorPisIncentivado;
	}

	public void setValorPisIncentivado(final BigDecimal valorPisIncentivado) {
		this.valorPisIncentivado = valorPisIncentivado;
	}

	public BigDecimal getValorCofinsIncentivado() {
		if (valorCofinsIncentivado == null) {
			valorCofinsIncentivado = BigDecimal.ZERO;
		}
		return valorCofinsIncentivado;
	}

	public void setValorCofinsIncentivado(final BigDecimal valorCofinsIncentivado) {
		this.valorCofinsIncentivado = valorCofinsIncentivado;
	}

	public BigDecimal getValorIcmsIncentivado() {
		if (valorIcmsIncentivado == null) {
			valorIcmsIncentivado = BigDecimal.ZERO;
		}
		return valorIcmsIncentivado;
	}

	public void setValorIcmsIncentivado(final BigDecimal valorIcmsIncentivado) {
		this.valorIcmsIncentivado = valorIcmsIncentivado;
	}

	public BigDecimal getAliquotaPisIncentivado() {
		if (aliquotaPisIncentivado == null) {
			aliquotaPisIncentivado = BigDecimal.ZERO;
		}
		return aliquotaPisIncentivado;
	}

	public void setAliquotaPisIncentivado(final BigDecimal aliquotaPisIncentivado) {
		this.aliquotaPisIncentivado = aliquotaPisIncentivado;
	}

	public BigDecimal getAliquotaCofinsIncentivado() {
		if (aliquotaCofinsIncentivado == null) {
			aliquotaCofinsIncentivado = BigDecimal.ZERO;
		}
		return aliquotaCofinsIncentivado;
	}

	public void setAliquotaCofinsIncentivado(final BigDecimal aliquotaCofinsIncentivado) {
		this.aliquotaCofinsIncentivado = aliquotaCofinsIncentivado;
	}

	public BigDecimal getAliquotaIcmsIncentivado() {
		if (aliquotaIcmsIncentivado == null) {
			aliquotaIcmsIncentivado = BigDecimal.ZERO;
		}
		return aliquotaIcmsIncentivado;
	}

	public void setAliquotaIcmsIncentivado(final BigDecimal aliquotaIcmsIncentivado) {
		this.aliquotaIcmsIncentivado = aliquotaIcmsIncentivado;
	}

	/**
	 * There is no default; this returns null when no reason was set.
	 */
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}


	public void setMotivoDesoneracaoIcms(final MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis() {
		return motivoDesoneracaoPis;
	}

	public void setMotivoDesoneracaoPis(final MotivoDesoneracaoPisCofins motivoDesoneracaoPis) {
		this.motivoDesoneracaoPis = motivoDesoneracaoPis;
	}

	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins() {
		return motivoDesoneracaoCofins;
	}

	public void setMotivoDesoneracaoCofins(final MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {
		this.motivoDesoneracaoCofins = motivoDesoneracaoCofins;
	}

	public ModoCalculoIPI getModoCalculoIpi() {
		return modoCalculoIpi;
	}

	public void setModoCalculoIpi(final ModoCalculoIPI modoCalculoIpi) {
		this.modoCalculoIpi = modoCalculoIpi;
	}

	/**
	 * Lazy default used by most getters here: a null field is replaced by BigDecimal.ZERO and
	 * stored. The first read therefore changes the object, and later direct field reads see zero
	 * too. Callers that go through such a getter never receive null.
	 */
	public BigDecimal getAliquotaIcmsDiferido() {
		if (this.aliquotaIcmsDiferido == null) {
			// BigDecimal.ZERO has scale 0, so equals against a value like 0.00 returns false.
			// Compare these defaults with compareTo or signum.
			this.aliquotaIcmsDiferido = BigDecimal.ZERO;
		}
		return aliquotaIcmsDiferido;
	}

	public void setAliquotaIcmsDiferido(final BigDecimal aliquotaIcmsDiferido) {
		this.aliquotaIcmsDiferido = aliquotaIcmsDiferido;
	}

	public BigDecimal getValorIcmsDiferido() {
		if (this.valorIcmsDiferido == null) {
			this.valorIcmsDiferido = BigDecimal.ZERO;
		}
		return valorIcmsDiferido;
	}

	public void setValorIcmsDiferido(final BigDecimal valorIcmsDiferido) {
		this.valorIcmsDiferido = valorIcmsDiferido;
	}

	public BigDecimal getPercentualRedBaseIcmsEfetivo() {
		if (this.percentualRedBaseIcmsEfetivo == null) {
			this.percentualRedBaseIcmsEfetivo = BigDecimal.ZERO;
		}
		return percentualRedBaseIcmsEfetivo;
	}

	public void setPercentualRedBaseIcmsEfetivo(final BigDecimal percentualRedBaseIcmsEfetivo) {
		this.percentualRedBaseIcmsEfetivo = percentualRedBaseIcmsEfetivo;
	}

	/**
	 * The check is still needed even though the field starts at zero, because setBaseIcmsEfetivo
	 * accepts null and would otherwise let it reach callers.
	 */
	public BigDecimal getBaseIcmsEfetivo() {
		if (this.baseIcmsEfetivo == null) {
			this.baseIcmsEfetivo = BigDecimal.ZERO;
		}
		return baseIcmsEfetivo;
	}

	public void setBaseIcmsEfetivo(final BigDecimal baseIcmsEfetivo) {
		this.baseIcmsEfetivo = baseIcmsEfetivo;
	}

	public BigDecimal getAliquotaIcmsEfetivo() {
		if (this.aliquotaIcmsEfetivo == null) {
			this.aliquotaIcmsEfetivo = BigDecimal.ZERO;
		}
		return aliquotaIcmsEfetivo;
	}

	public void setAliquotaIcmsEfetivo(final BigDecimal aliquotaIcmsEfetivo) {
		this.aliquotaIcmsEfetivo = aliquotaIcmsEfetivo;
	}

	public BigDecimal getValorIcmsEfetivo() {
		if (this.valorIcmsEfetivo == null) {
			this.valorIcmsEfetivo = BigDecimal.ZERO;
		}
		return valorIcmsEfetivo;
	}

	public void setValorIcmsEfetivo(final BigDecimal valorIcmsEfetivo) {
		this.valorIcmsEfetivo = valorIcmsEfetivo;
	}

	/**
	 * Not lazily defaulted because a primitive cannot be null.
	 */
	public boolean isEnviarTagsDiferimentoTotal() {
		return enviarTagsDiferimentoTotal;
	}

	public void setEnviarTagsDiferimentoTotal(final boolean enviarTagsDiferimentoTotal) {
		this.enviarTagsDiferimentoTotal = enviarTagsDiferimentoTotal;
	}

	public String getCstServicoProvedoresDiversos() {
		return cstServicoProvedoresDiversos;
	}

	public void setCstServicoProvedoresDiversos(final String cstServicoProvedoresDiversos) {
		this.cstServicoProvedoresDiversos = cstServicoProvedoresDiversos;
	}

	public String getTributacaoG2k() {
		return tributacaoG2k;
	}

	public void setTributacaoG2k(final String tributacaoG2k) {
		this.tributacaoG2k = tributacaoG2k;
	}

	/**
	 * Returns null when nothing was set, whereas the income tax rate getter below defaults to
	 * zero.
	 */
	public BigDecimal getBaseImpostoRenda() {
		return baseImpostoRenda;
	}

	public void setBaseImpostoRenda(final BigDecimal baseImpostoRenda) {
		this.baseImpostoRenda = baseImpostoRenda;
	}

	public BigDecimal getAliquotaImpostoRenda() {
		if (this.aliquotaImpostoRenda == null) {
			this.aliquotaImpostoRenda = BigDecimal.ZERO;
		}
		return aliquotaImpostoRenda;
	}

	public void setAliquotaImpostoRenda(final BigDecimal aliquotaImpostoRenda) {
		this.aliquotaImpostoRenda = aliquotaImpostoRenda;
	}

	public BigDecimal getAliquotaIpiNaoDestacado() {
		if (this.aliquotaIpiNaoDestacado == null) {
			this.aliquotaIpiNaoDestacado = BigDecimal.ZERO;
		}
		return aliquotaIpiNaoDestacado;
	}

	public void setAliquotaIpiNaoDestacado(final BigDecimal aliquotaIpiNaoDestacado) {
		this.aliquotaIpiNaoDestacado = aliquotaIpiNaoDestacado;
	}

	public BigDecimal getValorIcmsStAnterior() {
		if (this.valorIcmsStAnterior == null) {
			this.valorIcmsStAnterior = BigDecimal.ZERO;
		}
		return valorIcmsStAnterior;
	}

	public void setValorIcmsStAnterior(final BigDecimal valorIcmsStAnterior) {
		this.valorIcmsStAnterior = valorIcmsStAnterior;
	}

	public BigDecimal getBaseFcpSTAnterior() {
		if (this.baseFcpSTAnterior == null) {
			this.baseFcpSTAnterior = BigDecimal.ZERO;
		}
		return baseFcpSTAnterior;
	}

	public void setBaseFcpSTAnterior(final BigDecimal baseFcpSTAnterior) {
		this.baseFcpSTAnterior = baseFcpSTAnterior;
	}

	public BigDecimal getValorFcpSTAnterior() {
		if (this.valorFcpSTAnterior == null) {
			this.valorFcpSTAnterior = BigDecimal.ZERO;
		}
		return valorFcpSTAnterior;
	}

	public void setValorFcpSTAnterior(final BigDecimal valorFcpSTAnterior) {
		this.valorFcpSTAnterior = valorFcpSTAnterior;
	}

	public BigDecimal getBaseCalculoIcmsStAnterior() {
		if (this.baseCalculoIcmsStAnterior == null) {
			this.baseCalculoIcmsStAnterior = BigDecimal.ZERO;
		}
		return baseCalculoIcmsStAnterior;
	}

	public void setBaseCalculoIcmsStAnterior(final BigDecimal baseCalculoIcmsStAnterior) {
		this.baseCalculoIcmsStAnterior = baseCalculoIcmsStAnterior;
	}

	/**
	 * This getter returns null when unset, while the ST base and value getters above return zero.
	 * Any arithmetic that mixes them needs a null check on the rate.
	 */
	public BigDecimal getAliquotaFCPSTAnterior() {
		return aliquotaFCPSTAnterior;
	}

	public void setAliquotaFCPSTAnterior(final BigDecimal aliquotaFCPSTAnterior) {
		this.aliquotaFCPSTAnterior = aliquotaFCPSTAnterior;
	}

	/**
	 * Same as the FCP ST rate: no default, so null is possible.
	 */
	public BigDecimal getAliquotaICMSSTAnterior() {
		return aliquotaICMSSTAnterior;
	}

	public void setAliquotaICMSSTAnterior(final BigDecimal aliquotaICMSSTAnterior) {
		this.aliquotaICMSSTAnterior = aliquotaICMSSTAnterior;
	}

	public BigDecimal getValorIcmsSubstituto() {
		if (this.valorIcmsSubstituto == null) {
			this.valorIcmsSubstituto = BigDecimal.ZERO;
		}
		return valorIcmsSubstituto;
	}

	public void setValorIcmsSubstituto(final BigDecimal valorIcmsSubstituto) {
		this.valorIcmsSubstituto = valorIcmsSubstituto;
	}

	/**
	 * Both ST destination getters return the raw field and can yield null, unlike most BigDecimal
	 * getters in this class.
	 */
	public BigDecimal getBaseSTUFDestino() {
		return baseSTUFDestino;
	}

	public void setBaseSTUFDestino(final BigDecimal baseSTUFDestino) {
		this.baseSTUFDestino = baseSTUFDestino;
	}

	public BigDecimal getValorSTUFDestino() {
		return valorSTUFDestino;
	}

	public void setValorSTUFDestino(final BigDecimal valorSTUFDestino) {
		this.valorSTUFDestino = valorSTUFDestino;
	}

	public BigDecimal getBasePisRetido() {
		if (this.basePisRetido == null) {
			this.basePisRetido = BigDecimal.ZERO;
		}
		return basePisRetido;
	}

	public void setBasePisRetido(final BigDecimal basePisRetido) {
		this.basePisRetido = basePisRetido;
	}

	public BigDecimal getBaseCofinsRetido() {
		if (this.baseCofinsRetido == null) {
			this.baseCofinsRetido = BigDecimal.ZERO;
		}
		return baseCofinsRetido;
	}

	public void setBaseCofinsRetido(final BigDecimal baseCofinsRetido) {
		this.baseCofinsRetido = baseCofinsRetido;
	}

	/**
	 * The retained PIS and COFINS rates have no zero default, while their bases and values do. A
	 * rate multiplied by a base through these getters throws NullPointerException when the rate
	 * was never set.
	 */
	public BigDecimal getAliquotaPisRetido() {
		return aliquotaPisRetido;
	}

	public void setAliquotaPisRetido(final BigDecimal aliquotaPisRetido) {
		this.aliquotaPisRetido = aliquotaPisRetido;
	}

	public BigDecimal getAliquotaCofinsRetido() {
		return aliquotaCofinsRetido;
	}

	public void setAliquotaCofinsRetido(final BigDecimal aliquotaCofinsRetido) {
		this.aliquotaCofinsRetido = aliquotaCofinsRetido;
	}

	public BigDecimal getPisRetido() {
		if (this.pisRetido == null) {
			this.pisRetido = BigDecimal.ZERO;
		}
		return pisRetido;
	}

	public void setPisRetido(final BigDecimal pisRetido) {
		this.pisRetido = pisRetido;
	}

	public BigDecimal getCofinsRetido() {
		if (this.cofinsRetido == null) {
			this.cofinsRetido = BigDecimal.ZERO;
		}
		return cofinsRetido;
	}

	public void setCofinsRetido(final BigDecimal cofinsRetido) {
		this.cofinsRetido = cofinsRetido;
	}

	public BigDecimal getValorIcmsDiferencialEntrada() {
		if (this.valorIcmsDiferencialEntrada == null) {
			this.valorIcmsDiferencialEntrada = BigDecimal.ZERO;
		}
		return valorIcmsDiferencialEntrada;
	}

	public void setValorIcmsDiferencialEntrada(final BigDecimal valorIcmsDiferencialEntrada) {
		this.valorIcmsDiferencialEntrada = valorIcmsDiferencialEntrada;
	}

	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		if (this.aliquotaIcmsDiferencialEntrada == null) {
			this.aliquotaIcmsDiferencialEntrada = BigDecimal.ZERO;
		}
		return aliquotaIcmsDiferencialEntrada;
	}

	public void setAliquotaIcmsDiferencialEntrada(final BigDecimal aliquotaIcmsDiferencialEntrada) {
		this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
	}

	/**
	 * The IDs are Long and stay null when absent. Unboxing one to long without a check throws
	 * NullPointerException.
	 */
	public Long getIdObservacaoLancamentoFiscal() {
		return idObservacaoLancamentoFiscal;
	}

	public void setIdObservacaoLancamentoFiscal(final Long idObservacaoLancamentoFiscal) {
		this.idObservacaoLancamentoFiscal = idObservacaoLancamentoFiscal;
	}

	public Long getIdAjusteDocumentoFiscal() {
		return idAjusteDocumentoFiscal;
	}

	public void setIdAjusteDocumentoFiscal(final Long idAjusteDocumentoFiscal) {
		this.idAjusteDocumentoFiscal = idAjusteDocumentoFiscal;
	}

	public void setPercentualReducaoBasePisCofins(final BigDecimal percentualReducaoBasePisCofins) {
		this.percentualReducaoBasePisCofins = percentualReducaoBasePisCofins;
	}

	/**
	 * No zero default here, even though the field carries the rateio zeroing flag. Expect null
	 * when unset.
	 */
	public BigDecimal getPercentualReducaoBasePisCofins() {
		return percentualReducaoBasePisCofins;
	}

	/**
	 * The fundo de pobreza, desonerado and presumido getters from here down return their fields as
	 * stored, with no null replacement.
	 */
	public BigDecimal getBaseFundoPobrezaST() {
		return baseFundoPobrezaST;
	}

	public void setBaseFundoPobrezaST(final BigDecimal baseFundoPobrezaST) {
		this.baseFundoPobrezaST = baseFundoPobrezaST;
	}

	public BigDecimal getBaseIcmsDesoneradoSemDesconto() {
		return baseIcmsDesoneradoSemDesconto;
	}

	public void setBaseIcmsDesoneradoSemDesconto(final BigDecimal baseIcmsDesoneradoSemDesconto) {
		this.baseIcmsDesoneradoSemDesconto = baseIcmsDesoneradoSemDesconto;
	}

	public BigDecimal getAliquotaIcmsDesoneradoSemDesc() {
		return aliquotaIcmsDesoneradoSemDesc;
	}

	public void setAliquotaIcmsDesoneradoSemDesc(final BigDecimal aliquotaIcmsDesoneradoSemDesc) {
		this.aliquotaIcmsDesoneradoSemDesc = aliquotaIcmsDesoneradoSemDesc;
	}

	public BigDecimal getValorIcmsDesoneradoSemDesconto() {
		return valorIcmsDesoneradoSemDesconto;
	}

	public void setValorIcmsDesoneradoSemDesconto(final BigDecimal valorIcmsDesoneradoSemDesconto) {
		this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
		return motivoDesoneracaoIcmsSemDesc;
	}

	public void setMotivoDesoneracaoIcmsSemDesc(final MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc) {
		this.motivoDesoneracaoIcmsSemDesc = motivoDesoneracaoIcmsSemDesc;
	}

	public BigDecimal getBaseIcmsPresumidoNfe() {
		return baseIcmsPresumidoNfe;
	}

	public void setBaseIcmsPresumidoNfe(final BigDecimal baseIcmsPresumidoNfe) {
		this.baseIcmsPresumidoNfe = baseIcmsPresumidoNfe;
	}

	public BigDecimal getAliquotaIcmsPresumidoNfe() {
		return aliquotaIcmsPresumidoNfe;
	}

	public void setAliquotaIcmsPresumidoNfe(final BigDecimal aliquotaIcmsPresumidoNfe) {
		this.aliquotaIcmsPresumidoNfe = aliquotaIcmsPresumidoNfe;
	}

	public BigDecimal getValorIcmsPresumidoNfe() {
		return valorIcmsPresumidoNfe;
	}

	public void setValorIcmsPresumidoNfe(final BigDecimal valorIcmsPresumidoNfe) {
		this.valorIcmsPresumidoNfe = valorIcmsPresumidoNfe;
	}

	/**
	 * An unset reduction reads as zero percent here, so callers cannot tell "not informed" apart
	 * from "no reduction".
	 */
	public BigDecimal getPercentualReducaoBaseCalculoIcms() {
		if (this.percentualReducaoBaseCalculoIcms == null) {
			this.percentualReducaoBaseCalculoIcms = BigDecimal.ZERO;
		}
		return percentualReducaoBaseCalculoIcms;
	}

	public void setPercentualReducaoBaseCalculoIcms(final BigDecimal percentualReducaoBaseCalculoIcms) {
		this.percentualReducaoBaseCalculoIcms = percentualReducaoBaseCalculoIcms;
	}

	public BigDecimal getBaseCalculoIcms() {
		if (this.baseCalculoIcms == null) {
			this.baseCalculoIcms = BigDecimal.ZERO;
		}
		return baseCalculoIcms;
	}

	public void setBaseCalculoIcms(final BigDecimal baseCalculoIcms) {
		this.baseCalculoIcms = baseCalculoIcms;
	}

	public BigDecimal getAliquotaIcms() {
		if (this.aliquotaIcms == null) {
			this.aliquotaIcms = BigDecimal.ZERO;
		}
		return aliquotaIcms;
	}

	public void setAliquotaIcms(final BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getValorIcms() {
		if (this.valorIcms == null) {
			this.valorIcms = BigDecimal.ZERO;
		}
		return valorIcms;
	}

	public void setValorIcms(final BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	/**
	 * Same null-to-zero default as the non-virtual reduction percentage above.
	 */
	public BigDecimal getPercentualReducaoBaseCalculoIcmsVirtual() {
		if (this.percentualReducaoBaseCalculoIcmsVirtual == null) {
			this.percentualReducaoBaseCalculoIcmsVirtual = BigDecimal.ZERO;
		}
		return percentualReducaoBaseCalculoIcmsVirtual;
	}


    public void setPercentualReducaoBaseCalculoIcmsVirtual(BigDecimal percentualReducaoBaseCalculoIcmsVirtual) {
        this.percentualReducaoBaseCalculoIcmsVirtual = percentualReducaoBaseCalculoIcmsVirtual;
    }

    public BigDecimal getBaseCalculoIcmsVirtual() {
        if (baseCalculoIcmsVirtual == null) baseCalculoIcmsVirtual = BigDecimal.ZERO;
        return baseCalculoIcmsVirtual;
    }

    public void setBaseCalculoIcmsVirtual(BigDecimal baseCalculoIcmsVirtual) {
        this.baseCalculoIcmsVirtual = baseCalculoIcmsVirtual;
    }

    public BigDecimal getAliquotaIcmsVirtual() {
        if (aliquotaIcmsVirtual == null) aliquotaIcmsVirtual = BigDecimal.ZERO;
        return aliquotaIcmsVirtual;
    }

    public void setAliquotaIcmsVirtual(BigDecimal aliquotaIcmsVirtual) {
        this.aliquotaIcmsVirtual = aliquotaIcmsVirtual;
    }

    public BigDecimal getValorIcmsVirtual() {
        if (valorIcmsVirtual == null) valorIcmsVirtual = BigDecimal.ZERO;
        return valorIcmsVirtual;
    }

    public void setValorIcmsVirtual(BigDecimal valorIcmsVirtual) {
        this.valorIcmsVirtual = valorIcmsVirtual;
    }

    public BigDecimal getBaseFundoPobrezaInterno() {
        if (baseFundoPobrezaInterno == null) baseFundoPobrezaInterno = BigDecimal.ZERO;
        return baseFundoPobrezaInterno;
    }

    public void setBaseFundoPobrezaInterno(BigDecimal baseFundoPobrezaInterno) {
        this.baseFundoPobrezaInterno = baseFundoPobrezaInterno;
    }

    public BigDecimal getPercIcmsFundoPobrezaInterno() {
        if (percIcmsFundoPobrezaInterno == null) percIcmsFundoPobrezaInterno = BigDecimal.ZERO;
        return percIcmsFundoPobrezaInterno;
    }

    public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
        this.percIcmsFundoPobrezaInterno = percIcmsFundoPobrezaInterno;
    }

    public BigDecimal getValorIcmsFundoPobrezaInterno() {
        if (valorIcmsFundoPobrezaInterno == null) valorIcmsFundoPobrezaInterno = BigDecimal.ZERO;
        return valorIcmsFundoPobrezaInterno;
    }

    public void setValorIcmsFundoPobrezaInterno(BigDecimal valorIcmsFundoPobrezaInterno) {
        this.valorIcmsFundoPobrezaInterno = valorIcmsFundoPobrezaInterno;
    }

    public BigDecimal getAliquotaFcpInternoDiferido() {
        if (aliquotaFcpInternoDiferido == null) aliquotaFcpInternoDiferido = BigDecimal.ZERO;
        return aliquotaFcpInternoDiferido;
    }

    public void setAliquotaFcpInternoDiferido(BigDecimal aliquotaFcpInternoDiferido) {
        this.aliquotaFcpInternoDiferido = aliquotaFcpInternoDiferido;
    }

    public BigDecimal getValorFcpInternoDiferido() {
        if (valorFcpInternoDiferido == null) valorFcpInternoDiferido = BigDecimal.ZERO;
        return valorFcpInternoDiferido;
    }

    public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {
        this.valorFcpInternoDiferido = valorFcpInternoDiferido;
    }

    public BigDecimal getValorFcpInternoSemDif() {
        if (valorFcpInternoSemDif == null) valorFcpInternoSemDif = BigDecimal.ZERO;
        return valorFcpInternoSemDif;
    }

    public void setValorFcpInternoSemDif(BigDecimal valorFcpInternoSemDif) {
        this.valorFcpInternoSemDif = valorFcpInternoSemDif;
    }

    public BigDecimal getBaseFundoPobrezaInternoVirtual() {
        if (baseFundoPobrezaInternoVirtual == null) baseFundoPobrezaInternoVirtual = BigDecimal.ZERO;
        return baseFundoPobrezaInternoVirtual;
    }

    public void setBaseFundoPobrezaInternoVirtual(BigDecimal baseFundoPobrezaInternoVirtual) {
        this.baseFundoPobrezaInternoVirtual = baseFundoPobrezaInternoVirtual;
    }

    public BigDecimal getPercIcmsFundoPobrezaInternoVirtual() {
        if (percIcmsFundoPobrezaInternoVirtual == null) percIcmsFundoPobrezaInternoVirtual = BigDecimal.ZERO;
        return percIcmsFundoPobrezaInternoVirtual;
    }

    public void setPercIcmsFundoPobrezaInternoVirtual(BigDecimal percIcmsFundoPobrezaInternoVirtual) {
        this.percIcmsFundoPobrezaInternoVirtual = percIcmsFundoPobrezaInternoVirtual;
    }

    public BigDecimal getValorIcmsFundoPobrezaInternoVirtual() {
        if (valorIcmsFundoPobrezaInternoVirtual == null) valorIcmsFundoPobrezaInternoVirtual = BigDecimal.ZERO;
        return valorIcmsFundoPobrezaInternoVirtual;
    }

    public void setValorIcmsFundoPobrezaInternoVirtual(BigDecimal valorIcmsFundoPobrezaInternoVirtual) {
        this.valorIcmsFundoPobrezaInternoVirtual = valorIcmsFundoPobrezaInternoVirtual;
    }

    public BigDecimal getValorIcmsMonoRetencao() {
        if (valorIcmsMonoRetencao == null) valorIcmsMonoRetencao = BigDecimal.ZERO;
        return valorIcmsMonoRetencao;
    }

    public void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao) {
        this.valorIcmsMonoRetencao = valorIcmsMonoRetencao;
    }

    public BigDecimal getBaseIcmsMonoRetAnterior() {
        return baseIcmsMonoRetAnterior;
    }

    public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
        this.baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior;
    }

    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        return aliquotaIcmsMonoRetAnterior;
    }

    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
        this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
    }

    public BigDecimal getValorIcmsMonoRetAnterior() {
        return valorIcmsMonoRetAnterior;
    }

    public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
        this.valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior;
    }

    // The "...Calculado" accessors pick the regular or the virtual attribute by name and access it through reflection.
    public void setPercentualReducaoBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public BigDecimal getPercentualReducaoBaseCalculoIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void zerarPercentualReducaoBaseCalculoIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public void setBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public void zerarBaseCalculoIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public void somaBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        BigDecimal valorAtual = getBaseCalculoIcmsCalculado(virtual);
        BigDecimal valorCorrigido = valorAtual.add(valor);
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valorCorrigido);
    }

    public void diminuiBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        BigDecimal valorAtual = getBaseCalculoIcmsCalculado(virtual);
        BigDecimal valorCorrigido = valorAtual.subtract(valor);
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valorCorrigido);
    }

    public BigDecimal getBaseCalculoIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    // Getters e Setters

    public BigDecimal getPercentualReducaoBaseFundoPobrezaInterno() {
        if (percentualReducaoBaseFundoPobrezaInterno == null) percentualReducaoBaseFundoPobrezaInterno = BigDecimal.ZERO;
        return percentualReducaoBaseFundoPobrezaInterno;
    }

    public void setPercentualReducaoBaseFundoPobrezaInterno(BigDecimal percentualReducaoBaseFundoPobrezaInterno) {
        this.percentualReducaoBaseFundoPobrezaInterno = percentualReducaoBaseFundoPobrezaInterno;
    }

    public BigDecimal getAliquotaIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void setAliquotaIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public void zerarValorIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public BigDecimal getValorIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void setValorIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public void zerarAliquotaIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public void setPercIcmsFundoPobrezaInternoCalculado(BigDecimal valor, TipoEnquadramentoFilial tipoEnquadramento) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isFCPInternoVirtual(tipoEnquadramento) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public BigDecimal getPercIcmsFundoPobrezaInternoCalculado(TipoEnquadramentoFilial tipoEnquadramento) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isFCPInternoVirtual(tipoEnquadramento) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void zerarPercIcmsFundoPobrezaInterno() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }
    
    public void setBaseFundoPobrezaInternoCalculado(final BigDecimal valor, final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        // A propriedade recebe um sufixo quando o FCP interno e virtual
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        BeanUtil.set(this, nome, valor);
    }
    
    public BigDecimal getBaseFundoPobrezaInternoCalculado(final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        final BigDecimal bigDecimal = (BigDecimal)BeanUtil.get(this, nome, new Object[0]);
        BigDecimal zero;
        if (bigDecimal == null) {
            zero = BigDecimal.ZERO;
        }
        else {
            zero = bigDecimal;
        }
        return zero;
    }
    
    public void zerarBaseFundoPobrezaInterno() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }
    
    public void setValorIcmsFundoPobrezaInternoCalculado(final BigDecimal valor, final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        // A propriedade recebe um sufixo quando o FCP interno e virtual
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        BeanUtil.set(this, nome, valor);
    }
    
    public BigDecimal getValorIcmsFundoPobrezaInternoCalculado(final TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        final String nome = new StringBuilder().insert(0, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .append(this.isFCPInternoVirtual(tipoEnquadramentoFilial) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "").toString();
        final BigDecimal bigDecimal = (BigDecimal)BeanUtil.get(this, nome, new Object[0]);
        BigDecimal zero;
        if (bigDecimal == null) {
            zero = BigDecimal.ZERO;
        }
        else {
            zero = bigDecimal;
        }
        return zero;
    }
    
    public void zerarValorIcmsFundoPobrezaInterno() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }
    
    public void calcularImpostos(final List<ItemTributavelInterface> itens, final Entidade entidade, final TipoCalculoImposto tipoCalculo, final TipoNotaFiscal tipoNotaFiscal, final LocalDate dataEmissao, final String previsaoEntrega, final TipoEmissaoNotaFiscal tipoEmissaoNota, final ParametrosNotaFiscalInterface parametros, final Filial filial, final int intermediador) throws UnicoMensagemUsuarioException {
        for (final ItemTributavelInterface item : itens) {
            this.calcularImpostos(item, entidade, tipoCalculo, tipoNotaFiscal, dataEmissao, previsaoEntrega, tipoEmissaoNota, parametros, filial, false, intermediador);
        }
    }
    
    public void calcularImpostos(final ItemTributavelInterface itemTributavelBase, final Entidade entidade, final TipoCalculoImposto tipoCalculo, final TipoNotaFiscal tipoNotaFiscal, final LocalDate dataEmissao, final String previsaoEntrega, final TipoEmissaoNotaFiscal tipoEmissaoNota, final ParametrosNotaFiscalInterface parametros, final Filial filial, final int intermediador) throws UnicoMensagemUsuarioException {
        this.calcularImpostos(itemTributavelBase, entidade, tipoCalculo, tipoNotaFiscal, dataEmissao, previsaoEntrega, tipoEmissaoNota, parametros, filial, false, intermediador);
    }


	public void calcularImpostos(ItemTributavelInterface item,
			Entidade entidade, TipoCalculoImposto tipoCalculo, TipoNotaFiscal tipoNotaFiscal,
			LocalDate dataLancamento, String codigoUfMotorista,
			TipoEmissaoNotaFiscal tipoEmissao, ParametrosNotaFiscalInterface nota,
			Filial filial, boolean rateouTotalDoDocumento, int indicadorIntermediario)
			throws UnicoMensagemUsuarioException {

		NaturezaOperacao naturezaOperacao = this.getCache().getNaturezaOperacao(item.getIdCfop());
		Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());

		if (naturezaOperacao == null || produto == null) {
			return;
		}

		this.setTipoCalculoImpostoAcionado(tipoCalculo);

        BigDecimal valorTotalLiquido = item.getTotalTributavel();
        BigDecimal valorTotalLiquidoComDesc = item.getTotalTributavelComDesconto();
        BigDecimal valorTotalBruto = item.getTotalBruto();
        BigDecimal valorTotalBrutoComDesc = item.getTotalBrutoComDesconto();
        BigDecimal quantidade = item.getQuantidade();
        BigDecimal precoUnitario = item.getPrecoUnitario();
        BigDecimal valorDesconto = item.getDescontoSubtotal();
        BigDecimal valorTotalFrete = item.getFrete();
        BigDecimal valorTotalSeguro = item.getSeguro();
        BigDecimal valorOutrasDespesasAcessorias = item.getOutrasDespesas();
        BigDecimal valorImpostoImportacao = item.getImpostoImportacao();
        BigDecimal despesasAduaneiras = item.getDespesasAduaneiras();
        BigDecimal valorIof = item.getIof();
        boolean veiculoNovo = item.isVeiculoNovo();
        Embalagem embalagem = CacheSistema.getInstance().getEmbalagem(item.getIdEmbalagem());
        int tipoValorIPI = item.getTipoValorIPI();
        BigDecimal valorTotalSisComex = item.getTaxaSiscomex();
        boolean possuiIcmsStOrigem = !item.isNaoPossuiICMSSTNotaOrigem();
        BigDecimal freteOriginal = item.getFrete();
        BigDecimal valorAfrmmAplicadoCalculoICMS = item.getValorAfrmm();
        BigDecimal icmsOrigem = item.getIcmsOrigem();
        boolean naoConsiderarValorTotalNota = item.isNaoConsiderarValorTotalNota();

        this.totalItemQuandoNaoCompoeTotalNota = indicadorIntermediario == 11 ? valorTotalLiquido.subtract(valorTotalBruto) : BigDecimal.ZERO;

        BigDecimal valorCustoVeiculoUsadoCalculoImposto = BigDecimal.ZERO;

        if (TipoProdutoEspecifico.VEICULO.equals(produto.getProdutoEspecifico()) && !veiculoNovo) {
            valorCustoVeiculoUsadoCalculoImposto = NotaFiscalItemRN.getInstance().buscaValorCustoVeiculoUsadoParaCalculoImposto(filial.getId(), produto.getId());
        }

		boolean mesmaUf = false;
		String uf = "";
        Estado estado = this.getCache().getEstado(filial.getIdEstado());
        if (estado != null) {
            uf = estado.getCodigo();
		}

        if (uf.equals(codigoUfMotorista)) {
			mesmaUf = true;
		}

        boolean aplicaDiferencaUf = !mesmaUf
                && !PedidoCompraNotificacao.IiIIiiiiiiIiiI("").equals(codigoUfMotorista);

        TributacaoAnteriorProduto tributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance().buscarTributacao(produto.getId(), dataLancamento);

		TipoEnquadramentoFilial tipoEnquadramentoFilial = filial.getTipoEnquadramento();
        TipoContribuinteST tipoContribuinteST = filial.getTipoContribuinteST();
        Long idIncentivoFiscalEntidade = entidade != null ? entidade.getIdIncentivofiscal() : null;
        TipoEnquadramentoEntidade tipoEnquadramentoEntidade = entidade != null ? entidade.getTipoEnquadramento() : null;
        Long idTipoEntidadeOpFiscal = entidade != null ? entidade.getIdTipoEntidadeOpFiscal() : null;
        boolean regimeEspecialICMSST = naturezaOperacao.getCodigo().startsWith("3");

        boolean isNaoContribuinteICMS = EntidadeCommonRN.getInstance().isNaoContribuinteICMS(entidade);

		IcmsSTAnterior icmsSTAnterior = null;

        if (naturezaOperacao.isTipoCalculoICMSRetAnt()) {
            /* Busca os valores do ICMS ST anterior e os guarda em um objeto */
            icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().buscarIcmsSTUltimaCompra(
                    item.getIdProduto(), filial, item.getQuantidade(),
                    embalagem != null ? embalagem.getFatorConversao() : BigDecimal.ONE,
                    NaturezaOperacaoRN.getInstance().getListaIdCFOPTransferenciaEntrada());
		}

        Long idNaturezaNaoContribuinteAplicavel = naturezaOperacao.getIdNaturezaNaoContribuinteAplicavel();

        if (!Util.longNullOuZero(idNaturezaNaoContribuinteAplicavel) && isNaoContribuinteICMS) {
            naturezaOperacao = this.getCache().getNaturezaOperacao(idNaturezaNaoContribuinteAplicavel);
		}

        boolean isPermiteAlterarBasesEImpostos = nota != null && nota.isInformarTotaisManualmente() && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);

        boolean isPermiteAlterarBaseIPI = nota != null && nota.isHabilitaBaseIpiItemNota();

        boolean isPermiteAlterarBasePisCofins = nota != null && nota.isHabilitaBasePisCofinsItemNota();

        FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe = nota != null ? nota.getFinalidadeEmissaoNfe() : FinalidadeEmissaoNfeCFOP.NORMAL;

        EscopoTributosLegados tributosLegados = nota != null
                ? nota.getEscopoTributosLegados(dataLancamento)
                : EscopoTributosLegados.TODOS;

        BigDecimal quantidadeTributavel = item.getQuantidadeTributavel();

        BigDecimal vlrFafCalculo = BigDecimal.ZERO;

        if (InformacoesDesconto.IiIIiiiiiiIiiI("").equals(uf)) {
            vlrFafCalculo = FilialParametroFiscalRN.getInstance().buscarFafPorPeriodo(filial.getId(), dataLancamento);
        }

        this.getValoresItemTributavel(item);

        if (!TipoCalculoImposto.TOTAL_ITEM.equals(tipoCalculo)) {
            this.processarRegraFiscal(entidade, tipoNotaFiscal, codigoUfMotorista, filial, produto,
                    tipoEnquadramentoFilial, nota, indicadorIntermediario, item.getCstXml());
        }

        if (tributosLegados.isNenhum()) {
            this.calcularImpostosNotaDebitoCredito(tributosLegados, naturezaOperacao, valorTotalLiquido,
                    despesasAduaneiras, valorImpostoImportacao, valorTotalSisComex, possuiIcmsStOrigem,
                    tipoNotaFiscal, tipoEmissao, regimeEspecialICMSST, freteOriginal,
                    valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);

		} else if (produto.getTipo().equals(TipoRegistroProduto.SERVICO)) {

            this.calcularImpostosServico(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, despesasAduaneiras, naturezaOperacao, produto,
                    veiculoNovo, tributacaoAnterior, filial, valorTotalBrutoComDesc,
                    valorTotalLiquidoComDesc, possuiIcmsStOrigem, tipoEmissao, regimeEspecialICMSST,
                    freteOriginal, valorAfrmmAplicadoCalculoICMS, idIncentivoFiscalEntidade,
                    codigoUfMotorista, valorCustoVeiculoUsadoCalculoImposto,
                    naoConsiderarValorTotalNota);

        } else if (rateouTotalDoDocumento) {

            this.calcularImpostosBaseValor(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, valorImpostoImportacao, despesasAduaneiras,
                    naturezaOperacao, produto, veiculoNovo, embalagem, tipoEmissao,
                    regimeEspecialICMSST, tipoValorIPI, valorTotalSisComex,
                    isPermiteAlterarBaseIPI, isPermiteAlterarBasePisCofins, filial,
                    valorTotalBrutoComDesc, codigoUfMotorista, idIncentivoFiscalEntidade,
                    possuiIcmsStOrigem, freteOriginal, valorAfrmmAplicadoCalculoICMS,
                    valorCustoVeiculoUsadoCalculoImposto, icmsOrigem, naoConsiderarValorTotalNota);

        } else if (isPermiteAlterarBasesEImpostos) {

            this.calcularImpostosRateioDeImpostos(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorImpostoImportacao, despesasAduaneiras, naturezaOperacao, produto,
                    codigoUfMotorista, idIncentivoFiscalEntidade, tributacaoAnterior,
                    tipoEnquadramentoFilial, tipoEmissao, valorTotalSisComex, filial,
                    possuiIcmsStOrigem, regimeEspecialICMSST, freteOriginal,
                    valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);

        } else if (regimeEspecialICMSST) {

            this.calcularImpostosImportacaoProduto(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, valorImpostoImportacao, despesasAduaneiras,
                    valorIof, naturezaOperacao, produto, veiculoNovo, codigoUfMotorista,
                    idIncentivoFiscalEntidade, tributacaoAnterior, tipoEnquadramentoFilial, embalagem,
                    tipoEmissao, tipoValorIPI, valorTotalSisComex, filial, valorTotalBrutoComDesc,
                    valorTotalLiquidoComDesc, possuiIcmsStOrigem, entidade, tipoContribuinteST,
                    tipoEnquadramentoEntidade, aplicaDiferencaUf, idTipoEntidadeOpFiscal,
                    freteOriginal, valorAfrmmAplicadoCalculoICMS, icmsSTAnterior,
                    valorCustoVeiculoUsadoCalculoImposto, finalidadeEmissaoNfe, quantidadeTributavel,
                    vlrFafCalculo, icmsOrigem, naoConsiderarValorTotalNota);

		} else {

            this.calcularImpostosProduto(entidade, tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, valorImpostoImportacao, despesasAduaneiras,
                    valorIof, naturezaOperacao, produto, veiculoNovo, codigoUfMotorista,
                    idIncentivoFiscalEntidade, tributacaoAnterior, tipoEnquadramentoFilial,
                    tipoEnquadramentoEntidade, tipoContribuinteST, embalagem, tipoEmissao,
                    tipoValorIPI, precoUnitario, valorTotalSisComex, filial, valorTotalLiquidoComDesc,
                    valorTotalBrutoComDesc, isNaoContribuinteICMS, aplicaDiferencaUf, possuiIcmsStOrigem,
                    idTipoEntidadeOpFiscal, mesmaUf, freteOriginal, valorAfrmmAplicadoCalculoICMS,
                    icmsSTAnterior, valorCustoVeiculoUsadoCalculoImposto, finalidadeEmissaoNfe,
                    quantidadeTributavel, vlrFafCalculo, icmsOrigem, naoConsiderarValorTotalNota);
		}
        if (tributosLegados.isParcial()) {
            this.calcularImpostosNotaDebitoCredito(tributosLegados, naturezaOperacao, valorTotalLiquido,
                    despesasAduaneiras, valorImpostoImportacao, valorTotalSisComex, possuiIcmsStOrigem,
                    tipoNotaFiscal, tipoEmissao, regimeEspecialICMSST, freteOriginal,
                    valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);
        }

        this.setValoresItemTributavel(item, produto);

        if (item instanceof ItemTributavelIbsCbsIs && indicadorIntermediario != 11) {
            CalculoImpostoIbsCbsIs calculoIbsCbs = new CalculoImpostoIbsCbsIs(filial, dataLancamento, (ItemTributavelIbsCbsIs) item, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, tipoEmissao);
            calculoIbsCbs.calcular();
            if (item instanceof NotaFiscalItem && finalidadeEmissaoNfe != null && FinalidadeEmissaoNfe.DEVOLUCAO.equals(finalidadeEmissaoNfe.getFinalidadeEmissaoNfe())) {
                NotaFiscalCommonRN.getInstance().espelharIbsCbsItemDevolucao((NotaFiscalItem) item);
            }
        }
	}

    private void calcularImpostosNotaDebitoCredito(EscopoTributosLegados tributosLegados,
                                                   NaturezaOperacao naturezaOperacao,
                                                   BigDecimal valorTotalLiquido,
                                                   BigDecimal despesasAduaneiras,
                                                   BigDecimal valorImpostoImportacao,
                                                   BigDecimal valorTotalSisComex,
                                                   boolean possuiIcmsStOrigem,
                                                   TipoNotaFiscal tipoNotaFiscal,
                                                   TipoEmissaoNotaFiscal tipoEmissao,
                                                   boolean regimeEspecialICMSST,
                                                   BigDecimal freteOriginal,
                                                   BigDecimal valorAfrmmAplicadoCalculoICMS,
                                                   boolean naoConsiderarValorTotalNota) {

        this.zerarImpostosLegados(tributosLegados);

        this.calcularTotalItem(naturezaOperacao, valorTotalLiquido,
                despesasAduaneiras, valorImpostoImportacao, valorTotalSisComex,
                possuiIcmsStOrigem, tipoNotaFiscal, tipoEmissao, regimeEspecialICMSST,
                freteOriginal, valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);
    }

    private void zerarImpostosLegados(EscopoTributosLegados tributosLegados) {
        for (Field field : this.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            AnotacaoItemTributavel anotacao = field.getAnnotation(AnotacaoItemTributavel.class);
            if (anotacao != null && anotacao.zerarAtributoNumericoParaRateio()
                    && BigDecimal.class.equals(field.getType())
                    && !this.isAtributoPreservado(field.getName(), tributosLegados)) {
                BeanUtil.set(this, field.getName(), BigDecimal.ZERO);
            }
        }

        this.cstIcms = null;
        this.cstSNIcms = null;
        this.modalidadeBaseCalculoIcmsSt = null;
        this.motivoDesoneracaoIcms = null;
        this.motivoDesoneracaoIcmsSemDesc = null;
        if (!tributosLegados.isPermiteIpi()) {
            this.cstIpi = null;
            this.modoCalculoIpi = null;
        }
        if (!tributosLegados.isPermitePisCofins()) {
            this.cstPis = null;
            this.cstCofins = null;
            this.motivoDesoneracaoPis = null;
            this.motivoDesoneracaoCofins = null;
        }
    }

	
	/**
	 * An attribute is preserved if the scope allows IPI and the name is in the IPI set, or if it
	 * allows PIS/COFINS and the name is in that set. A null escopo throws NullPointerException.
	 */
	private boolean isAtributoPreservado(final String nomeAtributo, EscopoTributosLegados escopo) {
		
		return (escopo.isPermiteIpi() && ATRIBUTOS_IPI.contains(nomeAtributo)) || (escopo.isPermitePisCofins() && ATRIBUTOS_PIS_COFINS.contains(nomeAtributo));
	}
	
	/**
	 * Recalculates item taxes from monetary values, starting at the step named by
	 * tipoCalculoImposto.
	 */
	private void calcularImpostosBaseValor(TipoCalculoImposto tipoCalculoImposto,TipoNotaFiscal tipoNotaFiscal, BigDecimal valorTotal, BigDecimal valorProdutos, BigDecimal percentualIpi,
			                               BigDecimal valorBaseCalculo, BigDecimal valorDesconto,BigDecimal valorAcessorios,BigDecimal valorFrete, BigDecimal valorSeguro,
			                               BigDecimal valorOutros, NaturezaOperacao naturezaOperacao, Produto produto, boolean tipoConsideraCalculoIcmsSt,Embalagem embalagem,
			                               TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean descontoRateadoItem, int nrCasasDecRateioImpostos, 
			                               BigDecimal precoUnitario,boolean naoCalcularIpi, boolean naoCalcularPisCofins, Filial filialLogada,BigDecimal icmsRetidoSt,
			                               String cstIcms, Long idTributacao, boolean calcularImpostosSimplesNacional, BigDecimal valorOutrosTributos, 
			                               BigDecimal valorAcessorio, BigDecimal percentualBaseCalculoStPresumida, BigDecimal percentualStPresumida, 
			                               boolean isNotaReferenciada){
		
		// Cases fall through on purpose: entering at TOTAL runs every step down to TOTAL_ITEM, and
		// a later label starts further down. The label marks where recalculation resumes, not the
		// method run under it; for example, BASE_PIS runs the COFINS base and BASE_COFINS runs the
		// PIS value.
		switch (tipoCalculoImposto) {
		
			case TOTAL:
				
				// When naoCalcularIpi is true, only this IPI step is skipped and execution still
				// falls through to the next case. The same holds for each naoCalcularPisCofins
				// check.
				if(!naoCalcularIpi){
					
					//Calcula Base Ipi
					calcularBaseIpi(naturezaOperacao, valorBaseCalculo, valorProdutos, valorFrete, valorDesconto, embalagem, tipoEmissaoNotaFiscal, percentualIpi);
				}
				
			case BASE_IPI:
				
				if(!naoCalcularIpi){
					
					//Calcula Valor Ipi
					calcularValorIpi(naturezaOperacao, tipoEmissaoNotaFiscal, nrCasasDecRateioImpostos, valorBaseCalculo, icmsRetidoSt, valorFrete, valorDesconto, embalagem, tipoNotaFiscal, percentualIpi, produto, cstIcms, idTributacao, filialLogada);
				}
				
			case IPI_REMESSA_ENTREGA_FUTURA:
				
				if(!naoCalcularIpi){
					
					//Calcula IPI Não Destacado
					calcularIpiNaoDestacado(naturezaOperacao, tipoEmissaoNotaFiscal);
				}
			
			case BASE_PIS_COFINS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Base Pis
					calcularBasePis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case BASE_PIS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Base Cofins
					calcularBaseCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case BASE_COFINS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Valor Pis
					calcularValorPis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case VALOR_PIS:
				
				if(!naoCalcularPisCofins){
					
					//Calcula Valor Cofins
					calcularValorCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorProdutos, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcessorios, valorOutros, tipoConsideraCalculoIcmsSt, descontoRateadoItem, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, percentualStPresumida);
					
				}
				
			case TOTAL_ITEM:
				
				//Calcula Total Item
				calcularTotalItem(naturezaOperacao, valorTotal, valorOutros, valorSeguro, precoUnitario, calcularImpostosSimplesNacional, tipoNotaFiscal, tipoEmissaoNotaFiscal, descontoRateadoItem, valorOutrosTributos, valorAcessorio, isNotaReferenciada);
				
				//Calcula Impostos Aproximado
				calcularImpostoAproximado(produto, tipoNotaFiscal, valorProdutos, percentualIpi, naturezaOperacao, filialLogada);
				
				// This break keeps CALCULO_ALIQUOTA from running, so the approximate tax is
				// computed once on the TOTAL_ITEM path.
				break;

			// Entering here computes only the approximate tax; no item total or tax base is
			// recalculated.
			case CALCULO_ALIQUOTA:
			
				//Calcula Impostos Aproximado
				calcularImpostoAproximado(produto, tipoNotaFiscal, valorProdutos, percentualIpi, naturezaOperacao, filialLogada);
		}
	}
	
	/**
	 * Recalculates the CSTs, origin, SPED data and item total for the rateio. Outside TOTAL_ITEM,
	 * it then zeroes the selected BigDecimal fields.
	 */
	private void calcularImpostosRateioDeImpostos(TipoCalculoImposto tipoCalculoImposto,TipoNotaFiscal tipoNotaFiscal, BigDecimal valorProdutos, BigDecimal valorDesconto,
			                                      BigDecimal valorFrete, NaturezaOperacao naturezaOperacao, Produto produto, String cstIcms,Long idTributacao,
			                                      TributacaoAnteriorProduto tributacaoAnterior, TipoEnquadramentoFilial tipoEnquadramentoFilial,TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
			                                      BigDecimal valorICMSRetido, Filial filialLogada, boolean descontoRateadoItem, boolean desconsideraIcmsDesonerado, 
			                                      BigDecimal valorAcessorio, BigDecimal valorOutrosTributos, boolean recalculoDescontoAcrescimo) throws UnicoMensagemUsuarioException {
		
		// There is no default, so types outside CST_IPI..TOTAL_ITEM skip the switch and only reach
		// the zeroing below.
		switch (tipoCalculoImposto) {
	
			case CST_IPI:
				
				calcularCstIPI(naturezaOperacao, tipoNotaFiscal, cstIcms, produto, idTributacao, tipoEmissaoNotaFiscal, filialLogada);
				
				
			case ORIGEM_PRODUTO:
				
				calcularOrigemProduto(produto);
				
			case CST_ICMS:
				
				calcularCstIcms(naturezaOperacao, cstIcms, idTributacao, produto, tipoNotaFiscal, tipoEnquadramentoFilial);
				
			case CST_PIS:
				
				calcularCstPis(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
				
			case CST_COFINS:
				
				calcularCstCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
				
			case DADOS_SPED:
				
				calcularTabelasSpedPisCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior, filialLogada);
				
			case TOTAL_ITEM:
				
				calcularTotalItem(naturezaOperacao, valorProdutos, valorFrete, valorDesconto, valorICMSRetido, descontoRateadoItem, tipoNotaFiscal, tipoEmissaoNotaFiscal, desconsideraIcmsDesonerado, valorAcessorio, valorOutrosTributos, recalculoDescontoAcrescimo);
					
			// The break ends the switch after TOTAL_ITEM, which is its last case.
			break;
		}
		
		// Zera os atributos numéricos que devem ser zerados no rateio do item tributável
		if(!TipoCalculoImposto.TOTAL_ITEM.equals(tipoCalculoImposto)) {
			
			// getDeclaredFields only lists fields declared on the runtime class, so inherited
			// BigDecimal fields are never zeroed here.
			for (Field field : this.getClass().getDeclaredFields()) {
				
				if(BigDecimal.class.equals(field.getType()) && isZerarAtributoNumericoParaRateioItemTributavel(field)) {
				
					BeanUtil.set(this, field.getName(), BigDecimal.ZERO);
				}
			}
			
		}
		
	}	
	
	/**
	 * Nothing in this switch breaks, so every entry point runs through to TOTAL_ITEM. Unlike the
	 * value-based path, CALCULO_ALIQUOTA here also recalculates the item total.
	 */
	private void calcularImpostosServico(TipoCalculoImposto tipoCalculoImposto,TipoNotaFiscal tipoNotaFiscal, BigDecimal valorTotal, BigDecimal valorBaseIpi, BigDecimal percentualIpi,
            BigDecimal valorBaseCalculo, BigDecimal valorDesconto,BigDecimal valorAcrescimo,BigDecimal valorFrete, BigDecimal valorOutros, NaturezaOperacao naturezaOperacao, Produto produto, boolean tipoConsideraCalculoIcmsSt,
            TributacaoAnteriorProduto tributacaoAnterior, Filial filialLogada, BigDecimal icmsRetidoSt,BigDecimal precoUnitario, boolean descontoRateadoItem, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, 
            boolean recalculoDescontoAcrescimo, BigDecimal valorOutrosTributos, BigDecimal valorAcessorio, Long idTributacao, String cstIcms, BigDecimal percentualBaseCalculoStPresumida, 
            boolean calcularImpostosSimplesNacional) throws UnicoMensagemUsuarioException{
        
        switch (tipoCalculoImposto) {
        
            // Both full-recalculation flags are set only when entering at CST_PIS; a later entry
            // point leaves them as they were.
            case CST_PIS:
        
                // Força o recálculo completo antes de calcular o CST do PIS e da COFINS
                setRecalculoCompleto(Boolean.TRUE);
                setRecalculoCompletoPisCofins(Boolean.TRUE);
                calcularCstPis(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case CST_COFINS:
                
                calcularCstCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case BASE_PIS_COFINS:
        
                //Calcula Base Pis
                calcularBasePis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            case BASE_PIS:
        
                //Calcula Base Cofins
                calcularBaseCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                   valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            // The PIS rate is set here, before the PIS value under BASE_COFINS, so that value uses
            // the fresh rate. The same ordering applies to the COFINS rate under VALOR_COFINS.
            case VALOR_PIS_COFINS:
            
                //Calcula Aliquota Pis
                calcularAliquotaPis(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case BASE_COFINS:
                
                //Calcula Valor Pis
                calcularValorPis(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                 valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            case VALOR_COFINS:
                
                //Calcula Aliquota Cofins
                calcularAliquotaCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior);
                
            case VALOR_PIS:
                
                //Calcula Valor Cofins
                calcularValorCofins(filialLogada, tipoNotaFiscal, naturezaOperacao, produto, valorBaseIpi, percentualIpi, valorBaseCalculo, valorFrete, valorDesconto, valorAcrescimo, 
                                    valorOutros, tipoConsideraCalculoIcmsSt, Boolean.FALSE, icmsRetidoSt, idTributacao, cstIcms, percentualBaseCalculoStPresumida, BigDecimal.ZERO);
                
            case DADOS_SPED:
                
                calcularTabelasSpedPisCofins(tipoNotaFiscal, naturezaOperacao, produto, tributacaoAnterior, filialLogada);
                
            case CST_SERVICO_PROV_DIVERSOS:
                
                calcularCstServicoProvedoresDiversos(naturezaOperacao);
                
            case BASE_IMPOSTO_RENDA:
                
                calcularBaseImpostoRenda(naturezaOperacao, valorTotal, precoUnitario);
                
            case ALIQUOTA_IR:
                
                calcularAliquotaImpostoRenda(naturezaOperacao);
                
            case VALOR_PIS_COFINS_RETIDO:
                
                calcularPisCofinsRetido(naturezaOperacao, valorTotal, precoUnitario);
            
            case CALCULO_ALIQUOTA:
                
                calcularImpostoAproximado(produto, tipoNotaFiscal, valorBaseIpi, percentualIpi, naturezaOperacao, filialLogada);
                
            case TOTAL_ITEM:
        
                calcularTotalItem(naturezaOperacao, valorTotal, valorOutros, BigDecimal.ZERO, BigDecimal.ZERO, descontoRateadoItem, tipoNotaFiscal, tipoEmissaoNotaFiscal, recalculoDescontoAcrescimo,
                                  valorOutrosTributos, valorAcessorio, calcularImpostosSimplesNacional);
        }
    }


	/**
	 * Runs the tax calculation steps of an imported product, starting at the step
	 * given by the calculation type and running every step after it.
	 */
	private void calcularImpostosImportacaoProduto(TipoCalculoImposto tipoCalculo, TipoNotaFiscal tipoNotaFiscal,
			BigDecimal valorBase, BigDecimal valorProduto, BigDecimal valorFrete, BigDecimal valorSeguro,
			BigDecimal valorDesconto, BigDecimal valorOutrasDespesas, BigDecimal valorAcessorio, BigDecimal valorSubtotal,
			BigDecimal valorTotal, BigDecimal valorReducao, NaturezaOperacao operacao, Produto produto,
			boolean incluirIcms, String codigoCfop, Long idTributacao, TributacaoAnteriorProduto tributacaoAnterior,
			TipoEnquadramentoFilial tipoEnquadramentoFilial, Embalagem embalagem, TipoEmissaoNotaFiscal tipoEmissao,
			int sequencia, BigDecimal valorAdicional, Filial filial, BigDecimal aliquota, BigDecimal valorFcp,
			boolean considerarDesconto, Entidade entidade, TipoContribuinteST tipoContribuinteSt,
			TipoEnquadramentoEntidade tipoEnquadramentoEntidade, boolean ajusteManual, Long idSituacao,
			BigDecimal valorDesonerado, BigDecimal valorAjuste, IcmsSTAnterior icmsStAnterior,
			BigDecimal valorOutrosCreditos, FinalidadeEmissaoNfeCFOP finalidade, BigDecimal valorMonofasico,
			BigDecimal valorFcpSt, BigDecimal valorIcmsRetido, boolean somenteTotal)
					throws UnicoMensagemUsuarioException {

		// Cases have no break on purpose. Control falls through from the matching case to the end,
		// so every step below the entry point runs again. Reordering cases changes which steps a
		// given type triggers, so a new case must sit where its step belongs in the sequence. A
		// null type throws NullPointerException here, and a type with no matching case runs
		// nothing.
		switch (tipoCalculo) {
			case ORIGEM:
				// The full-recalculation flag is set only when the run enters at ORIGEM. Entering
				// at any later case leaves the flag with whatever value it already had.
				this.setRecalculoCompleto(true);
				this.calcularCstIPI(operacao, tipoNotaFiscal, codigoCfop, produto, idTributacao, tipoEmissao,
						filial);
			case MODO_CALCULO:
				this.calcularModoCalculoIPI(operacao, tipoNotaFiscal, produto, codigoCfop, idTributacao, tipoEmissao,
						filial);
			case BASE:
				this.calcularBaseIpi(operacao, valorSeguro, valorProduto, valorAcessorio, valorDesconto, embalagem,
						tipoEmissao, valorFrete);
			case ALIQUOTA:
				this.calcularAliquotaIpi(operacao, codigoCfop, produto, idTributacao, tipoNotaFiscal, tipoEmissao,
						filial);
			case VALOR:
				this.calcularValorIpi(operacao, tipoEmissao, sequencia, valorSeguro, valorProduto, valorAcessorio,
						valorDesconto, embalagem, tipoNotaFiscal, valorFrete, produto, codigoCfop, idTributacao, filial);
			case IPI_NAO_DESTACADO:
				this.calcularIpiNaoDestacado(operacao, tipoEmissao);
			case MANUAL:
				// This flag is set only when entering at MANUAL or an earlier case. An entry at
				// TIPO_CREDITO or later keeps the previous flag value.
				this.setRecalculoCompletoPisCofins(true);
				this.calcularCstPis(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case TIPO_CREDITO:
				this.calcularCstCofins(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case BASE_PIS:
				// The literal true is passed in the same position to the PIS and COFINS base and
				// value steps, so all four calls see the same setting.
				this.calcularBasePis(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete, valorSeguro,
						valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms, true,
						aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case BASE_COFINS:
				this.calcularBaseCofins(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete, valorSeguro,
						valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms, true,
						aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case ALIQUOTA_PIS:
				this.calcularAliquotaPis(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case VALOR_PIS:
				this.calcularValorPis(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete, valorSeguro,
						valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms, true,
						aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case ALIQUOTA_COFINS:
				this.calcularAliquotaCofins(tipoNotaFiscal, operacao, produto, tributacaoAnterior);
			case VALOR_COFINS:
				this.calcularValorCofins(filial, tipoNotaFiscal, operacao, produto, valorProduto, valorFrete,
						valorSeguro, valorAcessorio, valorDesconto, valorOutrasDespesas, valorTotal, incluirIcms,
						true, aliquota, idTributacao, codigoCfop, valorOutrosCreditos, valorIcmsRetido);
			case TABELA_SPED:
				this.calcularTabelasSpedPisCofins(tipoNotaFiscal, operacao, produto, tributacaoAnterior, filial);
			case ORIGEM_2:
				this.calcularOrigemProduto(produto);
			case TIPO_DO_IMPOSTO:
				// The same rule applies to the ICMS flag: entries at REDUCAO_BASE or later do not
				// touch it.
				this.setRecalculoCompletoIcms(true);
				this.calcularCstIcms(operacao, codigoCfop, idTributacao, produto, tipoNotaFiscal,
						tipoEnquadramentoFilial);
			case REDUCAO_BASE:
				this.calcularReducaoBaseIcms(operacao, codigoCfop, idTributacao, produto);
			case BASE2:
				this.calcularBaseIcms(operacao, valorBase, valorDesconto, valorAcessorio, valorSubtotal, valorTotal,
						valorReducao, true, valorFcp);
			case ALIQUOTA_DIFERIDO:
				this.calcularAliquotaIcmsDiferido(operacao, codigoCfop, idTributacao);
			case ALIQUOTA2:
				this.calcularAliquotaIcms(operacao, codigoCfop, idTributacao, produto);
			case BASE_3:
				this.calcularBaseIcmsParaEleMesmo(operacao, valorBase, valorDesconto, valorAcessorio, valorSubtotal,
						valorTotal, valorReducao, valorFcp);
			case VALOR3:
				this.calcularValorIcms(operacao, finalidade);
			case BASE_PRESUMIDO:
				this.calcularBaseIcmsPresumido(operacao);
			case ALIQUOTA_PRESUMIDO:
				this.calcularAliquotaIcmsPresumido(operacao, codigoCfop, idTributacao);
			case VALOR_PRESUMIDO:
				this.calcularValorIcmsPresumido();
			case BASE_MONOFASICO:
				this.calcularBaseIcmsMonofasicoRetidoAnteriormente(valorMonofasico, valorSeguro, embalagem);
			case ALIQUOTA_MONOFASICO:
				this.calcularAliquotaIcmsMonofasicoRetidoAnteriormente(operacao, codigoCfop, idTributacao, produto);
			case VALOR_MONOFASICO:
				this.calcularIcmsMonofasicoRetidoAnteriormente();
			// The ST steps come after all plain ICMS steps. Every ST entry point therefore still
			// reruns the FCP-ST, retained, desonerated, presumed credit, total and approximate
			// steps that follow.
			case ALIQUOTA_ST:
				this.calcularAliquotaIcmsSt(operacao, idTributacao, codigoCfop, entidade, tipoNotaFiscal);
			case MODALIDADE:
				this.calcularModalidadeICMSST(produto, codigoCfop, idTributacao, tipoNotaFiscal, entidade, operacao,
						filial, idSituacao);
			case PAUTA_ST:
				this.calcularAliquotasPautaMVA(produto, codigoCfop, idTributacao, tipoNotaFiscal, tipoContribuinteSt,
						tipoEnquadramentoEntidade, entidade, operacao, filial, ajusteManual, idSituacao);
			case BASE4:
				this.calcularBaseIcmsSt(operacao, valorBase, valorDesconto, valorSeguro, tipoEnquadramentoEntidade,
						tipoContribuinteSt, produto, entidade, tipoNotaFiscal, valorFcp, valorAcessorio, filial,
						codigoCfop, idTributacao, embalagem);
			case BASE_ST_PRESUMIDO:
				this.calcularBaseIcmsStPresumido(valorFcpSt, valorBase);
			case ALIQUOTA_ST_PRESUMIDO:
				this.calcularAliquotaIcmsStPresumido(operacao, codigoCfop, idTributacao);
			case VALOR_ST_PRESUMIDO:
				this.calcularValorIcmsStPresumido(valorFcpSt);
			case VALOR4:
				this.calcularIcmsSt(operacao, entidade, tipoNotaFiscal, valorFcp, valorBase, valorDesconto,
						valorAcessorio, idTributacao, codigoCfop, valorFcpSt);
			case VALOR_MANUAL_ST:
				this.ajustarIcmsSubstituicaoManual(operacao, entidade, tipoNotaFiscal);
			case ALIQUOTA_FCPST:
				this.calcularAliquotaFCPST(operacao, codigoCfop, idTributacao, produto);
			case VALOR_FCPST:
				this.calcularValorFCPST(tipoEnquadramentoFilial, operacao, valorBase);
			case VALOR_MANUAL_FCPST:
				this.ajustarFcpSubstituicaoManual(operacao, entidade, tipoNotaFiscal);
			case ST_RETIDO_ANTERIR:
				this.calcularIcmsStRetidoAnterior(operacao, produto, embalagem, valorSeguro, tipoNotaFiscal,
						icmsStAnterior, tipoEmissao);
			case OPERACAO_DESONERADA:
				this.calcularIcmsDesoneradoSemDesconto(produto, operacao, valorBase, idTributacao, codigoCfop,
						tipoEnquadramentoFilial);
			case CREDITO_PRESUMIDO:
				this.calcularCreditoPresumidoNfe(valorBase, operacao, codigoCfop, idTributacao, produto);
			// TOTAL sits after every tax step, so any entry point above it ends by running the
			// item total calculation. Only an entry at APROXIMADO skips it.
			case TOTAL:
				this.calcularTotalItem(operacao, valorBase, valorTotal, valorSubtotal, valorAdicional, considerarDesconto,
						tipoNotaFiscal, tipoEmissao, true, valorDesonerado, valorAjuste, somenteTotal);
			case APROXIMADO:
				// This is the last step, reached by every entry point, including APROXIMADO
				// itself.
				this.calcularImpostoAproximado(produto, tipoNotaFiscal, valorProduto, valorFrete, operacao, filial);
				// This is the only break in the switch; it ends the fall-through chain.
				break;
		}

	}

   /**
    * Recalculates one item's taxes, starting at the step named by tipoCalculo and running every
    * later step in this fixed order: IPI, ICMS, presumed and monophasic ICMS, FCP, DIFAL, ST,
    * effective ICMS, exempted ICMS, PIS/COFINS, entry rate differential, retained PIS/COFINS,
    * approximate tax, and finally the item total. A null tipoCalculo makes the enum switch throw
    * NullPointerException. If a step throws UnicoMensagemUsuarioException, the later steps do not
    * run and the earlier ones are not undone.
    */
   private void calcularImpostosProduto(Entidade entidade, TipoCalculoImposto tipoCalculo, TipoNotaFiscal tipoNota, BigDecimal valorOperacao, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorProduto, BigDecimal valorDesconto, BigDecimal valorAcessorio, BigDecimal valorOutrasDespesas, BigDecimal valorIcmsBase1, BigDecimal valorIcmsBase2, BigDecimal valorIcmsBase3, NaturezaOperacao operacao, Produto produto, boolean considerarDesoneracao, String uf, Long idLocal, TributacaoAnteriorProduto tributacaoAnterior, TipoEnquadramentoFilial tipoEnquadramentoFilial, TipoEnquadramentoEntidade tipoEnquadramentoEntidade, TipoContribuinteST tipoContribuinteSt, Embalagem embalagem, TipoEmissaoNotaFiscal tipoEmissao, int quantidade, BigDecimal valorAdicional, BigDecimal valorTotalBruto, Filial filial, BigDecimal valorBaseCalculo, BigDecimal valorBasePisCofins, boolean difal, boolean consumidorFinal, boolean incluirFrete, Long idRegra, boolean considerarFcp, BigDecimal valorIcmsEfetivo, BigDecimal valorDesoneracao, IcmsSTAnterior icmsStAnterior, BigDecimal valorRetido, FinalidadeEmissaoNfeCFOP finalidadeCfop, BigDecimal valorMonofasico, BigDecimal valorStPresumido, BigDecimal valorDeducao, boolean arredondarTotal) throws UnicoMensagemUsuarioException {
      // Cases fall through on purpose: every step after the requested one is recalculated too.
      switch (tipoCalculo) {
         // Each case is an entry point, so order here is dependency order. A case inserted in the
         // middle also runs for every entry point above it. Moving a case changes what each
         // earlier entry point recalculates.
         case CST_IPI:
            // This flag is only ever set to true, and only when the chain starts at CST_IPI.
            // Starting at any later case leaves its current value untouched.
            this.setRecalculoCompleto(true);
            this.calcularCstIPI(operacao, tipoNota, uf, produto, idLocal, tipoEmissao, filial);
         case MODALIDADE_IPI:
            this.calcularModoCalculoIPI(operacao, tipoNota, produto, uf, idLocal, tipoEmissao, filial);
         case BASE_IPI:
            this.calcularBaseIpi(operacao, valorProduto, valorFrete, valorOutrasDespesas, valorDesconto, embalagem, tipoEmissao, valorSeguro);
         case ALIQUOTA_IPI:
            this.calcularAliquotaIpi(operacao, uf, produto, idLocal, tipoNota, tipoEmissao, filial);
         case VALOR_IPI:
            this.calcularValorIpi(operacao, tipoEmissao, quantidade, valorProduto, valorFrete, valorOutrasDespesas, valorDesconto, embalagem, tipoNota, valorSeguro, produto, uf, idLocal, filial);
         case IPI_NAO_DESTACADO:
            this.calcularIpiNaoDestacado(operacao, tipoEmissao);
         case CST_ICMS:
            // Product origin is computed before the ICMS CST, and only when entering at CST_ICMS
            // or above. Entering at MODALIDADE skips it.
            this.calcularOrigemProduto(produto);
         case MODALIDADE:
            // The ICMS full recalculation flag is set for entry at MODALIDADE or any earlier case.
            // Entry at BASE_REDUZIDA or later does not set it.
            this.setRecalculoCompletoIcms(true);
            this.calcularCstIcms(operacao, uf, idLocal, produto, tipoNota, tipoEnquadramentoFilial);
         case BASE_REDUZIDA:
            this.calcularReducaoBaseIcms(operacao, uf, idLocal, produto);
         case BASE:
            this.calcularBaseIcms(operacao, valorOperacao, valorDesconto, valorOutrasDespesas, valorIcmsBase1, valorIcmsBase2, valorIcmsBase3, false, valorBaseCalculo);
         case ALIQUOTA_DIFERIDO:
            this.calcularAliquotaIcmsDiferido(operacao, uf, idLocal);
         case ALIQUOTA_ICMS:
            this.calcularAliquotaIcms(operacao, uf, idLocal, produto);
         case BASE_PROPRIO:
            this.calcularBaseIcmsParaEleMesmo(operacao, valorOperacao, valorDesconto, valorOutrasDespesas, valorIcmsBase1, valorIcmsBase2, valorIcmsBase3, valorBaseCalculo);
         case ICMS_DIFERIDO:
            this.calcularValorIcms(operacao, finalidadeCfop);
         case BASE_PRESUMIDO:
            this.calcularBaseIcmsPresumido(operacao);
         case ALIQUOTA_PRESUMIDO:
            this.calcularAliquotaIcmsPresumido(operacao, uf, idLocal);
         case VALOR_PRESUMIDO:
            this.calcularValorIcmsPresumido();
         case BASE_MONOFASICO_ICMS:
            this.calcularBaseIcmsMonofasicoRetidoAnteriormente(valorMonofasico, valorProduto, embalagem);
         case ALIQUOTA_MONOFASICO_ICMS:
            this.calcularAliquotaIcmsMonofasicoRetidoAnteriormente(operacao, uf, idLocal, produto);
         case VALOR_MONOFACIDO_ICMS:
            this.calcularIcmsMonofasicoRetidoAnteriormente();
         case ALIQUOTA_FCP:
            this.calcularAliquotaFCPInterno(operacao, uf, idLocal, produto, considerarFcp, tipoEnquadramentoFilial);
         case BASE_REDUCAO_FCP:
            this.calcularReducaoBaseFCPInterno(operacao, uf, idLocal, produto);
         case ALIQUOTA_DIFERIDO_FCP:
            this.calcularAliquotaFcpInternoDiferido(operacao, uf, idLocal);
         case BASE_FCP:
            this.calcularBaseFCPInterno(operacao, valorOperacao, valorBaseCalculo, valorDesconto, valorOutrasDespesas, tipoEnquadramentoFilial);
         case VALOR_FCP:
            this.calcularValorFCPInterno(tipoEnquadramentoFilial);
         case VALOR_FCP_DIFERIDO:
            this.calcularValorFcpInternoDiferido(tipoEnquadramentoFilial);
         case ICMS_APROVEITADO_SN:
            this.calcularIcmsAproveitamentoSN(tipoEnquadramentoFilial, tipoNota, operacao, valorOperacao);
         case ALIQUOTA_DIFAL:
            this.calcularDifal(tipoNota, difal, operacao, uf, idLocal, produto, consumidorFinal, valorOperacao);
         case MODALIDADE_ST:
            this.calcularAliquotaIcmsSt(operacao, idLocal, uf, entidade, tipoNota);
         case ALIQUOTA_ST:
            this.calcularModalidadeICMSST(produto, uf, idLocal, tipoNota, entidade, operacao, filial, idRegra);
         case MODALIDADE_BASE_ST:
            this.calcularAliquotasPautaMVA(produto, uf, idLocal, tipoNota, tipoContribuinteSt, tipoEnquadramentoEntidade, entidade, operacao, filial, consumidorFinal, idRegra);
         case BASE_ST:
            this.calcularBaseIcmsSt(operacao, valorOperacao, valorDesconto, valorProduto, tipoEnquadramentoEntidade, tipoContribuinteSt, produto, entidade, tipoNota, valorBaseCalculo, valorOutrasDespesas, filial, uf, idLocal, embalagem);
         case VALOR_ST:
            this.calcularBaseIcmsStPresumido(valorStPresumido, valorOperacao);
         case ALIQUOTA_ST_PRESUMIDO:
            this.calcularAliquotaIcmsStPresumido(operacao, uf, idLocal);
         case VALOR_ST_PRESUMIDO:
            this.calcularValorIcmsStPresumido(valorStPresumido);
         case VALOR_ST_COM_VALOR_PRESUMIDO:
            this.calcularIcmsSt(operacao, entidade, tipoNota, valorBaseCalculo, valorOperacao, valorDesconto, valorOutrasDespesas, idLocal, uf, valorStPresumido);
         case CST_ST_SUBSTITUICAO_MANUAL:
            this.ajustarIcmsSubstituicaoManual(operacao, entidade, tipoNota);
         case FCP_ST:
            this.calcularAliquotaFCPST(operacao, uf, idLocal, produto);
         case BASE_FCP_ST:
            this.calcularValorFCPST(tipoEnquadramentoFilial, operacao, valorOperacao);
         case FCP_ST_SUBSTITUICAO_MANUAL:
            this.ajustarFcpSubstituicaoManual(operacao, entidade, tipoNota);
         case ICMS_ST_RETIDO_ANTERIOR:
            this.calcularIcmsStRetidoAnterior(operacao, produto, embalagem, valorProduto, tipoNota, icmsStAnterior, tipoEmissao);
         case MODALIDADE_EFETIVO:
            // The same applies to effective ICMS. The flag is set only when the chain passes
            // through MODALIDADE_EFETIVO.
            this.setRecalculoCompletoIcmsEfetivo(true);
            this.calcularReducaoBaseIcmsEfetivo(operacao, uf, idLocal, produto);
         case BASE_EFETIVO:
            this.calcularBaseIcmsEfetivo(operacao, valorBaseCalculo, valorOperacao, valorOutrasDespesas, valorIcmsEfetivo);
         case ALIQUOTA_EFETIVO:
            this.calcularAliquotaIcmsEfetivo(operacao, uf, idLocal, produto);
         case VALOR_EFETIVO:
            this.calcularIcmsEfetivo(operacao);
         case CST_DESONERADO:
            this.calcularIcmsDesoneradoSemDesconto(produto, operacao, valorOperacao, idLocal, uf, tipoEnquadramentoFilial);
         case CREDITO_PRESUMIDO:
            this.calcularCreditoPresumidoNfe(valorOperacao, operacao, uf, idLocal, produto);
         case ICMS_PRESUMIDO:
            this.calcularIncentivosFiscaisIcms(operacao, idLocal, uf);
         case CST_PIS:
            // The PIS/COFINS flag is set on entry at CST_PIS or earlier. The CSTs come first
            // because the bases, rates and values below follow from them.
            this.setRecalculoCompletoPisCofins(true);
            this.calcularCstPis(tipoNota, operacao, produto, tributacaoAnterior);
         case CST_COFINS:
            this.calcularCstCofins(tipoNota, operacao, produto, tributacaoAnterior);
         case PIS:
            // Both bases are computed before either rate or value. The value steps receive the
            // same argument list as the base steps.
            this.calcularBasePis(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case COFINS:
            this.calcularBaseCofins(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case ALIQUOTA_PIS:
            this.calcularAliquotaPis(tipoNota, operacao, produto, tributacaoAnterior);
         case VALOR_PIS:
            this.calcularValorPis(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case ALIQUOTA_COFINS:
            this.calcularAliquotaCofins(tipoNota, operacao, produto, tributacaoAnterior);
         case VALOR_COFINS:
            this.calcularValorCofins(filial, tipoNota, operacao, produto, valorFrete, valorSeguro, valorProduto, valorOutrasDespesas, valorDesconto, valorAcessorio, valorIcmsBase2, considerarDesoneracao, false, valorBasePisCofins, idLocal, uf, valorRetido, valorDeducao);
         case TABELAS_SPED:
            this.calcularTabelasSpedPisCofins(tipoNota, operacao, produto, tributacaoAnterior, filial);
         case ALIQUOTA_DIFERENCIAL_ALIQUOTA_ICMS:
            // The entry rate differential runs after PIS/COFINS and after the ALIQUOTA_DIFAL step
            // above. Starting at either of those cases therefore also recomputes these three
            // steps.
            this.calcularAliquotaDiferencialIcmsEntrada(consumidorFinal, tipoNota, tipoEmissao, operacao, idLocal, uf, difal);
         case VALOR_DIFERENCIAL_ALIQUOTA_ICMS:
            this.calcularValorDiferencialAliquotaIcmsEntrada(consumidorFinal, tipoNota, tipoEmissao, difal, operacao, idLocal, uf, valorOperacao);
         case TABELAS_SPED_DIFERENCIAL_ALIQUOTA_ICMS:
            this.calcularTabelasSpedDiferencialIcmsEntrada(consumidorFinal, tipoNota, tipoEmissao, operacao, idLocal, uf, difal);
         case PIS_COFINS_RETIDO:
            this.calcularBaseImpostoRenda(operacao, valorOperacao, valorBaseCalculo);
         case ALIQUOTA_PIS_COFINS_RETIDO:
            this.calcularAliquotaImpostoRenda(operacao);
         case VALOR_PIS_COFINS_RETIDO:
            this.calcularPisCofinsRetido(operacao, valorOperacao, valorBaseCalculo);
         case SIMULACAO_IMPOSTO_APROXIMADO:
            this.calcularImpostoAproximado(produto, tipoNota, valorFrete, valorSeguro, operacao, filial);
         case INCENTIVO_FISCAL_PISCOFINS:
            this.calcularIncentivosFiscaisPisCofins(operacao, idLocal, uf);
         // TOTAL is always the last step, so every listed entry point ends with the item total
         // recomputed. The break stops the run here, which means a case placed after it would not
         // be reached by fall-through. New steps belong before TOTAL.
         case TOTAL:
            this.calcularTotalItem(operacao, valorOperacao, valorIcmsBase2, valorIcmsBase1, valorTotalBruto, incluirFrete, tipoNota, tipoEmissao, false, valorIcmsEfetivo, valorDesoneracao, arredondarTotal);
            break;
         // An enum value that is not listed reaches this branch. Nothing is recalculated and no
         // exception is thrown.
         default:
            break;
      }
   }


	/**
	 * The CST source is chosen in this order: the operation's entry CST, then its exit CST, then
	 * the per-state product record, and finally the product's own CST for the note direction.
	 */
	private void calcularCstIPI(NaturezaOperacao naturezaOperacao, TipoNotaFiscal tipoNotaFiscal, String uf,
		Produto produto, Long idPessoa, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Filial filial) {

		boolean considerarIPI = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		boolean cstDefinidoNaOperacaoEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)
			&& (naturezaOperacao.getCstIPIEntrada() != null);

		boolean cstDefinidoNaOperacaoSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
			&& (naturezaOperacao.getCstIPISaida() != null);

		CstIPI valorTipo = null;
		Long valorEnquadramentoIPI = null;

		if (cstDefinidoNaOperacaoEntrada) {
			valorTipo = naturezaOperacao.getCstIPIEntrada();
			valorEnquadramentoIPI = naturezaOperacao.getIdEnquadramentoIPIEntrada();
		} else if (cstDefinidoNaOperacaoSaida) {
			valorTipo = naturezaOperacao.getCstIPISaida();
			valorEnquadramentoIPI = naturezaOperacao.getIdEnquadramentoIPISaida();
		} else {

			ProdutoIPIPorEstado pi = null;
			Estado estadoProdPIP = null;

			// The per-state record is looked up here only when UnicoSistema.isGnioOrPlus() is
			// true. The mode and rate steps look it up regardless.
			if (UnicoSistema.isGnioOrPlus()) {
				estadoProdPIP = getCache().getEstado(uf);

				if (estadoProdPIP != null) {
					pi = ProdutoIPIPorEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getId(),
						estadoProdPIP.getId(), idPessoa, tipoNotaFiscal);
				}

			}

			if (pi != null) {
				valorTipo = pi.getCstIpi();
				valorEnquadramentoIPI = pi.getIdEnquadramentoIPI();
			} else {
				valorTipo = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? produto.getSituacaoTributariaIPIEntrada()
					: produto.getSituacaoTributariaIPI();
				valorEnquadramentoIPI = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? produto.getIdEnquadramentoIPIEntrada()
					: produto.getIdEnquadramentoIPISaida();
			}
		}
		calcularCstIPI(considerarIPI, valorTipo, valorEnquadramentoIPI);
	}

	/**
	 * Both fields are cleared first, so when IPI is not considered they end null. A null CST then
	 * makes the base and rate steps produce zero.
	 */
	private void calcularCstIPI(boolean consideraIpiCalculoImposto, CstIPI valorTipo, Long idEnquadramentoIPI) {
		setCstIpi(null);
		setIdEnquadramentoIPI(null);
		if (consideraIpiCalculoImposto) {
			setCstIpi(valorTipo);
			setIdEnquadramentoIPI(idEnquadramentoIPI);
		}
	}

	private void calcularModoCalculoIPI(NaturezaOperacao naturezaOperacao, TipoNotaFiscal tipoNotaFiscal,
		Produto produto, String uf, Long idPessoa, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Filial filial) {
		ModoCalculoIPI modoCalculoPorEstado = null;

		// The uf is resolved through the cache. An unknown state skips the per-state record.
		Estado estadoProdPIP = getCache().getEstado(uf);
		if (estadoProdPIP != null) {
			ProdutoIPIPorEstado pi = ProdutoIPIPorEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial,
				produto.getId(), estadoProdPIP.getId(), idPessoa, tipoNotaFiscal);

			if (pi != null) {
				modoCalculoPorEstado = pi.getModoCalculo();
			}
		}

		calcularModoCalculoIPI(
			isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal, naturezaOperacao.getTipoEnquadramento()),
			modoCalculoPorEstado,
			tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? produto.getModoCalculoIPIEntrada() : produto.getModoCalculoIPI(),
			tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? naturezaOperacao.getModoCalculoIPIEntrada()
				: naturezaOperacao.getModoCalculoIPISaida(),
			tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) ? (naturezaOperacao.getCstIPIEntrada() != null)
				: (naturezaOperacao.getCstIPISaida() != null));
	}

	/**
	 * The operation's mode wins only when the operation also defines the CST. Otherwise the
	 * per-state mode is used, then the product's mode, and ALIQUOTA is the default.
	 */
	private void calcularModoCalculoIPI(boolean consideraIpiCalculoImposto, ModoCalculoIPI modoCalculoPorEstado,
		ModoCalculoIPI modoCalculoIPIProduto, ModoCalculoIPI modoCalculoIPINaturezaOperacao,
		boolean cstDefinidoNaOperacaoEntradaSaida) {
		setModoCalculoIpi(null);
		if (consideraIpiCalculoImposto) {
			if (cstDefinidoNaOperacaoEntradaSaida && modoCalculoIPINaturezaOperacao != null) {
				setModoCalculoIpi(modoCalculoIPINaturezaOperacao);
			} else if (modoCalculoPorEstado != null) {
				setModoCalculoIpi(modoCalculoPorEstado);
			} else if (modoCalculoIPIProduto != null) {
				setModoCalculoIpi(modoCalculoIPIProduto);
			} else {
				setModoCalculoIpi(ModoCalculoIPI.ALIQUOTA);
			}
		}
	}

	private void calcularBaseIpi(NaturezaOperacao naturezaOperacao, BigDecimal quantidadeProduto,
		BigDecimal valorProduto, BigDecimal outrasDespesasProduto,
		BigDecimal valorFreteProduto, Embalagem embalagem, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
		BigDecimal valorDescontoProduto) {

		boolean consideraOutDespBaseIPI = naturezaOperacao.isConsideraOutDespBaseIPI();
		boolean consideraFreteBaseIPI = naturezaOperacao.isConsideraFreteBaseIPI();

		boolean consideraIpiCalculoImposto = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		if (embalagem != null) {
			// The quantity is converted to units by the package factor, so 3 packages × 12 gives
			// 36. It is used as the base only outside ALIQUOTA mode.
			quantidadeProduto = quantidadeProduto.multiply(embalagem.getFatorConversao());
		}

		calcularBaseIpi(consideraIpiCalculoImposto, consideraOutDespBaseIPI, consideraFreteBaseIPI,
			outrasDespesasProduto, valorFreteProduto, valorProduto,
			quantidadeProduto, valorDescontoProduto);
	}

	private void calcularBaseIpi(boolean consideraIpiCalculoImposto, boolean consideraOutDespBaseIPI,
		boolean consideraFreteBaseIPI, BigDecimal outrasDespesasProduto,
		BigDecimal valorFreteProduto, BigDecimal valorProduto,
		BigDecimal quantidadeProduto, BigDecimal valorDescontoProduto) {

		setBaseCalculoIpi(BigDecimal.ZERO);

		boolean verificaIpiSaida = (getCstIpi() != null) && (!getCstIpi().isSaida() || getCstIpi().isTributado()
			|| getCstIpi().isAliquotaZero());

		if (consideraIpiCalculoImposto && verificaIpiSaida) {
			// By rate, the base is value minus discount, plus other expenses and freight when the
			// operation enables them. For example, 100 − 10 + 5 freight = 95.
			if (ModoCalculoIPI.ALIQUOTA.equals(this.modoCalculoIpi)) {
				setBaseCalculoIpi(valorProduto.subtract(valorDescontoProduto));

				if (consideraOutDespBaseIPI) {
					somaBaseCalculoIpi(outrasDespesasProduto);
				}
				if (consideraFreteBaseIPI) {
					somaBaseCalculoIpi(valorFreteProduto);
				}
			} else {
				// Fora do modo por alíquota, a base é a quantidade convertida pela embalagem
				setBaseCalculoIpi(quantidadeProduto);
			}

		}
	}

	private void calcularAliquotaIpi(NaturezaOperacao naturezaOperacao, String uf, Produto produto,
		Long idPessoa, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
		Filial filial) {

		BigDecimal aliquotaEstado = BigDecimal.ZERO;
		Estado estadoProdPIP = null;
		ProdutoIPIPorEstado pi = null;

		estadoProdPIP = getCache().getEstado(uf);
		if (estadoProdPIP != null) {
			pi = ProdutoIPIPorEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getId(),
				estadoProdPIP.getId(), idPessoa, tipoNotaFiscal);
			if (pi != null) {
				aliquotaEstado = pi.getPercentualIpi();
			}
		}

		boolean considerarIPI = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		BigDecimal aliquotaProduto = tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) ? produto.getIpi() : produto.getIpiEntrada();

		BigDecimal aliquotaIPINaturezaOperacao = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
			? naturezaOperacao.getAliquotaIPIEntrada() : naturezaOperacao.getAliquotaIPISaida();

		calcularAliquotaIpi(considerarIPI, tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
			? (naturezaOperacao.getCstIPIEntrada() != null) : (naturezaOperacao.getCstIPISaida() != null),
			aliquotaIPINaturezaOperacao, pi != null, aliquotaEstado, aliquotaProduto);
	}

	private void calcularAliquotaIpi(boolean consideraIpiCalculoImposto, boolean cstDefinidoNaOperacao,
		BigDecimal aliquotaIPINaturezaOperacao, boolean temSituacaoTributariaIpiPorEstado, BigDecimal aliquotaEstado,
		BigDecimal aliquotaProduto) {
		setAliquotaIpi(BigDecimal.ZERO);

		boolean verificaIpiSaida = (getCstIpi() != null) && (!getCstIpi().isSaida() || getCstIpi().isTributado());

		if (consideraIpiCalculoImposto && verificaIpiSaida) {
			// A null or zero rate on the operation falls through to the per-state or product rate,
			// even when the operation defines the CST.
			if (cstDefinidoNaOperacao && (!Util.bigDecimalNullOrZero(aliquotaIPINaturezaOperacao))) {
				setAliquotaIpi(aliquotaIPINaturezaOperacao);
			} else if (temSituacaoTributariaIpiPorEstado) {
				setAliquotaIpi(aliquotaEstado);
			} else {
				setAliquotaIpi(aliquotaProduto);
			}

		}
	}

	private void calcularValorIpi(NaturezaOperacao naturezaOperacao, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal,
		int indicadorDados, BigDecimal quantidadeProduto, BigDecimal valorProduto,
		BigDecimal outrasDespesasProduto, BigDecimal valorFreteProduto, Embalagem embalagem,
		TipoNotaFiscal tipoNotaFiscal, BigDecimal valorDescontoProduto, Produto produto,
		String ufFilial, Long idPessoa, Filial filial) {

		boolean consideraIpiCalculoImposto = isConsideraIpi(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento());

		boolean consideraOutDespBaseIPI = naturezaOperacao.isConsideraOutDespBaseIPI();
		boolean consideraFreteBaseIPI = naturezaOperacao.isConsideraFreteBaseIPI();

		if (embalagem != null) {
			quantidadeProduto = quantidadeProduto.multiply(embalagem.getFatorConversao());
		}

		calcularValorIpi(consideraIpiCalculoImposto, indicadorDados, consideraOutDespBaseIPI, consideraFreteBaseIPI,
			outrasDespesasProduto, valorFreteProduto, valorProduto,
			quantidadeProduto, tipoNotaFiscal, valorDescontoProduto, naturezaOperacao, produto,
			ufFilial, idPessoa, tipoEmissaoNotaFiscal, filial);
	}

	private void calcularValorIpi(boolean consideraIpiCalculoImposto, int indicadorDados, boolean consideraOutDespBaseIPI,
		boolean consideraFreteBaseIPI, BigDecimal outrasDespesasProduto,
		BigDecimal valorFreteProduto, BigDecimal valorProduto,
		BigDecimal quantidadeProduto, TipoNotaFiscal tipoNotaFiscal, BigDecimal valorDescontoProduto,
		NaturezaOperacao naturezaOperacao, Produto produto, String ufFilial, Long idPessoa,
		TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, Filial filial) {

		// For saída only OUTRAS_SAIDAS qualifies. For entrada every CST qualifies except
		// ENTRADA_COM_RECUPERACAO_DE_CREDITO, and that includes a null CST.
		boolean considerarCalculo = false;

		if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
			considerarCalculo = CstIPI.OUTRAS_SAIDAS.equals(getCstIpi());
		} else {
			considerarCalculo = !CstIPI.ENTRADA_COM_RECUPERACAO_DE_CREDITO.equals(getCstIpi());
		}

		BigDecimal valorVerificacao;

		if (indicadorDados == 0) {
			valorVerificacao = getAliquotaIpi();
		} else {
			valorVerificacao = getValorIpi();
		}

		// When the base is zero but a rate (indicadorDados 0) or a typed value (otherwise) is
		// positive, the mode and base are rebuilt first. This happens only on a full recalculation
		// or when VALOR_IPI triggered it, so the value steps below never run on a stale zero base.
		if ((isRecalculoCompleto() || TipoCalculoImposto.VALOR_IPI.equals(getTipoCalculoImpostoAcionado()))
			&& consideraIpiCalculoImposto && (getBaseCalculoIpi().compareTo(BigDecimal.ZERO) == 0)
			&& (valorVerificacao.compareTo(BigDecimal.ZERO) > 0) && considerarCalculo) {
			calcularModoCalculoIPI(naturezaOperacao, tipoNotaFiscal, produto, ufFilial, idPessoa,
				tipoEmissaoNotaFiscal, filial);
			calcularBaseIpi(consideraIpiCalculoImposto, consideraOutDespBaseIPI, consideraFreteBaseIPI,
				outrasDespesasProduto, valorFreteProduto, valorProduto,
				quantidadeProduto, valorDescontoProduto);
		}

		// A typed IPI value is kept and the rate is derived back from it. If the value or the base
		// is null or zero, both value and rate are reset to zero.
		if (indicadorDados != 0 && !isRecalculoCompleto()) {

			if (consideraIpiCalculoImposto && (!Util.bigDecimalNullOrZero(getValorIpi()))
				&& (!Util.bigDecimalNullOrZero(getBaseCalculoIpi()))) {
				if (ModoCalculoIPI.ALIQUOTA.equals(getModoCalculoIpi())) {
					setAliquotaIpi(Util.percentual(getValorIpi(), getBaseCalculoIpi()));
				} else {
					// For per-unit modes the rate is the value per converted unit, kept at 4
					// decimals. For example, 12.50 / 36 = 0.347222, which is stored as 0.3472.
					setAliquotaIpi(getValorIpi().divide(getBaseCalculoIpi(), 4, RoundingMode.HALF_EVEN));
				}

			} else {
				setValorIpi(BigDecimal.ZERO);
				setAliquotaIpi(BigDecimal.ZERO);
			}

		} else {

			// The value is always recomputed here from the base and rate, so any typed value is
			// discarded.
			setValorIpi(BigDecimal.ZERO);

			if (consideraIpiCalculoImposto) {
				if (ModoCalculoIPI.ALIQUOTA.equals(getModoCalculoIpi())) {
					setValorIpi(Util.valorDesconto(getAliquotaIpi(), getBaseCalculoIpi(), 2));
				} else {
					// For example, 36 × 0.3472 = 12.4992, which rounds HALF_EVEN to 12.50.
					setValorIpi(getBaseCalculoIpi().multiply(getAliquotaIpi()).setScale(2,
						RoundingMode.HALF_EVEN));
				}
			}
		}
		boolean verificaCstAliquotaZero = (getCstIpi() != null && getCstIpi().isAliquotaZero());
		// A zero rate clears the base. CSTs flagged as alíquota zero are exempt, so they keep the
		// base set for them in calcularBaseIpi.
		if ((isRecalculoCompleto() || TipoCalculoImposto.VALOR_IPI.equals(getTipoCalculoImpostoAcionado())
			|| TipoCalculoImposto.MODO_CALCULO_IPI.equals(getTipoCalculoImpostoAcionado())) && considerarCalculo
			&& (getAliquotaIpi().compareTo(BigDecimal.ZERO) == 0) && (verificaCstAliquotaZero == false)) {
			setBaseCalculoIpi(BigDecimal.ZERO);
		}

	}

	/**
	 * This delegates with the flag from isIpiNaoDestacado, which receives the same operation
	 * inputs as isConsideraIpi.
	 */
	private void calcularIpiNaoDestacado(NaturezaOperacao naturezaOperacao, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal) {
		calcularIpiNaoDestacado(isIpiNaoDestacado(naturezaOperacao.isConsideraIPI(), tipoEmissaoNotaFiscal,
			naturezaOperacao.getTipoEnquadramento()));
	}


    /**
     * Both non-destacado fields are zeroed first, so a false flag leaves them at zero. The rate
     * and value must be copied before the IPI fields are cleared below, or zeros would be copied.
     */
    private void calcularIpiNaoDestacado(boolean ipiNaoDestacado) {
        setAliquotaIpiNaoDestacado(BigDecimal.ZERO);
        setValorIpiNaoDestacado(BigDecimal.ZERO);
        if (ipiNaoDestacado) {
            setAliquotaIpiNaoDestacado(getAliquotaIpi());
            // Reads the field directly rather than through getValorIpi().
            setValorIpiNaoDestacado(valorIpi);
            setBaseCalculoIpi(BigDecimal.ZERO);
            setValorIpi(BigDecimal.ZERO);
            setAliquotaIpi(BigDecimal.ZERO);
            setCstIpi(null);
            setModoCalculoIpi(null);
            setIdEnquadramentoIPI(null);
        }
    }

    /**
     * Picks the ICMS CST candidates. When a fiscal rule was applied, its CST for the branch's
     * regime is the only candidate ahead of the product's. Otherwise the incentive entry and the
     * state entry supply the candidates.
     */
    private void calcularCstIcms(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal, Produto produto, TipoNotaFiscal tipoNotaFiscal,
                                 TipoEnquadramentoFilial tipoEnquadramentoFilial) {
        String cstCfop = null;
        String cstIcms = null;

        if (isAplicouRegraFiscalIcms()) {
            if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoFilial)) {
                cstIcms = getRegraFiscal().getCstSNICMSAplicacao().getId();
            } else {
                cstIcms = getRegraFiscal().getCstICMSAplicacao().getId();
            }
        } else {
            CfopIncentivoFiscal cfopIncentivoFiscal = null;
            // The incentive entry is looked up only for a non-null, non-zero incentive id.
            if (!Util.longNullOuZero(idIncentivoFiscal)) {
                cfopIncentivoFiscal = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            }

            CfopEstado cfopEstado = null;
            if ((cfopEstado = getCache().getCfopEstado(uf, operacao.getId())) != null) {
                cstCfop = cfopEstado.getSt();
            }

            calcularCstIcms(tipoEnquadramentoFilial, cfopIncentivoFiscal != null ? cfopIncentivoFiscal.getSt() : null, cstCfop, produto.getIdSituacaoTributaria(tipoNotaFiscal),
                    produto.getIdSituacaoTributariaSN(tipoNotaFiscal));
            // Returns so that the rule-based call below runs only when a fiscal rule was applied.
            return;
        }

        calcularCstIcms(tipoEnquadramentoFilial, null, cstIcms, produto.getIdSituacaoTributaria(tipoNotaFiscal), produto.getIdSituacaoTributariaSN(tipoNotaFiscal));
    }

    /**
     * Priority is incentive CST, then operation or rule CST, then the product CST for the filial's
     * regime. A candidate counts only if it is non-empty and has 2 characters, or 3 under Simples
     * Nacional. Under Simples Nacional, any id that CstSNICMS recognises also counts. The product
     * CST is taken without that check.
     */
    private void calcularCstIcms(TipoEnquadramentoFilial tipoEnquadramentoFilial, String cstIncentivo, String cstAplicadoNatureza, String cstProduto, String cstProdutoSN) {
        // Both fields are cleared so that only the field for the current regime can end up set.
        setCstIcms(null);
        setCstSNIcms(null);

        boolean simplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoFilial);
        String cst = null;
        // CST do Simples Nacional tem 3 dígitos, o CST normal tem 2
        int tamanho = simplesNacional ? 3 : 2;
        boolean isCstIncentivoValido =
                !Util.stringNullOrEmpty(cstIncentivo) && (cstIncentivo.length() == tamanho || simplesNacional && EnumUtils.getPorId(CstSNICMS.class, cstIncentivo) != null);
        boolean isCstAplicadoNaturezaValido =
                !Util.stringNullOrEmpty(cstAplicadoNatureza) && (cstAplicadoNatureza.length() == tamanho || simplesNacional && EnumUtils.getPorId(CstSNICMS.class, cstAplicadoNatureza) != null);

        if (isCstIncentivoValido) {
            cst = cstIncentivo;
        } else if (isCstAplicadoNaturezaValido) {
            cst = cstAplicadoNatureza;
        } else {
            if (simplesNacional) {
                cst = cstProdutoSN;
            } else {
                cst = cstProduto;
            }
        }

        // A null or empty CST leaves both fields null.
        if (!Util.stringNullOrEmpty(cst)) {
            if (simplesNacional) {
                setCstSNIcms(EnumUtils.getPorId(CstSNICMS.class, cst));
            } else {
                setCstIcms(EnumUtils.getPorId(CstICMS.class, cst));
            }
        }
    }

    private void calcularOrigemProduto(Produto produto) {
        calcularOrigemProduto(produto != null ? produto.getOrigem() : null);
    }

    private void calcularOrigemProduto(OrigemProduto origemProduto) {
        // A missing product or origin is stored as 0.
        setOrigem(origemProduto != null ? origemProduto.getId().intValue() : 0);
    }

    /**
     * The incentive entry wins, then the state entry. The product's percentage is used only when
     * neither entry exists, even if the entry's own percentage is null.
     */
    private void calcularReducaoBaseIcms(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal, Produto produto) {
        BigDecimal percentualReducaoBaseIcms = null;
        if (isAplicouRegraFiscalIcms()) {
            percentualReducaoBaseIcms = getRegraFiscal().getPercentualReducaoIcmsAplicacao();
        } else {
            CfopTributacao cfopTributacao = null;
            if (!Util.longNullOuZero(idIncentivoFiscal)) {
                cfopTributacao = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            }

            if (cfopTributacao == null) {
                cfopTributacao = getCache().getCfopEstado(uf, operacao.getId());
            }

            if (cfopTributacao != null) {
                percentualReducaoBaseIcms = cfopTributacao.getPercRedicms();
            } else {
                percentualReducaoBaseIcms = produto.getPercentualReducaoICMS();
            }
        }

        calcularReducaoBaseIcms(percentualReducaoBaseIcms, operacao.isAbatericmsst30());
    }

    /**
     * The percentage is zeroed first and kept only when the CST reduces the base.
     */
    private void calcularReducaoBaseIcms(BigDecimal percentualReducaoBaseIcms, boolean abaterIcmsSt) {
        zerarPercentualReducaoBaseCalculoIcms();

        if (isCstReduzBaseIcms()) {
            setPercentualReducaoBaseCalculoIcmsCalculado(percentualReducaoBaseIcms, abaterIcmsSt);
        }
    }

    private void calcularBaseIcms(NaturezaOperacao operacao, BigDecimal descontos, BigDecimal frete, BigDecimal outrasDespesas, BigDecimal valorImpostoImportacao,
                                  BigDecimal despesasAduaneiras, BigDecimal valorIof, boolean calculouPisCofins, BigDecimal valorComImpostos) {
        // The self-inclusion flag reaches the base calculation only when PIS/COFINS were
        // calculated.
        calcularBaseIcms(descontos, frete, outrasDespesas, valorImpostoImportacao, despesasAduaneiras, valorIof, operacao.isCalculaBaseICMSParaEleMesmo() && calculouPisCofins,
                operacao.isConsideraIPIBaseICMS(), operacao.getTipoEnquadramento(), operacao.isConsiderarPisBaseIcms(), operacao.isConsiderarCofinsBaseIcms(),
                operacao.isNaoConsideraOutDespBaseICMS(), operacao.isNaoConsideraFreteBaseICMS(), operacao.getMultiplicadorBaseICMS(), operacao.isConsideraImpImportacaoBaseICMS(),
                operacao.isConsideraDespAduanBaseICMS(), operacao.isConsideraIOFBaseICMS(), operacao.isAbatericmsst30(), calculouPisCofins, valorComImpostos,
                operacao.isNaoConsidDescontoBaseICMS());
    }

    /**
     * Order matters. The starting value gets IPI, PIS and COFINS added, then other expenses and
     * freight removed. Only this subtotal is scaled by the multiplier. Import tax, customs
     * expenses and IOF are added after that, so they are not scaled. The reduction then applies to
     * everything, and self-inclusion comes last.
     */
    private void calcularBaseIcms(BigDecimal descontos, BigDecimal frete, BigDecimal outrasDespesas, BigDecimal valorImpostoImportacao, BigDecimal despesasAduaneiras, BigDecimal valorIof,
                                  boolean calculaBaseParaEleMesmo, boolean considerarIpi, TipoEnquadramentoFilial tipoEnquadramentoFilial, boolean considerarPis, boolean considerarCofins,
                                  boolean naoConsiderarOutrasDespesas, boolean naoConsiderarFrete, BigDecimal multiplicadorBaseIcms, boolean considerarImpostoImportacao,
                                  boolean considerarDespesasAduaneiras, boolean considerarIof, boolean abaterIcmsSt, boolean calculouPisCofins, BigDecimal valorComImpostos,
                                  boolean naoConsiderarDesconto) {
        zerarBaseCalculoIcms();
        if (isCSTCalculaIcms(abaterIcmsSt)) {
            if (naoConsiderarDesconto) {
                setBaseCalculoIcmsCalculado(valorComImpostos, abaterIcmsSt);
            } else {
                setBaseCalculoIcmsCalculado(descontos, abaterIcmsSt);
            }
            if (considerarIpi) {
                // The non-destacado IPI is used only under Simples Nacional, and only when the
                // destacado IPI is null or zero. That is the state left by
                // calcularIpiNaoDestacado(true).
                if (!Util.bigDecimalNullOrZero(getValorIpi())) {
                    somaBaseCalculoIcmsCalculado(getValorIpi(), abaterIcmsSt);
                } else if (tipoEnquadramentoFilial == TipoEnquadramentoFilial.SIMPLESNACIONAL && !Util.bigDecimalNullOrZero(getValorIpiNaoDestacado())) {
                    somaBaseCalculoIcmsCalculado(getValorIpiNaoDestacado(), abaterIcmsSt);
                }
            }
            if (calculouPisCofins) {
                if (considerarPis) {
                    somaBaseCalculoIcmsCalculado(getValorPis(), abaterIcmsSt);
                }

                if (considerarCofins) {
                    somaBaseCalculoIcmsCalculado(getValorCofins(), abaterIcmsSt);
                }
            }
            if (naoConsiderarOutrasDespesas) {
                diminuiBaseCalculoIcmsCalculado(outrasDespesas, abaterIcmsSt);
            }
            if (naoConsiderarFrete) {
                diminuiBaseCalculoIcmsCalculado(frete, abaterIcmsSt);
            }
            // The multiplier must not be null. Zero or negative values skip this step. Example:
            // 100.00 × 1.5 = 150.00, rounded HALF_DOWN to 2 places.
            if (multiplicadorBaseIcms.compareTo(BigDecimal.ZERO) > 0) {
                setBaseCalculoIcmsCalculado(getBaseCalculoIcmsCalculado(abaterIcmsSt).multiply(multiplicadorBaseIcms).setScale(2, RoundingMode.HALF_DOWN),
                        abaterIcmsSt);
            }
            if (considerarImpostoImportacao && valorImpostoImportacao != null) {
                somaBaseCalculoIcmsCalculado(valorImpostoImportacao, abaterIcmsSt);
            }
            if (considerarDespesasAduaneiras && despesasAduaneiras != null) {
                somaBaseCalculoIcmsCalculado(despesasAduaneiras, abaterIcmsSt);
            }
            if (considerarIof && valorIof != null) {
                somaBaseCalculoIcmsCalculado(valorIof, abaterIcmsSt);
            }

            if (isCstReduzBaseIcms() && !Util.bigDecimalNullOrZero(getPercentualReducaoBaseCalculoIcmsCalculado(abaterIcmsSt))) {
                setBaseCalculoIcmsCalculado(Util.valorComDesconto(getBaseCalculoIcmsCalculado(abaterIcmsSt), getPercentualReducaoBaseCalculoIcmsCalculado(abaterIcmsSt), 2),
                        abaterIcmsSt);
            }

            // This needs the ICMS rate already set, so calcularAliquotaIcms must run before this
            // step. Example: base 100.00 at 18% gives 100 / 0.82 = 121.95.
            if (calculaBaseParaEleMesmo && calculouPisCofins) {
                if (getAliquotaIcmsCalculado(abaterIcmsSt).compareTo(BigDecimal.ZERO) > 0) {
                    // Embute o próprio ICMS na base: base / ((100 - alíquota) / 100)
                    setBaseCalculoIcmsCalculado(getBaseCalculoIcmsCalculado(abaterIcmsSt).divide(
                            Util.CEM.subtract(getAliquotaIcmsCalculado(abaterIcmsSt)).divide(Util.CEM, 10, RoundingMode.HALF_EVEN), 10,
                            RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN), abaterIcmsSt);
                } else {
                    // A zero rate zeroes the base instead of dividing.
                    setBaseCalculoIcmsCalculado(BigDecimal.ZERO, abaterIcmsSt);
                }
            }
        }
    }

    /**
     * Falls back from the incentive entry to the state entry. With neither entry and no rule, the
     * deferred percentage stays zero.
     */
    private void calcularAliquotaIcmsDiferido(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal) {
        BigDecimal percentualIcmsDiferido = BigDecimal.ZERO;
        if (isAplicouRegraFiscalIcms()) {
            percentualIcmsDiferido = getRegraFiscal().getPercIcmsDiferidoAplicacao();
        } else {
            CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            if (cfopTributacao == null) {
                cfopTributacao = getCache().getCfopEstado(uf, operacao.getId());
            }

            if (cfopTributacao != null) {
                percentualIcmsDiferido = cfopTributacao.getPercIcmsDiferido();
            }
        }

        calcularAliquotaIcmsDiferido(percentualIcmsDiferido);
    }

    private void calcularAliquotaIcmsDiferido(BigDecimal aliquotaIcmsDiferido) {
        setAliquotaIcmsDiferido(BigDecimal.ZERO);

        boolean cstDiferimentoIcms = CstICMS.DIFERIMENTO.equals(getCstIcms());
        boolean cstOutrosIcms = CstICMS.OUTROS.equals(getCstIcms()) || CstSNICMS.OUTROS.equals(getCstSNIcms());

        // && binds tighter than ||. DIFERIMENTO always takes the percentage, even if null or zero.
        // OUTROS takes it only when it is non-zero.
        if (cstDiferimentoIcms || cstOutrosIcms && !Util.bigDecimalNullOrZero(aliquotaIcmsDiferido)) {
            setAliquotaIcmsDiferido(aliquotaIcmsDiferido);
        }
    }

    /**
     * The imported-product rate only comes from an incentive or state entry. On the rule path it
     * stays zero.
     */
    private void calcularAliquotaIcms(NaturezaOperacao operacao, String uf, Long idIncentivoFiscal, Produto produto) {
        BigDecimal aliquotaIcms = BigDecimal.ZERO;
        BigDecimal aliquotaIcmsImportado = BigDecimal.ZERO;

        if (isAplicouRegraFiscalIcms()) {
            aliquotaIcms = getRegraFiscal().getAliquotaIcmsAplicacao();
        } else {
            CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, operacao.getId());
            if (cfopTributacao == null) {
                cfopTributacao = getCache().getCfopEstado(uf, operacao.getId());
            }

            if (cfopTributacao != null) {
                aliquotaIcms = cfopTributacao.getPercIcms();
                aliquotaIcmsImportado = cfopTributacao.getPercIcmsImportado();
            } else {
                aliquotaIcms = produto.getAliquotaIcmsNf();
            }
        }

        calcularAliquotaIcms(aliquotaIcms, operacao.isAbatericmsst30(), aliquotaIcmsImportado);
    }

    private void calcularAliquotaIcms(BigDecimal aliquotaIcms, boolean abaterIcmsSt, BigDecimal aliquotaIcmsImportado) {
        // Whether the CST allows ICMS is read before the rates are zeroed.
        boolean isSituacaoCalculoValido = isCSTCalculaIcms(abaterIcmsSt);
        zerarAliquotaIcms();

        if (isSituacaoCalculoValido) {
            OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(getOrigem()));
            // The imported rate replaces the normal one only when the origin calls for it and that
            // rate is non-zero.
            if (origem != null && origem.isUsaAliquotaProdutoImportado() && !Util.bigDecimalNullOrZero(aliquotaIcmsImportado)) {
                aliquotaIcms = aliquotaIcmsImportado;
            }
            // A null rate from any source is stored as zero.
            if (aliquotaIcms == null) {
                aliquotaIcms = BigDecimal.ZERO;
            }
            setAliquotaIcmsCalculado(aliquotaIcms, abaterIcmsSt);
        }
    }

    /**
     * This does nothing unless the operation includes ICMS in its own base. It always passes
     * calculouPisCofins as true, so PIS/COFINS can be added and the self-inclusion runs.
     */
    private void calcularBaseIcmsParaEleMesmo(NaturezaOperacao operacao, BigDecimal descontos, BigDecimal frete, BigDecimal valorOutrasDespesas, BigDecimal valorImpostoImportacao,
            BigDecimal despesasAduaneiras, BigDecimal valorIof, BigDecimal valorTotalComImpostos) {
        boolean calculaBaseParaEleMesmo = operacao.isCalculaBaseICMSParaEleMesmo();
        if (calculaBaseParaEleMesmo) {
            calcularBaseIcms(descontos, frete, valorOutrasDespesas, valorImpostoImportacao, despesasAduaneiras, valorIof, calculaBaseParaEleMesmo,
                    operacao.isConsideraIPIBaseICMS(), operacao.getTipoEnquadramento(), operacao.isConsiderarPisBaseIcms(), operacao.isConsiderarCofinsBaseIcms(),
                    operacao.isNaoConsideraOutDespBaseICMS(), operacao.isNaoConsideraFreteBaseICMS(), operacao.getMultiplicadorBaseICMS(), operacao.isConsideraImpImportacaoBaseICMS(),
                    operacao.isConsideraDespAduanBaseICMS(), operacao.isConsideraIOFBaseICMS(), operacao.isAbatericmsst30(), true, valorTotalComImpostos, operacao.isNaoConsidDescontoBaseICMS());
        }
    }

    private void calcularValorIcms(NaturezaOperacao operacao, FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP) {
        calcularValorIcms(operacao.isAbatericmsst30(), finalidadeEmissaoNfeCFOP);
    }


	private void calcularValorIcms(final boolean abatimentoSt30, final FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfeCFOP) {
		if (CstICMS.DIFERIMENTO.equals(this.getCstIcms())) {
			this.setTipoValorICMS(0);
		}
		// Tipo 0 (ou recálculo completo): o valor é calculado a partir da base e da alíquota
		if (this.getTipoValorICMS() == 0 || this.isRecalculoCompletoIcms()) {
			this.zerarValorIcms();
			if (!Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsCalculado(abatimentoSt30))
					&& !Util.bigDecimalNullOrZero(this.getAliquotaIcmsCalculado(abatimentoSt30))) {
				this.setValorIcmsCalculado(Util.valorDesconto(this.getBaseCalculoIcmsCalculado(abatimentoSt30),
						this.getAliquotaIcmsCalculado(abatimentoSt30), 2), abatimentoSt30);
			}
			if (this.isRecalculoCompletoIcms()
					&& this.getAliquotaIcmsCalculado(abatimentoSt30).compareTo(BigDecimal.ZERO) == 0) {
				this.setBaseCalculoIcmsCalculado(BigDecimal.ZERO, abatimentoSt30);
			}
			if (!Util.bigDecimalNullOrZero(this.getAliquotaIcmsDiferido()) && !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abatimentoSt30))) {
				if (this.getAliquotaIcmsDiferido().compareTo(Util.CEM) >= 0) {
					this.setValorIcmsDiferido(this.getValorIcmsCalculado(abatimentoSt30));
					this.zerarValorIcms();
				} else {
					BigDecimal icmsDiferido = Util.valorDesconto(this.getValorIcmsCalculado(abatimentoSt30),
							this.getAliquotaIcmsDiferido(), 2);
					this.setValorIcmsCalculado(this.getValorIcmsCalculado(abatimentoSt30).subtract(icmsDiferido), abatimentoSt30);
					this.setValorIcmsDiferido(icmsDiferido);
				}
			} else {
				this.setValorIcmsDiferido(BigDecimal.ZERO);
			}
		} else if (!Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsCalculado(abatimentoSt30))
				&& !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abatimentoSt30))) {
			BigDecimal perc = Util.percentual(this.getValorIcmsCalculado(abatimentoSt30), this.getBaseCalculoIcmsCalculado(abatimentoSt30));
			if (finalidadeEmissaoNfeCFOP.isArredondarAliquotaIcms()) {
				perc = perc.remainder(BigDecimal.ONE).compareTo(new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) >= 0 ?
						perc.setScale(0, RoundingMode.CEILING) : perc.setScale(0, RoundingMode.FLOOR);
			}
			this.setAliquotaIcmsCalculado(perc.setScale(2, RoundingMode.HALF_EVEN), abatimentoSt30);
		} else {
			this.zerarValorIcms();
		}
	}

	private void calcularBaseIcmsPresumido(final NaturezaOperacao naturezaOperacao) {
		this.calcularBaseIcmsPresumido(naturezaOperacao.isAbatericmsst30());
	}

	private void calcularBaseIcmsPresumido(final boolean abatimentoSt30) {
		this.setBaseIcmsPresumido(this.getBaseCalculoIcmsCalculado(abatimentoSt30));
	}

	private void calcularAliquotaIcmsPresumido(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop) {
		BigDecimal aliquota = BigDecimal.ZERO;
		CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
		if (cfopTributacao == null) {
			cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
		}
		if (cfopTributacao != null) {
			aliquota = cfopTributacao.getPercIcmsStPresumido();
		}
		this.calcularAliquotaIcmsPresumido(aliquota);
	}

	private void calcularAliquotaIcmsPresumido(final BigDecimal aliquota) {
		this.setAliquotaIcmsPresumido(aliquota);
	}

	private void calcularValorIcmsPresumido() {
		this.setValorIcmsPresumido(BigDecimal.ZERO);
		if (!Util.bigDecimalNullOrZero(this.getBaseIcmsPresumido()) &&
				!Util.bigDecimalNullOrZero(this.getAliquotaIcmsPresumido())) {
			this.setValorIcmsPresumido(Util.valorDesconto(this.getBaseIcmsPresumido(),
					this.getAliquotaIcmsPresumido(), 2));
		}

		if (Util.bigDecimalNullOrZero(this.getValorIcmsPresumido())) {
			this.setAliquotaIcmsPresumido(BigDecimal.ZERO);
			this.setBaseIcmsPresumido(BigDecimal.ZERO);
		}
	}

	private void calcularBaseIcmsMonofasicoRetidoAnteriormente(BigDecimal valorPadrao, final BigDecimal quantidade,
			final Embalagem embalagem) {
		this.setBaseIcmsMonoRetAnterior(BigDecimal.ZERO);
		if (this.isIcmsMonofasicoRetidoAnteriormente()) {
			BigDecimal quantidadeConvertida = quantidade;
			if (embalagem != null) {
				quantidadeConvertida = quantidadeConvertida.multiply(embalagem.getFatorConversao());
			}
			this.setBaseIcmsMonoRetAnterior(!Util.bigDecimalNullOrZero(valorPadrao) ? valorPadrao : quantidadeConvertida);
		}
	}

	private void calcularAliquotaIcmsMonofasicoRetidoAnteriormente(final NaturezaOperacao naturezaOperacao,
			final String ufDestino, final Long incentivoFiscalCfop,	final Produto produto) {
		BigDecimal valorPadrao = BigDecimal.ZERO;
		BigDecimal aliquota, aliquotaImportado;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquota = this.getRegraFiscal().getAliquotaIcmsAplicacao();
			aliquotaImportado = valorPadrao;
		} else {
			CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop,
					naturezaOperacao.getId());
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
			}
			if (cfopTributacao != null) {
				aliquota = cfopTributacao.getPercIcms();
				aliquotaImportado = cfopTributacao.getPercIcmsImportado();
			} else {
				aliquota = produto.getAliquotaIcmsNf();
				aliquotaImportado = valorPadrao;
			}
		}
		this.calcularAliquotaIcmsMonofasicoRetidoAnteriormente(aliquota, aliquotaImportado);
	}

	private void calcularAliquotaIcmsMonofasicoRetidoAnteriormente(final BigDecimal aliquota,
			final BigDecimal aliquotaImportado) {
		this.setAliquotaIcmsMonoRetAnterior(BigDecimal.ZERO);
		if (this.isIcmsMonofasicoRetidoAnteriormente()) {
			BigDecimal valorPadrao = aliquota;
			final OrigemProduto origemProduto = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(this.getOrigem()));
			if (origemProduto != null && origemProduto.isUsaAliquotaProdutoImportado()
					&& !Util.bigDecimalNullOrZero(aliquotaImportado)) {
				valorPadrao = aliquotaImportado;
			}
			if (valorPadrao == null) {
				valorPadrao = BigDecimal.ZERO;
			}
			this.setAliquotaIcmsMonoRetAnterior(valorPadrao);
		}
	}

	private void calcularIcmsMonofasicoRetidoAnteriormente() {
		this.setValorIcmsMonoRetAnterior(BigDecimal.ZERO);
		if (this.isIcmsMonofasicoRetidoAnteriormente()
				&& !Util.bigDecimalNullOrZero(this.getBaseIcmsMonoRetAnterior())
				&& !Util.bigDecimalNullOrZero(this.getAliquotaIcmsMonoRetAnterior())) {
			this.setValorIcmsMonoRetAnterior(this.getBaseIcmsMonoRetAnterior().multiply(
					this.getAliquotaIcmsMonoRetAnterior()).setScale(2, RoundingMode.HALF_EVEN));
		}
		if (this.isRecalculoCompletoIcms() && Util.bigDecimalNullOrZero(this.getValorIcmsMonoRetAnterior())) {
			this.setAliquotaIcmsMonoRetAnterior(BigDecimal.ZERO);
			this.setBaseIcmsMonoRetAnterior(BigDecimal.ZERO);
		}
	}

	private void calcularAliquotaFCPInterno(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop, final Produto produto, final boolean calcularFcpAliquota,
			final TipoEnquadramentoFilial filialEnquadramento) {
		final boolean calcularFCPInterno;
		BigDecimal aliquotaFcp;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquotaFcp = this.getRegraFiscal().getAliquotaFcpAplicacao();
			calcularFCPInterno = !Util.bigDecimalNullOrZero(aliquotaFcp);
		} else {
			CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
			}
			if (cfopTributacao != null) {
				aliquotaFcp = cfopTributacao.getPercIcmsFundoPobrezaDestino();
			} else {
				aliquotaFcp = produto.getAliquotaFcpNf();
			}
			calcularFCPInterno = produto.isPossuiAliquotaCombatePobreza();
		}
		this.calcularAliquotaFCPInterno(calcularFCPInterno, aliquotaFcp, calcularFcpAliquota, filialEnquadramento);
	}

	private void calcularReducaoBaseFCPInterno(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop, final Produto produto) {
		final BigDecimal aliquota;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquota = this.getRegraFiscal().getPercRedFcpAplicacao();
		} else {
			CfopTributacao cfopTributacao = null;
			if (!Util.longNullOuZero(incentivoFiscalCfop)) {
				cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
			}
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
			}
			if (cfopTributacao != null) {
				aliquota = cfopTributacao.getPercRedFcp();
			} else {
				aliquota = produto.getPercentualReducaoICMS();
			}
		}
		this.calcularReducaoBaseFCPInterno(aliquota);
	}

	private void calcularReducaoBaseFCPInterno(final BigDecimal aliquota) {
		this.setPercentualReducaoBaseFundoPobrezaInterno(BigDecimal.ZERO);
		if (this.isCstReduzBaseIcms()) {
			this.setPercentualReducaoBaseFundoPobrezaInterno(aliquota);
		}
	}

	private void calcularAliquotaFCPInterno(final boolean calcularFCP, final BigDecimal aliquotaFcp,
			final boolean calcularFcpAliquota, final TipoEnquadramentoFilial filialEnquadramento) {
		this.zerarPercIcmsFundoPobrezaInterno();
		final boolean calcularFCPInternoCst = this.isCSTCalculaFCPInterno() || this.isFCPInternoVirtual(filialEnquadramento);
		if (calcularFCPInternoCst && calcularFcpAliquota && calcularFCP) {
			this.setPercIcmsFundoPobrezaInternoCalculado(aliquotaFcp, filialEnquadramento);
		}
	}

	private void calcularAliquotaFcpInternoDiferido(final NaturezaOperacao naturezaOperacao, final String ufDestino,
			final Long incentivoFiscalCfop) {
		BigDecimal aliquotaFcpInternoDiferido = BigDecimal.ZERO;
		if (this.isAplicouRegraFiscalIcms()) {
			aliquotaFcpInternoDiferido = this.getRegraFiscal().getPercFcpDiferidoAplicacao();
		} else {
			final CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(incentivoFiscalCfop, naturezaOperacao.getId());
			if (cfopTributacao != null) {
				aliquotaFcpInternoDiferido = cfopTributacao.getPercFcpDiferido();
			} else {
				final CfopTributacao cfopTributacaoUf = getCache().getCfopEstado(ufDestino, naturezaOperacao.getId());
				if (cfopTributacaoUf != null) {
					aliquotaFcpInternoDiferido = cfopTributacaoUf.getPercFcpDiferido();
				}
			}
		}
		this.calcularAliquotaFcpInternoDiferido(aliquotaFcpInternoDiferido);
	}

	private void calcularAliquotaFcpInternoDiferido(final BigDecimal aliquotaFcpInternoDiferido) {
		this.setAliquotaFcpInternoDiferido(BigDecimal.ZERO);
		if (CstICMS.DIFERIMENTO.equals(this.getCstIcms())) {
			this.setAliquotaFcpInternoDiferido(aliquotaFcpInternoDiferido);
		}
	}

	private void calcularBaseFCPInterno(final NaturezaOperacao naturezaOperacao, final BigDecimal valorContabil,
			final BigDecimal valorTotal, final BigDecimal valorFrete, final BigDecimal valorOutrasDespesas,
			final TipoEnquadramentoFilial filialEnquadramento) {
		this.calcularBaseFCPInterno(naturezaOperacao.isAbatericmsst30(), valorContabil, valorTotal,
				valorFrete, valorOutrasDespesas, naturezaOperacao.isNaoConsidDescontoBaseICMS(),
				naturezaOperacao.isConsideraIPIBaseICMS(), naturezaOperacao.getTipoEnquadramento(),
				naturezaOperacao.isNaoConsideraFreteBaseICMS(), naturezaOperacao.isNaoConsideraOutDespBaseICMS(),
				naturezaOperacao.getMultiplicadorBaseICMS(), filialEnquadramento);
	}

	private void calcularBaseFCPInterno(final boolean abatimentoSt30, final BigDecimal valorContabil,
			final BigDecimal valorTotal, final BigDecimal valorFrete, final BigDecimal valorOutrasDespesas,
			final boolean naoConsidDescontoBaseICMS,  final boolean consideraIPIBaseICMS,
			final TipoEnquadramentoFilial tipoEnquadramentoOperacao, final boolean naoConsideraFreteBaseICMS,
			final boolean naoConsideraOutDespBaseICMS, final BigDecimal multiplicadorBaseICMS,
			final TipoEnquadramentoFilial filialEnquadramento) {
		this.zerarBaseFundoPobrezaInterno();
		BigDecimal baseCalculoFundoPobreza, basePadrao;
		final BigDecimal redBaseCalc = this.getPercentualReducaoBaseCalculoIcmsCalculado(abatimentoSt30);
		final BigDecimal pRedFcp = this.getPercentualReducaoBaseFundoPobrezaInterno();
		if (pRedFcp.compareTo(redBaseCalc) == 0) {
			baseCalculoFundoPobreza = basePadrao = this.getBaseCalculoIcmsCalculado(abatimentoSt30);
		} else {
			basePadrao = (naoConsidDescontoBaseICMS) ? valorTotal : valorContabil;
			if (consideraIPIBaseICMS) {
				if (!Util.bigDecimalNullOrZero(this.getValorIpi())) {
					basePadrao = basePadrao.add(this.getValorIpi());
				} else if (tipoEnquadramentoOperacao == TipoEnquadramentoFilial.SIMPLESNACIONAL &&
						!Util.bigDecimalNullOrZero(this.getValorIpiNaoDestacado())) {
					basePadrao = basePadrao.add(this.getValorIpiNaoDestacado());
				}
			}
			if (naoConsideraOutDespBaseICMS) {
				basePadrao = basePadrao.subtract(valorOutrasDespesas);
			}
			if (naoConsideraFreteBaseICMS) {
				basePadrao = basePadrao.subtract(valorFrete);
			}
			if (multiplicadorBaseICMS.compareTo(BigDecimal.ZERO) > 0) {
				basePadrao = basePadrao.multiply(multiplicadorBaseICMS)
						.setScale(2, RoundingMode.HALF_DOWN);
			}
			baseCalculoFundoPobreza = basePadrao;
			if (!Util.bigDecimalNullOrZero(pRedFcp)) {
				baseCalculoFundoPobreza = Util.valorComDesconto(baseCalculoFundoPobreza, pRedFcp, 2);
			}
		}
		if (!Util.bigDecimalNullOrZero(baseCalculoFundoPobreza) &&
				!Util.bigDecimalNullOrZero(this.getPercIcmsFundoPobrezaInternoCalculado(filialEnquadramento)) &&
				this.getPercIcmsFundoPobrezaInternoCalculado(filialEnquadramento).compareTo(Util.CEM) < 0) {
			this.setBaseFundoPobrezaInternoCalculado(baseCalculoFundoPobreza, filialEnquadramento);
		}
	}


	private void calcularValorFCPInterno(TipoEnquadramentoFilial tipoEnquadramentoFilial) {
		zerarValorIcmsFundoPobrezaInterno();

		BigDecimal baseFundoPobrezaInterno = getBaseFundoPobrezaInternoCalculado(tipoEnquadramentoFilial);
		if (!Util.bigDecimalNullOrZero(baseFundoPobrezaInterno)
				&& !Util.bigDecimalNullOrZero(getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial))
				&& getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial).compareTo(Util.CEM) < 0) {
			BigDecimal valorFcpInterno = Util.valorDesconto(baseFundoPobrezaInterno, getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial), 2);
			setValorIcmsFundoPobrezaInternoCalculado(valorFcpInterno, tipoEnquadramentoFilial);
		}

		if (Util.bigDecimalNullOrZero(getValorIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial))) {
			zerarPercIcmsFundoPobrezaInterno();
		}

		setValorFcpInternoSemDif(BigDecimal.ZERO);
		if (!isFCPInternoVirtual(tipoEnquadramentoFilial)) {
			setValorFcpInternoSemDif(getValorIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial));
		}
	}

	private void calcularValorFcpInternoDiferido(TipoEnquadramentoFilial tipoEnquadramentoFilial) {
		setValorFcpInternoDiferido(BigDecimal.ZERO);
		if (isFCPInternoVirtual(tipoEnquadramentoFilial)) {
			return;
		}

		BigDecimal valorFcpInternoSemDif = getValorFcpInternoSemDif();
		setValorIcmsFundoPobrezaInternoCalculado(valorFcpInternoSemDif, tipoEnquadramentoFilial);

		boolean calcularFcpDiferido = CstICMS.DIFERIMENTO.equals(getCstIcms());
		calcularFcpDiferido = calcularFcpDiferido && !Util.bigDecimalNullOrZero(getAliquotaFcpInternoDiferido());
		calcularFcpDiferido = calcularFcpDiferido && !Util.bigDecimalNullOrZero(valorFcpInternoSemDif);

		if (!calcularFcpDiferido) {
			return;
		}

		if (getAliquotaFcpInternoDiferido().compareTo(Util.CEM) >= 0) {
			setValorFcpInternoDiferido(valorFcpInternoSemDif);
			setValorIcmsFundoPobrezaInternoCalculado(BigDecimal.ZERO, tipoEnquadramentoFilial);
		} else {
			BigDecimal valorFcpDiferido = Util.valorDesconto(valorFcpInternoSemDif, getAliquotaFcpInternoDiferido(), 2);
			setValorFcpInternoDiferido(valorFcpDiferido);
			setValorIcmsFundoPobrezaInternoCalculado(valorFcpInternoSemDif.subtract(valorFcpDiferido), tipoEnquadramentoFilial);
		}
	}

	private void calcularIcmsAproveitamentoSN(TipoEnquadramentoFilial tipoEnquadramento, TipoNotaFiscal tipoNf, NaturezaOperacao natOper, BigDecimal valorIcms) {
		calcularIcmsAproveitamentoSN(tipoEnquadramento, tipoNf, natOper.getPercAproveitamentoIcmsLC123(), valorIcms);
	}

	private void calcularIcmsAproveitamentoSN(TipoEnquadramentoFilial tipoEnquadramento, TipoNotaFiscal tipoNf, BigDecimal aliqAprov, BigDecimal valorIcms) {
		setValorIcmsAproveitamento(BigDecimal.ZERO);
		setAliquotaIcmsAproveitamento(BigDecimal.ZERO);
		boolean icmsAproveitamentoSN = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramento);
		icmsAproveitamentoSN = icmsAproveitamentoSN && TipoNotaFiscal.SAIDA.equals(tipoNf);
		icmsAproveitamentoSN = icmsAproveitamentoSN && getCstSNIcms() != null && getCstSNIcms().isAproveitaCredito();

		icmsAproveitamentoSN = icmsAproveitamentoSN && !Util.bigDecimalNullOrZero(aliqAprov);

		if (icmsAproveitamentoSN) {
			setAliquotaIcmsAproveitamento(aliqAprov);
			setValorIcmsAproveitamento(Util.valorDesconto(valorIcms, getAliquotaIcmsAproveitamento(), 2));
		}
	}

	private void calcularDifal(TipoNotaFiscal tipoNf, boolean possuiCombatePobreza, NaturezaOperacao natOper, String ufCodigo, Long idIncentivoFiscal, Produto nf, boolean consumidorFinal, BigDecimal valorIcms) {
		BigDecimal aliqIcmsUF = BigDecimal.ZERO;
		BigDecimal aliqFundoPobreza = BigDecimal.ZERO;
		BigDecimal redBaseIcmsUf = BigDecimal.ZERO;
		ModalidadeBaseDifal modDifal = null;

		CfopTributacao cfopEstado = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, natOper.getId());
		if (cfopEstado == null) {
			cfopEstado = getCache().getCfopEstado(ufCodigo, natOper.getId());
		}

		if (cfopEstado != null) {
			aliqIcmsUF = cfopEstado.getPercIcmsDestino();
			modDifal = cfopEstado.getModalidadeBaseDifal();
			redBaseIcmsUf = cfopEstado.getPercRedIcmsDestino();
		}

		if (isAplicouRegraFiscalIcms()) {
			aliqFundoPobreza = getRegraFiscal().getAliquotaFcpAplicacao();
		} else if (cfopEstado != null) {
			aliqFundoPobreza = cfopEstado.getPercIcmsFundoPobrezaDestino();
		}

		boolean possuiAliquotaCombatePobreza = nf.isPossuiAliquotaCombatePobreza();
		boolean calcularDifalComAliquotaZero = natOper.isCalcularDifalComAliquotaZero();
		boolean abatericmsst30 = natOper.isAbatericmsst30();
		BigDecimal percentualPartilhaDifal = natOper.getPercentualPartilhaDifal();

		calcularDifal(tipoNf, possuiCombatePobreza, aliqIcmsUF, 
				possuiAliquotaCombatePobreza, aliqFundoPobreza, consumidorFinal, 
				calcularDifalComAliquotaZero, modDifal, percentualPartilhaDifal,
				abatericmsst30, redBaseIcmsUf, valorIcms);
	}

	private void calcularDifal(TipoNotaFiscal tipoNf, boolean possuiCombatePobreza, BigDecimal aliqIcmsUf,
			boolean possuiAliquotaCombatePobreza, BigDecimal aliqFundoPobreza, boolean consumidorFinal, 
			boolean calcularDifalComAliquotaZero, ModalidadeBaseDifal modDifal, 
			BigDecimal percentualPartilhaDifal,	boolean abatericmsst30, BigDecimal redBaseIcmsUf,
			BigDecimal valorIcms) {
		setPercentualIcmsDestino(BigDecimal.ZERO);
		setPercentualIcmsInterestadual(BigDecimal.ZERO);
		setPercentualPartilhaIcmsEstados(BigDecimal.ZERO);
		setValorIcmsDestino(BigDecimal.ZERO);
		setValorIcmsRemetente(BigDecimal.ZERO);
		setValorIcmsFundoPobreza(BigDecimal.ZERO);
		setPercentualIcmsFundoPobreza(BigDecimal.ZERO);
		setBaseCalculoIcmsDifal(BigDecimal.ZERO);

		if (possuiCombatePobreza && consumidorFinal) {
			BigDecimal percentualPartilhaIcmsEstados = Util.CEM;
			BigDecimal aliqUFDestino = aliqIcmsUf;

			int ano = DataHoraFactory.getData().getYear();

			// Sem partilha informada na natureza, o percentual depende do ano corrente
			if (!Util.bigDecimalNullOrZero(percentualPartilhaDifal)) {

				percentualPartilhaIcmsEstados = percentualPartilhaDifal;

			} else if (ano == 2016 || ano == 2015) {
				percentualPartilhaIcmsEstados = new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI(""));
			} else if (ano == 2017) {
				percentualPartilhaIcmsEstados = new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
			} else if (ano == 2018) {
				percentualPartilhaIcmsEstados = new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI(""));
			}

			if (!Util.bigDecimalNullOrZero(aliqUFDestino) && !Util.bigDecimalNullOrZero(getValorIcmsCalculado(abatericmsst30))) {
				BigDecimal baseCalculoIcmsUf = BigDecimal.ZERO;
				BigDecimal valorIcmsUfDestino = BigDecimal.ZERO;

				if (ModalidadeBaseDifal.TOTAL_ITEM_DUPLA.equals(modDifal)) {
					BigDecimal valorProduto = valorIcms;
					BigDecimal valorIcmsEstado = Util.valorDesconto(valorProduto, getAliquotaIcmsCalculado(abatericmsst30), 2);
					BigDecimal baseCalculoDupla = valorProduto.subtract(valorIcmsEstado);
					BigDecimal umMenosAliqUF =
							Util.CEM.subtract(aliqUFDestino).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(10, RoundingMode.HALF_EVEN);
					BigDecimal umMenosAliqUFEConversaoPercent = baseCalculoDupla.divide(umMenosAliqUF, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
					BigDecimal valorDifal = Util.valorDesconto(umMenosAliqUFEConversaoPercent, aliqUFDestino, 2);

					baseCalculoIcmsUf = baseCalculoDupla;
					valorIcmsUfDestino = valorDifal.subtract(valorIcmsEstado);

				} else if (ModalidadeBaseDifal.TOTAL_ITEM_SIMPLES.equals(modDifal)) {
					BigDecimal deltaAliq = aliqUFDestino.subtract(getAliquotaIcmsCalculado(abatericmsst30));

					if (deltaAliq.compareTo(BigDecimal.ZERO) > 0) {
						baseCalculoIcmsUf = valorIcms;
						valorIcmsUfDestino = Util.valorDesconto(valorIcms, deltaAliq, 2);
					}
				} else {
					baseCalculoIcmsUf = getBaseCalculoIcmsDifalUFDestino(abatericmsst30, modDifal);
					if (modDifal != null && modDifal.isDupla()) {
						BigDecimal baseCalcMenosValorEstado = baseCalculoIcmsUf.subtract(getValorIcmsCalculado(abatericmsst30));
						BigDecimal umMenosAliqUF =
								Util.CEM.subtract(aliqUFDestino).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(10, RoundingMode.HALF_EVEN);
						baseCalculoIcmsUf = baseCalcMenosValorEstado.divide(umMenosAliqUF, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
					}

					if (!Util.bigDecimalNullOrZero(redBaseIcmsUf)) {
						baseCalculoIcmsUf = Util.valorComDesconto(baseCalculoIcmsUf, redBaseIcmsUf, 2);
					}

					BigDecimal valorCalculadoEstado = Util.valorDesconto(baseCalculoIcmsUf, aliqUFDestino, 2);
					valorIcmsUfDestino = valorCalculadoEstado.subtract(getValorIcmsCalculado(abatericmsst30));
				}

				this.setBaseCalculoIcmsDifal(baseCalculoIcmsUf);
				this.setPercentualIcmsDestino(aliqUFDestino);
				setPercentualPartilhaIcmsEstados(percentualPartilhaIcmsEstados);
				setPercentualIcmsInterestadual(getAliquotaIcmsCalculado(abatericmsst30));

				if (possuiAliquotaCombatePobreza && !Util.bigDecimalNullOrZero(aliqFundoPobreza)) {
					BigDecimal valorIcmsFundoPobreza =
							Util.valorDesconto(baseCalculoIcmsUf, aliqFundoPobreza, 2);

					setValorIcmsFundoPobreza(valorIcmsFundoPobreza);
					setPercentualIcmsFundoPobreza(aliqFundoPobreza);
				}

				if (valorIcmsUfDestino.compareTo(BigDecimal.ZERO) >= 0) {
					BigDecimal valorIcmsDestinatario = null;
					BigDecimal valorIcmsRemetenteLocal = BigDecimal.ZERO;
					if (percentualPartilhaIcmsEstados.compareTo(Util.CEM) == 0) {
						valorIcmsDestinatario = valorIcmsUfDestino;
					} else {
						valorIcmsDestinatario =
								Util.valorDesconto(valorIcmsUfDestino, percentualPartilhaIcmsEstados, 2);
						valorIcmsRemetenteLocal = valorIcmsUfDestino.subtract(valorIcmsDestinatario);
					}

					if (tipoNf.equals(TipoNotaFiscal.SAIDA)) {
						this.setValorIcmsDestino(valorIcmsDestinatario);
						this.setValorIcmsRemetente(valorIcmsRemetenteLocal);

					} else {
						this.setValorIcmsDestino(valorIcmsRemetenteLocal);
						this.setValorIcmsRemetente(valorIcmsDestinatario);
					}
				}
			} else if (calcularDifalComAliquotaZero) {
				setPercentualPartilhaIcmsEstados(percentualPartilhaIcmsEstados);
				setPercentualIcmsDestino(aliqUFDestino);
				setPercentualIcmsInterestadual(getAliquotaIcmsCalculado(abatericmsst30));
			}
		}
	}

	private BigDecimal getBaseCalculoIcmsDifalUFDestino(boolean abatericmsst30, ModalidadeBaseDifal modDifal) {
		BigDecimal baseCalculoIcmsCalculada = getBaseCalculoIcmsCalculado(abatericmsst30);
		if (modDifal != null && modDifal.isReducaoApenasDestino() && isCstReduzBaseIcms()) {
			BigDecimal percReducaoBaseCalculoIcmsCalculado = getPercentualReducaoBaseCalculoIcmsCalculado(abatericmsst30);

			if (Util.bigDecimalNullOrZero(percReducaoBaseCalculoIcmsCalculado) || percReducaoBaseCalculoIcmsCalculado.compareTo(Util.CEM) >= 0) {
				return baseCalculoIcmsCalculada;
			} else {
				BigDecimal baseCalculoIcms = baseCalculoIcmsCalculada.multiply(Util.CEM).divide(Util.CEM.subtract(percReducaoBaseCalculoIcmsCalculado), 10, RoundingMode.HALF_EVEN)
						.setScale(2, RoundingMode.HALF_EVEN);
				return baseCalculoIcms;
			}
		}

		return baseCalculoIcmsCalculada;
	}

	private void calcularIcmsDesoneradoSemDesconto(Produto nf, NaturezaOperacao natOper, BigDecimal valor, Long idIncentivoFiscal, String ufCodigo, TipoEnquadramentoFilial tipoFilial) {
		MotivoDesoneracaoIcms motivoDesoneracao = null;
		BigDecimal aliqIcms = BigDecimal.ZERO;
		BigDecimal aliqFundoPobreza = BigDecimal.ZERO;
		if (isAplicouRegraFiscalIcms()) {
			motivoDesoneracao = getRegraFiscal().getMotivoDesoneracaoICMSAplicacao();
			aliqIcms = getRegraFiscal().getAliquotaIcmsAplicacao();
			aliqFundoPobreza = getRegraFiscal().getAliquotaFcpAplicacao();
		} else {
			CfopTributacao cfopEstado = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, natOper.getId());
			if (cfopEstado == null) {
				cfopEstado = getCache().getCfopEstado(ufCodigo, natOper.getId());
			}
			if (cfopEstado != null) {
				motivoDesoneracao = cfopEstado.getMotivoDesoneracao();
				aliqIcms = cfopEstado.getPercIcms();
				if (nf.isPossuiAliquotaCombatePobreza()) {
					aliqFundoPobreza = cfopEstado.getPercIcmsFundoPobrezaDestino();
				}
			} else {
				aliqIcms = nf.getAliquotaIcmsNf();
				if (nf.isPossuiAliquotaCombatePobreza()) {
					aliqFundoPobreza = nf.getAliquotaFcpNf();
				}
			}
		}

		boolean abatericmsst30 = natOper.isAbatericmsst30();
		calcularIcmsDesoneradoSemDesconto(nf.getMotivoDesoneracaoNf(), motivoDesoneracao, aliqIcms, aliqFundoPobreza, valor, abatericmsst30, tipoFilial, natOper.isIcmsDesoneradoSemDescPorFora());
	}


    private void calcularIcmsDesoneradoSemDesconto(final MotivoDesoneracaoIcms motivoDesoneracaoIcms,
                                                   final MotivoDesoneracaoIcms motivoDesoneracaoIcmsPadrao,
                                                   final BigDecimal totalDescontoPadrao,
                                                   final BigDecimal total,
                                                   final BigDecimal iss,
                                                   final boolean totalDescontoProporcional,
                                                   final TipoEnquadramentoFilial tipoEnquadramentoFilial,
                                                   final boolean calculaDescontoPorDentro) {

        // Reset first so every early exit leaves zeros and a null motive.
        setAliquotaIcmsDesoneradoSemDesc(BigDecimal.ZERO);
        setValorIcmsDesoneradoSemDesconto(BigDecimal.ZERO);
        setBaseIcmsDesoneradoSemDesconto(BigDecimal.ZERO);
        setMotivoDesoneracaoIcmsSemDesc(null);

        boolean calculaIcmsDesonerado = false;
        if (getCstIcms() != null && getCstIcms().isCalculaIcmsDesoneradoSemDesconto()) {
            calculaIcmsDesonerado = true;
        }

        // A CST with base reduction but no reduction percentage yields no relieved ICMS.
        if (calculaIcmsDesonerado && getCstIcms().isPossuiReducaoBaseIcms() && Util.bigDecimalNullOrZero(getPercentualReducaoBaseCalculoIcmsCalculado(totalDescontoProporcional))) {
            calculaIcmsDesonerado = false;
        }

        if (calculaIcmsDesonerado) {
            BigDecimal aliquotaCalculoIcms = getAliquotaIcmsCalculado(totalDescontoProporcional).add(getPercIcmsFundoPobrezaInternoCalculado(tipoEnquadramentoFilial));
            // If the ICMS rate plus the poverty fund rate is null or zero, the rate falls back to
            // totalDescontoPadrao, plus total when total is non-zero.
            if (Util.bigDecimalNullOrZero(aliquotaCalculoIcms)) {
                aliquotaCalculoIcms = totalDescontoPadrao;
                if (!Util.bigDecimalNullOrZero(total)) {
                    aliquotaCalculoIcms = aliquotaCalculoIcms.add(total);
                }
            }

            if (!Util.bigDecimalNullOrZero(aliquotaCalculoIcms)) {
                BigDecimal base = iss;

                if (getCstIcms().isPossuiReducaoBaseIcms()
                        && (getPercentualReducaoBaseCalculoIcmsCalculado(totalDescontoProporcional).compareTo(Util.CEM)) < 0) {
                    // Recomputes the part of the base removed by the reduction. Example: a reduced
                    // base of 60 at 40% reduction gives 60*100/60 - 60 = 40. The check that the
                    // reduction is below 100 keeps the divisor above zero. Otherwise the base
                    // stays as iss.
                    base = getBaseCalculoIcmsCalculado(totalDescontoProporcional).multiply(Util.CEM).divide(Util.CEM.subtract(getPercentualReducaoBaseCalculoIcmsCalculado(totalDescontoProporcional)),
                            10, RoundingMode.HALF_EVEN)
                            .subtract(getBaseCalculoIcmsCalculado(totalDescontoProporcional)).setScale(2, RoundingMode.HALF_EVEN);
                }
                if (!Util.bigDecimalNullOrZero(base)) {
                    BigDecimal mult = aliquotaCalculoIcms.divide(Util.CEM, 10, RoundingMode.HALF_EVEN);
                    if (!calculaDescontoPorDentro) {
                        // Grosses the base up so the tax is inside it. Example: 40 at 18% gives
                        // 40/0.82 = 48.78, and the value is 48.78*0.18 = 8.78. When
                        // calculaDescontoPorDentro is true, the base is kept as it is.
                        base = base.divide(BigDecimal.ONE.subtract(mult), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    }
                    final BigDecimal valor = base.multiply(mult).setScale(2, RoundingMode.HALF_EVEN);

                    setAliquotaIcmsDesoneradoSemDesc(aliquotaCalculoIcms);
                    setValorIcmsDesoneradoSemDesconto(valor);
                    setBaseIcmsDesoneradoSemDesconto(base);
                    // The default motive takes precedence over the one passed in.
                    if (motivoDesoneracaoIcmsPadrao != null) {
                        setMotivoDesoneracaoIcmsSemDesc(motivoDesoneracaoIcmsPadrao);
                    } else {
                        setMotivoDesoneracaoIcmsSemDesc(motivoDesoneracaoIcms);
                    }
                }
            }
        }
    }

    private void calcularCreditoPresumidoNfe(final BigDecimal baseCalculoIcms, final NaturezaOperacao natureza, final String ufDestino,
                                             final Long idFilialDestino, final Produto produto) {

        final OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(getOrigem()));

        BigDecimal aliquota = BigDecimal.ZERO;
        // The destination branch's incentive takes precedence over the state CFOP rule. The
        // product rate is used only when neither exists, and the import rate then stays zero.
        CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(idFilialDestino, natureza.getId());
        if (cfopTributacao == null) {
            cfopTributacao = getCache().getCfopEstado(ufDestino, natureza.getId());
        }
        BigDecimal aliquotaImportacao = BigDecimal.ZERO;
        if(cfopTributacao != null) {
            aliquota = cfopTributacao.getAliquotaIcmsNfPresu();
            aliquotaImportacao = cfopTributacao.getAliquotaIcmsNfPresuImportacao();
        } else {
            aliquota = produto.getAliquotaIcmsNfPresu();
        }

        calcularCreditoPresumidoNfe(baseCalculoIcms, aliquota, aliquotaImportacao, origem);
    }

    private void calcularCreditoPresumidoNfe(final BigDecimal baseCalculoIcms, final BigDecimal aliquota, final BigDecimal aliquotaImportacao,
                                             final OrigemProduto origem) {

        setBaseIcmsPresumidoNfe(BigDecimal.ZERO);
        setAliquotaIcmsPresumidoNfe(BigDecimal.ZERO);
        setValorIcmsPresumidoNfe(BigDecimal.ZERO);
        BigDecimal aliquotaUtilizada = aliquota;
        // The import rate replaces the normal one only for imported origins and only when it is
        // non-zero.
        if(origem != null && origem.isUsaAliquotaProdutoImportado() && !Util.bigDecimalNullOrZero(aliquotaImportacao)) {
            aliquotaUtilizada = aliquotaImportacao;
        }

        // Both base and rate must be non-zero; otherwise the fields keep the zeros set above.
        if (!Util.bigDecimalNullOrZero(baseCalculoIcms) &&
                !Util.bigDecimalNullOrZero(aliquotaUtilizada)) {
            setBaseIcmsPresumidoNfe(baseCalculoIcms);
            setAliquotaIcmsPresumidoNfe(aliquotaUtilizada);
            setValorIcmsPresumidoNfe(Util.valorDesconto(baseCalculoIcms, aliquotaUtilizada, 2));
        }
    }

    private void calcularIncentivosFiscaisIcms(final NaturezaOperacao naturezaOperacao, final Long idEmpresa, final String uf) {
        final CalculoImposto calculoImposto = this;

        final boolean isPossuiIncentivosFiscais = naturezaOperacao.isPossuiIncentivosFiscais();
        final boolean isAbatericmsst30 = naturezaOperacao.isAbatericmsst30();

        String cst = "";
        boolean encontrouIncentivoFiscal = false;
        MotivoDesoneracaoIcms motivoDesoneracaoIcms = null;

        NaturezaOperacaoIncentivoImposto incentivo = null;
        if (isPossuiIncentivosFiscais) {
            // The lookup runs only when the nature has incentives. Without one, the overload below
            // only resets the incentive fields.
            incentivo = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance().buscarIncentivo(naturezaOperacao.getId(), idEmpresa,
                    TipoImpostoIncentivado.ICMS, uf);

            if (incentivo != null) {
                cst = incentivo.getCst();
                encontrouIncentivoFiscal = true;
                motivoDesoneracaoIcms = incentivo.getMotivoDesoneracaoIcms();
            }
        }

        calculoImposto.calcularIncentivosFiscaisIcms(encontrouIncentivoFiscal, cst, motivoDesoneracaoIcms, isAbatericmsst30);
    }

    private void calcularIncentivosFiscaisIcms(final boolean encontrouIncentivoFiscal, final String cstIcms, final MotivoDesoneracaoIcms motivoDesoneracaoIcms, final boolean isAbatericmsst30) {
        final CalculoImposto calculoImpostos = this;

        calculoImpostos.setAliquotaIcmsIncentivado(BigDecimal.ZERO);
        calculoImpostos.setValorIcmsIncentivado(BigDecimal.ZERO);
        calculoImpostos.setMotivoDesoneracaoIcms(null);

        if (encontrouIncentivoFiscal) {
            final CstICMS cst = EnumUtils.getPorId(CstICMS.class, cstIcms);

            // True when both the computed ICMS value and the reduction percentage are non-zero.
            final boolean bcIcmsIsentaOrOutros = !Util.bigDecimalNullOrZero(calculoImpostos.getValorIcmsCalculado(isAbatericmsst30))
                    && !Util.bigDecimalNullOrZero(calculoImpostos.getPercentualReducaoBaseCalculoIcmsCalculado(isAbatericmsst30));

            // OUTROS counts as base reduction only when a value and a reduction exist.
            final boolean reducaoBase = CstICMS.REDUCAO_BASE_CALCULO.equals(cst)
                    || CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA.equals(cst)
                    || (CstICMS.OUTROS.equals(cst) && bcIcmsIsentaOrOutros);

            // A reduction CST with a zero value or reduction matches neither branch, so the CST is
            // left as it was.
            if (reducaoBase && bcIcmsIsentaOrOutros) {
                calculoImpostos.setAliquotaIcmsIncentivado(calculoImpostos.getAliquotaIcmsCalculado(isAbatericmsst30));

                BigDecimal percentualReducao = Util.CEM.subtract(calculoImpostos.getPercentualReducaoBaseCalculoIcmsCalculado(isAbatericmsst30))
                        .divide(Util.CEM, 6, RoundingMode.HALF_EVEN);
                // Rebuilds the unreduced base from the reduced one. Example: 60 at 40% reduction
                // gives a factor of 0.6, so the base becomes 100.
                BigDecimal baseIcms = calculoImpostos.getBaseCalculoIcmsCalculado(isAbatericmsst30)
                        .divide(percentualReducao, 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

                BigDecimal valorIcmsNormal = Util.valorDesconto(baseIcms, calculoImpostos.getAliquotaIcmsCalculado(isAbatericmsst30), 2);
                // The incentive is the tax on the full base minus the tax actually computed.
                valorIcmsNormal = valorIcmsNormal.subtract(calculoImpostos.getValorIcmsCalculado(isAbatericmsst30));

                // Only a positive difference is stored; otherwise the incentive value stays zero
                // from the reset.
                if (valorIcmsNormal.compareTo(BigDecimal.ZERO) > 0) {
                    calculoImpostos.setValorIcmsIncentivado(valorIcmsNormal);
                }
                calculoImpostos.setCstIcms(cst);
                calculoImpostos.setMotivoDesoneracaoIcms(motivoDesoneracaoIcms);

            } else if (!reducaoBase) {

                // Value and rate must be read before the zerar calls below clear them.
                calculoImpostos.setValorIcmsIncentivado(calculoImpostos.getValorIcmsCalculado(isAbatericmsst30));
                calculoImpostos.setAliquotaIcmsIncentivado(calculoImpostos.getAliquotaIcmsCalculado(isAbatericmsst30));

                calculoImpostos.setCstIcms(cst);
                calculoImpostos.setMotivoDesoneracaoIcms(motivoDesoneracaoIcms);

                calculoImpostos.zerarValorIcms();
                calculoImpostos.zerarAliquotaIcms();
                calculoImpostos.zerarBaseCalculoIcms();
                calculoImpostos.zerarPercentualReducaoBaseCalculoIcms();
            }
        }
    }

    private void calcularAliquotaIcmsSt(final NaturezaOperacao natureza, final Long idIncentivoFiscal, final String ufDestino,
                                        final Entidade entidade, final TipoNotaFiscal tipoNotaFiscal) {

        BigDecimal aliquotaICMSST = BigDecimal.ZERO;
        BigDecimal aliquotaReducaoICMSST = BigDecimal.ZERO;
        CfopIncentivoFiscal incentivoFiscal = null;

        // The incentive rule is looked up only for a non-zero id; otherwise the state CFOP for the
        // destination is used. If neither exists, both rates stay zero.
        if (!Util.longNullOuZero(idIncentivoFiscal)) {
            incentivoFiscal = getCache().getCfopIncentivoFiscal(idIncentivoFiscal, natureza.getId());
        }
        if (incentivoFiscal != null) {
            aliquotaICMSST = incentivoFiscal.getPercIcmsst();
            aliquotaReducaoICMSST = incentivoFiscal.getPercRedicmsst();
        } else {
            CfopEstado cfopEstado = getCache().getCfopEstado(ufDestino, natureza.getId());
            if (cfopEstado != null) {
                aliquotaICMSST = cfopEstado.getPercIcmsst();
                aliquotaReducaoICMSST = cfopEstado.getPercRedicmsst();
            }
        }

        calcularAliquotaIcmsSt(aliquotaICMSST, aliquotaReducaoICMSST, verificarSePossuiIcmsST(entidade, natureza, tipoNotaFiscal, aliquotaICMSST));
    }

    private void calcularAliquotaIcmsSt(final BigDecimal aliquotaIcmsSt, final BigDecimal aliquotaReducaoIcmsSt, final boolean possuiIcmsST) {
        // Reset so both rates are zero when there is no ST.
        setAliquotaIcmsSt(BigDecimal.ZERO);
        setAliquotaReducaoIcmsSt(BigDecimal.ZERO);
        if (possuiIcmsST) {
            setAliquotaIcmsSt(aliquotaIcmsSt);
            setAliquotaReducaoIcmsSt(aliquotaReducaoIcmsSt);
        }
    }

    private void calcularModalidadeICMSST(final Produto produto, final String ufDestino, final Long idFilialOrigem, final TipoNotaFiscal tipoNotaFiscal,
                                          final Entidade entidade, final NaturezaOperacao natureza, final Filial filial, final Long idEntidade) {
        ModalidadeDeterminacaoBcIcmsSt modalidade = null;

        // Depends on the ST rate already stored by calcularAliquotaIcmsSt.
        boolean possuiIcmsST = verificarSePossuiIcmsST(entidade, natureza, tipoNotaFiscal, getAliquotaIcmsSt());

        // The modality is also resolved when it is mandatory even without ST.
        if (possuiIcmsST || isModalidadeBaseCalculoIcmsSTObrigatoria()) {
            modalidade = produto.getModalidadeIcmsST();
            BigDecimal valor = produto.getValorIcmsST();

            // Fallback chain for modality and MVA: the product's own values, then the product's
            // MVA table for the destination state, then the NCM's own values, then the NCM's MVA
            // table, then the product-per-state rule, then the NCM-per-state rule. Each step runs
            // only while the modality is not by operation value and the MVA is still null or zero.
            // The MVA only steers this chain and is not stored.
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) && !Util.longNullOuZero(produto.getIdTabelaMVA())) {
                modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(produto.getIdTabelaMVA(), ufDestino);
                valor = TabelaMVACommonRN.getInstance().getPercentualMVA(produto.getIdTabelaMVA(), ufDestino);
            }
            Ncm ncm;
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) && !Util.longNullOuZero(produto.getIdNcm())
                    && ((ncm = CacheSistema.getInstance().getNcm(produto.getIdNcm())) != null)) {
                modalidade = ncm.getModalidadeBcIcmsSt();
                valor = ncm.getPercentualMva();

                if (Util.bigDecimalNullOrZero(valor) && !Util.longNullOuZero(ncm.getIdTabelaMVA())) {
                    modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(ncm.getIdTabelaMVA(), ufDestino);
                    valor = TabelaMVACommonRN.getInstance().getPercentualMVA(ncm.getIdTabelaMVA(), ufDestino);
                }
            }
            ProdutoMVAEstado produtoMVAEstado;
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) &&
                    ((produtoMVAEstado = ProdutoMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(
                            filial, produto.getId(), idFilialOrigem, ufDestino, tipoNotaFiscal, idEntidade)) != null)) {
                modalidade = produtoMVAEstado.getModalidadeBcIcmsSt();
                valor = produtoMVAEstado.getPercMva();
            }
            NcmMVAEstado ncmMVAEstado;
            if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(valor) &&
                    ((ncmMVAEstado = NcmMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(
                            filial, produto.getIdNcm(), idFilialOrigem, ufDestino, tipoNotaFiscal, idEntidade)) != null)) {
                // Only the modality is taken here; the MVA is left unchanged.
                modalidade = ncmMVAEstado.getModalidadeBcIcmsSt();
            }
            // If the lookups ended with no modality or NENHUMA, the product's own explicit
            // modality is restored. A later lookup may have overwritten it.
            if ((modalidade == null || modalidade.equals(ModalidadeDeterminacaoBcIcmsSt.NENHUMA))
                    && produto.getModalidadeIcmsST() != null && !produto.getModalidadeIcmsST().equals(ModalidadeDeterminacaoBcIcmsSt.NENHUMA)) {
                modalidade = produto.getModalidadeIcmsST();
            }
        }

        // The nature flag is inverted: MVA applies unless the nature says not to.
        calcularModalidadeICMSST(modalidade, possuiIcmsST, !natureza.isNaoAplicarMVA());
    }

    private void calcularModalidadeICMSST(final ModalidadeDeterminacaoBcIcmsSt modalidade, final boolean possuiIcmsST, final boolean aplicarMva) {
        ModalidadeDeterminacaoBcIcmsSt modalidadeBcIcmsSt = modalidade;

        setModalidadeBaseCalculoIcmsSt(null);
        // The original modality is recorded even when there is no ST; the effective one is set
        // only when ST applies.
        setModalidadeBaseCalculoIcmsStOriginal(modalidadeBcIcmsSt);

        if (possuiIcmsST) {
            // When MVA must not be applied, operation value replaces any modality that was
            // resolved. A null modality defaults to MVA, while NENHUMA is kept.
            if (!aplicarMva) {
                modalidadeBcIcmsSt = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO;
            }
            if (modalidadeBcIcmsSt == null) {
                modalidadeBcIcmsSt = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
            }
            setModalidadeBaseCalculoIcmsSt(modalidadeBcIcmsSt);
        }
    }

	
	/**
	 * Calcula o MVA ou a PAUTA DE VALOR a ser utilizado para o cálculo da BC do ICMS ST baseado no Produto e na NCM.
	 * Prioriza os dados do produto.
	 */
	private void calcularAliquotasPautaMVA(Produto produto, String idUfEntidade, Long idMunicipioEntidade, TipoNotaFiscal tipoNotaFiscal,
			TipoContribuinteST tipoContribuinteST, TipoEnquadramentoEntidade tipoEnquadramentoEntidade,
			Entidade entidade, NaturezaOperacao naturezaOperacao, Filial filial,
			boolean isUtilizarCalculoCapa, Long idProduto){
		BigDecimal percentualReducao = BigDecimal.ZERO;
		BigDecimal percentualMva = BigDecimal.ZERO;
		// This reads the ICMS ST rate already on this object, so the rate must be set before this
		// method runs.
		boolean possuiICMSST = verificarSePossuiIcmsST(entidade, naturezaOperacao, tipoNotaFiscal, getAliquotaIcmsSt());//pode ter ICMS ST por este flag ou por não ter aliquota ou por outros fatores
		boolean deduzirICMSST30 = naturezaOperacao.isAbatericmsst30();
		
		// The lookup order is product, product MVA table, NCM, NCM MVA table, product-by-state,
		// then NCM-by-state. Each later source is tried only while the MVA is still null or zero
		// and the modality found so far is not the operation-value one. A source that is found
		// replaces the earlier modality and reduction too.
		if(possuiICMSST || isModalidadeBaseCalculoIcmsSTObrigatoria()){
			
			ModalidadeDeterminacaoBcIcmsSt modalidade = produto.getModalidadeIcmsST();
			percentualMva = produto.getValorIcmsST();
			percentualReducao = produto.getPercentualReducaoMVA();
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if (!isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) 
					&& (!Util.longNullOuZero(produto.getIdTabelaMVA()))) {
				modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(produto.getIdTabelaMVA(), idUfEntidade);
				percentualMva = TabelaMVACommonRN.getInstance().getPercentualMVA(produto.getIdTabelaMVA(), idUfEntidade);
				percentualReducao = TabelaMVACommonRN.getInstance().getPercentualReducaoMVA(produto.getIdTabelaMVA(), idUfEntidade);
			}
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if( !isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) 
					&& !Util.longNullOuZero(produto.getIdNcm())){
				Ncm ncm = CacheSistema.getInstance().getNcm(produto.getIdNcm());
				if(ncm!=null){
					modalidade = ncm.getModalidadeBcIcmsSt();
					percentualMva = ncm.getPercentualMva();
					percentualReducao = ncm.getPercentualReducaoMva();
					//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
					if (Util.bigDecimalNullOrZero(percentualMva) && !Util.longNullOuZero(ncm.getIdTabelaMVA())) {
						modalidade = TabelaMVACommonRN.getInstance().getModalidadeMVA(ncm.getIdTabelaMVA(), idUfEntidade);
						percentualMva = TabelaMVACommonRN.getInstance().getPercentualMVA(ncm.getIdTabelaMVA(), idUfEntidade);
						percentualReducao = TabelaMVACommonRN.getInstance().getPercentualReducaoMVA(ncm.getIdTabelaMVA(), idUfEntidade);
					}
				}
			}
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if( !isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) ){
				ProdutoMVAEstado mvaProdutoEstado = ProdutoMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getId(), idMunicipioEntidade, idUfEntidade, tipoNotaFiscal, idProduto);
				if(mvaProdutoEstado!=null){
					modalidade = mvaProdutoEstado.getModalidadeBcIcmsSt();
					percentualMva = mvaProdutoEstado.getPercMva();
					percentualReducao = mvaProdutoEstado.getPercRedMva();
				}
			}
			//continuar a buscar MVA em outra tabela se o MVA ainda não foi definido
			if( !isSTPorValorOperacao(modalidade) && Util.bigDecimalNullOrZero(percentualMva) ){
				// Only MVA and reduction are replaced here; the modality stays as found by the
				// earlier steps.
				NcmMVAEstado mvaNcmEstado = NcmMVAEstadoCommonRN.getInstance().buscarPorOrigemDestino(filial, produto.getIdNcm(), idMunicipioEntidade, idUfEntidade, tipoNotaFiscal, idProduto);
				if(mvaNcmEstado!=null){
					percentualMva = mvaNcmEstado.getPercMva();
					percentualReducao = mvaNcmEstado.getPercRedMva();
				}
			}
		}
		
		// The local modality only steers the lookup above and is not passed on. The second
		// overload reads the modality from the field, so that field must already be set. The
		// abatericmsst30 flag is passed as usarICMSEfetivoOrigem.
		calcularAliquotasPautaMVA(percentualReducao, percentualMva, tipoContribuinteST,
				tipoEnquadramentoEntidade, possuiICMSST, !naturezaOperacao.isNaoAplicarMVA(), isUtilizarCalculoCapa,
				produto.getMvaAjustadoOpInterestadual(), deduzirICMSST30);
	}
	
	/**
	 * All three outputs are zeroed first, so an item without ICMS ST or with an unknown modality
	 * leaves MVA, reduction and average tax load at zero.
	 */
	private void calcularAliquotasPautaMVA(BigDecimal percentualReducaoMVA, BigDecimal percentualMVA,
			TipoContribuinteST tipoContribuinteST, TipoEnquadramentoEntidade tipoEnquadramentoEntidade,
			boolean possuiICMSST, boolean isAplicarMVA, boolean isUtilizarCalculoCapa, CalculoMVAAjustado calculoMvaAjustado,
			boolean usarICMSEfetivoOrigem) {
		// This clears any values left by a previous item, so no earlier MVA or reduction carries
		// over.
		setAliquotaReducaoMVA(BigDecimal.ZERO);
		setValorMVAPauta(BigDecimal.ZERO);
		setCargaTributariaMedia(BigDecimal.ZERO);
		if( possuiICMSST ){
			boolean isRecalcularMVASimplesNacional = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(getModalidadeBaseCalculoIcmsSt())
					&& !Util.bigDecimalNullOrZero(percentualReducaoMVA);
			boolean possuiSimplesNacional = TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(tipoEnquadramentoEntidade);
			boolean isSubstituto = TipoContribuinteST.SUBSTITUTO.equals(tipoContribuinteST);
			boolean isSubstituido = TipoContribuinteST.SUBSTITUIDO.equals(tipoContribuinteST);
			boolean isMVA = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(getModalidadeBaseCalculoIcmsSt());
			boolean isPauta = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(getModalidadeBaseCalculoIcmsSt());
			boolean isCargaTributariaMedia = ModalidadeDeterminacaoBcIcmsSt.CARGA_TRIBUTARIA_MEDIA.equals(getModalidadeBaseCalculoIcmsSt());
			boolean isValorOperacao = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(getModalidadeBaseCalculoIcmsSt());
			
			if( isMVA || isPauta ){
				setValorMVAPauta(percentualMVA);
				boolean considerarMVAAjustado = calculoMvaAjustado!=null &&
						(CalculoMVAAjustado.INTERESTADUAL.equals(calculoMvaAjustado) ||
								(CalculoMVAAjustado.INTERESTADUAL_LUCRO.equals(calculoMvaAjustado)
										&& tipoEnquadramentoEntidade!=null
										&& tipoEnquadramentoEntidade.isEmpresaLucro()));
				// The adjustment needs the MVA modality, the invoice-level calculation, and
				// nonzero ICMS and ICMS ST rates. An ST rate of exactly 100 makes the divisor zero
				// and the division throws. The rate ratio is rounded to 6 places before
				// multiplying. With the formula below, MVA 40, ICMS 12 and ST 18 give 1.40 *
				// 1.073171 - 1 = 0.502439, stored as 50.24.
				if (isMVA && isUtilizarCalculoCapa && considerarMVAAjustado
						&& !Util.bigDecimalNullOrZero(getAliquotaIcmsCalculado(usarICMSEfetivoOrigem))
						&& !Util.bigDecimalNullOrZero(getAliquotaIcmsSt())) {
					BigDecimal UM = BigDecimal.ONE;
					// MVA ajustado = ((1 + MVA) * ((1 - alíquota ICMS) / (1 - alíquota ICMS ST)) - 1) * 100
					BigDecimal valorProdutoMvaAjustado = UM.add(Util
							.valorDesconto(UM, percentualMVA, 10))
							.multiply(
									UM.subtract(getAliquotaIcmsCalculado(usarICMSEfetivoOrigem).divide(
											Util.CEM, 10, RoundingMode.HALF_EVEN)).divide(
									(UM.subtract(getAliquotaIcmsSt().divide(Util.CEM, 10,
											RoundingMode.HALF_EVEN))), 10, RoundingMode.HALF_EVEN)
							.setScale(6, RoundingMode.HALF_EVEN))
							.subtract(UM).multiply(Util.CEM)
							.setScale(2, RoundingMode.HALF_EVEN);
					// A zero or negative adjusted value is dropped and the unadjusted MVA stays.
					if (valorProdutoMvaAjustado.compareTo(BigDecimal.ZERO) > 0) {
						setValorMVAPauta(valorProdutoMvaAjustado);
					}
				}
				// This starts again from percentualMVA, so any adjusted MVA set just above is
				// replaced whenever a reduction applies. Only Simples Nacional substitutes and
				// normal-regime substituted parties get a reduction. Every other combination keeps
				// the MVA with the reduction at zero.
				if( isRecalcularMVASimplesNacional ){
					if( possuiSimplesNacional && isSubstituto ){
						setValorMVAPauta(Util.valorComDesconto(percentualMVA, percentualReducaoMVA, 2));
						setAliquotaReducaoMVA(percentualReducaoMVA);
					} else if( !possuiSimplesNacional && isSubstituido ){//regime normal e substituido
						setValorMVAPauta(Util.valorDesconto(percentualMVA, percentualReducaoMVA, 2));
						setAliquotaReducaoMVA(percentualReducaoMVA);
					}
				}
			} else if( isCargaTributariaMedia ){
				setCargaTributariaMedia(percentualMVA);
			} else if( isValorOperacao ){
				setValorMVAPauta(BigDecimal.ZERO);
				setAliquotaReducaoMVA(BigDecimal.ZERO);
			}
		}
	}
	
	/**Calcula o valor da BC ST de acordo com as características do item*/
	private void calcularBaseIcmsSt(NaturezaOperacao naturezaOperacao, BigDecimal valorTotalProdutos, BigDecimal valorTotalFrete,
			BigDecimal quantidade, TipoEnquadramentoEntidade tipoEnquadramentoEntidade, TipoContribuinteST tipoContribuinteST,
			Produto produto, Entidade entidade, TipoNotaFiscal tipoNotaFiscal, BigDecimal valorTotalSeguro,
			BigDecimal valorTotalOutrasDespesas, Filial filial, String idUfEntidade, Long idMunicipioEntidade,
			Embalagem embalagem){
		boolean isConsideraIPIBaseICMSSt  = naturezaOperacao.isConsideraIPIBaseICMSST();
		TipoEnquadramentoFilial naturezaICMSST = naturezaOperacao.getTipoEnquadramento();
		boolean isNaoConsideraFreteBaseICMSSt = naturezaOperacao.isNaoConsideraFreteBaseICMSST();
		boolean isNaoMostrarReducaoICMSST = naturezaOperacao.isNaoMostrarReducaoICMSST(); 
		boolean isNaoConsideraDescontoBaseICMSST = naturezaOperacao.isNaoConsidDescontoBaseICMSST();
		boolean isNaoConsideraOutrasDespesasBaseICMSST = naturezaOperacao.isNaoConsidOutrasDespBaseICMSST();
		boolean abaterICMSST30 = naturezaOperacao.isAbatericmsst30();
		
		// These read the fields filled by calcularAliquotasPautaMVA, so that method must run
		// before this one.
		boolean isRecalcularMVASimplesNacional = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(modalidadeBaseCalculoIcmsSt)
							&& !Util.bigDecimalNullOrZero(aliquotaReducaoMVA);
		boolean isSubstituido = TipoContribuinteST.SUBSTITUIDO.equals(tipoContribuinteST);
		boolean possuiSimplesNacional = TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(tipoEnquadramentoEntidade);
		
		BigDecimal custoAtual = CustoFactory.getValorCusto(produto.getId(), filial);
		
		BigDecimal qtdItens = quantidade;
		// The unit cost is multiplied by the quantity, and by the packaging conversion factor when
		// it is at least 1. Factors below 1 are ignored. For example, 3 packages with factor 12
		// and a cost of 2.50 give a cost base of 90.00.
		if(naturezaOperacao.isCalcularICMSSTPeloCusto()){
			if(embalagem != null){
				BigDecimal valorEmbalagem = embalagem.getFatorConversao();
				if((valorEmbalagem != null) && valorEmbalagem.compareTo(BigDecimal.ONE) >= 0 ){
					qtdItens = qtdItens.multiply(valorEmbalagem);
				}
			}
			custoAtual = custoAtual.multiply(qtdItens);
		}
		
		// The cost base applies to normal-regime substituted parties with an MVA reduction, or
		// when the operation calculates ST by cost. It applies only if the cost is nonzero. The
		// plain quantity is passed here, not the one scaled by the packaging factor.
		calcularBaseIcmsSt(valorTotalProdutos, isConsideraIPIBaseICMSSt, naturezaICMSST, isNaoConsideraFreteBaseICMSSt, valorTotalFrete, 
		quantidade, isNaoMostrarReducaoICMSST,
		((isRecalcularMVASimplesNacional && !possuiSimplesNacional && isSubstituido)
				|| naturezaOperacao.isCalcularICMSSTPeloCusto()) && !Util.bigDecimalNullOrZero(custoAtual),
		(custoAtual), 
		verificarSePossuiIcmsST(entidade, naturezaOperacao, tipoNotaFiscal, getAliquotaIcmsSt()), 
		valorTotalSeguro,
		isNaoConsideraDescontoBaseICMSST, valorTotalOutrasDespesas, isNaoConsideraOutrasDespesasBaseICMSST, 
		abaterIcmsDesoneradoDaBaseDeCalculoDoICMSST(naturezaOperacao,idMunicipioEntidade,idUfEntidade,abaterICMSST30), 
		naturezaOperacao.getCalcularDiferencialAliqIcmsST()!= null && 
			!TipoCalculoDifaST.NENHUM.equals(naturezaOperacao.getCalcularDiferencialAliqIcmsST())?true:false,
		abaterICMSST30, 
		naturezaOperacao.isNaoAbaterICMSBaseDifaST()?false:true);
	}

	
	// The base is zeroed first. An item without ST, CARGA_TRIBUTARIA_MEDIA, or PAUTA_VALOR with no
	// pauta value therefore ends at zero. Order: starting base, IPI, minus freight, other expenses
	// and own ICMS, then MVA, gross-up, and reduction last.
	private void calcularBaseIcmsSt(BigDecimal baseComDesconto, boolean consideraIpiBase, TipoEnquadramentoFilial tipoEnquadramento, boolean naoConsideraFrete, BigDecimal valorFrete, BigDecimal quantidade, boolean naoMostrarReducao, boolean usarBaseInformada, BigDecimal baseIcmsStInformada, boolean possuiIcmsSt, BigDecimal baseSemDesconto, boolean naoConsidDesconto, BigDecimal valorOutrasDespesas, boolean naoConsidOutrasDesp, boolean abaterIcms, boolean calcularPorDentro, boolean abaterIcmsSt30, boolean abaterIcmsPorDentro) {
		this.setBaseCalculoIcmsSt(BigDecimal.ZERO);

		if (possuiIcmsSt) {
			int nivelConsultaIpi = 0;
			if (!Util.bigDecimalNullOrZero(this.getValorMVAPauta())) {
				// Evaluates to 1. Only its being non-zero matters: it marks that an MVA or pauta
				// value exists.
				nivelConsultaIpi = 3 & 5;
			}
			boolean smvPauta = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(this.getModalidadeBaseCalculoIcmsSt());
			boolean freightPrice01 = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(this.getModalidadeBaseCalculoIcmsSt());
			boolean boxType = this.getModalidadeBaseCalculoIcmsSt() == null || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(this.getModalidadeBaseCalculoIcmsSt());
			boolean billsAmount = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(this.getModalidadeBaseCalculoIcmsSt());

			if (freightPrice01 && (nivelConsultaIpi != 0)) {
				// Example: 10 units at 3.4555 gives 34.555, which rounds HALF_DOWN to 34.55.
				this.setBaseCalculoIcmsSt(quantidade.multiply(this.getValorMVAPauta()).setScale(-(-2), RoundingMode.HALF_DOWN));
			} else if (smvPauta || boxType || billsAmount) {
				// An informed base skips the IPI, freight, expense and ICMS adjustments, but MVA
				// and the gross-up below still apply.
				if (usarBaseInformada) {
					this.setBaseCalculoIcmsSt(baseIcmsStInformada);
				} else {
					if (naoConsidDesconto) {
						this.setBaseCalculoIcmsSt(baseSemDesconto);
					} else {
						this.setBaseCalculoIcmsSt(baseComDesconto);
					}

					if (consideraIpiBase) {
						// Highlighted IPI wins. Non-highlighted IPI counts only for Simples
						// Nacional, and only when no highlighted IPI exists.
						if (!Util.bigDecimalNullOrZero(this.getValorIpi())) {
							this.somaBaseCalculoIcmsSt(this.getValorIpi());
						} else if (tipoEnquadramento == TipoEnquadramentoFilial.SIMPLESNACIONAL && !Util.bigDecimalNullOrZero(this.getValorIpiNaoDestacado())) {
							this.somaBaseCalculoIcmsSt(this.getValorIpiNaoDestacado());
						}
					}

					if (naoConsideraFrete && !Util.bigDecimalNullOrZero(valorFrete)) {
						this.diminuiBaseCalculoIcmsSt(valorFrete);
					}

					if (naoConsidOutrasDesp && !Util.bigDecimalNullOrZero(valorOutrasDespesas)) {
						this.diminuiBaseCalculoIcmsSt(valorOutrasDespesas);
					}

					if (abaterIcms && !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abaterIcmsSt30))) {
						this.diminuiBaseCalculoIcmsSt(this.getValorIcmsCalculado(abaterIcmsSt30));
					}
				}

				if (smvPauta && nivelConsultaIpi != 0) {
					// Applied after the adjustments above, so the margin grows the adjusted base.
					this.somaBaseCalculoIcmsSt(Util.valorDesconto(this.getBaseCalculoIcmsSt(), this.getValorMVAPauta(), 5 >> 1));
				}

				if (calcularPorDentro && !Util.bigDecimalNullOrZero(this.getAliquotaIcmsSt())) {
					if (this.getAliquotaIcmsSt().compareTo(Util.CEM) < 0) {
						BigDecimal baseIcmsStGrossUp = null;
						BigDecimal descontoFp = BigDecimal.ZERO;

						if (abaterIcmsPorDentro) {
							descontoFp = this.getValorIcmsCalculado(abaterIcmsSt30);
						}

						// Base "por dentro": divide pelo complemento das alíquotas de ICMS ST e FCP ST
						baseIcmsStGrossUp = (this.getBaseCalculoIcmsSt().subtract(descontoFp)).divide(Util.CEM.subtract(this.getAliquotaIcmsSt().add(this.getPercentualIcmsFundoPobrezaST())).divide(Util.CEM, 0x2e & 0x5b, RoundingMode.HALF_EVEN), 0x6a & 0x1f, RoundingMode.HALF_EVEN).setScale(-(-2), RoundingMode.HALF_EVEN);
						// A non-positive result, such as when the abated ICMS exceeds the base,
						// keeps the base from before the gross-up.
						if (baseIcmsStGrossUp.compareTo(BigDecimal.ZERO) > 0) {
							this.setBaseCalculoIcmsSt(baseIcmsStGrossUp);
						}
					}
				}
			}

			if (!naoMostrarReducao) {
				if (!Util.bigDecimalNullOrZero(this.getAliquotaReducaoIcmsSt())) {
					// Coming last, the reduction cuts the base after MVA and gross-up.
					this.setBaseCalculoIcmsSt(Util.valorComDesconto(this.getBaseCalculoIcmsSt(), this.getAliquotaReducaoIcmsSt(), 5 >> 1));
				}
			}
		}
	}

	// The ST base minus the discounted base, floored at zero. When baseIcmsStSemDesconto is zero
	// or null, the whole ST base is kept. Example: 140 - 100 = 40, while 90 - 100 gives 0.
	private void calcularBaseIcmsStPresumido(BigDecimal baseIcmsStSemDesconto, BigDecimal baseIcmsStComDesconto) {
		BigDecimal baseIcmsStPresumido = this.getBaseCalculoIcmsSt();

		if ((!Util.bigDecimalNullOrZero(baseIcmsStSemDesconto))) {
			baseIcmsStPresumido = baseIcmsStPresumido.subtract(baseIcmsStComDesconto);
			if (baseIcmsStPresumido.compareTo(BigDecimal.ZERO) < 0) {
				baseIcmsStPresumido = BigDecimal.ZERO;
			}
		}

		this.setBaseIcmsSTPresumido(baseIcmsStPresumido);
	}

	private void calcularAliquotaIcmsStPresumido(NaturezaOperacao naturezaOperacaoAtualOS, String descricao, Long sipOpDocImportCp) {
		BigDecimal percIcmsStPresumido = BigDecimal.ZERO;

		// The CFOP found by sipOpDocImportCp wins, and the one found by descricao is the fallback.
		// No match leaves the rate at zero.
		CfopTributacao cfopIncentivoFiscal = getCache().getCfopIncentivoFiscal(sipOpDocImportCp, naturezaOperacaoAtualOS.getId());
		if (cfopIncentivoFiscal == null) {
			cfopIncentivoFiscal = getCache().getCfopEstado(descricao, naturezaOperacaoAtualOS.getId());				
		}

		if (cfopIncentivoFiscal != null) {
			percIcmsStPresumido = cfopIncentivoFiscal.getPercIcmsStPresumido();
		}

		this.calcularAliquotaIcmsStPresumido(percIcmsStPresumido);

	}

	private void calcularAliquotaIcmsStPresumido(BigDecimal aliquotaIcmsStPresumido) {
		this.setAliquotaIcmsSTPresumido(aliquotaIcmsStPresumido);
	}

	private void calcularValorIcmsStPresumido(BigDecimal valorIcmsStFreteIpSobreBc) {
		this.setValorIcmsSTPresumido(BigDecimal.ZERO);

		if (!Util.bigDecimalNullOrZero(this.getBaseIcmsSTPresumido()) && !Util.bigDecimalNullOrZero(this.getAliquotaIcmsSTPresumido())) {
			BigDecimal valorIcmsStPresumido = Util.valorDesconto(this.getBaseIcmsSTPresumido(), this.getAliquotaIcmsSTPresumido(), 1 ^ 3);
			if (!Util.bigDecimalNullOrZero(valorIcmsStFreteIpSobreBc)) {
				valorIcmsStPresumido = Util.valorDesconto(valorIcmsStPresumido, valorIcmsStFreteIpSobreBc, 1 ^ 3);
			}

			this.setValorIcmsSTPresumido(valorIcmsStPresumido);
		}

		// A zero value also clears the presumed rate and base, so they never remain without a
		// value.
		if (Util.bigDecimalNullOrZero(this.getValorIcmsSTPresumido())) {
			this.setAliquotaIcmsSTPresumido(BigDecimal.ZERO);
			this.setBaseIcmsSTPresumido(BigDecimal.ZERO);			
		}
	}

	private void calcularIcmsSt(NaturezaOperacao naturezaOperacaoAtualOS, Entidade entidade, TipoNotaFiscal tipoNotaFiscal, BigDecimal baseIcmsInformado, BigDecimal baseComDesconto, BigDecimal valorTotalFreteItem, BigDecimal valorTotalDespesas, Long sipOpDocImportCp, String descricao, BigDecimal valorIcmsPresumidoInformado) {
		CfopTributacao cfopIncentivoFiscal = getCache().getCfopIncentivoFiscal(sipOpDocImportCp, naturezaOperacaoAtualOS.getId());
		if (cfopIncentivoFiscal == null) {
			cfopIncentivoFiscal = getCache().getCfopEstado(descricao, naturezaOperacaoAtualOS.getId());				
		}
		
		BigDecimal percMinimoIcmsSt = BigDecimal.ZERO;
		if (cfopIncentivoFiscal != null) {
			percMinimoIcmsSt = cfopIncentivoFiscal.getPercMinimoIcmsst();
		}

		boolean naoConsidDescontoBaseICMSST = naturezaOperacaoAtualOS.isNaoConsidDescontoBaseICMSST();

		boolean possuiIcmsST = verificarSePossuiIcmsST(entidade, naturezaOperacaoAtualOS, tipoNotaFiscal, this.getAliquotaIcmsSt());
		boolean consideraIPIBaseICMSST = naturezaOperacaoAtualOS.isConsideraIPIBaseICMSST();
		TipoEnquadramentoFilial tipoEnquadramentoIssuerLegalEntity = naturezaOperacaoAtualOS.getTipoEnquadramento();
		boolean naoConsideraFreteBaseICMSST = naturezaOperacaoAtualOS.isNaoConsideraFreteBaseICMSST();
		boolean naoConsidOutrasDespBaseICMSST = naturezaOperacaoAtualOS.isNaoConsidOutrasDespBaseICMSST();
		boolean abaterIcmsSt_3_0 = naturezaOperacaoAtualOS.isAbatericmsst30();
		TipoCalculoDifaST tipoCalculoDifal = naturezaOperacaoAtualOS.getCalcularDiferencialAliqIcmsST();
		boolean calcularIcmsStSemAbaterIcms = naturezaOperacaoAtualOS.isCalcularIcmsStSemAbaterIcms();

		this.calcularIcmsSt(naturezaOperacaoAtualOS.isNaoMostrarReducaoICMSST(), possuiIcmsST, naoConsidDescontoBaseICMSST, baseIcmsInformado, baseComDesconto, consideraIPIBaseICMSST, tipoEnquadramentoIssuerLegalEntity, naoConsideraFreteBaseICMSST, valorTotalFreteItem, naoConsidOutrasDespBaseICMSST, valorTotalDespesas, percMinimoIcmsSt, abaterIcmsSt_3_0, tipoCalculoDifal, valorIcmsPresumidoInformado, calcularIcmsStSemAbaterIcms);
	}

	// Parameters follow the call above: statusFgInspectionCfo is naoMostrarReducao,
	// foco2HtmlCrawlerCp is possuiIcmsST, getrowsdata is abaterIcmsSt30, statisticID is the DIFAL
	// type, idCotacaoGen is the informed presumed ICMS, and synchronizedOracle is
	// calcularIcmsStSemAbaterIcms.
	private void calcularIcmsSt(boolean statusFgInspectionCfo, boolean foco2HtmlCrawlerCp, boolean consultapreco, BigDecimal titoDeleteYepAntecipa, BigDecimal somDesconto, boolean isHmltid, TipoEnquadramentoFilial data018, boolean fazAlinhamento, BigDecimal carregaRelatorios, boolean dpAgeCode, BigDecimal documentoFiscalIcmsTDetalhe, BigDecimal dpCb, boolean getrowsdata, TipoCalculoDifaST statisticID, BigDecimal idCotacaoGen, boolean synchronizedOracle) {
		boolean calcularIcmsSt = foco2HtmlCrawlerCp;
		this.setValorIcmsSt(BigDecimal.ZERO);

		boolean smvPauta = ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean billsAmount = ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean freightPrice01 = ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean boxType = ModalidadeDeterminacaoBcIcmsSt.CARGA_TRIBUTARIA_MEDIA.equals(this.getModalidadeBaseCalculoIcmsSt());
		boolean itracker = this.getModalidadeBaseCalculoIcmsSt() == null || ModalidadeDeterminacaoBcIcmsSt.NENHUMA.equals(this.getModalidadeBaseCalculoIcmsSt());

		if (calcularIcmsSt) {
			if (smvPauta || freightPrice01 || itracker || billsAmount) {
				BigDecimal valorIcmsSt = BigDecimal.ZERO;
				BigDecimal baseCalculoIcmsSt = this.getBaseCalculoIcmsSt();

				if (statusFgInspectionCfo) {
					// When statusFgInspectionCfo is set (the naoMostrarReducao flag from the
					// caller), the stored ST base was left unreduced. The reduction is applied
					// here to the local copy only, so the value uses the reduced base while the
					// stored base stays whole.
					baseCalculoIcmsSt = Util.valorComDesconto(this.getBaseCalculoIcmsSt(), this.getAliquotaReducaoIcmsSt(), -(-2));
				}

				BigDecimal todasAsAliquotasDevemSerMaiores = this.getAliquotaIcmsSt().subtract(this.getAliquotaIcms());

				BigDecimal descontoFp = BigDecimal.ZERO;

				// BASE_SIMPLES with an ST rate above the own ICMS rate charges only the rate
				// difference. Every other case takes the full ST rate less own ICMS and the
				// presumed ST value. Example: base 140 at rates 18 and 12 gives 8.40 on the
				// difference, or 25.20 minus own ICMS on the full rate.
				if (!TipoCalculoDifaST.BASE_SIMPLES.equals(statisticID) || todasAsAliquotasDevemSerMaiores.compareTo(BigDecimal.ZERO) <= 0) {
					if (!synchronizedOracle) {
						descontoFp = this.getValorIcmsCalculado(getrowsdata);
					}

					valorIcmsSt = Util.valorDesconto(baseCalculoIcmsSt, this.getAliquotaIcmsSt(), 5 >> 1).subtract(descontoFp).subtract(this.getValorIcmsSTPresumido());
					// Presumed ICMS is added only when no informed presumed value was passed.
					if (Util.bigDecimalNullOrZero(idCotacaoGen)) {
						valorIcmsSt = valorIcmsSt.add(this.getValorIcmsPresumido());
					}
				} else {
					valorIcmsSt = Util.valorDesconto(baseCalculoIcmsSt, todasAsAliquotasDevemSerMaiores, 5 >> 1);
				}

				// dpCb is the minimum ST percentage from the CFOP lookup. When the base at that
				// rate exceeds the computed value, it replaces it. Example: 140 at 4% gives 5.60,
				// which replaces a computed 3.00.
				if (!Util.bigDecimalNullOrZero(dpCb)) {
					BigDecimal valorSemDesconto = Util.valorDesconto(baseCalculoIcmsSt, dpCb, 1 ^ 3);
					if (valorSemDesconto.compareTo(valorIcmsSt) > 0) {
						valorIcmsSt = valorSemDesconto;
					}
				}

				this.setValorIcmsSt(valorIcmsSt);
			} else if (boxType) {
				// The base is rebuilt from the raw inputs, since the stored ST base is replaced
				// below. The value stays zero unless both the average load and the ST rate are
				// non-zero.
				if ((!Util.bigDecimalNullOrZero(this.getCargaTributariaMedia())) && (!Util.bigDecimalNullOrZero(this.getAliquotaIcmsSt()))) {
					BigDecimal base = null;

					if (consultapreco) {
						base = titoDeleteYepAntecipa;
					} else {
						base = somDesconto;
					}

					if (isHmltid) {
						if (!Util.bigDecimalNullOrZero(this.getValorIpi())) {
							base = base.add(this.getValorIpi());
						} else if (data018 == TipoEnquadramentoFilial.SIMPLESNACIONAL && !Util.bigDecimalNullOrZero(this.getValorIpiNaoDestacado())) {
							base = base.add(this.getValorIpiNaoDestacado());
						}
					}

					if (fazAlinhamento && !Util.bigDecimalNullOrZero(carregaRelatorios)) {
						base = base.subtract(carregaRelatorios);
					}

					if (dpAgeCode && !Util.bigDecimalNullOrZero(documentoFiscalIcmsTDetalhe)) {
						base = base.subtract(documentoFiscalIcmsTDetalhe);
					}

					BigDecimal valorIcmsSt = base.multiply(this.getCargaTributariaMedia()).divide(Util.CEM, 0x7e & 0xb, RoundingMode.HALF_EVEN).setScale(-(-2), RoundingMode.HALF_EVEN);
					this.setValorIcmsSt(valorIcmsSt);

					// The ST base is derived back as own ICMS plus ST value, divided by the ST
					// rate. Example: base 100 at average load 8.2 gives ST 8.20; with own ICMS 12
					// and ST rate 17, (12 + 8.20) / 0.17 = 118.82.
					BigDecimal baseCalculoIcmsSt = this.getValorIcmsCalculado(getrowsdata).add(valorIcmsSt).divide(this.getAliquotaIcmsSt().divide(Util.CEM, 0x6b & 0x1e, RoundingMode.HALF_EVEN), 0x1a & 0x6f, RoundingMode.HALF_EVEN).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
					this.setBaseCalculoIcmsSt(baseCalculoIcmsSt);

					// MVA is the base growth in percent: 118.82 × 100 / 100 - 100 = 18.82.
					BigDecimal mva = baseCalculoIcmsSt.multiply(Util.CEM).divide(base, 0xe & 0x7b, RoundingMode.HALF_EVEN).setScale(5 >> 1, RoundingMode.HALF_EVEN).subtract(Util.CEM);
					this.setValorMVAPauta(mva);
				}
			}
		}

		// In a full recalculation, a non-positive value clears the ST fields. A reduction of
		// exactly 100 keeps the base, rates, reduction and MVA. Otherwise only a negative value is
		// clamped to zero.
		if (this.isRecalculoCompletoIcms() && (this.getValorIcmsSt().compareTo(BigDecimal.ZERO) <= 0)) {
			this.setValorIcmsSt(BigDecimal.ZERO);
			this.setCargaTributariaMedia(BigDecimal.ZERO);
			if (this.getAliquotaReducaoIcmsSt().compareTo(Util.CEM) != 0) {
				this.setBaseCalculoIcmsSt(BigDecimal.ZERO);
				this.setAliquotaIcmsSt(BigDecimal.ZERO);
				this.setAliquotaReducaoIcmsSt(BigDecimal.ZERO);

				this.setValorMVAPauta(BigDecimal.ZERO);
				this.setAliquotaReducaoMVA(BigDecimal.ZERO);
			}
		} else {
			if (this.getValorIcmsSt().compareTo(BigDecimal.ZERO) < 0) {
				this.setValorIcmsSt(BigDecimal.ZERO);
			}
		}
	}

	private void ajustarIcmsSubstituicaoManual(NaturezaOperacao naturezaOperacaoAtualOS, Entidade entidade, TipoNotaFiscal tipoNotaFiscal) {
		boolean possuiIcmsST = verificarSePossuiIcmsST(entidade, naturezaOperacaoAtualOS, tipoNotaFiscal, this.getAliquotaIcmsSt());

		this.ajustarIcmsSubstituicaoManual(possuiIcmsST);
	}


    // Zera alíquota, MVA e carga média quando o ICMS ST ficou sem valor ou base, e ajusta a modalidade da base do ICMS ST.
    private void ajustarIcmsSubstituicaoManual(boolean ignorarModalidadeObrigatoria) {
        if (TipoCalculoImposto.ICMS_ST.equals(this.getTipoCalculoImpostoAcionado())
                || TipoCalculoImposto.AJUSTAR_ICMS_ST_MANUAL.equals(this.getTipoCalculoImpostoAcionado())
                || TipoCalculoImposto.BASE_ICMS_ST_PRESUMIDO.equals(this.getTipoCalculoImpostoAcionado())) {
            // A missing value or base also clears rate, MVA and average tax burden, so no rate is
            // left without a tax.
            if (Util.bigDecimalNullOrZero(this.getValorIcmsSt()) || Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsSt())) {
                this.setAliquotaIcmsSt(BigDecimal.ZERO);
                this.setAliquotaReducaoMVA(BigDecimal.ZERO);
                this.setValorMVAPauta(BigDecimal.ZERO);
                this.setCargaTributariaMedia(BigDecimal.ZERO);
            }
            // CST OUTROS with neither value nor base drops the modality; otherwise an empty
            // modality is restored from the original.
            if ((CstICMS.OUTROS.equals(this.getCstIcms()) || CstSNICMS.OUTROS.equals(this.getCstSNIcms()))
                    && Util.bigDecimalNullOrZero(this.getValorIcmsSt())
                    && Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsSt())) {
                this.setModalidadeBaseCalculoIcmsSt(null);
            } else if (this.getModalidadeBaseCalculoIcmsSt() == null) {
                this.setModalidadeBaseCalculoIcmsSt(this.getModalidadeBaseCalculoIcmsStOriginal());
            }
        }
        // Outside those triggers as well, a mandatory modality left empty is restored unless the
        // caller asks to ignore it.
        if (this.getModalidadeBaseCalculoIcmsSt() == null && !ignorarModalidadeObrigatoria
                && this.isModalidadeBaseCalculoIcmsSTObrigatoria()) {
            this.setModalidadeBaseCalculoIcmsSt(this.getModalidadeBaseCalculoIcmsStOriginal());
        }
    }

    private void calcularAliquotaFCPST(NaturezaOperacao naturezaOperacao, String ufCliente, Long idCfopIncentivoFiscalEmitente, Produto produto) {
        BigDecimal aliquotaICMS = BigDecimal.ZERO;
        // The incentive CFOP takes precedence; the customer state's CFOP is the fallback, and with
        // neither the rate stays zero.
        CfopTributacao cfopTributacao = this.getCache().getCfopIncentivoFiscal(idCfopIncentivoFiscalEmitente, naturezaOperacao.getId());
        if (cfopTributacao == null) {
            cfopTributacao = this.getCache().getCfopEstado(ufCliente, naturezaOperacao.getId());
        }
        if (cfopTributacao != null) {
            aliquotaICMS = cfopTributacao.getPercIcmsFundoPobrezaST();
        }
        calcularAliquotaFCPST(produto.isPossuiAliquotaCombatePobreza(), aliquotaICMS);
    }

    private void calcularAliquotaFCPST(boolean valorCombatePobreza, BigDecimal percIcmsFundoPobrezaST) {
        // Reset first; only a CST that computes FCP ST and a product flagged for it get the rate.
        this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);

        if (this.isCSTCalculaFCPST()) {
            if (valorCombatePobreza) {
                this.setPercentualIcmsFundoPobrezaST(percIcmsFundoPobrezaST);
            }
        }
    }

    private void calcularValorFCPST(final TipoEnquadramentoFilial regimeEmpresa, NaturezaOperacao naturezaOperacao, BigDecimal valorIcmsDesonerado) {
        calcularValorFCPST(regimeEmpresa, naturezaOperacao.isNaoAbaterFcpInternoFcpST(), valorIcmsDesonerado, naturezaOperacao.isDesconsiderarRedIcmsStFcpSt());
    }

    private void calcularValorFCPST(final TipoEnquadramentoFilial regimeEmpresa, boolean naoAbaterFcpInterno, BigDecimal valorIcmsDesonerado, boolean percentualReducaoIcmsST) {
        // Cleared first so skipped branches leave zeros instead of values from an earlier run.
        this.setBaseFundoPobrezaST(BigDecimal.ZERO);
        this.setValorIcmsFundoPobrezaST(BigDecimal.ZERO);

        // FCP ST is computed only with a nonzero ICMS ST base and a percentage above zero and
        // below 100; otherwise base and value stay at the zeros set just above.
        if (!Util.bigDecimalNullOrZero(this.getBaseCalculoIcmsSt()) && !Util.bigDecimalNullOrZero(this.getPercentualIcmsFundoPobrezaST()) && this.getPercentualIcmsFundoPobrezaST().compareTo(Util.CEM) < 0) {
            BigDecimal baseCalculo = this.getBaseCalculoIcmsSt();
            if (percentualReducaoIcmsST && !Util.bigDecimalNullOrZero(this.getAliquotaReducaoIcmsSt())) {
                // Expects a reduction below 100; at 100 the divisor is zero and BigDecimal.divide
                // throws ArithmeticException. The divisor is kept at 10 decimals and the result
                // rounded to 2, so a base of 80 with a reduction of 20 becomes 80 / 0.8 = 100.00.
                baseCalculo = baseCalculo.divide(BigDecimal.ONE.subtract(this.getAliquotaReducaoIcmsSt().divide(Util.CEM, 10, RoundingMode.HALF_EVEN)), 2, RoundingMode.HALF_EVEN);
                baseCalculo.subtract(valorIcmsDesonerado).abs();
            }
            this.setBaseFundoPobrezaST(baseCalculo);
            BigDecimal valorIcmsFundoPobrezaST = Util.valorDesconto(baseCalculo, this.getPercentualIcmsFundoPobrezaST(), 2);
            // The internal FCP is subtracted unless the operation nature says not to.
            if (!naoAbaterFcpInterno) {
                valorIcmsFundoPobrezaST = valorIcmsFundoPobrezaST.subtract(this.getValorIcmsFundoPobrezaInternoCalculado(regimeEmpresa));
            }
            // When the internal FCP exceeds the FCP ST the result is clamped to zero.
            if (valorIcmsFundoPobrezaST.compareTo(BigDecimal.ZERO) < 0) {
                valorIcmsFundoPobrezaST = BigDecimal.ZERO;
            }
            this.setValorIcmsFundoPobrezaST(valorIcmsFundoPobrezaST);
        }

        // With no FCP ST value the percentage and base are cleared too, so an item never keeps a
        // rate or base without a value.
        if (Util.bigDecimalNullOrZero(this.getValorIcmsFundoPobrezaST())) {
            this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
            this.setBaseFundoPobrezaST(BigDecimal.ZERO);
        }
    }

    private void ajustarFcpSubstituicaoManual(NaturezaOperacao naturezaOperacao, Entidade entidade, TipoNotaFiscal tipoNotaFiscal) {
        ajustarFcpSubstituicaoManual(verificarSePossuiIcmsST(entidade, naturezaOperacao, tipoNotaFiscal, this.getAliquotaIcmsSt()));
    }

    private void ajustarFcpSubstituicaoManual(boolean possuiIcmsSt) {
        // Acts only when the trigger is the manual FCP ST adjustment.
        if (TipoCalculoImposto.AJUSTAR_FCP_ST_MANUAL.equals(this.getTipoCalculoImpostoAcionado())) {
            if (Util.bigDecimalNullOrZero(this.getValorIcmsFundoPobrezaST())) {
                this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
            } else {
                // The percentage is derived from the typed FCP ST value and the ICMS ST base.
                this.setPercentualIcmsFundoPobrezaST(Util.percentual(this.getValorIcmsFundoPobrezaST(), this.getBaseCalculoIcmsSt()));
            }
        }
    }

    private void calcularIcmsStRetidoAnterior(NaturezaOperacao naturezaOperacao, Produto produto, Embalagem embalagem, BigDecimal quantidade, TipoNotaFiscal tipoNotaFiscal, IcmsSTAnterior icmsStAnterior, TipoEmissaoNotaFiscal tipoEmissaoNota) {
        BigDecimal qtde;
        // The package factor applies only when it is 1 or more; null or fractional factors keep
        // the typed quantity. For example, 3 packages with factor 12 give 36, which scales the
        // product's last ST values below.
        if (embalagem != null) {
            BigDecimal conversao = embalagem.getFatorConversao();
            if (conversao != null && conversao.compareTo(BigDecimal.ONE) >= 0)
                qtde = quantidade.multiply(conversao);
            else
                qtde = quantidade;
        } else {
            qtde = quantidade;
        }

        calcularIcmsStRetidoAnterior(naturezaOperacao.isTipoCalculoICMSRetAnt(), produto.getUltimaBaseICMSST(), produto.getUltimoValorICMSST(), qtde, tipoNotaFiscal,
                produto.getUltimaBaseFcpST(), produto.getUltimoValorFcpST(), icmsStAnterior, produto.getUltimaAliquotaICMSST(), produto.getUltimaAliquotaFcpST() ,produto.getUltimoValorICMSSubstituto(), naturezaOperacao.isAbatericmsst30(), tipoEmissaoNota);
    }

    private void calcularIcmsStRetidoAnterior(boolean tipoCalculoRetAnt, BigDecimal baseSt, BigDecimal valorSt, BigDecimal quantidadeMercadoria, TipoNotaFiscal tipoNotaFiscal, BigDecimal baseFcpSt, BigDecimal valorFcpSt, IcmsSTAnterior icmsStAnterior, BigDecimal pctIcmsSt, BigDecimal pctFcpSt, BigDecimal valorIcmsSubstitutoAnterior, boolean abaterIcmsSt30, TipoEmissaoNotaFiscal tipoEmissaoNota) {
        // All previously withheld fields are reset first, so items outside the branches below end
        // with zeros.
        this.setBaseCalculoIcmsStAnterior(BigDecimal.ZERO);
        this.setValorIcmsStAnterior(BigDecimal.ZERO);
        this.setAliquotaICMSSTAnterior(BigDecimal.ZERO);
        this.setBaseFcpSTAnterior(BigDecimal.ZERO);
        this.setValorFcpSTAnterior(BigDecimal.ZERO);
        this.setAliquotaFCPSTAnterior(BigDecimal.ZERO);
        this.setValorIcmsSubstituto(BigDecimal.ZERO);
        this.setBaseSTUFDestino(BigDecimal.ZERO);
        this.setValorSTUFDestino(BigDecimal.ZERO);

        if (this.isCstIcmsStRetidoAnteriormente() && TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissaoNota)) {
            if (tipoCalculoRetAnt) {
                // A stored previous calculation takes precedence over the product's last ST
                // values.
                if (icmsStAnterior.possuiCalculoIcmsSt()) {
                    this.setBaseCalculoIcmsStAnterior(icmsStAnterior.getBaseIcmsSt());
                    this.setValorIcmsStAnterior(icmsStAnterior.getValorIcmsSt());
                    this.setAliquotaICMSSTAnterior(icmsStAnterior.getPercentualIcmsST());
                    this.setBaseFcpSTAnterior(icmsStAnterior.getBaseFcpST());
                    this.setValorFcpSTAnterior(icmsStAnterior.getValorFcpST());
                    this.setAliquotaFCPSTAnterior(icmsStAnterior.getPercentualFcpST());
                    this.setValorIcmsSubstituto(icmsStAnterior.getValorIcmsProprio());
                    this.setBaseSTUFDestino(icmsStAnterior.getValorBaseStDestinoRepasse());
                    this.setValorSTUFDestino(icmsStAnterior.getValorIcmsStDestinoRepasse());
                } else {
                    // This fallback needs both last base and last value nonzero; the FCP and
                    // substitute values are then multiplied without a null check, so they must be
                    // non-null.
                    if (!Util.bigDecimalNullOrZero(baseSt) && !Util.bigDecimalNullOrZero(valorSt)) {
                        this.setBaseCalculoIcmsStAnterior(baseSt.multiply(quantidadeMercadoria));
                        this.setValorIcmsStAnterior(valorSt.multiply(quantidadeMercadoria));
                        this.setAliquotaICMSSTAnterior(pctIcmsSt);
                        this.setBaseFcpSTAnterior(baseFcpSt.multiply(quantidadeMercadoria));
                        this.setValorFcpSTAnterior(valorFcpSt.multiply(quantidadeMercadoria));
                        this.setAliquotaFCPSTAnterior(pctFcpSt);
                        this.setValorIcmsSubstituto(valorIcmsSubstitutoAnterior.multiply(quantidadeMercadoria));
                    }
                }
            }

            // In own emission the own ICMS and current ST and FCP ST are zeroed even when no
            // previous values were loaded.
            this.zerarBaseCalculoIcms();
            this.zerarAliquotaIcms();
            this.zerarValorIcms();
            this.zerarPercentualReducaoBaseCalculoIcms();
            this.setBaseCalculoIcmsSt(BigDecimal.ZERO);
            this.setAliquotaIcmsSt(BigDecimal.ZERO);
            this.setAliquotaReducaoIcmsSt(BigDecimal.ZERO);
            this.setValorIcmsSt(BigDecimal.ZERO);
            this.setValorMVAPauta(BigDecimal.ZERO);
            this.setAliquotaReducaoMVA(BigDecimal.ZERO);
            this.setBaseFundoPobrezaST(BigDecimal.ZERO);
            this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
            this.setValorIcmsFundoPobrezaST(BigDecimal.ZERO);
        } else if (this.isCstIcmsStRetidoAnteriormente() && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)) {
            this.zerarBaseCalculoIcms();
            this.zerarAliquotaIcms();
            this.zerarValorIcms();
            this.zerarPercentualReducaoBaseCalculoIcms();

            if (Util.bigDecimalNullOrZero(this.getValorIcmsSt()) && this.isRecalculoCompletoIcms()) {
                this.setBaseCalculoIcmsSt(BigDecimal.ZERO);
                this.setAliquotaIcmsSt(BigDecimal.ZERO);
                this.setAliquotaReducaoIcmsSt(BigDecimal.ZERO);
                this.setValorMVAPauta(BigDecimal.ZERO);
                this.setAliquotaReducaoMVA(BigDecimal.ZERO);
            }
            if (Util.bigDecimalNullOrZero(this.getValorIcmsFundoPobrezaST()) && this.isRecalculoCompletoIcms()) {
                this.setBaseFundoPobrezaST(BigDecimal.ZERO);
                this.setPercentualIcmsFundoPobrezaST(BigDecimal.ZERO);
                this.setValorIcmsFundoPobrezaST(BigDecimal.ZERO);
            }
        }
    }

    private void calcularReducaoBaseIcmsEfetivo(NaturezaOperacao naturezaOperacao, String ufFilial, Long idCfopIncentivoFiscal, Produto produto) {
        BigDecimal percentualReducaoBaseCalculo = BigDecimal.ZERO;
        BigDecimal percentualBaseCalculoICMSCompra = BigDecimal.ZERO;
        // A applied fiscal rule overrides the CFOP lookup, and the product's purchase reduction
        // then stays zero.
        if (isAplicouRegraFiscalIcms()) {
            percentualReducaoBaseCalculo = this.getRegraFiscal().getPercentualReducaoIcmsAplicacao();
        } else {
            percentualBaseCalculoICMSCompra = produto.getPercentualReducaoICMS();
            CfopTributacao cfopTributacao = null;

            // The incentive CFOP is looked up only for a nonzero id; the filial state's CFOP is
            // the fallback.
            if (!Util.longNullOuZero(idCfopIncentivoFiscal)) {
                cfopTributacao = this.getCache().getCfopIncentivoFiscal(idCfopIncentivoFiscal, naturezaOperacao.getId());
            }
            if (cfopTributacao == null) {
                cfopTributacao = this.getCache().getCfopEstado(ufFilial, naturezaOperacao.getId());
            }
            if (cfopTributacao != null) {
                percentualReducaoBaseCalculo = cfopTributacao.getPercRedicms();
            }
        }
        calcularReducaoBaseIcmsEfetivo(naturezaOperacao.isCalcularIcmsEfetivo(), percentualReducaoBaseCalculo, percentualBaseCalculoICMSCompra);
    }

    private void calcularReducaoBaseIcmsEfetivo(boolean calcularIcmsEfetivo, BigDecimal percentualReducaoBaseCalculo, BigDecimal percentualBaseCalculoICMSCompra) {
        this.setPercentualRedBaseIcmsEfetivo(BigDecimal.ZERO);
        if (calcularIcmsEfetivo) {
            // A nonzero reduction wins; otherwise the product's purchase reduction is used.
            if (!Util.bigDecimalNullOrZero(percentualReducaoBaseCalculo)) {
                this.setPercentualRedBaseIcmsEfetivo(percentualReducaoBaseCalculo);
            } else {
                this.setPercentualRedBaseIcmsEfetivo(percentualBaseCalculoICMSCompra);
            }
        }
    }

    private void calcularBaseIcmsEfetivo(NaturezaOperacao naturezaOperacao, BigDecimal vlrTotal, BigDecimal ICMSBaseTotal, BigDecimal vlrOutrasDespesas, BigDecimal vlrFrete) {
        boolean naoConsidDescontoBaseICMS = naturezaOperacao.isNaoConsidDescontoBaseICMS();
        boolean naoConsideraOutDespBaseICMS = naturezaOperacao.isNaoConsideraOutDespBaseICMS();
        boolean naoConsideraFreteBaseICMS = naturezaOperacao.isNaoConsideraFreteBaseICMS();
        calcularBaseIcmsEfetivo(naturezaOperacao.isCalcularIcmsEfetivo(), naoConsidDescontoBaseICMS, vlrTotal, ICMSBaseTotal, naoConsideraOutDespBaseICMS, vlrOutrasDespesas, naoConsideraFreteBaseICMS, vlrFrete);
    }

    private void calcularBaseIcmsEfetivo(boolean calcularIcmsEfetivo, boolean naoConsidDescontoBaseICMS, BigDecimal vlrTotal, BigDecimal ICMSBaseTotal, boolean naoConsideraOutDespBaseICMS, BigDecimal vlrOutrasDespesas, boolean naoConsideraFreteBaseICMS, BigDecimal vlrFrete) {
        // Reset first so a nature without effective ICMS leaves the base at zero.
        this.setBaseIcmsEfetivo(BigDecimal.ZERO);
        if (calcularIcmsEfetivo) {
            // With discounts excluded the base starts from the gross total; otherwise from the
            // ICMS base total.
            if (naoConsidDescontoBaseICMS) {
                this.setBaseIcmsEfetivo(vlrTotal);
            } else {
                this.setBaseIcmsEfetivo(ICMSBaseTotal);
            }

            // Other expenses and freight are subtracted only when the nature excludes them from
            // the ICMS base.
            if (naoConsideraOutDespBaseICMS) {
                this.diminuiBaseCalculoIcmsEfetivo(vlrOutrasDespesas);
            }

            if (naoConsideraFreteBaseICMS) {
                diminuiBaseCalculoIcmsEfetivo(vlrFrete);
            }

            // The reduction is applied last, after the deductions, rounded to 2 decimals.
            if (!Util.bigDecimalNullOrZero(this.getPercentualRedBaseIcmsEfetivo())) {
                this.setBaseIcmsEfetivo(Util.valorComDesconto(this.getBaseIcmsEfetivo(), this.getPercentualRedBaseIcmsEfetivo(), 2));
            }
        }
    }

			
	/**
	 * With a fiscal rule applied, percImportado stays zero, so the imported-product rate is never
	 * chosen.
	 */
	private void calcularAliquotaIcmsEfetivo(NaturezaOperacao natureza, String uf, Long cfopIncentivoFiscal, Produto produto) {
		BigDecimal aliquotaIcmsEfetivo = BigDecimal.ZERO;
		BigDecimal percImportado = BigDecimal.ZERO;
		
		if (isAplicouRegraFiscalIcms()) {
			aliquotaIcmsEfetivo = getRegraFiscal().getAliquotaIcmsAplicacao();
		} else {
			// The incentive CFOP takes priority. The state CFOP is the fallback, and when neither
			// exists the rate stays zero.
			CfopTributacao cfopTributacao = getCache().getCfopIncentivoFiscal(cfopIncentivoFiscal, natureza.getId());
			if (cfopTributacao == null) {
				cfopTributacao = getCache().getCfopEstado(uf, natureza.getId());
			}
			if (cfopTributacao != null) {
				aliquotaIcmsEfetivo = cfopTributacao.getPercIcms();
				percImportado = cfopTributacao.getPercIcmsImportado();
			}
		}
		calcularAliquotaIcmsEfetivo(natureza.isCalcularIcmsEfetivo(), 
				aliquotaIcmsEfetivo,
				percImportado);
	}
	
	private void calcularAliquotaIcmsEfetivo(boolean calcularIcmsEfetivo, BigDecimal percentualIcms, BigDecimal percentualIcmsImportado) {
		// Reset first so a disabled flag leaves zero rather than an earlier value.
		setAliquotaIcmsEfetivo(BigDecimal.ZERO);
		
		if (calcularIcmsEfetivo) {
			BigDecimal retorno = percentualIcms;
			
			OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(getOrigem()));
			// The imported rate replaces the normal one only for origins that use it and only when
			// it is nonzero.
			if (origem != null && origem.isUsaAliquotaProdutoImportado() && !Util.bigDecimalNullOrZero(percentualIcmsImportado)) {
				retorno = percentualIcmsImportado;
			}

			// A CFOP with a null percentage still yields zero, never null.
			if (retorno == null) {
				retorno = BigDecimal.ZERO;
			}			
			setAliquotaIcmsEfetivo(retorno);
		}
	}
	
	private void calcularIcmsEfetivo(NaturezaOperacao natureza) {
		calcularIcmsEfetivo(natureza.isCalcularIcmsEfetivo());
	}
		
	private void calcularIcmsEfetivo(boolean calcularIcmsEfetivo) {
		setValorIcmsEfetivo(BigDecimal.ZERO);
		if (calcularIcmsEfetivo) {
			BigDecimal aliquota = getAliquotaIcmsEfetivo();
			setValorIcmsEfetivo(Util.valorDesconto(getBaseIcmsEfetivo(), aliquota, 2));
		}

		// On a full recalculation, a null or zero effective ICMS also clears the income-tax rate
		// and base.
		if (isRecalculoCompletoIcmsEfetivo() && Util.bigDecimalNullOrZero(getValorIcmsEfetivo())) {
			setAliquotaImpostoRenda(BigDecimal.ZERO);
			setBaseImpostoRenda(BigDecimal.ZERO);
		}
	}
		
	private void calcularCstPis(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao natureza, Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {
		CstPisCofins cstPisEntradaProduto = null;
		CstPisCofins cstPisSaidaProduto = null;
		CstPisCofins cstPisEntradaNatureza = null;
		CstPisCofins cstPisSaidaNatureza = null;
		boolean naoConsiderarCstPisProduto = false;
		CstPisCofins cstPisAnterior = null;
		
		if (isAplicouRegraFiscalPisCofins()) {
			// a regra fiscal ocupa o lugar do CST do produto
			cstPisEntradaProduto = getRegraFiscal().getCstPisCofinsAplicacao();
			cstPisSaidaProduto = getRegraFiscal().getCstPisCofinsAplicacao();
		} else {
			cstPisEntradaProduto = produto.getCstPisEntrada();
			cstPisSaidaProduto = produto.getCstPis();
			cstPisEntradaNatureza = natureza.getCstPisEntrada();
			cstPisSaidaNatureza = natureza.getCstpis();
			naoConsiderarCstPisProduto = natureza.isNaoConsideraPisCofinsProduto();
			if (tributacaoAnterior != null) {
				cstPisAnterior = tributacaoAnterior.getCstPisCofins();
			}
		}
		calcularCstPis(tipoNotaFiscal, cstPisEntradaProduto, cstPisSaidaProduto, cstPisEntradaNatureza, cstPisSaidaNatureza, cstPisAnterior, naoConsiderarCstPisProduto);
	}
		
	/**
	 * CST precedence: on SAIDA notes the prior-taxation CST comes first, then the product CST for
	 * the note type, then the natureza CST. Entry notes never use the prior CST. When
	 * naoConsiderarCstPisProduto is set, only the natureza CST is used. The result may stay null.
	 */
	private void calcularCstPis(TipoNotaFiscal tipoNotaFiscal, 
			CstPisCofins cstPisEntradaProduto, 
			CstPisCofins cstPisSaidaProduto, 
			CstPisCofins cstPisEntradaNatureza,
			CstPisCofins cstPisSaidaNatureza,
			CstPisCofins cstPisAnterior,
			boolean naoConsiderarCstPisProduto) {
		// Cleared first so nothing from an earlier call survives.
		setCstPis(null);
		if (!naoConsiderarCstPisProduto) {
			setCstPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisAnterior : null);
		}
		
		if (!naoConsiderarCstPisProduto && getCstPis() == null) {
			setCstPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisSaidaProduto : cstPisEntradaProduto);
		}
		
		if (getCstPis() == null) {
			setCstPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisSaidaNatureza : cstPisEntradaNatureza);
		}
	}

	private void calcularBasePis(Filial filial, TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao natureza, Produto produto, BigDecimal valorBruto, BigDecimal valorDesconto,
			BigDecimal valorUnidadesBase, BigDecimal valorOutrasDespesas, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorDespesasImportacao,
			boolean utilizaCfopEmbutido, boolean naoAplicarDesconto, BigDecimal valorDescontoBase, Long cfopReferencia, String nomeCfopReferencia, 
			BigDecimal tetoVeiculo, BigDecimal valorDifal) {
		boolean naoConsidOutDespBasePisCofins = natureza.isNaoConsidOutDespBasePisCofins();
		boolean naoConsidFreteBasePisCofins = natureza.isNaoConsidFreteBasePisCofins();
		boolean naoConsidSegBasePisCofins = natureza.isNaoConsidSegBasePisCofins();
		boolean somaPisCofinsOutrasDesp = natureza.isSomarCofinsOutrasDesp();
		boolean somaPisOutrasDesp = natureza.isSomarPisOutrasDesp();
		boolean abaterIcmsDesoneradoBasePisCofins = natureza.isAbaterIcmsDesonBasePisCofins();
		boolean considerarDespImpBasePisCofins = natureza.isConsiderarDespImpBasePisCof();
		TipoProdutoEspecifico tipoProdutoEspecifico = produto.getProdutoEspecifico();
		boolean considerarIpiBasePisCofins= natureza.isConsideraIpiBasePisCofins();
		boolean considerarIcmsStBasePisCofins = natureza.isConsideraIcmsStBasePisCofins();
		boolean naoConsidDescontoBasePisCofins = natureza.isNaoConsidDescontoBasePisCofins();
		boolean naoConsiderarCstPisCofins = natureza.isNaoConsideraPisCofinsProduto();
		boolean abaterIcmsBasePisCofins = natureza.isAbaterIcmsBasePisCofins();
		boolean abaterIcmsNaoAprovBasePisCofins = natureza.isAbaterIcmsNaoAproBasePisCofins();
		boolean abaterIcmsDifalBasePisCofins = natureza.isAbaterIcmsDifalBasePisCofins();
		
		BigDecimal percentualReducaoEntrada = produto.getPercRedBasePisCofinsEntrada();
		BigDecimal percentualReducaoSaida = produto.getPercRedBasePisCofinsSaida();
		CstPisCofins cstSaidaPis = produto.getCstPis();
		CstPisCofins cstEntradaPis = produto.getCstPisEntrada();
		
		// The fiscal rule replaces both CSTs and both reduction percentages with the same values.
		if (isAplicouRegraFiscalPisCofins()) {
			cstSaidaPis = getRegraFiscal().getCstPisCofinsAplicacao();
			cstEntradaPis = getRegraFiscal().getCstPisCofinsAplicacao();
			percentualReducaoEntrada = getRegraFiscal().getPercRedPisCofinsAplicacao();
			percentualReducaoSaida = getRegraFiscal().getPercRedPisCofinsAplicacao();
		}
		
		calcularBasePis(tipoNotaFiscal, tipoProdutoEspecifico, valorBruto, valorDesconto, valorUnidadesBase, 
				naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins, somaPisCofinsOutrasDesp, somaPisOutrasDesp, 
				valorOutrasDespesas, valorFrete, valorSeguro, considerarDespImpBasePisCofins, valorDespesasImportacao, 
				utilizaCfopEmbutido, considerarIpiBasePisCofins, considerarIcmsStBasePisCofins,
				naoAplicarDesconto, valorDescontoBase, naoConsidDescontoBasePisCofins, percentualReducaoEntrada, 
				percentualReducaoSaida, naoConsiderarCstPisCofins, cstSaidaPis, cstEntradaPis, abaterIcmsDesoneradoBasePisCofins,
				tetoVeiculo, abaterIcmsBasePisCofins, abaterIcmsNaoAprovBasePisCofins, valorDifal, abaterIcmsDifalBasePisCofins);
		
	}

	private void calcularBasePis(TipoNotaFiscal tipoNotaFiscal, 
			TipoProdutoEspecifico tipoProdutoEspecifico, 
			BigDecimal valorBruto, 
			BigDecimal valorDesconto, 
			BigDecimal valorUnidadesBase, 
			boolean naoConsidOutDespBasePisCofins, 
			boolean naoConsidFreteBasePisCofins, 
			boolean naoConsidSegBasePisCofins, 
			boolean somaPisCofinsOutrasDesp, 
			boolean somaPisOutrasDesp,
			BigDecimal valorOutrasDespesas, 
			BigDecimal valorFrete, 
			BigDecimal valorSeguro, 
			boolean considerarDespImpBasePisCofins, 
			BigDecimal valorDespesasImportacao, 
			boolean utilizaCfopEmbutido, 
			boolean considerarIpiBasePisCofins, 
			boolean considerarIcmsStBasePisCofins, 
			boolean naoAplicarDesconto, 
			BigDecimal valorDescontoBase, 
			boolean naoConsidDescontoBasePisCofins, 
			BigDecimal percentualReducaoEntrada, 
			BigDecimal percentualReducaoSaida, 
			boolean naoConsiderarCstPisCofins,
			CstPisCofins cstSaidaPis, 
			CstPisCofins cstEntradaPis, 
			boolean abaterIcmsDesoneradoBasePisCofins, 
			BigDecimal tetoVeiculo, 
			boolean abaterIcmsBasePisCofins, 
			boolean abaterIcmsNaoAprovBasePisCofins, 
			BigDecimal valorDifal, 
			boolean abaterIcmsDifalBasePisCofins) {

		// Reset first so early returns and skipped CSTs leave zeros, not stale values.
		setBaseCalculoPis(BigDecimal.ZERO);
		setPercentualReducaoBasePisCofins(BigDecimal.ZERO);
		setDeducaoIcmsBasePis(BigDecimal.ZERO);
		
		boolean desconsiderar = getCstPis() != null && getCstPis().getTributado() == null;
		boolean tributarIntegralmente = getCstPis() != null && getCstPis().getTributado() != null && getCstPis().getTributado();
		boolean desconsiderarPassOff = getCstPis() != null && getCstPis().isAliquotaZero();
		// Only these three CST cases build a base. A null CST, or one that is not taxed and not
		// zero-rate, leaves base, reduction and deduction at zero.
		if (tributarIntegralmente || desconsiderar || desconsiderarPassOff) {	
			// A per-unit CST uses the unit quantity value as base and returns without deductions,
			// reduction or rounding.
			if (CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE.equals(getCstPis())) {
				setBaseCalculoPis(valorUnidadesBase);
				return;
			} else {
				// Adding PIS/COFINS into outras despesas forces outras despesas out of the base,
				// whatever the natureza flag says.
				if (somaPisCofinsOutrasDesp || somaPisOutrasDesp) {
					naoConsidOutDespBasePisCofins = true;
				}
				
				// With this flag, the precomputed valorDescontoBase replaces bruto minus desconto.
				if (naoConsidDescontoBasePisCofins) {
					setBaseCalculoPis(valorDescontoBase);
				} else {			
					setBaseCalculoPis(valorBruto.subtract(valorDesconto));
				}
				// verifica outras despesas
				if (!naoConsidOutDespBasePisCofins) {
					somaBaseCalculoPis(valorOutrasDespesas);
				} 
				
				if (!naoConsidFreteBasePisCofins) {
					somaBaseCalculoPis(valorFrete);
				}

				if (!naoConsidSegBasePisCofins) {
					somaBaseCalculoPis(valorSeguro);
				}
			
				if (considerarIpiBasePisCofins) {
					somaBaseCalculoPis(getValorIpi());
				}

				// verifica substituiao tributaria
				if (!naoAplicarDesconto && considerarIcmsStBasePisCofins) {
					somaBaseCalculoPis(getValorIcmsSt());
				}
						
				if (abaterIcmsDesoneradoBasePisCofins) {
					diminuiBaseCalculoPis(getValorIcmsIncentivado());
				}
			
				if (considerarDespImpBasePisCofins) {
					somaBaseCalculoPis(valorDespesasImportacao);
				}
				
				// Uncredited ICMS is abated only on entry notes with a nonzero DIFAL and a zero
				// item ICMS. The base is clamped at zero, but the deduction still records the full
				// DIFAL: base 50 and DIFAL 80 give base 0 and deduction 80.
				if (!naoAplicarDesconto && abaterIcmsNaoAprovBasePisCofins && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && 
						!Util.bigDecimalNullOrZero(valorDifal) && Util.bigDecimalNullOrZero(getValorIcms())) {
					diminuiBaseCalculoPis(valorDifal);
					if (getBaseCalculoPis().compareTo(BigDecimal.ZERO) < 0) {
						setBaseCalculoPis(BigDecimal.ZERO);
					}
					somaDeducaoIcmsBasePis(valorDifal);
				}
				
				// No zero clamp here, so the base can turn negative. Only a later ICMS abatement
				// clamps it.
				if (abaterIcmsDifalBasePisCofins && !Util.bigDecimalNullOrZero(getValorIcmsDestino())) {
					diminuiBaseCalculoPis(getValorIcmsDestino());
					somaDeducaoIcmsBasePis(getValorIcmsDestino());
				}
				
				// diminui ICMS
				if (!naoAplicarDesconto && abaterIcmsBasePisCofins) {
					diminuiBaseCalculoPis(getValorIcms());
					if (getBaseCalculoPis().compareTo(BigDecimal.ZERO) < 0) {
						setBaseCalculoPis(BigDecimal.ZERO);
					}
					somaDeducaoIcmsBasePis(getValorIcms());
				}
								
				// On non-entry notes, vehicles without an embedded CFOP have tetoVeiculo taken off
				// the base, or the base drops to zero when it is below it. Base 100000 with teto
				// 30000 gives 70000. tetoVeiculo must be non-null whenever this branch is reached.
				if (!tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoProdutoEspecifico != null) {
					if (tipoProdutoEspecifico.equals(TipoProdutoEspecifico.VEICULO) && !utilizaCfopEmbutido) {
						if (getBaseCalculoPis().compareTo(tetoVeiculo) >= 0) {
							diminuiBaseCalculoPis(tetoVeiculo);
						} else { 
							setBaseCalculoPis(BigDecimal.ZERO);
						}
					}
				}
						
				boolean existePercentualEntrada = !Util.bigDecimalNullOrZero(percentualReducaoEntrada);
				boolean existePercentualSaida = !Util.bigDecimalNullOrZero(percentualReducaoSaida);
				// Despite the name, on SAIDA notes this checks the output CST.
				boolean existeCstEntrada = !naoConsiderarCstPisCofins && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? (cstSaidaPis != null) : (cstEntradaPis != null));
				
				// On entry notes an applied fiscal rule enables the reduction even when natureza
				// ignores product CSTs. On output notes a product CST is required. Both branches
				// return early, skipping the rounding below.
				if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && existePercentualEntrada && (existeCstEntrada || isAplicouRegraFiscalPisCofins())) {
					setBaseCalculoPis(Util.valorComDesconto(getBaseCalculoPis(), percentualReducaoEntrada, 2));					
					setPercentualReducaoBasePisCofins(percentualReducaoEntrada);
					return;
				} else if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) && existePercentualSaida && existeCstEntrada) {
					setBaseCalculoPis(Util.valorComDesconto(getBaseCalculoPis(), percentualReducaoSaida, 2));
					setPercentualReducaoBasePisCofins(percentualReducaoSaida);
					return;
				}
				// Rounds only unreduced bases: 10.125 becomes 10.12 and 10.135 becomes 10.14 under
				// HALF_EVEN.
				setBaseCalculoPis(getBaseCalculoPis().setScale(2, RoundingMode.HALF_EVEN));
			}
		}
	}


    private void calcularAliquotaPis(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {
        CstPisCofins cstPisCofinsEntradaNatureza = null;
        CstPisCofins cstPisCofinsSaidaNatureza = null;
        boolean naoConsideraPisCofinsProduto;
        BigDecimal aliquotaPisNatureza = BigDecimal.ZERO;
        BigDecimal aliquotaPisEntradaNatureza = BigDecimal.ZERO;

        CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior = null;
        BigDecimal aliquotaPisTributacaoAnterior = BigDecimal.ZERO;

        CstPisCofins cstPisCofinsEntradaAplicacao;
        CstPisCofins cstPisCofinsSaidaAplicacao;
        BigDecimal aliquotaPisSaidaAplicacao;
        BigDecimal aliquotaPisEntradaAplicacao;
        if (this.isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsEntradaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsSaidaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
            aliquotaPisSaidaAplicacao = this.getRegraFiscal().getAliquotaPisAplicacao();
            aliquotaPisEntradaAplicacao = this.getRegraFiscal().getAliquotaPisAplicacao();
            naoConsideraPisCofinsProduto = false;
        } else {
            cstPisCofinsEntradaAplicacao = produto.getCstPisEntrada();
            cstPisCofinsSaidaAplicacao = produto.getCstPis();
            cstPisCofinsEntradaNatureza = naturezaOperacao.getCstPisEntrada();
            cstPisCofinsSaidaNatureza = naturezaOperacao.getCstpis();
            naoConsideraPisCofinsProduto = naturezaOperacao.isNaoConsideraPisCofinsProduto();
            aliquotaPisNatureza = naturezaOperacao.getAliquotapis();
            aliquotaPisEntradaNatureza = naturezaOperacao.getAliquotaPisEntrada();
            aliquotaPisSaidaAplicacao = produto.getAliquotaPis();
            aliquotaPisEntradaAplicacao = produto.getAliquotaPisEntrada();

            if (tributacaoAnterior != null) {
                cstPisCofinsSaidaEntradaTributacaoAnterior = tributacaoAnterior.getCstPisCofins();
                aliquotaPisTributacaoAnterior = tributacaoAnterior.getAliquotaPis();
            }
        }

        this.calcularAliquotaPis(tipoNotaFiscal, aliquotaPisSaidaAplicacao, aliquotaPisEntradaAplicacao, aliquotaPisNatureza, aliquotaPisEntradaNatureza, aliquotaPisTributacaoAnterior, cstPisCofinsEntradaAplicacao, cstPisCofinsSaidaAplicacao, cstPisCofinsEntradaNatureza, cstPisCofinsSaidaNatureza, cstPisCofinsSaidaEntradaTributacaoAnterior, naoConsideraPisCofinsProduto);
    }

    private void calcularAliquotaPis(TipoNotaFiscal tipoNotaFiscal, BigDecimal aliquotaPisSaidaProduto, BigDecimal aliquotaPisEntradaProduto, BigDecimal aliquotaPisSaidaNatureza, BigDecimal aliquotaPisEntradaNatureza, BigDecimal aliquotaPisSaidaEntradaTributacaoAnterior, CstPisCofins cstPisCofinsEntradaProduto, CstPisCofins cstPisCofinsSaidaProduto, CstPisCofins cstPisCofinsEntradaNatureza, CstPisCofins cstPisCofinsSaidaNatureza, CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior, boolean naoConsideraPisCofinsProduto) {
        this.setAliquotaPis(BigDecimal.ZERO);
        if ((this.getCstPis() != null && this.getCstPis().getTributado() == null)
                || (this.getCstPis() != null && this.getCstPis().getTributado() != null && this.getCstPis().getTributado())) {
            boolean aplicarAliquotaPisSaidaEntradaTributacaoAnterior = !naoConsideraPisCofinsProduto
                    && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
                    && cstPisCofinsSaidaEntradaTributacaoAnterior != null;
            boolean aplicarAliquotaPisSaidaEntradaProduto = !naoConsideraPisCofinsProduto
                    && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaProduto != null
                    : cstPisCofinsEntradaProduto != null);
            boolean aplicarAliquotaPisSaidaEntradaNatureza = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
                    ? cstPisCofinsSaidaNatureza != null
                    : cstPisCofinsEntradaNatureza != null;

            if (aplicarAliquotaPisSaidaEntradaTributacaoAnterior) {
                this.setAliquotaPis(aliquotaPisSaidaEntradaTributacaoAnterior);
            } else if (aplicarAliquotaPisSaidaEntradaProduto) {
                this.setAliquotaPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaPisSaidaProduto : aliquotaPisEntradaProduto);
            } else if (aplicarAliquotaPisSaidaEntradaNatureza) {
                this.setAliquotaPis(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaPisSaidaNatureza : aliquotaPisEntradaNatureza);
            }
        }
    }

    private void calcularValorPis(Filial filial, TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, Produto produto, BigDecimal valorProdutoOriginal, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorOutrasDespesas, BigDecimal valorDesconto, BigDecimal valorIpi, BigDecimal valorIcmsSt, boolean considerarDescontoIcms, boolean considerarIcmsDesonerado, BigDecimal valorBaseAdicionalPisCofinsItemNota, Long idProdutoEspecifico, String cstPisCofinsEntradaNatureza, BigDecimal valorIcmsAbatido, BigDecimal valorAbatimentoIcmsDIFAL) {
        boolean naoConsidOutDespBasePisCofins = naturezaOperacao.isNaoConsidOutDespBasePisCofins();
        boolean naoConsidFreteBasePisCofins = naturezaOperacao.isNaoConsidFreteBasePisCofins();
        boolean naoConsidSegBasePisCofins = naturezaOperacao.isNaoConsidSegBasePisCofins();
        boolean somarCofinsOutrasDesp = naturezaOperacao.isSomarCofinsOutrasDesp();
        boolean somarPisOutrasDesp = naturezaOperacao.isSomarPisOutrasDesp();
        boolean habilitaBasePisCofinsItemNota = naturezaOperacao.isHabilitaBasePisCofinsItemNota();
        boolean abaterIcmsBasePisCofins = naturezaOperacao.isAbaterIcmsBasePisCofins();
        boolean abaterIcmsDesonerado = naturezaOperacao.isAbaterIcmsDesonBasePisCofins();
        boolean considerarDespesaImportacaoBasePisCofins = naturezaOperacao.isConsiderarDespImpBasePisCof();

        TipoProdutoEspecifico tipoProdutoEspecifico = produto.getProdutoEspecifico();
        boolean consideraIpiBasePisCofins = naturezaOperacao.isConsideraIpiBasePisCofins();
        boolean consideraIcmsStBasePisCofins = naturezaOperacao.isConsideraIcmsStBasePisCofins();
        boolean naoConsidDescontoBasePisCofins = naturezaOperacao.isNaoConsidDescontoBasePisCofins();
        boolean naoConsideraPisCofinsProduto = naturezaOperacao.isNaoConsideraPisCofinsProduto();
        boolean abaterIcmsNaoAprovBasePisCofins = naturezaOperacao.isAbaterIcmsNaoAproBasePisCofins();
        boolean abaterIcmsDIFALBasePisCofins = naturezaOperacao.isAbaterIcmsDifalBasePisCofins();

        CstPisCofins cstPisCofinsEntradaProduto;
        CstPisCofins cstPisCofinsSaidaProduto;
        BigDecimal percRedBasePisCofinsEntradaProduto;
        BigDecimal percRedBasePisCofinsSaidaProduto;
        if (this.isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsEntradaProduto = this.getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsSaidaProduto = this.getRegraFiscal().getCstPisCofinsAplicacao();
            percRedBasePisCofinsEntradaProduto = this.getRegraFiscal().getPercRedPisCofinsAplicacao();
            percRedBasePisCofinsSaidaProduto = this.getRegraFiscal().getPercRedPisCofinsAplicacao();
        } else {
            cstPisCofinsEntradaProduto = produto.getCstPis();
            cstPisCofinsSaidaProduto = produto.getCstPisEntrada();
            percRedBasePisCofinsEntradaProduto = produto.getPercRedBasePisCofinsEntrada();
            percRedBasePisCofinsSaidaProduto = produto.getPercRedBasePisCofinsSaida();
        }

        this.calcularValorPis(tipoNotaFiscal, tipoProdutoEspecifico, valorProdutoOriginal, valorFrete, valorSeguro, naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins,
                              somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas, valorDesconto, valorIpi, considerarDespesaImportacaoBasePisCofins, valorIcmsSt, considerarDescontoIcms,
                              consideraIpiBasePisCofins, consideraIcmsStBasePisCofins, considerarIcmsDesonerado, habilitaBasePisCofinsItemNota, valorBaseAdicionalPisCofinsItemNota,
                              naoConsidDescontoBasePisCofins, percRedBasePisCofinsEntradaProduto, percRedBasePisCofinsSaidaProduto, naoConsideraPisCofinsProduto, cstPisCofinsEntradaProduto, cstPisCofinsSaidaProduto,
                              abaterIcmsDesonerado, valorIcmsAbatido, abaterIcmsBasePisCofins, abaterIcmsNaoAprovBasePisCofins, valorAbatimentoIcmsDIFAL, abaterIcmsDIFALBasePisCofins);
    }

    private void calcularValorPis(TipoNotaFiscal tipoNotaFiscal, TipoProdutoEspecifico tipoProdutoEspecifico, BigDecimal valorProdutoOriginal, BigDecimal valorFrete, BigDecimal valorSeguro, boolean naoConsidOutDespBasePisCofins, boolean naoConsidFreteBasePisCofins, boolean naoConsidSegBasePisCofins, boolean somarCofinsOutrasDesp, boolean somarPisOutrasDesp, BigDecimal valorOutrasDespesas, BigDecimal valorDesconto, BigDecimal valorIpi, boolean considerarDespesaImportacaoBasePisCofins, BigDecimal valorIcmsSt, boolean considerarDescontoIcms, boolean consideraIpiBasePisCofins, boolean consideraIcmsStBasePisCofins, boolean considerarIcmsDesonerado, boolean habilitaBasePisCofinsItemNota, BigDecimal valorBaseAdicionalPisCofinsItemNota, boolean naoConsidDescontoBasePisCofins, BigDecimal percRedBasePisCofinsEntradaProduto, BigDecimal percRedBasePisCofinsSaidaProduto, boolean naoConsideraPisCofinsProduto, CstPisCofins cstPisCofinsEntradaProduto, CstPisCofins cstPisCofinsSaidaProduto, boolean abaterIcmsDesonerado, BigDecimal valorIcmsAbatido, boolean abaterIcmsBasePisCofins, boolean abaterIcmsNaoAprovBasePisCofins, BigDecimal valorAbatimentoIcmsDIFAL, boolean abaterIcmsDIFALBasePisCofins) {
        this.setValorPis(BigDecimal.ZERO);
        // Base do item da nota habilitada em nota de entrada: a base informada não é recalculada
        boolean baseItemNotaEntrada = habilitaBasePisCofinsItemNota && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        if ((this.getCstPis() != null && this.getCstPis().getTributado() == null)
                || (this.getCstPis() != null && this.getCstPis().getTributado() != null && this.getCstPis().getTributado())) {
            if ((this.getBaseCalculoPis().compareTo(BigDecimal.ZERO) == 0)
                    && !Util.bigDecimalNullOrZero(this.getAliquotaPis()) && !baseItemNotaEntrada) {
                this.calcularBasePis(tipoNotaFiscal, tipoProdutoEspecifico, valorProdutoOriginal, valorFrete, valorSeguro, naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins,
                                     somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas, valorDesconto, valorIpi, considerarDespesaImportacaoBasePisCofins, valorIcmsSt, considerarDescontoIcms,
                                     consideraIpiBasePisCofins, consideraIcmsStBasePisCofins, considerarIcmsDesonerado, valorBaseAdicionalPisCofinsItemNota,
                                     naoConsidDescontoBasePisCofins, percRedBasePisCofinsEntradaProduto, percRedBasePisCofinsSaidaProduto, naoConsideraPisCofinsProduto,
                                     cstPisCofinsEntradaProduto, cstPisCofinsSaidaProduto, abaterIcmsDesonerado, valorIcmsAbatido, abaterIcmsBasePisCofins, abaterIcmsNaoAprovBasePisCofins,
                                     valorAbatimentoIcmsDIFAL, abaterIcmsDIFALBasePisCofins);
            }

            if (this.getCstPis().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                this.setValorPis(this.getBaseCalculoPis().multiply(this.getAliquotaPis()).setScale(2, RoundingMode.HALF_EVEN));
            } else {
                this.setValorPis(Util.valorDesconto(this.getBaseCalculoPis(), this.getAliquotaPis(), 2));

                // Base e alíquota positivas, mas valor arredondado para zero
                if (this.getBaseCalculoPis().compareTo(BigDecimal.ZERO) > 0
                        && this.getAliquotaPis().compareTo(BigDecimal.ZERO) > 0
                        && this.getValorPis().compareTo(BigDecimal.ZERO) == 0
                        && Util.valorDesconto(this.getBaseCalculoPis(), this.getAliquotaPis(), 6).compareTo(new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) < 0) {
                    this.setValorPis(new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI("")));
                }
            }

        }

        /*
            Zerar base de cálculo quando o valor do imposto for zero e:
            - sem alíquota (exceto base do item da nota habilitada em nota de entrada); ou,
            - recálculo completo.
         */
        if ((Util.bigDecimalNullOrZero(this.getAliquotaPis()) && !baseItemNotaEntrada) && this.getValorPis().compareTo(BigDecimal.ZERO) == 0 || (this.isRecalculoCompletoPisCofins()
                && this.getValorPis().compareTo(BigDecimal.ZERO) == 0)) {
            this.setBaseCalculoPis(BigDecimal.ZERO);
        }
    }

    private void calcularCstCofins(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao,
                                   Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {

        CstPisCofins cstPisCofinsEntradaNatureza = null;
        CstPisCofins cstPisCofinsSaidaNatureza = null;
        boolean naoConsideraPisCofinsProduto = false;

        CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior = null;

        CstPisCofins cstPisCofinsEntradaAplicacao;
        CstPisCofins cstPisCofinsSaidaAplicacao;
        if (this.isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsEntradaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsSaidaAplicacao = this.getRegraFiscal().getCstPisCofinsAplicacao();
        } else {
            cstPisCofinsEntradaAplicacao = produto.getCstPisEntrada();
            cstPisCofinsSaidaAplicacao = produto.getCstPis();
            cstPisCofinsEntradaNatureza = naturezaOperacao.getCstPisEntrada();
            cstPisCofinsSaidaNatureza = naturezaOperacao.getCstpis();
            naoConsideraPisCofinsProduto = naturezaOperacao.isNaoConsideraPisCofinsProduto();

            if (tributacaoAnterior != null) {
                cstPisCofinsSaidaEntradaTributacaoAnterior = tributacaoAnterior.getCstPisCofins();
            }
        }

        this.calcularCstCofins(tipoNotaFiscal, cstPisCofinsEntradaAplicacao, cstPisCofinsSaidaAplicacao, cstPisCofinsEntradaNatureza, cstPisCofinsSaidaNatureza, cstPisCofinsSaidaEntradaTributacaoAnterior, naoConsideraPisCofinsProduto);
    }

    private void calcularCstCofins(TipoNotaFiscal tipoNotaFiscal, CstPisCofins cstPisCofinsEntradaProduto, CstPisCofins cstPisCofinsSaidaProduto,
                                   CstPisCofins cstPisCofinsEntradaNatureza, CstPisCofins cstPisCofinsSaidaNatureza, CstPisCofins cstPisCofinsSaidaEntradaTributacaoAnterior,
                                   boolean naoConsideraPisCofinsProduto) {
        this.setCstCofins(null);

        if (!naoConsideraPisCofinsProduto) {
            this.setCstCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaEntradaTributacaoAnterior : null);
        }

        if (!naoConsideraPisCofinsProduto && this.getCstCofins() == null) {
            this.setCstCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaProduto : cstPisCofinsEntradaProduto);
        }

        if (this.getCstCofins() == null) {
            this.setCstCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaidaNatureza : cstPisCofinsEntradaNatureza);
        }
    }


    /**
     * Picks the base reduction and CSTs from the applied fiscal rule if there is one, otherwise
     * from the product. In the fiscal-rule case the entry and exit values are the same. The
     * product's PIS CSTs are reused for COFINS.
     */
    private void calcularBaseCofins(Filial filial, TipoNotaFiscal tipoNotaFiscal,
            NaturezaOperacao naturezaOperacao, Produto produto, BigDecimal valorItem, BigDecimal valorDesconto, 
            BigDecimal valorUnidade, BigDecimal valorOutrasDesp, BigDecimal valorFrete,
            BigDecimal valorSeguro, BigDecimal vDespImp, boolean limiteVlrUnidadeVeiculo,
            boolean icmsStNaoConsiderado, BigDecimal valorDescontoSemDespesas, Long idPlanoPagamento,
            String cfopInformado, BigDecimal limiteValorUnidadeVeiculo,
            BigDecimal abatimentoIcmsPisConfins) {
        NaturezaOperacao operacao = naturezaOperacao;
        boolean naoConsidOutDespBasePisCofins = operacao.isNaoConsidOutDespBasePisCofins();
        boolean naoConsidFreteBasePisCofins = operacao.isNaoConsidFreteBasePisCofins();
        boolean naoConsidSegBasePisCofins = operacao.isNaoConsidSegBasePisCofins();
        boolean somarCofinsOutrasDesp = operacao.isSomarCofinsOutrasDesp();
        boolean somarPisOutrasDesp = operacao.isSomarPisOutrasDesp();
        boolean abaterIcmsDesonBasePisCofins = operacao.isAbaterIcmsDesonBasePisCofins();
        boolean considerarDespImpBasePisCof = operacao.isConsiderarDespImpBasePisCof();
        TipoProdutoEspecifico produtoEspecifico = produto.getProdutoEspecifico();
        boolean consideraIpiBasePisCofins = operacao.isConsideraIpiBasePisCofins();
        boolean consideraIcmsStBasePisCofins = operacao.isConsideraIcmsStBasePisCofins();
        boolean naoConsidDescontoBasePisCofins = operacao.isNaoConsidDescontoBasePisCofins();
        boolean naoConsideraPisCofinsProduto = operacao.isNaoConsideraPisCofinsProduto();
        boolean abaterIcmsBasePisCofins = operacao.isAbaterIcmsBasePisCofins();
        boolean abaterIcmsNaoAproBasePisCofins = operacao.isAbaterIcmsNaoAproBasePisCofins();
        boolean abaterIcmsDifalBasePisCofins =operacao.isAbaterIcmsDifalBasePisCofins();

        BigDecimal percRedBasePisCofinsEntrada;
        BigDecimal percRedBasePisCofinsSaida;
        
        CstPisCofins cstPisCofinsSaida;
        CstPisCofins cstPisCofinsEntrada;

        if (isAplicouRegraFiscalPisCofins()) {
            percRedBasePisCofinsEntrada = getRegraFiscal().getPercRedPisCofinsAplicacao();
            percRedBasePisCofinsSaida = getRegraFiscal().getPercRedPisCofinsAplicacao();

            cstPisCofinsSaida = getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsEntrada = getRegraFiscal().getCstPisCofinsAplicacao();
        } else {
            percRedBasePisCofinsEntrada = produto.getPercRedBasePisCofinsEntrada();
            percRedBasePisCofinsSaida = produto.getPercRedBasePisCofinsSaida();

            cstPisCofinsSaida = produto.getCstPis();
            cstPisCofinsEntrada = produto.getCstPisEntrada();
        }
    
        calcularBaseCofins(tipoNotaFiscal, produtoEspecifico, valorItem, valorDesconto, valorUnidade,
                naoConsidOutDespBasePisCofins, naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins, 
                somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDesp, valorFrete, valorSeguro, 
                considerarDespImpBasePisCof, vDespImp, limiteVlrUnidadeVeiculo, consideraIpiBasePisCofins, 
                consideraIcmsStBasePisCofins, icmsStNaoConsiderado, valorDescontoSemDespesas, naoConsidDescontoBasePisCofins, 
                percRedBasePisCofinsEntrada, percRedBasePisCofinsSaida, naoConsideraPisCofinsProduto,
                cstPisCofinsSaida, cstPisCofinsEntrada, abaterIcmsDesonBasePisCofins, 
                limiteValorUnidadeVeiculo, abaterIcmsBasePisCofins, abaterIcmsNaoAproBasePisCofins,
                abatimentoIcmsPisConfins, abaterIcmsDifalBasePisCofins );
        
    }

    private void calcularBaseCofins(TipoNotaFiscal tipoNotaFiscal, TipoProdutoEspecifico produtoEspecifico,
            BigDecimal valorItem, BigDecimal valorDesconto,
            BigDecimal valorUnidade, boolean naoConsidOutDespBasePisCofins, boolean naoConsidFreteBasePisCofins,
            boolean naoConsidSegBasePisCofins, boolean somarCofinsOutrasDesp, boolean somarPisOutrasDesp,
            BigDecimal valorOutrasDesp,
            BigDecimal valorFrete, BigDecimal valorSeguro, boolean considerarDespImpBasePisCof, BigDecimal vDespImp,
            boolean limiteVlrUnidadeVeiculo, boolean consideraIpiBasePisCofins,
            boolean consideraIcmsStBasePisCofins, boolean icmsStNaoConsiderado, BigDecimal valorDescontoSemDespesas,
            boolean naoConsidDescontoBasePisCofins, BigDecimal percRedBasePisCofinsEntrada,
            BigDecimal percRedBasePisCofinsSaida, boolean naoConsideraPisCofinsProduto,
            CstPisCofins cstPisCofinsSaida, CstPisCofins cstPisCofinsEntrada, boolean abaterIcmsDesonBasePisCofins,
            BigDecimal limiteValorUnidadeVeiculo, boolean abaterIcmsBasePisCofins,
            boolean abaterIcmsNaoAproBasePisCofins, BigDecimal abatimentoIcmsPisConfins, boolean abaterIcmsDifal) {
        
        // The outputs are reset first, so an item whose CST is not taxable ends with base,
        // reduction and deduction all zero.
        setBaseCalculoCofins(BigDecimal.ZERO);
        setPercentualReducaoBasePisCofins(BigDecimal.ZERO);
        setDeducaoIcmsBaseCofins(BigDecimal.ZERO);
        
        // A CST whose taxable flag is null counts as taxable. A zero-rate PIS CST also lets the
        // COFINS base be computed.
        boolean istTrb = getCstCofins() != null && getCstCofins().getTributado() == null;
        boolean tributadoCofins = getCstCofins() != null && getCstCofins().getTributado() != null
                && getCstCofins().getTributado();
        boolean tributadoAliquotaZeroPis = getCstPis() != null && getCstPis().isAliquotaZero();

        if (tributadoCofins || istTrb || tributadoAliquotaZeroPis) {

            // For a per-unit CST the base is the unit quantity value. It returns before the
            // additions, abatements, reduction and rounding below.
            if (getCstCofins().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                setBaseCalculoCofins(valorUnidade);
                return;
            }

            // Outras despesas somadas à parte no PIS/COFINS não entram na base
            if (somarCofinsOutrasDesp || somarPisOutrasDesp) {
                // This overwrites the parameter, so the later check sees the forced value.
                naoConsidOutDespBasePisCofins = true;
            }

            // With the discount flag on, the caller's discount-without-expenses value replaces
            // item minus discount as the starting base.
            if (!naoConsidDescontoBasePisCofins) {
                setBaseCalculoCofins(valorItem.subtract(valorDesconto));
            } else {
                setBaseCalculoCofins(valorDescontoSemDespesas);
            }
            
            // All additions run before the abatements below, so the abatements and the zero floor
            // act on the full sum.
            if (!naoConsidOutDespBasePisCofins) {
                somaBaseCalculoCofins(valorOutrasDesp);
            }
            if (!naoConsidFreteBasePisCofins) {
                somaBaseCalculoCofins(valorFrete);
            }
            if (!naoConsidSegBasePisCofins) {
                somaBaseCalculoCofins(valorSeguro);
            }
            if (consideraIpiBasePisCofins) {
                somaBaseCalculoCofins(getValorIpi());
            }
            if (!icmsStNaoConsiderado && consideraIcmsStBasePisCofins) {
                somaBaseCalculoCofins(getValorIcmsSt());
            }

            // This subtraction has no zero floor.
            if (abaterIcmsDesonBasePisCofins) {
                diminuiBaseCalculoCofins(getValorIcmsIncentivado());
            }
            
            if (considerarDespImpBasePisCof) {
                somaBaseCalculoCofins(vDespImp);
            }
            
            // This applies only to entry notes with a nonzero abatement amount and no ICMS on the
            // item. The base is floored at zero, but the full amount is still added to the
            // deduction. For example, a base of 100 and an abatement of 150 leave a base of 0 and
            // a deduction of 150.
            if (!icmsStNaoConsiderado && abaterIcmsNaoAproBasePisCofins && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal)
                    && !Util.bigDecimalNullOrZero(abatimentoIcmsPisConfins)
                    && Util.bigDecimalNullOrZero(getValorIcms())) {
                diminuiBaseCalculoCofins(abatimentoIcmsPisConfins);
                if (getBaseCalculoCofins().compareTo(BigDecimal.ZERO) < 0) {
                    setBaseCalculoCofins(BigDecimal.ZERO);
                }
                somaDeducaoIcmsBaseCofins(abatimentoIcmsPisConfins);
            }

            // The DIFAL destination ICMS is subtracted without a zero floor, so the base can go
            // negative here until a later floor or reduction runs.
            if (abaterIcmsDifal && !Util.bigDecimalNullOrZero(getValorIcmsDestino())) {
                diminuiBaseCalculoCofins(getValorIcmsDestino());
                somaDeducaoIcmsBaseCofins(getValorIcmsDestino());
            }
            
            // The same ICMS-ST flag that skips the ST addition also skips this ICMS abatement. The
            // deduction records the full ICMS even when the floor clips the base.
            if (!icmsStNaoConsiderado && abaterIcmsBasePisCofins) {
                diminuiBaseCalculoCofins(getValorIcms());
                if (getBaseCalculoCofins().compareTo(BigDecimal.ZERO) < 0) {
                    setBaseCalculoCofins(BigDecimal.ZERO);
                }
                somaDeducaoIcmsBaseCofins(getValorIcms());
            }
            
            // Any type other than ENTRADA counts here, not only SAIDA.
            boolean naoEntrada = !tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
            boolean produtoVeiculo = produtoEspecifico != null && produtoEspecifico.equals(TipoProdutoEspecifico.VEICULO);
            // The vehicle limit runs only on non-entry notes when the flag is off. If the base
            // reaches the limit, the limit is subtracted: 50000 with a limit of 30000 gives 20000.
            // Otherwise the base becomes zero: 20000 gives 0.
            if (naoEntrada && produtoVeiculo && !limiteVlrUnidadeVeiculo) {
                if (getBaseCalculoCofins().compareTo(limiteValorUnidadeVeiculo) >= 0) {
                    diminuiBaseCalculoCofins(limiteValorUnidadeVeiculo);
                } else {
                    setBaseCalculoCofins(BigDecimal.ZERO);
                }
            }
            
            boolean percentualReducaoBasePisCofinsEntrada =
                    !Util.bigDecimalNullOrZero(percRedBasePisCofinsEntrada);
            boolean percentualReducaoBasePisCofinsSaida =
                    !Util.bigDecimalNullOrZero(percRedBasePisCofinsSaida);
            // The reduction only applies when a CST exists for the note's direction and the
            // operation does not ignore product PIS/COFINS. Any type other than SAIDA is checked
            // against the entry CST.
            boolean usaCstDefinidoProduto =
                    !naoConsideraPisCofinsProduto
                            && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsSaida != null : cstPisCofinsEntrada != null);
            
            // Only ENTRADA and SAIDA can take a reduction, each with its own percentage. Every
            // other note type falls through to plain rounding.
            if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
                    && percentualReducaoBasePisCofinsEntrada && usaCstDefinidoProduto) {
                setBaseCalculoCofins(
                        Util.valorComDesconto(getBaseCalculoCofins(), percRedBasePisCofinsEntrada, 2));
                setPercentualReducaoBasePisCofins(percRedBasePisCofinsEntrada);
            } else if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) && percentualReducaoBasePisCofinsSaida
                    && usaCstDefinidoProduto) {
                setBaseCalculoCofins(
                        Util.valorComDesconto(getBaseCalculoCofins(), percRedBasePisCofinsSaida, 2));
                setPercentualReducaoBasePisCofins(percRedBasePisCofinsSaida);
            } else {
                // Without a reduction, the base is rounded to 2 places with banker's rounding:
                // 10.125 becomes 10.12 and 10.135 becomes 10.14.
                setBaseCalculoCofins(getBaseCalculoCofins().setScale(2, RoundingMode.HALF_EVEN));
            }
        }

    }

    /**
     * With a fiscal rule applied, the operation CSTs and the earlier taxation stay null and the
     * operation flag stays false. Only the rule's rate can then be chosen.
     */
    private void calcularAliquotaCofins(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, 
            Produto produto, TributacaoAnteriorProduto tributacaoAnterior) {
        NaturezaOperacao operacao = naturezaOperacao;
        CstPisCofins cstPisCofinsOperacaoEntrada = null;
        CstPisCofins cstPisCofinsOperacaoSaida = null;
        BigDecimal aliquotaCofinsEntadaOperacao = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsSaidaOperacao = BigDecimal.ZERO;
        boolean naoConsideraPisCofinsProduto = false;
        CstPisCofins cstPisCofinsProdutoEntrada = null;
        CstPisCofins cstPisCofinsProdutoSaida = null;
        CstPisCofins cstPisCofinsAnterior = null;
        BigDecimal aliquotaCofinsProdutoEntrada = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsProdutoSaida = BigDecimal.ZERO;
        BigDecimal aliquotaAnterior = BigDecimal.ZERO;
        
        if (isAplicouRegraFiscalPisCofins()) {
            cstPisCofinsProdutoEntrada = getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisCofinsProdutoSaida = getRegraFiscal().getCstPisCofinsAplicacao();
            
            aliquotaCofinsProdutoSaida = getRegraFiscal().getAliquotaCofinsAplicacao();
            aliquotaCofinsProdutoEntrada = getRegraFiscal().getAliquotaCofinsAplicacao();
        } else {
            cstPisCofinsProdutoEntrada = produto.getCstPisEntrada();
            cstPisCofinsProdutoSaida = produto.getCstPis();
            
            cstPisCofinsOperacaoEntrada = operacao.getCstPisEntrada();
            cstPisCofinsOperacaoSaida = operacao.getCstpis();

            naoConsideraPisCofinsProduto = operacao.isNaoConsideraPisCofinsProduto();
            
            aliquotaCofinsSaidaOperacao = operacao.getAliquotacofins();
            aliquotaCofinsEntadaOperacao = operacao.getAliquotaCofinsEntrada();
            
            aliquotaCofinsProdutoSaida = produto.getAliquotaCofins();
            aliquotaCofinsProdutoEntrada = produto.getAliquotaCofinsEntrada();
            
            if (tributacaoAnterior != null) {
                cstPisCofinsAnterior = tributacaoAnterior.getCstPisCofins();
                aliquotaAnterior = tributacaoAnterior.getAliquotaCofins();
            }
        }
    
        calcularAliquotaCofins(tipoNotaFiscal, aliquotaCofinsProdutoSaida, aliquotaCofinsProdutoEntrada,
                aliquotaCofinsSaidaOperacao, aliquotaCofinsEntadaOperacao, aliquotaAnterior,
                cstPisCofinsProdutoEntrada, cstPisCofinsProdutoSaida, cstPisCofinsOperacaoEntrada,
                cstPisCofinsOperacaoSaida, cstPisCofinsAnterior, naoConsideraPisCofinsProduto);

    }

    /**
     * The rate starts at zero and is set only when the PIS CST is taxable, whatever the COFINS
     * CST. The order of precedence is: earlier taxation (exit only), then product, then operation.
     * If none of these applies, the rate stays zero.
     */
    private void calcularAliquotaCofins(TipoNotaFiscal tipoNotaFiscal, BigDecimal aliquotaCofinsProdutoSaida,
            BigDecimal aliquotaCofinsProdutoEntrada, BigDecimal aliquotaCofinsSaidaOperacao,
            BigDecimal aliquotaCofinsEntadaOperacao, BigDecimal aliquotaAnterior,
            CstPisCofins cstPisCofinsProdutoEntrada, CstPisCofins cstPisCofinsProdutoSaida,
            CstPisCofins cstPisCofinsOperacaoEntrada, CstPisCofins cstPisCofinsOperacaoSaida,
            CstPisCofins cstPisCofinsAnterior, boolean naoConsideraPisCofinsProduto) {
        setAliquotaCofins(BigDecimal.ZERO);
        boolean istTrbPis = getCstPis() != null && getCstPis().getTributado() == null;
        boolean tributadoPis = getCstPis() != null && getCstPis().getTributado() != null
                && getCstPis().getTributado();
        if (istTrbPis || tributadoPis) {
            
            // An earlier CST takes over only on SAIDA notes when product PIS/COFINS is not
            // ignored. Its rate is used even if the product or operation define another.
            boolean tributado = !naoConsideraPisCofinsProduto 
                    && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && cstPisCofinsAnterior != null;            
            boolean usaCstDadoProduto = !naoConsideraPisCofinsProduto 
                    && (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstPisCofinsProdutoSaida != null : cstPisCofinsProdutoEntrada != null);
            // The operation CST is checked even when product PIS/COFINS is ignored, so it serves
            // as the fallback in that case.
            boolean cstDdefinidoPorOperacao = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)
                    ? cstPisCofinsOperacaoSaida != null : cstPisCofinsOperacaoEntrada != null;
            
            if (tributado) {
                setAliquotaCofins(aliquotaAnterior);
                return;
            }
            if (usaCstDadoProduto) {
                setAliquotaCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaCofinsProdutoSaida : aliquotaCofinsProdutoEntrada);
                return;
            }
            if (cstDdefinidoPorOperacao) {
                setAliquotaCofins(TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? aliquotaCofinsSaidaOperacao : aliquotaCofinsEntadaOperacao);
            }
        }

    }


    private void calcularValorCofins(Filial filial, TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao operacao, Produto produto,
                                     BigDecimal valorProdutos, BigDecimal valorFrete, BigDecimal valorSeguro, BigDecimal valorOutrasDespesas,
                                     BigDecimal valorDesconto, BigDecimal valorIpi, BigDecimal valorIcmsSt, boolean habilitaIpi,
                                     boolean habilitaItemNota, BigDecimal valorIcmsDesonerado, Long idReferencia,String descricaoLivre,
                                     BigDecimal valorAbatimento,BigDecimal valorDifal){
        boolean naoConsidOutDespBasePisCofins = operacao.isNaoConsidOutDespBasePisCofins();
        boolean naoConsidFreteBasePisCofins = operacao.isNaoConsidFreteBasePisCofins();
        boolean naoConsidSegBasePisCofins = operacao.isNaoConsidSegBasePisCofins();
        boolean somarCofinsOutrasDesp = operacao.isSomarCofinsOutrasDesp();
        boolean somarPisOutrasDesp = operacao.isSomarPisOutrasDesp();
        boolean habilitaBasePisCofinsItemNota = operacao.isHabilitaBasePisCofinsItemNota();
        boolean abaterIcmsDesonBasePisCofins = operacao.isAbaterIcmsDesonBasePisCofins();
        boolean considerarDespImpBasePisCof = operacao.isConsiderarDespImpBasePisCof();
        TipoProdutoEspecifico produtoEspecifico = produto.getProdutoEspecifico();
        boolean consideraIpiBasePisCofins = operacao.isConsideraIpiBasePisCofins();
        boolean consideraIcmsStBasePisCofins = operacao.isConsideraIcmsStBasePisCofins();
        boolean naoConsidDescontoBasePisCofins = operacao.isNaoConsidDescontoBasePisCofins();
        boolean naoConsideraPisCofinsProduto = operacao.isNaoConsideraPisCofinsProduto();
        boolean abaterIcmsBasePisCofins = operacao.isAbaterIcmsBasePisCofins();
        boolean abaterIcmsNaoAproBasePisCofins = operacao.isAbaterIcmsNaoAproBasePisCofins();
        boolean abaterIcmsDifalBasePisCofins = operacao.isAbaterIcmsDifalBasePisCofins();

        /**
         * valores aplicados, provenientes da regra fiscal ou do produto
        **/

        BigDecimal percRedBasePisCofinsEntrada;
        BigDecimal percRedBasePisCofinsSaida;
        CstPisCofins cstPisEntrada;
        CstPisCofins cstPisSaida;

        if (isAplicouRegraFiscalPisCofins()) {
            percRedBasePisCofinsEntrada = getRegraFiscal().getPercRedPisCofinsAplicacao();
            percRedBasePisCofinsSaida = getRegraFiscal().getPercRedPisCofinsAplicacao();
            cstPisEntrada = getRegraFiscal().getCstPisCofinsAplicacao();
            cstPisSaida = getRegraFiscal().getCstPisCofinsAplicacao();
        } else {
            percRedBasePisCofinsEntrada = produto.getPercRedBasePisCofinsEntrada();
            percRedBasePisCofinsSaida = produto.getPercRedBasePisCofinsSaida();
            cstPisEntrada = produto.getCstPis();
            cstPisSaida = produto.getCstPisEntrada();
        }
        calcularValorCofins(tipoNotaFiscal, produtoEspecifico, valorProdutos, valorFrete, valorSeguro, naoConsidOutDespBasePisCofins,
                naoConsidFreteBasePisCofins, naoConsidSegBasePisCofins, somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas,
                valorDesconto, valorIpi, considerarDespImpBasePisCof, valorIcmsSt, habilitaIpi, consideraIpiBasePisCofins, consideraIcmsStBasePisCofins,
                habilitaItemNota, habilitaBasePisCofinsItemNota, valorIcmsDesonerado, naoConsidDescontoBasePisCofins, percRedBasePisCofinsEntrada,
                percRedBasePisCofinsSaida, naoConsideraPisCofinsProduto,cstPisEntrada,cstPisSaida,abaterIcmsDesonBasePisCofins,valorAbatimento,abaterIcmsBasePisCofins,abaterIcmsNaoAproBasePisCofins,valorDifal,abaterIcmsDifalBasePisCofins);
    }

    private void calcularValorCofins(TipoNotaFiscal tipoNotaFiscal, TipoProdutoEspecifico produtoEspecifico, BigDecimal valorProdutos,
                                     BigDecimal valorFrete, BigDecimal valorSeguro, boolean naoConsidOutDesp, boolean naoConsidFrete,
                                     boolean naoConsidSeg, boolean somarCofinsOutrasDesp, boolean somarPisOutrasDesp, BigDecimal valorOutrasDespesas, BigDecimal valorDesconto,
                                     BigDecimal valorIpi, boolean considerarDespImp, BigDecimal valorIcmsSt, boolean habilitaIpi, boolean consideraIpi,
                                     boolean consideraIcmsSt, boolean naoConsidDesconto, boolean considerarEntrada, BigDecimal valorIcmsDeson,
                                     boolean abaterIcmsDeson, BigDecimal percRedEntrada, BigDecimal percRedSaida, boolean naoConsideraPisCofinsProduto,
                                     CstPisCofins cstPisEntrada, CstPisCofins cstPisSaida, boolean abaterIcmsBase,BigDecimal valorAbatimento,
                                     boolean abaterIcmsNaoApro,boolean abaterIcmsDifal,BigDecimal valorDifal, boolean considerarAbatimento){
        this.setValorCofins(BigDecimal.ZERO);
        /** CST sem indicacao de tributado **/
        boolean isSemTributacao = (this.getCstCofins() != null && this.getCstCofins().getTributado() == null);
        /** CST marcado como tributado **/
        boolean isAliquotaTributavel = (this.getCstCofins() != null && this.getCstCofins().getTributado() != null && this.getCstCofins().getTributado());
        boolean isEntradaConsiderarEntrada = (considerarEntrada && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal));

        if (isAliquotaTributavel || isSemTributacao) {
            if (this.getBaseCalculoCofins().compareTo(BigDecimal.ZERO) == 0 && !Util.bigDecimalNullOrZero(this.getAliquotaCofins())
                    && !isEntradaConsiderarEntrada) {
                this.calcularBaseCofins(tipoNotaFiscal, produtoEspecifico, valorProdutos, valorFrete, valorSeguro, naoConsidOutDesp,
                        naoConsidFrete, naoConsidSeg, somarCofinsOutrasDesp, somarPisOutrasDesp, valorOutrasDespesas, valorDesconto,
                        valorIpi, considerarDespImp, valorIcmsSt, habilitaIpi, consideraIpi, consideraIcmsSt, naoConsidDesconto,
                        valorIcmsDeson, abaterIcmsDeson, percRedEntrada, percRedSaida, naoConsideraPisCofinsProduto,
                        cstPisEntrada, cstPisSaida,abaterIcmsBase,valorAbatimento,abaterIcmsNaoApro,abaterIcmsDifal,valorDifal,considerarAbatimento);
            }
            if (this.getCstCofins().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                this.setValorCofins(this.getBaseCalculoCofins().multiply(this.getAliquotaCofins())
                        .setScale(2, RoundingMode.HALF_EVEN));
            } else {
                this.setValorCofins(Util.valorDesconto(this.getBaseCalculoCofins(), this.getAliquotaCofins(),
                        2));
                /** valor zerado pelo arredondamento em duas casas decimais: aplica o valor padrao **/
                if (this.getBaseCalculoCofins().compareTo(BigDecimal.ZERO) > 0 && this.getAliquotaCofins().compareTo(BigDecimal.ZERO) > 0
                        && this.getValorCofins().compareTo(BigDecimal.ZERO) == 0
                        && Util.valorDesconto(this.getBaseCalculoCofins(), this.getAliquotaCofins(),
                        6).compareTo(new BigDecimal(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))) < 0) {
                    this.setValorCofins(new BigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI("")));
                }
            }
        }

        boolean validaTipoEntrada = Util.bigDecimalNullOrZero(this.getAliquotaCofins()) && !isEntradaConsiderarEntrada;
        if (this.getValorCofins().compareTo(BigDecimal.ZERO) == 0 && (this.isRecalculoCompletoPisCofins() || validaTipoEntrada)) {
            this.setBaseCalculoCofins(BigDecimal.ZERO);
        }
    }
    private void calcularTabelasSpedPisCofins(TipoNotaFiscal tipoNotaFiscal, NaturezaOperacao naturezaOperacao, Produto produto,
            					TributacaoAnteriorProduto tributacaoAnteriorProduto, Filial filial) throws UnicoMensagemUsuarioException {
        boolean naoConsiderarPisCofins = false;
        CstPisCofins cstPisTributacaoAnterior = null, cstCofinsEntradaAplicacao = null, cstCofinsSaidaAplicacao = null,
                cstPisEntradaOperacao = null, cstPisSaidaOperacao = null;
        Long contribuicaoSocialApuradaTributacao = null, receitaSemContribuicaoTributacao = null,
                contribuicaoSocialApuradaAplicacao = null, contribuicaoSocialApurCofinsAplicacao = null,
                receitaSemContribuicaoAplicacao = null, tipoCreditoAplicacao = null, contribuicaoSocialApuradaOperacao = null,
                contribuicaoSocialApurCofinsOperacao = null, receitaSemContribuicaoOperacao = null,
                tipoCreditoOperacao = null;

        if (isAplicouRegraFiscalPisCofins()) {
            cstCofinsEntradaAplicacao = getRegraFiscal().getCstPisCofinsAplicacao();
            cstCofinsSaidaAplicacao = getRegraFiscal().getCstPisCofinsAplicacao();
            receitaSemContribuicaoAplicacao = getRegraFiscal().getIdReceitaSemContrAplicacao();
            tipoCreditoAplicacao = getRegraFiscal().getIdTipoCreditoAplicacao();
        } else {
            cstCofinsEntradaAplicacao = produto.getCstPisEntrada();
            cstCofinsSaidaAplicacao = produto.getCstPis();
            cstPisEntradaOperacao = naturezaOperacao.getCstPisEntrada();
            cstPisSaidaOperacao = naturezaOperacao.getCstpis();
            naoConsiderarPisCofins = naturezaOperacao.isNaoConsideraPisCofinsProduto();
            contribuicaoSocialApuradaOperacao = naturezaOperacao.getIdContribuicaoSocialApurada();
            contribuicaoSocialApurCofinsOperacao = naturezaOperacao.getIdContribuicaoSocialApurCofins();
            receitaSemContribuicaoOperacao = naturezaOperacao.getIdReceitaSemContribuicao();
            tipoCreditoOperacao = naturezaOperacao.getIdTipoCredito();
            contribuicaoSocialApuradaAplicacao = produto.getIdContribuicaoSocialApurada();
            contribuicaoSocialApurCofinsAplicacao = produto.getIdContribuicaoSocialApurCofins();
            receitaSemContribuicaoAplicacao = produto.getIdReceitaSemContribuicao();
            tipoCreditoAplicacao = produto.getIdTipoCredito();
            if (tributacaoAnteriorProduto != null) {
                cstPisTributacaoAnterior = tributacaoAnteriorProduto.getCstPisCofins();
                contribuicaoSocialApuradaTributacao = tributacaoAnteriorProduto.getIdContribuicaoSocialApurada();
                receitaSemContribuicaoTributacao = tributacaoAnteriorProduto.getIdReceitaSemContribuicao();
            }
        }

        calcularTabelasSpedPisCofins(tipoNotaFiscal, naoConsiderarPisCofins, cstPisTributacaoAnterior, cstCofinsSaidaAplicacao,
                cstCofinsEntradaAplicacao, cstPisSaidaOperacao, cstPisEntradaOperacao,
                contribuicaoSocialApuradaTributacao, receitaSemContribuicaoTributacao, contribuicaoSocialApuradaAplicacao,
                contribuicaoSocialApurCofinsAplicacao, receitaSemContribuicaoAplicacao, tipoCreditoAplicacao,
                contribuicaoSocialApuradaOperacao, contribuicaoSocialApurCofinsOperacao, receitaSemContribuicaoOperacao,
                tipoCreditoOperacao, filial);
    }


	/**
	 * Clears the four SPED PIS/COFINS ids, then fills them only when UnicoSistema.isGnioOrPlus(),
	 * property 166 is on for the filial and both CSTs are set. Otherwise the ids stay null.
	 */
	private void calcularTabelasSpedPisCofins(TipoNotaFiscal tipoNotaFiscal, boolean semReceitaContribuicaoSocial,
			CstPisCofins cstSaidaPis, CstPisCofins cstSaidaCofins, 
			CstPisCofins cstEntradaPis, CstPisCofins cstSaidaTipoCredito, CstPisCofins cstEntradaTipoCredito, 
			Long idReceitaPisItemSaida, Long idReceitaReceitaItemSaida, Long idReceitaPisItemEntrada, Long idReceitaCofinsItemEntrada, Long idReceitaReceitaItemEntrada, Long idReceitaTipoCreditoEntrada, 
			Long idReceitaPisItemOutros, Long idReceitaCofinsItemOutros, Long idReceitaReceitaItemOutros, Long idReceitaTipoCreditoOutros, Filial filial) throws UnicoMensagemUsuarioException {
		// Reset first so ids from an earlier calculation never survive when the guard below fails
		// or a branch leaves an id unset.
		this.setIdTipoCredito(null);
		this.setIdReceitaSemContribuicao(null);
		this.setIdContribuicaoSocialApuradaPis(null);
		this.setIdContribuicaoSocialApuradaCofins(null);
		
		if (UnicoSistema.isGnioOrPlus() && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 166) && this.getCstCofins() != null && this.getCstPis() != null) {
			boolean usarReceitaPisSaidaParaApuracao = !semReceitaContribuicaoSocial && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && cstSaidaPis != null;			
			boolean usarReceitaPisCofinsEntradaParaApuracao = !semReceitaContribuicaoSocial && ( TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstSaidaCofins != null : cstEntradaPis != null );
			boolean usarReceitaTipoCreditoParaCredito = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) ? cstSaidaTipoCredito != null : cstEntradaTipoCredito != null;			
			
			boolean utilizarApuracao = !Util.bigDecimalNullOrZero(this.getValorPis()) && !Util.bigDecimalNullOrZero(this.getValorCofins());
			
			Long idReceitaPisItem = null;
			Long idReceitaCofinsItem = null;
			Long idReceitaReceitaItem = null;
			Long idReceitaTipoCreditoItem = null;
			
			// Receita groups are tried in this order: saída, then entrada, then outros. If none
			// matches, every id stays null and the suggestion lookups below supply them.
			if (usarReceitaPisSaidaParaApuracao) {
				idReceitaPisItem = idReceitaPisItemSaida;
				idReceitaCofinsItem = idReceitaPisItemSaida;
				idReceitaReceitaItem = idReceitaReceitaItemSaida;			
			} else if (usarReceitaPisCofinsEntradaParaApuracao) {
				idReceitaPisItem = idReceitaPisItemEntrada;
				idReceitaCofinsItem = idReceitaCofinsItemEntrada;
				idReceitaReceitaItem = idReceitaReceitaItemEntrada;
				idReceitaTipoCreditoItem = idReceitaTipoCreditoEntrada;
			} else if (usarReceitaTipoCreditoParaCredito) {
				idReceitaPisItem = idReceitaPisItemOutros;
				idReceitaCofinsItem = idReceitaCofinsItemOutros;
				idReceitaReceitaItem = idReceitaReceitaItemOutros;
				idReceitaTipoCreditoItem = idReceitaTipoCreditoOutros;
			}
			
			if (utilizarApuracao) {
				if (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)) {
					this.setIdContribuicaoSocialApuradaPis(idReceitaPisItem);

					if (Util.longNullOuZero(this.getIdContribuicaoSocialApuradaPis())) {
						// For a per-unit CST the aliquota goes in the per-unit argument with zero
						// as the percentage, and the reverse otherwise. For example, 1.65 with a
						// non-unit CST is passed as (1.65, 0).
						boolean isAliquotaUnidadePis = this.getCstPis().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE);
						
						this.setIdContribuicaoSocialApuradaPis(this.buscarSugestaoContribuicaoSocialApuradaPis(
								this.getCstPis(), 
								!isAliquotaUnidadePis ? this.getAliquotaPis() : BigDecimal.ZERO, 
								isAliquotaUnidadePis ? this.getAliquotaPis() : BigDecimal.ZERO, 
								filial
						));
					}
					
					// COFINS apuração is filled only under the extra property 253. Without it the
					// COFINS id keeps the null set at the top.
					if (UnicoSistema.isGnioOrPlus() && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 253)) {
						this.setIdContribuicaoSocialApuradaCofins(idReceitaCofinsItem);

						if (Util.longNullOuZero(this.getIdContribuicaoSocialApuradaCofins())) {
							boolean isAliquotaUnidadeCofins = this.getCstCofins().equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE);
							
							this.setIdContribuicaoSocialApuradaCofins(this.buscarSugestaoContribuicaoSocialApuradaCofins(
								this.getCstCofins(), 
								!isAliquotaUnidadeCofins ? this.getAliquotaCofins() : BigDecimal.ZERO, 
								isAliquotaUnidadeCofins ? this.getAliquotaCofins() : BigDecimal.ZERO, 
								filial
							));
						}
					}
				} else {
					this.setIdTipoCredito(idReceitaTipoCreditoItem);

					// A null or zero tipo de crédito falls back to a suggestion built from the PIS
					// CST and both aliquotas.
					if (Util.longNullOuZero(this.getIdTipoCredito())) {
						this.setIdTipoCredito(this.buscarSugestaoTipoCredito(
							this.getCstPis(), 
							this.getAliquotaPis(), 
							this.getAliquotaCofins()
						));
					}
				}
			} else {
				// Without apuração only SAIDA notes receive the receita sem contribuição. Entrada
				// notes keep the null from the reset.
				if (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)) {
					this.setIdReceitaSemContribuicao(idReceitaReceitaItem);
				}
			}
		}
	}

	/**
	 * Looks up IBPT aliquotas, fonte and chave by the filial's state and the product. Filial,
	 * natureza and the returned map must be non-null. A missing aliquota key arrives as null,
	 * which the overload treats like zero.
	 */
	private void calcularImpostoAproximado(Produto produto, TipoNotaFiscal tipoNota, BigDecimal valorUnitario, BigDecimal valorDesconto, NaturezaOperacao natureza, Filial filial) {
		HashMap<CalculoIbpt, Object> mapAliquotas = IbptCommonRN
				.getInstance().buscarDadosParaCalculoImpostoAproximado(filial.getIdEstado(), produto);
		calcularImpostoAproximado(
				(BigDecimal) mapAliquotas.get(CalculoIbpt.ALIQUOTA_MUNICIPAL),
				(BigDecimal) mapAliquotas.get(CalculoIbpt.ALIQUOTA_ESTADUAL),
				(BigDecimal) mapAliquotas.get(CalculoIbpt.ALIQUOTA_FEDERAL), tipoNota, valorUnitario, valorDesconto, 
				
				(String) mapAliquotas.get(CalculoIbpt.FONTE),
				(String) mapAliquotas.get(CalculoIbpt.CHAVE),
				natureza.isCalcularImpostoAproximado()
		);
	}

	/**
	 * Every field is zeroed, and fonte and chave emptied, before the check. A non-SAIDA item, or
	 * one with the natureza flag off, therefore ends with zeros instead of stale values.
	 */
	private void calcularImpostoAproximado(BigDecimal aliquotaImpostoAproximadoMunicipal,
			BigDecimal aliquotaImpostoAproximadoEstadual, BigDecimal aliquotaImpostoAproximadoFederal,
			TipoNotaFiscal tipoNota, BigDecimal valorUnitario, BigDecimal valorDesconto, String fonteIbpt, String chaveIbpt, boolean calcularImpostoAproximado) {

		this.setBaseCalculoImpostoAproximado(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximadoMunicipal(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximadoEstadual(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximadoFederal(BigDecimal.ZERO);
		this.setValorImpostoAproximadoMunicipal(BigDecimal.ZERO);
		this.setValorImpostoAproximadoEstadual(BigDecimal.ZERO);
		this.setValorImpostoAproximadoFederal(BigDecimal.ZERO);
		this.setValorImpostoAproximado(BigDecimal.ZERO);
		this.setAliquotaImpostoAproximado(BigDecimal.ZERO);
		this.setFonteIbpt("");
		this.setChaveIbpt("");
		if (TipoNotaFiscal.SAIDA.equals(tipoNota) && calcularImpostoAproximado) {
			BigDecimal valorImpostoAproximadoMunicipal = BigDecimal.ZERO;
			BigDecimal valorImpostoAproximadoEstadual = BigDecimal.ZERO;
			BigDecimal valorImpostoAproximadoFederal = BigDecimal.ZERO;
			BigDecimal baseCalculo = BigDecimal.ZERO;
			boolean calcularImpostoAproximadoMunicipal = !Util.bigDecimalNullOrZero(aliquotaImpostoAproximadoMunicipal);
			boolean calcularImpostoAproximadoEstadual = !Util.bigDecimalNullOrZero(aliquotaImpostoAproximadoEstadual);
			boolean calcularImpostoAproximadoFederal = !Util.bigDecimalNullOrZero(aliquotaImpostoAproximadoFederal);
			// The base is computed only when at least one aliquota is nonzero, so valorUnitario
			// and valorDesconto must be non-null only in that case. Otherwise the base stays zero.
			if(calcularImpostoAproximadoMunicipal || calcularImpostoAproximadoEstadual || calcularImpostoAproximadoFederal){
				baseCalculo = valorUnitario.subtract(valorDesconto);
			}
			if(calcularImpostoAproximadoMunicipal){
				// Each share uses the same base, rounded to 2 decimals, and the total below is
				// their sum.
				valorImpostoAproximadoMunicipal = Util.valorDesconto(baseCalculo, aliquotaImpostoAproximadoMunicipal, 2);
			}
			if(calcularImpostoAproximadoEstadual){
				valorImpostoAproximadoEstadual = Util.valorDesconto(baseCalculo, aliquotaImpostoAproximadoEstadual, 2);
			}
			if(calcularImpostoAproximadoFederal){
				valorImpostoAproximadoFederal = Util.valorDesconto(baseCalculo, aliquotaImpostoAproximadoFederal, 2);
			}
			this.setBaseCalculoImpostoAproximado(baseCalculo);
			this.setAliquotaImpostoAproximadoMunicipal(aliquotaImpostoAproximadoMunicipal);
			this.setAliquotaImpostoAproximadoEstadual(aliquotaImpostoAproximadoEstadual);
			this.setAliquotaImpostoAproximadoFederal(aliquotaImpostoAproximadoFederal);
			this.setValorImpostoAproximadoMunicipal(valorImpostoAproximadoMunicipal);
			this.setValorImpostoAproximadoEstadual(valorImpostoAproximadoEstadual);
			this.setValorImpostoAproximadoFederal(valorImpostoAproximadoFederal);
			this.setValorImpostoAproximado(valorImpostoAproximadoMunicipal.add(valorImpostoAproximadoEstadual).add(valorImpostoAproximadoFederal));
			this.setAliquotaImpostoAproximado(Util.percentual(this.getValorImpostoAproximado(), baseCalculo));
			this.setFonteIbpt(fonteIbpt);
			this.setChaveIbpt(chaveIbpt);
			
		}
	}

	/**
	 * The PIS and COFINS incentives are looked up separately, each keyed by natureza id,
	 * idIncentivo and cfop, and only when the natureza has incentives. The overload always runs,
	 * so incentive fields are reset even when nothing is found.
	 */
	private void calcularIncentivosFiscaisPisCofins(NaturezaOperacao natureza, Long idIncentivo, String cfop){
		String cstPisIncentivo = "";
		String cstCofinsIncentivo = "";
		boolean aplicarIncentivoPis = false;
		boolean aplicarIncentivoCofins = false;
		MotivoDesoneracaoPisCofins motivoDesoneracaoPis = null;
		MotivoDesoneracaoPisCofins motivoDesoneracaoCofins = null;
		
		if(natureza.isPossuiIncentivosFiscais()){
			NaturezaOperacaoIncentivoImposto incentivo = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance().buscarIncentivo(natureza.getId(), idIncentivo, TipoImpostoIncentivado.PIS, cfop);
			if(incentivo != null){
				cstPisIncentivo = incentivo.getCst();
				aplicarIncentivoPis = true;
				motivoDesoneracaoPis = incentivo.getMotivoDesoneracaoPisCofins();
			}
			
			incentivo = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance().buscarIncentivo(natureza.getId(), idIncentivo, TipoImpostoIncentivado.COFINS, cfop);
			if(incentivo != null){
				cstCofinsIncentivo = incentivo.getCst();
				aplicarIncentivoCofins = true;
				motivoDesoneracaoCofins = incentivo.getMotivoDesoneracaoPisCofins();
			}
		}
		calcularIncentivosFiscaisPisCofins(aplicarIncentivoPis, aplicarIncentivoCofins, cstPisIncentivo, cstCofinsIncentivo, motivoDesoneracaoPis, motivoDesoneracaoCofins);
		
	}
	
	private void calcularIncentivosFiscaisPisCofins(boolean aplicarIncentivoPis,
			boolean aplicarIncentivoCofins, String cstPisIncentivo,
			String cstCofinsIncentivo, MotivoDesoneracaoPisCofins motivoDesoneracaoPis, MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {

		// These resets run on every call, so an item that loses its incentive drops the previous
		// incentivized values.
		this.setAliquotaPisIncentivado(BigDecimal.ZERO);
		this.setValorPisIncentivado(BigDecimal.ZERO);
		this.setMotivoDesoneracaoPis(null);
		if(aplicarIncentivoPis){
			// Normal aliquota and valor must be copied into the incentivized fields before they
			// are zeroed below. Reversing the order would store zeros.
			this.setAliquotaPisIncentivado(this.getAliquotaPis());
			this.setValorPisIncentivado(this.getValorPis());
			// The CST is replaced by the incentive's CST only when the incentive applies.
			// Otherwise the current CST is kept.
			this.setCstPis((CstPisCofins) EnumUtils.getPorId(CstPisCofins.class, cstPisIncentivo));
			this.setMotivoDesoneracaoPis(motivoDesoneracaoPis);
			this.setValorPis(BigDecimal.ZERO);
			this.setAliquotaPis(BigDecimal.ZERO);
			this.setBaseCalculoPis(BigDecimal.ZERO);
		}
		
		this.setAliquotaCofinsIncentivado(BigDecimal.ZERO);
		this.setValorCofinsIncentivado(BigDecimal.ZERO);	
		this.setMotivoDesoneracaoCofins(null);
		if(aplicarIncentivoCofins){
			this.setAliquotaCofinsIncentivado(this.getAliquotaCofins());
			this.setValorCofinsIncentivado(this.getValorCofins());
			this.setCstCofins((CstPisCofins) EnumUtils.getPorId(CstPisCofins.class, cstCofinsIncentivo));
			this.setMotivoDesoneracaoCofins(motivoDesoneracaoCofins);
			this.setValorCofins(BigDecimal.ZERO);
			this.setAliquotaCofins(BigDecimal.ZERO);
			this.setBaseCalculoCofins(BigDecimal.ZERO);
		}
	}
	
	private void calcularAliquotaDiferencialIcmsEntrada(boolean ehIcmsSt, TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao, NaturezaOperacao natureza, Long idIncentivo, String uf, boolean desconsiderarIcmsProprio) {
		BigDecimal aliquotaDestino = BigDecimal.ZERO;
		// The incentive's CFOP takes precedence over the state's CFOP. With neither, the
		// destination aliquota stays zero, so no positive difference can arise.
		CfopTributacao cfop = this.getCache().getCfopIncentivoFiscal(idIncentivo, natureza.getId());
		if (cfop == null) {
			cfop = this.getCache().getCfopEstado(uf, natureza.getId());
		}
		
		if (cfop != null) {
			aliquotaDestino = cfop.getPercIcmsDestino();
		}
		
		calcularAliquotaDiferencialIcmsEntrada(ehIcmsSt, tipoNota, tipoEmissao, desconsiderarIcmsProprio, aliquotaDestino, natureza.isAbatericmsst30());
	}

	private void calcularAliquotaDiferencialIcmsEntrada(boolean ehIcmsSt, TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao, boolean desconsiderarIcmsProprio, BigDecimal aliquotaDestino, boolean abatericmsst30) {
		boolean deveriaConsiderarIcmsProprio = !desconsiderarIcmsProprio;
		
		this.setAliquotaIcmsDiferencialEntrada(BigDecimal.ZERO);
		
		// Applies only to ENTRADA notes issued by TERCEIROS with ICMS ST, when own ICMS is
		// considered and calculated ICMS is nonzero. tipoNota and tipoEmissao must be non-null
		// because equals is called on them.
		if (tipoNota.equals(TipoNotaFiscal.ENTRADA) && tipoEmissao.equals(TipoEmissaoNotaFiscal.TERCEIROS) && ehIcmsSt && deveriaConsiderarIcmsProprio && !Util.bigDecimalNullOrZero(this.getValorIcmsCalculado(abatericmsst30))) {
			BigDecimal diferenca = aliquotaDestino.subtract(this.getAliquotaIcmsCalculado(abatericmsst30));
			
			// Only a positive difference is stored. For example, destination 18 and calculated 12
			// give 6, while destination 12 and calculated 18 leave zero.
			if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
				this.setAliquotaIcmsDiferencialEntrada(diferenca);
			}
		}
	}


    private void calcularValorDiferencialAliquotaIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, NaturezaOperacao naturezaOperacao, Long idUf, String siglaEstado, BigDecimal baseAliquota) {
        ModalidadeBaseDifal modalidadeBase = null;
        BigDecimal percentualReducaoCfop = BigDecimal.ZERO;
        // The CFOP lookup only happens when DIFAL applies, so items that do not qualify never
        // touch the cache.
        if (isCalcularDIFA(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, naturezaOperacao.isAbatericmsst30())) {
            CfopTributacao cfopEstadoIncentivado;
            // An incentive CFOP for the UF takes precedence over the plain state CFOP. If neither
            // exists, the modality stays null and the reduction stays zero, so the default base is
            // used.
            if ((cfopEstadoIncentivado = getCache().getCfopIncentivoFiscal(idUf, naturezaOperacao.getId())) == null) {
                cfopEstadoIncentivado = getCache().getCfopEstado(siglaEstado, naturezaOperacao.getId());
            }

            if (cfopEstadoIncentivado != null) {
                percentualReducaoCfop = cfopEstadoIncentivado.getPercIcmsDestino();
                modalidadeBase = cfopEstadoIncentivado.getModalidadeBaseDifal();
            }
        }

        calcularValorDiferencialAliquotaIcmsEntrada(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, naturezaOperacao.isAbatericmsst30(), modalidadeBase, percentualReducaoCfop, baseAliquota);
    }

    private void calcularValorDiferencialAliquotaIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, boolean abaterIcmsSt30, ModalidadeBaseDifal modalidadeBase, BigDecimal percentualReducaoCfop, BigDecimal baseAliquota) {
        // The value is reset first so a recalculation that no longer qualifies never keeps an
        // earlier DIFAL. Only a strictly positive result replaces the zero.
        setValorIcmsDiferencialEntrada(BigDecimal.ZERO);
        if (isCalcularDIFA(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, abaterIcmsSt30)) {
            // The total-item modality applies the DIFAL rate to baseAliquota. Any other modality,
            // or none, uses the calculated ICMS base.
            BigDecimal valorDifal = modalidadeBase != null && modalidadeBase.isTotalItem() ? Util.valorDesconto(baseAliquota, getAliquotaIcmsDiferencialEntrada(), 2) : Util.valorDesconto(getBaseCalculoIcmsCalculado(abaterIcmsSt30), getAliquotaIcmsDiferencialEntrada(), 2);
            // The null-or-zero check comes before compareTo in the && chain, so compareTo is only
            // reached when that check has passed.
            if (modalidadeBase != null && modalidadeBase.isDupla() && !Util.bigDecimalNullOrZero(percentualReducaoCfop) && percentualReducaoCfop.compareTo(BigDecimal.ZERO) > 0) {
                // The dupla modality recomputes DIFAL from the ICMS base net of the ICMS value,
                // grossed up by (100 - percentage) / 100 rounded to two places. It then applies
                // the percentage through Util.valorDesconto and subtracts the ICMS value. Example:
                // base 1000, ICMS 120, percentage 18 gives a divisor of 0.82 and 880 / 0.82 =
                // 1073.17. At a percentage of 100 the divisor is zero and divide throws, so the
                // value must stay below 100.
                valorDifal = Util.valorDesconto(getBaseCalculoIcmsCalculado(abaterIcmsSt30).subtract(getValorIcmsCalculado(abaterIcmsSt30)).divide(Util.CEM.subtract(percentualReducaoCfop).divide(Util.CEM, 2, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN), percentualReducaoCfop, 2).subtract(getValorIcmsCalculado(abaterIcmsSt30));
            }
            if (valorDifal.compareTo(BigDecimal.ZERO) > 0) {
                setValorIcmsDiferencialEntrada(valorDifal);
            }
        }

        if (isRecalculoCompleto() && Util.bigDecimalNullOrZero(getValorIcmsDiferencialEntrada()) && !Util.bigDecimalNullOrZero(getAliquotaIcmsDiferencialEntrada())) {
            setAliquotaIcmsDiferencialEntrada(BigDecimal.ZERO);
        }

    }

    /**
     * DIFAL applies only to third-party inbound invoices when DIFAL is requested, the item is not
     * exempt, and both the calculated ICMS and the DIFAL rate are non-zero.
     */
    private boolean isCalcularDIFA(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, boolean abaterIcmsSt30) {
        return tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS) && considerarDifal && !ehIsento && !Util.bigDecimalNullOrZero(getValorIcmsCalculado(abaterIcmsSt30)) && !Util.bigDecimalNullOrZero(getAliquotaIcmsDiferencialEntrada());
    }

    private void calcularTabelasSpedDiferencialIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, NaturezaOperacao naturezaOperacao, Long idUf, String siglaEstado, boolean ehIsento) {
        Long idAjusteDocumentoFiscal = null;
        Long idObservacaoLancamentoFiscal = null;
        CfopTributacao cfopEstadoIncentivado;
        // This is the same lookup precedence as the DIFAL calculation: the UF incentive CFOP
        // first, then the state CFOP.
        if ((cfopEstadoIncentivado = getCache().getCfopIncentivoFiscal(idUf, naturezaOperacao.getId())) == null) {
            cfopEstadoIncentivado = getCache().getCfopEstado(siglaEstado, naturezaOperacao.getId());
        }

        if (cfopEstadoIncentivado != null) {
            idAjusteDocumentoFiscal = cfopEstadoIncentivado.getIdAjusteDocumentoFiscal();
            idObservacaoLancamentoFiscal = cfopEstadoIncentivado.getIdObservacaoLancamentoFiscal();
        }

        calcularTabelasSpedDiferencialIcmsEntrada(considerarDifal, tipoNotaFiscal, tipoEmissaoNotaFiscal, ehIsento, idAjusteDocumentoFiscal, idObservacaoLancamentoFiscal);
    }

    private void calcularTabelasSpedDiferencialIcmsEntrada(boolean considerarDifal, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean ehIsento, Long idAjusteDocumentoFiscal, Long idObservacaoLancamentoFiscal) {
        // Both ids are cleared first so items that no longer qualify lose ids from an earlier
        // calculation.
        setIdObservacaoLancamentoFiscal(null);
        setIdAjusteDocumentoFiscal(null);
        // Unlike isCalcularDIFA, this does not require a non-zero ICMS value. The SPED ids are
        // kept even when no DIFAL amount results.
        if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS) && considerarDifal && !ehIsento && !Util.bigDecimalNullOrZero(getAliquotaIcmsDiferencialEntrada())) {
            setIdObservacaoLancamentoFiscal(idObservacaoLancamentoFiscal);
            setIdAjusteDocumentoFiscal(idAjusteDocumentoFiscal);
        }
    }

    private void calcularTotalItem(NaturezaOperacao naturezaOperacao, BigDecimal valorTotalItem, BigDecimal valorDespesasAduaneirasTotal, BigDecimal valorIITotalProduto, BigDecimal valorSiscomex, boolean calculaIcmsSt, TipoNotaFiscal tipoNotaFiscalAtual, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, boolean subtraiDescontoFreteNoTotal, BigDecimal valorDesconto, BigDecimal valorAfrmmTotalProduto, boolean usaTotalQueNaoCompoeNota) {
        calcularTotalItem(valorTotalItem, naturezaOperacao.isSomarIcmsTotal(), naturezaOperacao.isSomarPisTotal(), naturezaOperacao.isSomarCofinsTotal(), naturezaOperacao.isSomarDespesasAduaneirasTotal(), naturezaOperacao.isSomarIITotalProduto(), valorDespesasAduaneirasTotal, valorIITotalProduto, naturezaOperacao.isSomarSiscomexTotal(), valorSiscomex, calculaIcmsSt, TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscalAtual), TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNotaFiscal), naturezaOperacao.isNaoSomarFreteNoTotal(), subtraiDescontoFreteNoTotal, valorDesconto, naturezaOperacao.isSomarAfrmmTotal(), valorAfrmmTotalProduto, naturezaOperacao.isAbatericmsst30(), usaTotalQueNaoCompoeNota);
    }

    private void calcularTotalItem(BigDecimal valorTotalItem, boolean somarIcmsTotalProduto, boolean somarPisTotal, boolean somarCofinsTotal, boolean somarDespesasAduaneirasTotal, boolean somarIITotalProduto, BigDecimal valorDespesasAduaneirasTotal, BigDecimal valorIITotalProduto, boolean somarSiscomexTotal, BigDecimal valorSiscomex, boolean calculaIcmsSt, boolean entradaAtual, boolean lancamentoRecebidoTerceiros, boolean naoSomarFreteNoTotal, boolean subtraiDescontoFreteNoTotal, BigDecimal valorDesconto, boolean somarAfrmmTotalProduto, BigDecimal valorAfrmmTotalProduto, boolean abatericmsst30, boolean usaTotalQueNaoCompoeNota) {

        // This must run before the total is built, because the total subtracts the incentivized
        // sum set here.
        setValorImpostosIncentivados(getValorIcmsIncentivado().add(getValorPisIncentivado()).add(getValorCofinsIncentivado()));

        // O ICMS ST só não compõe o total em entradas de terceiros sem cálculo de ICMS ST
        boolean somarIcmsSTNoTotal = calculaIcmsSt || !entradaAtual || !lancamentoRecebidoTerceiros;

        // The base total plus IPI, minus incentivized taxes, plus monophasic ICMS retention. The
        // optional parcels below are added on top of this value.
        setTotalItem((usaTotalQueNaoCompoeNota ? totalItemQuandoNaoCompoeTotalNota : valorTotalItem).add(getValorIpi()).subtract(getValorImpostosIncentivados()).add(getValorIcmsMonoRetencao()));

        if (somarIcmsSTNoTotal) {
            somaTotalItem(getValorIcmsSt());
            somaTotalItem(getValorIcmsFundoPobrezaST());
        }
        if (somarIcmsTotalProduto) {
            // The same abatericmsst30 flag used by the DIFAL calculation selects which ICMS value
            // is summed.
            somaTotalItem(getValorIcmsCalculado(abatericmsst30));
        }

        if (somarPisTotal) {
            somaTotalItem(getValorPis());
        }

        if (somarCofinsTotal) {
            somaTotalItem(getValorCofins());
        }

        if (somarDespesasAduaneirasTotal) {
            somaTotalItem(valorDespesasAduaneirasTotal);
        }

        if (somarSiscomexTotal) {
            somaTotalItem(valorSiscomex);
        }

        if (somarAfrmmTotalProduto) {
            somaTotalItem(valorAfrmmTotalProduto);
        }

        if (!somarIITotalProduto) {
            somaTotalItem(valorIITotalProduto);
        }

        // The discount is subtracted only when both flags are set.
        if (subtraiDescontoFreteNoTotal && naoSomarFreteNoTotal) {
            subtraiTotalItem(valorDesconto);
        }

    }

    /**
     * Calcula o total do item tributável quando se tratar de uma transferência de crédito de ICMS.
     */
    public void calcularTotalItemTransferenciaCreditoIcms(ItemTributavelInterface itemTributavel, BigDecimal valorTotalNota) {
        // Items flagged not to count toward the invoice total get zero instead of the invoice
        // total.
        itemTributavel.setTotal(itemTributavel.isNaoConsiderarValorTotalNota() ? BigDecimal.ZERO : valorTotalNota);
    }

    private void calcularCstServicoProvedoresDiversos(NaturezaOperacao naturezaOperacao) {
        calcularCstServicoProvedoresDiversos(naturezaOperacao.getCstServico());
    }

    private void calcularCstServicoProvedoresDiversos(String cstServico) {
        setCstServicoProvedoresDiversos(cstServico);
    }

    private void calcularBaseImpostoRenda(NaturezaOperacao naturezaOperacao, BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto) {
        calcularBaseImpostoRenda(baseTotalSemDesconto, baseTotalComDesconto, naturezaOperacao.isNaoConsidDescontoImpostoRenda());
    }

    private void calcularBaseImpostoRenda(BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto, boolean isNaoConsidDescontoImpostoRenda) {
        setBaseImpostoRenda(isNaoConsidDescontoImpostoRenda ? baseTotalComDesconto : baseTotalSemDesconto);
    }

    private void calcularAliquotaImpostoRenda(NaturezaOperacao naturezaOperacao) {
        calcularAliquotaImpostoRenda(naturezaOperacao.getPercImpostoRenda());
    }

    private void calcularAliquotaImpostoRenda(BigDecimal percentualImpostoRenda) {
        setAliquotaImpostoRenda(percentualImpostoRenda);
    }

    private void calcularPisCofinsRetido(NaturezaOperacao naturezaOperacao, BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto) {
        calcularPisCofinsRetido(naturezaOperacao.getAliquotaPisRetido(), naturezaOperacao.getAliquotaCofinsRetido(), baseTotalSemDesconto, baseTotalComDesconto, naturezaOperacao.isNaoConsidDescPisCofinsRetido());
    }

    private void calcularPisCofinsRetido(BigDecimal aliquotaPisRetido, BigDecimal aliquotaCofinsRetido, BigDecimal baseTotalSemDesconto, BigDecimal baseTotalComDesconto, boolean naoConsidDescPisCofinsRetido) {
        // All six fields are zeroed first, so a null or zero rate leaves that tax's base and value
        // at zero. PIS and COFINS are decided independently.
        setBasePisRetido(BigDecimal.ZERO);
        setBaseCofinsRetido(BigDecimal.ZERO);
        setAliquotaPisRetido(BigDecimal.ZERO);
        setAliquotaCofinsRetido(BigDecimal.ZERO);
        setPisRetido(BigDecimal.ZERO);
        setCofinsRetido(BigDecimal.ZERO);
        // Both retained taxes share one base, chosen once by the discount flag.
        BigDecimal baseCalculoPisCofinsRetido = naoConsidDescPisCofinsRetido ? baseTotalComDesconto : baseTotalSemDesconto;
        if (!Util.bigDecimalNullOrZero(aliquotaPisRetido)) {
            setBasePisRetido(baseCalculoPisCofinsRetido);
            setAliquotaPisRetido(aliquotaPisRetido);
            setPisRetido(Util.valorDesconto(baseCalculoPisCofinsRetido, aliquotaPisRetido, 2));
        }

        if (!Util.bigDecimalNullOrZero(aliquotaCofinsRetido)) {
            setBaseCofinsRetido(baseCalculoPisCofinsRetido);
            setAliquotaCofinsRetido(aliquotaCofinsRetido);
            setCofinsRetido(Util.valorDesconto(baseCalculoPisCofinsRetido, aliquotaCofinsRetido, 2));
        }
    }

    private Long buscarSugestaoContribuicaoSocialApuradaPis(CstPisCofins cstPisCofins, BigDecimal baseCalculo, BigDecimal aliquota, Filial filial) throws UnicoMensagemUsuarioException {
        ContribuicaoSocialApurada contribuicaoSocialApurada;
        // The incidence regime comes from the SPED PIS/COFINS parameters of the branch's head
        // office, not of the branch itself. Returns null when no entry matches.
        if ((contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscaContribuicaoSocialPis(FilialCommonRN.getInstance().getMatrizDaFilialAtual(filial).getParametroSpedPisCofins().getIncidenciaTributaria(), cstPisCofins, baseCalculo)) != null) {
            return contribuicaoSocialApurada.getId();
        }
        return null;
    }

    private Long buscarSugestaoContribuicaoSocialApuradaCofins(CstPisCofins cstPisCofins, BigDecimal baseCalculo, BigDecimal aliquota, Filial filial) throws UnicoMensagemUsuarioException {
        ContribuicaoSocialApurada contribuicaoSocialApurada;
        // The same lookup as for PIS, against the COFINS entries.
        if ((contribuicaoSocialApurada = ContribuicaoSocialApuradaRN.getInstance().buscaContribuicaoSocialCofins(FilialCommonRN.getInstance().getMatrizDaFilialAtual(filial).getParametroSpedPisCofins().getIncidenciaTributaria(), cstPisCofins, baseCalculo)) != null) {
            return contribuicaoSocialApurada.getId();
        }
        return null;
    }

    private Long buscarSugestaoTipoCredito(CstPisCofins cstPisCofins, BigDecimal baseCalculo, BigDecimal aliquota) {
        TipoCredito tipoCredito;
        // Returns null when no credit type is suggested for the CST, base and rate.
        if ((tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(cstPisCofins, baseCalculo, aliquota)) != null) {
            return tipoCredito.getId();
        }
        return null;
    }

    private boolean isCSTCalculaIcms(boolean considerarVirtualTributado) {
        // Either the regular CST or the Simples Nacional CST is enough. The virtual check can
        // still return true when both are null.
        boolean calculaIcms = getCstIcms() != null && getCstIcms().isPossuiCalculoIcms() ||
            getCstSNIcms() != null && getCstSNIcms().isPossuiCalculoIcms();
        boolean calculaIcmsVirtual = isCSTCalculaIcmsVirtual(considerarVirtualTributado);
        if (calculaIcms || calculaIcmsVirtual) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCSTCalculaFCPInterno() {
        if (getCstIcms() != null && getCstIcms().isPossuiCalculoFcpInterno()) {
            return true;
        } else {
            return false;
        }
    }

	
	// Copies the linked attributes of this calculation to the tax item, converting enums to ids when annotated
	private void setValoresItemTributavel(ItemTributavelInterface itemTributavel, Produto produto) {
		// Only fields declared on this class are scanned, not inherited ones. Any non-static field
		// without the annotation is copied, because linking defaults to true.
		for (Field campo : getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(campo.getModifiers()) && isVincularAtributoItemTributavel(campo)) {
				String nomeAtributo = getNomeAtributoItemTributavel(campo);
				Object valor = BeanUtil.get(this, campo.getName());
				// Enums become their id only when the annotation asks for it. Otherwise the enum
				// object itself is copied.
				if (valor instanceof AbstractEnum && isConverterAtributoItemTributavel(campo)) {
					valor = ((AbstractEnum) valor).getId();
				}
				BeanUtil.set(itemTributavel, nomeAtributo, valor);
			}
		}
		
		// This runs after the loop, so it overrides any situacaotributaria the loop copied.
		// produto.getTipo() must not be null. Products take the ICMS CST id, and everything else
		// takes the service CST.
		if(produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
			itemTributavel.setSituacaotributaria(getCstIcms() != null ? getCstIcms().getId() : null);
		}else {
			itemTributavel.setSituacaotributaria(getCstServicoProvedoresDiversos());
		}
	}
	
	// Reads the linked attributes from the tax item, converting ids back to enums when needed
	private void getValoresItemTributavel(ItemTributavelInterface itemTributavel) {
		for (Field campo : getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(campo.getModifiers()) && isVincularAtributoItemTributavel(campo)) {
				Object valor = BeanUtil.get(itemTributavel, getNomeAtributoItemTributavel(campo));
				// Only enum-typed fields holding a raw id are converted. Nulls and values that are
				// already enums pass through unchanged.
				if (valor != null && !(valor instanceof AbstractEnum) && AbstractEnum.class.isAssignableFrom(campo.getType())) {
					valor = EnumUtils.getPorId((Class<? extends AbstractEnum>) campo.getType(), valor);
				}
				// A null on the item is also written, which clears the field here.
				BeanUtil.set(this, campo.getName(), valor);
			}
		}
	}
	
	/**
	 * Falls back to the Java field name when there is no annotation or its nomeAtributo is empty.
	 */
	private String getNomeAtributoItemTributavel(Field campo) {
		String nomeAtributo = campo.getName();
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null && !Util.stringNullOrEmpty(anotacao.nomeAtributo())) {
			nomeAtributo = anotacao.nomeAtributo();
		}
		return nomeAtributo;
	}
	
	private boolean isVincularAtributoItemTributavel(Field campo) {
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null) {
			return anotacao.vincularItemTributavel();
		}
		return true;
	}
	
	private boolean isConverterAtributoItemTributavel(Field campo) {
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null) {
			return anotacao.converterEnum();
		}
		return false;
	}
	
	private boolean isZerarAtributoNumericoParaRateioItemTributavel(Field campo) {
		AnotacaoItemTributavel anotacao = campo.getAnnotation(AnotacaoItemTributavel.class);
		if (anotacao != null) {
			return anotacao.zerarAtributoNumericoParaRateio();
		}
		return false;
	}
	
	private boolean isConsideraIpi(boolean considerarIpi, TipoEmissaoNotaFiscal tipoEmissao, TipoEnquadramentoFilial tipoEnquadramentoEmitente) {
		// IPI is still considered when it is not highlighted, meaning own emission by a Simples
		// Nacional issuer.
		return considerarIpi || isIpiNaoDestacado(considerarIpi, tipoEmissao, tipoEnquadramentoEmitente);
	}
	
	private boolean isIpiNaoDestacado(boolean considerarIpi, TipoEmissaoNotaFiscal tipoEmissao, TipoEnquadramentoFilial tipoEnquadramentoEmitente) {
		// tipoEmissao must not be null, since equals is called on it.
		return !considerarIpi && tipoEmissao.equals(TipoEmissaoNotaFiscal.PROPRIA) && TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoEmitente);
	}
	
	private boolean isModalidadeBaseCalculoIcmsSTObrigatoria() {
		boolean cstIcmsObrigatorio = getCstIcms() != null && getCstIcms().isModalidadeBaseCalculoIcmsSTObrigatoria();
		boolean cstSNIcmsObrigatorio = getCstSNIcms() != null && getCstSNIcms().isModalidadeBaseCalculoIcmsSTObrigatoria();
		
		return cstIcmsObrigatorio || cstSNIcmsObrigatorio;
	}
	
	private boolean abaterIcmsDesoneradoDaBaseDeCalculoDoICMSST(NaturezaOperacao naturezaOperacao, Long idFilial, String localDestinoOperacao, boolean abaterIcmsstBaseCalculoIcms) {
		boolean abaterIcmsDesoneradoDaBaseCalculoDoICMSST = false;
		
		// Applies only when the operation has incentives and the computed reduction percentage is
		// null or zero. An ICMS incentive for this branch and destination must also exist.
		if (naturezaOperacao.isPossuiIncentivosFiscais() && Util.bigDecimalNullOrZero(getPercentualReducaoBaseCalculoIcmsCalculado(naturezaOperacao.isAbatericmsst30()))) {
			NaturezaOperacaoIncentivoImpostoCommonRN incentivoFiscalCommonRN = NaturezaOperacaoIncentivoImpostoCommonRN.getInstance();
			if (incentivoFiscalCommonRN.buscarIncentivo(naturezaOperacao.getId(), idFilial, TipoImpostoIncentivado.ICMS, localDestinoOperacao) != null) {
				abaterIcmsDesoneradoDaBaseCalculoDoICMSST = true;
			}
		}
		
		return abaterIcmsDesoneradoDaBaseCalculoDoICMSST;
	}
	
	private boolean verificarSePossuiIcmsST(Entidade cliente, NaturezaOperacao naturezaOperacao, TipoNotaFiscal tipoNotaFiscal, BigDecimal percentualIcmsST) {
		// When a client is present, getDestacarIcmsSt must not be null. Only the value 1 means
		// highlight.
		boolean clienteDestacaIcmsSt = cliente != null && cliente.getDestacarIcmsSt().intValue() == 1;
		return verificarSePossuiIcmsST(clienteDestacaIcmsSt, tipoNotaFiscal, percentualIcmsST);
	}
	
	private boolean verificarSePossuiIcmsST(boolean destacarIcmsSt, TipoNotaFiscal tipoNotaFiscal, BigDecimal percentualIcmsST) {
		boolean destacarIcmsStCliente = destacarIcmsSt; 
		// Entry notes are always treated as highlighting ST, whatever the client says.
		if(TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && !destacarIcmsStCliente){
			destacarIcmsStCliente = true;
		}
		
		// && binds tighter than ||, so each CST is checked under its own null guard.
		boolean cstIcmsComStDestacado = getCstIcms() != null && getCstIcms().isIcmsSt() || getCstSNIcms() != null && getCstSNIcms().isIcmsSt();
		boolean cstIcmsStAnterior = getCstIcms() != null && getCstIcms().isIcmsStAnterior() || getCstSNIcms() != null && getCstSNIcms().isIcmsStAnterior();
		// A previously retained ST counts only on exit or entry notes, not on other note types.
		boolean possuiRetencaoIcmsStComoTomadorServicoSaida = cstIcmsStAnterior && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean possuiRetencaoIcmsStComoTomadorServicoEntrada = cstIcmsStAnterior && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		
		boolean possuiIcmsSt = destacarIcmsStCliente && (cstIcmsComStDestacado || possuiRetencaoIcmsStComoTomadorServicoSaida || possuiRetencaoIcmsStComoTomadorServicoEntrada);
		// OUTROS with a null or zero ST percentage forces no ST, even if the other checks passed.
		if((CstICMS.OUTROS.equals(getCstIcms()) || CstSNICMS.OUTROS.equals(getCstSNIcms())) && Util.bigDecimalNullOrZero(percentualIcmsST)) {
			possuiIcmsSt = false;
		}
		
		return possuiIcmsSt;
	}
	
	private boolean isCSTCalculaIcmsVirtual(boolean considerarOperacaoIsentaComSt) {
		boolean cstCalculaIcmsVirtual = getCstIcms() != null && getCstIcms().isPossuiCalculoIcmsVirtual() || getCstSNIcms() != null && getCstSNIcms().isPossuiCalculoIcmsVirtual();
		// ISENTO_COM_SUBSTITUICAO_TRIBUTARIA counts only when the caller opts in.
		boolean cstIcmsIsentoComST = considerarOperacaoIsentaComSt && CstICMS.ISENTO_COM_SUBSTITUICAO_TRIBUTARIA.equals(getCstIcms());
		return cstCalculaIcmsVirtual || cstIcmsIsentoComST;
	}
	
	private boolean isCstIcmsStRetidoAnteriormente() {
		if(getCstIcms() != null && getCstIcms().isIcmsStAnterior() || getCstSNIcms() != null && getCstSNIcms().isIcmsStAnterior()) {
			return true;
		}
		return false;
	}
	
	private boolean isCstReduzBaseIcms() {
		if(getCstIcms() != null && getCstIcms().isPossuiReducaoBaseIcms() || getCstSNIcms() != null && getCstSNIcms().isPossuiReducaoBaseIcms()) {
			return true;
		}
		return false;
	}
	
	private boolean isCSTCalculaFCPST(){
		boolean possuiCalculoFCPST = (getCstIcms() != null && getCstIcms().isPossuiCalculoFcpST()) || (getCstSNIcms() != null && getCstSNIcms().isPossuiCalculoFcpST());
		// CSTs with ST retained earlier also trigger FCP ST.
		return possuiCalculoFCPST || isCstIcmsStRetidoAnteriormente();
	}
	
	private boolean isIcmsMonofasicoRetidoAnteriormente() {
		return getCstSNIcms() != null && CstSNICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(getCstSNIcms()) ||
				getCstIcms() != null && CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(getCstIcms()) ;
	}

	private boolean isFCPInternoVirtual(TipoEnquadramentoFilial tipoEnquadramentoFilialEmitente) {
		return TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(tipoEnquadramentoFilialEmitente);
	}

	private boolean isSTPorValorOperacao(ModalidadeDeterminacaoBcIcmsSt modalidadeStProduto) {
		return ModalidadeDeterminacaoBcIcmsSt.VALOR_OPERACAO.equals(modalidadeStProduto);
	}


	private void processarRegraFiscal(Entidade entidadeFiscal, TipoNotaFiscal tipoNotaFiscal, String ufOrigem, Filial empresa,
			Produto produto, TipoEnquadramentoFilial tipoEnquadramentoEmitente, ParametrosNotaFiscalInterface parametrosNotaFiscal, int regiaoDestinatario, String incideAbateIcmsPisCofins) {
		
		RegraFiscal regraFiscal = null;

		// The rule is looked up only when the feature is licensed. Otherwise regraFiscal stays
		// null and both flags below are false.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)){
			regraFiscal = RegraFiscalRN.getInstance().buscarRegra(
					TipoFiltroRegraFiscal.TRIBUTOS, 
					empresa,
					produto, 
					entidadeFiscal, 
					tipoNotaFiscal, 
					ufOrigem,
					parametrosNotaFiscal,
					regiaoDestinatario,
					null, 
					null,
					incideAbateIcmsPisCofins
					);
		}
		
		// Always assigned, even when null, so a rule from an earlier call does not linger.
		setRegraFiscal(regraFiscal);
		setAplicouRegraFiscalIcms(regraFiscal != null && regraFiscal.aplicaIcms(tipoEnquadramentoEmitente));
		setAplicouRegraFiscalPisCofins(regraFiscal != null && regraFiscal.aplicaPisCofins(tipoNotaFiscal));
	}

	public CacheLocal getCache() {
		// Created on first access.
		if(cache == null){
			cache = new CacheLocal();
		}
		return cache;
	}
}
