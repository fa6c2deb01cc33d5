/*
 * Abstract dialog for choosing invoice items, listed in a checkbox table, to link to an asset id.
 * Subclasses supply the column list and filtrarNotas, which the filter button calls to reload the
 * table from the period, entity and product fields. buscarItensSelecionados then turns every
 * checked row into an AtivoNotaFiscalItem. Columns are addressed by position: column 0 holds the
 * checkbox with a header checkbox, and column 8 is an editable decimal whose upper limit and
 * decimal places come from each row's own map. Every widget is created lazily by its getter and
 * reused afterwards.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class JanelaImportarNotaAtivo extends UnicoDialog {

	private UnicoButton botaoFiltrar;

	private UnicoPeriodoComponente editPeriodo;

	private UnicoEntidadeComponente editEntidade;

	private UnicoPromptTextFieldProduto editProduto;

	UnicoTable<MapResultSet> tableItens;

	private UnicoCheckboxTableHeader checkHeader;

	/**
	 * Kept exactly as the caller passed it and exposed only through the protected getter, because
	 * this class never reads it itself.
	 */
	private List<Long> idNotaFiscalItensJaSelecionados;

	private Long idAtivo;

	public JanelaImportarNotaAtivo(List<Long> idNotaFiscalItensJaSelecionados,
			Long idAtivo) {
		super(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		this.idNotaFiscalItensJaSelecionados = idNotaFiscalItensJaSelecionados;
		this.idAtivo = idAtivo;
	}

	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(Desconto.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.FILTRO);
			// The listener is attached once because the button is only built on the first call.
			// Each click reruns the subclass's filtrarNotas.
			botaoFiltrar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					filtrarNotas();
				}
			});
		}
		return botaoFiltrar;
	}

	public abstract void filtrarNotas();

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the start and end of the current month from DataHoraFactory,
			// so the first filter covers one month.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	public UnicoEntidadeComponente getEditEntidade() {
		if (editEntidade == null) {
			editEntidade = new UnicoEntidadeComponente(TipoEntidade.TODOS);
		}
		return editEntidade;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(
					TipoRegistroProduto.PRODUTO, false, false, true, false);
		}
		return editProduto;
	}

	public UnicoTable<MapResultSet> getTableItens() {
		if (tableItens == null) {
			// Built with the subclass's columns. The overrides below read row data through the
			// tableItens field, which is assigned once this constructor returns.
			tableItens = new UnicoTable<MapResultSet>(getColunasTableModel()) {
				@Override
				public void setValueAt(Object aValue, int row, int column) {
					// A new column-8 value is dropped, leaving the old one in place, if it is
					// above the row's limit read from its map or is not above zero. Example: with
					// a limit of 10, typing 12 or 0 is ignored, while 10 or 2.5 is stored.
					if (column == 8) {
						if (0 > ((BigDecimal) tableItens.getObjeto(row)
								.get(""))
								.compareTo((BigDecimal) aValue)
								|| 0 >= ((BigDecimal) aValue)
										.compareTo(BigDecimal.ZERO)) {
							return; // Nao permite valores maiores do que
									// o limite nem menores ou iguais a zero.
						}
					}
					super.setValueAt(aValue, row, column);
				}

				@Override
				public Component prepareRenderer(TableCellRenderer renderer,
						int row, int column) {
					// Usa as casas decimais definidas para o item da linha
					if (column == 8) {
						// A new renderer is built each time a column-8 cell is painted, so every
						// row shows its own number of decimal places. The row map must hold a
						// non-null Integer under that key.
						int casasDecimais = (Integer) tableItens.getObjeto(row)
								.get(
										GeraDocumentacao
												.IIiiIiiiiIIii(""));
						renderer = new BigDecimalCellRenderer(casasDecimais,
								Integer.valueOf(casasDecimais));
					}
					return super.prepareRenderer(renderer, row, column);
				}

				@Override
				public Component prepareEditor(TableCellEditor editor, int row,
						int column) {
					if (column == 8) {
						int casasDecimais = (Integer) tableItens.getObjeto(row)
								.get(
										JanelaTransacaoImpressao
												.IIiiIiiiiIIii(""));
						// The column-8 editor must be a BigDecimalCellEditor. Its field's decimal
						// places are set from the row before editing starts, so each row is edited
						// with its own precision.
						BigDecimalCellEditor e = (BigDecimalCellEditor) editor;
						e.getNumberField().setCasasDecimais(casasDecimais);
						return super.prepareEditor(e, row, column);
					}
					return super.prepareEditor(editor, row, column);
				}
			};
			// Column 0 gets the checkbox header and is pinned to 30 pixels, with resizing turned
			// off. The field is already assigned at this point, so when getTableItens runs first,
			// getCheckHeader's call back into it returns this table instead of building another.
			tableItens.getColumnModel().getColumn(0)
					.setHeaderRenderer(getCheckHeader());
			tableItens.getColumnModel().getColumn(0).setIdentifier("");
			tableItens.getColumnModel().getColumn(0).setResizable(false);
			tableItens.getColumnModel().getColumn(0).setMinWidth(30);
			tableItens.getColumnModel().getColumn(0).setMaxWidth(30);
		}
		return tableItens;
	}

	public abstract List<UnicoTableModelTwoColuna> getColunasTableModel();

	public UnicoCheckboxTableHeader getCheckHeader() {
		if (checkHeader == null) {
			checkHeader = new UnicoCheckboxTableHeader(getTableItens());
			checkHeader.setPermanecerSelecaoAoAtualizar(true);
		}
		return checkHeader;
	}

	public List<AtivoNotaFiscalItem> buscarItensSelecionados() {
		List<AtivoNotaFiscalItem> lista = new ArrayList<>();
		// Only rows whose Boolean under the filtered key is true are kept. Each row must carry a
		// non-null Boolean there, or unboxing fails.
		for (MapResultSet map : getTableItens()
				.getFonteDados()
				.stream()
				.filter(registro -> (Boolean) registro
						.get(Desconto.IIiiIiiiiIIii(""))).collect(
						Collectors.toList())) {
			// Each kept row is copied field by field into a new AtivoNotaFiscalItem, casting each
			// map value to the setter's type. TipoNotaFiscal is looked up from the stored id
			// through EnumUtils.getPorId. If no rows are checked, the result is an empty list, not
			// null.
			AtivoNotaFiscalItem ativoNotaFiscalItem = new AtivoNotaFiscalItem();
			ativoNotaFiscalItem
					.setCodigoProduto((String) map
							.get(SenhaMagicaDialog.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem.setEmissaoNotaFiscal((LocalDate) map
					.get(Desconto.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem.setIdNotaFiscalItem((Long) map.get(""));
			ativoNotaFiscalItem
					.setNomeProduto((String) map
							.get(SenhaMagicaDialog.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem
					.setQuantidade((BigDecimal) map.get(Desconto
							.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem.setNumeroNotaFiscal((String) map
					.get(SenhaMagicaDialog.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem.setRazaoSocialNotaFiscal((String) map
					.get(Desconto.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem
					.setSerieNotaFiscal((String) map
							.get(SenhaMagicaDialog.IIiiIiiiiIIii("")));
			ativoNotaFiscalItem.setTipoNotaFiscal(EnumUtils.getPorId(
					TipoNotaFiscal.class, map.get(Desconto.IIiiIiiiiIIii(""))));
			ativoNotaFiscalItem.setValorItem((BigDecimal) map
					.get(SenhaMagicaDialog.IIiiIiiiiIIii("")));
			lista.add(ativoNotaFiscalItem);
		}
		return lista;
	}

	protected List<Long> getIdNotaFiscalItensJaSelecionados() {
		return idNotaFiscalItensJaSelecionados;
	}

	public Long getIdAtivo() {
		return idAtivo;
	}

}
