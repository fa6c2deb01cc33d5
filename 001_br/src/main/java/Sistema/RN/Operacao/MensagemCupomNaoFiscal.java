/*
 * Builds the extra text lines printed on a non-fiscal receipt for the current operation, picking
 * the lines by operation type from the shared PdvControl state: client code and name, operator,
 * voucher contact data, or configured free-text lines. getMensagem fills an 8-slot array in order,
 * then removerAcentos trims each filled slot to the fiscal printer's column count, leaving unused
 * slots null. IIiiIiiIIiIi is a standalone XOR string routine, and the last five static methods
 * return their argument cast to String.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.RN.ControladorReducaoZPdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class MensagemCupomNaoFiscal {
	private final PdvControl pc = PdvControl.getPdvControl();
	/**
	 * Fetched once when the object is built and reused by every getMensagem call on this instance.
	 */
	private final OperacaoContexto contexto = pc.getOperacaoContexto();

	public String[] getMensagem() {
		// 64 & 2 is 0, so the array always has 8 slots.
		String[] s = new String[8 - (64 & 2)];
		int i = 0;

		TipoOperacao tipoOperacao = contexto.getOperacao().getTipo();
		if (tipoOperacao == TipoOperacao.RECEBIMENTO) {
			// When this setting equals 1, the offline branch prints only its first line and skips
			// the client code and operator lines.
			boolean clienteAvulso = pc.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1;
			// caso a operacao esteja offline a mensagem do recebimento a diferente
			if (contexto.getOperacao().isEmOffLine()) {
				s[i++] = ControladorReducaoZPdv.IIiiIiiIIiIi("");
				if (!clienteAvulso) {
					s[i++] = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + contexto.getCliente().getCodigo();
					// The operator line is left out on NFC-e or SAT operations, here and in the
					// online branch.
					if(!pc.isNfceOuSat()) {
						s[i++] = ControladorReducaoZPdv.IIiiIiiIIiIi("") + contexto.getOperacao().getUsuario();
					}
				}
			} else {
				s[i++] = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")
							+ contexto.getCliente().getCodigo()
							+ ControladorReducaoZPdv.IIiiIiiIIiIi("")
							+ contexto.getCliente().getNome();
				if(!pc.isNfceOuSat()) {
					s[i++] = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + contexto.getOperacao().getUsuario();
				}
			}
		} else if (tipoOperacao == TipoOperacao.PRE_PAGO) {
			s[i++] = ControladorReducaoZPdv.IIiiIiiIIiIi("") + contexto.getCliente().getCodigo() +
					MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + contexto.getCliente().getNome();
					s[i++] = ControladorReducaoZPdv.IIiiIiiIIiIi("") + contexto.getOperacao().getUsuario();

		} else if (tipoOperacao == TipoOperacao.VALE_PRESENTE) {
			// i is passed by value, so the helper's increments don't come back; nothing is written
			// after this call.
			addLinhaValePresente(s, i);
		} else if (tipoOperacao == TipoOperacao.DOACAO) {
			// Donation prints a single line, always in slot 0.
			s[i] = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + contexto.getCliente().getNome();
		} else if (tipoOperacao == TipoOperacao.VENDA_COM_ENTREGA ||
				tipoOperacao == TipoOperacao.VENDA_ENTREGA_FUTURA_LISTA_PRESENTES ||
				tipoOperacao == TipoOperacao.VENDA_GARANTIA_ESTENDIDA ||
				tipoOperacao == TipoOperacao.VENDA_ENTREGA_FUTURA) {
			// Read with default 0, so a missing setting disables these lines; when 1, keys
			// suffixed 1 to 6 are read in order and empty values are skipped, so filled texts pack
			// from slot 0 with no gaps.
			if (pc.getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1) {
				int y = 1;
				String text;
				while (true) {
					if (y > 6) {
						break;
					}
					text = pc.getConfiguracao().getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + y);
					if (!Util.stringNullOrEmpty(text)) {
						if (i < s.length) {
							s[i++] = text;
						}
					}
					++y;
				}
			}
		}

		// Null slots stay null, so callers receive all 8 entries and must skip nulls.
		removerAcentos(s);
		return s;
	}


	private void removerAcentos(String[] s) {
		for (int i = 0; i < s.length; i++) {
			if (s[i] != null) {
				s[i] = Util.left(Util.removerAcentosPdv(s[i]), pc.getImpressoraFiscal().getNumeroColunas());
			}
		}
	}

	/**
	 * Writes up to four lines from slot i: client line only for a non-default client, delivery
	 * name always, then e-mail and phone only when present.
	 */
	private void addLinhaValePresente(String[] s, int i) {

		if (!contexto.isClienteIdentificadoDefault()) {
			s[i++] = ControladorReducaoZPdv.IIiiIiiIIiIi("") +
					contexto.getCliente().getCodigo() +
					MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") +
					contexto.getCliente().getNome();
		}
		Operacao operacao = contexto.getOperacao();
		s[i++] = ControladorReducaoZPdv.IIiiIiiIIiIi("") + operacao.getEntregaNome();
		if (!Util.stringNullOrEmpty(operacao.getEmail())) {
			s[i++] = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + operacao.getEmail();
		}
		if (!Util.stringNullOrEmpty(operacao.getEntregaTelefone())) {
			// The last line does not advance i because nothing follows it.
			s[i] = ControladorReducaoZPdv.IIiiIiiIIiIi("") +
					Util.formatarTelefone(operacao.getEntregaTelefone());
		}
	}

	// Decodifica a string percorrendo-a do fim para o inicio, alternando duas chaves XOR
	public static String IIiiIiiIIiIi(Object _obj) {
		String s = (String) _obj;
		int len = s.length();
		char[] _s_chars = new char[len];
		// << binds tighter than ^, so v is 80 ^ 2 = 82 and vv is 64 ^ 4 = 68.
		int v = 5 << 4 ^ 1 << 1;
		int vv = 4 << 4 ^ (5 >> 1) << 1;
		int local_iterator_idx = len - (4 - 3);
		while (local_iterator_idx >= 0) {
			// Starting from the last index, odd distances from the end use vv; for length 3, index
			// 2 uses v, index 1 vv, index 0 v.
			_s_chars[local_iterator_idx] = (char) (s.charAt(local_iterator_idx) ^ v);
			local_iterator_idx--;
			if (local_iterator_idx < 0) {
				break;
			}
			_s_chars[local_iterator_idx] = (char) (s.charAt(local_iterator_idx) ^ vv);
			local_iterator_idx--;
		}
		return new String(_s_chars);
	}

	/**
	 * A non-String argument throws ClassCastException here and in the three methods below.
	 */
	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String decodificaTexto(Object texto) {
		return (String) texto;
	}
}
