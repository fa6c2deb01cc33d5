/*
 * Defines a resettable table in the OUTRAS category. The constructor names it and sets its primary
 * key. adicionaColunas registers a long run of columns, mostly bounded varChar fields with
 * smallInt and integer codes, plus one dateTime, one bytea and one enum-bound smallInt. A foreign
 * key with extra attributes and a four-argument index complete the definition. Apart from the
 * serial column, no column chains notNull.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class InutilizacaoNfceTB extends Tabela {

    public InutilizacaoNfceTB() {
        super(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
               BlocoXPendenteResponse.IiIIiiiiiiIiiI(""),
               TipoTabela.OUTRAS);

        this.setChavePrimaria(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // The length expression 0x34 & 0x44 evaluates bitwise as 00110100 & 01000100 = 00000100,
        // which is 4. That is the same length as the three other length-4 varChar columns.
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 0x34 & 0x44);
        varChar("", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), 4);
        bigInt(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
        // This is the only dateTime column in the table. Nothing else here carries a temporal
        // type.
        dateTime("", ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 4);
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 4);
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 11);
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 2);
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 255);
        integer(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 18);
        smallInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        integer(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 200);
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 18);
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 30);
        // This is the only binary column in this table. FilaPdvTB also has one bytea column.
        bytea(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        // classeEnum binds this smallInt column to SituacaoInutilizacaoNfce. The two smallInt
        // columns right after it carry no enum class.
        smallInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).classeEnum(SituacaoInutilizacaoNfce.class);
        smallInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        smallInt(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        varChar(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 42);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // addChaveEstrangeira returns a builder, and atributos(2) is chained onto it. None of the
        // other foreign keys in these tables set atributos.
        addChaveEstrangeira(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), "", "", "")
                .atributos(2);
    }

    @Override
    public void adicionaIndices() {
        // The index is given four strings, where ItemDescontoTB's addIndice call takes only two.
        addIndice(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), "", BlocoXPendenteResponse.IiIIiiiiiiIiiI(""),
                  ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
    }

}
