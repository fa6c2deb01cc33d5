/*
 * Schema update registered under version "6.12.1" that adds twelve columns and two tables through
 * the AbstractChangeSet helpers, and queues extra scripts. The executa method issues its additions
 * in a fixed order: all column additions first, then the tables. The adicionarScripts method
 * queues one script unconditionally and three more only when a column check on the live database
 * succeeds.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

/**
 * The version string in DBChangeset ties this class to the release whose upgrade runs it.
 */
@DBChangeset("6.12.1")
public class Changeset331490 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each adicionarColuna call takes both arguments from static IiIIiiiiiiIiiI calls resolved
        // at run time, so the names do not appear literally here.
        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
    
        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
    
        adicionarColuna(FileUtilDesktop.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        
        // Table additions come after all twelve column additions because executa runs its calls
        // top to bottom.
        adicionarTabela(FileUtilDesktop.IiIIiiiiiiIiiI(""));
        adicionarTabela(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // This first script is queued regardless of the database state.
        addScript(FileUtilDesktop.IiIIiiiiiiIiiI(""));
        // The remaining three scripts are queued only when existeColuna reports true; otherwise
        // adicionarScripts queues just the first script.
        if (SGBDManager.getInstance().existeColuna(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), FileUtilDesktop.IiIIiiiiiiIiiI("")) == true) {
            addScript(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
            addScript(FileUtilDesktop.IiIIiiiiiiIiiI(""));
            addScript(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        }
    }

}
