/*
 * Declares a TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR table with ten columns: a not-null serial
 * hidden from the grid, three varchars of lengths 128, 1536 and 128, one bigInt and five
 * smallints. The constructor sets the table identity and a one-column primary key. The overridden
 * hooks add a two-column unique key and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.documentacao;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.FinanceiroHelper;

public class DocumentacaoAtributoTB extends Tabela {

    public DocumentacaoAtributoTB() {

        super(FinanceiroHelper.IiIIiiiiiiIiiI(""), 
          IdentificacaoCFE.IiIIiiiiiiIiiI(""), 
          TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        
        setChavePrimaria(FinanceiroHelper.IiIIiiiiiiIiiI(""), new String[] { "" });
        
    }
    
    @Override
    public void adicionaColunas() {
        serial("","").notNull().notMostrarGrid();
        varChar(IdentificacaoCFE.IiIIiiiiiiIiiI(""),FinanceiroHelper.IiIIiiiiiiIiiI(""),128);
        // At length 1536 this is the widest varchar in the table, twelve times the 128 used by the
        // other two (1536 / 128 = 12).
        varChar(IdentificacaoCFE.IiIIiiiiiiIiiI(""),FinanceiroHelper.IiIIiiiiiiIiiI(""),1536);
        bigInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""),FinanceiroHelper.IiIIiiiiiiIiiI(""));
        varChar(IdentificacaoCFE.IiIIiiiiiiIiiI(""),FinanceiroHelper.IiIIiiiiiiIiiI(""),128);
        smallInt(IdentificacaoCFE.IiIIiiiiiiIiiI(""),FinanceiroHelper.IiIIiiiiiiIiiI(""));
        // This smallint takes its name from a literal and its description from a helper. The four
        // columns before it use helpers for both arguments.
        smallInt("",IdentificacaoCFE.IiIIiiiiiiIiiI("")); 
        // The last three smallints swap the helper classes: the name comes from FinanceiroHelper
        // and the description from IdentificacaoCFE.
        smallInt(FinanceiroHelper.IiIIiiiiiiIiiI(""),IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        smallInt(FinanceiroHelper.IiIIiiiiiiIiiI(""),IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        smallInt(FinanceiroHelper.IiIIiiiiiiIiiI(""),IdentificacaoCFE.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(FinanceiroHelper.IiIIiiiiiiIiiI(""), new String[] { IdentificacaoCFE.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI("") });
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // Three of the foreign key's arguments come from helpers, and only the fourth is a
        // literal.
        addChaveEstrangeira(IdentificacaoCFE.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""), "");
    }
    
}
