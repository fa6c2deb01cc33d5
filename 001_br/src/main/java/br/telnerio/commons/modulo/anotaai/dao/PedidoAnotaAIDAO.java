/*
 * Stores and reads PedidoAnotaAI records through the inherited AbstractDAO helpers, building each
 * query from USelect, Condicao and Ordem objects. Column names come from static helper calls, and
 * status filters use ids from StatusPedidoAnotaAI. Most methods hand the built query to buscarPor,
 * buscarLista or excluir, while existePedidoPendenteUsuario runs its own Sql and closes it itself.
 */
package br.telnerio.commons.modulo.anotaai.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PedidoAnotaAI;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.StatusPedidoAnotaAI;

public class PedidoAnotaAIDAO extends AbstractDAO<PedidoAnotaAI> {

    /**
     * Returns the single record whose column matches orderId, as found by the inherited buscarPor.
     */
    public PedidoAnotaAI buscarPorOrderId(String orderId) {
        return buscarPor(new Condicao(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, orderId));
    }

    /**
     * Keeps only rows whose status id is in a one-element set holding EM_ANALISE, sorted by two
     * keys, and caps the list at 100 rows.
     */
    public List buscarPedidosPendentes() {
        USelect selectPedidos = new USelect(getTabela(), new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusPedidoAnotaAI.EM_ANALISE.getId()}));
        selectPedidos.add(new Ordem(TipoDocumentoREST.IiIIiiiiiiIiiI("")));
        selectPedidos.add(new Ordem("", false));
        selectPedidos.setLimit(100);

        return buscarLista(SGBDManager.getInstance().geraSql(selectPedidos));
    }

    /**
     * Answers only whether a matching row exists, so it fetches at most one row and needs no
     * mapping to PedidoAnotaAI.
     */
    public boolean existePedidoPendenteUsuario() {
        USelect selectPedidos = new USelect(getTabela());
        selectPedidos.add(new ColunaSQL(""));
        selectPedidos.add(new Referencia(TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
        selectPedidos.add(new Referencia(TipoDocumentoREST.IiIIiiiiiiIiiI("")));
        // Both conditions must hold: one column equal to 1 and another whose value is in the
        // EM_ANALISE set.
        selectPedidos.add(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        selectPedidos.add(new Condicao(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusPedidoAnotaAI.EM_ANALISE.getId()}));
        selectPedidos.setLimit(1);

        Sql sql = new Sql(selectPedidos);
        sql.executaQuery();

        boolean existe = false;
        if (sql.next()) {
            existe = true;
        }

        // Closes the query before returning, once the row check has been read.
        sql.close();

        return existe;
    }

    /**
     * Keeps rows whose date column is at or after the current time minus dias days; for example
     * dias = 7 compares against the same time seven days earlier.
     */
    public List<PedidoAnotaAI> buscarPedidosUltimosDias(int dias) {
        return buscarLista(Arrays.asList(new Ordem("", false)),
                new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(dias)));
    }

    /**
     * Deletes within the given session every record whose column equals the text form of
     * hashConta; a null hashConta throws NullPointerException at toString.
     */
    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        excluir(sessao, new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }

    /**
     * Excludes the FINALIZADO, CANCELADO and NEGADO statuses, so any other status counts as open,
     * capped at 100 rows.
     */
    public List<PedidoAnotaAI> buscarPedidosEmAberto() {
        USelect select = new USelect(getTabela(), new Condicao(TipoDocumentoREST.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusPedidoAnotaAI.FINALIZADO.getId(), StatusPedidoAnotaAI.CANCELADO.getId(), StatusPedidoAnotaAI.NEGADO.getId()}));
        select.setLimit(100);

        return buscarLista(SGBDManager.getInstance().geraSql(select));
    }
}
