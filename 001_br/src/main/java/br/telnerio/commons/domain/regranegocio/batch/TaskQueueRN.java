/*
 * Business-rule layer for TaskQueue records: a shared instance wraps a TaskQueueDAO and passes
 * lookups by code on to it.
 */
package br.telnerio.commons.domain.regranegocio.batch;

import br.telnerio.commons.domain.dao.batch.TaskQueueDAO;
import br.telnerio.commons.domain.pojo.batch.TaskQueue;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

public class TaskQueueRN extends AbstractRegraNegocio<TaskQueue, TaskQueueDAO> {

    private static final TaskQueueRN instance = new TaskQueueRN();

    public static TaskQueueRN getInstance() {
        return instance;
    }

    public TaskQueueRN() {
        super(new TaskQueueDAO());
    }

    /**
     * The result comes straight from the DAO lookup, with no check or conversion in between.
     */
    public TaskQueue buscarPorCode(Long code) {
        return getDao().buscarPorCode(code);
    }

}
