/*
 * Provides data access for ModeloImpressao records: lookups and deletions filtered by a single id
 * through the inherited AbstractDAO helpers, plus a check that seeds a receipt model when none
 * exists. Each filter method builds one equality Condicao from a helper-produced column name and
 * the given id, then hands it to buscarLista or excluir. verificaModeloRecibo is the only caller
 * of the private criaModeloRecibo, and calls it only when its native query yields no row.
 * criaModeloRecibo runs one command, reads a numeric id back with a query, and splices that id
 * into a long sequence of native commands run in source order.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ModeloImpressao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import java.util.List;

/**
 * Binds AbstractDAO to the ModeloImpressao type. This class declares no fields, so each method
 * works only from its arguments and from strings computed at call time, and one instance can serve
 * repeated calls.
 */
public class ModeloImpressaoDAO extends AbstractDAO<ModeloImpressao> {

    /**
     * Overrides the table-name hook of AbstractDAO. The name is produced by a helper call each
     * time the method runs rather than being held in a field, so every call returns whatever that
     * helper yields at that moment.
     */
    @Override
    public String getTabela() {
        return DescricaoMercadoLivre.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns the records whose column, as named by the helper call below, equals idSerie. One
     * IGUAL condition is handed to the inherited buscarLista, and nothing else narrows the result:
     * with idSerie 7 the only filter is column equals 7. Unlike the delete counterpart, no Sessao
     * is taken, so the lookup does not run inside a caller-supplied session.
     */
    public List<ModeloImpressao> buscarListaPorIdSerie(Long idSerie) {
        Condicao c1 = new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie);

        return buscarLista(c1);
    }

    /**
     * Deletes the records matching one equality condition on idSerie and passes the caller's
     * Sessao through to excluir, so the delete runs with that session. The column name comes from
     * a different helper class than the one used by buscarListaPorIdSerie, so the two methods
     * share no column constant.
     */
    public void excluirPorIdSerie(Sessao sessao, Long idSerie) {
        Condicao c1 = new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSerie);

        // The whole filter is this single condition; no other restriction is added before the
        // delete.
        excluir(sessao, c1);
    }

    /**
     * Same lookup shape as buscarListaPorIdSerie, but the value compared is idModeloCabecalho.
     * With idModeloCabecalho 3, the only condition passed to buscarLista is the helper-named
     * column equal to 3.
     */
    public List<ModeloImpressao> buscarListaPorIdModeloCabecalho(Long idModeloCabecalho) {
        Condicao c1 = new Condicao(GoWebPdvRequests.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModeloCabecalho);

        return buscarLista(c1);
    }

    /**
     * Deletes by a single equality condition on idModeloCabecalho, within the given Sessao. As
     * with the other delete, the column name is built by the DescricaoMercadoLivre helper, while
     * the matching lookup uses the GoWebPdvRequests helper.
     */
    public void excluirPorIdModeloCabecalho(Sessao sessao, Long idModeloCabecalho) {
        Condicao c1 = new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModeloCabecalho);

        excluir(sessao, c1);
    }

    /**
     * Seeds the receipt model only when needed. The native query is executed, and if next()
     * reports no first row, criaModeloRecibo is called. A single returned row is enough to skip
     * creation. Nothing is returned, so a caller cannot tell whether seeding took place.
     */
    public void verificaModeloRecibo() {
        SqlNativo sql = new SqlNativo(GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        sql.executaQuery();
        // next() serves here only as an emptiness test; none of the row's values are read.
        if (!sql.next()) {
            criaModeloRecibo();
        }
        // The query object is closed only after criaModeloRecibo returns, so it stays open while
        // all the seeding commands run.
        sql.close();
    }

    /**
     * Seeds the receipt model in three stages: an initial command, a query that reads back an id,
     * and a fixed sequence of commands that each embed that id. It is private and called only from
     * verificaModeloRecibo, after that method has found no existing row. The code opens no
     * transaction around these calls; each command is issued on its own through the static
     * executaComandoSql.
     */
    private void criaModeloRecibo() {
        // This command runs before the id query below, so the id read next reflects the state left
        // by this command.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        // O id lido aqui entra em todos os comandos seguintes
        Long id = null;
        // A separate SqlNativo instance is used for the id lookup, apart from the one still open
        // in verificaModeloRecibo.
        SqlNativo sql = new SqlNativo(GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        sql.executaQuery();
        // Only the first row is read. If the query returns more rows, the rest are ignored; if it
        // returns none, id stays null.
        if (sql.next()) {
            // Column 1 of that row is taken as a Long and becomes the value used by every command
            // below.
            id = sql.getLong(1);
        }      
        // This lookup is closed right after reading and before any id-based command runs, so it is
        // not held open during the long sequence.
        sql.close();

        // Each command text is built as a prefix from one helper call, then the id, then a suffix
        // from another helper call. Because id is a Long, concatenation writes its decimal digits
        // with no quotes: with id 42 the text is the prefix, then 42, then the suffix. If id
        // stayed null, Java concatenation writes the four characters null in its place.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +  id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // Every line in this run follows the same prefix, id, suffix pattern; only the helper
        // results differ from line to line.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        // Blank lines only group the calls visually; execution continues straight through them,
        // and the same id value is reused without querying again.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // The absence of spaces around + here does not change the built text; the concatenation
        // result is the same as in the spaced lines above.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        // This short group is built and run the same way as the others; the id is inserted between
        // the two helper results exactly once per command.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        // Each call evaluates both helper calls anew and builds a new String; nothing is cached
        // between commands, so the helpers run once per side for every line.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // The commands are issued strictly in the written order, one after another on the current
        // thread; moving a line changes the order in which the database receives it.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        // Another group with the same pattern; the id embedded here is still the value read once
        // from column 1 after the initial command.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // The return value of executaComandoSql, if any, is never inspected, so this method has no
        // check between commands that one of them took effect.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));

        // If any command throws, the lines below it are not reached, while the ones already
        // executed are not undone by this method.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")+id+GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // After this last command the method returns to verificaModeloRecibo, which then closes
        // its query object.
        SqlNativo.executaComandoSql(DescricaoMercadoLivre.IiIIiiiiiiIiiI("") +id + GoWebPdvRequests.IiIIiiiiiiIiiI(""));
    }
}
