package evlarix.catraca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;

import evlarix.integracao.goomer.AtualizadorContaGoomer;
import evlarix.pojo.ControleContaIntegracao;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.ControleContaIntegracaoRN;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 * Classe que implementa a rotina de atualização das contas pendentes da integração com o Goomer.
 * 
 */
public class MonitorContaIntegracaoServidorPdv {
	
	private static final long TEMPORIZADOR = 10000L;

    private final PdvLog log = PdvSrvLog.PDV_SRV;

	private Sessao sessao;
	
	/**
	 * Inicia a rotina numa nova thread, se a integração estiver habilitada.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void iniciar() throws UnicoMensagemUsuarioException {
	    sessao = Sessao.createSessao();
	    if (!AtualizadorContaGoomer.isHabilitado(sessao.getFilial())) {
            return;
        }
		
		new Thread(() -> loop(), getClass().getSimpleName()).start();	
	}
	
	private void loop() {
		MonitorContaIntegracaoServidorPdv monitor = this;
		Throwable erro = null;
		while (true) {
			try {
				monitor.monitorar();
				erro = null;
			} catch (Throwable e) {
				erro = e;
			} finally {
				ConnectionSql.closeConnection();
			}
			
			// logar erro
			if (erro != null) {
				log.erro(erro);
			}
			
			// aguardar para executar novamente
			Util.espera(TEMPORIZADOR);
		}
    }
	
	/**
	 * Método de regra de negócio, que pode gerar exceções de lógica.
	 * Como essa classe não pode encerrar a execução por conta de exceções de lógica, os erros aqui são apenas logados.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void monitorar() throws UnicoMensagemUsuarioException {
		for (ControleContaIntegracao controle : ControleContaIntegracaoRN.getInstance().buscarListaParaProcessar()) {
		    AtualizadorContaGoomer.atualizarConta(ContaClienteRN.getInstance().buscarPorHashCompleta(controle.getHashConta()), sessao);
		    UnicoTransacao.persistir(() -> ControleContaIntegracaoRN.getInstance().excluir(controle, sessao));
		}
	}

}
