/*
 * Declares a TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR table with eleven columns: a not-null serial
 * hidden from the grid, three varchars of lengths 512, 512 and 1536, three bytea columns hidden
 * from the grid, three smallints and one integer. The constructor sets the table identity and a
 * one-column primary key. adicionaColunas and adicionaChavesUnicas then add the columns and one
 * two-column unique key. No foreign key hook is overridden here.
 */
package br.telnerio.commons.domain.dicionario.documentacao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

public class DocumentacaoClasseTB extends Tabela {

    public DocumentacaoClasseTB() {

        super(RegistroTabela.IiIIiiiiiiIiiI(""), 
          ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 
          TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(RegistroTabela.IiIIiiiiiiIiiI(""), new String[] { "" });
    }
    
    @Override
    public void adicionaColunas() {
        serial("","").notNull().notMostrarGrid();
        varChar(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI(""),512);
        varChar(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI(""),512);
        // The third varchar has length 1536, three times the 512 of the two before it.
        varChar(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI(""),1536);
        // Each of the three bytea columns calls notMostrarGrid; among the other columns, only the
        // serial does.
        bytea(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bytea(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bytea(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")); 
        smallInt(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")); 
        // An integer column sits among the smallints, so the last four columns are not all of the
        // same numeric type.
        integer(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")); 
        smallInt(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),RegistroTabela.IiIIiiiiiiIiiI("")); 
    }
    
    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] { RegistroTabela.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") });
    }
    
}
