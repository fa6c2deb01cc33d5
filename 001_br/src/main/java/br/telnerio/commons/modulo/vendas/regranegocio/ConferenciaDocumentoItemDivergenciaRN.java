/*
 * Compares the items of conferred documents (orders, invoices, loads and DAVs) with the quantities
 * the user counted in their conferences, and returns one divergence row per compared item. The
 * public conferir first loads the counted items of each distinct conference behind the documents.
 * It then builds rows with a generator for each document type and, for entry invoices, adds
 * purchase order items that no document covers. Last, it distributes the counted quantities over
 * the rows by product and by variation and sets their statuses. All generators share one rule that
 * decides whether parent kits or kit components are compared, and unit data comes from a lazily
 * created CacheLocal.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoVariacaoConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemVariacaoDivergencia;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoPedidoCompra;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CargaItemCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalVariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ConferenciaDocumentoItemDivergenciaRN extends AbstractRegraNegocioSimplificada {

    /**
     * Unit-of-measure cache reached only through getCacheLocal, so it is created on first use and
     * kept for the life of this instance.
     */
    private CacheLocal cacheLocal;

    /**
     * Realiza a conferência com base nos documentos informados.
     *
     * @param documentos documentos a serem conferidos.
     * @return lista de <code>ConferenciaDocumentoItemDivergencia</code>
     * @throws UnicoMensagemUsuarioException lançada quando a lista de documentos for nula ou vazia.
     */
    public List<ConferenciaDocumentoItemDivergencia> conferir(DocumentoConferidoInterface... documentos) throws UnicoMensagemUsuarioException {
        // A null or empty array is rejected with a user-facing message before any lookup is made.
        if (Util.arrayNullOrEmpty(documentos)) {
            throw new UnicoMensagemUsuarioException(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        }

        // Filled only from entry invoices. It is later passed to the invoice generator as purchase
        // order ids and used to add purchase order items that were not invoiced.
        List<ConferenciaDocumentoPedidoCompra> conferenciaPedidoCompra = new ArrayList<>();
        // Several documents can share one conference; without this check the items of that
        // conference would be loaded, and counted, more than once.
        List<Long> idsConferenciaCarregados = new ArrayList<>();
        List<ConferenciaDocumentoItem> itensConferidos = new ArrayList<>();

        Long idConferencia;
        for (DocumentoConferidoInterface documento : documentos) {
            idConferencia = ConferenciaDocumentoDetalheRN.getInstance().buscarIdConferenciaPorDocumento(documento);

            // A null or zero id means the document has no conference. It then adds no counted
            // items, but the second loop still builds rows for it.
            if (!Util.longNullOuZero(idConferencia) && !idsConferenciaCarregados.contains(idConferencia)) {
                itensConferidos.addAll(ConferenciaDocumentoItemRN.getInstance().buscarItensPorIdConferencia(idConferencia));
                // Re-sorted after every load, so the distribution in conferir(list, list) walks
                // the counted items of all conferences in id order.
                itensConferidos.sort((item1, item2) -> Util.compararObjetos(item1.getId(), item2.getId()));
                idsConferenciaCarregados.add(idConferencia);

                if (documento instanceof NotaFiscal && ((NotaFiscal) documento).isNotaEntrada()) {
                    conferenciaPedidoCompra.addAll(ConferenciaDocumentoPedidoCompraRN.getInstance().buscarPedidosCompraPorConferenciaDocumento(idConferencia));
                }
            }
        }

        // Receives the rows of every document, then purchase order rows, then rows for counted
        // products that are in no document.
        List<ConferenciaDocumentoItemDivergencia> divergencias = new ArrayList<>();

        List<? extends AbstractDavItem<?>> listaItens;
        List<ConferenciaDocumentoItemDivergencia> itensDivergencia;
        // The second pass runs only after all counted items are loaded, so each generator's kit
        // decision sees the counts of every conference and not only its own.
        for (DocumentoConferidoInterface documento : documentos) {
            // Reset on each document so that a document of none of the four types adds nothing
            // instead of re-adding the previous document's rows.
            itensDivergencia = null;

            if (documento instanceof Pedido) {
                listaItens = PedidoCommonRN.getInstance().buscarListaItensPorIdDocumento(documento.getId());
                itensDivergencia = gerarDivergenciaDav(itensConferidos, listaItens);
            } else if (documento instanceof NotaFiscal) {
                // The ids passed are those of every purchase order collected in the first pass,
                // not only the ones linked to this invoice's conference.
                itensDivergencia = gerarDivergenciaNotaFiscal(itensConferidos, (NotaFiscal) documento, documento.getId(), ((NotaFiscal) documento).isNotaEntrada(),
                        conferenciaPedidoCompra.stream().map(ConferenciaDocumentoPedidoCompra::getIdPedidoCompra).collect(Collectors.toList()));
            } else if (documento instanceof Carga) {
                itensDivergencia = gerarDivergenciaCarga(itensConferidos, documento.getId());
            } else if (documento instanceof Dav) {
                listaItens = DavItemCommonRN.getInstance().buscarListaPorIdDav(documento.getId());
                // The unit code is filled from the cache before the rows are built, because
                // gerarDivergenciaDav reads getUnidadeMedida; when the unit is not in the cache,
                // the item keeps its current value.
                listaItens.forEach(item -> {
                    Unidademedida unidadeMedida;
                    if ((unidadeMedida = getCacheLocal().getUnidadeMedida(((DavItem) item).getIdUnidadeMedida())) != null) {
                        ((DavItem) item).setUnidadeMedida(unidadeMedida.getCodigo());
                    }
                });
                itensDivergencia = gerarDivergenciaDav(itensConferidos, listaItens);
            }

            // Each row is stamped with its source document id and identifier, so rows of the same
            // product from different documents can still be told apart.
            if (itensDivergencia != null) {
                itensDivergencia.forEach(itemDivergencia -> {
                    itemDivergencia.setIdDocumento(documento.getId());
                    itemDivergencia.setCodigoDocumento(documento.getIdentificadorDocumento());
                });
                divergencias.addAll(itensDivergencia);
            }
        }

        // Runs after every document so it can skip products that already have a row from any
        // document.
        if (!Util.listNullOrEmpty(conferenciaPedidoCompra)) {
            gerarDivergenciaComPedidoCompra(itensConferidos, divergencias, conferenciaPedidoCompra);
        }

        // Must come last: it needs every row, including the purchase order rows, to spread the
        // counts and compute statuses.
        conferir(divergencias, itensConferidos);

        return divergencias;
    }

    /**
     * Builds rows for a load from the items of all of its documents. Each row has the load item
     * quantity as its original quantity, zero tolerance and no price data, and keeps the load
     * document and item. The kit decision is made once for the whole load, using the parent kit
     * products of all its documents.
     */
    private List<ConferenciaDocumentoItemDivergencia> gerarDivergenciaCarga(List<ConferenciaDocumentoItem> itensConferidos, Long idCarga) {
        List<ConferenciaDocumentoItemDivergencia> divergencias = new ArrayList<>();
        List<CargaDocumento> listaCargaDocumento = CargaDocumentoRN.getInstance().buscarListaPorIdCargaComItens(idCarga);
        List<CargaItem> listaCargaItens = listaCargaDocumento.stream().flatMap(cargaDocumento -> cargaDocumento.getItens().stream()).collect(Collectors.toList());
        List<Long> idsProdutos = listaCargaItens.stream().filter(cargaItem -> cargaItem.getTipoKit() == TipoKit.KIT_PAI.getId()).map(CargaItem::getIdProduto).collect(Collectors.toList());
        boolean conferirKitsFilhos = isConferirKitsFilhos(itensConferidos, idsProdutos);

        // The row's document reference is the load document that holds the item, not the load
        // itself.
        for (CargaDocumento cargaDocumento : listaCargaDocumento) {
            divergencias.addAll(cargaDocumento.getItens().stream().filter(item -> isTipoKitValido(conferirKitsFilhos, item.getTipoKit())).map(item ->
                            new ConferenciaDocumentoItemDivergencia(item.getIdProduto(),
                                    item.getCodigoProduto(),
                                    item.getNomeProduto(),
                                    item.getIdUnidadeMedida(),
                                    item.getCodigoUnidadeMedida(),
                                    item.getIdEmbalagem(),
                                    item.getEmbalagem(),
                                    item.getQuantidade(),
                                    getVariacoesDivergencia(CargaItemCommonRN.getInstance().getVariacoesCargaItem(item), item.getIdProduto(), item.getEmbalagem(), BigDecimal.ZERO, getCasasDecimaisUN(item.getIdUnidadeMedida())),
                                    getCasasDecimaisUN(item.getIdUnidadeMedida()),
                                    getCasasDecimaisUnPrincipal(item.getIdProduto()),
                                    BigDecimal.ZERO,
                                    null,
                                    cargaDocumento,
                                    item,
                                    null,
                                    null,
                                    null,
                                    null,
                                    2,
                                    null,
                                    null,
                                    0,
                                    null)
                    ).collect(Collectors.toList())
            );
        }
        return divergencias;
    }

    /**
     * Entry invoices take the product's cost decimals from the system cache. Any other invoice
     * uses the price decimals stored on the item.
     */
    private int getCasasDecimaisPreco(NotaFiscal notaFiscal, NotaFiscalItem notaFiscalItem) {
        if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)) {
            return CacheSistema.getInstance().getCasasDecimaisCustoProduto(notaFiscalItem.getIdProduto());
        }

        return notaFiscalItem.getDecimaisPreco();
    }

    /**
     * Returns 0 when the id is null or zero, or when the unit is not in the cache.
     */
    private int getCasasDecimaisUN(Long idUnidadeMedida) {
        int decimais = 0;
        Unidademedida unidadeMedida;
        if (!Util.longNullOuZero(idUnidadeMedida) && (unidadeMedida = getCacheLocal().getUnidadeMedida(idUnidadeMedida)) != null) {
            decimais = unidadeMedida.getCasasdecimais();
        }
        return decimais;
    }

    /**
     * Reads the product's principal unit through a property lookup on ProdutoRN, then takes that
     * unit's decimals from the cache. Returns 0 for a null or zero product id, or when no unit is
     * found.
     */
    private int getCasasDecimaisUnPrincipal(Long idProduto) {
        int decimais = 0;
        if (!Util.longNullOuZero(idProduto)) {
            // The value is cast to Long and used as a unit-of-measure id in the cache lookup
            // below.
            Long unidadeMedidaPrincipal = (Long) ProdutoRN.getInstance().buscarValorPorID(idProduto, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
            Unidademedida unidadeMedida;
            if ((unidadeMedida = getCacheLocal().getUnidadeMedida(unidadeMedidaPrincipal)) != null) {
                decimais = unidadeMedida.getCasasdecimais();
            }
        }

        return decimais;
    }

    /**
     * Builds rows for an invoice. Tolerance is the unit's percentage only for entry invoices and
     * zero otherwise. The purchase order values (quantity, packaging, price and the others) come
     * from getCampoItemPedidoCompra, matched against the items of the given purchase orders. With
     * no order ids the list stays null and all those values are null.
     */
    private List<ConferenciaDocumentoItemDivergencia> gerarDivergenciaNotaFiscal(List<ConferenciaDocumentoItem> itensConferidos, NotaFiscal notaFiscal, Long idNotaFiscal, boolean isNotaEntrada, List<Long> idsPedidoCompra) {
        List<NotaFiscalItem> listaItenNotaFiscal = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        List<PedidoCompraItem> listaItensPedidoCompra = null;

        if (!Util.listNullOrEmpty(idsPedidoCompra)) {
            listaItensPedidoCompra = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(Util.lista2Array(Long.class, idsPedidoCompra));
        }

        // Kit parents are collected from this invoice only, so the kit decision can differ between
        // invoices in the same call.
        List<Long> idsProdutos = listaItenNotaFiscal.stream().filter(cargaItem -> cargaItem.getTipoKit() == TipoKit.KIT_PAI.getId()).map(NotaFiscalItem::getIdProduto).collect(Collectors.toList());
        boolean conferirKitsFilhos = isConferirKitsFilhos(itensConferidos, idsProdutos);
        // Effectively final copy: the lambda below cannot capture listaItensPedidoCompra, because
        // that variable is reassigned.
        final List<PedidoCompraItem> finalListaItensPedidoCompra = listaItensPedidoCompra;

        return listaItenNotaFiscal.stream().filter(item -> isTipoKitValido(conferirKitsFilhos, item.getTipoKit())).map(notaFiscalItem ->
                new ConferenciaDocumentoItemDivergencia(notaFiscalItem.getIdProduto(),
                        notaFiscalItem.getProduto(),
                        notaFiscalItem.getNomeProduto(),
                        notaFiscalItem.getIdUnidadeMedida(),
                        notaFiscalItem.getUnidade(),
                        notaFiscalItem.getIdEmbalagem(),
                        notaFiscalItem.getFatorConversao(),
                        notaFiscalItem.getQuantidade(),
                        getVariacoesDivergencia(NotaFiscalVariacaoCommonRN.getInstance().getVariacoesString(notaFiscalItem.getId()),
                                notaFiscalItem.getIdProduto(),
                                notaFiscalItem.getEmbalagem(),
                                isNotaEntrada ? getPercentualTolerancia(notaFiscalItem.getIdUnidadeMedida()) : BigDecimal.ZERO,
                                getCasasDecimaisUN(notaFiscalItem.getIdUnidadeMedida())
                        ),
                        getCasasDecimaisUN(notaFiscalItem.getIdUnidadeMedida()),
                        getCasasDecimaisUnPrincipal(notaFiscalItem.getIdProduto()),
                        isNotaEntrada ? getPercentualTolerancia(notaFiscalItem.getIdUnidadeMedida()) : BigDecimal.ZERO,
                        null,
                        null,
                        null,
                        notaFiscalItem.getPrecoUnitario(),
                        (BigDecimal) getCampoItemPedidoCompra(notaFiscalItem, "", finalListaItensPedidoCompra),
                        (BigDecimal) getCampoItemPedidoCompra(notaFiscalItem, ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), finalListaItensPedidoCompra),
                        (BigDecimal) getCampoItemPedidoCompra(notaFiscalItem, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), finalListaItensPedidoCompra),
                        getCasasDecimaisPreco(notaFiscal, notaFiscalItem),
                        notaFiscal,
                        notaFiscalItem,
                        (Integer) getCampoItemPedidoCompra(notaFiscalItem, ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), finalListaItensPedidoCompra),
                        (String) getCampoItemPedidoCompra(notaFiscalItem, ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), finalListaItensPedidoCompra))
        ).collect(Collectors.toList());
    }

    /**
     * Adds a row for each purchase order item whose product has no row from any document. These
     * rows have original quantity zero and packaging one, carry the order's quantity, packaging
     * and price, and get status PRODUTO_PEDIDO_COMPRA_NAO_FATURADO. Matching is by product only.
     * If any row already has the product, every order item of that product is skipped, even when
     * the quantities differ.
     */
    private void gerarDivergenciaComPedidoCompra(List<ConferenciaDocumentoItem> itensConferidos, List<ConferenciaDocumentoItemDivergencia> divergencias, List<ConferenciaDocumentoPedidoCompra> conferenciaPedidoCompra) {

        List<PedidoCompraItem> listaItensPedidoCompra = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(conferenciaPedidoCompra.stream().map(ConferenciaDocumentoPedidoCompra::getIdPedidoCompra).toArray(Long[]::new));
        List<Long> idsProdutos = listaItensPedidoCompra.stream().filter(pedidoCompraItem -> pedidoCompraItem.getTipoKit() == TipoKit.KIT_PAI.getId()).map(PedidoCompraItem::getIdProduto).collect(Collectors.toList());
        // The kit decision is recomputed from the parent kits in the purchase orders, so it can
        // differ from the decision made for the invoices.
        boolean conferirKitsFilhos = isConferirKitsFilhos(itensConferidos, idsProdutos);
        List<ConferenciaDocumentoItemDivergencia> finalListaNovasDivergencia;

        // itens do pedido de compra que não constam em nenhuma divergência gerada pelos documentos
        if (!Util.listNullOrEmpty(finalListaNovasDivergencia = listaItensPedidoCompra.stream()
                .filter(item -> isTipoKitValido(conferirKitsFilhos, item.getTipoKit())
                        && divergencias.stream().noneMatch(divergencia -> divergencia.getIdProduto().equals(item.getIdProduto())))
                .collect(Collectors.toList()).stream().map(pedidoCompraItem ->
                        new ConferenciaDocumentoItemDivergencia(pedidoCompraItem.getIdProduto(),
                                pedidoCompraItem.getProduto(),
                                pedidoCompraItem.getNomeProduto(),
                                pedidoCompraItem.getIdUnidadeMedida(),
                                pedidoCompraItem.getCodigoUnidadeMedida(),
                                pedidoCompraItem.getIdEmbalagem(),
                                BigDecimal.ONE,
                                BigDecimal.ZERO,
                                getVariacoesDivergencia(pedidoCompraItem.getVariacoes(),
                                        pedidoCompraItem.getIdProduto(),
                                        pedidoCompraItem.getFatorConversao(),
                                        getPercentualTolerancia(pedidoCompraItem.getIdUnidadeMedida()),
                                        getCasasDecimaisUN(pedidoCompraItem.getIdUnidadeMedida())
                                ),
                                getCasasDecimaisUN(pedidoCompraItem.getIdUnidadeMedida()),
                                getCasasDecimaisUnPrincipal(pedidoCompraItem.getIdProduto()),
                                getPercentualTolerancia(pedidoCompraItem.getIdUnidadeMedida()),
                                null,
                                null,
                                null,
                                BigDecimal.ZERO,
                                pedidoCompraItem.getQuantidade(),
                                pedidoCompraItem.getFatorConversao(),
                                pedidoCompraItem.getPrecoUnitario(),
                                2,
                                null,
                                null,
                                pedidoCompraItem.getCasasDecimaisQuantidade(),
                                pedidoCompraItem.getCodigoUnidadeMedida())).collect(Collectors.toList())
        )) {
            // The status is set before the rows join the list, which conferir later processes.
            finalListaNovasDivergencia.forEach(divergencia -> divergencia.setStatus(StatusDocumentoConferencia.PRODUTO_PEDIDO_COMPRA_NAO_FATURADO));
            divergencias.addAll(finalListaNovasDivergencia);
        }
    }

    /**
     * Finds the purchase order items that match an invoice item, in up to three steps. First by
     * purchase order item id, when the invoice item links one that is in the list. Otherwise by
     * product and equal unit price. If that finds nothing, by product alone. Returns null when the
     * list is null or empty, or when nothing matches.
     */
    private Object getCampoItemPedidoCompra(NotaFiscalItem item, String nomeCampo, List<PedidoCompraItem> listaItensPedidoCompra) {
        List<PedidoCompraItem> pedidoCompraItens = null;
        Object campo = null;

        if (!Util.listNullOrEmpty(listaItensPedidoCompra)) {
            // Example: the invoice item links order item 7 but the list has no item 7, so the
            // lookup falls through to product matching.
            if (!Util.longNullOuZero(item.getIdPedidoCompraItem()) && listaItensPedidoCompra.stream().anyMatch(pedidoCompraItem -> pedidoCompraItem.getId().equals(item.getIdPedidoCompraItem()))) {
                pedidoCompraItens = listaItensPedidoCompra.stream().filter(pedidoCompraItem -> pedidoCompraItem.getId().equals(item.getIdPedidoCompraItem())).collect(Collectors.toList());
            } else {
                // compareTo ignores scale, so 10.0 matches 10.00. Example: order items of product
                // 5 at 10.00 and 12.00. An invoice price of 12.00 matches only the second; at
                // 11.00 neither matches, and the fallback below takes both.
                pedidoCompraItens = listaItensPedidoCompra.stream().filter(pedidoCompraItem -> pedidoCompraItem.getIdProduto().equals(item.getIdProduto())
                        && pedidoCompraItem.getPrecoUnitario().compareTo(item.getPrecoUnitario()) == 0).collect(Collectors.toList());

                if (Util.listNullOrEmpty(pedidoCompraItens)) {
                    pedidoCompraItens = listaItensPedidoCompra.stream().filter(pedidoCompraItem -> pedidoCompraItem.getIdProduto().equals(item.getIdProduto())).collect(Collectors.toList());
                }
            }

            if (!Util.listNullOrEmpty(pedidoCompraItens)) {
                // Depending on nomeCampo, the result is either the summed quantity of all matches,
                // which covers an invoice item spread over several order lines, or a property of
                // the first match read through BeanUtil.
                if (nomeCampo.equalsIgnoreCase("")) {
                    campo = pedidoCompraItens.stream().map(PedidoCompraItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
                } else {
                    campo = BeanUtil.get(pedidoCompraItens.get(0), nomeCampo);
                }
            }
        }

        return campo;
    }

    /**
     * Rows for orders and DAVs: zero tolerance, no price or purchase order data, and the source
     * item kept on the row.
     */
    private <T extends AbstractDavItem<?>> List<ConferenciaDocumentoItemDivergencia> gerarDivergenciaDav(List<ConferenciaDocumentoItem> itensConferidos, List<T> itensDav) {
        List<Long> idsProdutos = itensDav.stream().filter(davItem -> davItem.getTipoKit() == TipoKit.KIT_PAI.getId()).map(AbstractDavItem::getIdProduto).collect(Collectors.toList());
        // Kit parents are taken from this document's items only.
        boolean conferirKitsFilhos = isConferirKitsFilhos(itensConferidos, idsProdutos);

        return itensDav.stream().filter(item -> isTipoKitValido(conferirKitsFilhos, item.getTipoKit())).map(item ->
                new ConferenciaDocumentoItemDivergencia(item.getIdProduto(),
                        item.getCodigoProduto(),
                        item.getNomeProduto(),
                        item.getIdUnidadeMedida(),
                        item.getUnidadeMedida(),
                        item.getIdEmbalagem(),
                        item.getFatorConversao(),
                        item.getQuantidade(),
                        getVariacoesDivergencia(item.getVariacoes(), item.getIdProduto(), item.getFatorConversao(), BigDecimal.ZERO, getCasasDecimaisUN(item.getIdUnidadeMedida())),
                        getCasasDecimaisUN(item.getIdUnidadeMedida()),
                        getCasasDecimaisUnPrincipal(item.getIdProduto()),
                        BigDecimal.ZERO,
                        item,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        2,
                        null,
                        null,
                        0,
                        null)
        ).collect(Collectors.toList());
    }

    /**
     * Parses the variation string with VariacaoRN into a map from code to quantity and builds one
     * variation row per entry. The description is looked up by product and code and is null when
     * no variation is found. A null or empty string yields an empty list, never null.
     */
    private List<ConferenciaDocumentoItemVariacaoDivergencia> getVariacoesDivergencia(String variacionesString, Long idProduto, BigDecimal fatorConversao, BigDecimal percentualTolerancia, int decimais) {
        List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesDivergencia = new ArrayList<>();

        if (!Util.stringNullOrEmpty(variacionesString)) {
            Variacao variacao;
            Map<Integer, Integer> variacoesMap = VariacaoRN.getInstance().stringToMap(variacionesString);
            for (Map.Entry<Integer, Integer> entry : variacoesMap.entrySet()) {
                variacao = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(idProduto, entry.getKey());
                // The map's Integer quantity becomes a whole-number BigDecimal original quantity,
                // paired with the parent's packaging, decimals and tolerance.
                variacoesDivergencia.add(new ConferenciaDocumentoItemVariacaoDivergencia(idProduto, entry.getKey(), variacao != null ? variacao.getDescricao() : null, fatorConversao, new BigDecimal(entry.getValue()), decimais, percentualTolerancia));
            }
        }

        return variacoesDivergencia;
    }

    // confere os componentes do kit quando nenhum item conferido é um produto pai de kit
    private boolean isConferirKitsFilhos(List<ConferenciaDocumentoItem> itensConferidos, List<Long> idsProdutosPai) {
        return Util.listNullOrEmpty(itensConferidos) || itensConferidos.stream().noneMatch(item -> idsProdutosPai.contains(item.getIdProduto()));
    }

    /**
     * SEM_KIT items always pass. When conferirKitsFilhos is true, KIT_COMPONENTE also passes and
     * KIT_PAI is dropped; when it is false, it is the other way round.
     */
    private boolean isTipoKitValido(boolean conferirKitsFilhos, int tipoKit) {
        return (tipoKit == TipoKit.SEM_KIT.getId() || (conferirKitsFilhos ? tipoKit == TipoKit.KIT_COMPONENTE.getId() : tipoKit == TipoKit.KIT_PAI.getId()));
    }

    /**
     * Spreads the counted quantities over the rows in four stages: products, variations,
     * conversion by packaging, then statuses. It changes the rows in place and appends rows for
     * counted products that are in no document.
     */
    private void conferir(List<ConferenciaDocumentoItemDivergencia> divergencias, List<ConferenciaDocumentoItem> itensConferidos) {
        BigDecimal quantidadeUnidadePrincipal;
        // groupingBy keeps list order within each product, so get(0) is the first row created for
        // that product.
        Map<Long, List<ConferenciaDocumentoItemDivergencia>> mapProdutoDivergencia = divergencias.stream().collect(Collectors.groupingBy(ConferenciaDocumentoItemDivergencia::getIdProduto));

        List<ConferenciaDocumentoItemDivergencia> itensDivergenciaConferencia;
        ConferenciaDocumentoItemDivergencia conferenciaDocumentoItemVariacao;
        // Counts are handled in principal-unit quantity. The value returned by
        // processarConferencia is taken as the remainder for the next row of the product, and the
        // loop stops once it reaches zero or less.
        for (ConferenciaDocumentoItem itemConferenciaDocumento : itensConferidos) {
            quantidadeUnidadePrincipal = itemConferenciaDocumento.getQuantidadeUnidadePrincipal();
            if (!Util.listNullOrEmpty(itensDivergenciaConferencia = mapProdutoDivergencia.get(itemConferenciaDocumento.getIdProduto()))) {
                for (ConferenciaDocumentoItemDivergencia itemDivergenciaConferencia : itensDivergenciaConferencia) {
                    if ((quantidadeUnidadePrincipal = itemDivergenciaConferencia.processarConferencia(quantidadeUnidadePrincipal)).compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                }
                // o que sobrou da quantidade conferida vai para o primeiro item do produto
                if (quantidadeUnidadePrincipal.compareTo(BigDecimal.ZERO) > 0) {
                    itensDivergenciaConferencia.get(0).somaQuantidadeConferidaUsuario(quantidadeUnidadePrincipal);
                }
            } else {
                // A counted product that is in no document gets a new row with original quantity
                // zero and no variations. Its counted quantity is the item quantity, not the
                // principal-unit quantity.
                conferenciaDocumentoItemVariacao = new ConferenciaDocumentoItemDivergencia(itemConferenciaDocumento.getIdProduto(),
                        itemConferenciaDocumento.getCodigoProduto(),
                        itemConferenciaDocumento.getNomeProduto(),
                        itemConferenciaDocumento.getIdUnidadeMedida(),
                        itemConferenciaDocumento.getDescricaoUnidadeMedida(),
                        itemConferenciaDocumento.getIdEmbalagem(),
                        itemConferenciaDocumento.getEmbalagem(),
                        BigDecimal.ZERO,
                        null,
                        getCasasDecimaisUN(itemConferenciaDocumento.getIdUnidadeMedida()),
                        getCasasDecimaisUnPrincipal(itemConferenciaDocumento.getIdProduto()),
                        BigDecimal.ZERO
                );
                conferenciaDocumentoItemVariacao.setQuantidadeConferidaUsuario(itemConferenciaDocumento.getQuantidade());
                divergencias.add(conferenciaDocumentoItemVariacao);
            }
        }

        // Regrouped so the rows just appended are found. From here on every counted product has at
        // least one row, which the get calls in the variation stage rely on.
        mapProdutoDivergencia = divergencias.stream().collect(Collectors.groupingBy(ConferenciaDocumentoItemDivergencia::getIdProduto));

        String variacoes;
        Map<Integer, Integer> variacoesMap;
        List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesDivergencia;
        for (ConferenciaDocumentoItem itemConferenciaDocumento : itensConferidos) {
            if (!Util.stringNullOrEmpty(variacoes = itemConferenciaDocumento.getVariacoes())) {
                variacoesMap = VariacaoRN.getInstance().stringToMap(variacoes);
                // The variations of all of the product's rows are pooled, so one variation count
                // can be spread over rows from several documents.
                variacoesDivergencia = mapProdutoDivergencia.get(itemConferenciaDocumento.getIdProduto()).stream().flatMap(itemConferenciaDocumentoItemDivergencia -> itemConferenciaDocumentoItemDivergencia.getVariacoesDivergencia().stream()).collect(Collectors.toList());

                for (Map.Entry<Integer, Integer> entry : variacoesMap.entrySet()) {
                    quantidadeUnidadePrincipal = new BigDecimal(entry.getValue());
                    List<ConferenciaDocumentoItemVariacaoDivergencia> variacoesParaProcessar;
                    // Variations are matched by code, and the same remainder scheme as for
                    // products applies.
                    if (!Util.listNullOrEmpty(variacoesParaProcessar = variacoesDivergencia.stream().filter(var -> var.getVariacao() == entry.getKey().intValue()).collect(Collectors.toList()))) {
                        for (ConferenciaDocumentoItemVariacaoDivergencia var : variacoesParaProcessar) {
                            if ((quantidadeUnidadePrincipal = var.processarConferencia(quantidadeUnidadePrincipal)).compareTo(BigDecimal.ZERO) <= 0) {
                                break;
                            }
                        }
                        if (quantidadeUnidadePrincipal.compareTo(BigDecimal.ZERO) > 0) {
                            variacoesParaProcessar.get(0).somaQuantidadeConferidaUsuario(quantidadeUnidadePrincipal);
                        }
                    } else {
                        // A counted variation that no row has becomes a new variation with zero
                        // original quantity and zero tolerance, attached to the product's first
                        // row.
                        Variacao variacao = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(itemConferenciaDocumento.getIdProduto(), entry.getKey());
                        ConferenciaDocumentoItemVariacaoDivergencia variacaoDivergencia = new ConferenciaDocumentoItemVariacaoDivergencia(itemConferenciaDocumento.getIdProduto(), entry.getKey(), variacao != null ? variacao.getDescricao() : null, itemConferenciaDocumento.getEmbalagem(), BigDecimal.ZERO, itemConferenciaDocumento.getCasasDecimais(), BigDecimal.ZERO);
                        variacaoDivergencia.somaQuantidadeConferidaUsuario(quantidadeUnidadePrincipal);
                        mapProdutoDivergencia.get(itemConferenciaDocumento.getIdProduto()).get(0).addVariacaoDivergencia(variacaoDivergencia);
                    }
                }
            }
        }

        // Only rows with a non-zero original quantity are converted, so rows built from counts
        // alone keep their raw counted quantity.
        divergencias.stream().filter(itemDivergenciaConferencia -> !Util.bigDecimalNullOrZero(itemDivergenciaConferencia.getQuantidadeOriginal())).forEach(itemDivergenciaConferencia -> {
            itemDivergenciaConferencia.setUsuarioInformouQuantidade(!Util.bigDecimalNullOrZero(itemDivergenciaConferencia.getQuantidadeConferidaUsuario()));

            // Example with packaging 12: a count of 24 gives a quotient of 2, which is above one,
            // so 2 is stored at the row's decimals. A count of 6 gives 0.5000000000, which is
            // stored at ten decimals.
            if (itemDivergenciaConferencia.getEmbalagem().compareTo(BigDecimal.ONE) != 0) {
                BigDecimal multiplicar = itemDivergenciaConferencia.getQuantidadeConferidaUsuario().divide(itemDivergenciaConferencia.getEmbalagem(), 10, RoundingMode.HALF_EVEN);
                if (multiplicar.compareTo(BigDecimal.ONE) > 0) {
                    itemDivergenciaConferencia.setQuantidadeConferidaUsuario(itemDivergenciaConferencia.getQuantidadeConferidaUsuario().divide(itemDivergenciaConferencia.getEmbalagem(), itemDivergenciaConferencia.getDecimais(), RoundingMode.HALF_EVEN));
                } else {
                    itemDivergenciaConferencia.setQuantidadeConferidaUsuario(multiplicar);
                }
            }
        });

        // Statuses are computed only after every quantity is final. processarStatus gets the full
        // list, so a row's status can depend on the other rows.
        divergencias.forEach(itemDivergenciaConferencia -> {
            itemDivergenciaConferencia.processarStatus(divergencias);
            if (!Util.listNullOrEmpty(itemDivergenciaConferencia.getVariacoesDivergencia())) {
                itemDivergenciaConferencia.getVariacoesDivergencia().forEach(item -> item.processarStatus(itemDivergenciaConferencia.getVariacoesDivergencia()));
                // A product rated OK, or OK within tolerance, becomes DIVERGENCIA_NAS_VARIACOES
                // when any variation is not conferred, differs in quantity or does not exist on
                // the product.
                if (itemDivergenciaConferencia.getStatus().in(StatusDocumentoConferencia.PRODUTO_OK, StatusDocumentoConferencia.PRODUTO_OK_TOLERANCIA)
                        && itemDivergenciaConferencia.getVariacoesDivergencia().stream().anyMatch(item -> item.getStatus().in(StatusDocumentoVariacaoConferencia.VARIACAO_NAO_CONFERIDA, StatusDocumentoVariacaoConferencia.DIVERGENCIA_NA_QUANTIDADE, StatusDocumentoVariacaoConferencia.VARIACAO_NAO_EXISTE_NO_PRODUTO))) {
                    itemDivergenciaConferencia.setStatus(StatusDocumentoConferencia.DIVERGENCIA_NAS_VARIACOES);
                }
            }
        });
    }

    /**
     * Returns the unit's tolerance percentage, or zero when the unit is not in the cache.
     */
    private BigDecimal getPercentualTolerancia(Long idUnidadeMedida) {
        BigDecimal percentualTolerancia = BigDecimal.ZERO;
        Unidademedida unidademedida;
        if ((unidademedida = getCacheLocal().getUnidadeMedida(idUnidadeMedida)) != null) {
            percentualTolerancia = unidademedida.getPercentualTolerancia();
        }
        return percentualTolerancia;
    }

    private CacheLocal getCacheLocal() {
        if (cacheLocal == null) {
            cacheLocal = new CacheLocal();
        }

        return cacheLocal;
    }

    /**
     * Converts the invoice quantity into the purchase order's packaging and returns true when it
     * differs from the order quantity. It also returns true whenever the order packaging is null
     * or zero. Example: invoice packaging 12 and quantity 2, order packaging 6 and quantity 4: 12
     * / 6 = 2, times 2 is 4, so the result is false.
     */
    public boolean temDivergenciaPedidoCompraNF(ConferenciaDocumentoItemDivergencia item) {
        BigDecimal embalagemNotaFiscal = item.getEmbalagem();
        BigDecimal quantidadeOriginal = item.getQuantidadeOriginal();

        BigDecimal embalagemMultiplicada = item.getEmbalagemPedidoCompra();
        BigDecimal quantidadeMultiplicada = item.getQuantidadePedidoCompra();

        if (Util.bigDecimalNullOrZero(embalagemMultiplicada)) {
            return true;
        }

        // divide without an explicit scale keeps the scale of embalagemNotaFiscal, rounding
        // HALF_EVEN. For example, 12 / 5 at scale 0 gives 2.
        BigDecimal multiplicar = embalagemNotaFiscal.divide(embalagemMultiplicada, RoundingMode.HALF_EVEN).multiply(quantidadeOriginal);

        // Rescaled to the order quantity's scale, so 4.00 and 4 compare as equal.
        return multiplicar.setScale(quantidadeMultiplicada.scale(), RoundingMode.HALF_EVEN).compareTo(quantidadeMultiplicada) != 0;
    }
}
