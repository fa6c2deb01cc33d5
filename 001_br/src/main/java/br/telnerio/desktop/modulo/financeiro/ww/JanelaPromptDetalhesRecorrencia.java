/*
 * Shows a list of recurring payments in an editable date table and checks each edit against
 * financial date rules before keeping it. The table's overridden setValueAt sends every edit
 * through one of two validators, chosen by whether the MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO
 * feature is active, then spreads a changed reference date to later rows. The same feature check
 * decides whether an entry-date column exists, so column indexes shift by one between the two
 * modes. gravarObjeto re-runs the date checks on every row.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PagamentoRecorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoDateCellEditor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class JanelaPromptDetalhesRecorrencia extends UnicoDialog {

	/**
	 * Built lazily by getTable; its data source is the list that the loader, validators, date
	 * spreading and gravarObjeto all read or change.
	 */
	private UnicoTable<PagamentoRecorrente> table;

	public JanelaPromptDetalhesRecorrencia(List<PagamentoRecorrente> pagamentoRecorrenteAtual) {
		super(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

		// The extra 100 pixels with the feature active make room for the entry-date column that
		// getColunas adds only in that mode.
		setBounds(0, 0,
				FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO) ? 650 : 550,
				320);
		setLocationRelativeTo(null);
		// getTable builds the table on first use, so loading works whether this or
		// criarContentPanel reaches it first.
		carregar(pagamentoRecorrenteAtual);
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected JPanel criarContentPanel() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoTableBotoesPanel botoesTabela = new UnicoTableBotoesPanel();

		botoesTabela.setTitulo(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		botoesTabela.setTable(getTable());
		botoesTabela.setPreferredSize(new Dimension(
				(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)) ? 650 : 550,
				260));
		formPanel.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), botoesTabela, true);

		return formPanel;
	}

	@SuppressWarnings("rawtypes")
	public UnicoTable<PagamentoRecorrente> getTable() {
		if (table == null) {
			table = new UnicoTable<PagamentoRecorrente>(getColunas()) {

				@SuppressWarnings("unchecked")
				@Override
				public void setValueAt(Object valor, int linha, int coluna) {
					PagamentoRecorrente entidade = JanelaPromptDetalhesRecorrencia.this.getTable().getFonteDados().get(linha);

					Object novoValor = valor;
					if (FuncionalidadeManager.getInstance()
							.isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)) {
						// When validation yields null, the reference dates of later rows are left
						// alone.
						novoValor = validaValoresColunaComDataEntrada(valor, coluna, entidade);
						if (novoValor != null)
							atualizaDatasColunaReferencia(linha, coluna, (LocalDate) novoValor, true);
					} else {
						novoValor = validaValoresColunaSemDataEntrada(valor, coluna, entidade);
						if (novoValor != null)
							atualizaDatasColunaReferencia(linha, coluna, (LocalDate) novoValor, false);
					}
					// Later rows were already updated above; only now is the edited row written
					// with its validated value.
					super.setValueAt(novoValor, linha, coluna);
				}

			};
		}
		return table;
	}

	// Ao alterar a data de referência, as linhas seguintes recebem a data acrescida de um mês por linha
	final void atualizaDatasColunaReferencia(int linha, int coluna, LocalDate novoValor, boolean isModuloDataEntrada) {
		int rowIndex = 0;
		long formulaIncrementoMes = 0;

		for (Iterator<PagamentoRecorrente> iteratorTable = getTable().getFonteDados().iterator(); iteratorTable
				.hasNext();) {
			PagamentoRecorrente entidade = iteratorTable.next();

			// formulaIncrementoMes counts rows past the edited one: editing row 0 of three rows
			// gives row 1 the new date plus one month and row 2 plus two months.
			if (rowIndex > linha) {
				formulaIncrementoMes++;
				// coluna de data de referência: 4 com data de entrada, 3 sem
				if (isModuloDataEntrada && coluna == 4
						|| (!isModuloDataEntrada && coluna == 3))
					entidade.setDataReferencia(novoValor.plusMonths(formulaIncrementoMes));
			}
			rowIndex++;
		}
		// Runs on every call, even when the edited column was not the reference column and no row
		// changed.
		table.fireTableDataChanged();
	}

	// Colunas: 1 entrada, 2 emissão, 3 vencimento, 4 data de referência
	final Object validaValoresColunaComDataEntrada(Object valor, int coluna, PagamentoRecorrente pagamentoRecorrente) {
		// Returns what the cell should hold: a null input restores the row's stored date for that
		// column, a date that fails its check is replaced by the stored one after the error is
		// shown, and anything else, including columns 0 and 4, passes through unchecked.
		Object novoValor = valor;

		if (novoValor == null) {
			if (coluna == 1)
				novoValor = pagamentoRecorrente.getEntrada();
			else if (coluna == 2)
				novoValor = pagamentoRecorrente.getEmissao();
			else if (coluna == 3)
				novoValor = pagamentoRecorrente.getVencimento();
			else if (coluna == 4)
				novoValor = pagamentoRecorrente.getDataReferencia();
		} else {
			switch (coluna) {
			case 3:
				try {
					// The exception is caught so a bad due date reverts the cell instead of
					// aborting the edit.
					FinanceiroDadoRN.getInstance().validaDataVencimento(Contexto.getInstance().getFilial(),
							pagamentoRecorrente.getEmissao(), (LocalDate) valor);
				} catch (UnicoMensagemUsuarioException versaoe) {
					novoValor = pagamentoRecorrente.getVencimento();
					UnicoTratamentoExcecao.tratarErro(versaoe);
				}
				break;
			case 1:
			case 2:
				// Only the edited one of entry and emission takes the new value; the other keeps
				// the row's stored date, so each check pairs one new date with one stored date.
				LocalDate novaEntrada = coluna == 1 ? (LocalDate) valor
						: pagamentoRecorrente.getEntrada();
				LocalDate novaEmissao = coluna == 2 ? (LocalDate) valor
						: pagamentoRecorrente.getEmissao();

				try {
					FinanceiroDadoRN.getInstance().validaDataEntradaFinanceiro(Contexto.getInstance().getFilial(),
							0, novaEmissao, novaEntrada, pagamentoRecorrente);
				} catch (UnicoMensagemUsuarioException eaie) {
					novoValor = coluna == 1 ? pagamentoRecorrente.getEntrada() : pagamentoRecorrente.getEmissao();
						UnicoTratamentoExcecao.tratarErro(eaie);
				}
				break;
			}
		}
		return novoValor;
	}

	// Colunas: 1 emissão, 2 vencimento, 3 data de referência
	final Object validaValoresColunaSemDataEntrada(Object valor, int coluna, PagamentoRecorrente pagamentoRecorrente) {
		// Same contract as the entry-date variant with columns shifted down by one; both emission
		// and due-date edits are checked by validaDataVencimento, the new value filling the
		// emission or due slot as the column requires.
		Object novoValor = valor;

		if (novoValor == null) {
			if (coluna == 1)
				novoValor = pagamentoRecorrente.getEmissao();
			else if (coluna == 2)
				novoValor = pagamentoRecorrente.getVencimento();
			else if (coluna == 3)
				novoValor = pagamentoRecorrente.getDataReferencia();
		} else {
			if (coluna == 1) {
				try {
					FinanceiroDadoRN.getInstance().validaDataVencimento(Contexto.getInstance().getFilial(),
							(LocalDate) valor, pagamentoRecorrente.getVencimento());
				} catch (UnicoMensagemUsuarioException versaoe) {
					novoValor = pagamentoRecorrente.getEmissao();
					UnicoTratamentoExcecao.tratarErro(versaoe);
				}
			} else if (coluna == 2) {
				try {
					FinanceiroDadoRN.getInstance().validaDataVencimento(Contexto.getInstance().getFilial(),
							pagamentoRecorrente.getEmissao(), (LocalDate) valor);
				} catch (UnicoMensagemUsuarioException versaoe) {
					novoValor = pagamentoRecorrente.getVencimento();
					UnicoTratamentoExcecao.tratarErro(versaoe);
				}
			}
		}
		return novoValor;
	}

	private List<UnicoTableModelTwoColuna> getColunas() {
		// Local list, not the table field; column order must match the indexes the validators and
		// atualizaDatasColunaReferencia rely on.
		List<UnicoTableModelTwoColuna> table = new ArrayList<UnicoTableModelTwoColuna>();
		table.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""),
				TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 55));

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)) {
			// The entry-date column gets a date editor only when the user's preference allows it;
			// otherwise it has the renderer alone.
			if (Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteManipularEntradaBaixa())
				table.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""),
						TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("dd/MM/yyyy"),
						new UnicoDateCellEditor()));
			else
				table.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""),
						TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("dd/MM/yyyy")));
		}
		
		table.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""),
				TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("dd/MM/yyyy"), new UnicoDateCellEditor()));
		table.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""),
				TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("dd/MM/yyyy"), new UnicoDateCellEditor()));
		table.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""),
				TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("dd/MM/yyyy"), new UnicoDateCellEditor()));
		return table;
	}

	private void carregar(List<PagamentoRecorrente> pagamentoRecorrenteAtual) {
		// Clearing first leaves the table empty when the given list is null or empty.
		getTable().getFonteDados().clear();
		if(!Util.listNullOrEmpty(pagamentoRecorrenteAtual)) {
			getTable().setFonteDados(pagamentoRecorrenteAtual);
			getTable().fireTableDataChanged();
		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Untouched rows were never validated by cell edits, so each row is re-checked with its
		// stored dates; the first failing row's exception stops the loop and propagates, and an
		// empty list passes.
		for (Iterator<PagamentoRecorrente> iterator = getTable().getFonteDados().iterator(); iterator.hasNext();) {
			final PagamentoRecorrente pagamentoRecorrente = iterator.next();
			
			// The entry date is checked only when the feature that adds its column is active.
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO))
				FinanceiroDadoRN.getInstance().validaDataEntradaFinanceiro(Contexto.getInstance().getFilial(), 0,
						pagamentoRecorrente.getEmissao(), pagamentoRecorrente.getEntrada(), pagamentoRecorrente);
			
			FinanceiroDadoRN.getInstance().validaDataVencimento(Contexto.getInstance().getFilial(), 
					pagamentoRecorrente.getEmissao(), pagamentoRecorrente.getVencimento());
		}
	}

}
