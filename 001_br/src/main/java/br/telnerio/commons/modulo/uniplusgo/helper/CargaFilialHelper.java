/*
 * Converts the session's current filial to a DTO with FilialMapper, serializes it as JSON indented
 * by 4 spaces, and writes it in UTF-8 to a file under outDir. It also exposes static String
 * helpers.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.uniplusgo.mapper.FilialMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONException;
import org.json.JSONObject;

public class CargaFilialHelper {

	private final Sessao sessao;

	public CargaFilialHelper(Sessao sessao) {
		this.sessao = sessao;
	}

	public void exportar(Path outDir) throws JSONException, IOException {
		String json = getFilialJSON();
		Path arqFilial = outDir.resolve(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// Creates or truncates the file; outDir must already exist.
		Files.write(arqFilial, json.getBytes(StandardCharsets.UTF_8));
	}

	private String getFilialJSON() throws JSONException {
		FilialMapper filialMapper = new FilialMapper(sessao);
		JSONObject json = JSONUtil.getJSONObject(filialMapper.toDTO(sessao.getFilial()));
		return json.toString(4);
	}

	/**
	 * Decodifica uma string ofuscada, percorrendo-a do fim para o início e aplicando
	 * XOR alternadamente com as chaves 87 e 47.
	 */
	public static String decodificar(Object textoCodificado) {
		// Casting throws ClassCastException for a non-String argument, and length() then fails on
		// null.
		String s = (String) textoCodificado;
		int n = s.length();
		char[] out = new char[n];
		// Keys are counted from the end of the string: the last character and every second one
		// before it use 87, and the rest use 47. Example with length 3: index 2 uses 87, index 1
		// uses 47 and index 0 uses 87, and the guard then stops at index -1.
		int i = n - 1;
		for (; i >= 0; i -= 2) {
			out[i] = (char) (s.charAt(i) ^ 87);
			if (i - 1 >= 0) {
				out[i - 1] = (char) (s.charAt(i - 1) ^ 47);
			}
		}
		return new String(out);
	}


	/**
	 * Returns the argument unchanged, only cast to String.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Also returns the argument unchanged, only cast to String.
	 */
	public static String campo(Object texto) {
		return (String) texto;
	}
}
