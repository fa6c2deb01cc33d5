/*
 * Adds to the shared current-account collection-action DAO a lookup of all actions that belong to
 * one current account.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ContaCorrenteAcaoCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;

import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ContaCorrenteAcaoCobrancaDAO extends ContaCorrenteAcaoCobrancaCommonDAO {
    
    public List<ContaCorrenteAcaoCobranca> buscarListaPorContaCorrente(Long idContaCorrente) {
        // One equality filter on the account column, passed to the inherited buscarLista.
        return buscarLista(new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
    }
    
}
