/*
 * When the view's txtProduto loses focus, this reloads packaging, unit and operations, telling
 * each whether the product differs from the one held at focus gain. It then sets the quantity
 * field from the product's main FichaTecnicaOperacao.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacao;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaOperacaoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class ProducaoOrdemViewProdutoFocusAdapter
		extends FocusAdapter {
	
	private Long idProdutoAntigo;

	ProducaoOrdemViewProdutoFocusAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	@Override
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		this.idProdutoAntigo = outer.txtProduto.getValor() != null ? outer.txtProduto.getValor().getId() : null;
	}

	@Override
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		try {
			Long idProdutoAtual = outer.txtProduto.getValor() != null ? outer.txtProduto.getValor().getId() : null;
			// A null previous id counts as a change; for example, entering with product 5 and
			// leaving with 5 gives false, while leaving with 7 gives true.
			boolean mudouProdutoSelecionado = this.idProdutoAntigo == null || !this.idProdutoAntigo.equals(idProdutoAtual);
			this.outer.carregaEmbalagemUnidadeMedida(mudouProdutoSelecionado);
			this.outer.carregaOperacao(mudouProdutoSelecionado);
			//
			// Realiza a carga da ficha técnica
			//
			if (Util.longNullOuZero(idProdutoAtual)) {
				return;
			}
			FichaTecnicaOperacao operacao = FichaTecnicaOperacaoRN.getInstance().buscarOperacaoPrincipalProdutoPai(idProdutoAtual);
			// The quantity becomes the main operation's quantidadeRendimento, or 1 when the
			// product has no main operation.
			outer.getTxtQuantidade().setValor(operacao != null ? operacao.getQuantidadeRendimento() : BigDecimal.ONE);
		} catch (UnicoMensagemUsuarioException ex) {
			UnicoTratamentoExcecao.tratarErro(ex);
		}

		
	}

	private final ProducaoOrdemView outer;
}
