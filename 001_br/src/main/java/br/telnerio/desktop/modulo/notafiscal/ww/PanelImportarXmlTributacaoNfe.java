/*
 * A Swing form panel that lists the tax discrepancies found while importing an NF-e XML (ICMS,
 * ICMS ST, IPI and PIS/COFINS) in up to four tabs and lets the user choose an action for each
 * item. setCriticas splits the incoming list by discrepancy type into one list of row maps per
 * table, refreshes each lazily built table, then rebuilds the tabs so that only tables with rows
 * stay visible. validaCriticas walks the same rows, selects the tab of the first incomplete row
 * and throws. getCriticasTratadas writes the chosen action, and the CST for IPI and PIS/COFINS,
 * back onto the discrepancy objects held in the rows and returns them. The tab index fields
 * written by getMapAbas are what validaCriticas uses to jump to the offending tab, so tabs must be
 * rebuilt after the data changes.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoImpostosXmlNfe;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Each table holds HashMap rows whose entries are read by its column definitions. Each row also
 * keeps its source discrepancy object, so edits made in the table can be copied back later.
 */
public class PanelImportarXmlTributacaoNfe extends UnicoFormPanel<AbstractPojo> {
	/**
	 * Tables are created on first use by their getters, and always accessed through them. The same
	 * instance is reused across every setCriticas call and every tab rebuild.
	 */
	UnicoTable<HashMap<String, Object>> tableIcms;
	UnicoTable<HashMap<String, Object>> tableIpi;
	UnicoTable<HashMap<String, Object>> tableIcmsSt;
	UnicoTable<HashMap<String, Object>> tablePisCofins;

	/**
	 * Each panel wraps one table and is created once by its getter, so removing and re-adding tabs
	 * reuses the same component.
	 */
	private UnicoTableBotoesPanel panelIcms;
	private UnicoTableBotoesPanel panelIpi;
	private UnicoTableBotoesPanel panelIcmsSt;
	private UnicoTableBotoesPanel panelPisCofins;

	/**
	 * Positions in the tabbed pane, assigned by getMapAbas in the order ICMS, ICMS ST, IPI,
	 * PIS/COFINS, counting only the tabs actually included. A tab that is left out keeps whatever
	 * value its field had from an earlier call.
	 */
	private int indexTabIcms;
	private int indexTabIcmsSt;
	private int indexTabIpi;
	private int indexTabPisCofins;

	/**
	 * Holds the list reference exactly as passed to setCriticas, without copying it.
	 */
	private List<ItemCriticaImportacaoImpostosXmlNfe> criticas;
	/**
	 * Fixed at construction. The PIS/COFINS tab can appear only when this is
	 * TipoImportacaoXML.XML_55_DI.
	 */
	private final TipoImportacaoXML tipo;

	/**
	 * Builds the tabs with visibility forced on, so every panel, PIS/COFINS only for XML_55_DI,
	 * exists before any data is loaded and the tables start empty.
	 */
	public PanelImportarXmlTributacaoNfe(TipoImportacaoXML xml) {
		super(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
		this.tipo = xml;
		configuraComponents(true);
	}

	/**
	 * The list must not be null, because each getDadosTable method iterates it directly.
	 * Discrepancies whose type matches none of the four filters do not appear in any table.
	 */
	public void setCriticas(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		this.criticas = criticas;

		// Every table has to be filled before configuraComponents(false) runs, because getMapAbas
		// decides which tabs to keep by checking whether each table's data source is empty.
		getTableIcms().setFonteDados(getDadosTableIcms(criticas));
		getTableIcms().fireTableDataChanged();

		getTableIpi().setFonteDados(getDadosTableIpi(criticas));
		getTableIpi().fireTableDataChanged();

		getTableIcmsSt().setFonteDados(getDadosTableIcmsSt(criticas));
		getTableIcmsSt().fireTableDataChanged();

		getTablePisCofins().setFonteDados(getDadosTablePisCofins(criticas));
		getTablePisCofins().fireTableDataChanged();

		// With visibility no longer forced, tabs whose tables received no rows are dropped. If
		// every table is empty, the pane ends up with no tabs.
		configuraComponents(false);
	}

	public List<ItemCriticaImportacaoImpostosXmlNfe> getCriticas() {
		return criticas;
	}

	/**
	 * Clears every tab and re-adds them from getMapAbas. When viasivel is true, every tab allowed
	 * for the import type is added. When it is false, only tabs with rows are added. The panels
	 * themselves are cached, so only the tab structure is rebuilt, and packAllForms lays out the
	 * form again afterwards.
	 */
	public void configuraComponents(boolean viasivel) {
		this.getTabbedPane().removeAll();
		HashMap<Integer, HashMap<String, Object>> mapaAbas = getMapAbas(viasivel);
		int i = 0;
		// Looks up entries by position, relying on getMapAbas to number its keys from 0 upward
		// without gaps.
		while (i < mapaAbas.values().size()) {
			HashMap<String, Object> mapa = mapaAbas.get(i);
			// The tab name and the panel name are built from the same index suffix, which ties
			// each panel to the tab created just before it.
			String nome = new StringBuilder().insert(0, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
			                                 .append(i).toString();

			String texto = (String) mapa.get(ParametrosLF.IIiiIiiiiIIii(""));

			String painelName = new StringBuilder().insert(0, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
			                                       .append(i).toString();
			UnicoTableBotoesPanel component = (UnicoTableBotoesPanel) mapa.get(ParametrosLF.IIiiIiiiiIIii(""));
			addNovaTab(nome, texto);
			add(painelName, component, true);
			i++;
		}
		packAllForms();
	}

	/**
	 * Each flag is true when visibility is forced or the table has rows. The counter i rises only
	 * for included tabs, so indices stay compact. For example, with visivel false, no ICMS or ICMS
	 * ST rows, some IPI rows and an XML_55_DI import, IPI gets index 0 and PIS/COFINS index 1.
	 * Each inner map carries the panel and the tab title under two entries.
	 */
	public HashMap<Integer, HashMap<String, Object>> getMapAbas(boolean visivel) {
		boolean icms = visivel || !Util.listNullOrEmpty(getTableIcms().getFonteDados());

		boolean icmsSt = visivel || !Util.listNullOrEmpty(getTableIcmsSt().getFonteDados());

		boolean ipi = visivel || !Util.listNullOrEmpty(getTableIpi().getFonteDados());

		// PIS/COFINS also depends on the import type. For any other type the tab is left out even
		// when visivel is true.
		boolean pisCofins = (visivel || !Util.listNullOrEmpty(getTablePisCofins().getFonteDados()))
		                    && TipoImportacaoXML.XML_55_DI.equals(this.tipo);

		int i = 0;

		HashMap<Integer, HashMap<String, Object>> mapaAbas = new HashMap<Integer, HashMap<String, Object>>();

		if (icms) {
			indexTabIcms = i;
			HashMap<String, Object> innerUnicoTableBotoesPanel = new HashMap<String, Object>();
			innerUnicoTableBotoesPanel.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getPanelIcms());
			innerUnicoTableBotoesPanel.put(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			mapaAbas.put(i, innerUnicoTableBotoesPanel);
			i++;
		}

		if (icmsSt) {
			indexTabIcmsSt = i;
			HashMap<String, Object> innerUnicoTableBotoesPanel = new HashMap<String, Object>();
			innerUnicoTableBotoesPanel.put(ParametrosLF.IIiiIiiiiIIii(""), getPanelIcmsSt());
			innerUnicoTableBotoesPanel.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
			mapaAbas.put(i, innerUnicoTableBotoesPanel);
			i++;
		}

		if (ipi) {
			indexTabIpi = i;
			HashMap<String, Object> innerUnicoTableBotoesPanel = new HashMap<String, Object>();
			innerUnicoTableBotoesPanel.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getPanelIpi());
			innerUnicoTableBotoesPanel.put(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			mapaAbas.put(i, innerUnicoTableBotoesPanel);
			i++;
		}

		// As the last tab, PIS/COFINS needs no counter increment afterwards, and its key is still
		// one past the previous tab's key.
		if (pisCofins) {
			indexTabPisCofins = i;
			HashMap<String, Object> innerUnicoTableBotoesPanel = new HashMap<String, Object>();
			innerUnicoTableBotoesPanel.put(ParametrosLF.IIiiIiiiiIIii(""), getPanelPisCofins());
			innerUnicoTableBotoesPanel.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
			mapaAbas.put(i, innerUnicoTableBotoesPanel);
		}
		return mapaAbas;
	}

	/**
	 * Lazily wraps the IPI table in a 1000×400 panel. Later calls return the same panel.
	 */
	public UnicoTableBotoesPanel getPanelIpi() {
		if (panelIpi == null) {
			panelIpi = new UnicoTableBotoesPanel();
			panelIpi.setPreferredSize(new Dimension(1000, 400));
			panelIpi.setTable(getTableIpi());
		}
		return panelIpi;
	}

	/**
	 * Lazily wraps the ICMS ST table in a 1000×400 panel.
	 */
	public UnicoTableBotoesPanel getPanelIcmsSt() {
		if (panelIcmsSt == null) {
			panelIcmsSt = new UnicoTableBotoesPanel();
			panelIcmsSt.setPreferredSize(new Dimension(1000, 400));
			panelIcmsSt.setTable(getTableIcmsSt());
		}
		return panelIcmsSt;
	}

	/**
	 * Lazily wraps the PIS/COFINS table in a 1000×400 panel.
	 */
	public UnicoTableBotoesPanel getPanelPisCofins() {
		if (panelPisCofins == null) {
			panelPisCofins = new UnicoTableBotoesPanel();
			panelPisCofins.setPreferredSize(new Dimension(1000, 400));
			panelPisCofins.setTable(getTablePisCofins());
		}
		return panelPisCofins;
	}

	/**
	 * The ICMS panel is 1050 wide, slightly wider than the others, because its table has the most
	 * columns.
	 */
	public UnicoTableBotoesPanel getPanelIcms() {

		if (panelIcms == null) {
			panelIcms = new UnicoTableBotoesPanel();
			panelIcms.setPreferredSize(new Dimension(1050, 400));
			panelIcms.setTable(getTableIcms());
		}
		return panelIcms;
	}


	/**
	 * Built once, with the columns from getColunasIcms. The override of configuraEditorePadrao
	 * only delegates to super, so editor setup is the UnicoTable default.
	 */
	public UnicoTable<HashMap<String, Object>> getTableIcms() {

		if (tableIcms == null) {
			tableIcms = new UnicoTable<HashMap<String, Object>>(getColunasIcms()) {
				@Override
				public void configuraEditorePadrao(int column) {

					super.configuraEditorePadrao(column);
				}
            };
		}

		return tableIcms;
	}

	/**
	 * Built once, with the columns from getColunasPisCofins. Like the other tables, its editor
	 * override only calls super.
	 */
	public UnicoTable<HashMap<String, Object>> getTablePisCofins() {

		if (tablePisCofins == null) {
			tablePisCofins = new UnicoTable<HashMap<String, Object>>(getColunasPisCofins()) {
				@Override
				public void configuraEditorePadrao(int column) {

					super.configuraEditorePadrao(column);
				}
            };
		}

		return tablePisCofins;
	}

	/**
	 * Four columns: a wrapped 400-wide description, an action column edited with a combo of all
	 * action values, a 35-wide read-only value column, and a CST column edited with the PIS/COFINS
	 * CST combo.
	 */
	private List<UnicoTableModelTwoColuna> getColunasPisCofins() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 400, new LineWrapCellRenderer2()));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 80, null, new ComboTipoAcaoEditor2(getComboTipoAcaoPisCofins())));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 35));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 35, null, new ComboCstEditor2(getComboCstPisCofins())));
		return colunas;
	}

	@SuppressWarnings("unchecked")
	private List<HashMap<String, Object>> getDadosTableIcms(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> retorno = new ArrayList<>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_NAO_CONFERE)) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica);
				map.put(ParametrosLF.IIiiIiiiiIIii(""), new StringBuilder().insert(0, critica.getTipoCritica().getDescricao())
				                                                               .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                               .append(critica.getItemOriginal().getProduto())
				                                                               .append(ParametrosLF.IIiiIiiiiIIii(""))
				                                                               .append(critica.getItemOriginal().getDescricao())
				                                                               .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                               .toString());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());

				// A null or SEM_ACAO action is shown as TRIBUTACAO_XML, so ICMS rows start in a
				// state that validaCriticas accepts unless the user switches them back to
				// SEM_ACAO.
				if ((critica.getAcaoEscolhida() != null) && !TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO.equals(critica.getAcaoEscolhida())) {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getAcaoEscolhida());
				} else {
					map.put(ParametrosLF.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_XML);
				}

				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualReducaoIcms());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercentualReducaoIcms());

				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getBaseIcms());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getBaseIcms());

				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualIcms());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercentualIcms());

				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcms());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcms());

				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcmsFundoPobrezaInterno());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcmsFundoPobrezaInterno());

				// Simples Nacional branches show the SN tax situation instead of the regular one.
				// The same test chooses the matching column headers in getColunasIcms.
				if (isFilialSimplesNacional()) {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getSituacaotributariaSN());
					map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getSituacaotributariaSN());
				} else {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getSituacaotributaria());
					map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemRecalculado().getSituacaotributaria());
				}

				retorno.add(map);
			}
		}
		return retorno;
	}

	/**
	 * After the description and action columns come read-only pairs of original and recalculated
	 * values. The widths 42, 66, 37, 55 and 50 repeat for the second group so that each pair lines
	 * up. Monetary and percentage columns use BigDecimalCellRenderer(2, 2).
	 */
	private List<UnicoTableModelTwoColuna> getColunasIcms() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 300, new LineWrapCellRenderer2()));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), 120, null, new ComboTipoAcaoEditor2(getComboTipoAcaoIcms())));
		// The Simples Nacional test runs only once, when the table is first built, so these
		// headers do not follow a later change of branch, while the row data re-checks it on every
		// setCriticas.
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        isFilialSimplesNacional() ? ParametrosLF.IIiiIiiiiIIii("") : ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        ParametrosLF.IIiiIiiiiIIii(""), null, 35));

		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 42));

		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 66));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 37));

		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 55));

		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 50));

		// Second tax-situation column, chosen by the same Simples Nacional test as the first so
		// the header matches the value placed in the row.
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""),
		        isFilialSimplesNacional() ? ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") : ParametrosLF.IIiiIiiiiIIii(""),
		        ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null, 35));

		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 42));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 66));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 37));

		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 55));

		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 50));
		return colunas;


	}

	/**
	 * Built once, with the columns from getColunasIpi.
	 */
	public UnicoTable<HashMap<String, Object>> getTableIpi() {
		if (tableIpi == null) {
			tableIpi = new UnicoTable<HashMap<String, Object>>(getColunasIpi()) {
				@Override
				public void configuraEditorePadrao(int column) {

					super.configuraEditorePadrao(column);
				}
            };
		}
		return tableIpi;
	}

	@SuppressWarnings("unchecked")
	private List<HashMap<String, Object>> getDadosTableIpi(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> retorno = new ArrayList<>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_IPI_NAO_CONFIGURADA)) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica);
				map.put(ParametrosLF.IIiiIiiiiIIii(""), new StringBuilder().insert(0, critica.getTipoCritica().getDescricao())
				                                                               .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                               .append(critica.getItemOriginal().getProduto())
				                                                               .append(ParametrosLF.IIiiIiiiiIIii(""))
				                                                               .append(critica.getItemOriginal().getDescricao())
				                                                               .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                               .toString());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());

				// A real chosen action also restores the CST the user gave before, stored as its
				// id so that it matches the combo's items.
				if ((critica.getAcaoEscolhida() != null) && !TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO.equals(critica.getAcaoEscolhida())) {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getAcaoEscolhida());
					map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getCstIpiInformadaUsuario() != null ? critica.getCstIpiInformadaUsuario().getId() : null);
				} else {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO);
					map.put(ParametrosLF.IIiiIiiiiIIii(""), null);
				}

				// A missing tax situation is shown as an empty string rather than null.
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getSituacaoTributariaIPI() != null
				        ? critica.getItemOriginal().getSituacaoTributariaIPI().getId() : "");
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getBaseIpi());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualIpi());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getIpi());
				retorno.add(map);
			}
		}
		return retorno;
	}

	@SuppressWarnings("unchecked")
	private List<HashMap<String, Object>> getDadosTablePisCofins(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> retorno = new ArrayList<>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.CST_PIS_COFINS_NAO_CONFERE)) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica);
				map.put(ParametrosLF.IIiiIiiiiIIii(""), new StringBuilder().insert(0, critica.getTipoCritica().getDescricao())
				                                                               .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                               .append(critica.getItemOriginal().getProduto())
				                                                               .append(ParametrosLF.IIiiIiiiiIIii(""))
				                                                               .append(critica.getItemOriginal().getDescricao())
				                                                               .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                               .toString());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());

				if ((critica.getAcaoEscolhida() != null) && !TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO.equals(critica.getAcaoEscolhida())) {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getAcaoEscolhida());
					map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getCstPisCofinsInformadaUsuario() != null ? critica
					        .getCstPisCofinsInformadaUsuario().getId() : null);
				} else {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO);
					map.put(ParametrosLF.IIiiIiiiiIIii(""), null);
				}

				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemOriginal().getCstPis());
				retorno.add(map);
			}
		}
		return retorno;
	}

	/**
	 * Seven columns: the wrapped description, an action combo editor, a CST combo editor, a
	 * read-only tax situation, then base, rate and value with BigDecimalCellRenderer(2, 2).
	 */
	private List<UnicoTableModelTwoColuna> getColunasIpi() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 250, new LineWrapCellRenderer2()));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 60, null, new ComboTipoAcaoEditor2(getComboTipoAcaoIpi())));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 20, null, new ComboCstEditor2(getComboCstIpi())));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), null, 20));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 70));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 25));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
		        new BigDecimalCellRenderer(2, 2), 60));

		return colunas;
	}

	/**
	 * Offers the entry CST ids, with a null first item as the empty choice. The combo starts
	 * disabled, and any enabling happens outside this method. Gaining focus opens the popup
	 * immediately, so the user can choose with one click.
	 */
	public JComboBox<?> getComboCstIpi() {
		JComboBox<Object> comboBox = new JComboBox<>();
		comboBox.setModel(new DefaultComboBoxModel<>(CstIPI.getArrayDeIdsEntrada()));
		comboBox.insertItemAt(null, 0);
		comboBox.setEnabled(false);
		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				comboBox.showPopup();
			}
		});

		return comboBox;
	}

	/**
	 * Keeps only CSTs whose entry flag is non-null and true. The null check comes before the
	 * unboxing of getEntrada, so a null flag never throws. Items are the CST ids, matching the ids
	 * stored in the rows.
	 */
	public JComboBox<?> getComboCstPisCofins() {
		JComboBox<Object> comboBox = new JComboBox<>();
		comboBox
		        .setModel(new DefaultComboBoxModel<>(
		                Arrays.stream(CstPisCofins.values()).filter(cst -> (cst.getEntrada() != null) && cst.getEntrada())
		                        .map(CstPisCofins::getId).toArray()));
		comboBox.insertItemAt(null, 0);
		comboBox.setEnabled(false);
		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				comboBox.showPopup();
			}
		});

		return comboBox;
	}

	/**
	 * Each call builds a new combo with every action value, so each column editor owns its own
	 * component.
	 */
	private JComboBox<?> getComboTipoAcaoIpi() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		JComboBox<TipoAcaoImportacaoImpostosXmlNfe> comboBox = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe enumeration : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			comboBox.addItem(enumeration);
		}
		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				comboBox.showPopup();
			}
		});
		return comboBox;
	}

	/**
	 * Same construction as the IPI action combo, used as the PIS/COFINS action editor.
	 */
	private JComboBox<?> getComboTipoAcaoPisCofins() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		JComboBox<TipoAcaoImportacaoImpostosXmlNfe> comboBox = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe enumeration : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			comboBox.addItem(enumeration);
		}
		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				comboBox.showPopup();
			}
		});
		return comboBox;
	}

	/**
	 * Returns a typed combo for the ICMS action column, with every action value and the popup
	 * opening on focus.
	 */
	private JComboBox<TipoAcaoImportacaoImpostosXmlNfe> getComboTipoAcaoIcms() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		JComboBox<TipoAcaoImportacaoImpostosXmlNfe> comboBox = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe enumeration : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			comboBox.addItem(enumeration);
		}

		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				comboBox.showPopup();
			}
		});
		return comboBox;
	}

	/**
	 * Returns a typed combo for the ICMS ST action column, built like the ICMS one.
	 */
	private JComboBox<TipoAcaoImportacaoImpostosXmlNfe> getComboTipoAcaoIcmsSt() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		JComboBox<TipoAcaoImportacaoImpostosXmlNfe> comboBox = new JComboBox();
		for (TipoAcaoImportacaoImpostosXmlNfe enumeration : TipoAcaoImportacaoImpostosXmlNfe.values()) {
			comboBox.addItem(enumeration);
		}
		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				comboBox.showPopup();
			}
		});
		return comboBox;
	}

	/**
	 * Built once, with the columns from getColunasIcmsSt.
	 */
	public UnicoTable<HashMap<String, Object>> getTableIcmsSt() {

		if (tableIcmsSt == null) {
			tableIcmsSt = new UnicoTable<HashMap<String, Object>>(getColunasIcmsSt()) {
				@Override
				public void configuraEditorePadrao(int column) {

					super.configuraEditorePadrao(column);
				}
            };
		}
		return tableIcmsSt;
	}

	@SuppressWarnings("unchecked")
	private List<HashMap<String, Object>> getDadosTableIcmsSt(List<ItemCriticaImportacaoImpostosXmlNfe> criticas) {
		List<HashMap<String, Object>> retorno = new ArrayList<>();
		for (ItemCriticaImportacaoImpostosXmlNfe critica : criticas) {
			if (critica.getTipoCritica().equals(TipoCriticaImportacaoImpostosXmlNfe.ICMS_ST_NAO_CONFERE)) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica);
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new StringBuilder().insert(0, critica.getTipoCritica().getDescricao())
				                                                                                         .append(ParametrosLF.IIiiIiiiiIIii(""))
				                                                                                         .append(critica.getItemOriginal().getProduto())
				                                                                                         .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                                                                                         .append(critica.getItemOriginal().getDescricao())
				                                                                                         .append(ParametrosLF.IIiiIiiiiIIii(""))
				                                                                                         .toString());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getAcoesDisponiveis());

				if ((critica.getAcaoEscolhida() != null) && !TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO.equals(critica.getAcaoEscolhida())) {
					map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getAcaoEscolhida());
				} else {
					map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TipoAcaoImportacaoImpostosXmlNfe.TRIBUTACAO_XML);
				}

				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getBaseIcmsSubstituicao());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemRecalculado().getBaseIcmsSubstituicao());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercReducaoIcmsSubstituicao());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercReducaoIcmsSubstituicao());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getPercentualIcmsSubstituicao());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemRecalculado().getPercentualIcmsSubstituicao());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcmsSubstituicao());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcmsSubstituicao());
				map.put(ParametrosLF.IIiiIiiiiIIii(""), critica.getItemOriginal().getIcmsFundoPobrezaST());
				map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), critica.getItemRecalculado().getIcmsFundoPobrezaST());
				retorno.add(map);

			}
		}
		return retorno;
	}

	/**
	 * After the description and action columns come five original/recalculated pairs, all rendered
	 * with BigDecimalCellRenderer(2, 2). Only the first and fourth pairs have a 60-wide first
	 * column.
	 */
	private List<UnicoTableModelTwoColuna> getColunasIcmsSt() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 300, new LineWrapCellRenderer2()));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), 120, null, new ComboTipoAcaoEditor2(getComboTipoAcaoIcmsSt())));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 60));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		colunas.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2, 2), 40));
		return colunas;

	}

	/**
	 * Reads the branch from the Contexto singleton on every call. The result can differ between
	 * building the table and loading its data.
	 */
	private boolean isFilialSimplesNacional() {
		return Contexto.getInstance().getFilial().isSimplesNacional();
	}

	/**
	 * Checks the tables in the order ICMS, ICMS ST, IPI, PIS/COFINS and stops at the first failing
	 * row. It selects that row's tab, using the index from the last getMapAbas call, and then
	 * throws, so the user sees one message at a time. Nothing here is changed on success.
	 */
	public void validaCriticas() throws UnicoMensagemUsuarioException {
		for (HashMap<String, Object> linha : getTableIcms().getFonteDados()) {
			// The null test comes first, so equals is never called on a missing value.
			if ((linha.get(ParametrosLF.IIiiIiiiiIIii("")) == null)
			        || linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO)) {
				getTabbedPane().setSelectedIndex(indexTabIcms);
				throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			}
		}

		for (HashMap<String, Object> linha : getTableIcmsSt().getFonteDados()) {
			if ((linha.get(ParametrosLF.IIiiIiiiiIIii("")) == null)
			        || linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO)) {
				getTabbedPane().setSelectedIndex(indexTabIcmsSt);
				throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			}
		}

		for (HashMap<String, Object> linha : getTableIpi().getFonteDados()) {
			if ((linha.get(ParametrosLF.IIiiIiiiiIIii("")) == null)
			        || linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO)) {
				getTabbedPane().setSelectedIndex(indexTabIpi);
				throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			}
            // For IPI, choosing INFORMAR_CST also requires a CST in the row. The message names the
            // product of the discrepancy stored in that row.
            if (linha.get(ParametrosLF.IIiiIiiiiIIii("")).equals(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST)
			        && (linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")) == null)) {
				ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) linha.get(ParametrosLF.IIiiIiiiiIIii(""));
				getTabbedPane().setSelectedIndex(indexTabIpi);
				throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
				        new StringBuilder().insert(0, ParametrosLF.IIiiIiiiiIIii(""))
				                           .append(critica.getItemOriginal().getProduto())
				                           .append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))
				                           .toString());
			}
		}

		for (HashMap<String, Object> linha : getTablePisCofins().getFonteDados()) {
			// For PIS/COFINS, a missing or SEM_ACAO action fails only if the text read here is
			// also null or empty. A row with SEM_ACAO passes when that text is filled in. The
			// value is cast to String, so it must be a String or null.
			if (((linha.get(ParametrosLF.IIiiIiiiiIIii("")) == null)
			        || linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).equals(TipoAcaoImportacaoImpostosXmlNfe.SEM_ACAO))
			        && Util.stringNullOrEmpty((String) linha.get(ParametrosLF.IIiiIiiiiIIii("")))
			) {
				getTabbedPane().setSelectedIndex(indexTabPisCofins);
				throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Changes the very discrepancy objects stored in the rows, which are the instances passed to
	 * setCriticas, and returns them in the order ICMS, IPI, ICMS ST, PIS/COFINS. This differs from
	 * the order validaCriticas uses. Discrepancies that were filtered out of every table are not
	 * included. Validation is not run here, so callers should call validaCriticas first.
	 */
	public List<ItemCriticaImportacaoImpostosXmlNfe> getCriticasTratadas() {
		List<ItemCriticaImportacaoImpostosXmlNfe> retorno = new ArrayList<>();
		for (HashMap<String, Object> linha : getTableIcms().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) linha
			                                                                                        .get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) linha.get(ParametrosLF.IIiiIiiiiIIii("")));
			retorno.add(critica);
		}

		for (HashMap<String, Object> linha : getTableIpi().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) linha
			                                                                                        .get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) linha.get(ParametrosLF.IIiiIiiiiIIii("")));
			// Converts the CST id held in the row back to the CstIPI value through
			// EnumUtils.getPorId. A row whose CST was left empty passes a null id.
			critica.setCstIpiInformadaUsuario(EnumUtils.getPorId(CstIPI.class, linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))));
			retorno.add(critica);
		}

		for (HashMap<String, Object> linha : getTableIcmsSt().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) linha
			                                                                                        .get(ParametrosLF.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
			retorno.add(critica);
		}

		for (HashMap<String, Object> linha : getTablePisCofins().getFonteDados()) {
			ItemCriticaImportacaoImpostosXmlNfe critica = (ItemCriticaImportacaoImpostosXmlNfe) linha
			                                                                                        .get(ParametrosLF.IIiiIiiiiIIii(""));
			critica.setAcaoEscolhida((TipoAcaoImportacaoImpostosXmlNfe) linha.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
			// Converts the stored PIS/COFINS CST id back to its enum value in the same way,
			// replacing whatever value the discrepancy held before.
			critica.setCstPisCofinsInformadaUsuario(EnumUtils.getPorId(CstPisCofins.class, linha.get(ParametrosLF.IIiiIiiiiIIii(""))));
			retorno.add(critica);
		}
		return retorno;
	}
}
