package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;

/**
 * Centraliza a execução das tarefas agendadas dos módulos.
 */
public class ExecutarTarefasAgendadas {
    
    private static ExecutarTarefasAgendadas instance;
    
    public static ExecutarTarefasAgendadas getInstance() {
        if (instance == null){
            instance = new ExecutarTarefasAgendadas();
        }
        return instance;
    }
    
    /**
     * Executa as tarefas agendadas.
     * 
     * @param sess
     *            - sessão com a qual ocorre o acesso aos dados.
     * @throws UnicoMensagemUsuarioException
     *             - em caso de erro nas tarefas.
     */
    public void executarTarefas(Sessao sess) throws UnicoMensagemUsuarioException{
        // aguarda o fim da transação em andamento
        while (ConnectionSql.isTransacaoIniciada())
        {
        }
        ConnectionSql.inicioTransacao();
        ModuloManager.getInstance().executarTarefas(sess);
        ConnectionSql.commit();
    }

}
