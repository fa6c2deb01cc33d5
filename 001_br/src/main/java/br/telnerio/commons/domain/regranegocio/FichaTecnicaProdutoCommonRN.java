/*
 * Business rules for a product's technical sheet, meaning the list of insumos that make up a
 * produced product. The rules read the sheet by product and variation, copy it to another product,
 * load it as a tree with derived quantities, stock and cost, and validate or round quantities
 * whose unit allows no decimals. The tree builders call the DAO's buscarListaPorIdProduto again
 * for each item's own product to reach its insumos. buscarListaPorIdProdutoComFilhos loads an
 * item's children before filling its data, because carregaDadosItem classifies the item by its
 * filhos and scales quantities by a factor built from the raw quantities of ancestors.
 * calculaCustoFicha sums such a tree upward, and estornaCustoFicha reapplies price formation from
 * each product's last recorded cost, while carregaFilhos, getFatorItem and
 * calculaCustoFichaInterno track the products on the current path in a set so a structure
 * containing itself is not expanded forever.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FichaTecnicaProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoHierarquiaFichaTecnica;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.producao.CalculoCustoTotalFicha;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FichaTecnicaProdutoCommonRN extends AbstractRegraNegocio<FichaTecnicaProduto, FichaTecnicaProdutoCommonDAO> {

    public FichaTecnicaProdutoCommonRN() {

        super(new FichaTecnicaProdutoCommonDAO());
    }

    public FichaTecnicaProdutoCommonRN(FichaTecnicaProdutoCommonDAO dao) {

        super(dao);
    }

    public UnicoComboboxControler getComboInsumosFichaTecnicaProduto(Long idProduto) {

        USelect usql = getDao().getSelectComboInsumosFichaTecnicaProduto(idProduto);
        // Column 1 of the DAO's select gives the value and columns 2 and 3 the description;
        // because the value index is not 0, a blank option is shown.
        int indexValor = 1;
        Integer[] camposDescricao = {2, 3};
        boolean showBranco = indexValor != 0;
        UnicoComboboxControler comboProdutos = new UnicoComboboxControler(usql, indexValor, "", showBranco, camposDescricao);
        return comboProdutos;
    }

    public HashMap<Produto, List<FichaTecnicaProduto>> buscaFichaTecnicaProdutos(Long idFilial, boolean somenteAtivo,
            boolean somenteProdutosComFichaTecnica) {

        // Loads the products returned by ProdutoCommonRN.buscarLista and delegates, so each of
        // them becomes a key mapped to its items of variation 0.
        List<Produto> produtos = ProdutoCommonRN.getInstance().buscarLista();
        return buscaFichaTecnicaProdutos(produtos, idFilial, somenteAtivo, somenteProdutosComFichaTecnica);
    }

    public HashMap<Produto, List<FichaTecnicaProduto>> buscaFichaTecnicaProdutos(List<Produto> produtos, Long idFilial, boolean somenteAtivo,
            boolean somenteProdutosComFichaTecnica) {

        HashMap<Produto, List<FichaTecnicaProduto>> produtosFichaTecnica = new HashMap<>();
        // A null product list gives an empty map; otherwise one DAO query is made per product,
        // always for the common variation 0.
        if (produtos != null) {
            for (Produto produto : produtos) {
                produtosFichaTecnica.put(produto, buscarListaPorIdProduto(produto.getId(), 0, idFilial, somenteAtivo, somenteProdutosComFichaTecnica));
            }
        }

        return produtosFichaTecnica;
    }

    /* Busca os itens da variação comum (0) do produto */
    public List<FichaTecnicaProduto> buscarListaPorIdProduto(Long idProduto, Long idFilial, boolean somenteAtivo,
            boolean somenteProdutosComFichaTecnica) {

        // Delegates with variation 0 fixed, so this list never covers another variation of the
        // product.
        return buscarListaPorIdProduto(idProduto, 0, idFilial, somenteAtivo, somenteProdutosComFichaTecnica);
    }

    public List<FichaTecnicaProduto> buscaListaPorProdutoEInsumo(Long idProduto, Long idInsumo) {

        return getDao().buscaListaPorProdutoEInsumo(idProduto, idInsumo);
    }

    @Override
    protected FichaTecnicaProdutoCommonDAO getDao() {

        return super.getDao();
    }

    public List<FichaTecnicaProduto> buscarListaPorIdProduto(Long idProduto, Integer variacao, Long idFilial, boolean somenteAtivo,
            boolean somenteProdutosComFichaTecnica) {

        // Se for null, forçar variação comum = 0
        Integer variacaoFinal = variacao == null ? 0 : variacao;

        return getDao().buscarListaPorIdProduto(idProduto, variacaoFinal, idFilial, somenteAtivo, somenteProdutosComFichaTecnica);
    }

    public void duplicarFichaTecnicaProduto(Sessao sessao, Produto produtoCopia, Long idProdutoClone, Long idFilial, boolean apenasAtivos,
            boolean somenteProdutosComFichaTecnica) throws UnicoMensagemUsuarioException {

        // The source items are read for the common variation, then re-parented and inserted as the
        // copy's items, so the objects in this list are changed by incluirItens.
        List<FichaTecnicaProduto> fichas = this.buscarListaPorIdProduto(idProdutoClone, idFilial, apenasAtivos, somenteProdutosComFichaTecnica);
        if (!Util.listNullOrEmpty(fichas)) {
            this.incluirItens(sessao, produtoCopia.getId(), 0, fichas);

            // Production quantities are copied only when the source had sheet items; they are
            // looked up in the copy's unit of measure and saved under the copy's id.
            List quantidadeFichaTecnicas = QuantidadeFichaTecnicaCommonRN.getInstance().buscaListaPorIdProduto(idProdutoClone, produtoCopia.getIdUnidadeMedida());
            if (!Util.listNullOrEmpty(quantidadeFichaTecnicas)) {
                QuantidadeFichaTecnicaCommonRN.getInstance().gravarLista(sessao, quantidadeFichaTecnicas, produtoCopia.getId());
            }

        }
    }

    public void incluirItens(Sessao sessao, Long idProduto, Integer variacaoProduto, List<FichaTecnicaProduto> fichas)
            throws UnicoMensagemUsuarioException {

        // A null list is a no-op; an empty one inserts nothing.
        if (fichas == null) {
            return;
        }
        for (FichaTecnicaProduto ficha : fichas) {
            ficha.setIdProdutoPai(idProduto);
            // A null variation is stored as the common variation 0.
            ficha.setVariacaoProdutoPai(variacaoProduto == null ? 0 : variacaoProduto);
            this.incluir(ficha, sessao);
            // Runs after incluir, so the local-stock entries are written for the item just
            // inserted.
            FichaTecnicaProdutoLocalEstoqueRN.getInstance().gravaLista(sessao, ficha);
        }
    }

    public BigDecimal getQuantidadeBaixarProducaoPizza(RegistroProducaoItem itemRegistroProducao) {

        Produto prod = ProdutoCommonRN.getInstance().buscarPorId(itemRegistroProducao.getIdProduto());
        BigDecimal quantidadeBaixar = itemRegistroProducao.getQuantidade();
        // Divides by the product's standard quantity when it has one, at 10 decimals: 2 produced
        // with a standard of 8 gives 0.25; a null or zero standard leaves the produced quantity
        // unchanged.
        if (!Util.bigDecimalNullOrZero(prod.getQuantidadePadrao())) {
            quantidadeBaixar = itemRegistroProducao.getQuantidade().divide(prod.getQuantidadePadrao(), 10, RoundingMode.HALF_EVEN);
        }

        return quantidadeBaixar;
    }

    public List<FichaTecnicaProduto> buscarListaPorIdProdutoComEstrutura(Long idProduto, Integer variacao, Long idFilial, boolean buscaProdutos,
            boolean somenteProdutosAtivos) {

        // Starts the breadth-first walk at level 0 with no parent item.
        return buscarListaPorIdProdutoComEstrutura(idProduto, variacao, idFilial, buscaProdutos, somenteProdutosAtivos, 0, null);
    }

    /* Monta a estrutura em largura: os filhos de cada item são acrescentados à própria lista percorrida */
    public List<FichaTecnicaProduto> buscarListaPorIdProdutoComEstrutura(Long idProduto, Integer variacao, Long idFilial, boolean buscaProdutos,
            boolean somenteProdutosAtivos, int nivel, FichaTecnicaProduto fichaProdutoPai) {

        // Se for null, forçar variação comum = 0
        Integer variacaoFinal = variacao == null ? 0 : variacao;

        // Each item of itensPai is added here when reached, and children are appended to itensPai
        // while it is walked, so the result lists the root items first and then deeper levels,
        // each with level and parent set.
        List<FichaTecnicaProduto> retorno = new ArrayList<>();
        List<FichaTecnicaProduto> itensPai = getDao().buscarListaPorIdProduto(idProduto, variacaoFinal, idFilial, buscaProdutos, somenteProdutosAtivos);

        /* Nivel */
        itensPai.forEach(item -> {

                    // Root items get the caller's level and parent; children get their parent's
                    // level plus one and, when added, the item they were found under as parent.
                    item.setNivel(nivel);
                    item.setFichaProdutoPai(fichaProdutoPai);
                }
        );

        for (int i = 0; i < itensPai.size(); i++) {

            retorno.add(itensPai.get(i));

            //calculo do nivel
            int nivelFilho = itensPai.get(i).getNivel() + 1;

            // The children of an item are the sheet items whose parent is this item's product and
            // variation.
            List<FichaTecnicaProduto> itensFilho = getDao().buscarListaPorIdProduto(itensPai.get(i).getIdProduto(), itensPai.get(i).getVariacaoProduto(), idFilial, buscaProdutos, somenteProdutosAtivos);

            itensFilho.forEach(item -> item.setNivel(nivelFilho));

            if (!Util.listNullOrEmpty(itensFilho)) {

                // Marked as parent component whenever the DAO returns children, even if all of
                // them are skipped below as already listed.
                itensPai.get(i).setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE_PAI);

                for (FichaTecnicaProduto itemFilho : itensFilho) {
                    // Só acrescenta o filho se o mesmo produto com o mesmo pai ainda não estiver na lista
                    if (itensPai.stream().noneMatch(item -> {
                                // A child is skipped if any listed item has the same product and
                                // parent product; with root A holding B and B holding A, this adds
                                // B, then A under B, then finds B under A already present and
                                // stops.
                                if (item.getIdProduto().equals(itemFilho.getIdProduto()) && item.getIdProdutoPai().equals(itemFilho.getIdProdutoPai())) {
                                    return true;
                                }
                                return false;
                            }
                    )) {
                        itemFilho.setFichaProdutoPai(itensPai.get(i));
                        itensPai.add(itemFilho);
                    }
                }
            } else {
                itensPai.get(i).setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
            }

        }

        return retorno;
    }

    /**
     * Starts the factor walk with an empty path set.
     */
    private BigDecimal getFatorItem(FichaTecnicaProduto fichaProdutoPai) {

        return getFatorItem(fichaProdutoPai, new HashSet<>());
    }

    /**
     * Factor applied to an item's quantity: the product of the quantities up its parent chain,
     * each divided by its product's standard quantity when its quantity type is
     * RENDIMENTO_FICHA_TECNICA; a parent of quantity 2 with no parent gives 2, or 2 / 4 = 0.5 with
     * a standard of 4.
     */
    private BigDecimal getFatorItem(FichaTecnicaProduto fichaProdutoPai, Set<Long> idsProcessados) {

        BigDecimal fator = BigDecimal.ONE;
        // A null parent, or a product already on the path being walked, contributes a factor of 1,
        // which ends the recursion even on a cyclic parent chain.
        if (fichaProdutoPai == null || !idsProcessados.add(fichaProdutoPai.getIdProduto())) {
            return fator;
        }
        // A parent with null or zero quantity also contributes 1 and its own ancestors are not
        // looked at.
        if (!Util.bigDecimalNullOrZero(fichaProdutoPai.getQuantidade())) {
            String[] campos = {RetTrib.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")};
            // Two product attributes are read by key: the standard quantity and the quantity type
            // compared below.
            Map<?, ?> atributos = ProdutoRN.getInstance().buscarValoresPorID(fichaProdutoPai.getIdProduto(), campos);
            BigDecimal quantidadePadraoFt = (BigDecimal) atributos.get(RetTrib.IiIIiiiiiiIiiI(""));
            // The ancestors' factor is computed first and then multiplied by this parent's
            // quantity, kept at 10 decimals HALF_EVEN.
            fator = this.getFatorItem(fichaProdutoPai.getFichaProdutoPai(), idsProcessados).multiply(fichaProdutoPai.getQuantidade()).setScale(10, RoundingMode.HALF_EVEN);
            if (TipoQuantidadeProducao.RENDIMENTO_FICHA_TECNICA.getId().equals(atributos.get(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) && !Util.bigDecimalNullOrZero(quantidadePadraoFt)) {
                fator = fator.divide(quantidadePadraoFt, 10, RoundingMode.HALF_EVEN).setScale(10, RoundingMode.HALF_EVEN);
            }
        }
        // Removing the id afterwards keeps the set to the current path, so the same product in
        // another branch is still counted.
        idsProcessados.remove(fichaProdutoPai.getIdProduto());
        return fator;
    }

    /*
     * Já preenche os dados de: filhos -> unidademedida -> custo -> saldoEstoque */
    public List<FichaTecnicaProduto> buscarListaPorIdProdutoComFilhos(Sessao sessao, Long idProduto, Integer variacao, boolean somenteAtivos,
            boolean somenteProdutosComFichaTecnica, int nivel, FichaTecnicaProduto fichaProdutoPai) throws UnicoMensagemUsuarioException {

        // Uses the session's filial and the user's working stock location.
        return buscarListaPorIdProdutoComFilhos(sessao.getFilial(), sessao.getUsuario().getIdLocalEstoqueTrabalho(), idProduto, variacao, somenteAtivos, somenteProdutosComFichaTecnica, nivel, fichaProdutoPai);
    }

    public List<FichaTecnicaProduto> buscarListaPorIdProdutoComFilhos(Filial filial, Long idLocalEstoqueTrabalho, Long idProduto, Integer variacao, boolean somenteAtivos,
            boolean somenteProdutosComFichaTecnica, int nivel, FichaTecnicaProduto fichaProdutoPai) throws UnicoMensagemUsuarioException {

        Integer variacaoFinal = variacao == null ? 0 : variacao;
        List<FichaTecnicaProduto> itensPai = getDao().buscarListaPorIdProduto(idProduto, variacaoFinal, filial.getId(), somenteAtivos, somenteProdutosComFichaTecnica);
        Set<Long> idsProcessados = new HashSet<>();
        // Only the root product is on the path at first, so a child that is the root product
        // itself is listed but not expanded again.
        idsProcessados.add(idProduto);
        for (FichaTecnicaProduto itemPai : itensPai) {
            itemPai.setNivel(nivel);
            // On web, the items' parent link points to a copy of the given parent with its
            // children cleared instead of the caller's object.
            if (fichaProdutoPai != null && UnicoSistema.isWeb()) {
                FichaTecnicaProduto fichaProdPai = FichaTecnicaProdutoCommonRN.getInstance().clonar(fichaProdutoPai);
                fichaProdPai.setFilhos(null);
                fichaProdutoPai = fichaProdPai;
            }
            itemPai.setFichaProdutoPai(fichaProdutoPai);
            // Children are loaded first: carregaFilhos derives their factor from this item's still
            // unscaled quantity, and carregaDadosItem then scales this item and classifies it by
            // the filhos just set.
            this.carregaFilhos(filial, idLocalEstoqueTrabalho, itemPai, somenteAtivos, somenteProdutosComFichaTecnica, nivel + 1, idsProcessados);
            // Root items are scaled by the factor of the given parent, which is 1 when there is
            // none.
            this.carregaDadosItem(filial, idLocalEstoqueTrabalho, itemPai, this.getFatorItem(fichaProdutoPai));
        }

        return itensPai;

    }

    private void carregaFilhos(Filial filial, Long idLocalEstoqueTrabalho, FichaTecnicaProduto fichaPai, boolean somenteAtivos,
            boolean somenteProdutosComFichaTecnica, int nivel, Set<Long> idsProcessados) {

        // Children are the items of the parent's product and variation in the given filial.
        List<FichaTecnicaProduto> itensFilhos = getDao().buscarListaPorIdProduto(fichaPai.getIdProduto(),
                fichaPai.getVariacaoProduto(), filial.getId(), somenteAtivos, somenteProdutosComFichaTecnica);
        if (Util.listNullOrEmpty(itensFilhos)) {
            fichaPai.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
            return;
        }
        fichaPai.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE_PAI);
        FichaTecnicaProduto fichaClonada;
        // On web the children point to a copy of the parent without filhos; elsewhere they point
        // to the parent object itself.
        if (UnicoSistema.isWeb()) {
            fichaClonada = FichaTecnicaProdutoCommonRN.getInstance().clonar(fichaPai);
            fichaClonada.setFilhos(null);
        } else {
            fichaClonada = fichaPai;
        }
        List<FichaTecnicaProduto> filhos = new ArrayList<>();
        // One factor for all siblings, taken from the parent's quantity before it is scaled: a
        // top-level item of quantity 2 gives factor 2, so its child of quantity 3 becomes 6.
        BigDecimal fatorItem = this.getFatorItem(fichaClonada);
        for (FichaTecnicaProduto itemFilho : itensFilhos) {
            itemFilho.setNivel(nivel);
            itemFilho.setFichaProdutoPai(fichaClonada);
            // A child whose product is already on the current path is still added with its data,
            // but its own children are not loaded.
            if (!idsProcessados.contains(itemFilho.getIdProduto())) {
                idsProcessados.add(itemFilho.getIdProduto());
                this.carregaFilhos(filial, idLocalEstoqueTrabalho, itemFilho, somenteAtivos, somenteProdutosComFichaTecnica,
                        nivel + 1, idsProcessados);
                idsProcessados.remove(itemFilho.getIdProduto());
            }
            // Data is filled after the child's own children are loaded, for the same reason as for
            // root items.
            this.carregaDadosItem(filial, idLocalEstoqueTrabalho, itemFilho, fatorItem);
            filhos.add(itemFilho);
        }
        if (!Util.listNullOrEmpty(filhos)) {
            fichaPai.setFilhos(filhos);
        } else {
            fichaPai.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
        }
    }

    /**
     * Scales the quantity by the factor, copies code, name and unit from the product, then fills
     * stock, unit code and decimals, and cost; if the product is not found the item is left as it
     * is, unscaled.
     */
    private void carregaDadosItem(Filial filial, Long idLocalEstoqueTrabalho, FichaTecnicaProduto itemFilho, BigDecimal fator) {

        Produto produtoFilho = ProdutoRN.getInstance().buscarPorId(itemFilho.getIdProduto());
        BigDecimal quantidadeFator = itemFilho.getQuantidade().multiply(fator);
        if (produtoFilho != null) {
            itemFilho.setQuantidade(quantidadeFator);
            itemFilho.setIdProduto(produtoFilho.getId());
            itemFilho.setCodigoProduto(produtoFilho.getCodigo());
            itemFilho.setDescricaoProduto(produtoFilho.getNome());
            itemFilho.setIdUnidadeMedida(produtoFilho.getIdUnidadeMedida());
            // Classified by the filhos already attached, which is why callers load children first.
            if (!Util.listNullOrEmpty(itemFilho.getFilhos())) {
                itemFilho.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE_PAI);
            } else {
                itemFilho.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
            }
            this.buscarSaldoEstoqueFichaTecnicaProduto(filial, idLocalEstoqueTrabalho, itemFilho);

            // Preencher Unidade de Medida
            Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produtoFilho.getIdUnidadeMedida());
            itemFilho.setUnidadeMedida(unidadeMedida.getCodigo());
            itemFilho.setDecimaisUnidade(unidadeMedida.getCasasdecimais());

            this.buscarCustoFichaTecnicaProduto(filial, produtoFilho, itemFilho);
        }

    }

    public FichaTecnicaProduto buscaFichaProdutoPai(Long idProdutoFilho, Long idLocalEstoque, Long idFilial, boolean somenteProdutosComFichaTecnica) {

        return getDao().buscaFichaProdutoPai(idProdutoFilho, idLocalEstoque, idFilial, somenteProdutosComFichaTecnica);
    }

    public FichaTecnicaProduto buscaFichaPorProduto(Long idFilial, Long idProduto) {

        return getDao().buscarFichaPorProduto(idFilial, idProduto);
    }

    public boolean isProdutoPossuiPaiNaListaDeInsumos(Long idProduto, List<Long> listaIdsProdutos) {

        // A null or empty list answers false without querying.
        if (!Util.listNullOrEmpty(listaIdsProdutos) && getDao().isProdutoPossuiPaiNaListaDeInsumos(idProduto, listaIdsProdutos)) {
            return true;
        }
        return false;
    }

    /* Vai verificar se o produto possui em sua estrutura algum produto da lista de insumos */
    public boolean isProdutoPossuiFilhoNaListaDeInsumos(Long idProduto, List<Long> listaIdsInsumos) {

        // A null or empty list of insumos answers false without querying.
        if (!Util.listNullOrEmpty(listaIdsInsumos) && getDao().isProdutoPossuiFilhoNaListaDeInsumos(idProduto, listaIdsInsumos)) {
            return true;
        }
        return false;
    }

    public static FichaTecnicaProdutoCommonRN getInstance() {

        // Returns the instance kept by PoolRegraNegocio for this class, which the methods here
        // also use for cloning items.
        return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaProdutoCommonRN.class);
    }

    public boolean produtoPossuiFichaTecnica(Long idProduto) {

        return getDao().produtoPossuiFichaTecnica(idProduto);
    }

    public void validaInsumoQuebrado(Sessao sessao, List<FichaTecnicaProduto> itensFichaTecnica, BigDecimal qtdProducao)
            throws UnicoMensagemUsuarioException {

        // Each item is validated against the same production quantity; a null or empty list does
        // nothing.
        if (!Util.listNullOrEmpty(itensFichaTecnica)) {
            for (FichaTecnicaProduto ftp : itensFichaTecnica) {
                this.validaInsumoQuebrado(sessao, ftp, qtdProducao);
            }
        }
    }

    public void validaInsumoQuebrado(Sessao sessao, FichaTecnicaProduto ftp, BigDecimal qtdProducao)
            throws UnicoMensagemUsuarioException {

        // The check is on the quantity for the whole production, item quantity times qtdProducao,
        // e.g. 0.5 × 3 = 1.5.
        BigDecimal quantidadeItem = ftp.getQuantidade().multiply(qtdProducao);
        Unidademedida um = UnidademedidaCommonRN.getInstance().buscarPorId(ftp.getIdUnidadeMedida());
        // Only units with zero decimal places are checked; an unknown unit skips the check.
        if (um != null && um.getCasasdecimais().intValue() == 0) {
            int casasQuantidade = Util.getCasasDecimais(quantidadeItem);
            if (casasQuantidade > 0) {
                // With boolean property 794 off the fractional quantity is rejected with a message
                // naming the product and unit; with it on, the item's quantity is rounded instead.
                if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getIdFilial(), 794)) {
                    StringBuilder msg = new StringBuilder();
                    msg.append(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                    msg.append(ftp.getCodigoProduto());
                    msg.append(RetTrib.IiIIiiiiiiIiiI(""));
                    msg.append(ftp.getDescricaoProduto());
                    msg.append(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                    msg.append(um.getNome());
                    msg.append(RetTrib.IiIIiiiiiiIiiI(""));

                    throw new UnicoMensagemUsuarioException(RetTrib.IiIIiiiiiiIiiI(""), msg.toString());
                } else {
                    // Rounds the item's own quantity, not the multiplied total, to the decimals
                    // stored on the item; since 794 is on here, a value rounding to zero is raised
                    // with CEILING instead of failing.
                    ftp.setQuantidade(arredondaFichaTecnicaProduto(sessao.getIdFilial(), ftp.getCodigoProduto() + ClassificacaoPromocao.IiIIiiiiiiIiiI("") + ftp.getDescricaoProduto(), ftp.getQuantidade(),
                        ftp.getDecimaisUnidade()));
                }
            }
        }
    }

    public void validaProdutoSubtituto(Produto produtoSubstituto, BigDecimal quantidadeTotal) throws UnicoMensagemUsuarioException {

        // Checked only for a non-null substitute and a positive total; a total with any decimal
        // digits fails when the substitute's unit allows none.
        if (produtoSubstituto != null && quantidadeTotal.compareTo(BigDecimal.ZERO) > 0) {
            Unidademedida unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(produtoSubstituto.getIdUnidadeMedida());
            if (unidademedida.getCasasdecimais().intValue() == 0) {
                int casasQuantidade = Util.getCasasDecimais(quantidadeTotal);
                if (casasQuantidade > 0) {
                    throw new UnicoMensagemUsuarioException(RetTrib.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    public BigDecimal arredondaFichaTecnicaProduto(Sessao sessao, Produto produto, BigDecimal quantidadeTotal)
            throws UnicoMensagemUsuarioException {

        // Rounds to the decimal places of the product's unit, using the product's text in any
        // message.
        Unidademedida um = UnidademedidaCommonRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        int decimais = um.getCasasdecimais();
        return arredondaFichaTecnicaProduto(sessao.getIdFilial(), produto.toString(), quantidadeTotal, decimais);
    }

    public BigDecimal arredondaFichaTecnicaProduto(Long idFilial, String descricao, BigDecimal quantidadeTotal, int decimais)
            throws UnicoMensagemUsuarioException {

        // The unrounded value is kept for the zero case below.
        BigDecimal quantidadeArredondada = new BigDecimal(quantidadeTotal.toString());
        // HALF_EVEN at 0 decimals turns 2.5 into 2 and 0.3 into 0.
        quantidadeTotal = quantidadeTotal.setScale(decimais, RoundingMode.HALF_EVEN);
        // A quantity rounding to zero is raised with CEILING (0.3 becomes 1) when property 794 is
        // on, and rejected with a message naming the item otherwise.
        if (quantidadeTotal.compareTo(BigDecimal.ZERO) == 0) {
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 794)) {
                return quantidadeArredondada.setScale(decimais, RoundingMode.CEILING);
            } else {
                StringBuilder msg = new StringBuilder();
                msg.append(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                msg.append(descricao);
                msg.append(RetTrib.IiIIiiiiiiIiiI(""));
                throw new UnicoMensagemUsuarioException(RetTrib.IiIIiiiiiiIiiI(""), msg.toString());
            }
        }
        return quantidadeTotal;
    }

    public CalculoCustoTotalFicha calculaCustoFicha(Filial filial, StringBuilder codigosProduto, List<FichaTecnicaProduto> itensFichaTecnica
            , boolean registraProducaoSubItens) {

        // Starts with an empty path set; codes of products whose registered cost replaced the
        // calculated one are appended to codigosProduto and returned in the result.
        return calculaCustoFichaInterno(filial, codigosProduto, itensFichaTecnica, registraProducaoSubItens, new HashSet<>());
    }

    public BigDecimal calculaCustoUnitarioFicha(Filial filial, Produto produto) {

        BigDecimal valor = null;
        // Only manufactured products get a sheet cost; any other IPPT returns zero.
        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
            try {
                // Loads the full tree for variation 0, active items only, without a stock
                // location, so quantities come already scaled by their parents.
                List<FichaTecnicaProduto> itensFicha = buscarListaPorIdProdutoComFilhos(filial, null, produto.getId(), 0, true, false, 0, null);
                if (!Util.listNullOrEmpty(itensFicha)) {
                    CalculoCustoTotalFicha retCusto = calculaCustoFicha(filial, null, itensFicha, produto.isRegistraProducaoSubItens());
                    // The cost is divided by the parent's standard quantity carried on the first
                    // item, with 1 used when absent or zero: a sheet cost of 10 with a standard of
                    // 4 gives 2.5, then rounded to the product's cost decimals.
                    BigDecimal qtdeProduto = itensFicha.stream()
                            .map(FichaTecnicaProduto::getQuantidadePadraoProdutoPai)
                            .findFirst()
                            .orElse(BigDecimal.ONE);
                    if (Util.bigDecimalNullOrZero(qtdeProduto)) {
                        qtdeProduto = BigDecimal.ONE;
                    }
                    valor = BigDecimal.ZERO;
                    if (!Util.bigDecimalNullOrZero(retCusto.getValorCusto())) {
                        valor = retCusto.getValorCusto().divide(qtdeProduto, 10, RoundingMode.HALF_EVEN).setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
                    }
                }
            } catch (UnicoMensagemUsuarioException ex) {
                // A user-message failure while loading yields zero instead of propagating.
                valor = BigDecimal.ZERO;
            }
        }

        // Null and zero both come back as zero.
        if (Util.bigDecimalNullOrZero(valor)) {
            return BigDecimal.ZERO;
        }

        return valor;
    }

    private CalculoCustoTotalFicha calculaCustoFichaInterno(Filial filial, StringBuilder codigosProduto, List<FichaTecnicaProduto> itensFichaTecnica, boolean registraProducaoSubItens, Set<Long> idsProcessados) {

        // The caller may pass null; a new builder lets codes still be gathered for the result.
        if (codigosProduto == null) {
            codigosProduto = new StringBuilder();
        }

        BigDecimal custo = BigDecimal.ZERO;

        for (FichaTecnicaProduto fichaTecnicaProduto : itensFichaTecnica) {
            boolean temSubPAi = !Util.listNullOrEmpty(fichaTecnicaProduto.getFilhos());
            // An item is circular when its nonzero product id is already on the path of parents
            // being summed.
            boolean dependenciaCircular = !Util.longNullOuZero(fichaTecnicaProduto.getIdProduto()) && idsProcessados.contains(fichaTecnicaProduto.getIdProduto());

            // Itens com filhos têm o custo calculado a partir dos filhos; os demais usam o próprio custo
            if (temSubPAi && !dependenciaCircular) {
                // The product stays in the set only while its own children are summed.
                idsProcessados.add(fichaTecnicaProduto.getIdProduto());
                CalculoCustoTotalFicha valorCusto = this.calculaCustoFichaInterno(
                        filial, codigosProduto, fichaTecnicaProduto.getFilhos(), registraProducaoSubItens, idsProcessados);
                idsProcessados.remove(fichaTecnicaProduto.getIdProduto());
                Produto produtoSubPAI;
                if ((produtoSubPAI = ProdutoRN.getInstance().buscarPorId(fichaTecnicaProduto.getIdProduto())) != null) {
                    BigDecimal custoCadastrado = CustoFactory.getValorCustoProducao(produtoSubPAI.getId(), filial);
                    // The children's total divided by this item's quantity gives its unit cost at
                    // 10 decimals: children summing 12 under an item of quantity 3 give 4.
                    BigDecimal custoPai = valorCusto.getValorCusto()
                            .divide(fichaTecnicaProduto.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                            .setScale(10, RoundingMode.HALF_EVEN);
                    BigDecimal custoUnitario = custoPai.setScale(produtoSubPAI.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN);
                    //Conferir se o custo cadastrado difere do calculado para o PAI, com quantidade 1 no PAI e em algum Filho
                    if (custoCadastrado.compareTo(BigDecimal.ZERO) > 0 && custoCadastrado.compareTo(custoUnitario) != 0
                            && fichaTecnicaProduto.getQuantidade().compareTo(BigDecimal.ONE) == 0
                            && fichaTecnicaProduto.getFilhos().stream().anyMatch(filho -> filho.getQuantidade().compareTo(BigDecimal.ONE) == 0)) {
                        // Reached only when the registered production cost is positive, differs
                        // from the unit cost rounded to the product's cost decimals, the item's
                        // quantity is exactly 1 and some child's is exactly 1; the code is
                        // appended after a separator when earlier codes exist.
                        if (codigosProduto.length() > 0) {
                            codigosProduto.append(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                        }
                        codigosProduto.append(produtoSubPAI.getCodigo());
                        valorCusto.setValorCusto(custoCadastrado);
                    }
                    // The parent adds the children's total, or the registered cost when it
                    // replaced it, while the item itself stores the calculated unit cost.
                    custo = custo.add(valorCusto.getValorCusto());
                    fichaTecnicaProduto.setCusto(custoPai);
                }
                // A parent item whose product is not found adds nothing to the total.
                continue;
            }
            // Leaves and circular items add their own cost times quantity; the cost getter is told
            // whether sub-items are produced and whether cost and price management is active.
            custo = custo.add(fichaTecnicaProduto.getCusto(registraProducaoSubItens,
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO))
                    .multiply(fichaTecnicaProduto.getQuantidade()).setScale(10, RoundingMode.HALF_EVEN));
        }

        CalculoCustoTotalFicha calculoCustoTotalFicha = new CalculoCustoTotalFicha();
        calculoCustoTotalFicha.setValorCusto(custo);
        calculoCustoTotalFicha.setCodigosProdutos(codigosProduto.toString());
        return calculoCustoTotalFicha;
    }

    public void estornaCustoFicha(Sessao sessao, RegistroProducao ultimoRegistro,
            List<Long> estruturaProdutos)
            throws UnicoMensagemUsuarioException {

        // Each produced item of the registration, then each product of the given structure, is
        // processed at the registration's date and time; a product in both is processed twice.
        for (RegistroProducaoItem it : ultimoRegistro.getItens()) {
            this.estornaCustoProduto(sessao, it.getIdProduto(), ultimoRegistro.getDataHora());
        }
        if (!Util.listNullOrEmpty(estruturaProdutos)) {
            for (Long idProduto : estruturaProdutos) {
                estornaCustoProduto(sessao, idProduto, ultimoRegistro.getDataHora());
            }
        }
    }

    private void estornaCustoProduto(Sessao sessao, Long idProduto, LocalDateTime dthUltimo)
            throws UnicoMensagemUsuarioException {

        // Takes the last cost record up to that moment; a missing or zero cost leaves the product
        // unchanged.
        HashMap<String, Object> ultimoRegistro = MovimentoEstoqueRN.getInstance().buscarUltimoRegistroDeCustoAte(idProduto, dthUltimo);
        BigDecimal custoAtual = (BigDecimal) ultimoRegistro.getOrDefault(RetTrib.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        if (!Util.bigDecimalNullOrZero(custoAtual)) {
            String chaveNota = ultimoRegistro.getOrDefault(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), "").toString();
            String chaveRegistro = ultimoRegistro.getOrDefault(RetTrib.IiIIiiiiiiIiiI(""), "").toString();
            String idDesmontagem = ultimoRegistro.getOrDefault(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), "").toString();
            Long idUsuario = (Long) ultimoRegistro.getOrDefault(RetTrib.IiIIiiiiiiIiiI(""), null);
            // The entry date falls back to the current date.
            LocalDate dataEntrada = (LocalDate) ultimoRegistro.getOrDefault(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), DataHoraFactory.getData());
            OrigemCusto origemCusto = null;
            String chaveOrigem = null;
            // The origin is chosen by the first non-empty key in this order: production
            // registration, invoice, disassembly, else the session user; the origin key is a fixed
            // prefix plus that value.
            if (!Util.stringNullOrEmpty(chaveRegistro)) {
                origemCusto = OrigemCusto.REGISTRO_PRODUCAO;
                chaveOrigem = RetTrib.IiIIiiiiiiIiiI("") + chaveRegistro;
            } else if (!Util.stringNullOrEmpty(chaveNota)) {
                origemCusto = OrigemCusto.NOTA_FISCAL;
                chaveOrigem = ClassificacaoPromocao.IiIIiiiiiiIiiI("") + chaveNota;
            } else if (!Util.stringNullOrEmpty(idDesmontagem)) {
                origemCusto = OrigemCusto.DESMONTAGEM;
                chaveOrigem = RetTrib.IiIIiiiiiiIiiI("") + idDesmontagem;
            } else {
                origemCusto = OrigemCusto.USUARIO;
                chaveOrigem = ClassificacaoPromocao.IiIIiiiiiiIiiI("") + sessao.getUsuario().getCodigo();
            }
            // Price formation is reapplied with the recorded cost and chosen origin.
            FormacaoPrecoRN.getInstance().aplicaFormacaoPrecoProducao(sessao, ProdutoRN.getInstance().buscarPorId(idProduto),
                    custoAtual, chaveRegistro, origemCusto, chaveOrigem, idUsuario, dataEntrada, idDesmontagem);
        }
    }

    public void buscarSaldoEstoqueFichaTecnicaProduto(Filial filial, Long idLocalEstoqueTrabalho, FichaTecnicaProduto itemFilho) {

        // Stock is filled only when boolean property 795 is set for the filial.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 795)) {
            // Without a working location the balance is asked with a null location; otherwise the
            // location is resolved from the item's filial/location list.
            Long idLocalEstoque = Util.longNullOuZero(idLocalEstoqueTrabalho)
                    ? null
                    : FichaTecnicaProdutoLocalEstoqueRN.getInstance().getIdLocalEstoque(filial.getId(), idLocalEstoqueTrabalho, null, itemFilho.getListaFilialLocalEstoque());
            // The balance is read for variation 0.
            itemFilho.setSaldoEstoque(FichaTecnicaProdutoRN.getInstance().buscarSaldoEstqueFichaTecnicaProduto(filial.getId(), idLocalEstoque, itemFilho.getIdProduto(), 0));
        }
    }

    public void buscarCustoFichaTecnicaProduto(Filial filial, Produto produtoFilho, FichaTecnicaProduto itemFilho) {

        // When cost and price management is active the item's cost is not set here.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            itemFilho.setCusto(CustoFactory.getValorCustoProducao(produtoFilho.getId(), filial));
            itemFilho.setDecimaisCusto(produtoFilho.getCasasDecimaisPrecoCusto());
        }
    }
}
