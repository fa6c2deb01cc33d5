/*
 * Schema changeset tagged 6.11.42 whose executa step creates one table and then works through a
 * long run of column operations, all handed to helpers inherited from AbstractChangeSet. No table
 * or column name is written as a literal: every argument comes from IiIIiiiiiiIiiI calls on
 * FechamentoPdvItem and ImportadorXmlNfce, so the real names can only be learned by evaluating
 * those calls. Nothing here reads or rewrites rows; the class only asks for structural changes,
 * one after another.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import evdemex.nfce.importacao.ImportadorXmlNfce;

/**
 * Class numbers and DBChangeset values do not rise together: Changeset37446 is tagged 6.11.37,
 * which is below this class's 6.11.42, so you cannot work out one from the other when adding or
 * ordering changesets.
 */
@DBChangeset("6.11.42")
public class Changeset37379 extends AbstractChangeSet {

    /**
     * The calls run strictly top to bottom with no catch, so an UnicoMensagemUsuarioException from
     * any helper ends the method at once and the later calls never run. Keep any step that relies
     * on an earlier one, such as a column on the table made first, below the step it depends on.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The table is created first, so any later call that targets it finds it already there.
        adicionarTabela(FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
        adicionarColuna("", FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
        adicionarColuna("", FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        // From this call to the end, the first argument always comes from ImportadorXmlNfce and
        // the second from FechamentoPdvItem. Java evaluates both arguments, left to right, before
        // each helper runs.
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        // This is the only alterarColuna call in the run. It sits after the additions above it and
        // before those below it, so moving it changes which of them have already run when it
        // executes.
        alterarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        // This is the final step. New column operations belong below it so that the order of every
        // earlier step stays as it is.
        adicionarColuna(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
    }
}
