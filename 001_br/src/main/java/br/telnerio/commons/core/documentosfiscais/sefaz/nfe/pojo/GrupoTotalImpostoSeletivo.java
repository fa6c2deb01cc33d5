/*
 * Maps the single vIS total of the selective tax in an NF-e to a BigDecimal through XStream. Its
 * static decode XORs each character with one of two alternating masks and with a key character
 * taken from the calling method's class and method name, so results vary with the call site.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalImpostoSeletivo {

	@XStreamAlias("vIS")
	private BigDecimal total;

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

    // Decodes a string XOR-obfuscated with two alternating masks and a key built from the caller's class and method name.
    public static String decode(Object encoded) {
        // 3>>1 is 1, which is the frame of the method that called decode.
        java.lang.StackTraceElement caller = new java.lang.LinkageError().getStackTrace()[3>>1];
        java.lang.String key = new java.lang.StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString(); int lastKeyIndex = key.length()-(-(-1));
  int shift = -(-4);int unusedMask = (shift<<shift)^(-(-3)); int smallShift = -(-2);
java.lang.String text = (java.lang.String)encoded; int length = text.length();
   char[] chars = new char[length];
  int evenMask = (((5>>1)^(-(-5)))<<(-(-4)))^((smallShift<<smallShift)^(-(-3))); int oddMask = (shift<<shift)^(((-(-2))^(-(-5)))<<(2^3)); int keyIndex = lastKeyIndex; int index;
     // 2^3 is 1, so the pass starts at the last character. It handles two characters per key
     // position, stepping the key back and wrapping it as the other keyed decoder does.
     for (index = length-(2^3); index >= 0; ) {
    index = index-1;chars[index+1] = (char)(oddMask^(text.charAt(index+1) ^ key.charAt(keyIndex)));
      if(index < 0)break;
    index = index-1;chars[index+1] = (char)(evenMask^(text.charAt(index+1) ^ key.charAt(keyIndex)));
    keyIndex = keyIndex-1 < 0 ? lastKeyIndex : keyIndex-1;
      }return String.valueOf(chars);
    }
}
