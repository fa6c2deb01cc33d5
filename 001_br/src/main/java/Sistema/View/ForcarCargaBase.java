/*
 * Shows a progress dialog while a base data load runs on a background SwingWorker that writes into
 * the same list model the dialog displays. The constructor sets up the buttons, seeds the list,
 * starts the worker and then shows the dialog. The worker disposes the dialog once the load ends,
 * and done() rethrows any failure before re-enabling OK.
 */
package Sistema.View;

import Sistema.BaseLocal.CargaBasePdvConf;
import Sistema.Control.PdvControl;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.evlarix.selfservice.model.estado.Estado;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;

import java.awt.Dimension;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ForcarCargaBase extends UnicoDialog {

	private JList<String> list;
	private DefaultListModel<String> listModel;

	public ForcarCargaBase() {
		super(ProximaSequencia.IIiiIiiIIiIi(""));
		inicializa();
	}

	private void inicializa() {
		// 1 >> 1 is 0, which is WindowConstants.DO_NOTHING_ON_CLOSE, so the window cannot be
		// closed while the load runs. OK starts disabled and Cancel is hidden, because 3 ^ 3 and 1
		// & 4 are both 0.
		setDefaultCloseOperation(1 >> 1);
		getBotaoOk().setEnabled((3 ^ 3) != 0);
		getBotaoCancelar().setVisible((1 & 4) != 0);
		getListModel().addElement(Estado.IIiiIiiIIiIi(""));
		new SwingWorker<Object, Void>() {

			@Override
			protected Object doInBackground() throws UnicoMensagemUsuarioException {
				PdvControl pdvControl = PdvControl.getPdvControl();
				// The loader is handed the dialog's list model, the same instance the JList shows.
				CargaBasePdvConf cargaBasePdvConf = new CargaBasePdvConf(pdvControl, getListModel());
				// Both flags evaluate to true. The last-load update and the confirmation message
				// happen only when the load reports success, but the dialog is disposed either
				// way.
				if (cargaBasePdvConf.executaCarga((1 & 5) != 0, (1 & 5) != 0)) {
					cargaBasePdvConf.atualizarUltimaCarga();
					pdvControl.exibeMensagem(ValidacaoControle.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
				}
				dispose();
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
				} catch (InterruptedException | ExecutionException e) {
					// Any exception from doInBackground reaches here through get() and is rethrown
					// wrapped, so OK stays disabled in that case.
					throw new UnicoException(ValidacaoControle.IIiiIiiIIiIi(""), e);
				}
				getBotaoOk().setEnabled((2 ^ 3) != 0);
			}
		}.execute();
		setVisible(3 >> 1 != 0);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel panel = new UnicoPanel();
		panel.add(getList());
		return panel;
	}

	public JList<String> getList() {
		if (list == null) {
			list = new JList<>();
			list.setModel(getListModel());
			// The preferred size is 300 by 200: 0x63bc & 0x1d6f = 0x12C and 0x72cf & 0xdf8 = 0xC8.
			list.setPreferredSize(new Dimension(0x63bc & 0x1d6f, 0x72cf & 0xdf8));
		}
		return list;
	}

	public DefaultListModel<String> getListModel() {
		if (listModel == null) {
			listModel = new DefaultListModel<>();
		}
		return listModel;
	}
}
