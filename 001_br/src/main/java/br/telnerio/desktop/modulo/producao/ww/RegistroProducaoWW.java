/*
 * A desktop list window over production records that keeps its data through RegistroProducaoRN.
 * Its header has a date range whose fields default to the current month, and the grid is filtered
 * by that range. The extra actions read the marked rows through getRegistrosProducaoSelecionados,
 * which reloads each record by id. isProducaoOrdem blocks inclusion. Combined with an existing
 * production-order posting, it also disables edit and delete for the selected row. Produce checks
 * the stock of each record's inputs first, then registers all marked records in one transaction.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.EstoqueNegativoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.compras.relatorio.SeparacaoInsumosRelatorioView;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.modulo.producao.relatorio.RegistroProducaoOperacaoRelatorioView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class RegistroProducaoWW extends JanelaTrabalharCom<RegistroProducaoRN> {

	/**
	 * The button and date fields below start as null and are each built once, on first use, by
	 * their getters, which also attach their listeners.
	 */
	private static final long serialVersionUID = -7501379023148778741L;
	private UnicoDateField dataInicialFiltro;
	private UnicoDateField dataFinalFiltro;
	private UnicoButton botaoFiltrar;
	private UnicoButton botaoImprimirResumoInsumos;
	private UnicoButton botaoProduzir;
	private UnicoButton botaoAjuste;
	private UnicoButton botaoGerarEtiqueta;
	private UnicoButton botaoRegistroProducaoOperacao;

	private UnicoButton btnLimparFitro;
	/**
	 * Computed once per window, when it is built, for the branch in Contexto at that time; a later
	 * change of branch does not update it.
	 */
	private final boolean isProducaoOrdem = ProducaoOrdemRN.getInstance()
			.isOrdemProducao(Contexto.getInstance().getFilial());

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new RegistroProducaoTransacao(getId(), Controle.IIiiIiiiiIIii(""));
	}

	/**
	 * The date fields must exist before filtrarGrid runs, so the first grid load already shows
	 * only the current month. The F6, F9 and F10 shortcuts fire the same listeners as the three
	 * print buttons placed in the other-prints menu.
	 */
	public RegistroProducaoWW() {
		super(null, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		setRegraNegocio(RegistroProducaoRN.getInstance());
		setColunaDescricao(Controle.IIiiIiiiiIIii(""));
		montaJanela();
		addComponenteCabecalho(new JLabel(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getDataInicialFiltro());
		addComponenteCabecalho(getDataFinalFiltro());
		addComponenteCabecalho(getBotaoFiltrar());
		addComponenteCabecalho(getBtnLimparFiltro());
		filtrarGrid();
		configuraTeclaAtalho(KeyEvent.VK_F6, getBotaoImprimirResumoInsumos().getActionPerformed());
		configuraTeclaAtalho(KeyEvent.VK_F9, getBotaoGerarEtiqueta().getActionPerformed());
		configuraTeclaAtalho(KeyEvent.VK_F10, getBotaoRegistroProducaoOperacao().getActionPerformed());
		getBtnOutrasImpressoes().setVisible(true);
		getBtnOutrasImpressoes().add(getBotaoImprimirResumoInsumos());
		getBtnOutrasImpressoes().add(getBotaoGerarEtiqueta());
		getBtnOutrasImpressoes().add(getBotaoRegistroProducaoOperacao());
		addButtonAcao(getBtnOutrasImpressoes());
		addButtonAcao(getBotaoProduzir());
		configuraTeclaAtalho(KeyEvent.VK_F7, getBotaoProduzir().getActionPerformed());
		addButtonAcao(getBotaoAjuste());
		configuraTeclaAtalho(KeyEvent.VK_F8, getBotaoAjuste().getActionPerformed());
		// Runs on every selection change and reloads the record by id. When the lookup returns
		// null, the adjust, edit and delete buttons keep whatever state they had before.
		getTable().getSelectionModel().addListSelectionListener(e -> {
			Long idRegistroProducao = getValorFromLinhaSelecionadaLong("");
			RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(idRegistroProducao);
			if(registroProducao != null) {
				// Adjusting is only offered for records whose status is PRODUZIDO.
				botaoAjuste.setEnabled(isLinhaSelecionada() && StatusRegistroProducao.PRODUZIDO.equals(registroProducao.getStatus()));
				// Registros com apontamento de ordem de produção não podem ser alterados nem excluídos
				if(isProducaoOrdem && ProducaoApontamentoRN.getInstance().buscarPorIdRegistroProducao(idRegistroProducao) != null) {
					getBtnAlterar().setEnabled(false);
					getBtnExcluir().setEnabled(false);
				} else {
					getBtnExcluir().setEnabled(true);
					getBtnAlterar().setEnabled(true);
				}
			}
		});
	}

	/**
	 * Defaults to the first day of the current month, so the grid opens on the month in progress.
	 */
	private UnicoDateField getDataInicialFiltro() {
		if (dataInicialFiltro == null) {
			dataInicialFiltro = new UnicoDateField("");
			dataInicialFiltro.setValor(DataHoraFactory.getDateInicioMes());
		}
		return dataInicialFiltro;
	}

	/**
	 * Defaults to the last day of the current month, the upper bound for the initial load.
	 */
	private UnicoDateField getDataFinalFiltro() {
		if (dataFinalFiltro == null) {
			dataFinalFiltro = new UnicoDateField("");
			dataFinalFiltro.setValor(DataHoraFactory.getDateFimMes());
		}
		return dataFinalFiltro;
	}

	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			botaoFiltrar.addActionListener(e -> filtrarGrid());
		}
		return botaoFiltrar;
	}

	private UnicoButton getBtnLimparFiltro() {
		if (btnLimparFitro == null) {
			btnLimparFitro = new UnicoButton(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			// Setting both dates to null makes filtrarGrid add no date condition, and the panel's
			// own filter is cleared too, so the grid shows every record.
			btnLimparFitro.addActionListener(e -> {
				getDataInicialFiltro().setValor(null);
				getDataFinalFiltro().setValor(null);
				getTablePanel().limparFiltro();
				filtrarGrid();
			});
		}
		return btnLimparFitro;
	}

	/**
	 * Fresh lists of conditions and references are built on each call and handed to the grid
	 * controller before the refresh. Each bound adds its pair only when that field holds a date. A
	 * start date D becomes D at 00:00:00 with greater-or-equal, and an end date E becomes E at
	 * 23:59:59 with less-or-equal, so both boundary days are fully included.
	 */
	private void filtrarGrid() {
		List<Condicao> condicoes = new ArrayList<>();
		List<Referencia> referencias = new ArrayList<>();
		if (getDataInicialFiltro() != null && getDataInicialFiltro().getLocalDate() != null) {
			referencias.add(new Referencia(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(Controle.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getDataInicialFiltro().getLocalDate().atTime(0, 0, 0)));
		}
		if (getDataFinalFiltro() != null && getDataFinalFiltro().getLocalDate() != null) {
			referencias.add(new Referencia(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getDataFinalFiltro().getLocalDate().atTime(23, 59, 59)));
		}
		getTablePanel().getGridControler().setCondicoes(condicoes);
		getTablePanel().getGridControler().setReferencias(referencias);
		getTablePanel().atualizaTabela();
	}

	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		// In production-order mode new records cannot be created here; the message exception stops
		// the inclusion before the base class opens the form.
		if (isProducaoOrdem) {
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}
		super.incluir();
	}

	public UnicoButton getBotaoImprimirResumoInsumos() {
		if (botaoImprimirResumoInsumos == null) {
			botaoImprimirResumoInsumos = new UnicoButton(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			botaoImprimirResumoInsumos.addActionListener(e -> {
				// Does nothing when no rows are marked; otherwise it opens the inputs separation
				// report for the marked records.
				if (!getRegistrosProducaoSelecionados().isEmpty()) {
					try {
						TrabalharComFrame
								.addDocument(new SeparacaoInsumosRelatorioView(getRegistrosProducaoSelecionados()));
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}
				}
			});
		}
		return botaoImprimirResumoInsumos;
	}

	public UnicoButton getBotaoProduzir() {
		if (botaoProduzir == null) {
			botaoProduzir = new UnicoButton(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			// Works in two phases. First it checks the stock of every marked record, then it
			// registers production once for the whole list.
			botaoProduzir.addActionListener(e -> {
				List<RegistroProducao> registrosProducao = getRegistrosProducaoSelecionados();
				if (Util.listNullOrEmpty(registrosProducao)) {
					return;
				}
				for (RegistroProducao registroProducao : registrosProducao) {
					List listaInsumos = null;
					try {
						listaInsumos = RegistroProducaoInsumoRN.getInstance().buscaListaInsumosPorIdRegistroProducao(registroProducao.getId());
						EstoqueNegativoRN.getInstance().validaEstoqueInsumosRegistroProducao(
								Contexto.getInstance().getSessao(), listaInsumos, registroProducao.getCodigo());
					} catch (UnicoPerguntaUsuarioException e1) {
						int opcao = MensagemSistema.showMensagemPerguntaYESNO(e1.getCodigoErro(), e1.getMensagemSemCodigo());
						if (opcao != JOptionPane.YES_OPTION) {
							return;
						}
					} catch (UnicoInformacaoUsuarioException e1) {
						MensagemSistema.showMensagemInformacao(e1.getCodigoErro(), e1.getMensagemSemCodigo());
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
						return;
					}
				}
				// All marked records are produced inside one transaction and committed together.
				// The table is refreshed only after the commit succeeds.
				try {
					ConnectionSql.inicioTransacao();
					RegistroProducaoRN.getInstance().registraProducao(Contexto.getInstance().getSessao(), registrosProducao);
					ConnectionSql.commit();
					MensagemSistema.showMensagemInformacao(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
					atualizaTabela();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return botaoProduzir;
	}

	public UnicoButton getBotaoRegistroProducaoOperacao() {
		if (botaoRegistroProducaoOperacao == null) {
			botaoRegistroProducaoOperacao = new UnicoButton(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			botaoRegistroProducaoOperacao.addActionListener(e -> {
				try {
					// Ends early when no rows are marked.
					if ((long) getRegistrosProducaoSelecionados().size() <= 0) {
						return;
					}
					ModeloImpressaoCabecalhoRN instance = ModeloImpressaoCabecalhoRN.getInstance();
					Sessao sessao = Contexto.getInstance().getSessao();
					TipoModelo tipoModelo = TipoModelo.FICHA_PRODUCAO;
					FormaUtilizacaoModeloImpressao[] formas = new FormaUtilizacaoModeloImpressao[] {
							FormaUtilizacaoModeloImpressao.IMPRESSAO, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL };
					List<?> templatesExistentes = instance.buscarListaPorTipoModelo(sessao,
							tipoModelo, formas);
					// Com modelo configurado, imprime a ficha do registro de maior id; senão usa o relatório padrão
					if (!templatesExistentes.isEmpty()) {
						Long ultimoId = getRegistrosProducaoSelecionados().stream()
								.map(RegistroProducao::getId)
								.max(Comparator.comparing(Long::longValue))
								.orElse(null);
						// The configured print is skipped when the highest id is null or zero.
						if (!Util.longNullOuZero(ultimoId)) {
							ImprimirModeloConfigurado.imprimir(
									Contexto.getInstance().getSessao(),
									TipoModelo.FICHA_PRODUCAO,
									new Long[]{ultimoId});
						}
					} else {
						TrabalharComFrame
								.addDocument(new RegistroProducaoOperacaoRelatorioView(getRegistrosProducaoSelecionados(), null));
					}
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return botaoRegistroProducaoOperacao;
	}

	private UnicoButton getBotaoAjuste() {
		if (botaoAjuste == null) {
			botaoAjuste = new UnicoButton(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAjuste.addActionListener(e -> {
				// Opens the adjustment view only for a selected row whose id is neither null nor
				// zero.
				Long idRegistroProducao = getValorFromLinhaSelecionadaLong("");
				if (!Util.longNullOuZero(idRegistroProducao)) {
					RegistroProducaoAjusteView registroProducaoAjusteView = new RegistroProducaoAjusteView(idRegistroProducao);
					registroProducaoAjusteView.setVisible(true);
				}
			});
		}
		return botaoAjuste;
	}

	private UnicoButton getBotaoGerarEtiqueta() {
		if (botaoGerarEtiqueta == null) {
			botaoGerarEtiqueta = new UnicoButton(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			botaoGerarEtiqueta.addActionListener(e -> {
				List<RegistroProducao> listaRegistroProducao = getRegistrosProducaoSelecionados();
				Long idRegistroProducao = getValorFromLinhaSelecionadaLong("");
				// Sem linhas marcadas, usa a linha selecionada
				if (Util.listNullOrEmpty(listaRegistroProducao) && !Util.longNullOuZero(idRegistroProducao)) {
					RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(idRegistroProducao);
					listaRegistroProducao.add(registroProducao);
				}
				try {
					if (Util.listNullOrEmpty(listaRegistroProducao)) {
						return;
					}
					// Items of every chosen record are gathered into one list, so a single label
					// emission window covers all of them.
					List listaRegistroProducaoItem = new ArrayList<>();
					for (RegistroProducao registroProducao : listaRegistroProducao) {
						listaRegistroProducaoItem.addAll(RegistroProducaoItemRN.getInstance().buscaListaItensPorRegistroProducao(registroProducao.getId()));
					}
					TrabalharComFrame.addDocument(new EmissaoEtiquetaProduto(listaRegistroProducaoItem));
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return botaoGerarEtiqueta;
	}

	/**
	 * Returns an empty list, never null, when no rows are marked. Rows whose map has no id, and
	 * ids for which no record is found, are skipped without error.
	 */
	public List<RegistroProducao> getRegistrosProducaoSelecionados() {
		List<RegistroProducao> registrosProducao = new ArrayList<>();
		for (LinkedHashMap itemId : (List<LinkedHashMap>) this.getTablePanel().getLinhasMarcadas()) {
			Long id = (Long) itemId.get("");
			if (id != null) {
				RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(id);
				if (registroProducao != null) {
					registrosProducao.add(registroProducao);
				}
			}
		}
		return registrosProducao;
	}

	/**
	 * Records that come from an invoice or from an operation are always refused. A record that
	 * comes from a DAV order is refused only when validaParaAjustes is false.
	 */
	private void validaAlteracao(RegistroProducao registroProducao, boolean validaParaAjustes) throws UnicoMensagemUsuarioException {
		if (!Util.longNullOuZero(registroProducao.getIdNotaFiscalOrigem())) {
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}
		if (!Util.longNullOuZero(registroProducao.getIdOperacaoOrigem())) {
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}
		if (!Util.longNullOuZero(registroProducao.getIdPedidoDavOrigem()) && !validaParaAjustes) {
			throw new UnicoMensagemUsuarioException(Controle.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * Does nothing when no row is selected or the window is in view-only mode. validaAlteracao
	 * runs first so that a refused record never reaches the base deletion. Passing true lets
	 * DAV-origin records be deleted.
	 */
	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		if (!isLinhaSelecionada() || isApenasVisualizar()) {
			return;
		}
		RegistroProducao registroProducao = getRegistroProducaoSelecionado();
		if (registroProducao != null) {
			validaAlteracao(registroProducao, true);
			super.excluir();
		}
	}

	/**
	 * Reloads the record of the focused row; excluir skips deletion when this lookup returns null.
	 */
	private RegistroProducao getRegistroProducaoSelecionado() {
		Long idRegistroProducao = getValorFromLinhaSelecionadaLong("");
		return RegistroProducaoRN.getInstance().buscarPorId(idRegistroProducao);
	}

}
