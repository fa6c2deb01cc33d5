/*
 * Finds and deletes price-formation log rows for a product. The two-argument lookup first runs an
 * aggregate query that returns the MAX of a column for rows matching the product, and optionally a
 * second id. It then passes that value to the inherited buscarPorId, so the caller gets a full
 * record, or null when no row matched. The one-argument lookup is the same query with no second
 * id. Deletion sends one equality condition on the product to the inherited excluir within the
 * caller's session.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLog;

public class FormacaoPrecoProdutoLogCommonDAO extends AbstractDAO<FormacaoPrecoLog> {

    public FormacaoPrecoLog buscaUltimoRegistro(Long idProduto) {
        // Passing null means the second-id condition is skipped below, so only the product
        // condition applies.
        return buscaUltimoRegistro(idProduto, null);
    }

    public FormacaoPrecoLog buscaUltimoRegistro(Long idProduto, Long idFiltro) {
        final Long ultimoRegistroId = getUltimoRegistroId(idProduto, idFiltro);
        // A null result means the query returned no row, and the extra lookup by id is skipped.
        return ultimoRegistroId == null ? null : buscarPorId(ultimoRegistroId);
    }

    public void excluiPorIdProduto(Sessao sessao, Long idProduto) {
        excluir(sessao, new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    private Long getUltimoRegistroId(Long idProduto, Long idFiltro) {
        Long ultimoId = null;
        final USelect select = new USelect(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.MAX, "", "", new Object[0]));
        select.add(new ColunaSQL(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        // Both null and zero count as no filter, so an idFiltro of 0 never narrows the query.
        if (!Util.longNullOuZero(idFiltro)) {
            select.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFiltro));
        }
        // Grouping by the same column the product condition fixes leaves at most one group, so at
        // most one row comes back.
        select.add(new Agrupamento(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        final Sql sql = new Sql(select);
        sql.executaQuery();
        // With no row, ultimoId keeps its initial null and the caller receives null.
        if (sql.next()) {
            ultimoId = sql.getLong("");
        }
        sql.close();
        return ultimoId;
    }
}
