/*
 * Lists Desmontagem records in a JanelaTrabalharCom window backed by DesmontagemRN, with header
 * filters for period, status and, when enabled, branches. The filter buttons turn those fields
 * into a list of Condicao that replaces the grid controller's conditions before the table
 * refreshes. Selecting a row reloads the record by id to lock editing once its status is
 * NF_GERADA. A cell renderer colours one column by that status. Invoice generation runs in a
 * SwingWorker inside a SQL transaction while an indeterminate progress window is shown, and the
 * traceability button opens the selected record's trace list.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.StatusDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Color;
import java.awt.Dimension;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class DesmontagemWW extends JanelaTrabalharCom<DesmontagemRN> {

	public static final long serialVersionUID = 1L;
	private UnicoPeriodoComponente editPeriodo;

	private UnicoButton botaoFiltrar;

	private UnicoButton botaoLimparFitro;

	private UnicoButton botaoGerarNotasFiscais;

	private UnicoButton botaoRastreabilidade;

	private UnicoFilialComboBox comboFiliais;

	private UnicoEnumComboBox<StatusDesmontagem> comboStatus;

	/**
	 * Fixed at construction; decides both whether the branch combo is placed in the header and
	 * whether its selection becomes a filter condition.
	 */
	private boolean possuiFiliais;

	public DesmontagemWW(String tituloJanela, boolean possuiFiliais) {
		super(tituloJanela, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		this.possuiFiliais = possuiFiliais;
		// The business rule is set before montaJanela runs, and the header components and action
		// buttons are added only after the window is assembled.
		setRegraNegocio(DesmontagemRN.getInstance());
		montaJanela();
		if (possuiFiliais) {
			addComponenteCabecalho(new UnicoLabel(""));
			addComponenteCabecalho(getComboFiliais());
		}
		addComponenteCabecalho(new UnicoLabel(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getEditPeriodo());
		addComponenteCabecalho(new UnicoLabel(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getComboStatus());
		addComponenteCabecalho(getBotaoFiltrar());
		addComponenteCabecalho(getBotaoLimparFiltro());
		getBtnFechar().setVisible(false);
		addButtonAcao(getBotaoGerarNotasFiscais());
		addButtonAcao(getBotaoRastreabilidade());
		setColunaDescricao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		// Each selection change queries the record by id; when none is found, for example when no
		// row is selected, both buttons stay enabled, and only NF_GERADA disables them.
		getTable().getSelectionModel().addListSelectionListener(event -> {
			boolean habilitar = true;
			Desmontagem desmontagem = DesmontagemRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			if(desmontagem != null) {
				habilitar = !StatusDesmontagem.NF_GERADA.equals(desmontagem.getStatus());
			}
			getBtnAlterar().setEnabled(habilitar);
			getBtnExcluir().setEnabled(habilitar);
		});

		// The renderer is installed only when the colour column exists (index 0 or above); the
		// status column index is captured once here and reused for every cell.
		int colStatus = getTable().getIndexColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		int colCor;
		if ((colCor = getTable().getIndexColuna(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))) >= 0) {
			getTablePanel().setConfiguradorTableCellRenderer((c, row, col) -> {
				if (col == colCor) {
					// The status cell may hold either the enum id or its description, so both
					// forms are checked; cells outside the colour column are always painted white.
					StatusDesmontagem status = EnumUtils.getPorId(StatusDesmontagem.class, getTablePanel().getTable().getValueAt(row, colStatus));
					if (StatusDesmontagem.NF_GERADA.equals(status) || StatusDesmontagem.NF_GERADA.getDescricao().equals(getTablePanel().getTable().getValueAt(row, colStatus))) {
						c.setBackground(UnicoPaletaCor.GREEN.getCor());
					} else {
						c.setBackground(UnicoPaletaCor.BLUE.getCor());
					}
				} else {
					c.setBackground(Color.WHITE);
				}
			});
		}

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The cast gives the null third argument a concrete type so the constructor overload can
		// be resolved.
		return new DesmontagemTransacao(getIdJanelaPai(), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), (Long) null);
	}

	public UnicoButton getBotaoGerarNotasFiscais() {
		if (botaoGerarNotasFiscais == null) {
			botaoGerarNotasFiscais = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			// User-message exceptions from generation are passed to UnicoTratamentoExcecao here
			// instead of escaping the click handler.
			botaoGerarNotasFiscais.addActionListener(event -> {
				try {
					gerarNotasFiscais();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});

		}
		return botaoGerarNotasFiscais;
	}

	private void gerarNotasFiscais() throws UnicoMensagemUsuarioException {
		// Generation needs a selected, non-zero id, an existing record and a status other than
		// NF_GERADA; a missing selection returns silently, while the other two failures raise user
		// messages.
		Long id = getValorFromLinhaSelecionadaLong("");

		if (Util.longNullOuZero(id)) {
			return;
		}

		Desmontagem desmontagem;
		if ((desmontagem = DesmontagemRN.getInstance().buscarPorId(id)) == null) {
			throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}

		if (StatusDesmontagem.NF_GERADA.equals(desmontagem.getStatus())) {
			throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		}

		if (MensagemSistema.showMensagemPerguntaYESNO(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 1)
				== JOptionPane.YES_OPTION) {
			// The worker is started before the progress dialog is shown, and done() hides the
			// dialog when the work ends.
			JanelaProgresso progresso = new JanelaProgresso();
			progresso.setTitle(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			progresso.getProgressBar().setIndeterminate(true);
			SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {
				// Written on the background thread and read in done(); it stays null when no
				// invoices are returned.
				private String strNotasGeradas = null;

				@Override
				public Boolean doInBackground() {
					boolean ok = true;
					try {
						// Only the single selected disassembly is passed to invoice generation,
						// and commit is reached only if generation throws nothing.
						ConnectionSql.inicioTransacao();
						List<NotaFiscal> notasGeradas = NotaFiscalRN.getInstance().gerarNotasFiscaisDesmontagem(Contexto.getInstance().getSessao(), Collections.singletonList(desmontagem));
						ConnectionSql.commit();
						if (!Util.listNullOrEmpty(notasGeradas)) {
							// The invoice numbers are joined into one string with the separator
							// passed to list2String.
							strNotasGeradas = Util.list2String(notasGeradas.stream().map(NotaFiscal::getNumeroNotaFiscal).collect(Collectors.toList()), LicencaView.IIiiIiiiiIIii(""));
						}

					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
					return ok;
				}

				@Override
				public void done() {
					try {
						// get() returns the doInBackground result; the success message and table
						// refresh happen only when at least one number was collected, so an empty
						// result just closes the progress window.
						if (get() && !Util.stringNullOrEmpty(strNotasGeradas)) {
							MensagemSistema.showMensagemInformacao(VendasDAO.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii("") + strNotasGeradas);
							atualizaTabela();
						}
					} catch (ExecutionException | InterruptedException e) {
						throw new UnicoException(VendasDAO.IIiiIiiiiIIii(""), e);
					}
					progresso.setVisible(false);
				}
			};
			swingWorker.execute();
			progresso.setVisible(true);
		}
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
		}
		return editPeriodo;
	}

	public UnicoFilialComboBox getComboFiliais() {
		if (comboFiliais == null) {
			// Sized 300 by 20 and starts with every branch selected, so the first filter covers
			// all branches.
			comboFiliais = new UnicoFilialComboBox(null, "", null, false);
			comboFiliais.setPreferredSize(new Dimension(300, 20));
			comboFiliais.selecionarTodos();
		}
		return comboFiliais;
	}

	public UnicoEnumComboBox<StatusDesmontagem> getComboStatus() {
		if (comboStatus == null) {
			// The status combo starts with no value, which leaves status out of the conditions.
			comboStatus = new UnicoEnumComboBox<>(StatusDesmontagem.class, true, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			comboStatus.setPreferredSize(new Dimension(150, 20));
		}
		return comboStatus;
	}

	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			botaoFiltrar.addActionListener(event -> filtrarDesmontagens());
		}
		return botaoFiltrar;
	}

	private UnicoButton getBotaoLimparFiltro() {
		if (botaoLimparFitro == null) {
			botaoLimparFitro = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			// Clears the period and status, then filters again; the branch selection is kept.
			botaoLimparFitro.addActionListener(event -> {
				getEditPeriodo().setDataInicial(null);
				getEditPeriodo().setDataFinal(null);
				getComboStatus().setValor(null);
				filtrarDesmontagens();
			});
		}
		return botaoLimparFitro;
	}

	private void filtrarDesmontagens() {
		// Each condition is added only when its field is filled, so with nothing set the list is
		// empty and the grid runs unfiltered.
		List<Condicao> condicoes = new ArrayList<>();

		if (getEditPeriodo().getDataInicial() != null) {
			condicoes.add(new Condicao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.of(getEditPeriodo().getDataInicial())));
		}

		if (getEditPeriodo().getDataFinal() != null) {
			// The end date is extended to 23:59 so records from later in that final day still pass
			// the less-or-equal test.
			condicoes.add(new Condicao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.of(getEditPeriodo().getDataFinal(), LocalTime.of(23, 59))));
		}

		List<Filial> filiais;
		if (possuiFiliais && !Util.listNullOrEmpty(filiais = getComboFiliais().getFiliais())) {
			// Sends the ids of the selected branches as an array for a CONTIDO_EM test; an empty
			// selection adds no branch condition.
			condicoes.add(new Condicao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
		}

		if (getComboStatus().getValor() != null) {
			// The enum id is sent as an int, not as the enum itself.
			condicoes.add(new Condicao( LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Operador.IGUAL, getComboStatus().getValor().getId().intValue()));
		}

		// The new list replaces the controller's previous conditions before the table reloads.
		getTablePanel().getGridControler().setCondicoes(condicoes);
		getTablePanel().atualizaTabela();
	}
	
	public UnicoButton getBotaoRastreabilidade() {
		if (botaoRastreabilidade == null) {
			botaoRastreabilidade = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
			botaoRastreabilidade.addActionListener(event -> {
				// Uses the same id guard as invoice generation, then loads the trace rows for that
				// id and opens them in a new JanelaRastreabilidade.
				Long id = getValorFromLinhaSelecionadaLong("");

				if (Util.longNullOuZero(id)) {
					return;
				}
				List linhas = DesmontagemRN.getInstance().buscarListaRastreabilidade(id);
				new JanelaRastreabilidade(linhas).setVisible(true);
			});
		}
		return botaoRastreabilidade;
	}

}
