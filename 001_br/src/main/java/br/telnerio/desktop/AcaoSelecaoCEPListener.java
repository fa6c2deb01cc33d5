package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Cep;

/**
 * Acao executada depois que um CEP foi encontrado no campo de CEP.
 */
public interface AcaoSelecaoCEPListener {

	/**
	 * @param cep CEP encontrado
	 * @param sobrescrever true quando os dados ja informados devem ser substituidos pelos do CEP
	 */
	void aposSelecao(Cep cep, boolean sobrescrever) throws UnicoMensagemUsuarioException;
}
