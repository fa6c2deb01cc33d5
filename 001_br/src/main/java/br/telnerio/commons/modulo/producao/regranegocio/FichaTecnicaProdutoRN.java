/*
 * Manages the component lists (technical sheets) that define how a parent product is made from
 * other products. Items are read and written through the DAO handed to the inherited base class,
 * while products, stock balances, options, quantities and specifications go through other
 * business-rule singletons from getInstance. Producible quantity comes from each component's stock
 * balance against its required quantity. Invoice details can be merged into items and saved under
 * a new product, and sheets can be copied between products. Bulk component substitution fills two
 * caller-supplied maps, which mostrarFicharProducaoAlterada later turns into a report.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaEspecificacao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.TipoQuantidade;
import br.telnerio.commons.domain.pojo.producao.TipoSubstituicaoInsumo;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoLocalEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaProdutoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Business rules for technical sheet items; persistence calls inherited from the common base class
 * go to the DAO set in the constructor.
 */
public class FichaTecnicaProdutoRN extends FichaTecnicaProdutoCommonRN {

    /**
     * Binds the base class to a FichaTecnicaProdutoDAO, which is what allows the narrowing cast in
     * getDao.
     */
    public FichaTecnicaProdutoRN() {
        super(new FichaTecnicaProdutoDAO());
    }

    /**
     * Reports whether a product and variation already appear among the items returned by the
     * inherited structure lookup for the parent. Null variations on either side count as variation
     * 0, so (parent 10, null) and (parent 10, 0) read the same list. The order-production flag for
     * the lookup comes from the branch's configuration. A null list answers false.
     */
    public boolean verificaSeProdutoPaiEstaNosInsumos(Long idProdutoPai, Integer variacaoPai, Long idProduto,
                                                      Integer variacao, Filial filial) {

        if (variacaoPai == null) {
            variacaoPai = 0;
        }

        if (variacao == null) {
            variacao = 0;
        }

        final List<FichaTecnicaProduto> insumos = buscarListaPorIdProdutoComEstrutura(idProdutoPai,
                variacaoPai, filial.getId(), false, ProducaoOrdemRN.getInstance().isOrdemProducao(filial));

        if (insumos != null) {
            for (final FichaTecnicaProduto insumo : insumos) {
                // Product ids are Long objects, so they are compared with equals; the variation is
                // unboxed so it is compared by value.
                if (insumo.getIdProduto().equals(idProduto) && insumo.getVariacaoProduto() == variacao.intValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes every sheet item for the product and variation in the session's branch; a null
     * variation means variation 0. For each saved item the stock-location links are removed first
     * and then the item, so no link is left referring to a deleted item. Items without an id skip
     * the link deletion but still go through excluir. A null list ends the method with nothing
     * deleted.
     */
    public void excluirPorIdProduto(Sessao sessao, Long idProduto, Integer idVariacao) throws UnicoMensagemUsuarioException {
        if (idVariacao == null) {
            idVariacao = 0;
        }

        final List<FichaTecnicaProduto> lista = getDao().buscarListaPorIdProduto(idProduto, idVariacao,
                sessao.getIdFilial(), false, false);
        if (lista == null) {
            return;
        }

        for (final FichaTecnicaProduto item : lista) {
            if (!Util.longNullOuZero(item.getId())) {
                FichaTecnicaProdutoLocalEstoqueRN.getInstance().excluirPorIdItemFichaTecnica(sessao,
                        item.getId());
            }
            excluir(item, sessao);
        }
    }

    /**
     * Retorna uma instancia desta classe.
     */
    public static FichaTecnicaProdutoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaProdutoRN.class);
    }


    /**
     * Caso o produto informado for mercadoria manufaturada pelo contribuinte,
     * busca a quantidade que pode ser produzida através da ficha técnica do produto informado.
     * Esta quantidade é calculada validando o saldo em estoque dos insumos e a quantidade deles necessária
     * para a produção.
     *
     * @param sessao
     * @param produto
     * @param variacao pode ser null
     */
    public BigDecimal buscaQuantidadePossivelASerProduzida(Sessao sessao, Produto produto, Variacao variacao) {

        // A null product, or one whose IPPT is not manufactured by the taxpayer, returns zero
        // without reading any sheet.
        if (produto == null) {
            return BigDecimal.ZERO;
        }

        if (!IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
            return BigDecimal.ZERO;
        }

        // The running result starts at a ceiling built from a string constant and can only go
        // down, each component lowering it to the units its stock can supply. With a null or empty
        // item list this starting value itself is returned, truncated to a whole number.
        BigDecimal quantidadeProduzivel = new BigDecimal(ParcelaIPM.IiIIiiiiiiIiiI(""));
        // The variation's ordem selects which sheet to read, and with no variation sheet 0 is
        // used; balances are the branch totals, not a stock location.
        final List<FichaTecnicaProduto> lista = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(
                produto.getId(), variacao != null ? variacao.getOrdem().intValue() : 0, sessao.getFilial().getId(), false, false);
        if (lista != null) {
            for (final FichaTecnicaProduto insumo : lista) {
                final BigDecimal quantidadeEmEstoque = SaldoEstoqueRN.getInstance().getQuantidade(insumo.getIdProduto(), sessao.getFilial().getId(),
                        Integer.valueOf(insumo.getVariacaoProduto()));

                // A component with no balance, or a balance of zero or less, yields 0, which
                // forces the final result to 0. Otherwise the balance is divided by the required
                // quantity at 5 decimals: a stock of 10 with a need of 3 per unit gives 3.33333.
                BigDecimal maximoPossivelDesteInsumo = BigDecimal.ZERO;
                if (quantidadeEmEstoque != null && quantidadeEmEstoque.compareTo(BigDecimal.ZERO) > 0) {
                    maximoPossivelDesteInsumo = quantidadeEmEstoque.divide(insumo.getQuantidade(),
                            5, RoundingMode.HALF_EVEN);
                }

                // Keeps the minimum over all components, since the scarcest one limits production:
                // maxima of 3.33333 and 10.00000 leave 3.33333.
                if (maximoPossivelDesteInsumo.compareTo(quantidadeProduzivel) < 0) {
                    quantidadeProduzivel = maximoPossivelDesteInsumo;
                }
            }
        }

        // Rounds down to whole units, so 3.33333 becomes 3.
        return quantidadeProduzivel.setScale(0, RoundingMode.DOWN);
    }

    /**
     * Passes the flags straight to the DAO query.
     */
    public List<FichaTecnicaProduto> buscarProdutosQueTemComponente(Long idComponente, boolean operacao,
                                                                    Long idFilial, boolean ficha,
                                                                    boolean ordemProducao) {
        return getDao().buscarProdutosQueTemComponente(idComponente, operacao, idFilial, ficha, ordemProducao);
    }

    /**
     * Builds a text listing, one line per parent product that uses the component, each holding the
     * product code, a separator string and the name. Line breaks go only between entries, so there
     * is no trailing break. Items whose parent product is not found are skipped without leaving an
     * empty line. The lookup receives true as its operation flag and this method's operacao
     * argument as its sheet flag, and its result is iterated directly.
     */
    public String getFichasTecnicasComInsumo(Long idComponente, Long idFilial, boolean operacao, boolean ordemProducao) {
        final List<FichaTecnicaProduto> lista = buscarProdutosQueTemComponente(idComponente, true, idFilial, operacao, ordemProducao);
        final StringBuilder sb = new StringBuilder();
        for (final FichaTecnicaProduto fichaTecnicaProduto : lista) {
            Produto produto;
            if ((produto = ProdutoRN.getInstance().buscarPorId(fichaTecnicaProduto.getIdProdutoPai())) != null) {
                if (sb.length() != 0) {
                    sb.append(Util.newLine());
                }
                sb.append(produto.getCodigo()).append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(produto.getNome());
            }
        }
        return sb.toString();
    }

    /**
     * Creates a product from a prepared item list and then saves each item under it. The product
     * is saved first because its generated id becomes every item's parent id; if that save throws,
     * no item is written. The product gets a unique code from ProdutoRN, the unit of measure from
     * buscaUnidadeMedidaUN and a tax situation chosen by the branch's regime.
     */
    public Produto gravaFichaXml(Sessao sessao, List<FichaTecnicaProduto> lista, Long idHierarquia, String nome)
            throws UnicoMensagemUsuarioException {
        final Produto produto = new Produto();
        produto.setNome(nome);
        produto.setIdHierarquia(idHierarquia);
        produto.setCodigo(ProdutoRN.getInstance().getCodigoUnico(sessao));
        produto.setIat(IAT.TRUNCAMENTO);
        produto.setTipoProduto(TipoProduto.MERCADORIA_PARA_REVENDA);
        produto.setIppt(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE);

        // With cost and price management active the price is left unset here; otherwise it is the
        // sum from buscaPrecoFichaPai.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            produto.setPreco(buscaPrecoFichaPai(lista));
        }

        produto.setIdUnidadeMedida(buscaUnidadeMedidaUN(sessao));
        produto.setTributacao("");
        produto.setTipo(TipoRegistroProduto.PRODUTO);

        // Simples Nacional branches fill the SN ICMS situation and other branches the regular ICMS
        // situation; only one of the two fields is set.
        if (sessao.getFilial().isSimplesNacional()) {
            produto.setSituacaoTributariaSN(CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO);
        } else {
            produto.setSituacaoTributaria(CstICMS.TRIBUTADO_INTEGRALMENTE);
        }

        produto.setId(ProdutoRN.getInstance().incluir(produto, sessao));

        // The items are changed in place: each gets the new product as parent before incluir, so
        // the caller's list ends up pointing at the created product.
        for (final FichaTecnicaProduto fichaTecnicaProduto : lista) {
            fichaTecnicaProduto.setIdProdutoPai(produto.getId());
            incluir(fichaTecnicaProduto, sessao);
        }
        return produto;
    }

    /**
     * Returns the id of the unit found by a fixed code, creating and saving a unit when the lookup
     * returns null. On a later call the created unit is found and reused instead of being created
     * again.
     */
    private Long buscaUnidadeMedidaUN(Sessao sessao) throws UnicoMensagemUsuarioException {
        Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorCodigo(ParcelaIPM.IiIIiiiiiiIiiI(""));
        if (unidademedida == null) {
            unidademedida = new Unidademedida();
            unidademedida.setCodigo(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            unidademedida.setNome(ParcelaIPM.IiIIiiiiiiIiiI(""));
            unidademedida.setId(UnidademedidaRN.getInstance().incluir(unidademedida, sessao));
        }
        return unidademedida.getId();
    }

    /**
     * Adds up the price of each item's attached product without weighting by quantity: products
     * priced 2.50 and 4.00 give 6.50 whatever amounts the items require. Items with no attached
     * product add zero, and a null list gives zero.
     */
    private BigDecimal buscaPrecoFichaPai(List<FichaTecnicaProduto> lista) {
        BigDecimal totalPreco = BigDecimal.ZERO;
        if (lista != null) {
            for (final FichaTecnicaProduto item : lista) {
                totalPreco = totalPreco.add(item.getProduto() != null ? item.getProduto().getPreco() : BigDecimal.ZERO);
            }
        }
        return totalPreco;
    }

    /**
     * Este método transforma
     * Map<DetalheNFE = Produto>
     * [DetalheNFE = Produto]
     * [DetalheNFE = Produto]
     * ...
     * <p>
     * List<FichaTecnicaProduto>
     * [FichaTecnicaProduto]
     * [FichaTecnicaProduto]
     * ...
     */
    public List<FichaTecnicaProduto> buscaListaItensXml(Map<DetalheNFE, Produto> map) {
        // Merges invoice details mapped to the same product by adding their quantities; merging
        // follows Produto's equals and hashCode, so details of 2 and 3 mapped to one product give
        // a single item of 5. The LinkedHashMap keeps the order in which each product was first
        // seen.
        final Map<Produto, BigDecimal> produtoQuantidade = new LinkedHashMap<>();
        for (final Map.Entry<DetalheNFE, Produto> entry : map.entrySet()) {
            BigDecimal quantidadeDetalhe;
            final Produto produtoMapeado = entry.getValue();
            BigDecimal quantidadeProduto = entry.getKey().getProduto().getQuantidade();
            if ((quantidadeDetalhe = produtoQuantidade.get(produtoMapeado)) == null) {
                quantidadeDetalhe = quantidadeProduto;
            } else {
                quantidadeDetalhe = quantidadeDetalhe.add(quantidadeProduto);
            }
            produtoQuantidade.put(produtoMapeado, quantidadeDetalhe);
        }

        // Sequences start at 1 and follow that first-seen order. Each item keeps its Produto,
        // which buscaPrecoFichaPai reads when this list is passed to gravaFichaXml.
        int sequencia = 1;
        final List<FichaTecnicaProduto> lista = new ArrayList<>();
        for (final Map.Entry<Produto, BigDecimal> entry : produtoQuantidade.entrySet()) {
            final Produto produto = entry.getKey();
            final FichaTecnicaProduto insumo = new FichaTecnicaProduto();
            insumo.setQuantidade(entry.getValue());
            insumo.setIdProduto(produto.getId());
            insumo.setIdUnidadeMedida(produto.getIdUnidadeMedida());
            insumo.setSequencia(sequencia++);
            insumo.setProduto(produto);
            lista.add(insumo);
        }

        return lista;
    }

    /**
     * Narrows the inherited DAO so callers reach the sheet-specific queries without casting.
     */
    @Override
    public FichaTecnicaProdutoDAO getDao() {
        return (FichaTecnicaProdutoDAO) super.getDao();
    }

    /**
     * Rebuilds the parent's SEM options from the sheet. For a non-empty list every existing SEM
     * option of the parent is deleted, then one option per item is created with the component's
     * description and id, a zero additional value and the item's quantity as maximum; an item
     * needing 2 gives a maximum of 2. A null or empty list leaves existing options untouched.
     */
    public void montarOpcionais(Sessao sessao, List<FichaTecnicaProduto> fichaTecnicaProdutos, Produto produtoPai) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(fichaTecnicaProdutos)) {
            ProdutoOpcionalRN.getInstance().excluirPorIdProduto(sessao, produtoPai.getId(), EnumComSem.SEM);
            for (final FichaTecnicaProduto fichaTecnicaProduto : fichaTecnicaProdutos) {
                Produto produtoInsumo = ProdutoRN.getInstance().buscarPorId(fichaTecnicaProduto.getIdProduto());
                ProdutoOpcional opcional = new ProdutoOpcional();
                opcional.setComSem(EnumComSem.SEM);
                opcional.setDescricaoOpcional(produtoInsumo.getDescricao());
                opcional.setIdOpcional(produtoInsumo.getId());
                opcional.setIdProduto(produtoPai.getId());
                opcional.setValorAdicional(BigDecimal.ZERO);
                opcional.setQuantidadeMaxima(fichaTecnicaProduto.getQuantidade());
                ProdutoOpcionalRN.getInstance().incluir(opcional, sessao);
            }
        }
    }

    /**
     * Validation run before items are copied. Copying a product onto itself is rejected when both
     * ids are positive. Unless branch property 1077 is set, the copy is also rejected when origin
     * and destination share any component: components {5, 7} and {7, 9} share 7, so an exception
     * naming the destination product is thrown. When either sheet is null or empty there is
     * nothing to overlap and the method returns normally.
     */
    private void copiarVerificarPodeCopiarProduto(Sessao sessao, Long idOrigem, Long idDestino) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZeroOuNegativo(idOrigem) && !Util.longNullOuZeroOuNegativo(idDestino)
                && idOrigem.equals(idDestino)) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    ParcelaIPM.IiIIiiiiiiIiiI(""));
        }
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 1077)) {
            final List<FichaTecnicaProduto> listaOrigem = getDao().buscarListaPorIdProduto(idOrigem, null,
                    sessao.getIdFilial(), false, false);
            if (!Util.listNullOrEmpty(listaOrigem)) {
                final List<FichaTecnicaProduto> listaDestino = getDao().buscarListaPorIdProduto(idDestino, null,
                        sessao.getIdFilial(), false, false);

                // Collections.disjoint is true only when the two id sets have no common element,
                // so its negation detects any overlap; repeated ids within one sheet collapse in
                // the sets.
                if (!Util.listNullOrEmpty(listaDestino) && !Collections.disjoint(
                        listaOrigem.stream().map(FichaTecnicaProduto::getIdProduto).collect(Collectors.toSet()),
                        listaDestino.stream().map(FichaTecnicaProduto::getIdProduto).collect(Collectors.toSet()))) {

                    final Produto produto = ProdutoRN.getInstance().buscarPorId(idDestino);
                    throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                            ParcelaIPM.IiIIiiiiiiIiiI(""
                            ) + produto + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Loads the origin's items, points each at the destination as parent and inserts them through
     * the DAO, returning true when the list had items. The loaded objects are reused, so their
     * other fields are written unchanged for the destination. An origin without items returns
     * false and writes nothing.
     */
    private boolean copiarProduto(Sessao sessao, Long idOrigem, Long idDestino) {
        boolean retorno = false;
        final List<FichaTecnicaProduto> lista = getDao().buscarListaPorIdProduto(idOrigem, null,
                sessao.getIdFilial(), false, false);
        if (!Util.listNullOrEmpty(lista)) {
            for (final FichaTecnicaProduto fichaTecnicaProduto : lista) {
                fichaTecnicaProduto.setIdProdutoPai(idDestino);
            }
            if (!Util.listNullOrEmpty(lista)) {
                for (final FichaTecnicaProduto item : lista) {
                    getDao().incluir(sessao, item);
                }
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * Copies only the recipe text to the destination and saves it; when the origin product is not
     * found nothing changes and false is returned.
     */
    private boolean copiaInformacoesModoPreparo(Sessao sessao, Long idOrigem, Long idDestino) throws UnicoMensagemUsuarioException {
        boolean retorno = false;
        final Produto produtoOrigem = ProdutoRN.getInstance().buscarPorId(idOrigem);
        if (produtoOrigem != null) {
            final Produto produtoDestino = ProdutoRN.getInstance().buscarPorId(idDestino);
            produtoDestino.setReceitaFichaTecnica(produtoOrigem.getReceitaFichaTecnica());
            ProdutoRN.getInstance().alterar(produtoDestino, sessao);
            retorno = true;
        }
        return retorno;
    }

    /**
     * Whenever the origin product exists, writes the given sub-item production flag into the
     * destination and saves it. When informacoesQuantidades is set, the origin's alternative unit,
     * alternative quantity, standard quantity and quantity type are copied in the same save.
     */
    private void copiaRegistraProducaoSub(Sessao sessao, Long idOrigem, Long idDestino, boolean registraSubItens, boolean informacoesQuantidades) throws UnicoMensagemUsuarioException {
        final Produto produtoOrigem = ProdutoRN.getInstance().buscarPorId(idOrigem);
        if (produtoOrigem != null) {
            final Produto produtoDestino = ProdutoRN.getInstance().buscarPorId(idDestino);
            produtoDestino.setRegistraProducaoSubItens(registraSubItens);
            if (informacoesQuantidades) {
                produtoDestino.setIdUnidadeMedidaAlternativa(produtoOrigem.getIdUnidadeMedidaAlternativa());
                produtoDestino.setQuantidadeAlternativa(produtoOrigem.getQuantidadeAlternativa());
                produtoDestino.setQuantidadePadrao(produtoOrigem.getQuantidadePadrao());
                produtoDestino.setTipoQuantidade(produtoOrigem.getTipoQuantidade());
            }
            ProdutoRN.getInstance().alterar(produtoDestino, sessao);
        }
    }

    /**
     * Loads every quantity row and filters in memory on the origin product id, then inserts a
     * clone of each row reassigned to the destination. Only the clones get the new product id, so
     * the origin rows remain unchanged. Returns true only when at least one row was inserted.
     */
    private boolean copiaInformacoesQuantidades(Sessao sessao, Long idOrigem, Long idDestino) throws UnicoMensagemUsuarioException {
        boolean retorno = false;
        final List<QuantidadeFichaTecnica> lista = QuantidadeFichaTecnicaRN.getInstance().buscarLista()
                .stream().filter(ficha -> ficha.getIdProduto().equals(idOrigem)).collect(Collectors.toList());
        if (!Util.listNullOrEmpty(lista)) {
            final List<QuantidadeFichaTecnica> listaClonados = new ArrayList<>();
            for (final QuantidadeFichaTecnica itemOrigem : lista) {
                final QuantidadeFichaTecnica itemDestino = (QuantidadeFichaTecnica) itemOrigem.clonar();
                itemDestino.setIdProduto(idDestino);
                listaClonados.add(itemDestino);
            }
            if (!Util.listNullOrEmpty(listaClonados)) {
                for (final QuantidadeFichaTecnica item : listaClonados) {
                    QuantidadeFichaTecnicaRN.getInstance().incluir(item, sessao);
                }
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * Same clone-and-reassign pattern for specifications, loaded directly by the origin product
     * id; true when at least one was inserted.
     */
    private boolean copiaInformacoesEspecificacoes(Sessao sessao, Long idOrigem, Long idDestino) throws UnicoMensagemUsuarioException {
        boolean retorno = false;
        final List<FichaTecnicaEspecificacao> lista = FichaTecnicaEspecificacaoRN.getInstance().buscaListaPorIdProduto(idOrigem);
        if (!Util.listNullOrEmpty(lista)) {
            final List<FichaTecnicaEspecificacao> listaClonados = new ArrayList<>();
            for (final FichaTecnicaEspecificacao itemOrigem : lista) {
                final FichaTecnicaEspecificacao itemDestino = (FichaTecnicaEspecificacao) itemOrigem.clonar();
                itemDestino.setIdProduto(idDestino);
                listaClonados.add(itemDestino);
            }
            if (!Util.listNullOrEmpty(listaClonados)) {
                for (final FichaTecnicaEspecificacao item : listaClonados) {
                    FichaTecnicaEspecificacaoRN.getInstance().incluir(item, sessao);
                }
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * Acts only when the account's option mode treats products as options. It reloads the
     * product's own sheet with the branch's order-production flag and rebuilds its SEM options
     * through montarOpcionais. Called for the destination after the copy, so the options reflect
     * the copied components.
     */
    private void copiaOpicionais(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
        if (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.PRODUTO_COMO_OPCIONAL) {
            final List<FichaTecnicaProduto> lista = getDao().buscarListaPorIdProduto(idProduto, null,
                    sessao.getIdFilial(), false, ProducaoOrdemRN.getInstance().isOrdemProducao(sessao.getFilial()));
            final Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
            if (!Util.listNullOrEmpty(lista) && produto != null) {
                montarOpcionais(sessao, lista, produto);
            }
        }
    }

    /**
     * Copia as informações selecionadas da ficha de uma origem para uma ficha destino
     *
     * @param sessao
     * @param idOrigem
     * @param idDestino
     * @param produtoEmbalagem          - copia os itens da ficha técnica
     * @param produtoModoPreparo        - copia a receita (modo de preparo) do produto
     * @param fichaEspecificacao        - copia os itens da tabela de especificacoes
     * @param produtoAtributosQuantidad - copia as quantidades da ficha e os campos de quantidade do produto
     * @param registraProducaoSubitens  valor para alterar Produto.registraProducaoSubItens
     * @return true se alguma informação foi copiada
     * @throws UnicoMensagemUsuarioException
     */
    public boolean copiarFicha(Sessao sessao, Long idOrigem, Long idDestino, boolean produtoEmbalagem, boolean produtoModoPreparo,
                               boolean fichaEspecificacao, boolean produtoAtributosQuantidad, boolean registraProducaoSubitens) throws UnicoMensagemUsuarioException {
        boolean retorno = false;

        boolean retornoProduto = false;
        boolean retornoModoPreparo = false;
        boolean retornoQuantidade = false;
        boolean retornoEspecificacao = false;

        // The overlap check runs before any item is written, so a rejected copy throws before
        // anything is changed; it runs only when items are being copied.
        if (produtoEmbalagem) {
            copiarVerificarPodeCopiarProduto(sessao, idOrigem, idDestino);
            retornoProduto = copiarProduto(sessao, idOrigem, idDestino);
        }

        if (produtoModoPreparo) {
            retornoModoPreparo = copiaInformacoesModoPreparo(sessao, idOrigem, idDestino);
        }

        if (produtoAtributosQuantidad) {
            retornoQuantidade = copiaInformacoesQuantidades(sessao, idOrigem, idDestino);
        }

        if (fichaEspecificacao) {
            retornoEspecificacao = copiaInformacoesEspecificacoes(sessao, idOrigem, idDestino);
        }

        // Runs on every call regardless of the flags, so the destination's sub-item production
        // flag is overwritten with the argument. The product's quantity fields travel with the
        // quantity rows when produtoAtributosQuantidad is set. None of this affects the returned
        // value.
        copiaRegistraProducaoSub(sessao, idOrigem, idDestino, registraProducaoSubitens, produtoAtributosQuantidad);

        // With branch property 451 set, the destination's options are rebuilt from its sheet as it
        // stands after the steps above; this also leaves the result unchanged.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 451)) {
            copiaOpicionais(sessao, idDestino);
        }

        // True when any of the four copy steps wrote something, for example only a specification
        // copy that found two rows.
        if (retornoProduto || retornoModoPreparo || retornoQuantidade || retornoEspecificacao) {
            retorno = true;
        }

        return retorno;
    }

    /**
     * Replaces one component with another across sheets and production records. A null or zero
     * substitute, or one equal to the original, is rejected before anything changes. Each sheet
     * item using the original is repointed to the substitute and saved. The touched parents and
     * production records are gathered in the caller's maps, so repeated calls accumulate into the
     * same maps for mostrarFicharProducaoAlterada.
     */
    public void substituirInsumoEmMassa(Sessao sessao, Long idOriginal, Long idSubstituto, LocalDate data,
                                        HashMap<Long, FichaTecnicaProduto> fichasIdAlteradas,
                                        HashMap<Long, RegistroProducao> registrosAlterados) throws UnicoMensagemUsuarioException {
        FichaTecnicaProduto produtoPai;
        RegistroProducao registroProducao;

        if (Util.longNullOuZero(idSubstituto)) {
            throw new UnicoMensagemUsuarioException(ParcelaIPM.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }

        if (idSubstituto.equals(idOriginal)) {
            throw new UnicoMensagemUsuarioException(ParcelaIPM.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }

        final List<FichaTecnicaProduto> listaEmFichaTecnicas = buscarProdutosQueTemComponente(idOriginal, false, sessao.getIdFilial(), false, false);

        if (!Util.listNullOrEmpty(listaEmFichaTecnicas)) {
            for (final FichaTecnicaProduto ft : listaEmFichaTecnicas) {

                // When no entry is found in the map, the parent is loaded, or a blank one is
                // created when missing, and is given its parent Product. The report later reads
                // that product's code and description.
                if ((produtoPai = fichasIdAlteradas.get(ft.getIdProdutoPai())) == null) {
                    if ((produtoPai = getInstance().buscarPorId(ft.getIdProdutoPai())) == null) {
                        produtoPai = new FichaTecnicaProduto();
                    }

                    produtoPai.setProduto(ProdutoRN.getInstance().buscarPorId(ft.getIdProdutoPai()));
                    fichasIdAlteradas.put(ft.getId(), produtoPai);
                }

                ft.setIdProduto(idSubstituto);
                this.alterar(ft, sessao);
            }
        }

        // Production inputs are searched by the original product and the given date; each owning
        // record is loaded once and cached in registrosAlterados under its id.
        final List<RegistroProducaoInsumo> listaEmregistrosProducao = RegistroProducaoInsumoRN.getInstance().buscaInsumosPorIdProduto(idOriginal, data);

        if (!Util.listNullOrEmpty(listaEmregistrosProducao)) {
            for (final RegistroProducaoInsumo rp : listaEmregistrosProducao) {

                if ((registroProducao = registrosAlterados.get(rp.getIdRegistroProducao())) == null) {
                    registroProducao = RegistroProducaoRN.getInstance().buscarPorId(rp.getIdRegistroProducao());
                    registrosAlterados.put(rp.getIdRegistroProducao(), registroProducao);
                }

                // An input whose own product already is the substitute has its substitution
                // cleared, with no substituted product and a zero quantity. Any other input is
                // marked as replaced by the substitute for its full required quantity, so a need
                // of 4 becomes a substituted quantity of 4.
                if (rp.getIdProduto().equals(idSubstituto)) {
                    rp.setIdProdutoSubstituido(null);
                    rp.setTipoSubstituicao(TipoSubstituicaoInsumo.SEM_SUBSTITUICAO);
                    rp.setQuantidadeSubstituida(BigDecimal.ZERO);
                } else {
                    rp.setIdProdutoSubstituido(idSubstituto);
                    rp.setTipoSubstituicao(TipoSubstituicaoInsumo.SUBSTITUICAO_INSUMO);
                    rp.setQuantidadeSubstituida(rp.getQuantidadeNecessaria());
                }

                RegistroProducaoInsumoRN.getInstance().alterar(rp, sessao);
            }
        }

    }

    /**
     * Under sheet-yield quantities, converts a produced quantity into sheet runs by dividing by
     * the standard quantity and rounding up to a whole number: 25 units at 10 per run give 3 runs.
     * For other quantity types the input is returned unchanged.
     */
    public BigDecimal buscaQuantidadeSolicitadaAtravesVenda(Produto produto, BigDecimal quantidadeProduzida) {
        BigDecimal quantidadeSolicitada = quantidadeProduzida;
        if (TipoQuantidadeProducao.RENDIMENTO_FICHA_TECNICA.equals(produto.getTipoQuantidadeProducao())) {
            quantidadeSolicitada = quantidadeProduzida.divide(produto.getQuantidadePadrao(), 0, RoundingMode.CEILING);
        }
        return quantidadeSolicitada;
    }

    /**
     * Reverse conversion: under sheet yield, runs are multiplied by the standard quantity at 6
     * decimals, so 3 runs at 10 give 30.000000. The round trip is not exact: 25 becomes 3 runs,
     * which becomes 30.
     */
    public BigDecimal buscaQuantidadeProduzidaParaSolicitacao(Produto produto, BigDecimal quantidadeSolicitada) {
        BigDecimal quantidadeProduzida = quantidadeSolicitada;
        if (TipoQuantidadeProducao.RENDIMENTO_FICHA_TECNICA.equals(produto.getTipoQuantidadeProducao())) {
            quantidadeProduzida = quantidadeSolicitada.multiply(produto.getQuantidadePadrao())
                    .setScale(6, RoundingMode.HALF_EVEN);
        }
        return quantidadeProduzida;
    }

    /**
     * With a stock location given, that location's balance is returned directly; otherwise the
     * branch balance is used. A null or zero product id returns zero without any lookup.
     */
    public BigDecimal buscarSaldoEstqueFichaTecnicaProduto(Long idFilial, Long idLocalEstoque,
                                                           Long idProduto, Integer variacao) {
        BigDecimal saldoEstoque = BigDecimal.ZERO;
        if (!Util.longNullOuZero(idProduto)) {
            if (!Util.longNullOuZero(idLocalEstoque)) {
                return SaldoLocalEstoqueRN.getInstance().getQuantidade(idLocalEstoque, variacao, idProduto);
            } else {
                saldoEstoque = SaldoEstoqueRN.getInstance().getQuantidade(idProduto, idFilial, variacao);
            }
        }
        return saldoEstoque;
    }

    /**
     * Saves a full sheet edit. Existing items of variation 0 are deleted with their stock-location
     * links and the given list is inserted. The product's quantity, yield, recipe and production
     * settings are then written and saved, followed by the quantity rows. Options are rebuilt when
     * property 451 is set and products act as options, and specifications are replaced by deleting
     * all of the product's before saving the new list. A null product does nothing.
     */
    public void gravaFichaTecnicaProduto(Sessao sessao, Produto produto, List<FichaTecnicaProduto> ficha,
                                         Long idUnidadeMedidaAlt, BigDecimal quantidadeAlternativa, BigDecimal quantidadePadrao, TipoQuantidade tipoQuantidade,
                                         TipoQuantidadeProducao tipoQuantidadeProducao, String receita, boolean registraProducaoSubItens, TipoGeracaoProducao tipoGeracaoProducao,
                                         List<QuantidadeFichaTecnica> listaFichaQuantidade, List<FichaTecnicaEspecificacao> listaEspecificacao) throws UnicoMensagemUsuarioException {

        if (produto != null) {

            // Deleting before inserting makes items dropped from the list disappear; inserting
            // first would leave old items beside the new ones.
            excluirPorIdProduto(sessao, produto.getId(), 0);
            incluirItens(sessao, produto.getId(), 0, ficha);

            produto.setIdUnidadeMedidaAlternativa(idUnidadeMedidaAlt);
            produto.setQuantidadeAlternativa(quantidadeAlternativa);
            produto.setQuantidadePadrao(quantidadePadrao);
            produto.setTipoQuantidade(tipoQuantidade);
            produto.setTipoQuantidadeProducao(tipoQuantidadeProducao);
            produto.setReceitaFichaTecnica(receita);
            produto.setRegistraProducaoSubItens(registraProducaoSubItens);
            produto.setTipoGeracaoProducao(tipoGeracaoProducao);
            ProdutoRN.getInstance().alterar(produto, sessao);

            QuantidadeFichaTecnicaRN.getInstance().gravarLista(sessao, listaFichaQuantidade, produto.getId());

            boolean propriedadeOpcional = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 451);
            ModoOpcional modoOpcional = ContaClienteRN.getInstance().getModoOpcional();
            if (propriedadeOpcional && modoOpcional == ModoOpcional.PRODUTO_COMO_OPCIONAL) {
                FichaTecnicaProdutoRN.getInstance().montarOpcionais(sessao, ficha, produto);
            }

            FichaTecnicaEspecificacaoRN.getInstance().excluirPorIdProduto(sessao, produto.getId());
            FichaTecnicaEspecificacaoRN.getInstance().gravarLista(sessao, listaEspecificacao);
        }
    }

    /**
     * Builds the text shown after a bulk substitution from the two maps filled by
     * substituirInsumoEmMassa. When both are null or empty, a single message is appended.
     * Otherwise changed sheets are listed first, sorted by parent product code, then changed
     * production records sorted by record code, each entry giving a code and a description.
     */
    public StringBuilder mostrarFicharProducaoAlterada(HashMap<Long, FichaTecnicaProduto> fichasIdAlteradas,
                                                       HashMap<Long, RegistroProducao> registrosAlterados) {
        final StringBuilder sb = new StringBuilder();

        if (!(Util.mapNullOrEmpty(fichasIdAlteradas) && Util.mapNullOrEmpty(registrosAlterados))) {

            if (!Util.mapNullOrEmpty(fichasIdAlteradas)) {
                sb.append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
                Produto fPai;

                final List<FichaTecnicaProduto> listaFichas = new ArrayList<>(fichasIdAlteradas.values());
                // Pairs where either entry lacks a product compare as equal, and since List.sort
                // is stable such entries keep their order from the map's values.
                listaFichas.sort((p1, p2) -> (p1.getProduto() != null && p2.getProduto() != null)
                        ? p1.getProduto().getCodigo().compareTo(p2.getProduto().getCodigo())
                        : 0);

                for (final FichaTecnicaProduto ficha : listaFichas) {
                    fPai = ficha.getProduto();
                    sb.append(fPai.getCodigo()).append(ParcelaIPM.IiIIiiiiiiIiiI("")).append(fPai.getDescricao()).append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
                }

                // A line break closes the sheet section before the record section starts.
                sb.append("\n");
            }

            if (!Util.mapNullOrEmpty(registrosAlterados)) {
                sb.append(ParcelaIPM.IiIIiiiiiiIiiI(""));
                final List<RegistroProducao> listaRegistos = new ArrayList<>(registrosAlterados.values());
                listaRegistos.sort(Comparator.comparing(RegistroProducao::getCodigo));

                for (final RegistroProducao registro : listaRegistos) {
                    sb.append(registro.getCodigo()).append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(registro.getDescricao()).append("\n");
                }
            }
        } else {
            sb.append(ParcelaIPM.IiIIiiiiiiIiiI(""));
        }

        return sb;
    }

    /**
     * Exclui os itens que estavam gravados no banco.
     *
     * @param sessao, sessao.
     * @param itens   , lista de itens da ficha tecnica.
     * @throws UnicoMensagemUsuarioException
     */
    public void excluirFichaTecnicaInsumo(Sessao sessao, List<FichaTecnicaProduto> itens) throws UnicoMensagemUsuarioException {

        if (Util.listNullOrEmpty(itens)) {
            return;
        }

        for (final FichaTecnicaProduto item : itens) {
            // Items never saved (null or zero id) have no database row and are skipped.
            if (Util.longNullOuZero(item.getId())) {
                continue;
            }

            // Stock-location links go first so none remain referring to a deleted item.
            FichaTecnicaProdutoLocalEstoqueRN.getInstance().excluirPorIdItemFichaTecnica(sessao, item.getId());
            excluir(item, sessao);
        }
    }

    /**
     * Grava a lista da ficha tecnica do modo de operação.
     *
     * @param sessao, sessao.
     * @param itens   , lista de itens da ficha tecnica.
     * @throws UnicoMensagemUsuarioException
     */
    public void gravarFichaTecnicaInsumoOperacao(Sessao sessao, List<FichaTecnicaProduto> itens) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(itens)) {
            return;
        }

        for (final FichaTecnicaProduto item : itens) {
            // A null or zero id marks a new item to insert; any other id is updated.
            if (Util.longNullOuZero(item.getId())) {
                incluir(item, sessao);
            } else {
                alterar(item, sessao);
            }

            // Runs after the insert or update, so the stock-location list is saved for the item in
            // its saved state.
            FichaTecnicaProdutoLocalEstoqueRN.getInstance().gravarListaFichaOrdem(sessao, item);
        }
    }

    public List<FichaTecnicaProduto> buscarInsumosPorIdOperacao(Long idOperacao) {
        return getDao().buscarPorIdFichaTecnicaOperacao(idOperacao);
    }

    /**
     * Loads an operation's items and fills display data on each. From the cached product come its
     * code, description and cost decimals. The item also gets its stock-location list, the decimal
     * places of its packaging and unit, and the balance for the user's working stock location. The
     * DAO result is iterated directly, and every item's product is read from the cache.
     */
    public List<FichaTecnicaProduto> buscarInsumoCompletoPorIdOperacao(Sessao sessao, Long idOperacao, CacheLocal cache) {
        final List<FichaTecnicaProduto> lista = buscarInsumosPorIdOperacao(idOperacao);

        for (final FichaTecnicaProduto item : lista) {
            final Produto produto = cache.getProduto(item.getIdProduto());
            item.setCodigoProduto(produto.getCodigo());
            item.setDescricaoProduto(produto.getDescricao());
            item.setListaFilialLocalEstoque(FichaTecnicaProdutoLocalEstoqueRN.getInstance().buscarListaPorIdItemFichaTecnica(item.getId()));
            item.setDecimaisUnidade(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(item.getIdEmbalagem(), item.getIdUnidadeMedida()));
            // Called for its effect on the item; no return value is used here.
            buscarSaldoEstoqueFichaTecnicaProduto(sessao.getFilial()
                    , sessao.getUsuario().getIdLocalEstoqueTrabalho(), item);
            item.setDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
        }

        // Sorting comes last so the list is returned in sheet sequence whatever order the DAO
        // produced.
        lista.sort(Comparator.comparing(FichaTecnicaProduto::getSequencia));

        return lista;
    }

}
