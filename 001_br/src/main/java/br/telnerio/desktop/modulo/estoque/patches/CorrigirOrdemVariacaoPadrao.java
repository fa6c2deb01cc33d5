/*
 * Finds grade values that need repair and saves them again with their ids cleared. A query gives,
 * per grade id, a list of integers used to load that grade's values. Values not in use are
 * collected whole. Among in-use values that share an ordem, all but the lowest-id one are
 * collected too. The collected values are then grouped by grade and listed in two PDF reports, one
 * of values and one of the products linked to them, before being saved back to their grade.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CorrigirOrdemVariacaoPadrao extends AbstractPatch {

    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Maps each grade id to the integers read from the query; the list for a key is created on
        // its first row, so later rows with the same id append to it.
        Map<Long, List<Integer>> mapIdGradeValor = new HashMap<>();
        SqlNativo sql = new SqlNativo(ActionVerificaSaldoEstoqueComVariacao.decifrar(""));
        sql.executaQuery();
        while (sql.next()) {
            List<Integer> lista = mapIdGradeValor.get(sql.getLong(CondicaoPagamentoComparacao.decifrar("")));
            if (Util.listNullOrEmpty(lista)) {
                lista = new ArrayList<>();
                mapIdGradeValor.put(sql.getLong(ActionVerificaSaldoEstoqueComVariacao.decifrar("")), lista);
            }
            lista.add(sql.getInt(CondicaoPagamentoComparacao.decifrar("")));
        }
        sql.close();

        List<GradeValor> gradeValores = new ArrayList<>();

        for (Map.Entry<Long, List<Integer>> entry : mapIdGradeValor.entrySet()) {

            // Ids of this grade's values that are in use; any loaded value whose id is outside
            // this list is collected whole just below.
            List<Long> listIdGradeUtilizada = GradeValorRN.getInstance().getGradesUtilizadas(entry.getKey())
                    .stream()
                    .map(GradeValor::getId)
                    .collect(Collectors.toList());

            List<GradeValor> listGradeValor = GradeValorRN.getInstance().buscaPorIdGrade(entry.getKey(),
                    entry.getValue().stream().toArray(Integer[]::new));

            List<GradeValor> listValorNaoUtilizado = listGradeValor.stream().filter(i -> !listIdGradeUtilizada.contains(i.getId())).collect(Collectors.toList());
            gradeValores.addAll(listValorNaoUtilizado);

            // Only in-use values remain here, grouped by ordem, so any group with more than one
            // entry is a clash of order within the grade.
            Map<Integer, List<GradeValor>> mapOrdensRepetidas = listGradeValor.stream()
                    .filter(i -> !listValorNaoUtilizado.contains(i))
                    .collect(Collectors.groupingBy(GradeValor::getOrdem));

            for (Iterator iterator = mapOrdensRepetidas.entrySet().iterator(); iterator.hasNext(); ) {

                Map.Entry<Integer, List<GradeValor>> next = (Map.Entry<Integer, List<GradeValor>>) iterator.next();
                if (next.getValue().size() > 1) {
                    // The lowest id keeps its ordem; for example ordem 3 held by ids 10, 12 and 15
                    // keeps 10 and collects 12 and 15.
                    GradeValor minimo = Collections.min(next.getValue(), Comparator.comparing((GradeValor g) -> g.getId()));

                    gradeValores.addAll(
                            next.getValue().stream()
                                    .filter(i -> !i.equals(minimo))
                                    .collect(Collectors.toList())
                    );
                }

            }

        }

        // Nothing is reported or saved when no value was collected.
        if (!Util.listNullOrEmpty(gradeValores)) {

            // Two-column report with widths 30 and 150 listing the products per collected value;
            // the report built next has one column of values only.
            UViewer relatorioDados = new UViewer(SaidaRelatorio.PDF, ActionVerificaSaldoEstoqueComVariacao.decifrar(""), new int[]{30, 150});
            relatorioDados.inicioRelatorio();
            relatorioDados.inicioTitulo();
            relatorioDados.escreveTitulo("", false);
            relatorioDados.escreveTitulo(CondicaoPagamentoComparacao.decifrar(""), false);
            relatorioDados.fimTitulo();

            UViewer relatorioValores = new UViewer(SaidaRelatorio.PDF, ActionVerificaSaldoEstoqueComVariacao.decifrar(""), new int[]{150});
            relatorioValores.inicioRelatorio();
            relatorioValores.inicioTitulo();
            relatorioValores.fimTitulo();

            // Set to 1 once any collected value has products; the check near the end uses it to
            // decide whether the products report is shown.
            int contador = 0;
            Map<Long, List<GradeValor>> mapGradeValor = gradeValores.stream().collect(Collectors.groupingBy(GradeValor::getIdGrade));
            for (Iterator iterator = mapGradeValor.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, List<GradeValor>> next = (Map.Entry<Long, List<GradeValor>>) iterator.next();
                // Makes the grade heading go into the products report only once per grade, and
                // only when a value of this grade actually has products.
                boolean ehValor = true;
                Grade grade = GradeRN.getInstance().buscarPorId(next.getKey());
                relatorioValores.escreveTexto(grade.getCodigo() + CondicaoPagamentoComparacao.decifrar("") + grade.getDescricao());

                for (Iterator iterator1 = next.getValue().iterator(); iterator1.hasNext(); ) {
                    GradeValor gradeValor = (GradeValor) iterator1.next();

                    List<Produto> produtos = VariacaoRN.getInstance().getProdutosGrade(gradeValor.getId());

                    if (!Util.listNullOrEmpty(produtos)) {
                        contador = 1;
                        if (ehValor) {
                            relatorioDados.saltaLinha();
                            relatorioDados.escreveTexto(grade.getCodigo() + ActionVerificaSaldoEstoqueComVariacao.decifrar("") + grade.getDescricao());
                            ehValor = false;
                            relatorioDados.saltaLinha();
                        }
                        relatorioDados.escreveTexto(gradeValor.getValor());

                        for (Produto produto : produtos) {
                            relatorioDados.inicioLinha();
                            relatorioDados.escreveColuna(produto.getCodigo());
                            relatorioDados.escreveColuna(produto.getNome());
                            relatorioDados.fimLinha();
                        }

                    }
                    // Every collected value is written to the values report, whether or not any
                    // product uses it.
                    relatorioValores.inicioLinha();
                    relatorioValores.escreveColuna(gradeValor.getValor());
                    relatorioValores.fimLinha();
                }

                // Reloads all of this grade's values and drops the collected ones by equality
                // before their ids are cleared, then appends them back, so alteraValores receives
                // the full list with the collected values carrying no id.
                List<GradeValor> gradesValores = GradeValorRN.getInstance().buscaPorIdGrade(grade.getId());
                gradesValores.removeAll(next.getValue());
                next.getValue().forEach(gv -> gv.setId(null));
                gradesValores.addAll(next.getValue());

                GradeValorRN.getInstance().alteraValores(sessao, grade.getId(), gradesValores, false);
            }

            relatorioDados.saltaLinha();
            relatorioDados.inicioRodape();
            relatorioDados.fimRodape();
            relatorioDados.fimRelatorio();

            relatorioValores.saltaLinha();
            relatorioValores.inicioRodape();
            relatorioValores.fimRodape();
            relatorioValores.fimRelatorio();

            if (contador != 0) {
                JanelaRelatorio2.visualizar(relatorioDados.getRemessa());
            }

            // The values report is shown whenever anything was collected, unlike the products
            // report above.
            JanelaRelatorio2.visualizar(relatorioValores.getRemessa());
        }

    }

}
