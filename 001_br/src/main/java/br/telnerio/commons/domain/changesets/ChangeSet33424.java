/*
 * Schema change tagged 6.10.85 whose only step is an adicionarChaveEstrangeira call, with
 * arguments from static calls on CsrtDFe and GeraRegistroPafNfce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

@DBChangeset("6.10.85")
public class ChangeSet33424 extends AbstractChangeSet{
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Three other changesets here (33448, 33479 and 33528) carry the same 6.10.85 label, so
        // the label alone does not pick out this class.
        adicionarChaveEstrangeira(CsrtDFe.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));   
    }
}
