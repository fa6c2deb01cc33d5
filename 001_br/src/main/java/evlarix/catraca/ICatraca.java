package evlarix.catraca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;

/**
 * Catraca de controle de acesso integrada às comandas.
 */
public interface ICatraca {

	/**
	 * Envia à catraca a situação atual das comandas (liberadas ou ocupadas).
	 */
	void atualizarComandas(Sessao sessao) throws UnicoMensagemUsuarioException;

	/**
	 * Filial cujas comandas a catraca controla.
	 */
	Filial getFilial();
}
