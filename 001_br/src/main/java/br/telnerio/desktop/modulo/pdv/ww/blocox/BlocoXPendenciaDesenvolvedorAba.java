/*
 * Displays developer pendencies from Bloco X as a sortable table with a bold footer summary.
 * Columns are built by reflection from the fields of BlocoXPendenciaDesenvolvedor that carry
 * ColunaPendenciaBlocoX. setFonteDados turns the web-service response into rows through BlocoXRN,
 * fills the table, and writes the row count and the summed pendency quantity into the footer. The
 * table and footer components are created lazily by their getters and kept in fields, so the
 * constructor's calls build each of them once.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;

import com.jidesoft.swing.JideLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import evdemex.geracaoarquivo.blocox.BlocoXPendenciaAuxiliar;
import evdemex.geracaoarquivo.blocox.BlocoXPendenciaDesenvolvedor;
import evdemex.geracaoarquivo.blocox.BlocoXRN;
import evdemex.geracaoarquivo.blocox.ColunaPendenciaBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class BlocoXPendenciaDesenvolvedorAba extends UnicoFormPanel  {

	/**
	 * Package-private and lazily built; the anonymous subclass's renderer reads its data source
	 * through this field.
	 */
	UnicoTable<BlocoXPendenciaDesenvolvedor> tablePendencias;
	
	private JPanel panelRodape;
	private JideLabel lblRodape;
	
	public BlocoXPendenciaDesenvolvedorAba() {
		setLayout(new BorderLayout());
		
		add(new JScrollPane(this.getTablePendencias()), Intervalo.IIiiIiiiiIIii(""));
		add(this.getPaneRodape(), GerenciadorTarefas.IIiiIiiiiIIii(""));
	}

	@SuppressWarnings("rawtypes")
	public UnicoTable<BlocoXPendenciaDesenvolvedor> getTablePendencias() {
		if (tablePendencias == null) {
			tablePendencias = new UnicoTable<BlocoXPendenciaDesenvolvedor>(this.getColunasTablePendencia()) {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer,
						int row, int column) {
					Component c = super.prepareRenderer(renderer, row, column);
					// Coluna 5: cor conforme o início da obrigação (sem data, futura ou já vigente)
					if (column == 5) {
						// The table has a row sorter, so the view row index is mapped to the model
						// index before the item is looked up. Without this, a sorted table would
						// colour a row by another row's date.
						int linha = convertRowIndexToModel(row);
						Component componente = c;
						if (tablePendencias.getFonteDados().get(linha).getInicioObrigacao() == null) {
							componente.setBackground(Color.YELLOW);
							return componente;
						} else {
							BlocoXPendenciaDesenvolvedor pendenciaDesenvolvedor = tablePendencias.getFonteDados().get(linha);
							
							// compareTo > 0 means strictly after today. For example, with today on
							// 10 March, a start of 11 March is green, while 10 March or any
							// earlier date falls through to red.
							if (pendenciaDesenvolvedor.getInicioObrigacao().compareTo(DataHoraFactory.getData()) > 0) {
								componente.setBackground(Color.GREEN);
								return componente;
							}
						}
						c.setBackground(Color.RED);
					}
					return c;
				}
			};
			// Columns keep their set widths instead of being stretched to fit the viewport, and
			// the scroll pane scrolls horizontally when they overflow.
			tablePendencias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tablePendencias.setAutoCreateRowSorter(true);
		}
		return tablePendencias;
	}
	
	@SuppressWarnings("rawtypes")
	private List<UnicoTableModelTwoColuna> getColunasTablePendencia() {

		// Each annotated field becomes one column, keyed by the field name, with its header and
		// width taken from the annotation. Unannotated fields are skipped, and column order
		// follows the array that getDeclaredFields returns.
		Field[] fields = BlocoXPendenciaDesenvolvedor.class.getDeclaredFields();

		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();

		ColunaPendenciaBlocoX colunaBlocoX = null;
		Field campo = null;
		for (int i = 0; i < fields.length; i++) {
			campo = fields[i];

			if (campo.isAnnotationPresent(ColunaPendenciaBlocoX.class)) {

				colunaBlocoX = campo.getAnnotation(ColunaPendenciaBlocoX.class);
				
				// LocalDate fields get a LocalDateCellRenderer. Any other type passes two nulls
				// and hands its field type to the column instead.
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
	
	public BlocoXPendenciaAuxiliar setFonteDados(List<ConsultaPendenciaDesenvolvedorEstabelecimento> listaPendencia, boolean isEnviarInternet, int mes, String ano) {
		// The conversion, including the month, year and internet-send options, happens in
		// BlocoXRN. A null result leaves the table and footer unchanged and is returned to the
		// caller as is.
		BlocoXPendenciaAuxiliar fonteDados = BlocoXRN.getInstance().getListaPendenciaDesenvolvedor(listaPendencia, isEnviarInternet, mes, ano);
		
		if (fonteDados != null) {
			// The footer combines the number of rows with the sum of their quantities. For
			// example, three rows with 2, 0 and 5 pendencies show 3 and 7.
			int quantidade = fonteDados.getPendencias().stream().mapToInt(BlocoXPendenciaDesenvolvedor::getQuantidadePendencias).sum();
			this.getLblRodape().setText(Intervalo.IIiiIiiiiIIii("") +  fonteDados.getPendencias().size() + GerenciadorTarefas.IIiiIiiiiIIii("") + quantidade);
			this.getTablePendencias().setFonteDados(fonteDados.getPendencias());
			this.getTablePendencias().fireTableDataChanged();
		}
		return fonteDados;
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
			// The label sits in a right-aligned FlowLayout panel, so it stays at its preferred
			// size against the right edge instead of stretching across the border slot.
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			panel.add(this.getLblRodape());
			panelRodape.add(panel, Intervalo.IIiiIiiiiIIii(""));

		}
		return panelRodape;
	}	
}
