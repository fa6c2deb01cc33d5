/*
 * Change set marked 6.9.1 that adds a single column in executa and overrides nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

@DBChangeset(value = "6.9.1")
public class ChangeSet18476 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {


        // The arguments come from TituloRegistroBanrisul and then Turno, and reach adicionarColuna
        // in that order.
        adicionarColuna(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));

    }
}
