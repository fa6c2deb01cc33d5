/*
 * Form for an event type: a required description, a colour swatch and a button to choose the
 * colour. The colour round-trips as text: populaView decodes the stored text into the swatch
 * background, and getObjeto encodes that background back into "#RRGGBB". Between those two calls,
 * the chosen colour exists only as the swatch background.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * Cadastro dos tipos de evento da ordem de servico: descricao e a cor com que o evento aparece (gravada como RGB em
 * hexadecimal, lida com Color.decode).
 */
public class TipoOrdemServicoeventoView extends UnicoFormPanel<TipoOrdemServicoEvento> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtDescricao;
	private UnicoPanel panelCor;
	private UnicoButton botaoEscolherCor;

	public TipoOrdemServicoeventoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii(""), getPanelCor(), 5, false, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBotaoEscolherCor(), 10, true);
		setComponentDefault(getTxtDescricao());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	@Override
	public void populaView(TipoOrdemServicoEvento tipo) throws UnicoMensagemUsuarioException {
		super.populaView(tipo);
		// White is used when there is no type, the text is empty, or Color.decode cannot parse it.
		Color cor = Color.WHITE;
		if (tipo != null && !Util.stringNullOrEmpty(tipo.getCor())) {
			try {
				cor = Color.decode(tipo.getCor());
			} catch (NumberFormatException e) {
				cor = Color.WHITE;
			}
		}
		getPanelCor().setBackground(cor);
	}

	@Override
	public TipoOrdemServicoEvento getObjeto() throws UnicoMensagemUsuarioException {
		TipoOrdemServicoEvento tipo = super.getObjeto();
		Color cor = getPanelCor().getBackground();
		// Each channel is padded to two upper-case hex digits: (10, 0, 255) becomes "#0A00FF".
		// Alpha is dropped.
		tipo.setCor(String.format("#%02X%02X%02X", cor.getRed(), cor.getGreen(), cor.getBlue()));
		return tipo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoPanel getPanelCor() {
		if (panelCor == null) {
			panelCor = new UnicoPanel();
			// Must be opaque, or Swing would not paint the background that holds the colour.
			panelCor.setOpaque(true);
			panelCor.setBackground(Color.WHITE);
			// The black outline keeps the white default swatch visible against the form.
			panelCor.setBorder(new LineBorder(Color.BLACK));
		}
		return panelCor;
	}

	public UnicoButton getBotaoEscolherCor() {
		if (botaoEscolherCor == null) {
			botaoEscolherCor = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", null);
			botaoEscolherCor.addActionListener(new TipoOrdemServicoeventoView$1(this));
		}
		return botaoEscolherCor;
	}
}
