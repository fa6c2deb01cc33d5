/*
 * Shuts the terminal down. In network mode it first waits for replication to finish; it then
 * releases the devices, the remote session, monitoring, the database connection and the log.
 * Finally it ends the process or, on one printer model, runs external commands instead.
 */
package Sistema.Control;

import Sistema.Model.PromocaoItemKit;
import Sistema.RN.EsperaReplicacaoTerminar;
import Sistema.Tef.Elgin.ElginTefResult;

import br.telnerio.commons.core.sql.ConnectionSql;

import java.io.IOException;

import evdemex.ModeloEcf;

public class LogoutAcao extends AbstractAcao {

	@Override
	public void executa() {
		getPC().getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), getClass().getSimpleName());
		if (getPC().isModoOperacaoRede()) {
			new EsperaReplicacaoTerminar(false).esperar(PromocaoItemKit.IIiiIiiIIiIi(""), false);
		}
		concluiLogout();
	}

	private void concluiLogout() {
		getPC().getLeitorCodigoBarrasSerial().finaliza();
		getPC().getImpressoraFiscal().finaliza();
		getPC().getTeclado().limpa();
		getPC().getTeclado().finaliza();
		// The remote session is logged out only in online mode.
		if (getPC().isModoOnline()) {
			getPC().getRemotoClient().logOut();
		}
		getPC().getMonitoramento().logout();
		getPC().getMonitoramento().finaliza();
		ConnectionSql.desconectaBancoDados();
		// The closing log entry has to be written before the log is finalized on the next line.
		getPC().getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PromocaoItemKit.IIiiIiiIIiIi(""));
		getPC().getLog().finaliza();
		saidaSistema(0);
	}

	public static void saidaSistema(int status) {
		// no modelo MECAF OEM matricial executa comandos externos em vez de encerrar a JVM
		boolean reinicio =
				getPC() != null && getPC().getConfiguracao() != null && getPC().getConfiguracao().getInt(ElginTefResult.IIiiIiiIIiIi(""), 0) == ModeloEcf.MECAF_OEM_MATRICIAL.getId()
						.intValue();
		// The null checks let this static method run before the controller or its configuration
		// exists, with the model setting defaulting to 0. On the restart path each of the three
		// commands has its own try, so a failure is logged and the next command still runs, and
		// status goes unused.
		if (reinicio) {
			try {
				Runtime.getRuntime().exec(PromocaoItemKit.IIiiIiiIIiIi(""));
			} catch (IOException e) {
				getPC().getLog().escreveErro(ElginTefResult.IIiiIiiIIiIi(""), e);
			}
			try {
				Runtime.getRuntime().exec(PromocaoItemKit.IIiiIiiIIiIi(""));
			} catch (IOException e) {
				getPC().getLog().escreveErro(ElginTefResult.IIiiIiiIIiIi(""), e);
			}
			try {
				Runtime.getRuntime().exec(PromocaoItemKit.IIiiIiiIIiIi(""));
			} catch (IOException e) {
				getPC().getLog().escreveErro(ElginTefResult.IIiiIiiIIiIi(""), e);
			}
		} else {
			System.exit(status);
		}
	}

}
