/*
 * Defines a table in the Tabela schema model under the TipoTabela.VENDAS category. The constructor
 * sets its identifying strings and a single-column primary key. adicionaColunas registers a serial
 * column followed by bigInt, dateTime, smallInt and text columns, and each of its three smallInt
 * columns is bound to an enum class. adicionaChavesEstrangeiras declares nine foreign keys, each
 * given as four string arguments.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoAgendamentoContratoVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

public class ContratoVendaAgendamentoTB extends Tabela {

    public ContratoVendaAgendamentoTB() {

        // Both name strings come from the static IiIIiiiiiiIiiI helpers of GrupoIBSMunicipio and
        // ResultadoDownloadArquivoSicoob. Only the third argument, the table category, is a plain
        // enum constant.
        super(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        // The key column array has one element, so the primary key spans a single column.
        setChavePrimaria(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
        // The serial column is declared first, and the calls chained on the returned column mark
        // it notNull and notMostrarGrid.
        serial("", ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        dateTime(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        dateTime(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        // classeEnum attaches EnumSimNao to the column returned by smallInt. The same pairing
        // appears again at the second smallInt column.
        smallInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        dateTime(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        smallInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        // The third smallInt column is bound to TipoAgendamentoContratoVenda rather than
        // EnumSimNao.
        smallInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).classeEnum(TipoAgendamentoContratoVenda.class);
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        // This is the first of two text columns. The other is the last column registered.
        text(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        dateTime(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
        text(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {

        // Each addChaveEstrangeira call passes four strings. The first two arguments switch
        // between the two helper classes from call to call, and the fourth is a literal in every
        // call.
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "");
        // In this call the third argument is a literal instead of a helper result. Two later calls
        // take the same form.
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "", "");
    }
}
