/*
 * Database changeset tagged 6.9.239. Its executa makes a single adicionarColuna call, and its
 * executarPatch hands off to the ModeloImpressaoRN singleton.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

@DBChangeset(value = "6.9.239")
public class ChangeSet26571 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both arguments are strings returned by static IiIIiiiiiiIiiI calls on
        // ConversorGarconREST and CupomFiscalReferenciadoNFE, each given an empty string.
        adicionarColuna(ConversorGarconREST.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // Passes null as the only argument. Any UnicoMensagemUsuarioException raised inside is not
        // caught here and leaves executarPatch.
        ModeloImpressaoRN.getInstance().incluirImprimirInfoLogoTabModeloNotaFiscal(null);
    }
}
