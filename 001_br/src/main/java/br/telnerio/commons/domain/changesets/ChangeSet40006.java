/*
 * A changeset tagged 6.11.75, shared with ChangeSet39989, that makes one adicionarColuna call. Its
 * arguments come from IiIIiiiiiiIiiI of FechamentoPdvParam and of ServicesPDVREST, evaluated when
 * executa runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import evdemex.servidor.service.ServicesPDVREST;

@DBChangeset("6.11.75")
public class ChangeSet40006 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(FechamentoPdvParam.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""));
    }
}
