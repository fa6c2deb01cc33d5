/*
 * Data access for PedidoCompra. It looks up one order by code and status, runs a lock statement
 * that applies only on PostgreSQL, and joins the codes of given ids into one string. Lookups use
 * AbstractDAO helpers, while the lock and the joined string run their own Sql or SqlNativo
 * queries.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

import java.util.List;

import lombok.SneakyThrows;

public class PedidoCompraCommonDAO extends AbstractDAO<PedidoCompra> {

    public PedidoCompra buscarPorCodigoIdFilialStatus(Long codigo, Long status) {
        // Code and status become two equality conditions, passed together to buscarPor.
        return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo),
                new Condicao(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), Operador.IGUAL, status));
    }

    @SneakyThrows
    public void travarNumeracao() {
        // The statement text puts getTabela().hashCode() between two fixed fragments, and
        // try-with-resources closes the SqlNativo after it runs.
        if (SGBDManager.getInstance() instanceof PostgreSQLManager)
            try (SqlNativo sql = new SqlNativo(new StringBuilder().insert(0, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).append(getTabela().hashCode()).append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).toString())) {
                sql.executaQuery();
            }
    }

    /**
     * Appends each row's codigo between an opening and a closing fragment, adding a separator
     * unless the builder still equals a fixed text. An empty listaIds still runs the query and
     * returns only the two fragments; a null list throws at toArray.
     */
    public String buscarCodigosPorListaId(List<Long> listaIds) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL("codigo"));
        uSelect.add(new Referencia(""));
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, listaIds.toArray(new Long[listaIds.size()])));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        StringBuilder sb = new StringBuilder(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

        while (sql.next()) {
            if(!sb.toString().equals(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")))
                sb.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            sb.append(sql.getLong("codigo"));
        }

        sb.append(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));

        sql.close();
        return sb.toString();
    }

}
