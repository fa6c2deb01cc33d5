/*
 * Works out, stores and reloads the inputs (insumos) that production register items consume, based
 * on each product's technical sheet (ficha técnica). buscarInsumosItens is the main entry: for
 * each item it takes either the pizza path, buscaInsumosPizzaFracionados, which splits the pizza
 * quantity among the flavour combinations, or buscarInsumosItem, which loads the sheet, applies
 * substitutions and removed optionals. Both paths end in calculaSeparacaoInsumosItens, which walks
 * sheet lines, recursing into sub-product sheets when enabled. For each line it builds an insumo
 * with stock balance, lot status, substituted quantities and rounding. A unit-of-measure map is
 * passed through these calls as a shared cache, and the substitution helpers pair insumos with
 * sheet lines before quantities are summed. Other methods persist insumos together with their
 * lots, reload them with product data, and report costs and quantities of sub-products made within
 * a register.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RegistroProducaoInsumoDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoSituacaoLoteInsumoRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.TipoSubstituicaoInsumo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.producao.regranegocio.RegistroProducaoInsumoLoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;
import evlarix.regranegocio.ContaClienteItemRN;

/**
 * Business rules for production register insumos; data access goes through
 * RegistroProducaoInsumoDAO, while the other rule classes are reached through their getInstance
 * pools.
 */
public class RegistroProducaoInsumoRN extends AbstractRegraNegocio<RegistroProducaoInsumo, RegistroProducaoInsumoDAO> {
    public RegistroProducaoInsumoRN() {
        super(new RegistroProducaoInsumoDAO());
    }

    /**
     * Lets a caller supply its own DAO instead of the default one built by the no-argument
     * constructor.
     */
    public RegistroProducaoInsumoRN(RegistroProducaoInsumoDAO dao) {
        super(dao);
    }

    /**
     * Returns the pooled instance; the methods here also call each other through this accessor, so
     * they run on the pooled object.
     */
    public static RegistroProducaoInsumoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroProducaoInsumoRN.class);
    }

    /**
     * Loads the register's insumos, attaches each one's lots and, for substituted insumos, fills
     * the display fields of both the substitute and the replaced product.
     */
    public List<RegistroProducaoInsumo> buscaListaInsumosPorIdRegistroProducao(Long idRegistroProducao) {
        List<RegistroProducaoInsumo> listaInsumos = ((RegistroProducaoInsumoDAO) getDao()).buscaListaInsumosPorIdRegistroProducao(idRegistroProducao);

        for (RegistroProducaoInsumo insumo : listaInsumos) {
            //busca lotes
            insumo.setLotes(RegistroProducaoInsumoLoteRN.getInstance().buscarListaPorIdInsumo(insumo.getId()));

            //tratar substitutos
            if (!Util.longNullOuZero(insumo.getIdProdutoSubstituido())) { //insumo com substituto
                // For a substituted row the stored idProduto is already the substitute, and
                // idProdutoSubstituido keeps the product it replaced.
                insumo.setIdNovoProdutoSubstituto(insumo.getIdProduto());
                Produto produto = ProdutoRN.getInstance().buscarPorId(insumo.getIdProduto());
                if (produto != null) {
                    insumo.setCodigoNovoProdutoSubstituto(produto.getCodigo());
                    insumo.setDescricaoNovoProdutoSubstituto(produto.getNome());
                    insumo.setPossuiLote(produto.isPossuiLote());
                }
                Produto produtoSusbstituido = ProdutoRN.getInstance().buscarPorId(insumo.getIdProdutoSubstituido());
                if (produtoSusbstituido != null) {
                    insumo.setCodigoProdutoSubstituido(produtoSusbstituido.getCodigo());
                    insumo.setDescricaoProdutoSubstituido(produtoSusbstituido.getNome());
                    // Runs after the substitute's flag at the earlier step, so when both products
                    // are found the replaced product's lot flag is the one kept.
                    insumo.setPossuiLote(produtoSusbstituido.isPossuiLote());
                }
            }
        }
        return listaInsumos;
    }

    /**
     * Inclui os insumos informados na lista do item do registro de produção.
     *
     * @param sessao
     * @param registroProducaoItem
     * @throws UnicoMensagemUsuarioException
     */
    public void incluirInsumos(Sessao sessao, RegistroProducaoItem registroProducaoItem) throws UnicoMensagemUsuarioException {
        // A null or empty insumo list does nothing; otherwise each insumo is tied to the item's
        // register and item ids before it is included.
        if (!Util.listNullOrEmpty(registroProducaoItem.getListaInsumosProducao())) {
            for (RegistroProducaoInsumo registroProducaoInsumo : registroProducaoItem.getListaInsumosProducao()) {
                registroProducaoInsumo.setIdRegistroProducao(registroProducaoItem.getIdRegistroProducao());
                registroProducaoInsumo.setIdRegistroProducaoItem(registroProducaoItem.getId());
                this.incluir(registroProducaoInsumo, sessao);
                // Lots are saved only after their insumo is included, and the insumo itself is
                // passed as their owner.
                if (!Util.listNullOrEmpty(registroProducaoInsumo.getLotes())) {
                    RegistroProducaoInsumoLoteRN.getInstance().incluir(registroProducaoInsumo.getLotes(), sessao, registroProducaoInsumo);
                }
            }
        }
    }

    /**
     * Exclui todos os insumos do registro de produção com base no ID do item
     *
     * @param sessao
     * @param idRegistroProducaoItem
     * @throws UnicoMensagemUsuarioException
     */
    public void excluirInsumosPorRegistroProducaoItem(Sessao sessao, Long idRegistroProducaoItem) throws UnicoMensagemUsuarioException {
        // A null or zero item id deletes nothing.
        if (!Util.longNullOuZero(idRegistroProducaoItem)) {
            for (RegistroProducaoInsumo registroProducaoInsumo : ((RegistroProducaoInsumoDAO) getDao()).buscarInsumosPorItem(idRegistroProducaoItem)) {
                //exclui os lotes
                RegistroProducaoInsumoLoteRN.getInstance().excluirPorIdRegistroProducaoInsumo(sessao, registroProducaoInsumo.getId());
                //excluí o insumo
                this.excluir(registroProducaoInsumo, sessao);
            }
        }
    }

    /**
     * Gera uma lista de insumos necessários a partir das combinações enviadas para atender a quantidade de pizzas desejada.
     *
     * @param sessao
     * @param registroProducaoItem
     * @param quantidadePizzas
     * @param combinacoes
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public List<RegistroProducaoInsumo> buscaInsumosPizzaFracionados(Sessao sessao, RegistroProducaoItem registroProducaoItem,
                                                                     BigDecimal quantidadePizzas, List<ContaClienteItemCombinacao> combinacoes) throws UnicoMensagemUsuarioException {
        // Builds insumos for a pizza by turning each flavour combination into a share of the pizza
        // quantity, expanding that flavour's sheet, then rounding and grouping the results by
        // product.
        List<RegistroProducaoInsumo> insumosRetornar = new ArrayList<>();
        HashMap<Long, Unidademedida> mapaUnidades = new HashMap<>();
        // Sub-product recursion is switched on by the produced item's own product flag, not by
        // each flavour.
        boolean recursivo = ProdutoRN.getInstance().buscarPorId(registroProducaoItem.getIdProduto()).isRegistraProducaoSubItens();
        BigDecimal totalCombinacoes = BigDecimal.valueOf(ContaClienteItemCombinacaoRN.getQuantidadeTotal(combinacoes));
        for (ContaClienteItemCombinacao combinacao : combinacoes) {
            BigDecimal quantidadeProdutoCombinado;
            if (combinacao.isNaoContarNaFracao()) {
                quantidadeProdutoCombinado = new BigDecimal(combinacao.getQtd());
            } else {
                // Fractional share example: two combinations with qtd 1 each give a total of 2, so
                // with quantidadePizzas 3 each flavour gets 1 / 2 * 3 = 1.5. A combination flagged
                // naoContarNaFracao keeps its raw qtd and is not scaled by the pizza quantity.
                quantidadeProdutoCombinado = (new BigDecimal(combinacao.getQtd())).divide(totalCombinacoes, 10, RoundingMode.HALF_EVEN).multiply(quantidadePizzas);
            }

            Filial filial = sessao.getFilial();
            // Flavour sheets are read with variation order 0, and no substitutions or stock
            // location are passed to the calculation below.
            List<FichaTecnicaProduto> listaFicha = FichaTecnicaProdutoRN.getInstance()
                    .buscarListaPorIdProduto(
                            combinacao.getIdProduto(),
                            0,
                            filial.getId(),
                            false,
                            ProducaoOrdemRN.getInstance().isOrdemProducao(filial)
                    );
            calculaSeparacaoInsumosItens(
                    sessao,
                    insumosRetornar,
                    mapaUnidades,
                    quantidadeProdutoCombinado,
                    listaFicha,
                    recursivo,
                    registroProducaoItem,
                    null,
                    null
            );
        }

        if (!Util.listNullOrEmpty(insumosRetornar)) {
            // Rounding happens per flavour contribution, before the contributions are summed by
            // product.
            this.arredondaRegistroProducaoInsumo(sessao, insumosRetornar);
        }

        // Groups by product id: the first insumo seen for a product is kept and the quantities of
        // later ones are added into it. Example: 0.5 from one flavour and 0.75 from another give
        // 1.25.
        Map<Long, RegistroProducaoInsumo> mapInsumosAgrupados = new ArrayMap<>();
        for (RegistroProducaoInsumo insumo : insumosRetornar) {
            RegistroProducaoInsumo insumoaExistente = mapInsumosAgrupados.get(insumo.getIdProduto());
            if (insumoaExistente == null) {
                mapInsumosAgrupados.put(insumo.getIdProduto(), insumo);
            } else {
                insumoaExistente.setQuantidadeNecessaria(insumoaExistente.getQuantidadeNecessaria().add(insumo.getQuantidadeNecessaria()));
            }
        }

        return new ArrayList(mapInsumosAgrupados.values());
    }

    /**
     * Gera uma lista de insumos a partir da lista de itens enviada, agrupando os itens iguais.
     *
     * @param sessao
     * @param listaItens
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public List<RegistroProducaoInsumo> buscarInsumosAgrupadosItens(Sessao sessao, List<RegistroProducaoItem> listaItens)
            throws UnicoMensagemUsuarioException {
        // Fills every item's insumo list, then merges all items' insumos into one entry per
        // product id.
        List<RegistroProducaoInsumo> listaInsumos = new ArrayList<>();

        Map<Long, RegistroProducaoInsumo> mapaInsumosAgrupados = new HashMap<>();
        if (!Util.listNullOrEmpty(listaItens)) {
            // No stock location is passed, so only per-line location rules on the sheets can set
            // one.
            this.buscarInsumosItens(sessao, listaItens, null);
            //agrupando insumos iguais da mesma grade
            for (RegistroProducaoItem item : listaItens) {
                for (RegistroProducaoInsumo insumo : item.getListaInsumosProducao()) {
                    // The grouped entry is the same object as the first item's insumo, so that
                    // item's list also shows the summed quantity after this loop.
                    RegistroProducaoInsumo insumoaExistente = mapaInsumosAgrupados.get(insumo.getIdProduto());
                    if (insumoaExistente == null) {
                        mapaInsumosAgrupados.put(insumo.getIdProduto(), insumo);
                    } else {
                        insumoaExistente.setQuantidadeNecessaria(insumoaExistente.getQuantidadeNecessaria().add(insumo.getQuantidadeNecessaria()));
                    }
                }
            }
            listaInsumos.addAll(mapaInsumosAgrupados.values());
        }

        return listaInsumos;
    }

    /**
     * Busca os insumos para cada item da lista
     *
     * @param sessao
     * @param listaItens     lista de items a serem consultados
     * @param idLocalEstoque se a filial possuir a opção de controla local de estoque e a o local for obrigatório, se não for informado, irá utilizar
     *                       o local de estoque do usuario logado, podendo ser nulo.
     */
    public void buscarInsumosItens(Sessao sessao, List<RegistroProducaoItem> listaItens, Long idLocalEstoque) throws UnicoMensagemUsuarioException {
        // Replaces each item's insumo list with a freshly calculated one; the item's previous list
        // is passed in as the set of substitutions to keep.
        if (!Util.listNullOrEmpty(listaItens)) {
            // Unit cache shared by the non-pizza items in this call, so each unit of measure is
            // looked up once.
            HashMap<Long, Unidademedida> mapaUnidades = new HashMap<>();
            for (RegistroProducaoItem itemLista : listaItens) {
                List<RegistroProducaoInsumo> listaInsumos;
                List<ContaClienteItemCombinacao> listaCombinacoes = RegistroProducaoItemRN.getInstance().buscarCombinacoesPizza(itemLista);
                // Items with pizza combinations take the fractional path, which does not use the
                // item's existing substitutions, this stock location or the shared unit cache.
                if (!Util.listNullOrEmpty(listaCombinacoes)) {
                    BigDecimal quantidadeBaixar = FichaTecnicaProdutoCommonRN.getInstance().getQuantidadeBaixarProducaoPizza(itemLista);
                    listaInsumos = RegistroProducaoInsumoRN.getInstance().buscaInsumosPizzaFracionados(
                            sessao,
                            itemLista,
                            quantidadeBaixar,
                            listaCombinacoes
                    );
                } else {
                    // The item's current insumo list is passed as insumosSubstituidos, so
                    // substitutions made earlier survive the recalculation.
                    listaInsumos = RegistroProducaoInsumoRN.getInstance().buscarInsumosItem(
                            sessao,
                            itemLista,
                            itemLista.getListaInsumosProducao(),
                            mapaUnidades,
                            idLocalEstoque
                    );
                }
                itemLista.setListaInsumosProducao(listaInsumos);
            }
        }
    }

    /**
     * Busca a lista de insumos para o item enviado, com base na ordem de variação e a quantidade do item.
     *
     * @param sessao
     * @param itemProducao
     * @param insumosSubstituidos
     * @param idLocalEstoque      se a filial possuir a opção de controla local de estoque e a o local for obrigatório, se não for informado, irá utilizar
     *                            o local de estoque do usuario logado, podendo ser nulo.
     * @return
     */
    public List<RegistroProducaoInsumo> buscarInsumosItem(Sessao sessao, RegistroProducaoItem itemProducao, List<RegistroProducaoInsumo> insumosSubstituidos, HashMap<Long, Unidademedida> mapaUnidades, Long idLocalEstoque)
            throws UnicoMensagemUsuarioException {
        // Loads the item's sheet for its variation order, applies substitutions and removed
        // optionals, and expands it into insumos for the requested quantity.
        List<RegistroProducaoInsumo> listaInsumo = new ArrayList<>();
        // Reads one product value by column and treats only 1 as enabling recursion into
        // sub-product sheets.
        boolean recursivo = ((Integer) ProdutoRN.getInstance().buscarValorPorID(itemProducao.getIdProduto(), StockBatch.IiIIiiiiiiIiiI(""))).intValue() == 1;

        Filial filial = sessao.getFilial();
        List<FichaTecnicaProduto> listaFicha = FichaTecnicaProdutoRN.getInstance()
                .buscarListaPorIdProduto(
                        itemProducao.getIdProduto(),
                        itemProducao.getOrdemVariacao(),
                        filial.getId(),
                        false,
                        ProducaoOrdemRN.getInstance().isOrdemProducao(filial)
                );

        // Each sheet line is tagged with the produced item's product id.
        listaFicha.forEach((produtoFicha) -> {
            produtoFicha.setIdProdutoItem(itemProducao.getIdProduto());
        });

        // Substitutions are applied to the top-level sheet before quantities are calculated, so
        // replaced lines already point to the new product.
        if (!Util.listNullOrEmpty(insumosSubstituidos)) {
            this.alteraProdutosFichaComInsumoSubstituido(listaFicha, insumosSubstituidos);
        }

        // Verificar se o produto é uma modificacao, para ser realizada a baixa exata do produto
        if (!Util.longNullOuZero(itemProducao.getIdItemOperacaoOriginal())) {
            // Only when this filial property is enabled are the item's "without" optionals taken
            // off the sheet.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 451)) {
                Item itemModificado = ItemRN.getInstance().buscarPorId(itemProducao.getIdItemOperacaoOriginal());
                if (itemModificado != null && itemModificado.getHashContaClienteItem() != null) {
                    ContaClienteItem cci = ContaClienteItemRN.getInstance().buscarPorHash(itemModificado.getHashContaClienteItem());
                    if (cci != null) {
                        for (ContaClienteItemOpcional opc : cci.getOpcionaisTipoSem()) {
                            // Only the first sheet line for the optional's product is adjusted.
                            FichaTecnicaProduto fichaRemovida = listaFicha.stream().filter(f -> f.getIdProduto().equals(opc.getIdOpcional())).findFirst().orElse(null);
                            if (fichaRemovida != null) {
                                // Example: a line needing 2 with an optional removing 0.5 stays at
                                // 1.5; removing 2 or more drops the line entirely.
                                BigDecimal qtdRemovida = fichaRemovida.getQuantidade().subtract(opc.getQuantidade());
                                if (qtdRemovida.compareTo(BigDecimal.ZERO) <= 0) {
                                    listaFicha.remove(fichaRemovida); // Remove o insumo da ficha
                                } else {
                                    fichaRemovida.setQuantidade(qtdRemovida); // Mantém o insumo na ficha com a quantidade reduzida
                                }
                            }
                        }
                    }
                }
            }
        }


        // The item's requested quantity is the multiplier at the top level of the sheet.
        this.calculaSeparacaoInsumosItens(
                sessao,
                listaInsumo,
                mapaUnidades,
                itemProducao.getQuantidadeSolicitada(),
                listaFicha,
                recursivo,
                itemProducao,
                insumosSubstituidos,
                idLocalEstoque
        );

        return listaInsumo;
    }

    /**
     * Appends one insumo per sheet line to listaInsumo. When recursion is on and the line's
     * product has its own sheet, that product's inputs are appended first, and then the line
     * itself is still added as an insumo.
     */
    private void calculaSeparacaoInsumosItens(
            Sessao sessao,
            List<RegistroProducaoInsumo> listaInsumo,
            HashMap<Long, Unidademedida> mapaUnidades,
            BigDecimal quantidadeItem,
            List<FichaTecnicaProduto> listaFicha,
            boolean recursivo,
            RegistroProducaoItem itemPai,
            List<RegistroProducaoInsumo> insumosSubstituidos,
            Long idLocalEstoque) throws UnicoMensagemUsuarioException {
        // A null sheet adds nothing, and an empty one loops zero times.
        if (listaFicha == null) {
            return;
        }
        Variacao variacaoInsumo;

        Produto produto;

        Filial filial = sessao.getFilial();
        // Read once here and passed on to every recursive sheet lookup.
        boolean utilizaOrdemProducao = ProducaoOrdemRN.getInstance().isOrdemProducao(filial);

        for (FichaTecnicaProduto produtoFicha : listaFicha) {
            // Each line starts from the caller's location and may replace it with the line's own
            // filial location rule.
            Long idLocal = idLocalEstoque;

            //tratar se substituir local de estoque para baixar o estoque
            if (!Util.listNullOrEmpty(produtoFicha.getListaFilialLocalEstoque())) {
                idLocal = FichaTecnicaProdutoLocalEstoqueRN.getInstance().getIdLocalEstoque(
                        filial.getId(),
                        sessao.getUsuario().getIdLocalEstoqueTrabalho(),
                        idLocalEstoque,
                        produtoFicha.getListaFilialLocalEstoque()
                );
            }
            List<FichaTecnicaProduto> listaFichaRecursiva;
            // The sub-sheet is read for the line's product and variation; without sub-lines,
            // recursion stops at this line.
            if (recursivo) {
                listaFichaRecursiva = FichaTecnicaProdutoRN.getInstance()
                        .buscarListaPorIdProduto(produtoFicha.getIdProduto(), produtoFicha.getVariacaoProduto(), filial.getId(), false, utilizaOrdemProducao);
                if (!Util.listNullOrEmpty(listaFichaRecursiva)) {
                    // Example: item quantity 10 and line quantity 0.5 give 5; if the product is
                    // produced by sheet yield with quantidadePadrao 2, this becomes 5 / 2 = 2.5
                    // batches for the sub-sheet.
                    BigDecimal quantidadeNecessaria = quantidadeItem.multiply(produtoFicha.getQuantidade());
                    produto = ProdutoRN.getInstance().buscarPorId(produtoFicha.getIdProduto());
                    if (produto != null && produto.getTipoQuantidadeProducao().equals(TipoQuantidadeProducao.RENDIMENTO_FICHA_TECNICA)) {
                        // Rounding is skipped when the line's parent is the produced item itself,
                        // so only deeper levels are rounded before dividing.
                        if (!itemPai.getIdProduto().equals(produtoFicha.getIdProdutoPai())) {
                            quantidadeNecessaria = FichaTecnicaProdutoCommonRN.getInstance().arredondaFichaTecnicaProduto(sessao, produto, quantidadeNecessaria);
                        }
                        quantidadeNecessaria = quantidadeNecessaria.divide(produto.getQuantidadePadrao(), 10, RoundingMode.HALF_EVEN);
                    }

                    // Substitutions also apply to sub-sheets, so a replaced input deep in the
                    // structure is swapped too.
                    this.alteraProdutosFichaComInsumoSubstituido(listaFichaRecursiva, insumosSubstituidos);
                    // The sub-level gets the caller's idLocalEstoque rather than this line's
                    // idLocal, so each sub-line resolves its own location rule again.
                    this.calculaSeparacaoInsumosItens(
                            sessao,
                            listaInsumo,
                            mapaUnidades,
                            quantidadeNecessaria,
                            listaFichaRecursiva,
                            recursivo,
                            itemPai,
                            insumosSubstituidos,
                            idLocalEstoque
                    );
                }
            }
            RegistroProducaoInsumo insumo = new RegistroProducaoInsumo();
            // The variation description is taken from the product variation whose order equals the
            // line's variation; with no match it stays null.
            List<Variacao> listaVariacoes = VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(
                    produtoFicha.getIdProduto(),
                    TipoVariacao.TIPO_VARIACAO
            );
            variacaoInsumo = null;
            //tratar nulo
            if (!Util.listNullOrEmpty(listaVariacoes)) {
                Optional<Variacao> variacaoOptional = listaVariacoes.stream()
                        .filter(variacao -> variacao.getOrdem().equals(produtoFicha.getVariacaoProduto()))
                        .findFirst();
                if (variacaoOptional.isPresent()) {
                    variacaoInsumo = variacaoOptional.get();
                }
            }

            // The unit cache avoids repeated lookups across lines, recursion levels and items
            // sharing the same map.
            Unidademedida unidade = mapaUnidades.get(produtoFicha.getIdUnidadeMedida());
            if (unidade == null) {
                unidade = UnidademedidaRN.getInstance().buscarPorId(produtoFicha.getIdUnidadeMedida());
                mapaUnidades.put(produtoFicha.getIdUnidadeMedida(), unidade);
            }
            produto = ProdutoRN.getInstance().buscarPorId(produtoFicha.getIdProduto());

            //busca saldo
            BigDecimal saldo = FichaTecnicaProdutoRN.getInstance().buscarSaldoEstqueFichaTecnicaProduto(
                    filial.getId(),
                    idLocal,
                    produtoFicha.getIdProduto(),
                    produtoFicha.getVariacaoProduto()
            );

            insumo.setCodigoProduto(produto.getCodigo());
            insumo.setDescricaoProduto(produto.getNome());
            insumo.setDescricaoVariacao(variacaoInsumo != null ? variacaoInsumo.getDescricao() : null);
            insumo.setIdProduto(produto.getId());
            insumo.setQuantidadeDisponivel(saldo);
            insumo.setSaldoEstoque(saldo);
            insumo.setIdProdutoSubstituido(produtoFicha.getIdProdutoSubstituido());
            insumo.setTipoSubstituicao(produtoFicha.getTipoSubstituicao());
            insumo.setQuantidadeSubstituida(produtoFicha.getQuantidadeSubstituida());
            insumo.setIdProdutoItem(itemPai.getIdProduto());
            insumo.setIdProdutoPai(produtoFicha.getIdProdutoPai());
            insumo.setSequencia(produtoFicha.getSequencia());
            if (unidade != null) {
                insumo.setUnidadeMedida(unidade.getCodigo());
                insumo.setCasasDecimais(unidade.getCasasdecimais());
            }
            // Starts with no lot; trataLoteInsumo changes this only for products that use lots.
            insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.SEM_LOTE);
            insumo.setPossuiLote(produto.isPossuiLote());

            //tratar se possui lote
            if (insumo.isPossuiLote()) {
                this.trataLoteInsumo(insumo, produtoFicha, insumosSubstituidos);
            }

            insumo.setIdLocalEstoque(idLocal);

            //tratar quantidades caso tenha substituição
            if (!TipoSubstituicaoInsumo.SEM_SUBSTITUICAO.equals(insumo.getTipoSubstituicao())) {
                this.somaQuantidadeTrataInsumoSubstituido(insumo, produtoFicha, insumosSubstituidos);
            } else {
                //se for produção por rendimento, usa a quantidade da ficha sem dividir pela quantidade padrão do item
                if (TipoQuantidadeProducao.RENDIMENTO_FICHA_TECNICA.getTipoQuantidadeRegistroProducao().equals(itemPai.getTipoQuantidade())) {
                    // Yield-based items use the line quantity as is. Example: item quantity 3 and
                    // line quantity 0.2 give 0.6.
                    insumo.somaQuantidadeNecessaria(quantidadeItem.multiply(produtoFicha.getQuantidade()));
                } else {
                    // quantidade da ficha proporcional à quantidade padrão do item
                    insumo.somaQuantidadeNecessaria(quantidadeItem.multiply(produtoFicha.getQuantidade().divide(itemPai.getQuantidadePadrao(), 10, RoundingMode.HALF_EVEN)));
                }
            }
            // Each insumo is rounded to its unit's decimal places as soon as it is built.
            this.arredondaRegistroProducaoInsumo(sessao, insumo);

            // Links the insumo back to the produced item it serves.
            insumo.addItemRelacionado(itemPai);
            listaInsumo.add(insumo);
        }
    }

    /**
     * Calcula o custo dos insumos de subitens produzidos para o registro de producao e item.
     *
     * @param filial
     * @param idRegistroProducao
     * @param idItem
     * @param produtosGerarCusto
     * @param custosCalculados
     * @param custosUnitarios
     * @return
     */
    public Map<Long, BigDecimal> calcularCustoSubItensProduzidos(Filial filial, Long idRegistroProducao, Long idItem, Set<Long> produtosGerarCusto, Map<Long, BigDecimal> custosCalculados, Map<Long, BigDecimal> custosUnitarios) {
        // Returns unit costs of sub-products that the item consumes in this register. Sub-products
        // already in produtosGerarCusto or without a calculated cost are skipped, and zero or null
        // costs are left out.
        Map<Long, BigDecimal> custosCalculadosRetornar = new HashMap<>();

        List<RegistroProducaoInsumo> insumos = ((RegistroProducaoInsumoDAO) getDao()).buscaListaInsumosPorIdRegistroProducao(idRegistroProducao);
        // Sub-products are recognised as the parent product ids of the item's insumos; a set
        // removes repeats.
        Set<Long> produtosItem = insumos.stream()
                .filter(insumo -> !Util.longNullOuZero(insumo.getIdProdutoPai()) && idItem.equals(insumo.getIdProdutoItem()))
                .map(RegistroProducaoInsumo::getIdProdutoPai)
                .collect(Collectors.toSet());

        for (Long idProdutoItem : produtosItem) {
            //se encontrar o calculo no custo dos insumos notificados pula
            if (produtosGerarCusto.contains(idProdutoItem)) {
                continue;
            }

            //se não houver calculo na lista gerada pula
            if (Util.bigDecimalNullOrZero(custosCalculados.get(idProdutoItem))) {
                continue;
            }

            //busca produto
            Produto produto = ProdutoRN.getInstance().buscarPorId(idProdutoItem);
            if (produto == null) {
                continue;
            }

            //busca custo unitario
            BigDecimal custoUnitario = custosUnitarios.get(idProdutoItem);
            // When no unit cost was given for the sub-product, it is calculated from its sheet for
            // the filial.
            if (Util.bigDecimalNullOrZero(custoUnitario)) {
                custoUnitario = FichaTecnicaProdutoCommonRN.getInstance().calculaCustoUnitarioFicha(filial, produto);
            }

            if (!Util.bigDecimalNullOrZero(custoUnitario)) {
                custosCalculadosRetornar.put(idProdutoItem, custoUnitario);
            }
        }
        return custosCalculadosRetornar;
    }

    /**
     * Calcula a quantidade total usada dos insumos dos subitens produzidos para o registro de producao e item.
     *
     * @param idRegistroProducao
     * @param idItem
     * @param produtosCalculados
     * @return
     */
    public Map<Long, BigDecimal> buscarQuantidadeInsumosDeSubItensProduzidos(Long idRegistroProducao, Long idItem, Set<Long> produtosCalculados) {
        // An empty or null product set returns an empty map without querying.
        if (Util.setNullOrEmpty(produtosCalculados)) {
            return new HashMap<>();
        }
        List<RegistroProducaoInsumo> insumos = ((RegistroProducaoInsumoDAO) getDao()).buscaListaInsumosPorIdRegistroProducao(idRegistroProducao);
        // Sums the needed quantity per input product, over insumos of the item whose parent is one
        // of the given sub-products. Example: two rows of the same product with 1.5 and 2 give
        // 3.5.
        return insumos.stream()
                .filter(insumo -> idItem.equals(insumo.getIdProdutoItem()) && produtosCalculados.contains(insumo.getIdProdutoPai()))
                .collect(Collectors.toMap(RegistroProducaoInsumo::getIdProduto, RegistroProducaoInsumo::getQuantidadeNecessaria, BigDecimal::add));
    }


    /**
     * Delegates to the DAO, filtering by product and final date.
     */
    public List<RegistroProducaoInsumo> buscaInsumosPorIdProduto(Long idProduto, LocalDate dataFinal) {
        return ((RegistroProducaoInsumoDAO) getDao()).buscaInsumosPorIdProduto(idProduto, dataFinal);
    }

    /**
     * Arredonda a quantidade necessária com base nas casas decimais na lista de insumos de producões
     *
     * @param sessao
     * @param listaInsumo
     * @throws UnicoMensagemUsuarioException
     */
    public void arredondaRegistroProducaoInsumo(Sessao sessao, List<RegistroProducaoInsumo> listaInsumo) throws UnicoMensagemUsuarioException {
        // Rounds each insumo in place through the single-insumo overload.
        for (RegistroProducaoInsumo registroProducaoInsumo : listaInsumo) {
            this.arredondaRegistroProducaoInsumo(sessao, registroProducaoInsumo);
        }
    }

    /**
     * Arredonda a quantidade necessária com base nas casas decimais do insumo de producão
     *
     * @param sessao
     * @param insumo
     * @throws UnicoMensagemUsuarioException
     */
    public void arredondaRegistroProducaoInsumo(Sessao sessao, RegistroProducaoInsumo insumo) throws UnicoMensagemUsuarioException {
        // Rounds the needed quantity to the insumo's decimal places for the session's filial,
        // passing a text that joins the insumo's code and description.
        insumo.setQuantidadeNecessaria(FichaTecnicaProdutoCommonRN.getInstance().arredondaFichaTecnicaProduto(sessao.getIdFilial(), insumo.getCodigoProduto() + AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") + insumo.getDescricaoProduto(), insumo.getQuantidadeNecessaria(), insumo.getCasasDecimais()));
    }

    /**
     * Altera a ficha técnica deve ao produto um insumo que teve seu produto substituído
     *
     * @param fichas          lista de ficha já no contexto para substituição do insumo
     * @param insumosRegistro lista de insumos contendo produtos possivelmente substituídos.
     */
    public void alteraProdutosFichaComInsumoSubstituido(List<FichaTecnicaProduto> fichas, List<RegistroProducaoInsumo> insumosRegistro) {
        // Pairs insumos with sheet lines by position and rewrites each paired line to the insumo's
        // product, so later calculation uses the substitute. Does nothing when either list is null
        // or empty.
        if (Util.listNullOrEmpty(fichas) || Util.listNullOrEmpty(insumosRegistro)) {
            return;
        }

        Map<RegistroProducaoInsumo, FichaTecnicaProduto> mapInsumoSubstituido = new HashMap<>();

        // A copy of the list, but it holds the same line objects, so the setters below change the
        // caller's sheet lines.
        List<FichaTecnicaProduto> fichasRetornar = new ArrayList(fichas);
        // The sheet's parent product is taken from the first line, which exists because empty
        // sheets returned earlier.
        Long idProdutoPai = fichasRetornar.stream().findFirst().get().getIdProdutoPai();

        // Keeps insumos without a parent or with this sheet's parent, so substitutions from other
        // sub-sheets are ignored.
        List<RegistroProducaoInsumo> listaFiltrada = insumosRegistro.stream()
                .filter(insumo -> insumo.getIdProdutoPai() == null || insumo.getIdProdutoPai().equals(idProdutoPai))
                .collect(Collectors.toList());

        for (int i = 0; i < listaFiltrada.size(); i++) {
            RegistroProducaoInsumo insumoAtual = listaFiltrada.get(i);

            // Insumo i is only compared with line i. They match when the line's product is the
            // insumo's replaced product, or its own product with a quantity-change substitution,
            // and the insumo has no parent; or when parent and sequence are both equal.
            Optional<FichaTecnicaProduto> possivelFicha = i < fichasRetornar.size() ? Optional.of(fichasRetornar.get(i)).filter(produto -> (produto.getIdProduto().equals(insumoAtual.getIdProdutoSubstituido()) ||
                    (produto.getIdProduto().equals(insumoAtual.getIdProduto()) && TipoSubstituicaoInsumo.QUANTIDADE_ALTERADA_INSUMO.equals(insumoAtual.getTipoSubstituicao())))
                    && insumoAtual.getIdProdutoPai() == null
                    || (produto.getIdProdutoPai().equals(insumoAtual.getIdProdutoPai())
                    && produto.getSequencia().equals(insumoAtual.getSequencia()))) : Optional.empty();

            possivelFicha.ifPresent((ficha) -> {
                mapInsumoSubstituido.put(insumoAtual, ficha);
            });

        }

        for (Map.Entry<RegistroProducaoInsumo, FichaTecnicaProduto> entry : mapInsumoSubstituido.entrySet()) {
            RegistroProducaoInsumo insumo = entry.getKey();
            FichaTecnicaProduto fichaEncontrada = entry.getValue();

            // Missing product code and description are loaded from the product, and the insumo's
            // own product is recorded as the new substitute.
            if (Util.stringNullOrEmpty(insumo.getCodigoProduto())) {
                Map<String, ?> valores = ProdutoRN.getInstance().buscarValoresPorID(insumo.getIdProduto(), new String[]{"", "codigo", StockBatch.IiIIiiiiiiIiiI("")});
                insumo.setCodigoProduto((String) valores.get("codigo"));
                insumo.setDescricaoProduto((String) valores.get(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
                insumo.setIdNovoProdutoSubstituto((Long) valores.get(""));
                insumo.setCodigoNovoProdutoSubstituto((String) valores.get("codigo"));
                insumo.setDescricaoNovoProdutoSubstituto((String) valores.get(StockBatch.IiIIiiiiiiIiiI("")));
            }

            // When a replaced-product code is present, the replaced product's code and description
            // are reloaded from that product.
            if (!Util.stringNullOrEmpty(insumo.getCodigoProdutoSubstituido())) {
                Map<String, ?> valores = ProdutoRN.getInstance().buscarValoresPorID(insumo.getIdProdutoSubstituido(), new String[]{"codigo", AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")});
                insumo.setDescricaoProdutoSubstituido((String) valores.get(StockBatch.IiIIiiiiiiIiiI("")));
                insumo.setCodigoProdutoSubstituido((String) valores.get("codigo"));
            }

            // The line now carries the insumo's product and substitution data; the linked insumo
            // is what somaQuantidadeTrataInsumoSubstituido reads first.
            fichaEncontrada.setIdProduto(insumo.getIdProduto());
            fichaEncontrada.setCodigoProduto(insumo.getCodigoProduto());
            fichaEncontrada.setDescricaoProduto(insumo.getDescricaoProduto());
            fichaEncontrada.setTipoSubstituicao(insumo.getTipoSubstituicao());
            fichaEncontrada.setIdProdutoSubstituido(insumo.getIdProdutoSubstituido());
            fichaEncontrada.setQuantidadeSubstituida(insumo.getQuantidadeSubstituida());
            fichaEncontrada.setInsumoSubtituido(insumo);
        }
    }


    /**
     * Seta a quantidade necessária no insumo encontrado na lista de insumos a substituir e seta os dados do produto no objeto do insumo caso
     * o tipo seja substituição.
     *
     * @param insumo              a ser atualizado com a quantidade necessária e a substituição caso houver
     * @param ficha               com o insumo a ser analisado
     * @param insumosSubstituidos lista contendo o relacionamento de substituições.
     */
    public void somaQuantidadeTrataInsumoSubstituido(RegistroProducaoInsumo insumo, FichaTecnicaProduto ficha, List<RegistroProducaoInsumo> insumosSubstituidos) {
        // Nothing changes without an insumo, a line or a substitution list, so the insumo keeps no
        // needed quantity from this path.
        if (insumo == null || ficha == null || Util.listNullOrEmpty(insumosSubstituidos)) {
            return;
        }

        // Prefers the insumo linked to the line by alteraProdutosFichaComInsumoSubstituido, and
        // falls back to the first substitution with the same product id.
        RegistroProducaoInsumo insumoEncontrado = ficha.getInsumoSubtituido();
        if (insumoEncontrado == null) {
            Optional<RegistroProducaoInsumo> option = insumosSubstituidos.stream().filter(insumoStream -> ficha.getIdProduto().equals(insumoStream.getIdProduto())).findFirst();
            if (option.isPresent()) {
                insumoEncontrado = option.get();
            }
        }

        if (insumoEncontrado != null) {
            // Only a full substitution switches the insumo's product identity; every matched type
            // copies the substituted quantity and adds the substitution's needed quantity.
            if (TipoSubstituicaoInsumo.SUBSTITUICAO_INSUMO.equals(insumoEncontrado.getTipoSubstituicao())) {
                insumo.setIdProduto(insumoEncontrado.getIdNovoProdutoSubstituto());
                insumo.setCodigoProduto(insumoEncontrado.getCodigoNovoProdutoSubstituto());
                insumo.setDescricaoProduto(insumoEncontrado.getDescricaoNovoProdutoSubstituto());
                insumo.setIdProdutoSubstituido(insumoEncontrado.getIdProdutoSubstituido());
                insumo.setCodigoProdutoSubstituido(insumoEncontrado.getCodigoProdutoSubstituido());
                insumo.setDescricaoProdutoSubstituido(insumoEncontrado.getDescricaoProdutoSubstituido());
                insumo.setIdNovoProdutoSubstituto(insumoEncontrado.getIdNovoProdutoSubstituto());
                insumo.setCodigoNovoProdutoSubstituto(insumoEncontrado.getCodigoNovoProdutoSubstituto());
                insumo.setDescricaoNovoProdutoSubstituto(insumoEncontrado.getDescricaoNovoProdutoSubstituto());
            }
            insumo.setQuantidadeSubstituida(insumoEncontrado.getQuantidadeSubstituida());
            insumo.somaQuantidadeNecessaria(insumoEncontrado.getQuantidadeNecessaria());
        }
    }

    /**
     * Trata o lote do insumo para informar se é obrigatório informar o lote.
     *
     * @param insumoAtual         a ser analizado
     * @param fichaAtual          com os dados da ficha
     * @param insumosSubstituidos lista de substituições caso houver.
     */
    public void trataLoteInsumo(RegistroProducaoInsumo insumoAtual, FichaTecnicaProduto fichaAtual, List<RegistroProducaoInsumo> insumosSubstituidos) {

        // Sets the lot status of a lot-controlled insumo: not informed by default, informed once
        // it has lots, which can come from a matching substitution.
        if (insumoAtual == null || fichaAtual == null) {
            return;
        }

        if (insumoAtual.isPossuiLote()) {
            insumoAtual.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO);

            Optional<RegistroProducaoInsumo> option;
            // Lots are copied from the first substitution with the line's product id, so lots
            // chosen earlier survive a recalculation.
            if (!Util.listNullOrEmpty(insumosSubstituidos) && (option = insumosSubstituidos.stream()
                    .filter(insumo -> fichaAtual.getIdProduto().equals(insumo.getIdProduto())).findFirst()).isPresent()) {
                insumoAtual.setLotes(option.get().getLotes());
            }

            if (!Util.listNullOrEmpty(insumoAtual.getLotes())) {
                insumoAtual.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_INFORMADO);
            }
        }
    }

    /**
     * Valida se o insumo pode ser substituído, verificando sua ficha técnica e os subitens produzidos pelos itens do registro de produção
     *
     * @param insumo         a ser substituído
     * @param itensProducao  lista de itens do registro de produção
     * @param filialProducao com dados da filial
     * @return false caso o insumo possua ficha técnica e seja produzido nos subitens dos itens, e true caso contrário.
     */
    public boolean podeSubstituirInsumo(RegistroProducaoInsumo insumo, List<RegistroProducaoItem> itensProducao, Filial filialProducao) {
        // Returns false for a null insumo, and also when the insumo has its own sheet and is
        // produced as a sub-item of the register's items; otherwise true.
        boolean podeSubstituir = insumo != null;
        if (podeSubstituir) {
            boolean utilizaOrdemProducao = ProducaoOrdemRN.getInstance().isOrdemProducao(filialProducao);
            List<FichaTecnicaProduto> listaFicha = FichaTecnicaProdutoCommonRN.getInstance().buscarListaPorIdProduto(
                    insumo.getIdProduto(),
                    filialProducao.getId(),
                    false,
                    utilizaOrdemProducao
            );
            if (!Util.listNullOrEmpty(listaFicha)
                    && this.isRegistraProducaoSubItensProduziveis(insumo.getIdProduto(), itensProducao, filialProducao, utilizaOrdemProducao)) {
                podeSubstituir = false;
            }
        }
        return podeSubstituir;
    }

    /**
     * Checks whether the input is made by one of the items that register sub-item production.
     */
    private boolean isRegistraProducaoSubItensProduziveis(Long idInsumo, List<RegistroProducaoItem> itensProducao, Filial filialProducao, boolean utilizaOrdemProducao) {
        boolean podeSubstituir = false;

        if (!Util.listNullOrEmpty(itensProducao)) {
            for (RegistroProducaoItem item : itensProducao) {
                Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
                if (produto != null && produto.isRegistraProducaoSubItens()) {
                    // With a single item that registers sub-items the answer is true at once,
                    // without reading its sheet.
                    if (itensProducao.size() == 1) {
                        podeSubstituir = true;
                        continue;
                    }
                    // With several items, the item's structured sheet, variation 0, is searched
                    // for the input, and the loop stops at the first item containing it.
                    List<FichaTecnicaProduto> listaFicha = FichaTecnicaProdutoCommonRN.getInstance().buscarListaPorIdProdutoComEstrutura(
                            produto.getId(),
                            0,
                            filialProducao.getId(),
                            false,
                            utilizaOrdemProducao
                    );
                    if (!Util.listNullOrEmpty(listaFicha)) {
                        podeSubstituir = listaFicha.stream().anyMatch(fichaFilha -> fichaFilha.getIdProduto().equals(idInsumo));
                    }
                    if (podeSubstituir) {
                        break;
                    }
                }
            }
        }

        return podeSubstituir;
    }

    /**
     * Preenche o campo com o Local de Estoque que deve baixar os insumos, podendo ser nulo se a opção não estiver ativa.
     *
     * @param sessao
     * @return idLocalEstoque
     */
    public Long buscaLocalDeEstoqueMovimentacaoInsumos(Sessao sessao) {
        // Returns null when the stock location feature is off; otherwise the location set in this
        // filial property, or the user's work location when the property is null or zero.
        Long idLocalEstoque = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 818);
            if (Util.longNullOuZero(idLocalEstoque)) {
                idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
            }
        }
        return idLocalEstoque;
    }

    /**
     * Busca todos os insumos do item por idREgistroProducaoItem
     *
     * @param idItem
     * @return
     */
    public List<RegistroProducaoInsumo> buscarInsumosPorItem(Long idItem) {
        // Loads the item's saved insumos and fills display data from product and unit columns;
        // balances are set to zero here rather than queried.
        List<RegistroProducaoInsumo> listaInsumos = ((RegistroProducaoInsumoDAO) getDao()).buscarInsumosPorItem(idItem);

        for (RegistroProducaoInsumo insumo : listaInsumos) {
            Map<String, ?> valores = ProdutoRN.getInstance().buscarValoresPorID(
                    insumo.getIdProduto(),
                    new String[]{"", "codigo", AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")}
            );

            insumo.setSaldoEstoque(BigDecimal.ZERO);
            insumo.setQuantidadeDisponivel(BigDecimal.ZERO);
            insumo.setCodigoProduto((String) valores.get("codigo"));
            insumo.setDescricaoProduto((String) valores.get(StockBatch.IiIIiiiiiiIiiI("")));
            insumo.setUnidadeMedida((String) valores.get(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
            insumo.setCasasDecimais(2);
            // The decimal places come from the unit whose id is read from the product values.
            insumo.setCasasDecimais((Integer) UnidademedidaRN.getInstance().buscarValorPorID(
                    (Long) valores.get(StockBatch.IiIIiiiiiiIiiI("")), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""))
            );
            // For a substituted row the current product is shown as the new substitute, and the
            // replaced product's code and description are loaded separately.
            if (!Util.longNullOuZero(insumo.getIdProdutoSubstituido())) {
                insumo.setIdNovoProdutoSubstituto((Long) valores.get(""));
                insumo.setCodigoNovoProdutoSubstituto((String) valores.get("codigo"));
                insumo.setDescricaoNovoProdutoSubstituto((String) valores.get(StockBatch.IiIIiiiiiiIiiI("")));
                valores = ProdutoRN.getInstance().buscarValoresPorID(
                        insumo.getIdProdutoSubstituido(),
                        new String[]{"codigo", AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")}
                );
                insumo.setCodigoProdutoSubstituido((String) valores.get("codigo"));
                insumo.setDescricaoProdutoSubstituido((String) valores.get(StockBatch.IiIIiiiiiiIiiI("")));
            }

            //busca lotes
            insumo.setLotes(RegistroProducaoInsumoLoteRN.getInstance().buscarListaPorIdInsumo(insumo.getId()));
        }

        return listaInsumos;
    }

    /**
     * Busca uma lista de maps com os resultados dos insumos com base nas colunas enviadas por parâmetro
     *
     * @param idItem   item a ser consultado
     * @param colunras colunas SQL com as colunas resultantes para cada posição do retorno
     * @return lista de map com chave do campo e valor encontrado.
     */
    public List<HashMap<String, ?>> buscarInsumosPorItem(Long idItem, List<ColunaSQL> colunras) {
        // Returns one map per insumo row, keyed by the requested SQL columns.
        return ((RegistroProducaoInsumoDAO) getDao()).buscarInsumosPorItem(idItem, colunras);
    }
}
