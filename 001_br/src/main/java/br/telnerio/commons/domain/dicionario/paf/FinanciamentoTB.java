/*
 * Defines a resettable PAF_ECF-category table on the Tabela template. The constructor names it and
 * sets its primary key. adicionaColunas registers fourteen columns in order, mixing bigInt,
 * smallInt, bounded varChar and fixed-scale numeric. One foreign key is added in
 * adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

public class FinanciamentoTB extends Tabela {

    public FinanciamentoTB() {
        super(CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Serial.IiIIiiiiiiIiiI(""),
                TipoTabela.PAF_ECF);

        this.setChavePrimaria(CargaFilialHelper.IiIIiiiiiiIiiI(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", Serial.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CargaFilialHelper.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
        // The third argument is the varChar length. This column and the later length-6 varChar
        // share it, while the other text column allows 255.
        varChar(CargaFilialHelper.IiIIiiiiiiIiiI(""), "", 6);
        smallInt(Serial.IiIIiiiiiiIiiI(""), "");
        // All six numeric columns pass 12 and 2. Read as precision and scale, that is ten digits
        // before the point and two after, so the largest value is 9999999999.99.
        numeric(CargaFilialHelper.IiIIiiiiiiIiiI(""), "", 12, 2)
                ;
        varChar(Serial.IiIIiiiiiiIiiI(""), "", 255);
        smallInt(CargaFilialHelper.IiIIiiiiiiIiiI(""), "");
        numeric(Serial.IiIIiiiiiiIiiI(""), "", 12, 2)
                ;
        numeric(CargaFilialHelper.IiIIiiiiiiIiiI(""), "", 12, 2)
                ;
        numeric(Serial.IiIIiiiiiiIiiI(""), "", 12, 2)
                ;
        numeric(CargaFilialHelper.IiIIiiiiiiIiiI(""), "", 12, 2)
                ;
        varChar(Serial.IiIIiiiiiiIiiI(""), "", 6)
                ;
        smallInt(CargaFilialHelper.IiIIiiiiiiIiiI(""), "");
        numeric(Serial.IiIIiiiiiiIiiI(""), "", 12, 2)
                ;
    }

    /**
     * This override is public, while FinalizadorContaCorrenteTB overrides the same hook as
     * protected. Java lets an override widen access but not narrow it, so both compile against a
     * protected parent method.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Serial.IiIIiiiiiiIiiI(""),
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                "");
    }

}
