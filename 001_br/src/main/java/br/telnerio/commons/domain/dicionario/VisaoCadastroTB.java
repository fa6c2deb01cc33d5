/*
 * VisaoCadastroTB describes a NAO_UTILIZADO_NO_CONCENTRADOR table. Its columns, in order, are a
 * non-null serial column, a bigInt, a varChar, a smallInt and two more varChar columns. The
 * constructor sets no reset flag.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

public class VisaoCadastroTB extends Tabela
{

    public VisaoCadastroTB()
    {
        super(AdditionalInfo.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(AdditionalInfo.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas()
    {
        serial("", PedidoEvento.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AdditionalInfo.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""));
        // Each varChar last argument in this method evaluates to 50: 0x32 & 0x7f is 0x32, and 0x76
        // & 0x3b and 0x3b & 0x76 are both 0x32.
        varChar(AdditionalInfo.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), 0x32 & 0x7f);
        smallInt(AdditionalInfo.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""));
        varChar(AdditionalInfo.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), 0x76 & 0x3b);
        varChar(AdditionalInfo.IiIIiiiiiiIiiI(""), PedidoEvento.IiIIiiiiiiIiiI(""), 0x3b & 0x76);
    }

}
