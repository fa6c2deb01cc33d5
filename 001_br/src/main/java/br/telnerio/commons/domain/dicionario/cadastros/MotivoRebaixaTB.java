/*
 * Describes a register table to the shared Tabela schema model. The constructor sets its names,
 * register type, API description and primary key, and the overridden hooks add the columns, a
 * unique key and a candidate key and turn on API publication.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unipluspos.ContaMesaStatusPos;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class MotivoRebaixaTB extends Tabela {    
    public MotivoRebaixaTB() {
        super(CancelaNfceDav.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        
        this.setDescricaoTabelaApi(CancelaNfceDav.IiIIiiiiiiIiiI(""));
        this.setChavePrimaria(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaColunas() {
        // Surrogate key column: a required serial that is kept out of the grid view.
        this.serial("",CancelaNfceDav.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Short text column of at most 6 characters; no notNull() is chained here or on the next
        // column, so both may stay empty.
        this.varChar("",ContaMesaStatusPos.IiIIiiiiiiIiiI(""), 6);
        // Wider text column capped at 50 characters.
        this.varChar(CancelaNfceDav.IiIIiiiiiiIiiI(""),ContaMesaStatusPos.IiIIiiiiiiIiiI(""), 50);
    }
    
    @Override
    public void adicionaChavesUnicas(){
        this.addChaveUnica(CancelaNfceDav.IiIIiiiiiiIiiI(""),"");
    }  
    
    @Override
    public void adicionaChaveCandidata() {
        this.addChaveCandidata(ContaMesaStatusPos.IiIIiiiiiiIiiI(""),"");
    }
    
    @Override
    protected void adicionaPublicaApi() {
        // Only switches API publication on; the API description was already set in the
        // constructor.
        this.setPublicaApi(true);
    }
}
