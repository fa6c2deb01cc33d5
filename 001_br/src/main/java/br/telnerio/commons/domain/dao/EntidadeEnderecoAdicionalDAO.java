/*
 * Deletes, lists and builds a combo selection for the additional address rows of one entity. Each
 * one filters with an equality test on a column whose name comes from an IiIIiiiiiiIiiI call. The
 * methods share no state and can be called in any order.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.EntidadeEnderecoAdicional;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

import java.util.List;

public class EntidadeEnderecoAdicionalDAO extends AbstractDAO<EntidadeEnderecoAdicional> {

    /**
     * Forwards the session to the inherited excluir and lets its UnicoMensagemUsuarioException
     * propagate to the caller.
     */
    public void excluirPorIdEntidade(Sessao info, Long idEntidade) throws UnicoMensagemUsuarioException {
        this.excluir(info, new Condicao(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    public List<EntidadeEnderecoAdicional> buscarPorIdEntidade(Long idEntidade) {
        return this.buscarLista(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    public USelect getSelectCombo(Long idEntidade) {

        // A null id is replaced with 0, so the equality condition is always built with a number
        // instead of null.
        if (idEntidade == null) {
            idEntidade = 0l;
        }
        // Returns the query description without running it. In argument order, it orders by one
        // column, filters by the entity id, lists two columns and adds a Referencia.
        return new USelect(this.getTabela(),
                new Ordem(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")),
                new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new ColunaSQL(""),
                new ColunaSQL(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")),
                new Referencia(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")));

    }

}
