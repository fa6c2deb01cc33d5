package br.telnerio.commons.core.client.batch;

import br.telnerio.commons.core.sistema.StatelessRequest;

/**
 * Command on a task of the batch server: the task, and the new cron expression when the schedule changes.
 */
public class TaskRequest extends StatelessRequest {

    private Long idTarefa;
    private String cron;

    public Long getIdTarefa() {
        return idTarefa;
    }

    public void setIdTarefa(Long idTarefa) {
        this.idTarefa = idTarefa;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
