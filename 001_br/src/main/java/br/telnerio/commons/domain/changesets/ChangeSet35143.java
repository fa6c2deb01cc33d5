/*
 * Changeset tagged 6.11.10 that adds two columns. The arguments come from IiIIiiiiiiIiiI on
 * CriarSessao, imported from the evdemex package, and on CalculoImpostoRateio.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

import evdemex.CriarSessao;

@DBChangeset("6.11.10")
public class ChangeSet35143 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two calls are identical in source and run in order; the second is skipped if the
        // first throws.
        this.adicionarColuna(CriarSessao.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(CriarSessao.IiIIiiiiiiIiiI(""), CalculoImpostoRateio.IiIIiiiiiiIiiI(""));
    }

}
