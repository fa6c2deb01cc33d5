/*
 * Shows the server's status panel: a secondary-server marker, counts of pending processing items
 * and of contingencies, and a date/time label. The constructor builds the rows once. It then
 * starts a background thread that loops forever, asking ContadorAlertas to recount and coloring
 * each count green when it is zero and red when it is above zero. The lazily created label getters
 * are shared by the layout and by the refresh loop, so both work on the same label instances.
 */
package evdemex.view.servidor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JLabel;

import evdemex.Relogio;
import evdemex.servidor.ContadorAlertas;
import evdemex.servidor.ParametrosNfceSatServidor;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ServidorPdvViewGeral extends UnicoPanel {

	private final PdvLog LOG = PdvSrvLog.PDV_SRV;

	/**
	 * RGB(34, 176, 77). Every label starts in this color, and it is also used for any count of
	 * zero.
	 */
	private final Color VERDE = new Color((0x7e & 0x23), (0x57b8 & 0x28f7), (0x7d & 0x4f));

	/**
	 * Style 1 is Font.BOLD, and the size is 0x7d & 0x1e = 28.
	 */
	private final Font FONTE = new Font(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), -(-1), (0x7d & 0x1e));

	private JLabel labelPendencia;
	private JLabel labelQtdPendencia;
	private JLabel labelContigencia;
	private JLabel labelQtdContigencia;
	private JLabel labelDataHora;
	private JLabel labelServidorSecundario;

	private boolean secundario;

	public ServidorPdvViewGeral(boolean secundario) {
		super();
		this.secundario = secundario;

		// FlowLayout(0) is FlowLayout.LEFT.
		setLayout(new FlowLayout((5 >> 3)));
		add(getPanelGeral());
		atualizaView();
	}

	/**
	 * Rows are added in order: the secondary marker always, the pending row only on a primary
	 * server, the contingency row only on a primary server with NFC-e parameters, then date/time
	 * last. packAllForms is called after every row is in place.
	 */
	private UnicoPanel getPanelGeral() {

		UnicoFormPanel geral = new UnicoFormPanel();

		int dim = (3 + 2);

		UnicoPanel panelIndicadorServidorSecundario = null;
		panelIndicadorServidorSecundario = new UnicoPanel(new FlowLayout((2 & 5), dim, dim));
		panelIndicadorServidorSecundario.add(getLabelServidorSecundario());

		geral.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelIndicadorServidorSecundario, (-(-1) != 0));

		if(!secundario) {
			UnicoPanel panelIndicadorPendencia = null;
			int dimPendencia = (2 + 3);
			panelIndicadorPendencia = new UnicoPanel(new FlowLayout((3 & 4), dimPendencia, dimPendencia));
			panelIndicadorPendencia.add(getLabelPendencia());
			panelIndicadorPendencia.add(Box.createHorizontalStrut((0x1e & 0x6b)));
			panelIndicadorPendencia.add(getLabelQtdPendencia());

			geral.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), panelIndicadorPendencia, ((2 ^ 3) != 0));

			if (!ParametrosNfceSatServidor.isParametroNfceVazio()) {
				UnicoPanel panelIndicadorContigencia = null;
				int dimContigencia = (2 + 3);
				panelIndicadorContigencia = new UnicoPanel(new FlowLayout((2 & 5), dimContigencia, dimContigencia));
				panelIndicadorContigencia.add(getLabelContigencia());
				panelIndicadorContigencia.add(Box.createHorizontalStrut((0xb & 0x7e)));
				panelIndicadorContigencia.add(getLabelQtdContigencia());

				geral.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), panelIndicadorContigencia, (((5 >> 2) != 0)));
			}
		}
		UnicoPanel panelIndicadorDataHora = null;
		panelIndicadorDataHora = new UnicoPanel(new FlowLayout((3 >> 2), (2 + 3), (0x3c & 0x6b)));
		panelIndicadorDataHora.add(getLabelDataHora());
		geral.add(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), panelIndicadorDataHora, ((5 >> 2) != 0));

		geral.packAllForms();
		return geral;
	}

	private void contarAlertas() throws UnicoMensagemUsuarioException {
		// The argument is true only when NFC-e parameters exist. The totals are then read back
		// from the same singleton, so they reflect this call; for example, 3 pending items show
		// "3" in red, and 0 shows "0" in green.
		ContadorAlertas.getInstance().contarAlertas(!ParametrosNfceSatServidor.isParametroNfceVazio()? ((4 ^ 5) != 0) : false);

		// verde quando não há pendência, vermelho caso contrário
		int totalPendenciasProcessamento = ContadorAlertas.getInstance().getTotalPendenciasProcessamento();
		Color ccPendencia = VERDE;
		if(totalPendenciasProcessamento > 0) ccPendencia = Color.RED;
		getLabelPendencia().setForeground(ccPendencia);
		getLabelQtdPendencia().setForeground(ccPendencia);

		getLabelQtdPendencia().setText(String.valueOf(totalPendenciasProcessamento));

		// The contingency labels are updated even when getPanelGeral did not add them, because the
		// lazy getters create them on demand; in that case nothing is displayed.
		int totalContigencias = ContadorAlertas.getInstance().getTotalContingencias();
		Color ccContigencia = VERDE;
		if(totalContigencias > 0) ccContigencia = Color.RED;
		getLabelContigencia().setForeground(ccContigencia);
		getLabelQtdContigencia().setForeground(ccContigencia);
		getLabelQtdContigencia().setText(String.valueOf(totalContigencias));

	}

	private void atualizaView() {

		// Called from the constructor. The count refresh runs on its own named thread, and Relogio
		// is given the date/time label to keep current.
		new Thread(()->{atualizaView0();}, CondicaoPagamentoComparacao.IIiiIiiiiIIii("")).start();
		new Relogio(getLabelDataHora()).start();
	}

	private void atualizaView0() {
		// The loop has no exit. Any Throwable is logged, so one failed pass does not stop later
		// ones, and the connection is closed after every pass. Util.espera(60000) separates
		// passes.
		while (true) {
			try {
				contarAlertas();
			} catch (Throwable e) {
				LOG.erro(e);
			} finally {
				ConnectionSql.closeConnection();
			}

			Util.espera((60 * (999 + 1)));
		}
	}

	/**
	 * Each label getter creates its label once, so repeated calls from getPanelGeral and
	 * contarAlertas return the same instance.
	 */
	private JLabel getLabelPendencia() {

		if(labelPendencia == null) {
			labelPendencia = criarLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}

		return labelPendencia;
	}

	private JLabel getLabelQtdPendencia() {
		if(labelQtdPendencia == null) {
			labelQtdPendencia = criarLabel(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}

		return labelQtdPendencia;
	}

	private JLabel getLabelContigencia() {

		if(labelContigencia == null) {
			labelContigencia = criarLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}

		return labelContigencia;
	}

	private JLabel getLabelQtdContigencia() {

		if(labelQtdContigencia == null) {
			labelQtdContigencia = criarLabel(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}

		return labelQtdContigencia;
	}

	private JLabel getLabelServidorSecundario() {
		if(labelServidorSecundario == null) {
			// A server that is not secondary gets an empty label, so its row shows nothing.
			labelServidorSecundario = criarLabel(secundario? PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""): "");
		}
		return labelServidorSecundario;
	}

	private JLabel getLabelDataHora() {
		if(labelDataHora == null) {
			labelDataHora = criarLabel("");
		}
		return labelDataHora;
	}

	/**
	 * Every label gets VERDE and FONTE here; only the four count labels are recolored later by
	 * contarAlertas.
	 */
	private JLabel criarLabel(String texto) {
		JLabel label = new JLabel(texto);
		label.setForeground(VERDE);
		label.setFont(FONTE);
		return label;
	}

}
