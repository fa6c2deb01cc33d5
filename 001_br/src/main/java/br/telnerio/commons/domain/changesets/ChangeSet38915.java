/*
 * Subclass of AbstractChangeSet whose executa hook makes five adicionarColuna calls followed by
 * two adicionarTabela calls. Every argument comes from a static IiIIiiiiiiIiiI call on
 * ConciliacaoBancariaMovimento or DadoFrancesaItau. Execution is strictly sequential, and an
 * exception at any step leaves all later steps unrun.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

@DBChangeset("6.11.67")
public class ChangeSet38915 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // All five calls are written alike, with ConciliacaoBancariaMovimento first and
        // DadoFrancesaItau second.
        this.adicionarColuna(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), DadoFrancesaItau.IiIIiiiiiiIiiI(""));
        // The adicionarTabela calls come after every adicionarColuna call. They run only if all
        // five column calls returned normally.
        this.adicionarTabela(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        this.adicionarTabela(DadoFrancesaItau.IiIIiiiiiiIiiI(""));
    }

}
