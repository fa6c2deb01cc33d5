/*
 * Change set marked 6.9.1 whose only work is a single column alteration in executa. It defines no
 * adicionarScripts of its own.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.food99.json.AckEvent;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

@DBChangeset(value = "6.9.1")
public class ChangeSet18325 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        // Both arguments come from static helper calls that are evaluated each time executa runs.
        alterarColuna(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));

    }
}
