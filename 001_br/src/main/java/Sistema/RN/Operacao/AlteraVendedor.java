/*
 * Assigns a salesperson code to every stored item of the operation in the PDV context and saves
 * each item. The operation is read once, when the instance is created, so this instance does not
 * see a later change of the context operation.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.RN.SaldoDia;
import Sistema.Remoto.Model.Limite;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.util.List;

public class AlteraVendedor {
	private PdvControl pc = PdvControl.getPdvControl();
	Operacao operacao = pc.getOperacaoContexto().getOperacao();

	public void alterarVendedor(String codigoVendedor) {
		// An operation without an id has no stored items to look up, so nothing is changed.
		if (operacao.getId() == null) {
			return;
		}
		try {
			List<Item> listaItens = ItemRN.getInstance().buscarListaPorIdOperacao(
					operacao.getId());
			// Items are saved one at a time, and an exception stops the loop. Items already passed
			// to alterar keep the new code and the remaining items do not.
			for (Item item : listaItens) {
				item.setVendedor(codigoVendedor);
				ItemRN.getInstance().alterar(item, pc.getSessao());
			}
		} catch (UnicoMensagemUsuarioException e) {
			pc.erroFatal(Limite.decodeString(""),
					SaldoDia.decodeString(""), e);
		}
	}

	// Decodifica o texto usando o nome da classe e do método chamadores como chave
	public static String decodeString(Object a) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key is the caller class name followed by the method name, and the masks are specific
		// to this class.
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) a;
		int length = text.length();
		char[] chars = new char[length];
		int secondMask = 85;
		int firstMask = 20;
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (firstMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0)
				break;
			chars[index] = (char) (secondMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = lastKeyIndex;
		}
		return new String(chars);
	}


	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
