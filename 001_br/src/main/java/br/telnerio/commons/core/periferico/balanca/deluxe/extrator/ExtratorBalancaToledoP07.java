/*
 * Reads weights framed by bytes 2 and 3 after a request byte 5, taking everything strictly between
 * the markers as the weight instead of configured positions. Instability is judged on that weight
 * text alone, and the stored protocol is always the whole reading.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe.extrator;

import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.nio.charset.StandardCharsets;

public class ExtratorBalancaToledoP07 extends ExtratorPesoBalanca {

	public ExtratorBalancaToledoP07(){
		super(
				new byte[] {5},
				new String(new byte[] {2}, StandardCharsets.ISO_8859_1),
				new String(new byte[] {3}, StandardCharsets.ISO_8859_1));

		setTamanhoBuffer(20);
	}

	@Override
	protected boolean isInstavel(String leitura) {
		return leitura.contains(ConversorProdutoREST.IiIIiiiiiiIiiI(""));
	}

	@Override
	public RetornoBalanca getPeso(String leitura) {

		int posicaoInicial = leitura.indexOf(this.getInicioProtocolo());
		// The end marker is searched from the start of the reading, so a reading whose first end
		// marker comes before its first start marker is rejected.
		int posicaoFinal = leitura.indexOf(this.getFimProtocolo());
		if (!(posicaoInicial > -1 && posicaoFinal > -1 && posicaoInicial < posicaoFinal)) {
			RetornoBalanca invalido = new RetornoBalanca();
			invalido.setProtocoloInvalido(true);
			invalido.setProtocolo(leitura);
			return invalido;
		}

		// Skips the one-character start marker; byte 2, "12.345", byte 3 yields "12.345", later
		// parsed at three decimals.
		String peso = leitura.substring(posicaoInicial + 1, posicaoFinal);

		RetornoBalanca retorno = new RetornoBalanca();
		retorno.setProtocolo(leitura);
		retorno.setStrPeso(peso);

		if (isInstavel(peso)) {
			retorno.setInstavel(true);
			return retorno;
		}

		retorno.setStrPeso(peso);
		retorno.setPeso(toBigDecimal(peso));
		return retorno;
	}
}
