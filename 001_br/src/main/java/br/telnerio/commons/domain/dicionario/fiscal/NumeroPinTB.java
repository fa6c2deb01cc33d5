/*
 * Declares a CADASTROS table with a serial key column and one integer column. The constructor
 * gives Tabela its names and category and sets the primary key. adicionaColunas then adds the two
 * columns in that order.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

public class NumeroPinTB extends Tabela {

    public NumeroPinTB() {
        super(
                ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 
                ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 
                TipoTabela.CADASTROS
        );
        
        setChavePrimaria(
                ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 
                new String[] { "" }
        );
        
    }

    @Override
    public void adicionaColunas() {
        
        serial("", "").notNull().notMostrarGrid();
        
        // The integer column carries no notNull flag, unlike the serial column above it.
        integer(
                ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 
                ClassificacaoPromocao.IiIIiiiiiiIiiI("")
        );
        
    }

}
