package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.gnre.ww.ConfiguracaoEstadoGnreTransacao;
import br.telnerio.desktop.modulo.gnre.ww.JanelaProcessoGNRE;
import br.telnerio.desktop.modulo.gnre.ww.TipoProcessoJanelaGNRE;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;

/**
 * List window for states backed by the EstadoRN singleton, opening an EstadoTransacao to edit a
 * record. When the GNRE module is active it adds two action buttons: one runs a GNRE process that
 * loads state configurations, the other opens the GNRE configuration of the selected state. Both
 * buttons are built on first use by their getters.
 */
public class EstadoWW extends JanelaTrabalharCom<EstadoRN> {

	public static final long serialVersionUID = -5609792019226267470L;
	private UnicoButton btnGerarConfGnre;
	private UnicoButton btnConfGnre;

	public EstadoWW() {
		super(null, LogCampoItem.IIiiIiiiiIIii(""));
		setRegraNegocio(EstadoRN.getInstance());
		montaJanela();
		setColunaDescricao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

		// Without the GNRE module the buttons are never created or shown.
		if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
			addButtonAcao(getBtnGerarConfGnre());
			addButtonAcao(getBtnConfGnre());
		}

	}

	/**
	 * Cria um novo formulário do tipo Estado.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new EstadoTransacao(getId(), LogCampoItem.IIiiIiiiiIIii(""));
	}

	private UnicoButton getBtnGerarConfGnre() {
		if (this.btnGerarConfGnre == null) {
			this.btnGerarConfGnre = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			this.btnGerarConfGnre.addActionListener((ActionEvent evento) -> {

				// Each click makes a new process window; doProcesso runs before setVisible, so the
				// work is started before the window is displayed.
				JanelaProcessoGNRE gnre = new JanelaProcessoGNRE();

				gnre.setTipoProcesso(TipoProcessoJanelaGNRE.CARREGAR_CONFIG_ESTADOS);
				gnre.doProcesso();
				gnre.setVisible(true);

			});
		}
		return this.btnGerarConfGnre;
	}

	private UnicoButton getBtnConfGnre() {
		if (this.btnConfGnre == null) {
			this.btnConfGnre = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			this.btnConfGnre.addActionListener((ActionEvent evento) -> {

				// Inside the lambda, this is the EstadoWW instance, not the listener.
				EstadoWW estadoWW = this;

				// With no row selected the click does nothing.
				if (estadoWW.isLinhaSelecionada()) {

					try {
						// Reads the selected row's value as a Long and loads the matching Estado.
						// A UnicoMensagemUsuarioException from the lookup or the new transaction
						// goes to UnicoTratamentoExcecao instead of leaving the listener.
						Estado estado = EstadoRN.getInstance().buscarPorId(estadoWW.getValorFromLinhaSelecionadaLong(""));
						TrabalharComFrame.addDocument(new ConfiguracaoEstadoGnreTransacao(estado));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}

				}

			});
		}
		return this.btnConfGnre;
	}

}
