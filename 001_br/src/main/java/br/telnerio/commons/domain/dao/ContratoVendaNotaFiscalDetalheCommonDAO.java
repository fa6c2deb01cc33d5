/*
 * Lists and deletes ContratoVendaNotaFiscalDetalhe rows that belong to one contract item, each
 * through a single equality Condicao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscalDetalhe;

import java.util.List;

public class ContratoVendaNotaFiscalDetalheCommonDAO extends AbstractDAO<ContratoVendaNotaFiscalDetalhe> {

    public List<ContratoVendaNotaFiscalDetalhe> buscaListaPorItemContrato(Long id) {
        return buscarLista(new Condicao(Turno.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    /**
     * Removes every detail row of idContratoVendaItem in one excluirLista call for the given
     * session.
     */
    public void excluiListaPorItem(Sessao sessaoUsuario, Long idContratoVendaItem) {
        excluirLista(sessaoUsuario, new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContratoVendaItem));
    }

}
