/*
 * Changeset run for base version 6.11.91. Its executa method makes five adicionarTabela calls and
 * then nineteen adicionarColuna calls. Its executarPatch method runs once, guarded by
 * changeSetJaExecutado: it sets two sequences on one connection, passes four scripts to addScript,
 * and then runs up to four native updates, each only when existeDadosTabela finds a row. Every
 * table name, column name and SQL text is returned at run time by an IiIIiiiiiiIiiI call on one of
 * two helper classes, so only the order of the steps can be read here.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.ConnectionHolder;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import java.sql.Connection;

@DBChangeset("6.11.91")
public class ChangeSet37307 extends AbstractChangeSet {
    /**
     * All five adicionarTabela calls come before the first adicionarColuna call. Keep that order
     * when adding steps, since the column calls follow the table calls.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarTabela(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarTabela(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarTabela(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarTabela(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

        // Each of these nineteen calls takes two strings: the first from
        // AtualizarStatusPedidoEcommerceTrayCommerce and the second from
        // AtualizarRastreioPedidoEcommerceTrayCommerce.
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * When changeSetJaExecutado returns true, the whole method does nothing, so no sequence,
     * script or update is touched a second time.
     */
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        if (!changeSetJaExecutado()) {

            // UnicoSistema.isWebOrYoda picks the connection: when it returns true, the connection
            // comes from ConnectionHolder's current holder, otherwise from
            // ConnectionSql.getConnection.
            Connection conn = UnicoSistema.isWebOrYoda() ? ConnectionHolder.getConnectionHolder().getCurrentConnection() : ConnectionSql.getConnection();
            // Both sequences get the value 1L on that same connection, and this happens before any
            // script is passed to addScript.
            SGBDManager.getInstance().atualizaSequence(conn, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 1L);
            SGBDManager.getInstance().atualizaSequence(conn, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 1L);
            // The four scripts go to addScript in this fixed order, alternating between the two
            // helper classes.
            addScript(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            addScript(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            addScript(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            addScript(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

            // Each guarded block below runs its update only when existeDadosTabela sees at least
            // one row. An empty result skips the block, and a SqlNativo is created only inside it.
            if (existeDadosTabela(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
                SqlNativo sql = new SqlNativo(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                sql.executaUpdate();
                sql.close();
            }

            if (existeDadosTabela(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
                SqlNativo sql = new SqlNativo(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                sql.executaUpdate();
                sql.close();
            }

            if (existeDadosTabela(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
                // If existeColuna is false, the variable holds the literal empty string. For
                // example, when only the second check holds, each place in the statement reads ""
                // + " " + nomeColuna, leaving just a space where the first name would be.
                String nomeTabela = SGBDManager.getInstance().existeColuna(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")) ? AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") : "";
                String nomeColuna = SGBDManager.getInstance().existeColuna(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")) ? AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") : "";
                // The text is three helper fragments joined around the pair nomeTabela + " " +
                // nomeColuna, and that pair is written in twice.
                SqlNativo sql = new SqlNativo(new StringBuilder().append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(nomeTabela).append(" ").append(nomeColuna).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(nomeTabela).append(" ").append(nomeColuna).append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
                sql.executaUpdate();
                sql.close();
            }

            // This is the fourth and last guarded update. Like the others, it is closed right
            // after executaUpdate.
            if (existeDadosTabela(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
                SqlNativo sql = new SqlNativo(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                sql.executaUpdate();
                sql.close();
            }
        }
    }

    /**
     * Appends nomeTabela to a helper-supplied prefix, runs the query and returns the first
     * sql.next() result. So it gives true on any row and false on none, and it closes the query
     * before returning.
     */
    private boolean existeDadosTabela(String nomeTabela) {
        SqlNativo sql = new SqlNativo(new StringBuilder().append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(nomeTabela).toString());
        sql.executaQuery();
        boolean existeDados = sql.next();
        sql.close();
        return existeDados;
    }
}
