/*
 * XStream bean for one fat entry. It holds an item number, nFat, a due date converted by
 * XStreamLocalDateConverter, an amount converted by XStreamBigDecimalComPontoConverter, and
 * tipoVencFat. It also carries a static descramble helper keyed on its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("fat")
public class FaturaInfisc {

	private int nItem;
	private String nFat;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dVenc;
	/**
	 * The converter sets how vFat is written as decimal text and how it is read back.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vFat;
	private String tipoVencFat;
	
	public int getnItem() {
		return nItem;
	}
	public void setnItem(int nItem) {
		this.nItem = nItem;
	}
	public String getnFat() {
		return nFat;
	}
	public void setnFat(String nFat) {
		this.nFat = nFat;
	}	
	public LocalDate getdVenc() {
		return dVenc;
	}
	public void setdVenc(LocalDate dVenc) {
		this.dVenc = dVenc;
	}
	public BigDecimal getvFat() {
		return vFat;
	}
	public void setvFat(BigDecimal vFat) {
		this.vFat = vFat;
	}
	public String getTipoVencFat() {
		return tipoVencFat;
	}
	public void setTipoVencFat(String tipoVencFat) {
		this.tipoVencFat = tipoVencFat;
	}
	
	/**
	 * Stack index 05>>2 is 1, the immediate caller, and the key is its method name followed by its
	 * class name. The key index starts at length-(9^8), which is length-1. Pairs are walked from
	 * the end: the last char is XORed with the key char and 63, and the one before with the same
	 * key char and (3^5)<<4 = 96. For a 3-char input and a key of length L, index 2 uses
	 * key[L-1]^63, index 1 uses key[L-1]^96, and index 0 uses key[L-2]^63.
	 */
	public static String descramble(Object inStr) {
        // XOR decoder keyed on the calling method name followed by its class name
        StackTraceElement caller = new LinkageError().getStackTrace()[05 >> 2];
        String scope = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        char[] padding;
        padding = new char[((String) inStr).length()];
        String access = scope;
        int length = (access.length() - (0x009 ^ 0x008));
        int index = (((String) inStr).length() - 1);
        int theNumber = (03 ^ 0x5) << 0x004;
        int diff = 63;
        for (int indx = index; indx >= 0;) {
            padding[indx] = (char) (((String) inStr).charAt(indx) ^ access.charAt(length) ^ diff);
            indx--;
            if (indx >= 0) padding[indx] = (char) (((String) inStr).charAt(indx) ^ access.charAt(length) ^ theNumber);
            else break;
            indx--;
            length--;
            if (length < 0) length = access.length() - (0x009 ^ 0x008);
        }
        return new String(padding);
    }
	
}
