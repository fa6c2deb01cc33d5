/*
 * Registers version 6.9.292. It passes four column pairs to adicionarColuna, each pairing a
 * TcRetCancelamentoNfse1 value with a FiltroConsultaDocumentoItemVenda value, and registers one
 * script built from TcRetCancelamentoNfse1.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

@DBChangeset("6.9.292")
public class ChangeSet27995 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The four calls have identical argument expressions.
        adicionarColuna(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        adicionarColuna(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        adicionarColuna(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        adicionarColuna(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
    }
    
    /**
     * The script is registered through a hook separate from executa, and this class sets no order
     * between the two.
     */
    @Override
    public void adicionarScripts() {
        addScript(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
    }
}
