/*
 * Provides the desktop list window for returns (Devolucao). It uses DevolucaoRN for the business
 * rules. The constructor builds the grid and adds the invoice and import buttons only when the
 * licence allows them. It also wires a row-selection listener that enables or disables the
 * invoice, alter and delete buttons, adds a search header, an extra print option and an optional
 * today-only filter. The header's status combo and date fields become Condicao entries on the grid
 * controller before each refresh. Invoicing runs through faturar and then gerarNotaFiscal, which
 * opens an entry invoice for the selected return, then refreshes the grid and audits when that
 * document closes.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.JanelaEscolhaOperacaoFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.modulo.vendas.ww.JanelaRastreabilidade;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DevolucaoWW extends JanelaTrabalharCom<DevolucaoRN> {
	public static final long serialVersionUID = -1630127331673326347L;

	private UnicoButton btnFaturar;
	private UnicoButton botaoImportar;
	private UnicoEnumComboBox<StatusDevolucao> comboStatusOrdem;
	private UnicoDateField udfDe;
	private UnicoDateField udfAte;
	private UnicoButton btnRastreabilidade;

	/**
	 * Order matters: the rules object and the window layout are set before the buttons, listeners
	 * and header that use them are added.
	 */
	public DevolucaoWW() {
		super(null, TemaCorUtil.IIiiIiiiiIIii(""));
		setRegraNegocio(DevolucaoRN.getInstance());
		setTamanhoTodasFontes();
		montaJanela();
		setColunaID("");
		setColunaDescricao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		
		// The invoice button and its F9 shortcut exist only while the NOTAFISCAL module is active;
		// the import button and its F10 shortcut depend on their own licensed feature.
		if (ModuloManager.getInstance().isAtivo(Modulo.NOTAFISCAL)) {
			configuraTeclaAtalho(KeyEvent.VK_F9, getBtnFaturar().getActionPerformed());
			addButtonAcao(getBtnFaturar());
		}
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_DOCUMENTO_DEVOLUCAO)) {
			configuraTeclaAtalho(KeyEvent.VK_F10, getBotaoImportar().getActionPerformed());
			addButtonAcao(getBotaoImportar());
		}
		addButtonAcao(getBtnRastreabilidade());

		// Reloads the selected return and its status from DevolucaoRN on each selection change, so
		// the buttons reflect the stored state rather than the grid's cached row.
		getTable().getSelectionModel().addListSelectionListener(e -> {
			DevolucaoWW janela = this;
			Long idLinhaSelecionada = janela.getValorFromLinhaSelecionadaLong("");

			Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(idLinhaSelecionada);
			StatusDevolucao statusDevolucao = DevolucaoRN.getInstance().getStatusDevolucao(idLinhaSelecionada);
			Long idVendaNaLinhaSelecionada = janela.getValorFromLinhaSelecionadaLong(TemaCorUtil.IIiiIiiiiIIii(""));

			// With no status, for example when no row is selected, the three buttons keep whatever
			// state they already had.
			if (statusDevolucao != null) {
				// Allowed only if the row has no linked sale (null or zero id), the status is
				// neither CANCELADO nor NOTA_FISCAL, and a PDV status is additionally blocked when
				// the branch's boolean property 400 is true. Example: status PDV with that
				// property false gives true; with it true gives false.
				boolean liberado = Util.longNullOuZero(idVendaNaLinhaSelecionada) && statusDevolucao != StatusDevolucao.CANCELADO && (statusDevolucao != StatusDevolucao.PDV || !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 400)) && statusDevolucao != StatusDevolucao.NOTA_FISCAL;

				janela.getBtnFaturar().setEnabled(liberado);
				// Alter and delete also require value and balance to compare equal, i.e. nothing
				// of the return was consumed: value 100 with balance 100 enables them, balance 60
				// disables them.
				janela.getBtnAlterar().setEnabled(liberado && (devolucao.getValor().compareTo(devolucao.getSaldo()) == 0));
				janela.getBtnExcluir().setEnabled(liberado && (devolucao.getValor().compareTo(devolucao.getSaldo()) == 0));
			}
		});

		// Habilita o totalizador de registros
		getTablePanel().doUseTotalizador(true);
		
		addComponenteCabecalho(criaPainelPesquisa());
		
		addImpressaoAdicional(TemaCorUtil.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
			@Override
			public String getDescricao() {
				return MdfeManagerView.IIiiIiiiiIIii("");
			}
			
			@Override
			public String getIcone() {
				return null;
			}
			
			@Override
			public void imprimir() throws UnicoMensagemUsuarioException {
				// Prints the configured DEVOLUCAO model for the selected row's id only; with no
				// selection nothing happens.
				if (isLinhaSelecionada()) {
					ImprimirModeloConfigurado.imprimir(Contexto.getInstance().getSessao(), TipoModelo.DEVOLUCAO, new Long[] { getValorFromLinhaSelecionadaLong("") });
				}
			}
		});
		
		// When this feature is active the window opens already filtered to today's date.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FILTRO_DATA_ATUAL_DEVOLUCAO)) {
			filtroDataAtual();
		}
	}

	private UnicoButton getBtnFaturar() {
		if (btnFaturar == null) {
			btnFaturar = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
			btnFaturar.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			// Runs faturar, then refreshes the grid; a user-message exception from either is shown
			// through UnicoTratamentoExcecao instead of escaping the listener.
			btnFaturar.addActionListener(e -> {
					DevolucaoWW janela = this;
					try {
						janela.faturar();
						janela.atualizaTabela();
					}
					catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
			});
		}
		return btnFaturar;
	}

	private UnicoButton getBotaoImportar() {
		if (botaoImportar == null) {
			botaoImportar = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			botaoImportar.setNomeAcao(TemaCorUtil.IIiiIiiiiIIii(""));
			botaoImportar.setEnabled(false);
			botaoImportar.addActionListener(e -> {
					// The anonymous import window's gravarObjeto creates a return from the
					// imported object under this window's id, and refuses with a user message when
					// there is no object or it has no items.
					new JanelaImportarItensParaDevolucao() {
						@Override
						public void gravarObjeto() throws UnicoMensagemUsuarioException {
							Devolucao objetoDevolucao;
							if ((objetoDevolucao = getObjetoDevolucao()) != null && !Util.listNullOrEmpty(objetoDevolucao.getItens())) {
								DevolucaoTransacao.gerarDevolucao(DevolucaoWW.this.getId(), objetoDevolucao);
							}
							else {
								throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
							}
						}
					}.setVisible(true);
			});
		}
		return botaoImportar;
	}

	/**
	 * Lays out the search header as From/To dates, status combo, then the Pesquisar and Limpar
	 * buttons, left-aligned.
	 */
	private JPanel criaPainelPesquisa() {
		DevolucaoWW janela = this;
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		UnicoButton pesquisar;
		UnicoButton limpar;

		// Botao Pesquisar
		pesquisar = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
		pesquisar.addActionListener(e -> janela.filtrar());

		// Botao Limpar
		limpar = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
		limpar.addActionListener(e -> janela.limpar());

		panel.add(new JLabel(JanelaTransacaoImpressao.IIiiIiiiiIIii("")));
		panel.add(janela.getUnicoDateFieldDe());
		panel.add(new JLabel(TemaCorUtil.IIiiIiiiiIIii("")));
		panel.add(janela.getUnicoDateFieldAte());
		panel.add(new JLabel(JanelaTransacaoImpressao.IIiiIiiiiIIii("")));
		panel.add(janela.getComboStatusOrdem());
		panel.add(pesquisar);
		panel.add(limpar);

		return panel;
	}

	private UnicoDateField getUnicoDateFieldDe() {
		if (udfDe == null) {
			udfDe = new UnicoDateField(TemaCorUtil.IIiiIiiiiIIii(""));
		}
		return udfDe;
	}

	private UnicoDateField getUnicoDateFieldAte() {
		if (udfAte == null) {
			udfAte = new UnicoDateField(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		return udfAte;
	}

	/**
	 * Created lazily; criaPainelPesquisa in the constructor builds it, so filtrar can read the
	 * field directly afterwards.
	 */
	public UnicoEnumComboBox<StatusDevolucao> getComboStatusOrdem() {

		if (comboStatusOrdem == null) {
			comboStatusOrdem = new UnicoEnumComboBox<>(StatusDevolucao.class, TemaCorUtil.IIiiIiiiiIIii(""));
			// A null entry at index 0 acts as "any status": selecting it makes filtrar add no
			// status condition.
			comboStatusOrdem.insertItemAt(null, 0);
			comboStatusOrdem.setSelectedIndex(0);
			// Any selection change in the combo runs the search at once, without pressing
			// Pesquisar.
			comboStatusOrdem.addItemListener(e -> {
				filtrar();
			});
		}

		return comboStatusOrdem;
	}

	/**
	 * Rebuilds the grid filter from the header fields; each field left empty simply adds no
	 * condition.
	 */
	private void filtrar() {
		DevolucaoWW janela = this;

		// Conditions are cleared first so repeated searches do not pile up on earlier ones.
		janela.getTablePanel().getGridControler().limparCondicoes();

		StatusDevolucao status = janela.comboStatusOrdem.getSelectedItem();

		if (status != null) {
			janela.getTablePanel().getGridControler().addCondicao(new Condicao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Operador.IGUAL, status.getId().intValue()));
		}
		// Both date bounds are inclusive and independent: only "from" 01 gives date >= 01, and
		// from 01 to 05 keeps 01 through 05.
		if (janela.getUnicoDateFieldDe().getLocalDate() != null) {
			janela.getTablePanel().getGridControler().addCondicao(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, janela.getUnicoDateFieldDe().getLocalDate()));
		}
		if (janela.getUnicoDateFieldAte().getLocalDate() != null) {
			janela.getTablePanel().getGridControler().addCondicao(new Condicao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, janela.getUnicoDateFieldAte().getLocalDate()));
		}

		janela.atualizaTabela();
	}

	/**
	 * Empties the combo and both dates, drops every grid condition and reloads the unfiltered
	 * list.
	 */
	private void limpar() {
		getComboStatusOrdem().setSelectedItem(null);
		getUnicoDateFieldDe().setValor(null);
		getUnicoDateFieldAte().setValor(null);
		getTablePanel().getGridControler().limparCondicoes();
		atualizaTabela();
	}

	/**
	 * Shows today in both date fields but filters with a single equality on today's date; pressing
	 * Pesquisar later replaces it with the equivalent >= and <= pair.
	 */
	private void filtroDataAtual() {
		DevolucaoWW janela = this;
		LocalDate DataAtual;
		DataAtual = DataHoraFactory.getData();
		janela.getTablePanel().getGridControler().limparCondicoes();

		janela.getUnicoDateFieldDe().setValor(DataAtual);
		janela.getUnicoDateFieldAte().setValor(DataAtual);

		janela.getTablePanel().getGridControler().addCondicao(new Condicao(TemaCorUtil.IIiiIiiiiIIii(""), Operador.IGUAL, DataAtual));

		janela.atualizaTabela();
	}
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new DevolucaoTransacao(getId(), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), false);
	}
	
	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		// Manual inclusion is refused with a user message unless the branch's boolean property 327
		// is true.
		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 327)) {
			throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}
		super.incluir();
	}
	
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		// Throws if the return's credit was already used, which stops the base check from running
		// and blocks the change.
		DevolucaoRN.getInstance().validarCreditoNaoUtilizado(getValorFromLinhaSelecionadaLong(""));
		return super.podeAlterar();
	}
	
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException
	{
		DevolucaoRN.getInstance().validarCreditoNaoUtilizado(getValorFromLinhaSelecionadaLong(""));
		return super.podeExcluir();
	}
	
	/**
	 * Branch property 372 decides whether the user picks a fiscal operation first; when false, the
	 * invoice is generated with a null operation.
	 */
	private void faturar() throws UnicoMensagemUsuarioException {
		DevolucaoWW janela = this;
		if (PropriedadeRN.getInstance()
				.getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
			JanelaEscolhaOperacaoFiscal fiscal = new JanelaEscolhaOperacaoFiscal();
			// Preselects the operation stored in branch property 378 and restricts the choice to
			// return-of-sale purpose before reloading the combo's data.
			fiscal.getComboOperacaoFiscal().setValor(
					PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(),
							378));
			fiscal.setFinalidade(FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA);
			fiscal.getComboOperacaoFiscal().atualizaDados();
			// (1 | 2) >> 1 is 3 >> 1 = 1, so this shows the chooser.
			fiscal.setVisible(((1 | 2) >> 1) != 0);
			// Invoicing continues only if the user confirmed the chooser; cancelling does nothing.
			if (fiscal.isOk()) {
				janela.gerarNotaFiscal(fiscal.getComboOperacaoFiscal().getValorLong());
			}
		}else {
			janela.gerarNotaFiscal(null);
		}
	}
	
	
	/**
	 * Works only when the selected row has a non-null, non-zero id; otherwise nothing happens.
	 */
	private void gerarNotaFiscal(Long valorOperacaoFiscal) throws UnicoMensagemUsuarioException {
		DevolucaoWW janela = this;
		List<Long> ids = new ArrayList<>();
		if (!Util.longNullOuZero(janela.getValorFromLinhaSelecionadaLong(""))) {
			ids.add(janela.getValorFromLinhaSelecionadaLong(""));
			// The returns are loaded before the invoice opens, so the audit written on close
			// records them as read at this point.
			List<Devolucao> devolucoes = DevolucaoRN.getInstance().buscarListaPorIds(ids);
			// Opens an entry-type invoice for the single selected id; the last argument is (7 | 5)
			// >> 3 = 7 >> 3 = 0, so false.
			NotaFiscalTransacao2.gerarNotaFiscal(ids, 3, TipoNotaFiscal.ENTRADA, null, valorOperacaoFiscal, (((7 | 5) >> 3) != 0))
					.addDocumentComponentListener(new DocumentComponentAdapter() {
						@Override
						public void documentComponentClosed(DocumentComponentEvent evento) {
							janela.atualizaTabela();
							try {
								if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
									DevolucaoRN.getInstance().gravarAuditoria(Contexto.getInstance().getSessao(), devolucoes);
								}
							}catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
							
						}
					});
		}
	}
	
	public UnicoButton getBtnRastreabilidade() {
		if (btnRastreabilidade == null) {
			btnRastreabilidade = new UnicoButton(TemaCorUtil.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
			btnRastreabilidade.setToolTipText(TemaCorUtil.IIiiIiiiiIIii(""));
			btnRastreabilidade.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			btnRastreabilidade.addActionListener(e -> {
				DevolucaoWW janela = this;
				if (janela.isLinhaSelecionada()) {
					// Opens the traceability window for the selected return's list; (4 >> 2) is 1,
					// so it is made visible.
					new JanelaRastreabilidade(DevolucaoRN.getInstance()
						.buscarListaRastreabilidade(janela.getValorFromLinhaSelecionadaLong(""))).setVisible((4 >> 2) != 0);
				}
			});
		}
		return btnRastreabilidade;
	}
}
