/*
 * Defines a CADASTROS table that holds two required bigint columns under a serial key, forbids
 * repeats through a two-column unique key, and allows resetting.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

public class CupomPromocionalFilialTB extends Tabela {

    public CupomPromocionalFilialTB() {
        super(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(BaixaPorComprovante.IiIIiiiiiiIiiI(""), new String[]{""});
        // Marks the table as resettable, as CupomPromocionalTB and DocumentoEcfTB also do.
        this.setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // notMostrarGrid hides the serial key from the grid view while it stays notNull.
        this.serial("", TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        this.bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).notNull();
        this.bigInt(BaixaPorComprovante.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key spans two columns, so a given pair of values may appear only once. For
        // example, (5, 7) can be stored once, while 5 alone may repeat alongside other partners.
        this.addChaveUnica(BaixaPorComprovante.IiIIiiiiiiIiiI(""), new String[]{TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")});
    }
}
