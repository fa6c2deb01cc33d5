/*
 * Defines a small resettable CADASTROS table with a serial column, a bigInt column and a text
 * column, plus one index. All names are built by IiIIiiiiiiIiiI calls on GravarAuditoriaUsuario
 * and Endereco.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

public class ProdutoEcommerceAnuncioAssociarTB extends Tabela {

    public ProdutoEcommerceAnuncioAssociarTB() {
        super(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is required and notMostrarGrid keeps it out of grid display.
        serial("", "").notNull().notMostrarGrid();
        bigInt(Endereco.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
        // text takes no length argument, unlike varChar, so no size cap is set for this column
        // here.
        text(Endereco.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected void adicionaIndices() {
        addIndice(Endereco.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
    }
}
