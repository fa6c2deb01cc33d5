/*
 * Declares a changeset tagged 6.9.123 that overrides two inherited steps. Executa makes one
 * adicionarColuna call from the CupomFiscalReferenciadoNFE and ResponseErrorUniplusShop lookups,
 * and executarPatch runs a single statement through SqlNativo.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

@DBChangeset("6.9.123")
public class ChangeSet23686 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The SqlNativo is built from a CupomFiscalReferenciadoNFE lookup string, runs
        // executaUpdate once, and is closed only after that update returns.
        SqlNativo sqlExecuta = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        sqlExecuta.executaUpdate();
        sqlExecuta.close();
    }
}
