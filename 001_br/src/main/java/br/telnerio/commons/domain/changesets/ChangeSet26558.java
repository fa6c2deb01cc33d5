/*
 * Changeset tagged 6.9.238 that adds three columns. The first two calls pass an empty literal as
 * the first argument, together with a value from ResponseCompraFinalCresceVenda or from
 * TcInfRpsGinfes. The third call pairs values from both classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * ChangeSet26444 carries the same 6.9.238 tag.
 */
@DBChangeset("6.9.238")
public class ChangeSet26558 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarColuna("", ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        adicionarColuna("", TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
        adicionarColuna(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 
                TcInfRpsGinfes.IiIIiiiiiiIiiI(""));
    }
}
