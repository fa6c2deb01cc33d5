/*
 * Describes a TipoTabela.NOTAS_FISCAIS table to the Tabela base. The constructor hands the base
 * its strings, a one-column primary key and a true reset flag. adicionaColunas then declares three
 * columns through the base's typed builders, starting with a serial column kept out of the grid.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

/**
 * Tabela do dicionario
 */
public class ImportacaoXmlItemNotaFiscalTB extends Tabela {

    /**
     * Construtor padrao do objeto
     */
    public ImportacaoXmlItemNotaFiscalTB() {
        super(ExecutarBackup.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        String chavePrimaria = ExecutarBackup.IiIIiiiiiiIiiI("");
        // -(-1) evaluates to 1 and 2 & 5 to 0, so the key array has exactly one slot and the next
        // line fills it; any other index would throw ArrayIndexOutOfBoundsException.
        String[] colunas = new String[-(-1)];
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
        this.serial("", PaginacaoBanrisul.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        this.bigInt(ExecutarBackup.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
        this.text(ExecutarBackup.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
    }
}
