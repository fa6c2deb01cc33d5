/*
 * Loads bill-of-materials rows for a product and fills each row with data about its product.
 * buscarListaPorIdProduto filters rows by product, optional variation and a parent/root condition,
 * then hands them to atualizaDadosProdutosFicha. That method fills code, description, unit,
 * decimals, optional cost and stock locations from two batched IN queries. It then marks each item
 * as COMPONENTE_PAI or COMPONENTE by loading that item's own rows, calling back into
 * buscarListaPorIdProduto. One visitados set is shared through the whole walk and holds only the
 * product ids on the current path, which stops self-referencing sheets from recursing forever.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoHierarquiaFichaTecnica;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoLocalEstoqueRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FichaTecnicaProdutoCommonDAO extends AbstractDAO<FichaTecnicaProduto> {

    /**
     * Builds a select with three columns over this DAO's table. The Referencia and the product
     * equality condition are added only when idProduto is neither null nor 0, so null or 0 returns
     * a select with no product filter.
     */
    public USelect getSelectComboInsumosFichaTecnicaProduto(Long idProduto){

        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("",ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));

        if(Util.longNullOuZero(idProduto) == false){
            select.add(new Referencia(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }

        return select;

    }

    @Override
    protected FichaTecnicaProduto getObjeto(Sql sql){
        return super.getObjeto(sql);
    }

    /**
     * Both conditions must match: the first column equals idProduto and the second equals
     * idInsumo. Returns every matching row.
     */
    public List<FichaTecnicaProduto> buscaListaPorProdutoEInsumo(final Long idProduto, final Long idInsumo) {
        return buscarLista(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInsumo));
    }

    /**
     * Starts each top-level call with an empty visited set, so cycle detection never carries over
     * between separate calls.
     */
    public List<FichaTecnicaProduto> buscarListaPorIdProduto(Long idProduto, Integer variacao, Long idPai, boolean comCusto, boolean buscaPais) {
        return buscarListaPorIdProduto(idProduto, variacao, idPai, comCusto, buscaPais, new HashSet<>());
    }

    /**
     * A null idProduto returns an empty list without running any query.
     */
    private List<FichaTecnicaProduto> buscarListaPorIdProduto(Long idProduto, Integer variacao, Long idPai, boolean comCusto, boolean buscaPais, Set<Long> visitados) {
        List<Condicao> listCondicao = new ArrayList<>();

        if (idProduto != null) {
            // evita recursao infinita quando a ficha tecnica referencia a si mesma
            if (visitados.contains(idProduto)) {
                // A product already on the current path yields an empty list, so the caller marks
                // that item COMPONENTE. Example: if product A's sheet lists A itself, loading A
                // adds A to visitados; the child A then gets no rows back and is classified
                // COMPONENTE instead of recursing again.
                return new ArrayList<>();
            }
            visitados.add(idProduto);

            listCondicao.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            // A null variacao adds no condition, so rows of every variation of the product are
            // returned.
            if (variacao != null) {
                listCondicao.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao.intValue()));
            }
            // Appends an AND group. With buscaPais false it is "(first column IS NULL OR second
            // column = 0)". With buscaPais true it is "(first column IS NOT NULL AND second column
            // <> 0)". The flag therefore picks between two disjoint sets of rows.
            listCondicao.add(new Condicao(OperadorLogico.E));
            listCondicao.add(new Condicao(Separador.ABRE_PARENTESIS));
            listCondicao.add(new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), (buscaPais) ? Operador.IS_NOT_NULL : Operador.IS_NULL));
            listCondicao.add(new Condicao((buscaPais) ? OperadorLogico.E : OperadorLogico.OU));
            listCondicao.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), (buscaPais) ? Operador.DIFERENTE : Operador.IGUAL, 0));
            listCondicao.add(new Condicao(Separador.FECHA_PARENTESIS));

            // Rows come back ordered by one column. They are filled in with the same visitados
            // set, so nested lookups see the current path.
            List<FichaTecnicaProduto> list = buscarLista(new Ordem(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")),
                    listCondicao.toArray(new Condicao[]{}));
            atualizaDadosProdutosFicha(list, idPai, comCusto, buscaPais, visitados);

            // Removing the id after its children are processed keeps the set limited to the
            // current chain. A product that appears under two separate branches is still expanded
            // in each; only a true cycle is cut.
            visitados.remove(idProduto);

            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when no row matches both the component and the product. Otherwise the single
     * row is filled in without cost and with a fresh visited set, and the same instance is
     * returned.
     */
    public FichaTecnicaProduto buscaFichaProdutoPai(Long idComponente, Long idProduto, Long idPai, boolean buscaPais) {
        FichaTecnicaProduto fichaTecnica = buscarPor(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idComponente),
                new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        if (fichaTecnica == null) {
            return null;
        }

        List<FichaTecnicaProduto> fichasTecnicas = new ArrayList<>();
        fichasTecnicas.add(fichaTecnica);
        atualizaDadosProdutosFicha(fichasTecnicas, idPai, false, buscaPais, new HashSet<>());

        return fichaTecnica;
    }

    /**
     * Runs a native query with idProduto as its only parameter and reports true when at least one
     * row comes back. The row content is not read.
     */
    public boolean produtoPossuiFichaTecnica(Long idProduto) {
        boolean existeFichaTecnica = false;

        SqlNativo sql = new SqlNativo(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        sql.setLong(1, idProduto);
        sql.executaQuery();
        existeFichaTecnica = sql.next();
        sql.close();

        return existeFichaTecnica;
    }

    /**
     * Fills the display fields of every item in lista in place. It runs one query per batch for
     * product data and one for parent data, plus one stock-location lookup per item when that
     * feature is active. The tipoComponente recursion also runs once per item whose type is still
     * null.
     */
    protected void atualizaDadosProdutosFicha(List<FichaTecnicaProduto> lista, Long idPai, boolean comCusto, boolean buscaPais, Set<Long> visitados) {

        // A null or empty list returns early, before any IN query is built.
        if (Util.listNullOrEmpty(lista))
            return;

        // disable gestao de custos
        comCusto = comCusto && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
        // disable de local de estoque
        boolean atualizarLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);

        // The first batch query selects product data for all items. Cost columns are added through
        // ProdutoRN only when comCusto is still true after the feature check.
        USelect sql = new USelect(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
        if (comCusto) {
            ProdutoRN.getInstance().addSubQueryCustoProducao(sql, idPai, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "");
        }

        // The IN list contains every item's product id, so two items of the same product put that
        // id in twice.
        sql.add(new Condicao("", Operador.CONTIDO_EM, lista.stream().map(FichaTecnicaProduto::getIdProduto).toArray(Long[]::new)));

        Collection<MapResultSet> listaDados = transformarSqlParaListaMap(sql);

        // Collectors.toMap throws IllegalStateException on a repeated key. The query must
        // therefore return at most one row per product id.
        Map<Long, MapResultSet> produtos = listaDados.stream()
                .collect(Collectors.toMap(
                        (v) -> (Long) v.get(""),
                        Function.identity()));
        
        USelect sqlProdutoPai = new USelect(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        sqlProdutoPai.add(new ColunaSQL(""));
        sqlProdutoPai.add(new ColunaSQL(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
        // The parent ids are reduced with distinct before the IN query, since many items usually
        // share one parent.
        sqlProdutoPai.add(new Condicao("", Operador.CONTIDO_EM, lista.stream().map(FichaTecnicaProduto::getIdProdutoPai).distinct().toArray(Long[]::new)));
        Collection<MapResultSet> listaDadosProdutoPai = transformarSqlParaListaMap(sqlProdutoPai);

        Map<Long, MapResultSet> produtosPai = listaDadosProdutoPai.stream()
                .collect(Collectors.toMap(
                        (v) -> (Long) v.get(""),
                        Function.identity()));

        for (FichaTecnicaProduto itemFicha : lista) {

            // Items with no matching parent row, or with no matching product row below, keep their
            // current field values.
            MapResultSet dadosProdutoPai = produtosPai.get(itemFicha.getIdProdutoPai());
            if (dadosProdutoPai != null) {
                itemFicha.setQuantidadePadraoProdutoPai((BigDecimal) dadosProdutoPai.get(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
            }

            MapResultSet dados = produtos.get(itemFicha.getIdProduto());
            if (dados != null) {
                itemFicha.setCodigoProduto((String) dados.get(""));
                itemFicha.setDescricaoProduto((String) dados.get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                itemFicha.setUnidadeMedida((String) dados.get(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
                itemFicha.setDecimaisUnidade((Integer) dados.get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                itemFicha.setDecimaisCusto((Integer) dados.get(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));

                // Cost is overwritten only when comCusto survived the feature check. Otherwise any
                // existing cost on the item is left alone.
                if (comCusto) {
                    itemFicha.setCusto((BigDecimal) dados.get(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")));
                }
            }

            if (atualizarLocalEstoque) {
                itemFicha.setListaFilialLocalEstoque(FichaTecnicaProdutoLocalEstoqueRN.getInstance().buscarListaPorIdItemFichaTecnica(itemFicha.getId()));
            }

            // Only items whose type is still null are classified. The check loads the item's own
            // rows with comCusto false, the same idPai, buscaPais and visitados. A non-empty
            // result means the item has components of its own, so it becomes COMPONENTE_PAI.
            if (itemFicha.getTipoComponente() == null) {
                List<FichaTecnicaProduto> itens = buscarListaPorIdProduto(itemFicha.getIdProduto(), Integer.valueOf(itemFicha.getVariacaoProduto()), idPai, false, buscaPais, visitados);
                if (!Util.listNullOrEmpty(itens)) {
                    itemFicha.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE_PAI);
                } else {
                    itemFicha.setTipoComponente(TipoHierarquiaFichaTecnica.COMPONENTE);
                }
            }
        }

    }

    /**
     * Returns true when at least one row has the first column equal to produtoId and the second
     * column in the given list.
     */
    public boolean isProdutoPossuiPaiNaListaDeInsumos(Long produtoId, List<Long> produtosPossiveisPai) {
        return !buscarLista(
                new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId),
                new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtosPossiveisPai.toArray(new Long[0]))
        ).isEmpty();
    }

    /**
     * Same query shape as the method above, using the same two columns; it differs only in the
     * name of the list parameter.
     */
    public boolean isProdutoPossuiFilhoNaListaDeInsumos(Long produtoId, List<Long> produtosPossiveisFilho) {
        return !buscarLista(
                new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId),
                new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtosPossiveisFilho.toArray(new Long[0]))
        ).isEmpty();
    }

    /**
     * A null or zero id for either the product or the input returns null without querying.
     * Otherwise the single row matching both ids is returned, or whatever buscarPor gives when
     * none matches.
     */
    public FichaTecnicaProduto buscarFichaPorProduto(Long idProduto, Long idInsumo) {
        if (Util.longNullOuZero(idProduto) || Util.longNullOuZero(idInsumo)) {
            return null;
        }

        FichaTecnicaProduto ficha = buscarPor(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInsumo));

        return ficha;
    }
}
