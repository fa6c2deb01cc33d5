/*
 * Declares a resettable CADASTROS table with a hidden serial column, two small integer columns
 * bound to enums and three text columns. It adds no foreign keys or listener.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

import evdemex.servidor.nfce.NfceMensagemUtil;

public class IntermediadorMarketplaceTB extends Tabela {

    public IntermediadorMarketplaceTB() {
        super(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and hidden from the grid.
        serial("", "").notNull().notMostrarGrid();
        // Stored as a small integer and bound through classeEnum to ParceiroIntegracao, so the
        // column maps to that enum's constants.
        smallInt(NfceMensagemUtil.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))
                .classeEnum(ParceiroIntegracao.class);
        // Follows the same pattern, bound to TipoParceiroIntegracao.
        smallInt(NfceMensagemUtil.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoParceiroIntegracao.class);
        varChar(NfceMensagemUtil.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 60);
        varChar(NfceMensagemUtil.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 18);
        // The length 124 & 63 evaluates to 60: 124 is binary 1111100, 63 is 0111111, and their AND
        // is 0111100.
        varChar("", NfceMensagemUtil.IiIIiiiiiiIiiI(""), 124 & 63);
    }
}
