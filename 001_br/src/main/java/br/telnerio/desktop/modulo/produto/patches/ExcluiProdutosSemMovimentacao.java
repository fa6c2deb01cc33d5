/*
 * Deletes products that nothing else depends on, as a one-off patch. aplicar walks the rows of one
 * query. For each product it gathers the tables whose foreign keys still point at it, drops nine
 * tables from that list, and adds one more entry when a second lookup finds a match. If anything
 * is left, it skips the product. Otherwise it runs four native statements keyed by the product id
 * and then excludes the product through ProdutoRN. getInstance lazily creates one shared instance.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;

import java.util.List;

public class ExcluiProdutosSemMovimentacao extends AbstractPatch {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static ExcluiProdutosSemMovimentacao instance;

    public static ExcluiProdutosSemMovimentacao getInstance() {
        if (instance == null)
            instance = new ExcluiProdutosSemMovimentacao();
        return instance;
    }

    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Main query; each row supplies the product id read back with getLong and the text value
        // that the reference lookup below compares against.
        USelect select = new USelect(VendasDAO.IIiiIiiiiIIii(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VendasDAO.IIiiIiiiiIIii("")));
        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            // Asks the database manager which tables hold foreign keys to this product, loaded by
            // id from the current row; the returned list is changed in place below, so the final
            // emptiness check sees both the removals and any added entry.
            List<String> tabelasReferenciadas = SGBDManager.getInstance().verificarChaveEstrangeira(VendasDAO.IIiiIiiiiIIii(""), null, new AbstractPojo[] { ProdutoRN.getInstance().buscarPorId(sql.getLong("")) });

            // Desconsidera as referências em tabelas que não impedem a exclusão
            if (!tabelasReferenciadas.isEmpty()) {
                // These nine tables are looked up in the data dictionary only for their comments,
                // because the reference list holds table comments rather than Tabela objects.
                Tabela tabelaIgnorada1 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada2 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada3 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada4 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada5 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada6 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada7 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada8 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));
                Tabela tabelaIgnorada9 = DicionarioDados.getInstance().getTabela(VendasDAO.IIiiIiiiiIIii(""));

                // List.remove(Object) drops only the first equal entry and does nothing when the
                // comment is absent, so a table listed twice still leaves one entry and blocks
                // deletion.
                tabelasReferenciadas.remove(tabelaIgnorada1.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada2.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada3.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada4.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada5.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada6.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada7.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada8.getComentario());
                tabelasReferenciadas.remove(tabelaIgnorada9.getComentario());
            }

            // Extra check outside the foreign key scan: any row matching the current product's
            // text value counts as a blocking use and adds one more entry to the list.
            USelect selectReferencia = new USelect(VendasDAO.IIiiIiiiiIIii(""));
            selectReferencia.add(new ColunaSQL(""));
            selectReferencia.add(new Referencia(VendasDAO.IIiiIiiiiIIii("")));
            selectReferencia.add(new Condicao(VendasDAO.IIiiIiiiiIIii(""), Operador.IGUAL, sql.getString(VendasDAO.IIiiIiiiiIIii(""))));

            Sql sqlReferencia = new Sql(selectReferencia);
            sqlReferencia.executaQuery();
            if (sqlReferencia.next()) {
                tabelasReferenciadas.add(VendasDAO.IIiiIiiiiIIii(""));
            }
            // Closed before the skip check, so this cursor is released whether or not the product
            // is deleted.
            sqlReferencia.close();

            // Any remaining entry means the product is still in use, so it is left untouched and
            // the loop moves to the next row.
            if (!tabelasReferenciadas.isEmpty()) {
                continue;
            }

            // Four native statements run and close in order, each with the product id as parameter
            // 1, before the product itself is excluded; the main cursor stays on the same row, so
            // every getLong call returns the same id.
            SqlNativo sqlNativo = new SqlNativo(VendasDAO.IIiiIiiiiIIii(""));
            sqlNativo.setLong(1, sql.getLong(""));
            sqlNativo.executaUpdate();
            sqlNativo.close();

            sqlNativo = new SqlNativo(VendasDAO.IIiiIiiiiIIii(""));
            sqlNativo.setLong(1, sql.getLong(""));
            sqlNativo.executaUpdate();
            sqlNativo.close();

            sqlNativo = new SqlNativo(VendasDAO.IIiiIiiiiIIii(""));
            sqlNativo.setLong(1, sql.getLong(""));
            sqlNativo.executaUpdate();
            sqlNativo.close();

            sqlNativo = new SqlNativo(VendasDAO.IIiiIiiiiIIii(""));
            sqlNativo.setLong(1, sql.getLong(""));
            sqlNativo.executaUpdate();
            sqlNativo.close();

            // The product is reloaded by id and excluded through its business rules with the
            // caller's session, only after the four statements above have run.
            ProdutoRN.getInstance().excluir(ProdutoRN.getInstance().buscarPorId(sql.getLong("")), sessao);
        }

        sql.close();
    }
}
