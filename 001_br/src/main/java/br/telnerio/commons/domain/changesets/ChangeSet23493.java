/*
 * Declares a changeset class that AbstractChangeSet drives through executa, which makes twenty-six
 * adicionarColuna calls in a fixed order. Every argument is a string returned by the static
 * IiIIiiiiiiIiiI method of CalculoImpostoRateio or Endereco, each called with an empty literal.
 * The two imported classes serve here only as sources of those strings.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

@DBChangeset(value = "6.9.112")
public class ChangeSet23493 extends AbstractChangeSet {

    /**
     * Overrides the inherited executa and keeps no local state, so its whole effect is the
     * sequence of inherited adicionarColuna calls below. An UnicoMensagemUsuarioException from any
     * of them leaves executa at once, and the later calls are skipped.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // In each call Java evaluates the CalculoImpostoRateio lookup first, then the Endereco
        // lookup, and only then enters adicionarColuna.
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));

        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoImpostoRateio.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
    }

}
