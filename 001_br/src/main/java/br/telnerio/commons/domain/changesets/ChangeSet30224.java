/*
 * A changeset tagged "6.10.21" whose executa first calls adicionarTabela with a text from
 * ProdutoClienteFGF. It then calls adicionarColuna with texts from DetalheImpostoPisNFE and
 * ProdutoClienteFGF.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

@DBChangeset("6.10.21")
public class ChangeSet30224 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarTabela(ProdutoClienteFGF.obterTexto(""));

        // This comes after adicionarTabela, so the column call runs only if that call did not
        // throw.
        adicionarColuna(DetalheImpostoPisNFE.obterTexto(""), ProdutoClienteFGF.obterTexto(""));
    }
}
