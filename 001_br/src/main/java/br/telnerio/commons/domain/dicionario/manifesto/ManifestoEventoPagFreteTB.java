/*
 * Declares the schema of a database table grouped under TipoTabela.NOTAS_FISCAIS. The constructor
 * fixes its identity, primary key and reset flag. adicionaColunas lists its columns in declaration
 * order, and adicionaChavesEstrangeiras adds a single foreign key. Every name and label here comes
 * from a static IiIIiiiiiiIiiI call on one of two other classes rather than from a literal.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusEventoPagamentoFrete;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

public class ManifestoEventoPagFreteTB extends Tabela {
    public ManifestoEventoPagFreteTB() {
        super(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
        // The reset flag is set after the primary key and is not changed anywhere else in this
        // class.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull; every other column in this method is
        // declared without that constraint.
        serial("", "").notNull();
        bigInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integer(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integer(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        date(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        dateTime(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        // Unlike the plain integer columns above it, this integer column is linked through
        // classeEnum to StatusEventoPagamentoFrete.
        integer(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusEventoPagamentoFrete.class);
        smallInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        bytea(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        smallInt(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        // The two varChar columns have limits of 1024 and 15 characters, so longer text does not
        // fit them.
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                1024);
        varChar(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                15);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the only foreign key for the table, built with the same pair of helper calls
        // used for the columns.
        addChaveEstrangeira(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), "");
    }
}
