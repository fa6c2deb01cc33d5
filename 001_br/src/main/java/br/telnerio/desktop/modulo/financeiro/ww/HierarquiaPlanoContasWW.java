/*
 * Shows the chart-of-accounts hierarchy as a tree, built on HierarquiaWW with
 * HierarquiaPlanoContasRN as its rule. The customizable grid columns come from that rule.
 * setDadosFilhos walks down the tree through repeated child lookups, copying the inactive flag and
 * the cost-center requirement onto each descendant. It saves each descendant as it goes. Editing a
 * single node uses HierarquiaPlanoContasView.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.hierarquia.ww.HierarquiaWW;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

public class HierarquiaPlanoContasWW extends HierarquiaWW<HierarquiaPlanoContasRN> {

	public HierarquiaPlanoContasWW() {
		super(null, GeraDocumentacao.IIiiIiiiiIIii(""), HierarquiaPlanoContasRN.getInstance(), (2^3) != 0);
		
		getTreeTablePanel().getConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(HierarquiaPlanoContasRN.getInstance().getColunaGridCustomizavelHierarquiaPlanoContas());
	}

	@Override
	public void setDadosFilhos(Hierarquia hierarquia, Hierarquia hierarquiaPai) throws UnicoMensagemUsuarioException {
		for(HierarquiaPlanoContas filho: HierarquiaPlanoContasRN.getInstance().buscarHierarquiasFilhas(hierarquia.getId())) {
			// A node listed among its own children is skipped; otherwise the recursion below would
			// call itself on the same id.
			if(hierarquia.getId().equals(filho.getId()))
				continue;
			
			// Both casts need hierarquiaPai to be a HierarquiaPlanoContas; any other Hierarquia
			// throws ClassCastException.
			filho.setInativo(getFilhoInativo((HierarquiaPlanoContas) hierarquiaPai, filho));
			filho.setCentroCustoObrigatorio(((HierarquiaPlanoContas)hierarquiaPai).isCentroCustoObrigatorio());
			
			getHierarquiaRN().alterar(filho, Contexto.getInstance().getSessao());
			
			// Recursion happens only when filho has children. In that call, hierarquia becomes the
			// source of the values for filho's children.
			if(!Util.listNullOrEmpty(HierarquiaPlanoContasRN.getInstance().buscarHierarquiasFilhas(filho.getId())))
				setDadosFilhos(filho, hierarquia);
		}
	}

	@Override
	public HierarquiaView createHierarquiaView() {
		return new HierarquiaPlanoContasView(getHierarquiaRN());
	}
	
	private boolean getFilhoInativo(HierarquiaPlanoContas hierarquiaPai, HierarquiaPlanoContas filho) {
		// If the parent is set to push its status down, the child takes the parent's inactive
		// flag. A parent that is inactive with alterarStatusFilhos true makes the child inactive.
		// Otherwise the child keeps its own flag.
		if(hierarquiaPai.isAlterarStatusFilhos())
			return hierarquiaPai.isInativo();
		else
			return filho.isInativo();
	}
	
}
