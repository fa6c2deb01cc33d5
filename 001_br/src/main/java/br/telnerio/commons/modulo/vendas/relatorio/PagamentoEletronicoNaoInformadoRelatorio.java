/*
 * Builds a seven-column report and returns it as the Remessa produced by a UViewer. getRelatorio
 * writes a header with the joined branch list and the period, then a title row, then one line per
 * row of the query that getSql builds from the same param. getSql filters by the branches, by the
 * status list from StatusNfce.getStatusAutorizadasRelatorio and by a DIFERENTE condition, and adds
 * the period bounds only when they are set. The UViewer calls must keep their nesting:
 * inicioRelatorio first, titles between inicioTitulo and fimTitulo, each row between inicioLinha
 * and fimLinha, and fimRelatorio only after the query is closed.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

public class PagamentoEletronicoNaoInformadoRelatorio extends AbstractRelatorio {

    /**
     * Supplies the output target, the branch list and the period; getRelatorio and getSql both
     * read it, so the header and the filter use the same branches and dates.
     */
    private PagamentoEletronicoNaoInformadoParam param;

    public PagamentoEletronicoNaoInformadoRelatorio(PagamentoEletronicoNaoInformadoParam param) {
        this.param = param;
    }

    public Remessa getRelatorio() throws UnicoMensagemUsuarioException {

        SaidaRelatorio saida = param.getSaida();
        // Seven must match the number of escreveTitulo calls and the escreveColuna calls per row,
        // seven each, or titles and values fall under the wrong widths.
        int colunas = 7;
        // tamanho de cada coluna do relatório
        int tamanhos[] = new int[colunas];
        tamanhos[0] = 10;
        tamanhos[1] = 10;
        tamanhos[2] = 20;
        tamanhos[3] = 30;
        tamanhos[4] = 40;
        tamanhos[5] = 15;
        tamanhos[6] = 100;


        // Each entry of tamanhos is the width of the column at that position, so index 6, at 100,
        // is the widest and index 0, at 10, the narrowest.
        UViewer uViewer = new UViewer(saida, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), tamanhos);
        uViewer.inicioRelatorio();
        // The branches are joined with the separator text from the lookup; an empty branch list
        // leaves only the prefix text.
        uViewer.escreveTextoSemFundo(DespesaPorComprovante.IiIIiiiiiiIiiI("") + String.join(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), param.getFiliais()));
        uViewer.escreveTextoSemFundo(DespesaPorComprovante.IiIIiiiiiiIiiI("") + getDataPeriodo(param.getPeriodo()));
        uViewer.saltaLinha();

        // Titles are written in the same order the row values are written below, so reordering
        // either list without the other misaligns the columns.
        uViewer.inicioTitulo();
        uViewer.escreveTitulo("", false);
        uViewer.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(DespesaPorComprovante.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(DespesaPorComprovante.IiIIiiiiiiIiiI(""), false);
        // This title alone passes true; it heads the sixth column, the only one filled with a
        // BigDecimal.
        uViewer.escreveTitulo(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(DespesaPorComprovante.IiIIiiiiiiIiiI(""), false);
        uViewer.fimTitulo();

        // The USelect is built once per report; each next() moves to one result row, and a query
        // with no rows leaves only the header and the titles.
        Sql sql = new Sql(getSql());
        sql.executaQuery();
        while (sql.next()) {
            uViewer.inicioLinha();

            // Values are read in the same positions as the titles, as string, string, string,
            // date-time, string, decimal and string.
            uViewer.escreveColuna(sql.getString(""));
            uViewer.escreveColuna(sql.getString(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
            uViewer.escreveColuna(sql.getString(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
            uViewer.escreveColuna(sql.getDateTime(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
            uViewer.escreveColuna(sql.getString(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
            uViewer.escreveColuna(sql.getBigDecimal(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
            uViewer.escreveColuna(sql.getString(DespesaPorComprovante.IiIIiiiiiiIiiI("")));


            uViewer.fimLinha();
        }
        // The query is closed before fimRelatorio, so the report is finished only after every row
        // has been read.
        sql.close();
        uViewer.fimRelatorio();

        return uViewer.getRemessa();
    }

    private USelect getSql() {
        // Columns, Referencia entries, conditions and orderings are added to one USelect in turn;
        // Sql runs it in getRelatorio.
        USelect uSql = new USelect(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

        uSql.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia("", "", DespesaPorComprovante.IiIIiiiiiiIiiI("")));
        uSql.add(new Referencia(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL("", "", DespesaPorComprovante.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(DespesaPorComprovante.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI("")));
        uSql.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), DespesaPorComprovante.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));

        // The first condition keeps only rows in the branches from param, the same list that is
        // printed in the header.
        uSql.add(new Condicao("", Operador.CONTIDO_EM, param.getFiliais()));
        uSql.add(new Condicao(DespesaPorComprovante.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        uSql.add(new Condicao(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        UnicoPeriodoModel periodo = param.getPeriodo();
        // A null bound adds no condition, so a period with both dates null puts no date limit on
        // the query, and one with a start date only has no upper limit.
        if (periodo.getDataInicial() != null)
            uSql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodo.getDataInicial()));
        if (periodo.getDataFinal() != null)
            uSql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodo.getDataFinal()));

        // Rows are sorted by the first Ordem and then, on ties, by the second.
        uSql.add(new Ordem(""));
        uSql.add(new Ordem(DespesaPorComprovante.IiIIiiiiiiIiiI("")));

        return uSql;
    }


}
