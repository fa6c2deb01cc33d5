/*
 * Driver for a serial scale reached through the PCSCALE native library. The constructor deletes
 * matching files from a folder under the app directory, reads the port, speed and framing settings
 * and registers them with SalvaParametrosBalanca. On success it starts a thread that polls every
 * 500 ms. enviaPeso opens or closes reading, and the thread asks for a weight only while both
 * envia and portaAberta are true, then scales it and passes positive values to setPeso.
 */
package Sistema.Periferico.Balanca;

import Sistema.Control.PdvControl;
import Sistema.JNA.PCSCALE;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.math.BigDecimal;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class BalancaFilizola extends Balanca {

	PCSCALE pcscale;
	boolean portaAberta;
	boolean envia;
	Thread thread;
	int balanca;

	/**
	 * Both start at 1 (3 >> 1) and are replaced from configuration in the constructor.
	 */
	int dividirPor = (3 >> 1);
	int multiplicarPor = (3 >> 1);

	BalancaFilizola(PdvControl pdvControl) {
		super(pdvControl);

		pcscale = PCSCALE.INSTANCE;

		apagaArquivos(new StringBuilder().insert((2 & 5), Util.getAppDir()).append(LancaSangriaSuprimento.decifra("")).toString(),
				DestaxaResult.decifra(""), LancaSangriaSuprimento.decifra(""));

		balanca = pdvControl.getConfiguracao().getInt(DestaxaResult.decifra(""));
		// Uses 3 when the setting is 1 or missing (its default is 1), otherwise 1; the value is
		// passed to ObtemInformacao on each poll.
		final int intervalo = (pdvControl.getConfiguracao().getInt(LancaSangriaSuprimento.decifra(""), (4 ^ 5)) == (5 >> 2) ? (3) : (1));

		int bits = pdvControl.getConfiguracao().getInt(LancaSangriaSuprimento.decifra(""));
		String paridade = pdvControl.getConfiguracao().getString(DestaxaResult.decifra(""));
		int stopBits = pdvControl.getConfiguracao().getInt(LancaSangriaSuprimento.decifra(""));

		int baud = pdvControl.getConfiguracao().getInt(DestaxaResult.decifra(""));
		String porta = pdvControl.getConfiguracao().getString(LancaSangriaSuprimento.decifra(""));

		// Only the last character of the port name is parsed, e.g. "COM3" gives 3.
		int portaInt = Util.string2int(porta.substring(porta.length() - (4 ^ 5)));
		int endereco = Util.string2int(pdvControl.getConfiguracao().getString(DestaxaResult.decifra("")));

		dividirPor = pdvControl.getConfiguracao().getInt(LancaSangriaSuprimento.decifra(""), (3 >> 1));
		multiplicarPor = pdvControl.getConfiguracao().getInt(DestaxaResult.decifra(""), (3 >> 1));

		// A factor below 1 or above 1000000 falls back to 1, so the divisor is never zero.
		if (dividirPor < (3 & 5) || dividirPor > 1000000) {
			dividirPor = (4 ^ 5);
		}

		if (multiplicarPor < (5 >> 2) || multiplicarPor > 1000000) {
			multiplicarPor = (4 ^ 5);
		}

		var vel = 0;

		// Configured codes 4 to 8 map to 1200 to 19200 baud; any other code gives 38400.
		switch (baud) {
		case 4:
			vel = 1200;
			break;
		case 5:
			vel = 2400;
			break;
		case 6:
			vel = 4800;
			break;
		case 7:
			vel = 9600;
			break;
		case 8:
			vel = 19200;
			break;
		default:
			vel = 38400;
			break;
		}

		logar(DestaxaResult.decifra(""), new StringBuilder().insert((4 & 3), LancaSangriaSuprimento.decifra("")).append(balanca).append(DestaxaResult.decifra(""))
				.append(endereco).append(LancaSangriaSuprimento.decifra("")).append(portaInt).append(DestaxaResult.decifra("")).append(vel)
				.append(LancaSangriaSuprimento.decifra("")).append(bits).append(DestaxaResult.decifra("")).append(paridade)
				.append(LancaSangriaSuprimento.decifra("")).append(stopBits).toString());

		// A return of 1 means the parameters were accepted. Any other value is logged with the
		// library's error text, and no polling thread is started.
		var rc = pcscale.SalvaParametrosBalanca(balanca, endereco, portaInt, vel, bits, paridade, stopBits);

		if (rc == 1) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					// The loop never ends, so the thread lives as long as the process.
					while (true) {
						if (envia && portaAberta) {
							var double_peso = pcscale.ObtemInformacao(balanca, intervalo);
							logar(TerminalFactory.decifra(""), new StringBuilder().insert((2 & 5), FinanciamentoPretendido.decifra("")).append(double_peso).toString());
							// Example: a reading of 1500 with dividirPor 1000 and multiplicarPor 1
							// gives 1.5, which becomes 1.500.
							var double_conv = (double_peso / dividirPor) * multiplicarPor;

							// Keeps three decimals with rounding mode 1 (ROUND_DOWN), so extra
							// digits are cut toward zero.
							var bigPeso = new BigDecimal(double_conv).setScale((3), 3 & 5);

							// Zero and negative readings are never forwarded.
							if (bigPeso.compareTo(BigDecimal.ZERO) > 0) {
								setPeso(bigPeso);
							}
						}

						Util.espera(500);
					}
				}
			});

			thread.start();

			return;
		}

		logar(DestaxaResult.decifra(""), LancaSangriaSuprimento.decifra(""));
		// The library fills a fixed 256-byte buffer, which is decoded with the platform charset
		// and trimmed of padding.
		byte bufMsgErro[] = new byte[256];
		pcscale.ObtemMsgErro(bufMsgErro);
		String error = new String(bufMsgErro, 0, 256);
		logar(DestaxaResult.decifra(""), error.trim());

	}

	@Override
	public void enviaPeso(boolean envia) {
		this.envia = envia;
		if (envia) {
			if (!portaAberta) {
				// Opens only when the port is not already open, so repeated calls with true don't
				// reinitialise it.
				int rc = pcscale.InicializaLeitura(balanca);

				if (rc > 0) {
					portaAberta = (3 & 5) != 0;
				} else {
					portaAberta = false;

					byte bufMsgErro[] = new byte[256];
					pcscale.ObtemMsgErro(bufMsgErro);
					String error = new String(bufMsgErro, 0, 256);
					logar(LancaSangriaSuprimento.decifra(""), error.trim());
				}
			}
		} else {
			// Runs on every call with false, even when the port was never opened; portaAberta
			// becomes false (5 >> 3 is 0).
			pcscale.FinalizaLeitura(balanca);
			portaAberta = (5 >> 3) != 0;
		}

	}

	/**
	 * dir is joined to each name with no separator, so it must end with one. Names are upper-cased
	 * before comparison, so prefixo and sufixo match only when given in upper case. A missing or
	 * unreadable directory makes list return null, and nothing is deleted.
	 */
	public static void apagaArquivos(String dir, String prefixo, String sufixo) {
		String files[] = new File(dir).list();

		if (files != null) {
			for (var i = (4 & 3); i < files.length; i++) {
				if (files[i].toUpperCase().startsWith(prefixo) && files[i].toUpperCase().endsWith(sufixo)) {
					Util.excluirArquivo(new File(new StringBuilder().insert((1 & 4), dir).append(files[i]).toString()));
				}
			}
		}
	}

}
