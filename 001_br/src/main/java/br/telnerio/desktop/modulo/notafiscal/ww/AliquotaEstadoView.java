/*
 * Builds the AliquotaEstado form: a tipo combo fixed to ICMS and disabled, a required state
 * auto-completion combo backed by EstadoRN, and a required number field for the rate. Each getter
 * creates its component on first call, and the state combo is set as the default component.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.AliquotaEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoAliquotaEstado;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

public class AliquotaEstadoView extends UnicoFormPanel<AliquotaEstado> {

	public static final long serialVersionUID = 1L;
	private UnicoEnumComboBox<TipoAliquotaEstado> comboTipoAliquota;
	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoNumberField txtAliquota;

	public AliquotaEstadoView() {
		super();
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(""); //$NON-NLS-1$

		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboTipoAliquota(), 0x1f & 0x6f, (3<<1&~0) != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboEstado(), 0x6d & 0x3f, 5 >> 2 != 0);
		form.addFormComponente(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getTxtAliquota(), 0x6f & 0x1a, 3 >> 1 != 0);
		// The boolean here is (1 | 4) != 0, so true, like the other boolean arguments in this
		// method.
		add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), form, (3&~2|2-~1) != 0);

		// The state combo, not the disabled tipo combo on the first row, is registered as the
		// default component.
		setComponentDefault(getComboEstado());

	}

	public UnicoNumberField getTxtAliquota() {
		if (txtAliquota == null) {
			txtAliquota = new UnicoNumberField(LogCampoItem.IIiiIiiiiIIii(""));
			txtAliquota.setObrigatorio(3 >> 1 != 0);
			// -(-1) is 1.
			txtAliquota.setComportamentoAtual(-(-1));
		}
		return txtAliquota;
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// The int argument is 0x73 & 0x1c, which is 16.
			comboEstado = new UnicoAutoCompletionComboBox(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), 0x73 & 0x1c);
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			// -4 >> 2 is -1, because the arithmetic shift keeps the sign.
			comboEstado.setSelectedIndex(-4 >> 2);
			comboEstado.setObrigatorio(-(-1) != 0);
		}
		return comboEstado;
	}

	public UnicoEnumComboBox<TipoAliquotaEstado> getComboTipoAliquota() {
		if (comboTipoAliquota == null) {
			comboTipoAliquota = new UnicoEnumComboBox<TipoAliquotaEstado>(TipoAliquotaEstado.class, LogCampoItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
			comboTipoAliquota.setValorDefault(TipoAliquotaEstado.ICMS);
			// (3 ^ 3) is 0, so the combo is disabled and keeps its ICMS default.
			comboTipoAliquota.setEnabled((3^3) != 0);
		}
		return comboTipoAliquota;
	}

}
