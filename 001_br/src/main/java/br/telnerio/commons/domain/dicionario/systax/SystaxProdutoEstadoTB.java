/*
 * Defines a TipoTabela.CADASTROS table schema as a Tabela subclass, with a serial primary key and
 * a mix of varchar, numeric and bigint columns. Every table and column name is passed in as the
 * result of IiIIiiiiiiIiiI called on RetornoLoteCpfTokenizadosDTO or FilaPedidoGoWebStatusDTO.
 * adicionaChavesEstrangeiras registers two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.systax;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

public class SystaxProdutoEstadoTB extends Tabela {

    public SystaxProdutoEstadoTB() {
        super(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // -(-3) is a double negation and evaluates to 3.
        varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), -(-3));
        numeric(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 124 & 15, -(-4));
        numeric(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 95 & 44, -(-4));
        // 5 >> 1 drops the low bit and gives 2. On the next line, 0x359e & 0x4b61 shares only bit
        // 8 and gives 256.
        varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 5 >> 1);
        varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 0x359e & 0x4b61);
        bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The two foreign keys take their name arguments from the same two classes, but the second
        // call swaps which class supplies each argument.
        addChaveEstrangeira(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
    }
}
