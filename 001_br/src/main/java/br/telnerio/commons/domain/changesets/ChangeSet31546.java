/*
 * Changeset that calls alterarColuna, not adicionarColuna, in executa, passing strings from
 * ConsultaProdutoEcommerceHub2bEcommerce and RetornoConsultaStatusServicoCTE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

@DBChangeset("6.10.43")
public class ChangeSet31546 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Only one call is made, so any exception it throws means executa completes none of its
        // work.
        this.alterarColuna(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
    }
}
