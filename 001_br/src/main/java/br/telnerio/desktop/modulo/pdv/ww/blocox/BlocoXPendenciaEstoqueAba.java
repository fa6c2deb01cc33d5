/*
 * Shows stock pendencies from Bloco X in a table whose columns come, by reflection, from the
 * annotated fields of BlocoXPendenciaEstoque. setFonteDados flattens the web-service response into
 * one row per reported pendency per reference date, or into a single informative row when the
 * return type is not 0 or the list is null. It then replaces the table's data.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

import java.awt.BorderLayout;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import evdemex.geracaoarquivo.blocox.BlocoXPendencia;
import evdemex.geracaoarquivo.blocox.BlocoXPendenciaEstoque;
import evdemex.geracaoarquivo.blocox.ColunaPendenciaBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaContribuinteEstoqueReferencia;

public class BlocoXPendenciaEstoqueAba extends UnicoFormPanel {

	/**
	 * Built once by getTablePendencias; the constructor's call creates it before it is placed in
	 * the scroll pane.
	 */
	private UnicoTable<BlocoXPendenciaEstoque> tablePendencias;
	
	public BlocoXPendenciaEstoqueAba() {
		setLayout(new BorderLayout());
		
		add(new JScrollPane(this.getTablePendencias()), BorderLayout.CENTER);
	}

	public UnicoTable<BlocoXPendenciaEstoque> getTablePendencias() {
		if (tablePendencias == null) {
			tablePendencias = new UnicoTable<BlocoXPendenciaEstoque>(this.getColunasTablePendencia());
			tablePendencias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return tablePendencias;
	}
	
	@SuppressWarnings("rawtypes")
	private List<UnicoTableModelTwoColuna> getColunasTablePendencia() {

		// Only fields that carry ColunaPendenciaBlocoX become columns, and LocalDate fields get a
		// date renderer; the other types pass their field type to the column.
		Field[] fields = BlocoXPendenciaEstoque.class.getDeclaredFields();

		List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();

		ColunaPendenciaBlocoX colunaBlocoX = null;
		Field campo = null;
		for (int i = 0; i < fields.length; i++) {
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

	public void setFonteDados(List<ConsultaPendenciaContribuinteEstoqueReferencia> listaPendencia, int tipoRetorno, String mensagemRetorno, LocalDate dataObrigacao) {
		List<BlocoXPendenciaEstoque> fonteDados = new ArrayList<BlocoXPendenciaEstoque>();
		BlocoXPendenciaEstoque pendenciaEstoque;
		
		// A tipoRetorno of 0 takes the path that reads the list. Any other value shows only
		// mensagemRetorno, in one row with code 0 and the obligation date.
		if(tipoRetorno == 0) {
			
			// A null list yields a single row with code 0, a fixed description and the obligation
			// date. A non-null empty list yields no rows at all.
			if(listaPendencia == null) {
				pendenciaEstoque = new BlocoXPendenciaEstoque();
				
				pendenciaEstoque.setCodigo(5 - 5);
				pendenciaEstoque.setDescricao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				pendenciaEstoque.setDataInicioObrigacao(dataObrigacao);
				
				fonteDados.add(pendenciaEstoque);
			}else {
		
				// Rows are flattened per reference. For example, two references, the first with
				// two pendencies and the second with a null pendency list, give three rows.
				for(ConsultaPendenciaContribuinteEstoqueReferencia pendencia : listaPendencia) { 
					
					if(pendencia.getPendencias() != null) {
						for(BlocoXPendencia blocoXPendencia : pendencia.getPendencias()) {
							pendenciaEstoque = new BlocoXPendenciaEstoque();
							
							pendenciaEstoque.setDataReferencia(pendencia.getDataReferencia());
							pendenciaEstoque.setCodigo(blocoXPendencia.getCodigo());
							pendenciaEstoque.setDescricao(blocoXPendencia.getDescricao());
							pendenciaEstoque.setDataInicioObrigacao(dataObrigacao);
							
							// All receipt numbers of a pendency are joined into one text cell with
							// a fixed separator. Without receipts, the cell stays unset.
							if(blocoXPendencia.getRecibos() != null) {
								pendenciaEstoque.setRecibo(String.join(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), blocoXPendencia.getRecibos().getLista()));
							}
							
							fonteDados.add(pendenciaEstoque);
						}
					} else {
						// A reference with a null pendency list still gets a row, with code 0, its
						// reference date and a fixed description. Unlike the other rows, it has no
						// obligation date set.
						pendenciaEstoque = new BlocoXPendenciaEstoque();
						
						pendenciaEstoque.setCodigo(5 >> 3);
						pendenciaEstoque.setDataReferencia(pendencia.getDataReferencia());
						pendenciaEstoque.setDescricao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
						
						fonteDados.add(pendenciaEstoque);						
					}
					
				}
			}
		}else {
			
			pendenciaEstoque = new BlocoXPendenciaEstoque();
			
			pendenciaEstoque.setCodigo(0);
			pendenciaEstoque.setDescricao(mensagemRetorno);
			pendenciaEstoque.setDataInicioObrigacao(dataObrigacao);
			
			fonteDados.add(pendenciaEstoque);
			
		}
		// The new list replaces whatever the table held before; nothing is appended.
		this.getTablePendencias().setFonteDados(fonteDados);
		this.getTablePendencias().fireTableDataChanged();
	}
}
