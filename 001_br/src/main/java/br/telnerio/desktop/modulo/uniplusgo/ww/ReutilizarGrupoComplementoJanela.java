/*
 * Dialog with a centered label and an auto-completion combo of complement groups, drawn from
 * GrupoComplementoRN. The combo is created lazily, so criarContentPanel and outside callers share
 * one instance.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.regranegocio.uniplusgo.GrupoComplementoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ReutilizarGrupoComplementoJanela extends UnicoDialog {

	private UnicoAutoCompletionComboBox comboGrupo;
	
	public ReutilizarGrupoComplementoJanela(Long idComplementoSelecionado) {
		super(UnicoFormItem.IIiiIiiiiIIii(""));
		// pack sizes the window to its content's preferred size before setLocationRelativeTo
		// centers it on getFramePai, so centering uses the final size.
		pack();
		setLocationRelativeTo(getFramePai());
	}

	@Override
	protected JPanel criarContentPanel() {
		// The combo row uses a centered FlowLayout inside a BorderLayout panel, so label and combo
		// keep their preferred sizes and stay horizontally centered.
		JPanel painelPrincipal = new JPanel(new BorderLayout());
		
		JPanel painelComboGrupo = new JPanel();		
		painelComboGrupo.setLayout(new FlowLayout(FlowLayout.CENTER));
		painelComboGrupo.add(new UnicoLabel(ComprovanteVasilhame.IIiiIiiiiIIii("")));
		painelComboGrupo.add(getComboGrupo());
		
		painelPrincipal.add(painelComboGrupo, UnicoFormItem.IIiiIiiiiIIii(""));
		
		return painelPrincipal;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public UnicoAutoCompletionComboBox getComboGrupo(){
		if (comboGrupo == null){
			// Built with null as its second argument, and its choices come from
			// GrupoComplementoRN.
			comboGrupo = new UnicoAutoCompletionComboBox(ComprovanteVasilhame.IIiiIiiiiIIii(""), 
					null);
			comboGrupo.setRegraNegocio(GrupoComplementoRN.getInstance());
		}
		return comboGrupo;
	}
}
