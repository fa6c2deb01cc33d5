/*
 * Builds and runs a modal dialog for choosing DDA boletos of a bank account over a date range and
 * turning the marked ones into payable records. The public entry point importar assembles filter,
 * table and chart-of-accounts panels around one shared UnicoTable, whose data source the search
 * button replaces and whose rows the apply button edits in place. On OK, marked rows not already
 * posted go to importarMarcados, which imports each in its own transaction and shows a summary.
 * getCor and the table overrides tie row colour and editability to each boleto's situation.
 */
package br.telnerio.desktop.modulo.financeiro.componentes;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.financeiro.BoletoDda;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.SituacaoBoletoDda;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ImportacaoBoletoDdaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UtilJanelaProgresso;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Static-only utility, so the private constructor below keeps it from being instantiated.
 */
public final class DialogoImportacaoDda {
	
	/**
	 * Table viewport size; the column widths in getColunas add up to 1450, wider than this, and
	 * with auto-resize off the scroll pane shows a horizontal bar.
	 */
	private static final int LARGURA_TABELA = 1300;
	private static final int ALTURA_TABELA = 380;
	/**
	 * The three widths below are passed to UnicoForm.addFormComponente for the filter and apply
	 * forms.
	 */
	private static final int LARGURA_CAMPO = 50;
	private static final int LARGURA_PERIODO = 50;
	private static final int LARGURA_BOTAO = 15;
	/**
	 * Default search window, e.g. opened on day D, the period runs from D to D plus 30 days.
	 */
	private static final int DIAS_PERIODO_PADRAO = 30;

	private DialogoImportacaoDda() {
		super();
	}

	/**
	 * Lets callers decide whether to offer the import at all; it asks for the same account list
	 * that importar needs.
	 */
	public static boolean possuiContaDda() {
		return !Util.listNullOrEmpty(ImportacaoBoletoDdaRN.getInstance().buscarContas(Contexto.getInstance().getSessao()));
	}

	/**
	 * Returns true only when at least one boleto was imported; returns false with no accounts, on
	 * Cancel, when no search has filled the table, or when nothing importable is marked.
	 */
	public static boolean importar() {
		Sessao sessao = Contexto.getInstance().getSessao();
		List<ContaCorrente> contas = ImportacaoBoletoDdaRN.getInstance().buscarContas(sessao);
		// A null or empty account list ends here without showing any window.
		if (Util.listNullOrEmpty(contas)) {
			return false;
		}
		UnicoComboBox contaCorrenteCombo = new UnicoComboBox(SenhaMagicaDialog.IIiiIiiiiIIii(""));
		contas.forEach(contaCorrenteCombo::addItem);
		UnicoPeriodoComponente periodoComponente = new UnicoPeriodoComponente();
		periodoComponente.setDataInicial(DataHoraFactory.getData());
		periodoComponente.setDataFinal(DataHoraFactory.getData().plusDays(DIAS_PERIODO_PADRAO));
		UnicoAutoCompletionComboBox tipoDocumentoCombo = new UnicoAutoCompletionComboBox(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), null);
		// Document types load lazily through the listener, so the query runs when the combo asks
		// for its items.
		tipoDocumentoCombo.setCarregarComboboxListener(() -> TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(sessao));

		// The same table instance is captured by the search and apply listeners and read again
		// after the dialog closes, so all three share its data source.
		UnicoTable<BoletoDda> tabela = getTabela();
		
		UnicoButton botaoPesquisar = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
		botaoPesquisar.addActionListener(btn -> {
			UnicoPeriodoComponente periodo = periodoComponente;
			UnicoTable<BoletoDda> tab = tabela;
			// The selected account is cast straight to ContaCorrente; a null selection makes
			// buscarComEspera return an empty list instead of querying.
			exibir(tab, buscarComEspera(sessao, (ContaCorrente) contaCorrenteCombo.getSelectedItem(), periodo.getDataInicial(), periodo.getDataFinal()));
		});
		
		UnicoPlanoContasComponente planoComponente = new UnicoPlanoContasComponente();
		planoComponente.setTipoMovimentoPlanoContas(TipoMovimentoPlanoContas.SAIDA);
		
		UnicoButton botaoAplicarPlanoContas = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
		// Reads the plan id at click time, so picking a plan without pressing the button changes
		// no row.
		botaoAplicarPlanoContas.addActionListener(btn -> aplicarPlano(tabela, planoComponente.getValor()));

		UnicoForm filtros = new UnicoForm();
		filtros.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), contaCorrenteCombo, LARGURA_CAMPO, true);
		filtros.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), periodoComponente, LARGURA_PERIODO, false);
		filtros.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), botaoPesquisar, LARGURA_BOTAO, true);
		filtros.addFormComponente(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), tipoDocumentoCombo, LARGURA_CAMPO, true);
		filtros.pack();
		
		JPanel painelDados = new JPanel(new BorderLayout());
		JScrollPane scrollPaneDados = new JScrollPane(tabela);
		scrollPaneDados.setPreferredSize(new Dimension(LARGURA_TABELA, ALTURA_TABELA));
		painelDados.add(scrollPaneDados, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		painelDados.add(new JLabel(SenhaMagicaDialog.IIiiIiiiiIIii("")), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		
		UnicoForm aplicarPlano = new UnicoForm();
		aplicarPlano.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), planoComponente, LARGURA_CAMPO, false);
		aplicarPlano.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), botaoAplicarPlanoContas, LARGURA_BOTAO, true);
		aplicarPlano.pack();

		JPanel container = new JPanel(new BorderLayout(0, 8));
		container.add(filtros, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		container.add(painelDados, SenhaMagicaDialog.IIiiIiiiiIIii(""));
		container.add(aplicarPlano, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

		// Blocks until the user closes the dialog; only the OK button leads to import.
		if (JOptionPane.showConfirmDialog(null, container, SenhaMagicaDialog.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {

			// The data source stays null until the first search, so OK without searching imports
			// nothing.
			if (tabela.getFonteDados() != null) {

				// Keeps marked rows except those already posted; e.g. 5 marked rows with 2 in
				// JA_LANCADO leave 3 to import.
				List<BoletoDda> boletos = tabela.getFonteDados().stream().filter(boleto -> {
					if (boleto.isMarcado()) {
						return (!SituacaoBoletoDda.JA_LANCADO.equals(boleto.getSituacao()));
					} else {
						return false;
					}
				}).collect(Collectors.toList());

				if (boletos.isEmpty()) {
					MensagemSistema.showMensagemAtencao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
					return false;
				}
				return importarMarcados(boletos, tipoDocumentoCombo.getValorLong(), sessao);
			}
		}
		return false;
	}

	/**
	 * Each boleto runs in its own transaction, so one failure rolls back only that boleto while
	 * earlier commits stay; only UnicoMensagemUsuarioException is caught here, any other exception
	 * leaves the loop and skips the summary.
	 */
	private static boolean importarMarcados(List<BoletoDda> boletos, Long idTipoDocumento, Sessao sessao) {
		int sucessos = 0;
		List<String> mensagens = new ArrayList<>();
		for (BoletoDda boleto : boletos) {
			try {
				ConnectionSql.inicioTransacao();
				String resultado = ImportacaoBoletoDdaRN.getInstance().importar(boleto, idTipoDocumento, sessao);
				ConnectionSql.commit();
				mensagens.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + resultado);
				sucessos++;
			} catch (UnicoMensagemUsuarioException e) {
				ConnectionSql.rollback();
				// The failure text is collected rather than shown at once, so the loop goes on to
				// the next boleto.
				mensagens.add(SenhaMagicaDialog.IIiiIiiiiIIii("") + e.getMensagemSemCodigoDeErro());
			}
		}
		// Summary built from the counters, e.g. 2 successes of 3 boletos, with one detail line per
		// boleto in list order.
		JanelaMensagemComDetalhe.showMensagemAtencao(sucessos + ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + boletos.size() + SenhaMagicaDialog.IIiiIiiiiIIii(""), String.join(Util.lineSeparator, mensagens), false, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
		return sucessos > 0;
	}

	/**
	 * Applies one plan to every marked row still in situation NOVO; other situations keep their
	 * plan.
	 */
	private static void aplicarPlano(UnicoTable<BoletoDda> tabela, Long idPlanoContas) {
		Long plano = idPlanoContas;
		UnicoTable<BoletoDda> table = tabela;
		// A null or zero plan id, or a table never searched, leaves the rows untouched.
		if (!Util.longNullOuZero(plano) && table.getFonteDados() != null) {
			// The description lookup runs once for the plan, not per row; a null result stores an
			// empty description.
			Object valor = HierarquiaPlanoContasRN.getInstance().buscarValorPorID(plano, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			String descricao = valor != null ? valor.toString() : "";
			table.getFonteDados().stream().filter(boleto -> {
				if (boleto.isMarcado()) {
					return (SituacaoBoletoDda.NOVO.equals(boleto.getSituacao()));
				} else {
					return false;
				}
			}).forEach(boleto -> {
				boleto.setIdPlanoContas(plano);
				boleto.setDescricaoPlanoContas(descricao);
				boleto.setOrigemPlanoContas(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			});
			// The rows are changed in place, so this event is what makes the table redraw them and
			// recompute their colours.
			table.fireTableDataChanged();
		}
	}

	/**
	 * Runs the bank query behind a progress window and never returns null, so exibir always gets a
	 * list.
	 */
	private static List<BoletoDda> buscarComEspera(Sessao sessao, ContaCorrente contaCorrente, LocalDate dataInicial, LocalDate dataFinal) {
		ContaCorrente conta = contaCorrente;
		Sessao sess = sessao;
		if (conta == null) {
			return new ArrayList<>();
		}
		UtilJanelaProgresso<List<BoletoDda>> progresso = new UtilJanelaProgresso<>(() -> ImportacaoBoletoDdaRN.getInstance().buscar(conta.getId(), dataInicial, dataFinal, sess),
				SenhaMagicaDialog.IIiiIiiiiIIii(""),
				null, false);
		// A failed or cancelled progress run, or a null result, yields an empty list, which clears
		// the table.
		List<BoletoDda> boletos = (progresso.iniciar() && progresso.getResult() != null) ? progresso.getResult() : new ArrayList<>();
		// Preselects boletos matching an existing record, and new ones that already carry a plan;
		// e.g. a NOVO boleto without plan starts unselected.
		boletos.forEach(boleto -> boleto.setSelecionado(SituacaoBoletoDda.CONTA_EXISTENTE.equals(boleto.getSituacao()) || (SituacaoBoletoDda.NOVO.equals(boleto.getSituacao()) && boleto.getIdPlanoContas() != null)));
		return boletos;
	}

	/**
	 * Replaces the table's whole data source, dropping any marks or plans set on the previous
	 * search.
	 */
	private static void exibir(UnicoTable<BoletoDda> table, List<BoletoDda> resultado) {
		List<BoletoDda> resultado2 = resultado;
		UnicoTable<BoletoDda> table2 = table;
		table2.setFonteDados(resultado2);
		table2.fireTableDataChanged();
	}

	private static UnicoTable<BoletoDda> getTabela() {
		// Anonymous subclass so editing and colour follow each row's boleto.
		UnicoTable<BoletoDda> tabela = new UnicoTable<BoletoDda>(getColunas(), false) {
			@Override
			public boolean isCellEditable(int linha, int coluna) {
				UnicoTable<BoletoDda> tab = this;
				BoletoDda boleto = tab.getObjeto(linha);
				// Already-posted rows stay read-only even where the column itself is editable, so
				// their checkbox cannot be ticked.
				if (super.isCellEditable(linha, coluna) && boleto != null) {
					return (!SituacaoBoletoDda.JA_LANCADO.equals(boleto.getSituacao()));
				} else {
					return false;
				}
			}

			@Override
			public TableCellRenderer getCellRenderer(int linha, int coluna) {
				int coluna2 = coluna;
				UnicoTable<BoletoDda> tab = this;
				// Assumes each column renderer is a Component; the background is set on every call
				// because renderers are reused across rows.
				Component render = (Component) super.getCellRenderer(linha, coluna2);
				render.setBackground(DialogoImportacaoDda.getCor(tab.getObjeto(linha)));
				return (TableCellRenderer) render;
			}

		};
		tabela.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		return tabela;
	}

	/**
	 * Package-visible colour rule: green for posted, yellow for new without plan, white for
	 * anything else, including a null row.
	 */
	static Color getCor(BoletoDda boleto) {
		if (boleto != null && SituacaoBoletoDda.JA_LANCADO.equals(boleto.getSituacao())) {
			return UnicoPaletaCor.GREEN.getCor();
		} else if (boleto != null && SituacaoBoletoDda.NOVO.equals(boleto.getSituacao()) && boleto.getIdPlanoContas() == null) {
			return UnicoPaletaCor.YELLOW.getCor();
		}
		return Color.WHITE;
	}

	/**
	 * Nine columns in display order, headed by the checkbox column with its own renderer and
	 * editor; the date and amount columns get dedicated renderers.
	 */
	private static List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 40, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 110));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 80, new DateCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer()));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 220));
		colunas.add(new UnicoTableModelTwoColuna(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), "", 200));
		colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 200));
		colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), 400));

		return colunas;
	}

	// Decodes the text using the calling class and method name as key
	public static String decodificar(Object obj) {
		// The throwable is created only to read the stack; element 1 is the method that called
		// this one, so the result depends on where the call sits.
		LinkageError curCs = new LinkageError();
		StackTraceElement element = curCs.getStackTrace()[1];
		StringBuffer text = new StringBuffer(element.getClassName());
		// The key is the caller's class name followed by its method name, so moving a call into
		// another method changes what it returns.
		String csID = text.append(element.getMethodName()).toString();

		int index = csID.length() - 1;
		int key1 = 8;
		int key2 = 86;
		// The argument must be a String, or this cast throws ClassCastException.
		String texto = (String) obj;
        char[] text1 = new char[texto.length()];
        // Walks the text from its end in pairs: the later character of each pair uses key2 and the
        // earlier key1, both with the same key character, then the key index steps back and wraps
        // to the end. For 4 characters and a 3-character key, positions 3 and 2 use key index 2,
        // positions 1 and 0 use index 1.
        for (int i = texto.length() - 1; i >= 0; i--) {
            text1[i] = (char) (key2 ^ (texto.charAt(i) ^ csID.charAt(index)));
            i--;
            // With an odd length the first character ends the loop after its key2 step.
            if (i < 0) {
                break;
            }
            text1[i] = (char) (key1 ^ (texto.charAt(i) ^ csID.charAt(index)));
            index--;
            if (index < 0) {
                index = csID.length() - 1;
            }

		}
        return new String(text1);
	}

}
