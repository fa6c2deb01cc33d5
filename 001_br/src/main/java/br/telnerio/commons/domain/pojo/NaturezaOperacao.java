/*
 * Holds the settings of one natureza de operação as a mutable bean: its id, filial, codigo and
 * descriptions, invoice observation texts, and a large set of flags, CST enums, rates and ids of
 * related records, all read and written through accessor pairs. The class extends AbstractPojo and
 * serves as ParametrosNotaFiscalInterface and TributacaoISSInterface, whose members are the ones
 * marked @Override. Only a few members hold logic: they derive values from codigo (a
 * four-character prefix, the import and export checks, toString) or replace a null field with a
 * default. Some getters write that default back into the field on first read, so reading can
 * change the object's state. The list fields are plain references that callers fill and read
 * directly.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoOperacaoGovernamentalBensImoveis;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.LimparAoDuplicar;
import br.telnerio.commons.domain.pojo.annotations.LimparLongAoDuplicar;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoDifaST;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRemessaTerceiros;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfse.CodigoNaturezaOperacaoG2ka;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.fiscal.NaturezaOperacaoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.gnre.GnreNaturezaOperacaoEstado;
import br.telnerio.commons.sped.fiscal.PosseItem;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with every primitive boolean false,
 * ordemOperacaoFiscal at 0, and every Long, BigDecimal, String, enum and list field null. The only
 * exceptions are aliquotaPisEntrada and aliquotaCofinsEntrada, which start at BigDecimal.ZERO. No
 * setter in the class checks, copies or normalises its argument, so ranges such as percentages are
 * not enforced here.
 */
public class NaturezaOperacao extends AbstractPojo implements ParametrosNotaFiscalInterface, TributacaoISSInterface {

	/**
	 * Public and fixed at 1L. If instances go through Java serialization, changing this value
	 * stops streams written with the old value from being read back.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Exposed through getId and setId, which override declarations in a supertype. Null until
	 * assigned.
	 */
	private Long id;
	private Long idFilial;
	/**
	 * The single source for every derived value in the class: getCodigoCfopOperacaoFiscal takes
	 * its first four characters, isImportacao and isExportacao test its first character, and
	 * toString starts with it. Changing its format changes all four results.
	 */
	private String codigo;
	private String descricao;
	private String descricaocompleta;
	private BigDecimal reducaoiss;
	private BigDecimal iss;
	private boolean tributaMunicipioPrestador;
	private String observacaonotafiscal;
	private String observacaoNotaFiscalFisco;
	private String observacaoItemNotaFiscal;
	private String tributacaoespecial;
	private boolean consideravenda;
	private boolean consideraDevolucaoVenda;
	private boolean consideracustomedio;
	/**
	 * Left null until setIntegracao is called. getIntegracao reports NENHUM for null without
	 * writing anything back, so the field itself can stay null indefinitely.
	 */
	private TipoIntegracaoFinanceiro integracao;
	private Long idtipodocumentofinanceiro;
	private boolean contranotafunrural;
	private BigDecimal percentualFunrural;
	private BigDecimal percentualPartilhaDifal;
	private Long idplanocontas;
	private String cstServico;
	private CodigoNaturezaOperacaoG2ka codigoCfopServicoG2ka;
	private boolean abatericmsst30;
	/**
	 * getFinalidadeEmissaoNfe replaces null here with NORMAL and stores it, so after the first
	 * read this field is no longer null.
	 */
	private FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe;
	private TipoNotaDebito tipoNotaDebito;
	private TipoNotaCredito tipoNotaCredito;
	private boolean destacarTributosLegados;
	/**
	 * Filled lazily by getPresencaConsumidor from the interface default when still null. That
	 * getter then keeps returning the stored value, even if the default would change later.
	 */
	private PresencaConsumidorNFE presencaConsumidor;
	private boolean naoBaixarEstoque;
	private boolean consideraIPI;
	private boolean consideraOutDespBaseIPI;
	private boolean consideraFreteBaseIPI;
	private boolean consideraIPIBaseICMS;
	private boolean consideraIPIBaseICMSST;
	private boolean naoConsideraOutDespBaseICMS;
	private boolean naoConsideraTribEspecProduto;
	private BigDecimal percAproveitamentoIcmsLC123;
	private boolean controlaSaldoFiscal;
	private boolean digitarTotalItemManualmente;
	private boolean inativa;
	private boolean operacaoComCreditoDeEstimulo;
	private boolean possuiIncentivosFiscais;
	private BigDecimal retencaoISS;
	private String configuracaoAdicionalNfse1;
	private String configuracaoAdicionalNfse2;
	private String configuracaoAdicionalNfse3;
	private TributacaoServico tributacaoServico;
	private boolean considerarPisBaseIcms;
	private boolean considerarCofinsBaseIcms;
	private boolean considerarDespImpBasePisCof;
	private boolean considerarProduto;
	private boolean considerarServico;
	private boolean informarTotaisManualmente;
	private boolean naoConsideraPisCofinsProduto;
	private boolean somarIcmsTotal;
	private boolean somarPisTotal;
	private boolean somarCofinsTotal;
	private boolean somarSiscomexTotal;
	private boolean somarDespesasAduaneirasTotal;
	private boolean naoConsideraFreteBaseICMS;
	private boolean icmsDesoneradoSemDescPorFora;
	private boolean naoConsideraFreteBaseICMSST;
	private boolean naoConsidOutrasDespBaseICMSST;
	private boolean calcularICMSSTPeloCusto;
	private boolean naoAplicarMVA;
	private TipoCalculoDifaST calcularDiferencialAliqIcmsST;
	private boolean naoAbaterICMSBaseDifaST;
	private boolean desconsiderarRedIcmsStFcpSt;
	private boolean calcularIcmsStSemAbaterIcms;
	private boolean calcularIcmsEfetivo;
	private boolean naoMostrarReducaoICMSST;
	private boolean naoConsidOutDespBasePisCofins;
	private boolean abaterIcmsDesonBasePisCofins;
	private boolean abaterIcmsDifalBasePisCofins;
	private boolean abaterIcmsBasePisCofins;
	private boolean abaterIcmsNaoAproBasePisCofins;
	private boolean naoAbaterFcpInternoFcpST;
	private boolean naoConsidFreteBasePisCofins;
	private boolean naoConsidDescontoBaseICMS;
	private boolean desconsiderarRedBenefPisCofins;
	private boolean naoConsidDescontoBasePisCofins;
	private boolean naoConsidDescontoBaseICMSST;
	private boolean naoConsidSegBasePisCofins;
	private boolean consideraImpImportacaoBaseICMS;
	private boolean consideraDespAduanBaseICMS;
	private boolean consideraIOFBaseICMS;
	private boolean calculaBaseICMSParaEleMesmo;
	private boolean somarPisOutrasDesp;
	private boolean somarCofinsOutrasDesp;
	private boolean somarSiscomexOutrasDesp;
	private boolean somarDespAcesOutrasDesp;
	private boolean somarIcmsOutrasDesp;
	/**
	 * Both deprecated flags are still stored and still exposed through deprecated accessors, so
	 * values already set on an instance are kept and returned unchanged.
	 */
	@Deprecated
	private boolean interestadualDestMesmaUF;
	@Deprecated
	private boolean permitirCfopInternaOpExterior;
	private boolean consideraIpiBasePisCofins;
	private boolean consideraIcmsStBasePisCofins;
	private boolean enviarTagsDiferimentoTotal;
	private boolean registrarProducaoVenda;
	private boolean consumidorFinal;
	private boolean calcularDifalComAliquotaZero;
	private boolean enviarTagICMSSTRetZero;
	private boolean permiteNFNormalSomenteAliqIcms;
	private boolean calculaFundoCombatePobreza;
	private boolean exigirDocumentoReferenciado;
	private boolean utilizarTodasOperacoes;
	private boolean naoSomarFreteNoTotal;
	private boolean somarAfrmmTotal;
	private boolean possuiRepasseIcmsST;
	private PosseItem posseItem;
	private TipoRemessaTerceiros tipoRemessaEmTerceiros;
	private TipoValorPreco tipoValorPreco;
	private BigDecimal multiplicadorBaseICMS;
	private boolean digitarImpostosItemNotaSaida;
	private boolean permiteNotaSemValor;
	private TipoCfopConsignacao consignacao;
	private TipoCfopConsignacaoEntrada consignacaoEntrada;
	private boolean habilitaBaseIpiItemNota;
	private boolean habilitaBasePisCofinsItemNota;
	private boolean somarIITotalProduto;
	private boolean adicionarPisCofinsInfComp;
	private boolean gerarCreditoIPI;
	private boolean forcarIpiDevolvido;
	private boolean gerarCreditoIcmsST;
	private boolean naoGeraCreditoPisCofins;
	private CstIPI cstIPIEntrada;
	private Long idEnquadramentoIPIEntrada;
	private BigDecimal aliquotaIPIEntrada;
	private ModoCalculoIPI modoCalculoIPIEntrada;
	private CstIPI cstIPISaida;
	private Long idEnquadramentoIPISaida;
	private BigDecimal aliquotaIPISaida;
	private ModoCalculoIPI modoCalculoIPISaida;
	private BigDecimal aliquotaPisRetido;
	private BigDecimal aliquotaCofinsRetido;
	private boolean naoConsidDescPisCofinsRetido;
	private BigDecimal valorMinimoRetencao;
	private BigDecimal valorMinimoInssRetencao;
	private BigDecimal valorMinimoIrRetencao;
	private boolean semRepercussaoFiscalPE;
	private String cfopEntradaSped;
	private String cfopSaidaSped;
	private boolean regimeEspecial;
	private String fundamentacaoLegalEstado;
	private boolean movimentoRegistroC170;
	private Long idObsLancFiscalCreditoIcms;
	private Long idAjusteDocFiscalCreditoIcms;
	private Long idAjusteApuracaoIcmsDevoluc;
	private Long idAjusteApuracaoIpiDevoluc;
	private boolean zerarFcpTerceiros;
	private boolean possuiSistematicaAtacadistaPE;
	private Integer codigoAntecipacao;
	private Long idContribuicaoSocialApurada;
	private Long idContribuicaoSocialApurCofins;
	private Long idTipoCredito;
	private Long idBaseCalculoCredito;
	private Long idReceitaSemContribuicao;
	private boolean tipoCalculoICMSRetAnt;
	private CstPisCofins cstpis;
	private CstPisCofins cstcofins;
	private BigDecimal aliquotapis;
	private BigDecimal aliquotacofins;
	private CstPisCofins cstPisEntrada;
	/**
	 * Starts at BigDecimal.ZERO, unlike the outgoing rates aliquotapis and aliquotacofins, which
	 * start null. setAliquotaPisEntrada(null) can still make it null.
	 */
	private BigDecimal aliquotaPisEntrada = BigDecimal.ZERO;
	private CstPisCofins cstCofinsEntrada;
	/**
	 * Starts at BigDecimal.ZERO like aliquotaPisEntrada, and can be set to null the same way.
	 */
	private BigDecimal aliquotaCofinsEntrada = BigDecimal.ZERO;
	private boolean permiteCreditoPisCofinsPF;
	private boolean reterPisCofins;
	private boolean reterContribuicaoSocial;
	private BigDecimal percContribuicaoSocial;
	private boolean reterImpostoRenda;
	private BigDecimal percImpostoRenda;
	private boolean reterInss;
	private BigDecimal percInss;
	private BigDecimal percReducaoInss;
	private boolean naoConsidDescontoImpostoRenda;
	private boolean naoConsidDescontoInss;
	private boolean naoConsidDescontoContSocial;
	private boolean naoConsidDescontoIss;
	private Long idNaturezaOperacaoInversa;
	private Long idNaturezaDevolucao;
	/**
	 * Read raw by getIdNaturezaNaoContribuinte, and conditionally by
	 * getIdNaturezaNaoContribuinteAplicavel, which may hide it depending on idOperacaofiscal.
	 */
	private Long idNaturezaNaoContribuinte;
	private boolean permitirBaixarLoteVencido;
	private boolean conferenciaNotaFiscal;
	private boolean aproveitarCreditoICMS61;
	private boolean escriturarSomenteValorICMSSped;
	private TipoEnquadramentoFilial tipoEnquadramento;
	private boolean icmsDevidoUFOrigemConhecimento;
	private boolean consideraInscricaoEstadualSub;
	private boolean naoConsiderarVlNotaFiscalItem;
	private boolean ignoraRateioFreteSegOutrasDesp;
	/**
	 * From here through idEntidadeOperacaoFiscal, each field carries a duplication annotation:
	 * LimparAoDuplicar on the object-typed fields, and LimparLongAoDuplicar on the int
	 * ordemOperacaoFiscal. A new field of this kind needs the same marking to be treated like its
	 * neighbours.
	 */
	@LimparAoDuplicar
	private Long idOperacaofiscal;
	@LimparAoDuplicar
	private Long idEstadoorigem;
	@LimparAoDuplicar
	private Long idEstadoDestino;
	@LimparAoDuplicar
	private Long idIncentivofiscalorigem;
	@LimparAoDuplicar
	private TipoProduto tipoProduto;
	/**
	 * Feeds getCodigoCSTOperacaoFiscal, which turns it into a text code, or an empty string when
	 * it is null.
	 */
	@LimparAoDuplicar
	private CstICMS situacaoTributaria;
	/**
	 * Feeds getCodigoCSOSNOperacaoFiscal the same way situacaoTributaria feeds the CST version.
	 */
	@LimparAoDuplicar
	private CstSNICMS situacaoTributariaSN;
	@LimparAoDuplicar
	private EnumSimNao contribuinte;
	@LimparAoDuplicar
	private TipoEnquadramentoFilial tipoEnquadramentoOrigem;
	@LimparAoDuplicar
	private Long idTipoEntidadeOpFiscal;
	/**
	 * A primitive int, so it can never be null. Its annotation is the Long-oriented variant with
	 * an explicit valor of 0, which matches the int default this field already has in a new
	 * instance.
	 */
	@LimparLongAoDuplicar(valor = 0)
	private int ordemOperacaoFiscal;
	@LimparAoDuplicar
	private Long idEntidadeOperacaoFiscal;

	/**
	 * The two gravar...DevOutrasDesp flags sit next to a CST enum for ICMS and one for IPI. Each
	 * of the four has its own independent accessor pair, and nothing here keeps a flag and its CST
	 * consistent.
	 */
	private boolean gravarIcmsStDevOutrasDesp;
	private boolean gravarIpiDevOutrasDesp;
	private CstICMS cstIcmsDevOutrasDesp;
	private CstIPI cstIpiDevOutrasDesp;

	/**
	 * The fields ending in ISSNacional, from here to aliquotaISSNacional and
	 * tipoRetencaoISSNacional, back the TributacaoISSInterface accessors further down. They are
	 * separate from the older iss, reducaoiss and retencaoISS fields, and neither set updates the
	 * other.
	 */
	private TributacaoISS tributacaoISSNacional;
	private String numeroBeneficioISSNacional;
	private BigDecimal percentualReducaoISSNacional;
	private TipoExigibilidadeSuspensa tipoSuspensaoISSNacional;
	private String numeroProcessoISSNacional;
	private TipoImunidade tipoImunidadeISSNacional;
	private BigDecimal aliquotaISSNacional;
	private TipoRetencaoISS tipoRetencaoISSNacional;
	private Long idNbs;

	// Esses atributos sao apenas para a tela de operacoes fiscais, nao tem sentido
	// serem utilizados em naturezas de operacao
	@BDTransient
	private String nomeEstadoOrigemOpFiscal;
	@BDTransient
	private String descricaoTipoEntidadeOpFiscal;
	@BDTransient
	private String descricaoEntidadeOpFiscal;
	@BDTransient
	private String nomeEstadoDestinoOpFiscal;
	/**
	 * Unlike the four display fields just above it, this flag has no BDTransient annotation.
	 */
	private boolean calcularImpostoAproximado;
	
	/**
	 * With JsonInclude NON_NULL, Jackson leaves the property out of serialized JSON while the list
	 * is null, instead of writing a null value.
	 */
	@BDTransient
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<GnreNaturezaOperacaoEstado> listaNaturezaOperacaoEstado;
	/**
	 * Exposed through an overriding getter, so code working through an interface sees this value.
	 */
	private Long idCondicaoPagamento;
	@BDTransient
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<CfopIncentivoFiscal> incentivosFiscais;
	@BDTransient
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<CfopEstado> estados;
	/**
	 * Also NON_NULL for JSON, but getNcms never returns null because it creates an empty list on
	 * demand.
	 */
	@BDTransient
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<NaturezaOperacaoNcm> ncms;
	@BDTransient
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<NaturezaOperacaoIncentivoImposto> impostosIncentivados;
	/**
	 * getIndicadorOperacaoNFSe replaces null with an empty string and keeps it, so callers of the
	 * getter never receive null.
	 */
	private String indicadorOperacaoNFSe;
	private TipoOperacaoGovernamentalBensImoveis tipoOpGovernamentalBensImoveis;
	/**
	 * Marked BDTransient like the other lists, but it has no JsonInclude, so a null value follows
	 * the mapper's default inclusion instead of being dropped.
	 */
	@BDTransient
	private List<NaturezaOperacaoClassificacaoTributaria> listaClassificacaoTributariaIbsCbs;	
	

	public static final String TEXTO_APROVEITAMENTO_ICMS_LC123 = "";

	/**
	 * CFOPs de bonificação.
	 */
	public static List<String> LISTA_CFOP_BONIFICACAO = Arrays.asList(//
			BaixaPorComprovante.IiIIiiiiiiIiiI(""), //
			CarteiraShipayResponse.IiIIiiiiiiIiiI(""), //
			BaixaPorComprovante.IiIIiiiiiiIiiI(""), //
			CarteiraShipayResponse.IiIIiiiiiiIiiI(""), //
			BaixaPorComprovante.IiIIiiiiiiIiiI(""), //
			CarteiraShipayResponse.IiIIiiiiiiIiiI(""), //
			BaixaPorComprovante.IiIIiiiiiiIiiI(""), //
			CarteiraShipayResponse.IiIIiiiiiiIiiI("")//
	);

	
	public Long getIdEstadoorigem() {
		return idEstadoorigem;
	}

	public void setIdEstadoorigem(Long idEstadoorigem) {
		this.idEstadoorigem = idEstadoorigem;
	}

	public Long getIdEstadoDestino() {
		return idEstadoDestino;
	}

	public void setIdEstadoDestino(Long idEstadoDestino) {
		this.idEstadoDestino = idEstadoDestino;
	}

	public Long getIdIncentivofiscalorigem() {
		return idIncentivofiscalorigem;
	}

	public void setIdIncentivofiscalorigem(Long idIncentivofiscalorigem) {
		this.idIncentivofiscalorigem = idIncentivofiscalorigem;
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public CstICMS getSituacaoTributaria() {
		return situacaoTributaria;
	}

	/**
	 * The parameter name differs from the field, but the value is stored as given, including null.
	 */
	public void setSituacaoTributaria(CstICMS st) {
		this.situacaoTributaria = st;
	}

	public CstSNICMS getSituacaoTributariaSN() {
		return situacaoTributariaSN;
	}

	public void setSituacaoTributariaSN(CstSNICMS situacaoTributariaSN) {
		this.situacaoTributariaSN = situacaoTributariaSN;
	}

	public EnumSimNao getContribuinte() {
		return contribuinte;
	}

	public void setContribuinte(EnumSimNao contribuinte) {
		this.contribuinte = contribuinte;
	}

	public boolean isAbatericmsst30() {
		return abatericmsst30;
	}

	public void setAbatericmsst30(boolean abatericmsst30) {
		this.abatericmsst30 = abatericmsst30;
	}

	public BigDecimal getAliquotacofins() {
		return aliquotacofins;
	}

	public void setAliquotacofins(BigDecimal aliquotacofins) {
		this.aliquotacofins = aliquotacofins;
	}

	public BigDecimal getAliquotapis() {
		return aliquotapis;
	}

	public void setAliquotapis(BigDecimal aliquotapis) {
		this.aliquotapis = aliquotapis;
	}
	
	/**
	 * Overrides a supertype declaration. The other codigo-derived methods call this getter rather
	 * than reading the field directly, except isImportacao and isExportacao, which read the field.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}
	
	/**
	 * Works from getCodigo(): for "51020" the result is "5102", a code of four or fewer characters
	 * comes back unchanged, and when the Util check rejects the value it is returned as it was.
	 * Only the first four characters are ever kept.
	 */
	public String getCodigoCfopOperacaoFiscal() {
		String codigoCFOP = getCodigo();
		// The length test guards substring(0, 4), which would throw
		// StringIndexOutOfBoundsException on a shorter string.
		if (!Util.stringNullOrEmpty(codigoCFOP) && codigoCFOP.length() >= 4) {
			codigoCFOP = codigoCFOP.substring(0, 4);
		}
		
		return codigoCFOP;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public boolean isConsideracustomedio() {
		return consideracustomedio;
	}

	public void setConsideracustomedio(boolean consideracustomedio) {
		this.consideracustomedio = consideracustomedio;
	}

	@Override
	public boolean isConsideravenda() {
		return consideravenda;
	}

	public void setConsideravenda(boolean consideravenda) {
		this.consideravenda = consideravenda;
	}

	public boolean isContranotafunrural() {
		return contranotafunrural;
	}

	public void setContranotafunrural(boolean contranotafunrural) {
		this.contranotafunrural = contranotafunrural;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaocompleta() {
		return descricaocompleta;
	}

	public void setDescricaocompleta(String descricaocompleta) {
		this.descricaocompleta = descricaocompleta;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getIdplanocontas() {
		return idplanocontas;
	}

	public void setIdplanocontas(Long idplanocontas) {
		this.idplanocontas = idplanocontas;
	}
	
	@Override
	public Long getIdtipodocumentofinanceiro() {
		return idtipodocumentofinanceiro;
	}

	public void setIdtipodocumentofinanceiro(Long idtipodocumentofinanceiro) {
		this.idtipodocumentofinanceiro = idtipodocumentofinanceiro;
	}

	/**
	 * Never returns null: a missing integracao is reported as NENHUM. Unlike
	 * getFinalidadeEmissaoNfe, the field is not written back, so setIntegracao(null) brings the
	 * NENHUM answer back.
	 */
	@Override
	public TipoIntegracaoFinanceiro getIntegracao() {
		// The null check is the only place the default comes from, so callers that compare against
		// NENHUM also match records never configured.
		if (integracao == null) {
			return TipoIntegracaoFinanceiro.NENHUM;
		}
		return integracao;
	}

	public void setIntegracao(TipoIntegracaoFinanceiro integracao) {
		this.integracao = integracao;
	}

	public BigDecimal getIss() {
		return iss;
	}

	public void setIss(BigDecimal iss) {
		this.iss = iss;
	}

	public String getObservacaonotafiscal() {
		return observacaonotafiscal;
	}

	/**
	 * Returns the item-level observation text. It is a separate field from observacaonotafiscal
	 * and observacaoNotaFiscalFisco, and the three are set independently.
	 */
	public String getObservacaoItemNotaFiscal() {
		return this.observacaoItemNotaFiscal;
	}

	public String getObservacaoNotaFiscalFisco() {
		return observacaoNotaFiscalFisco;
	}

	public void setObservacaoNotaFiscalFisco(String observacaoNotaFiscalFisco) {
		this.observacaoNotaFiscalFisco = observacaoNotaFiscalFisco;
	}

	public void setObservacaoItemNotaFiscal(String observacaoItemNotaFiscal) {
		this.observacaoItemNotaFiscal = observacaoItemNotaFiscal;
	}

	public void setObservacaonotafiscal(String observacaoNotaFiscal) {
		this.observacaonotafiscal = observacaoNotaFiscal;
	}

	public BigDecimal getReducaoiss() {
		return reducaoiss;
	}

	public void setReducaoiss(BigDecimal reducaoiss) {
		this.reducaoiss = reducaoiss;
	}

	public String getTributacaoespecial() {
		return tributacaoespecial;
	}

	public void setTributacaoespecial(String tributacaoespecial) {
		this.tributacaoespecial = tributacaoespecial;
	}
	
	/**
	 * @return Retorna o percentual de retenção de ISS na NFSe
	 */
	public BigDecimal getRetencaoISS() {
		return retencaoISS;
	}

    /**
     * Stores the percentage exactly as given, with no scale, range or null checks.
     */
    public void setRetencaoISS(BigDecimal retencaoISS) {
        this.retencaoISS = retencaoISS;
    }    
    
    public String getConfiguracaoAdicionalNfse1() {
        return configuracaoAdicionalNfse1;
    }

    public void setConfiguracaoAdicionalNfse1(String configuracaoAdicionalNfse1) {
        this.configuracaoAdicionalNfse1 = configuracaoAdicionalNfse1;
    }

    public String getConfiguracaoAdicionalNfse2() {
        return configuracaoAdicionalNfse2;
    }

    public void setConfiguracaoAdicionalNfse2(String configuracaoAdicionalNfse2) {
        this.configuracaoAdicionalNfse2 = configuracaoAdicionalNfse2;
    }

    public String getConfiguracaoAdicionalNfse3() {
        return configuracaoAdicionalNfse3;
    }

    public void setConfiguracaoAdicionalNfse3(String configuracaoAdicionalNfse3) {
        this.configuracaoAdicionalNfse3 = configuracaoAdicionalNfse3;
    }

    public TributacaoServico getTributacaoServico() {
        return tributacaoServico;
    }

    public void setTributacaoServico(TributacaoServico tributacaoServico) {
        this.tributacaoServico = tributacaoServico;
    }    

    public boolean isNaoBaixarEstoque() {
        return naoBaixarEstoque;
    }

    public void setNaoBaixarEstoque(boolean naoBaixarEstoque) {
        this.naoBaixarEstoque = naoBaixarEstoque;
    }

	public boolean isConsideraIPI() {
		return consideraIPI;
	}
	
	/**
	 * Satisfies the interface's isDestacaIpi by delegating to isConsideraIPI, so one flag answers
	 * both questions. Changing either method's logic alone would split their answers.
	 */
	@Override
	public boolean isDestacaIpi() {
		return isConsideraIPI();
	}

	/**
	 * Setting this flag also changes what isDestacaIpi returns.
	 */
	public void setConsideraIPI(boolean consideraIPI) {
		this.consideraIPI = consideraIPI;
	}

	public String getCstServico() {
		return cstServico;
	}
	
	@Override
	public CodigoNaturezaOperacaoG2ka getCodigoCfopServicoG2ka() {
		return codigoCfopServicoG2ka;
	}
	
	public void setCodigoCfopServicoG2ka(CodigoNaturezaOperacaoG2ka codigoCfopServicoG2ka) {
		this.codigoCfopServicoG2ka = codigoCfopServicoG2ka;
	}

	public void setCstServico(String cstServico) {
		this.cstServico = cstServico;
	}

	public BigDecimal getPercAproveitamentoIcmsLC123() {
		return percAproveitamentoIcmsLC123;
	}

	public void setPercAproveitamentoIcmsLC123(BigDecimal percAproveitamentoIcmsLC123) {
		this.percAproveitamentoIcmsLC123 = percAproveitamentoIcmsLC123;
	}

	public boolean isControlaSaldoFiscal() {
		return controlaSaldoFiscal;
	}

	public void setControlaSaldoFiscal(boolean controlaSaldoFiscal) {
		this.controlaSaldoFiscal = controlaSaldoFiscal;
	}
	
	/**
	 * The outgoing PIS and COFINS CSTs and rates live in cstpis, cstcofins, aliquotapis and
	 * aliquotacofins. The incoming ones are separate fields with Entrada in the name, and no code
	 * here syncs the two sets.
	 */
	public CstPisCofins getCstcofins() {
		return cstcofins;
	}

	public void setCstcofins(CstPisCofins cstcofins) {
		this.cstcofins = cstcofins;
	}

	public CstPisCofins getCstpis() {
		return cstpis;
	}

	public void setCstpis(CstPisCofins cstpis) {
		this.cstpis = cstpis;
	}

	public boolean isConsideraIPIBaseICMS() {
		return consideraIPIBaseICMS;
	}

	public void setConsideraIPIBaseICMS(boolean consideraIPIBaseICMS) {
		this.consideraIPIBaseICMS = consideraIPIBaseICMS;
	}

	@Override
	public boolean isNaoConsideraTribEspecProduto() {
		return naoConsideraTribEspecProduto;
	}

	public void setNaoConsideraTribEspecProduto(boolean naoConsideraTribEspecProduto) {
		this.naoConsideraTribEspecProduto = naoConsideraTribEspecProduto;
	}

	public String getCfopEntradaSped() {
		return cfopEntradaSped;
	}

	public void setCfopEntradaSped(String cfopEntradaSped) {
		this.cfopEntradaSped = cfopEntradaSped;
	}

	public String getCfopSaidaSped() {
		return cfopSaidaSped;
	}

	public void setCfopSaidaSped(String cfopSaidaSped) {
		this.cfopSaidaSped = cfopSaidaSped;
	}

	public Integer getCodigoAntecipacao() {
		return codigoAntecipacao;
	}

	public void setCodigoAntecipacao(Integer codigoAntecipacao) {
		this.codigoAntecipacao = codigoAntecipacao;
	}

	public BigDecimal getPercentualFunrural() {
		return percentualFunrural;
	}

	public void setPercentualFunrural(BigDecimal percentualFunrural) {
		this.percentualFunrural = percentualFunrural;
	}

	public boolean isConsiderarCofinsBaseIcms() {
		return considerarCofinsBaseIcms;
	}

	public void setConsiderarCofinsBaseIcms(boolean considerarCofinsBaseIcms) {
		this.considerarCofinsBaseIcms = considerarCofinsBaseIcms;
	}

	public boolean isConsiderarPisBaseIcms() {
		return considerarPisBaseIcms;
	}

	public void setConsiderarPisBaseIcms(boolean considerarPisBaseIcms) {
		this.considerarPisBaseIcms = considerarPisBaseIcms;
	}

	@Override
	public boolean isConsiderarProduto() {
		return considerarProduto;
	}

	public void setConsiderarProduto(boolean considerarProduto) {
		this.considerarProduto = considerarProduto;
	}

	@Override
	public boolean isConsiderarServico() {
		return considerarServico;
	}

	public void setConsiderarServico(boolean considerarServico) {
		this.considerarServico = considerarServico;
	}

	@Override
	public boolean isInformarTotaisManualmente() {
		return informarTotaisManualmente;
	}

	public void setInformarTotaisManualmente(boolean informarTotaisManualmente) {
		this.informarTotaisManualmente = informarTotaisManualmente;
	}

	public BigDecimal getMultiplicadorBaseICMS() {
		return multiplicadorBaseICMS;
	}

	public void setMultiplicadorBaseICMS(BigDecimal multiplicadorBaseICMS) {
		this.multiplicadorBaseICMS = multiplicadorBaseICMS;
	}

	public boolean isConsideraIPIBaseICMSST() {
		return consideraIPIBaseICMSST;
	}

	public void setConsideraIPIBaseICMSST(boolean consideraIPIBaseICMSST) {
		this.consideraIPIBaseICMSST = consideraIPIBaseICMSST;
	}

	public boolean isNaoConsideraOutDespBaseICMS() {
		return naoConsideraOutDespBaseICMS;
	}

	public void setNaoConsideraOutDespBaseICMS(boolean naoConsideraOutDespBaseICMS) {
		this.naoConsideraOutDespBaseICMS = naoConsideraOutDespBaseICMS;
	}

	public boolean isDigitarTotalItemManualmente() {
		return digitarTotalItemManualmente;
	}

	public void setDigitarTotalItemManualmente(boolean digitarTotalItemManualmente) {
		this.digitarTotalItemManualmente = digitarTotalItemManualmente;
	}

	/**
	 * Exposed through the interface, so the price-type choice made here reaches invoice code
	 * without a cast.
	 */
	@Override
	public TipoValorPreco getTipoValorPreco() {
		return tipoValorPreco;
	}

	public void setTipoValorPreco(TipoValorPreco tipoValorPreco) {
		this.tipoValorPreco = tipoValorPreco;
	}

	public boolean isNaoConsideraPisCofinsProduto() {
		return naoConsideraPisCofinsProduto;
	}

	public void setNaoConsideraPisCofinsProduto(boolean naoConsideraPisCofinsProduto) {
		this.naoConsideraPisCofinsProduto = naoConsideraPisCofinsProduto;
	}

	public boolean isNaoConsideraFreteBaseICMS() {
		return naoConsideraFreteBaseICMS;
	}

	public void setNaoConsideraFreteBaseICMS(boolean naoConsideraFreteBaseICMS) {
		this.naoConsideraFreteBaseICMS = naoConsideraFreteBaseICMS;
	}

	public boolean isNaoConsideraFreteBaseICMSST() {
		return naoConsideraFreteBaseICMSST;
	}

	public void setNaoConsideraFreteBaseICMSST(boolean naoConsideraFreteBaseICMSST) {
		this.naoConsideraFreteBaseICMSST = naoConsideraFreteBaseICMSST;
	}

	public boolean isNaoConsidOutrasDespBaseICMSST() {
		return naoConsidOutrasDespBaseICMSST;
	}

	public void setNaoConsidOutrasDespBaseICMSST(boolean naoConsidOutrasDespBaseICMSST) {
		this.naoConsidOutrasDespBaseICMSST = naoConsidOutrasDespBaseICMSST;
	}

	public boolean isCalcularICMSSTPeloCusto() {
		return calcularICMSSTPeloCusto;
	}

	public void setCalcularICMSSTPeloCusto(boolean calcularICMSSTPeloCusto) {
		this.calcularICMSSTPeloCusto = calcularICMSSTPeloCusto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdBaseCalculoCredito() {
		return idBaseCalculoCredito;
	}

	public void setIdBaseCalculoCredito(Long idBaseCalculoCredito) {
		this.idBaseCalculoCredito = idBaseCalculoCredito;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public CstPisCofins getCstPisEntrada() {
		return cstPisEntrada;
	}

	public void setCstPisEntrada(CstPisCofins cstPisEntrada) {
		this.cstPisEntrada = cstPisEntrada;
	}

	/**
	 * Returns BigDecimal.ZERO for a fresh instance because of the field initialiser, not because
	 * of any default applied in the getter.
	 */
	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public CstPisCofins getCstCofinsEntrada() {
		return cstCofinsEntrada;
	}

	public void setCstCofinsEntrada(CstPisCofins cstCofinsEntrada) {
		this.cstCofinsEntrada = cstCofinsEntrada;
	}

	/**
	 * Same behaviour as getAliquotaPisEntrada: ZERO for a fresh instance, and whatever was last
	 * set afterwards.
	 */
	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public boolean isNaoMostrarReducaoICMSST() {
		return naoMostrarReducaoICMSST;
	}

	public void setNaoMostrarReducaoICMSST(boolean naoMostrarReducaoICMSST) {
		this.naoMostrarReducaoICMSST = naoMostrarReducaoICMSST;
	}

	public boolean isTipoCalculoICMSRetAnt() {
		return tipoCalculoICMSRetAnt;
	}

	public void setTipoCalculoICMSRetAnt(boolean tipoCalculoICMSRetAnt) {
		this.tipoCalculoICMSRetAnt = tipoCalculoICMSRetAnt;
	}

	@Override
	public boolean isDigitarImpostosItemNotaSaida() {
		return digitarImpostosItemNotaSaida;
	}

	public void setDigitarImpostosItemNotaSaida(boolean digitarImpostosItemNotaSaida) {
		this.digitarImpostosItemNotaSaida = digitarImpostosItemNotaSaida;
	}

	public boolean isConsideraImpImportacaoBaseICMS() {
		return consideraImpImportacaoBaseICMS;
	}

	public void setConsideraImpImportacaoBaseICMS(boolean consideraImpImportacaoBaseICMS) {
		this.consideraImpImportacaoBaseICMS = consideraImpImportacaoBaseICMS;
	}

	public boolean isConsideraDespAduanBaseICMS() {
		return consideraDespAduanBaseICMS;
	}

	public void setConsideraDespAduanBaseICMS(boolean consideraDespAduanBaseICMS) {
		this.consideraDespAduanBaseICMS = consideraDespAduanBaseICMS;
	}

	public boolean isConsideraIOFBaseICMS() {
		return consideraIOFBaseICMS;
	}

	public void setConsideraIOFBaseICMS(boolean consideraIOFBaseICMS) {
		this.consideraIOFBaseICMS = consideraIOFBaseICMS;
	}

	public boolean isCalculaBaseICMSParaEleMesmo() {
		return calculaBaseICMSParaEleMesmo;
	}

	public void setCalculaBaseICMSParaEleMesmo(boolean calculaBaseICMSParaEleMesmo) {
		this.calculaBaseICMSParaEleMesmo = calculaBaseICMSParaEleMesmo;
	}

	public boolean isRegimeEspecial() {
		return regimeEspecial;
	}

	public void setRegimeEspecial(boolean regimeEspecial) {
		this.regimeEspecial = regimeEspecial;
	}

	public String getFundamentacaoLegalEstado() {
		return fundamentacaoLegalEstado;
	}

	public void setFundamentacaoLegalEstado(String fundamentacaoLegalEstado) {
		this.fundamentacaoLegalEstado = fundamentacaoLegalEstado;
	}

	@Override
	public Long getIdObsLancFiscalCreditoIcms() {
		return idObsLancFiscalCreditoIcms;
	}

	public void setIdObsLancFiscalCreditoIcms(Long idObsLancFiscalCreditoIcms) {
		this.idObsLancFiscalCreditoIcms = idObsLancFiscalCreditoIcms;
	}

	@Override
	public Long getIdAjusteDocFiscalCreditoIcms() {
		return idAjusteDocFiscalCreditoIcms;
	}

	public void setIdAjusteDocFiscalCreditoIcms(Long idAjusteDocFiscalCreditoIcms) {
		this.idAjusteDocFiscalCreditoIcms = idAjusteDocFiscalCreditoIcms;
	}

	@Override
	public boolean isConsideraDevolucaoVenda() {
		return consideraDevolucaoVenda;
	}

	public void setConsideraDevolucaoVenda(boolean consideraDevolucaoVenda) {
		this.consideraDevolucaoVenda = consideraDevolucaoVenda;
	}

	/**
	 * Lazy default: the first read on a null field assigns NORMAL and returns it, and later reads
	 * return the stored value. A read therefore mutates the object, and an explicit
	 * setFinalidadeEmissaoNfe(null) is undone at the next read.
	 */
	@Override
	public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe() {
		// Without this check, callers through ParametrosNotaFiscalInterface would have to handle
		// null themselves.
		if (this.finalidadeEmissaoNfe == null) {
			this.finalidadeEmissaoNfe = FinalidadeEmissaoNfeCFOP.NORMAL;
		}
		return this.finalidadeEmissaoNfe;
	}

	/**
	 * Same lazy pattern as getFinalidadeEmissaoNfe, but the default comes from the interface's
	 * getPresencaConsumidorDefault method.
	 */
	@Override
	public PresencaConsumidorNFE getPresencaConsumidor() {
		if (this.presencaConsumidor == null) {
			// The InterfaceName.super.method() form calls the interface's default method directly,
			// which is how a class invokes a default inherited from one specific interface it
			// implements.
			this.presencaConsumidor = ParametrosNotaFiscalInterface.super.getPresencaConsumidorDefault();
		}
		return this.presencaConsumidor;
	}

	public void setPresencaConsumidor(PresencaConsumidorNFE presencaConsumidor) {
		this.presencaConsumidor = presencaConsumidor;
	}

	public void setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe) {
		this.finalidadeEmissaoNfe = finalidadeEmissaoNfe;
	}

	@Override
	public TipoNotaDebito getTipoNotaDebito() {
		return tipoNotaDebito;
	}

	@Override
	public void setTipoNotaDebito(TipoNotaDebito tipoNotaDebito) {
		this.tipoNotaDebito = tipoNotaDebito;
	}

	@Override
	public TipoNotaCredito getTipoNotaCredito() {
		return tipoNotaCredito;
	}

	@Override
	public void setTipoNotaCredito(TipoNotaCredito tipoNotaCredito) {
		this.tipoNotaCredito = tipoNotaCredito;
	}

	@Override
	public boolean isDestacarTributosLegados() {
		return destacarTributosLegados;
	}

	@Override
	public void setDestacarTributosLegados(boolean destacarTributosLegados) {
		this.destacarTributosLegados = destacarTributosLegados;
	}

	public boolean isPermiteNotaSemValor() {
		return permiteNotaSemValor;
	}

	public boolean isMovimentoRegistroC170() {
		return movimentoRegistroC170;
	}

	public void setMovimentoRegistroC170(boolean movimentoRegistroC170) {
		this.movimentoRegistroC170 = movimentoRegistroC170;
	}

	public void setPermiteNotaSemValor(boolean permiteNotaSemValor) {
		this.permiteNotaSemValor = permiteNotaSemValor;
	}

	public boolean isNaoConsidOutDespBasePisCofins() {
		return naoConsidOutDespBasePisCofins;
	}

	public void setNaoConsidOutDespBasePisCofins(boolean naoConsidOutDespBasePisCofins) {
		this.naoConsidOutDespBasePisCofins = naoConsidOutDespBasePisCofins;
	}

	public boolean isNaoConsidFreteBasePisCofins() {
		return this.naoConsidFreteBasePisCofins;
	}

	public void setNaoConsidFreteBasePisCofins(boolean naoConsidFreteBasePisCofins) {
		this.naoConsidFreteBasePisCofins = naoConsidFreteBasePisCofins;
	}

	public boolean isNaoConsidSegBasePisCofins() {
		return this.naoConsidSegBasePisCofins;
	}

	public void setNaoConsidSegBasePisCofins(boolean naoConsidSegBasePisCofins) {
		this.naoConsidSegBasePisCofins = naoConsidSegBasePisCofins;
	}

	@Override
	public TipoCfopConsignacao getConsignacao() {
		return consignacao;
	}

	public void setConsignacao(TipoCfopConsignacao consignacao) {
		this.consignacao = consignacao;
	}

	@Override
	public TipoCfopConsignacaoEntrada getConsignacaoEntrada() {
		return consignacaoEntrada;
	}

	public void setConsignacaoEntrada(TipoCfopConsignacaoEntrada consignacaoEntrada) {
		this.consignacaoEntrada = consignacaoEntrada;
	}

	public Long getIdContribuicaoSocialApurCofins() {
		return idContribuicaoSocialApurCofins;
	}

	public void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins) {
		this.idContribuicaoSocialApurCofins = idContribuicaoSocialApurCofins;
	}

	@Override
	public boolean isHabilitaBaseIpiItemNota() {
		return habilitaBaseIpiItemNota;
	}

	public void setHabilitaBaseIpiItemNota(boolean habilitaBaseIpiItemNota) {
		this.habilitaBaseIpiItemNota = habilitaBaseIpiItemNota;
	}

	@Override
	public boolean isHabilitaBasePisCofinsItemNota() {
		return habilitaBasePisCofinsItemNota;
	}

	public void setHabilitaBasePisCofinsItemNota(boolean habilitaBasePisCofinsItemNota) {
		this.habilitaBasePisCofinsItemNota = habilitaBasePisCofinsItemNota;
	}

	public boolean isReterPisCofins() {
		return reterPisCofins;
	}

	public void setReterPisCofins(boolean reterPisCofins) {
		this.reterPisCofins = reterPisCofins;
	}

	public boolean isReterContribuicaoSocial() {
		return reterContribuicaoSocial;
	}

	public void setReterContribuicaoSocial(boolean reterContribuicaoSocial) {
		this.reterContribuicaoSocial = reterContribuicaoSocial;
	}

	public BigDecimal getPercContribuicaoSocial() {
		return percContribuicaoSocial;
	}

	public void setPercContribuicaoSocial(BigDecimal percContribuicaoSocial) {
		this.percContribuicaoSocial = percContribuicaoSocial;
	}

	public boolean isReterImpostoRenda() {
		return reterImpostoRenda;
	}

	public void setReterImpostoRenda(boolean reterImpostoRenda) {
		this.reterImpostoRenda = reterImpostoRenda;
	}

	public BigDecimal getPercImpostoRenda() {
		return percImpostoRenda;
	}

	public void setPercImpostoRenda(BigDecimal percImpostoRenda) {
		this.percImpostoRenda = percImpostoRenda;
	}

	public boolean isReterInss() {
		return reterInss;
	}

	public void setReterInss(boolean reterInss) {
		this.reterInss = reterInss;
	}

	public BigDecimal getPercInss() {
		return percInss;
	}

	public void setPercInss(BigDecimal percInss) {
		this.percInss = percInss;
	}

	public BigDecimal getPercReducaoInss() {
		return percReducaoInss;
	}

	public void setPercReducaoInss(BigDecimal percReducaoInss) {
		this.percReducaoInss = percReducaoInss;
	}

	public boolean isNaoConsidDescontoImpostoRenda() {
		return naoConsidDescontoImpostoRenda;
	}

	public void setNaoConsidDescontoImpostoRenda(boolean naoConsidDescontoImpostoRenda) {
		this.naoConsidDescontoImpostoRenda = naoConsidDescontoImpostoRenda;
	}

	public boolean isNaoConsidDescontoInss() {
		return naoConsidDescontoInss;
	}

	public void setNaoConsidDescontoInss(boolean naoConsidDescontoInss) {
		this.naoConsidDescontoInss = naoConsidDescontoInss;
	}

	public boolean isNaoConsidDescontoContSocial() {
		return naoConsidDescontoContSocial;
	}

	public void setNaoConsidDescontoContSocial(boolean naoConsidDescontoContSocial) {
		this.naoConsidDescontoContSocial = naoConsidDescontoContSocial;
	}

	public boolean isNaoConsidDescontoIss() {
		return naoConsidDescontoIss;
	}

	public void setNaoConsidDescontoIss(boolean naoConsidDescontoIss) {
		this.naoConsidDescontoIss = naoConsidDescontoIss;
	}

	public boolean isConsiderarDespImpBasePisCof() {
		return considerarDespImpBasePisCof;
	}

	public void setConsiderarDespImpBasePisCof(boolean considerarDespImpBasePisCof) {
		this.considerarDespImpBasePisCof = considerarDespImpBasePisCof;
	}

	public boolean isSomarIcmsTotal() {
		return somarIcmsTotal;
	}

	public void setSomarIcmsTotal(boolean somarIcmsTotal) {
		this.somarIcmsTotal = somarIcmsTotal;
	}

	public boolean isSomarPisTotal() {
		return somarPisTotal;
	}

	public void setSomarPisTotal(boolean somarPisTotal) {
		this.somarPisTotal = somarPisTotal;
	}

	public boolean isSomarCofinsTotal() {
		return somarCofinsTotal;
	}

	public void setSomarCofinsTotal(boolean somarCofinsTotal) {
		this.somarCofinsTotal = somarCofinsTotal;
	}

	public boolean isSomarSiscomexTotal() {
		return somarSiscomexTotal;
	}

	public void setSomarSiscomexTotal(boolean somarSiscomexTotal) {
		this.somarSiscomexTotal = somarSiscomexTotal;
	}

	public Long getIdNaturezaOperacaoInversa() {
		return idNaturezaOperacaoInversa;
	}

	public void setIdNaturezaOperacaoInversa(Long idNaturezaOperacaoInversa) {
		this.idNaturezaOperacaoInversa = idNaturezaOperacaoInversa;
	}

	public boolean isSomarDespesasAduaneirasTotal() {
		return somarDespesasAduaneirasTotal;
	}

	public void setSomarDespesasAduaneirasTotal(boolean somarDespesasAduaneirasTotal) {
		this.somarDespesasAduaneirasTotal = somarDespesasAduaneirasTotal;
	}

	public boolean isConsideraOutDespBaseIPI() {
		return consideraOutDespBaseIPI;
	}

	public void setConsideraOutDespBaseIPI(boolean consideraOutDespBaseIPI) {
		this.consideraOutDespBaseIPI = consideraOutDespBaseIPI;
	}

	public boolean isConsideraFreteBaseIPI() {
		return consideraFreteBaseIPI;
	}

	public void setConsideraFreteBaseIPI(boolean consideraFreteBaseIPI) {
		this.consideraFreteBaseIPI = consideraFreteBaseIPI;
	}

	public boolean isInativa() {
		return inativa;
	}

	public void setInativa(boolean inativa) {
		this.inativa = inativa;
	}

	@Override
	public boolean isPermitirBaixarLoteVencido() {
		return permitirBaixarLoteVencido;
	}

	public void setPermitirBaixarLoteVencido(boolean permitirBaixarLoteVencido) {
		this.permitirBaixarLoteVencido = permitirBaixarLoteVencido;
	}

	/**
	 * Reads the codigo field directly and returns false when Util.stringNullOrEmpty rejects it.
	 * Otherwise it compares only the first character with
	 * TipoMovimento.ENTRADA.getInicioCFOPExterior(). For codigo "3102", the result is true exactly
	 * when that method returns "3".
	 */
	@Override
	public boolean isImportacao() {
		if (Util.stringNullOrEmpty(codigo)) {
			return false;
		}

		// String.equals compares the one-character prefix with the full returned string, so a
		// returned value longer than one character never matches.
		if (codigo.substring(0, 1).equals(TipoMovimento.ENTRADA.getInicioCFOPExterior())) {
			return true;
		}

		return false;
	}

	/**
	 * Mirror of isImportacao using TipoMovimento.SAIDA. Both look at the same first character, so
	 * a single code is reported as import and export at once only if both TipoMovimento values
	 * return the same string.
	 */
	@Override
	public boolean isExportacao() {
		if (Util.stringNullOrEmpty(codigo)) {
			return false;
		}

		if (codigo.substring(0, 1).equals(TipoMovimento.SAIDA.getInicioCFOPExterior())) {
			return true;
		}

		return false;
	}

	public boolean isIcmsDevidoUFOrigemConhecimento() {
		return icmsDevidoUFOrigemConhecimento;
	}

	public void setIcmsDevidoUFOrigemConhecimento(boolean icmsDevidoUFOrigemConhecimento) {
		this.icmsDevidoUFOrigemConhecimento = icmsDevidoUFOrigemConhecimento;
	}

	public TipoEnquadramentoFilial getTipoEnquadramento() {
		return this.tipoEnquadramento;
	}

	public void setTipoEnquadramento(TipoEnquadramentoFilial tipoEnquadramento) {
		this.tipoEnquadramento = tipoEnquadramento;
	}

	@Override
	public boolean isConsideraInscricaoEstadualSub() {
		return this.consideraInscricaoEstadualSub;
	}

	public void setConsideraInscricaoEstadualSub(boolean consideraInscricaoEstadualSub) {
		this.consideraInscricaoEstadualSub = consideraInscricaoEstadualSub;
	}

	/**
	 * Returns the stored reference, which may be null. Because of JsonInclude NON_NULL, a null
	 * here omits the property from JSON.
	 */
	@Override
	public List<GnreNaturezaOperacaoEstado> getListaNaturezaOperacaoEstado() {
		return listaNaturezaOperacaoEstado;
	}

	/**
	 * Keeps the caller's list instance rather than a copy, so later changes the caller makes to
	 * that list show through this object.
	 */
	public void setListaNaturezaOperacaoEstado(List<GnreNaturezaOperacaoEstado> listaNaturezaOperacaoEstado) {
		this.listaNaturezaOperacaoEstado = listaNaturezaOperacaoEstado;
	}

	/**
	 * Builds the text from getCodigo() followed by the appended literal and getDescricao().
	 */
	@Override
	public String toString() {
		// 3 >> 2 evaluates to 0, so the code is inserted at the start of the still-empty builder.
		// StringBuilder writes a null code or description as the text "null".
		return new StringBuilder().insert(3 >> 2, getCodigo()).append("").append(getDescricao()).toString();
	}

	public Long getIdNaturezaDevolucao() {
		return idNaturezaDevolucao;
	}

	public void setIdNaturezaDevolucao(Long idNaturezaDevolucao) {
		this.idNaturezaDevolucao = idNaturezaDevolucao;
	}

	public Long getIdNaturezaNaoContribuinte() {
		return idNaturezaNaoContribuinte;
	}

	public void setIdNaturezaNaoContribuinte(Long idNaturezaNaoContribuinte) {
		this.idNaturezaNaoContribuinte = idNaturezaNaoContribuinte;
	}

	/**
	 * Kept out of JSON by JsonIgnore. Whatever getIdOperacaofiscal holds decides whether the
	 * stored non-contribuinte id is exposed.
	 */
	@JsonIgnore
	public Long getIdNaturezaNaoContribuinteAplicavel() {
		//Caso o cliente que consumiu a natureza de operação faça parte de uma operação fiscal 
		//e tenha a natureza de operação voltada para consumidor, deve-se retornar o null, pois
		//as naturezas da operação Fiscal devem ser mantidas
		if(Util.longNullOuZero(this.idOperacaofiscal)) {
			return this.idNaturezaNaoContribuinte;
		}
		return null;
	}

	@Override
	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public boolean isSomarIITotalProduto() {
		return somarIITotalProduto;
	}

	public void setSomarIITotalProduto(boolean somarIITotalProduto) {
		this.somarIITotalProduto = somarIITotalProduto;
	}

	@Override
	public boolean isAdicionarPisCofinsInfComp() {
		return adicionarPisCofinsInfComp;
	}

	public void setAdicionarPisCofinsInfComp(boolean adicionarPisCofinsInfComp) {
		this.adicionarPisCofinsInfComp = adicionarPisCofinsInfComp;
	}

	@Override
	public boolean isSomarPisOutrasDesp() {
		return somarPisOutrasDesp;
	}

	public void setSomarPisOutrasDesp(boolean somarPisOutrasDesp) {
		this.somarPisOutrasDesp = somarPisOutrasDesp;
	}

	@Override
	public boolean isSomarCofinsOutrasDesp() {
		return somarCofinsOutrasDesp;
	}

	public void setSomarCofinsOutrasDesp(boolean somarCofinsOutrasDesp) {
		this.somarCofinsOutrasDesp = somarCofinsOutrasDesp;
	}

	@Override
	public boolean isSomarSiscomexOutrasDesp() {
		return somarSiscomexOutrasDesp;
	}

	public void setSomarSiscomexOutrasDesp(boolean somarSiscomexOutrasDesp) {
		this.somarSiscomexOutrasDesp = somarSiscomexOutrasDesp;
	}

	@Override
	public boolean isSomarDespAcesOutrasDesp() {
		return somarDespAcesOutrasDesp;
	}

	public void setSomarDespAcesOutrasDesp(boolean somarDespAcesOutrasDesp) {
		this.somarDespAcesOutrasDesp = somarDespAcesOutrasDesp;
	}

	@Override
	public boolean isSomarIcmsOutrasDesp() {
		return somarIcmsOutrasDesp;
	}

	public void setSomarIcmsOutrasDesp(boolean somarIcmsOutrasDesp) {
		this.somarIcmsOutrasDesp = somarIcmsOutrasDesp;
	}

	public Long getIdOperacaofiscal() {
		return idOperacaofiscal;
	}

	/**
	 * Besides storing the id, this changes the outcome of getIdNaturezaNaoContribuinteAplicavel.
	 */
	public void setIdOperacaofiscal(Long idOperacaofiscal) {
		this.idOperacaofiscal = idOperacaofiscal;
	}

	/**
	 * Unlike getNcms, this getter does not create a list on demand, so callers must handle null.
	 */
	public List<CfopIncentivoFiscal> getIncentivosFiscais() {
		return incentivosFiscais;
	}

	public void setIncentivosFiscais(List<CfopIncentivoFiscal> incentivosFiscais) {
		this.incentivosFiscais = incentivosFiscais;
	}

	/**
	 * May return null too, since estados has no lazy initialisation either.
	 */
	public List<CfopEstado> getEstados() {
		return estados;
	}

	public void setEstados(List<CfopEstado> estados) {
		this.estados = estados;
	}

	public boolean isNaoConsiderarVlNotaFiscalItem() {
		return naoConsiderarVlNotaFiscalItem;
	}

	public void setNaoConsiderarVlNotaFiscalItem(boolean naoConsiderarVlNotaFiscalItem) {
		this.naoConsiderarVlNotaFiscalItem = naoConsiderarVlNotaFiscalItem;
	}

	public boolean isIgnoraRateioFreteSegOutrasDesp() {
		return ignoraRateioFreteSegOutrasDesp;
	}

	public void setIgnoraRateioFreteSegOutrasDesp(boolean ignoraRateioFreteSegOutrasDesp) {
		this.ignoraRateioFreteSegOutrasDesp = ignoraRateioFreteSegOutrasDesp;
	}

	public boolean isNaoConsidDescontoBaseICMSST() {
		return naoConsidDescontoBaseICMSST;
	}

	public void setNaoConsidDescontoBaseICMSST(boolean naoConsidDescontoBaseICMSST) {
		this.naoConsidDescontoBaseICMSST = naoConsidDescontoBaseICMSST;
	}

	public boolean isNaoConsidDescontoBasePisCofins() {
		return naoConsidDescontoBasePisCofins;
	}

	public void setNaoConsidDescontoBasePisCofins(boolean naoConsidDescontoBasePisCofins) {
		this.naoConsidDescontoBasePisCofins = naoConsidDescontoBasePisCofins;
	}

	public boolean isNaoConsidDescontoBaseICMS() {
		return naoConsidDescontoBaseICMS;
	}

	public void setNaoConsidDescontoBaseICMS(boolean naoConsidDescontoBaseICMS) {
		this.naoConsidDescontoBaseICMS = naoConsidDescontoBaseICMS;
	}

	public boolean isDesconsiderarRedBenefPisCofins() {
		return desconsiderarRedBenefPisCofins;
	}

	public void setDesconsiderarRedBenefPisCofins(boolean desconsiderarRedBenefPisCofins) {
		this.desconsiderarRedBenefPisCofins = desconsiderarRedBenefPisCofins;
	}

	/**
	 * CFOP Interno ou Interestadual caso destinatário seja contribuinte interno.
	 */
	public TipoEnquadramentoFilial getTipoEnquadramentoOrigem() {
		return tipoEnquadramentoOrigem;
	}

	public void setTipoEnquadramentoOrigem(TipoEnquadramentoFilial tipoEnquadramentoOrigem) {
		this.tipoEnquadramentoOrigem = tipoEnquadramentoOrigem;
	}

	/**
	 * Lazy initialisation: a null field is replaced by a new empty ArrayList that is stored and
	 * returned. Callers can add to the result directly, and it is never null.
	 */
	public List<NaturezaOperacaoNcm> getNcms() {
		// Replacing null here also means setNcms(null) followed by a read yields a fresh empty
		// list, not null.
		if (this.ncms == null) {
			this.ncms = new ArrayList<>();
		}
		return ncms;
	}

	public void setNcms(List<NaturezaOperacaoNcm> ncms) {
		this.ncms = ncms;
	}

	public boolean isGerarCreditoIPI() {
		return gerarCreditoIPI;
	}

	public void setGerarCreditoIPI(boolean gerarCreditoIPI) {
		this.gerarCreditoIPI = gerarCreditoIPI;
	}

	public boolean isForcarIpiDevolvido() {
		return forcarIpiDevolvido;
	}

	public void setForcarIpiDevolvido(boolean forcarIpiDevolvido) {
		this.forcarIpiDevolvido = forcarIpiDevolvido;
	}

	public CstIPI getCstIPIEntrada() {
		return cstIPIEntrada;
	}

	public void setCstIPIEntrada(CstIPI cstIPIEntrada) {
		this.cstIPIEntrada = cstIPIEntrada;
	}

	public CstIPI getCstIPISaida() {
		return cstIPISaida;
	}

	public void setCstIPISaida(CstIPI cstIPISaida) {
		this.cstIPISaida = cstIPISaida;
	}

	public boolean isGerarCreditoIcmsST() {
		return gerarCreditoIcmsST;
	}

	public void setGerarCreditoIcmsST(boolean gerarCreditoIcmsST) {
		this.gerarCreditoIcmsST = gerarCreditoIcmsST;
	}

	public boolean isNaoGeraCreditoPisCofins() {
		return naoGeraCreditoPisCofins;
	}

	public void setNaoGeraCreditoPisCofins(boolean naoGeraCreditoPisCofins) {
		this.naoGeraCreditoPisCofins = naoGeraCreditoPisCofins;
	}

	/**
	 * Returns the stored list or null. Nothing here keeps it consistent with the
	 * possuiIncentivosFiscais flag.
	 */
	public List<NaturezaOperacaoIncentivoImposto> getImpostosIncentivados() {
		return impostosIncentivados;
	}

	public void setImpostosIncentivados(List<NaturezaOperacaoIncentivoImposto> impostosIncentivados) {
		this.impostosIncentivados = impostosIncentivados;
	}

	public boolean isPossuiIncentivosFiscais() {
		return possuiIncentivosFiscais;
	}

	public void setPossuiIncentivosFiscais(boolean possuiIncentivosFiscais) {
		this.possuiIncentivosFiscais = possuiIncentivosFiscais;
	}

	/**
	 * Deprecated accessors still read and write the stored flag, so values already set keep
	 * round-tripping.
	 */
	@Deprecated
	public boolean isInterestadualDestMesmaUF() {
		return interestadualDestMesmaUF;
	}

	@Deprecated
	public void setInterestadualDestMesmaUF(boolean interestadualDestMesmaUF) {
		this.interestadualDestMesmaUF = interestadualDestMesmaUF;
	}

	@Deprecated
	public boolean isPermitirCfopInternaOpExterior() {
		return permitirCfopInternaOpExterior;
	}

	@Deprecated
	public void setPermitirCfopInternaOpExterior(boolean permitirCfopInternaOpExterior) {
		this.permitirCfopInternaOpExterior = permitirCfopInternaOpExterior;
	}

	public boolean isConsideraIpiBasePisCofins() {
		return consideraIpiBasePisCofins;
	}

	public void setConsideraIpiBasePisCofins(boolean consideraIpiBasePisCofins) {
		this.consideraIpiBasePisCofins = consideraIpiBasePisCofins;
	}

	public boolean isConsideraIcmsStBasePisCofins() {
		return consideraIcmsStBasePisCofins;
	}

	public void setConsideraIcmsStBasePisCofins(boolean consideraIcmsStBasePisCofins) {
		this.consideraIcmsStBasePisCofins = consideraIcmsStBasePisCofins;
	}

	public Long getIdNbs() {
		return idNbs;
	}

	public void setIdNbs(Long idNbs) {
		this.idNbs = idNbs;
	}

	public boolean isCalcularImpostoAproximado() {
		return calcularImpostoAproximado;
	}

	public void setCalcularImpostoAproximado(boolean calcularImpostoAproximado) {
		this.calcularImpostoAproximado = calcularImpostoAproximado;
	}

	public boolean isPermiteCreditoPisCofinsPF() {
		return permiteCreditoPisCofinsPF;
	}

	public void setPermiteCreditoPisCofinsPF(boolean permiteCreditoPisCofinsPF) {
		this.permiteCreditoPisCofinsPF = permiteCreditoPisCofinsPF;
	}

	public boolean isOperacaoComCreditoDeEstimulo() {
		return operacaoComCreditoDeEstimulo;
	}

	public void setOperacaoComCreditoDeEstimulo(boolean operacaoComCreditoDeEstimulo) {
		this.operacaoComCreditoDeEstimulo = operacaoComCreditoDeEstimulo;
	}

	public Long getIdEnquadramentoIPIEntrada() {
		return idEnquadramentoIPIEntrada;
	}

	public void setIdEnquadramentoIPIEntrada(Long idEnquadramentoIPIEntrada) {
		this.idEnquadramentoIPIEntrada = idEnquadramentoIPIEntrada;
	}

	public Long getIdEnquadramentoIPISaida() {
		return idEnquadramentoIPISaida;
	}

	public void setIdEnquadramentoIPISaida(Long idEnquadramentoIPISaida) {
		this.idEnquadramentoIPISaida = idEnquadramentoIPISaida;
	}

	public boolean isEnviarTagsDiferimentoTotal() {
		return enviarTagsDiferimentoTotal;
	}

	public void setEnviarTagsDiferimentoTotal(boolean enviarTagsDiferimentoTotal) {
		this.enviarTagsDiferimentoTotal = enviarTagsDiferimentoTotal;
	}

	public boolean isRegistrarProducaoVenda() {
		return registrarProducaoVenda;
	}

	public void setRegistrarProducaoVenda(boolean registrarProducaoVenda) {
		this.registrarProducaoVenda = registrarProducaoVenda;
	}

	@Override
	public boolean isConsumidorFinal() {
		return consumidorFinal;
	}

	public void setConsumidorFinal(boolean consumidorFinal) {
		this.consumidorFinal = consumidorFinal;
	}

	public boolean isCalcularDifalComAliquotaZero() {
		return calcularDifalComAliquotaZero;
	}

	public void setCalcularDifalComAliquotaZero(boolean calcularDifalComAliquotaZero) {
		this.calcularDifalComAliquotaZero = calcularDifalComAliquotaZero;
	}

	public boolean isEnviarTagICMSSTRetZero() {
		return enviarTagICMSSTRetZero;
	}

	public void setEnviarTagICMSSTRetZero(boolean enviarTagICMSSTRetZero) {
		this.enviarTagICMSSTRetZero = enviarTagICMSSTRetZero;
	}

	public boolean isPermiteNFNormalSomenteAliqIcms() {
		return permiteNFNormalSomenteAliqIcms;
	}

	public void setPermiteNFNormalSomenteAliqIcms(boolean permiteNFNormalSomenteAliqIcms) {
		this.permiteNFNormalSomenteAliqIcms = permiteNFNormalSomenteAliqIcms;
	}

	public boolean isCalculaFundoCombatePobreza() {
		return calculaFundoCombatePobreza;
	}

	public void setCalculaFundoCombatePobreza(boolean calculaFundoCombatePobreza) {
		this.calculaFundoCombatePobreza = calculaFundoCombatePobreza;
	}

	@Override
	public boolean isExigirDocumentoReferenciado() {
		return exigirDocumentoReferenciado;
	}

	public void setExigirDocumentoReferenciado(boolean exigirDocumentoReferenciado) {
		this.exigirDocumentoReferenciado = exigirDocumentoReferenciado;
	}

	@Override
	public boolean isConferenciaNotaFiscal() {
		return conferenciaNotaFiscal;
	}

	public void setConferenciaNotaFiscal(boolean conferenciaNotaFiscal) {
		this.conferenciaNotaFiscal = conferenciaNotaFiscal;
	}

	public boolean isAproveitarCreditoICMS61() {
		return aproveitarCreditoICMS61;
	}
	
	public void setAproveitarCreditoICMS61(boolean aproveitarCreditoICMS61) {
		this.aproveitarCreditoICMS61 = aproveitarCreditoICMS61;
	}
	
	public boolean isEscriturarSomenteValorICMSSped() {
		return escriturarSomenteValorICMSSped;
	}
	
	public void setEscriturarSomenteValorICMSSped(boolean escriturarSomenteValorICMSSped) {
		this.escriturarSomenteValorICMSSped = escriturarSomenteValorICMSSped;
	}

	/**
	 * Every deprecated getIcms... accessor from here to getIcmsto, 28 in all, has no backing field
	 * and returns BigDecimal.ZERO. Callers always get zero, not null, whatever else is configured.
	 */
	@Deprecated
	public BigDecimal getIcmsac() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsal() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsam() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsap() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsba() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsce() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsdf() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmses() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsex() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsgo() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsma() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsmg() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsms() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsmt() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmspa() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmspb() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmspe() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmspi() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmspr() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsrj() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsrn() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsro() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsrr() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsrs() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmssc() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsse() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmssp() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getIcmsto() {
		return BigDecimal.ZERO;
	}

	/**
	 * Same pattern as the getIcms... group: the 28 deprecated getReducaoicms... accessors up to
	 * getReducaoicmsto have no backing field and always return BigDecimal.ZERO.
	 */
	@Deprecated
	public BigDecimal getReducaoicmsac() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsal() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsam() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsap() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsba() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsce() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsdf() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmses() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsex() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsgo() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsma() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsmg() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsms() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsmt() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmspa() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmspb() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmspe() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmspi() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmspr() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsrj() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsrn() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsro() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsrr() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsrs() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmssc() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsse() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmssp() {
		return BigDecimal.ZERO;
	}

	@Deprecated
	public BigDecimal getReducaoicmsto() {
		return BigDecimal.ZERO;
	}

	/**
	 * The entrada and saida IPI settings are independent fields: mode, rate, CST and enquadramento
	 * id. Each has its own setter below, so updating one side leaves the other as it was.
	 */
	public ModoCalculoIPI getModoCalculoIPIEntrada() {
		return modoCalculoIPIEntrada;
	}

	public ModoCalculoIPI getModoCalculoIPISaida() {
		return modoCalculoIPISaida;
	}

	public BigDecimal getAliquotaIPIEntrada() {
		return aliquotaIPIEntrada;
	}

	public void setAliquotaIPIEntrada(BigDecimal aliquotaIPIEntrada) {
		this.aliquotaIPIEntrada = aliquotaIPIEntrada;
	}

	public BigDecimal getAliquotaIPISaida() {
		return aliquotaIPISaida;
	}

	public void setAliquotaIPISaida(BigDecimal aliquotaIPISaida) {
		this.aliquotaIPISaida = aliquotaIPISaida;
	}

	/**
	 * Stores the mode as given. Nothing here checks it against aliquotaIPIEntrada or
	 * cstIPIEntrada.
	 */
	public void setModoCalculoIPIEntrada(ModoCalculoIPI modoCalculoIPIEntrada) {
		this.modoCalculoIPIEntrada = modoCalculoIPIEntrada;
	}

	public void setModoCalculoIPISaida(ModoCalculoIPI modoCalculoIPISaida) {
		this.modoCalculoIPISaida = modoCalculoIPISaida;
	}

	public BigDecimal getAliquotaPisRetido() {
		return aliquotaPisRetido;
	}

	public void setAliquotaPisRetido(BigDecimal aliquotaPisRetido) {
		this.aliquotaPisRetido = aliquotaPisRetido;
	}

	public BigDecimal getAliquotaCofinsRetido() {
		return aliquotaCofinsRetido;
	}

	public void setAliquotaCofinsRetido(BigDecimal aliquotaCofinsRetido) {
		this.aliquotaCofinsRetido = aliquotaCofinsRetido;
	}

	public boolean isNaoConsidDescPisCofinsRetido() {
		return naoConsidDescPisCofinsRetido;
	}

	public void setNaoConsidDescPisCofinsRetido(boolean naoConsidDescPisCofinsRetido) {
		this.naoConsidDescPisCofinsRetido = naoConsidDescPisCofinsRetido;
	}

	public BigDecimal getValorMinimoRetencao() {
		return valorMinimoRetencao;
	}

	public void setValorMinimoRetencao(BigDecimal valorMinimoRetencao) {
		this.valorMinimoRetencao = valorMinimoRetencao;
	}

	public BigDecimal getValorMinimoInssRetencao() {
		return valorMinimoInssRetencao;
	}

	public void setValorMinimoInssRetencao(BigDecimal valorMinimoInssRetencao) {
		this.valorMinimoInssRetencao = valorMinimoInssRetencao;
	}

	public BigDecimal getValorMinimoIrRetencao() {
		return valorMinimoIrRetencao;
	}

	public void setValorMinimoIrRetencao(BigDecimal valorMinimoIrRetencao) {
		this.valorMinimoIrRetencao = valorMinimoIrRetencao;
	}

	public boolean isSemRepercussaoFiscalPE() {
		return semRepercussaoFiscalPE;
	}

	public void setSemRepercussaoFiscalPE(boolean semRepercussaoFiscalPE) {
		this.semRepercussaoFiscalPE = semRepercussaoFiscalPE;
	}

	public boolean isNaoAplicarMVA() {
		return naoAplicarMVA;
	}

	public void setNaoAplicarMVA(boolean naoAplicarMVA) {
		this.naoAplicarMVA = naoAplicarMVA;
	}

	/**
	 * Despite the verb in its name, this returns the stored TipoCalculoDifaST enum value, which
	 * may be null. It calculates nothing.
	 */
	public TipoCalculoDifaST getCalcularDiferencialAliqIcmsST() {
		return calcularDiferencialAliqIcmsST;
	}

	public void setCalcularDiferencialAliqIcmsST(TipoCalculoDifaST calcularDiferencialAliqIcmsST) {
		this.calcularDiferencialAliqIcmsST = calcularDiferencialAliqIcmsST;
	}

	public boolean isNaoAbaterICMSBaseDifaST() {
		return naoAbaterICMSBaseDifaST;
	}

	public void setNaoAbaterICMSBaseDifaST(boolean naoAbaterICMSBaseDifaST) {
		this.naoAbaterICMSBaseDifaST = naoAbaterICMSBaseDifaST;
	}

	public boolean isDesconsiderarRedIcmsStFcpSt() {
		return desconsiderarRedIcmsStFcpSt;
	}

	public void setDesconsiderarRedIcmsStFcpSt(boolean desconsiderarRedIcmsStFcpSt) {
		this.desconsiderarRedIcmsStFcpSt = desconsiderarRedIcmsStFcpSt;
	}

	public boolean isCalcularIcmsStSemAbaterIcms() {
		return calcularIcmsStSemAbaterIcms;
	}

	public void setCalcularIcmsStSemAbaterIcms(boolean calcularIcmsStSemAbaterIcms) {
		this.calcularIcmsStSemAbaterIcms = calcularIcmsStSemAbaterIcms;
	}

	public Long getIdTipoEntidadeOpFiscal() {
		return idTipoEntidadeOpFiscal;
	}

	public void setIdTipoEntidadeOpFiscal(Long idTipoEntidadeOpFiscal) {
		this.idTipoEntidadeOpFiscal = idTipoEntidadeOpFiscal;
	}

	public boolean isUtilizarTodasOperacoes() {
		return utilizarTodasOperacoes;
	}

	public void setUtilizarTodasOperacoes(boolean utilizarTodasOperacoes) {
		this.utilizarTodasOperacoes = utilizarTodasOperacoes;
	}

	public boolean isNaoSomarFreteNoTotal() {
		return naoSomarFreteNoTotal;
	}

	public void setNaoSomarFreteNoTotal(boolean naoSomarFreteNoTotal) {
		this.naoSomarFreteNoTotal = naoSomarFreteNoTotal;
	}

	public boolean isSomarAfrmmTotal() {
		return somarAfrmmTotal;
	}

	public void setSomarAfrmmTotal(boolean somarAfrmmTotal) {
		this.somarAfrmmTotal = somarAfrmmTotal;
	}

	public Long getIdAjusteApuracaoIcmsDevoluc() {
		return idAjusteApuracaoIcmsDevoluc;
	}

	public void setIdAjusteApuracaoIcmsDevoluc(Long idAjusteApuracaoIcmsDevoluc) {
		this.idAjusteApuracaoIcmsDevoluc = idAjusteApuracaoIcmsDevoluc;
	}

	public Long getIdAjusteApuracaoIpiDevoluc() {
		return idAjusteApuracaoIpiDevoluc;
	}

	public void setIdAjusteApuracaoIpiDevoluc(Long idAjusteApuracaoIpiDevoluc) {
		this.idAjusteApuracaoIpiDevoluc = idAjusteApuracaoIpiDevoluc;
	}

	public boolean isZerarFcpTerceiros() {
		return zerarFcpTerceiros;
	}

	public void setZerarFcpTerceiros(boolean zerarFcpTerceiros) {
		this.zerarFcpTerceiros = zerarFcpTerceiros;
	}

	public boolean isPossuiSistematicaAtacadistaPE() {
		return possuiSistematicaAtacadistaPE;
	}

	public void setPossuiSistematicaAtacadistaPE(boolean possuiSistematicaAtacadistaPE) {
		this.possuiSistematicaAtacadistaPE = possuiSistematicaAtacadistaPE;
	}
	
	public boolean isPossuiRepasseIcmsST() {
		return possuiRepasseIcmsST;
	}

	public void setPossuiRepasseIcmsST(boolean possuiRepasseIcmsST) {
		this.possuiRepasseIcmsST = possuiRepasseIcmsST;
	}

	public PosseItem getPosseItem() {
		return posseItem;
	}

	public void setPosseItem(PosseItem posseItem) {
		this.posseItem = posseItem;
	}

	public TipoRemessaTerceiros getTipoRemessaEmTerceiros() {
		return tipoRemessaEmTerceiros;
	}

	public void setTipoRemessaEmTerceiros(TipoRemessaTerceiros tipoRemessaEmTerceiros) {
		this.tipoRemessaEmTerceiros = tipoRemessaEmTerceiros;
	}

	public BigDecimal getPercentualPartilhaDifal() {
		return percentualPartilhaDifal;
	}

	public void setPercentualPartilhaDifal(BigDecimal percentualPartilhaDifal) {
		this.percentualPartilhaDifal = percentualPartilhaDifal;
	}

	public boolean isCalcularIcmsEfetivo() {
		return calcularIcmsEfetivo;
	}

	public void setCalcularIcmsEfetivo(boolean calcularIcmsEfetivo) {
		this.calcularIcmsEfetivo = calcularIcmsEfetivo;
	}
	
	/**
	 * Returns 0 on a fresh instance because the field is a primitive int, so it cannot tell an
	 * unset order from an explicit 0.
	 */
	public int getOrdemOperacaoFiscal() {
		return ordemOperacaoFiscal;
	}
	
	public void setOrdemOperacaoFiscal(int ordemOperacaoFiscal) {
		this.ordemOperacaoFiscal = ordemOperacaoFiscal;
	}

	public Long getIdEntidadeOperacaoFiscal() {
		return idEntidadeOperacaoFiscal;
	}

	public void setIdEntidadeOperacaoFiscal(Long idEntidadeOperacaoFiscal) {
		this.idEntidadeOperacaoFiscal = idEntidadeOperacaoFiscal;
	}

	public boolean isGravarIcmsStDevOutrasDesp() {
		return gravarIcmsStDevOutrasDesp;
	}

	public void setGravarIcmsStDevOutrasDesp(boolean gravarIcmsStDevOutrasDesp) {
		this.gravarIcmsStDevOutrasDesp = gravarIcmsStDevOutrasDesp;
	}

	public boolean isGravarIpiDevOutrasDesp() {
		return gravarIpiDevOutrasDesp;
	}

	public void setGravarIpiDevOutrasDesp(boolean gravarIpiDevOutrasDesp) {
		this.gravarIpiDevOutrasDesp = gravarIpiDevOutrasDesp;
	}

	/**
	 * Its setter sits further down, after the TributacaoISSInterface accessors.
	 */
	public CstICMS getCstIcmsDevOutrasDesp() {
		return cstIcmsDevOutrasDesp;
	}

	/**
	 * From here to setTipoRetencaoISSNacional, every accessor overrides TributacaoISSInterface and
	 * maps one-to-one onto the ISSNacional fields, with no defaults or conversion.
	 */
	@Override
	public TributacaoISS getTributacaoISSNacional() {
		return tributacaoISSNacional;
	}
	
	@Override
	public void setTributacaoISSNacional(TributacaoISS tributacaoISSNacional) {
		this.tributacaoISSNacional = tributacaoISSNacional;
	}

	@Override
	public String getNumeroBeneficioISSNacional() {
		return numeroBeneficioISSNacional;
	}
	
	@Override
	public void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional) {
		this.numeroBeneficioISSNacional = numeroBeneficioISSNacional;
	}

	@Override
	public BigDecimal getPercentualReducaoISSNacional() {
		return percentualReducaoISSNacional;
	}

	@Override
	public void setPercentualReducaoISSNacional(BigDecimal percentualReducaoISSNacional) {
		this.percentualReducaoISSNacional = percentualReducaoISSNacional;
	}

	@Override
	public TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional() {
		return tipoSuspensaoISSNacional;
	}

	@Override
	public void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa tipoSuspensaoISSNacional) {
		this.tipoSuspensaoISSNacional = tipoSuspensaoISSNacional;
	}

	@Override
	public String getNumeroProcessoISSNacional() {
		return numeroProcessoISSNacional;
	}
	
	@Override
	public void setNumeroProcessoISSNacional(String numeroProcessoISSNacional) {
		this.numeroProcessoISSNacional = numeroProcessoISSNacional;
	}

	@Override
	public TipoImunidade getTipoImunidadeISSNacional() {
		return tipoImunidadeISSNacional;
	}
	
	@Override
	public void setTipoImunidadeISSNacional(TipoImunidade tipoImunidadeISSNacional) {
		this.tipoImunidadeISSNacional = tipoImunidadeISSNacional;
	}

	@Override
	public BigDecimal getAliquotaISSNacional() {
		return aliquotaISSNacional;
	}
	
	@Override
	public void setAliquotaISSNacional(BigDecimal aliquotaISSNacional) {
		this.aliquotaISSNacional = aliquotaISSNacional;
	}

	@Override
	public TipoRetencaoISS getTipoRetencaoISSNacional() {
		return tipoRetencaoISSNacional;
	}
	
	@Override
	public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional) {
		this.tipoRetencaoISSNacional = tipoRetencaoISSNacional;
	}

	/**
	 * Pairs with getCstIcmsDevOutrasDesp above.
	 */
	public void setCstIcmsDevOutrasDesp(CstICMS cstIcmsDevOutrasDesp) {
		this.cstIcmsDevOutrasDesp = cstIcmsDevOutrasDesp;
	}

	public CstIPI getCstIpiDevOutrasDesp() {
		return cstIpiDevOutrasDesp;
	}

	public void setCstIpiDevOutrasDesp(CstIPI cstIpiDevOutrasDesp) {
		this.cstIpiDevOutrasDesp = cstIpiDevOutrasDesp;
	}

	/**
	 * The four display-name accessors return only what a caller stored. Nothing in this class
	 * derives them from idEstadoorigem, idEstadoDestino or the entity ids.
	 */
	public String getNomeEstadoOrigemOpFiscal() {
		return nomeEstadoOrigemOpFiscal;
	}

	public void setNomeEstadoOrigemOpFiscal(String nomeEstadoOrigemOpFiscal) {
		this.nomeEstadoOrigemOpFiscal = nomeEstadoOrigemOpFiscal;
	}

	public String getNomeEstadoDestinoOpFiscal() {
		return nomeEstadoDestinoOpFiscal;
	}

	public void setNomeEstadoDestinoOpFiscal(String nomeEstadoDestinoOpFiscal) {
		this.nomeEstadoDestinoOpFiscal = nomeEstadoDestinoOpFiscal;
	}

	public String getDescricaoTipoEntidadeOpFiscal() {
		return descricaoTipoEntidadeOpFiscal;
	}

	public void setDescricaoTipoEntidadeOpFiscal(String descricaoTipoEntidadeOpFiscal) {
		this.descricaoTipoEntidadeOpFiscal = descricaoTipoEntidadeOpFiscal;
	}

	public String getDescricaoEntidadeOpFiscal() {
		return descricaoEntidadeOpFiscal;
	}

	public void setDescricaoEntidadeOpFiscal(String descricaoEntidadeOpFiscal) {
		this.descricaoEntidadeOpFiscal = descricaoEntidadeOpFiscal;
	}
	
	/**
	 * Converts the stored CstICMS into its getId() text, or returns an empty string when
	 * situacaoTributaria is null. Callers therefore get a String, never null, unless getId()
	 * itself returns null.
	 */
	public String getCodigoCSTOperacaoFiscal() {
		if (this.getSituacaoTributaria() != null) {
			return this.getSituacaoTributaria().getId();
		}
		
		return "";
	}
	
	/**
	 * Same conversion for CstSNICMS. Because the two methods read different fields, one record can
	 * report both a CST and a CSOSN.
	 */
	public String getCodigoCSOSNOperacaoFiscal() {
		if (this.getSituacaoTributariaSN()!= null) {
			return this.getSituacaoTributariaSN().getId();
		}
		
		return "";
	}

	/**
	 * Derived flag with no field of its own: it is the negation of naoBaixarEstoque, so
	 * setNaoBaixarEstoque(true) makes it false and the default false makes it true.
	 */
	public boolean isMovimentaEstoque() {
		return !isNaoBaixarEstoque();
	}

	public boolean isAbaterIcmsDesonBasePisCofins() {
		return abaterIcmsDesonBasePisCofins;
	}
	
	public boolean isAbaterIcmsDifalBasePisCofins() {
		return abaterIcmsDifalBasePisCofins;
	}

	public void setAbaterIcmsDifalBasePisCofins(boolean abaterIcmsDifalBasePisCofins) {
		this.abaterIcmsDifalBasePisCofins = abaterIcmsDifalBasePisCofins;
	}

	public boolean isNaoAbaterFcpInternoFcpST() {
		return naoAbaterFcpInternoFcpST;
	}

	public boolean isAbaterIcmsBasePisCofins() {
		return abaterIcmsBasePisCofins;
	}

	public void setAbaterIcmsBasePisCofins(boolean abaterIcmsBasePisCofins) {
		this.abaterIcmsBasePisCofins = abaterIcmsBasePisCofins;
	}

	public boolean isAbaterIcmsNaoAproBasePisCofins() {
		return abaterIcmsNaoAproBasePisCofins;
	}

	public void setAbaterIcmsNaoAproBasePisCofins(boolean abaterIcmsNaoAproBasePisCofins) {
		this.abaterIcmsNaoAproBasePisCofins = abaterIcmsNaoAproBasePisCofins;
	}

	public void setNaoAbaterFcpInternoFcpST(boolean naoAbaterFcpInternoFcpST) {
		this.naoAbaterFcpInternoFcpST = naoAbaterFcpInternoFcpST;
	}

	public void setAbaterIcmsDesonBasePisCofins(boolean abaterIcmsDesonBasePisCofins) {
		this.abaterIcmsDesonBasePisCofins = abaterIcmsDesonBasePisCofins;
	}

	public boolean isTributaMunicipioPrestador() {
		return tributaMunicipioPrestador;
	}

	public void setTributaMunicipioPrestador(boolean tributaMunicipioPrestador) {
		this.tributaMunicipioPrestador = tributaMunicipioPrestador;
	}

	/**
	 * Returns the stored reference or null, without lazy creation.
	 */
	public List<NaturezaOperacaoClassificacaoTributaria> getListaClassificacaoTributariaIbsCbs() {
		return listaClassificacaoTributariaIbsCbs;
	}

	public void setListaClassificacaoTributariaIbsCbs(
			List<NaturezaOperacaoClassificacaoTributaria> listaClassificacaoTributariaIbsCbs) {
		this.listaClassificacaoTributariaIbsCbs = listaClassificacaoTributariaIbsCbs;
	}

	public boolean isIcmsDesoneradoSemDescPorFora() {
		return icmsDesoneradoSemDescPorFora;
	}

	public void setIcmsDesoneradoSemDescPorFora(boolean icmsDesoneradoSemDescPorFora) {
		this.icmsDesoneradoSemDescPorFora = icmsDesoneradoSemDescPorFora;
	}

	/**
	 * Normalises null to an empty string and stores it, so the first read on a fresh instance
	 * changes the field. setIndicadorOperacaoNFSe(null) is undone at the next read.
	 */
	public String getIndicadorOperacaoNFSe() {
		// Only null is replaced, and any other value, including whitespace, is returned as stored.
		if(indicadorOperacaoNFSe == null) {
			indicadorOperacaoNFSe="";
		}
		return indicadorOperacaoNFSe;
	}

	public void setIndicadorOperacaoNFSe(String indicadorOperacaoNFSe) {
		this.indicadorOperacaoNFSe = indicadorOperacaoNFSe;
	}

	public TipoOperacaoGovernamentalBensImoveis getTipoOpGovernamentalBensImoveis() {
		return tipoOpGovernamentalBensImoveis;
	}

	public void setTipoOpGovernamentalBensImoveis(TipoOperacaoGovernamentalBensImoveis tipoOpGovernamentalBensImoveis) {
		this.tipoOpGovernamentalBensImoveis = tipoOpGovernamentalBensImoveis;
	}
	
}
