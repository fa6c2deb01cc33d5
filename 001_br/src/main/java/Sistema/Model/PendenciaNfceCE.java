/*
 * Bundles an Operacao, an InutilizacaoNfce and a PendenciaNfe so they can be passed around as one
 * value. After construction only the pendencia can be replaced. It also has a decoder keyed on its
 * caller's class and method name, which uses masks 124 and 2.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;

public class PendenciaNfceCE {

	private Operacao operacao;
	private InutilizacaoNfce inutilizacaoNfce;
	private PendenciaNfe pendencia;

	/**
	 * The constructor stores the three references exactly as given. Any of them may be null, since
	 * nothing is checked.
	 */
	public PendenciaNfceCE(Operacao operacao, InutilizacaoNfce inutilizacao, PendenciaNfe pendencia) {
		this.operacao = operacao;
		this.inutilizacaoNfce = inutilizacao;
		this.pendencia = pendencia;
	}

	/**
	 * @return the operacao
	 */
	public Operacao getOperacao() {
		return this.operacao;
	}

	/**
	 * @return the inutilizacaoNfce
	 */
	public InutilizacaoNfce getInutilizacaoNfce() {
		return this.inutilizacaoNfce;
	}

	/**
	 * @return the pendencia
	 */
	public PendenciaNfe getPendencia() {
		return this.pendencia;
	}

	/**
	 * @param pendencia
	 *            the pendencia to set
	 */
	public void setPendencia(PendenciaNfe pendencia) {
		this.pendencia = pendencia;
	}

// Decodifica um texto cifrado com XOR, usando como chave o nome da classe e do método chamador
public static String IIiiIiiIIiIi(Object string) {
  StackTraceElement caller = new LinkageError().getStackTrace()[1];
  String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
  int lastKeyIndex=key.length()-1;
  int unusedMask=116;
  String escaped=(String)string;
  int escapedLength= escaped.length();
  char[] unescaped=new char[escapedLength];
  int secondMask=2;
  int firstMask=124;
  int keyIndex=lastKeyIndex;
  int combined=escapedLength-1;
  // The decoder walks backwards in pairs. The later char of each pair is XORed with 124 and the
  // earlier one with 2, each also with the current key char, and the key index steps back one per
  // pair and wraps to its end.
  while(combined>=0) {
	unescaped[combined]=(char)(firstMask ^ (escaped.charAt(combined) ^ key.charAt(keyIndex)));
	combined--;
	if(combined<0) {
	  break;
	}
	unescaped[combined]=(char)(secondMask ^ (escaped.charAt(combined) ^ key.charAt(keyIndex)));
	combined--;
	keyIndex--;
	if(keyIndex<0) {
	  keyIndex=lastKeyIndex;
	}
  }
  return new String(unescaped);
}
}
