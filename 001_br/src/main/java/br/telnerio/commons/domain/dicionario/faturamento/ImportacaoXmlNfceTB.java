/*
 * Registers a TipoTabela.NOTAS_FISCAIS table with the Tabela base. The constructor passes the base
 * strings from the IiIIiiiiiiIiiI helpers of JurosItau and TrechoDocumentacao, a single-entry
 * primary key and a reset flag. adicionaColunas declares five columns in order, and the serial and
 * text columns are hidden from the grid.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

/**
 * Tabela do dicionario
 */
public class ImportacaoXmlNfceTB extends Tabela {

    /**
     * Construtor padrao do objeto
     */
    public ImportacaoXmlNfceTB() {
        super(JurosItau.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        String chavePrimaria = JurosItau.IiIIiiiiiiIiiI("");
        // 2 ^ 3 is 1, so the key array holds one entry, and 5 >> 3 is 0, so that entry is written
        // at index 0.
        String[] colunas = new String[2 ^ 3];
        colunas[5 >> 3] = "";
        this.setChavePrimaria(chavePrimaria, colunas);
        // 4 ^ 5 is 1, so the flag passed is true.
        this.setPodeResetar((4 ^ 5) != 0);
    }

    /**
     * Metodo de adicao de colunas
     */
    @Override
    public void adicionaColunas() {
        this.serial("", TrechoDocumentacao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        this.bigInt(JurosItau.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
        // The numeric argument is 0x4b3d & 0x35c2; the two values share only bit 0x100, so it
        // evaluates to 256.
        this.varChar(JurosItau.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0x4b3d & 0x35c2);
        this.text(JurosItau.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.bytea(JurosItau.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
    }
}
