package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Validação adicional da quantidade distribuída nas variações da grade.
 */
public interface ValidadorDistribuicaoGrade {

	/**
	 * @param quantidade quantidade informada na variação
	 * @param quantidadeASerDistribuida total a distribuir na grade
	 * @param quantidadeDistribuida total já distribuído
	 * @return mensagem do problema, ou null quando válida
	 */
	String validar(Integer quantidade, int quantidadeASerDistribuida, int quantidadeDistribuida);

	/**
	 * Lança exceção quando a quantidade não pode ser atribuída à variação.
	 */
	void validarDistribuicao(Long idProduto, Integer variacao, int quantidade) throws UnicoMensagemUsuarioException;
}
