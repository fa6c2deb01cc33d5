/*
 * Spreads the totals of a freight document (a NotaFiscal used as the conhecimento) over the items
 * of the entry invoices linked to it, in proportion to a weight field chosen by the conhecimento's
 * rateio type. Six values are split: total services, ICMS base, ICMS, PIS/COFINS base, PIS and
 * COFINS. Each public entry point picks the eligible items, then inserts, changes or deletes the
 * stored RateioConhecimentoItemNota rows. It then re-sums the stored rows into each item's
 * conhecimento fields and hands those items to CustoProdutoRN so product cost is recalculated.
 * Stored rows must be written before the re-summing, because the sums are read back from the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RateioConhecimentoItemNotaDAO;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.RateioConhecimentoItemNota;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.conhecimento.regranegocio.ConhecimentoEntradaNotaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Business rule for rateio rows; persistence goes through the DAO passed to the superclass.
 */
public class RateioConhecimentoItemNotaRN extends AbstractRegraNegocio<RateioConhecimentoItemNota, RateioConhecimentoItemNotaDAO> {

    public RateioConhecimentoItemNotaRN() {
        super(new RateioConhecimentoItemNotaDAO());
    }

    public RateioConhecimentoItemNotaRN(RateioConhecimentoItemNotaDAO dao) {
        super(dao);
    }

    public static RateioConhecimentoItemNotaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RateioConhecimentoItemNotaRN.class);
    }

    /**
     * Deletes every rateio row tied to the given invoice in one DAO call, with no item or cost
     * update.
     */
    public void excluirRateiosAoAlterarNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        getDao().excluirRateiosPorNotaFiscal(sessao, idNotaFiscal);
    }

    /**
     * Recalculates every conhecimento linked to an invoice that is being changed. The invoice's
     * stored items are left out and the caller's in-memory list is used in their place.
     */
    public void alterarNotaFiscal(Sessao sessao, Long idNotaFiscal, List<NotaFiscalItem> notaFiscalItens) throws UnicoMensagemUsuarioException {
        List<Long> idsConhecimentoEntradaNota = ConhecimentoEntradaNotaRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal).stream().map(ConhecimentoEntradaNota::getIdConhecimentoEntrada).collect(Collectors.toList());
        for (Long idConhecimento : idsConhecimentoEntradaNota) {
            // The conhecimento is loaded as a NotaFiscal by the same id that links it, together
            // with all of its current invoice links.
            atualizarConhecimento(
                    sessao,
                    NotaFiscalRN.getInstance().buscarPorId(idConhecimento),
                    ConhecimentoEntradaNotaRN.getInstance().buscarListaPorIdConhecimento(idConhecimento),
                    idNotaFiscal,
                    notaFiscalItens);
        }
    }

    /**
     * Creates rateio rows for a new conhecimento. Only items of entry invoices whose CFOP
     * operation counts toward average cost take part.
     */
    public void incluirConhecimento(Sessao sessao, NotaFiscal conhecimento,
                                    List<ConhecimentoEntradaNota> conhecimentoEntradaNotas) throws UnicoMensagemUsuarioException {
        CacheLocal cache = new CacheLocal();
        List<NotaFiscalItem> notaFiscalItens = conhecimentoEntradaNotas.stream()
                .filter(conhecimentoEntradaNota -> cache.getNotaFiscal(conhecimentoEntradaNota.getIdNotaFiscal()).isNotaEntrada())
                .map(conhecimentoEntradaNota -> NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(conhecimentoEntradaNota.getIdNotaFiscal()))
                .flatMap(Collection::stream)
                .filter(notaFiscalItem -> cache.getNaturezaOperacao(notaFiscalItem.getIdCfop()).isConsideracustomedio())
                .collect(Collectors.toList());

        // The new rows must be stored before atualizarNotaFiscalItem runs, because that method
        // sums the rows read back from the DAO.
        for (RateioConhecimentoItemNota rateioConhecimentoItemNota : getListaRateio(conhecimento, notaFiscalItens)) {
            incluir(rateioConhecimentoItemNota, sessao);
        }

        atualizarNotaFiscalItem(sessao, notaFiscalItens);
        CustoProdutoRN.getInstance().atualizarCustoConhecimentoEntrada(sessao, notaFiscalItens);
    }

    /**
     * Reverses a conhecimento: deletes its rows and re-sums the affected items, which are left
     * with whatever rows other conhecimentos hold.
     */
    public void excluirConhecimento(Sessao sessao, NotaFiscal conhecimento) throws UnicoMensagemUsuarioException {
        List<RateioConhecimentoItemNota> rateios = getDao().buscarListaPorIdConhecimento(conhecimento.getId());

        // Items are gathered before the rows are deleted, since the deleted rows are the only link
        // to them.
        List<NotaFiscalItem> notaFiscalItens = rateios.stream()
                .map(RateioConhecimentoItemNota::getIdNotaFiscalItem)
                .map(idNotaFiscalItem -> (NotaFiscalItem) NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem))
                .collect(Collectors.toList());

        for (RateioConhecimentoItemNota rateio : rateios) {
            excluir(rateio, sessao);
        }

        atualizarNotaFiscalItem(sessao, notaFiscalItens);
        CustoProdutoRN.getInstance().atualizarCustoConhecimentoEntrada(sessao, notaFiscalItens);
    }

    /**
     * Passing two nulls makes atualizarConhecimento use only stored invoice items, with nothing
     * ignored or substituted.
     */
    public void alterarConhecimento(Sessao sessao, NotaFiscal conhecimento,
                                    List<ConhecimentoEntradaNota> conhecimentoEntradaNotas) throws UnicoMensagemUsuarioException {
        atualizarConhecimento(sessao, conhecimento, conhecimentoEntradaNotas, null, null);
    }

    /**
     * Brings stored rows in line with a freshly computed split. New rows are inserted, changed
     * ones are updated, and rows whose item no longer takes part are deleted. Items of
     * idNotaIgnorada are read from itensIgnorados instead of the database.
     */
    private void atualizarConhecimento(Sessao sessao, NotaFiscal conhecimento,
                                       List<ConhecimentoEntradaNota> conhecimentoEntradaNotas,
                                       Long idNotaIgnorada, List<NotaFiscalItem> itensIgnorados) throws UnicoMensagemUsuarioException {
        CacheLocal cache = new CacheLocal();
        // Same selection as incluirConhecimento, but it also drops links to idNotaIgnorada so that
        // its stored items are not counted twice.
        List<NotaFiscalItem> notaFiscalItens = conhecimentoEntradaNotas.stream()
                .filter(conhecimentoEntradaNota -> cache.getNotaFiscal(conhecimentoEntradaNota.getIdNotaFiscal()).isNotaEntrada() && (idNotaIgnorada == null || !idNotaIgnorada.equals(conhecimentoEntradaNota.getIdNotaFiscal())))
                .map(conhecimentoEntradaNota -> NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(conhecimentoEntradaNota.getIdNotaFiscal()))
                .flatMap(Collection::stream)
                .filter(notaFiscalItem -> cache.getNaturezaOperacao(notaFiscalItem.getIdCfop()).isConsideracustomedio())
                .collect(Collectors.toList());

        // The substitute items are added after the CFOP filter, so they join the split without
        // being filtered.
        if (itensIgnorados != null) {
            notaFiscalItens.addAll(itensIgnorados);
        }

        List<RateioConhecimentoItemNota> rateios = getDao().buscarListaPorIdConhecimento(conhecimento.getId());
        List<RateioConhecimentoItemNota> rateiosIncluidos = new ArrayList<>();

        for (RateioConhecimentoItemNota rateioNovo : getListaRateio(conhecimento, notaFiscalItens)) {
            // Matches by item id; when no stored row exists, rateioNovo itself is used, and its
            // null id marks it for insertion.
            RateioConhecimentoItemNota rateioAtual = rateios.stream().filter(rateio -> rateio.getIdNotaFiscalItem().equals(rateioNovo.getIdNotaFiscalItem())).findFirst().orElse(rateioNovo);

            if (rateioAtual.getId() == null) {
                rateiosIncluidos.add(rateioAtual);
                incluir(rateioAtual, sessao);
            } else if (rateioAtual.isRateioAlterado(rateioNovo)) {
                rateioAtual.atualizarRateio(rateioNovo);
                alterar(rateioAtual, sessao);
                rateiosIncluidos.add(rateioAtual);
            }

            // Whatever is left in rateios after the loop has no counterpart in the new split and
            // is deleted below.
            rateios.remove(rateioAtual);
        }

        // Items to re-sum are those of the deleted rows plus those of the inserted or changed
        // rows. The in-memory instance is preferred so that substituted items keep their pending
        // values; otherwise the item is loaded by id.
        List<NotaFiscalItem> notaFiscalItensRateados = Stream.concat(rateios.stream(), rateiosIncluidos.stream())
                .map(rateio -> notaFiscalItens.stream()
                        .filter(item -> item.getId().equals(rateio.getIdNotaFiscalItem()))
                        .findFirst()
                        .orElseGet(() -> (NotaFiscalItem) NotaFiscalItemRN.getInstance().buscarPorId(rateio.getIdNotaFiscalItem())))
                .collect(Collectors.toList());

        for (RateioConhecimentoItemNota rateio : rateios) {
            excluir(rateio, sessao);
        }

        // Runs after the deletions, so the sums no longer include the removed rows.
        atualizarNotaFiscalItem(sessao, notaFiscalItensRateados);
        // When an invoice is being changed, its items are kept out of the cost update.
        if (!Util.longNullOuZero(idNotaIgnorada)) {
            notaFiscalItensRateados = notaFiscalItensRateados.stream()
                    .filter(notaFiscalItem -> !notaFiscalItem.getIdnotafiscal().equals(idNotaIgnorada))
                    .collect(Collectors.toList());
        }
        CustoProdutoRN.getInstance().atualizarCustoConhecimentoEntrada(sessao, notaFiscalItensRateados);
    }

    /**
     * Builds one row per item, keyed by item id. The six calls share the map and totalPeso, so
     * each row ends up holding all six split values. The returned order follows the HashMap and is
     * not fixed.
     */
    private List<RateioConhecimentoItemNota> getListaRateio(NotaFiscal conhecimento, List<NotaFiscalItem> notaFiscalItens) {
        // Sums the weight field, read by name through BeanUtil, over all items.
        BigDecimal totalPeso = notaFiscalItens.stream().reduce(
                BigDecimal.ZERO,
                (bigDecimal, notaFiscalItem) -> bigDecimal.add((BigDecimal) BeanUtil.get(notaFiscalItem, conhecimento.getTipoRateioConhecimento().getCampoRateioItemNota())),
                BigDecimal::add);

        Map<Long, RateioConhecimentoItemNota> rateios = new HashMap<>();
        // Each call writes into the field whose name is given by the last argument.
        ratearValorRateioConhecimentoItemNota(rateios, conhecimento, notaFiscalItens, totalPeso, conhecimento.getTotalServicos(), AjusteCompetencia.IiIIiiiiiiIiiI(""));
        ratearValorRateioConhecimentoItemNota(rateios, conhecimento, notaFiscalItens, totalPeso, conhecimento.getBaseIcms(), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        ratearValorRateioConhecimentoItemNota(rateios, conhecimento, notaFiscalItens, totalPeso, conhecimento.getIcms(), AjusteCompetencia.IiIIiiiiiiIiiI(""));
        ratearValorRateioConhecimentoItemNota(rateios, conhecimento, notaFiscalItens, totalPeso, conhecimento.getBasePisCofinsConhecimento(), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        ratearValorRateioConhecimentoItemNota(rateios, conhecimento, notaFiscalItens, totalPeso, conhecimento.getPis(), AjusteCompetencia.IiIIiiiiiiIiiI(""));
        ratearValorRateioConhecimentoItemNota(rateios, conhecimento, notaFiscalItens, totalPeso, conhecimento.getCofins(), TransmissorRemoto.IiIIiiiiiiIiiI(""));

        return new ArrayList<>(rateios.values());
    }

    /**
     * For each item, sums all stored rows of that item, across every conhecimento, and writes the
     * six totals. NotaFiscalItemRN is called only when the sums differ from the item's current
     * values.
     */
    private void atualizarNotaFiscalItem(Sessao sessao, List<NotaFiscalItem> notaFiscalItens) throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem notaFiscalItem : notaFiscalItens) {
            // The no-op combiner is never invoked, because collect calls a combiner only for
            // parallel streams and this stream is sequential.
            AcumuladorRateioConhecimento acumuladorRateioConhecimento =
                    getDao().buscarListaPorIdNotaFiscalItem(notaFiscalItem.getId())
                            .stream()
                            .collect(AcumuladorRateioConhecimento::new, AcumuladorRateioConhecimento::accumulator, (acumuladorRateioConhecimento1, acumuladorRateioConhecimento2) -> {
                            });

            if (acumuladorRateioConhecimento.isRateioAlterado(notaFiscalItem)) {
                notaFiscalItem.setFreteConhecimento(acumuladorRateioConhecimento.getFreteConhecimento());
                notaFiscalItem.setBaseIcmsConhecimento(acumuladorRateioConhecimento.getBaseIcmsConhecimento());
                notaFiscalItem.setIcmsConhecimento(acumuladorRateioConhecimento.getIcmsConhecimento());
                notaFiscalItem.setBasePisCofinsConhecimento(acumuladorRateioConhecimento.getBasePisCofinsConhecimento());
                notaFiscalItem.setPisConhecimento(acumuladorRateioConhecimento.getPisConhecimento());
                notaFiscalItem.setCofinsConhecimento(acumuladorRateioConhecimento.getCofinsConhecimento());
                NotaFiscalItemRN.getInstance().alterar(notaFiscalItem, sessao);
            }
        }
    }

    /**
     * Splits valor by each item's weight over totalPeso and writes the share into campoRateio of
     * the item's row, creating the row on first use. Rounding leftovers go to one item so the
     * shares add up to valor exactly.
     */
    private void ratearValorRateioConhecimentoItemNota(Map<Long, RateioConhecimentoItemNota> mapRateio,
                                                       NotaFiscal NotaFiscal,
                                                       List<NotaFiscalItem> notaFiscalItens,
                                                       BigDecimal totalPeso,
                                                       BigDecimal valor,
                                                       String campoRateio) {
        BigDecimal totalRateado = BigDecimal.ZERO;
        for (NotaFiscalItem notaFiscalItem : notaFiscalItens) {
            // The ratio keeps 10 decimals and the share is rounded to 2. With weights 1, 2 and
            // valor 10.00: 0.3333333333 × 10 gives 3.33, and 0.6666666667 × 10 gives 6.67.
            BigDecimal valorRateado = ((BigDecimal) BeanUtil.get(notaFiscalItem, NotaFiscal.getTipoRateioConhecimento().getCampoRateioItemNota()))
                    .divide(totalPeso, 10, RoundingMode.HALF_EVEN)
                    .multiply(valor).setScale(2, RoundingMode.HALF_EVEN);

            // A new row is seeded with the conhecimento id, the item id and the item's weight.
            // Later calls for other fields reuse the same row.
            RateioConhecimentoItemNota rateioConhecimentoItemNota = mapRateio.computeIfAbsent(
                    notaFiscalItem.getId(),
                    idNotaFiscalItem -> new RateioConhecimentoItemNota(
                            NotaFiscal.getId(),
                            notaFiscalItem.getId(),
                            (BigDecimal) BeanUtil.get(notaFiscalItem, NotaFiscal.getTipoRateioConhecimento().getCampoRateioItemNota()))
            );

            totalRateado = totalRateado.add(valorRateado);
            BeanUtil.set(rateioConhecimentoItemNota, campoRateio, valorRateado);
        }

        // With weights 1, 1, 1 and valor 10.00, each share is 3.33, the total is 9.99 and
        // valorRestante is 0.01.
        BigDecimal valorRestante = valor.subtract(totalRateado);
        if (!Util.bigDecimalNullOrZero(valorRestante)) {
            // The leftover goes to the item that compares greatest on the weight field. When the
            // list is empty, a blank NotaFiscalItem's id is looked up instead.
            RateioConhecimentoItemNota rateioConhecimentoItemNota = mapRateio.get(
                    notaFiscalItens.stream()
                            .max((itemA, itemB) -> Util.compararObjetos(
                                    (Comparable) BeanUtil.get(itemA, NotaFiscal.getTipoRateioConhecimento().getCampoRateioItemNota()),
                                    (BigDecimal) BeanUtil.get(itemB, NotaFiscal.getTipoRateioConhecimento().getCampoRateioItemNota())))
                            .orElseGet(NotaFiscalItem::new).getId());

            // If that lookup finds no row, for example because the list is empty, the leftover is
            // not applied.
            if (rateioConhecimentoItemNota != null) {
                BeanUtil.set(
                        rateioConhecimentoItemNota,
                        campoRateio,
                        ((BigDecimal) BeanUtil.get(rateioConhecimentoItemNota, campoRateio)).add(valorRestante));
            }
        }
    }
}
