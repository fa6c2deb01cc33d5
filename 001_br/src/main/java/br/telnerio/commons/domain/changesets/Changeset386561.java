/*
 * Defines a database changeset tagged "6.12.20" with two hooks. executa makes 47 calls to the
 * inherited adicionarColuna, each with one value from LancamentoBB.IiIIiiiiiiIiiI and one from
 * DanfeNfcePagamento.IiIIiiiiiiIiiI. adicionarScripts registers one script through addScript,
 * unless changeSetJaExecutado reports true. The class keeps no fields, so any state shared between
 * the two hooks lives in AbstractChangeSet. Both hooks are overrides, so their timing and order
 * are decided by whatever drives AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import evdemex.pojo.nfce.DanfeNfcePagamento;

/**
 * The version string sits only in the annotation and the class body never reads it, so anything
 * that uses it reads it through DBChangeset.
 */
@DBChangeset("6.12.20")
public class Changeset386561 extends AbstractChangeSet {

    /**
     * Runs the calls strictly top to bottom with nothing caught here, so if any call throws
     * UnicoMensagemUsuarioException, the earlier calls stay done and every later one is skipped.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Every line in this run has identical source text, so any difference between calls comes
        // only from what the two IiIIiiiiiiIiiI calls return. In each line the first argument is
        // evaluated before the second, by Java's left-to-right rule. Adding, dropping or moving
        // lines changes the sequence of values handed to adicionarColuna.
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        // Still the same pairing as above: the LancamentoBB value is always first and the
        // DanfeNfcePagamento value second, with no line in the run swapping them.
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
        // The 47th and last call. Once it returns normally, executa ends with no further work.
        adicionarColuna(LancamentoBB.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
    }

    /**
     * Unlike executa, this hook checks changeSetJaExecutado before doing anything, so whether it
     * registers a script depends on what that inherited check reports on this run.
     */
    @Override
    public void adicionarScripts() {
        // When the check is true the method returns at once and addScript is never called. When it
        // is false, exactly one script is added.
        if (changeSetJaExecutado()) {
            return;
        }
        // Registers a single value from LancamentoBB.IiIIiiiiiiIiiI; this is the only addScript
        // call in the class.
        addScript(LancamentoBB.IiIIiiiiiiIiiI(""));
    }
}
