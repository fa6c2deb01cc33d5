/*
 * Builds the pickup-location combo query and runs it to fill the web combo. The query selects
 * ordered columns plus a reference. It keeps rows where the column named by whereFilial is null or
 * another column equals the session's branch. getComboWeb executes that query and maps each row to
 * an id and one string.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.LocalRetirada;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.util.List;

public class LocalRetiradaDAO extends AbstractDAO<LocalRetirada> {
    public USelect getSelectCombo(Sessao sessao) {
        // The second constructor argument is passed as null. The column array includes a
        // Referencia entry next to the two plain columns.
        USelect select = new USelect(getTabela(), new Ordem(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")),
                null, new ColunaSQL[] { new ColunaSQL("", ""), new ColunaSQL(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")), new Referencia(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")) });

        String whereFilial = AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("");

        // The two conditions form "A IS NULL OR B = branch" with no parentheses, so any condition
        // added after them mixes with the OU. The session must not be null.
        select.add(new Condicao(whereFilial, Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));

        return select;
    }

    public List<LocalRetirada> getComboWeb(Sessao sessao) {
        // Reads a long id and one string from each row into a LocalRetirada.
        Sql sql = new Sql(getSelectCombo(sessao));
        return sql.executaQuery((rs) -> {
            return new LocalRetirada(rs.getLong(""), rs.getString(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI("")));
        });
    }
}
