/*
 * Builds a tabular report for the given branches (Filial) and returns it as the Remessa produced
 * by a UViewer. getRelatorio composes one USelect that carries two subqueries as columns: one sums
 * values of open receivable documents, the other takes a maximum. It narrows the rows according to
 * the RelatorioOperacaoSPCTipo and reads each row into an ObjRelatorioSPC. The rows are buffered
 * in a list, sorted by totalDevido from highest to lowest, and only then written to the viewer,
 * whose calls run in the order: start report, titles, lines, end report.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import evdemex.servidor.facade.FinalizadorFacade;

/**
 * Keeps no fields of its own, so each call to getRelatorio builds its query and viewer from
 * scratch; imprimirParametroFilias comes from AbstractRelatorio.
 */
public class RelatorioOperacaoSPCRelatorio extends AbstractRelatorio {

    /**
     * filiais must not be null, because its size is read to build the CONTIDO_EM conditions. When
     * tipo is null, no type-specific filter is added, no type line is printed and acao is never
     * assigned for any row.
     */
    public Remessa getRelatorio(SaidaRelatorio tipoSaida, List<Filial> filiais, int opcao, RelatorioOperacaoSPCTipo tipo) throws UnicoMensagemUsuarioException {
        final RelatorioOperacaoSPCRelatorio relatorio = this;
        USelect select = new USelect(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}));
        
        USelect subSql = new USelect(FinalizadorFacade.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        subSql.add(new ColunaSQL(Funcao.SUM, FinalizadorFacade.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
        subSql.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        subSql.add(new Referencia(""));
        subSql.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        subSql.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        subSql.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        subSql.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}));
        
        // The sum counts only entries with status ABERTO and type RECEBER, restricted to the
        // selected branches and to a column less than DataHoraFactory.getData(). It is tied to the
        // outer select through IGUAL_REFERENCIA_EXTERNA.
        subSql.add(new Condicao("", Operador.MENOR_QUE, DataHoraFactory.getData()));
        subSql.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSql.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        // The list becomes a Filial array typed as AbstractPojo[] for CONTIDO_EM; an empty list
        // yields a zero-length array.
        subSql.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
        subSql.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
        subSql.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new ColunaSQL(subSql));
        // This MAX subquery has neither the date restriction nor the status or financial-type
        // restriction of the sum, only the outer reference, the branch list and a SIM flag.
        USelect subSql2 = new USelect(FinalizadorFacade.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        subSql2.add(new ColunaSQL(Funcao.MAX, FinalizadorFacade.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
        subSql2.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        subSql2.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        subSql2.add(new Referencia(FinalizadorFacade.IiIIiiiiiiIiiI("")));
        subSql2.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}));
        subSql2.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subSql2.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
        subSql2.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new ColunaSQL(subSql2));
        // Exactly one branch applies for a non-null tipo, and each adds its filter to the outer
        // select.
        if (tipo != null && tipo.equals(RelatorioOperacaoSPCTipo.INCLUSO)) {
            select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else if (tipo != null && tipo.equals(RelatorioOperacaoSPCTipo.RETIRAR)) {
            // The parentheses confine OU to the two alternatives (equal to zero, or null). Without
            // them the OR would join the surrounding AND conditions and let unrelated rows
            // through.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        } else if (tipo != null && tipo.equals(RelatorioOperacaoSPCTipo.INCLUIR)) {
            // INCLUIR accepts a NAO value or a null, again grouped by parentheses, and
            // additionally requires a value above zero.
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        }
        // Added for every tipo, including null.
        select.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // larguras das oito colunas do relatório
        UViewer viewer = new UViewer(tipoSaida, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), new int[]{6, 30, 15, 15, 7, 10, 10, 6});
        viewer.inicioRelatorio();
        relatorio.imprimirParametroFilias(viewer, filiais);
        // The type description line is printed only when a tipo was given.
        if (tipo != null) {
            viewer.escreveTextoSemFundo(new StringBuilder().insert(0, FinalizadorFacade.IiIIiiiiiiIiiI("")).append(tipo.getDescricao()).toString());
        }
        viewer.inicioTitulo();
        viewer.escreveTitulo(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FinalizadorFacade.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FinalizadorFacade.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), false);
        // This is the only title called with true; the other seven pass false.
        viewer.escreveTitulo(FinalizadorFacade.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FinalizadorFacade.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();
        List<ObjRelatorioSPC> lista = new ArrayList<>();
        ObjRelatorioSPC spc;
        // The loop's update clause adds spc to the list only after its body has filled every field
        // for the current row.
        for (; sql.next(); lista.add(spc)) {
            spc = new ObjRelatorioSPC();
            spc.codigo = sql.getString("");
            spc.nome = sql.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
            spc.cnpjcpf = sql.getString(FinalizadorFacade.IiIIiiiiiiIiiI(""));
            spc.telefone = sql.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
            // An empty or null value gives the NAO description. Otherwise the integer is mapped to
            // an EnumSimNao through EnumUtils.getPorId and its description is used.
            spc.registradospc = Util.stringNullOrEmpty(sql.getString(FinalizadorFacade.IiIIiiiiiiIiiI(""))) ? EnumSimNao.NAO.getDescricao() : EnumUtils.getPorId(EnumSimNao.class, Integer.valueOf(sql.getInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")))).getDescricao();
            // A null total becomes BigDecimal.ZERO, which keeps the comparator and the INCLUSO
            // check below from calling compareTo on null.
            spc.totalDevido = sql.getBigDecimal(FinalizadorFacade.IiIIiiiiiiIiiI("")) == null ? BigDecimal.ZERO : sql.getBigDecimal(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
            spc.dataUltimoPagamento = Util.formataDataHora(sql.getDate(FinalizadorFacade.IiIIiiiiiiIiiI("")), "");
            if (RelatorioOperacaoSPCTipo.RETIRAR.equals(tipo)) {
                spc.acao = "";
            } else if (RelatorioOperacaoSPCTipo.INCLUIR.equals(tipo)) {
                spc.acao = "";
            } else if (RelatorioOperacaoSPCTipo.INCLUSO.equals(tipo)) {
                // For INCLUSO, acao depends on whether the total differs from zero. For example,
                // 150.00 picks the first text and 0.00 the second.
                spc.acao = spc.totalDevido.compareTo(BigDecimal.ZERO) != 0 ? ErroRetornoEcommerce.IiIIiiiiiiIiiI("") : "";
            }
        }

        // All rows are already in the list here, so the query can be closed before sorting and
        // rendering.
        sql.close();
        // ordena pelo total devido, do maior para o menor
        Collections.sort(lista, new Comparator<ObjRelatorioSPC>() {
            // -4 >> 2 is -1 and 3 & 5 is 1. A total of 500 against 200 returns -1, so 500 comes
            // first. Equal totals return 0, and Collections.sort is stable, so they keep query
            // order.
            public int compare(ObjRelatorioSPC primeiro, ObjRelatorioSPC segundo) {
                if (primeiro.totalDevido.compareTo(segundo.totalDevido) > 0) {
                    return -4 >> 2;
                }
                if (primeiro.totalDevido.compareTo(segundo.totalDevido) < 0) {
                    return 3 & 5;
                }
                return 0;
            }
        });

        // fimLinha runs in the update clause, closing each line after its eight columns are
        // written.
        for (Iterator<ObjRelatorioSPC> iterator = lista.iterator(); iterator.hasNext(); viewer.fimLinha()) {
            ObjRelatorioSPC linha = iterator.next();
            viewer.inicioLinha();
            viewer.escreveColuna(linha.codigo);
            viewer.escreveColuna(linha.nome);
            viewer.escreveColuna(linha.cnpjcpf);
            viewer.escreveColuna(linha.telefone);
            viewer.escreveColuna(linha.registradospc);
            // 1 ^ 3 evaluates to 2 and is passed along with the BigDecimal total.
            viewer.escreveColuna(linha.totalDevido, 1 ^ 3);
            viewer.escreveColuna(linha.dataUltimoPagamento);
            viewer.escreveColuna(linha.acao);
        }

        viewer.fimRelatorio();
        // The Remessa is taken only after fimRelatorio has closed the report.
        return viewer.getRemessa();
    }
}
