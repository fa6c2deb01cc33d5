/*
 * Declares one import step that takes a Sessao and an InputStream and may throw
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.domain.pojo.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import java.io.InputStream;

public interface ImportacaoArquivoInterface {

	void executaImportacao(Sessao pSessao, InputStream pZipFile) throws UnicoMensagemUsuarioException;
}
