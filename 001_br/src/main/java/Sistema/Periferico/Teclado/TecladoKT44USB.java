/*
 * Drives the keyboard display through the library's KT44Runner. On Linux inicializa builds the
 * runner from a configured string, elsewhere from a configured USB port number. It then routes the
 * runner's log output into the PDV log and starts it; finaliza stops it. Line writes and clear are
 * sent as KT44Driver commands through runner.display. Single-character writes and the beeper hook
 * are empty, so beep makes no sound and only waits through its timing loop.
 */
package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Remoto.Model.Limite;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.teclado.kt44.KT44Driver;
import br.telnerio.commons.core.periferico.teclado.kt44.KT44Runner;
import br.telnerio.commons.core.util.Util;

public class TecladoKT44USB extends TecladoCommon {

	private KT44Runner runner;
	private Log log;

	public TecladoKT44USB(PdvControl pdvControl) {
		super(pdvControl);
		// The log is kept in a field so that the anonymous listener can write to it.
		this.log = pdvControl.getLog();
	}

	@Override
	public void inicializa() {
		try {
			if (Util.isLinux()) {
				runner = new KT44Runner(pdvControl.getConfiguracao().getString(FinanciamentoPretendido.IIiiIiiIIiIi("")));
			} else {
				int portaUSB = pdvControl.getConfiguracao().getInt(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
				runner = new KT44Runner(portaUSB);
			}
			runner.setLogListener(new KT44Runner.LogListener() {

				@Override
				public void log(String mensagem) {
					// Text messages go to escreve and exceptions go to escreveErro.
					log.escreve(Limite.IIiiIiiIIiIi(""), mensagem);
				}

				@Override
				public void log(Throwable erro) {
					log.escreveErro(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), erro);
				}

			});
			runner.iniciar();
		} catch (UnicoMensagemUsuarioException e) {
			pdvControl.erroFatal(FinanciamentoPretendido.IIiiIiiIIiIi(""),
					RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), e);
		}
	}

	@Override
	public void finaliza() {
		runner.parar();
	}

	@Override
	protected void displayEscreverLinha1(String linha) {
		runner.display(new KT44Driver.CursorRetornoOrigemCmd());
		runner.display(new KT44Driver.EscreverStringCmd(linha));
	}

	@Override
	protected void displayEscreverLinha2(String linha) {
		runner.display(new KT44Driver.CursorRetornoSegundaLinhaCmd());
		runner.display(new KT44Driver.EscreverStringCmd(linha));
	}

	@Override
	protected void displayEscreverChar(char ch) {
	}

	@Override
	protected void displayLimpar() {
		runner.display(new KT44Driver.LimparDisplayCmd());
	}

	@Override
	protected void beepOn(boolean ligar) {
	}

}
