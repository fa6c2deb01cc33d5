/*
 * Changeset tagged 6.9.236 whose executa adds seventeen columns one after another. Every
 * adicionarColuna call takes one value from InformacaoSeguro and one from
 * FiltroConsultaDocumentoItemVenda. The calls are separate statements with no loop or condition,
 * so adding or dropping a column means adding or removing one two-line call. The class overrides
 * no executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

@DBChangeset("6.9.236")
public class ChangeSet26556 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        // The calls run strictly in source order. An exception from any one of them ends executa,
        // and every call below it is skipped.
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        // This is the ninth of the seventeen calls; it runs only if the eight above it return
        // without throwing.
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        
        // This is the last of the seventeen calls; code placed after it runs only once every
        // earlier column addition has returned.
        adicionarColuna(InformacaoSeguro.IiIIiiiiiiIiiI(""), 
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
    }
}
