/*
 * Serves product data to REST clients. It calls the product, kit, variation, branch, lot and stock
 * business singletons and turns their results into REST objects. The stock-balance methods first
 * choose the branches the user may see, then split the balances by stock location when that
 * feature is active, or by branch when it is not. The resulting ProdutoEstoqueREST lists can be
 * indexed by product and company with mapProdutoEstoque and read back through its two helpers.
 * getGradeProdutoList builds the grid of row and column variations and adds per-variation stock
 * only for sales sessions.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilFilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.KitREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.LocalEstoqueREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoEstoqueREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoPrecoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.map.MultiKeyMap;

/**
 * Holds no fields, so every method works only from its arguments and the getInstance singletons it
 * calls.
 */
public class ProdutoController {

    /**
     * Searches by code, reference or EAN first and falls back to an EAN-only search when that
     * returns null. It closes the SQL connection before returning on both hit and miss, so a
     * caller gets null when neither search matches.
     */
    public Produto getProdutoPorCodigo(String codigo) {
        Produto produto;
        if ((produto = ProdutoRN.getInstance().buscarPorCodigoReferenciaEan(codigo)) == null) {
            produto = ProdutoRN.getInstance().buscarPorEan(codigo);
        }
        ConnectionSql.closeConnection();
        return produto;
    }

    /**
     * Pages are zero-based, with offset = RESTUtil.LIMITE * page; for example, page 2 with a limit
     * of 50 starts at row 100.
     */
    public List<Produto> getProdutosNovos(Integer page) {
        Integer inicio = RESTUtil.LIMITE * page;
        return ProdutoRN.getInstance().buscarListaProdutosNovos(RESTUtil.LIMITE, inicio);
    }

    /**
     * Maps each product to its predicted stock in the session's branch. The offset is limite *
     * page, while the size argument given to the query is RESTUtil.LIMITE. The HashMap keeps no
     * order, so callers should not rely on the query's ordering.
     */
    public HashMap<Produto, BigDecimal> getProdutosColetorList(Sessao sessao, Integer page, Integer limite) {
        Integer inicio = limite * page;
        Filial filialUsuario = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
        HashMap<Produto, BigDecimal> mapProdutoEstoque = new HashMap<>();
        for (Produto produto : ProdutoRN.getInstance().buscarListaComercializavelNovosComEstoque(sessao, RESTUtil.LIMITE, inicio, new String[1])) {
            BigDecimal saldoEstoque;
            try {
                saldoEstoque = ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, sessao.getIdFilial(), produto.getId());
            } catch (UnicoMensagemUsuarioException ExMensagem) {
                mapProdutoEstoque.put(produto, null);
                continue;
            }
            // propriedade 401: inclui o produto mesmo sem saldo positivo
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(filialUsuario, 401)) {
                mapProdutoEstoque.put(produto, saldoEstoque);
                continue;
            }
            // Without that property, products with a zero or negative balance are left out of the
            // map altogether.
            if (saldoEstoque.compareTo(BigDecimal.ZERO) > 0) {
                mapProdutoEstoque.put(produto, saldoEstoque);
            }
        }
        // Closes the shared connection only after every balance lookup in the loop has run.
        ConnectionSql.closeConnection();
        return mapProdutoEstoque;
    }

    /**
     * Delegates to the Filial overload with the session's branch.
     */
    public List<ProdutoREST> getProdutosListMobile(Sessao sessao, Integer pagina, Integer tamanho) {
        return this.getProdutosListMobile(sessao.getFilial(), pagina, tamanho);
    }

    /**
     * Returns an empty list without querying when idProdutos is null or empty; otherwise all ids
     * go to a single query as an array.
     */
    public List<ProdutoPrecoREST> getProdutoPreco(Sessao sessao, List<Long> idProdutos) throws UnicoMensagemUsuarioException {
        List<ProdutoPrecoREST> listProdutoPrecoREST = new ArrayList<>();
        if (!Util.listNullOrEmpty(idProdutos)) {
            listProdutoPrecoREST = ProdutoRN.getInstance().buscarListaPrecoProdutoMobile(sessao, idProdutos.toArray(new Long[idProdutos.size()]));
        }
        return listProdutoPrecoREST;
    }

    /**
     * Expands each requested product into its Kit rows and fills every row with the component's
     * predicted stock in the session branch, plus its name and code.
     */
    public List<KitREST> getProdutoKitList(Sessao sessao, List<Long> idProdutos) throws UnicoMensagemUsuarioException {
        List<KitREST> listKitREST = new ArrayList<>();
        if (!Util.listNullOrEmpty(idProdutos)) {
            // flatMap merges the kits of all requested products into one list in request order;
            // products with no kits contribute nothing.
            List<Kit> listKit = idProdutos.stream().flatMap(idProduto -> KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, idProduto).stream()).collect(Collectors.toList());
            if (Util.listNullOrEmpty(listKit)) {
                return listKitREST;
            }
            // Collects the component ids so that stock is fetched in one call for every kit rather
            // than once per kit.
            Long[] idsProdutos = listKit.stream().map(Kit::getIdproduto).toArray(Long[]::new);
            Map<Long, BigDecimal> mapEstoqueProduto = ProdutoRN.getInstance().getSaldoPrevistoEstoqueMobile(sessao, sessao.getIdFilial(), idsProdutos);
            listKitREST = listKit.stream().map(kit -> {
                KitREST kitREST = new KitREST(kit);
                // Reads two column values of the component product per kit; entries the map lacks
                // fall back to empty strings below.
                Map<String, String> valores = (Map) ProdutoRN.getInstance().buscarValoresPorID(kitREST.getIdproduto(), ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), "codigo");
                // A component missing from the stock map gets a null balance, not zero.
                kitREST.setSaldoEstoque(mapEstoqueProduto.get(kitREST.getIdproduto()));
                kitREST.setNomeProduto(valores.getOrDefault(CsrtDFe.IiIIiiiiiiIiiI(""), ""));
                kitREST.setCodigoProduto(valores.getOrDefault("codigo", ""));
                return kitREST;
            }).collect(Collectors.toList());
        }
        return listKitREST;
    }

    /**
     * Passes true as the flag, which, when PRODUTO_EMPRESA is off, keeps only the user's working
     * branch.
     */
    public List<ProdutoEstoqueREST> buscarSaldoEstoqueProdutoList(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
        return this.buscarSaldoEstoqueProdutoList(sessao, ids, Boolean.TRUE);
    }

    /**
     * Yields one row per product per stock location, or per branch when there are no locations.
     * Each row pairs that place's predicted balance with the product's total across places. When
     * PRODUTO_EMPRESA is off and the flag is true, only places of the user's working branch
     * produce rows.
     */
    public List<ProdutoEstoqueREST> buscarSaldoEstoqueProdutoList(Sessao sessao, List<Long> ids, boolean ALGUMA_COISA) throws UnicoMensagemUsuarioException {
        // Synchronized because the parallel streams below add to it from several threads; as a
        // result, row order is not deterministic.
        List<ProdutoEstoqueREST> result = Collections.synchronizedList(new ArrayList<>());
        boolean isEmpresa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);

        Long idFilialTrabalho = sessao.getUsuario().getIdFilialTrabalho();
        if (!Util.listNullOrEmpty(ids)) {
            Long[] idsProdutos = ids.toArray(new Long[ids.size()]);

            List<Filial> listFilialTrabalho;
            // Uses FilialRN's full list when company mode is off and the license is neither
            // enterprise nor demo, or when the user's profile id is null or zero; otherwise only
            // the branches tied to the profile are used.
            if((!EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && !LicencaManager.getInstance().isEnterprise() && !LicencaManager.getInstance().isDemonstracao())
                    || (Util.longNullOuZero(sessao.getUsuario().getIdPerfil())) ){
                listFilialTrabalho = FilialRN.getInstance().buscarLista();
            }else{
                listFilialTrabalho = PerfilFilialRN.getInstance().buscaListaFilialPorIdPerfil(sessao.getUsuario().getIdPerfil());
            }

            // Stays null when LOCAL_ESTOQUE is off; that, or an empty result, sends the code to
            // the per-branch loop.
            List<LocalEstoqueREST> listLocais = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                listLocais = LocalEstoqueRN.getInstance()
                        .buscarLocaisEstoqueMobile(listFilialTrabalho.stream().map(Filial::getId).toArray(Long[]::new));
            }

            // Totals are fetched once for all products and reused on every location or branch row.
            Map<Long, BigDecimal> mapSaldoEstoqueTotal = ProdutoRN.getInstance().getSaldoEstoqueTotalMobile(sessao, idsProdutos);

            if (!Util.listNullOrEmpty(listLocais)) {
                for (LocalEstoqueREST localEstoqueREST : listLocais) {
                    //Verifica se é empresa
                    if(!isEmpresa && !localEstoqueREST.getIdFilial().equals(idFilialTrabalho) && ALGUMA_COISA){
                        continue;
                    }
                    // Predicted balances for this location keyed by product id; products missing
                    // from the map default to zero below.
                    Map<Long, BigDecimal> mapSaldoEstoque = ProdutoRN.getInstance()
                            .getSaldoPrevistoEstoqueMobile(localEstoqueREST.getIdRepresentada(), sessao, localEstoqueREST.getIdFilial(), idsProdutos);
                    // For example, 3 product ids and 2 allowed locations yield 6 rows.
                    ids.stream().parallel().forEach(idProduto -> result.add(new ProdutoEstoqueREST(idProduto, localEstoqueREST.getIdEmpresa(), localEstoqueREST.getIdFilial(),
                            localEstoqueREST.getIdRepresentada(), mapSaldoEstoque.getOrDefault(idProduto, BigDecimal.ZERO),
                            mapSaldoEstoqueTotal.getOrDefault(idProduto, BigDecimal.ZERO))));
                }

            } else {
                for (Filial filial : listFilialTrabalho) {

                    //Verifica se é empresa
                    if(!isEmpresa && !filial.getId().equals(idFilialTrabalho) && ALGUMA_COISA){
                        continue;
                    }

                    // Passes null for the location, so the balance is per branch and the row's
                    // location field stays null.
                    Map<Long, BigDecimal> mapSaldoEstoque = ProdutoRN.getInstance()
                            .getSaldoPrevistoEstoqueMobile(null, sessao, filial.getId(), idsProdutos);
                    ids.stream().parallel().forEach(idProduto -> result.add(new ProdutoEstoqueREST(idProduto, filial.getIdEmpresa(), filial.getId(), null,
                            mapSaldoEstoque.getOrDefault(idProduto, BigDecimal.ZERO), mapSaldoEstoqueTotal.getOrDefault(idProduto, BigDecimal.ZERO))));
                }
            }
        }

        return result;
    }

    /**
     * Produces rows of the same shape, but fetches all quantities in two bulk calls instead of one
     * per place, then maps each result key back to a branch and a company. Each row gets its fifth
     * value from mapSaldoEstoque and its sixth from resultQuantidadeMobileFilialLocal for the same
     * place.
     */
    public List<ProdutoEstoqueREST> buscarSaldoEstoqueProdutoListVendas(final Sessao sessao, final List<Long> ids, final boolean algumaCoisa) throws UnicoMensagemUsuarioException {
        final List<ProdutoEstoqueREST> result = Collections.synchronizedList(new ArrayList<>());
        final boolean isEmpresa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);

        final Long idFilialTrabalho = sessao.getUsuario().getIdFilialTrabalho();
        if (!Util.listNullOrEmpty(ids)) {
            final Long[] idsProdutos = ids.toArray(new Long[ids.size()]);

            List<Filial> listFilialTrabalho;
            if((!EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && !LicencaManager.getInstance().isEnterprise() && !LicencaManager.getInstance().isDemonstracao())
                    || (Util.longNullOuZero(sessao.getUsuario().getIdPerfil())) ){
                listFilialTrabalho = FilialRN.getInstance().buscarLista();
            }else{
                listFilialTrabalho = PerfilFilialRN.getInstance().buscaListaFilialPorIdPerfil(sessao.getUsuario().getIdPerfil());
            }
            List<LocalEstoqueREST> listLocais = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                listLocais = LocalEstoqueRN.getInstance()
                        .buscarLocaisEstoqueMobile(listFilialTrabalho.stream().map(Filial::getId).toArray(Long[]::new));
            }

            // Location ids come from getIdRepresentada when locations exist, else the list is
            // empty; that emptiness decides below whether result keys mean locations or branches.
            List<Long> listLocaisEstoque = !Util.listNullOrEmpty(listLocais) ? listLocais.stream().map(LocalEstoqueREST::getIdRepresentada).collect(Collectors.toList()) : new ArrayList<>();
            List<Long> listFiliais = listFilialTrabalho.stream().map(Filial::getId).collect(Collectors.toList());
            // Outer key is a location or branch id, inner key a product id.
            Map<Long, Map<Long, BigDecimal>> resultQuantidadeMobileFilialLocal = ProdutoRN.getInstance().getQuantidadeMobileFilialLocal(listFiliais, listLocaisEstoque, idsProdutos);
            Map<Long, Map<Long, BigDecimal>> mapSaldoEstoque = ProdutoRN.getInstance().buscarSaldoEstoqueProdutoList(listLocaisEstoque, listFiliais, ids, resultQuantidadeMobileFilialLocal, idFilialTrabalho);
            // Maps a location to its owning branch, so location keys can be turned into branch
            // ids.
            Map<Long, Long> mapLocalEstoqueFilial = new HashMap<>();
            if(!Util.listNullOrEmpty(listLocaisEstoque)){
                for(final LocalEstoqueREST localEstoque : listLocais){
                    mapLocalEstoqueFilial.put(localEstoque.getIdRepresentada(), localEstoque.getIdFilial());
                }
            }
            // Branch to company, used to fill each row's company id.
            Map<Long, Long> mapFilialEmpresa = new HashMap<>();
            for(final Filial filialAux : listFilialTrabalho){
                mapFilialEmpresa.put(filialAux.getId(), filialAux.getIdEmpresa());
            }

            mapSaldoEstoque.entrySet().parallelStream().forEach(listFilialProdutos ->{
                // com locais de estoque a chave é o local; sem eles, é a filial
                final Long idFilialEntrada = !listLocaisEstoque.isEmpty() ? listFilialProdutos.getKey() : null;
                listFilialProdutos.getValue().forEach((idProduto, valorSaldoEstoque)->{

                    // A location key is turned into its branch through mapLocalEstoqueFilial,
                    // while a branch key is used as is. For example, key 7 for a location of
                    // branch 2 gives idFilial 2, but without locations key 2 gives idFilial 2
                    // directly.
                    final Long idFilial = !Util.longNullOuZero(idFilialEntrada) ? mapLocalEstoqueFilial.get(listFilialProdutos.getKey()) : listFilialProdutos.getKey();

                    // Skips keys with no known branch, such as a location outside
                    // mapLocalEstoqueFilial.
                    if (idFilial == null) {
                        return;
                    }
                    // The same key that produced the row is used to look up its quantity below:
                    // for example, 7 in location mode, or 2 in branch mode.
                    final Long idLocalEstoque = idFilialEntrada != null ? idFilialEntrada : idFilial;
                    // May be null when the branch is missing from listFilialTrabalho.
                    final Long idEmpresa = mapFilialEmpresa.get(idFilial);

                    //Verifica se é empresa
                    if(!isEmpresa && algumaCoisa && !idFilial.equals(idFilialTrabalho)){
                        return;
                    }

                    // A missing place or product falls back to zero.
                    final BigDecimal saldoEstoque = resultQuantidadeMobileFilialLocal.getOrDefault(idLocalEstoque, Collections.emptyMap()).getOrDefault(idProduto, BigDecimal.ZERO);

                    // The location field is null in branch mode.
                    result.add(new ProdutoEstoqueREST(idProduto, idEmpresa, idFilial, idFilialEntrada, valorSaldoEstoque, saldoEstoque));
                });
            });
        }

        return result;
    }

    /**
     * Returns lots for the given product ids, limited to the branches the user may see; a null or
     * empty id list gives an empty list without a query.
     */
    public List<Lote> getListLotesPor(Sessao sessao, List<Long> event) {
        List<Lote> list = new ArrayList<>();
        if (!Util.listNullOrEmpty(event)) {

            List<Filial> listFilialTrabalho;
            if((!EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && !LicencaManager.getInstance().isEnterprise() && !LicencaManager.getInstance().isDemonstracao())
                    || (Util.longNullOuZero(sessao.getUsuario().getIdPerfil())) ){
                listFilialTrabalho = FilialRN.getInstance().buscarLista();
            }else{
                listFilialTrabalho = PerfilFilialRN.getInstance().buscaListaFilialPorIdPerfil(sessao.getUsuario().getIdPerfil());
            }

            list = LoteCommonRN.getInstance().getListPorProdutosFiliais(event,
                    listFilialTrabalho.stream().map(Filial::getId).collect(Collectors.toList()));
        }
        return list;
    }

    public List<ProdutoREST> getProdutoComponenteList(List<Long> ids,Long idProduto){
        return KitRN.getInstance().buscarProdutoComponenteList(ids,idProduto);
    }

    public List<ProdutoREST> buscarProdutosPorId(Long filial, List<Long> ids){
        return ProdutoRN.getInstance().buscarProdutosPorListaMobile(filial, ids);
    }

    /**
     * Keys each row by product and company; a null list gives an empty map. When several branches
     * or locations of one company hold the same product, each put overwrites the last, so only the
     * final row in list order remains.
     */
    public MultiKeyMap<Long, ProdutoEstoqueREST> mapProdutoEstoque(List<ProdutoEstoqueREST> lista){
        MultiKeyMap<Long, ProdutoEstoqueREST> map = new MultiKeyMap<>();
        if (lista != null) {
            for(ProdutoEstoqueREST p : lista){
                map.put(p.getIdProduto(), p.getIdEmpresa(), p);
            }
        }
        return map;
    }

    /**
     * Rebuilds the map on every call and returns zero when no row matches the product and company
     * pair.
     */
    public BigDecimal mapProdutoEstoquePrevisto(Long idProduto,Long idEmpresa, List<ProdutoEstoqueREST> estoques){
        MultiKeyMap<Long, ProdutoEstoqueREST> map = mapProdutoEstoque(estoques);
        ProdutoEstoqueREST p = map.get(idProduto,idEmpresa);

        BigDecimal path = BigDecimal.ZERO;
        if (p != null) {
            path = p.getSaldoEstoquePrevisto();
        }
        return path;
    }

    /**
     * Same lookup as mapProdutoEstoquePrevisto, but reads the total balance instead of the
     * predicted one.
     */
    public BigDecimal mapProdutoEstoqueTotal(Long idProduto,Long idEmpresa, List<ProdutoEstoqueREST> estoques){
        MultiKeyMap<Long, ProdutoEstoqueREST> map = mapProdutoEstoque(estoques);
        ProdutoEstoqueREST p = map.get(idProduto,idEmpresa);
        BigDecimal path = BigDecimal.ZERO;
        if (p != null) {
            path = p.getSaldoEstoqueTotal();
        }
        return path;
    }

    /**
     * For VENDAS sessions it returns only the variations that match stock rows, their grade values
     * and each row's predicted balance. Other session types get every variation that has a grade
     * value, together with every grade value. The grade list is always the full list.
     */
    public ResponseVariacao getGradeProdutoList(Sessao sessao, TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        ResponseVariacao resposta = new ResponseVariacao();
        List<Variacao> listVariacaoFiltro = montaListaVariacoesFiltrada();
        List<Variacao> listVariacao = new ArrayList<>();
        List listGradeValor = new ArrayList<>();
        List<SaldoEstoqueVariacaoREST> saldoVariacoes = new ArrayList<>();
        List listGrade = GradeRN.getInstance().buscarLista();

        if (tipoSessao.equals(TipoSessaoUnimobile.VENDAS)) {
            listVariacao = new ArrayList<>();
            // LinkedHashSet drops repeated grade-value ids while keeping first-seen order.
            Set<Long> listIdsGrade = new LinkedHashSet<>();
            // propriedade 401 da filial desliga a restrição a estoque positivo
            boolean isEstoquePositivo = !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getIdFilial(), 401);
            // The flag is true unless property 401 is set, and it asks for stock rows restricted
            // to positive balances.
            List<SaldoEstoqueVariacaoREST> listEstoqueVariacoes = VariacaoRN.getInstance().buscaEstoqueVariacoesPorProduto(isEstoquePositivo);
            Map<String, Variacao> mapLinhas = new HashMap<>();
            Map<String, Variacao> mapColunas = new HashMap<>();
            // Fills both maps from the filtered variations, so that only variations with a grade
            // value can match below.
            agrupaVariacaoPorProdutoOrdem(listVariacaoFiltro, mapLinhas, mapColunas);

            if (!Util.listNullOrEmpty(listEstoqueVariacoes)) {
                for (SaldoEstoqueVariacaoREST saldoVariacao : listEstoqueVariacoes) {
                    // a ordem da variação traz a linha (centenas, a partir de 0) e a coluna (resto por 100)
                    int ordemVariacao = saldoVariacao.getOrdemVariacao();
                    int prodOrdemMapColuna = ordemVariacao % 100;
                    // For example, order 203 gives column 3 and row 3, and order 45 gives column
                    // 45 and row 1.
                    int prodOrdemMapLinha = (ordemVariacao - prodOrdemMapColuna) / 100 + 1;
                    // Built with the same separator as agrupaVariacaoPorProdutoOrdem, so it
                    // matches the column map's keys.
                    String concatenaIdProdutoOrdem = saldoVariacao.getIdProduto() + CsrtDFe.IiIIiiiiiiIiiI("") + prodOrdemMapColuna;

                    Variacao concatenaVariacao = mapLinhas.get(saldoVariacao.getIdProduto() + ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("") + prodOrdemMapLinha);
                    Variacao concatenaColuna = mapColunas.get(concatenaIdProdutoOrdem);

                    // Stays empty when no row variation is found, so the description then comes
                    // from the column alone.
                    String camposConcatLinha = "";
                    if (concatenaVariacao != null) {
                        listIdsGrade.add(concatenaVariacao.getIdGradeValor());
                        adicionaVariacao(listVariacao, concatenaVariacao);
                        saldoVariacao.setIdVariacaoLinha(concatenaVariacao.getId());
                        camposConcatLinha = concatenaVariacao.getDescricao() + "";
                    }

                    // A stock row is kept only when its column variation exists; a row-only match
                    // still adds the row variation to the list, but the stock row is dropped.
                    if (concatenaColuna != null) {
                        listIdsGrade.add(concatenaColuna.getIdGradeValor());
                        adicionaVariacao(listVariacao, concatenaColuna);
                        saldoVariacao.setDescVariacao(camposConcatLinha + concatenaColuna.getDescricao());
                        saldoVariacao.setIdVariacaoColuna(concatenaColuna.getId());

                        // saldo previsto da variação na filial e local de estoque
                        BigDecimal saldoPrevistoVariacao = ProdutoRN.getInstance().getSaldoPrevistoEstoque(
                                saldoVariacao.getIdFilial(), saldoVariacao.getIdLocalEstoque(),
                                saldoVariacao.getIdProduto(), saldoVariacao.getOrdemVariacao(),
                                (List) null, null);
                        // The predicted balance comes from the row's own branch, stock location,
                        // product and variation order.
                        saldoVariacao.setSaldoPrevistoVariacao(saldoPrevistoVariacao);

                        saldoVariacoes.add(saldoVariacao);
                    }

                }
            }
            // Fetches only the grade values whose ids were collected, and removes null results.
            if (!Util.listNullOrEmpty(listVariacao)) {
                List<Long> IdsGrade = new ArrayList<>(listIdsGrade);
                listGradeValor = GradeValorRN.getInstance().buscarListaPorIds(IdsGrade).stream().filter(Objects::nonNull).collect(Collectors.toList());
            }
        } else {
            // Non-sales sessions skip the stock lookup and get the full filtered list.
            listVariacao = listVariacaoFiltro;
            listGradeValor = GradeValorRN.getInstance().buscarLista();
        }

        // Each field is set only when its list has items; otherwise it keeps whatever
        // ResponseVariacao starts with.
        if (!Util.listNullOrEmpty(listVariacao)) {
            resposta.setVariacoes(listVariacao);
        }
        if (!Util.listNullOrEmpty(listGrade)) {
            resposta.setGrade(listGrade);
        }
        if (!Util.listNullOrEmpty(listGradeValor)) {
            resposta.setGradeValor(listGradeValor);
        }
        if (!Util.listNullOrEmpty(saldoVariacoes)) {
            resposta.setSaldoEstoqueVariacoes(saldoVariacoes);
        }

        return resposta;
    }

    /**
     * Keeps only variations whose grade value id is neither null nor zero.
     */
    private List<Variacao> montaListaVariacoesFiltrada(){
        return VariacaoRN.getInstance().buscarLista()
                .stream()
                .filter(v -> !Util.longNullOuZero(v.getIdGradeValor()))
                .collect(Collectors.toList());
    }

    /**
     * Keys are product id, separator and order. Rows go to mapLinhas, columns to mapColunas, and
     * other types are ignored. A later variation with the same key replaces the earlier one.
     */
    private void agrupaVariacaoPorProdutoOrdem(List<Variacao> listVariacoes, Map<String, Variacao> mapLinhas,Map<String, Variacao> mapColunas){
        for (Variacao variacao : listVariacoes) {
            String concatenaIdProdutoOrdem = variacao.getIdProduto() + CsrtDFe.IiIIiiiiiiIiiI("") + variacao.getOrdem();
            if (variacao.getTipo().equals(TipoVariacao.TIPO_LINHA)) {
                mapLinhas.put(concatenaIdProdutoOrdem, variacao);
            } else if (variacao.getTipo().equals(TipoVariacao.TIPO_COLUNA)) {
                mapColunas.put(concatenaIdProdutoOrdem, variacao);
            }
        }
    }

    /**
     * Removes duplicates by id with a linear scan, so the same variation found for many stock rows
     * is listed once.
     */
    private void adicionaVariacao(List<Variacao> listVariacao, Variacao concatena){
        if (listVariacao.stream().noneMatch( v -> v.getId().equals(concatena.getId()))) {
            listVariacao.add(concatena);
        }
    }

    /**
     * The offset is tamanho * pagina; for example, page 3 with size 20 gives 60. The call receives
     * pagina and that offset.
     */
    public List<ProdutoREST> getProdutosListMobile(Filial filial, Integer pagina, Integer tamanho) {
        Integer inicio = tamanho * pagina;
        return ProdutoRN.getInstance().buscarListaComercializavelComEstoqueMobile(filial, pagina, inicio);
    }
}
