/*
 * Lists the products of one promotion for one type, with a grid that PromocaoProdutoRN builds for
 * the current session, the promotion id and the type. Each new or edit window comes from
 * criaTransacaoFilha as a PromocaoProdutoTransacao that shares this window's type and promotion.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoProduto;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PromocaoProdutoWW extends JanelaTrabalharCom<PromocaoProdutoRN> {
	
	public static final long serialVersionUID = 1796194881507553795L;
	
	private TipoPromocaoProduto tipoPromocao;
	private Promocao promocao;

	public PromocaoProdutoWW(TipoPromocaoProduto tipoPromocao, Promocao promocao) {
		// The title is the type's plural name followed by the promotion name, or by nothing when
		// the name is null.
		super(null, tipoPromocao.getNomePlural() + (promocao.getNome() == null ? "" : promocao.getNome()));
		this.tipoPromocao = tipoPromocao;
		this.promocao = promocao;
		getTablePanel().setGridControler(PromocaoProdutoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), promocao.getId(), tipoPromocao));
		setColunaDescricao(MouseListenerBuilder.IIiiIiiiiIIii(""));
		// Built only after the grid controller and description column are set.
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new PromocaoProdutoTransacao(getId(), tipoPromocao.getNomeSingular() + promocao.getNome(), tipoPromocao, promocao);
	}

}
