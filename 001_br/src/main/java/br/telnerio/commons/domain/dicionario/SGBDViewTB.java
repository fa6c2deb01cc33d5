/*
 * Declares a small Tabela in the NAO_UTILIZADO_NO_CONCENTRADOR category, with a serial key and one
 * varChar column of length 30. Instead of foreign keys, it overrides adicionaChavesUnicas. Unlike
 * most tables here, it never calls setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SGBDViewTB extends Tabela {

    public SGBDViewTB() {
        super(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR
        );

        setChavePrimaria(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    public void adicionaColunas() {
        serial("", CarteiraShipayResponse.IiIIiiiiiiIiiI("")).notNull();
        varChar(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), 30);
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key is built from two IiIIiiiiiiIiiI lookups, one from each helper class.
        addChaveUnica(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
    }

}
