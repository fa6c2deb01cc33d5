/*
 * Schema change tagged 6.10.79 that makes three alterarColuna calls in sequence, each with
 * arguments from static calls on ClienteMercosEcommerce and ResumoHistoricoAcessoIMendes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

@DBChangeset("6.10.79")
public class ChangeSet33487 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The three alterations run strictly in order. If one throws
        // UnicoMensagemUsuarioException, the remaining calls are skipped and the exception leaves
        // executa.
        alterarColuna(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        alterarColuna(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        alterarColuna(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
    }
}
