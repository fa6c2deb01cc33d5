/*
 * Describes one table to the Tabela base. The constructor gives it the TipoTabela.CADASTROS kind
 * and a primary key, adicionaColunas declares six columns, and adicionaChavesEstrangeiras adds one
 * foreign key.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

public class ExcecaoEstadoTB extends Tabela {
    public ExcecaoEstadoTB() {
        super(TcNfse2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""),  TipoTabela.CADASTROS);
        
        this.setChavePrimaria(TcNfse2.IiIIiiiiiiIiiI(""),"" );
    }

    public void adicionaColunas() {

        // The serial column is the only one chained with notNull. It and the bigInt column below
        // are the two kept out of the grid by notMostrarGrid.
        this.serial("", "").notNull().notMostrarGrid();
        this.bigInt(GoWebHelper.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.varChar(GoWebHelper.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 15);
        this.dominio(GoWebHelper.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, TcNfse2.IiIIiiiiiiIiiI(""));
        this.dominio(GoWebHelper.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, TcNfse2.IiIIiiiiiiIiiI(""));
        // The character column is given length 2, against 15 for the varChar column above.
        this.character(GoWebHelper.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 2);

    }

    public void adicionaChavesEstrangeiras() {
        
        this.addChaveEstrangeira(GoWebHelper.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), "");
        
    }
}
