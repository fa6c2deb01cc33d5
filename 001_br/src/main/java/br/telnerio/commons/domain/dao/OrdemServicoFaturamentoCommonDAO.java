/*
 * Reads and deletes OrdemServicoFaturamento rows through AbstractDAO, and hands out the next
 * faturamento id. Each list and delete method builds one equality Condicao on a single column,
 * except buscarListaPorIdOrdemServico, which makes two lookups. It first finds one row for the
 * order, then lists every row that shares that row's faturamento id. buscarIdFaturamento runs its
 * own USelect through Sql and returns the current column maximum plus one.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import java.util.List;

public class OrdemServicoFaturamentoCommonDAO extends AbstractDAO<OrdemServicoFaturamento> {
    /**
     * Returns null, not an empty list, when buscarPor finds no row for the order, so callers must
     * check for null. Example: the order maps to a row whose faturamento id is 3, so the result is
     * every row matched by buscarListaPorIdFaturamento(3).
     */
    public List<OrdemServicoFaturamento> buscarListaPorIdOrdemServico(Long idOrdemServico) {
        OrdemServicoFaturamentoCommonDAO dao = this;
        OrdemServicoFaturamento ordemServicoFaturamento = dao.buscarPor(new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
        if (ordemServicoFaturamento != null) {
            return dao.buscarListaPorIdFaturamento(ordemServicoFaturamento.getIdFaturamento());
        }
        return null;
    }

    public List<OrdemServicoFaturamento> buscarListaPorIdFaturamento(Long idFaturamento) {
        OrdemServicoFaturamentoCommonDAO dao = this;
        return dao.buscarLista(new Ordem(""), new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFaturamento));
    }

    /**
     * Uses the same filter shape as buscarListaPorIdFaturamento but on the column from a different
     * helper; the id is used as passed.
     */
    public List<OrdemServicoFaturamento> buscarListaPorIdNotaFiscal(Long idFaturamento) {
        OrdemServicoFaturamentoCommonDAO dao = this;
        return dao.buscarLista(new Ordem(""), new Condicao(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFaturamento));
    }

    /**
     * Uses excluirLista, which declares UnicoMensagemUsuarioException and passes it on to the
     * caller; the delete runs under the given session.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idFatura) throws UnicoMensagemUsuarioException {
        OrdemServicoFaturamentoCommonDAO dao = this;
        dao.excluirLista(sessao, new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFatura));
    }

    /**
     * Worked example: with a stored maximum of 41 the result is 42. With no stored rows the result
     * is 1.
     */
    public Long buscarIdFaturamento() {
        OrdemServicoFaturamentoCommonDAO dao = this;
        // This default is returned unchanged if the query yields no row at all.
        Long idFaturamento = 1L;
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(Funcao.MAX, UsuarioCresceVendas.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            Long aux = sql.getLong(1);
            // MAX over zero rows yields one row holding SQL NULL; treating it as 0 makes the first
            // id 1.
            if (aux == null) {
                aux = 0L;
            }
            idFaturamento = aux + 1;
        }
        sql.close();
        return idFaturamento;
    }
}
