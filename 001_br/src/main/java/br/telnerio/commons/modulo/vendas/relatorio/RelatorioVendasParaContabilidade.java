/*
 * Builds a sales listing restricted to one operation type and the given contributor ids,
 * optionally narrowed by date range and branch, and renders it through a UViewer into a Remessa. A
 * USelect is assembled first with columns, references, conditions and orderings, then paged
 * through SqlPaginado while rows are written to the viewer. The viewer calls follow a fixed order:
 * inicioRelatorio, parameters, the title block, one inicioLinha/fimLinha pair per written line,
 * the footer, fimRelatorio, and only then getRemessa. A BigDecimal running total is kept across
 * all written lines and printed in the footer.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Relies on AbstractRelatorio for imprimirParametroFilias and getDataPeriodo, both used when
 * writing the report parameters.
 */
public class RelatorioVendasParaContabilidade extends AbstractRelatorio {

    /**
     * Builds the query, streams its rows into the viewer and returns the finished output; a null
     * start or end date leaves that side of the period open.
     */
    public Remessa getRelatorio(SaidaRelatorio tipoRelatorio, Integer[] contribuinteIds, LocalDate periodoInicial, LocalDate periodoFinal, List<Filial> filiais) throws UnicoMensagemUsuarioException {
        USelect us = new USelect(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(PesoDados.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        
        // With only periodoInicial set, the query has a lower bound and no upper bound on the
        // date, so every later row qualifies.
        if (periodoInicial != null) {
        	us.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodoInicial));
        }

        if (periodoFinal != null) {
        	us.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodoFinal));
        }

        // A null or empty list adds no branch condition, so rows from every branch are kept rather
        // than none.
        if (filiais != null && filiais.size() > 0) {
            // The array keeps the list order, holding each branch code from getCodigo; duplicate
            // branches just repeat a code in the CONTIDO_EM set.
            String[] contribuintesStr = new String[filiais.size()];
            for (int i = 0; i < filiais.size(); i++) {
            	contribuintesStr[i] = filiais.get(i).getCodigo();
            }
            us.add(new Condicao("", Operador.CONTIDO_EM, contribuintesStr));
        }

        // The enum id is unwrapped to int so the condition compares against a plain number,
        // alongside the fixed value 1 in the next condition.
        us.add(new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        us.add(new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        us.add(new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, contribuinteIds));
        us.add(new Ordem(""));
        us.add(new Ordem(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        us.add(new Ordem(PesoDados.IiIIiiiiiiIiiI("")));

        String nomeRelatorio = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
        // largura das colunas
        int[] tamanho = {
            10,
            5,
            10,
            10,
            10,
            30,
            25,
        };

        // The viewer takes the output type, report name and widths up front, so the column count
        // must match the seven columns written per line.
        UViewer viewer = new UViewer(tipoRelatorio, nomeRelatorio, tamanho);        

		viewer.inicioRelatorio();
		viewer.setFonte(new Font(Font.HELVETICA, 8.0F, Font.NORMAL));
		imprimirParametroFilias(viewer, filiais);
		viewer.escreveParametro(PesoDados.IiIIiiiiiiIiiI(""), getDataPeriodo(periodoInicial, periodoFinal));

        // cabecalho
        viewer.inicioTitulo();
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PesoDados.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(PesoDados.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // roda a consulta
        BigDecimal totalGeral = BigDecimal.ZERO;
        // Rows are fetched in pages of 1000, so large periods are not loaded into memory at once.
        SqlPaginado sql = new SqlPaginado(us, 1000);
        sql.executaQuery();

        while (sql.next()) {
            StatusNfce statusNfce = null;
            // The status id from the row is mapped to a StatusNfce; when no status is found the
            // inner block is skipped and only the line below it is written.
            if ((statusNfce = EnumUtils.getPorId(StatusNfce.class, sql.getInt(PesoDados.IiIIiiiiiiIiiI("")))) != null) {
                // Only the three listed statuses, authorized, authorized with pending items and
                // cancelled, enter this block.
                if (statusNfce.equals(StatusNfce.AUTORIZADA_COM_PENDENCIA)
                        || statusNfce.equals(StatusNfce.CANCELADA)
                        || statusNfce.equals(StatusNfce.AUTORIZADA)) {
                    viewer.inicioLinha();
                    viewer.escreveColuna(sql.getString(""));
                    viewer.escreveColuna(sql.getInt(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(sql.getDate(""));

                    // insert at position 0 on an empty builder behaves like append, so the two row
                    // values are joined in that order with the literal between them.
                    viewer.escreveColuna(new StringBuilder()
                    		.insert(0, sql.getString(PesoDados.IiIIiiiiiiIiiI("")))
                            .append("")
                            .append(sql.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")))
                            .toString());
                    viewer.escreveColuna(sql.getBigDecimal(PesoDados.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(sql.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
                    viewer.escreveColuna(sql.getString(PesoDados.IiIIiiiiiiIiiI("")));

                    viewer.fimLinha();

                    // BigDecimal.add throws NullPointerException on a null argument, so the summed
                    // column must not be null in any written row.
                    totalGeral = totalGeral.add(sql.getBigDecimal(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
                }
            }

            viewer.inicioLinha();
            viewer.escreveColuna(sql.getString(""));
            viewer.escreveColuna(sql.getInt(PesoDados.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getDate(""));

            viewer.escreveColuna(new StringBuilder()
            		.insert(0, sql.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")))
                    .append("")
                    .append(sql.getString(PesoDados.IiIIiiiiiiIiiI("")))
                    .toString());
            viewer.escreveColuna(sql.getBigDecimal(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(PesoDados.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));

            viewer.fimLinha();

            totalGeral = totalGeral.add(sql.getBigDecimal(PesoDados.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        // rodape
        viewer.inicioRodape();
        // Footer cells go to positions 1, 3 and 5, placing the total under the later columns
        // rather than the first.
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(3, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(5, totalGeral, 2);
        viewer.fimRodape();

        // fimRelatorio must run before getRemessa so the returned Remessa holds the completed
        // report.
        viewer.fimRelatorio();

        // devolve uma remessa
        return viewer.getRemessa();
    }
}
