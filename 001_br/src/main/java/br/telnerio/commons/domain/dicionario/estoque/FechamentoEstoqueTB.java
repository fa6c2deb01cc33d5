/*
 * Declares an inventory-type table schema by extending Tabela. The constructor passes two
 * identifying arguments and TipoTabela.ESTOQUE to the base, names the primary key and marks the
 * table resettable. The overridden hooks then register the columns and two foreign keys through
 * the inherited builder methods.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FechamentoEstoqueTB extends Tabela {

    public FechamentoEstoqueTB() {
        super(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""),
                TipoTabela.ESTOQUE);
        setChavePrimaria(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
        
    }

    @Override
    public void adicionaColunas() {
        // The column builders return an object that accepts chained modifiers, so the serial
        // column takes both notNull and notMostrarGrid in one statement.
        serial("","").notNull().notMostrarGrid();
        varChar("", InformacaoSeguro.IiIIiiiiiiIiiI(""), 10);

        // Of the columns here, only the serial, this date column and the two bigInt columns below
        // carry notNull. The varChar and dateTime columns stay nullable.
        date(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")).notNull();
        dateTime(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""));

        bigInt(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),"").notNull();
        bigInt(InformacaoSeguro.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")).notNull();
       
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // addChaveEstrangeira returns an object whose descricao call labels that foreign key. Each
        // foreign key here is registered and labelled in a single chained statement.
        addChaveEstrangeira( InformacaoSeguro.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "", "").
        descricao("");
        addChaveEstrangeira( InformacaoSeguro.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "", "").
        descricao(InformacaoSeguro.IiIIiiiiiiIiiI(""));
    }

}
