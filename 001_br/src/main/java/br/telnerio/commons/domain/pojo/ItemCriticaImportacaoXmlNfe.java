/*
 * Holds, as a mutable bean, everything gathered about one flagged item of an NF-e XML import. That
 * covers the keys and the problem type, text taken from the XML, and the action chosen for the
 * item. It also holds replacement values such as description, EAN, price and unit of measure,
 * flags that pick which product attributes to overwrite, and entry and exit tax settings typed by
 * the Cst and related enums. Nearly every member is a plain get/set pair, so state moves only
 * through those calls, and nothing validates or copies what it receives. The logic lives in four
 * accessors: the conversion-factor getter and the two grid getters write a default into their own
 * field on a read that finds it empty, and getProduto reaches the product through the attached
 * DetalheNFE without failing when none is set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCadastroUnidadeMedidaProdutoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Declares no constructor, so each instance starts from the field initializers: precoAlterado and
 * the four pauta prices at BigDecimal.ZERO, six price decimal places, acaoEscolhida at SEM_ACAO,
 * primitive flags false, ordem and casasDecimaisUnidadeMedida at zero, and every other reference
 * null. Setters accept null for any reference field, which replaces the initial value. Only the
 * conversion factor and the two grid ids get a default back, and only on their next read.
 */
public class ItemCriticaImportacaoXmlNfe {

    /**
     * Two independent string keys are kept; no method here derives chave from chaveNfe or the
     * reverse, so each must be set on its own.
     */
    private String chave;
    private String chaveNfe;
    private TipoCriticaImportacaoXmlNfe tipoCriticaImportacaoXmlNfe;
    private String descricaoDadoXml;
    private Long idAssociado;
    private Long idOriginal;
    private String solucao;
    private String descricaoProdutoAlterada;
    /**
     * eanAlterado, ean and eanTributavel are separate fields with no link between them, so
     * changing one through its setter leaves the others as they were.
     */
    private String eanAlterado;
    private Long idGrupo;
    private Long idFamilia;
    private Long idFabricante;
    private boolean usarGrupoEmTodos;
    private BigDecimal quantidade;
    /**
     * The collection fields start null and are never created here. Their getters hand back the
     * stored reference itself, so a caller that adds to the returned list or map changes this
     * item's state. A caller that never set them must be ready for null.
     */
    private List<Variacao> variacoes;
    private Map<Integer, Integer> variacoesDistribuidas;
    private List<String> numerosSerie;
    private String ean;
    private String ncm;
    private String cest;
    /**
     * Starts at BigDecimal.ZERO, so an item whose price was never changed reads as zero rather
     * than null; passing null to the setter removes that guarantee.
     */
    private BigDecimal precoAlterado = BigDecimal.ZERO;
    /**
     * Defaults to 6; being an Integer it can also be set to null, and nothing here checks its
     * range or applies it as a scale to precoAlterado.
     */
    private Integer casasDecimaisPreco = 6;
    private CstIPI cstIPIEntradaProduto;
    private CstPisCofins cstPisCofinsEntrada;
    private BigDecimal aliquotaPisEntrada;
    private BigDecimal aliquotaCofinsEntrada;
    private Long idTipoCredito;
    private Long idReceitaSemContribuicao;
    private Long idGradeLinha;
    private Long idGradeColuna;
    /**
     * Primitive int, so an item whose order was never set reads as 0 and cannot be told apart from
     * one explicitly placed at 0.
     */
    private int ordem;
    private List<Long> idsEmpresa;
    private String tributacao;
    private BigDecimal aliquota;
    private boolean possuiLote;
    private TipoDataControleLote tipoDataControleLote;
    private Integer prazoVencimentoLote;
    private BigDecimal percentualReducaoICMS;
    private BigDecimal aliquotaIcmsNf;
    private BigDecimal aliquotaFcpNf;
    /**
     * Boxed Boolean with three states: null when never set, then true or false. This differs from
     * the primitive flags in the class, which default to false.
     */
    private Boolean possuiAliquotaCombatePobreza;

    /**
     * The id and the Unidademedida object for the changed unit are stored separately, and no
     * accessor keeps them in step, so a caller updating one must update the other itself.
     */
    private Long idUnidadeMedidaAlterada;
    private TipoCadastroUnidadeMedidaProdutoXML tipoCadastroUnidadeMedidaProdutoXML;
    private Unidademedida unidadeMedidaAlterada;
    /**
     * Meant to be read through its getter, which writes a default of one into this field; until
     * that first read the raw field may still be null.
     */
    private BigDecimal fatorConversaoUnidadeMedida;
    private boolean cadastrarEANUnidadeMedidaAlterada;
    /**
     * The description, decimal places and Unidademedida of the original unit are independent
     * fields; setting unidadeMedida does not fill in descricaoUnidadeMedida or
     * casasDecimaisUnidadeMedida.
     */
    private String descricaoUnidadeMedida;
    private int casasDecimaisUnidadeMedida;
    private Unidademedida unidadeMedida;

    private List<ItemCriticaUnidadeMedida> produtosUnidadeMedida;
    /**
     * Each of these update flags starts false and is only stored here. Nothing in this class acts
     * on them, so whatever applies the update has to read them through the is-getters.
     */
    private boolean atualizarNCM;
    private boolean atualizarCEST;
    private boolean atualizarOrigem;
    private boolean tornarEanPrincipal;
    private boolean atualizarEanEmbalagem;
    private boolean atualizarEscala;
    private boolean atualizarCnpjFabricante;
    private boolean atualizarCodigoBeneficio;
    private boolean atualizarEanTributavel;

    private IndicadorEscalaRelevante escalaRelevante;
    private String cnpjFabricante;
    private String codigoBeneficio;

    /**
     * idNCM and idCest are kept apart from the ncm and cest strings; no method here resolves one
     * from the other.
     */
    private Long idNCM;
    private Long idCest;

    private String eanTributavel;
    private CstSNICMS tributacaoSN;
    private BigDecimal aliquotaIcmsInterna;
    private BigDecimal aliquotaFcp;
    private BigDecimal aliquotaReducaoIcmsNfceSat;
    private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
    private CstICMS tributacaoEspecialNfceSat;
    private CstICMS situacaoTributaria;
    private CstIPI cstIPISaidaProduto;
    private CstSNICMS situacaoTributariaSN;
    private CstPisCofins cstPisCofinsSaida;
    private BigDecimal aliquotaPisSaida;
    private BigDecimal aliquotaCofinSaida;

    private boolean pesavel;
    private Integer diasVencimento;
    private Integer departamento;
    private String porcao;
    private TipoPorcao tipoPorcao;
    private boolean imprimeDataValidade;
    private boolean imprimeDataEmbalagem;
    private BigDecimal lucroBruto;
    private boolean enviaMobile;
    /**
     * The four pauta prices start at BigDecimal.ZERO like precoAlterado, and each can be reset to
     * null through its setter.
     */
    private BigDecimal precoPauta1 = BigDecimal.ZERO;
    private BigDecimal precoPauta2 = BigDecimal.ZERO;
    private BigDecimal precoPauta3 = BigDecimal.ZERO;
    private BigDecimal precoPauta4 = BigDecimal.ZERO;

    /**
     * Typed as Object, so it stores any reference and its getter returns it without a cast.
     * Callers must cast to whatever type they stored.
     */
    private Object btn;
    private String estado;
    /**
     * Starts at SEM_ACAO, so an item with no choice recorded never returns null from the getter
     * unless a caller explicitly stores null.
     */
    private TipoAcaoImportacaoXml acaoEscolhida = TipoAcaoImportacaoXml.SEM_ACAO;

    private Long idOperacaoFiscal;
    private Long idBeneficioFiscalOperacao;
    private Long idBeneficioFiscalNf;
    private MotivoDesoneracaoIcms motivoDesoneracaoNf;
    /**
     * The only source for getProduto; replacing or clearing this detail changes what getProduto
     * returns at once.
     */
    private DetalheNFE detalheNFE;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getChaveNfe() {
        return chaveNfe;
    }

    public void setChaveNfe(String chaveNfe) {
        this.chaveNfe = chaveNfe;
    }

    public TipoCriticaImportacaoXmlNfe getTipoCriticaImportacaoXmlNfe() {
        return tipoCriticaImportacaoXmlNfe;
    }

    public void setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe tipoCriticaImportacaoXmlNfe) {
        this.tipoCriticaImportacaoXmlNfe = tipoCriticaImportacaoXmlNfe;
    }

    public String getDescricaoDadoXml() {
        return descricaoDadoXml;
    }

    public void setDescricaoDadoXml(String descricaoDadoXml) {
        this.descricaoDadoXml = descricaoDadoXml;
    }

    public Long getIdAssociado() {
        return idAssociado;
    }

    public void setIdAssociado(Long idAssociado) {
        this.idAssociado = idAssociado;
    }

    public String getSolucao() {
        return solucao;
    }

    public void setSolucao(String solucao) {
        this.solucao = solucao;
    }

    public Long getIdGrupo() {
        return idGrupo;
    }

    public void setIdGrupo(Long idGrupo) {
        this.idGrupo = idGrupo;
    }

    public boolean isUsarGrupoEmTodos() {
        return usarGrupoEmTodos;
    }

    public void setUsarGrupoEmTodos(boolean usarGrupoEmTodos) {
        this.usarGrupoEmTodos = usarGrupoEmTodos;
    }

    /**
     * Returns exactly the object last passed to setBtn, or null, with its static type erased to
     * Object.
     */
    public Object getBtn() {
        return btn;
    }

    public void setBtn(final Object btn) {
        this.btn = btn;
    }

    public String getDescricaoUnidadeMedida() {
        return descricaoUnidadeMedida;
    }

    public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
        this.descricaoUnidadeMedida = descricaoUnidadeMedida;
    }

    public int getCasasDecimaisUnidadeMedida() {
        return casasDecimaisUnidadeMedida;
    }

    public void setCasasDecimaisUnidadeMedida(int casasDecimaisUnidadeMedida) {
        this.casasDecimaisUnidadeMedida = casasDecimaisUnidadeMedida;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    /**
     * Returns the live list, not a copy, so edits through the result are seen by every later
     * reader of this item.
     */
    public List<String> getNumerosSerie() {
        return numerosSerie;
    }

    public void setNumerosSerie(List<String> numerosSerie) {
        this.numerosSerie = numerosSerie;
    }

    public List<Variacao> getVariacoes() {
        return variacoes;
    }

    /**
     * Stores the caller's list reference directly; the caller and this item share it from then on.
     */
    public void setVariacoes(List<Variacao> variacoes) {
        this.variacoes = variacoes;
    }

    public Map<Integer, Integer> getVariacoesDistribuidas() {
        return variacoesDistribuidas;
    }

    /**
     * Stores the caller's map reference as is, so later changes made by the caller to that map
     * show up here.
     */
    public void setVariacoesDistribuidas(Map<Integer, Integer> variacoesDistribuidas) {
        this.variacoesDistribuidas = variacoesDistribuidas;
    }

    public Long getIdOriginal() {
        return idOriginal;
    }

    public void setIdOriginal(Long idOriginal) {
        this.idOriginal = idOriginal;
    }

    public String getDescricaoProdutoAlterada() {
        return descricaoProdutoAlterada;
    }

    public void setDescricaoProdutoAlterada(String descricaoProdutoAlterada) {
        this.descricaoProdutoAlterada = descricaoProdutoAlterada;
    }

    public String getEanAlterado() {
        return eanAlterado;
    }

    public void setEanAlterado(String eanAlterado) {
        this.eanAlterado = eanAlterado;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public boolean isAtualizarOrigem() {
        return atualizarOrigem;
    }

    public void setAtualizarOrigem(boolean atualizarOrigem) {
        this.atualizarOrigem = atualizarOrigem;
    }

    public boolean isAtualizarNCM() {
        return atualizarNCM;
    }

    public void setAtualizarNCM(boolean atualizarNCM) {
        this.atualizarNCM = atualizarNCM;
    }

    public boolean isAtualizarCEST() {
        return atualizarCEST;
    }

    public void setAtualizarCEST(boolean atualizarCEST) {
        this.atualizarCEST = atualizarCEST;
    }

    public BigDecimal getPrecoAlterado() {
        return precoAlterado;
    }

    /**
     * Accepts null, which replaces the initial ZERO; code reading the price afterwards must then
     * handle null.
     */
    public void setPrecoAlterado(BigDecimal precoAlterado) {
        this.precoAlterado = precoAlterado;
    }

    public void setUnidadeMedidaAlterada(Unidademedida unidadeMedidaAlterada) {
        this.unidadeMedidaAlterada = unidadeMedidaAlterada;
    }

    public Unidademedida getUnidadeMedidaAlterada() {
        return unidadeMedidaAlterada;
    }

    /**
     * Lazily defaults the factor: when Util.bigDecimalNullOrZero is true for the stored value, the
     * field is overwritten with new BigDecimal(3 & 5). Since 3 & 5 is binary 011 & 101 = 001, the
     * factor becomes 1 with scale 0. The write happens inside the getter, so the first read itself
     * changes the field.
     */
    public BigDecimal getFatorConversaoUnidadeMedida() {
        if (Util.bigDecimalNullOrZero(fatorConversaoUnidadeMedida)) {
            fatorConversaoUnidadeMedida = new BigDecimal(3 & 5);
        }
        return fatorConversaoUnidadeMedida;
    }

    /**
     * What this stores is not always what the getter returns: a value that the getter's Util check
     * accepts is replaced by 1 on the next read.
     */
    public void setFatorConversaoUnidadeMedida(BigDecimal fatorConversaoUnidadeMedida) {
        this.fatorConversaoUnidadeMedida = fatorConversaoUnidadeMedida;
    }

    public CstIPI getCstIPIEntradaProduto() {
        return cstIPIEntradaProduto;
    }

    public void setCstIPIEntradaProduto(CstIPI cstIPIEntradaProduto) {
        this.cstIPIEntradaProduto = cstIPIEntradaProduto;
    }

    public boolean isTornarEanPrincipal() {
        return tornarEanPrincipal;
    }

    public void setTornarEanPrincipal(boolean tornarEanPrincipal) {
        this.tornarEanPrincipal = tornarEanPrincipal;
    }

    public boolean isAtualizarEanEmbalagem() {
        return atualizarEanEmbalagem;
    }

    public void setAtualizarEanEmbalagem(boolean atualizarEanEmbalagem) {
        this.atualizarEanEmbalagem = atualizarEanEmbalagem;
    }

    public List<ItemCriticaUnidadeMedida> getProdutosUnidadeMedida() {
        return produtosUnidadeMedida;
    }

    /**
     * Keeps the given list reference; the per-unit critique entries are neither copied nor checked
     * for duplicates here.
     */
    public void setProdutosUnidadeMedida(List<ItemCriticaUnidadeMedida> produtosUnidadeMedida) {
        this.produtosUnidadeMedida = produtosUnidadeMedida;
    }

    public boolean isCadastrarEANUnidadeMedidaAlterada() {
        return cadastrarEANUnidadeMedidaAlterada;
    }

    public void setCadastrarEANUnidadeMedidaAlterada(boolean cadastrarEANUnidadeMedidaAlterada) {
        this.cadastrarEANUnidadeMedidaAlterada = cadastrarEANUnidadeMedidaAlterada;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }

    /**
     * Returns the boxed Integer, which is null if a caller stored null; assigning that to an int
     * unboxes it and throws NullPointerException.
     */
    public Integer getCasasDecimaisPreco() {
        return casasDecimaisPreco;
    }

    public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }

    public CstPisCofins getCstPisCofinsEntrada() {
        return cstPisCofinsEntrada;
    }

    public void setCstPisCofinsEntrada(CstPisCofins cstPisCofinsEntrada) {
        this.cstPisCofinsEntrada = cstPisCofinsEntrada;
    }

    public BigDecimal getAliquotaPisEntrada() {
        return aliquotaPisEntrada;
    }

    public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
        this.aliquotaPisEntrada = aliquotaPisEntrada;
    }

    public BigDecimal getAliquotaCofinsEntrada() {
        return aliquotaCofinsEntrada;
    }

    public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
        this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
    }

    public Long getIdTipoCredito() {
        return idTipoCredito;
    }

    public void setIdTipoCredito(Long idTipoCredito) {
        this.idTipoCredito = idTipoCredito;
    }

    /**
     * Lazily defaults the grid line: (long) (5 >> 3) shifts binary 101 right by three bits,
     * leaving 0, so a null field becomes 0L and is stored. Callers never get null here, and a
     * later setIdGradeLinha(null) is again turned into 0 on the next read.
     */
    public Long getIdGradeLinha() {
        if (idGradeLinha == null) {
            idGradeLinha = (long) (5 >> 3);
        }
        return idGradeLinha;
    }

    /**
     * Null is accepted but never seen by readers, because getIdGradeLinha replaces it with 0
     * before returning.
     */
    public void setIdGradeLinha(Long idGradeLinha) {
        this.idGradeLinha = idGradeLinha;
    }

    /**
     * Lazily defaults the grid column the same way: (long) (3 >> 2) shifts binary 11 right by two
     * bits, giving 0, so a missing column is stored and returned as 0L.
     */
    public Long getIdGradeColuna() {
        if (idGradeColuna == null) {
            idGradeColuna = (long) (3 >> 2);
        }
        return idGradeColuna;
    }

    /**
     * Null stored here is replaced by 0 on the next getIdGradeColuna call, so readers cannot tell
     * an unset column from column 0.
     */
    public void setIdGradeColuna(Long idGradeColuna) {
        this.idGradeColuna = idGradeColuna;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public Long getIdFamilia() {
        return idFamilia;
    }

    public void setIdFamilia(Long idFamilia) {
        this.idFamilia = idFamilia;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public List<Long> getIdsEmpresa() {
        return idsEmpresa;
    }

    /**
     * Stores the caller's list of company ids by reference; duplicates or an empty list are kept
     * exactly as given.
     */
    public void setIdsEmpresa(List<Long> idsEmpresa) {
        this.idsEmpresa = idsEmpresa;
    }

    /**
     * Returns SEM_ACAO for an item whose action was never chosen, or null only if a caller stored
     * null through the setter.
     */
    public TipoAcaoImportacaoXml getAcaoEscolhida() {
        return acaoEscolhida;
    }

    public void setAcaoEscolhida(TipoAcaoImportacaoXml acaoEscolhida) {
        this.acaoEscolhida = acaoEscolhida;
    }

    public Unidademedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(Unidademedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public TipoCadastroUnidadeMedidaProdutoXML getTipoCadastroUnidadeMedidaProdutoXML() {
        return tipoCadastroUnidadeMedidaProdutoXML;
    }

    public void setTipoCadastroUnidadeMedidaProdutoXML(TipoCadastroUnidadeMedidaProdutoXML tipoCadastroUnidadeMedidaProdutoXML) {
        this.tipoCadastroUnidadeMedidaProdutoXML = tipoCadastroUnidadeMedidaProdutoXML;
    }

    public DetalheNFE getDetalheNFE() {
        return detalheNFE;
    }

    /**
     * Setting a new detail also changes what getProduto returns, since that method reads through
     * this field on every call.
     */
    public void setDetalheNFE(DetalheNFE detalheNFE) {
        this.detalheNFE = detalheNFE;
    }

    /**
     * Goes through getDetalheNFE rather than the field and yields null when no detail is attached.
     * Otherwise it returns the detail's own getProduto result unchanged, so callers need a null
     * check before using the product.
     */
    public ProdutoNFE getProduto() {
        return this.getDetalheNFE() != null ? this.getDetalheNFE().getProduto() : null;
    }

    public String getTributacao() {
        return tributacao;
    }

    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    /**
     * Primitive flag, false by default; the lot date type and expiry period beside it are stored
     * independently and are not cleared when this is set to false.
     */
    public boolean isPossuiLote() {
        return possuiLote;
    }

    public void setPossuiLote(boolean possuiLote) {
        this.possuiLote = possuiLote;
    }

    public TipoDataControleLote getTipoDataControleLote() {
        return tipoDataControleLote;
    }

    public void setTipoDataControleLote(TipoDataControleLote tipoDataControleLote) {
        this.tipoDataControleLote = tipoDataControleLote;
    }

    /**
     * Boxed Integer that stays null until set, so callers must check it before unboxing even when
     * possuiLote is true.
     */
    public Integer getPrazoVencimentoLote() {
        return prazoVencimentoLote;
    }

    public void setPrazoVencimentoLote(Integer prazoVencimentoLote) {
        this.prazoVencimentoLote = prazoVencimentoLote;
    }

    public Long getIdUnidadeMedidaAlterada() {
        return idUnidadeMedidaAlterada;
    }

    public void setIdUnidadeMedidaAlterada(Long idUnidadeMedidaAlterada) {
        this.idUnidadeMedidaAlterada = idUnidadeMedidaAlterada;
    }

    public Long getIdNCM() {
        return idNCM;
    }

    public void setIdNCM(Long idNCM) {
        this.idNCM = idNCM;
    }

    public Long getIdCest() {
        return idCest;
    }

    public void setIdCest(Long idCest) {
        this.idCest = idCest;
    }

    /**
     * tributacaoSN and situacaoTributariaSN share the CstSNICMS type but are separate fields, and
     * no accessor copies one into the other.
     */
    public CstSNICMS getTributacaoSN() {
        return tributacaoSN;
    }

    public void setTributacaoSN(CstSNICMS tributacaoSN) {
        this.tributacaoSN = tributacaoSN;
    }

    public BigDecimal getAliquotaIcmsInterna() {
        return aliquotaIcmsInterna;
    }

    public void setAliquotaIcmsInterna(BigDecimal aliquotaIcmsInterna) {
        this.aliquotaIcmsInterna = aliquotaIcmsInterna;
    }

    /**
     * tributacaoEspecialNfceSat and situacaoTributaria are both CstICMS values held in separate
     * fields; setting one leaves the other unchanged.
     */
    public CstICMS getTributacaoEspecialNfceSat() {
        return tributacaoEspecialNfceSat;
    }

    public void setTributacaoEspecialNfceSat(CstICMS tributacaoEspecialNfceSat) {
        this.tributacaoEspecialNfceSat = tributacaoEspecialNfceSat;
    }

    public CstICMS getSituacaoTributaria() {
        return situacaoTributaria;
    }

    public void setSituacaoTributaria(CstICMS situacaoTributaria) {
        this.situacaoTributaria = situacaoTributaria;
    }

    public CstIPI getCstIPISaidaProduto() {
        return cstIPISaidaProduto;
    }

    public void setCstIPISaidaProduto(CstIPI cstIPISaidaProduto) {
        this.cstIPISaidaProduto = cstIPISaidaProduto;
    }

    public CstSNICMS getSituacaoTributariaSN() {
        return situacaoTributariaSN;
    }

    public void setSituacaoTributariaSN(CstSNICMS situacaoTributariaSN) {
        this.situacaoTributariaSN = situacaoTributariaSN;
    }

    public CstPisCofins getCstPisCofinsSaida() {
        return cstPisCofinsSaida;
    }

    public void setCstPisCofinsSaida(CstPisCofins cstPisCofinsSaida) {
        this.cstPisCofinsSaida = cstPisCofinsSaida;
    }

    public BigDecimal getAliquotaPisSaida() {
        return aliquotaPisSaida;
    }

    public void setAliquotaPisSaida(BigDecimal aliquotaPisSaida) {
        this.aliquotaPisSaida = aliquotaPisSaida;
    }

    public BigDecimal getAliquotaCofinSaida() {
        return aliquotaCofinSaida;
    }

    public void setAliquotaCofinSaida(BigDecimal aliquotaCofinSaida) {
        this.aliquotaCofinSaida = aliquotaCofinSaida;
    }

    /**
     * Primitive flag; diasVencimento and the other fields that follow are stored whether this is
     * true or false.
     */
    public boolean isPesavel() {
        return pesavel;
    }

    public void setPesavel(boolean pesavel) {
        this.pesavel = pesavel;
    }

    /**
     * Boxed Integer, null until set; no range is enforced, so zero or negative day counts are kept
     * as given.
     */
    public Integer getDiasVencimento() {
        return diasVencimento;
    }

    public void setDiasVencimento(Integer diasVencimento) {
        this.diasVencimento = diasVencimento;
    }

    public Integer getDepartamento() {
        return departamento;
    }

    public void setDepartamento(Integer departamento) {
        this.departamento = departamento;
    }

    public String getPorcao() {
        return porcao;
    }

    public void setPorcao(String porcao) {
        this.porcao = porcao;
    }

    public TipoPorcao getTipoPorcao() {
        return tipoPorcao;
    }

    public void setTipoPorcao(TipoPorcao tipoPorcao) {
        this.tipoPorcao = tipoPorcao;
    }

    public boolean isImprimeDataValidade() {
        return imprimeDataValidade;
    }

    public void setImprimeDataValidade(boolean imprimeDataValidade) {
        this.imprimeDataValidade = imprimeDataValidade;
    }

    public boolean isImprimeDataEmbalagem() {
        return imprimeDataEmbalagem;
    }

    public void setImprimeDataEmbalagem(boolean imprimeDataEmbalagem) {
        this.imprimeDataEmbalagem = imprimeDataEmbalagem;
    }

    public BigDecimal getLucroBruto() {
        return lucroBruto;
    }

    public void setLucroBruto(BigDecimal lucroBruto) {
        this.lucroBruto = lucroBruto;
    }

    public boolean isEnviaMobile() {
        return enviaMobile;
    }

    public void setEnviaMobile(boolean enviaMobile) {
        this.enviaMobile = enviaMobile;
    }

    /**
     * Returns ZERO for an untouched item because of the field initializer, or null if a caller
     * cleared it.
     */
    public BigDecimal getPrecoPauta1() {
        return precoPauta1;
    }

    public void setPrecoPauta1(BigDecimal precoPauta1) {
        this.precoPauta1 = precoPauta1;
    }

    public BigDecimal getPrecoPauta2() {
        return precoPauta2;
    }

    public void setPrecoPauta2(BigDecimal precoPauta2) {
        this.precoPauta2 = precoPauta2;
    }

    public BigDecimal getPrecoPauta3() {
        return precoPauta3;
    }

    public void setPrecoPauta3(BigDecimal precoPauta3) {
        this.precoPauta3 = precoPauta3;
    }

    public BigDecimal getPrecoPauta4() {
        return precoPauta4;
    }

    /**
     * Like the other pauta setters it stores whatever it is given, null included, with no scale or
     * sign check.
     */
    public void setPrecoPauta4(BigDecimal precoPauta4) {
        this.precoPauta4 = precoPauta4;
    }

    public boolean isAtualizarEscala() {
        return atualizarEscala;
    }

    public void setAtualizarEscala(boolean atualizarEscala) {
        this.atualizarEscala = atualizarEscala;
    }

    public boolean isAtualizarCnpjFabricante() {
        return atualizarCnpjFabricante;
    }

    public void setAtualizarCnpjFabricante(boolean atualizarCnpjFabricante) {
        this.atualizarCnpjFabricante = atualizarCnpjFabricante;
    }

    public boolean isAtualizarCodigoBeneficio() {
        return atualizarCodigoBeneficio;
    }

    public void setAtualizarCodigoBeneficio(boolean atualizarCodigoBeneficio) {
        this.atualizarCodigoBeneficio = atualizarCodigoBeneficio;
    }

    /**
     * Holds the enum value independently of atualizarEscala; setting one does not set the other.
     */
    public IndicadorEscalaRelevante getEscalaRelevante() {
        return escalaRelevante;
    }

    public void setEscalaRelevante(IndicadorEscalaRelevante escalaRelevante) {
        this.escalaRelevante = escalaRelevante;
    }

    public String getCnpjFabricante() {
        return cnpjFabricante;
    }

    public void setCnpjFabricante(String cnpjFabricante) {
        this.cnpjFabricante = cnpjFabricante;
    }

    public String getCodigoBeneficio() {
        return codigoBeneficio;
    }

    public void setCodigoBeneficio(String codigoBeneficio) {
        this.codigoBeneficio = codigoBeneficio;
    }

    /**
     * Primitive flag, false by default, paired with eanTributavel; the flag and the value are set
     * through separate calls.
     */
    public boolean isAtualizarEanTributavel() {
        return atualizarEanTributavel;
    }

    public void setAtualizarEanTributavel(boolean atualizarEanTributavel) {
        this.atualizarEanTributavel = atualizarEanTributavel;
    }

    public String getEanTributavel() {
        return eanTributavel;
    }

    public void setEanTributavel(String eanTributavel) {
        this.eanTributavel = eanTributavel;
    }

    public Long getIdReceitaSemContribuicao() {
        return idReceitaSemContribuicao;
    }

    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }

    public Long getIdFabricante() {
        return idFabricante;
    }

    public void setIdFabricante(Long idFabricante) {
        this.idFabricante = idFabricante;
    }

    public BigDecimal getAliquotaFcp() {
        return aliquotaFcp;
    }

    public void setAliquotaFcp(BigDecimal aliquotaFcp) {
        this.aliquotaFcp = aliquotaFcp;
    }

    public BigDecimal getAliquotaReducaoIcmsNfceSat() {
        return aliquotaReducaoIcmsNfceSat;
    }

    public void setAliquotaReducaoIcmsNfceSat(BigDecimal aliquotaReducaoIcmsNfceSat) {
        this.aliquotaReducaoIcmsNfceSat = aliquotaReducaoIcmsNfceSat;
    }

    public Long getIdOperacaoFiscal() {
        return idOperacaoFiscal;
    }

    public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
        this.idOperacaoFiscal = idOperacaoFiscal;
    }

    /**
     * The benefit ids for the operation and for the invoice are separate Long fields, both null
     * until set, and neither is derived from the other.
     */
    public Long getIdBeneficioFiscalOperacao() {
        return idBeneficioFiscalOperacao;
    }

    public void setIdBeneficioFiscalOperacao(Long idBeneficioFiscalOperacao) {
        this.idBeneficioFiscalOperacao = idBeneficioFiscalOperacao;
    }

    public Long getIdBeneficioFiscalNf() {
        return idBeneficioFiscalNf;
    }

    public void setIdBeneficioFiscalNf(Long idBeneficioFiscalNf) {
        this.idBeneficioFiscalNf = idBeneficioFiscalNf;
    }

    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
        return motivoDesoneracaoIcms;
    }

    public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
        this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
    }

    /**
     * Uses the same MotivoDesoneracaoIcms type as motivoDesoneracaoIcms but a separate field, so
     * each reason must be read and written on its own.
     */
    public MotivoDesoneracaoIcms getMotivoDesoneracaoNf() {
        return motivoDesoneracaoNf;
    }

    public void setMotivoDesoneracaoNf(MotivoDesoneracaoIcms motivoDesoneracaoNf) {
        this.motivoDesoneracaoNf = motivoDesoneracaoNf;
    }

    public BigDecimal getPercentualReducaoICMS() {
        return percentualReducaoICMS;
    }

    public void setPercentualReducaoICMS(BigDecimal percentualReducaoICMS) {
        this.percentualReducaoICMS = percentualReducaoICMS;
    }

    /**
     * aliquotaIcmsNf and aliquotaFcpNf start null, unlike the price fields, so arithmetic on them
     * needs a null check first.
     */
    public BigDecimal getAliquotaIcmsNf() {
        return aliquotaIcmsNf;
    }

    public void setAliquotaIcmsNf(BigDecimal aliquotaIcmsNf) {
        this.aliquotaIcmsNf = aliquotaIcmsNf;
    }

    public BigDecimal getAliquotaFcpNf() {
        return aliquotaFcpNf;
    }

    public void setAliquotaFcpNf(BigDecimal aliquotaFcpNf) {
        this.aliquotaFcpNf = aliquotaFcpNf;
    }

    /**
     * Returns the boxed Boolean, which is null when never set. Using the result directly in an if
     * or a boolean expression unboxes it and throws NullPointerException in that case, so callers
     * compare it with Boolean.TRUE or test for null first.
     */
    public Boolean isPossuiAliquotaCombatePobreza() {
        return possuiAliquotaCombatePobreza;
    }

    /**
     * Accepts null, which puts the field back into the unset state that
     * isPossuiAliquotaCombatePobreza returns as null.
     */
    public void setPossuiAliquotaCombatePobreza(Boolean possuiAliquotaCombatePobreza) {
        this.possuiAliquotaCombatePobreza = possuiAliquotaCombatePobreza;
    }

}
