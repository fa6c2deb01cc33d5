/*
 * Describes one database table through Tabela's builder methods. The constructor hands Tabela two
 * decoded strings and the CADASTROS category, then fixes the primary key. adicionaColunas declares
 * ten columns and adicionaChavesEstrangeiras declares two foreign keys. Each name is either a
 * literal or comes from decodificar on VisualizadorExcelFactory or
 * ConsultarSituacaoLoteRpsResposta1.
 */
package br.telnerio.commons.domain.dicionario.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;

public class RetornoIntegracaoFiscalTB extends Tabela
{

    public RetornoIntegracaoFiscalTB() {
        super(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""), TipoTabela.CADASTROS);
        // The key array holds a single entry, so the primary key covers one column.
        setChavePrimaria(VisualizadorExcelFactory.decodificar(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
        // Serial auto-number column, marked notNull and notMostrarGrid by chaining calls on the
        // column object that serial returns.
        serial("", "").notNull().notMostrarGrid();
        // Text column capped at 20 characters.
        varChar("", ConsultarSituacaoLoteRpsResposta1.decodificar(""), 20);
        bigInt(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""));
        bigInt(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""));
        dateTime(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""));
        // classeEnum binds this smallInt column to TipoIntegracaoFiscal, so the column holds
        // values of that enum rather than free numbers.
        smallInt(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar("")).classeEnum(TipoIntegracaoFiscal.class);
        // Binary column, declared with bytea.
        bytea(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""));
        // Bound through classeEnum to StatusRetornoIntegracaoFiscal.
        smallInt(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar("")).classeEnum(StatusRetornoIntegracaoFiscal.class);
        // This column and the next are two separate columns that share the EnumSimNao enum type.
        smallInt(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar("")).classeEnum(EnumSimNao.class);
        smallInt(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key takes four arguments: two decoded names followed by two literals.
        addChaveEstrangeira(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""), "", "");
        addChaveEstrangeira(VisualizadorExcelFactory.decodificar(""), ConsultarSituacaoLoteRpsResposta1.decodificar(""), "", "");
    }
}
