/*
 * Builds the editing form for a group of complements: a name field, an optional association-type
 * combo, a type combo, min and max spinners and a status combo. Each widget is created lazily by
 * its getter, so every caller works on the same instance. bindGrupo copies a GrupoComplemento into
 * the widgets and atualizarGrupo copies them back, so together they read and write one group. A
 * validator on the association combo rejects PRINCIPAL combined with ESPECIFICACAO.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoSpinner;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SpinnerNumberModel;

public class GrupoComplementoForm extends UnicoForm {

	private UnicoTextField txtNome;
	private UnicoEnumComboBox<TipoAssociacao> cmbTipoAssociacao;
	private UnicoEnumComboBox<GrupoComplementoTipo> cmbTipo;
	private UnicoSpinner txtMin;
	private UnicoSpinner txtMax;
	private UnicoEnumComboBox<Status> cmbStatus;

	public GrupoComplementoForm(boolean habilitado, boolean mostrarTipoAssociacao) {
		super();
		initComponents(habilitado, mostrarTipoAssociacao);
	}

	/**
	 * Widgets are added in display order. The association combo is added only when
	 * mostrarTipoAssociacao is true, but bindGrupo and atualizarGrupo still call
	 * getCmbTipoAssociacao, which then creates it without adding it.
	 */
	private void initComponents(boolean habilitado, boolean mostrarTipoAssociacao) {
		addFormComponente(FilialItem.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtNome(), 60, habilitado,
				true);
		if (mostrarTipoAssociacao) {
			addFormComponente(FilialItem.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getCmbTipoAssociacao(), 30, habilitado,
					true);
		}
		addFormComponente(FilialItem.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getCmbTipo(), 30, habilitado, true);
		// Min and max pass a literal false where the other fields pass habilitado, so the
		// constructor's flag does not reach these two.
		addFormComponente(FilialItem.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtMin(), 15, false, true);
		addFormComponente(FilialItem.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getTxtMax(), 15, false, true);
		addFormComponente(FilialItem.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), getCmbStatus(), 30, habilitado, true);
	}

	/**
	 * @return the txtNome
	 */
	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(255, FilialItem.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	/**
	 * @return the txtMin
	 */
	public UnicoSpinner getTxtMin() {
		if (txtMin == null) {
			txtMin = new UnicoSpinner();
			// The range is 0 to 99 in steps of 1. The default of 0 is both set and applied, so a
			// fresh form shows 0.
			txtMin.setModel(new SpinnerNumberModel(0, 0, 99, 1));
			txtMin.setValorDefault(0);
			txtMin.aplicaValorDefault();
		}
		return txtMin;
	}

	/**
	 * @return the txtMax
	 */
	public UnicoSpinner getTxtMax() {
		if (txtMax == null) {
			txtMax = new UnicoSpinner();
			// The range starts at 1, so the user cannot pick a max of 0. Values run from 1 to 99,
			// and the default of 1 is applied at once.
			txtMax.setModel(new SpinnerNumberModel(1, 1, 99, 1));
			txtMax.setValorDefault(1);
			txtMax.aplicaValorDefault();
		}
		return txtMax;
	}

	/**
	 * @return the cmbTipo
	 */
	public UnicoEnumComboBox<GrupoComplementoTipo> getCmbTipo() {
		if (cmbTipo == null) {
			// Only the values returned by getListNaoInternos are offered, so any type outside that
			// list cannot be chosen here. The default is INGREDIENTE.
			cmbTipo = new UnicoEnumComboBox<>(GrupoComplementoTipo.class, GrupoComplementoTipo.getListNaoInternos(),
					LicencaView.IIiiIiiiiIIii(""));
			cmbTipo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

				}
			});
			cmbTipo.setValorDefault(GrupoComplementoTipo.INGREDIENTE);
			cmbTipo.aplicaValorDefault();
		}
		return cmbTipo;
	}

	/**
	 * @return the cmbTipoAssociacao
	 */
	public UnicoEnumComboBox<TipoAssociacao> getCmbTipoAssociacao() {
		if (cmbTipoAssociacao == null) {
			cmbTipoAssociacao = new UnicoEnumComboBox<>(TipoAssociacao.class, FilialItem.IIiiIiiiiIIii(""));
			cmbTipoAssociacao.setValorDefault(TipoAssociacao.PADRAO);
			cmbTipoAssociacao.aplicaValorDefault();
			// Both combos are read when validation runs, not when the validator is added. It
			// throws only when PRINCIPAL and ESPECIFICACAO are selected together; for example,
			// PRINCIPAL with INGREDIENTE passes.
			cmbTipoAssociacao.addValidador((c, v) -> {
				if ((getCmbTipoAssociacao().getSelectedItem() == TipoAssociacao.PRINCIPAL
						&& getCmbTipo().getSelectedItem() == GrupoComplementoTipo.ESPECIFICACAO)) {
					throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""),
							LicencaView.IIiiIiiiiIIii(""));
				}

			});
		}
		return cmbTipoAssociacao;
	}

	/**
	 * @return the cmbStatus
	 */
	public UnicoEnumComboBox<Status> getCmbStatus() {
		if (cmbStatus == null) {
			cmbStatus = new UnicoEnumComboBox<>(Status.class, LicencaView.IIiiIiiiiIIii(""));
			cmbStatus.setValorDefault(Status.DISPONIVEL);
		}
		return cmbStatus;
	}

	/**
	 * grupo must not be null, since its getters are called directly. Each widget's getter creates
	 * the widget first if needed.
	 */
	public void bindGrupo(GrupoComplemento grupo) {
		getTxtNome().setValor(grupo.getNome());
		getCmbTipo().setValor(grupo.getTipo());
		getCmbTipoAssociacao().setValor(grupo.getTipoAssociacao());
		this.getTxtMin().setValor(grupo.getMin());
		this.getTxtMax().setValor(grupo.getMax());
		getCmbStatus().setValor(grupo.getStatus());
	}

	/**
	 * Widget values are written back into the given grupo in place, with each combo's getValor
	 * cast to its enum. No validation is run here.
	 */
	public void atualizarGrupo(GrupoComplemento grupo) {
		grupo.setNome(getTxtNome().getValorString());
		grupo.setTipo((GrupoComplementoTipo) getCmbTipo().getValor());
		grupo.setTipoAssociacao((TipoAssociacao) getCmbTipoAssociacao().getValor());
		grupo.setMin(getTxtMin().getValor());
		grupo.setMax(getTxtMax().getValor());
		grupo.setStatus((Status) getCmbStatus().getValor());
	}

}
