/*
 * Declares a change set that overrides two inherited hooks. Its executa makes three
 * adicionarColuna calls with identical text, each pairing a DespesaPorComprovante value with a
 * DetalhamentoCteAnulacao value, and its adicionarScripts registers three entries through
 * addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;

@DBChangeset(value = "6.11.100")
public class ChangeSet311833 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(DespesaPorComprovante.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        adicionarColuna(DespesaPorComprovante.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        adicionarColuna(DespesaPorComprovante.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
    }

    /**
     * Calls addScript three times in the listed order. The first and third calls are textually the
     * same, both using DespesaPorComprovante, so any difference between them comes from what
     * IiIIiiiiiiIiiI returns.
     */
    @Override
    public void adicionarScripts() {
        addScript(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
        addScript(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        addScript(DespesaPorComprovante.IiIIiiiiiiIiiI(""));
    }

}
