/*
 * Shows a recharge receipt. getPanelComponentes stacks six labelled fields in a GridBagLayout.
 * setResponse fills those fields from a TefRecResponse, sets the customer and store copies, and
 * then disables the components. The operator and phone fields are created lazily, so both methods
 * use the same instances whichever runs first.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefPanelUtil;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefNumberUtil;

import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import unnamed.StringDecoder;

/**
 * View do comprovante de uma recarga.
 *
 */
public class TefRecargaComprovanteView extends TefComprovanteView<TefRecResponse> {

	private JTextField txtOperadora;

	private JTextField txtTelefone;

	/**
	 * Construtor padrão da classe.
	 *
	 * @param owner {@link Window}
	 */
	public TefRecargaComprovanteView(final Window owner) {
		super(owner, StringDecoder.decode(""));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.telnerio.tef.desktop.TefComprovanteView#getPanelComponentes()
	 */
	@Override
	protected JPanel getPanelComponentes() {
		// Montagem do panel de componentes
		final JPanel panel = new JPanel(new GridBagLayout());
		// Adds 7 pixels of empty padding around the field grid.
		panel.setBorder(new EmptyBorder(7, 7, 7, 7));

		// Post-increment places the six fields in rows 0 to 5 in the order written, and the glue
		// then takes row 6.
		int linha = 0;
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtDataHoraTransacao(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtNsu(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtNsuHost(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtOperadora(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtTelefone(), panel);
		TefPanelUtil.add(linha++, 0, StringDecoder.decode(""), getTxtValor(), panel);
		TefPanelUtil.glue(linha, 1, panel);

		// Fim da montagem
		return panel;
	}

	@Override
	public void setResponse(final TefRecResponse response) {
		getTxtDataHoraTransacao().setText(
				TefDateUtil.formatar(response.getDataHoraTransacao(), StringDecoder.decode("")));
		getTxtNsu().setText(response.getNsu());
		getTxtNsuHost().setText(response.getNsuHost());
		getTxtOperadora().setText(response.getOperadora());
		getTxtTelefone().setText(response.getTelefone());
		// Only the value goes through TefNumberUtil. The other fields take the response strings as
		// they are.
		getTxtValor().setText(TefNumberUtil.format(response.getValor(), ""));
		getTxtViaCliente().setText(response.getViaCliente());
		getTxtViaLoja().setText(response.getViaLoja());
		// Runs after all fields and both receipt copies have their text.
		desabilitarComponentes();
	}

	/**
	 * Retorna um campo texto.
	 *
	 * @return {@link JTextField}
	 */
	private JTextField getTxtOperadora() {
		if (txtOperadora == null) {
			// Built on the first call and reused after that. 0x5f & 0x2f evaluates to 15, the same
			// number the phone getter passes.
			txtOperadora = novoTextField(0x5f & 0x2f);
		}
		return txtOperadora;
	}

	/**
	 * Retorna um campo texto.
	 *
	 * @return {@link JTextField}
	 */
	private JTextField getTxtTelefone() {
		if (txtTelefone == null) {
			txtTelefone = novoTextField(0x5f & 0x2f);
		}
		return txtTelefone;
	}

}
