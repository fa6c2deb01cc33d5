/*
 * Changeset tagged "6.11.78" whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.78")
public class Changeset40433 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from TcInfPedidoCancelamento1.obterNome in the v1_0 xstream
        // package. The second comes from obterNome on the tomador identification class imported
        // from the abrasf provider package.
        this.adicionarColuna(TcInfPedidoCancelamento1.obterNome(""), TcIdentificacaoTomadorGiss.obterNome(""));
    }

}
