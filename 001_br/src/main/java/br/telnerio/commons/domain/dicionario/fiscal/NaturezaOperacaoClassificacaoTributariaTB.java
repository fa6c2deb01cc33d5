/*
 * Defines a classification table that reuses the columns of AbstractClassificacaoTributariaTB and
 * adds one required bigInt column and three foreign keys. The constructor passes its names and
 * TipoTabela.OUTRAS to the parent and then sets a primary key with a single entry.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

public class NaturezaOperacaoClassificacaoTributariaTB extends AbstractClassificacaoTributariaTB {

    public NaturezaOperacaoClassificacaoTributariaTB() {
        
        super(
            TipoDocumentoREST.IiIIiiiiiiIiiI(""), 
            PesoDados.IiIIiiiiiiIiiI(""), 
            TipoTabela.OUTRAS
        );
        
        setChavePrimaria(TipoDocumentoREST.IiIIiiiiiiIiiI(""), new String[] { "" });
        
    }
    
    @Override
    public void adicionaColunas() {
        
        // The parent's columns are declared first. Without this call the table would hold only the
        // bigInt column below.
        super.adicionaColunas();
        
        bigInt(
                PesoDados.IiIIiiiiiiIiiI(""), 
                TipoDocumentoREST.IiIIiiiiiiIiiI("")
        )
        .notNull();
        
    }
    
    @Override
    protected void adicionaChavesEstrangeiras() {
        
        // Each of the three keys is finished with atributos(1), so all three carry the same
        // setting.
        addChaveEstrangeira(
            PesoDados.IiIIiiiiiiIiiI(""), 
            TipoDocumentoREST.IiIIiiiiiiIiiI(""), 
            PesoDados.IiIIiiiiiiIiiI(""), 
            ""
        )
        .atributos(1);

        addChaveEstrangeira(
            TipoDocumentoREST.IiIIiiiiiiIiiI(""), 
            PesoDados.IiIIiiiiiiIiiI(""), 
            TipoDocumentoREST.IiIIiiiiiiIiiI(""), 
            ""
        )
        .atributos(1);

        addChaveEstrangeira(
            PesoDados.IiIIiiiiiiIiiI(""), 
            TipoDocumentoREST.IiIIiiiiiiIiiI(""), 
            PesoDados.IiIIiiiiiiIiiI(""), 
            ""
        )
        .atributos(1);
        
    }

}
