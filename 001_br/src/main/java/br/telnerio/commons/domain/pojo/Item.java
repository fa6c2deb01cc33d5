/*
 * Holds one line item: product, quantities, prices, discounts, surcharges, fiscal printer
 * counters, commissions, pickup data and ICMS, PIS/COFINS, ISS and IBS/CBS tax figures. It serves
 * the reclassification, kit, production and IBS/CBS interfaces it implements, often by pointing an
 * interface method at an existing field. Many numeric getters read a null field as zero, or as a
 * default enum, so callers can do arithmetic without null checks, and the IBS/CBS getters also
 * store that zero back into the field. Derived values such as getTotal, calcularValorLiquido and
 * the reclassification getters are computed on each call from the stored fields and round money to
 * two places with HALF_EVEN. Discounts by type are kept in the descontos list, which addDesconto
 * limits to one entry per type.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoItemDescontoPdv;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.pafecf.ItemDesconto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Item extends AbstractPojo implements ItemReclassificacaoInterface, ItemKit<Item>, ItemProducao, ItemTributavelIbsCbsIs {

    private Long id;
    private Long idOperacao;
    /**
     * Nullable counter; getContador reads null as 0, while toString joins the raw field and so
     * prints null.
     */
    private Integer contador;
    private Integer tipoEstoque;
    private String produto;
    private String nomeProduto;
    private String impressaoCupom;
    private IAT iat;
    private IPPT ippt;
    /**
     * Both digit counts are primitives that default to 0 and are only stored; no calculation in
     * this class rounds with them, and money values are rounded to two places instead.
     */
    private int decimaisQuantidade;
    private int decimaisPreco;
    private TipoRegistroProduto tipo;
    private Integer variacao;
    /**
     * Read through getQuantidade, which turns null into zero; the reclassification getters divide
     * by that value whenever the surcharge is positive, so a zero quantity there raises
     * ArithmeticException.
     */
    private BigDecimal quantidade;
    private BigDecimal precoUnitario;
    /**
     * Item-level discount amount; getDesconto and setDesconto expose it, getTotal subtracts it,
     * and it is one of the four parts summed by calcularTotalDescontos and
     * getDescontoReclassificacao.
     */
    private BigDecimal descontoItem;
    private BigDecimal percentualDescontoItem;
    private BigDecimal descontoPromocao;
    private BigDecimal percentualDescontoPromocao;
    private BigDecimal descontoPromocaoAbatido;
    private TipoDescontoPdv tipoDesconto;
    /**
     * Stored gross total, not recomputed from price times quantity here; calcularValorLiquido
     * starts from it and getTotalBruto returns it, whereas getPrecoBrutoReclassificacao derives
     * its own gross value.
     */
    private BigDecimal precoBruto;
    private BigDecimal descontoPromocaoSubtotal;
    private BigDecimal descontoSubtotal;
    /**
     * Rounding adjustment that is added like a surcharge: calcularTotalAcrescimo sums it with
     * acrescimoItem and frete, and the reclassification getters fold it into the per-unit
     * surcharge only when acrescimoItem plus arredondamento is above zero.
     */
    private BigDecimal arredondamento;
    private BigDecimal financiamento;
    /**
     * Stored net value; getDescontoReclassificacao reconciles its discount against it and
     * getTotalTributavelIbsCbsIs hands it out as the IBS/CBS taxable total, with null read as zero
     * in both.
     */
    private BigDecimal precoLiquido;
    private BigDecimal acrescimoItem;
    private String vendedor;

    /**
     * Primitive, so false by default; isEnviarItemReclassificacao inverts it, so a cancelled item
     * is left out of reclassification.
     */
    private boolean cancelado;
    private Long pauta;
    private String numeroSerie;
    private String tributacao;
    private String hierarquia;
    private String familiaProduto;
    private String unidadeMedida;
    private String fornecedor;
    private String promocao;
    private String sinonimo;
    /**
     * Nullable; getKit substitutes TipoKit.SEM_KIT, getTipoKit substitutes 0, and setTipoKit fills
     * it from a numeric id.
     */
    private TipoKit kit;
    private String kitPai;
    private boolean kitInteligente;
    private Integer itemEcf;
    private String tabelaFinanciamento;
    private Integer motivoDescontoItem;
    private String usuarioDescontoItem;

    private BigDecimal valorDav;
    private LocalDate dataDav;
    private String numeroDav;
    private String codigoTotalizadorParcial;
    private String variacoes;
    private Integer tipoDav;
    private boolean digitado;
    private Integer maxParcelasPularParaMes;
    /**
     * Starts at ZERO and its getter returns the field unchanged, so it is null only after
     * setGarantiaValor(null).
     */
    private BigDecimal garantiaValor = BigDecimal.ZERO;
    private Integer itemDav;
    private Integer pularParaMes;

    private String ecfSerie;
    private String ecfMfAdicional;
    private String ecfModelo;
    private Integer ecfProprietario;
    private Integer coo;
    private Integer ccf;
    private String supervisorCancelamento;
    private Long hash;
    private String hash2;

    /**
     * Conversion factor; getFatorConversao and getEmbalagem read null or any zero value as ONE.
     */
    private BigDecimal fatorConversao;

    private OrigemProduto origem;
    private CstICMS cstIcms;
    private BigDecimal baseIcms;
    private BigDecimal percentualIcms;
    private BigDecimal icms;
    private BigDecimal baseFcpInterno;
    private BigDecimal aliquotaFcpInterno;
    private BigDecimal valorFcpInterno;

    private BigDecimal baseIss;
    private BigDecimal percentualIss;
    private BigDecimal iss;

    private boolean peloPrecoTotal;
    private boolean brinde;
    private boolean precoAlterado;
    private Integer cartaoFidelidadePontos;
    private Integer codigoColecao;

    private Long idLote;
    private String supervisorPrecoMinimo;
    private BigDecimal precoMinimoVenda;

    /**
     * Cancelled quantity, value and surcharge are stored only and returned as set, possibly null;
     * no calculation in this class reads them.
     */
    private BigDecimal quantidadeCancelada;
    private BigDecimal valorCancelado;
    private BigDecimal acrescimoCancelado;

    private Long idCfop;
    private String cfop;

    private CstSNICMS cstSNIcms;
    /**
     * The eight commission fields for both sellers start at ZERO and their getters return the
     * field as is, so each becomes null only if its setter is given null.
     */
    private BigDecimal comissao = BigDecimal.ZERO;
    private BigDecimal comissaoAVista = BigDecimal.ZERO;
    private BigDecimal comissaoAPrazo = BigDecimal.ZERO;
    private BigDecimal comissaoQuitacao = BigDecimal.ZERO;
    private String vendedor2;
    private BigDecimal comissao2 = BigDecimal.ZERO;
    private BigDecimal comissaoAVista2 = BigDecimal.ZERO;
    private BigDecimal comissaoAPrazo2 = BigDecimal.ZERO;
    private BigDecimal comissaoQuitacao2 = BigDecimal.ZERO;
    private Long hashPafNfce;
    @BDTransient
    private Long idVendedor;
    @BDTransient
    private Long idVendedor2;
    
    /**
     * Of the PIS/COFINS getters only getPercentualPis, getPis and getCofins read null as zero; the
     * base, COFINS rate, ICMS deduction and reduction come back as stored.
     */
    private CstPisCofins cstPisCofins;
    private BigDecimal basePisCofins;
    private BigDecimal percentualPis;
    private BigDecimal pis;
    private BigDecimal percentualCofins;
    private BigDecimal cofins;
    private BigDecimal deducaoIcmsBasePisCofins;
    private BigDecimal percentualReducaoPisCofins;
    
    private String chaveIbpt;
    private String fonteIbpt;
    
    /**
     * These estimate fields start at ZERO; of their getters only getImpostoAproximado also maps a
     * later null back to ZERO, the rest return whatever was set.
     */
    private BigDecimal baseImpostoAproximado = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximado = BigDecimal.ZERO;
    private BigDecimal impostoAproximado = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximadoMunicipal = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoMunicipal = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximadoEstadual = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoEstadual = BigDecimal.ZERO;
    private BigDecimal percImpostoAproximadoFederal = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoFederal = BigDecimal.ZERO;
    
    private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;
    private Long idFilialRetirada;
    private Long idLocalEstoqueRetirada;
    private boolean retirado;
    private Long idUsuarioRetirada;
    private LocalDateTime dataHoraRetirada;
    private Long idUsuarioAlteracaoRetEntrega;
    private BigDecimal aliquotaReducaoIcmsNfceSat;
    private String descricaoAdicional;
    private boolean promocaoQuota;
    private boolean produtoCombinado;
    private int grupoPromocaoKit;
    private Long idEmbalagem;
    private Long idNotaFiscalExpedicao;
    private UUID hashContaClienteItem;

    private int codigoProposta;
    private int numeroProduto;
    private boolean listaPresente;
    private String cnpjEmissor;
    private LocalDate data;
    private String numeroNotaFiscal;
    private String serieNotaFiscal;
    private String chaveAcesso;
    private int tipoDocumento;
    private int contadorPromocao;
    
    /**
     * All four effective ICMS getters read a null field as ZERO without storing it.
     */
    private BigDecimal percentualRedBaseIcmsEfetivo;
    private BigDecimal baseIcmsEfetivo;
    private BigDecimal aliquotaIcmsEfetivo;
    private BigDecimal valorIcmsEfetivo;

    /**
     * Returned as stored, possibly null; the deduzIcmsDesonerado flag further down is kept
     * separately from these values.
     */
    private BigDecimal baseIcmsDesonerado;
    private BigDecimal aliquotaIcmsDesonerado;
    private BigDecimal valorIcmsDesonerado;
    private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
    
    /**
     * Stored only; their getters return the raw values, so any of them may be null.
     */
    private BigDecimal quantidadeTributavel;
    private BigDecimal precoUnitarioTributavel;
    private Long idUnidadeMedidaTributavel;
    private Long idEmbalagemTributavel;
    
    private boolean taxaServico;
    private boolean estacionamento;
    private String codigoBeneficioFiscal;

    private Long idBeneficioFiscal;

    private boolean registraProducao;
    private String motivoCancelamento;

    private BigDecimal quantidadePromocao;
    private BigDecimal precoUnitarioComDesconto;
    private String promocaoMercafacil;
    private BigDecimal quantidadeAnterior;
    private TipoProdutoEspecifico produtoEspecifico;
    
    private String numeroLote;
    private LocalDate fabricacaoLote;
    private LocalDate vencimentoLote;
    private String codigoAnvisa;
    private String motivoIsencaoCodigoAnvisa;
    private BigDecimal frete;
    private BigDecimal pesoConferencia;

    private BigDecimal baseIcmsMonoRetAnterior;
    private BigDecimal aliquotaIcmsMonoRetAnterior;
    private BigDecimal valorIcmsMonoRetAnterior;
    private String ean;

    /**
     * Read as zero when null; calcularTotalAcrescimo does not include it.
     */
    private BigDecimal outrasDespesas;
	private boolean embalagemComPreco;

    @BDTransient
    private TipoCriticaItemFaturamento tipoCritica;

    @BDTransient
    private Long idProduto;

    @BDTransient
    private Long idNcm;

    @BDTransient
    private String uuidKit;
    private UUID uuid;

    private boolean deduzIcmsDesonerado;

    /**
     * Stored totals set from outside; getTotalDesconto and getTotalAcrescimo return them (null as
     * zero) and never fall back to calcularTotalDescontos or calcularTotalAcrescimo, which compute
     * from the component fields.
     */
    private BigDecimal totalDesconto;
    private BigDecimal totalAcrescimo;

    private BigDecimal baseIcmsPresumido;
    private BigDecimal aliquotaIcmsPresumido;
    private BigDecimal valorIcmsPresumido;
    private Long idBeneficioFiscalCredPresu;
    private String codigoBeneficioFiscalCredPresu;

    @BDTransient
    private List<ItemDesconto> descontos = new ArrayList<>();

    @BDTransient
    private EntidadeDesconto entidadeDesconto;
    
    //Novos campos Reforma Tributária
    
    private CSTIbsCbs cstIbsCbs;
    private Long idClassificacaoTributaria;
    private String codigoClassificacaoTributaria;
    /**
     * Read through getBaseCalculoIbsCbs, which replaces null or a negative value with ZERO and
     * keeps that replacement in the field.
     */
    private BigDecimal baseCalculoIbsCbs;
    private BigDecimal aliquotaIbsUf;
    private BigDecimal reducaoAliquotaIbsUf;
    private BigDecimal aliquotaEfetivaIbsUf;
    private BigDecimal valorIbsUf;
    private BigDecimal aliquotaIbsMun;
    private BigDecimal reducaoAliquotaIbsMun;
    private BigDecimal aliquotaEfetivaIbsMun;
    private BigDecimal valorIbsMun;
    private BigDecimal valorIbs;
    private BigDecimal aliquotaCbs;
    private BigDecimal reducaoAliquotaCbs;
    private BigDecimal aliquotaEfetivaCbs;
    private BigDecimal valorCbs;
    
    /**
     * The Reg fields repeat the IBS/CBS set above and follow the same null-to-ZERO-on-read rule;
     * only baseCalculoIbsCbsReg differs from its counterpart, in that a negative value is kept.
     */
    private CSTIbsCbs cstIbsCbsReg;
    private Long idClassificacaoTributariaReg;
    private String codigoClassificacaoTribReg;
    private BigDecimal baseCalculoIbsCbsReg;
    private BigDecimal aliquotaIbsUfReg;
    private BigDecimal redAliquotaIbsUfReg;
    private BigDecimal aliquotaEfetIbsUfReg;
    private BigDecimal valorIbsUfReg;
    private BigDecimal aliquotaIbsMunReg;
    private BigDecimal redAliquotaIbsMunReg;
    private BigDecimal aliquotaEfetIbsMunReg;
    private BigDecimal valorIbsMunReg;
    private BigDecimal valorIbsReg;
    private BigDecimal aliquotaCbsReg;
    private BigDecimal reducaoAliquotaCbsReg;
    private BigDecimal aliquotaEfetivaCbsReg;
    private BigDecimal valorCbsReg;
    
    //Incidência Diferimento
    private BigDecimal valorIbsUfDiferido;
    private BigDecimal percentualIbsUfDiferido;
    private BigDecimal valorIbsMunDiferido;
    private BigDecimal percentualIbsMunDiferido;
    private BigDecimal valorCbsDiferido;
    private BigDecimal percentualCbsDiferido;
    
    //Incidência Mono Ret
    private BigDecimal quantidadeMonoRetIbsCbs;
    private BigDecimal aliquotaMonoRetIbs;
    private BigDecimal valorMonoRetIbs;
    private BigDecimal aliquotaMonoRetCbs;
    private BigDecimal valorMonoRetCbs;

    private boolean promocaoFinalizador;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns ZERO for null without storing it, so the field itself stays null; most older numeric
     * getters in this class work this way, while the IBS/CBS getters further down write the ZERO
     * back.
     */
    public BigDecimal getArredondamento() {
        if (arredondamento != null) {
            return arredondamento;
        }
        return BigDecimal.ZERO;
    }

    public void setArredondamento(BigDecimal arredondamento) {
        this.arredondamento = arredondamento;
    }

    @Override
    public boolean isCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public String getCodigoTotalizadorParcial() {
        return codigoTotalizadorParcial;
    }

    public void setCodigoTotalizadorParcial(String codigoTotalizadorParcial) {
        this.codigoTotalizadorParcial = codigoTotalizadorParcial;
    }

    /**
     * A null counter is reported as 0, so callers always get a number.
     */
    public Integer getContador() {
        return contador != null ? contador : 0;
    }

    public void setContador(Integer contador) {
        this.contador = contador;
    }

    public LocalDate getDataDav() {
        return dataDav;
    }

    public void setDataDav(LocalDate dataDav) {
        this.dataDav = dataDav;
    }

    /**
     * Adds item and promotion discounts, each null read as zero, then rounds to two places with
     * HALF_EVEN: 0.125 plus 0.010 gives 0.135, which rounds to 0.14, while 0.125 alone would round
     * to 0.12.
     */
    public BigDecimal getDescontoItemMaisPromocao() {
        return getDescontoItem().add(getDescontoPromocao()).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getDescontoItem() {
        if (descontoItem != null) {
            return descontoItem;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Null percentage reads as ZERO; the stored discount amount is kept independently and is not
     * derived from this percentage here.
     */
    public BigDecimal getPercentualDescontoItem() {
        if (percentualDescontoItem != null) {
            return percentualDescontoItem;
        }
        return BigDecimal.ZERO;
    }

    public void setPercentualDescontoItem(BigDecimal percentualDescontoItem) {
        this.percentualDescontoItem = percentualDescontoItem;
    }

    public void setDescontoItem(BigDecimal descontoItem) {
        this.descontoItem = descontoItem;
    }

    @Override
    public Long getIdPromocao() {
        return null;
    }

    /**
     * Null promotion discount reads as ZERO; it feeds getDescontoItemMaisPromocao,
     * calcularTotalDescontos, getDescontoReclassificacao and getDescontoPromocaoReclassificacao.
     */
    @Override
    public BigDecimal getDescontoPromocao() {
        if (descontoPromocao != null) {
            return descontoPromocao;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Answers the interface with the plain unit price, null read as zero; setPrecoComAcrecimo
     * writes the same field, so the two names share one value.
     */
    @Override
    public BigDecimal getPrecoComAcrecimo() {
        return getPrecoUnitario();
    }

    @Override
    public Long getIdUnidadeMedida() {
        return null;
    }

    @Override
    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    @Override
    public Long getIdProduto() {
        return idProduto;
    }

    /**
     * Converts the numeric kit id through EnumUtils.getPorId and stores the resulting TipoKit;
     * getTipoKit turns it back into an id with kit.getId().
     */
    @Override
    public void setTipoKit(int i) {
        setKit(EnumUtils.getPorId(TipoKit.class, i));
    }

    @Override
    @JsonIgnore
    public void setDesconto(BigDecimal decimal) {
        setDescontoItem(decimal);
    }

    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    public BigDecimal getPercentualDescontoPromocao() {
        if (percentualDescontoPromocao != null) {
            return percentualDescontoPromocao;
        }
        return BigDecimal.ZERO;
    }

    public void setPercentualDescontoPromocao(BigDecimal percentualDescontoPromocao) {
        this.percentualDescontoPromocao = percentualDescontoPromocao;
    }

    /**
     * Null reads as zero; it is one of the four parts of calcularTotalDescontos and of the
     * discount total in getDescontoReclassificacao.
     */
    public BigDecimal getDescontoPromocaoSubtotal() {
        if (descontoPromocaoSubtotal != null) {
            return descontoPromocaoSubtotal;
        }
        return BigDecimal.ZERO;
    }

    public void setDescontoPromocaoSubtotal(BigDecimal descontoPromocaoSubtotal) {
        this.descontoPromocaoSubtotal = descontoPromocaoSubtotal;
    }

    /**
     * Null reads as zero; like the promotion subtotal discount it enters both
     * calcularTotalDescontos and getDescontoReclassificacao.
     */
    public BigDecimal getDescontoSubtotal() {
        if (descontoSubtotal != null) {
            return descontoSubtotal;
        }
        return BigDecimal.ZERO;
    }

    public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
        this.descontoSubtotal = descontoSubtotal;
    }

    public TipoDescontoPdv getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(TipoDescontoPdv tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public boolean isDigitado() {
        return digitado;
    }

    public void setDigitado(boolean digitado) {
        this.digitado = digitado;
    }

    /**
     * Null financing amount reads as ZERO; none of the totals in this class add it.
     */
    public BigDecimal getFinanciamento() {
        if (financiamento != null) {
            return financiamento;
        }
        return BigDecimal.ZERO;
    }

    public void setFinanciamento(BigDecimal financiamento) {
        this.financiamento = financiamento;
    }

    public String getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(String fornecedor) {
        this.fornecedor = fornecedor;
    }

    public BigDecimal getGarantiaValor() {
        return garantiaValor;
    }

    public void setGarantiaValor(BigDecimal garantiaValor) {
        this.garantiaValor = garantiaValor;
    }

    public String getHierarquia() {
        return hierarquia;
    }

    public void setHierarquia(String hierarquia) {
        this.hierarquia = hierarquia;
    }

    public String getFamiliaProduto() {
        return familiaProduto;
    }

    public void setFamiliaProduto(String familiaProduto) {
        this.familiaProduto = familiaProduto;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Integer getItemDav() {
        return itemDav;
    }

    public void setItemDav(Integer itemDav) {
        this.itemDav = itemDav;
    }

    /**
     * A null printer item number is reported as 0.
     */
    public Integer getItemEcf() {
        return itemEcf != null ? itemEcf : 0;
    }

    public void setItemEcf(Integer itemEcf) {
        this.itemEcf = itemEcf;
    }

    /**
     * Null kit is reported as TipoKit.SEM_KIT, so getKit never returns null;
     * getIdTipoKitReclassificacao depends on that.
     */
    public TipoKit getKit() {
        if (kit != null) {
            return kit;
        }
        return TipoKit.SEM_KIT;
    }

    public void setKit(TipoKit kit) {
        this.kit = kit;
    }

    public String getKitPai() {
        return kitPai;
    }

    public void setKitPai(String kitPai) {
        this.kitPai = kitPai;
    }

    public String getUuidKit() {
        return uuidKit;
    }

    public void setUuidKit(String uuidKit) {
        this.uuidKit = uuidKit;
    }

    public boolean isKitInteligente() {
        return kitInteligente;
    }

    public void setKitInteligente(boolean kitInteligente) {
        this.kitInteligente = kitInteligente;
    }

    public Integer getMaxParcelasPularParaMes() {
        return maxParcelasPularParaMes;
    }

    public void setMaxParcelasPularParaMes(Integer maxParcelasPularParaMes) {
        this.maxParcelasPularParaMes = maxParcelasPularParaMes;
    }

    public Integer getMotivoDescontoItem() {
        return motivoDescontoItem;
    }

    public void setMotivoDescontoItem(Integer motivoDescontoItem) {
        this.motivoDescontoItem = motivoDescontoItem;
    }

    public String getNumeroDav() {
        return numeroDav;
    }

    public void setNumeroDav(String numeroDav) {
        this.numeroDav = numeroDav;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    /**
     * Null gross value reads as ZERO, which is what calcularValorLiquido and getTotalBruto then
     * start from.
     */
    public BigDecimal getPrecoBruto() {
        if (precoBruto != null) {
            return precoBruto;
        }
        return BigDecimal.ZERO;
    }

    public void setPrecoBruto(BigDecimal precoBruto) {
        this.precoBruto = precoBruto;
    }

    /**
     * Null net value reads as ZERO; getDescontoReclassificacao compares against this result, so an
     * unset net value counts as 0.
     */
    public BigDecimal getPrecoLiquido() {
        if (precoLiquido != null) {
            return precoLiquido;
        }
        return BigDecimal.ZERO;
    }

    public void setPrecoLiquido(BigDecimal precoLiquido) {
        this.precoLiquido = precoLiquido;
    }

    /**
     * Returns the raw unit price, which may be null, unlike getPrecoUnitario, which reads null as
     * zero.
     */
    public BigDecimal getPrecUunitario() {
        return precoUnitario;
    }

    @Override
    public void setPrecoUnitario(BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    @Override
    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public String getPromocao() {
        return promocao;
    }

    public void setPromocao(String promocao) {
        this.promocao = promocao;
    }

    public Integer getPularParaMes() {
        return pularParaMes;
    }

    public void setPularParaMes(Integer pularParaMes) {
        this.pularParaMes = pularParaMes;
    }

    /**
     * Null quantity is read as ZERO; getTotal and all reclassification calculations go through
     * this getter.
     */
    @Override
    public BigDecimal getQuantidade() {
        if (quantidade != null) {
            return quantidade;
        }
        return BigDecimal.ZERO;
    }

    @Override
    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Reads the field directly and returns 0 when no kit is set, instead of taking the id of the
     * SEM_KIT default that getKit supplies.
     */
    @Override
    public int getTipoKit() {
        if (kit != null) {
            return kit.getId();
        }
        return 0;
    }

    @Override
    public void setPercentualDesconto(BigDecimal valor) {
        
    }

    @Override
    public void setIdEntidadeDesconto(Long idEntidade) {
        
    }

    @Override
    public void setIdUsuarioDesconto(Long idUsuario) {
        
    }

    @Override
    public void setNomeUsuarioDesconto(String nomeUsuario) {
        
    }

    @Override
    public void setFilhosKit(List<Item> filhos) {

    }

    @Override
    public List<Item> getFilhosKit() {
        return null;
    }

    @Override
    public void setItemKitPai(Item itemKitPai) {

    }

    @Override
    public Item getItemKitPai() {
        return null;
    }

    public String getSinonimo() {
        return sinonimo;
    }

    public void setSinonimo(String sinonimo) {
        this.sinonimo = sinonimo;
    }

    public String getTabelaFinanciamento() {
        return tabelaFinanciamento;
    }

    public void setTabelaFinanciamento(String tabelaFinanciamento) {
        this.tabelaFinanciamento = tabelaFinanciamento;
    }

    public Integer getTipoDav() {
        return tipoDav;
    }

    public void setTipoDav(Integer tipoDav) {
        this.tipoDav = tipoDav;
    }

    public Integer getTipoEstoque() {
        return tipoEstoque;
    }

    public void setTipoEstoque(Integer tipoEstoque) {
        this.tipoEstoque = tipoEstoque;
    }

    public String getTributacao() {
        return tributacao;
    }

    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public String getUsuarioDescontoItem() {
        return usuarioDescontoItem;
    }

    public void setUsuarioDescontoItem(String usuarioDescontoItem) {
        this.usuarioDescontoItem = usuarioDescontoItem;
    }

    public Integer getVariacao() {
        return variacao;
    }

    public void setVariacao(Integer variacao) {
        this.variacao = variacao;
    }

    public String getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(String variacoes) {
        this.variacoes = variacoes;
    }

    public String getVendedor() {
        return vendedor;
    }

    public void setVendedor(String vendedor) {
        this.vendedor = vendedor;
    }

    /**
     * Null reads as zero; it is the main part of the surcharge in calcularTotalAcrescimo and in
     * the per-unit surcharge of the reclassification getters.
     */
    public BigDecimal getAcrescimoItem() {
        if (acrescimoItem != null) {
            return acrescimoItem;
        }
        return BigDecimal.ZERO;
    }

    public void setAcrescimoItem(BigDecimal acrescimoItem) {
        this.acrescimoItem = acrescimoItem;
    }

    public Integer getCcf() {
        return ccf;
    }

    public void setCcf(Integer ccf) {
        this.ccf = ccf;
    }

    public Integer getCoo() {
        return coo;
    }

    public void setCoo(Integer coo) {
        this.coo = coo;
    }

    public String getEcfSerie() {
        return ecfSerie;
    }

    public void setEcfSerie(String ecfSerie) {
        this.ecfSerie = ecfSerie;
    }

    public String getSupervisorCancelamento() {
        return supervisorCancelamento;
    }

    public void setSupervisorCancelamento(String supervisorCancelamento) {
        this.supervisorCancelamento = supervisorCancelamento;
    }

    public Long getHash() {
        return hash;
    }

    public void setHash(Long hash) {
        this.hash = hash;
    }

    public String getHash2() {
        return hash2;
    }

    public void setHash2(String hash2) {
        this.hash2 = hash2;
    }

    /**
     * Null, or zero at any scale such as 0.000 since compareTo ignores scale, is replaced by ONE,
     * so callers that multiply or divide by the factor never meet zero or null.
     */
    @Override
    public BigDecimal getFatorConversao() {
        if (fatorConversao != null && fatorConversao.compareTo(BigDecimal.ZERO) != 0) {
            return fatorConversao;
        }
        return BigDecimal.ONE;
    }

    /**
     * A zero or null stored here still reads back as ONE through getFatorConversao.
     */
    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    /**
     * Null origin is reported as OrigemProduto.NACIONAL.
     */
    public OrigemProduto getOrigem() {
        if (origem != null) {
            return origem;
        }
        return OrigemProduto.NACIONAL;
    }

    public void setOrigem(OrigemProduto origem) {
        this.origem = origem;
    }

    public CstICMS getCstIcms() {
        return cstIcms;
    }

    public void setCstIcms(CstICMS cstIcms) {
        this.cstIcms = cstIcms;
    }

    public BigDecimal getBaseIcms() {
        if (baseIcms != null) {
            return baseIcms;
        }
        return BigDecimal.ZERO;
    }

    public void setBaseIcms(BigDecimal baseIcms) {
        this.baseIcms = baseIcms;
    }

    /**
     * Null ICMS value reads as ZERO without touching the field.
     */
    @Override
    public BigDecimal getIcms() {
        if (icms != null) {
            return icms;
        }
        return BigDecimal.ZERO;
    }

    public void setIcms(BigDecimal icms) {
        this.icms = icms;
    }
    
    public BigDecimal getPercentualIcms() {
        if (percentualIcms != null) {
            return percentualIcms;
        }
        return BigDecimal.ZERO;
    }

    public void setPercentualIcms(BigDecimal percentualIcms) {
        this.percentualIcms = percentualIcms;
    }

    public BigDecimal getBaseFcpInterno() {
        return baseFcpInterno;
    }

    public void setBaseFcpInterno(BigDecimal baseFcpInterno) {
        this.baseFcpInterno = baseFcpInterno;
    }

    public BigDecimal getAliquotaFcpInterno() {
        return aliquotaFcpInterno;
    }

    public void setAliquotaFcpInterno(BigDecimal aliquotaFcpInterno) {
        this.aliquotaFcpInterno = aliquotaFcpInterno;
    }

    public BigDecimal getValorFcpInterno() {
        return valorFcpInterno;
    }

    public void setValorFcpInterno(BigDecimal valorFcpInterno) {
        this.valorFcpInterno = valorFcpInterno;
    }
    
    /**
     * Returned as stored, possibly null, while getPercentualIss and getIss read null as zero.
     */
    public BigDecimal getBaseIss() {
        return baseIss;
    }

    public void setBaseIss(BigDecimal baseIss) {
        this.baseIss = baseIss;
    }

    public BigDecimal getPercentualIss() {
        if (percentualIss != null) {
            return percentualIss;
        }
        return BigDecimal.ZERO;
    }

    public void setPercentualIss(BigDecimal percentualIss) {
        this.percentualIss = percentualIss;
    }

    @Override
    public BigDecimal getIss() {
        if (iss != null) {
            return iss;
        }
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getIcmsDestino() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getIcmsFundoPobrezaInterno() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getIcmsFundoPobreza() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getValorIcmsMonoProprio() {
        return BigDecimal.ZERO;
    }

    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    /**
     * Null type is reported as TipoRegistroProduto.PRODUTO.
     */
    public TipoRegistroProduto getTipo() {
        if (tipo != null) {
            return tipo;
        }
        return TipoRegistroProduto.PRODUTO;
    }

    public void setTipo(TipoRegistroProduto tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getValorDav() {
        return valorDav;
    }

    public void setValorDav(BigDecimal valorDav) {
        this.valorDav = valorDav;
    }

    public boolean isPeloPrecoTotal() {
        return peloPrecoTotal;
    }

    public void setPeloPrecoTotal(boolean peloPrecoTotal) {
        this.peloPrecoTotal = peloPrecoTotal;
    }

    public boolean isBrinde() {
        return brinde;
    }

    public void setBrinde(boolean brinde) {
        this.brinde = brinde;
    }

    public boolean isPrecoAlterado() {
        return precoAlterado;
    }

    public void setPrecoAlterado(boolean precoAlterado) {
        this.precoAlterado = precoAlterado;
    }

    public Integer getCartaoFidelidadePontos() {
        return cartaoFidelidadePontos;
    }

    public void setCartaoFidelidadePontos(Integer cartaoFidelidadePontos) {
        this.cartaoFidelidadePontos = cartaoFidelidadePontos;
    }

    public Integer getCodigoColecao() {
        return codigoColecao;
    }

    public void setCodigoColecao(Integer codigoColecao) {
        this.codigoColecao = codigoColecao;
    }

    public Long getIdLote() {
        return idLote;
    }

    public void setIdLote(Long idLote) {
        this.idLote = idLote;
    }

    public String getSupervisorPrecoMinimo() {
        return supervisorPrecoMinimo;
    }

    public void setSupervisorPrecoMinimo(String supervisorPrecoMinimo) {
        this.supervisorPrecoMinimo = supervisorPrecoMinimo;
    }

    public BigDecimal getPrecoMinimoVenda() {
        return precoMinimoVenda;
    }

    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    /**
     * Null unit price is read as ZERO; getTotal, getPrecoComAcrecimo and the reclassification
     * prices all start from this value.
     */
    @Override
    public BigDecimal getPrecoUnitario() {
        if (precoUnitario != null) {
            return precoUnitario;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Stores into precoUnitario, the same field getPrecoUnitario and getPrecoComAcrecimo read.
     */
    @Override
    public void setPrecoComAcrecimo(BigDecimal decimal) {
        setPrecoUnitario(decimal);
    }

    /**
     * Multiplies unit price by quantity, subtracts descontoItem only, and rounds to two places
     * with HALF_EVEN; promotion and subtotal discounts and surcharges are not part of it. Price
     * 1.335 and quantity 3 give 4.005, which rounds to 4.00; with a 0.50 discount, 3.505 rounds to
     * 3.50.
     */
    @Override
    public BigDecimal getTotal() {
        return getPrecoUnitario().multiply(getQuantidade()).subtract(getDesconto()).setScale(2, RoundingMode.HALF_EVEN);
    }

    @Override
    public void setTotal(BigDecimal total) {

    }

    @Override
    public BigDecimal getDescontoSubTotal() {
        return BigDecimal.ZERO;
    }

    @Override
    public void setDescontoSubTotal(BigDecimal descontoSubTotal) {

    }

    @Override
    @JsonIgnore
    public BigDecimal getDesconto() {
        return getDescontoItem();
    }

    public Long getPauta() {
        return pauta;
    }

    public void setPauta(Long pauta) {
        this.pauta = pauta;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getImpressaoCupom() {
        return impressaoCupom;
    }

    public void setImpressaoCupom(String impressaoCupom) {
        this.impressaoCupom = impressaoCupom;
    }

    public IAT getIat() {
        return iat;
    }

    public void setIat(IAT iat) {
        this.iat = iat;
    }

    public IPPT getIppt() {
        return ippt;
    }

    public void setIppt(IPPT ippt) {
        this.ippt = ippt;
    }

    public int getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(int decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public int getDecimaisPreco() {
        return decimaisPreco;
    }

    public void setDecimaisPreco(int decimaisPreco) {
        this.decimaisPreco = decimaisPreco;
    }

    public String getEcfMfAdicional() {
        return ecfMfAdicional;
    }

    public void setEcfMfAdicional(String ecfMfAdicional) {
        this.ecfMfAdicional = ecfMfAdicional;
    }

    public String getEcfModelo() {
        return ecfModelo;
    }

    public void setEcfModelo(String ecfModelo) {
        this.ecfModelo = ecfModelo;
    }

    public Integer getEcfProprietario() {
        return ecfProprietario;
    }

    public void setEcfProprietario(Integer ecfProprietario) {
        this.ecfProprietario = ecfProprietario;
    }

    public BigDecimal getQuantidadeCancelada() {
        return quantidadeCancelada;
    }

    public void setQuantidadeCancelada(BigDecimal quantidadeCancelada) {
        this.quantidadeCancelada = quantidadeCancelada;
    }

    public BigDecimal getValorCancelado() {
        return valorCancelado;
    }

    public void setValorCancelado(BigDecimal valorCancelado) {
        this.valorCancelado = valorCancelado;
    }

    public BigDecimal getAcrescimoCancelado() {
        return acrescimoCancelado;
    }

    public CstPisCofins getCstPisCofins() {
        return cstPisCofins;
    }

    public void setCstPisCofins(CstPisCofins cstPisCofins) {
        this.cstPisCofins = cstPisCofins;
    }

    public BigDecimal getBasePisCofins() {
        return basePisCofins;
    }

    public void setBasePisCofins(BigDecimal basePisCofins) {
        this.basePisCofins = basePisCofins;
    }

    public BigDecimal getPercentualPis() {
        if (percentualPis != null) {
            return percentualPis;
        }
        return BigDecimal.ZERO;
    }

    public void setAcrescimoCancelado(BigDecimal acrescimoCancelado) {
        this.acrescimoCancelado = acrescimoCancelado;
    }

    public void setPercentualPis(BigDecimal percentualPis) {
        this.percentualPis = percentualPis;
    }

    @Override
    public BigDecimal getPis() {
        if (pis != null) {
            return pis;
        }
        return BigDecimal.ZERO;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    /**
     * Returns the field as stored, possibly null, unlike getPercentualPis, which reads null as
     * zero.
     */
    public BigDecimal getPercentualCofins() {
        return percentualCofins;
    }

    public void setPercentualCofins(BigDecimal percentualCofins) {
        this.percentualCofins = percentualCofins;
    }

    @Override
    public BigDecimal getCofins() {
        if (cofins != null) {
            return cofins;
        }
        return BigDecimal.ZERO;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    public BigDecimal getDeducaoIcmsBasePisCofins() {
        return deducaoIcmsBasePisCofins;
    }

    public BigDecimal getPercentualReducaoPisCofins() {
        return percentualReducaoPisCofins;
    }

    public void setPercentualReducaoPisCofins(BigDecimal percentualReducaoPisCofins) {
        this.percentualReducaoPisCofins = percentualReducaoPisCofins;
    }

    public void setDeducaoIcmsBasePisCofins(BigDecimal deducaoIcmsBasePisCofins) {
        this.deducaoIcmsBasePisCofins = deducaoIcmsBasePisCofins;
    }

    /**
     * Null is read as ZERO, although the field already starts at ZERO.
     */
    public BigDecimal getImpostoAproximado() {
        if (impostoAproximado != null) {
            return impostoAproximado;
        }
        return BigDecimal.ZERO;
    }

    public void setImpostoAproximado(BigDecimal impostoAproximado) {
        this.impostoAproximado = impostoAproximado;
    }

    public Long getIdCfop() {
        return idCfop;
    }

    public void setIdCfop(Long idCfop) {
        this.idCfop = idCfop;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

    public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
        this.comissaoAPrazo = comissaoAPrazo;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public CstSNICMS getCstSNIcms() {
        return cstSNIcms;
    }

    public void setCstSNIcms(CstSNICMS cstSNIcms) {
        this.cstSNIcms = cstSNIcms;
    }
    
    public String getChaveIbpt() {
        return chaveIbpt;
    }

    public void setChaveIbpt(String chaveIbpt) {
        this.chaveIbpt = chaveIbpt;
    }

    public String getFonteIbpt() {
        return fonteIbpt;
    }

    public void setFonteIbpt(String fonteIbpt) {
        this.fonteIbpt = fonteIbpt;
    }

    public BigDecimal getBaseImpostoAproximado() {
        return baseImpostoAproximado;
    }

    public void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado) {
        this.baseImpostoAproximado = baseImpostoAproximado;
    }

    public BigDecimal getPercImpostoAproximado() {
        return percImpostoAproximado;
    }

    public void setPercImpostoAproximado(BigDecimal percImpostoAproximado) {
        this.percImpostoAproximado = percImpostoAproximado;
    }

    public BigDecimal getPercImpostoAproximadoMunicipal() {
        return percImpostoAproximadoMunicipal;
    }

    public void setPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal) {
        this.percImpostoAproximadoMunicipal = percImpostoAproximadoMunicipal;
    }

    public BigDecimal getImpostoAproximadoMunicipal() {
        return impostoAproximadoMunicipal;
    }

    public void setImpostoAproximadoMunicipal(BigDecimal impostoAproximadoMunicipal) {
        this.impostoAproximadoMunicipal = impostoAproximadoMunicipal;
    }

    public BigDecimal getPercImpostoAproximadoEstadual() {
        return percImpostoAproximadoEstadual;
    }

    public void setPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual) {
        this.percImpostoAproximadoEstadual = percImpostoAproximadoEstadual;
    }

    public BigDecimal getImpostoAproximadoEstadual() {
        return impostoAproximadoEstadual;
    }

    public void setImpostoAproximadoEstadual(BigDecimal impostoAproximadoEstadual) {
        this.impostoAproximadoEstadual = impostoAproximadoEstadual;
    }

    public BigDecimal getPercImpostoAproximadoFederal() {
        return percImpostoAproximadoFederal;
    }

    public void setPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal) {
        this.percImpostoAproximadoFederal = percImpostoAproximadoFederal;
    }

    public BigDecimal getImpostoAproximadoFederal() {
        return impostoAproximadoFederal;
    }

    public void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal) {
        this.impostoAproximadoFederal = impostoAproximadoFederal;
    }

    public TipoRetiradaEntregaItem getTipoRetiradaEntregaItem() {
        return tipoRetiradaEntregaItem;
    }

    public void setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
        this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
    }

    public Long getIdFilialRetirada() {
        return idFilialRetirada;
    }

    public void setIdFilialRetirada(Long idFilialRetirada) {
        this.idFilialRetirada = idFilialRetirada;
    }

    public Long getIdLocalEstoqueRetirada() {
        return idLocalEstoqueRetirada;
    }

    public void setIdLocalEstoqueRetirada(Long idLocalEstoqueRetirada) {
        this.idLocalEstoqueRetirada = idLocalEstoqueRetirada;
    }

    public boolean isRetirado() {
        return retirado;
    }

    public void setRetirado(boolean retirado) {
        this.retirado = retirado;
    }

    public Long getIdUsuarioRetirada() {
        return idUsuarioRetirada;
    }

    public void setIdUsuarioRetirada(Long idUsuarioRetirada) {
        this.idUsuarioRetirada = idUsuarioRetirada;
    }

    public Long getIdUsuarioAlteracaoRetEntrega() {
        return idUsuarioAlteracaoRetEntrega;
    }

    public void setIdUsuarioAlteracaoRetEntrega(Long idUsuarioAlteracaoRetEntrega) {
        this.idUsuarioAlteracaoRetEntrega = idUsuarioAlteracaoRetEntrega;
    }

    public LocalDateTime getDataHoraRetirada() {
        return dataHoraRetirada;
    }

    public void setDataHoraRetirada(LocalDateTime dataHoraRetirada) {
        this.dataHoraRetirada = dataHoraRetirada;
    }

    public BigDecimal getAliquotaReducaoIcmsNfceSat() {
        return aliquotaReducaoIcmsNfceSat;
    }

    public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
        this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
    }

    /**
     * Spreads the surcharge plus rounding over the quantity and adds it to the unit price,
     * dividing at 30 decimal places rounding UP; when that sum is zero or negative the unit price
     * is returned unchanged. Price 10.00, surcharge 1.00 and quantity 3 give 1.00/3 = 0.333…334
     * and a price of 10.333…334. A zero quantity with a positive surcharge throws
     * ArithmeticException.
     */
    @Override
    public BigDecimal getPrecoReclassificacao() {
        Item item = this;
        BigDecimal precoReclassificacao = item.getPrecoUnitario();
        BigDecimal totalAcrescimoReclassificacao = item.getAcrescimoItem().add(item.getArredondamento());
        if (totalAcrescimoReclassificacao.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal acrescimoReclassificacao = totalAcrescimoReclassificacao.divide(item.getQuantidade(), 30, RoundingMode.UP);
            precoReclassificacao = precoReclassificacao.add(acrescimoReclassificacao);
        }
        return precoReclassificacao;
    }

    /**
     * Starts from the sum of item, subtotal, promotion and promotion-subtotal discounts; only when
     * surcharge plus rounding is positive is that sum checked against precoLiquido. Price 10.00,
     * quantity 3 and surcharge 1.00 give a gross of 31.00; with discounts of 2.00 and net 29.00
     * the 2.00 stands, while with net 28.50 it becomes 2.50.
     */
    @Override
    public BigDecimal getDescontoReclassificacao() {
        Item item = this;
        BigDecimal precoReclassificacao = item.getPrecoUnitario();
        BigDecimal totalDescontoReclassificacao = item.getDescontoItem().add(item.getDescontoSubtotal()).add(item.getDescontoPromocao()).add(item.getDescontoPromocaoSubtotal());
        BigDecimal totalAcrescimoReclassificacao = item.getAcrescimoItem().add(item.getArredondamento());
        if (totalAcrescimoReclassificacao.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal acrescimoReclassificacao = totalAcrescimoReclassificacao.divide(item.getQuantidade(), 30, RoundingMode.UP);
            precoReclassificacao = precoReclassificacao.add(acrescimoReclassificacao);
            // Rounding to two places absorbs the UP-rounded division: 10.333…334 times 3 is
            // 31.000…002, which becomes 31.00 before it is compared with the net value.
            BigDecimal totalBrutoReclassificacao = precoReclassificacao.multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
            // compareTo ignores scale, so 29.00 and 29 count as equal; abs keeps the result
            // non-negative when the net value is above the gross one, so gross 31.00 and net 32.00
            // give 1.00.
            if (totalBrutoReclassificacao.subtract(totalDescontoReclassificacao).compareTo(item.getPrecoLiquido()) != 0) {
                totalDescontoReclassificacao = totalBrutoReclassificacao.subtract(item.getPrecoLiquido()).abs();
            }
        }
        return totalDescontoReclassificacao;
    }

    /**
     * Passes only the item-level promotion discount, while getDescontoReclassificacao also counts
     * descontoPromocaoSubtotal inside its total.
     */
    @Override
    public BigDecimal getDescontoPromocaoReclassificacao() {
        return getDescontoPromocao();
    }

    @Override
    public Integer getVariacaoReclassificacao() {
        return getVariacao();
    }

    @Override
    public String getVariacoesReclassificacao() {
        return getVariacoes();
    }

    /**
     * Goes through getKit, so an unset kit reports the SEM_KIT id and the call cannot meet a null
     * kit.
     */
    @Override
    public Integer getIdTipoKitReclassificacao() {
        return getKit().getId();
    }

    /**
     * Same value as getProduto and getCodigoProduto.
     */
    @Override
    public String getCodigoProdutoReclassificacao() {
        return getProduto();
    }

    /**
     * The gross value is unit price times quantity, rounded HALF_EVEN to two places; when
     * surcharge plus rounding is positive, the per-unit share computed as in
     * getPrecoReclassificacao is added to the price first. Price 10.00 and quantity 3 give 30.00,
     * and a surcharge of 1.00 raises it to 31.00.
     */
    @Override
    public BigDecimal getPrecoBrutoReclassificacao() {
        Item item = this;
        BigDecimal precoUnitario = item.getPrecoUnitario();
        BigDecimal precoBruto = precoUnitario.multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal totalAcrescimoReclassificacao = item.getAcrescimoItem().add(item.getArredondamento());
        if (totalAcrescimoReclassificacao.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal acrescimoReclassificacao = totalAcrescimoReclassificacao.divide(item.getQuantidade(), 30, RoundingMode.UP);
            precoUnitario = precoUnitario.add(acrescimoReclassificacao);
            precoBruto = precoUnitario.multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
        }
        return precoBruto;
    }

    /**
     * Cancelled items are left out of reclassification; every other item is sent.
     */
    @Override
    public boolean isEnviarItemReclassificacao() {
        return !isCancelado();
    }

    public String getDescricaoAdicional() {
        return descricaoAdicional;
    }

    public void setDescricaoAdicional(String descricaoAdicional) {
        this.descricaoAdicional = descricaoAdicional;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }
    
    public void setPromocaoQuota(boolean promocaoQuota) {
        this.promocaoQuota = promocaoQuota;
    }
        
    public boolean isPromocaoQuota() {
        return promocaoQuota;
    }

    public boolean isProdutoCombinado() {
        return produtoCombinado;
    }

    public void setProdutoCombinado(boolean produtoCombinado) {
        this.produtoCombinado = produtoCombinado;
    }
    
    public int getGrupoPromocaoKit() {
        return grupoPromocaoKit;
    }

    public void setGrupoPromocaoKit(int grupoPromocaoKit) {
        this.grupoPromocaoKit = grupoPromocaoKit;
    }
    
    public Long getIdNotaFiscalExpedicao() {
        return idNotaFiscalExpedicao;
    }

    public void setIdNotaFiscalExpedicao(Long idNotaFiscalExpedicao) {
        this.idNotaFiscalExpedicao = idNotaFiscalExpedicao;
    }

    public int getCodigoProposta() {
        return codigoProposta;
    }

    public void setCodigoProposta(int codigoProposta) {
        this.codigoProposta = codigoProposta;
    }

    public int getNumeroProduto() {
        return numeroProduto;
    }

    public void setNumeroProduto(int numeroProduto) {
        this.numeroProduto = numeroProduto;
    }
    
    public UUID getHashContaClienteItem() {
        return hashContaClienteItem;
    }

    public void setHashContaClienteItem(UUID hashContaClienteItem) {
        this.hashContaClienteItem = hashContaClienteItem;
    }
    
    public boolean isListaPresente() {
        return listaPresente;
    }

    public void setListaPresente(boolean listaPresente) {
        this.listaPresente = listaPresente;
    }

    public String getCnpjEmissor() {
        return cnpjEmissor;
    }

    public void setCnpjEmissor(String cnpjEmissor) {
        this.cnpjEmissor = cnpjEmissor;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public String getSerieNotaFiscal() {
        return serieNotaFiscal;
    }

    public void setSerieNotaFiscal(String serieNotaFiscal) {
        this.serieNotaFiscal = serieNotaFiscal;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public int getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(int tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public int getContadorPromocao() {
        return contadorPromocao;
    }

    public void setContadorPromocao(int contadorPromocao) {
        this.contadorPromocao = contadorPromocao;
    }
    
    public String getVendedor2() {
        return vendedor2;
    }

    public void setVendedor2(String vendedor2) {
        this.vendedor2 = vendedor2;
    }
    
    public BigDecimal getComissao2() {
        return comissao2;
    }

    public void setComissao2(BigDecimal comissao2) {
        this.comissao2 = comissao2;
    }

    public BigDecimal getComissaoAVista2() {
        return comissaoAVista2;
    }

    public void setComissaoAVista2(BigDecimal comissaoAVista2) {
        this.comissaoAVista2 = comissaoAVista2;
    }

    public BigDecimal getComissaoAPrazo2() {
        return comissaoAPrazo2;
    }

    public void setComissaoAPrazo2(BigDecimal comissaoAPrazo2) {
        this.comissaoAPrazo2 = comissaoAPrazo2;
    }

    public BigDecimal getComissaoQuitacao2() {
        return comissaoQuitacao2;
    }

    public void setComissaoQuitacao2(BigDecimal comissaoQuitacao2) {
        this.comissaoQuitacao2 = comissaoQuitacao2;
    }
    
    public boolean isTaxaServico() {
        return taxaServico;
    }

    public void setTaxaServico(boolean taxaServico) {
        this.taxaServico = taxaServico;
    }

    public boolean isEstacionamento() {
        return estacionamento;
    }

    public void setEstacionamento(boolean estacionamento) {
        this.estacionamento = estacionamento;
    }
    
    public BigDecimal getPercentualRedBaseIcmsEfetivo() {
        if (percentualRedBaseIcmsEfetivo != null) {
            return percentualRedBaseIcmsEfetivo;
        }
        return BigDecimal.ZERO;
    }

    public void setPercentualRedBaseIcmsEfetivo(BigDecimal percentualRedBaseIcmsEfetivo) {
        this.percentualRedBaseIcmsEfetivo = percentualRedBaseIcmsEfetivo;
    }
    
    public BigDecimal getBaseIcmsEfetivo() {
        if (baseIcmsEfetivo != null) {
            return baseIcmsEfetivo;
        }
        
        return BigDecimal.ZERO;
    }

    public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
        this.baseIcmsEfetivo = baseIcmsEfetivo;
    }
    
    public BigDecimal getAliquotaIcmsEfetivo() {
        if (aliquotaIcmsEfetivo != null) {
            return aliquotaIcmsEfetivo;
        }
        
        return BigDecimal.ZERO;
    }

    public void setAliquotaIcmsEfetivo(BigDecimal aliquotaIcmsEfetivo) {
        this.aliquotaIcmsEfetivo = aliquotaIcmsEfetivo;
    }
    
    public BigDecimal getValorIcmsEfetivo() {
        if (valorIcmsEfetivo != null) {
            return valorIcmsEfetivo;
        }
        
        return BigDecimal.ZERO;
    }

    public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
        this.valorIcmsEfetivo = valorIcmsEfetivo;
    }
    
    public String getCodigoBeneficioFiscal() {
        return codigoBeneficioFiscal;
    }

    public void setCodigoBeneficioFiscal(String codigoBeneficioFiscal) {
        this.codigoBeneficioFiscal = codigoBeneficioFiscal;
    }
    
    public Long getIdBeneficioFiscal() {
        return idBeneficioFiscal;
    }

    public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
        this.idBeneficioFiscal = idBeneficioFiscal;
    }
    
    public BigDecimal getBaseIcmsDesonerado() {
        return baseIcmsDesonerado;
    }

    public void setBaseIcmsDesonerado(BigDecimal baseIcmsDesonerado) {
        this.baseIcmsDesonerado = baseIcmsDesonerado;
    }

    public BigDecimal getAliquotaIcmsDesonerado() {
        return aliquotaIcmsDesonerado;
    }

    public void setAliquotaIcmsDesonerado(BigDecimal aliquotaIcmsDesonerado) {
        this.aliquotaIcmsDesonerado = aliquotaIcmsDesonerado;
    }

    public BigDecimal getValorIcmsDesonerado() {
        return valorIcmsDesonerado;
    }

    public void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado) {
        this.valorIcmsDesonerado = valorIcmsDesonerado;
    }

    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
        return motivoDesoneracaoIcms;
    }

    public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
        this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
    }
    
    /**
     * Prefers the cstIcms code and falls back to the cstSNIcms code only when cstIcms is null;
     * with neither set it returns an empty string rather than null.
     */
    public String getCstIcmsStr() {
    	if (cstIcms != null) {
    		return cstIcms.getId();
    	}
    	if (cstSNIcms != null) {
    		return cstSNIcms.getId();
    	}
    	return "";
    }

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public Long getIdVendedor2() {
		return idVendedor2;
	}

	public void setIdVendedor2(Long idVendedor2) {
		this.idVendedor2 = idVendedor2;
	}

    public BigDecimal getQuantidadeTributavel() {
        return quantidadeTributavel;
    }

    public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {
        this.quantidadeTributavel = quantidadeTributavel;
    }

    public BigDecimal getPrecoUnitarioTributavel() {
        return precoUnitarioTributavel;
    }

    public void setPrecoUnitarioTributavel(BigDecimal precoUnitarioTributavel) {
        this.precoUnitarioTributavel = precoUnitarioTributavel;
    }

    public Long getIdUnidadeMedidaTributavel() {
        return idUnidadeMedidaTributavel;
    }

    public void setIdUnidadeMedidaTributavel(Long idUnidadeMedidaTributavel) {
        this.idUnidadeMedidaTributavel = idUnidadeMedidaTributavel;
    }

    public Long getIdEmbalagemTributavel() {
        return idEmbalagemTributavel;
    }

    public void setIdEmbalagemTributavel(Long idEmbalagemTributavel) {
        this.idEmbalagemTributavel = idEmbalagemTributavel;
    }

    @Override
    public boolean isRegistraProducao() {
        return registraProducao;
    }

    public void setRegistraProducao(boolean registraProducao) {
        this.registraProducao = registraProducao;
    }

    public Long getHashPafNfce() {
        return hashPafNfce;
    }

    public void setHashPafNfce(Long hashPafNfce) {
        this.hashPafNfce = hashPafNfce;
    }
    
    public String getMotivoCancelamento() {
        return motivoCancelamento;
    }

    public void setMotivoCancelamento(String motivoCancelamento) {
        this.motivoCancelamento = motivoCancelamento;
    }
    
    /**
     * Null promotion quantity reads as ZERO.
     */
    public BigDecimal getQuantidadePromocao() {
        if (quantidadePromocao != null)
            return quantidadePromocao;
        return BigDecimal.ZERO;
    }

    public void setQuantidadePromocao(BigDecimal quantidadePromocao) {
        this.quantidadePromocao = quantidadePromocao;
    }

    /**
     * Null reads as zero; no sum in this class includes this value.
     */
    public BigDecimal getDescontoPromocaoAbatido() {
        if (descontoPromocaoAbatido != null) {
            return descontoPromocaoAbatido;
        }
        return BigDecimal.ZERO;
    }

    public void setDescontoPromocaoAbatido(BigDecimal descontoPromocaoAbatido) {
        this.descontoPromocaoAbatido = descontoPromocaoAbatido;
    }

    /**
     * Stored value, null read as zero; it is not derived from the price and discounts here.
     */
    public BigDecimal getPrecoUnitarioComDesconto() {
        if (precoUnitarioComDesconto != null) {
            return precoUnitarioComDesconto;
        }
        return BigDecimal.ZERO;
    }

    public void setPrecoUnitarioComDesconto(BigDecimal precoUnitarioComDesconto) {
        this.precoUnitarioComDesconto = precoUnitarioComDesconto;
    }

    public String getPromocaoMercafacil() {
        return promocaoMercafacil;
    }

    public void setPromocaoMercafacil(String promocaoMercafacil) {
        this.promocaoMercafacil = promocaoMercafacil;
    }
    
    public BigDecimal getQuantidadeAnterior() {
        return quantidadeAnterior;
    }

    public void setQuantidadeAnterior(BigDecimal quantidadeAnterior) {
        this.quantidadeAnterior = quantidadeAnterior;
    }

    public TipoProdutoEspecifico getProdutoEspecifico() {
        return produtoEspecifico;
    }

    public void setProdutoEspecifico(TipoProdutoEspecifico produtoEspecifico) {
        this.produtoEspecifico = produtoEspecifico;
    }
    
    public String getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.numeroLote = numeroLote;
    }

    public LocalDate getFabricacaoLote() {
        return fabricacaoLote;
    }

    public void setFabricacaoLote(LocalDate fabricacaoLote) {
        this.fabricacaoLote = fabricacaoLote;
    }

    public LocalDate getVencimentoLote() {
        return vencimentoLote;
    }

    public void setVencimentoLote(LocalDate vencimentoLote) {
        this.vencimentoLote = vencimentoLote;
    }

    public String getCodigoAnvisa() {
        return codigoAnvisa;
    }

    public void setCodigoAnvisa(String codigoAnvisa) {
        this.codigoAnvisa = codigoAnvisa;
    }

    public String getMotivoIsencaoCodigoAnvisa() {
        return motivoIsencaoCodigoAnvisa;
    }

    public void setMotivoIsencaoCodigoAnvisa(String motivoIsencaoCodigoAnvisa) {
        this.motivoIsencaoCodigoAnvisa = motivoIsencaoCodigoAnvisa;
    }

    /**
     * Null reads as zero, so calcularTotalAcrescimo can add it directly.
     */
    public BigDecimal getFrete() {
        if (frete != null) {
            return frete;
        }
        return BigDecimal.ZERO;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }
    
    /**
     * Null conference weight reads as ZERO.
     */
    public BigDecimal getPesoConferencia() {
        if (pesoConferencia != null) {
            return pesoConferencia;
        }
        return BigDecimal.ZERO;
    }

    public void setPesoConferencia(BigDecimal pesoConferencia) {
        this.pesoConferencia = pesoConferencia;
    }

    /**
     * Subtracts calcularTotalDescontos from the stored gross, adds calcularTotalAcrescimo, then
     * rounds HALF_EVEN to two places; the stored totalDesconto and totalAcrescimo are not read.
     * Gross 100.00, discounts 5+2+0+1 = 8 and surcharges 0.50+3.00+0.004 = 3.504 give 95.504,
     * rounded to 95.50.
     */
    public BigDecimal calcularValorLiquido() {
        return getPrecoBruto().subtract(calcularTotalDescontos()).add(calcularTotalAcrescimo()).setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Reports the stored precoBruto, null read as zero, rather than a product of price and
     * quantity.
     */
    @Override
    public BigDecimal getTotalBruto() {
        return getPrecoBruto();
    }

    /**
     * The three previous mono-ret ICMS getters read null as ZERO without storing it.
     */
    public BigDecimal getBaseIcmsMonoRetAnterior() {
        if (baseIcmsMonoRetAnterior != null) {
            return baseIcmsMonoRetAnterior;
        }
        return BigDecimal.ZERO;
    }

    public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
        this.baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior;
    }

    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        if (aliquotaIcmsMonoRetAnterior != null) {
            return aliquotaIcmsMonoRetAnterior;
        }
        return BigDecimal.ZERO;
    }

    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
        this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
    }

    public BigDecimal getValorIcmsMonoRetAnterior() {
        if (valorIcmsMonoRetAnterior != null) {
            return valorIcmsMonoRetAnterior;
        }
        return BigDecimal.ZERO;
    }

    public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
        this.valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }
    
    public BigDecimal getOutrasDespesas() {
        if (outrasDespesas != null) {
            return outrasDespesas;
        }
        return BigDecimal.ZERO;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

	public boolean isEmbalagemComPreco() {
         return embalagemComPreco;
	}

	public void setEmbalagemComPreco(boolean embalagemComPreco) {
		this.embalagemComPreco = embalagemComPreco;
	}

    public TipoCriticaItemFaturamento getTipoCritica() {
        return tipoCritica;
    }

    public void setTipoCritica(TipoCriticaItemFaturamento tipoCritica) {
        this.tipoCritica = tipoCritica;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean isDeduzIcmsDesonerado() {
        return deduzIcmsDesonerado;
    }

    public void setDeduzIcmsDesonerado(boolean deduzIcmsDesonerado) {
        this.deduzIcmsDesonerado = deduzIcmsDesonerado;
    }

    public List<ItemDesconto> getDescontos() {
        return descontos;
    }

    /**
     * Installs the given list itself with no deduplication; if it holds several entries of one
     * type getValorDesconto sees only the first, and a null list makes the list methods throw
     * NullPointerException.
     */
    public void setDescontos(List<ItemDesconto> descontos) {
        this.descontos = descontos;
    }

    /**
     * Linear scan that returns the value of the first entry whose type is identical (==) to tipo;
     * ZERO when nothing matches, including on an empty list.
     */
    public BigDecimal getValorDesconto(TipoItemDescontoPdv tipo) {
        for (ItemDesconto desconto : descontos) {
            if (desconto.getTipo() == tipo) {
                return desconto.getValor();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Replaces the entry of the same type in place, keeping its position, or appends when none
     * exists, so a list built only through this method holds at most one entry per type. A null
     * argument fails with NullPointerException at novo.getTipo().
     */
    public void addDesconto(ItemDesconto novo) {
        int indiceDesconto = getIndiceDesconto(novo.getTipo());
        if (indiceDesconto > -1) {
            descontos.set(indiceDesconto, novo);
        } else {
            descontos.add(novo);
        }
    }

    /**
     * Index of the first entry with an identical type, or -1 when there is none; addDesconto
     * treats -1 as not found.
     */
    private int getIndiceDesconto(TipoItemDescontoPdv tipo) {
        int indice = -1;
        for (int i = 0; i < descontos.size(); i++) {
            if (descontos.get(i).getTipo() == tipo) {
                indice = i;
                break;
            }
        }
        return indice;
    }

    /**
     * Returns the stored total, null as zero; it is not recomputed from the discount components.
     */
    public BigDecimal getTotalDesconto() {
        if (totalDesconto != null) {
            return totalDesconto;
        }
        return BigDecimal.ZERO;
    }
    
    /**
     * Sums the four discount components, each null read as zero, without rounding;
     * calcularValorLiquido rounds only after combining it with the surcharges.
     */
    public BigDecimal calcularTotalDescontos() {
        return getDescontoItem().add(getDescontoPromocao()).add(getDescontoPromocaoSubtotal()).add(getDescontoSubtotal());
    }

    public void setTotalDesconto(BigDecimal totalDesconto) {
        this.totalDesconto = totalDesconto;
    }

    /**
     * Returns the stored total, null as zero, independently of calcularTotalAcrescimo.
     */
    public BigDecimal getTotalAcrescimo() {
        if (totalAcrescimo != null) {
            return totalAcrescimo;
        }
        return BigDecimal.ZERO;
    }
    
    /**
     * Sums surcharge, freight and rounding, each null read as zero, without rounding.
     */
    public BigDecimal calcularTotalAcrescimo() {
        return getAcrescimoItem().add(getFrete()).add(getArredondamento());
    }

    public void setTotalAcrescimo(BigDecimal totalAcrescimo) {
        this.totalAcrescimo = totalAcrescimo;
    }

    /**
     * Adds the values of every entry in descontos starting from ZERO, so an empty list gives ZERO;
     * unlike getValorDesconto it counts every entry of a type, duplicates included.
     */
    public BigDecimal calcularDescontoLista() {
        return descontos.stream().map(ItemDesconto::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public EntidadeDesconto getEntidadeDesconto() {
        return entidadeDesconto;
    }

    public void setEntidadeDesconto(EntidadeDesconto entidadeDesconto) {
        this.entidadeDesconto = entidadeDesconto;
    }

    public BigDecimal getBaseIcmsPresumido() {
        return baseIcmsPresumido;
    }

    public void setBaseIcmsPresumido(BigDecimal baseIcmsPresumido) {
        this.baseIcmsPresumido = baseIcmsPresumido;
    }

    public BigDecimal getAliquotaIcmsPresumido() {
        return aliquotaIcmsPresumido;
    }

    public void setAliquotaIcmsPresumido(BigDecimal aliquotaIcmsPresumido) {
        this.aliquotaIcmsPresumido = aliquotaIcmsPresumido;
    }

    public BigDecimal getValorIcmsPresumido() {
        return valorIcmsPresumido;
    }

    public void setValorIcmsPresumido(BigDecimal valorIcmsPresumido) {
        this.valorIcmsPresumido = valorIcmsPresumido;
    }

    public Long getIdBeneficioFiscalCredPresu() {
        return idBeneficioFiscalCredPresu;
    }

    public void setIdBeneficioFiscalCredPresu(Long idBeneficioFiscalCredPresu) {
        this.idBeneficioFiscalCredPresu = idBeneficioFiscalCredPresu;
    }

    public String getCodigoBeneficioFiscalCredPresu() {
        return codigoBeneficioFiscalCredPresu;
    }

    public void setCodigoBeneficioFiscalCredPresu(String codigoBeneficioFiscalCredPresu) {
        this.codigoBeneficioFiscalCredPresu = codigoBeneficioFiscalCredPresu;
    }

    //Getters e Setters Reforma Tributária
    @Override
    public CSTIbsCbs getCstIbsCbs() {
        return cstIbsCbs; 
    }
    
    @Override
    public void setCstIbsCbs(CSTIbsCbs cstIbsCbs){
        this.cstIbsCbs = cstIbsCbs;
    }
    
    @Override
    public Long getIdClassificacaoTributaria(){
        return idClassificacaoTributaria; 
    }
    
    @Override
    public void setIdClassificacaoTributaria(Long idClassificacaoTributaria){
        this.idClassificacaoTributaria = idClassificacaoTributaria;
    }
    
    @Override
    public String getCodigoClassificacaoTributaria(){
        return codigoClassificacaoTributaria; 
    }
    
    @Override
    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria){
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria; 
    }
    
    /**
     * Clamps a null or negative base to ZERO and stores it, so the call changes the field: after
     * setBaseCalculoIbsCbs(-5) a read returns 0 and the -5 is gone.
     */
    @Override
    public BigDecimal getBaseCalculoIbsCbs(){
        if(baseCalculoIbsCbs == null || baseCalculoIbsCbs.compareTo(BigDecimal.ZERO) < 0 )
            baseCalculoIbsCbs = BigDecimal.ZERO;
        return baseCalculoIbsCbs; 
    }
    
    /**
     * Accepts any value, including negatives, which the next getBaseCalculoIbsCbs call replaces
     * with ZERO.
     */
    @Override
    public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs){
        this.baseCalculoIbsCbs = baseCalculoIbsCbs; 
    }
    
    /**
     * Null is replaced by ZERO and written back, so after the first read the field is no longer
     * null; the remaining IBS/CBS, Reg, deferral and mono-ret getters follow this pattern.
     */
    @Override
    public BigDecimal getAliquotaIbsUf(){
        if(aliquotaIbsUf == null)
            aliquotaIbsUf = BigDecimal.ZERO;
        return aliquotaIbsUf; 
    }
    
    @Override
    public void setAliquotaIbsUf(BigDecimal aliquotaIbsUf){
        this.aliquotaIbsUf = aliquotaIbsUf; 
    }
    
    @Override
    public BigDecimal getReducaoAliquotaIbsUf(){
        if(reducaoAliquotaIbsUf == null)
            reducaoAliquotaIbsUf = BigDecimal.ZERO;
        return reducaoAliquotaIbsUf;
    }
    
    @Override
    public void setReducaoAliquotaIbsUf(BigDecimal reducaoAliquotaIbsUf){
        this.reducaoAliquotaIbsUf = reducaoAliquotaIbsUf; 
    }
    
    @Override
    public BigDecimal getAliquotaEfetivaIbsUf(){
        if(aliquotaEfetivaIbsUf == null)
            aliquotaEfetivaIbsUf = BigDecimal.ZERO;
        return aliquotaEfetivaIbsUf; 
    }
    
    @Override
    public void setAliquotaEfetivaIbsUf(BigDecimal aliquotaEfetivaIbsUf){
        this.aliquotaEfetivaIbsUf = aliquotaEfetivaIbsUf; 
    }
    
    @Override
    public BigDecimal getValorIbsUf(){
        if(valorIbsUf == null)
            valorIbsUf = BigDecimal.ZERO;
        return valorIbsUf; 
    }
    
    @Override
    public void setValorIbsUf(BigDecimal valorIbsUf){
        this.valorIbsUf = valorIbsUf; 
    }
    
    @Override
    public BigDecimal getAliquotaIbsMun(){        
        if(aliquotaIbsMun == null)
            aliquotaIbsMun = BigDecimal.ZERO;
        return aliquotaIbsMun; 
    }
    
    @Override
    public void setAliquotaIbsMun(BigDecimal aliquotaIbsMun){
        this.aliquotaIbsMun = aliquotaIbsMun; 
    }
    
    @Override
    public BigDecimal getReducaoAliquotaIbsMun(){   
        if(reducaoAliquotaIbsMun == null)
            reducaoAliquotaIbsMun = BigDecimal.ZERO;
        return reducaoAliquotaIbsMun; 
    }
    
    @Override
    public void setReducaoAliquotaIbsMun(BigDecimal reducaoAliquotaIbsMun){
        this.reducaoAliquotaIbsMun = reducaoAliquotaIbsMun; 
    }
    
    @Override
    public BigDecimal getAliquotaEfetivaIbsMun(){
        if(aliquotaEfetivaIbsMun == null)
            aliquotaEfetivaIbsMun = BigDecimal.ZERO;
        return aliquotaEfetivaIbsMun; 
    }
    
    @Override
    public void setAliquotaEfetivaIbsMun(BigDecimal aliquotaEfetivaIbsMun){
        this.aliquotaEfetivaIbsMun = aliquotaEfetivaIbsMun; 
    }
    
    @Override
    public BigDecimal getValorIbsMun(){
        if(valorIbsMun == null)
            valorIbsMun = BigDecimal.ZERO;
        return valorIbsMun; 
    }
    
    @Override
    public void setValorIbsMun(BigDecimal valorIbsMun){
        this.valorIbsMun = valorIbsMun; 
    }
    
    @Override
    public BigDecimal getValorIbs(){
        if(valorIbs == null)
            valorIbs = BigDecimal.ZERO;
        return valorIbs; 
    }
    
    @Override
    public void setValorIbs(BigDecimal valorIbs){
        this.valorIbs = valorIbs;
    }
    
    @Override
    public BigDecimal getAliquotaCbs(){
        if(aliquotaCbs == null)
            aliquotaCbs = BigDecimal.ZERO;
        return aliquotaCbs; 
    }
    
    @Override
    public void setAliquotaCbs(BigDecimal aliquotaCbs){
        this.aliquotaCbs = aliquotaCbs;
    }
    
    @Override
    public BigDecimal getReducaoAliquotaCbs(){
        if(reducaoAliquotaCbs == null)
            reducaoAliquotaCbs = BigDecimal.ZERO;
        return reducaoAliquotaCbs; 
    }
    
    @Override
    public void setReducaoAliquotaCbs(BigDecimal reducaoAliquotaCbs){
        this.reducaoAliquotaCbs = reducaoAliquotaCbs;
    }
    
    @Override
    public BigDecimal getAliquotaEfetivaCbs(){
        if(aliquotaEfetivaCbs == null)
            aliquotaEfetivaCbs = BigDecimal.ZERO;
        return aliquotaEfetivaCbs; 
    }
    
    @Override
    public void setAliquotaEfetivaCbs(BigDecimal aliquotaEfetivaCbs){
        this.aliquotaEfetivaCbs = aliquotaEfetivaCbs;
    }
    
    @Override
    public BigDecimal getValorCbs(){
        if(valorCbs == null)
            valorCbs = BigDecimal.ZERO;
        return valorCbs; 
    }
    
    @Override
    public void setValorCbs(BigDecimal valorCbs){
        this.valorCbs = valorCbs;
    }

    /**
     * The IBS/CBS/IS taxable total is the stored net value, null read as zero.
     */
    @Override
    public BigDecimal getTotalTributavelIbsCbsIs() {
        return getPrecoLiquido();
    }

    /**
     * The operation nature id is answered with the CFOP id.
     */
    @Override
    public Long getIdNaturezaOperacao() {
        return getIdCfop();
    }

    /**
     * Answers the NCM/NBS id with idNcm.
     */
    @Override
    public Long getIdNcmNbs() {
        return getIdNcm();
    }
    
    public Long getIdNcm() {
        return idNcm;
    }

    public void setIdNcm(Long idNcm) {
        this.idNcm = idNcm;
    }

    /**
     * Same value as getProduto.
     */
    @Override
    public String getCodigoProduto() {
        return getProduto();
    }
    
    @Override
    public CSTIbsCbs getCstIbsCbsReg() {
        return cstIbsCbsReg; 
    }
    
    @Override
    public void setCstIbsCbsReg(CSTIbsCbs cstIbsCbsReg){
        this.cstIbsCbsReg = cstIbsCbsReg;
    }
    
    @Override
    public Long getIdClassificacaoTributariaReg(){
        return idClassificacaoTributariaReg; 
    }
    
    @Override
    public void setIdClassificacaoTributariaReg(Long idClassificacaoTributariaReg){
        this.idClassificacaoTributariaReg = idClassificacaoTributariaReg;
    }
    
    @Override
    public String getCodigoClassificacaoTribReg(){
        return codigoClassificacaoTribReg; 
    }
    
    @Override
    public void setCodigoClassificacaoTribReg(String codigoClassificacaoTribReg){
        this.codigoClassificacaoTribReg = codigoClassificacaoTribReg; 
    }
    
    /**
     * Only null is replaced by ZERO and stored; a negative base is returned as set, unlike
     * getBaseCalculoIbsCbs.
     */
    @Override
    public BigDecimal getBaseCalculoIbsCbsReg(){
        if(baseCalculoIbsCbsReg == null)
            baseCalculoIbsCbsReg = BigDecimal.ZERO;
        return baseCalculoIbsCbsReg; 
    }
    
    @Override
    public void setBaseCalculoIbsCbsReg(BigDecimal baseCalculoIbsCbsReg){
        this.baseCalculoIbsCbsReg = baseCalculoIbsCbsReg; 
    }
    
    @Override
    public BigDecimal getAliquotaIbsUfReg(){
        if(aliquotaIbsUfReg == null)
            aliquotaIbsUfReg = BigDecimal.ZERO;
        return aliquotaIbsUfReg; 
    }
    
    @Override
    public void setAliquotaIbsUfReg(BigDecimal aliquotaIbsUfReg){
        this.aliquotaIbsUfReg = aliquotaIbsUfReg; 
    }
    
    @Override
    public BigDecimal getRedAliquotaIbsUfReg(){
        if(redAliquotaIbsUfReg == null)
            redAliquotaIbsUfReg = BigDecimal.ZERO;
        return redAliquotaIbsUfReg; 
    }
    
    @Override
    public void setRedAliquotaIbsUfReg(BigDecimal redAliquotaIbsUfReg){
        this.redAliquotaIbsUfReg = redAliquotaIbsUfReg; 
    }
    
    @Override
    public BigDecimal getAliquotaEfetIbsUfReg(){
        if(aliquotaEfetIbsUfReg == null)
            aliquotaEfetIbsUfReg = BigDecimal.ZERO;
        return aliquotaEfetIbsUfReg; 
    }
    
    @Override
    public void setAliquotaEfetIbsUfReg(BigDecimal aliquotaEfetIbsUfReg){
        this.aliquotaEfetIbsUfReg = aliquotaEfetIbsUfReg; 
    }
    
    @Override
    public BigDecimal getValorIbsUfReg(){
        if(valorIbsUfReg == null)
            valorIbsUfReg = BigDecimal.ZERO;
        return valorIbsUfReg; 
    }
    
    @Override
    public void setValorIbsUfReg(BigDecimal valorIbsUfReg){
        this.valorIbsUfReg = valorIbsUfReg; 
    }
    
    @Override
    public BigDecimal getAliquotaIbsMunReg(){
        if(aliquotaIbsMunReg == null)
            aliquotaIbsMunReg = BigDecimal.ZERO;
        return aliquotaIbsMunReg; 
    }
    
    @Override
    public void setAliquotaIbsMunReg(BigDecimal aliquotaIbsMunReg){
        this.aliquotaIbsMunReg = aliquotaIbsMunReg; 
    }
    
    @Override
    public BigDecimal getRedAliquotaIbsMunReg(){
        if(redAliquotaIbsMunReg == null)
            redAliquotaIbsMunReg = BigDecimal.ZERO;
        return redAliquotaIbsMunReg; 
    }
    
    @Override
    public void setRedAliquotaIbsMunReg(BigDecimal redAliquotaIbsMunReg){
        this.redAliquotaIbsMunReg = redAliquotaIbsMunReg; 
    }
    
    @Override
    public BigDecimal getAliquotaEfetIbsMunReg(){
        if(aliquotaEfetIbsMunReg == null)
            aliquotaEfetIbsMunReg = BigDecimal.ZERO;
        return aliquotaEfetIbsMunReg; 
    }
    
    @Override
    public void setAliquotaEfetIbsMunReg(BigDecimal aliquotaEfetIbsMunReg){
        this.aliquotaEfetIbsMunReg = aliquotaEfetIbsMunReg; 
    }
    
    @Override
    public BigDecimal getValorIbsMunReg(){
        if(valorIbsMunReg == null)
            valorIbsMunReg = BigDecimal.ZERO;
        return valorIbsMunReg; 
    }
    
    @Override
    public void setValorIbsMunReg(BigDecimal valorIbsMunReg){
        this.valorIbsMunReg = valorIbsMunReg; 
    }
    
    @Override
    public BigDecimal getValorIbsReg(){
        if(valorIbsReg == null)
            valorIbsReg = BigDecimal.ZERO;
        return valorIbsReg; 
    }
    
    @Override
    public void setValorIbsReg(BigDecimal valorIbsReg){
        this.valorIbsReg = valorIbsReg; 
    }
    
    @Override
    public BigDecimal getAliquotaCbsReg(){
        if(aliquotaCbsReg == null)
            aliquotaCbsReg = BigDecimal.ZERO;
        return aliquotaCbsReg; 
    }
    
    @Override
    public void setAliquotaCbsReg(BigDecimal aliquotaCbsReg){
        this.aliquotaCbsReg = aliquotaCbsReg; 
    }
    
    @Override
    public BigDecimal getReducaoAliquotaCbsReg(){
        if(reducaoAliquotaCbsReg == null)
            reducaoAliquotaCbsReg = BigDecimal.ZERO;
        return reducaoAliquotaCbsReg; 
    }
    
    @Override
    public void setReducaoAliquotaCbsReg(BigDecimal reducaoAliquotaCbsReg){
        this.reducaoAliquotaCbsReg = reducaoAliquotaCbsReg; 
    }
    
    @Override
    public BigDecimal getAliquotaEfetivaCbsReg(){
        if(aliquotaEfetivaCbsReg == null)
            aliquotaEfetivaCbsReg = BigDecimal.ZERO;
        return aliquotaEfetivaCbsReg; 
    }
    
    @Override
    public void setAliquotaEfetivaCbsReg(BigDecimal aliquotaEfetivaCbsReg){
        this.aliquotaEfetivaCbsReg = aliquotaEfetivaCbsReg; 
    }
    
    @Override
    public BigDecimal getValorCbsReg(){
        if(valorCbsReg == null)
            valorCbsReg = BigDecimal.ZERO;
        return valorCbsReg; 
    }
    
    @Override
    public void setValorCbsReg(BigDecimal valorCbsReg){
        this.valorCbsReg = valorCbsReg; 
    }

    /**
     * The deferred values and percentages for both IBS parts and CBS also store ZERO on the first
     * read of a null field.
     */
    @Override
    public BigDecimal getValorIbsUfDiferido(){
        if(valorIbsUfDiferido == null)
            valorIbsUfDiferido = BigDecimal.ZERO;
        return valorIbsUfDiferido; 
    }
    
    @Override
    public void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido){
       this.valorIbsUfDiferido = valorIbsUfDiferido; 
    }
    
    @Override
    public BigDecimal getPercentualIbsUfDiferido(){
        if(percentualIbsUfDiferido == null)
            percentualIbsUfDiferido = BigDecimal.ZERO;
        return percentualIbsUfDiferido; 
    }
    
    @Override
    public void setPercentualIbsUfDiferido(BigDecimal percentualIbsUfDiferido){
        this.percentualIbsUfDiferido = percentualIbsUfDiferido; 
    }
    
    @Override
    public BigDecimal getValorIbsMunDiferido(){
        if(valorIbsMunDiferido == null)
            valorIbsMunDiferido = BigDecimal.ZERO;
        return valorIbsMunDiferido; 
    }
    
    @Override
    public void setValorIbsMunDiferido(BigDecimal valorIbsMunDiferido){
        this.valorIbsMunDiferido = valorIbsMunDiferido; 
    }
    
    @Override
    public BigDecimal getPercentualIbsMunDiferido(){
        if(percentualIbsMunDiferido == null)
            percentualIbsMunDiferido = BigDecimal.ZERO;
        return percentualIbsMunDiferido; 
    }
    
    @Override
    public void setPercentualIbsMunDiferido(BigDecimal percentualIbsMunDiferido){
        this.percentualIbsMunDiferido = percentualIbsMunDiferido; 
    }
    
    @Override
    public BigDecimal getValorCbsDiferido(){
        if(valorCbsDiferido == null)
            valorCbsDiferido = BigDecimal.ZERO;
        return valorCbsDiferido; 
    }
    
    @Override
    public void setValorCbsDiferido(BigDecimal valorCbsDiferido){
        this.valorCbsDiferido = valorCbsDiferido; 
    }
    
    @Override
    public BigDecimal getPercentualCbsDiferido(){
        if(percentualCbsDiferido == null)
            percentualCbsDiferido = BigDecimal.ZERO;
        return percentualCbsDiferido; 
    }
    
    @Override
    public void setPercentualCbsDiferido(BigDecimal percentualCbsDiferido){
        this.percentualCbsDiferido = percentualCbsDiferido; 
    }

    /**
     * The packaging figure for the tax interface is the conversion factor, so it is ONE when
     * fatorConversao is null or zero; idEmbalagem is not read here.
     */
    @Override
    public BigDecimal getEmbalagem() {
        return getFatorConversao();
    }

    /**
     * The mono-ret quantity, rates and values for IBS/CBS also store ZERO on the first read of a
     * null field.
     */
    @Override
    public BigDecimal getQuantidadeMonoRetIbsCbs() {
        if(quantidadeMonoRetIbsCbs == null)
            quantidadeMonoRetIbsCbs = BigDecimal.ZERO;
        return quantidadeMonoRetIbsCbs;
    }

    @Override
    public void setQuantidadeMonoRetIbsCbs(BigDecimal quantidadeMonoRetIbsCbs) {
         this.quantidadeMonoRetIbsCbs = quantidadeMonoRetIbsCbs;
    }

    @Override
    public BigDecimal getAliquotaMonoRetIbs() {
        if(aliquotaMonoRetIbs == null)
            aliquotaMonoRetIbs = BigDecimal.ZERO;
        return aliquotaMonoRetIbs;
    }

    @Override
    public void setAliquotaMonoRetIbs(BigDecimal aliquotaMonoRetIbs) {
        this.aliquotaMonoRetIbs = aliquotaMonoRetIbs;
    }

    @Override
    public BigDecimal getValorMonoRetIbs() {
        if(valorMonoRetIbs == null)
            valorMonoRetIbs = BigDecimal.ZERO;
        return valorMonoRetIbs;
    }

    @Override
    public void setValorMonoRetIbs(BigDecimal valorMonoRetIbs) {
        this.valorMonoRetIbs = valorMonoRetIbs;
    }

    @Override
    public BigDecimal getAliquotaMonoRetCbs() {
        if(aliquotaMonoRetCbs == null)
            aliquotaMonoRetCbs = BigDecimal.ZERO;
        return aliquotaMonoRetCbs;
    }

    @Override
    public void setAliquotaMonoRetCbs(BigDecimal aliquotaMonoRetCbs) {
        this.aliquotaMonoRetCbs = aliquotaMonoRetCbs;
    }

    @Override
    public BigDecimal getValorMonoRetCbs() {
        if(valorMonoRetCbs == null)
            valorMonoRetCbs = BigDecimal.ZERO;
        return valorMonoRetCbs;
    }

    @Override
    public void setValorMonoRetCbs(BigDecimal valorMonoRetCbs) {
        this.valorMonoRetCbs = valorMonoRetCbs;
    }

    public boolean isPromocaoFinalizador() {
        return promocaoFinalizador;
    }

    public void setPromocaoFinalizador(boolean promocaoFinalizador) {
        this.promocaoFinalizador = promocaoFinalizador;
    }

    /**
     * Joins contador, produto and nomeProduto in that order, each preceded by text from a static
     * helper call, reading the fields directly, so a null counter prints as null rather than the 0
     * from getContador.
     */
    @Override
    public String toString() {
        return AbstractRegraNegocio.IiIIiiiiiiIiiI("") + contador + PreferenciaController.IiIIiiiiiiIiiI("") + produto
                + AbstractRegraNegocio.IiIIiiiiiiIiiI("") + nomeProduto;
    }

}
