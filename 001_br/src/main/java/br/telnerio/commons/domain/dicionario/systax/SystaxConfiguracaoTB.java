/*
 * Defines a table schema as a Tabela subclass of type TipoTabela.CADASTROS. The constructor passes
 * two names, each returned by IiIIiiiiiiIiiI, and sets the primary key. adicionaColunas adds a
 * non-null serial column hidden from the grid, then one bigint and three varchar columns.
 * adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.systax;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SystaxConfiguracaoTB extends Tabela {

    public SystaxConfiguracaoTB() {
        super(DadosImportadoXML.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only column here marked notNull.
        serial("", "").notNull().notMostrarGrid();
        bigInt(ImpostoNFE.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));
        // Each width is a bitwise AND of two constants: 114 & 63 gives 50, and so does 63 & 114 on
        // the next line; 0x79f5 & 0x70a keeps only bit 8, giving 0x100, which is 256.
        varChar("", ImpostoNFE.IiIIiiiiiiIiiI(""), 114 & 63);
        varChar(DadosImportadoXML.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), 63 & 114);
        varChar(DadosImportadoXML.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), 0x79f5 & 0x70a);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(DadosImportadoXML.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
    }
}
