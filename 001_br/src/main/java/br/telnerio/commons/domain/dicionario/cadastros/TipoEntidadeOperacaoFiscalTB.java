/*
 * Defines a CADASTROS table on Tabela with a serial key and one varChar column, and enables its
 * publication through the API with a description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.ComprovanteEntrega;

public class TipoEntidadeOperacaoFiscalTB extends Tabela {

    public TipoEntidadeOperacaoFiscalTB() {
        super(MensagemItemBetha.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(MensagemItemBetha.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // 0x5917 & 0x27e8 leaves only bit 8 set, which gives 256, more than the 50 and 6 passed to
        // the other varChar columns in this package.
        varChar(ComprovanteEntrega.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), 0x5917 & 0x27e8);
    }

    @Override
    protected void adicionaPublicaApi() {
        // 3 >> 1 is 1, so the comparison passes true.
        setPublicaApi(3 >> 1 != 0);
        setDescricaoTabelaApi(ComprovanteEntrega.IiIIiiiiiiIiiI(""));
    }
}
