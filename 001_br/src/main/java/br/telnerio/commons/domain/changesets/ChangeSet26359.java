/*
 * Changeset tagged 6.9.233 that adds one column, passing adicionarColuna a value from TomadorIPM
 * and one from PaginacaoBanrisul.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

/**
 * Class numbers and version tags do not rise together: ChangeSet26353, with a smaller number,
 * carries 6.9.242.
 */
@DBChangeset("6.9.233")
public class ChangeSet26359 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""), 
                PaginacaoBanrisul.IiIIiiiiiiIiiI(""));

    }
    
}
