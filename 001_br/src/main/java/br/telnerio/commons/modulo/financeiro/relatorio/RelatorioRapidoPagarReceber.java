/*
 * Builds one query through USelect, filtered by the tipo argument, document status, the given
 * branches, an optional account type and a date window picked by boolean flags. It runs the query
 * with Sql and writes each result row into a UViewer. Analytic mode gives one row per record
 * across six columns. Summary mode sums values per group across three columns. A running
 * BigDecimal total taken from the rows goes into the footer, and the viewer's Remessa is returned.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class RelatorioRapidoPagarReceber extends AbstractRelatorio
{
    /**
     * tipo and statusDocumentoFinanceiro must be non-null, since tipo.equals and getId() are
     * called on them directly. The column widths, the heading cells and the cells written per row
     * all have the same count: six in analytic mode and three in summary mode.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, String tipo, List<Filial> filiais, boolean hoje, boolean vencidos, boolean semanaAtual, boolean mensalAtual, boolean proximos30, boolean proximos60, boolean proximos90, boolean imprimirInformacoesAdicionais, boolean formatoAnalitico, StatusDocumentoFinanceiro statusDocumentoFinanceiro, Long tipoConta) throws UnicoMensagemUsuarioException
    {
        UViewer viewer;
        USelect select;
        USelect selectColunas;

        select = new USelect(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));

        if (formatoAnalitico)
        {
            select.add(new ColunaSQL("", VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
            
            // selectColunas is the same object as select in both branches, so later adds through
            // either variable change the same query.
            selectColunas = select;
        }
        else
        {
            select.add(new ColunaSQL(Funcao.SUM, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(""));
            selectColunas = select;
        }
        
        selectColunas.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo));
        select.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, statusDocumentoFinanceiro.getId()));
        // The branch list is turned into an AbstractPojo array for the CONTIDO_EM operator. An
        // empty list yields a zero-length array.
        select.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));

        // The extra reference and the account-type condition are added only when
        // Util.longNullOuZero(tipoConta) returns false.
        if (!Util.longNullOuZero(tipoConta))
        {
            select.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoConta));
        }

        // Hoje
        if (hoje)
        {
            select.add(new Condicao("", Operador.IGUAL, DataHoraFactory.getData()));
        }
        else
        if (vencidos)
        {
            select.add(new Condicao("", Operador.MENOR_QUE, DataHoraFactory.getData()));
        }
        else
        {
            LocalDate dataInicio = null;
            LocalDate data = null;

            // Each range block overwrites both bounds, so when several flags are true the last one
            // checked wins (90 over 60 over 30 over month over week).
            if (semanaAtual)
            {
                LocalDate data29 = DataHoraFactory.getData();
                DataHoraFactory.getData();
                // getDayOfWeek().getValue() runs from 1 (Monday) to 7 (Sunday). A Wednesday (3)
                // therefore steps back 3 days to the Sunday before it.
                dataInicio = data29.minusDays(data29.getDayOfWeek().getValue());
                // 0x6E & 0x17 is 6, so the window ends on the Saturday six days after that Sunday.
                data = dataInicio.plusDays(0x6E & 0x17);
            }

            if (mensalAtual)
            {
                LocalDate data17 = DataHoraFactory.getData();
                LocalDate data23 = DataHoraFactory.getData();
                // 5 >> 2 is 1, so the range starts on the first day of the current month.
                dataInicio = data17.withDayOfMonth(5 >> 2);
                // Next month is set to day 1 (2 ^ 3 = 1) and then 1 day (3 & 5) is subtracted,
                // which gives the last day of the current month.
                data = data23.plusMonths(5 >> 2).withDayOfMonth(2 ^ 3).minusDays(3 & 5);
            }

            if (proximos30)
            {
                dataInicio = DataHoraFactory.getData();
                // 0x7F & 0x1E is 30, so the window runs from today through 30 days ahead,
                // inclusive.
                data = DataHoraFactory.getData().plusDays(0x7F & 0x1E);
            }

            if (proximos60)
            {
                dataInicio = DataHoraFactory.getData();
                // 0x7F & 0x3C is 60.
                data = DataHoraFactory.getData().plusDays(0x7F & 0x3C);
            }

            if (proximos90)
            {
                dataInicio = DataHoraFactory.getData();
                // 0x5B & 0x7E is 0x5A, that is 90.
                data = DataHoraFactory.getData().plusDays(0x5B & 0x7E);
            }

            // Both bounds are inclusive, using MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE.
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        }

        if (formatoAnalitico)
        {
            select.add(new Ordem(""));
        }
        else
        {
            // The grouping matches the two non-aggregated columns selected in summary mode.
            select.add(new Agrupamento(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            select.add(new Agrupamento(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));

            select.add(new Ordem(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        }

        Sql sql = new Sql(select);
        
        sql.executaQuery();
        
        if (formatoAnalitico)
        {        
            // insert at index 3 ^ 3 = 0 into the empty builder puts the first constant at the
            // start. One of two suffixes is then chosen by comparing tipo to a constant.
            String titulo = new StringBuilder().insert(3 ^ 3, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(tipo.equals(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") : StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).toString();
            // The six-entry array passed to UViewer works out to 7, 15, 30, 10, 10 and 10 (indices
            // 5 >> 3 = 0 up to -(-5) = 5).
            int[] largura = new int[0x6E & 0x17];
        
            largura[5 >> 3] = 0x37 & 0x4F;
            largura[3 & 5] = 0x7F & 0xF;
            largura[5 >> 1] = 0x5F & 0x3E;
            largura[-(-3)] = 0x5A & 0x2F;
            largura[-(-4)] = 0x1E & 0x6B;
            largura[-(-5)] = 0xE & 0x7B;

            viewer = new UViewer(saidaRelatorio, titulo, largura);
        }
        else
        {
            String titulo = new StringBuilder().insert(3 >> 2, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(tipo.equals(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")) ? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") : StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).toString();
            // Three entries: 15, 30 and 10 (0x6F & 0x1F, 0x3E & 0x5F, 0xF & 0x7A).
            int[] largura = new int[-(-3)];

            largura[3 ^ 3] = 0x6F & 0x1F;
            largura[3 & 5] = 0x3E & 0x5F;
            largura[5 >> 1] = 0xF & 0x7A;

            viewer = new UViewer(saidaRelatorio, titulo, largura);
        }

        BigDecimal total;
        
        viewer.inicioRelatorio();

        // imprimirParametroFilias is inherited from AbstractRelatorio. It writes the branch list
        // after inicioRelatorio and before the heading block.
        imprimirParametroFilias(viewer, filiais);

        viewer.inicioTitulo();
	    if (formatoAnalitico)
	    {
            viewer.escreveTitulo("", (3 & 4) != 0);
            viewer.escreveTitulo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 3 >> 2 != 0, 0x56 & 0x3B);
            viewer.escreveTitulo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), (2 & 5) != 0, 0x3B & 0x56);
            viewer.escreveTitulo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), false);
            viewer.escreveTitulo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
	    }
	    else
	    {
    		viewer.escreveTitulo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), false);
    		viewer.escreveTitulo(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
	    }
	    // This last heading is written with true in both modes and sits above the value column.
	    viewer.escreveTitulo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), true);	    
        viewer.fimTitulo();
        
        // The total starts at zero, so an empty result prints a zero total.
        total = BigDecimal.ZERO;

        while (sql.next())
        {    
            viewer.inicioLinha();
    	    if (formatoAnalitico)
    	    {
        		viewer.escreveColuna(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        		viewer.escreveColuna(sql.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        		viewer.escreveColuna(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        		viewer.escreveColuna(sql.getDate(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        		viewer.escreveColuna(sql.getDate(""));
	        }
	        else
	        {
    	        viewer.escreveColuna(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));		
        		viewer.escreveColuna(sql.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
	        }
    		// Both getBigDecimal calls pass 2 as the second argument (5 >> 1 and 1 ^ 3).
    		viewer.escreveColuna(sql.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 5 >> 1));
            // The total is taken from this second read, not from the cell written just above.
            total = total.add(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), 1 ^ 3));
            viewer.fimLinha();

            // The extra text line appears only in analytic mode with the flag set, and only when
            // the column read is neither null nor empty.
            if (formatoAnalitico && imprimirInformacoesAdicionais)
            {
                if (!Util.stringNullOrEmpty(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))))
                {
                    viewer.escreveTextoSemFundo(new StringBuilder().insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).toString());
                }
            }
        }   
        
        // The Sql is closed after the loop ends, before the footer is written.
        sql.close();
                        
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        // In analytic mode 5 * 2 / 2 is 5. The first arguments run 1, 5, 6 in analytic mode and 1,
        // 2, 3 in summary mode, and the last matches the column count.
        viewer.escreveRodape(formatoAnalitico ? 5 * 2 / 2 : 2, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(formatoAnalitico ? 2 * 3 : 3, total);
        viewer.fimRodape();        
        
        viewer.fimRelatorio();

        // The Remessa is read only after fimRelatorio has closed the viewer's output.
        return viewer.getRemessa();
    }
}
