/*
 * Reads and deletes rows of this DAO's table that belong to one product ID. The lookup query
 * collects one Long per matching row, and the delete passes the same equality filter to the
 * inherited excluir.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoRelacionado;

import java.util.ArrayList;
import java.util.List;

public class ProdutoRelacionadoDAO extends AbstractDAO<ProdutoRelacionado> {

    /**
     * Returns an empty list when no row matches; values arrive in whatever order the cursor yields
     * them.
     */
    public List<Long> buscarIDsPorProduto(Long idProduto) {
        List ids = new ArrayList();
            USelect select = (new USelect(this.getTabela())).add(new ColunaSQL(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""))).add(new Referencia(FiltroListener.IiIIiiiiiiIiiI(""))).add(new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            Sql sql = new Sql(select);
            sql.executaQuery();

            // Each row contributes one value read from the column added as the Referencia, so
            // duplicate values are kept.
            while(sql.next()) {
                ids.add(sql.getLong(FiltroListener.IiIIiiiiiiIiiI("")));
            }

            sql.close();


        return ids;
    }

    /**
     * Runs inside the caller's session and filters on the same column and equality condition as
     * buscarIDsPorProduto.
     */
    public void excluirPorProduto(Sessao sessao, Long idProduto) {
        this.excluir(sessao, new Condicao[]{new Condicao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)});
    }
}
