/*
 * Declares a record-type table with the same layout as the contact-type table: a hidden serial
 * column, text columns capped at 16 and 50 characters, one unique key and one candidate key. It is
 * filed under TipoTabela.OUTRAS and does not override the API publication hook.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

public class TipoRegistroTB extends Tabela {

    public TipoRegistroTB() {
        super(ValoresNfseTinus.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ValoresNfseTinus.IiIIiiiiiiIiiI(""),"");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Unlike the serial columns in the sibling tables, this one takes
        // PDVControlFacade.IiIIiiiiiiIiiI as its second argument. It is still required and hidden
        // from the grid.
        serial("", PDVControlFacade.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", ValoresNfseTinus.IiIIiiiiiiIiiI(""), 16);
        varChar(PDVControlFacade.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(PDVControlFacade.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ValoresNfseTinus.IiIIiiiiiiIiiI(""), "");
    }
}
