/*
 * Base for Quartz jobs that open a database connection, run a subclass's integration work and then
 * disconnect. A UnicoMensagemUsuarioException is logged as fatal and is not passed on to the
 * scheduler.
 */
package br.telnerio.commons.modulo.integracao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public abstract class JobIntegracao implements Job {

    @Override
    public void execute(JobExecutionContext jobExecutionContext) {
        try {
            // The order matters: executar relies on the connection and the Contexto properties set
            // up here.
            iniciaConexao();
            executar();
            ConnectionSql.desconectaBancoDados();
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreveErroFatal(e);
        }
    }

    public abstract void executar() throws UnicoMensagemUsuarioException;

    /**
     * Connection settings are applied before connecting. Properties are installed on Contexto only
     * after conectaBancoDados reports success; otherwise a user message exception is thrown.
     */
    protected void iniciaConexao() throws UnicoMensagemUsuarioException {
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
        if (!ConnectionSql.conectaBancoDados()) {
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        }
        Contexto.getInstance().setProperties(new UnicoProperties());
    }

}
