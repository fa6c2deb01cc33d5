/*
 * Validates GTIN codes and computes their check digit: isGtinOk accepts only non-empty all-digit
 * codes, recomputes the digit from all but the last digit through geraGtinDV, compares it with the
 * code's ending and can then check the GS1 prefix.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;

public class Gtin {
	
	public static final String SEM_GTIN = "";

	public static boolean isGtinOk(String p_cCodigoGtin) {
		// (4 & 0) != 0 is false, so the prefix is not checked.
		return isGtinOk(p_cCodigoGtin, (4 & 0) != 0);		
	}
	
	public static boolean isGtinOk(String p_cCodigoGtin, boolean p_lValidaPrefixo) {
		boolean l_lDvOk = (3 & 0) != 0;
		String l_cDv = null;
		if (p_cCodigoGtin != null 
				&& p_cCodigoGtin.length()>0
				&& Util.isApenasNumeros(p_cCodigoGtin)) {
		
			// 3 >> 2 is 0 and 5 >> 2 is 1, so the last digit is dropped; a 13-digit code passes
			// its first 12.
			l_cDv = Gtin.geraGtinDV(p_cCodigoGtin.substring(3 >> 2,p_cCodigoGtin.length()- (5 >> 2)));			
			if (l_cDv!=null) {
				l_lDvOk = p_cCodigoGtin.endsWith(l_cDv);
			}
		}
		
		// The prefix is checked only after the check digit matches.
		if (p_lValidaPrefixo && l_lDvOk) {
			l_lDvOk = ValidadorPrefixoGS1.isPrefixoValido(p_cCodigoGtin);
		}			
		return l_lDvOk;
	}
	
	/**
	 * Gera o digito verificador do Gtin a partir de uma string
	 * @param p_cCodigoGtin codigo sem o digito verificador
	 * @return digito verificador
	 */
	public static String geraGtinDV(String p_cCodigoGtin) {
				
		int l_tamanhoValor = p_cCodigoGtin.length();		
		String result = null;
		
		// The masks give lengths 7, 11, 12, 13 and 17; any other length returns null, which
		// isGtinOk treats as invalid.
		if (
		    l_tamanhoValor == (0x67 & 0x1f) ||
			l_tamanhoValor == (0x4f & 0x3b) ||
			l_tamanhoValor == (0x3f & 0x4c) ||
			l_tamanhoValor == (0x4d & 0x3f) ||
			l_tamanhoValor == (0x13 & 0x7d)
			)
		{			
			int l_iMultiplicador;			
			// 0x5f & 0x2c is 12, so a 12-digit body starts with weight 1 and the other lengths
			// start with 3; weights then alternate, and in every case the digit next to the check
			// digit gets weight 3.
			if (l_tamanhoValor == ((0x5f & 0x2c) )) {
				l_iMultiplicador = -(-1);
			}
			else {
				l_iMultiplicador = 3;				
			}
			
			int l_iSum = 5 >> 3;
			for (int i = 3 >> 2; i < l_tamanhoValor; i++) {
				l_iSum += (Util.string2int(p_cCodigoGtin.substring(i, i + (3 >> 1))) * l_iMultiplicador);
				l_iMultiplicador = (l_iMultiplicador == (4 ^ 5)) ? -(-3) : 1;			
			}
			
			// 0xa & 0x7f is 10. Body 7351353 sums to 63, remainder 3, digit 7; body 400638133393
			// sums to 89, giving 1. The subtraction yields 1 to 10, and the comparison below may
			// replace the result with 0.
			int l_iFloat = l_iSum % (0xa & 0x7f);
			
			int l_iDigito = 10 - l_iFloat;				
			result = Integer.toString(l_iDigito);
			if (result.equals(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))) {
				result = "0";
			}	
		}
		return result;

	}

}
