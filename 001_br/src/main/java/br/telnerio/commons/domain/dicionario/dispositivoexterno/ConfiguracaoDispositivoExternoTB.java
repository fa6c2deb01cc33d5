/*
 * Declares a table of type TipoTabela.DISPOSITIVO_EXTERNO with four columns: a not-null serial,
 * two smallints and a varchar of length 100. The constructor sets the table identity and a
 * one-column primary key. The overridden hooks add a unique key and a candidate key, each over two
 * columns. This constructor does not call setPodeResetar, unlike the constructor in
 * DeclaracaoIngressoAmazonasTB.
 */
package br.telnerio.commons.domain.dicionario.dispositivoexterno;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

public class ConfiguracaoDispositivoExternoTB extends Tabela {

    public ConfiguracaoDispositivoExternoTB() {

        super(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), 
          UsuarioCresceVendas.IiIIiiiiiiIiiI(""), 
          TipoTabela.DISPOSITIVO_EXTERNO);
        
        setChavePrimaria(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), new String[] { "" });
        
    }
    
    @Override
    public void adicionaColunas() {
        serial("","").notNull();
        smallInt(UsuarioCresceVendas.IiIIiiiiiiIiiI(""),"");
        // In this varchar, both the name and the description are literals; the smallints around it
        // take their names from helpers.
        varChar("","",100);
        smallInt(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),"");
        
    }
    
   
    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), new String[] { ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("") });
    }
    
    @Override
    public void adicionaChaveCandidata() {
        // The candidate key draws its two column names from the same helper classes as the unique
        // key, but in reverse order.
        addChaveCandidata(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), new String[] { UsuarioCresceVendas.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("") });
    }
    
}
