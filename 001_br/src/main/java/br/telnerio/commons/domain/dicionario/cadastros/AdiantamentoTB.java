/*
 * Describes a CADASTROS table whose columns are a hidden 255-character text, a one-character
 * movement type bound to TipoMovimentoContabil, a date, a required date-time, a numeric amount, a
 * required bigint and a smallint. A foreign key is added as well. The constructor sets the primary
 * key and marks the table resettable.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class AdiantamentoTB extends Tabela {
    
    public AdiantamentoTB() {
        super(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(GrupoCBS.IiIIiiiiiiIiiI(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        //colunas
    	serial("", Delivery.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This column holds up to 255 characters and is kept out of the grid.
        varChar(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 255).notMostrarGrid();
        // Length 1 means each stored TipoMovimentoContabil value must fit in a single character.
        varChar(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoMovimentoContabil.class);
        date(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
        dateTime(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")).notNull();
        // Precision 12 with scale 2 allows 10 digits before the decimal point and 2 after, for
        // example 9999999999.99.
        numeric(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")).notNull();
        smallInt(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
    }    
   
    @Override
    public void adicionaChavesEstrangeiras() {
        // Unlike the other foreign keys, the third argument here is not empty; it comes from
        // GrupoCBS, the same class used for the column name.
        addChaveEstrangeira(GrupoCBS.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""), "");
    }
}
