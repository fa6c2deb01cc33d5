package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

/**
 * Builds the 44 digits of a bank slip barcode: bank, currency, check digit, due-date factor, value
 * and the free field each portfolio fills.
 */
public class GeradorDeCodigoDeBarras {

	private static final int TAMANHO_CAMPO_LIVRE = 25;

	private final Boleto boleto;

	public GeradorDeCodigoDeBarras(Boleto boleto) {
		this.boleto = boleto;
	}

	public String comCampoLivre(CharSequence campoLivre) throws UnicoMensagemUsuarioException {
		if (campoLivre == null || campoLivre.length() != TAMANHO_CAMPO_LIVRE) {
			throw new UnicoMensagemUsuarioException("GeradorDeCodigoDeBarras",
					"O campo livre do código de barras deve ter " + TAMANHO_CAMPO_LIVRE + " dígitos.");
		}
		String semDigito = boleto.getBanco().getNumeroBancoFormatado() + boleto.getMoeda().getCodigo()
				+ UtilBoleto.zeroesq(boleto.getFatorVencimento(), 4) + UtilBoleto.zeroesq(boleto.getValorFormatado(), 10) + campoLivre;
		return semDigito.substring(0, 4) + digitoVerificador(semDigito) + semDigito.substring(4);
	}

	/**
	 * Modulo 11 with weights 2 to 9 from the right; results 0, 10 and 11 become 1.
	 */
	private static int digitoVerificador(String numero) {
		int soma = 0;
		int peso = 2;
		for (int i = numero.length() - 1; i >= 0; i--) {
			soma += Character.getNumericValue(numero.charAt(i)) * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int digito = 11 - (soma % 11);
		return digito == 0 || digito == 10 || digito == 11 ? 1 : digito;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String lerTexto(Object texto) {
		return (String) texto;
	}
}
