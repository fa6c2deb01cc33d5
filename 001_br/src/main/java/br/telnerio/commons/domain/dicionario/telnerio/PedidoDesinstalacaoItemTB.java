/*
 * Defines a sales-type table through the Tabela model. The constructor sets its names, type and
 * single-column primary key. adicionaColunas adds a not-null serial column, then bigInt,
 * varChar(50), bigInt and dateTime columns. adicionaChavesEstrangeiras declares three foreign
 * keys. The names come from IiIIiiiiiiIiiI on DetalheImpostoPisNFE and UsuarioCresceVendas.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PedidoDesinstalacaoItemTB extends Tabela {

    public PedidoDesinstalacaoItemTB() {
        super(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                UsuarioCresceVendas.IiIIiiiiiiIiiI(""),
                TipoTabela.VENDAS);
        // A one-element array, so the primary key is a single column.
        setChavePrimaria(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),
                new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // Only the serial column is both notNull and hidden from the grid.
        serial("", UsuarioCresceVendas.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
        // Values longer than 50 characters do not fit this column.
        varChar(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), 50);
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
        dateTime(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // In the first and third keys the two helper classes take the same places, and in the
        // second key their places are swapped.
        addChaveEstrangeira(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
    }

}
