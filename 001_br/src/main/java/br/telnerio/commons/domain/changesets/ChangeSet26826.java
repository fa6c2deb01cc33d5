/*
 * Change set under version tag 6.9.250 whose executa calls adicionarTabela once and then
 * adicionarColuna twenty-two times, in source order. Every argument comes from IiIIiiiiiiIiiI on
 * an empty string, called on either ProdutoItemWeb or ImportacaoBase. The exceptions are four
 * calls that pass a literal as their second argument.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

@DBChangeset(value = "6.9.250")
public class ChangeSet26826 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The table call runs before every column call. If any call throws, executa stops there
        // and none of the calls after it run.
        adicionarTabela(ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        // First block: ImportacaoBase supplies the first argument and ProdutoItemWeb the second
        // for four calls. A fifth call follows with a literal second argument.
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), "");
        // The second block reverses the sources: ProdutoItemWeb comes first and ImportacaoBase
        // second for six calls, then a seventh call takes a literal second argument.
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
         adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        // The third block goes back to ImportacaoBase first for five calls, then a sixth call
        // takes a literal second argument.
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), "");
        // The closing four calls switch sources again: two with ProdutoItemWeb first, the second
        // of them with a literal, then two with ImportacaoBase first.
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImportacaoBase.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
    }
}
