/*
 * Deletes, on the caller's session, the collection actions tied to one current account.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;

public class ContaCorrenteAcaoCobrancaCommonDAO extends AbstractDAO<ContaCorrenteAcaoCobranca> {
    public void excluirPorContaCorrente(Sessao sessao, Long idContaCorrente) {
        // Removes every row whose compared column equals idContaCorrente.
        excluir(sessao, new Condicao(TrechoDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
    }
}
