/*
 * Declares another Tabela schema of type CADASTROS. The constructor gives the base class two
 * identifying strings and the table type, sets a single-column primary key and enables resetting.
 * adicionaColunas registers a serial column followed by varChar, bigInt, smallInt, numeric and
 * dominio columns, using the CODIGOPRODUTO and PERCENTUAL domains. adicionaChavesEstrangeiras
 * registers three foreign keys, and the last one spans two columns on each side. This class
 * overrides no unique-key or candidate-key hook.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PromocaoItemKitTB extends Tabela {

    public PromocaoItemKitTB() {
        super(BarCodeUtil.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        this.setChavePrimaria(BarCodeUtil.IiIIiiiiiiIiiI(""), new String[]{
            ""});
        // (-(-(0))) is 0, and 0 != 1, so the reset flag is true.
        this.setPodeResetar((-(-(0))) != (1));
    }

    @Override
    public void adicionaColunas() {
        // The serial column is chained with notNull and notMostrarGrid, as in the other tables.
        this.serial("", ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 111 & 25 yields 9, because 1101111 AND 0011001 gives 0001001.
        this.varChar("", BarCodeUtil.IiIIiiiiiiIiiI(""),
                (111 & 25));

        this.bigInt(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
        this.bigInt(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
        this.smallInt(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
        this.bigInt(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
        this.dominio(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, BarCodeUtil.IiIIiiiiiiIiiI(""));
        this.smallInt(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));

        // The two numbers evaluate to 15 & 127 = 15 and 3 ^ 1 = 2.
        this.numeric("", ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                (15 & 127), (3 ^ (1)));

        this.smallInt(BarCodeUtil.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        this.dominio(BarCodeUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        this.smallInt(BarCodeUtil.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        this.bigInt(BarCodeUtil.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        // 127 & 30 gives 30.
        this.varChar(BarCodeUtil.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), (127 & 30));
        this.dominio(BarCodeUtil.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(BarCodeUtil.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                BarCodeUtil.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), "");

        // This is the only key in the file built from two String arrays, each with two elements.
        // atributos receives -(-(3)), which is 3.
        this.addChaveEstrangeira(BarCodeUtil.IiIIiiiiiiIiiI(""),
                new String[]{"", ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")},
                BarCodeUtil.IiIIiiiiiiIiiI(""),
                new String[]{"", ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")})
        .atributos((-(-(3))));
    }
}
