/*
 * Test driver that, while enabled, reads a weight from the first line of a file every 500 ms on a
 * named background thread and passes it to setPeso.
 */
package Sistema.Periferico.Balanca;

import Sistema.Control.PdvControl;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class BalancaTeste extends Balanca {

	private boolean envia;

	BalancaTeste(PdvControl pdvControl) {
		super(pdvControl);

		var t1 = new Thread(() -> {
			var file = new File(ValidacaoControle.decifra(""));

			while (true) {
				// A missing file is skipped and checked again on the next round.
				if (envia && file.exists()) {

					capturarPeso(file);
				}

				Util.espera(500);
			}
		}, ValidacaoControle.decifra(""));

		t1.start();
	}

	/**
	 * An IOException is rethrown as UnicoException. An empty file (null line) or text that is not
	 * a number also throws. None of these is caught in the polling loop, so any of them ends the
	 * thread.
	 */
	private void capturarPeso(File file) {
		try(var reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));){
		
			var linha1 = reader.readLine();
			setPeso(new BigDecimal(linha1));
		} catch (IOException e) {
			throw new UnicoException(BuscaProdutoNfceOperacaoNaoFiscal.decifra(""), e);
		}
	}

	@Override
	public void enviaPeso(boolean envia) {
		this.envia = envia;

	}

}
