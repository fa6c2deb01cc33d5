/*
 * Declares one database table as a Tabela subclass. The constructor passes two helper-built
 * strings and TipoTabela.OUTRAS to the base class, sets a one-column primary key and calls
 * setPodeResetar(true). The overridden hooks then add seven columns, one two-column unique key and
 * one foreign key. Almost every name here comes from the static IiIIiiiiiiIiiI helpers rather than
 * from literals.
 */
package br.telnerio.commons.domain.dicionario.dia;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class DeclaracaoIngressoAmazonasTB extends Tabela {

    public DeclaracaoIngressoAmazonasTB() {

        super(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 
          Alerta.IiIIiiiiiiIiiI(""), 
          TipoTabela.OUTRAS);
        // The primary key is given a single column, taken from the one-element literal array.
        setChavePrimaria(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(true);
    }
    
    @Override
    public void adicionaColunas() {
        // The serial column is the only column here marked notNull and notMostrarGrid; the other
        // six columns get no modifiers.
        serial("",Alerta.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),Alerta.IiIIiiiiiiIiiI(""));
        smallInt(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),Alerta.IiIIiiiiiiIiiI(""));
        // There are two bytea columns, then one dateTime column and one bigInt column, so the
        // table ends up with seven columns.
        bytea(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),Alerta.IiIIiiiiiiIiiI(""));
        bytea(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),Alerta.IiIIiiiiiiIiiI(""));
        dateTime(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),Alerta.IiIIiiiiiiIiiI("")); 
        bigInt(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),Alerta.IiIIiiiiiiIiiI("")); 
    }
    
    @Override
    public void adicionaChavesUnicas() {
        // The unique key covers two columns, and both of their names come from the helpers.
        addChaveUnica(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") });
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // Only the first two foreign key arguments come from helpers; the last two are literals.
        addChaveEstrangeira(Alerta.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), "", "");
    }
}
