package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.File;

/**
 * Acesso às imagens gravadas em disco pelo caminho guardado no cadastro (cada ambiente fornece a sua implementação).
 */
public interface ConversorImagem {

	/**
	 * Arquivo da imagem gravada no caminho informado, ou null quando não existe.
	 */
	File getImagem(String caminhoImagem) throws UnicoMensagemUsuarioException;

	/**
	 * Grava os bytes da imagem com o nome informado e devolve o caminho a guardar no cadastro.
	 */
	String salvarImagem(byte[] bytes, String nomeArquivo) throws UnicoMensagemUsuarioException;
}
