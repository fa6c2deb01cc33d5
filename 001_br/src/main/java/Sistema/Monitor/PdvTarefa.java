package Sistema.Monitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 *
 * Tarefa do monitor.
 */
@SuppressWarnings("UseSpecificCatch")
public abstract class PdvTarefa {

    private int cron;
    private long ultimaExecucao;
    private boolean logar;

    /**
     * Construtor padrão
     *
     * @param cron Tempo em segundos que a tarefa repete
     */
    protected PdvTarefa(int cron) {
        this.cron = cron * 1000;
        this.logar = true;
    }

    /**
     * Método que a tarefa implementa para executar.
     */
    public abstract void executar() throws UnicoMensagemUsuarioException;

    /**
     * @return O espaço de tempo em milissegundos para rodar a tarefa.
     */
    public int getCron() {
        return cron;
    }

    /**
     * Informa se deve executar a tarefa.
     *
     * @return true se o tempo de espera entre a execução for estourado.
     */
    public boolean isExecutar() {
        return Math.abs(System.currentTimeMillis() - ultimaExecucao) > cron;
    }

    /**
     * seta o tempo da ultima execução.
     *
     * @param ultimaExecucao Tempo em milisegundos
     */
    public void setUltimaExecucao(long ultimaExecucao) {
        this.ultimaExecucao = ultimaExecucao;
    }

    /**
     * Notifica uma tarefa para executar imediatamente.
     */
    public void notificarTarefa() {
        ultimaExecucao = 0;
    }

    /**
     * @return Se a tarefa vai ser logada no log do pdv.
     */
    public boolean isLogar() {
        return logar;
    }

    /**
     * Seta a tarefa logada no log.
     *
     * @param logar
     */
    public void setLogar(boolean logar) {
        this.logar = logar;
    }

    /**
     * Decodifica o texto usando como chave a classe e o método chamador.
     */
    public static String decodificar(Object str) {
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(element.getClassName()).append(element.getMethodName()).toString();
        String s = (String) str;
        char[] c = new char[s.length()];
        int i = key.length() - 1;
        int j = s.length() - 1;
        while (j >= 0) {
            c[j] = (char) (65 ^ (s.charAt(j) ^ key.charAt(i)));
            j--;
            if (j < 0) {
                break;
            }
            c[j] = (char) (115 ^ (s.charAt(j) ^ key.charAt(i)));
            j--;
            i--;
            if (i < 0) {
                i = key.length() - 1;
            }
        }
        return new String(c);
    }
}
