/*
 * Declares one table of type CADASTROS on the Tabela base. The constructor sets its two
 * identifying strings, its primary key and its reset flag, and adicionaColunas adds four columns
 * in turn through the base class builders.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TaxaEntregaTB extends Tabela {

    public TaxaEntregaTB() {
        super(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), "");
        // -(-1) is 1, so the comparison passes true to setPodeResetar.
        setPodeResetar(-(-1) != 0);
    }
    
    @Override
    public void adicionaColunas() {
        // The serial column is chained with notNull and notMostrarGrid on the builder that the
        // call returns.
        serial("", VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    	bigInt("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
        // 0x77 & 0x3a evaluates to 0x32, which is 50.
        varChar(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), 0x77 & 0x3a);
        dominio("", Dominio.PRECO_UNITARIO, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
    }
}
