/*
 * Defines a table in the NAO_UTILIZADO_NO_CONCENTRADOR category whose columns are a serial key and
 * a bytea column chained with notNull.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unipluspos.ContainerExpContaPos;

public class LicencaDesinstaladaTB extends Tabela {

    public LicencaDesinstaladaTB() {
        super(GCredPresNFE.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(GCredPresNFE.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // This bytea column carries notNull, as the one in LicencaTB does, while the bytea column
        // in LicencaComboTB does not.
        bytea(ContainerExpContaPos.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI("")).notNull();
    }

}
