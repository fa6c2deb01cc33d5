/*
 * Edits one e-commerce integration configuration as a tabbed UnicoFormPanel. The first tab holds
 * access data with a default filial, stock location and price list, and further tabs hold
 * filial/stock pairs, financial transaction routers, carrier routers and price tables. Every
 * component is built lazily by its getter, and the constructor calls initComponents once to place
 * them in the tabs. Rows that already have an id are kept in one of three lists when removed from
 * the editable grids, and each list is exposed through a getter beside its table. Stock location
 * combos load their entries on demand for the filial currently chosen, falling back to the
 * session's filial.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerceFilialEstoque;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTabelaPreco;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Cadastro da integracao com uma loja virtual: acesso, filial/estoque enviados, roteamento das transacoes
 * financeiras e das transportadoras, e tabelas de preco.
 */
public class ConfiguracaoEcommerceView extends UnicoFormPanel<ConfiguracaoEcommerce> {

	/**
	 * Captured once when the view is created. The combo loaders below use this session, not
	 * whichever one is current when they run.
	 */
	final Sessao sessao = Contexto.getInstance().getSessao();
	/**
	 * Enterprise licence flag. It decides whether the default filial combo is placed on the first
	 * tab.
	 */
	final boolean isFilial = LicencaManager.getInstance().isEnterprise();

	private UnicoTextField txtNome;
	private UnicoEnumComboBox<TipoIntegracaoEcommerce> comboTipoIntegracao;
	private UnicoEnumComboBox<AmbienteEcommerce> comboAmbiente;
	private UnicoTextField txtUsuario;
	private UnicoPasswordField txtSenha;
	private UnicoTextField txtUrlProducao;
	private UnicoTextField txtUrlHomologacao;
	private UnicoTextField txtAppKey;
	private UnicoTextField txtAppSecret;
	private UnicoCheckBox chkInativo;
	/**
	 * Package-private, as are comboPanelFilial and btnPanelFilialEstoqueOk, so other classes in
	 * this package, such as the listeners built with this view, can reach it. It is created only
	 * by getComboFilial, which initComponents calls only when isFilial is true.
	 */
	UnicoAutoCompletionComboBox comboFilial;
	private UnicoAutoCompletionComboBox comboLocalEstoque;
	private UnicoComboBoxPautaPreco comboPautaPreco;

	UnicoAutoCompletionComboBox comboPanelFilial;
	private UnicoAutoCompletionComboBox comboPanelEstoque;
	UnicoButton btnPanelFilialEstoqueOk;
	private UnicoButton btnPanelFilialEstoqueExcluir;
	private UnicoTable<ConfiguracaoEcommerceFilialEstoque> tableFilialEstoque;
	/**
	 * Saved filial/stock rows removed from the table go here, and unsaved rows never enter it. The
	 * two lists below follow the same rule for their tables.
	 */
	private final List<ConfiguracaoEcommerceFilialEstoque> listaConfiguracaoEcommerceFilialEstoqueExcluir = new ArrayList<>();

	/**
	 * Router grids and the price-table grid. Rows are added to the router grids outside the
	 * include buttons shown here, and the routers are edited in their own window.
	 */
	private UnicoTable<RoteadorTransacaoFinanceira> tabelaTransacaoFinanceira;
	private UnicoButton btnTransacaoFinanceiraIncluir;
	private UnicoButton btnTransacaoFinanceiraExcluir;
	private final List<RoteadorTransacaoFinanceira> listaRoteadorTransacaoFinanceiraExcluir = new ArrayList<>();

	private UnicoTable<RoteadorEcommerce> tabelaTransportadora;
	private UnicoTextField txtIdentificadorTransportadora;
	private UnicoButton btnTabelaTransportadoraAlterar;
	private UnicoButton btnTabelaTransportadoraExcluir;
	private final List<RoteadorEcommerce> listaRoteadorTransportadoraExcluir = new ArrayList<>();

	private UnicoTable<ConfiguracaoEcommerceTabelaPreco> tableTabelaPreco;

	public ConfiguracaoEcommerceView() {
		initComponents();
	}

	private void initComponents() {
		// The first form fills the tab the panel starts with. Each addNovaTab below opens the next
		// tab and the add calls after it land there, so the order of these blocks is the tab
		// order.
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtNome(), 40, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkInativo(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoIntegracao(), 30, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboAmbiente(), 20, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtUsuario(), 30, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtSenha(), 30, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtUrlProducao(), 60, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtUrlHomologacao(), 60, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtAppKey(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtAppSecret(), 40, true);
		// Without the enterprise licence the filial combo is never created, and the stock combo's
		// loader then falls back to the session's filial.
		if (isFilial) {
			form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboFilial(), 30, false);
		}
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboLocalEstoque(), 30, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboPautaPreco(), 30, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);

		this.addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		UnicoForm formFilialEstoque = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		formFilialEstoque.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboPanelFilial(), 30, false);
		formFilialEstoque.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getComboPanelEstoque(), 30, false);
		formFilialEstoque.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnPanelFilialEstoqueOk(), 10, false);
		formFilialEstoque.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnPanelFilialEstoqueExcluir(), 10, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), formFilialEstoque, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTableFilialEstoque()), true);

		this.addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		UnicoForm formTransacao = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		formTransacao.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnTransacaoFinanceiraIncluir(), 10, false);
		formTransacao.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnTransacaoFinanceiraExcluir(), 10, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), formTransacao, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTabelaTransacaoFinanceira()), true);

		this.addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		UnicoForm formTransportadora = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		formTransportadora.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtIdentificadorTransportadora(), 30, false);
		formTransportadora.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnTabelaTransportadoraAlterar(), 10, false);
		formTransportadora.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnTabelaTransportadoraExcluir(), 10, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), formTransportadora, true);
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTabelaTransportadora()), true);

		this.addNovaTab(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		this.add(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTableTabelaPreco()), true);

		// Called once, after every form of every tab has been added.
		this.packAllForms();
	}

	// <editor-fold defaultstate="collapsed" desc="dados de acesso">
	private UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(100, ChamadaMenu.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}

	private UnicoEnumComboBox<TipoIntegracaoEcommerce> getComboTipoIntegracao() {
		if (comboTipoIntegracao == null) {
			// The listener added right after this looks up getComboAmbiente inside the lambda, so
			// it works even before the ambiente combo exists. It reacts only to this combo's
			// action events, enabling ambiente for every type except UNIPLUS_SHOP.
			comboTipoIntegracao = new UnicoEnumComboBox<>(TipoIntegracaoEcommerce.class, ChamadaMenu.IIiiIiiiiIIii(""));
			// a loja propria so trabalha em producao
			comboTipoIntegracao.addActionListener(e -> getComboAmbiente().setEnabled(
					!TipoIntegracaoEcommerce.UNIPLUS_SHOP.equals(comboTipoIntegracao.getSelectedItem())));
		}
		return comboTipoIntegracao;
	}

	private UnicoEnumComboBox<AmbienteEcommerce> getComboAmbiente() {
		if (comboAmbiente == null) {
			comboAmbiente = new UnicoEnumComboBox<>(AmbienteEcommerce.class, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return comboAmbiente;
	}

	private UnicoTextField getTxtUsuario() {
		if (txtUsuario == null) {
			txtUsuario = new UnicoTextField(100, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtUsuario;
	}

	public UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(100, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtSenha;
	}

	private UnicoTextField getTxtUrlProducao() {
		if (txtUrlProducao == null) {
			txtUrlProducao = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtUrlProducao;
	}

	private UnicoTextField getTxtUrlHomologacao() {
		if (txtUrlHomologacao == null) {
			txtUrlHomologacao = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtUrlHomologacao;
	}

	private UnicoTextField getTxtAppKey() {
		if (txtAppKey == null) {
			txtAppKey = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtAppKey;
	}

	private UnicoTextField getTxtAppSecret() {
		if (txtAppSecret == null) {
			txtAppSecret = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtAppSecret;
	}

	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			// Entries are loaded through the listener from FilialRN for the captured session. The
			// focus listener is given this view.
			comboFilial = new ConfiguracaoEcommerceView$1(this, ChamadaMenu.IIiiIiiiiIIii(""), null);
			comboFilial.setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(sessao));
			comboFilial.addFocusListener(new ConfiguracaoEcommerceView$2(this));
		}
		return comboFilial;
	}

	public UnicoAutoCompletionComboBox getComboLocalEstoque() {
		if (comboLocalEstoque == null) {
			comboLocalEstoque = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
			// The filial passed is the one chosen in comboFilial when that combo exists and has a
			// value, and otherwise the session's filial. Without the enterprise licence
			// comboFilial is null, so the session's filial is used.
			comboLocalEstoque.setCarregarComboboxListener(() -> LocalEstoqueRN.getInstance().getComboPorFilial(sessao,
					comboFilial != null && comboFilial.getValorLong() != null ? comboFilial.getValorLong() : sessao.getIdFilial(), false));
		}
		return comboLocalEstoque;
	}

	private UnicoComboBoxPautaPreco getComboPautaPreco() {
		if (comboPautaPreco == null) {
			comboPautaPreco = new UnicoComboBoxPautaPreco(true);
		}
		return comboPautaPreco;
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="filiais e estoques">
	public UnicoAutoCompletionComboBox getComboPanelFilial() {
		if (comboPanelFilial == null) {
			comboPanelFilial = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
			comboPanelFilial.setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(sessao));
			comboPanelFilial.addFocusListener(new ConfiguracaoEcommerceView$3(this));
		}
		return comboPanelFilial;
	}

	public UnicoAutoCompletionComboBox getComboPanelEstoque() {
		if (comboPanelEstoque == null) {
			comboPanelEstoque = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
			// Same rule for the pair panel, except getComboPanelFilial is always called and so is
			// created if needed. With no filial chosen there, the session's filial is used.
			comboPanelEstoque.setCarregarComboboxListener(() -> LocalEstoqueRN.getInstance().getComboPorFilial(sessao,
					getComboPanelFilial().getValorLong() != null ? getComboPanelFilial().getValorLong() : sessao.getIdFilial(), false));
		}
		return comboPanelEstoque;
	}

	private UnicoButton getBtnPanelFilialEstoqueOk() {
		if (btnPanelFilialEstoqueOk == null) {
			btnPanelFilialEstoqueOk = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			// Inclusion happens on the action event. The mouse listener is a separate handler that
			// receives this view.
			btnPanelFilialEstoqueOk.addMouseListener(new ConfiguracaoEcommerceView$4(this));
			btnPanelFilialEstoqueOk.addActionListener(e -> incluirFilialEstoque());
		}
		return btnPanelFilialEstoqueOk;
	}

	private UnicoButton getBtnPanelFilialEstoqueExcluir() {
		if (btnPanelFilialEstoqueExcluir == null) {
			btnPanelFilialEstoqueExcluir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnPanelFilialEstoqueExcluir.addActionListener(e -> excluirSelecionado(getTableFilialEstoque(), listaConfiguracaoEcommerceFilialEstoqueExcluir));
		}
		return btnPanelFilialEstoqueExcluir;
	}

	/** Exclui da tabela o item selecionado; o que ja foi gravado vai para a lista dos excluidos. */
	private static <T extends AbstractPojo> void excluirSelecionado(UnicoTable<T> tabela, List<T> excluidos) {
		// Nothing happens without a selection. A row with an id is queued before removal, so a
		// saved row with id 5 ends up in excluidos, while a row added in this session without an
		// id is only dropped from the table.
		T selecionado = tabela.getObjetoSelecionado();
		if (selecionado != null) {
			if (selecionado.getId() != null) {
				excluidos.add(selecionado);
			}
			tabela.excluirItemSelecionado();
		}
	}

	private void incluirFilialEstoque() {
		// Both combos must have a value, otherwise nothing is added.
		Long idFilial = getComboPanelFilial().getValorLong();
		Long idLocalEstoque = getComboPanelEstoque().getValorLong();
		if (idFilial == null || idLocalEstoque == null) {
			return;
		}
		// A pair already present is skipped silently. Choosing filial 3 with stock 7 twice leaves
		// a single row.
		for (ConfiguracaoEcommerceFilialEstoque existente : getTableFilialEstoque().getFonteDados()) {
			if (idFilial.equals(existente.getIdFilial()) && idLocalEstoque.equals(existente.getIdLocalEstoque())) {
				return;
			}
		}
		ConfiguracaoEcommerceFilialEstoque filialEstoque = new ConfiguracaoEcommerceFilialEstoque();
		filialEstoque.setIdFilial(idFilial);
		filialEstoque.setIdLocalEstoque(idLocalEstoque);
		// Display names are copied from the combos' selected text, so the table can show them
		// without another lookup.
		filialEstoque.setNomeFilial(getComboPanelFilial().getTextoSelecionado());
		filialEstoque.setNomeLocalEstoque(getComboPanelEstoque().getTextoSelecionado());
		// When a configuration is loaded, the new row takes its id, which may itself be null. For
		// a brand-new form the row stays unlinked.
		if (getObjetoOriginal() != null) {
			filialEstoque.setIdConfiguracaoEcommerce(getObjetoOriginal().getId());
		}
		getTableFilialEstoque().adicionar(filialEstoque);
	}

	public UnicoTable<ConfiguracaoEcommerceFilialEstoque> getTableFilialEstoque() {
		if (tableFilialEstoque == null) {
			// Two columns. Rows enter only through incluirFilialEstoque and leave through
			// excluirSelecionado.
			tableFilialEstoque = new UnicoTable<>(Arrays.asList(
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""))));
		}
		return tableFilialEstoque;
	}

	public List<ConfiguracaoEcommerceFilialEstoque> getListaConfiguracaoEcommerceFilialEstoqueExcluir() {
		return listaConfiguracaoEcommerceFilialEstoqueExcluir;
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="transacoes financeiras">
	public UnicoTable<RoteadorTransacaoFinanceira> getTabelaTransacaoFinanceira() {
		if (tabelaTransacaoFinanceira == null) {
			tabelaTransacaoFinanceira = new UnicoTable<>(Arrays.asList(
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""))));
			// Three columns. The mouse listener receives this view so it can call back into it.
			tabelaTransacaoFinanceira.addMouseListener(new ConfiguracaoEcommerceView$5(this));
		}
		return tabelaTransacaoFinanceira;
	}

	private UnicoButton getBtnTransacaoFinanceiraIncluir() {
		if (btnTransacaoFinanceiraIncluir == null) {
			btnTransacaoFinanceiraIncluir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			// Include passes no id, which abrirTransacaoFinanceira turns into mode 0.
			btnTransacaoFinanceiraIncluir.addActionListener(e -> abrirTransacaoFinanceira(null));
		}
		return btnTransacaoFinanceiraIncluir;
	}

	private UnicoButton getBtnTransacaoFinanceiraExcluir() {
		if (btnTransacaoFinanceiraExcluir == null) {
			btnTransacaoFinanceiraExcluir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnTransacaoFinanceiraExcluir.addActionListener(e -> excluirSelecionado(getTabelaTransacaoFinanceira(), listaRoteadorTransacaoFinanceiraExcluir));
		}
		return btnTransacaoFinanceiraExcluir;
	}

	/** Abre o roteamento selecionado (duplo clique) para alteracao. */
	void alterarTransacaoFinanceira() {
		RoteadorTransacaoFinanceira selecionado = getTabelaTransacaoFinanceira().getObjetoSelecionado();
		// Only rows with an id can be opened, and a row without one is ignored.
		if (selecionado != null && selecionado.getId() != null) {
			abrirTransacaoFinanceira(selecionado.getId());
		}
	}

	// o roteamento e gravado na propria janela, ligado a configuracao ja gravada
	private void abrirTransacaoFinanceira(Long idRoteador) {
		// Returns silently while there is no original or it has no id yet, as for a configuration
		// still being created. This method never changes the table.
		if (getObjetoOriginal() == null || getObjetoOriginal().getId() == null) {
			return;
		}
		try {
			RoteadorTransacaoFinanceiraTransacao transacao = new RoteadorTransacaoFinanceiraTransacao(null,
					ChamadaMenu.IIiiIiiiiIIii(""), getObjetoOriginal().getId());
			// Mode 0 for a new router and 1 for editing the router with idRoteador, which is also
			// set as the binding id.
			transacao.setModo(idRoteador == null ? 0 : 1);
			transacao.setIdBinding(idRoteador);
			TrabalharComFrame.addDocument(transacao);
		} catch (UnicoMensagemUsuarioException e) {
			// A failure while creating the window is reported through UnicoTratamentoExcecao
			// instead of propagating to the button.
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	public List<RoteadorTransacaoFinanceira> getListaRoteadorTransacaoFinanceiraExcluir() {
		return listaRoteadorTransacaoFinanceiraExcluir;
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="transportadoras">
	public UnicoTable<RoteadorEcommerce> getTabelaTransportadora() {
		if (tabelaTransportadora == null) {
			tabelaTransportadora = new UnicoTable<>(Arrays.asList(
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""))));
			tabelaTransportadora.addMouseListener(new ConfiguracaoEcommerceView$6(this));
			// Selecting a row copies its identifier into the text field, and clearing the
			// selection empties the field.
			tabelaTransportadora.getSelectionModel().addListSelectionListener(e -> {
				RoteadorEcommerce selecionado = tabelaTransportadora.getObjetoSelecionado();
				getTxtIdentificadorTransportadora().setText(selecionado != null ? selecionado.getIdentificador() : null);
			});
		}
		return tabelaTransportadora;
	}

	private UnicoTextField getTxtIdentificadorTransportadora() {
		if (txtIdentificadorTransportadora == null) {
			txtIdentificadorTransportadora = new UnicoTextField(100, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtIdentificadorTransportadora;
	}

	// grava no roteamento selecionado o identificador da transportadora na loja virtual
	public UnicoButton getBtnTabelaTransportadoraAlterar() {
		if (btnTabelaTransportadoraAlterar == null) {
			btnTabelaTransportadoraAlterar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnTabelaTransportadoraAlterar.addActionListener(e -> {
				// Without a selection nothing happens. The router object itself is changed before
				// adicionarOuAtualizar refreshes its row, and no router is ever created here.
				RoteadorEcommerce selecionado = getTabelaTransportadora().getObjetoSelecionado();
				if (selecionado != null) {
					selecionado.setIdentificador(getTxtIdentificadorTransportadora().getText());
					getTabelaTransportadora().adicionarOuAtualizar(selecionado);
				}
			});
		}
		return btnTabelaTransportadoraAlterar;
	}

	private UnicoButton getBtnTabelaTransportadoraExcluir() {
		if (btnTabelaTransportadoraExcluir == null) {
			btnTabelaTransportadoraExcluir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			// Same removal rule: saved routers are queued in listaRoteadorTransportadoraExcluir,
			// and unsaved ones are only dropped.
			btnTabelaTransportadoraExcluir.addActionListener(e -> excluirSelecionado(getTabelaTransportadora(), listaRoteadorTransportadoraExcluir));
		}
		return btnTabelaTransportadoraExcluir;
	}

	public List<RoteadorEcommerce> getListaRoteadorTransportadoraExcluir() {
		return listaRoteadorTransportadoraExcluir;
	}
	// </editor-fold>

	public UnicoTable<ConfiguracaoEcommerceTabelaPreco> getTableTabelaPreco() {
		if (tableTabelaPreco == null) {
			// Three columns and no buttons. Nothing in this class adds or removes rows, and the
			// table is reachable through this public getter.
			tableTabelaPreco = new UnicoTable<>(Arrays.asList(
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""))));
		}
		return tableTabelaPreco;
	}
}
