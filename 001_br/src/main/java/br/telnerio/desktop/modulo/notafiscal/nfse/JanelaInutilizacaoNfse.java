/*
 * Shows a dialog that asks for a single number and a series, the series list being loaded from
 * SerieRN for the current session. The panel and each field are built lazily by their getters, and
 * both fields are marked required. After the dialog closes, getSerie looks up the chosen series by
 * id and getNumeroInutilizacao returns the typed number as text.
 */
package br.telnerio.desktop.modulo.notafiscal.nfse;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.util.ShortCutUtil;

import javax.swing.JPanel;

public class JanelaInutilizacaoNfse extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private UnicoNumberField txtNumero;
	private UnicoFormPanel panelInformacoes;
	private UnicoAutoCompletionComboBox comboSerie;

	public JanelaInutilizacaoNfse() {
		super(FilaSMSUtil.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		getBotaoOk().setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INUTILIZACAO));
		getBotaoOk().setText(ShortCutUtil.IIiiIiiiiIIii(""));
		return getPanelInformacoes();
	}

	/**
	 * The form is built once, and repeated calls return the cached panel.
	 */
	public UnicoFormPanel getPanelInformacoes() {
		JanelaInutilizacaoNfse janelaInfo = this;
		if (janelaInfo.panelInformacoes == null) {
			janelaInfo.panelInformacoes = new UnicoFormPanel<>();

			UnicoForm formInfo = new UnicoForm("");
			// (0x3D & 0x39) >> 1 is 0x39 >> 1 = 28, nonzero, so the flag is true, as it is for the
			// series row.
			formInfo.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), janelaInfo.getTxtNumero(), 20, ((0x3D & 0x39) >> 1) != 0);
			formInfo.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), janelaInfo.getComboSerie(), 10, -(-1) != 0);
			// 0x75 & 0x42 is 0x40, so this flag is true as well.
			janelaInfo.panelInformacoes.add(FilaSMSUtil.IIiiIiiiiIIii(""), formInfo, (0x75 & 0x42) != 0);

			janelaInfo.panelInformacoes.packAllForms();

		}
		return janelaInfo.panelInformacoes;
	}

	public UnicoAutoCompletionComboBox getComboSerie() {
		if (comboSerie == null) {
			comboSerie = new UnicoAutoCompletionComboBox(ShortCutUtil.IIiiIiiiiIIii(""), null);
			comboSerie.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					// This differs from the NF-e dialog only in calling getComboInutilizacaoNfse.
					return SerieRN.getInstance().getComboInutilizacaoNfse(Contexto.getInstance().getSessao());
				}

			});
			comboSerie.setObrigatorio(-(-1) != 0);
		}
		return comboSerie;
	}

	public UnicoNumberField getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new UnicoNumberField("", FilaSMSUtil.IIiiIiiiiIIii(""));
			txtNumero.setObrigatorio(-(-1) != 0);
			// 0x15 & 0xB evaluates to 1, the same behaviour value the NF-e dialog gives its number
			// fields.
			txtNumero.setComportamentoAtual(0x15 & 0xB);
		}
		return txtNumero;
	}

	public Serie getSerie() {
		Serie serie = null;
		// The Serie is fetched again through SerieRN on every call, using the combo's selected id,
		// and is not cached.
		serie = SerieRN.getInstance().buscarPorId(getComboSerie().getValorLong());
		return serie;
	}

	public String getNumeroInutilizacao() {
		// String.valueOf writes the value's own text form, with none of the Util.bigDecimal2String
		// formatting used elsewhere.
		return String.valueOf(getTxtNumero().getValor());
	}

}
