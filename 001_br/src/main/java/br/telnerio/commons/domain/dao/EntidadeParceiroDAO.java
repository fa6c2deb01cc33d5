/*
 * Looks up a single partner link through buscarPor, keyed by the partner kind from ParceiroBilling
 * plus either an entity and partner id or a remote reference. The ParceiroBilling argument must be
 * non-null in both methods, because its id is read and turned into an int.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.entidade.EntidadeParceiro;
import br.telnerio.commons.domain.pojo.enuns.ParceiroBilling;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

public class EntidadeParceiroDAO extends AbstractDAO<EntidadeParceiro> {

    /**
     * Uses three equality conditions: the entity id, the int value of the billing partner id, and
     * idParceiro. The result is one object, not a list.
     */
    public EntidadeParceiro buscarIdEntidadeTipoParceiro(Long idEntidade, ParceiroBilling parceiroBilling, Long idParceiro) {
        return this.buscarPor(
                new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, parceiroBilling.getId().intValue()),
                new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idParceiro)
        );
    }

    /**
     * Matches the given remote reference and partner kind, and uses DIFERENTE against
     * idEntidadeAtual so the current entity's own row is excluded from the match.
     */
    public EntidadeParceiro buscarPorReferenciaDeOutraEntidade(String referenciaRemota, ParceiroBilling parceiroBilling, Long idEntidadeAtual) {
        return this.buscarPor(
                new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, referenciaRemota),
                new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, parceiroBilling.getId().intValue()),
                new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idEntidadeAtual)
        );
    }

}
