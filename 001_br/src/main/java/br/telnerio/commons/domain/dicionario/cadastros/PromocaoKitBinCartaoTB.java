/*
 * Declares a small CADASTROS table schema. The constructor passes two identifying strings and the
 * table type to Tabela, sets a one-column primary key and enables resetting. The overrides add a
 * serial column, two bigInt, two smallInt and one varChar column, plus a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PromocaoKitBinCartaoTB extends Tabela {

    public PromocaoKitBinCartaoTB() {
        super(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        this.setChavePrimaria(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), new String[]{
            ""});
        // 3 >> 0 leaves 3, and 3 != 0, so the reset flag is true.
        this.setPodeResetar((3 >> (0)) != (0));
    }

    @Override
    public void adicionaColunas() {
        // Chaining notNull and notMostrarGrid makes the serial column required and hidden from the
        // grid.
        this.serial("", Parametros.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        this.bigInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        this.bigInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        this.smallInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
        // 31 & 116 evaluates to 20, because 0011111 AND 1110100 gives 0010100.
        this.varChar(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""),
                (31 & 116));
        this.smallInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The single foreign key uses the four-string form and has no atributos call.
        this.addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""),
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
    }

}
