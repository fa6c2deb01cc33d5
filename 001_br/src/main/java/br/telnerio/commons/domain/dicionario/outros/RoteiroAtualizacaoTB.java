/*
 * Describes a table of category TipoTabela.OUTRAS to the Tabela model: the constructor hands the
 * superclass two values from IiIIiiiiiiIiiI and the category and then sets the primary key.
 * adicionaColunas declares seven columns in a fixed order: a non-null serial, a varChar of width
 * 15, a non-null date and four smallInt columns.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

public class RoteiroAtualizacaoTB extends Tabela {

    public RoteiroAtualizacaoTB() {
        super(ClientPinbankURL.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        // The primary key is given as two arguments, one from IiIIiiiiiiIiiI and one literal.
        setChavePrimaria(ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "")
                .notNull();
        varChar(AdditionalInfo.IiIIiiiiiiIiiI(""), "", 15);
        date("", "")
                .notNull();
        smallInt(ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
        smallInt(AdditionalInfo.IiIIiiiiiiIiiI(""), "");
        smallInt(ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
        smallInt(AdditionalInfo.IiIIiiiiiiIiiI(""), "");
    }
}
