/*
 * Changeset marked 6.12.74, the same version as Changeset425137. Its executa makes a single
 * alterarColuna call, with a first name from BuscaCepApi's static helper and a second from
 * ProdutoClienteFGF's.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

@DBChangeset(value = "6.12.74")
public class Changeset426548 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        alterarColuna(BuscaCepApi.IiIIiiiiiiIiiI(""), ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
    }
}
