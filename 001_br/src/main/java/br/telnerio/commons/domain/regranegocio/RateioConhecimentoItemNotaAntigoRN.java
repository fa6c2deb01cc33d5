/*
 * Splits the amounts of a conhecimento note (freight, ICMS base and value, PIS/COFINS base, PIS,
 * COFINS) across the items of its linked entry notes and stores one RateioConhecimentoItemNota per
 * item. ratearConhecimento deletes the old records and weights each item by a field chosen by the
 * note's rateio type. It calls ratearValor once per amount, all sharing one map, then saves the
 * records. For each item, ratearConhecimentoNotaFiscalItem then adds up every stored record into
 * the item and passes the totals to price and cost formation. Deletion uses the same per-item
 * recompute, so an item's totals always reflect the records left in storage.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RateioConhecimentoItemNotaAntigoDAO;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RateioConhecimentoItemNota;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

/**
 * Business rule over RateioConhecimentoItemNota records, persisted through
 * RateioConhecimentoItemNotaAntigoDAO.
 */
public class RateioConhecimentoItemNotaAntigoRN extends AbstractRegraNegocio<RateioConhecimentoItemNota, RateioConhecimentoItemNotaAntigoDAO> {

    public RateioConhecimentoItemNotaAntigoRN() {
        super(new RateioConhecimentoItemNotaAntigoDAO());
    }

    public RateioConhecimentoItemNotaAntigoRN(RateioConhecimentoItemNotaAntigoDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance held by PoolRegraNegocio rather than creating a new one.
     */
    public static RateioConhecimentoItemNotaAntigoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RateioConhecimentoItemNotaAntigoRN.class);
    }

    public List<RateioConhecimentoItemNota> buscarListaPorIdConhecimento(Long idConhecimento) {
        return this.getDao().buscarListaPorIdConhecimento(idConhecimento);
    }

    /**
     * Each record is deleted before its item is recomputed, so the recompute no longer counts it.
     * When no record matches the id, nothing happens.
     */
    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento, CacheLocal cache) throws UnicoMensagemUsuarioException {

        for (RateioConhecimentoItemNota rateio : this.buscarListaPorIdConhecimento(idConhecimento)) {
            this.excluir(rateio, sessao);
            this.ratearConhecimentoNotaFiscalItem(sessao, rateio.getIdNotaFiscalItem(), cache);
        }
    }

    /**
     * Rebuilds an item's conhecimento values from all records still stored for it. If the item is
     * not found, nothing is changed.
     */
    public void ratearConhecimentoNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem, CacheLocal cache) throws UnicoMensagemUsuarioException {

        NotaFiscalItem notaFiscalItem = NotaFiscalItemCommonRN.getInstance().buscarPorId(idNotaFiscalItem);
        if (notaFiscalItem != null) {

            List<RateioConhecimentoItemNota> rateios = this.getDao().buscarListaPorIdNotaFiscalItem(idNotaFiscalItem);

            BigDecimal totalFrete = BigDecimal.ZERO;
            BigDecimal totalBaseIcms = BigDecimal.ZERO;
            BigDecimal totalIcms = BigDecimal.ZERO;
            BigDecimal totalBasePis = BigDecimal.ZERO;
            BigDecimal totalPIS = BigDecimal.ZERO;
            BigDecimal totalCOFINS = BigDecimal.ZERO;
            // With no records, every total stays zero, so the item's conhecimento fields are
            // cleared rather than left stale.
            for (RateioConhecimentoItemNota rat : rateios) {
                totalFrete = totalFrete.add(rat.getFreteConhecimento());
                totalBaseIcms = totalBaseIcms.add(rat.getBaseIcmsConhecimento());
                totalIcms = totalIcms.add(rat.getIcmsConhecimento());
                totalBasePis = totalBasePis.add(rat.getBasePisCofinsConhecimento());
                totalPIS = totalPIS.add(rat.getPisConhecimento());
                totalCOFINS = totalCOFINS.add(rat.getCofinsConhecimento());
            }

            notaFiscalItem.setFreteConhecimento(totalFrete);
            notaFiscalItem.setBaseIcmsConhecimento(totalBaseIcms);
            notaFiscalItem.setIcmsConhecimento(totalIcms);
            notaFiscalItem.setBasePisCofinsConhecimento(totalBasePis);
            notaFiscalItem.setPisConhecimento(totalPIS);
            notaFiscalItem.setCofinsConhecimento(totalCOFINS);

            NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal());

            // The product comes from the shared cache. Without a product, the item's fields are
            // set in memory but no price or cost update runs.
            Produto produto = cache.getProduto(notaFiscalItem.getIdProduto());
            if (produto != null) {

                FormacaoPrecoRN.getInstance().atualizarPrecoCustoDeRateios(sessao, notaFiscal, notaFiscalItem, cache.getFilial(notaFiscal.getIdFilial()), notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEmissao(), produto.getCodigo(),
                        produto.getCasasDecimaisPrecoCusto(), cache);

                // Per-unit values are pushed to the product only when this lookup, for the
                // session's branch, the note's emission date-time and the product, returns null.
                if (MovimentoEstoqueCommonRN.getInstance().buscaMovimentoNotaFiscalCustoMedioMaisRecente(sessao.getFilial().getId(), notaFiscal.getDataHoraEmissao(), notaFiscalItem.getIdProduto()) == null) {
                    // Divisor is quantity times packaging, rounded to the unit's decimal places;
                    // e.g. 10 × 12 = 120, so a freight total of 60.00 becomes 60.00 / 120 = 0.50
                    // per unit (the result keeps the dividend's scale).
                    BigDecimal fatorDivisao = notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem());
                    fatorDivisao = fatorDivisao.setScale(UnidademedidaCommonRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
                    // Only positive totals are divided. Zero or negative totals are copied as they
                    // stand, so a zero total never reaches the division.
                    if (totalFrete.compareTo(BigDecimal.ZERO) > 0) {
                        produto.setFreteConhecimento(totalFrete.divide(fatorDivisao, RoundingMode.HALF_EVEN));
                    } else {
                        produto.setFreteConhecimento(totalFrete);
                    }
                    if (totalBaseIcms.compareTo(BigDecimal.ZERO) > 0) {
                        produto.setBaseIcmsConhecimento(totalBaseIcms.divide(fatorDivisao, RoundingMode.HALF_EVEN));
                    } else {
                        produto.setBaseIcmsConhecimento(totalBaseIcms);
                    }
                    if (totalBasePis.compareTo(BigDecimal.ZERO) > 0) {
                        produto.setBasePisCofinsConhecimento(totalBasePis.divide(fatorDivisao, RoundingMode.HALF_EVEN));
                    } else {
                        produto.setBasePisCofinsConhecimento(totalBasePis);
                    }
                    if (totalPIS.compareTo(BigDecimal.ZERO) > 0) {
                        produto.setPisConhecimento(totalPIS.divide(fatorDivisao, RoundingMode.HALF_EVEN));
                    } else {
                        produto.setPisConhecimento(totalPIS);
                    }
                    if (totalCOFINS.compareTo(BigDecimal.ZERO) > 0) {
                        produto.setCofinsConhecimento(totalCOFINS.divide(fatorDivisao, RoundingMode.HALF_EVEN));
                    } else {
                        produto.setCofinsConhecimento(totalCOFINS);
                    }
                    if (totalIcms.compareTo(BigDecimal.ZERO) > 0) {
                        produto.setIcmsConhecimento(totalIcms.divide(fatorDivisao, RoundingMode.HALF_EVEN));
                    } else {
                        produto.setIcmsConhecimento(totalIcms);
                    }
                    // The cost origin text is the nota-fiscal origin description, a fixed string
                    // and the note number.
                    FormacaoPrecoRN.getInstance().aplicaRateioConhecimentoELancamentoSped(sessao, produto, OrigemCusto.NOTA_FISCAL.getDescricao() + Delivery.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal());
                }
            }
        }
    }

    /**
     * Rebuilds every record for the given note from its linked conhecimentos. A null cache is
     * replaced by a fresh one, so the caller need not supply one.
     */
    public void ratearConhecimento(Sessao sessao, NotaFiscal notaFiscal, List<ConhecimentoEntradaNota> conhecimentos, CacheLocal cache) throws UnicoMensagemUsuarioException {

        if (cache == null) {
            cache = new CacheLocal();
        }

        // Old records for this note id are removed first, so running the split again does not
        // double the values.
        this.excluirPorIdConhecimento(sessao, notaFiscal.getId(), cache);
        List<NotaFiscalItem> itens = new ArrayList<NotaFiscalItem>();
        for (ConhecimentoEntradaNota con : conhecimentos) {
            NotaFiscal notaConhecimento = NotaFiscalRN.getInstance().buscarPorId(con.getIdNotaFiscal());
            // Only entry notes are used. Their items are kept only when their CFOP's natureza has
            // the average-cost flag set.
            if (notaConhecimento != null && notaConhecimento.isNotaEntrada()) {
                List<NotaFiscalItem> itensConhecimento = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(con.getIdNotaFiscal());
                itens.addAll(itensConhecimento.stream().filter(item -> NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop()).isConsideracustomedio()).collect(Collectors.toList()));
            }
        }
        // With no qualifying items, no records are created; the deletion above still stands.
        if (!Util.listNullOrEmpty(itens)) {

            // Name of the item property used as the weight; BeanUtil reads it by name from each
            // item.
            String campoRateioItemNota = notaFiscal.getTipoRateioConhecimento().getCampoRateioItemNota();

            BigDecimal total = BigDecimal.ZERO;
            for (NotaFiscalItem item : itens) {
                total = total.add((BigDecimal) BeanUtil.get(item, campoRateioItemNota));
            }

            // One map is shared by all six calls, keyed by item id, so each item ends with a
            // single record holding all six values.
            Map<Long, RateioConhecimentoItemNota> rateiosPorId = new HashMap<Long, RateioConhecimentoItemNota>();

            // Each call spreads one note amount over the items and writes it into the record
            // property named by its string argument. The note id is stored as the conhecimento id.
            this.ratearValor(rateiosPorId, itens, total, notaFiscal.getTotalServicos(), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), campoRateioItemNota, notaFiscal.getId());
            this.ratearValor(rateiosPorId, itens, total, notaFiscal.getBaseIcms(), Delivery.IiIIiiiiiiIiiI(""), campoRateioItemNota, notaFiscal.getId());
            this.ratearValor(rateiosPorId, itens, total, notaFiscal.getIcms(), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), campoRateioItemNota, notaFiscal.getId());
            this.ratearValor(rateiosPorId, itens, total, notaFiscal.getBasePisCofinsConhecimento(), Delivery.IiIIiiiiiiIiiI(""), campoRateioItemNota, notaFiscal.getId());
            this.ratearValor(rateiosPorId, itens, total, notaFiscal.getPis(), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), campoRateioItemNota, notaFiscal.getId());
            this.ratearValor(rateiosPorId, itens, total, notaFiscal.getCofins(), Delivery.IiIIiiiiiiIiiI(""), campoRateioItemNota, notaFiscal.getId());

            Collection<RateioConhecimentoItemNota> rateios = rateiosPorId.values();

            // The daily average-cost recalculation is registered once, for the session branch and
            // emission date, only if at least one record was built.
            if (!Util.collectionNullOrEmpty(rateios)) {
                String historico = ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI("").concat(notaFiscal.getNumeroNotaFiscal()).concat("").concat(notaFiscal.getModelo());
                CustoMedioDiarioRN.getInstance().registraCalculoCustoMedioDiario(sessao, sessao.getFilial(), notaFiscal.getEmissao(), historico);
            }

            // Each record is saved before its item is recomputed, so the recompute reads it back
            // with the others.
            for (RateioConhecimentoItemNota rat : rateios) {
                this.incluir(rat, sessao);
                this.ratearConhecimentoNotaFiscalItem(sessao, rat.getIdNotaFiscalItem(), cache);
            }
        }
    }

    /**
     * Gives each item weight / total (10 decimals) times valorRateio, rounded to 2 places, then
     * adds the rounding remainder to the item with the largest weight. Example: three weights of 1
     * and a value of 10.00 give 3.33 each, totalling 9.99; the remaining 0.01 goes to the first
     * item, making 3.34.
     */
    private void ratearValor(Map<Long, RateioConhecimentoItemNota> rateiosPorItem, List<NotaFiscalItem> itens, BigDecimal total, BigDecimal valorRateio, String campoRateioDestino, String campoRateioItemNota, Long idConhecimento) {

        BigDecimal totalValorADistribuir = BigDecimal.ZERO;
        BigDecimal maiorRateio = BigDecimal.ZERO;
        NotaFiscalItem notaMaiorRateio = null;

        for (NotaFiscalItem item : itens) {

            BigDecimal baseIcms = (BigDecimal) BeanUtil.get(item, campoRateioItemNota);

            // baseIcms holds whichever property campoRateioItemNota names, not necessarily the
            // ICMS base.
            BigDecimal novoRateio = baseIcms.divide(total, 10, RoundingMode.HALF_EVEN).multiply(valorRateio).setScale(2, RoundingMode.HALF_EVEN);
            RateioConhecimentoItemNota rateios = this.buscarRateio(rateiosPorItem, item.getId(), idConhecimento, baseIcms);
            totalValorADistribuir = totalValorADistribuir.add(novoRateio);

            BeanUtil.set(rateios, campoRateioDestino, novoRateio);

            // The comparison is strict, so on equal weights the earliest item in the list keeps
            // the correction.
            if (notaMaiorRateio != null) {
                BigDecimal maior = (BigDecimal) BeanUtil.get(notaMaiorRateio, campoRateioItemNota);
                if (baseIcms.compareTo(maior) > 0) {
                    notaMaiorRateio = item;
                }
            } else notaMaiorRateio = item;
        }

        // The difference can be negative when rounding up overshoots the amount, e.g. 2 × 0.005 →
        // 0.01 + 0.01 against 0.01.
        BigDecimal diferenca = valorRateio.subtract(totalValorADistribuir);

        if (notaMaiorRateio != null) { //sempre deve ser verdadeiro
            RateioConhecimentoItemNota rateioMaiorCorrigido = rateiosPorItem.get(notaMaiorRateio.getId());
            BigDecimal valorCorrigido = ((BigDecimal) (BeanUtil.get(rateioMaiorCorrigido, campoRateioDestino))).add(diferenca);
            BeanUtil.set(rateioMaiorCorrigido, campoRateioDestino, valorCorrigido);
        }

    }

    /**
     * Returns the item's record from the map, creating and registering one on first use.
     * baseRateio is set only at creation, from the weight passed by the first call.
     */
    private RateioConhecimentoItemNota buscarRateio(Map<Long, RateioConhecimentoItemNota> rateiosPorItem, Long idItem, Long idConhecimento, BigDecimal baseRateio) {
        RateioConhecimentoItemNota rateios = rateiosPorItem.get(idItem);

        if (rateios == null) {
            rateios = new RateioConhecimentoItemNota();
            rateios.setIdNotaFiscalItem(idItem);
            rateios.setIdConhecimentoEntrada(idConhecimento);
            rateios.setBaseRateio(baseRateio);
            rateiosPorItem.put(idItem, rateios);
        }
        return rateios;
    }

}
