/*
 * Declares a table of type TipoTabela.ESTOQUE on top of AbstractItemLoteTB. On top of what the
 * parent defines, it adds one bigInt column, one foreign key and one index, and it allows the
 * table to be reset.
 */
package br.telnerio.commons.domain.dicionario.desmontagem;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class DesmontagemLoteTB extends AbstractItemLoteTB {

    public DesmontagemLoteTB() {

        super(ServicoSmarapd.IiIIiiiiiiIiiI(""), 
                ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);

        setChavePrimaria(ServicoSmarapd.IiIIiiiiiiIiiI(""), "");
        
        // Among the Desmontagem tables shown, only this one calls setPodeResetar, which it
        // inherits from the parent.
        setPodeResetar(true);

    }

    @Override
    protected void adicionaColunas() {

        // This runs the parent's column setup before adding the table's own column; this override
        // replaces the parent's, so leaving the call out would skip that setup.
        super.adicionaColunas();

        bigInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""));

    }

    @Override
    protected void adicionaChavesEstrangeiras() {
    	
        addChaveEstrangeira(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), "");
        
    }
    
    @Override
    protected void adicionaIndices() {
    	
        // Among the tables shown, only this one overrides adicionaIndices.
        addIndice(ServicoSmarapd.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
        
    }

}
