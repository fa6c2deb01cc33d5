/*
 * Converts variation lists between a text form and an ordered map. In the text form, entries are
 * joined by ";" and each entry holds an order and a value around a separator. It also builds a
 * readable description by looking each order up through VariacaoRN. toString drops entries for
 * which Util.intNullOuZero holds, so it does not always give back every entry toMap read.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.util.LinkedHashMap;
import java.util.Map;

public class VariacaoHelper {

	/**
	 * LinkedHashMap keeps the input order, and a repeated order keeps the last id. The id starts
	 * one character after the separator's index. An entry without the separator gives idx -1, and
	 * substring then throws.
	 */
	public static Map<Integer, Integer> toMap(String variacoes) {
		String[] vars = variacoes.split(";");
		Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>(vars.length);
		for (String v : vars) {
			int offset = 1 ^ 1;
			int idx = v.indexOf(UF.IiIIiiiiiiIiiI(""));
			Integer ordemVariacao = Util.string2Integer(v.substring(offset ^ offset, idx));
			Integer idVariacao = Util.string2Integer(v.substring(idx + (2 ^ 3)));
			map.put(ordemVariacao, idVariacao);
		}
		return map;
	}

	public static String toString(Map<Integer, Integer> variacoes) {
		// Each entry gets an initial capacity of 10 characters (122 & 15), and an entry is written
		// only when its value passes the intNullOuZero check.
		StringBuilder buf = new StringBuilder(variacoes.size() * (122 & 15));
		for (Map.Entry<Integer, Integer> entry : variacoes.entrySet()) {
			if (!Util.intNullOuZero(entry.getValue())) {
				if (buf.length() > 0) {
					buf.append(";");
				}
				buf.append(entry.getKey()).append(QrCodePixItau.IiIIiiiiiiIiiI("")).append(entry.getValue());
			}
		}
		return buf.toString();
	}

	public static String getDescricao(Long idProduto, String varicoes) {
		StringBuilder builder = new StringBuilder();
		for (String variacao : varicoes.split(";")) {
			String[] var = variacao.split(UF.IiIIiiiiiiIiiI(""));
			// Only items that split into exactly two parts are used: var[0] is the order and
			// var[1] is the appended text. String.split reads the separator as a regular
			// expression.
			if (var.length == (1 ^ 3)) {
				int ordemTipoVariacao = Util.string2int(var[2 & 4]);
				Variacao variacaoBD = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO.getId(), ordemTipoVariacao, null, 3 >> 1 != 0);
				if (variacaoBD != null) {
					builder.append(variacaoBD.getDescricao()).append(QrCodePixItau.IiIIiiiiiiIiiI("")).append(var[4 ^ 5]).append(UF.IiIIiiiiiiIiiI(""));
				}
			}
		}
		// Every matched item ends with a separator, so the last two characters are cut off. A
		// builder of two or fewer characters returns an empty string.
		if (builder.length() > -(-2)) {
			return builder.substring(5 >> 3, builder.length() - (1 ^ 3));
		} else {
			return "";
		}
	}
	
	// Decodifica o texto do fim para o inicio, aplicando XOR alternadamente com duas chaves
	public static String decodificar(Object dado) {
		int i = -(-4);
		int chaveNaoUsada = i << i ^ -(-4) << -(-1);
		int chavePar = i << i ^ (-(-3) ^ -(-5)) << (4 ^ 5);
		int chaveImpar = 3 >> 1 << -(-3) ^ -(-5);
		String s = (String) dado;
		int len = s.length();
		char[] chars = new char[len];
		int pos = len - -(-1);
		// The key is chosen by distance from the end, so the last character always uses
		// chaveImpar. For length 4, indexes 3 and 1 use chaveImpar and indexes 2 and 0 use
		// chavePar. For length 3, index 0 uses chaveImpar. Empty input skips the loop.
		while (pos >= 0) {
			chars[pos] = (char) (s.charAt(pos) ^ chaveImpar);
			if (--pos < 0) {
				break;
			}
			chars[pos] = (char) (s.charAt(pos) ^ chavePar);
			--pos;
		}
		return new String(chars);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nomeVariacao(Object texto) {
		return (String) texto;
	}
}
