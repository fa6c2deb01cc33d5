/*
 * Declares a database table of category OUTRAS through the Tabela base class. The constructor sets
 * the table identity and primary key. The overridden hooks then declare the columns, two foreign
 * keys and one unique key. The columns are a serial column hidden from the grid and two required
 * bigint columns.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.service.BlocoxServiceURL;

public class ItemGrupoComplementoTB extends Tabela {

    public ItemGrupoComplementoTB(){
        // The last argument, TipoTabela.OUTRAS, files this table outside the CADASTROS category
        // used by the other tables here.
        super(BlocoxServiceURL.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(BlocoxServiceURL.IiIIiiiiiiIiiI(""),"");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required but marked notMostrarGrid, so it is kept out of grid
        // display.
        serial("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Both bigint columns are notNull, so a row cannot be stored unless both values are
        // present.
        bigInt(BlocoxServiceURL.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull();
        bigInt(BlocoxServiceURL.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each addChaveEstrangeira call takes three identifier arguments plus a final literal
        // argument.
        addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
                BlocoxServiceURL.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
                PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key is declared with three identifier arguments.
        addChaveUnica(BlocoxServiceURL.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
                BlocoxServiceURL.IiIIiiiiiiIiiI(""));
    }
}
