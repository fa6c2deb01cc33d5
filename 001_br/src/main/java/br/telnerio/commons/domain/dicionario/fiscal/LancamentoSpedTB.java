/*
 * Declares a CONTABILIDADE table through Tabela. The constructor names it and sets its primary
 * key, and adicionaColunas lays out the columns in call order: dates, four numeric fields, four
 * 256-character texts and several bigInt columns. adicionaChavesEstrangeiras then adds six foreign
 * keys, each built from names returned by Bridge and Contribuinte calls. The serial column, one
 * smallInt column and two bigInt columns are flagged notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;

public class LancamentoSpedTB extends Tabela {

    public LancamentoSpedTB() {
        super(
                Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""),
                TipoTabela.CONTABILIDADE
        );
        
		setChavePrimaria(Contribuinte.IiIIiiiiiiIiiI(""), 
				new String[] { "" });
        
    }

    @Override
    public void adicionaColunas() {
        
        serial("", "").notNull().notMostrarGrid();
        
        smallInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        
        // The record type is stored as a smallInt and read through TipoRegistroSped, so any new
        // TipoRegistroSped value needs a code that fits a smallInt.
        smallInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoRegistroSped.class);
        
        // Of the two date columns, only the second is flagged notNull.
        date(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""));
        
        date(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""))
                .notNull();
        
        bigInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        
        bigInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        
        bigInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""));
        
        // All four numeric columns pass the same size pair, 12 and 2, so a value that fits one of
        // them fits the others. Changing one alone breaks that.
        numeric(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
        
        numeric(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
        
        numeric(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
        
        numeric(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 12, 2);
        
        // Four varChar columns of length 256 follow, none flagged notNull. Text longer than 256
        // characters has no room in any of them.
        varChar(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 256);
        
        varChar(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 256);
        
        varChar(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 256);
        
        varChar(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 256);
        
        bigInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""));
        
        bigInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""));
        
        bigInt(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""));
        
    }

    /**
     * Six keys are added, one per call, in this order. Only the second call passes a literal
     * rather than a Bridge or Contribuinte lookup as its third argument.
     */
    @Override
    public void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""), 
                "");
        
        addChaveEstrangeira(Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""), 
                "", 
                "");
        
        addChaveEstrangeira(Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 
                "");
        
        addChaveEstrangeira(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""), 
                "");
        
        addChaveEstrangeira(Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 
                "");
        
        addChaveEstrangeira(Bridge.IiIIiiiiiiIiiI(""), 
                Contribuinte.IiIIiiiiiiIiiI(""), 
                Bridge.IiIIiiiiiiIiiI(""), 
                "");
        
    }

}
