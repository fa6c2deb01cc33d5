/*
 * Maintains stock locations through JanelaTransacao, with LocalEstoqueView as the form and
 * LocalEstoqueRN as the business rules. Before the inherited save runs, one case needs a
 * confirmation: an existing, still active location being marked inactive while the preview from
 * LocalEstoqueRN lists affected users. The confirmation message names at most
 * MAXIMO_USUARIOS_MENSAGEM of those users and counts the rest.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.PreviaInativacaoLocalEstoqueDTO;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class LocalEstoqueTransacao extends JanelaTransacao<LocalEstoqueView> {

	public static final long serialVersionUID = 1473791303312408333L;

	/**
	 * Cap on the number of user names listed in the confirmation message.
	 */
	private static final int MAXIMO_USUARIOS_MENSAGEM = 15;

	LocalEstoqueTransacao(final String url, final String titulo) {
		super(url, titulo);
		// Evaluates to true.
		this.setTransacaoImprimivel((0 ^ 1) != 0);
		this.setFormPanel(new LocalEstoqueView());
		this.setRegraNegocio(LocalEstoqueRN.getInstance());
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// A false result cancels the save without any further message.
		if (!confirmarInativacao()) {
			return;
		}
		super.verificaGravar();
	}

	private boolean confirmarInativacao() throws UnicoMensagemUsuarioException {
		final LocalEstoqueTransacao l_janela = this;

		// Confirmation applies only in mode 1 with the inactive option selected; any other case
		// returns true at the end.
		if (l_janela.getModo() == 1 && l_janela.getFormPanel().isInativoSelecionado()) {
			final LocalEstoque localEstoque = l_janela.getFormPanel().getObjetoOriginal();
			if (localEstoque == null || Util.longNullOuZero(localEstoque.getId()) || localEstoque.isInativo()) {
				// Evaluates to true: a location with a null or zero id, or one already saved as
				// inactive, proceeds without asking.
				return (3 & 6 ^ (-72 & 99) ^ (60 & (-91))) != 0;
			}

			final PreviaInativacaoLocalEstoqueDTO previaInativacao = LocalEstoqueRN.getInstance()
				.previaInativacao(localEstoque.getId());
			if (Util.listNullOrEmpty(previaInativacao.getUsuarios())) {
				// Evaluates to true: with no affected users there is nothing to warn about.
				return (90 & (-4) ^ (36 | 72 ^ (-23 ^ 126)) ^ 1) != 0;
			} else if (MensagemSistema.showMensagemPerguntaYESNO(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), l_janela.montarMensagemInativacao(
				previaInativacao)) == 0) {
				return (1 >> 1 ^ 3 ^ 0 ^ (1 ^ 0 << 3 >> 3) ^ (6 >> 4)) != 0;
			}
			return false;
		}

		return true;
	}

	private String montarMensagemInativacao(final PreviaInativacaoLocalEstoqueDTO previaInativacao) {
		final int qtdAfetados = previaInativacao.getUsuarios().size();

		final StringBuilder mensagem = new StringBuilder(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		// One of two texts follows the count, depending on whether the count is exactly 1.
		mensagem.append(qtdAfetados).append((qtdAfetados == 1) ? (RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))
			: (PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")));

		// The destination is appended only when the preview provides a non-empty one.
		if (!Util.stringNullOrEmpty(previaInativacao.getLocalDestino())) {
			mensagem.append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")).append(previaInativacao.getLocalDestino());
		}

		mensagem.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

		// Lists the first 15 names; with 20 users, 15 names appear here and the block below
		// reports the other 5.
		previaInativacao.getUsuarios().stream().limit(MAXIMO_USUARIOS_MENSAGEM).forEach(afetado ->
		mensagem.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("")).append(afetado.getNome()).append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("")));

		if (qtdAfetados > MAXIMO_USUARIOS_MENSAGEM) {
			final int outros = qtdAfetados - MAXIMO_USUARIOS_MENSAGEM;
			mensagem.append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			mensagem.append(outros);
			// Again picks between two texts for a remainder of exactly 1 or more.
			mensagem.append(outros == 1 ? PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""): RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			mensagem.append(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}

		mensagem.append(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
		return mensagem.toString();
	}

}
