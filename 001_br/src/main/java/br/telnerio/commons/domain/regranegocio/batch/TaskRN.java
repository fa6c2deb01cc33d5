/*
 * Business-rule layer for Task records that builds two listing grids over a TaskDAO: one for
 * recurring tasks with a fixed status filter, and one for executed tasks whose filters come from
 * the caller's status, job type and period. Each call builds a fresh column list, wraps it with
 * the session and this instance in a new GridControler, then attaches default conditions and an
 * ordering before returning the grid.
 */
package br.telnerio.commons.domain.regranegocio.batch;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.domain.dao.batch.TaskDAO;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.batch.Task;
import br.telnerio.commons.domain.pojo.enuns.TipoJob;
import br.telnerio.commons.domain.pojo.enuns.batch.TaskStatus;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.util.ArrayList;
import java.util.List;

public class TaskRN extends AbstractRegraNegocio<Task, TaskDAO> {

    /**
     * Shared instance created eagerly when the class loads; the public constructor still lets
     * callers make separate instances, each with its own new TaskDAO.
     */
    private static final TaskRN instance = new TaskRN();

    public static TaskRN getInstance() {
        return instance;
    }

    public TaskRN() {
        super(new TaskDAO());
    }

    /**
     * Nine columns are added, in the order the grid receives them: the first four pass 0 and
     * false, and the rest pass 100, 50 or 30 and true.
     */
    public GridControler<TaskRN> getGridTarefasRecorrentes(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0, false));
        colunas.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 50, true));
        ColunaSQL col1 = new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 50, true);
        // The virtual flag is set after construction, so this column cannot be added inline like
        // the others.
        col1.setVirtual(true);
        colunas.add(col1);
        colunas.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 50, true));
        ColunaSQL col2 = new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 30, true);
        col2.setVirtual(true);
        colunas.add(col2);

        GridControler<TaskRN> grid = new GridControler<TaskRN>(sessao, this, colunas, TcNfse2.IiIIiiiiiiIiiI(""));
        // Only tasks whose status id is among SCHEDULED, PAUSED and PAUSE_SCHEDULE pass this
        // default condition; a task in any other TaskStatus is left out.
        grid.addCodicaoDefault(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TaskStatus.SCHEDULED.getId(), TaskStatus.PAUSED.getId(), TaskStatus.PAUSE_SCHEDULE.getId()}));
        grid.addOrdem(new Ordem(TcNfse2.IiIIiiiiiiIiiI("")));
        return grid;
    }
    
    /**
     * taskStatus and tipoJob may be null, which drops their filters, but periodo itself must not
     * be null because its getters are called without a check.
     */
    public GridControler<TaskRN> getGridTarefasExecutadas(Sessao sessao, TipoJob tipoJob, TaskStatus taskStatus, UnicoPeriodoModel periodo) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        // Thirteen columns in all: six pass 0 and false, then seven pass 100 or 50 and true, and
        // the last two are marked virtual.
        colunas.add(new ColunaSQL("", "", 0, false));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), "", 0, false, new String[]{}));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 50, true));
        ColunaSQL col1 = new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 50, true);
        col1.setVirtual(true);
        colunas.add(col1);
        ColunaSQL col2 = new ColunaSQL(ProdutoItemWeb.IiIIiiiiiiIiiI(""), TcNfse2.IiIIiiiiiiIiiI(""), 50, true);
        col2.setVirtual(true);
        colunas.add(col2);

        GridControler<TaskRN> grid = new GridControler<TaskRN>(sessao, this, colunas, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        // With a status given, only that exact status matches, so passing SCHEDULED does return
        // scheduled tasks. With null, every status except SCHEDULED is listed.
        if (taskStatus != null) {
            grid.addCodicaoDefault(new Condicao(TcNfse2.IiIIiiiiiiIiiI(""), Operador.IGUAL, taskStatus.getId().intValue()));
            
        } else {
            grid.addCodicaoDefault(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TaskStatus.SCHEDULED.getId().intValue()));
        }
        if (tipoJob != null){
            grid.addCodicaoDefault(new Condicao(TcNfse2.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoJob.getId().intValue()));
        }
        // Each period bound is optional and inclusive: with only a start set, the range has no
        // upper limit, and with both null no date condition is added.
        if (periodo.getDataHoraInicial() != null) {
            grid.addCodicaoDefault(new Condicao(ProdutoItemWeb.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodo.getDataHoraInicial()));
        }
        if (periodo.getDataHoraFinal()!= null) {
            grid.addCodicaoDefault(new Condicao(TcNfse2.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodo.getDataHoraFinal()));
        }
        // Orders by a single column and passes the extra true flag, which the recurring grid's
        // ordering leaves out.
        grid.addOrdem(new Ordem(ProdutoItemWeb.IiIIiiiiiiIiiI(""), true));
        return grid;
    }

}
