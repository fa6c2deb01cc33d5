/*
 * Holds a lookup from network code to network name, read once from the stored import file of type
 * REDE_SITEF when the single shared instance is created, so later changes to that file are not
 * seen. With no such import the table stays empty.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.tools.regranegocio.ImportacaoArquivoRN;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class RedeSitefHelper {

	private static final RedeSitefHelper instance = new RedeSitefHelper();

	public static RedeSitefHelper getInstance() {
		return instance;
	}

	private RedeSitefHelper() {
		carregar();
	}

	@SneakyThrows
	private void carregar() {
		ImportacaoArquivo importacao = ImportacaoArquivoRN.getInstance().buscarImportacaoArquivoPorTipoArquivo(TipoArquivoRecursoExterno.REDE_SITEF);
		
		if (importacao == null) {
			return;
		}
		
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(importacao.getArquivoByte()), StandardCharsets.UTF_8))) {
			String linha;
			while (in.ready()) {
				linha = in.readLine();
				
				// Each line is split by fixed positions, so it needs at least six characters; a
				// repeated code keeps the name from the last line.
				if (linha != null) {
					// fixed-width line: network code in the first 5 characters, name from position 6 on
					redes.put(linha.substring(0, 5), linha.substring(6));
				}
			}
			
		} catch (IOException e) {
			throw new UnicoException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), e);
		}
	}

	public String getNomeRede(String codigoRede) {
		// Unknown codes give an empty string, never null.
		return redes.getOrDefault(codigoRede, "");
	}

	/**
	 * Instance field initializers run before the constructor body, so this map exists when
	 * carregar fills it even though it is declared last.
	 */
	private Map<String, String> redes = new HashMap<>();
}
