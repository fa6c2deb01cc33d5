/*
 * Saves changes to one Item through ItemRN with the current PdvControl session, and turns a
 * business-rule failure into a fatal PDV error. The item is fixed when the object is constructed.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

public class AlteraItem {
	private PdvControl pc;
	private Item item;

	public AlteraItem(Item item) {
		pc = PdvControl.getPdvControl();
		this.item = item;
	}

	public void alterar() {
		try {
			ItemRN.getInstance().alterar(item, pc.getSessao());
		} catch (UnicoMensagemUsuarioException e) {
			// The exception goes to erroFatal with a decoded title and message and is not
			// rethrown, so callers carry on after alterar returns.
			pc.erroFatal(RegistroExtratoFechamentoPdv.decodeString(""),
					SwingDebugUtil.decodeString(""), e);
		}
	}

	// Decodifica o texto usando o nome da classe e do método chamadores como chave
	public static String decodeString(Object a) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key here is the class name followed by the method name, and the masks are specific
		// to this class, so the same input decodes differently than in the other decoders.
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) a;
		int length = text.length();
		char[] chars = new char[length];
		int secondMask = 51;
		int firstMask = 55;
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

	/**
	 * Returns its argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
