package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import evlarix.integracao.food99.json.SponsorshipValue;

@DBChangeset("6.9.67")
public class ChangeSet22351 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(SponsorshipValue.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(SponsorshipValue.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        // Runs only after both adicionarColuna calls have returned; if either throws, this call is
        // never reached.
        alterarChaveUnica(SponsorshipValue.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
    }
}
