/*
 * Defines a third cadastros table on Tabela with a one-column primary key, nine columns and a
 * single foreign key. All columns after the serial one are chained with notNull, so every one of
 * them is required. One column is tied to the TipoLancamentoAutomatico enum and one uses the
 * PRECO6 domain. Names again come from IiIIiiiiiiIiiI calls on empty strings.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoAutomatico;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LancamentoAutomaticoTB extends Tabela {

    public LancamentoAutomaticoTB() {
        super(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new String[]{""});
        // (3 & 5) is 1, so podeResetar is set to true.
        setPodeResetar((3 & 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", TcFaixa.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // From here on, every column ends in notNull.
        bigInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull();
        smallInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // classeEnum binds this smallInt to the TipoLancamentoAutomatico enum class.
        smallInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoLancamentoAutomatico.class);
        // This column takes its type from Dominio.PRECO6 and is also required.
        dominio("", Dominio.PRECO6, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).notNull();
        // Instead of notMostrarGrid, the last column gets a grid call with its own name argument.
        smallInt(TcFaixa.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).grid(TcFaixa.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the only foreign key here, and unlike those in the other tables it has no
        // descricao call.
        addChaveEstrangeira(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), TcFaixa.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
    }
}
