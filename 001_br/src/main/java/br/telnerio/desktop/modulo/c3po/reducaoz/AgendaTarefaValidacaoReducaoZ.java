/*
 * Registers a Quartz job that runs JobReducaoZ on a cron schedule, and provides a helper that
 * turns a text into a new string using a key taken from the calling class and method. The job
 * name, the trigger-name suffix, the cron expression and the error texts all come from decodificar
 * calls on other classes. Any scheduling failure is rethrown as UnicoMensagemUsuarioException with
 * the job name appended to its message.
 */
package br.telnerio.desktop.modulo.c3po.reducaoz;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

public class AgendaTarefaValidacaoReducaoZ {

    public static void agendar(Scheduler scheduler) throws UnicoMensagemUsuarioException {
        String nomeGrupo = ActionEncerrarMdfe.decodificar("");
        
        try {
            
            // The job name is used as a Quartz JobKey in the default group, and the same name plus
            // a suffix names the trigger.
            JobKey job = new JobKey(nomeGrupo);
            TriggerKey trigger = new TriggerKey(nomeGrupo + ActionGeraFinanceiroDevolucao.decodificar(""));
            
            // The job and its trigger are registered in one call, so if the job key already exists
            // the scheduler throws and nothing new is scheduled.
            scheduler.scheduleJob(JobBuilder.newJob(JobReducaoZ.class).withIdentity(job).build(),
                    TriggerBuilder.newTrigger()
                    .withIdentity(trigger)
                    .withSchedule(CronScheduleBuilder.cronSchedule(ActionEncerrarMdfe.decodificar("")))
                    .build());
            
        } catch (SchedulerException e) {
            throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.decodificar(""), ActionEncerrarMdfe.decodificar("") + nomeGrupo, e);
        } 
    }

    // Decodifica o texto usando como chave o nome da classe e do método que fez a chamada
    public static String decodificar(Object texto) {
        // Index 1 of the new stack trace is the method that called this one, so moving a call into
        // another method or class changes the result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Class name first, then method name: a call from method m of class a.B gives the key
        // "a.Bm".
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] decifrado = new char[tamanho];
        int posicaoChave = ultimaPosicaoChave;
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            // The text is walked from its last character backwards, and each key character, also
            // taken from the end, serves two text characters: the first of each pair is combined
            // with 74 and the second with 66. With a 5-character text and a 2-character key,
            // positions 4 and 3 use key[1], positions 2 and 1 use key[0], and position 0 wraps
            // back to key[1].
            decifrado[posicao] = (char) (74 ^ (cifrado.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            decifrado[posicao] = (char) (66 ^ (cifrado.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(decifrado);
    }
}
