/*
 * Declares, for subclasses of UnicoDialog, setters that pass in context such as stock location,
 * branch, variations, packaging and validators. It also declares getters that read back the
 * variations, the distributed quantity and the chosen packaging. All behaviour lives in the
 * subclasses.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.desktop.UnicoDialog;

import java.util.List;
import java.util.Map;

public abstract class AbstractJanelaGrade extends UnicoDialog {

	public AbstractJanelaGrade(String title) {
		super(title);
	}

	public abstract void setIdLocalEstoque(Long idLocalEstoque);

	public abstract void setIdFilial(Long idFilial);

	public abstract void setExibirSaldo(boolean exibirSaldo);

	public abstract void setVerificarEstoque(boolean verificarEstoque, int fat);

	public abstract void setVariacoes(Map<Integer, Integer> variacoes);

	public abstract void setValidador(ValidadorQtdVenda validadorQtdVenda);

	public abstract void setEmbalagens(List<Embalagem> embalagens, Long idEmbalagemPadrao, boolean alterarEmbalagem);

	public abstract void addValidadorDistribuicao(ValidadorDistribuicaoGrade validadorDistribuicao);
	
	public abstract boolean isVariacaoAlterada();
	
	public abstract Integer getQuantidadeDistribuida();

	public abstract String getStringVariacoes();
	
	/**
	 * Returns the variations as an Integer-to-Integer map, the same shape that setVariacoes
	 * accepts, while getStringVariacoes gives them as text.
	 */
	public abstract Map<Integer, Integer> getMapVariacoes();

	public abstract Long getEmbalagemSelecionada();
}
