package evlarix.catraca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 * Classe que implementa a rotina de exportar em XML para as catracas.
 * 
 */
public class MonitorCatracaServidorPdv {
	
	private static final long TEMPORIZADOR = 10000L;

    private final PdvLog log = PdvSrvLog.PDV_SRV;

	private Sessao sessao;
	private List<ICatraca> catracasPorFilial = new ArrayList<ICatraca>();
	
	/**
	 * Inicia a rotina das catracas habilitadas numa nova thread.
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public void iniciar() throws UnicoMensagemUsuarioException {
		sessao = Sessao.createSessao();
		List<Filial> listFilial = FilialRN.getInstance().buscarLista();
		for (Filial filial : listFilial) {
            if (!filial.getParametrosCatraca().isCatracaHabilitada()) {
                continue;
            }
            ICatraca catraca = CatracaFactory.construir(filial);
            if (catraca == null) {
                continue;
            }
            catracasPorFilial.add(catraca);
        }

		if (!catracasPorFilial.isEmpty()) {
			new Thread(() -> loop(), getClass().getSimpleName()).start();	
		}
	}
	
	/**
	 * Loop de execução das catracas de todas as filiais.
	 */
	private void loop() {
		MonitorCatracaServidorPdv monitor = this;
		Throwable erro = null;
		while (true) {
			try {
				UnicoTransacao.persistir(() -> monitor.monitorar());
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
		for (ICatraca catraca : catracasPorFilial) {
			catraca.atualizarComandas(sessao);
		}
	}

}
