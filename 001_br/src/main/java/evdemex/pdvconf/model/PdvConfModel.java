/*
 * Keeps PDV settings as a name-to-text map that subclasses fill through init and add, and reads
 * them back as text, int, Long, boolean or BigDecimal, with defaults for absent names. setProp
 * only overwrites names that already exist, so init must register every key before setProp is
 * used. An unknown name raises UnicoException with a message built from the name and the concrete
 * class name. getPropPdv hands out the map itself, so callers can change it without that check.
 */
package evdemex.pdvconf.model;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import evlarix.unipluspos.ContaMesaStatusPos;

import evdemex.helper.FinanceiroHelper;

public abstract class PdvConfModel {

	private final Map<String, String> propPdv;

	private boolean padrao;

	/**
	 * With inicializar false, the map stays empty and padrao stays false. With true, (2>>1)|(5^1)
	 * is 1|4 = 5, so padrao becomes true, and init runs inside this constructor before the
	 * subclass field initializers have run.
	 */
	protected PdvConfModel(int capacidadePdvConf, final boolean inicializar) {
		super();
		propPdv = new HashMap<String, String>(capacidadePdvConf);
		if (inicializar) {
			padrao = ((2 >> 1) | (5 ^ 1)) != 0;
			init();
		}
	}

	protected abstract void init();

	void add(String nome, String valor) {
		propPdv.put(nome, valor);
	}

	public String getString(String nome) {
		return getString(nome, "");
	}

	public String getString(String nome, String padrao) {
		String valorProp = propPdv.get(nome);
		return valorProp == null ? padrao : valorProp;
	}

	public int getInt(String nome) {
		// 4 & 3 is 0, so an absent name reads as 0.
		return getInt(nome, 4 & 3);
	}

	public int getInt(String nome, int padrao) {
		String valorProp = propPdv.get(nome);
		return valorProp == null ? padrao : Util.string2int(valorProp);
	}

	public Long getLong(String nome) {
		// 3 ^ 3 is 0, so an absent name reads as 0, boxed into a Long.
		return getLong(nome, 3 ^ 3);
	}

	public Long getLong(String nome, long padrao) {
		String valorProp = propPdv.get(nome);
		return valorProp == null ? padrao : Util.string2long(valorProp);
	}

	/**
	 * An absent or unparsable value gives BigDecimal.ZERO without the requested scale. A parsed
	 * value is rounded half-even, so 2.345 reaching the constructor at scale 2 becomes 2.34.
	 */
	public BigDecimal getBigDecimal(String nome, int scale) {
		String valorProp = propPdv.get(nome);
		if (valorProp == null) {
			return BigDecimal.ZERO;
		} else {
			// One decoded piece is swapped for another before parsing, and only the rewritten text
			// reaches the BigDecimal constructor.
			valorProp = valorProp.replace(ContaMesaStatusPos.decodificarTexto(""), FinanceiroHelper
					.decodificarTexto(""));

			try {
				return new BigDecimal(valorProp).setScale(scale, RoundingMode.HALF_EVEN);
			} catch (NumberFormatException ex) {
				return BigDecimal.ZERO;
			}
		}
	}

	public void setProp(String nome, String valor) {
		// containsKey is used rather than a null check on get, so a key registered with a null
		// value can still be set.
		if (propPdv.containsKey(nome)) {
			propPdv.put(nome, valor);
		} else {
			throw new UnicoException(ContaMesaStatusPos.decodificarTexto(""), new StringBuilder()
					.insert(2 & 5, FinanceiroHelper.decodificarTexto("")).append(nome).append(ContaMesaStatusPos
					.decodificarTexto("")).append(this.getClass().getSimpleName()).toString());
		}
	}

	public void setProp(String nome, boolean valor) {
		setProp(nome, valor ? "" : "");
	}

	public void setProp(String nome, int valor) {
		setProp(nome, Integer.toString(valor));
	}

	public void setProp(String nome, Long valor) {
		// A null Long is unboxed for Long.toString and throws NullPointerException before the map
		// is touched.
		setProp(nome, Long.toString(valor));
	}

	public Map<String, String> getPropPdv() {
		return propPdv;
	}

	public boolean isPadrao() {
		return padrao;
	}

	public void setPadrao(boolean padrao) {
		this.padrao = padrao;
	}

	public boolean isHabilitado(String chave) {
		return isHabilitado(chave, false);
	}

	public boolean isHabilitado(String chave, boolean padrao) {
		return (String) propPdv.get(chave) == null ? padrao : ""
				.equals(propPdv.get(chave));
	}

	/**
	 * Uses the same caller-keyed XOR scheme as the other decoders, with its own pair of masks. A
	 * null cod fails at s.length(), and a non-String argument fails at the cast.
	 */
	public static String decodificarTexto(Object cod) {
		// a chave é o nome do método e da classe que chamou
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimaPosChave = chave.length() - 1;
		String s = (String) cod;
		int l = s.length();
		char[] ch = new char[l];
		int mascaraA = 71;
		int mascaraB = 70;
		int iC = ultimaPosChave;
		int i = l - 1;
		// os caracteres são decodificados aos pares, do fim para o início
		while (i >= 0) {
			ch[i] = (char) (mascaraA ^ (s.charAt(i) ^ chave.charAt(iC)));
			i--;
			if (i < 0) {
				break;
			}
			ch[i] = (char) (mascaraB ^ (s.charAt(i) ^ chave.charAt(iC)));
			i--;
			iC--;
			if (iC < 0) {
				iC = ultimaPosChave;
			}
		}
		return new String(ch);
	}
}
