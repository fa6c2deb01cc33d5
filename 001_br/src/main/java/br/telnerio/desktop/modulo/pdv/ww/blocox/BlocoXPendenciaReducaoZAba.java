/*
 * Shows ECF pendencies from Bloco X in a table with a bold footer total. Columns come from the
 * annotated fields of BlocoXPendenciaReducaoZ through reflection. setFonteDados flattens the
 * web-service response into one row per pendency per ECF entry, replaces the table data and writes
 * the summed quantity into the footer. The table, label and footer panel are lazily created by
 * their getters and kept in fields.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.util.UnicoFocusTracker;

import com.jidesoft.swing.JideLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import evdemex.geracaoarquivo.blocox.BlocoXPendencia;
import evdemex.geracaoarquivo.blocox.BlocoXPendenciaReducaoZ;
import evdemex.geracaoarquivo.blocox.ColunaPendenciaBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaContribuinteEcf;

public class BlocoXPendenciaReducaoZAba extends UnicoFormPanel {

	private UnicoTable<BlocoXPendenciaReducaoZ> tablePendencias;
	
	private JPanel panelRodape;
	private JideLabel lblRodape;
	
	
	public BlocoXPendenciaReducaoZAba() {
		setLayout(new BorderLayout());
		
		add(new JScrollPane(this.getTablePendencias()), UnicoFocusTracker.IIiiIiiiiIIii(""));
		add(this.getPaneRodape(), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	}

	public UnicoTable<BlocoXPendenciaReducaoZ> getTablePendencias() {
		if (tablePendencias == null) {
			tablePendencias = new UnicoTable<BlocoXPendenciaReducaoZ>(this.getColunasTablePendencia());
			tablePendencias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return tablePendencias;
	}
	
	@SuppressWarnings("rawtypes")
	private List<UnicoTableModelTwoColuna> getColunasTablePendencia() {

		Field[] fields = BlocoXPendenciaReducaoZ.class.getDeclaredFields();

		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();

		ColunaPendenciaBlocoX colunaBlocoX = null;
		Field campo = null;
		// The start index evaluates to 0, so every declared field is checked for the annotation;
		// LocalDate fields get a date renderer and the others pass their field type.
		for (int i = 3 & 4; i < fields.length; i++) {
			campo = fields[i];

			if (campo.isAnnotationPresent(ColunaPendenciaBlocoX.class)) {

				colunaBlocoX = campo.getAnnotation(ColunaPendenciaBlocoX.class);

				if (campo.getType() == LocalDate.class) {
					listaColunas.add(new UnicoTableModelTwoColuna(campo.getName(), colunaBlocoX.nome(), colunaBlocoX.largura(), new LocalDateCellRenderer()));
				}else {
					listaColunas.add(new UnicoTableModelTwoColuna(campo.getName(), colunaBlocoX.nome(), colunaBlocoX.largura(), 
							null,
							null,
							campo.getType()));
				}
			}
		}

		return listaColunas;
	}
	
	public void setFonteDados(List<ConsultaPendenciaContribuinteEcf> listaPendencia, int tipoRetorno, String mensagemRetorno, LocalDate dataObrigacao) {
		
		List<BlocoXPendenciaReducaoZ> fonteDados = new ArrayList<BlocoXPendenciaReducaoZ>();
		
		BlocoXPendenciaReducaoZ pendenciaReducaoZ;
		
		int quantidade = 0;
		
		// Rows are built from the list only when tipoRetorno is 0 and the list is not null. Either
		// other case shows mensagemRetorno in a single row with the obligation date, and the
		// footer total stays 0.
		if(tipoRetorno == 0 && listaPendencia != null) {
			
				for(ConsultaPendenciaContribuinteEcf pendenciaContribuinte : listaPendencia) { 
					
					if(pendenciaContribuinte.getPendencias() != null) {
						for(BlocoXPendencia blocoXPendencia : pendenciaContribuinte.getPendencias()) {
							pendenciaReducaoZ = new BlocoXPendenciaReducaoZ();
							
							// Each row carries the serial number of its entry, and crz is always
							// written as 0 here.
							pendenciaReducaoZ.setNumeroSerie(pendenciaContribuinte.getNumeroFabricacao());
							pendenciaReducaoZ.setCodigo(blocoXPendencia.getCodigo());
							pendenciaReducaoZ.setQuantidade(blocoXPendencia.getQuantidade());
							pendenciaReducaoZ.setDescricao(blocoXPendencia.getDescricao());
							pendenciaReducaoZ.setCrz(5 - 5);
							pendenciaReducaoZ.setDataInicioObrigacao(dataObrigacao);
							
							if(blocoXPendencia.getRecibos() != null) {
								pendenciaReducaoZ.setRecibo(String.join(UnicoFocusTracker.IIiiIiiiiIIii(""), blocoXPendencia.getRecibos().getLista()));
							}
							
							fonteDados.add(pendenciaReducaoZ);
							// The footer total sums the quantity of every pendency. For example,
							// an entry with pendencies of quantity 3 and 4, plus an entry with a
							// null pendency list, gives three rows and a total of 7.
							quantidade += blocoXPendencia.getQuantidade();
						}
					}else {
						// An entry with a null pendency list still shows as a row, with its serial
						// number, a fixed description and the obligation date. It adds nothing to
						// the total.
						pendenciaReducaoZ = new BlocoXPendenciaReducaoZ();
						pendenciaReducaoZ.setNumeroSerie(pendenciaContribuinte.getNumeroFabricacao());
						pendenciaReducaoZ.setDescricao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
						pendenciaReducaoZ.setDataInicioObrigacao(dataObrigacao);
						
						fonteDados.add(pendenciaReducaoZ);
					}
					
				}
		}else {
			
			pendenciaReducaoZ = new BlocoXPendenciaReducaoZ();
			
			pendenciaReducaoZ.setDescricao(mensagemRetorno);
			pendenciaReducaoZ.setDataInicioObrigacao(dataObrigacao);
			
			fonteDados.add(pendenciaReducaoZ);
			
		}
		
		this.getTablePendencias().setFonteDados(fonteDados);
		this.getTablePendencias().fireTableDataChanged();
		
		// The footer is rewritten on every call, so a response that yields no pendency quantities
		// resets it to 0.
		this.getLblRodape().setText(UnicoFocusTracker.IIiiIiiiiIIii("") + quantidade);
	}
	
	public JideLabel getLblRodape() {
		if (lblRodape == null) {
			lblRodape = new JideLabel("");
			// Keeps the label's current font family but forces bold at 12 points.
			lblRodape.setFont(new Font(lblRodape.getFont().getName(), Font.BOLD, 12));
		}
		return lblRodape;
	}
	
	public JPanel getPaneRodape() {
		if(panelRodape == null) {
			panelRodape = new JPanel(new BorderLayout());
			// The right-aligned flow panel keeps the label at its preferred size on the footer's
			// right side instead of stretching it across the border slot.
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			panel.add(this.getLblRodape());
			panelRodape.add(panel, ImportarAtivacaoRN.IIiiIiiiiIIii(""));

		}
		return panelRodape;
	}
}
