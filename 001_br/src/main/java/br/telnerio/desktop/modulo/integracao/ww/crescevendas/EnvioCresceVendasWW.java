/*
 * Lists CresceVendas send records for a chosen date range, optionally only pending ones, and lets
 * the user push all pending items of the current branch. The constructor hides the standard add,
 * edit, audit, delete and view buttons, loads the grid, builds the window, then adds a header and
 * a send action. The header holds the period, the pending checkbox and the search button.
 * Components are created lazily by their getters, so consultar can run before the header exists.
 * Both consultar and the send action refresh the same table panel.
 */
package br.telnerio.desktop.modulo.integracao.ww.crescevendas;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.EnvioPendentesCresceVendas;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.time.LocalDate;

import javax.swing.JPanel;

public class EnvioCresceVendasWW extends JanelaTrabalharCom<EnvioCresceVendasRN>{

	private UnicoButton btnEnviarPendentes;
	private UnicoPeriodoComponente txtPeriodo;
	private UnicoCheckBox chkPendentes;
	private UnicoButton btnConsultar;
	
	public EnvioCresceVendasWW() {
		super(null, PainelDePrecoMain.IIiiIiiiiIIii(""));
		
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnAuditoriaVisible(false);
		setBtnExcluirVisible(false);
		setBtnVisualizarVisible(false);
		// This runs before montaJanela and before the header is built. It works because
		// getTxtPeriodo and getChkPendentes create their components on first call, so the first
		// grid shows today's pending records.
		consultar();
		montaJanela();
		addComponenteCabecalho(getPanelCabecalho());
		addButtonAcao(getBtnEnviarPendentes());
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// No child transaction window is opened from this list.
		return null;
	}

	public UnicoButton getBtnEnviarPendentes() {
		// The button is built once and cached, so the listener is attached only once however often
		// the getter runs.
		if (btnEnviarPendentes == null) {
			btnEnviarPendentes = new UnicoButton(
				ComprovanteVasilhame.IIiiIiiiiIIii(""), 
			    PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnEnviarPendentes.addActionListener(evt -> enviarPendentes());
		}
		return btnEnviarPendentes;
	}

	private UnicoPeriodoComponente getTxtPeriodo() {
		if (txtPeriodo == null){
			txtPeriodo = new UnicoPeriodoComponente();
			// Start and end are both today, so the initial search covers a single day.
			LocalDate data = DataHoraFactory.getData();
			txtPeriodo.setDataInicial(data);
			txtPeriodo.setDataFinal(data);
		}
		return txtPeriodo;
	}


	private UnicoCheckBox getChkPendentes() {
		if (chkPendentes == null){
			chkPendentes	= new UnicoCheckBox(
					ComprovanteVasilhame.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
			// The box starts checked, so the default search is limited to pending records.
			chkPendentes.setSelected(true);
		}
		return chkPendentes;
	}


	public UnicoButton getBtnConsultar() {
		if (btnConsultar == null){
			btnConsultar = new UnicoButton(
					ComprovanteVasilhame.IIiiIiiiiIIii(""),
					PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			btnConsultar.addActionListener(evt -> consultar());
		}
		return btnConsultar;
	}
	
	private JPanel getPanelCabecalho() {
		// A new form is built on each call; the constructor calls it once.
		UnicoForm porturaria = new UnicoForm();
		porturaria.setMargem(2, 2, 2, 2);
		porturaria.addFormComponente(
				ComprovanteVasilhame.IIiiIiiiiIIii(""),
				PainelDePrecoMain.IIiiIiiiiIIii(""), getTxtPeriodo(),
				15, false, false);
		porturaria.addFormComponente(
				ComprovanteVasilhame.IIiiIiiiiIIii(""), null,
				getChkPendentes(), 15, false, false);
		porturaria.addFormComponente(
				PainelDePrecoMain.IIiiIiiiiIIii(""), null,
				getBtnConsultar(), 13, false, false);
		porturaria.pack();
		return porturaria;
	}
	
	private void consultar() {
		// The business object builds the grid from the session, the selected period and the
		// checkbox state. The table only redraws after atualizaTabela.
		getTablePanel().setGridControler(EnvioCresceVendasRN.getInstance().getGrid(Contexto.getInstance().getSessao(), getTxtPeriodo().getPeriodoData(), 
				getChkPendentes().isSelected()));
		getTablePanel().atualizaTabela();
		
	}

    public void enviarPendentes() {
        // Only a return value of 0 from the yes/no dialog lets the send go ahead; any other value
        // cancels.
        if (MensagemSistema.showMensagemPerguntaYESNO(
                ComprovanteVasilhame.IIiiIiiiiIIii(""),
                PainelDePrecoMain.IIiiIiiiiIIii("")) != 0) {
            return;
        }
        try {
            setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            // This sends every pending item of the branch held in the current context, not only
            // the rows shown in the grid.
            new EnvioPendentesCresceVendas().enviar(Contexto.getInstance().getFilial());
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        } finally {
            // This runs on success and failure alike, so the cursor is restored and the table
            // reloaded even when sending throws.
            setCursor(Cursor.getDefaultCursor());
            atualizaTabela();
        }
    }	

}
