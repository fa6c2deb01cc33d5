/*
 * Defines a register-category table with an integer column, a small integer mapped to
 * TipoArquivoRecursoExterno, two date-time columns and a binary column. The overridden Tabela
 * hooks supply these columns and a single index.
 */
package br.telnerio.commons.domain.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

public class ImportacaoArquivoTB extends Tabela {

    public ImportacaoArquivoTB() {
        super(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial key is required and hidden from the grid.
        serial("", NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        integer(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        // The stored small integer is read as a TipoArquivoRecursoExterno value through
        // classeEnum.
        smallInt(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoArquivoRecursoExterno.class);
        // Both date-time columns hold a full date and time, not just a date.
        dateTime(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        dateTime(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
        // The bytea column stores raw binary data and is kept out of the grid.
        bytea(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaIndices() {
        // A single index is added, so lookups on the indexed column do not need a full table scan.
        addIndice(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
    }
}
