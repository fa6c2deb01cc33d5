/*
 * Declares a resettable CADASTROS table with a hidden, non-null serial column, text columns of 6
 * and 50 characters, and two smallInt columns. The second smallInt column has a grid setting and
 * is tied to EnumSimNao. A candidate key on one column sits beside the primary key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

public class PrioridadeTB extends Tabela {
    
    public PrioridadeTB() {
        super(AtmTransferReference.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtmTransferReference.IiIIiiiiiiIiiI(""), "");
        // Marks this table as one that may be reset.
        setPodeResetar(true);
    }
    
    @Override
    public void adicionaColunas() {
        serial("", PromptControler.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", AtmTransferReference.IiIIiiiiiiIiiI(""), 6);
        varChar(PromptControler.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 50);
        smallInt(PromptControler.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""));
        // grid supplies this column's grid setting, and classeEnum binds its values to EnumSimNao.
        smallInt(PromptControler.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).grid(PromptControler.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
    
    @Override
    public void adicionaChaveCandidata() {
        // The candidate key covers one column, separate from the serial primary key set in the
        // constructor.
        addChaveCandidata(AtmTransferReference.IiIIiiiiiiIiiI(""), "");
    }
    
}
