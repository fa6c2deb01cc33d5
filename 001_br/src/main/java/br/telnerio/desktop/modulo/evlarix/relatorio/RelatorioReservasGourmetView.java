/*
 * Builds the parameter window for the gourmet reservation report from two inputs: a date period
 * and an order-type combo. Each input is created lazily by its getter, so the form layout and the
 * report run share the same instances. getFormPanelParametros places both inputs on one form.
 * executar reads their current values and rejects a period with a missing date. It then hands the
 * dates, the selected order type and the output from getSaidaRelatorio to
 * RelatorioReservasGourmet.
 */
package br.telnerio.desktop.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.evlarix.relatorio.RelatorioReservasGourmet;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.time.LocalDate;

public class RelatorioReservasGourmetView extends JanelaRelatorio2{

	private UnicoPeriodoComponente editPeriodo;
	private UnicoEnumComboBox<TipoPedidoEvlarix> cbxTipoPedido;

	public RelatorioReservasGourmetView() {
		// The last argument evaluates to true, since 5 >> 2 is 1.
		super(null, NfseManagerView.IIiiIiiiiIIii(""), (5 >> 2) != 0);
	}

	/**
	 * Created on first use and defaulted to the first and last days of the current month, so the
	 * same instance is laid out in the form and read back by executar.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	public UnicoEnumComboBox<TipoPedidoEvlarix> getCbxTipoPedido() {
		if (cbxTipoPedido == null) {
			// The flag argument evaluates to false (3 >> 2 is 0), and setObrigatorio below
			// receives true (3 >> 1 is 1).
			cbxTipoPedido = new UnicoEnumComboBox<TipoPedidoEvlarix>(TipoPedidoEvlarix.class, (3 >> 2) != 0, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			cbxTipoPedido.setObrigatorio((3 >> 1) != 0);
			// Balcao, delivery and drive-thru are removed, so only the remaining TipoPedidoEvlarix
			// values can be picked.
			cbxTipoPedido.removeItem(TipoPedidoEvlarix.BALCAO);
			cbxTipoPedido.removeItem(TipoPedidoEvlarix.DELIVERY);
			cbxTipoPedido.removeItem(TipoPedidoEvlarix.DRIVE_THRU);
		}
		return cbxTipoPedido;
		
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		LocalDate dataInicial = this.getEditPeriodo().getDataInicial();
		LocalDate dataFinal = this.getEditPeriodo().getDataFinal();
		// If either end of the period is blank, the run stops with a user message before any
		// report is built.
		if (dataInicial == null || dataFinal == null) {
			 throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return new RelatorioReservasGourmet().getRelatorio(getSaidaRelatorio(), dataInicial, dataFinal, (TipoPedidoEvlarix) getCbxTipoPedido().getSelectedItem());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		// The int argument works out to 0x32 (50), and the flag is true because 4 ^ 5 is 1.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getEditPeriodo(), 0x73 & 0x3e, (4 ^ 5) != 0);
		// Here the int is 0x2c (44), and the two flags are false then true.
		form.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getCbxTipoPedido(), 0x7f & 0x2c, (3 & 4) != 0, -(-(1)) != 0);
		

		panel.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
		return panel;
	}
	
}
