/*
 * Defines a table in the NOTAS_FISCAIS group with a serial key hidden from the grid, a bigint
 * column and two text columns, plus one foreign key that chains descricao. Construction sets the
 * identifiers, the primary key and the reset flag, and the two overrides add the columns and the
 * key.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

public class NotaFiscalObsFiscoTB extends Tabela {

    public NotaFiscalObsFiscoTB(){

        super(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas(){

        serial("", DavUltimaVendaREST.IiIIiiiiiiIiiI(""))
            .notNull()
            .notMostrarGrid();

        bigInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
        // The two text columns are limited to 20 and 60 characters, in declaration order.
        varChar(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), 20);
        varChar(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), 60);

    }

    @Override
    public void adicionaChavesEstrangeiras(){

        // The single foreign key chains descricao with an identifier taken from the same helper
        // class as the column names.
        addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""),
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "")
                .descricao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));

    }

}
