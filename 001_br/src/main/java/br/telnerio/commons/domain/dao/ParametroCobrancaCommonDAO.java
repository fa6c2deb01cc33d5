/*
 * Deletes ParametroCobranca rows linked to a given checking-account id by passing a single
 * equality condition to the generic excluir that AbstractDAO provides.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.ParametroCobranca;

public class ParametroCobrancaCommonDAO extends AbstractDAO<ParametroCobranca> {

    public void excluirPorContaCorrente(Sessao sessao, Long idContaCorrente) {
        // The id goes into the condition unchanged, and the deletion runs in the caller's session.
        this.excluir(sessao, new Condicao(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
    }

}
