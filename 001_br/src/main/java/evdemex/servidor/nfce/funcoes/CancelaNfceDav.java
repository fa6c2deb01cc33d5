/*
 * Cancels the NFC-e tied to a sale. The sale record leads to its Operacao, which CancelaNfce
 * cancels using the session user's code and a version 4 transmitter for the session's branch. The
 * class also has static String helpers, one of which undoes a two-key XOR over a text.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.pojo.nfce.RetornoCancelamento;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class CancelaNfceDav {

	public RetornoCancelamento cancelar(Sessao sessao, Long idVenda, String motivoCancelamento) throws UnicoMensagemUsuarioException {
		TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(sessao.getCodigoFilial(), VersaoLayoutNfe.V4);
		// The sale must be loaded first, because its getIdNfce value is the id used to fetch the
		// Operacao.
		VendaNfce venda = VendaNfceRN.getInstance().buscarPorId(idVenda);
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(venda.getIdNfce());

		CancelaNfce cancelaNfce = new CancelaNfce();
		RetornoCancelamento retorno = cancelaNfce.cancelar(operacao, sessao.getUsuario().getCodigo(), motivoCancelamento, transmissor);

		return retorno;
	}

	// Decodifica o texto com duas chaves XOR alternadas, do último caractere para o primeiro.
	public static String decodeText(Object valor) {
		// Walking from the end, the last character takes chave2 and the keys then alternate, so
		// for an odd length the first character also takes chave2. An empty text returns empty,
		// and a non-String argument throws ClassCastException.
		String texto = (String) valor;
		char[] array = new char[texto.length()];
		int chave1 = 103;
		int chave2 = 124;
		int pos = array.length - 1;
		while (pos >= 0) {
			array[pos] = (char) (texto.charAt(pos) ^ chave2);
			pos--;
			if (pos >= 0) {
				array[pos] = (char) (texto.charAt(pos) ^ chave1);
				pos--;
			}
		}
		return new String(array);
	}

	/**
	 * Only casts its argument to String, as decodificar below also does.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
