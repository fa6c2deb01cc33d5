/*
 * A changeset tagged 6.12.34 that passes the literal "filial" as the first argument of three
 * adicionarColuna calls. The second argument is built at run time by IiIIiiiiiiIiiI of
 * ProdutoClienteFGF or of CresceVendasPromocaoProduto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

@DBChangeset("6.12.34")
public class ChangeSet399763 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The three calls run top to bottom, and an exception from one skips those after it.
        adicionarColuna("filial", ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
        adicionarColuna("filial", CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        adicionarColuna("filial", ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
    }
}
