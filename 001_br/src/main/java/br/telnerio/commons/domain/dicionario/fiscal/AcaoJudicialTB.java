/*
 * Defines a table of type OUTRAS on the Tabela model: the constructor fixes its name, description
 * and primary key, and adicionaColunas declares a serial column, five varChar columns and a date
 * column.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaAcaoJudicial;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class AcaoJudicialTB extends Tabela {

    public AcaoJudicialTB() {
        super(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(TomadorModerna.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", Delivery.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 20);
        varChar(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 512);
        varChar(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 2);
        // This 2-character column is linked to IndicadorNaturezaAcaoJudicial through classeEnum,
        // the only enum binding in this table.
        varChar(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 2).classeEnum(IndicadorNaturezaAcaoJudicial.class);
        // Of the varChar columns, only this 100-character one is notNull, and it is also flagged
        // notMostrarGrid like the serial column.
        varChar(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), 100).notNull().notMostrarGrid();
        date(TomadorModerna.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
    }
}
