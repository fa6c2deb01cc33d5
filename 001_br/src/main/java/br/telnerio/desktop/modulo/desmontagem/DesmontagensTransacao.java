/*
 * Validates and saves a list of disassembly rows held in the table of a DesmontagensView.
 * verificaGravar runs three checks in order: unit price, then lots when the system controls lots,
 * then stock. Only when all three let the save through does it call the inherited verificaGravar.
 * grava then hands the table's rows and the gerarNotas flag to DesmontagemRN.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.util.List;

import javax.swing.JOptionPane;

public class DesmontagensTransacao extends JanelaTransacao<DesmontagensView> {

	public static final long serialVersionUID = 1L;

	/**
	 * Set once in the constructor and only read in grava, so a single value applies to every row
	 * saved from this window.
	 */
	private boolean gerarNotas;

	public DesmontagensTransacao(String titulo, List<Desmontagem> desmontagens, boolean gerarNotas) {
		super(titulo, SwingExceptionHandler.decodeString(""));
		this.gerarNotas = gerarNotas;
		this.getBtnGravar().setText(CockpitStatusEnvioWidget.decodeString(""));
		this.setFormPanel(new DesmontagensView(desmontagens));
		this.setRegraNegocio(DesmontagemRN.getInstance());
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {

		List<Desmontagem> desmontagens = this.getFormPanel().getTableDesmontagens().getFonteDados();
		// A price counts as missing when Util.bigDecimalNullOrZero holds for it, and one such row
		// is enough to set semPreco.
		boolean semPreco = desmontagens.stream()
				.anyMatch(desmontagem -> Util.bigDecimalNullOrZero(desmontagem.getPrecoUnitario()));

		if (semPreco) {

			// With a single row, a missing price blocks the save by throwing. With several rows,
			// for example three rows where one has a zero price, only an information message is
			// shown and checking goes on.
			if (desmontagens.size() == 1) {

				throw new UnicoMensagemUsuarioException(SwingExceptionHandler.decodeString(""),
						CockpitStatusEnvioWidget.decodeString("") + desmontagens.get(0).getNomeProduto()
								+ SwingExceptionHandler.decodeString(""));

			} else {
				MensagemSistema.showMensagemInformacao(CockpitStatusEnvioWidget.decodeString(""),
						SwingExceptionHandler.decodeString(""));
			}
		}

		if (LoteRN.getInstance().isSistemaControlaLote()) {

			for (Desmontagem desmontagem : desmontagens) {

				// Lots are checked only for products that DesmontagemRN reports as using lots.
				// Such a row must have at least one lot, and its quantity must pass
				// isQuantidadeLoteInvalida against those lots. The first failing row aborts with
				// its code in the message.
				if (DesmontagemRN.getInstance().isUtilizaLote(Contexto.getInstance().getSessao(),
						desmontagem.getIdProduto())) {

					if (Util.listNullOrEmpty(desmontagem.getLotes())) {

						throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.decodeString(""),
								SwingExceptionHandler.decodeString("") + desmontagem.getCodigo()
										+ CockpitStatusEnvioWidget.decodeString(""));
					}

					if (DesmontagemRN.getInstance().isQuantidadeLoteInvalida(desmontagem.getQuantidade(),
							desmontagem.getLotes())) {

						throw new UnicoMensagemUsuarioException(SwingExceptionHandler.decodeString(""),
								CockpitStatusEnvioWidget.decodeString("") + desmontagem.getCodigo()
										+ SwingExceptionHandler.decodeString(""));
					}
				}
			}
		}

		// Stays false unless the stock check ends in a way that allows saving: no exception, a
		// question answered Yes, or an information notice. A plain user message is shown as a
		// warning and swallowed, so verificaGravar returns normally without saving.
		boolean gravar = false;
		// Catch blocks are tried top to bottom, so the question and information exceptions reach
		// their own handlers before the general UnicoMensagemUsuarioException block.
		try {
			EstoqueNegativoRN.getInstance().validarEstoqueDesmontagens(Contexto.getInstance().getSessao(),
					desmontagens);
			gravar = true;
		} catch (UnicoPerguntaUsuarioException p) {
			int resposta = JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(p.getMessage(), p.getDetalhe());

			if (resposta == JOptionPane.YES_OPTION) {
				gravar = true;
			}
		} catch (UnicoInformacaoUsuarioException informacaoException) {
			JanelaMensagemComDetalhe.showMensagemInformacao(informacaoException.getMessage(),
					informacaoException.getDetalhe(), informacaoException.getCodigoErro(),
					informacaoException.getIdentificadorMensagem());
			gravar = true;
		} catch (UnicoMensagemUsuarioException u) {
			JanelaMensagemComDetalhe.showMensagemAtencao(u.getMessage(), u.getDetalhe(), false, u.getCodigoErro(),
					u.getIdentificadorMensagem());
			gravar = false;
		}

		if (gravar) {
			super.verificaGravar();
		}
	}

	/**
	 * Reads the rows from the table again at save time and passes them, with gerarNotas, to
	 * gravarDesmontagensGeradas.
	 */
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		DesmontagemRN.getInstance().gravarDesmontagensGeradas(sessao,
				this.getFormPanel().getTableDesmontagens().getFonteDados(), this.gerarNotas);
	}

}
