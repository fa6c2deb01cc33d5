/*
 * Schema change tagged 6.10.78 that alternates column additions with foreign-key additions:
 * column, key, column, key. Every argument comes from a static call on RetornoConsultaReciboMDFE
 * or Visualizador.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.Visualizador;

@DBChangeset("6.10.78")
public class ChangeSet33488 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") , Visualizador.IiIIiiiiiiIiiI(""));
        // This key step runs only after the column addition above has returned, and the second
        // column/key pair runs only after this one.
        adicionarChaveEstrangeira(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") , Visualizador.IiIIiiiiiiIiiI("")); 
        adicionarColuna(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") , Visualizador.IiIIiiiiiiIiiI(""));
        adicionarChaveEstrangeira(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") , Visualizador.IiIIiiiiiiIiiI(""));  
        
    }    
}
