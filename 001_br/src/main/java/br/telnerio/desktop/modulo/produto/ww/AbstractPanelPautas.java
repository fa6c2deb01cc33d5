/*
 * A generic panel that edits a list of price-table entries of type E shown in a table, while
 * subclasses supply the form fields, the columns and how an edited object is built. Incluir resets
 * the edit state, and Alterar or a double-click clones the selected row into objetoPautaAtual and
 * remembers its row. The Ok button asks the subclass for the edited object and checks that a pauta
 * is chosen and that no other row has the same id property. It then replaces or appends the row,
 * reapplies getListaOrdenada and stores the table's list in mapListaPorFilial. When the filial
 * filter is on, leaving the filial combo swaps the table data for the list stored under that
 * filial.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPanelPautas<E> extends UnicoFormPanel {

	private UnicoEscolhaEmpresaFilial comboFilial;
	/**
	 * Keyed by filial id. The Ok action stores the table's current list object itself, so later
	 * changes to that same list object also show through the map.
	 */
	private Map<Long, List<E>> mapListaPorFilial;
	private UnicoForm formDadosPauta;
	private UnicoAutoCompletionComboBox comboPauta;
	private UnicoTable<E> tablePautas;
	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
	private UnicoButton botaoOkPauta;

	/**
	 * Clone of the row being edited, or null while a new entry is being included.
	 */
	private E objetoPautaAtual;
	/**
	 * -1 means the next Ok appends a new entry. Any other value is the list position that Ok
	 * removes and replaces.
	 */
	private int indexPautaAtual = -1;
	private int casasDecimaisQuantidade = 3;
	private int casasDecimaisPreco = 6;

	/**
	 * @param form Parâmetro do Tipo {@link UnicoForm}
	 * @return Parâmetro do Tipo {@link UnicoForm}
	 */
	public abstract UnicoForm addComponents(UnicoForm form);

	public abstract Dimension getTamanhoTable();

	public abstract List<UnicoTableModelTwoColuna> getColunasTable();

	public abstract List<Integer> getColunasQuantidade();

	public abstract List<Integer> getColunasPreco();

	/**
	 * @param obtido Parâmetro do Tipo E
	 */
	protected abstract void populaFormAlteracao(E obtido);

	/**
	 * @param obtido Parâmetro do Tipo E
	 */
	protected abstract E getObjetoPautaEditado(E obtido);

	/**
	 * @param casasDecimais Parâmetro do Tipo int
	 */
	protected abstract void setCasasDecimaisCampoPreco(int casasDecimais);

	/**
	 * @param casasDecimais Parâmetro do Tipo int
	 */
	protected abstract void setCasasDecimaisCampoQuantidade(int casasDecimais);

	protected abstract boolean isUtilizaFiltroFilial();

	/**
	 * Inicializa a classe <code>AbstractPanelPautas</code>
	 */
	public AbstractPanelPautas() {
		// Because initComponents runs from the superclass constructor, every abstract method it
		// reaches runs before the subclass's own field initializers. Subclass implementations must
		// therefore not depend on those fields.
		initComponents();
	}

	public void initComponents() {
		formDadosPauta = new UnicoForm(GeraDocumentacao.IIiiIiiiiIIii(
			    ""));

		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setTitulo(getTituloPanelPautas());
		panel.setTable(getTablePautas(), 22, 30);
		panel.addBotao(getBotaoIncluir());
		panel.addBotao(getBotaoAlterar());
		panel.addBotao(getBotaoExcluir());

		// The subclass fills formDadosPauta before the sections are added. The filial section,
		// when used, is added before the data form and the table panel.
		addComponents(formDadosPauta);
		if (isUtilizaFiltroFilial()) {
			UnicoForm formFilial = new UnicoForm();
			formFilial.addFormComponente(
				    ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
				        ""),
				    null, getComboFilial(), 70, false, true);

			add(GeraDocumentacao.IIiiIiiiiIIii(
			    ""),
			    formFilial, true);
		}
		add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
			    ""),
			formDadosPauta, true);
		add((GeraDocumentacao.IIiiIiiiiIIii(
			    "")),
			panel, true);
	}

	/**
	 * @return Parâmetro do Tipo {@link UnicoEscolhaEmpresaFilial}
	 */
	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial(Boolean.TRUE, Boolean.TRUE, false);
			comboFilial.getComboFilial().setObrigatorio(false);
			// The table is reloaded only when focus leaves the filial editor, not at each change
			// of the selected item.
			comboFilial.getComboFilial().getEditor().getEditorComponent().addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					atualizaTablePorFilial(getComboFilial().getComboFilial().getValorLong());
				}

				public void focusGained(FocusEvent e) {
				}
			});
		}
		return comboFilial;
	}

	/**
	 * @param idListaAtual Parâmetro do Tipo {@link Long}
	 */
	protected void atualizaTablePorFilial(Long idListaAtual) {
		Long idFilialAtual = idListaAtual;
		// HashMap.get returns null for a filial with no stored list, and that null is passed on to
		// getListaOrdenada and the table.
		List<E> novaLista = (List<E>) getMapListaPorFilial().get(idFilialAtual);
		getTablePautas().setFonteDados(getListaOrdenada(novaLista));
		getTablePautas().fireTableDataChanged();
	}

	/**
	 * @return Parâmetro do Tipo {@link String}
	 */
	public String getTituloPanelPautas() {
		return ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
			    "");
	}

	/**
	 * @return Parâmetro do Tipo {@link UnicoAutoCompletionComboBox}
	 */
	public UnicoAutoCompletionComboBox getComboPauta() {
		if (comboPauta == null) {
			comboPauta = new UnicoAutoCompletionComboBox(GeraDocumentacao.IIiiIiiiiIIii(
				    ""),
				    0x7ff & 0x7dae + 16);
			comboPauta.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					// When filtering by a non-zero filial, the combo options come from that filial
					// only. Otherwise the general combo is used.
					if (isUtilizaFiltroFilial()
					    && !Util.longNullOuZero(getComboFilial().getComboFilial().getValorLong())) {
						return PautaPrecoRN.getInstance().getComboPorFilial(
						    getComboFilial().getComboFilial().getValorLong(), false, false);
					}
					return PautaPrecoRN.getInstance().getCombo(3 >> 3 * 3 != 0, 3 >> 3 * 3 != 0);
				}
			});
		}
		return comboPauta;
	}

	/**
	 * @return Parâmetro do Tipo {@link String}
	 */
	public String getNomePautaEscolhida() {
		// Stays null when no pauta is chosen, when the id is zero, or when the lookup by id finds
		// nothing.
		String nome = null;
		Long id = getComboPauta().getValorLong();
		if (!Util.longNullOuZero(id)) {
			PautaPreco pauta = PautaPrecoRN.getInstance().buscarPorId(
				    id);
			if (pauta != null) {
				nome = pauta.getNome();
			}
		}
		return nome;
	}

	/**
	 * @return Parâmetro do Tipo {@link UnicoTable<
	 * E>}
	 */
	public UnicoTable<E> getTablePautas() {
		if (tablePautas == null) {
			tablePautas = new UnicoTable<E>(getColunasTable()) {

				@Override
				protected void eventoAntesDeAtualizarTabela(List<E> fonteDados) {
					super.eventoAntesDeAtualizarTabela(fonteDados);
					AbstractPanelPautas.this.eventoAntesDeAtualizarTabela();
				}

			};
			tablePautas.setAutoResizeMode(0);
			tablePautas.setPreferredScrollableViewportSize(getTamanhoTable());
			tablePautas.setSelectionMode(0);
			tablePautas.setSortable(false);

			tablePautas.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					super.mouseClicked(e);
					// Two or more clicks load the clicked row for editing, the same path as the
					// Alterar button.
					if (e.getClickCount() >= 1 + 1) {
						carregaPautaParaAlterar();
					}
				}
			});
		}
		return tablePautas;
	}

	public void eventoAntesDeAtualizarTabela() {
	}

	public UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
				    ""),
				GeraDocumentacao.IIiiIiiiiIIii(
				    ""),
				IconesFactory.Botoes.INCLUIR);
			// Creates no object; it only resets the edit state so that the next Ok appends.
			botaoIncluir.addActionListener(e -> limpaCampos());
		}
		return botaoIncluir;
	}

	protected void limpaCampos() {
		formDadosPauta.setTitulo(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
			    ""));
		objetoPautaAtual = null;
		// Without this reset, the next Ok would remove the row edited last.
		indexPautaAtual = -1;
		getComboPauta().setValor(null);
		getComboPauta().requestFocus();
	}

	public UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			botaoAlterar = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(
				    ""),
				ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
				    ""),
				IconesFactory.Botoes.ALTERAR);
			botaoAlterar.addActionListener(e -> {
				carregaPautaParaAlterar();
			});
		}
		return botaoAlterar;
	}

	final void carregaPautaParaAlterar() {
		formDadosPauta.setTitulo(
			    GeraDocumentacao.IIiiIiiiiIIii(""));
		// Works on a clone, so form edits do not touch the row object until Ok replaces it. E must
		// be an AbstractPojo subclass, or this cast throws ClassCastException.
		objetoPautaAtual = getObjetoPautaSelecionado() != null ? (E) ((AbstractPojo) getObjetoPautaSelecionado()).clonar() : null;
		if (objetoPautaAtual != null) {
			// The selected row number is later used directly as a position in the table's data
			// list.
			indexPautaAtual = getTablePautas().getSelectedRow();
			populaFormAlteracao(objetoPautaAtual);
		}
	}

	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
				    ""),
				GeraDocumentacao.IIiiIiiiiIIii(
				    ""),
				IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.addActionListener(e -> {
				// Removes the object from the table's list only, with no validation. The map
				// changes only if it holds this same list object.
				E selecionado = getObjetoPautaSelecionado();
				if (selecionado != null) {
					getTablePautas().getFonteDados().remove(selecionado);
					getTablePautas().fireTableDataChanged();
				}
			});
		}
		return botaoExcluir;
	}

	public UnicoButton getBotaoOkPauta() {
		if (botaoOkPauta == null) {
			botaoOkPauta = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
				    ""),
				GeraDocumentacao.IIiiIiiiiIIii(
				    ""),
				IconesFactory.Botoes.GRAVAR);
			botaoOkPauta.addActionListener(e -> {
				List<E> lista = getTablePautas().getFonteDados();
				// Receives the clone when altering, or null when including.
				E pautaNova = getObjetoPautaEditado(objetoPautaAtual);
				try {
					// Both checks run before the list is changed, so a rejected entry leaves the
					// table as it was. The form also keeps its values while tratarErro shows the
					// message.
					validaPautaInformada(pautaNova);
					validaPautaDuplicada(pautaNova, indexPautaAtual, lista);

					// Replacement removes the old row and appends the new one at the end. For
					// example, editing row 1 of [A, B, C] gives [A, C, B'], unless an override of
					// getListaOrdenada reorders it.
					if (indexPautaAtual > -1) {
						lista.remove(indexPautaAtual);
					}
					lista.add(pautaNova);
					getTablePautas().setFonteDados(getListaOrdenada(lista));
					getTablePautas().fireTableDataChanged();
					// Runs after setFonteDados, so the map stores the data source that has just
					// been set.
					atualizaValoresPorFilial();
					limpaCampos();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return botaoOkPauta;
	}

	/**
	 * @param pautaOid Parâmetro do Tipo E
	 */
	public void validaPautaInformada(E pautaOid) throws UnicoMensagemUsuarioException {
		// The check reads the pauta combo, not the object passed in.
		Long idPauta = getComboPauta().getValorLong();
		if (Util.longNullOuZero(idPauta)) {
			throw new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
				    ""),
				GeraDocumentacao.IIiiIiiiiIIii(
				    ""));
		}
	}

	/**
	 * @param pautaOid   Parâmetro do Tipo E
	 * @param index      Parâmetro do Tipo int
	 * @param fonteDados Parâmetro do Tipo {@link List<E>}
	 */
	private void validaPautaDuplicada(E pautaOid, int index, List<E> fonteDados) throws UnicoMensagemUsuarioException {
		// i tracks each row's position so the row being edited is skipped. With index -1 no row is
		// skipped, so a new entry fails if any row has the same id. Editing row 2 passes even
		// though row 2 keeps its own id.
		int i = -1;
		// Reads a property by name through BeanUtil, with the name coming from the IIiiIiiiiIIii
		// call.
		Long oid = (Long) BeanUtil.get(pautaOid, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
			    ""));
		if (!Util.listNullOrEmpty(fonteDados)) {
			for (E pn : fonteDados) {
				i++;
				Long ja = (Long) BeanUtil.get(pn, GeraDocumentacao.IIiiIiiiiIIii(
					    ""));
				if (i == index) {
					continue;
				}
				// Long.equals compares values, and a row whose id is null never matches.
				if (oid.equals(ja)) {
					throw new UnicoMensagemUsuarioException(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(
						    ""),
						GeraDocumentacao.IIiiIiiiiIIii(
						    ""));
				}
			}
		}
	}

	/**
	 * @param fonteDados Parâmetro do Tipo {@link List<E>}
	 * @return Parâmetro do Tipo {@link List<E>}
	 */
	public List<E> getListaOrdenada(List<E> fonteDados) {
		// Returns the list as given, unchanged. It is applied after each Ok and each filial
		// switch, so overriding it controls the row order.
		return fonteDados;
	}

	private void atualizaValoresPorFilial() {
		if (isUtilizaFiltroFilial()) {
			// With the filter on, the key is the selected filial, which may be null. Otherwise it
			// is the filial of the current session.
			getMapListaPorFilial().put(getComboFilial().getComboFilial().getValorLong(),
				getTablePautas().getFonteDados());
		} else {
			getMapListaPorFilial().put(Contexto.getInstance().getSessao().getIdFilial(),
				getTablePautas().getFonteDados());
		}
	}

	/**
	 * @return Parâmetro do Tipo E
	 */
	public E getObjetoPautaSelecionado() {
		int i1 = getTablePautas().getSelectedRow();
		if (i1 > -1) {
			// Reads from the model's data source at the selected row. With no selection the row is
			// -1, and null is returned.
			return (E) getTablePautas().getModelo().getFonteDados().get(i1);
		}
		return null;
	}

	/**
	 * @param pautas Parâmetro do Tipo {@link List<
	 *               E>}
	 */
	public void setDadosTabela(List<E> pautas) {
		// Changes only the table; the filial map is not updated here.
		getTablePautas().setFonteDados(pautas);
		getTablePautas().fireTableDataChanged();
	}

	/**
	 * @return Parâmetro do Tipo {@link List<
	 * E>}
	 */
	public List<E> getDadosTabela() {
		// Returns the table's live list, so changes made through it affect the table's data.
		return getTablePautas().getFonteDados();
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public Map<Long, List<E>> getMapListaPorFilial() {
		if (mapListaPorFilial == null) {
			mapListaPorFilial = new HashMap<Long, List<E>>();
		}
		return mapListaPorFilial;
	}

	public void setMapListaPorFilial(Map<Long, List<E>> mapListaPorFilial) {
		// Replaces the map without refreshing the table, so the new map is read at the next filial
		// switch.
		this.mapListaPorFilial = mapListaPorFilial;
	}

}
