/*
 * Subclass of AbstractChangeSet with two hooks. executa passes two argument pairs to the inherited
 * adicionarColuna helper, and adicionarScripts hands one value to addScript. Every argument is the
 * result of a static IiIIiiiiiiIiiI call on one of the two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

@DBChangeset("6.11.56")
public class ChangeSet38559 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Java evaluates both argument calls left to right before adicionarColuna starts. If this
        // line throws, the next line is never reached.
        this.adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // This hook is separate from executa. Its single value is computed only when the hook
        // itself is invoked.
        this.addScript(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    }

}
