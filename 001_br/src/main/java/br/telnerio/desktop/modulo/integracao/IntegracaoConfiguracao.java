package br.telnerio.desktop.modulo.integracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoView;

/**
 * Integração que exporta arquivos para outro sistema, configurada pela
 * {@link br.telnerio.desktop.modulo.integracao.ww.IntegracaoTransacao}.
 */
public interface IntegracaoConfiguracao {

	String getTitulo();

	IntegracaoView getView();

	/**
	 * Verifica se a integração pode ser gerada com os dados informados.
	 */
	void verificaGeracaoIntegracao() throws UnicoMensagemUsuarioException;

	/**
	 * @param caminho diretório onde os arquivos são gravados
	 */
	void exportarArquivos(String caminho) throws UnicoMensagemUsuarioException;
}
