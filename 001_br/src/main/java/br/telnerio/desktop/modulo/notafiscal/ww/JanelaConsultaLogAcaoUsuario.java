/*
 * Shows a table of LogAcaoUsuarioRN entries filtered to one action name and one record id, both
 * given to the constructor. The constructor adds each one as an equality condition to the grid's
 * default filter and then refreshes the table, so the rows are loaded before the dialog is
 * displayed. The ok button is relabelled and hidden.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.modulo.notafiscal.regranegocio.LogAcaoUsuarioRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoTablePanel;

import java.awt.Dimension;

import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Janela para consultar o log de acoes do usuario.
 *
 */
public class JanelaConsultaLogAcaoUsuario extends UnicoDialog {

	public static final long serialVersionUID = 8614371231399956785L;
	private UnicoTablePanel<LogAcaoUsuarioRN> tablePanel;

	public JanelaConsultaLogAcaoUsuario(final String nomeAcao, final Long id) {
		super(UnicoFormItem.IIiiIiiiiIIii(""));
		getBotaoOk().setVisible(false);
		getBotaoOk().setText(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		getTablePanel().getGridControler().addCodicaoDefault(new Condicao(UnicoFormItem.IIiiIiiiiIIii(""), Operador.IGUAL, nomeAcao));
		getTablePanel().getGridControler().addCodicaoDefault(new Condicao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),Operador.IGUAL,id));
		getTablePanel().atualizaTabela();
	}

	@Override
	protected JPanel criarContentPanel() {
		return getTablePanel();
	}

	public UnicoTablePanel<LogAcaoUsuarioRN> getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new UnicoTablePanel<LogAcaoUsuarioRN>();
			tablePanel.setRegraNegocio(LogAcaoUsuarioRN.getInstance());
			// The business rule is set before createTable, and the panel then gets a preferred
			// size of 700 by 300.
			tablePanel.createTable();
			tablePanel.setPreferredSize(new Dimension(700, 300));
		}
		return tablePanel;
	}
}
