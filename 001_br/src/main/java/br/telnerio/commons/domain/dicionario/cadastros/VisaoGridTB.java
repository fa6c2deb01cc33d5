/*
 * Declares a table typed NAO_UTILIZADO_NO_CONCENTRADOR with eight columns and two indexes. It
 * declares no foreign keys or listeners and does not call setPodeResetar. The constructor sets the
 * primary key, adicionaColunas lists the columns, and adicionaIndices adds the indexes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class VisaoGridTB extends Tabela {

    public VisaoGridTB() {
        super(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(GerarNfseEnvio.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        // 0x76 & 0x3b is 0x32, so the third argument is 50.
        varChar(ArquivoRemessa.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0x76 & 0x3b);
        // 0x3f & 0x5e is 0x1e, so the third argument is 30.
        varChar(ArquivoRemessa.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0x3f & 0x5e);
        smallInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        // 0x7b & 0x36 is 0x32, so the third argument is 50 again.
        varChar(ArquivoRemessa.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0x7b & 0x36);
        // 0xee8 & 0x7317 shares only bit 0x200, so this column gets 512, the largest value in the
        // table.
        varChar(ArquivoRemessa.IiIIiiiiiiIiiI(""), "", 0xee8 & 0x7317);
        // The last small integer column is hidden from the grid.
        smallInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
    }
    
    @Override
    public void adicionaIndices() {
        // Each of the two indexes covers two columns.
        addIndice(ArquivoRemessa.IiIIiiiiiiIiiI(""), new String[]{GerarNfseEnvio.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")});
        addIndice(GerarNfseEnvio.IiIIiiiiiiIiiI(""), new String[]{ArquivoRemessa.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI("")});
    }
}
