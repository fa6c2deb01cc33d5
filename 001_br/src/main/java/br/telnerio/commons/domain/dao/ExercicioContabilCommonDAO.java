/*
 * Data access for ExercicioContabil: supplies the condition, reference and field that the base
 * DAO's sequencer hooks ask for, looks up an exercise by its number and company, and builds the
 * USelect queries for two selection combos. The sequencer condition and the sequencer field use
 * the same column expression. The combo builders only assemble queries, and running them is left
 * to the caller.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

import java.util.ArrayList;
import java.util.List;

public class ExercicioContabilCommonDAO extends AbstractDAO<ExercicioContabil> {

    /**
     * Restricts the sequencer to rows whose column equals the company id of the session's filial;
     * a session whose getFilial returns null throws NullPointerException here.
     */
    @Override
    public List<Condicao> getCondicoesSequenciador(Sessao sessao) {
        final List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getIdEmpresa()));
        return condicoes;
    }

    @Override
    public List<Referencia> getReferenciasSequenciador() {
        final List<Referencia> referencias = new ArrayList<>();
        referencias.add(new Referencia(Chave.IiIIiiiiiiIiiI("")));
        return referencias;
    }

    @Override
    public String getCampoSequenciador() {
        return ProdutoGestor.IiIIiiiiiiIiiI("");
    }

    /**
     * The exercise number is compared as a String built from the int, so 12 is matched as "12".
     */
    public ExercicioContabil buscaExercicioContabil(int exercicio, Long idEmpresa) {
        return buscarPor(
                new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, "" + exercicio),
                new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa)
                        );
    }

    /**
     * With isCopiar false, a second reference and a condition comparing a column with 0 are added;
     * with true they are left out, so fewer rows are filtered away.
     */
    public USelect getSelectCombo(boolean isCopiar, Long idExercicio) {
        USelect query = new USelect(getTabela());
        query.add(new ColunaSQL("", ""));
        query.add(new ColunaSQL(Chave.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(Chave.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicio));
        if(!isCopiar) {
            query.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI("")));
            query.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }
        query.add(new Ordem(Chave.IiIIiiiiiiIiiI("")));
        return query;
    }

    /**
     * Builds the copy combo for one company, excluding the current exercise when its id is given
     * and keeping only rows whose column compares greater than the current exercise's ano.
     */
    public USelect getSelectComboCopia(Long idExercicioCorrente, Long idEmpresa) {
        final ExercicioContabil exercicioContabil = buscarPorId(idExercicioCorrente);
        String anoExercicio = null;
        if(exercicioContabil!=null) {
            anoExercicio = exercicioContabil.getAno();
        } else {
            anoExercicio = "";
        }
        USelect query = new USelect(getTabela());
        query.add(new ColunaSQL("", ""));
        query.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI("")));
        query.add(new Referencia(ProdutoGestor.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        query.add(new Referencia(Chave.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
        query.add(new Condicao(Chave.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // A null current id skips the exclusion, so no row is dropped by this condition.
        if(idExercicioCorrente != null) {
            query.add(new Condicao("", Operador.DIFERENTE, idExercicioCorrente));
        }
        query.add(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, anoExercicio));
        query.add(new Ordem(Chave.IiIIiiiiiiIiiI("")));
        return query;
    }

}
