/*
 * Declares a changeset tagged 6.10.86 whose executa makes one inherited adicionarTabela call and
 * then thirteen adicionarColuna calls. Every String argument comes from IbsUfIPM.IiIIiiiiiiIiiI or
 * DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI. The calls run strictly in source order within
 * this single method, so nothing else in the class runs between them.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.86")
public class ChangeSet33560 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    	// This is the only adicionarTabela call here, and it runs before any adicionarColuna call.
    	// It takes a single IbsUfIPM value.
    	adicionarTabela(IbsUfIPM.IiIIiiiiiiIiiI(""));
        // Each of these thirteen calls passes a DocumentoTransporteAnteriorPapel value first and
        // an IbsUfIPM value second, so the argument roles are the reverse of the IbsUfIPM-only
        // table call above. An exception from any call leaves the later calls unexecuted.
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
        adicionarColuna(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""));
    }

}
