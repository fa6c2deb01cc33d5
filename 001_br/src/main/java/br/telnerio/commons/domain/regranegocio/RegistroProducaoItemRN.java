/*
 * Applies the business rules for the items of a production record: saving an item with its lots
 * and inputs, loading items back with product, variation, lot and adjustment data, bringing the
 * stored items in line with an edited record, deleting items with everything that depends on them,
 * and posting an item's production as stock movements. Every operation works through other rule
 * singletons taken from the pool, and holds no state of its own beyond the DAO. Order matters: an
 * item must be saved before produzirItem runs, because its id becomes the origin item of every
 * movement. Deletion cancels those movements before removing the item, so a changed item can be
 * deleted, reinserted and produced again.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RegistroProducaoItemDAO;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoSituacaoLoteInsumoRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoAjuste;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.producao.regranegocio.RegistroProducaoItemLoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import br.telnerio.commons.domain.pojo.Unidademedida;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.regranegocio.ContaClienteItemRN;

/**
 * Rule class for RegistroProducaoItem; the generic DAO handles basic persistence, and the
 * overrides and helpers here add the dependent lots, inputs, adjustments and stock movements.
 */
public class RegistroProducaoItemRN extends AbstractRegraNegocio<RegistroProducaoItem, RegistroProducaoItemDAO> {

    /**
     * Construtor padrão.
     */
    public RegistroProducaoItemRN() {
        // Builds its own DAO; the second constructor takes an injected DAO instead.
        super(new RegistroProducaoItemDAO());
    }

    public RegistroProducaoItemRN(RegistroProducaoItemDAO dao) {
        super(dao);
    }

    @Override
    public Long incluir(RegistroProducaoItem obj, Sessao sessao) throws UnicoMensagemUsuarioException {
        // The item is saved first so that its generated id exists before the lot rows, which
        // receive that id explicitly.
        Long id = super.incluir(obj, sessao);
        // Lots are written only when the list has entries; a null or empty list adds no lot rows.
        if (!Util.listNullOrEmpty(obj.getLotes())) {
            RegistroProducaoItemLoteRN.getInstance ().incluir(obj.getLotes(), sessao, id);
        }
        // Inputs are saved last, from the item object itself, whether or not lots were written.
        RegistroProducaoInsumoRN.getInstance ().incluirInsumos(sessao, obj);

        return id;
    }

    /**
     * Follows the chain from the item's origin operation item to the customer-account item found
     * by its hash, and returns that entry's combined entries. It returns null, not an empty list,
     * when the origin id is null or zero, the item is missing, it has no hash, or no account item
     * is found.
     */
    public List<ContaClienteItemCombinacao> buscarCombinacoesPizza(RegistroProducaoItem obj){
        List<ContaClienteItemCombinacao> lista = null;

        if(!Util.longNullOuZero(obj.getIdItemOperacaoOrigem())){
            Item item = ItemRN.getInstance().buscarPorId(obj.getIdItemOperacaoOrigem());

            if(item != null && item.getHashContaClienteItem() != null){
                ContaClienteItem contaClienteItem = ContaClienteItemRN.getInstance().buscarPorHash(item.getHashContaClienteItem());

                if(contaClienteItem != null){
                    lista = contaClienteItem.getCombinados();
                }
            }
        }

        return lista;
    }

    @SuppressWarnings ("CPD-START")
    public List<RegistroProducaoItem> buscaListaItensPorRegistroProducao(Long idRegistroproducao) throws UnicoMensagemUsuarioException {
        // Light overload with no session, no product loading, no stock location and no recorded
        // inputs, so each item gets only its lots and its adjustment data.
        return this.buscaListaItensPorRegistroProducao(null, idRegistroproducao, false, null, false);
    }

    @SuppressWarnings ("CPD-END")
    public List<RegistroProducaoItem> buscaListaItensPorRegistroProducao(Sessao sessao, Long idRegistroproducao, boolean carregarProduto, Long idLocalEstoque, boolean carregarInsumosGravados) throws UnicoMensagemUsuarioException {
        // A null record id is rejected with a user message before any query runs.
        if (idRegistroproducao == null) {
            throw new UnicoMensagemUsuarioException (DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
        }
        RegistroProducaoItemDAO dao = this.getDao();
        List<RegistroProducaoItem> lista = dao.buscaListaItensPorIdRegistroProducao(idRegistroproducao);
        // Each item is enriched one at a time, so every item in the list costs its own lot and
        // adjustment queries.
        for (RegistroProducaoItem obj : lista) {
            this.carregarDadosItemRegistroProducao(sessao, obj, carregarProduto, idLocalEstoque, carregarInsumosGravados);
        }
        return lista;
    }

    public void limparItemDocumentoOrigem(Sessao sessao, Long idRegistroProducao) throws UnicoMensagemUsuarioException {
        // Loads the record's items with the light overload and clears the origin order item link
        // only on items that have one; the others are not written.
        for (RegistroProducaoItem item : this.buscaListaItensPorRegistroProducao(idRegistroProducao)) {
            if (!Util.longNullOuZero(item.getIdPedidoDavItemOrigem())) {
                item.setIdPedidoDavItemOrigem(null);
                this.alterar(item, sessao);
            }
        }
    }

    public void vincularItensDocumentoOrigem(Sessao sessao, List<RegistroProducaoItem> itens) throws UnicoMensagemUsuarioException {
        for (RegistroProducaoItem item : itens) {
            // Unsaved items (null or zero id) and items with no origin link are skipped.
            if (Util.longNullOuZero(item.getId())) {
                continue;
            }
            if (Util.longNullOuZero(item.getIdPedidoDavItemOrigem())) {
                continue;
            }
            // Reads the stored value of a single column for this item and saves only when it
            // differs from the in-memory link, which avoids rewriting rows that already point to
            // the same origin.
            Object idPedidoDavItemOrigemAtual = this.buscarValorPorID(item.getId(), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
            if (!item.getIdPedidoDavItemOrigem().equals(idPedidoDavItemOrigemAtual)) {
                this.alterar(item, sessao);
            }
        }
    }

    /**
     * @param obj RegistroProducaoItem
     * @param carregarProduto boolean
     * @throws UnicoMensagemUsuarioException Caso exista
     */
    @SuppressWarnings ({"CPD-START", "CPD-END"})
    public void carregarDadosItemRegistroProducao(Sessao sessao, RegistroProducaoItem obj, boolean carregarProduto, Long idLocalEstoque, boolean carregarInsumosGravados) throws UnicoMensagemUsuarioException {

        // With carregarProduto, the inputs already recorded for the item are loaded first and
        // handed on, so the input list can be rebuilt from them or reused as stored.
        if(carregarProduto) {
            List<RegistroProducaoInsumo> insumosProducao = RegistroProducaoInsumoRN.getInstance().buscarInsumosPorItem(obj.getId());

            Produto produto = ProdutoRN.getInstance().buscarPorId(obj.getIdProduto());

            if (produto != null) {
                obj.setProduto(produto);
                obj.setCodigoProduto(produto.getCodigo());
                obj.setDescricaoProduto(produto.getNome());
                obj.setIdUnidadeMedida(produto.getIdUnidadeMedida());
                obj.setUnidadeMedida(produto.getUnidadeMedida());

                // The input list is filled only when the product exists; with a missing product
                // the item keeps whatever inputs it already had.
                obj.setListaInsumosProducao(this.buscarInsumosItemRegistroProducao(sessao, obj, insumosProducao, idLocalEstoque, carregarInsumosGravados));
            }

            // The variation is looked up by product, variation type and the item's variation order
            // even when the product was not found.
            Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(obj.getIdProduto(), TipoVariacao.TIPO_VARIACAO.getId(), obj.getOrdemVariacao());

            if (variacao != null) {
                obj.setVariacao(variacao);
                obj.setDescricaoVariacao(variacao.getDescricao());
            }
        }

        List<RegistroProducaoItemLote> lotes = RegistroProducaoItemLoteRN.getInstance ().buscarListaRegistroProducaoItemLote(obj.getId());
        // An empty result leaves the item's in-memory lots as they were instead of replacing them
        // with an empty list.
        if(!Util.listNullOrEmpty(lotes)) {
            obj.setLotes(lotes);
        }

        RegistroProducaoAjuste ajuste = RegistroProducaoAjusteRN.getInstance().buscaRegistroProducaoPorIdItem(obj.getId());

        if(ajuste != null){
            BigDecimal qtdeAjustada = ajuste.getQuantidadeAjustada();
            BigDecimal qtdePrevista = obj.getQuantidade();
            // An adjusted quantity of zero or less is not taken as real, so the planned quantity
            // stands as the adjusted one.
            obj.setQuantidadeAjustada((qtdeAjustada.compareTo(BigDecimal.ZERO) > 0) ? qtdeAjustada : qtdePrevista);
            // Example: planned 10 and adjusted 8 give (10 − 8) / 10 = 0.2000000000 before scaling
            // by Util.CEM, and a positive result goes to valorQuebra. Adjusted 12 gives −0.2, and
            // its absolute value goes to valorSobra. A result of exactly zero also takes the else
            // branch and stores zero as sobra. With a planned quantity that is null or zero,
            // neither field is touched, which also avoids dividing by zero.
            if(!Util.bigDecimalNullOrZero(qtdePrevista)){
                // percentual de diferença entre o previsto e o ajustado
                BigDecimal percentualQuebra = qtdePrevista.subtract(qtdeAjustada).divide(qtdePrevista, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);

                if(percentualQuebra.compareTo(BigDecimal.ZERO) > 0) {
                    obj.setValorQuebra(percentualQuebra);
                } else {
                    obj.setValorSobra(percentualQuebra.abs());
                }
            }

        } else {
            // Without an adjustment row, the adjusted quantity equals the planned one and both
            // difference fields are reset to zero.
            obj.setQuantidadeAjustada(obj.getQuantidade());
            obj.setValorQuebra(BigDecimal.ZERO);
            obj.setValorSobra(BigDecimal.ZERO);
        }

    }

    @SuppressWarnings ("CPD-START")
    private List<RegistroProducaoInsumo> buscarInsumosItemRegistroProducao(Sessao sessao,RegistroProducaoItem obj, List<RegistroProducaoInsumo> insumosProducao, Long idLocalEstoque, boolean carregarInsumosGravados) throws UnicoMensagemUsuarioException {
        List<RegistroProducaoInsumo> insumos;
        
        // Recorded inputs are reused as they are only when the caller asks for them and some
        // exist. Otherwise the input rules rebuild the list, receiving the recorded inputs and a
        // fresh unit map.
        if(carregarInsumosGravados && !Util.listNullOrEmpty(insumosProducao)) {
            insumos = this.carregaDadosInsumosGravados(sessao, obj, insumosProducao, idLocalEstoque);
        } else {
            insumos = RegistroProducaoInsumoRN.getInstance().buscarInsumosItem(sessao, obj, insumosProducao, new HashMap<>(), idLocalEstoque);
        }

        return insumos;
    }

    @SuppressWarnings ("CPD-END")
    private List<RegistroProducaoInsumo> carregaDadosInsumosGravados(Sessao sessao,RegistroProducaoItem obj, List<RegistroProducaoInsumo> insumosProducao, Long idLocalEstoque) {
        List<RegistroProducaoInsumo> retorno = null;

        if(!Util.listNullOrEmpty(insumosProducao)){
            retorno = insumosProducao;

            insumosProducao.forEach(insumo->{

                // The stock balance for the branch, location, input product and the item's
                // variation order fills both saldoEstoque and quantidadeDisponivel.
                BigDecimal saldoEstoque = FichaTecnicaProdutoRN.getInstance().buscarSaldoEstqueFichaTecnicaProduto(sessao.getIdFilial(), idLocalEstoque, insumo.getIdProduto(), obj.getOrdemVariacao());

                insumo.setSaldoEstoque(saldoEstoque);
                insumo.setQuantidadeDisponivel(saldoEstoque);

                // Links the input back to the item it belongs to.
                insumo.addItemRelacionado(obj);

                Produto produtoInsumo = ProdutoRN.getInstance().buscarPorId(insumo.getIdProduto());
                if (produtoInsumo != null) {
                    insumo.setPossuiLote(produtoInsumo.isPossuiLote());

                    // The lot situation starts as SEM_LOTE. For products kept by lot it becomes
                    // LOTE_INFORMADO when lots are attached and LOTE_NAO_INFORMADO otherwise. When
                    // the product is not found, these fields keep their loaded values.
                    insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.SEM_LOTE);
                    if(insumo.isPossuiLote()) {
                        if(!Util.listNullOrEmpty(insumo.getLotes())) {
                            insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_INFORMADO);
                        } else {
                            insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO);
                        }
                    }
                }
            });
        }

        return retorno;
    }

    public void excluirItensPorRegistroProducao(Sessao sessao, Long idRegistroproducao, List<RegistroProducaoItem> itens, boolean excluirLotes) throws UnicoMensagemUsuarioException {
        // A null or empty list means every item of the record is deleted, loaded with the light
        // overload.
        if (Util.listNullOrEmpty(itens)) {
            itens = this.buscaListaItensPorRegistroProducao(idRegistroproducao);
        }
        List<RegistroProducaoItem> itensLote = new ArrayList<> ();
        if (itens != null) {
            // Serial-number movements of all items are removed before any item is touched. This
            // step throws if any serial number is already written off, so in that case no item is
            // deleted.
            this.excluirMovimentosNumeroSerie(sessao, itens);
            for (RegistroProducaoItem obj : itens) {

                // Dependents go first (adjustment, inputs, lots), then the item's stock movements
                // are cancelled, and only then is the item row deleted.
                RegistroProducaoAjusteRN.getInstance().excluirPorIdRegistroProducaoItem(sessao, idRegistroproducao, obj.getId());
                RegistroProducaoInsumoRN.getInstance ().excluirInsumosPorRegistroProducaoItem(sessao, obj.getId());
                RegistroProducaoItemLoteRN.getInstance ().excluirPorIdRegistroProducaoItem(sessao, obj.getId());

                // códigos das operações de estoque geradas pelo registro de produção
                List movimentoEstoque = MovimentoEstoqueRN.getInstance().buscarListaPorIdOrigemIdItemOrigem(idRegistroproducao, obj.getId(), new Integer[]{15, 16, 13, 14});
                MovimentoEstoqueRN.getInstance().cancela(sessao, movimentoEstoque, true);

                this.excluir(obj, sessao);

                // Only items that carry a lot code are kept for the optional lot cleanup below.
                if (!Util.stringNullOrEmpty (obj.getLote())) {
                    itensLote.add (obj);
                }
            }
        }

        // Lot cleanup runs only when asked. atualizarItens passes false when it replaces a changed
        // item and true for items the user removed.
        if(excluirLotes) {
            for (RegistroProducaoItem itemLote : itensLote) {
                Lote lote = LoteCommonRN.getInstance ().buscarLotePorCodigoIdProduto (sessao, itemLote.getLote(), itemLote.getIdProduto());
                // Lot codes with no matching lot for the product are ignored.
                if(lote == null){
                    continue;
                }

                // Fetches one product column, used only to name the product in the error messages
                // below.
                Map<String, Object> produtoTrocaMercadoria = ProdutoCommonRN.getInstance().buscarValoresPorID(itemLote.getIdProduto(), new String[]{ConversorResultSet.IiIIiiiiiiIiiI("")});

                List<?> movimentos = MovimentoEstoqueRN.getInstance().buscarListaPorProdutoLote(itemLote.getIdProduto(), lote.getId());
                // Any stock movement still listed for the product and lot blocks the deletion with
                // a user message.
                if(!Util.listNullOrEmpty(movimentos)){
                    throw new UnicoMensagemUsuarioException (ConversorResultSet.IiIIiiiiiiIiiI(""), produtoTrocaMercadoria.get(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")) + ConversorResultSet.IiIIiiiiiiIiiI(""));
                }

                BigDecimal saldoPrevisto = LoteCommonRN.getInstance().getSaldoPrevisto(sessao.getIdFilial(), itemLote.getIdProduto(), Collections.singletonList(lote.getId()), null, null, null);

                // The lot is deleted only when its planned balance is exactly zero; any other
                // balance, positive or negative, raises a user message.
                if (saldoPrevisto.compareTo(BigDecimal.ZERO) == 0) {
                    LoteCommonRN.getInstance().excluir(lote, sessao);
                } else {
                    throw new UnicoMensagemUsuarioException(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), produtoTrocaMercadoria.get(ConversorResultSet.IiIIiiiiiiIiiI("")) + DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
                }

            }
        }
    }

    @SuppressWarnings ("CPD-START")
    private void excluirMovimentosNumeroSerie(Sessao sessao, List<RegistroProducaoItem> itens) throws UnicoMensagemUsuarioException {
        for (RegistroProducaoItem item : itens) {
            List<MovimentoNumeroSerie> movimentos = MovimentoNumeroSerieRN.getInstance().buscaMovimentoPorIdOrigemOrigem(item.getId(), new Integer[]{15});
                if(!Util.listNullOrEmpty(movimentos)) {
                    for (MovimentoNumeroSerie movimento : movimentos) {
                        if(ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(item.getIdProduto(), movimento.getNumeroserie()).getStatus().equals(StatusProdutoNumeroSerie.BAIXADO)){
                            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());

                            throw new UnicoMensagemUsuarioException(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new StringBuilder()
                                    .append(ConversorResultSet.IiIIiiiiiiIiiI(""))
                                    .append(movimento.getNumeroserie())
                                    .append(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
                                    .append(Util.newLine())
                                    .append(produto.getCodigo())
                                    .append(ConversorResultSet.IiIIiiiiiiIiiI(""))
                                    .append(produto.getNome())
                                    .append(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).toString());
                        }

                        // The product serial record is removed before the movement that references
                        // it.
                        ProdutoNumeroSerieRN.getInstance().excluirPorIdProdutoNumeroSerie(sessao, movimento.getIdProduto(), movimento.getNumeroserie());
                        MovimentoNumeroSerieRN.getInstance().excluir(movimento, sessao);
                    }
                }
        }
    }

    @SuppressWarnings ("CPD-END")
    public void atualizarItens(Sessao sessao, RegistroProducao registroProducao, boolean isAlterouComandaPcp) throws UnicoMensagemUsuarioException {
        List<RegistroProducaoItem> itens = registroProducao.getItens();
        List<RegistroProducaoItem> itensExcluidos = registroProducao.getItensExcluidos();

        // Computed once for the whole record: production is posted only when both the inputs and
        // the items pass validation.
        boolean producArVinculada = RegistroProducaoRN.getInstance().isInsumosValidos(sessao, registroProducao) && RegistroProducaoRN.getInstance().isItensValidos(registroProducao);

        if (!Util.listNullOrEmpty(itens)) {
            for (RegistroProducaoItem item : itens) {
                item.setIdRegistroProducao(registroProducao.getId());

                // Items that arrive without inputs get them built here. With pizza combinations
                // the inputs are split by fraction; otherwise they come from the product's
                // technical sheet, with a new unit map for each item.
                if(Util.listNullOrEmpty(item.getListaInsumosProducao())) {

                    List<ContaClienteItemCombinacao> combinacoes = this.buscarCombinacoesPizza(item);

                    List<RegistroProducaoInsumo> insumosItem;

                    if(!Util.listNullOrEmpty(combinacoes)){
                        BigDecimal quantProduto = FichaTecnicaProdutoCommonRN.getInstance().getQuantidadeBaixarProducaoPizza(item);

                        insumosItem = RegistroProducaoInsumoRN.getInstance().buscaInsumosPizzaFracionados(sessao, item, quantProduto, combinacoes);
                    } else {
                        insumosItem = RegistroProducaoInsumoRN.getInstance().buscarInsumosItem(sessao, item, null, new HashMap<>(), null);
                    }

                    item.setListaInsumosProducao(insumosItem);
                }

                // Record code, production date and status are copied onto every item before it is
                // saved or compared.
                item.setCodigoRegistroProducao(registroProducao.getCodigo());
                item.setDataProducao(registroProducao.getDataHoraProducao());
                item.setStatusProducao(registroProducao.getStatus());
                RegistroProducaoItem itemBuscado = null;
                // The stored version is needed for the quantity comparison below; unsaved items
                // skip the lookup.
                if(!Util.longNullOuZero(item.getId())) {
                    itemBuscado = this.buscarPorId(item.getId());
                }

                // 780: código da propriedade consultada quando não há data de produção
                boolean produzir = producArVinculada && (registroProducao.getDataHoraProducao() == null && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 780) || StatusRegistroProducao.PRODUZIDO.equals(registroProducao.getStatus()));

                // With a recipe-count quantity, each lot quantity is multiplied by the item's
                // standard quantity. Example: 2 recipes with quantidadePadrao 5 become 10 on the
                // lot.
                if(TipoQuantidadeRegistroProducao.NUMERO_RECEITAS.equals(item.getTipoQuantidade())){
                    item.getLotes().forEach(lote ->{
                        lote.setQuantidade(lote.getQuantidade().multiply(item.getQuantidadePadrao()));
                    });
                }

                // New items, and items whose id is no longer stored, are inserted and optionally
                // produced. Production uses the production date when present, otherwise the
                // record's own date.
                if (Util.longNullOuZero(item.getId()) || itemBuscado == null) {
                    this.incluir(item, sessao);

                    if (produzir) {
                        this.produzirItem(sessao, registroProducao, item, registroProducao.getDataHoraProducao() != null ? registroProducao.getDataHoraProducao() : registroProducao.getDataHora(), false);
                    }

                    continue;
                }

                // An existing item is left alone when the record's command was not changed and its
                // quantity (compared with compareTo, so 1.0 equals 1.00), lots and inputs match
                // what is stored and no newer technical sheet exists.
                if (!isAlterouComandaPcp && item.getQuantidade().compareTo(itemBuscado.getQuantidade()) == 0 && !isAlterouItemLote(item) && !isAlterouInsumos(item) && !isAlterouFichaTecnica(sessao,item)) {
                    continue;
                }

                // A changed item is deleted with its movements but without deleting lots, then
                // inserted again and produced, so stock reflects only the new version.
                getInstance().excluirItensPorRegistroProducao(sessao, registroProducao.getId(), Collections.singletonList(item), false);

                this.incluir(item, sessao);

                if (produzir) {
                    this.produzirItem(sessao, registroProducao, item, registroProducao.getDataHoraProducao() != null ? registroProducao.getDataHoraProducao() : registroProducao.getDataHora(), false);
                }
            }
        }

        if(!Util.listNullOrEmpty(itensExcluidos)){
            // Items removed by the user are deleted last, this time with lot cleanup.
            this.excluirItensPorRegistroProducao(sessao, registroProducao.getId(), itensExcluidos, true);
        }
    }

    @SuppressWarnings ("CPD-START")
    private boolean isAlterouItemLote(RegistroProducaoItem item) {
        String itemStrBanco = this.montaStringLotes(RegistroProducaoItemLoteRN.getInstance().buscarListaRegistroProducaoItemLote(item.getId()));
        String itemStrObjeto = this.montaStringLotes(item.getLotes());

        return !itemStrBanco.equals(itemStrObjeto);
    }

    private boolean isAlterouInsumos(RegistroProducaoItem item) {
        // Same idea for inputs: stored and in-memory lists are each reduced to one string and
        // compared.
        String insumosStrBanco = this.montaStringInsumos(RegistroProducaoInsumoRN.getInstance().buscarInsumosPorItem(item.getId()));
        String insumosStrObjeto = this.montaStringInsumos(item.getListaInsumosProducao());
        return !insumosStrBanco.equals(insumosStrObjeto);
    }

    private String montaStringInsumos(List<RegistroProducaoInsumo> insumos){
        StringBuilder strInsumos = new StringBuilder();
        // Sorting by product id on a copy leaves the caller's list order unchanged, while making
        // the result independent of input order.
        List<RegistroProducaoInsumo> insumosLista = new ArrayList<>(insumos);
        if(!Util.listNullOrEmpty(insumosLista)) {
            insumosLista.sort(Comparator.comparing(RegistroProducaoInsumo::getIdProduto));
            insumosLista.forEach(insumo -> {
                strInsumos.append(insumo.getIdProduto());
                strInsumos.append("");
                strInsumos.append(insumo.getIdNovoProdutoSubstituto());
                strInsumos.append("");
                strInsumos.append(insumo.getIdProdutoSubstituido());
                strInsumos.append("");
                strInsumos.append(insumo.getVariacao());
                strInsumos.append("");
                // Scale 6 makes quantities like 2 and 2.000000 produce the same text, so
                // representation alone never marks inputs as changed.
                strInsumos.append(insumo.getQuantidadeNecessaria().setScale(6, RoundingMode.HALF_EVEN));
                strInsumos.append("");
                strInsumos.append(insumo.getIdLocalEstoque());
                strInsumos.append("");

                if (!Util.listNullOrEmpty(insumo.getLotes())) {
                    strInsumos.append(this.montaStringLotes(insumo.getLotes()));
                }

            });
        }

        return strInsumos.toString();
    }

    /**
     * Sorts the given list itself: by id when every lot has one, otherwise by lot id when every
     * lot has that, otherwise it keeps the current order. Both sides of a comparison must go
     * through here for their strings to line up.
     */
    private String montaStringLotes(List<? extends AbstractItemLote> lotes){
        StringBuilder strLotes = new StringBuilder();

        if(!Util.listNullOrEmpty(lotes)) {
            if (lotes.stream().noneMatch(lote -> lote.getId() == null)) {
                lotes.sort(Comparator.comparing(AbstractItemLote::getId));
            } else if(lotes.stream().noneMatch(lote -> lote.getIdLote() == null)){
                lotes.sort(Comparator.comparing(AbstractItemLote::getIdLote));
            }

            lotes.forEach(lote -> {
                strLotes.append(lote.getIdLote());
                strLotes.append("");
                strLotes.append(lote.getCodigoLote());
                strLotes.append("");
                strLotes.append(lote.getQuantidade());
                strLotes.append("");
                strLotes.append(lote.getEmissao());
                strLotes.append("");
                strLotes.append(lote.getVencimento());
                strLotes.append("");
            });
        }

        return strLotes.toString();
    }

    /**
     * Returns true only when the product's newest technical sheet has a later timestamp than the
     * item. Example: a sheet at 2000 against an item at 1500 counts as changed. A null item or a
     * product with no sheets returns false.
     */
    private boolean isAlterouFichaTecnica(Sessao sessao, RegistroProducaoItem item) {
        if(item == null){
            return false;
        }

        Filial filial = sessao.getFilial();

        List<FichaTecnicaProduto> fichasTecnicas = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(item.getIdProduto(), 0, filial.getId(), false, ProducaoOrdemRN.getInstance().isOrdemProducao(filial));

        if(!Util.listNullOrEmpty(fichasTecnicas)){
            // ordena da ficha mais recente para a mais antiga
            fichasTecnicas.sort((ficha1, ficha2) -> Util.compararObjetos(ficha2.getCurrentTimeMillis(), ficha1.getCurrentTimeMillis()));
            if(fichasTecnicas.get(0).getCurrentTimeMillis().compareTo(item.getCurrentTimeMillis()) > 0){
                return true;
            }
        }

        return false;
    }

    /**
     * Bulk insert with no change detection and no stock posting. A null list does nothing.
     */
    public void incluirItens(Sessao sessao, Long idRegistroProducao, String codigoRegistroProducao, List<RegistroProducaoItem> itens, LocalDateTime dataProducao, StatusRegistroProducao statusRegistroProducao) throws UnicoMensagemUsuarioException {
        if (itens != null) {
            // One unit map is shared by the input lookups of all items in this call, unlike
            // atualizarItens, which passes a new map for each item.
            HashMap<Long, Unidademedida> mapaUnidades = new HashMap<>();
            for (RegistroProducaoItem item : itens) {
                if (Util.listNullOrEmpty(item.getListaInsumosProducao())) {
                    List<RegistroProducaoInsumo> insumosItem = RegistroProducaoInsumoRN.getInstance().buscarInsumosItem(sessao, item, null, mapaUnidades, null);
                    item.setListaInsumosProducao(insumosItem);
                }
                item.setIdRegistroProducao(idRegistroProducao);
                item.setCodigoRegistroProducao(codigoRegistroProducao);
                item.setDataProducao(dataProducao);
                item.setStatusProducao(statusRegistroProducao);

                this.incluir(item, sessao);
            }
        }
    }

    @SuppressWarnings ("CPD-END")
    public void produzirItem(Sessao sessao, RegistroProducao comanda, RegistroProducaoItem item, LocalDateTime dataProducao, boolean validarLotes) throws UnicoMensagemUsuarioException {
        // The product is loaded when absent, since its lot and sub-item settings are read below.
        if(item.getProduto() == null){
            item.setProduto(ProdutoRN.getInstance().buscarPorId(item.getIdProduto()));
        }

        List<RegistroProducaoInsumo> insumos = item.getListaInsumosProducao();
        if(Util.listNullOrEmpty(insumos)){
            // Without in-memory inputs, the stored inputs are read by item id, so the item must
            // already be saved.
            insumos = RegistroProducaoInsumoRN.getInstance().buscarInsumosPorItem(item.getId());
        }

        if(validarLotes) {
            // Inputs whose product uses manual lots but carry no lot are gathered. They block
            // production unless the record is already PRODUZIDO, and the message lists each code
            // and description once.
            List<RegistroProducaoInsumo> produtosLoteManual = insumos.stream().filter(insumo -> LoteCommonRN.getInstance().isLoteManual(sessao.getFilial(), insumo.getIdProduto()) && Util.listNullOrEmpty(insumo.getLotes())).collect(Collectors.toList());

            if (!StatusRegistroProducao.PRODUZIDO.equals(comanda.getStatus()) && !Util.listNullOrEmpty(produtosLoteManual)) {
                String insumosSemLote = Util.list2String(produtosLoteManual.stream().map(produto -> produto.getCodigoProduto() + DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("") + produto.getDescricaoProduto()).distinct().collect(Collectors.toList()), Util.lineSeparator);

                throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("") + item.getProduto() + ConversorResultSet.IiIIiiiiiiIiiI(""), insumosSemLote);
            }

            // A finished product without a required lot is refused whatever the record status.
            if (RegistroProducaoRN.getInstance().isAcabadoSemLote(item.getIdProduto(), item.getLotes())) {
                throw new UnicoMensagemUsuarioException(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("") + item.getProduto() + DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("") + comanda.getCodigo() + ConversorResultSet.IiIIiiiiiiIiiI(""));
            }
        }

        if (!Util.listNullOrEmpty(item.getLotes())) {
            // Each lot code is resolved to a registered lot before the movements use the lots.
            this.atualizaIdsLotes(sessao, item.getProduto(), item.getLotes());
        }

        boolean registraProducaoSubItens = item.getProduto().isRegistraProducaoSubItens();
        Map<Long, BigDecimal> mapCustoProdutos = new HashMap<>();

        Long idLocalEstoque = null;
        // A stock location is used only with the location feature active: the record's location
        // when set, otherwise the user's work location.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = (!Util.longNullOuZero(comanda.getIdLocalEstoque()) ? comanda.getIdLocalEstoque() : sessao.getUsuario().getIdLocalEstoqueTrabalho());
        }

        BigDecimal custoProduto = BigDecimal.ZERO;
        // The item's production cost is computed only while the cost and price management feature
        // is inactive; otherwise it stays zero.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            custoProduto = CustoFactory.getValorCustoProducao(item.getIdProduto(), sessao.getFilial());
        }

        // operação de estoque do item produzido: 13 com operação de origem, 15 sem
        Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(item.getVariacoes());
        // With a variation map, one entry is posted for each variation, taking the map value as
        // its quantity. Example: {1: 3, 2: 2} at cost 4 posts 3 costing 12 and 2 costing 8.
        // Otherwise one entry of the item quantity is posted on the item's variation order.
        if (!Util.mapNullOrEmpty(mapVariacoes)) {

            for (Map.Entry<Integer, Integer> entry : mapVariacoes.entrySet()) {
                BigDecimal custoTotal = new BigDecimal(entry.getValue()).multiply(custoProduto);

                MovimentoEstoqueCommonRN.getInstance().movimenta(sessao
                        , false
                        , sessao.getFilial().getId()
                        , idLocalEstoque
                        , dataProducao
                        , item.getIdProduto()
                        , entry.getKey()
                        , (!Util.longNullOuZero(comanda.getIdOperacaoOrigem()) ? 13 : 15)
                        , new BigDecimal(entry.getValue())
                        , custoTotal
                        , comanda.getId()
                        , item.getId()
                        , null
                        , item.getListaNumerosSerie()
                        , item.getLotes()
                        , BigDecimal.ONE);
            }
        } else {
            BigDecimal custoTotal = item.getQuantidade().multiply(custoProduto);
            MovimentoEstoqueCommonRN.getInstance().movimenta(sessao, false, sessao.getFilial().getId(), idLocalEstoque, dataProducao, item.getIdProduto(), item.getOrdemVariacao(), (!Util.longNullOuZero(comanda.getIdOperacaoOrigem()) ? 13 : 15), item.getQuantidade(), custoTotal, comanda.getId(), item.getId(), null, item.getListaNumerosSerie(), item.getLotes(), BigDecimal.ONE);
        }

        if (!Util.listNullOrEmpty(insumos)) {
            for (RegistroProducaoInsumo insumo : insumos) {
                // With cost management active the cost is zero, not null, so no lookup happens.
                // Otherwise each input product's cost is computed once and cached in
                // mapCustoProdutos for repeated products.
                BigDecimal precoCustoProduto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) ? BigDecimal.ZERO : mapCustoProdutos.get (insumo.getIdProduto ());
                if(precoCustoProduto == null) {
                    precoCustoProduto = CustoFactory.getValorCustoProducao(insumo.getIdProduto (), sessao.getFilial());
                    mapCustoProdutos.put(insumo.getIdProduto(), precoCustoProduto);
                }

                Long idLocalEstoqueInsumo = null;
                // The assignment inside the condition runs only when the location feature is
                // active, so without it the input location stays null. With it, the input's own
                // location wins, then the record's input location, then the user's work location.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && Util.longNullOuZero(idLocalEstoqueInsumo = insumo.getIdLocalEstoque())) {
                    idLocalEstoqueInsumo = (!Util.longNullOuZero(comanda.getIdLocalEstoqueInsumo()) ? comanda.getIdLocalEstoqueInsumo() : sessao.getUsuario().getIdLocalEstoqueTrabalho());
                }

                // Input cost is the required quantity times the unit cost for that product.
                BigDecimal custoTotalInsumo = insumo.getQuantidadeNecessaria().multiply(precoCustoProduto);

                // When the product records production of sub-items and the input has its own
                // technical sheet, the input is first posted as produced, with flag false like the
                // finished product, and then consumed below.
                if (registraProducaoSubItens && FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(insumo.getIdProduto())) {
                    MovimentoEstoqueCommonRN.getInstance().movimenta(sessao
                            , false
                            , sessao.getFilial().getId()
                            , idLocalEstoqueInsumo
                            , dataProducao
                            , insumo.getIdProduto()
                            , insumo.getVariacao()
                            , (!Util.longNullOuZero(comanda.getIdOperacaoOrigem()) ? 13 : 15)
                            , insumo.getQuantidadeNecessaria()
                            , custoTotalInsumo
                            , comanda.getId()
                            , item.getId()
                            , null
                            , null
                            , insumo.getLotes()
                            ,BigDecimal.ONE);
                }

                // consumo do insumo: 14 com operação de origem, 16 sem
                MovimentoEstoqueCommonRN.getInstance().movimenta(sessao
                        , true
                        , sessao.getFilial().getId()
                        , idLocalEstoqueInsumo
                        , dataProducao
                        , insumo.getIdProduto()
                        , insumo.getVariacao()
                        , (!Util.longNullOuZero(comanda.getIdOperacaoOrigem()) ? 14 : 16)
                        , insumo.getQuantidadeNecessaria()
                        , custoTotalInsumo
                        , comanda.getId()
                        , item.getId()
                        , null
                        , null
                        , insumo.getLotes()
                        , BigDecimal.ONE);
            }
        }
    }

    public void atualizaIdsLotes(Sessao sessao, Produto produto, List<RegistroProducaoItemLote> lotes) throws UnicoMensagemUsuarioException {
        Long idLote;
        for (RegistroProducaoItemLote lote : lotes) {
            // The lot is matched by its code and the produced product's id.
            Lote loteComanda = LoteCommonRN.getInstance ().buscarLotePorCodigoIdProduto(sessao, lote.getCodigoLote(), produto.getId());

            if(loteComanda != null){
                idLote = loteComanda.getId();
                // An existing lot keeps its id and may get its emission and expiry dates updated.
                // A missing one is created with this row's code, dates and quantity.
                LoteCommonRN.getInstance().verificarAtualizarData(sessao, loteComanda, lote.getEmissao(), lote.getVencimento());
            } else {
                idLote = LoteCommonRN.getInstance().cadastrarLote(sessao, produto, lote.getCodigoLote(), lote.getEmissao(), lote.getVencimento(), lote.getQuantidade());
            }

            // A null or zero id leaves the row untouched. Otherwise the lot id is written back to
            // the lot row, which therefore must already be stored.
            if(!Util.longNullOuZero(idLote)){
                lote.setIdLote(idLote);
                RegistroProducaoItemLoteRN.getInstance ().alterar(lote, sessao);
            }
        }
    }

    /**
     * Getter da instancia.
     * @return Retorna a instancia da classe.
     */
    public static RegistroProducaoItemRN getInstance() {
        // Callers share the instance held by the rule pool instead of building new ones.
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoItemRN.class);
    }
}
