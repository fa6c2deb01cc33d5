/*
 * Shows a dialog that collects a year, a start and end number, a series and a justification, and
 * returns them as text through the getters at the end of the class. Each field is created lazily
 * by its getter, so the constructor, the panel builder and the validators all share the same
 * instances whatever order they run in. Passing a NotaFiscal pre-fills the year, the range and the
 * series, then locks them. The series list comes from SerieRN for the current session. Validators
 * require a justification of at least 15 characters and a start number no greater than the end
 * number.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.SwingExceptionHandler;

import javax.swing.JPanel;

public class JanelaInutilizacaoNFe extends UnicoDialog {
	private UnicoNumberField txtAno;
	private UnicoTextField txtJustificativa;
	private UnicoNumberField txtNumeroFinal;
	private UnicoNumberField txtNumeroInicial;
	private UnicoFormPanel panelInformacoes;
	private UnicoAutoCompletionComboBox comboSerie;
	
	/**
	 * With a null notaFiscal nothing is pre-filled and every field stays editable.
	 */
	public JanelaInutilizacaoNFe(NotaFiscal notaFiscal) {
		super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		if (notaFiscal != null) {
			// characters 2..4 of the year text, i.e. the two-digit year
			getTxtAno().setValor(Integer.valueOf((DataHoraFactory.getData().getYear() + "").substring(2, 4)));
			// Start and end both get the note's own number, so the range covers exactly one
			// number.
			java.lang.Integer nfi = Integer.valueOf(notaFiscal.getNumeroNotaFiscal());
			getTxtNumeroInicial().setValor(nfi);
			getTxtNumeroFinal().setValor(nfi);
			getComboSerie().setValor(notaFiscal.getIdSerie());
			// Year and range are locked so that, for a given note, only the justification remains
			// to be typed.
			this.getTxtAno().setEnabled(false);
			this.getTxtNumeroInicial().setEnabled(false);
			this.getTxtNumeroFinal().setEnabled(false);
			// The lock applies only when Util.longNullOuZero does not report the pre-filled series
			// id.
			if (!Util.longNullOuZero(getComboSerie().getValorLong())) {
				// (0x60 & 0x0C) is 0, so this passes false and disables the combo.
				this.getComboSerie().setEnabled((0x60 & 0x0C) != 0);
			}
		}
	}

	@Override
	protected JPanel criarContentPanel() {
		// The OK button's icon and text are set before the form panel is handed back as the
		// content.
		getBotaoOk().setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INUTILIZACAO));
		getBotaoOk().setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		return getPanelInformacoes();
	}

	public UnicoFormPanel getPanelInformacoes() {
		JanelaInutilizacaoNFe janelaInfo = this;
		// The panel and its form are built only on the first call, and later calls return the same
		// panel.
		if (janelaInfo.panelInformacoes == null) {
			janelaInfo.panelInformacoes = new UnicoFormPanel<>();

			UnicoForm formInfo = new UnicoForm("");
			// The trailing flag is false only for this row: (0x12 & 0x47) >> 2 is 2 >> 2 = 0. The
			// other rows give true, e.g. (0x14 & 0x6D) >> 1 = 2.
			formInfo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), janelaInfo.getTxtAno(), 10, ((0x12 & 0x47) >> 2) != 0);
			formInfo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", new UnicoLabel(NotaFiscalTransmissao.IIiiIiiiiIIii("")), 150, ((0x14 & 0x6D) >> 1) != 0);
			formInfo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), janelaInfo.getTxtNumeroInicial(), 20, true);
			formInfo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), janelaInfo.getTxtNumeroFinal(), 20, true);
			formInfo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), janelaInfo.getComboSerie(), 10, ((0x4C & 0x19) >> 3) != 0);
			formInfo.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), janelaInfo.getTxtJustificativa(), 70, ((0x1D & 0x6F) >> 2) != 0);
			janelaInfo.panelInformacoes.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), formInfo, -(-1) != 0);

			// Packing runs after every row has been added, so the sizes take all six components
			// into account.
			janelaInfo.panelInformacoes.packAllForms();

		}
		return janelaInfo.panelInformacoes;
	}

	public UnicoAutoCompletionComboBox getComboSerie() {
		if (comboSerie == null) {
			comboSerie = new UnicoAutoCompletionComboBox(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null);
			// The items are fetched through SerieRN with the session from Contexto, so the list
			// depends on the logged-in session.
			comboSerie.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					return SerieRN.getInstance().getComboInutilizacao(Contexto.getInstance().getSessao());
				}

			});
			comboSerie.setObrigatorio(-(-1) != 0);
		}
		return comboSerie;
	}

	public UnicoNumberField getTxtAno() {
		if (txtAno == null) {
			// 1 ^ 3 evaluates to 2, passed along with 0 to the number field constructor.
			txtAno = new UnicoNumberField(1 ^ 3, 0, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			// 0x4 ^ 0x1 is 5, which is nonzero, so the year is required.
			txtAno.setObrigatorio((0x4 ^ 0x1) != 0);
		}
		return txtAno;
	}

	public UnicoTextField getTxtJustificativa() {
		if (txtJustificativa == null) {
			// 0x3CFF & 0x43FF evaluates to 0xFF, that is 255.
			txtJustificativa = new UnicoTextField(0x3CFF & 0x43FF, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			txtJustificativa.setObrigatorio((0x4 ^ 0x1) != 0);
			txtJustificativa.addValidador(new UnicoValidadorListener() {

				@Override
				public void validaCampo(UnicoFormComponent campo, String valorCampo) throws UnicoMensagemUsuarioException {

					// A justification of 14 characters is rejected, and one of 15 passes.
					if (valorCampo.length() < 15) {
						throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
					}

				}
			});
		}
		return txtJustificativa;
	}

	public UnicoNumberField getTxtNumeroFinal() {
		if (txtNumeroFinal == null) {
			txtNumeroFinal = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			// 0x3 >> 1 is 1, so the end number is required.
			txtNumeroFinal.setObrigatorio(0x3 >> 1 != 0);
			// -(-1) is 1, the same behaviour value given to the start field.
			txtNumeroFinal.setComportamentoAtual(-(-1));

			txtNumeroFinal.addValidador(new UnicoValidadorListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void validaCampo(UnicoFormComponent campo, String valorCampo) throws UnicoMensagemUsuarioException {

					// The check sits on the end field but reads both fields. For example, start 10
					// and end 9 fails, while equal values pass as a one-number range.
					if (getTxtNumeroInicial().getValor().compareTo(getTxtNumeroFinal().getValor()) > 0) {
						throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtNumeroFinal;
	}

	public UnicoNumberField getTxtNumeroInicial() {
		if (txtNumeroInicial == null) {
			txtNumeroInicial = new UnicoNumberField("", NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			txtNumeroInicial.setObrigatorio(0x3 >> 1 != 0);
			txtNumeroInicial.setComportamentoAtual(1);
		}
		return txtNumeroInicial;
	}

	public String getAno() {
		// Returns the raw field text, with no formatting applied.
		return getTxtAno().getText();
	}

	public String getNumeroInicial() {
		// The BigDecimal value is turned into text by Util.bigDecimal2String, using the pattern
		// given as the second argument.
		String numeroInicial = Util.bigDecimal2String(getTxtNumeroInicial().getValor(), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		return numeroInicial;
	}

	public String getNumeroFinal() {
		String numeroFinal = Util.bigDecimal2String(getTxtNumeroFinal().getValor(), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		return numeroFinal;
	}

	public String getJustificativa() {
		return getTxtJustificativa().getText();
	}

}
