/*
 * Shows a dialog for picking closed DAVs of one document type. They are filtered by client, by a
 * date range and by the branch held in the application context. Pressing the filter button runs
 * buscarDavs, which fetches DAVs through filtrarDavsBase, resolves each client's display name and
 * rebuilds the table rows with their checkbox cleared. gravarObjeto refuses to confirm until at
 * least one row is ticked. Callers then read the chosen ids from getDavsSelecionadas. Every widget
 * is created lazily on its first getter call, so the layout and the filter share the same
 * instances.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

/**
 * The table rows are plain maps holding a selection flag, the DAV id, code, client name, date and
 * value. getDavsSelecionadas depends on the flag and id entries being filled in by buscarDavs.
 */
public class JanelaSelecionarDavParaGerarFaturamento extends UnicoDialog {
	private TipoDocumentoDAV tipoDav;
	private UnicoEntidadeComponente editCliente;
	private UnicoDateField editDataInicial;
	private UnicoDateField editDataFinal;
	private UnicoButton botaoFiltrar;
	private UnicoTable<HashMap<String, Object>> table;
	private UnicoCheckboxTableHeader checkHeader;
	
	/**
	 * A null document type is accepted; the title then gets an empty suffix, and the stored null
	 * type is passed on to the query unless a subclass overrides filtrarDavsBase. The dialog is
	 * packed, centred on screen and shown before the constructor returns.
	 */
	public JanelaSelecionarDavParaGerarFaturamento(TipoDocumentoDAV dav) {
		super(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + (dav != null ? dav.getDescricao() : ""));
		
		this.tipoDav = dav;
		
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(WrapLayout.IIiiIiiiiIIii(""));
		form.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", getEditCliente(), 35, false, false);
		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false, false);
		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getEditDataFinal(), 15, false, false);
		form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, false);
		panel.add(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), form, true);
		UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
		panelTable.setTable(getTable());
		panelTable.setPreferredSize(new Dimension(430, 270));
		panel.add(WrapLayout.IIiiIiiiiIIii(""), panelTable, true);
		return panel;
	}

	public UnicoEntidadeComponente getEditCliente() {
		if(editCliente == null) {
			editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
			// Inactive client records are not accepted as a filter value.
			editCliente.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
				
		return editCliente;
	}

	public UnicoDateField getEditDataInicial() {
		if(editDataInicial == null) {
			editDataInicial = new UnicoDateField(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}
		
		return editDataInicial;
	}

	public UnicoDateField getEditDataFinal() {
		if(editDataFinal == null) {
			editDataFinal = new UnicoDateField(WrapLayout.IIiiIiiiiIIii(""));
		}
		
		return editDataFinal;
	}

	public UnicoButton getBotaoFiltrar() {
		if(botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			// Each click re-queries and replaces the whole row list, so any ticks made earlier are
			// lost.
			botaoFiltrar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent eventoAcao) {
					buscarDavs();
				}
			});
		}
		
		return botaoFiltrar;
	}
	
	public UnicoCheckboxTableHeader getCheckHeader() {
		if(checkHeader == null) {
			// getTable assigns the table field before it calls this getter, so the getTable call
			// here returns that same table instead of recursing.
			checkHeader = new UnicoCheckboxTableHeader(this.getTable());
			checkHeader.setPermanecerSelecaoAoAtualizar(true);
		}
		
		return checkHeader;
	}
	
	/**
	 * Builds one row per DAV in the order filtrarDavsBase returns them. The name is the client's
	 * razão social, falling back to the nome when that is null or empty; it stays empty when no
	 * client is found for the id.
	 */
	private void buscarDavs() {
		List<HashMap<String, Object>> linhasTable = new ArrayList<HashMap<String, Object>>();
		
		for(Dav dav : this.filtrarDavsBase()) {
			String nome = "";
			Entidade cliente = null;
			
			if((cliente = EntidadeRN.getInstance().buscarPorId(dav.getIdCliente())) != null) {
				if(Util.stringNullOrEmpty(cliente.getRazaoSocial())) {
					nome = cliente.getNome();
				} else {
					nome = cliente.getRazaoSocial();
				}
			}
			
			HashMap<String, Object> linhaTable = new HashMap<String, Object>();
			// Every new row starts unticked, so nothing is selected right after a search.
			linhaTable.put(WrapLayout.IIiiIiiiiIIii(""), false);
			linhaTable.put("", dav.getId());
			linhaTable.put(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), dav.getCodigo());
			linhaTable.put(WrapLayout.IIiiIiiiiIIii(""), nome);
			linhaTable.put(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), dav.getData());
			linhaTable.put(WrapLayout.IIiiIiiiiIIii(""), dav.getValor());
			
			linhasTable.add(linhaTable);
		}
		
		// The old data source is replaced, not merged, and fireTableDataChanged makes the view
		// repaint with the new rows.
		this.getTable().setFonteDados(linhasTable);
		this.getTable().fireTableDataChanged();
	}

	/**
	 * Queries only DAVs with status FECHADO for the current branch, using whatever client and
	 * dates are in the fields. Subclasses override this to supply the document type a different
	 * way.
	 */
	protected List<Dav> filtrarDavsBase() {
		return DavCommonRN.getInstance().buscarListaDav(this.getEditCliente().getValor(), Contexto.getInstance().getFilial().getId(), this.getEditDataInicial().getLocalDate(),
			this.getEditDataFinal().getLocalDate(), this.tipoDav, StatusDAV.FECHADO);
	}
	
	/**
	 * Five columns: a checkbox column with a checkbox renderer and editor, then DAV number,
	 * client, a date-rendered column and a value column using the BigDecimal renderer.
	 */
	public UnicoTable<HashMap<String, Object>> getTable() {
		if(table == null) {
			BigDecimalCellRenderer renderer = new BigDecimalCellRenderer(0);

			List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
			colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), "", 5, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
			colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), ""));
			colunas.add(new UnicoTableModelTwoColuna(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), ""));
			colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer("")));
			colunas.add(new UnicoTableModelTwoColuna(WrapLayout.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), renderer));
			
			table = new UnicoTable<HashMap<String,Object>>(colunas);
			// Zero is ListSelectionModel.SINGLE_SELECTION, so only one row can be highlighted at a
			// time; several DAVs are chosen through the checkbox column instead.
			table.setSelectionMode(0);
			
			// The checkbox column gets the check-all header and is fixed at 30 pixels wide, with
			// resizing turned off.
			table.getColumnModel().getColumn(0).setHeaderRenderer(this.getCheckHeader());
			table.getColumnModel().getColumn(0).setIdentifier("");
			table.getColumnModel().getColumn(0).setResizable(false);
			table.getColumnModel().getColumn(0).setMinWidth(30);
			table.getColumnModel().getColumn(0).setMaxWidth(30);
		}
		
		return table;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		if(Util.listNullOrEmpty(this.getDavsSelecionadas())) {
			throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * Keeps the rows whose selection flag is true and maps each one to its DAV id, in table order.
	 * For example, rows for ids 7, 9 and 12 with only the first and last ticked give [7, 12].
	 */
	public List<Long> getDavsSelecionadas() {
		return this.getTable().getFonteDados().stream()
			.filter(linha -> (Boolean) linha.get(WrapLayout.IIiiIiiiiIIii("")))
			.map(linha -> (Long) linha.get(""))
			.collect(Collectors.toList());
	}
}
