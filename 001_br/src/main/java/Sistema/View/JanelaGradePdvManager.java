/*
 * Chooses which POS grade window backs the manager from a boolean property of the session's
 * branch: true gives JanelaGradePdv, false gives JanelaDistribuicaoGradePdv. The constructor
 * stores the product and quantity before calling getView, because building either window needs
 * both. The window is then cached in janelaGrade, so later calls reuse it.
 */
package Sistema.View;

import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.modulo.produto.ww.AbstractJanelaGrade;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

public class JanelaGradePdvManager extends GradeManager{

	private ProdutoPdv  produto;
	private Integer qtdDistribuicao;
	
	public JanelaGradePdvManager(ProdutoPdv produto, Integer qtd) {
		super(produto.getId(), qtd);
		this.produto = produto;
		this.qtdDistribuicao = qtd;
		getView();
	}

	@Override
	protected AbstractJanelaGrade getView() {
		if (janelaGrade == null){
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 0x5ef & 0x7bdd)){
				janelaGrade = new JanelaGradePdv(produto, qtdDistribuicao);
			}else{
				janelaGrade = new JanelaDistribuicaoGradePdv(produto, qtdDistribuicao);
			}
		}
		return janelaGrade;
	}
}
