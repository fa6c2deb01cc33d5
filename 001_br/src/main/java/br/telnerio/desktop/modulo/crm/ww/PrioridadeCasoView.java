/*
 * Form for a PrioridadeCaso with a mandatory description, an optional weight and a colour shown as
 * the background of a bordered panel. The colour button opens a chooser seeded with the panel's
 * current background and copies the choice back only when the chooser reports OK. The panel
 * background is the only place the chosen colour is held, and PrioridadeCasoTransacao reads and
 * writes it through getPanelCor.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.UnicoColorChooser;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.LineBorder;

public class PrioridadeCasoView extends UnicoFormPanel<PrioridadeCaso> {

	public static final long serialVersionUID = -4639671199141332378L;
	private UnicoTextField txtDescricao;
	private UnicoNumberField txtPeso;
	private UnicoPanel panelCor;
	private UnicoButton btnCor;

	public PrioridadeCasoView() {
		initComponents();
	}

	/**
	 * Each component is added through its lazy getter, so the form holds the same instances that
	 * the getters return later.
	 */
	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getTxtPeso(), 12, true);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), getPanelCor(), 5, false, false);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getBtnCor(), 7, false, true);
		add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(ExceptionHandler.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoNumberField getTxtPeso() {
		if (txtPeso == null) {
			txtPeso = new UnicoNumberField("", ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
			txtPeso.setObrigatorio(false);
		}
		return txtPeso;
	}

	/**
	 * Public because PrioridadeCasoTransacao sets and reads its background. It is opaque so the
	 * background colour is painted, and it starts white with a black line border.
	 */
	public UnicoPanel getPanelCor() {
		if (panelCor == null) {
			panelCor = new UnicoPanel();
			panelCor.setOpaque(true);
			panelCor.setBackground(Color.WHITE);
			panelCor.setBorder(new LineBorder(Color.BLACK));
		}
		return panelCor;
	}

	private UnicoButton getBtnCor() {
		if (btnCor == null) {
			btnCor = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECAO_COR);
			// Not focusable, so it cannot take keyboard focus away from the form's fields.
			btnCor.setFocusable(false);
			btnCor.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					UnicoColorChooser nova = new UnicoColorChooser();
					nova.setCorInicial(getPanelCor().getBackground());
					nova.setVisible(true);
					// If the chooser is not confirmed, the panel keeps its previous colour.
					if (nova.isOk()) {
						getPanelCor().setBackground(nova.getCor());
					}
				}
			});
		}
		return btnCor;
	}
}
