package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Interface funcional para executar uma validação diretamente em uma lambda.
 * 
 */
@FunctionalInterface
public interface UnicoValidadorListener {
    /**
     * Valida o valor de um {@link UnicoFormComponent}.
     * 
     * @param formComponent Componente do formulário a ser validado.
     * @param valor Valor utilizado na validação.
     * @throws UnicoMensagemUsuarioException quando a validação falha.
     */
    void validaCampo(final UnicoFormComponent formComponent, final String valor) throws UnicoMensagemUsuarioException;
	
}
