/*
 * Builds queries over the PedidoAbrahao table on top of AbstractDAO's generic lookup, list and
 * delete helpers. Some queries are assembled as a USelect and turned into SQL, while others pass
 * only conditions and orders to the inherited methods. PedidoAbrahaoRN forwards its calls here.
 */
package br.telnerio.commons.modulo.abrahao.dao;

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
import br.telnerio.commons.domain.pojo.PedidoAbrahao;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.StatusPedidoAbrahao;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class PedidoAbrahaoDAO extends AbstractDAO<PedidoAbrahao> {

    /**
     * Matches the given id with IGUAL against the column returned by
     * GeraDocumentacaoPdf.IiIIiiiiiiIiiI, and returns whatever buscarPor yields for that single
     * condition.
     */
    public PedidoAbrahao buscarPorOrderId(String orderId) {
        return buscarPor(new Condicao(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, orderId));
    }

    /**
     * Returns at most 100 rows whose status is in a one-element array holding the PENDENTE id.
     * Rows are sorted first by the column from GeraDocumentacaoPdf, then by data with false passed
     * to Ordem.
     */
    public List buscarPedidosPendentes() {
        USelect uSelect = new USelect(getTabela(),
                new Condicao(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusPedidoAbrahao.PENDENTE.getId() }));

        uSelect.add(new Ordem(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem("data", false));
        uSelect.setLimit(100);

        return buscarLista(SGBDManager.getInstance().geraSql(uSelect));
    }

    /**
     * A limit of 1 is enough because only whether a row exists matters. The result becomes true as
     * soon as sql.next() finds a row, and the Sql is closed before returning.
     */
    public boolean existePedidoPendenteUsuario() {
        boolean existe = false;
        USelect uSelect = new USelect(getTabela());

        uSelect.add(new ColunaSQL(""));

        uSelect.add(new Referencia(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        uSelect.add(new Condicao(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusPedidoAbrahao.PENDENTE.getId() }));
        uSelect.setLimit(1);

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        if (sql.next()) {
            existe = true;
        }
        sql.close();

        return existe;
    }

    /**
     * Keeps rows whose data is on or after the current date-time from DataHoraFactory minus
     * qtdDias days. For example, qtdDias 7 keeps the last week, and 0 keeps only rows from the
     * current moment on.
     */
    public List<PedidoAbrahao> buscarPedidosUltimosDias(int qtdDias) {
        List<Ordem> ordens = Arrays.asList(new Ordem[] { new Ordem("data", false) });

        return buscarLista(ordens, new Condicao("data", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(qtdDias)));
    }

    /**
     * Compares the column with the UUID's string form, so hashConta must not be null or toString
     * throws. The deletion itself goes through the inherited excluir with the given session.
     */
    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        excluir(sessao, new Condicao(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString()));
    }

}
