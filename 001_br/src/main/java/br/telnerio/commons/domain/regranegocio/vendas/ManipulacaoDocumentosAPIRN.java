/*
 * Changes the quantity of one item on an existing sales document, or deletes one item, then
 * recomputes the document's totals and payment split and saves it. The document can be a Pedido,
 * an OrcamentoFaturamento or a Dav. Both public entry points start with getDocumentoVenda, which
 * resolves the document type, loads the document, checks enabled features and status, and reloads
 * its items. getItemVenda then selects the editable item by its contador. After the item changes,
 * calcularTotais recomputes the document value and payment fields and spreads any subtotal
 * discount through rateioDescontoSubTotal, and gravarAlteracoes saves, joining a transaction that
 * is already open. Kit parents drive their components: getItensKit finds the components numbered
 * after the parent, and atualizaItensKit rescales them.
 */
package br.telnerio.commons.domain.regranegocio.vendas;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractDavItemSerie;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoNumeroSerieCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manipulação de documentos de venda para a API.
 */
public class ManipulacaoDocumentosAPIRN extends AbstractRegraNegocioSimplificada {

    /**
     * Altera a quantidade de um item de venda.
     *
     * @param sessao             sessao
     * @param codigo             codigo
     * @param contador           contador
     * @param tipoDocumento      tipo documento
     * @param quantidade         quantidade
     * @param variacoes          variacoes
     * @param lotes              lotes
     * @param numerosSerie       numeros serie
     * @throws UnicoMensagemUsuarioException exception
     */
    public void alterarQuantidadeItemVenda(Sessao sessao, String codigo, int contador, int tipoDocumento, BigDecimal quantidade,
                                           String variacoes, List<DavItemLote> lotes, List<? extends AbstractDavItemSerie> numerosSerie)
            throws UnicoMensagemUsuarioException {

        // Loading also checks features and status, and replaces the document's item list with a
        // fresh read, so the item lookup below works on current items.
        AbstractDav documentoVenda = getDocumentoVenda(sessao, codigo, tipoDocumento);

        // Throws when no item has this contador, or when that item is cancelled, is a kit
        // component, or is reported as not editable.
        AbstractDavItem<?> itemVenda = getItemVenda(documentoVenda, contador);

        // A null or zero quantity is rejected before any other validation; removing an item goes
        // through excluirItemVenda instead.
        if (Util.bigDecimalNullOrZero(quantidade)) {
            throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        }

        // Checks variations, lots and serial numbers against the new quantity and runs the stock
        // check, all before the item itself is touched.
        validar(sessao, documentoVenda, itemVenda, quantidade, variacoes, lotes, numerosSerie);

        // From here the item is only changed in memory; this method writes nothing until
        // gravarAlteracoes at the end.
        itemVenda.setQuantidade(quantidade);
        itemVenda.setVariacoes(variacoes);
        itemVenda.setLotes(lotes);

        // The serial list is stored only for PedidoItem and DavItem instances; for any other item
        // class this method does not store it.
        if (itemVenda instanceof PedidoItem) {
            ((PedidoItem) itemVenda).setItensNumeroSerie((List) numerosSerie);
        } else if (itemVenda instanceof DavItem) {
            ((DavItem) itemVenda).setItensNumeroSerie((List) numerosSerie);
        }

        // For a kit parent, each matching component's quantity becomes its per-kit quantity times
        // the new parent quantity; for example, 2 per kit with a parent quantity of 3 gives 6.
        if (itemVenda.getTipoKit() == TipoKit.KIT_PAI.getId()) {
            atualizaItensKit(getItensVenda(documentoVenda), itemVenda, quantidade);
        }

        // An item that already has a discount keeps its percentage, and the amount is recomputed
        // from the new gross total. For example, a gross total of 150.00 at 10% gives 150.00 × 10
        // / 100 = 15.00, divided to 10 digits and then rounded half-even to cents.
        if (!Util.bigDecimalNullOrZero(itemVenda.getDesconto())) {
            BigDecimal totalBruto = itemVenda.getTotalBruto();
            BigDecimal percentualDesconto = itemVenda.getPercentualDesconto();
            BigDecimal desconto = totalBruto.multiply(percentualDesconto)
                    .divide(Util.CEM, 10, RoundingMode.HALF_EVEN)
                    .setScale(2, RoundingMode.HALF_EVEN);
            itemVenda.setDesconto(desconto);
        }

        // The item total is its value before the subtotal discount minus its current
        // subtotal-discount share; calcularTotais may reassign that share through the
        // apportionment.
        BigDecimal totalSemDecontoSubTotal = itemVenda.getTotalSemDecontoSubTotal();
        BigDecimal descontoSubTotal = itemVenda.getDescontoSubTotal();
        itemVenda.setTotal(totalSemDecontoSubTotal.subtract(descontoSubTotal)
                .setScale(2, RoundingMode.HALF_EVEN));

        // Totals must be recomputed before the stock and credit checks so that both see the
        // document's new value.
        calcularTotais(sessao, documentoVenda);

        // Stock is checked again here, now with the new quantity and the recomputed totals on the
        // document.
        validarEstoque(sessao, documentoVenda, itemVenda, numerosSerie);

        // Stores the late-payment action on the document and may throw if the credit limit check
        // fails.
        validarLimiteCredito(sessao, documentoVenda);

        // The alteration timestamp is set just before saving, after every check has passed.
        documentoVenda.setDataAlteracao(DataHoraFactory.getDataHora());
        gravarAlteracoes(sessao, documentoVenda);
    }

    /**
     * Exclui um item de venda.
     *
     * @param sessao        sessao
     * @param codigo        codigo
     * @param contador      contador
     * @param tipoDocumento tipo documento
     * @throws UnicoMensagemUsuarioException exception
     */
    public void excluirItemVenda(Sessao sessao, String codigo, int contador, int tipoDocumento) throws UnicoMensagemUsuarioException {
        AbstractDav documentoVenda = getDocumentoVenda(sessao, codigo, tipoDocumento);

        // Feature checks use the document's branch, falling back to the session branch when the
        // document's branch cannot be found.
        validarFuncionalidades(getFilial(sessao, documentoVenda), documentoVenda.getTipodocumento().isFaturamento());

        AbstractDavItem<?> itemVenda = getItemVenda(documentoVenda, contador);
        // The item and, for a kit parent, all of its components are collected so that the whole
        // kit is removed together.
        List<AbstractDavItem<?>> itensExcluidos = new ArrayList<>();
        itensExcluidos.add(itemVenda);

        if (itemVenda.getTipoKit() == TipoKit.KIT_PAI.getId()) {
            List<AbstractDavItem<?>> itensKit = getItensKit(getItensVenda(documentoVenda), itemVenda);
            itensExcluidos.addAll(itensKit);
        }

        for (AbstractDavItem<?> itemExcluido : itensExcluidos) {
            // Each collected item is moved from the document's item list to its excluded-items
            // list, using the cast that matches the document class; remove relies on the item's
            // equals.
            if (documentoVenda instanceof Pedido) {
                ((Pedido) documentoVenda).getItens().remove(itemExcluido);
                ((Pedido) documentoVenda).getItensExcluidos().add((PedidoItem) itemExcluido);
            } else if (documentoVenda instanceof OrcamentoFaturamento) {
                ((OrcamentoFaturamento) documentoVenda).getItens().remove(itemExcluido);
                ((OrcamentoFaturamento) documentoVenda).getItensExcluidos().add((OrcamentoFaturamentoItem) itemExcluido);
            } else if (documentoVenda instanceof Dav) {
                ((Dav) documentoVenda).getItens().remove(itemExcluido);
                ((Dav) documentoVenda).getItensExcluidos().add((DavItem) itemExcluido);
            }
        }

        // Recomputing can throw when the remaining items, freight and other expenses give a zero
        // document value; this happens before any transaction is opened.
        calcularTotais(sessao, documentoVenda);

        // The transaction is opened here, so gravarAlteracoes finds it already started and does
        // not commit; this block commits, or rolls back and rethrows on any failure.
        try {
            ConnectionSql.inicioTransacao();
            gravarAlteracoes(sessao, documentoVenda);
            ConnectionSql.commit();
        } catch (Throwable t) {
            ConnectionSql.rollback();
            throw t;
        }
    }

    /**
     * Loads the document by code: billing types are read through PedidoRN, other types through
     * DavRN. codigo must be a numeric string, because Long.valueOf throws NumberFormatException
     * otherwise.
     */
    private AbstractDav getDocumentoVenda(Sessao sessao, String codigo, int tipoDocumento) throws UnicoMensagemUsuarioException {
        TipoDocumentoDAV tipoDocumentoDAV = null;

        // A zero type skips the enum lookup and ends in the same error as a type that does not
        // resolve.
        if (!Util.intNullOuZero(tipoDocumento)) {
            tipoDocumentoDAV = getTipoDocumentoDAV(tipoDocumento);
        }

        if (tipoDocumentoDAV == null) {
            throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        }

        AbstractDav documentoVenda;

        if (tipoDocumentoDAV.isFaturamento()) {
            documentoVenda = PedidoRN.getInstance().buscarPorCodigoETipoDocumento(Long.valueOf(codigo), tipoDocumentoDAV);
        } else {
            documentoVenda = DavRN.getInstance().buscarPorCodigoETipoDocumento(Long.valueOf(codigo), tipoDocumentoDAV);
        }

        // The error message for a missing document embeds the code that was requested.
        if (documentoVenda == null) {
            throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("") + codigo
                            + PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        validarFuncionalidades(getFilial(sessao, documentoVenda), documentoVenda.getTipodocumento().isFaturamento());

        // Only documents whose status is ABERTO or FECHADO can be edited; every other status is
        // rejected.
        if (!documentoVenda.getStatus().in(StatusDAV.ABERTO, StatusDAV.FECHADO)) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // The in-memory items are replaced by a fresh list fetched by document id, using the item
        // service that matches the document class.
        if (documentoVenda instanceof Pedido) {
            List<PedidoItem> itens = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(documentoVenda.getId());
            ((Pedido) documentoVenda).setItens(itens);
        } else if (documentoVenda instanceof OrcamentoFaturamento) {
            List<OrcamentoFaturamentoItem> itens = OrcamentoFaturamentoItemRN.getInstance().buscarListaPorIdFaturamento(documentoVenda.getId());
            ((OrcamentoFaturamento) documentoVenda).setItens(itens);
        } else if (documentoVenda instanceof Dav) {
            List<DavItem> itens = DavItemRN.getInstance().buscarListaPorIdDav(documentoVenda.getId());
            ((Dav) documentoVenda).setItens(itens);
        }

        return documentoVenda;
    }

    /**
     * Maps the numeric id onto a TipoDocumentoDAV constant through EnumUtils.
     */
    private TipoDocumentoDAV getTipoDocumentoDAV(int tipoDocumento) {
        return EnumUtils.getPorId(TipoDocumentoDAV.class, tipoDocumento);
    }

    /**
     * Takes the first item whose contador equals the given value; a null contador matches nothing,
     * and an empty or null list also ends in the not-found error.
     */
    private AbstractDavItem<?> getItemVenda(AbstractDav documentoVenda, Integer contador) throws UnicoMensagemUsuarioException {
        List<? extends AbstractDavItem<?>> itensVenda = getItensVenda(documentoVenda);

        AbstractDavItem<?> itemVenda = null;
        if (!Util.listNullOrEmpty(itensVenda)) {
            itemVenda = itensVenda.stream()
                    .filter(i -> contador != null && i.getContador() == contador.intValue())
                    .findFirst().orElse(null);
        }

        if (itemVenda == null) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        if (itemVenda.isCancelado()) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // Kit components cannot be edited on their own; they change only through their kit parent,
        // via atualizaItensKit or getItensKit.
        if (itemVenda.getTipoKit() == TipoKit.KIT_COMPONENTE.getId()) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        boolean podeAlterarExcluir;
        // Billing documents holding a PedidoItem ask PedidoItemRN whether the item may be changed;
        // every other case asks DavItemRN by item id.
        if (documentoVenda.getTipodocumento().isFaturamento() && itemVenda instanceof PedidoItem) {
            podeAlterarExcluir = PedidoItemRN.getInstance().isPodeAlterarExcluir((PedidoItem) itemVenda);
        } else {
            podeAlterarExcluir = DavItemRN.getInstance().isPodeAlterarExcluir(itemVenda.getId());
        }

        if (!podeAlterarExcluir) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        return itemVenda;
    }

    /**
     * Runs three checks against the new quantity (variations, lots and serial numbers), then the
     * stock check. Each check compares with compareTo, so scale is ignored: 5 matches 5.000.
     */
    private void validar(Sessao sessao, AbstractDav documentoVenda, AbstractDavItem<?> item, BigDecimal quantidade,
                         String variacoes, List<DavItemLote> lotes, List<? extends AbstractDavItemSerie> numerosSerie) throws UnicoMensagemUsuarioException {
        BigDecimal quantidadeDoCampoVariacao;

        if (!Util.stringNullOrEmpty(variacoes)) {
            if (!VariacaoRN.getInstance().isVariacaoAtiva(item.getIdProduto())) {
                throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            // The variation string is parsed into a map whose integer values are quantities; they
            // are summed below.
            Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(variacoes);

            // Sums the quantities of all variations; for example, variations of 2 and 3 add up to
            // 5, which must equal the requested quantity.
            quantidadeDoCampoVariacao = new BigDecimal(mapVariacoes.values().stream().reduce(0, (valor1, valor2) -> valor1 + valor2));

            if (quantidadeDoCampoVariacao.compareTo(quantidade) != 0) {
                throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + quantidade
                                + CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("") + quantidadeDoCampoVariacao
                                + PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        } else {
            // When no variations are sent, the request is rejected only if the system controls
            // variations and this product has variations active.
            if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
                if (VariacaoRN.getInstance().isVariacaoAtiva(item.getIdProduto())) {
                    throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                            PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }

        BigDecimal totalLotes;

        if (!Util.listNullOrEmpty(lotes)) {
            // Lots are refused on ORCAMENTO and ORCAMENTO_FATURAMENTO documents.
            if (documentoVenda.getTipodocumento().in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO)) {
                throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            // Lots may be sent only for products whose lots are set manually at the document's
            // branch.
            if (!LoteCommonRN.getInstance().isLoteManual(FilialRN.getInstance().buscarPorId(documentoVenda.getIdFilial()),
                    item.getIdProduto())) {
                throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }

            // The lot quantities must add up exactly to the new quantity; for example, lots of 2
            // and 1.5 require a quantity of 3.5.
            totalLotes = lotes.stream()
                    .map(l -> l.getQuantidade())
                    .reduce(BigDecimal.ZERO, (n1, n2) -> n1.add(n2));

            if (totalLotes.compareTo(quantidade) != 0) {
                throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + quantidade
                                + CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("") + totalLotes
                                + PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        } else {
            // On document types other than the two quote types, a product with manual lots must
            // come with lots.
            if (!documentoVenda.getTipodocumento().in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO)) {
                if (LoteCommonRN.getInstance()
                        .isLoteManual(FilialRN.getInstance().buscarPorId(documentoVenda.getIdFilial()), item.getIdProduto())) {
                    throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                            PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }

        BigDecimal quantidadeNumerosDeSerie;

        if (!Util.listNullOrEmpty(numerosSerie)) {
            if (documentoVenda.getTipodocumento().in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO)) {
                throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
            } else {
                // The product attribute read here must equal 1 for serial numbers to be accepted.
                Integer tipoSerie = (Integer) ProdutoRN.getInstance().buscarValorPorID(item.getIdProduto(),
                        CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));

                if (tipoSerie != 1) {
                    throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                            CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
                }
            }

            // One serial number is needed per unit: a quantity of 3 needs exactly 3 entries, and a
            // fractional quantity such as 2.5 can never match.
            quantidadeNumerosDeSerie = new BigDecimal(numerosSerie.size());

            if (quantidadeNumerosDeSerie.compareTo(quantidade) != 0) {
                throw new UnicoMensagemUsuarioException(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("") + quantidade
                                + PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + quantidadeNumerosDeSerie
                                + CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
            }
        } else {
            // On non-quote documents, a product whose attribute equals 1 must come with serial
            // numbers.
            if (!documentoVenda.getTipodocumento().in(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO)) {
                Integer tipoSerie = (Integer) ProdutoRN.getInstance().buscarValorPorID(item.getIdProduto(),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

                if (tipoSerie == 1) {
                    throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                            PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }

        // This stock check runs on the document as it was before the new quantity, lots and serial
        // numbers are applied to the item.
        validarEstoque(sessao, documentoVenda, item, numerosSerie);
    }

    /**
     * Editing is refused whenever the ATACAREJO feature is active. For billing documents it is
     * also refused when the tax-calculation feature is on and the branch's boolean property 372 is
     * set, or when the detailed-financial feature is on.
     */
    private void validarFuncionalidades(Filial filial, boolean isDocumentoFaturamento) throws UnicoMensagemUsuarioException {
        boolean temFuncionalidadeAtacado = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);

        if (temFuncionalidadeAtacado) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        if (isDocumentoFaturamento && FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO)) {
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 372)) {
                throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                        PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }

        if (isDocumentoFaturamento && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO)) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Runs the negative-stock check unless property 1006 of the session branch is PERMITIR. When
     * serial numbers are given and the document branch's boolean property 137 is set, it also
     * checks each serial number for use in another open sale.
     */
    private void validarEstoque(Sessao sessao, AbstractDav documentoVenda, AbstractDavItem<?> item, List<? extends AbstractDavItemSerie> numerosSerie)
            throws UnicoMensagemUsuarioException {
        TipoConfiguracaoEstoqueNegativo tipoEstoqueNegativo =
                (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance()
                        .getPropriedadeEnum(sessao.getFilial(), 1006);

        if (!TipoConfiguracaoEstoqueNegativo.PERMITIR.equals(tipoEstoqueNegativo)) {
            EstoqueNegativoRN.getInstance()
                    .validaEstoquePedido(sessao, documentoVenda, 1, false);
        }

        if (!Util.listNullOrEmpty(numerosSerie)) {
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(documentoVenda.getIdFilial(), 137)) {
                for (AbstractDavItemSerie numeroSerie : numerosSerie) {
                    ProdutoNumeroSerieCommonRN.getInstance()
                            .verificarSeNumeroSerieUtilizadoEmVendaEmAberto(item.getIdProduto(), numeroSerie.getNumeroSerie());
                }
            }
        }
    }

    /**
     * Returns the item list of the concrete document class, or null for any other class; callers
     * iterate the result directly.
     */
    @SuppressWarnings("unchecked")
    private List<? extends AbstractDavItem<?>> getItensVenda(AbstractDav documento) {
        if (documento instanceof Pedido) {
            return ((Pedido) documento).getItens();
        } else if (documento instanceof OrcamentoFaturamento) {
            return ((OrcamentoFaturamento) documento).getItens();
        } else if (documento instanceof Dav) {
            return ((Dav) documento).getItens();
        }
        return null;
    }

    /**
     * Rescales the components of a kit parent after its quantity changes, then recomputes each
     * component's total.
     */
    private void atualizaItensKit(List<? extends AbstractDavItem<?>> itensPedido,
                                  AbstractDavItem<?> itemKitPai, BigDecimal quantidade) {

        List<AbstractDavItem<?>> itensComponentes = this.getItensKit(itensPedido, itemKitPai);
        List<Kit> kitsDoPai = KitRN.getInstance().buscarIdProdutosComponentesKit(itemKitPai.getIdProduto());

        if (!Util.listNullOrEmpty(itensComponentes) && !Util.listNullOrEmpty(kitsDoPai)) {

            for (AbstractDavItem<?> item : itensComponentes) {
                // Each component is matched to the kit definition by product id; a component with
                // no matching definition keeps its quantity.
                kitsDoPai.stream()
                        .filter(kit -> kit.getIdproduto().equals(item.getIdproduto()))
                        .findFirst()
                        .ifPresent(kit -> {
                            BigDecimal novaQuantidade = kit.getQuantidade().multiply(quantidade);
                            // The product is rounded half-even to the item's number of quantity
                            // decimals; for example, 0.333 per kit × 2 = 0.666, which becomes 0.67
                            // with 2 decimals.
                            item.setQuantidade(novaQuantidade.setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
                            calcularTotalItem(item);
                        });
            }
        }
    }

    /**
     * Recebe uma lista de itens e o item Kit Pai e retorna a lista de itens que são os seus componentes.
     */
    public List<AbstractDavItem<?>> getItensKit(List<? extends AbstractDavItem<?>> itens, AbstractDavItem<?> kitPai) {
        // Components are found by position: they must carry contador values that follow the
        // parent's.
        final List<AbstractDavItem<?>> itensKit = new ArrayList<>();

        // The scan stops at the list size, at a missing contador, or at the next kit parent. For
        // example, with a parent at 2, components at 3 and 4, and another kit parent at 5 in a
        // 5-item list, it returns items 3 and 4.
        for (int contador = kitPai.getContador() + 1; contador <= itens.size(); contador++) {
            final int ctr = contador;

            AbstractDavItem<?> item = itens.stream()
                    .filter(i -> i.getContador() == ctr)
                    .findFirst()
                    .orElse(null);

            if (item != null) {
                if (item.getTipoKit() == TipoKit.KIT_PAI.getId()) {
                    break;
                }

                // Only items whose kit product equals the parent's product are collected; any
                // other item in the run is skipped without ending the scan.
                if (item.getIdProdutoKit() != null && item.getIdProdutoKit().equals(kitPai.getIdproduto())) {
                    itensKit.add(item);
                }
            } else {
                break;
            }
        }

        return itensKit;
    }

    /**
     * Rebuilds the document value from its items, freight and other expenses, clamps and
     * reconciles the payment fields, and then apportions the subtotal discount.
     */
    private void calcularTotais(Sessao sessao, AbstractDav documentoVenda) throws UnicoMensagemUsuarioException {
        List<? extends AbstractDavItem<?>> itensVenda = getItensVenda(documentoVenda);

        BigDecimal quantidadeTotal = BigDecimal.ZERO;
        BigDecimal valor = BigDecimal.ZERO;
        BigDecimal descontoTotal = BigDecimal.ZERO;
        BigDecimal descontoSubTotal = BigDecimal.ZERO;
        BigDecimal valorBase = BigDecimal.ZERO;

        for (AbstractDavItem<?> item : itensVenda) {
            // Cancelled items, gifts and kit parents are left out of the sums, so a kit's value is
            // counted only through its components.
            if (item.isCancelado() || item.getBrinde() != 0) {
                continue;
            }

            if (TipoKit.KIT_PAI.getId().equals(item.getTipoKit())) {
                continue;
            }

            quantidadeTotal = quantidadeTotal.add(item.getQuantidade());
            valor = valor.add(item.getTotalSemDecontoSubTotal());
            descontoTotal = descontoTotal.add(item.getDesconto());

            // valorBase holds the gross totals of the items that may receive a share of the
            // subtotal discount.
            if (DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), item, null) && isRecebeRateioDescontoSubTotal(item)) {
                valorBase = valorBase.add(item.getTotalBruto());
            }
        }

        // The subtotal discount is the document's percentage applied to valorBase, rounded to 2
        // decimals by Util.valorDesconto.
        if (!Util.bigDecimalNullOrZero(documentoVenda.getPercentualDescontoSubtotal())) {
            descontoSubTotal = Util.valorDesconto(valorBase, documentoVenda.getPercentualDescontoSubtotal(), 2);
        }

        // The value is item totals before the subtotal discount, minus that discount, plus freight
        // and other expenses, rounded to cents; for example, 200.00 − 10.00 + 15.00 + 0 = 205.00.
        documentoVenda.setValor(valor.subtract(descontoSubTotal)
                .add(documentoVenda.getValorFrete())
                .add(documentoVenda.getOutrasDespesas())
                .setScale(2, RoundingMode.HALF_EVEN));
        documentoVenda.setDescontoSubTotal(descontoSubTotal);

        // A document whose value comes out null or zero is rejected.
        if (Util.bigDecimalNullOrZero(documentoVenda.getValor())) {
            throw new UnicoMensagemUsuarioException(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""),
                    PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // The cash portion is capped at the value; for example, a value of 205.00 with 250.00 in
        // cash gives 205.00 in cash and 0 on credit.
        if (documentoVenda.getAVista().compareTo(documentoVenda.getValor()) > 0) {
            documentoVenda.setAVista(documentoVenda.getValor());
        }

        // The credit portion is whatever the cash portion leaves; other instalments are that
        // portion minus posAPrazo, and both are zeroed when there is no credit portion.
        documentoVenda.setAPrazo(documentoVenda.getValor().subtract(documentoVenda.getAVista()));
        if (!Util.bigDecimalNullOrZero(documentoVenda.getAPrazo())) {
            documentoVenda.setOutrosParcelamentos(documentoVenda.getAPrazo().subtract(documentoVenda.getPosAPrazo()));
        } else {
            documentoVenda.setOutrosParcelamentos(BigDecimal.ZERO);
            documentoVenda.setPosAPrazo(BigDecimal.ZERO);
        }

        // When there is a cash portion, the sum of the cash payment fields must equal it; any
        // mismatch is absorbed below.
        if (!Util.bigDecimalNullOrZero(documentoVenda.getAVista())) {
            BigDecimal totalPagamentos = documentoVenda.getDinheiro()
                    .add(documentoVenda.getCheque())
                    .add(documentoVenda.getDevolucao())
                    .add(documentoVenda.getOutros())
                    .add(documentoVenda.getPix())
                    .add(documentoVenda.getCarteiraDigital())
                    .add(documentoVenda.getPosAVista());

            if (totalPagamentos.compareTo(documentoVenda.getAVista()) != 0) {
                // Collects only the payment kinds with a non-zero amount.
                Map<String, BigDecimal> mapPagamentos = new HashMap<>();

                if (!Util.bigDecimalNullOrZero(documentoVenda.getDinheiro())) {
                    mapPagamentos.put(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), documentoVenda.getDinheiro());
                }
                if (!Util.bigDecimalNullOrZero(documentoVenda.getCheque())) {
                    mapPagamentos.put(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), documentoVenda.getCheque());
                }
                if (!Util.bigDecimalNullOrZero(documentoVenda.getDevolucao())) {
                    mapPagamentos.put(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), documentoVenda.getDevolucao());
                }
                if (!Util.bigDecimalNullOrZero(documentoVenda.getOutros())) {
                    mapPagamentos.put(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), documentoVenda.getOutros());
                }
                if (!Util.bigDecimalNullOrZero(documentoVenda.getPix())) {
                    mapPagamentos.put(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), documentoVenda.getPix());
                }
                if (!Util.bigDecimalNullOrZero(documentoVenda.getCarteiraDigital())) {
                    mapPagamentos.put(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), documentoVenda.getCarteiraDigital());
                }
                if (!Util.bigDecimalNullOrZero(documentoVenda.getPosAVista())) {
                    mapPagamentos.put(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), documentoVenda.getAVista());
                }

                // With exactly one payment kind present, the whole cash portion is written through
                // BeanUtil to the property named by that entry's key, replacing its old amount.
                if (mapPagamentos.size() == 1) {
                    for (Map.Entry<String, BigDecimal> pagamento : mapPagamentos.entrySet()) {
                        BeanUtil.set(documentoVenda, pagamento.getKey(), documentoVenda.getAVista());
                    }
                } else {
                    // With several kinds present, the gap between the cash portion and the payment
                    // total is added to the first kind found in the order checked below; for
                    // example, a cash portion of 100 with payments of 60 and 30 gives a difference
                    // of 10.
                    BigDecimal diferenca = documentoVenda.getAVista().subtract(totalPagamentos);

                    if (mapPagamentos.containsKey(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setDinheiro(documentoVenda.getDinheiro().add(diferenca));
                    } else if (mapPagamentos.containsKey(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setCheque(documentoVenda.getCheque().add(diferenca));
                    } else if (mapPagamentos.containsKey(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setDevolucao(documentoVenda.getDevolucao().add(diferenca));
                    } else if (mapPagamentos.containsKey(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setOutros(documentoVenda.getOutros().add(diferenca));
                    } else if (mapPagamentos.containsKey(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setPix(documentoVenda.getPix().add(diferenca));
                    } else if (mapPagamentos.containsKey(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setCarteiraDigital(documentoVenda.getCarteiraDigital().add(diferenca));
                    } else if (mapPagamentos.containsKey(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))) {
                        documentoVenda.setPosAVista(documentoVenda.getPosAVista().add(diferenca));
                    }
                }
            }
        } else {
            // With no cash portion, every cash payment field is zeroed.
            documentoVenda.setDinheiro(BigDecimal.ZERO);
            documentoVenda.setCheque(BigDecimal.ZERO);
            documentoVenda.setDevolucao(BigDecimal.ZERO);
            documentoVenda.setOutros(BigDecimal.ZERO);
            documentoVenda.setPix(BigDecimal.ZERO);
            documentoVenda.setCarteiraDigital(BigDecimal.ZERO);
            documentoVenda.setPosAVista(BigDecimal.ZERO);
        }

        // Apportionment runs only when a subtotal discount exists; otherwise the items' shares are
        // left as they are.
        if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
            rateioDescontoSubTotal(sessao, itensVenda, valorBase, descontoSubTotal);
        }
    }

    /**
     * A kit component receives a share unless its kit parent carries its own discount; any other
     * item receives one only when it has no item discount.
     */
    private boolean isRecebeRateioDescontoSubTotal(AbstractDavItem<?> item) {
        if (TipoKit.KIT_COMPONENTE.getId().equals(item.getTipoKit())) {
            if (item.getItemKitPai() != null && !Util.bigDecimalNullOrZero(item.getItemKitPai().getDesconto())) {
                return false;
            }

            return true;
        }

        return Util.bigDecimalNullOrZero(item.getDesconto());
    }

    /**
     * Calcula o rateio de desconto do subtotal para os itens.
     *
     * @param sessao
     *            uma sessao com usuario.
     * @param itens
     *            os itens da venda
     * @param base
     *            o valor base usado para calcular
     * @param descontoTotal
     *            o valor do desconto a ratear
     */
    public void rateioDescontoSubTotal(Sessao sessao, List<? extends AbstractDavItem<?>> itens, BigDecimal base, BigDecimal descontoTotal) {
        // Gives each eligible item descontoTotal × (its total before the subtotal discount /
        // base), rounded to cents. For example, a discount of 10.00 over a base of 300.00 with
        // items of 100 and 200 gives 3.33 and 6.67. Rounding leftovers go to the item with the
        // highest gross total.
        BigDecimal somatoriaDescontos = BigDecimal.ZERO;
        AbstractDavItem<?> itemMaisCaro = null;

        for (AbstractDavItem<?> item : itens) {
            // Cancelled items, gifts and kit parents have their share zeroed and their total
            // recomputed.
            if (item.isCancelado() || item.getBrinde() == 1 || item.getTipoKit() == TipoKit.KIT_PAI.getId()) {
                item.setDescontoSubTotal(BigDecimal.ZERO);
                calcularTotalItem(item);
                continue;
            }

            if (!isRecebeRateioDescontoSubTotal(item)) {
                item.setDescontoSubTotal(BigDecimal.ZERO);
                calcularTotalItem(item);
                continue;
            }

            // Items that the discount rules do not allow are skipped without resetting their
            // share.
            if (!DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), item, null)) {
                continue;
            }

            BigDecimal totalSemDesconto = item.getTotalSemDecontoSubTotal();
            BigDecimal desconto = descontoTotal.multiply(totalSemDesconto.divide(base, 10, RoundingMode.HALF_EVEN))
                    .setScale(2, RoundingMode.HALF_EVEN);
            item.setDescontoSubTotal(desconto);
            calcularTotalItem(item);

            somatoriaDescontos = somatoriaDescontos.add(desconto);
            // Because the comparison is strict, the first item seen wins a tie on gross total.
            if (itemMaisCaro == null || item.getTotalBruto().compareTo(itemMaisCaro.getTotalBruto()) > 0) {
                itemMaisCaro = item;
            }
        }

        // For example, three items of 100 with a discount of 10.00 get 3.33 each, summing to 9.99;
        // the missing 0.01 is added to the item with the highest gross total.
        if (descontoTotal.compareTo(somatoriaDescontos) != 0) {
            BigDecimal diferenca = descontoTotal.subtract(somatoriaDescontos);
            if (itemMaisCaro != null) {
                itemMaisCaro.setDescontoSubTotal(itemMaisCaro.getDescontoSubTotal().add(diferenca));
                calcularTotalItem(itemMaisCaro);
            }
        }
    }

    /**
     * Sets the total to the value before the subtotal discount minus the item's share, at 2
     * decimals. It rounds half-even when the product's IAT is ARREDONDAMENTO and truncates
     * otherwise; for example, 10.016 becomes 10.02 or 10.01.
     */
    private void calcularTotalItem(AbstractDavItem<?> item) {
        IAT iatProduto = ProdutoRN.getInstance().getIATProduto(item.getIdProduto());

        item.setTotal(item.getTotalSemDecontoSubTotal().subtract(item.getDescontoSubTotal())
                .setScale(2, IAT.ARREDONDAMENTO.equals(iatProduto) ? RoundingMode.HALF_EVEN : RoundingMode.DOWN));
    }

    /**
     * Saves through the service that matches the document class. It commits only a transaction it
     * opened itself; when it joins an outer one, it leaves the commit to the caller but still
     * rolls back and rethrows on any failure.
     */
    private void gravarAlteracoes(Sessao sessao, AbstractDav documentoVenda) throws UnicoMensagemUsuarioException {
        try {
            boolean localTransaction =
                    !ConnectionSql.isTransacaoIniciada();

            if (!ConnectionSql.isTransacaoIniciada()) {
                ConnectionSql.inicioTransacao();
            }

            if (documentoVenda instanceof Pedido) {
                PedidoRN.getInstance().gravar(1, (Pedido) documentoVenda, sessao);
            } else if (documentoVenda instanceof OrcamentoFaturamento) {
                OrcamentoFaturamentoRN.getInstance().gravar(1, (OrcamentoFaturamento) documentoVenda, sessao);
            } else if (documentoVenda instanceof Dav) {
                DavRN.getInstance().gravar(1, (Dav) documentoVenda, sessao);
            }

            if (localTransaction) {
                ConnectionSql.commit();
            }
        } catch (Throwable ex) {
            ConnectionSql.rollback();
            throw ex;
        }
    }

    /**
     * Decides the client's late-payment action and stores it on the document, then runs the
     * credit-limit validation when branch property 35 is non-empty and LimiteCreditoRN says the
     * document needs checking.
     */
    private void validarLimiteCredito(Sessao sessao, AbstractDav documento) throws UnicoMensagemUsuarioException {
        AcaoEscolhidaClienteComAtraso acao = null;
        // A document without a client keeps a null action.
        if (!Util.longNullOuZero(documento.getIdCliente())) {
            // The overdue day count comes from branch property 880, and a value of 0 is treated as
            // 1 day.
            int dias = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 880);
            if (dias == 0) {
                dias = 1;
            }

            ComportamentoClienteAtrasoVendas comportamentoCliente =
                    (ComportamentoClienteAtrasoVendas) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 817);

            // Overdue payments are checked only when property 817 is set to a behaviour other than
            // PERMITIR.
            boolean validarAtraso =
                    !ComportamentoClienteAtrasoVendas.PERMITIR.equals(comportamentoCliente);

            // A client counts as blocked only if not individually released and overdue for the
            // given days. AVISAR_E_PERGUNTAR and BLOQUEAR then both yield CANCELAR,
            // LIBERAR_A_VISTA yields itself, and any other behaviour leaves the action null.
            if (validarAtraso && !EntidadeCommonRN.getInstance().isLiberaVendaClienteAtrasado(documento.getIdCliente())
                    && EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(documento.getIdCliente(), dias)) {
                if (ComportamentoClienteAtrasoVendas.AVISAR_E_PERGUNTAR.equals(comportamentoCliente)
                        || ComportamentoClienteAtrasoVendas.BLOQUEAR.equals(comportamentoCliente)) {
                    acao = AcaoEscolhidaClienteComAtraso.CANCELAR;
                } else if (ComportamentoClienteAtrasoVendas.LIBERAR_A_VISTA.equals(comportamentoCliente)) {
                    acao = AcaoEscolhidaClienteComAtraso.LIBERAR_A_VISTA;
                }
            } else {
                // A client who is not blocked, or any client when the check is off, gets PERMITIR.
                acao = AcaoEscolhidaClienteComAtraso.PERMITIR;
            }
        }

        documento.setAcaoEscolhidaClienteComAtraso(acao);
        String tipoVerificacaoLimiteCredito =
                PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 35);

        if (tipoVerificacaoLimiteCredito != null && !tipoVerificacaoLimiteCredito.equalsIgnoreCase("")
                && LimiteCreditoRN.getInstance().isVerificarLimiteCredito(sessao, documento)) {
            LimiteCreditoRN.getInstance().validarLimiteCredito(sessao, documento);
        }
    }

    /**
     * Uses the document's branch when its id is positive and the lookup finds it; otherwise it
     * falls back to the session's branch.
     */
    private Filial getFilial(Sessao sessao, AbstractDav documento) {
        Filial filial = null;

        if (!Util.longNullOuZeroOuNegativo(documento.getIdFilial())) {
            filial = FilialRN.getInstance().buscarPorId(documento.getIdFilial());
        }

        if (filial == null) {
            filial = sessao.getFilial();
        }

        return filial;
    }
}
