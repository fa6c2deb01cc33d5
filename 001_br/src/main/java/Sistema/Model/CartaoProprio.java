/*
 * Wraps an own-store card number. It derives a customer code from fixed positions, checks an
 * 18-character number against its two-character verifier, and computes the next due date from
 * today. The static sessao is taken from the PdvControl singleton when the class loads, so that
 * singleton must exist before this class is first used.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.View.BannerImagemProduto;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;

public class CartaoProprio {
	private static Sessao sessao = PdvControl.getPdvControl().getSessao();
	private String numero;

	public CartaoProprio(String numero) {
		this.numero = numero;
	}

	public String getNumero() {
		return numero;
	}

	/**
	 * Both parts go through Integer.parseInt and back, so leading zeros drop; for example, chars
	 * 4–6 "007" become "7". A non-numeric part is replaced by a decodeString result instead of
	 * failing.
	 */
	public String getCodigoCliente() {
		String codCliente = numero.substring(4, 4 + 3);
		try {
			codCliente = codCliente.equals(BannerImagemProduto.decodeString("")) ? "" : String.valueOf(Integer.parseInt(codCliente)) + CancelaPagamentosEletronicos.decodeString("");
		} catch (NumberFormatException e) {
			codCliente = codCliente.equals(BannerImagemProduto.decodeString("")) ? "" : CancelaPagamentosEletronicos.decodeString("");
		}
		try {
			codCliente += String.valueOf(Integer.parseInt(numero.substring(6, 14)));
		} catch (NumberFormatException e) {
			codCliente += BannerImagemProduto.decodeString("");
		}

		return codCliente;

	}

	public boolean isValido() {

		if (numero.length() == 18) {
			return numero.substring(16).equals(Util.digitoVerificador(numero.substring(0, 16), 2)) ? true : false;
		} else {
			return false;
		}
	}

	/**
	 * The month advances by one when today's day is past diaLimite, such as the 20th with a limit
	 * of 15. On or before the limit, or with no limit (0 or less), it advances only when property
	 * 260 of the session's branch is false. Util.trataDiaVencimento then fixes the day within the
	 * chosen month.
	 */
	public static LocalDate getProximoVencimentoCartao(int diaVencimento, int diaLimite) {
		LocalDate dataVencimentoCartao = DataHoraFactory.getData();
		int mesesUteis = 0;
		if (diaLimite <= 0 || dataVencimentoCartao.getDayOfMonth() <= diaLimite) {
			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 260)) {
				mesesUteis++;
			}
		} else {
			mesesUteis++;
		}

		dataVencimentoCartao = dataVencimentoCartao.plusMonths(mesesUteis);
		dataVencimentoCartao = dataVencimentoCartao.withDayOfMonth(Util.trataDiaVencimento(diaVencimento, dataVencimentoCartao));

		return dataVencimentoCartao;
	}

}
