/*
 * Individual margin pricing for an existing product cost, with a cost button in slot 1. Before
 * saving, it rejects a price whose margin rates are invalid. After saving, it refreshes the price
 * and cost tables of the parent cost and price management window, if that is the parent. The
 * object it saves is tagged with the INDIVIDUAL origin.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import evdemex.view.ImplantarHashPafNfce;

public class PrecoProdutoMargemTransacao extends PrecoProdutoTransacao {
	public PrecoProdutoMargemTransacao(final String idJanelaPai, final String idBinding, final CustoProduto custoProduto,
			final ComandoGestaoPreco comando, final int transacao) {
		super(idJanelaPai, idBinding, custoProduto, comando);
		this.setFormPanel(new PrecoProdutoMargemView(transacao));
		this.addButtonAcao(this.getBotaoCusto(), 1);
	}

	@Override
	protected void sairDepoisGravar() {
		final Janela janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(this.getIdJanelaPai());

		// Any other parent window type, or none at all, skips the table refresh and goes straight
		// to the base exit.
		if (janela instanceof GestaoCustoPrecoJanela) {
			((GestaoCustoPrecoJanela) janela).getPrecoProdutoWW().atualizaTabela();
			((GestaoCustoPrecoJanela) janela).getCustoProdutoWW().atualizaTabela();
		}

		super.sairDepoisGravar();
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// getObjeto goes through this class's override, so the checked object already carries the
		// INDIVIDUAL origin. The margin check runs before the base class's own checks.
		if (!((PrecoProduto) this.getObjeto()).isAliquotasMargemValidas()) {
			throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.obterTexto(""),
					NfseManagerView.obterTexto(""));
		}

		super.verificaGravar();
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		final PrecoProduto precoProdutoPopulado = (PrecoProduto) super.getObjeto();

		precoProdutoPopulado.setOrigem(OrigemPrecificacao.INDIVIDUAL);

		return precoProdutoPopulado;
	}
}
