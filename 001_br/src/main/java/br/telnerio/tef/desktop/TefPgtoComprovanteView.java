/*
 * Shows a payment receipt in a window built by TefComprovanteView. getPanelComponentes stacks one
 * labelled field per receipt value in a GridBagLayout. setResponse copies a TefPgtoResponse into
 * those fields and into the customer and store copies, then disables the components. Each
 * payment-specific field is created lazily by its getter, so the layout and setResponse reach the
 * same instances whichever runs first.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefPanelUtil;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.utils.TefDateUtil;

import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import unnamed.StringDecoder;

/**
 * The type argument makes setResponse take a TefPgtoResponse.
 */
public class TefPgtoComprovanteView extends TefComprovanteView<TefPgtoResponse> {

	private JTextField txtFormaPagamento;

	private JTextField txtParcelamento;

	private JTextField txtCodigoRede;

	private JTextField txtNomeRede;

	private JTextField txtCodigoBandeira;

	private JTextField txtNomeBandeira;

	private JTextField txtCarteiraDigital;

	private JTextField txtParcelas;

	private JTextField txtBin;

	private JTextField txtUltimosDigitosBin;

	private JTextField txtTxId;

	private JTextField txtPspPix;

	private JTextField txtEndToEndId;

	public TefPgtoComprovanteView(final Window owner) {
		super(owner, StringDecoder.decode(""));
	}

	@Override
	protected JPanel getPanelComponentes() {
		// Montagem do panel de componentes
		final JPanel panel = new JPanel(new GridBagLayout());
		// Adds 7 pixels of empty padding on each of the four sides of the field grid.
		panel.setBorder(new EmptyBorder(7, 7, 7, 7));

		// Each add uses the current row and then advances it, so the 17 fields fill rows 0 to 16
		// in the order written; moving a line here moves that field on the form.
		int linha = 0;
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtDataHoraTransacao(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtFormaPagamento(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtParcelamento(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtCodigoRede(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtNomeRede(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtCodigoBandeira(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtNomeBandeira(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtAutorizacao(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtNsu(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtNsuHost(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtParcelas(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtBin(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtUltimosDigitosBin(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtCarteiraDigital(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtPspPix(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtTxId(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtEndToEndId(), panel);
		// linha is now 17, so the glue takes the first row after the last field, in column 1.
		TefPanelUtil.glue(linha, 1, panel);

		// Fim da montagem
		return panel;
	}

	@Override
	public void setResponse(final TefPgtoResponse response) {
		// The transaction timestamp is formatted to text with the pattern given by the decoded
		// string.
		getTxtDataHoraTransacao().setText(
				TefDateUtil.formatar(response.getDataHoraTransacao(),
						StringDecoder.decode("")));
		// Payment form and installment plan are shown by their descriptions, so both must be
		// non-null or getDescricao throws a NullPointerException.
		getTxtFormaPagamento().setText(
				response.getTefFormaPagamento().getDescricao());
		getTxtParcelamento().setText(response.getParcelamento().getDescricao());
		getTxtCodigoRede().setText(response.getCodigoRede());
		getTxtNomeRede().setText(response.getNomeRede());
		getTxtCodigoBandeira().setText(response.getCodigoBandeira());
		getTxtNomeBandeira().setText(response.getNomeBandeira());
		getTxtCarteiraDigital().setText(response.getCarteiraDigital());
		getTxtAutorizacao().setText(response.getAutorizacao());
		getTxtNsu().setText(response.getNsu());
		getTxtNsuHost().setText(response.getNsuHost());
		// The installment count is turned into decimal text; for example, 3 is shown as 3.
		getTxtParcelas().setText(Integer.toString(response.getParcelas()));
		getTxtBin().setText(response.getBin());
		getTxtUltimosDigitosBin().setText(response.getUltimosDigitosBin());
		getTxtTxId().setText(response.getTxId());
		getTxtEndToEndId().setText(response.getEndToEndId());
		// The customer and store receipt copies are set here, in fields held by the base view.
		getTxtViaCliente().setText(response.getViaCliente());
		getTxtViaLoja().setText(response.getViaLoja());
		// Runs last, after every field filled here has its text.
		desabilitarComponentes();
	}

	/**
	 * The field is built on the first call and reused after that, so the panel and setResponse
	 * share one component. 0x3f & 0x4f evaluates to 15.
	 */
	private JTextField getTxtFormaPagamento() {
		if (txtFormaPagamento == null) {
			txtFormaPagamento = novoTextField(0x3f & 0x4f);
		}
		return txtFormaPagamento;
	}

	/**
	 * Same lazy creation; 0x1f & 0x6f also evaluates to 15.
	 */
	private JTextField getTxtParcelamento() {
		if (txtParcelamento == null) {
			txtParcelamento = novoTextField(0x1f & 0x6f);
		}
		return txtParcelamento;
	}

	/**
	 * 0x4f & 0x3f keeps only the low four bits, which gives 15.
	 */
	private JTextField getTxtCodigoRede() {
		if (txtCodigoRede == null) {
			txtCodigoRede = novoTextField(0x4f & 0x3f);
		}
		return txtCodigoRede;
	}

	private JTextField getTxtNomeRede() {
		if (txtNomeRede == null) {
			txtNomeRede = novoTextField(0x1f & 0x6f);
		}
		return txtNomeRede;
	}

	private JTextField getTxtCodigoBandeira() {
		if (txtCodigoBandeira == null) {
			txtCodigoBandeira = novoTextField(0x4f & 0x3f);
		}
		return txtCodigoBandeira;
	}

	private JTextField getTxtNomeBandeira() {
		if (txtNomeBandeira == null) {
			txtNomeBandeira = novoTextField(0x1f & 0x6f);
		}
		return txtNomeBandeira;
	}

	/**
	 * 0x7f & 0xf evaluates to 15, as the BIN getter below does too.
	 */
	private JTextField getTxtCarteiraDigital() {
		if (txtCarteiraDigital == null) {
			txtCarteiraDigital = novoTextField(0x7f & 0xf);
		}
		return txtCarteiraDigital;
	}

	/**
	 * 0x2f & 0x5f evaluates to 15.
	 */
	private JTextField getTxtParcelas() {
		if (txtParcelas == null) {
			txtParcelas = novoTextField(0x2f & 0x5f);
		}
		return txtParcelas;
	}

	private JTextField getTxtBin() {
		if (txtBin == null) {
			txtBin = novoTextField(0x7f & 0xf);
		}
		return txtBin;
	}

	/**
	 * 0xf & 0x7f evaluates to 15.
	 */
	private JTextField getTxtUltimosDigitosBin() {
		if (txtUltimosDigitosBin == null) {
			txtUltimosDigitosBin = novoTextField(0xf & 0x7f);
		}
		return txtUltimosDigitosBin;
	}

	private JTextField getTxtPspPix() {
		if (txtPspPix == null) {
			txtPspPix = novoTextField(0x3f & 0x4f);
		}
		return txtPspPix;
	}

	private JTextField getTxtTxId() {
		if (txtTxId == null) {
			// 0x1e & 0x7f keeps 0x1e, so this field gets 30 instead of the 15 that most other
			// getters pass.
			txtTxId = novoTextField(0x1e & 0x7f);
		}
		return txtTxId;
	}

	private JTextField getTxtEndToEndId() {
		if (txtEndToEndId == null) {
			// 0x3e & 0x5f evaluates to 0x1e, which is 30, the same value the TxId field gets.
			txtEndToEndId = novoTextField(0x3e & 0x5f);
		}
		return txtEndToEndId;
	}

}
