/*
 * Schema change tagged 6.9.127. Its executa makes three adicionarColuna calls, each taking its
 * first argument from EmpresaApuracaoCbs.IiIIiiiiiiIiiI and its second from Query.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

@DBChangeset("6.9.127")
public class ChangeSet23828 extends AbstractChangeSet {

    public ChangeSet23828() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        // The calls run in this order, and each resolves its own string arguments at the moment it
        // is made.
        adicionarColuna(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        adicionarColuna(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        adicionarColuna(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        
    }
   
}
