/*
 * Registers version 6.9.317. It passes three table values and then three column pairs to the
 * inherited methods, drawing its values from EnderecoCobrancaREST and Endereco.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

@DBChangeset("6.9.317")
public class ChangeSet28015 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarTabela(Endereco.IiIIiiiiiiIiiI(""));
        adicionarTabela(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        
        // The column calls follow all table calls. Keep them after if a column pair refers to one
        // of those tables.
        adicionarColuna(Endereco.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(Endereco.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        adicionarColuna(Endereco.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
    }

}
