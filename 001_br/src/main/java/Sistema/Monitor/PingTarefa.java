package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessaCfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Implementa tarefas de ping para verificar se há comunicação entre o caixa e o
 * servidor.
 */
public class PingTarefa extends PdvTarefa {

    private boolean onLine;
    private final PdvControl pc;

    public PingTarefa(int cron) {
        super(cron);
        pc = PdvControl.getPdvControl();
    }

    @Override
    public void executar() throws UnicoMensagemUsuarioException {
        boolean ping = pc.getRemotoClient().ping();
        if (ping != onLine) {
            onLine = ping;
            pc.getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), Boolean.toString(onLine));
        }
    }

    /**
     * Informa se tem comunicação com o servidor.
     *
     * @return true se estiver on line.
     */
    public boolean isOnLine() {
        return onLine;
    }
}
