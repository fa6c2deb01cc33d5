/*
 * SignatarioTB describes a CADASTROS table. The constructor passes its names to Tabela, sets the
 * primary key and turns resetting on. adicionaColunas declares a non-null serial column, three
 * varChar columns and a bigInt column, in that order. adicionaChavesEstrangeiras adds one foreign
 * key.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SignatarioTB extends Tabela
{

    public SignatarioTB()
    {
        super(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "");
        // (2 ^ 3) is 1, so true is passed and resetting is enabled.
        setPodeResetar((2 ^ 3) != 0);
    }

    public void adicionaColunas()
    {
        serial("", "").notNull();
        // The last arguments here and on the next two lines evaluate to 14 (0xf & 0x7e), 50 (0x77
        // & 0x3a) and 3.
        varChar(PedidoEvento.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0xf & 0x7e);
        varChar(PedidoEvento.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0x77 & 0x3a);
        varChar(PedidoEvento.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), -(-3));
        bigInt(PedidoEvento.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
    }

    public void adicionaChavesEstrangeiras()
    {
        addChaveEstrangeira(PedidoEvento.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", "");
    }

}
