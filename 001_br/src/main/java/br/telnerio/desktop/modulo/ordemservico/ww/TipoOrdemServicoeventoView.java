package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * Cadastro dos tipos de evento da ordem de servico: descricao e a cor (RGB em hexadecimal) com que o evento aparece.
 */
public class TipoOrdemServicoeventoView extends UnicoFormPanel<TipoOrdemServicoEvento> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtDescricao;
	private UnicoTextField txtCor;
	private UnicoButton botaoEscolherCor;

	public TipoOrdemServicoeventoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCor(), 10, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), null, getBotaoEscolherCor(), 10, true);
		setComponentDefault(getTxtDescricao());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoTextField getTxtCor() {
		if (txtCor == null) {
			txtCor = new UnicoTextField(7, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCor;
	}

	/* escolhe a cor numa paleta e grava o RGB em hexadecimal */
	public UnicoButton getBotaoEscolherCor() {
		if (botaoEscolherCor == null) {
			botaoEscolherCor = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", null);
			botaoEscolherCor.addActionListener(evento -> {
				Color atual = null;
				try {
					atual = Color.decode(getTxtCor().getText());
				} catch (NumberFormatException e) {
					atual = Color.WHITE;
				}
				Color cor = JColorChooser.showDialog(this, PainelMensagemHTML.IIiiIiiiiIIii(""), atual);
				if (cor != null) {
					getTxtCor().setText(String.format("#%02X%02X%02X", cor.getRed(), cor.getGreen(), cor.getBlue()));
				}
			});
		}
		return botaoEscolherCor;
	}
}
