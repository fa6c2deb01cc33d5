/*
 * Changeset tagged 6.11.35. Its executa adds a column and then runs a native update built from a
 * CancelarNfseResposta1 lookup, doing both in this method instead of in executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

@DBChangeset("6.11.35")
public class ChangeSet36717 extends AbstractChangeSet {
    public ChangeSet36717() {}

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        // The update object is created only after adicionarColuna returns. It is closed once
        // executaUpdate finishes.
        SqlNativo nativo = new SqlNativo(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
        nativo.executaUpdate();
        nativo.close();
    }

}
