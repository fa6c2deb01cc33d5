/*
 * Data access for Serie records: it builds a list of equality conditions from the caller's flags
 * and runs the inherited list query. The ExcluirFilhos annotation names modelonotafiscal rows,
 * linked by idserie, as the child rows of a series.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.SerieCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.util.ArrayList;
import java.util.List;

@ExcluirFilhos(tabelas = "modelonotafiscal", campos = "idserie")
public class SerieDAO extends SerieCommonDAO {

    public List<Serie> buscarSeriesPorTipoWeb(Long idTipoNotaFiscal, boolean filtraPorPadrao, boolean ativas) {

        // The note-type condition is always added, and the other two are added only when their
        // flag is true. With both flags false the query filters by note type alone; with both true
        // it passes three conditions to buscarLista.
        List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoNotaFiscal));
        if (ativas) {
            condicoes.add(new Condicao("", Operador.IGUAL, ""));
        }
        if (filtraPorPadrao) {
            // filtraPorPadrao keeps only rows whose flag column, named by the helper call, equals
            // 1.
            condicoes.add(new Condicao(PatchModel.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        }
        return buscarLista(condicoes.toArray(new Condicao[0]));
    }
}
