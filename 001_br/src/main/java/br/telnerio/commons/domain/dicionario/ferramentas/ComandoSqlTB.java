/*
 * Defines a TipoTabela.OUTRAS table with a serial primary key, two required varChar columns of 50
 * and 1024 characters, and one optional bigInt. It does not override adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.ferramentas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

public class ComandoSqlTB extends Tabela {
    
    public ComandoSqlTB() {
        super(CatalogItem.IiIIiiiiiiIiiI(""),
              TcValores.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(CatalogItem.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    public void adicionaColunas() {
        
        serial("", TcValores.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(CatalogItem.IiIIiiiiiiIiiI(""), 
                TcValores.IiIIiiiiiiIiiI(""), 
                50).notNull();
        // At 1024 characters this is the widest text column in the table. Both varChar columns are
        // made required through notNull.
        varChar(CatalogItem.IiIIiiiiiiIiiI(""), 
                TcValores.IiIIiiiiiiIiiI(""),
                1024).notNull();
        bigInt(CatalogItem.IiIIiiiiiiIiiI(""), 
               TcValores.IiIIiiiiiiIiiI(""));
    }
    
}
