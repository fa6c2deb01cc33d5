/*
 * Loads a table of inclusive numeric prefix ranges from a class-path resource once, when the class
 * is initialised, and checks whether a GTIN's prefix falls inside any of them. The static block
 * fills the shared list, and isPrefixoValido only reads it. If loading fails, the list stays empty
 * and every lookup answers true.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por verificar se o prefixo do GTIN consta ou não na
 * lista de prefixos válidos da GS1.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class ValidadorPrefixoGS1 {

	private static final List<int[]> tabelaGS1 = new ArrayList<>();

	private ValidadorPrefixoGS1() {
	}

	static {
		try (InputStreamReader inputStream = new InputStreamReader(
			ValidadorPrefixoGS1.class.getResourceAsStream(MPConfig.IiIIiiiiiiIiiI("")), StandardCharsets.UTF_8);
			BufferedReader leitor = new BufferedReader(inputStream);) {

			String entrada;
			// The first line is skipped as a header.
			leitor.readLine();
			while ((entrada = leitor.readLine()) != null) {
				String[] conteudo = entrada.split("");
				// The index evaluates to 0 here and to 1 below, so each row is stored as {start,
				// end}.
				int inicio = Integer.parseInt(conteudo[5  >>  3]);
				int fim = Integer.parseInt(conteudo[-(-1)]);
				tabelaGS1.add(new int[] { inicio, fim });
			}

		} catch (IOException e) {
			LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
		}
	}

	public static boolean isPrefixoValido(String gtin) {

		if (tabelaGS1.isEmpty()) {
			return (2  ^  3)  !=  0;
		}

		if (gtin == null || gtin.isEmpty()) {
			return false;
		}
		
		if ("".equals(gtin)) {
			return  ((-(-1)))  !=  0;
		}		
		
		int prefixo;
		
		// The GTIN is left-padded to 14 digits before it is sliced.
		String zerado = Util.zeroEsquerda(gtin, 0x4f & 0x3e);
		// GTIN com os seis primeiros dígitos zerados: o prefixo vem logo depois deles
		if (zerado.charAt(0) == '0' && zerado.charAt(1) == '0' && zerado.charAt(2) == '0' && zerado.charAt(3) == '0' &&
	               zerado.charAt(4) == '0' && zerado.charAt(5) == '0') {
			// With six leading zeros the prefix is digits 6 to 8, e.g. "00000012345678" gives 123.
			prefixo = Integer.parseInt(zerado.substring(0x5e & 0x27, 0x4b & 0x3d));
	        } else {
			// Otherwise the prefix is digits 1 to 3, e.g. "07891234567895" gives 789.
			prefixo = Integer.parseInt(zerado.substring(1, -(-4)));
	        }	       

		for(int[] linha : tabelaGS1) {
			int inicio = linha[0];
			int fim = linha[1];
			// Both bounds are inclusive, and the first matching row returns true.
			if(prefixo >= inicio && prefixo <= fim) {
				return  ((0xb9 & 0xc4))  !=  0;
			}

		}
		return false;
	}
	

}
