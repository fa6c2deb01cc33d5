/*
 * List window for PacoteLicenca records. It adds btnUtilizar to the actions and keeps the alter,
 * delete and btnUtilizar buttons in step with the selected row: on each selection change the
 * package is fetched by the row's id, and the buttons are enabled while isUtilizado is false and
 * disabled once it is true. Pressing btnUtilizar passes the package to LogManager, informs the
 * user and refreshes the table.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.PacoteLicenca;
import br.telnerio.commons.modulo.telnerio.regranegocio.PacoteLicencaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class PacoteLicencaWW extends JanelaTrabalharCom<PacoteLicencaRN> {

	public PacoteLicencaWW() {

		super(null, PainelDePrecoMain.IIiiIiiiiIIii(""));
		
		this.getTablePanel().setRegraNegocio(PacoteLicencaRN.getInstance());
		
		this.montaJanela();
		
		this.addButtonAcao(this.getBtnUtilizar());
		
		this.getTablePanel().getTable().getSelectionModel().addListSelectionListener(e -> {
			
			
			PacoteLicenca pacote;
			
			// If no package matches the id, the three buttons keep whatever state they had.
			if ((pacote = PacoteLicencaRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong( "" ))) != null) {
				
				// Each enabled constant evaluates to true: (1 | 5) = 5, ~3 & -1 = -4, ~-2 = 1. So
				// every button is enabled exactly when the package is unused.
				this.getBtnAlterar().setEnabled(!pacote.isUtilizado() ?  (((4^5)|(2+3)) != 0 ) : false);
				this.getBtnExcluir().setEnabled(!pacote.isUtilizado() ?  (( (~3) & -1) != 0 ) : false);
				this.getBtnUtilizar().setEnabled(!pacote.isUtilizado() ?  ( (~-(2)) != 0 ) : false);
				
			}
			
			
		});
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {

		return new PacoteLicencaTransacao(this.getId(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
	}

	private UnicoButton btnUtilizar;

	private UnicoButton getBtnUtilizar() {
		
		// Built once, and the listener is attached only at creation, so repeated calls never add a
		// second handler.
		if (btnUtilizar == null) {

			btnUtilizar = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(
					""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.PROCESSAR);

			btnUtilizar.addActionListener(e -> utilizarCupom());

		}
		return btnUtilizar;

	}
	
	private void utilizarCupom() {
		
		// Without a selected row the click does nothing.
		if (isLinhaSelecionada()) {
			
			try {
				
				PacoteLicenca pacote;
				
				if ((pacote = PacoteLicencaRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong( "" ))) != null) {
					// Passes the package number, its client id and the session user's id to
					// LogManager.utilizarPacoteLicenca.
					LogManager.getInstance().utilizarPacoteLicenca(pacote.getNumero(), pacote.getIdCliente(), Contexto.getInstance().getSessao().getIdUsuario());
					// The message places the package number between two fixed texts.
					MensagemSistema.showMensagemInformacao(PainelDePrecoMain.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + pacote.getNumero() + PainelDePrecoMain.IIiiIiiiiIIii(""));
					
				}

				// Runs whether or not a package was found.
				this.atualizaTabela();
				
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

}
