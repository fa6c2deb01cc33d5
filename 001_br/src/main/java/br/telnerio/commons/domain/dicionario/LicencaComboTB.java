/*
 * Defines a table in the NAO_UTILIZADO_NO_CONCENTRADOR category that holds a serial key and one
 * bytea column.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.OtherFee;

import evdemex.helper.OperacaoHelper;

public class LicencaComboTB extends Tabela {

    public LicencaComboTB() {
        super(OtherFee.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(OtherFee.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // No notNull is chained here, unlike the bytea columns of LicencaDesinstaladaTB and
        // LicencaTB.
        bytea(OperacaoHelper.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""));
    }

}
