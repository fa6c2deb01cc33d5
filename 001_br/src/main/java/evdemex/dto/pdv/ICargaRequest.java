/*
 * Contract exposing a session, a filial code, a forcar flag that can be read and written, and a
 * hash; getSessao declares UnicoMensagemUsuarioException.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;

public interface ICargaRequest {

	public Sessao getSessao() throws UnicoMensagemUsuarioException;

	public String getCodigoFilial();

	public boolean isForcar();

	public void setForcar(boolean forcar);

	public String getHash();
}
