/*
 * Builds and stores the fiscal-entry observations of an invoice (NotaFiscalObsLancamentoFiscal)
 * and their complement rows (ObsLancamentoFiscalComplementar) for stimulus credit, ICMS credit
 * transfer, entry rate differential, fiscal-rule C195/C197 entries and special-regime reversal.
 * Most write paths first delete the invoice's existing observations of their own type through
 * excluirPorIdNotaFiscalTipo, then group items in memory under string or id keys, and finally
 * insert each observation before its complements so the returned id can link them. The
 * differential and fiscal-rule paths run only while the SPED fiscal module is active, and so does
 * the credit-transfer path. Fiscal-rule complement values come from configured formulas evaluated
 * with exp4j after item properties are substituted in.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalObsLancamentoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoObsLancamentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.fiscal.CreditoEstimulo;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsLancamentoFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalObsLancamentoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ObsLancamentoFiscalComplementarRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;
import br.telnerio.commons.sped.regranegocio.CreditoEstimuloRN;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.objecthunter.exp4j.ExpressionBuilder;

import org.jetbrains.annotations.NotNull;

public class NotaFiscalObsLancamentoFiscalCommonRN extends AbstractRegraNegocio<NotaFiscalObsLancamentoFiscal, NotaFiscalObsLancamentoFiscalCommonDAO> {

    public NotaFiscalObsLancamentoFiscalCommonRN() {
        super(new NotaFiscalObsLancamentoFiscalCommonDAO());
    }

    /**
     * Lets a caller supply the DAO, for example a prepared instance, instead of the default one
     * built by the no-argument constructor.
     */
    public NotaFiscalObsLancamentoFiscalCommonRN(NotaFiscalObsLancamentoFiscalCommonDAO dao) {
        super(dao);
    }

    public List<NotaFiscalObsLancamentoFiscal> buscarPorIdNotaFiscal(Long id) {
        return getDao().buscarPorIdNotaFiscal(id);
    }

    /**
     * Returns the instance kept by PoolRegraNegocio rather than building a new one, so callers
     * share state held by the pool.
     */
    public static NotaFiscalObsLancamentoFiscalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalObsLancamentoFiscalCommonRN.class);
    }

    /**
     * Complements are deleted before their parent observation, one observation at a time; when the
     * invoice has no observation of the given type the loop does nothing.
     */
    public void excluirPorIdNotaFiscalTipo(Sessao session, Long id, TipoObsLancamentoFiscal tipoObsLancamentoFiscal) throws UnicoMensagemUsuarioException {
        for (NotaFiscalObsLancamentoFiscal obs : getDao().buscarPorIdNotaFiscalTipo(id, tipoObsLancamentoFiscal)) {
            ObsLancamentoFiscalComplementarRN.getInstance().excluirPorIdObsLancamentoFiscal(session, obs.getId());
            excluir(obs, session);
        }
    }

    /**
     * Replaces the CREDITO_ESTIMULO observations of the invoice: old ones are deleted, qualifying
     * items are grouped into one observation per credit key and one complement per product and
     * rate inside it, and everything is inserted at the end.
     */
    public void gravarRegistrosCreditoEstimulo(Sessao session, List<NotaFiscalItem> listaItens, Long idNotaFiscal, TipoNotaFiscal tipoNotaFiscal, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
        excluirPorIdNotaFiscalTipo(session, idNotaFiscal, TipoObsLancamentoFiscal.CREDITO_ESTIMULO);
        Map<String, NotaFiscalObsLancamentoFiscal> mapObs/*chave, NotaFiscalObsLancamentoFiscal*/ = new HashMap<>();
        Map<String, Map<String, ObsLancamentoFiscalComplementar>> mapComplemento /*chave(CreditoEstimulo), Map < Produto+ALiquota, ObsLancamentoFiscalComplementar>*/ = new HashMap<>();
        for (NotaFiscalItem item : listaItens) {
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId()) {
                NaturezaOperacao nat = cacheLocal.getNaturezaOperacao(item.getIdCfop());
                Produto produto = cacheLocal.getProduto(item.getIdProduto());
                // An item qualifies only when its CFOP nature exists and operates with stimulus
                // credit and its product exists with a non-zero credit id; otherwise it adds
                // nothing.
                boolean temCred = nat != null && nat.isOperacaoComCreditoDeEstimulo() && produto != null && !Util.longNullOuZero(produto.getIdCreditoEstimulado());
                CreditoEstimulo estimulo = null;
                if (temCred) {
                    estimulo = CreditoEstimuloRN.getInstance().buscarPorId(produto.getIdCreditoEstimulado());
                }
                if (estimulo != null) {
                    // Credits with the same observation id and the same complementary text,
                    // ignoring case and surrounding spaces, share one observation; for example id
                    // 7 with " Texto " gives the key "7texto".
                    String chave = estimulo.getIdObservacaoNota().toString() + estimulo.getObservacaoComplementar().toLowerCase().trim();
                    NotaFiscalObsLancamentoFiscal obs = mapObs.get(chave);
                    if (obs == null) {
                        obs = new NotaFiscalObsLancamentoFiscal();
                        obs.setTipo(TipoObsLancamentoFiscal.CREDITO_ESTIMULO);
                        obs.setDescricaoComplementar(estimulo.getObservacaoComplementar());
                        obs.setIdNotaFiscal(idNotaFiscal);
                        obs.setIdObservacaoLancamentoFiscal(estimulo.getIdObservacaoNota());
                        mapObs.put(chave, obs);
                    }
                    // Complement maps are created under the same key as the observation, so every
                    // key in mapObs also has an entry here when the insert loop reads it.
                    Map<String, ObsLancamentoFiscalComplementar> comp = mapComplemento.computeIfAbsent(chave, k -> new HashMap<>());
                    ObsLancamentoFiscalComplementar complemento;
                    // Items of the same product and ICMS rate are summed into one complement, e.g.
                    // product 15 at rate 12.00 gives key "1512.00".
                    String chave2 = item.getIdProduto().toString() + item.getPercentualIcms().toString();
                    complemento = comp.get(chave2);
                    if (complemento == null) {
                        complemento = new ObsLancamentoFiscalComplementar();
                        complemento.setAliquota(item.getPercentualIcms());
                        // Exit invoices take the credit's exit adjustment; any other invoice type
                        // takes its entry adjustment.
                        complemento.setIdAjusteDocumentoFiscal(tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA) ? estimulo.getIdAjusteDocumentoFiscal() : estimulo.getIdAjusteDocumentoFiscalEntrada());
                        complemento.setIdProduto(item.getIdProduto());
                        comp.put(chave2, complemento);
                    }

                    BigDecimal valorIcms;
                    // The ICMS base falls back to the item's taxable total when the base is null
                    // or zero.
                    valorIcms = item.getBaseIcms();
                    if (Util.bigDecimalNullOrZero(valorIcms)) {
                        valorIcms = item.getTotalTributavel();
                    }

                    complemento.setBaseCalculo(complemento.getBaseCalculo().add(valorIcms));
                    complemento.setValorICMS(complemento.getValorICMS().add(complemento.getValorOutros()).add(item.getIcms()));
                }
            }
        }

        // Each observation is inserted first so that its generated id can be set on all of its
        // complements before they are inserted.
        for (Map.Entry<String, NotaFiscalObsLancamentoFiscal> entry : mapObs.entrySet()) {
            NotaFiscalObsLancamentoFiscal value = entry.getValue();
            if (value != null) {
                value.setIdNotaFiscal(idNotaFiscal);
                Long idNotaObs = incluir(value, session);
                for (ObsLancamentoFiscalComplementar complemento : mapComplemento.get(entry.getKey()).values()) {
                    complemento.setIdNotaFiscalObsLancFiscal(idNotaObs);
                    ObsLancamentoFiscalComplementarCommonRN.getInstance().incluir(complemento, session);
                }
            }
        }
    }

    /**
     * Replaces the TRANSFERENCIA_CREDITO_ICMS observation of the invoice; a new one is written
     * only when the emission purpose is ICMS credit transfer, and then it has exactly one
     * complement.
     */
    public void gravarRegistrosTransferenciaCreditoIcms(Sessao session, List<NotaFiscalItem> listaItens, Long idNotaFiscal, TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametros) throws UnicoMensagemUsuarioException {
        if (ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL)) {
            excluirPorIdNotaFiscalTipo(session, idNotaFiscal, TipoObsLancamentoFiscal.TRANSFERENCIA_CREDITO_ICMS);
            if (parametros.getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS)) {
                // Sums the gross total of every item except kit parents, e.g. items of 100.00 and
                // 50.00 plus a kit parent give 150.00.
                BigDecimal valor = listaItens
                        .stream()
                        .filter(item -> !(item.getTipoKit() == TipoKit.KIT_PAI.getId()))
                        .map(NotaFiscalItem::getTotalBruto)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                ObservacaoLancamentoFiscal obsLanFiscal = null;
                AjusteDocumentoFiscal ajuste = null;
                // A null or zero id skips the lookup, leaving the value null so the check below
                // throws.
                if (!Util.longNullOuZero(parametros.getIdObsLancFiscalCreditoIcms())) {
                    obsLanFiscal = ObservacaoLancamentoFiscalRN.getInstance().buscarPorId(parametros.getIdObsLancFiscalCreditoIcms());
                }

                if(!Util.longNullOuZero(parametros.getIdAjusteDocFiscalCreditoIcms())){
                    ajuste = AjusteDocumentoFiscalRN.getInstance().buscarPorId(parametros.getIdAjusteDocFiscalCreditoIcms());
                }

                // Both the observation and the adjustment are required; the message text varies
                // with whether the parameters come from a NaturezaOperacao.
                if(obsLanFiscal == null || ajuste == null){
                    throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            TcValores.IiIIiiiiiiIiiI("") + (parametros instanceof NaturezaOperacao ? PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") : TcValores.IiIIiiiiiiIiiI("")) + PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                }

                NotaFiscalObsLancamentoFiscal notaFiscalObsLancamentoFiscal = new NotaFiscalObsLancamentoFiscal();
                notaFiscalObsLancamentoFiscal.setIdObservacaoLancamentoFiscal(obsLanFiscal.getId());
                notaFiscalObsLancamentoFiscal.setIdNotaFiscal(idNotaFiscal);
                notaFiscalObsLancamentoFiscal.setTipo(TipoObsLancamentoFiscal.TRANSFERENCIA_CREDITO_ICMS);
                Long idObservacao = incluir(notaFiscalObsLancamentoFiscal, session);

                ObsLancamentoFiscalComplementar complemento = new ObsLancamentoFiscalComplementar();
                complemento.setIdAjusteDocumentoFiscal(ajuste.getId());
                complemento.setIdNotaFiscalObsLancFiscal(idObservacao);
                complemento.setValorICMS(valor);
                ObsLancamentoFiscalComplementarRN.getInstance().incluir(complemento, session);

                final String ajusteTransFormEntrada = TcValores.IiIIiiiiiiIiiI("");
                final String ajusteTransForOutros = PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
                // Takes the third and fourth characters of the adjustment code and checks them
                // against a fixed value for entry and another for exit invoices; a code shorter
                // than four characters raises StringIndexOutOfBoundsException.
                String codigo = ajuste.getCodigo().substring(2, 4);
                if ((TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal) && !ajusteTransFormEntrada.equals(codigo))
                        || (TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal) && !ajusteTransForOutros.equals(codigo))) {
                    throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Runs the differential step before the fiscal-rule step, and each one first deletes only its
     * own observation type.
     */
    public void gravarRegistros(CacheLocal cacheLocal, Sessao session, List<NotaFiscalItem> itens, NotaFiscal notaFiscal, Filial estabelecimento, ParametrosNotaFiscalInterface parametrosNaturezaPadrao) throws UnicoMensagemUsuarioException {
        if (ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL)) {
            gravarDiferencialAliquota(session, itens, notaFiscal.getId());
            gravarC195C197RegraFiscal(cacheLocal, session, itens, notaFiscal, estabelecimento, parametrosNaturezaPadrao);
        }
    }

    /**
     * REGRA_FISCAL observations are deleted even when the fiscal-rule feature is off, so turning
     * the feature off leaves the invoice without them after the next save.
     */
    private void gravarC195C197RegraFiscal(CacheLocal cacheLocal, Sessao session, List<NotaFiscalItem> itens, NotaFiscal notaFiscal, Filial estabelecimento, ParametrosNotaFiscalInterface parametrosNaturezaPadrao) throws UnicoMensagemUsuarioException {
        excluirPorIdNotaFiscalTipo(session, notaFiscal.getId(), TipoObsLancamentoFiscal.REGRA_FISCAL);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
            // Keyed by the rule's observation id, so all items whose rules point to the same
            // observation end up under one C195 record.
            HashMap<Long, NotaFiscalObsLancamentoFiscal> map = new HashMap<>();
            // Every item, kit parents included, is looked up against the C195/C197 rules using the
            // establishment, product, entity, document type, state, nature parameters, rule
            // origin, contributor type and the item's XML CFOP and CST.
            itens.forEach(item -> {
                RegraFiscal regraFiscal = RegraFiscalRN.getInstance().buscarRegra(
                        TipoFiltroRegraFiscal.C195_C197,
                        estabelecimento,
                        cacheLocal.getProduto(item.getIdProduto()),
                        cacheLocal.getEntidade(notaFiscal.getIdEntidade()),
                        notaFiscal.getTipoDocumento(),
                        notaFiscal.getEstado(),
                        parametrosNaturezaPadrao,
                        notaFiscal.getOrigemPrincipalRegraFiscal(),
                        notaFiscal.getTipoContribuinte(),
                        item.getCfopXml(),
                        item.getCstXml());
                gerarC195C197(map, item, regraFiscal);
            });
            gravarC195C197RegraFiscal(session, notaFiscal, map);
        }
    }

    /**
     * Inserts each collected observation and then its complements with the new id; an observation
     * whose complement map is empty is stored without complements.
     */
    private void gravarC195C197RegraFiscal(Sessao session, NotaFiscal notaFiscal, HashMap<Long, NotaFiscalObsLancamentoFiscal> map) throws UnicoMensagemUsuarioException {
        for (NotaFiscalObsLancamentoFiscal obs : map.values()) {
            obs.setIdNotaFiscal(notaFiscal.getId());
            Long idObs = incluir(obs, session);
            for (ObsLancamentoFiscalComplementar complementar : obs.getMapComplementos().values()) {
                complementar.setIdNotaFiscalObsLancFiscal(idObs);
                ObsLancamentoFiscalComplementarRN.getInstance().incluir(complementar, session);
            }
        }
    }

    /**
     * A rule contributes only when it exists and has both an observation id and an adjustment id;
     * otherwise the item is ignored.
     */
    private void gerarC195C197(HashMap<Long, NotaFiscalObsLancamentoFiscal> map, NotaFiscalItem item, RegraFiscal regraFiscal) {
        if (regraFiscal != null && !Util.longNullOuZero(regraFiscal.getIdObsLancFiscalAplicacao()) && !Util.longNullOuZero(regraFiscal.getIdAjusteDocFiscalAplicacao())) {
            NotaFiscalObsLancamentoFiscal c195 = gerarC195RegraFiscal(map, regraFiscal);
            ObsLancamentoFiscalComplementar c197 = gerarC197RegraFiscal(item, regraFiscal);
            // Complements of the same product, adjustment and formatted rate are merged, e.g.
            // product 15 and adjustment 3 give a key starting with "153" followed by the rate as
            // formatted by Util.formataNumero.
            String chaveC197 = item.getIdProduto() + "" + c197.getIdAjusteDocumentoFiscal() + "" + Util.formataNumero(c197.getAliquota(), "");
            ObsLancamentoFiscalComplementar c197Atual = c195.getMapComplementos().get(chaveC197);
            // On a merge base, ICMS and other values are summed while the rate and description of
            // the first complement stay in place.
            if (c197Atual != null) {
                c197Atual.setBaseCalculo(c197Atual.getBaseCalculo().add(c197.getBaseCalculo()));
                c197Atual.setValorICMS(c197Atual.getValorICMS().add(c197.getValorICMS()));
                c197Atual.setValorOutros(c197Atual.getValorOutros().add(c197.getValorOutros()));
            } else {
                c195.getMapComplementos().put(chaveC197, c197);
            }
        }

    }

    /**
     * The product, adjustment and description come from the item and rule; the numeric fields are
     * filled only by the formulas that are set.
     */
    @NotNull
    private ObsLancamentoFiscalComplementar gerarC197RegraFiscal(NotaFiscalItem item, RegraFiscal regraFiscal) {
        ObsLancamentoFiscalComplementar c197 = new ObsLancamentoFiscalComplementar();
        c197.setIdProduto(item.getIdProduto());
        c197.setIdAjusteDocumentoFiscal(regraFiscal.getIdAjusteDocFiscalAplicacao());
        c197.setDescricaoComplementar(regraFiscal.getComplementoC197Aplicacao());
        processarFormulasRegraFiscal(item, regraFiscal, c197);
        return c197;
    }

    /**
     * The first rule to reach a given observation id decides the C195 description; later rules
     * with the same id reuse that record unchanged.
     */
    @NotNull
    private NotaFiscalObsLancamentoFiscal gerarC195RegraFiscal(HashMap<Long, NotaFiscalObsLancamentoFiscal> map, RegraFiscal regraFiscal) {
        NotaFiscalObsLancamentoFiscal c195 = map.get(regraFiscal.getIdObsLancFiscalAplicacao());
        if (c195 == null) {
            c195 = new NotaFiscalObsLancamentoFiscal();
            c195.setDescricaoComplementar(regraFiscal.getComplementoC195Aplicacao());
            c195.setIdObservacaoLancamentoFiscal(regraFiscal.getIdObsLancFiscalAplicacao());
            c195.setTipo(TipoObsLancamentoFiscal.REGRA_FISCAL);
            map.put(regraFiscal.getIdObsLancFiscalAplicacao(), c195);
        }
        return c195;
    }

    /**
     * Each of the four formulas is evaluated independently; a rule with an empty formula leaves
     * the matching field as the complement had it.
     */
    private void processarFormulasRegraFiscal(NotaFiscalItem item, RegraFiscal regraFiscal, ObsLancamentoFiscalComplementar c197) {
        processarFormulaRegraFiscal(item, c197, regraFiscal, RegraFiscal::getFormulaBaseAplicacao, ObsLancamentoFiscalComplementar::setBaseCalculo);
        processarFormulaRegraFiscal(item, c197, regraFiscal, RegraFiscal::getFormulaAliquotaAplicacao, ObsLancamentoFiscalComplementar::setAliquota);
        processarFormulaRegraFiscal(item, c197, regraFiscal, RegraFiscal::getFormulaICMSAplicacao, ObsLancamentoFiscalComplementar::setValorICMS);
        processarFormulaRegraFiscal(item, c197, regraFiscal, RegraFiscal::getFormulaOutrosAplicacao, ObsLancamentoFiscalComplementar::setValorOutros);
    }

    private void processarFormulaRegraFiscal(NotaFiscalItem item, ObsLancamentoFiscalComplementar c197,
                                             RegraFiscal regraFiscal, Function<RegraFiscal, String> getFormula, BiConsumer<ObsLancamentoFiscalComplementar, BigDecimal> setCampo) {
        String formula = getFormula.apply(regraFiscal);
        if (!Util.stringNullOrEmpty(formula)) {
            // substitui cada variável da fórmula pelo valor correspondente do item antes de avaliar
            for (String variavel : getVariaveis(formula)) {
                // String.replace substitutes every literal occurrence, so a variable listed twice
                // by getVariaveis is already gone when its second turn comes.
                formula = formula.replace(variavel, Util.all2Atring(getValorVariavel(item, variavel)));
            }
            // exp4j returns a double, which BigDecimal.valueOf converts from its shortest decimal
            // text before rounding half-even to two places, e.g. 12.345 becomes 12.34 and 12.355
            // becomes 12.36.
            setCampo.accept(c197,
                    BigDecimal.valueOf(new ExpressionBuilder(formula).build().evaluate())
                            .setScale(2, RoundingMode.HALF_EVEN));
        }
    }

    // Lê do objeto a propriedade nomeada pela variável; retorna zero se não houver valor decimal
    private static BigDecimal getValorVariavel(Object objeto, String variavel) {
        // The property name is the variable with two marker strings removed; a null or non-decimal
        // value, or any Throwable raised while reading it, yields zero so the formula can still be
        // evaluated.
        try {
            return (BigDecimal) Optional
                    .ofNullable(BeanUtil.get(
                            objeto,
                            ((String) variavel)
                                    .replace(TcValores.IiIIiiiiiiIiiI(""), "")
                                    .replace(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ""),
                            new Object[0]))
                    .filter(BigDecimal.class::isInstance)
                    .map(BigDecimal.class::cast)
                    .orElse(BigDecimal.ZERO);
        } catch (Throwable e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Returns every match in order of appearance, duplicates included; a formula with no match
     * gives an empty list and is evaluated as written.
     */
    private static List<String> getVariaveis(String formula) {
        Matcher matcher = Pattern.compile(TcValores.IiIIiiiiiiIiiI("")).matcher(formula);
        List<String> variaveis = new ArrayList<>();
        while (matcher.find()) {
            variaveis.add(formula.substring(matcher.start(), matcher.end()));
        }
        return variaveis;
    }

    /**
     * Replaces the DIFERENCIAL_ALIQUOTA_ICMS_ENTRADA observations: items are grouped by their
     * observation key, each group becomes one complement, and groups sharing an observation id
     * share one observation.
     */
    private void gravarDiferencialAliquota(Sessao session, List<NotaFiscalItem> listaItens, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        excluirPorIdNotaFiscalTipo(session, idNotaFiscal, TipoObsLancamentoFiscal.DIFERENCIAL_ALIQUOTA_ICMS_ENTRADA);

        Map<Long, NotaFiscalObsLancamentoFiscal> mapObs = new HashMap<>();
        // Only non-kit-parent items with a non-zero differential value and both an observation id
        // and an adjustment id take part; Collectors.groupingBy throws NullPointerException if an
        // item's key is null.
        Collection<List<NotaFiscalItem>> values = listaItens
                .stream()
                .filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId()
                        && !Util.bigDecimalNullOrZero(item.getValorIcmsDiferencialEntrada())
                        && !Util.longNullOuZero(item.getIdObservacaoLancamentoFiscal())
                        && !Util.longNullOuZero(item.getIdAjusteDocumentoFiscal()))
                .collect(Collectors.groupingBy(NotaFiscalItem::getChaveObsLancamentoFiscal, Collectors.toList()))
                .values();
        for (List<NotaFiscalItem> items : values) {
            Long idProduto = null;
            Long idCompObs = null;
            Long idCompAjuste = null;
            BigDecimal aliquota = BigDecimal.ZERO;
            BigDecimal base = BigDecimal.ZERO;
            BigDecimal valorDifAliquota = BigDecimal.ZERO;
            for (NotaFiscalItem item : items) {
                // The first item of each group supplies the product, observation, adjustment and
                // rate written on the complement.
                if (idProduto == null) {
                    idProduto = item.getIdProduto();
                    idCompObs = item.getIdObservacaoLancamentoFiscal();
                    idCompAjuste = item.getIdAjusteDocumentoFiscal();
                    aliquota = item.getAliquotaIcmsDiferencialEntrada();
                }
                BigDecimal baseICMS = item.getBaseIcms();
                // When rate, differential value and base are all positive, the base is recomputed
                // from value and rate, and the recomputed one replaces the item's base if the two
                // differ by more than a fixed tolerance.
                if (item.getAliquotaIcmsDiferencialEntrada().compareTo(BigDecimal.ZERO) > 0
                        && item.getValorIcmsDiferencialEntrada().compareTo(BigDecimal.ZERO) > 0
                        && baseICMS.compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal baseCalculada = Util.calcularValorBase(item.getValorIcmsDiferencialEntrada(), item.getAliquotaIcmsDiferencialEntrada());
                    if (baseCalculada.subtract(baseICMS).abs().compareTo(new BigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) > 0) {
                        baseICMS = baseCalculada;
                    }
                }
                // For example, two items with bases 100.00 and 200.00 and differentials 5.00 and
                // 10.00 give a complement with base 300.00 and ICMS 15.00.
                base = base.add(baseICMS);
                valorDifAliquota = valorDifAliquota.add(item.getValorIcmsDiferencialEntrada());
            }
            ObservacaoLancamentoFiscal compObsLancFiscal = ObservacaoLancamentoFiscalRN.getInstance().buscarPorId(idCompObs);
            AjusteDocumentoFiscal compAjusteDocFiscal = AjusteDocumentoFiscalRN.getInstance().buscarPorId(idCompAjuste);
            // If either the observation or the adjustment no longer exists, the group is skipped
            // and writes nothing.
            if (compObsLancFiscal == null) {
                continue;
            }
            if (compAjusteDocFiscal == null) {
                continue;
            }
            NotaFiscalObsLancamentoFiscal notaFiscalObsLancamentoFiscal = mapObs.get(compObsLancFiscal.getId());
            // The observation is inserted as soon as its first group needs it and its id is stored
            // on the object, so later groups with the same observation id attach to it.
            if (notaFiscalObsLancamentoFiscal == null) {

                notaFiscalObsLancamentoFiscal = new NotaFiscalObsLancamentoFiscal();
                notaFiscalObsLancamentoFiscal.setIdObservacaoLancamentoFiscal(compObsLancFiscal.getId());
                notaFiscalObsLancamentoFiscal.setIdNotaFiscal(idNotaFiscal);
                notaFiscalObsLancamentoFiscal.setTipo(TipoObsLancamentoFiscal.DIFERENCIAL_ALIQUOTA_ICMS_ENTRADA);
                Long idNotaFiscalObsLancamentoFiscal = incluir(notaFiscalObsLancamentoFiscal, session);
                notaFiscalObsLancamentoFiscal.setId(idNotaFiscalObsLancamentoFiscal);
                mapObs.put(compObsLancFiscal.getId(), notaFiscalObsLancamentoFiscal);
            }
            ObsLancamentoFiscalComplementar complemento = new ObsLancamentoFiscalComplementar();
            complemento.setIdAjusteDocumentoFiscal(compAjusteDocFiscal.getId());
            complemento.setIdNotaFiscalObsLancFiscal(notaFiscalObsLancamentoFiscal.getId());
            complemento.setValorICMS(valorDifAliquota);
            complemento.setAliquota(aliquota);
            complemento.setBaseCalculo(base);
            complemento.setIdProduto(idProduto);
            ObsLancamentoFiscalComplementarRN.getInstance().incluir(complemento, session);
        }


    }

    /**
     * Records one credit reversal for a product under a special regime: both the regime's entry
     * observation and entry adjustment must be set, else it throws before writing; nothing is
     * deleted first, so each call adds another pair.
     */
    public void gerarEstornoCreditoRegimeEspecial(Sessao session, RegimeEspecial regimeEspecial, BigDecimal valor, Produto produto, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(regimeEspecial.getIdObservacaoLancFiscalEntrada())) {
            throw new UnicoMensagemUsuarioException(
                    TcValores.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }

        if (Util.longNullOuZero(regimeEspecial.getIdAjusteLancFiscalEntrada())) {
            throw new UnicoMensagemUsuarioException(
                    TcValores.IiIIiiiiiiIiiI(""),
                    PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }


        NotaFiscalObsLancamentoFiscal notaFiscalObsLancamentoFiscal = new NotaFiscalObsLancamentoFiscal();
        notaFiscalObsLancamentoFiscal.setDescricaoComplementar(regimeEspecial.getCompObsLancFiscalEntrada());
        notaFiscalObsLancamentoFiscal.setIdObservacaoLancamentoFiscal(regimeEspecial.getIdObservacaoLancFiscalEntrada());
        // Uses the REGRA_FISCAL type, so a later run of gravarRegistros for the same invoice with
        // the SPED fiscal module active deletes this record together with the rule-generated ones.
        notaFiscalObsLancamentoFiscal.setTipo(TipoObsLancamentoFiscal.REGRA_FISCAL);
        notaFiscalObsLancamentoFiscal.setIdNotaFiscal(notaFiscal.getId());

        ObsLancamentoFiscalComplementar complemento = new ObsLancamentoFiscalComplementar();
        complemento.setIdProduto(produto.getId());
        complemento.setIdAjusteDocumentoFiscal(regimeEspecial.getIdAjusteLancFiscalEntrada());
        complemento.setDescricaoComplementar(regimeEspecial.getCompAjusteLancFiscalEntrada());
        complemento.setValorICMS(valor);
        // The observation is inserted while the complement's link is being set, so its id exists
        // before the complement is inserted below.
        complemento.setIdNotaFiscalObsLancFiscal(NotaFiscalObsLancamentoFiscalRN.getInstance().incluir(notaFiscalObsLancamentoFiscal, session));

        ObsLancamentoFiscalComplementarRN.getInstance().incluir(complemento, session);
    }
}
