/*
 * Adapts an extra-field component for mass editing. Checkbox-type fields get a yes/no enum combo
 * instead of a checkbox, and combo-type fields start with no value, so that "no change" can be
 * told apart. getValor turns the enum's shown description back into its id.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class UnicoExtraComponenteAlterarEmMassa extends UnicoExtraComponente {

	public UnicoExtraComponenteAlterarEmMassa(String label, String sql, String coluna, boolean obrigatorio) {
		super(label, sql, coluna, obrigatorio, true);
	}

	@Override
	protected UnicoFormComponent getUnicoCheckBox() {
		// The checkbox slot is filled by an EnumSimNao combo, so the value read later is the
		// enum's description rather than a boolean.
		return new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true,
				JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
	}

	@Override
	protected UnicoComboBox getUnicoComboBox() {
		UnicoComboBox unicoComboBox = super.getUnicoComboBox();
		// The parent's combo is cleared so that nothing is preselected.
		unicoComboBox.setValor(null);
		return unicoComboBox;
	}

	/**
	 * For CHECBOX fields, it finds the EnumSimNao whose "descricao" field matches the chosen
	 * value's text and returns its id as a string. It returns "" when nothing is chosen or no
	 * constant matches. Other field types use the parent's value.
	 */
	@Override
	public String getValor() {
		String valor = "";
		if (getTipoCampoExtra().equals(TipoCampoExtra.CHECBOX)) {
			if (getFormComponent().getValor() != null) {
				EnumSimNao enumSimNao = EnumUtils.getPorCampo(EnumSimNao.class, "descricao",
						Util.all2Atring(getFormComponent().getValor()));
				if (enumSimNao != null)
					valor = enumSimNao.getId().toString();
			}
		} else
			valor = super.getValor();
		return valor;
	}
}
