/*
 * Declares a small TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR table. The constructor sets its
 * identity and a one-column primary key. adicionaColunas adds six columns: a serial hidden from
 * the grid, a varchar of length 512, a bytea hidden from the grid, two smallints and an integer.
 * This class declares no unique or foreign keys.
 */
package br.telnerio.commons.domain.dicionario.documentacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.agrupador.AgrupamentoContaHelper;

public class DocumentacaoTopicoEspecialTB extends Tabela {

    public DocumentacaoTopicoEspecialTB() {

        super(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), 
          AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 
          TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        
        setChavePrimaria(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), new String[] { "" });
    }
     
    @Override
    public void adicionaColunas() {
        serial("","").notNull().notMostrarGrid();
        varChar(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),NewDataSetSmarapd.IiIIiiiiiiIiiI(""),512);
        // This bytea and the serial column are the only columns here that call notMostrarGrid.
        bytea(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),NewDataSetSmarapd.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        smallInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
        // The integer is the last column, after the two smallints, which gives six columns in all.
        integer(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),NewDataSetSmarapd.IiIIiiiiiiIiiI("")); 
    }

}
