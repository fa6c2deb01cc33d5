/*
 * Dialog that lists GenericoEcommerce options in a two-column table for single selection. OK stays
 * disabled until a row is selected, and a double click presses OK. After the dialog closes,
 * callers read the chosen code or object.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.generica;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JanelaGenericoEcommerce extends UnicoDialog {

	private UnicoTable<GenericoEcommerce> tabela;
	/**
	 * Static because they must be set while super() is still running, before any instance field
	 * can be assigned. As a result every dialog shares them, and the most recent constructor call
	 * decides the size.
	 */
	private static int width;
	private static int height;

	public JanelaGenericoEcommerce(String titulo, List<GenericoEcommerce> opcoes) {
		this(titulo, opcoes, 350, 200);
	}

	public JanelaGenericoEcommerce(String titulo, List<GenericoEcommerce> opcoes, int wid, int hei) {
		super(getTitulo(titulo, wid, hei));
		iniciaTabela(opcoes);
	}
	
	private static String getTitulo(String titulo, int wid, int hei) {
		width = wid;
		height = hei;
		return titulo;
	}
	

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		final int EMBORDAR = 4 + 1;
		panel.setBorder(BorderFactory.createEmptyBorder(EMBORDAR, EMBORDAR, EMBORDAR, EMBORDAR));
		panel.add(new JScrollPane(getTabela()));
		return panel;
	}

	private void iniciaTabela(List<GenericoEcommerce> opcoes) {
		// Starts with OK disabled, since no row is selected yet.
		getBotaoOk().setEnabled(0==1);	
		getTabela().setFonteDados(opcoes);
	}
	
	private UnicoTable<GenericoEcommerce> getTabela() {
		if (tabela == null) {
			tabela = new UnicoTable<>(getColunasTabela());
			tabela.setPreferredSize(new Dimension(width, height));
			tabela.setFillsViewportHeight(1 + 1 == 2);
			// 0 is ListSelectionModel.SINGLE_SELECTION.
			tabela.setSelectionMode(0);
			
			tabela.getSelectionModel().addListSelectionListener(evento-> {
				// getSelectedRow is -1 when nothing is selected, so OK is enabled only while a row
				// is selected.
				getBotaoOk().setEnabled(getTabela().getSelectedRow() >= -4 + 4 ? 1 + 1 == 2 : false);				
			});
			
			tabela.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent evento) {
					if (evento.getClickCount() >= 2) {
                        getBotaoOk().doClick();
                    }
				}
				
			});
			
		}
		return tabela;
	}
	
	private List<UnicoTableModelTwoColuna> getColunasTabela() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		// Each column pairs a bound property with a header. The second column binds the descricao
		// property of GenericoEcommerce.
		colunas.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), "C\u00f3digo"));
		colunas.add(new UnicoTableModelTwoColuna("descricao", ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
		return colunas;
	}
	
	public String getValorSelecionado() {
		// Returns the code of the selected row, which is what the caller stores as the chosen
		// value.
		return ((GenericoEcommerce) getTabela().getObjetoSelecionado()).getCodigo();
	}
	
	public GenericoEcommerce getObjetoSelecionado() {
		return (GenericoEcommerce) getTabela().getObjetoSelecionado();
	}
}
