/*
 * Declares a TipoTabela.NOTAS_FISCAIS table to the Tabela base. The constructor supplies the base
 * strings, a one-column primary key and an enabled reset flag. adicionaColunas declares seven
 * columns, among them two bytea columns added back to back, a smallInt tied to
 * StatusImportacaoXMLNotaFiscal and a text column hidden from the grid.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

/**
 * Tabela do dicionario
 */
public class ImportacaoXmlNotaFiscalTB extends Tabela {

    /**
     * Construtor padrao do objeto
     */
    public ImportacaoXmlNotaFiscalTB() {
        super(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        String chavePrimaria = DetalhePromocao.IiIIiiiiiiIiiI("");
        // 3 >> 1 is 1 and 2 & 5 is 0, so the array has one slot, filled at index 0 before it
        // reaches setChavePrimaria.
        String[] colunas = new String[3 >> 1];
        colunas[2 & 5] = "";
        this.setChavePrimaria(chavePrimaria, colunas);
        // -(-1) != 0 evaluates to true.
        this.setPodeResetar(-(-1) != 0);
    }

    /**
     * Metodo de adicao de colunas
     */
    @Override
    public void adicionaColunas() {
        this.serial("", ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        this.bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        // 0x6d & 0x3e keeps bits 0x20, 0x08 and 0x04, so the numeric argument is 44.
        this.varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), 0x6d & 0x3e);
        this.bytea(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        this.bytea(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        // The smallInt column is paired through classeEnum with StatusImportacaoXMLNotaFiscal, the
        // only enum-bound column in this table.
        this.smallInt(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).classeEnum(StatusImportacaoXMLNotaFiscal.class);
        this.text(DetalhePromocao.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }
}
