/*
 * Configures a finalizer view that adds only two components to the form: getComboTipoImpressao,
 * then getChkExigeSenhaSupervisor. getExecoesOperacoes returns the prepaid and loyalty card
 * checkboxes, and isPainelPdvHabilitado returns true.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorPrePagoView extends FinalizadorView {

	public FinalizadorPrePagoView(TipoDocumentoFinalizador tipoDocumento) {
		super(tipoDocumento);
	}

	@Override
	public void adicionarOutrosComponentes(UnicoForm form) {
		// The int is 40 (0x2e & 0x79 = 0x28), and both flags are true because 3 >> 1 is 1.
		form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoImpressao(),
				0x2e & 0x79, 3 >> 1 != 0, 3 >> 1 != 0);
		// The int is 15 (0x5f & 0x2f = 0x0f). The flag is true because 4 ^ 5 is 1.
		form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(),
				0x5f & 0x2f, (4 ^ 5) != 0);
	}

	@Override
	protected Set<UnicoCheckBox> getExecoesOperacoes() {
		return Sets.newHashSet(getChkPrePago(), getChkCartaoFidelidade());
	}

	@Override
	protected boolean isPainelPdvHabilitado() {
		// True because 4 ^ 5 is 1.
		return (4 ^ 5) != 0;
	}

}
