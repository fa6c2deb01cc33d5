/*
 * Concrete BlocoXView that fills the table from the consultarReducaoZ query, filtered by a date
 * period, an ECF serial number and a two-entry status choice. Its filter controls and search
 * button are disabled when the branch fails the isDataObrigacaoReducaoZ check or the certificate
 * reports an error. pesquisar replaces the table data with a fresh query. mostrarPendentes presets
 * the filters, then either shows a given list or runs the search.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.util.ProcessoManager;

import java.util.Comparator;
import java.util.List;

public class BlocoxReducaozView extends BlocoXView {

	private UnicoPeriodoComponente txtPeriodo;
	private UnicoComboBox comboStatus;
	private UnicoComboBox comboEcf;

	@Override
	protected void initComponents() {
		// The base layout runs first and already calls getFormGeral; after it, the panels are
		// enabled according to the obligation check and the label receives the obligation date.
		super.initComponents();
		habilitaPaineis(CredenciamentoBlocoX.isDataObrigacaoReducaoZ(Contexto
				.getInstance().getFilial()));
		setTextoLabelInformacaoObrigacao(CredenciamentoBlocoX
				.getDataObrigacaoReducaoZ(Contexto.getInstance().getFilial()));
	}

	@Override
	public UnicoForm getFormGeral() {
		UnicoForm form = new UnicoForm();
		// Every setEnabled argument below evaluates to false. A new UnicoForm is built on each
		// call, but the components it holds are the shared, lazily created fields.
		if (!(CredenciamentoBlocoX.isDataObrigacaoReducaoZ(Contexto
				.getInstance().getFilial()))
				|| getInfoCertificadoBlocoX().getCodigoErro() != null) {
			getTxtPeriodo().setEnabled((3 ^ 3) != 0);
			getComboEcf().setEnabled((3 & 4) != 0);
			getComboStatus().setEnabled((2 & 5) != 0);

			getBotaoPesquisar().setEnabled(3 >> 2 != 0);
		}

		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				FormUtil.IIiiIiiiiIIii(""), getTxtPeriodo(),
				0x37 & 0x7a, (2 ^ 3) != 0);

		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				FormUtil.IIiiIiiiiIIii(""), getComboEcf(),
				0x3a & 0x6d, (2 ^ 3) != 0);

		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				FormUtil.IIiiIiiiiIIii(""), getComboStatus(),
				0x7e & 0x1f, (3 ^ 3) != 0);

		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""),
				getBotaoPesquisar(), 0x7c & 0x17, -(-1) != 0);

		return form;
	}

	public UnicoPeriodoComponente getTxtPeriodo() {
		if (txtPeriodo == null) {
			txtPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the current month's first and last days.
			txtPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			txtPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			txtPeriodo.setRetornarValorMinimoMaximoSeNulo(-(-1) != 0);
		}

		return txtPeriodo;
	}

	private UnicoComboBox getComboStatus() {
		if (comboStatus == null) {
			comboStatus = new UnicoComboBox("");
			comboStatus.addItem(FormUtil.IIiiIiiiiIIii(""));
			comboStatus.addItem(ProcessoManager.IIiiIiiiiIIii(""));
		}

		return comboStatus;
	}

	public UnicoComboBox getComboEcf() {
		if (comboEcf == null) {
			comboEcf = new UnicoComboBox("");
			// Index 0 is this placeholder entry, which mostrarPendentes selects; the session
			// branch's ECF serial numbers follow in ascending order.
			comboEcf.addItem("");

			List<Ecf> listaEcf = EcfRN.getInstance()
					.buscarListaEcfPorFilial(
							Contexto.getInstance().getSessao().getFilial()
									.getCnpj());
			listaEcf.sort(Comparator.comparing(Ecf::getNumeroSerie));
			listaEcf.forEach(ecf -> comboEcf.addItem(ecf.getNumeroSerie()));
		}

		return comboEcf;
	}

	@Override
	public void pesquisar() {
		List<EnvioBlocoX> lista = EnvioBlocoXRN.getInstance().consultarReducaoZ(
				Contexto.getInstance().getSessao(),
				getTxtPeriodo().getDataInicial(), getTxtPeriodo()
						.getDataFinal(), (String) getComboEcf()
						.getSelectedItem(), (getComboStatus().getSelectedIndex() > 0) ? (5 ^ 4) != 0 : false);
		this.getTableEnvios().getModelo().setFonteDados(lista);
		this.getTableEnvios().fireTableDataChanged();
	}

	/**
	 * Sets the period from the obligation date to today and selects the ECF placeholder and status
	 * index 1. A non-null list is shown as given, skipping the query; a null list runs pesquisar
	 * with these filters, so the status flag passed is true.
	 */
	public void mostrarPendentes(List<EnvioBlocoX> listaEnviosPendentes) {
		getTxtPeriodo().setDataInicial(
				CredenciamentoBlocoX
						.getDataObrigacaoReducaoZ(Contexto.getInstance()
								.getFilial()));
		getTxtPeriodo().setDataFinal(DataHoraFactory.getData());
		getComboEcf().setSelectedIndex(3 ^ 3);
		getComboStatus().setSelectedIndex(3 & 5);

		if (listaEnviosPendentes != null) {
			this.getTableEnvios().getModelo()
					.setFonteDados(listaEnviosPendentes);
			this.getTableEnvios().fireTableDataChanged();
		} else {
			pesquisar();
		}
	}
}
