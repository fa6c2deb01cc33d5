/*
 * Reads a bundled text resource line by line and, for each line whose IBGE code matches a stored
 * city, sets that city's population from the line and saves it through CidadeCommonRN under the
 * given session. A missing resource makes the call do nothing.
 */
package br.telnerio.commons.core.util.recursos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;

import java.io.InputStream;
import java.util.List;

public class ImportarPopulacaoCidades {

	public static void importar(Sessao sessao) throws UnicoMensagemUsuarioException {
		InputStream inputStream = ImportarPopulacaoCidades.class.getResourceAsStream(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		if (inputStream != null) {
			List<String> cidades = Util.inputStream2List(inputStream);
			for (String info : cidades) {
				String[] s = info.split("");
				// Element 1 is read as the code and element 3 as the population; a short or
				// non-numeric line throws an unchecked exception that ends the loop.
				Long codigoIbgeCidade = Long.parseLong(s[-(-1)]);
				Integer populacao = Integer.parseInt(s[-(-3)]);
				Cidade cidade = CidadeCommonRN.getInstance().buscarPorCodigoIBGE(codigoIbgeCidade);
				// Codes with no matching city are skipped silently.
				if (cidade != null) {
					cidade.setPopulacao(populacao);
					CidadeCommonRN.getInstance().gravar(3 >> 1, cidade, sessao);
				}
			}
		}
	}
}
