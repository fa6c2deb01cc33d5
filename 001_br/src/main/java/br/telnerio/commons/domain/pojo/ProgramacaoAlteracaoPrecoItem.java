/*
 * Carries one product's entry (idProduto) in the programming identified by idProgramacao: cost
 * inputs, entry and exit tax percentages with their valor amounts, margins, resulting prices, four
 * numbered pauta slots and three child lists. Every field has a plain getter and setter that store
 * or return the value as given, with no validation, rounding or cross-field calculation, so the
 * code that computes prices must fill each related field itself. The child lists start null, and
 * only pautasPreco can be grown here, through addPautaPreco. getPrecoEtiqueta returns
 * novoPrecoProduto.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The id contract comes from AbstractPojo through the overridden getId and setId, and
 * EtiquetaProduroInterface is met by getPrecoEtiqueta, so an item can be passed to code that works
 * with that interface.
 */
public class ProgramacaoAlteracaoPrecoItem extends AbstractPojo implements EtiquetaProduroInterface {

	/**
	 * Public and fixed at 1L; if instances go through Java serialization, changing it stops
	 * previously written forms from loading.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Null until set; because getId is overridden, callers holding an AbstractPojo reference read
	 * and write this field.
	 */
	private Long id;

	/**
	 * ProdutoTributacaoEstado has a field of the same name and type, but nothing here copies from
	 * it, so the value is whatever the code building this item set.
	 */
	private BigDecimal aliquotaReducaoIcmsNfceSat;
	/**
	 * The Conhecimento fields, valorFreteConhecimento and valorICMSPisCofinsConhecimento are
	 * separate values; this class never combines icmsConhecimento, pisConhecimento and
	 * cofinsConhecimento into valorICMSPisCofinsConhecimento, so changing one leaves the others as
	 * they were.
	 */
	private BigDecimal baseIcmsConhecimento;
	private BigDecimal basePisCofinsConhecimento;
	private BigDecimal basePisCofinsEntrada;
	/**
	 * Primitive int, so an item never given a value reports 0 rather than null; no BigDecimal
	 * field in this class is rounded to it, so any rounding to this many places happens in the
	 * caller.
	 */
	private int casasDecimaisCusto;
	/**
	 * Same rule as casasDecimaisCusto, for the price fields: 0 when unset and never applied here.
	 */
	private int casasDecimaisPreco;
	private BigDecimal cmvAtual;
	private String codigoProduto;
	private BigDecimal cofinsConhecimento;
	/**
	 * custoAquisicao, custoCompra and custoMedio are three independent figures;
	 * tipoValorCalculoCusto is stored beside them, but nothing here selects a cost by it, so the
	 * caller decides which cost feeds the price.
	 */
	private BigDecimal custoAquisicao;
	private BigDecimal custoCompra;
	private BigDecimal custoMedio;
	/**
	 * Stored as given, with no sign or range check, and null until set.
	 */
	private BigDecimal desconto;
	private String descricaoProduto;
	@BDTransient
	private List<ProgramacaoAlteracaoPrecoItemEmbalagem> embalagens;
	private String filial;
	private BigDecimal icmsConhecimento;
	/**
	 * idProduto and idProgramacao are boxed Long, so null marks an unset id; compare them with
	 * equals, since == on Long is only reliable for small cached values.
	 */
	private Long idProduto;
	private Long idProgramacao;
	/**
	 * Null until set; no default mode is chosen here.
	 */
	private ModoCalculoPreco modoCalculoPreco;
	/**
	 * Read by two getters: getNovoPrecoProduto and getPrecoEtiqueta both return it, so setting it
	 * also changes the price getPrecoEtiqueta reports.
	 */
	private BigDecimal novoPrecoProduto;
	/**
	 * Created on the first addPautaPreco call if still null; setPautasPreco replaces it outright,
	 * including with null, after which the next addPautaPreco starts a fresh list.
	 */
	@BDTransient
	private List<ProgramacaoAlteracaoPrecoItemPautaPreco> pautasPreco;
	/**
	 * Many percentual fields have a valor twin with the same stem, such as percentualComissao and
	 * valorComissao or percentualIcmsSaida and valorIcmsSaida. Each side is stored on its own:
	 * setting percentualComissao to 5 leaves valorComissao at its old value or null, so a pair
	 * only agrees if the calculating code writes both. Fields such as
	 * percentualDiferidoIcmsEntrada and percentualFcpEntrada have no valor twin at all.
	 */
	private BigDecimal percentualComissao;
	private BigDecimal percentualCustoIndireto;
	private BigDecimal percentualDiferidoIcmsEntrada;
	private BigDecimal percentualFcpEntrada;
	private BigDecimal percentualFcpStEntrada;
	private BigDecimal percentualFreteOutrasDespesas;
	private BigDecimal percentualIcmsEntrada;
	private BigDecimal percentualIcmsSaida;
	private BigDecimal percentualIcmsStEntrada;
	private BigDecimal percentualIpi;
	private BigDecimal percentualIpiSaida;
	/**
	 * percentualLucro and percentualLucroAjustado are kept side by side, as are the markup,
	 * precoVenda and valor fields that have an Ajustado twin; writing the adjusted value never
	 * overwrites the base one.
	 */
	private BigDecimal percentualLucro;
	private BigDecimal percentualLucroAjustado;
	/**
	 * Stored as given: this class checks neither that percentualMargemMarkupMinimo is at most
	 * percentualMargemMarkupMaximo nor that percentualMarkup lies between them.
	 */
	private BigDecimal percentualMargemMarkupMaximo;
	private BigDecimal percentualMargemMarkupMinimo;
	private BigDecimal percentualMarkup;
	private BigDecimal percentualMarkupAjustado;
	private BigDecimal percentualOutrosImpostosCusto;
	private BigDecimal percentualOutrosImpostosPreco;
	private BigDecimal percentualOutrosValoresCusto;
	private BigDecimal percentualPisCofinsEntrada;
	private BigDecimal percentualPisCofinsSaida;
	/**
	 * percentualPrecoMinimoVenda and precoMinimoVenda are independent fields; neither is computed
	 * here from the other or from precoVenda.
	 */
	private BigDecimal percentualPrecoMinimoVenda;
	private BigDecimal percentualReducaoIcmsEntrada;
	/**
	 * The lower-case pauta carries into getPercentualpauta1 to getPercentualpauta4, so
	 * bean-property mapping sees percentualpauta1, not percentualPauta1, and callers must use that
	 * spelling. With quantidadePauta1 to 4 and precoVendaAjustadoPauta1 to 4, these form four
	 * fixed numbered slots, and nothing here links them to the pautasPreco list.
	 */
	private BigDecimal percentualpauta1;
	private BigDecimal percentualpauta2;
	private BigDecimal percentualpauta3;
	private BigDecimal percentualpauta4;
	private BigDecimal pisConhecimento;
	private BigDecimal pontoEquilibrio;
	/**
	 * precoAnterior is not filled from novoPrecoProduto or precoVenda when those change; whoever
	 * builds the item must record the previous price itself.
	 */
	private BigDecimal precoAnterior;
	private BigDecimal precoBruto;
	private BigDecimal precoMinimoVenda;
	private BigDecimal precoUltimaCompra;
	private BigDecimal precoVenda;
	private BigDecimal precoVendaAjustado;
	private BigDecimal precoVendaAjustadoPauta1;
	private BigDecimal precoVendaAjustadoPauta2;
	private BigDecimal precoVendaAjustadoPauta3;
	private BigDecimal precoVendaAjustadoPauta4;
	/**
	 * BigDecimal rather than int, so it can hold a fractional quantity; it is null, not zero,
	 * until set.
	 */
	private BigDecimal qtdeEtiqueta;
	private BigDecimal quantidadePauta1;
	private BigDecimal quantidadePauta2;
	private BigDecimal quantidadePauta3;
	private BigDecimal quantidadePauta4;
	private BigDecimal rebaixa;
	/**
	 * Primitive boolean, false for every new item until setSelecionado(true) is called.
	 */
	private boolean selecionado;
	/**
	 * Null until set; no cost type is assumed when it is absent.
	 */
	private TipoValorCalculoCusto tipoValorCalculoCusto;
	private BigDecimal valorBaseIpi;
	private BigDecimal valorComissao;
	private BigDecimal valorCustoIndireto;
	private BigDecimal valorFcpStEntrada;
	private BigDecimal valorFreteConhecimento;
	private BigDecimal valorFreteOutrasDespesas;
	private BigDecimal valorICMSPisCofinsConhecimento;
	private BigDecimal valorIcmsEntrada;
	private BigDecimal valorIcmsSaida;
	private BigDecimal valorIcmsStEntrada;
	private BigDecimal valorIpi;
	private BigDecimal valorIpiSaida;
	/**
	 * valorLancamentoSpedCusto and valorLancamentoSpedCustoDebito are two separate amounts;
	 * neither is derived from the other or from the cost fields.
	 */
	private BigDecimal valorLancamentoSpedCusto;
	private BigDecimal valorLancamentoSpedCustoDebito;
	private BigDecimal valorLucro;
	private BigDecimal valorLucroAjustado;
	private BigDecimal valorMarkup;
	private BigDecimal valorMarkupAjustado;
	private BigDecimal valorOutrosImpostosPreco;
	private BigDecimal valorOutrosValoresCusto;
	private BigDecimal valorPisCofinsEntrada;
	private BigDecimal valorPisCofinsSaida;
	private BigDecimal valorVendor;
	/**
	 * Like embalagens, null until setVariacoes is called, and no add helper exists for it.
	 */
	@BDTransient
	private List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquotaReducaoIcmsNfceSat() {
		return aliquotaReducaoIcmsNfceSat;
	}

	public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
		this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
	}

	public BigDecimal getBaseIcmsConhecimento() {
		return baseIcmsConhecimento;
	}

	public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
		this.baseIcmsConhecimento = baseIcmsConhecimento;
	}

	public BigDecimal getBasePisCofinsConhecimento() {
		return basePisCofinsConhecimento;
	}

	public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
		this.basePisCofinsConhecimento = basePisCofinsConhecimento;
	}

	public BigDecimal getBasePisCofinsEntrada() {
		return basePisCofinsEntrada;
	}

	public void setBasePisCofinsEntrada(BigDecimal basePisCofinsEntrada) {
		this.basePisCofinsEntrada = basePisCofinsEntrada;
	}

	/**
	 * Returns 0, never null, for an item whose decimal places were never set.
	 */
	public int getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(int casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public BigDecimal getCmvAtual() {
		return cmvAtual;
	}

	public void setCmvAtual(BigDecimal cmvAtual) {
		this.cmvAtual = cmvAtual;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getCofinsConhecimento() {
		return cofinsConhecimento;
	}

	public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
		this.cofinsConhecimento = cofinsConhecimento;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getCustoCompra() {
		return custoCompra;
	}

	public void setCustoCompra(BigDecimal custoCompra) {
		this.custoCompra = custoCompra;
	}

	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	/**
	 * Returns the stored list itself or null, so callers must check for null before iterating;
	 * adding to or removing from the returned list changes this item.
	 */
	public List<ProgramacaoAlteracaoPrecoItemEmbalagem> getEmbalagens() {
		return embalagens;
	}

	/**
	 * Keeps the caller's list without copying it; null is accepted.
	 */
	public void setEmbalagens(List<ProgramacaoAlteracaoPrecoItemEmbalagem> embalagens) {
		this.embalagens = embalagens;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public BigDecimal getIcmsConhecimento() {
		return icmsConhecimento;
	}

	public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
		this.icmsConhecimento = icmsConhecimento;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdProgramacao() {
		return idProgramacao;
	}

	public void setIdProgramacao(Long idProgramacao) {
		this.idProgramacao = idProgramacao;
	}

	public ModoCalculoPreco getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	/** The label shows the price the programming will set. */
	@Override
	public BigDecimal getPrecoEtiqueta() {
		// Reads novoPrecoProduto, not precoVenda or precoVendaAjustado, so an item whose new price
		// was never set reports a null label price even if other prices are filled.
		return novoPrecoProduto;
	}

	public BigDecimal getNovoPrecoProduto() {
		return novoPrecoProduto;
	}

	public void setNovoPrecoProduto(BigDecimal novoPrecoProduto) {
		this.novoPrecoProduto = novoPrecoProduto;
	}

	/**
	 * Null before the first addPautaPreco or setPautasPreco call; otherwise the live list.
	 */
	public List<ProgramacaoAlteracaoPrecoItemPautaPreco> getPautasPreco() {
		return pautasPreco;
	}

	/**
	 * Replaces the list reference. A later addPautaPreco appends into the list passed here, so
	 * that list must support add, which an unmodifiable list does not.
	 */
	public void setPautasPreco(List<ProgramacaoAlteracaoPrecoItemPautaPreco> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}

	public BigDecimal getPercentualComissao() {
		return percentualComissao;
	}

	public void setPercentualComissao(BigDecimal percentualComissao) {
		this.percentualComissao = percentualComissao;
	}

	public BigDecimal getPercentualCustoIndireto() {
		return percentualCustoIndireto;
	}

	public void setPercentualCustoIndireto(BigDecimal percentualCustoIndireto) {
		this.percentualCustoIndireto = percentualCustoIndireto;
	}

	public BigDecimal getPercentualDiferidoIcmsEntrada() {
		return percentualDiferidoIcmsEntrada;
	}

	public void setPercentualDiferidoIcmsEntrada(BigDecimal percentualDiferidoIcmsEntrada) {
		this.percentualDiferidoIcmsEntrada = percentualDiferidoIcmsEntrada;
	}

	public BigDecimal getPercentualFcpEntrada() {
		return percentualFcpEntrada;
	}

	public void setPercentualFcpEntrada(BigDecimal percentualFcpEntrada) {
		this.percentualFcpEntrada = percentualFcpEntrada;
	}

	public BigDecimal getPercentualFcpStEntrada() {
		return percentualFcpStEntrada;
	}

	public void setPercentualFcpStEntrada(BigDecimal percentualFcpStEntrada) {
		this.percentualFcpStEntrada = percentualFcpStEntrada;
	}

	public BigDecimal getPercentualFreteOutrasDespesas() {
		return percentualFreteOutrasDespesas;
	}

	public void setPercentualFreteOutrasDespesas(BigDecimal percentualFreteOutrasDespesas) {
		this.percentualFreteOutrasDespesas = percentualFreteOutrasDespesas;
	}

	public BigDecimal getPercentualIcmsEntrada() {
		return percentualIcmsEntrada;
	}

	public void setPercentualIcmsEntrada(BigDecimal percentualIcmsEntrada) {
		this.percentualIcmsEntrada = percentualIcmsEntrada;
	}

	public BigDecimal getPercentualIcmsSaida() {
		return percentualIcmsSaida;
	}

	public void setPercentualIcmsSaida(BigDecimal percentualIcmsSaida) {
		this.percentualIcmsSaida = percentualIcmsSaida;
	}

	public BigDecimal getPercentualIcmsStEntrada() {
		return percentualIcmsStEntrada;
	}

	public void setPercentualIcmsStEntrada(BigDecimal percentualIcmsStEntrada) {
		this.percentualIcmsStEntrada = percentualIcmsStEntrada;
	}

	public BigDecimal getPercentualIpi() {
		return percentualIpi;
	}

	public void setPercentualIpi(BigDecimal percentualIpi) {
		this.percentualIpi = percentualIpi;
	}

	public BigDecimal getPercentualIpiSaida() {
		return percentualIpiSaida;
	}

	public void setPercentualIpiSaida(BigDecimal percentualIpiSaida) {
		this.percentualIpiSaida = percentualIpiSaida;
	}

	public BigDecimal getPercentualLucro() {
		return percentualLucro;
	}

	public void setPercentualLucro(BigDecimal percentualLucro) {
		this.percentualLucro = percentualLucro;
	}

	public BigDecimal getPercentualLucroAjustado() {
		return percentualLucroAjustado;
	}

	public void setPercentualLucroAjustado(BigDecimal percentualLucroAjustado) {
		this.percentualLucroAjustado = percentualLucroAjustado;
	}

	public BigDecimal getPercentualMargemMarkupMaximo() {
		return percentualMargemMarkupMaximo;
	}

	public void setPercentualMargemMarkupMaximo(BigDecimal percentualMargemMarkupMaximo) {
		this.percentualMargemMarkupMaximo = percentualMargemMarkupMaximo;
	}

	public BigDecimal getPercentualMargemMarkupMinimo() {
		return percentualMargemMarkupMinimo;
	}

	public void setPercentualMargemMarkupMinimo(BigDecimal percentualMargemMarkupMinimo) {
		this.percentualMargemMarkupMinimo = percentualMargemMarkupMinimo;
	}

	public BigDecimal getPercentualMarkup() {
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public BigDecimal getPercentualMarkupAjustado() {
		return percentualMarkupAjustado;
	}

	public void setPercentualMarkupAjustado(BigDecimal percentualMarkupAjustado) {
		this.percentualMarkupAjustado = percentualMarkupAjustado;
	}

	public BigDecimal getPercentualOutrosImpostosCusto() {
		return percentualOutrosImpostosCusto;
	}

	public void setPercentualOutrosImpostosCusto(BigDecimal percentualOutrosImpostosCusto) {
		this.percentualOutrosImpostosCusto = percentualOutrosImpostosCusto;
	}

	public BigDecimal getPercentualOutrosImpostosPreco() {
		return percentualOutrosImpostosPreco;
	}

	public void setPercentualOutrosImpostosPreco(BigDecimal percentualOutrosImpostosPreco) {
		this.percentualOutrosImpostosPreco = percentualOutrosImpostosPreco;
	}

	public BigDecimal getPercentualOutrosValoresCusto() {
		return percentualOutrosValoresCusto;
	}

	public void setPercentualOutrosValoresCusto(BigDecimal percentualOutrosValoresCusto) {
		this.percentualOutrosValoresCusto = percentualOutrosValoresCusto;
	}

	public BigDecimal getPercentualPisCofinsEntrada() {
		return percentualPisCofinsEntrada;
	}

	public void setPercentualPisCofinsEntrada(BigDecimal percentualPisCofinsEntrada) {
		this.percentualPisCofinsEntrada = percentualPisCofinsEntrada;
	}

	public BigDecimal getPercentualPisCofinsSaida() {
		return percentualPisCofinsSaida;
	}

	public void setPercentualPisCofinsSaida(BigDecimal percentualPisCofinsSaida) {
		this.percentualPisCofinsSaida = percentualPisCofinsSaida;
	}

	public BigDecimal getPercentualPrecoMinimoVenda() {
		return percentualPrecoMinimoVenda;
	}

	public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
		this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
	}

	public BigDecimal getPercentualReducaoIcmsEntrada() {
		return percentualReducaoIcmsEntrada;
	}

	public void setPercentualReducaoIcmsEntrada(BigDecimal percentualReducaoIcmsEntrada) {
		this.percentualReducaoIcmsEntrada = percentualReducaoIcmsEntrada;
	}

	public BigDecimal getPercentualpauta1() {
		return percentualpauta1;
	}

	public void setPercentualpauta1(BigDecimal percentualpauta1) {
		this.percentualpauta1 = percentualpauta1;
	}

	public BigDecimal getPercentualpauta2() {
		return percentualpauta2;
	}

	public void setPercentualpauta2(BigDecimal percentualpauta2) {
		this.percentualpauta2 = percentualpauta2;
	}

	public BigDecimal getPercentualpauta3() {
		return percentualpauta3;
	}

	public void setPercentualpauta3(BigDecimal percentualpauta3) {
		this.percentualpauta3 = percentualpauta3;
	}

	public BigDecimal getPercentualpauta4() {
		return percentualpauta4;
	}

	public void setPercentualpauta4(BigDecimal percentualpauta4) {
		this.percentualpauta4 = percentualpauta4;
	}

	public BigDecimal getPisConhecimento() {
		return pisConhecimento;
	}

	public void setPisConhecimento(BigDecimal pisConhecimento) {
		this.pisConhecimento = pisConhecimento;
	}

	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	public BigDecimal getPrecoAnterior() {
		return precoAnterior;
	}

	public void setPrecoAnterior(BigDecimal precoAnterior) {
		this.precoAnterior = precoAnterior;
	}

	public BigDecimal getPrecoBruto() {
		return precoBruto;
	}

	public void setPrecoBruto(BigDecimal precoBruto) {
		this.precoBruto = precoBruto;
	}

	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	public BigDecimal getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public BigDecimal getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(BigDecimal precoVenda) {
		this.precoVenda = precoVenda;
	}

	public BigDecimal getPrecoVendaAjustado() {
		return precoVendaAjustado;
	}

	public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
		this.precoVendaAjustado = precoVendaAjustado;
	}

	public BigDecimal getPrecoVendaAjustadoPauta1() {
		return precoVendaAjustadoPauta1;
	}

	public void setPrecoVendaAjustadoPauta1(BigDecimal precoVendaAjustadoPauta1) {
		this.precoVendaAjustadoPauta1 = precoVendaAjustadoPauta1;
	}

	public BigDecimal getPrecoVendaAjustadoPauta2() {
		return precoVendaAjustadoPauta2;
	}

	public void setPrecoVendaAjustadoPauta2(BigDecimal precoVendaAjustadoPauta2) {
		this.precoVendaAjustadoPauta2 = precoVendaAjustadoPauta2;
	}

	public BigDecimal getPrecoVendaAjustadoPauta3() {
		return precoVendaAjustadoPauta3;
	}

	public void setPrecoVendaAjustadoPauta3(BigDecimal precoVendaAjustadoPauta3) {
		this.precoVendaAjustadoPauta3 = precoVendaAjustadoPauta3;
	}

	public BigDecimal getPrecoVendaAjustadoPauta4() {
		return precoVendaAjustadoPauta4;
	}

	public void setPrecoVendaAjustadoPauta4(BigDecimal precoVendaAjustadoPauta4) {
		this.precoVendaAjustadoPauta4 = precoVendaAjustadoPauta4;
	}

	public BigDecimal getQtdeEtiqueta() {
		return qtdeEtiqueta;
	}

	public void setQtdeEtiqueta(BigDecimal qtdeEtiqueta) {
		this.qtdeEtiqueta = qtdeEtiqueta;
	}

	public BigDecimal getQuantidadePauta1() {
		return quantidadePauta1;
	}

	public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
		this.quantidadePauta1 = quantidadePauta1;
	}

	public BigDecimal getQuantidadePauta2() {
		return quantidadePauta2;
	}

	public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
		this.quantidadePauta2 = quantidadePauta2;
	}

	public BigDecimal getQuantidadePauta3() {
		return quantidadePauta3;
	}

	public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
		this.quantidadePauta3 = quantidadePauta3;
	}

	public BigDecimal getQuantidadePauta4() {
		return quantidadePauta4;
	}

	public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
		this.quantidadePauta4 = quantidadePauta4;
	}

	public BigDecimal getRebaixa() {
		return rebaixa;
	}

	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public TipoValorCalculoCusto getTipoValorCalculoCusto() {
		return tipoValorCalculoCusto;
	}

	public void setTipoValorCalculoCusto(TipoValorCalculoCusto tipoValorCalculoCusto) {
		this.tipoValorCalculoCusto = tipoValorCalculoCusto;
	}

	public BigDecimal getValorBaseIpi() {
		return valorBaseIpi;
	}

	public void setValorBaseIpi(BigDecimal valorBaseIpi) {
		this.valorBaseIpi = valorBaseIpi;
	}

	public BigDecimal getValorComissao() {
		return valorComissao;
	}

	public void setValorComissao(BigDecimal valorComissao) {
		this.valorComissao = valorComissao;
	}

	public BigDecimal getValorCustoIndireto() {
		return valorCustoIndireto;
	}

	public void setValorCustoIndireto(BigDecimal valorCustoIndireto) {
		this.valorCustoIndireto = valorCustoIndireto;
	}

	public BigDecimal getValorFcpStEntrada() {
		return valorFcpStEntrada;
	}

	public void setValorFcpStEntrada(BigDecimal valorFcpStEntrada) {
		this.valorFcpStEntrada = valorFcpStEntrada;
	}

	public BigDecimal getValorFreteConhecimento() {
		return valorFreteConhecimento;
	}

	public void setValorFreteConhecimento(BigDecimal valorFreteConhecimento) {
		this.valorFreteConhecimento = valorFreteConhecimento;
	}

	public BigDecimal getValorFreteOutrasDespesas() {
		return valorFreteOutrasDespesas;
	}

	public void setValorFreteOutrasDespesas(BigDecimal valorFreteOutrasDespesas) {
		this.valorFreteOutrasDespesas = valorFreteOutrasDespesas;
	}

	public BigDecimal getValorICMSPisCofinsConhecimento() {
		return valorICMSPisCofinsConhecimento;
	}

	public void setValorICMSPisCofinsConhecimento(BigDecimal valorICMSPisCofinsConhecimento) {
		this.valorICMSPisCofinsConhecimento = valorICMSPisCofinsConhecimento;
	}

	public BigDecimal getValorIcmsEntrada() {
		return valorIcmsEntrada;
	}

	public void setValorIcmsEntrada(BigDecimal valorIcmsEntrada) {
		this.valorIcmsEntrada = valorIcmsEntrada;
	}

	public BigDecimal getValorIcmsSaida() {
		return valorIcmsSaida;
	}

	public void setValorIcmsSaida(BigDecimal valorIcmsSaida) {
		this.valorIcmsSaida = valorIcmsSaida;
	}

	public BigDecimal getValorIcmsStEntrada() {
		return valorIcmsStEntrada;
	}

	public void setValorIcmsStEntrada(BigDecimal valorIcmsStEntrada) {
		this.valorIcmsStEntrada = valorIcmsStEntrada;
	}

	public BigDecimal getValorIpi() {
		return valorIpi;
	}

	public void setValorIpi(BigDecimal valorIpi) {
		this.valorIpi = valorIpi;
	}

	public BigDecimal getValorIpiSaida() {
		return valorIpiSaida;
	}

	public void setValorIpiSaida(BigDecimal valorIpiSaida) {
		this.valorIpiSaida = valorIpiSaida;
	}

	public BigDecimal getValorLancamentoSpedCusto() {
		return valorLancamentoSpedCusto;
	}

	public void setValorLancamentoSpedCusto(BigDecimal valorLancamentoSpedCusto) {
		this.valorLancamentoSpedCusto = valorLancamentoSpedCusto;
	}

	public BigDecimal getValorLancamentoSpedCustoDebito() {
		return valorLancamentoSpedCustoDebito;
	}

	public void setValorLancamentoSpedCustoDebito(BigDecimal valorLancamentoSpedCustoDebito) {
		this.valorLancamentoSpedCustoDebito = valorLancamentoSpedCustoDebito;
	}

	public BigDecimal getValorLucro() {
		return valorLucro;
	}

	public void setValorLucro(BigDecimal valorLucro) {
		this.valorLucro = valorLucro;
	}

	public BigDecimal getValorLucroAjustado() {
		return valorLucroAjustado;
	}

	public void setValorLucroAjustado(BigDecimal valorLucroAjustado) {
		this.valorLucroAjustado = valorLucroAjustado;
	}

	public BigDecimal getValorMarkup() {
		return valorMarkup;
	}

	public void setValorMarkup(BigDecimal valorMarkup) {
		this.valorMarkup = valorMarkup;
	}

	public BigDecimal getValorMarkupAjustado() {
		return valorMarkupAjustado;
	}

	public void setValorMarkupAjustado(BigDecimal valorMarkupAjustado) {
		this.valorMarkupAjustado = valorMarkupAjustado;
	}

	public BigDecimal getValorOutrosImpostosPreco() {
		return valorOutrosImpostosPreco;
	}

	public void setValorOutrosImpostosPreco(BigDecimal valorOutrosImpostosPreco) {
		this.valorOutrosImpostosPreco = valorOutrosImpostosPreco;
	}

	public BigDecimal getValorOutrosValoresCusto() {
		return valorOutrosValoresCusto;
	}

	public void setValorOutrosValoresCusto(BigDecimal valorOutrosValoresCusto) {
		this.valorOutrosValoresCusto = valorOutrosValoresCusto;
	}

	public BigDecimal getValorPisCofinsEntrada() {
		return valorPisCofinsEntrada;
	}

	public void setValorPisCofinsEntrada(BigDecimal valorPisCofinsEntrada) {
		this.valorPisCofinsEntrada = valorPisCofinsEntrada;
	}

	public BigDecimal getValorPisCofinsSaida() {
		return valorPisCofinsSaida;
	}

	public void setValorPisCofinsSaida(BigDecimal valorPisCofinsSaida) {
		this.valorPisCofinsSaida = valorPisCofinsSaida;
	}

	public BigDecimal getValorVendor() {
		return valorVendor;
	}

	public void setValorVendor(BigDecimal valorVendor) {
		this.valorVendor = valorVendor;
	}

	/**
	 * Returns the stored list or null; no empty list is substituted.
	 */
	public List<ProgramacaoAlteracaoPrecoItemVariacao> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(List<ProgramacaoAlteracaoPrecoItemVariacao> variacoes) {
		this.variacoes = variacoes;
	}

	/**
	 * Appends one pauta entry and creates pautasPreco on demand. For example, on a new item
	 * pautasPreco is null, so the first call creates an ArrayList holding 1 entry; a second call
	 * reuses that list, which then holds 2. Duplicates and null arguments are appended as they
	 * are.
	 */
	public void addPautaPreco(ProgramacaoAlteracaoPrecoItemPautaPreco programacaoAlteracaoPrecoItemPautaPreco) {
		// Only the null case builds a list; an existing list, including one set from outside, is
		// reused.
		if (pautasPreco == null) {
			pautasPreco = new ArrayList<>();
		}
		pautasPreco.add(programacaoAlteracaoPrecoItemPautaPreco);
	}
}
