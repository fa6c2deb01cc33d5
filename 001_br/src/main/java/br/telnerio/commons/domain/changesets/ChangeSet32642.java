/*
 * Defines the 6.10.63 change set, whose executa makes four adicionarColuna calls in a row. Each
 * call takes one argument from ClientPinbankURL and one from ResumoHistoricoAcessoIMendes, both
 * through IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

@DBChangeset("6.10.63")
public class ChangeSet32642 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The four calls have the same source text, but each one computes its arguments again. If
        // one call throws, the calls after it do not run.
        adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
        adicionarColuna(ClientPinbankURL.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
    }

}
