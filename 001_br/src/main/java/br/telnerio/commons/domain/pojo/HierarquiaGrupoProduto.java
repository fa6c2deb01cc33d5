/*
 * Stores the settings of a product group in a class built on Hierarquia: tax rates, situation
 * codes typed by enums from the enuns package, commission values per payment kind and per numbered
 * pauta, cost and price-management figures, ids of related records, an icon and a handful of
 * boolean flags. Every method is a plain accessor, so nothing is computed, defaulted, validated or
 * looked up here. Object fields start null and booleans start false, so null always means never
 * set, while false may mean unset or set. It declares no id and does not override getId or setId,
 * so those come from its superclass chain.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import java.math.BigDecimal;

public class HierarquiaGrupoProduto extends Hierarquia {

	/**
	 * Having Hierarquia as superclass does not remove the need for this field: Java serialization
	 * reads serialVersionUID separately for each class, so each serializable level carries its
	 * own.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Many values come as a plain field plus an Entrada variant, as with aliquotaCofins and
	 * aliquotaCofinsEntrada, aliquotaPis and aliquotaPisEntrada, ipi and ipiEntrada, and the
	 * matching cst and IPI mode fields. Each is its own field, so updating one side never updates
	 * the other.
	 */
	private BigDecimal aliquotaCofins;
	private BigDecimal aliquotaCofinsEntrada;
	/**
	 * aliquotaFcp and aliquotaFcpNf are two separate values, and possuiAliquotaCombatePobreza is a
	 * third field. A rate can be stored while that flag is false, so code that reads them has to
	 * decide which one governs.
	 */
	private BigDecimal aliquotaFcp;
	private BigDecimal aliquotaFcpNf;
	/**
	 * Four ICMS rates sit side by side: aliquotaIcmsInterna, aliquotaIcmsNf, aliquotaIcmsNfPresu
	 * and aliquotaIcmsPresu. The Presu ones share a suffix with idBeneficioFiscalPresu and
	 * idBeneficioFiscalNfPresu further down, but the class keeps no link between them.
	 */
	private BigDecimal aliquotaIcmsInterna;
	private BigDecimal aliquotaIcmsNf;
	private BigDecimal aliquotaIcmsNfPresu;
	private BigDecimal aliquotaIcmsPresu;
	private BigDecimal aliquotaPis;
	private BigDecimal aliquotaPisEntrada;
	/**
	 * No range or sign check applies here or in its setter; any BigDecimal, including a negative
	 * one, is stored as passed.
	 */
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	/**
	 * Commission values form four families of five fields each. Each family has a base field
	 * (comissao, comissaoAPrazo, comissaoAVista or comissaoQuitacao) plus Pauta1 to Pauta4
	 * variants, twenty in all, and comissaoGestaoPreco stands alone as a twenty-first. No method
	 * maps a pauta number to a field, so a caller holding number 3 must pick the field itself, for
	 * example comissaoAVistaPauta3 in the AVista family.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAPrazoPauta1;
	private BigDecimal comissaoAPrazoPauta2;
	private BigDecimal comissaoAPrazoPauta3;
	private BigDecimal comissaoAPrazoPauta4;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoAVistaPauta1;
	private BigDecimal comissaoAVistaPauta2;
	private BigDecimal comissaoAVistaPauta3;
	private BigDecimal comissaoAVistaPauta4;
	/**
	 * Although it sits among the pauta fields, comissaoGestaoPreco has no numbered variants; it
	 * shares its suffix with custoVariavelGestaoPreco, outrasDespesasGestaoPreco and
	 * outrosImpostosGestaoPreco.
	 */
	private BigDecimal comissaoGestaoPreco;
	/**
	 * Numbered variants stop at 4, so supporting a fifth pauta means adding a field, getter and
	 * setter to each of the four families.
	 */
	private BigDecimal comissaoPauta1;
	private BigDecimal comissaoPauta2;
	private BigDecimal comissaoPauta3;
	private BigDecimal comissaoPauta4;
	private BigDecimal comissaoQuitacao;
	private BigDecimal comissaoQuitacaoPauta1;
	private BigDecimal comissaoQuitacaoPauta2;
	private BigDecimal comissaoQuitacaoPauta3;
	private BigDecimal comissaoQuitacaoPauta4;
	/**
	 * Situation codes are typed by enums, and several fields share each type. CstPisCofins is
	 * shared by cstPis, cstPisEntrada, cstCofins and cstCofinsEntrada; CstICMS by cstICMS,
	 * situacaoTributariaEntrada and tributacaoEspecialNfceSat; CstSNICMS by cstSNICMS,
	 * situacaoTributariaSNEntrada and tributacaoSN; and CstIPI by the two situacaoTributariaIPI
	 * fields. Because the types are shared, the compiler will not catch a value written to the
	 * wrong field of the same type.
	 */
	private CstPisCofins cstCofins;
	private CstPisCofins cstCofinsEntrada;
	private CstICMS cstICMS;
	private CstPisCofins cstPis;
	private CstPisCofins cstPisEntrada;
	/**
	 * cstSNICMS and tributacaoSN hold the same type yet are independent; changing one leaves the
	 * other as it was.
	 */
	private CstSNICMS cstSNICMS;
	/**
	 * The GestaoPreco and GestaoCusto values here and below are stored only. None is computed from
	 * another field, so changing a rate elsewhere in the object does not refresh them.
	 */
	private BigDecimal custoVariavelGestaoPreco;
	private BigDecimal diferencialIcmsGestaoCusto;
	/**
	 * A primitive boolean, so it starts false and can never be null. An object whose setter was
	 * never called reports false, the same as one explicitly set to false.
	 */
	private boolean enviamobile;
	/**
	 * iat and ippt are typed by the IAT and IPPT enums and start null.
	 */
	private IAT iat;
	/**
	 * Raw bytes, with no format or size recorded in this class.
	 */
	private byte[] icone;
	/**
	 * Four independent Long ids follow, suffixed Nf, NfPresu, Operacao and Presu. Any of them may
	 * be null, and none is checked against the others.
	 */
	private Long idBeneficioFiscalNf;
	private Long idBeneficioFiscalNfPresu;
	private Long idBeneficioFiscalOperacao;
	private Long idBeneficioFiscalPresu;
	/**
	 * idCest and idNcm are only ids; no record behind them is loaded or checked here.
	 */
	private Long idCest;
	/**
	 * Fifteen cfop ids run from here to idCfopSaidaTransfInterna. They are told apart only by
	 * suffixes built from Entrada, Saida, Externa, Interna, Transf, Devolucao, Nfce, NaoContrib
	 * and ControlePerda. They hold ids, not codes, and choosing which one applies to an operation
	 * is left to the code that reads them.
	 */
	private Long idCfopControlePerda;
	private Long idCfopEntrada;
	private Long idCfopEntradaDevolucaoExterna;
	private Long idCfopEntradaDevolucaoInterna;
	private Long idCfopEntradaExterna;
	private Long idCfopEntradaTransfExterna;
	private Long idCfopEntradaTransfInterna;
	private Long idCfopSaida;
	private Long idCfopSaidaDevolucaoExterna;
	private Long idCfopSaidaDevolucaoInterna;
	private Long idCfopSaidaExterna;
	private Long idCfopSaidaExternaNaoContrib;
	private Long idCfopSaidaNfce;
	private Long idCfopSaidaTransfExterna;
	private Long idCfopSaidaTransfInterna;
	/**
	 * idComprador and idRepositor are plain Long ids that may be null.
	 */
	private Long idComprador;
	/**
	 * The contribution and revenue ids (idContribuicaoPrevidenciaria,
	 * idContribuicaoSocialApurCofins, idContribuicaoSocialApurada and idReceitaSemContribuicao)
	 * are stored apart from the cst and rate fields, and nothing aligns them.
	 */
	private Long idContribuicaoPrevidenciaria;
	private Long idContribuicaoSocialApurCofins;
	private Long idContribuicaoSocialApurada;
	private Long idNcm;
	private Long idReceitaSemContribuicao;
	private Long idRepositor;
	/**
	 * idTabelaFinanciamento is a Long, while tabelaFinanciamento further down is a String. Each is
	 * set separately, so keeping them consistent falls to the code that writes them.
	 */
	private Long idTabelaFinanciamento;
	/**
	 * idTabelaMVA only refers to a record; percentualReducaoMVA is stored apart and is not applied
	 * to anything here.
	 */
	private Long idTabelaMVA;
	private Long idTipoCredito;
	/**
	 * Like enviamobile, this is a primitive flag that reads false until it is set.
	 */
	private boolean identificaconsumidor;
	/**
	 * ipi and ipiEntrada pair by name with modoCalculoIPI and modoCalculoIPIEntrada, but this
	 * class does not define how a mode uses its value.
	 */
	private BigDecimal ipi;
	private BigDecimal ipiEntrada;
	private IPPT ippt;
	/**
	 * This pair and the pair percentualMarkupMinimo and percentualMarkupMaximo are separate
	 * fields. Any ordering between a minimum and its maximum must be kept by the code that sets
	 * them.
	 */
	private BigDecimal lucroBrutoMaximo;
	private BigDecimal lucroBrutoMinimo;
	/**
	 * ModalidadeDeterminacaoBcIcmsSt has no import, so it belongs to this same pojo package,
	 * unlike the enums brought in from enuns.
	 */
	private ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST;
	private ModoCalculoIPI modoCalculoIPI;
	private ModoCalculoIPI modoCalculoIPIEntrada;
	/**
	 * Both desoneracao fields share the MotivoDesoneracaoIcms type but hold separate values.
	 */
	private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
	private MotivoDesoneracaoIcms motivoDesoneracaoNf;
	@BDTransient
	private OrigemProduto origem;
	/**
	 * These BigDecimal amounts are null until set, and null is not zero. Code that adds them must
	 * handle null first, because calling add on a null field, or passing null to BigDecimal.add,
	 * throws.
	 */
	private BigDecimal outrasDespesasGestaoPreco;
	private BigDecimal outrosImpostosGestaoPreco;
	private BigDecimal outrosValoresCredGestaoCusto;
	private BigDecimal outrosValoresDebGestaoCusto;
	/**
	 * pedeVendedor, possuiAliquotaCombatePobreza, precoDiferenciado, produtoSeraModeloFichaTecnica
	 * and produtoTeraCotacao are primitive flags like the ones above, and they start false.
	 */
	private boolean pedeVendedor;
	/**
	 * Percentages are plain BigDecimal values. Nothing here fixes whether ten percent is stored as
	 * 10 or as 0.10, so readers and writers must agree on the scale used elsewhere.
	 */
	private BigDecimal percentualCustoIndireto;
	private BigDecimal percentualMarkupMaximo;
	private BigDecimal percentualMarkupMinimo;
	/**
	 * Separate from aliquotaReducaoIcmsNfceSat above; setting one reduction value leaves the other
	 * untouched.
	 */
	private BigDecimal percentualReducaoICMS;
	private BigDecimal percentualReducaoMVA;
	/**
	 * Defaults to false, so it reads false even while aliquotaFcp or aliquotaFcpNf holds a value,
	 * unless its setter is called.
	 */
	private boolean possuiAliquotaCombatePobreza;
	private boolean precoDiferenciado;
	/**
	 * Stored exactly as given; no length, case or character rule is applied.
	 */
	private String prefixoGrupoProduto;
	private boolean produtoSeraModeloFichaTecnica;
	private boolean produtoTeraCotacao;
	private CstICMS situacaoTributariaEntrada;
	private CstIPI situacaoTributariaIPI;
	private CstIPI situacaoTributariaIPIEntrada;
	private CstSNICMS situacaoTributariaSNEntrada;
	private String tabelaFinanciamento;
	private TipoProduto tipoProduto;
	/**
	 * tributacao and tributacaoEspecial are free Strings, unlike the enum-typed codes around them,
	 * so any text, empty or null, is accepted.
	 */
	private String tributacao;
	private String tributacaoEspecial;
	private CstICMS tributacaoEspecialNfceSat;
	private CstSNICMS tributacaoSN;
	private BigDecimal valorIcmsST;

	/**
	 * Each accessor from here on reads or writes one field directly, with no default, fallback or
	 * conversion, so a getter on an unset object field returns null.
	 */
	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public BigDecimal getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(BigDecimal aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public BigDecimal getAliquotaFcpNf() {
		return aliquotaFcpNf;
	}

	public void setAliquotaFcpNf(BigDecimal aliquotaFcpNf) {
		this.aliquotaFcpNf = aliquotaFcpNf;
	}

	public BigDecimal getAliquotaIcmsInterna() {
		return aliquotaIcmsInterna;
	}

	public void setAliquotaIcmsInterna(BigDecimal aliquotaIcmsInterna) {
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
	}

	public BigDecimal getAliquotaIcmsNf() {
		return aliquotaIcmsNf;
	}

	public void setAliquotaIcmsNf(BigDecimal aliquotaIcmsNf) {
		this.aliquotaIcmsNf = aliquotaIcmsNf;
	}

	public BigDecimal getAliquotaIcmsNfPresu() {
		return aliquotaIcmsNfPresu;
	}

	public void setAliquotaIcmsNfPresu(BigDecimal aliquotaIcmsNfPresu) {
		this.aliquotaIcmsNfPresu = aliquotaIcmsNfPresu;
	}

	public BigDecimal getAliquotaIcmsPresu() {
		return aliquotaIcmsPresu;
	}

	public void setAliquotaIcmsPresu(BigDecimal aliquotaIcmsPresu) {
		this.aliquotaIcmsPresu = aliquotaIcmsPresu;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoAPrazoPauta1() {
		return comissaoAPrazoPauta1;
	}

	public void setComissaoAPrazoPauta1(BigDecimal comissaoAPrazoPauta1) {
		this.comissaoAPrazoPauta1 = comissaoAPrazoPauta1;
	}

	public BigDecimal getComissaoAPrazoPauta2() {
		return comissaoAPrazoPauta2;
	}

	public void setComissaoAPrazoPauta2(BigDecimal comissaoAPrazoPauta2) {
		this.comissaoAPrazoPauta2 = comissaoAPrazoPauta2;
	}

	public BigDecimal getComissaoAPrazoPauta3() {
		return comissaoAPrazoPauta3;
	}

	public void setComissaoAPrazoPauta3(BigDecimal comissaoAPrazoPauta3) {
		this.comissaoAPrazoPauta3 = comissaoAPrazoPauta3;
	}

	public BigDecimal getComissaoAPrazoPauta4() {
		return comissaoAPrazoPauta4;
	}

	public void setComissaoAPrazoPauta4(BigDecimal comissaoAPrazoPauta4) {
		this.comissaoAPrazoPauta4 = comissaoAPrazoPauta4;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoAVistaPauta1() {
		return comissaoAVistaPauta1;
	}

	public void setComissaoAVistaPauta1(BigDecimal comissaoAVistaPauta1) {
		this.comissaoAVistaPauta1 = comissaoAVistaPauta1;
	}

	public BigDecimal getComissaoAVistaPauta2() {
		return comissaoAVistaPauta2;
	}

	public void setComissaoAVistaPauta2(BigDecimal comissaoAVistaPauta2) {
		this.comissaoAVistaPauta2 = comissaoAVistaPauta2;
	}

	public BigDecimal getComissaoAVistaPauta3() {
		return comissaoAVistaPauta3;
	}

	public void setComissaoAVistaPauta3(BigDecimal comissaoAVistaPauta3) {
		this.comissaoAVistaPauta3 = comissaoAVistaPauta3;
	}

	public BigDecimal getComissaoAVistaPauta4() {
		return comissaoAVistaPauta4;
	}

	public void setComissaoAVistaPauta4(BigDecimal comissaoAVistaPauta4) {
		this.comissaoAVistaPauta4 = comissaoAVistaPauta4;
	}

	public BigDecimal getComissaoGestaoPreco() {
		return comissaoGestaoPreco;
	}

	public void setComissaoGestaoPreco(BigDecimal comissaoGestaoPreco) {
		this.comissaoGestaoPreco = comissaoGestaoPreco;
	}

	public BigDecimal getComissaoPauta1() {
		return comissaoPauta1;
	}

	public void setComissaoPauta1(BigDecimal comissaoPauta1) {
		this.comissaoPauta1 = comissaoPauta1;
	}

	public BigDecimal getComissaoPauta2() {
		return comissaoPauta2;
	}

	public void setComissaoPauta2(BigDecimal comissaoPauta2) {
		this.comissaoPauta2 = comissaoPauta2;
	}

	public BigDecimal getComissaoPauta3() {
		return comissaoPauta3;
	}

	public void setComissaoPauta3(BigDecimal comissaoPauta3) {
		this.comissaoPauta3 = comissaoPauta3;
	}

	public BigDecimal getComissaoPauta4() {
		return comissaoPauta4;
	}

	public void setComissaoPauta4(BigDecimal comissaoPauta4) {
		this.comissaoPauta4 = comissaoPauta4;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public BigDecimal getComissaoQuitacaoPauta1() {
		return comissaoQuitacaoPauta1;
	}

	public void setComissaoQuitacaoPauta1(BigDecimal comissaoQuitacaoPauta1) {
		this.comissaoQuitacaoPauta1 = comissaoQuitacaoPauta1;
	}

	public BigDecimal getComissaoQuitacaoPauta2() {
		return comissaoQuitacaoPauta2;
	}

	public void setComissaoQuitacaoPauta2(BigDecimal comissaoQuitacaoPauta2) {
		this.comissaoQuitacaoPauta2 = comissaoQuitacaoPauta2;
	}

	public BigDecimal getComissaoQuitacaoPauta3() {
		return comissaoQuitacaoPauta3;
	}

	public void setComissaoQuitacaoPauta3(BigDecimal comissaoQuitacaoPauta3) {
		this.comissaoQuitacaoPauta3 = comissaoQuitacaoPauta3;
	}

	public BigDecimal getComissaoQuitacaoPauta4() {
		return comissaoQuitacaoPauta4;
	}

	public void setComissaoQuitacaoPauta4(BigDecimal comissaoQuitacaoPauta4) {
		this.comissaoQuitacaoPauta4 = comissaoQuitacaoPauta4;
	}

	/**
	 * Returns null, not a default constant, when no code was set.
	 */
	public CstPisCofins getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) {
		this.cstCofins = cstCofins;
	}

	public CstPisCofins getCstCofinsEntrada() {
		return cstCofinsEntrada;
	}

	public void setCstCofinsEntrada(CstPisCofins cstCofinsEntrada) {
		this.cstCofinsEntrada = cstCofinsEntrada;
	}

	public CstICMS getCstICMS() {
		return cstICMS;
	}

	public void setCstICMS(CstICMS cstICMS) {
		this.cstICMS = cstICMS;
	}

	public CstPisCofins getCstPis() {
		return cstPis;
	}

	public void setCstPis(CstPisCofins cstPis) {
		this.cstPis = cstPis;
	}

	public CstPisCofins getCstPisEntrada() {
		return cstPisEntrada;
	}

	public void setCstPisEntrada(CstPisCofins cstPisEntrada) {
		this.cstPisEntrada = cstPisEntrada;
	}

	public CstSNICMS getCstSNICMS() {
		return cstSNICMS;
	}

	public void setCstSNICMS(CstSNICMS cstSNICMS) {
		this.cstSNICMS = cstSNICMS;
	}

	public BigDecimal getCustoVariavelGestaoPreco() {
		return custoVariavelGestaoPreco;
	}

	public void setCustoVariavelGestaoPreco(BigDecimal custoVariavelGestaoPreco) {
		this.custoVariavelGestaoPreco = custoVariavelGestaoPreco;
	}

	public BigDecimal getDiferencialIcmsGestaoCusto() {
		return diferencialIcmsGestaoCusto;
	}

	public void setDiferencialIcmsGestaoCusto(BigDecimal diferencialIcmsGestaoCusto) {
		this.diferencialIcmsGestaoCusto = diferencialIcmsGestaoCusto;
	}

	/**
	 * isEnviamobile uses the is prefix that JavaBeans allows for primitive booleans, so
	 * introspection sees a property named enviamobile, lower case after the first letter.
	 */
	public boolean isEnviamobile() {
		return enviamobile;
	}

	public void setEnviamobile(boolean enviamobile) {
		this.enviamobile = enviamobile;
	}

	public IAT getIat() {
		return iat;
	}

	public void setIat(IAT iat) {
		this.iat = iat;
	}

	public byte[] getIcone() {
		return icone;
	}

	public void setIcone(byte[] icone) {
		this.icone = icone;
	}

	public Long getIdBeneficioFiscalNf() {
		return idBeneficioFiscalNf;
	}

	public void setIdBeneficioFiscalNf(Long idBeneficioFiscalNf) {
		this.idBeneficioFiscalNf = idBeneficioFiscalNf;
	}

	public Long getIdBeneficioFiscalNfPresu() {
		return idBeneficioFiscalNfPresu;
	}

	public void setIdBeneficioFiscalNfPresu(Long idBeneficioFiscalNfPresu) {
		this.idBeneficioFiscalNfPresu = idBeneficioFiscalNfPresu;
	}

	public Long getIdBeneficioFiscalOperacao() {
		return idBeneficioFiscalOperacao;
	}

	public void setIdBeneficioFiscalOperacao(Long idBeneficioFiscalOperacao) {
		this.idBeneficioFiscalOperacao = idBeneficioFiscalOperacao;
	}

	public Long getIdBeneficioFiscalPresu() {
		return idBeneficioFiscalPresu;
	}

	public void setIdBeneficioFiscalPresu(Long idBeneficioFiscalPresu) {
		this.idBeneficioFiscalPresu = idBeneficioFiscalPresu;
	}

	public Long getIdCest() {
		return idCest;
	}

	public void setIdCest(Long idCest) {
		this.idCest = idCest;
	}

	public Long getIdCfopControlePerda() {
		return idCfopControlePerda;
	}

	public void setIdCfopControlePerda(Long idCfopControlePerda) {
		this.idCfopControlePerda = idCfopControlePerda;
	}

	public Long getIdCfopEntrada() {
		return idCfopEntrada;
	}

	public void setIdCfopEntrada(Long idCfopEntrada) {
		this.idCfopEntrada = idCfopEntrada;
	}

	public Long getIdCfopEntradaDevolucaoExterna() {
		return idCfopEntradaDevolucaoExterna;
	}

	public void setIdCfopEntradaDevolucaoExterna(Long idCfopEntradaDevolucaoExterna) {
		this.idCfopEntradaDevolucaoExterna = idCfopEntradaDevolucaoExterna;
	}

	public Long getIdCfopEntradaDevolucaoInterna() {
		return idCfopEntradaDevolucaoInterna;
	}

	public void setIdCfopEntradaDevolucaoInterna(Long idCfopEntradaDevolucaoInterna) {
		this.idCfopEntradaDevolucaoInterna = idCfopEntradaDevolucaoInterna;
	}

	public Long getIdCfopEntradaExterna() {
		return idCfopEntradaExterna;
	}

	public void setIdCfopEntradaExterna(Long idCfopEntradaExterna) {
		this.idCfopEntradaExterna = idCfopEntradaExterna;
	}

	public Long getIdCfopEntradaTransfExterna() {
		return idCfopEntradaTransfExterna;
	}

	public void setIdCfopEntradaTransfExterna(Long idCfopEntradaTransfExterna) {
		this.idCfopEntradaTransfExterna = idCfopEntradaTransfExterna;
	}

	public Long getIdCfopEntradaTransfInterna() {
		return idCfopEntradaTransfInterna;
	}

	public void setIdCfopEntradaTransfInterna(Long idCfopEntradaTransfInterna) {
		this.idCfopEntradaTransfInterna = idCfopEntradaTransfInterna;
	}

	public Long getIdCfopSaida() {
		return idCfopSaida;
	}

	public void setIdCfopSaida(Long idCfopSaida) {
		this.idCfopSaida = idCfopSaida;
	}

	public Long getIdCfopSaidaDevolucaoExterna() {
		return idCfopSaidaDevolucaoExterna;
	}

	public void setIdCfopSaidaDevolucaoExterna(Long idCfopSaidaDevolucaoExterna) {
		this.idCfopSaidaDevolucaoExterna = idCfopSaidaDevolucaoExterna;
	}

	public Long getIdCfopSaidaDevolucaoInterna() {
		return idCfopSaidaDevolucaoInterna;
	}

	public void setIdCfopSaidaDevolucaoInterna(Long idCfopSaidaDevolucaoInterna) {
		this.idCfopSaidaDevolucaoInterna = idCfopSaidaDevolucaoInterna;
	}

	public Long getIdCfopSaidaExterna() {
		return idCfopSaidaExterna;
	}

	public void setIdCfopSaidaExterna(Long idCfopSaidaExterna) {
		this.idCfopSaidaExterna = idCfopSaidaExterna;
	}

	public Long getIdCfopSaidaExternaNaoContrib() {
		return idCfopSaidaExternaNaoContrib;
	}

	public void setIdCfopSaidaExternaNaoContrib(Long idCfopSaidaExternaNaoContrib) {
		this.idCfopSaidaExternaNaoContrib = idCfopSaidaExternaNaoContrib;
	}

	public Long getIdCfopSaidaNfce() {
		return idCfopSaidaNfce;
	}

	public void setIdCfopSaidaNfce(Long idCfopSaidaNfce) {
		this.idCfopSaidaNfce = idCfopSaidaNfce;
	}

	public Long getIdCfopSaidaTransfExterna() {
		return idCfopSaidaTransfExterna;
	}

	public void setIdCfopSaidaTransfExterna(Long idCfopSaidaTransfExterna) {
		this.idCfopSaidaTransfExterna = idCfopSaidaTransfExterna;
	}

	public Long getIdCfopSaidaTransfInterna() {
		return idCfopSaidaTransfInterna;
	}

	public void setIdCfopSaidaTransfInterna(Long idCfopSaidaTransfInterna) {
		this.idCfopSaidaTransfInterna = idCfopSaidaTransfInterna;
	}

	public Long getIdComprador() {
		return idComprador;
	}

	public void setIdComprador(Long idComprador) {
		this.idComprador = idComprador;
	}

	public Long getIdContribuicaoPrevidenciaria() {
		return idContribuicaoPrevidenciaria;
	}

	public void setIdContribuicaoPrevidenciaria(Long idContribuicaoPrevidenciaria) {
		this.idContribuicaoPrevidenciaria = idContribuicaoPrevidenciaria;
	}

	public Long getIdContribuicaoSocialApurCofins() {
		return idContribuicaoSocialApurCofins;
	}

	public void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins) {
		this.idContribuicaoSocialApurCofins = idContribuicaoSocialApurCofins;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public Long getIdNcm() {
		return idNcm;
	}

	public void setIdNcm(Long idNcm) {
		this.idNcm = idNcm;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdRepositor() {
		return idRepositor;
	}

	public void setIdRepositor(Long idRepositor) {
		this.idRepositor = idRepositor;
	}

	public Long getIdTabelaFinanciamento() {
		return idTabelaFinanciamento;
	}

	public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {
		this.idTabelaFinanciamento = idTabelaFinanciamento;
	}

	public Long getIdTabelaMVA() {
		return idTabelaMVA;
	}

	public void setIdTabelaMVA(Long idTabelaMVA) {
		this.idTabelaMVA = idTabelaMVA;
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	/**
	 * Same pattern: these accessor names give a JavaBeans property spelled identificaconsumidor,
	 * so renaming the accessors would change that property name.
	 */
	public boolean isIdentificaconsumidor() {
		return identificaconsumidor;
	}

	public void setIdentificaconsumidor(boolean identificaconsumidor) {
		this.identificaconsumidor = identificaconsumidor;
	}

	public BigDecimal getIpi() {
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getIpiEntrada() {
		return ipiEntrada;
	}

	public void setIpiEntrada(BigDecimal ipiEntrada) {
		this.ipiEntrada = ipiEntrada;
	}

	public IPPT getIppt() {
		return ippt;
	}

	public void setIppt(IPPT ippt) {
		this.ippt = ippt;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsST() {
		return modalidadeIcmsST;
	}

	public void setModalidadeIcmsST(ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST) {
		this.modalidadeIcmsST = modalidadeIcmsST;
	}

	public ModoCalculoIPI getModoCalculoIPI() {
		return modoCalculoIPI;
	}

	public void setModoCalculoIPI(ModoCalculoIPI modoCalculoIPI) {
		this.modoCalculoIPI = modoCalculoIPI;
	}

	public ModoCalculoIPI getModoCalculoIPIEntrada() {
		return modoCalculoIPIEntrada;
	}

	public void setModoCalculoIPIEntrada(ModoCalculoIPI modoCalculoIPIEntrada) {
		this.modoCalculoIPIEntrada = modoCalculoIPIEntrada;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return motivoDesoneracaoIcms;
	}

	public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
		this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
	}

	public MotivoDesoneracaoIcms getMotivoDesoneracaoNf() {
		return motivoDesoneracaoNf;
	}

	public void setMotivoDesoneracaoNf(MotivoDesoneracaoIcms motivoDesoneracaoNf) {
		this.motivoDesoneracaoNf = motivoDesoneracaoNf;
	}

	public OrigemProduto getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemProduto origem) {
		this.origem = origem;
	}

	public BigDecimal getOutrasDespesasGestaoPreco() {
		return outrasDespesasGestaoPreco;
	}

	public void setOutrasDespesasGestaoPreco(BigDecimal outrasDespesasGestaoPreco) {
		this.outrasDespesasGestaoPreco = outrasDespesasGestaoPreco;
	}

	public BigDecimal getOutrosImpostosGestaoPreco() {
		return outrosImpostosGestaoPreco;
	}

	public void setOutrosImpostosGestaoPreco(BigDecimal outrosImpostosGestaoPreco) {
		this.outrosImpostosGestaoPreco = outrosImpostosGestaoPreco;
	}

	public BigDecimal getOutrosValoresCredGestaoCusto() {
		return outrosValoresCredGestaoCusto;
	}

	public void setOutrosValoresCredGestaoCusto(BigDecimal outrosValoresCredGestaoCusto) {
		this.outrosValoresCredGestaoCusto = outrosValoresCredGestaoCusto;
	}

	public BigDecimal getOutrosValoresDebGestaoCusto() {
		return outrosValoresDebGestaoCusto;
	}

	public void setOutrosValoresDebGestaoCusto(BigDecimal outrosValoresDebGestaoCusto) {
		this.outrosValoresDebGestaoCusto = outrosValoresDebGestaoCusto;
	}

	public boolean isPedeVendedor() {
		return pedeVendedor;
	}

	public void setPedeVendedor(boolean pedeVendedor) {
		this.pedeVendedor = pedeVendedor;
	}

	public BigDecimal getPercentualCustoIndireto() {
		return percentualCustoIndireto;
	}

	public void setPercentualCustoIndireto(BigDecimal percentualCustoIndireto) {
		this.percentualCustoIndireto = percentualCustoIndireto;
	}

	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}

	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}

	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}

	public BigDecimal getPercentualReducaoICMS() {
		return percentualReducaoICMS;
	}

	public void setPercentualReducaoICMS(BigDecimal percentualReducaoICMS) {
		this.percentualReducaoICMS = percentualReducaoICMS;
	}

	public BigDecimal getPercentualReducaoMVA() {
		return percentualReducaoMVA;
	}

	public void setPercentualReducaoMVA(BigDecimal percentualReducaoMVA) {
		this.percentualReducaoMVA = percentualReducaoMVA;
	}

	/**
	 * Reads only the flag; it does not look at aliquotaFcp or aliquotaFcpNf.
	 */
	public boolean isPossuiAliquotaCombatePobreza() {
		return possuiAliquotaCombatePobreza;
	}

	public void setPossuiAliquotaCombatePobreza(boolean possuiAliquotaCombatePobreza) {
		this.possuiAliquotaCombatePobreza = possuiAliquotaCombatePobreza;
	}

	public boolean isPrecoDiferenciado() {
		return precoDiferenciado;
	}

	public void setPrecoDiferenciado(boolean precoDiferenciado) {
		this.precoDiferenciado = precoDiferenciado;
	}

	public String getPrefixoGrupoProduto() {
		return prefixoGrupoProduto;
	}

	public void setPrefixoGrupoProduto(String prefixoGrupoProduto) {
		this.prefixoGrupoProduto = prefixoGrupoProduto;
	}

	public boolean isProdutoSeraModeloFichaTecnica() {
		return produtoSeraModeloFichaTecnica;
	}

	public void setProdutoSeraModeloFichaTecnica(boolean produtoSeraModeloFichaTecnica) {
		this.produtoSeraModeloFichaTecnica = produtoSeraModeloFichaTecnica;
	}

	public boolean isProdutoTeraCotacao() {
		return produtoTeraCotacao;
	}

	/**
	 * A second getter for the same field: isProdutoTeraCotacao and getProdutoTeraCotacao both
	 * return produtoTeraCotacao, so tools looking for either the is form or the get form find the
	 * same value. Renaming the field means updating both getters.
	 */
	public boolean getProdutoTeraCotacao() {
		return produtoTeraCotacao;
	}

	/**
	 * This one setter changes what both getters above return.
	 */
	public void setProdutoTeraCotacao(boolean produtoTeraCotacao) {
		this.produtoTeraCotacao = produtoTeraCotacao;
	}

	public CstICMS getSituacaoTributariaEntrada() {
		return situacaoTributariaEntrada;
	}

	public void setSituacaoTributariaEntrada(CstICMS situacaoTributariaEntrada) {
		this.situacaoTributariaEntrada = situacaoTributariaEntrada;
	}

	public CstIPI getSituacaoTributariaIPI() {
		return situacaoTributariaIPI;
	}

	public void setSituacaoTributariaIPI(CstIPI situacaoTributariaIPI) {
		this.situacaoTributariaIPI = situacaoTributariaIPI;
	}

	public CstIPI getSituacaoTributariaIPIEntrada() {
		return situacaoTributariaIPIEntrada;
	}

	public void setSituacaoTributariaIPIEntrada(CstIPI situacaoTributariaIPIEntrada) {
		this.situacaoTributariaIPIEntrada = situacaoTributariaIPIEntrada;
	}

	public CstSNICMS getSituacaoTributariaSNEntrada() {
		return situacaoTributariaSNEntrada;
	}

	public void setSituacaoTributariaSNEntrada(CstSNICMS situacaoTributariaSNEntrada) {
		this.situacaoTributariaSNEntrada = situacaoTributariaSNEntrada;
	}

	public String getTabelaFinanciamento() {
		return tabelaFinanciamento;
	}

	public void setTabelaFinanciamento(String tabelaFinanciamento) {
		this.tabelaFinanciamento = tabelaFinanciamento;
	}

	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}

	public String getTributacao() {
		return tributacao;
	}

	public void setTributacao(String tributacao) {
		this.tributacao = tributacao;
	}

	public String getTributacaoEspecial() {
		return tributacaoEspecial;
	}

	public void setTributacaoEspecial(String tributacaoEspecial) {
		this.tributacaoEspecial = tributacaoEspecial;
	}

	public CstICMS getTributacaoEspecialNfceSat() {
		return tributacaoEspecialNfceSat;
	}

	public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
		this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
	}

	public CstSNICMS getTributacaoSN() {
		return tributacaoSN;
	}

	public void setTributacaoSN(CstSNICMS tributacaoSN) {
		this.tributacaoSN = tributacaoSN;
	}

	public BigDecimal getValorIcmsST() {
		return valorIcmsST;
	}

	/**
	 * Stores the value as passed; valorIcmsST is not recomputed from modalidadeIcmsST, idTabelaMVA
	 * or percentualReducaoMVA.
	 */
	public void setValorIcmsST(BigDecimal valorIcmsST) {
		this.valorIcmsST = valorIcmsST;
	}
}
