/*
 * Describes an OUTRAS-kind table through Tabela, with a primary key and five columns: a serial, a
 * 255-length varChar, a json column and two bigInt columns. The class declares no listeners,
 * unique keys or foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.InicializacaoPDVUtil;

public class ConfiguracaoCamposTB extends Tabela {

    public ConfiguracaoCamposTB() {
        super(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), "");
    }


    /**
     * Here adicionaColunas is overridden as protected, while the other tables override it as
     * public. Java accepts both, since an override may keep or widen the inherited access.
     */
    @Override
    protected void adicionaColunas() {
        // The serial column is both notNull and kept out of the grid.
        serial("", ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), 255);
        json(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

        bigInt(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
        bigInt(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

    }
}
