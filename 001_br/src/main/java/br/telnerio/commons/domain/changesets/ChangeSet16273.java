/*
 * Schema changeset that adds five tables and four columns through inherited helpers. Its patch
 * step then asks the LoteCommonRN singleton to adjust lots. All table and column names come from
 * KeyInfo and CalculoTicketSelfParking.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;

@DBChangeset("6.9.1")
public class ChangeSet16273 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The tables are added before any column in this method.
        adicionarTabela(KeyInfo.IiIIiiiiiiIiiI(""));
        adicionarTabela(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));

        adicionarTabela(KeyInfo.IiIIiiiiiiIiiI(""));
        adicionarTabela(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));

        adicionarTabela(KeyInfo.IiIIiiiiiiIiiI(""));
        // Each column call passes a CalculoTicketSelfParking name first and a KeyInfo name second.
        adicionarColuna(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
        adicionarColuna(CalculoTicketSelfParking.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // ajustarLotes receives a null argument, and what null selects is decided inside
        // LoteCommonRN.
        LoteCommonRN.getInstance().ajustarLotes(null);
    }
}
