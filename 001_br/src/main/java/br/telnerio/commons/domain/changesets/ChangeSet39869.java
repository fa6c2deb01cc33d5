/*
 * A changeset tagged 6.11.73 with a single adicionarColuna call. Its two arguments come from
 * IiIIiiiiiiIiiI of EnderecoCobrancaREST and of ValoresCbsIPM, and any
 * UnicoMensagemUsuarioException it raises propagates out of executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

@DBChangeset("6.11.73")
public class ChangeSet39869 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }
}
