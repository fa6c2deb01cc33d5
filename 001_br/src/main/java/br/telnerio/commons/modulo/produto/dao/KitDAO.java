/*
 * Reads kit rows from the table given by getTabela() and returns them in three shapes: text pairs
 * for a list of kit product ids, the parent ids that match one product, and component rows turned
 * into ProdutoREST objects. Each method builds a USelect from ColunaSQL, Referencia and Condicao
 * entries, runs it through Sql, copies the rows out, and closes the query before returning. The
 * component method then runs one more query per row, built through ProdutoRN, to add cost, average
 * cost and price for the given price table before the rows are converted. The methods keep no
 * state of their own between calls.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.KitCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits getTabela() and transformarSqlParaListaMap from KitCommonDAO, and every query here
 * starts from getTabela(). The annotation only silences duplicate-code inspections, which the
 * repeated select-building blocks below would otherwise trigger.
 */
@SuppressWarnings("Duplicates")
public class KitDAO extends KitCommonDAO {

    /**
     * Returns one text entry per distinct pair of values from the joined rows whose filtered
     * column lies in idsProdutoKit. A null list throws NullPointerException at toArray before any
     * query runs.
     */
    public List<String> buscarCodigoProdutoKitPai(final List<Long> idsProdutoKit) {
        USelect select = new USelect(getTabela());
        // Distinct selection drops repeated pairs, so a pair reached through several joined rows
        // appears only once in the result.
        select.setDistinct(true);

        select.add(new ColunaSQL("", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        // The list is copied to a Long array because the CONTIDO_EM condition takes its values as
        // an array.
        select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutoKit.toArray(new Long[0])));

        Sql sql = new Sql(select);
        sql.executaQuery();

        List<String> listaProdutosKit = new ArrayList<>();
        while(sql.next()) {
            // Joins the two read values with the constant between them: for values A and B and
            // separator S, the entry is A, then S, then B. Calling insert at index 0 on an empty
            // builder acts like append. StringBuilder writes a null value as the text null.
            listaProdutosKit.add(new StringBuilder().insert(0, sql.getString(CancelarNfseResposta1.IiIIiiiiiiIiiI(""))).append(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")).append(sql.getString(CancelarNfseResposta1.IiIIiiiiiiIiiI(""))).toString());
        }

        // Closing happens only after every row has been copied, so the returned list holds plain
        // strings and needs no open result.
        sql.close();
        return listaProdutosKit;
    }

    /**
     * Collects one Long per row read for the rows that match idProduto and also pass the flag test
     * inside the parentheses.
     */
    public List<Long> buscarKitsPaiParaAtualizarPreco(final Long idProduto) {
        // setDistinct is not called here, so an id that the join yields twice appears twice in the
        // returned list.
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL("", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(OperadorLogico.E));
        // The parentheses keep the OR inside the group. Without them the filter would read as
        // (equal AND is null) OR different, which would let rows of other products through
        // whenever their flag differs.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        // Together with the IS NULL branch, a row passes when the first tested column is null or
        // the second differs from the SIM id, compared as an int value.
        select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(select);
        sql.executaQuery();

        List<Long> listaKitsPai = new ArrayList<>();
        while(sql.next()) {
            listaKitsPai.add(sql.getLong(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return listaKitsPai;
    }

    /**
     * Loads component rows for the given parent kits, ordered by one column, and adds values
     * priced against idTabelaPreco to each row before converting them to ProdutoREST.
     * idTabelaPreco is only passed on to the ProdutoRN subquery builders, so how it is handled
     * when null is decided there.
     */
    public List<ProdutoREST> buscarProdutoComponenteList(final List<Long> idsProdutoKitPai, final Long idTabelaPreco) {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL("", TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

        // The columns from here down form the row maps that ConversorProdutoREST receives, so
        // removing or renaming one changes what the converter gets.
        select.add(new ColunaSQL("", "", new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), new String[]{CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));

        // This column passes two names in its array, unlike the single-name arrays used above.
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

        // Coalesce yields the first of its two expressions that is not null, so a null in the
        // first expression falls back to the second.
        select.add(new ColunaSQL(new Coalesce(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

        // The group inside the parentheses passes a row when either of its two values equals zero.
        // The IN condition below adds the parent-kit filter.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Referencia(CancelarNfseResposta1.IiIIiiiiiiIiiI("")));
        // Sizing the array to the list gives the same contents as the zero-length form used in the
        // other methods. A null list throws NullPointerException here.
        select.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutoKitPai.toArray(new Long[idsProdutoKitPai.size()])));

        // Sorts the result by one column. What the boolean argument means is decided inside Ordem.
        select.add(new Ordem(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), true));

        // The inherited helper runs the query and returns each row as a MapResultSet. The loop
        // below changes these maps in place before conversion.
        List<MapResultSet> listaRs = transformarSqlParaListaMap(select);
        // completa cada componente com custo, custo médio e preço da tabela informada
        for (MapResultSet resultSet : listaRs) {
            // A new select is built for each row, so 20 component rows mean 20 more queries, each
            // one closed before the next starts.
            USelect selectPreco = new USelect(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
            selectPreco.add(new Referencia(""));
            ProdutoRN.getInstance().addSubQueryCusto(selectPreco, idTabelaPreco, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");
            ProdutoRN.getInstance().addSubQueryCustoMedio(selectPreco, idTabelaPreco, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");
            ProdutoRN.getInstance().addSubQueryPreco(selectPreco, idTabelaPreco, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), "");

            // Restricts the price query to the current row's id. The cast throws
            // ClassCastException if the map holds a value that is not a Long, while a null value
            // is passed on to the condition.
            selectPreco.add(new Condicao("", Operador.IGUAL, (Long) resultSet.get("")));

            Sql sql = new Sql(selectPreco);
            sql.executaQuery();
            // Only the first result row is used. When no row comes back, the three values are not
            // put, and the map keeps whatever the main query stored under those keys.
            if (sql.next()) {
                // Each put writes into the same map object that listaRs holds, which is how the
                // added values reach the converter.
                resultSet.put(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
                resultSet.put(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
                resultSet.put(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), sql.getBigDecimal(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
            }

            sql.close();
        }
        // Converts the updated maps in the order set by the main query's Ordem.
        return ConversorProdutoREST.getProdutosREST(listaRs);
    }
}
