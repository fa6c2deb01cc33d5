/*
 * Declares a table of kind TipoTabela.OUTRAS through Tabela: a serial column first, then two
 * varChar columns, two small-integer columns bound to StatusNewLetter and a date-time column. The
 * primary key is set from an instance initializer, after the superclass constructor has run.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusNewLetter;

public class NewsLetterTB extends Tabela {

    public NewsLetterTB () {
        super(Contribuinte.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    }

    @Override
    public void adicionaColunas () {
        serial("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0xc8 gives a length of 200, while the next column uses 0x24, which is 36, and also
        // chains notMostrarGrid.
        varChar(Contribuinte.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), 0xc8);
        varChar(Contribuinte.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), 0x24).notMostrarGrid();
        // classeEnum ties the stored small integer to StatusNewLetter, and the following column
        // uses the same enum class.
        smallInt(Contribuinte.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).classeEnum(StatusNewLetter.class);
        smallInt(Contribuinte.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).classeEnum(StatusNewLetter.class);
        dateTime(Contribuinte.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
    }

    {
        String chave = Contribuinte.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }
}
