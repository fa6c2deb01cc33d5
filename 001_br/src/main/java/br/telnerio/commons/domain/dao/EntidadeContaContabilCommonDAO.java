/*
 * Looks up and removes the accounting account links of an entity, where the lookup is keyed by
 * both the entity id and the authorizer id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadeContaContabil;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;

public class EntidadeContaContabilCommonDAO extends AbstractDAO<EntidadeContaContabil> {

    public EntidadeContaContabil buscarPorEntidade(Long idEntidade, Long idAutorizadora) {
        // Each id gets its own equality condition and both are passed together, so buscarPor
        // returns a single EntidadeContaContabil for the pair.
        return buscarPor(
                new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAutorizadora)
        );
    }

    public void excluirPorEntidade(Sessao sessao, Long idEntidade) {
        // Deletion uses excluirLista with only the entity condition, so the authorizer id plays no
        // part in which rows are targeted.
        excluirLista(sessao, new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }
}
