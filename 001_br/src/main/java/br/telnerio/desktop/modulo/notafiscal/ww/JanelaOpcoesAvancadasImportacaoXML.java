/*
 * Shows two import options as check boxes and stores them as properties. Each box reads its
 * property when first built, and gravarObjeto writes both back.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;

import javax.swing.JPanel;

/**
 * Opcoes avancadas da importacao do XML da NF-e, confirmadas antes de importar: as mesmas da importacao para
 * nota (EAN e preco, propriedades 418 e 421 da filial). Com Ok as escolhas ficam gravadas; isOk() diz se a
 * importacao segue.
 */
public class JanelaOpcoesAvancadasImportacaoXML extends UnicoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Each option is read and written under the same property number.
	 */
	private static final int PROPRIEDADE_EAN = 418;
	private static final int PROPRIEDADE_PRECO = 421;

	private UnicoCheckBox chkEAN;
	private UnicoCheckBox chkPreco;

	public JanelaOpcoesAvancadasImportacaoXML() {
		super("Opções avançadas da importação do XML");
		montaComponentesNaTela(null);
		setResizable(false);
		setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel<?> panel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", null, getChkEAN(), 70, false, true);
		form.addFormComponente("", null, getChkPreco(), 70, false, true);
		panel.add("", form, true);
		return panel;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Both values are written, changed or not, through the current session.
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), PROPRIEDADE_EAN, getChkEAN().isSelected());
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), PROPRIEDADE_PRECO, getChkPreco().isSelected());
	}

	public UnicoCheckBox getChkEAN() {
		if (chkEAN == null) {
			chkEAN = new UnicoCheckBox("Atualizar EAN dos produtos pelo XML", "");
			// The initial state is read from the current filial's boolean property.
			chkEAN.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), PROPRIEDADE_EAN));
		}
		return chkEAN;
	}

	public UnicoCheckBox getChkPreco() {
		if (chkPreco == null) {
			chkPreco = new UnicoCheckBox("Atualizar preço dos produtos pelo XML", "");
			chkPreco.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), PROPRIEDADE_PRECO));
		}
		return chkPreco;
	}
}
