/*
 * Opens an OcorrenciaView for the occurrence in the selected row of the case's occurrence table,
 * storing it first in the view's ocorrencia field. Nothing happens when no row is selected
 * (getSelectedRow returns -1) or when the row holds null.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Ocorrencia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CasoViewAcaoVisualizarOcorrencia implements ActionListener
{
	final CasoView casoView;
	
	CasoViewAcaoVisualizarOcorrencia(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void actionPerformed(ActionEvent actionevent) {
		if (casoView.getTableOcorrencia().getSelectedRow() >= 0) {
			casoView.ocorrencia = (Ocorrencia)casoView.getTableOcorrencia().getModelo().get(casoView.getTableOcorrencia().getSelectedRow());
			if (casoView.ocorrencia != null) {
				OcorrenciaView oc = new OcorrenciaView(casoView.ocorrencia);
				oc.setVisible(true);
			}
		}
	}
}
