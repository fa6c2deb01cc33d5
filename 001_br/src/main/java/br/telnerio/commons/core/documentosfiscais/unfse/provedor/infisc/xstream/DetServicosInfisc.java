/*
 * XStream bean for the det element, linking an item number to a nested ServicoInfisc (serv) and
 * IssSTInfisc (ISSST). It also carries static helpers: a fixed-key descramble and four methods
 * that return their argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("det")
public class DetServicosInfisc {
	
	/**
	 * A primitive, so it defaults to 0 and is never null.
	 */
	private int nItem;
	private ServicoInfisc serv;
	private IssSTInfisc ISSST;
	
	public int getnItem() {
		return nItem;
	}
	public void setnItem(int nItem) {
		this.nItem = nItem;
	}
	public ServicoInfisc getServ() {
		return serv;
	}
	public void setServ(ServicoInfisc serv) {
		this.serv = serv;
	}
	public IssSTInfisc getISSST() {
		return ISSST;
	}
	public void setISSST(IssSTInfisc iSSST) {
		ISSST = iSSST;
	}
	
	/**
	 * Unlike the caller-keyed variants, the keys are constants: walking pairs from the end, the
	 * last char is XORed with (6<<3)^5 = 53 and the one before with (4<<4)^(6<<1) = 76.
	 */
	public static String descramble(Object inStr) {
        // XOR decoder with two alternating fixed keys
        int pad = 0x004;
        char[] padding = new char[((String) inStr).length()];
        int indx = (((String) inStr).length() - 1);
        int eqv = 0x004 << pad ^ (0x003 ^ 0x005) << (0x005 / 0x003);
        while (indx >= 0) {
            padding[indx] = (char) (((String) inStr).charAt(indx) ^ (0x003 ^ 0x005) << 0x003 ^ 0x005);
            indx--;
            if (indx >= 0) padding[indx] = (char) (((String) inStr).charAt(indx) ^ eqv);
            else break;
            indx--;
        }
        return new String(padding);
    }


	/**
	 * Each of these casts its argument to String and returns it unchanged; null comes back as
	 * null, and any non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	public static String transformarTexto(Object texto) {
		return (String) texto;
	}

	public static String obterCampo(Object texto) {
		return (String) texto;
	}
}
