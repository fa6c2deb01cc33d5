/*
 * Abstract column layout with a required serial key, two varchar columns of different lengths and
 * a binary column. Subclasses pass the table name, alias and type through the three-argument
 * constructor and inherit these four columns.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

public abstract class AbstractProducaoAnexoTB extends Tabela {

    public AbstractProducaoAnexoTB() {
    }

    public AbstractProducaoAnexoTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        // The key column is required and hidden from the grid.
        serial("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();
        // The length expression evaluates to 100, since 0x6c & 0x77 is 0x64.
        varChar(PreferenciaController.IiIIiiiiiiIiiI(""),
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                0x6c & 0x77);
        // The length evaluates to 250, because 0x4dff & 0x32fa keeps only the low byte 0xfa.
        varChar(PreferenciaController.IiIIiiiiiiIiiI(""),
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                0x4dff & 0x32fa);
        // Binary column, declared with no length argument.
        bytea(PreferenciaController.IiIIiiiiiiIiiI(""),
                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
    }
}
