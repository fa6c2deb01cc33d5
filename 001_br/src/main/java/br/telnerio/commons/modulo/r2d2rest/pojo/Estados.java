/*
 * Maps Brazilian state codes to state names through a map filled once when the class loads and
 * only read after that.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 * Nome das unidades federativas a partir da sigla.
 */
public class Estados {

	private static final Map<String, String> NOMES = new HashMap<>();

	static {
		NOMES.put("AC", "Acre");
		NOMES.put("AL", "Alagoas");
		NOMES.put("AP", "Amapá");
		NOMES.put("AM", "Amazonas");
		NOMES.put("BA", "Bahia");
		NOMES.put("CE", "Ceará");
		NOMES.put("DF", "Distrito Federal");
		NOMES.put("ES", "Espírito Santo");
		NOMES.put("GO", "Goiás");
		NOMES.put("MA", "Maranhão");
		NOMES.put("MT", "Mato Grosso");
		NOMES.put("MS", "Mato Grosso do Sul");
		NOMES.put("MG", "Minas Gerais");
		NOMES.put("PA", "Pará");
		NOMES.put("PB", "Paraíba");
		NOMES.put("PR", "Paraná");
		NOMES.put("PE", "Pernambuco");
		NOMES.put("PI", "Piauí");
		NOMES.put("RJ", "Rio de Janeiro");
		NOMES.put("RN", "Rio Grande do Norte");
		NOMES.put("RS", "Rio Grande do Sul");
		NOMES.put("RO", "Rondônia");
		NOMES.put("RR", "Roraima");
		NOMES.put("SC", "Santa Catarina");
		NOMES.put("SP", "São Paulo");
		NOMES.put("SE", "Sergipe");
		NOMES.put("TO", "Tocantins");
		// EX is not a state; it yields Exterior.
		NOMES.put("EX", "Exterior");
	}

	/**
	 * Nome do estado da sigla informada; siglas desconhecidas voltam como vieram.
	 */
	public static String getEstado(String sigla) {
		// A null code gives null back rather than throwing.
		if (sigla == null) {
			return null;
		}
		// The lookup trims and upper-cases a copy of the code, so " sp" finds "São Paulo".
		String nome = NOMES.get(sigla.trim().toUpperCase());
		// An unknown code comes back exactly as passed, untrimmed: " xx " returns " xx ".
		return nome != null ? nome : sigla;
	}
}
