/*
 * Declares a version 6.12.79 changeset whose executa step makes one adicionarColuna call. Its
 * first argument is the literal "filial", and only the second is computed, from OperacaoFitaCaixa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

@DBChangeset(value = "6.12.79") 
public class Changeset449055 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna("filial", OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
    }

}
