/*
 * Holds one tax accumulator for a Z reduction: a tax type (ICMS or ISS), a rate, a base amount and
 * an index string, with the tax amount computed on request from base and rate. toString builds a
 * text label from the type and rate. decodeString turns an input string back into text, using a
 * key built from the calling method and class.
 */
package Sistema.Model;

import Sistema.RN.EspelhoVendaPOS;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class AcumuladodoresReducaoZ {

	/**
	 * Values stored in tipo; toString treats only ICMS specially, and any other value takes the
	 * ISS branch.
	 */
	public static final int ICMS = 0;
	public static final int ISS = 1;
	
	private BigDecimal aliquota;
	private BigDecimal basecalculo;
	private int tipo;
	private String indice;
	
	public AcumuladodoresReducaoZ(int tipo, BigDecimal aliquota, BigDecimal basecalculo, String indice) {
		super();
		this.tipo = tipo;
		this.aliquota = aliquota;
		this.basecalculo = basecalculo;
		this.indice = indice;
	}
	
	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public BigDecimal getAliquota() {
		return aliquota;
	}
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	public BigDecimal getBasecalculo() {
		return basecalculo;
	}
	public void setBasecalculo(BigDecimal basecalculo) {
		this.basecalculo = basecalculo;
	}
	/**
	 * Returns zero when either the base or the rate is null or zero; otherwise it multiplies base
	 * by rate, divides by Util.CEM and truncates toward zero at two decimals (ROUND_DOWN), so a
	 * quotient of 22.229 becomes 22.22.
	 */
	public BigDecimal getImposto() {
		if(Util.bigDecimalNullOrZero(basecalculo) || Util.bigDecimalNullOrZero(aliquota)) {
			return BigDecimal.ZERO;
		}
		return basecalculo.multiply(aliquota).divide(Util.CEM, 2, BigDecimal.ROUND_DOWN);
	}
	public String getIndice() {
		return indice;
	}
	public void setIndice(String indice) {
		this.indice = indice;
	}

	@Override
	public String toString() {

		// Requires aliquota to be non-null; a rate below the threshold gets an extra prefix
		// segment, then the rate text follows with one character removed by Util.removeChar.
		if(tipo == ICMS)return SelfServiceMain.IIiiIiiIIiIi("") + (aliquota.compareTo(new BigDecimal(EspelhoVendaPOS.IIiiIiiIIiIi(""))) < 0 ? SelfServiceMain.IIiiIiiIIiIi("") : "") + Util.removeChar(aliquota.toString(),(char) (110 & 63));
		else return EspelhoVendaPOS.IIiiIiiIIiIi("") + (aliquota.compareTo(new BigDecimal(SelfServiceMain.IIiiIiiIIiIi(""))) < 0 ? EspelhoVendaPOS.IIiiIiiIIiIi("") : "") + Util.removeChar(aliquota.toString(),(char) (110 & 63));
	}
	// Decodes a string keyed on the caller's method and class names
	public static String decodeString(Object objecto){
		// Element 1 is the frame of the method that called decodeString, so the key and the output
		// change if the call moves to another method or class.
		StackTraceElement travelstackelement=new LinkageError().getStackTrace()[1];
		StringBuffer nomef=new StringBuffer(travelstackelement.getClassName());
		// The key is the method name followed by the class name.
		nomef.insert(0,travelstackelement.getMethodName());
		String nomeficheiro=nomef.toString();
		int tamchave=nomeficheiro.length()-1;
		int constante=36;
		char[] decriptado=new char[((String)objecto).length()];
		int y=56;
		int offSet=tamchave,b=tamchave;
		int r=decriptado.length - 1;
		// Walks the input from its end in pairs: the first char of a pair is XORed with the key
		// char and constante, the second with the same key char and y. The key index moves back
		// once per pair and wraps to the key's end below zero; a 3-char input uses key[last] for
		// positions 2 and 1 and key[last-1] for position 0.
		while(r >= 0){
			char cryptedChar=nomeficheiro.charAt(offSet);
			char objectoChar=((String)objecto).charAt(r);
			char decriptar=(char) (objectoChar ^ cryptedChar);
			decriptado[r--]=(char) (constante ^ decriptar);
			if(r<0)break;
			objectoChar=((String)objecto).charAt(r);
			decriptar=(char) (objectoChar ^ cryptedChar);
			offSet--;
			r--;
			decriptado[r+1]=(char)(y ^ decriptar);
			if(offSet<0){offSet=b;}
		}
		return new String(decriptado);
	}

}
