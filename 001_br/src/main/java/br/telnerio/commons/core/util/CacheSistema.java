/*
 * Returns domain objects and decimal-place settings by id, using one of two storage paths: when
 * UnicoSistema.isWeb() is true, values go through Bridge.getBridge() under a TipoCache key,
 * otherwise into this instance's own maps. Each typed getter goes through getPojo, which on a miss
 * loads via the rule object's buscarPorIdUsadoPeloCacheSistema and returns what rn.clonar
 * produces. On the desktop path, usaCacheSistema decides whether the maps are used at all. Cached
 * objects there are checked against a database timestamp before reuse, and a Timer clears the maps
 * every ten minutes.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.bridge.TipoCache;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.NoCache;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.dashboard.GatilhoDashBoard;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.DevolucaoCommonRN;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PaisCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.domain.regranegocio.SerieCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoContratoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.dashboard.regranegocio.ControleResumoDashBoardRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import evlarix.unipluspos.CacheTemporario;
import evlarix.unipluspos.ContaMesaStatusPos;

public class CacheSistema {

    /**
     * Desktop-only cache keyed by the CFOP code string; filled by getNaturezaOperacaoPorCodigo and
     * emptied by limparCache.
     */
    private HashMap<String, NaturezaOperacao> cacheNaturezaOperacaoPorCodigo;
    /**
     * Desktop cache of a product's decimal places keyed by product id, so repeated calls for the
     * same id skip loading the product.
     */
    private HashMap<Long, Integer> cacheCasasDecimaisProduto;
    /**
     * Desktop cache of a unit of measure's decimal places keyed by its id.
     */
    private HashMap<Long, Integer> cacheCasasDecimaisUnidadeMedida;
    /**
     * Desktop cache of a product's cost decimal places; unlike the two maps above it is keyed by
     * the id's toString() text, so lookups must convert the Long the same way.
     */
    private HashMap<String, Integer> cacheCasasDecimaisCustoProduto;
    /**
     * Desktop store for getPojo, keyed by the string built there from the pojo class name and the
     * id; values are the loaded objects, not the clones handed to callers.
     */
    private HashMap<String, Object> cache;
    /**
     * Not touched by limparCache, so entries put here survive the periodic clearing.
     */
    private ConcurrentHashMap<String, ArtigoWiki> cacheArtigoWiki;

    /**
     * Table and tab status lists kept in CacheTemporario instances; limparCache calls clearAll on
     * both.
     */
    private CacheTemporario<Long, List<ContaMesaStatusPos>> cacheMesas;
    private CacheTemporario<Long, List<ContaMesaStatusPos>> cacheComandas;

    /**
     * Set on first call to getInstance and then reused for the rest of the process.
     */
    private static CacheSistema instance;

    /**
     * Consulted only on the desktop path; when false every lookup goes straight to the rule
     * objects and nothing is stored locally.
     */
    private boolean usaCacheSistema;

    /**
     * Created only outside the web mode; the web path relies on Bridge instead of a local clearing
     * task.
     */
    private Timer timer;

    /**
     * The only constructor reached through getInstance, so the shared instance always starts with
     * caching on; setUsaCacheSistema can change that later.
     */
    private CacheSistema() {
        this(true);
    }

    private CacheSistema(boolean usaCache) {
        this.usaCacheSistema = usaCache;
        // Only the desktop mode schedules clearing, because only it fills the local maps.
        if (!UnicoSistema.isWeb()) {
            timer = new Timer();
            // A first delay of 0 runs limparCache at once, then every 600000 ms (10 × 60 × 1000).
            // Clearing runs on the Timer's own thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    limparCache();
                }
            }, 0, 10L * 60 * 1000);// limpa o cache a cada 10 minutos
        }
    }

    /**
     * Lazy creation: the first caller builds the instance, and with it the Timer in desktop mode.
     */
    public static CacheSistema getInstance() {
        if (instance == null) {
            instance = new CacheSistema();
        }
        return instance;
    }

    /**
     * Created on first use so that callers and limparCache never see a null map.
     */
    public HashMap<String, NaturezaOperacao> getCacheNaturezaOperacaoPorCodigo() {
        if (cacheNaturezaOperacaoPorCodigo == null) {
            cacheNaturezaOperacaoPorCodigo = new HashMap<String, NaturezaOperacao>();
        }
        return cacheNaturezaOperacaoPorCodigo;
    }

    private HashMap<String, Integer> getCacheCasasDecimaisCustoProduto() {
        if (cacheCasasDecimaisCustoProduto == null) {
            cacheCasasDecimaisCustoProduto = new HashMap<String, Integer>();
        }
        return cacheCasasDecimaisCustoProduto;
    }

    private HashMap<Long, Integer> getCacheCasasDecimaisProduto() {
        if (cacheCasasDecimaisProduto == null) {
            cacheCasasDecimaisProduto = new HashMap<>();
        }
        return cacheCasasDecimaisProduto;
    }

    private HashMap<Long, Integer> getCacheCasasDecimaisUnidadeMedida() {
        if (cacheCasasDecimaisUnidadeMedida == null) {
            cacheCasasDecimaisUnidadeMedida = new HashMap<>();
        }
        return cacheCasasDecimaisUnidadeMedida;
    }

    public HashMap<String, Object> getCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }

    /**
     * The one getter declared synchronized; the map it returns is a ConcurrentHashMap.
     */
    public synchronized ConcurrentHashMap<String, ArtigoWiki> getCacheArtigoWiki() {
        if (cacheArtigoWiki == null) {
            cacheArtigoWiki = new ConcurrentHashMap<String, ArtigoWiki>();
        }
        return cacheArtigoWiki;
    }

    /**
     * Like the other one-line getters, delegates to getPojo with the matching rule singleton, so
     * null id, cache handling and cloning follow getPojo's rules.
     */
    public Produto getProduto(Long id) {
        return getPojo(ProdutoCommonRN.getInstance(), id);
    }

    public Devolucao getDevolucao(Long id) {
        return getPojo(DevolucaoCommonRN.getInstance(), id);
    }

    public Promocao getPromocao(Long id) {
        return getPojo(PromocaoCommonRN.getInstance(), id);
    }

    public Unidademedida getUnidadeMedida(Long id) {
        return getPojo(UnidademedidaCommonRN.getInstance(), id);
    }

    public HierarquiaGrupoProduto getGrupoProduto(Long id) {
        return getPojo(HierarquiaGrupoProdutoCommonRN.getInstance(), id);
    }

    public NaturezaOperacao getNaturezaOperacao(Long id) {
        return getPojo(NaturezaOperacaoCommonRN.getInstance(), id);
    }

    public Ncm getNcm(Long id) {
        return getPojo(NcmCommonRN.getInstance(), id);
    }

    /**
     * A null or empty code skips every lookup and returns null.
     */
    public NaturezaOperacao getNaturezaOperacaoPorCodigo(String codigo) {
        NaturezaOperacao no = null;
        if (UnicoSistema.isWeb()) {
            if (!Util.stringNullOrEmpty(codigo)) {
                // Web path: the code string is the Bridge key under TipoCache.CFOP. On a miss the
                // database result is put back even when it is null.
                if ((no = (NaturezaOperacao) Bridge.getBridge().get(TipoCache.CFOP, codigo, NaturezaOperacao.class)) == null) {
                    no = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(codigo);
                    Bridge.getBridge().put(TipoCache.CFOP, codigo, NaturezaOperacao.class, no);
                }
            }
        } else {
            if (!Util.stringNullOrEmpty(codigo)) {
                if (this.usaCacheSistema) {
                    // A null result is stored too, but since get then returns null again, an
                    // unknown code is searched in the database on every call.
                    if ((no = (NaturezaOperacao) this.getCacheNaturezaOperacaoPorCodigo().get(codigo)) == null) {
                        no = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(codigo);
                        this.getCacheNaturezaOperacaoPorCodigo().put(codigo, no);
                    }
                } else {
                    no = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(codigo);
                }
            }
        }
        return no;
    }

    public TipoDocumentoFinanceiro getTipoDocumentoFinanceiro(Long id) {
        return getPojo(TipoDocumentoFinanceiroCommonRN.getInstance(), id);
    }

    public Entidade getEntidade(Long id) {
        return getPojo(EntidadeCommonRN.getInstance(), id);
    }

    public TipoContrato getTipoContrato(Long id) {
        return getPojo(TipoContratoCommonRN.getInstance(), id);
    }

    /**
     * Returns the product's cost decimal places, falling back to 2 when the id is null or 0, the
     * product is not found or its value is null.
     */
    public Integer getCasasDecimaisCustoProduto(Long idProduto) {
        if (UnicoSistema.isWeb()) {
            Integer casasDecimaisCusto = null;
            if (!Util.longNullOuZero(idProduto)) {
                // Web path: on a Bridge miss the value is read from the product obtained through
                // getProduto (and so through getPojo) and written back, null included.
                if ((casasDecimaisCusto = (Integer) Bridge.getBridge().get(TipoCache.CASAS_DEC_CUSTO_PRODUTO, idProduto, Integer.class)) == null) {
                    Produto produto = null;
                    if ((produto = getProduto(idProduto)) != null) {
                        casasDecimaisCusto = produto.getCasasDecimaisPrecoCusto();
                    }
                    Bridge.getBridge().put(TipoCache.CASAS_DEC_CUSTO_PRODUTO, idProduto, Integer.class, casasDecimaisCusto);
                }
            }
            return (casasDecimaisCusto != null ? casasDecimaisCusto : 2);
        } else {
            Integer casasDecimaisCusto = null;
            if (!Util.longNullOuZero(idProduto)) {
                if (this.usaCacheSistema) {
                    // Key is idProduto.toString(); for id 15 the entry is stored under "15". A
                    // null value stored for a missing product still counts as a miss on the next
                    // call.
                    if ((casasDecimaisCusto = (Integer) this.getCacheCasasDecimaisCustoProduto().get(idProduto.toString())) == null) {
                        Produto produto = null;
                        if ((produto = getProduto(idProduto)) != null) {
                            casasDecimaisCusto = produto.getCasasDecimaisPrecoCusto();
                        }
                        this.getCacheCasasDecimaisCustoProduto().put(idProduto.toString(), casasDecimaisCusto);
                    }
                } else {
                    // With caching off, the rule object gives the value directly, without loading
                    // the whole product.
                    casasDecimaisCusto = ProdutoCommonRN.getInstance().getCasasDecimaisCusto(idProduto);
                }
            }
            return (casasDecimaisCusto != null ? casasDecimaisCusto : 2);
        }
    }

    /**
     * Same pattern as the cost variant, but reads getCasasDecimais and keys the desktop map by the
     * Long id itself. The default 2 also applies when the id is null or 0.
     */
    public Integer getCasasDecimaisProduto(Long idProduto) {
        if (UnicoSistema.isWeb()) {
            Integer casasDecimais = 2;
            if (!Util.longNullOuZero(idProduto)) {
                // The assignment replaces the initial 2 with the Bridge result. A null from Bridge
                // triggers the load, and a null that survives is turned back into 2 by the return
                // below.
                if ((casasDecimais = (Integer) Bridge.getBridge().get(TipoCache.CASAS_DEC_PRODUTO, idProduto, Integer.class)) == null) {
                    Produto produto = null;
                    if ((produto = getProduto(idProduto)) != null) {
                        casasDecimais = produto.getCasasDecimais();
                    }
                    Bridge.getBridge().put(TipoCache.CASAS_DEC_PRODUTO, idProduto, Integer.class, casasDecimais);
                }
            }
            return (casasDecimais != null ? casasDecimais : 2);
        } else {
            Integer casasDecimais = 2;
            if (!Util.longNullOuZero(idProduto)) {
                if (this.usaCacheSistema) {
                    // Example: id 7 with a product whose getCasasDecimais is 3 stores 7 -> 3 and
                    // returns 3; if the product is missing, 7 -> null is stored and 2 is returned.
                    if ((casasDecimais = (Integer) this.getCacheCasasDecimaisProduto().get(idProduto)) == null) {
                        Produto produto = null;
                        if ((produto = getProduto(idProduto)) != null) {
                            casasDecimais = produto.getCasasDecimais();
                        }
                        this.getCacheCasasDecimaisProduto().put(idProduto, casasDecimais);
                    }
                } else {
                    casasDecimais = ProdutoCommonRN.getInstance().getCasasDecimais(idProduto);
                }
            }
            return (casasDecimais != null ? casasDecimais : 2);
        }
    }

    /**
     * Decimal places of a unit of measure, following the same web/desktop/flag branches and the
     * same fallback to 2 as getCasasDecimaisProduto.
     */
    public Integer getCasasDecimaisUnidadeMedida(Long idUnidadeMedida) {
        if (UnicoSistema.isWeb()) {
            Integer casasDecimais = 2;
            if (!Util.longNullOuZero(idUnidadeMedida)) {
                // Web values for units share TipoCache.UNIDADE_MEDIDA keyed by the unit id.
                if ((casasDecimais = (Integer) Bridge.getBridge().get(TipoCache.UNIDADE_MEDIDA, idUnidadeMedida, Integer.class)) == null) {
                    Unidademedida unidadeMedida = null;
                    if ((unidadeMedida = getUnidadeMedida(idUnidadeMedida)) != null) {
                        casasDecimais = unidadeMedida.getCasasdecimais();
                    }
                    Bridge.getBridge().put(TipoCache.UNIDADE_MEDIDA, idUnidadeMedida, Integer.class, casasDecimais);
                }
            }
            return (casasDecimais != null ? casasDecimais : 2);
        } else {
            Integer casasDecimais = 2;
            if (!Util.longNullOuZero(idUnidadeMedida)) {
                if (this.usaCacheSistema) {
                    if ((casasDecimais = (Integer) this.getCacheCasasDecimaisUnidadeMedida().get(idUnidadeMedida)) == null) {
                        Unidademedida unidadeMedida = null;
                        if ((unidadeMedida = getUnidadeMedida(idUnidadeMedida)) != null) {
                            casasDecimais = unidadeMedida.getCasasdecimais();
                        }
                        this.getCacheCasasDecimaisUnidadeMedida().put(idUnidadeMedida, casasDecimais);
                    }
                } else {
                    // With caching off the rule object is asked directly, bypassing
                    // getUnidadeMedida and its cloning.
                    casasDecimais = UnidademedidaCommonRN.getInstance().getCasasDecimais(idUnidadeMedida);
                }
            }
            return (casasDecimais != null ? casasDecimais : 2);
        }
    }

    public CondicaoPagamento getCondicaoPagamento(Long id) {
        return getPojo(CondicaoPagamentoCommonRN.getInstance(), id);
    }

    public Serie getSerie(Long id) {
        return getPojo(SerieCommonRN.getInstance(), id);
    }

    public Pedido getPedido(Long id) {
        return getPojo(PedidoCommonRN.getInstance(), id);
    }

    public ContaCorrente getContaCorrente(Long id) {
        return getPojo(ContaCorrenteCommonRN.getInstance(), id);
    }

    public Embalagem getEmbalagem(Long id) {
        return getPojo(EmbalagemCommonRN.getInstance(), id);
    }

    public ReceitaSemContribuicao getReceitaSemContribuicao(Long id) {
        return getPojo(ReceitaSemContribuicaoRN.getInstance(), id);
    }

    public OperacaoFiscal getOperacaoFiscal(Long id) {
        return getPojo(OperacaoFiscalCommonRN.getInstance(), id);
    }

    public Filial getFilial(Long id) {
        return getPojo(FilialCommonRN.getInstance(), id);
    }

    public Estado getEstado(Long id) {
        return getPojo(EstadoCommonRN.getInstance(), id);
    }

    public Cidade getCidade(Long id) {
        return getPojo(CidadeCommonRN.getInstance(), id);
    }

    public Pais getPais(Long id) {
        return getPojo(PaisCommonRN.getInstance(), id);
    }

    /**
     * Generic lookup behind the typed getters. E is inferred from the call site, so the cast to E
     * is unchecked and relies on the rule object matching the requested type. A null id returns
     * null on both paths.
     */
    public <E extends AbstractPojo> E getPojo(AbstractRegraNegocio rn, Long id) {
        AbstractPojo pojo = null;
        if (UnicoSistema.isWeb()) {
            if (id != null) {
                // Pojo classes annotated with NoCache are always read from the database on the web
                // path and never written to Bridge.
                if (rn.getClassePojo().isAnnotationPresent(NoCache.class)) {
                    pojo = rn.buscarPorIdUsadoPeloCacheSistema(id);
                } else {
                    // Bridge entries are keyed by id together with the pojo class, so equal ids of
                    // different types do not clash.
                    Object o = Bridge.getBridge().get(TipoCache.POJO, id, rn.getClassePojo());
                    if (o != null) {
                        pojo = (AbstractPojo) o;
                    } else {
                        // Only a non-null result is stored, so a missing id is searched again on
                        // the next call.
                        if ((pojo = rn.buscarPorIdUsadoPeloCacheSistema(id)) != null) {
                            Bridge.getBridge().put(TipoCache.POJO, id, rn.getClassePojo(), pojo);
                        }
                    }
                }
            }
            // Callers get what rn.clonar returns, with the id set explicitly from the found
            // object, rather than the instance held in Bridge.
            if (pojo != null) {
                AbstractPojo clone = rn.clonar(pojo);
                clone.setId(pojo.getId());
                return (E) clone;
            }
            return (E) pojo;

        } else {
            //Desktop
            pojo = null;
            if (id != null) {
                // Starts true so that a miss, or caching turned off, always falls through to the
                // database read below.
                boolean atualizarCache = true;
                String chave = null;
                if (this.usaCacheSistema) {
                    // Key is the class's lower-case simple name joined to the id by the string
                    // returned by ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI. It stays null
                    // when caching is off, and then it is never used.
                    chave = rn.getClassePojo().getSimpleName().toLowerCase()
                            + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + id;
                    Object o;
                    if ((o = getCache().get(chave)) != null) {
                        pojo = (AbstractPojo) o;
                        // A hit is reused only while it is not older than the row: the database
                        // timestamp must be non-null and non-zero, and the pojo's
                        // getCurrentTimeMillis must be at least that value. Example: cached 1000
                        // and database 900 keeps it; database 1200 or 0 reloads.
                        Long dataHoraBanco = SGBDManager.getInstance().buscarDataHoraObjeto(rn.getTabela(), id);
                        if (!Util.longNullOuZero(dataHoraBanco)
                                && pojo.getCurrentTimeMillis() != null
                                && pojo.getCurrentTimeMillis().compareTo(dataHoraBanco) >= 0) {
                            atualizarCache = false;
                        }
                    }
                }
                if (atualizarCache) {
                    // If the reload finds nothing, null is returned but the old cache entry is
                    // left in place.
                    if ((pojo = rn.buscarPorIdUsadoPeloCacheSistema(id)) != null) {
                        if (this.usaCacheSistema) {
                            getCache().put(chave, pojo);
                        }
                    }
                }
            }
            if (pojo != null) {
                AbstractPojo clone = rn.clonar(pojo);
                clone.setId(pojo.getId());
                return (E) clone;
            }
            return null;
        }
    }

    /**
     * Web path: the Bridge key is the filial id, the formatted date and the gatilho id, joined by
     * strings from the IiIIiiiiiiIiiI calls. On a miss the database answer, true or false, is
     * stored. Desktop always asks ControleResumoDashBoardRN.
     */
    public boolean existeControleDashboad(Long idFilial, LocalDate data, GatilhoDashBoard gatilho) {
        if (UnicoSistema.isWeb()) {
            String chave = idFilial + FechamentoPdvItem.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(data, ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""))
                    + FechamentoPdvItem.IiIIiiiiiiIiiI("") + gatilho.getId();
            Boolean verdadeiro = (Boolean) Bridge.getBridge().get(TipoCache.DASHBOARD, chave, Boolean.class);
            // verifica se existe o chave
            if (verdadeiro == null) {
                verdadeiro = ControleResumoDashBoardRN.getInstance().registroExiste(idFilial, data, gatilho);
                Bridge.getBridge().put(TipoCache.DASHBOARD, chave, Boolean.class, verdadeiro);
            }
            // Auto-unboxing of the Boolean; registroExiste supplies the value on a miss.
            return verdadeiro;

        } else {
            return ControleResumoDashBoardRN.getInstance().registroExiste(idFilial, data, gatilho);
        }
    }

    /**
     * Marks the combination as existing in Bridge so that later existeControleDashboad calls
     * return true without a query. Outside the web mode nothing is done.
     */
    public void atualizarCacheDashboard(Long idFilial, LocalDate data, GatilhoDashBoard gatilho) {
        if (UnicoSistema.isWeb()) {
            String chave = idFilial + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")
                    + Util.formataDataHora(data, FechamentoPdvItem.IiIIiiiiiiIiiI(""))
                    + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + gatilho.getId();
            Bridge.getBridge().put(TipoCache.DASHBOARD, chave, Boolean.class, true);
        }
    }

    /**
     * Called by the Timer and usable by callers. The lazy getters guarantee every map exists
     * before clear. cacheArtigoWiki and Bridge contents are left untouched.
     */
    public void limparCache() {
        getCache().clear();
        getCacheCasasDecimaisProduto().clear();
        getCacheCasasDecimaisUnidadeMedida().clear();
        getCacheCasasDecimaisCustoProduto().clear();
        getCacheNaturezaOperacaoPorCodigo().clear();

        getCacheMesas().clearAll();
        getCacheComandas().clearAll();
    }

    /**
     * Affects only desktop lookups from then on. Entries already stored stay until the next
     * limparCache.
     */
    public void setUsaCacheSistema(boolean usaCacheSistema) {
        this.usaCacheSistema = usaCacheSistema;
    }

    /**
     * Both status caches are built lazily with the value 30 passed to CacheTemporario and are
     * cleared with clearAll by limparCache.
     */
    public CacheTemporario<Long, List<ContaMesaStatusPos>> getCacheComandas() {
        if (cacheComandas == null) {
            cacheComandas = new CacheTemporario<>(30);
        }
        return cacheComandas;
    }

    public CacheTemporario<Long, List<ContaMesaStatusPos>> getCacheMesas() {
        if (cacheMesas == null) {
            cacheMesas = new CacheTemporario<>(30);
        }
        return cacheMesas;
    }

}
