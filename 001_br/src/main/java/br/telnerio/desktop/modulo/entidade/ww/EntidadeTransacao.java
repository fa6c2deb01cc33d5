/*
 * Runs a Swing transaction window that creates and edits entity records, with a TipoEntidade that
 * decides which role checkbox is locked and preselected, which action buttons appear and which
 * extra panels are loaded. When a record is bound, setIdBinding clears the child tables, lets the
 * superclass bind the form, then fills the remaining fields from EntidadeRN and related services.
 * On save, getObjeto reads those fields back onto the Entidade, and gravarObjeto hands it to
 * EntidadeRN. depoisGravar then writes images to a server directory when branch property 426 asks
 * for it and refreshes the main window's user. Much of the behavior depends on
 * FuncionalidadeManager, ModuloManager and branch properties read through PropriedadeRN, so the
 * same record can show different panels on differently licensed installations.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeContaContabil;
import br.telnerio.commons.domain.pojo.EntidadeImagem;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoArmazenamentoArquivo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoSPC;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoWhatsapp;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeEnderecoAdicionalRN;
import br.telnerio.commons.domain.regranegocio.EntidadeImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadePautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EntidadeCidadeAtendidaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.cadastros.relatorio.AutorizacaoDependentesRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.ContatoEntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeAnexoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeBiometriaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeCondicaoPagamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeContaContabilRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDependenteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.HistoricoBloqueioClienteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoFormaPgmtoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasProdutoRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.ordemservico.ww.OrdemServicoClienteWW;
import br.telnerio.desktop.modulo.produto.ww.PanelPautaEntidade;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * Entity transaction window built on the EntidadeView form; getModo() drives the flow, with mode 0
 * meaning no stored entity is looked up, and modes 1, 2 and 4 getting specific enabling rules
 * below.
 */
public class EntidadeTransacao extends JanelaTransacao<EntidadeView> {
	
	public static final long serialVersionUID = -451093920778256340L;
	
	/**
	 * Role this window was opened for. The constructor sets it before calling addFormPanel, and
	 * setIdBinding and getObjeto read it to choose their branches.
	 */
	protected TipoEntidade tipoEntidade;
	private UnicoButton btnConsultaContribuinte;
	private UnicoButton btnProdutosNegociados;
	private UnicoButton btnOrdensServico;
	private UnicoButton btnAutorizacaoDependentes;
	/**
	 * Captured once when the window is built and used as the end date of the negotiated-products
	 * report, so that report stops at the day the window was opened.
	 */
	private final LocalDate HOJE = DataHoraFactory.getData();
	
	/**
	 * Builds the view for the given role, installs EntidadeRN as the business service and adds the
	 * action buttons; every role gets the contributor lookup, while only CLIENTE windows get
	 * products, service orders and dependents authorization, each gated as shown.
	 */
	public EntidadeTransacao(String titulo, String nomeTransacao, TipoEntidade tipoEntidade) {
		super(titulo, nomeTransacao);
		setTransacaoImprimivel(true);
		this.tipoEntidade = tipoEntidade;
		// Must come after tipoEntidade is assigned, because addFormPanel passes that field to the
		// EntidadeView constructor.
		addFormPanel();
		setRegraNegocio(EntidadeRN.getInstance());
		// Creating this button through its getter also binds F12 to it, so the shortcut exists
		// from construction on for every role.
		addButtonAcao(getBtnConsultaContribuinte());
		if (tipoEntidade == TipoEntidade.CLIENTE) {
			addButtonAcao(getBtnProdutosNegociados());
			// The service-orders button is only added when the ORDEMSERVICO module is active, but
			// setIdBinding still creates it through its getter to set its visibility.
			if (ModuloManager.getInstance().isAtivo(Modulo.ORDEMSERVICO)) {
				addButtonAcao(getBtnOrdensServico());
			}
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO)) {
				addButtonAcao(getBtnAutorizacaoDependentes());
			}
		}
	}
	
	/**
	 * Hook called from the constructor to create and install the form; a subclass overriding it
	 * runs before its own fields are initialized.
	 */
	protected void addFormPanel() {
		setFormPanel(new EntidadeView(tipoEntidade));
	}

	/**
	 * Decides whether the price-list combo may be edited for a stored price-list id and, in the
	 * numbered-price-list mode, may replace the combo model. With PAUTA_PRECO_CADASTRO it looks
	 * the list up by id. Without it, ids 1 to 4 map to branch properties and an empty id depends
	 * on whether any list is active. When editing is denied and a placeholder was built, the combo
	 * gets a single-item model holding that id. For example, id 3 with property 12 false returns
	 * false, and the combo shows only the id-3 entry.
	 */
	public boolean isPermiteEditarComboPauta(Long idPautaPreco) {
		boolean permiteEditar = false;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(idPautaPreco);
			// An id that finds no record counts as editable, just as an active record does; only a
			// found, inactive list blocks editing.
			permiteEditar = pautaPreco == null || !pautaPreco.isInativo();
		} else {
			List<br.telnerio.commons.domain.regranegocio.PautaPreco> pautas = new ArrayList<>();
			// Covers both null and 0L, so an entity with no price list takes this branch.
			if (Util.longNullOuZero(idPautaPreco)) {
				// With no stored list, editing is allowed exactly when the branch has at least one
				// active price list; otherwise the id-0 placeholder is shown.
				boolean hasPautaAtiva = br.telnerio.commons.domain.regranegocio.PautaPreco.getInstance().isPautasPrecoAtivas(Contexto.getInstance().getFilial());
				permiteEditar = hasPautaAtiva;
				if (!hasPautaAtiva) {
					pautas.add(new br.telnerio.commons.domain.regranegocio.PautaPreco(
							0L,
							CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), true));
				}
			} else {
				// pautas 1 a 4: propriedades 6, 9, 12 e 15
				if (idPautaPreco.equals(1L)) {
					boolean pautaAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(
							Contexto.getInstance().getFilial(), 6);
					permiteEditar = pautaAtiva;
					if (!pautaAtiva) {
						pautas.add(new br.telnerio.commons.domain.regranegocio.PautaPreco(
								1L,
								SwingExceptionHandler.IIiiIiiiiIIii(""), true));
					}
				} else if (idPautaPreco.equals(2L)) {
					boolean pautaAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(
							Contexto.getInstance().getFilial(), 9);
					permiteEditar = pautaAtiva;
					if (!pautaAtiva) {
						pautas.add(new br.telnerio.commons.domain.regranegocio.PautaPreco(
								2L,
								CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), true));
					}
				} else if (idPautaPreco.equals(3L)) {
					boolean pautaAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12);
					permiteEditar = pautaAtiva;
					if (!pautaAtiva) {
						pautas.add(new br.telnerio.commons.domain.regranegocio.PautaPreco(
								3L,
								SwingExceptionHandler.IIiiIiiiiIIii(""), true));
					}
				} else if (idPautaPreco.equals(4L)) {
					boolean pautaAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15);
					permiteEditar = pautaAtiva;
					if (!pautaAtiva) {
						pautas.add(new br.telnerio.commons.domain.regranegocio.PautaPreco(
								4L,
								CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), true));
					}
				}
			}
			// Ids outside 1 to 4 leave permiteEditar false and the list empty, so the combo model
			// is left as it was and the method only reports false.
			if (!permiteEditar && !Util.listNullOrEmpty(pautas)) {
				getFormPanel().getComboPautaPreco().setModel(new DefaultComboBoxModel<>(pautas.toArray()));
			}
		}
		return permiteEditar;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// somente para limpar
		getFormPanel().getTableHistorico().getModelo().clear();
		// Cleared on every bind so rows from the previously shown record do not remain when the
		// next record, or an empty new form, is displayed.
		getFormPanel().getTableDependentes().getModelo().clear();
		getFormPanel().getTableCondicoes().getModelo().clear();

		// somente para limpar
		getFormPanel().getTableHistorico().getModelo().fireTableDataChanged();
		getFormPanel().getTableDependentes().getModelo().fireTableDataChanged();
		getFormPanel().getTableCondicoes().getModelo().fireTableDataChanged();

		super.setIdBinding(id);

		// The checkbox matching the window's role is disabled so the user cannot remove the role
		// the window was opened for; mode 0 also ticks it further down.
		if (TipoEntidade.CLIENTE.equals(tipoEntidade)) {
			getFormPanel().getChkCliente().setEnabled(false);

			// Both buttons act on a stored client id, so they are hidden in mode 0, where no
			// record has been saved yet.
			getBtnProdutosNegociados().setVisible(getModo() != 0);
			getBtnOrdensServico().setVisible(getModo() != 0);
		} else if (TipoEntidade.FORNECEDOR.equals(tipoEntidade)) {
			getFormPanel().getChkFornecedor().setEnabled(false);
		} else if (TipoEntidade.REPRESENTANTE.equals(tipoEntidade)) {
			getFormPanel().getChkRepresentante().setEnabled(false);
		} else if (TipoEntidade.TECNICO.equals(tipoEntidade)) {
			getFormPanel().getChkTecnico().setEnabled(false);
		} else if (TipoEntidade.TRANSPORTADORA.equals(tipoEntidade)) {
			getFormPanel().getChkTransportadora().setEnabled(false);
		} else if (TipoEntidade.COMPRADOR.equals(tipoEntidade)) {
			getFormPanel().getChkComprador().setEnabled(false);
		} else if (TipoEntidade.FABRICANTE.equals(tipoEntidade)) {
			getFormPanel().getChkFabricante().setEnabled(false);
		} else if (TipoEntidade.MOTORISTA.equals(tipoEntidade)) {
			getFormPanel().getChkMotorista().setEnabled(false);
		} else if (TipoEntidade.PORTADOR.equals(tipoEntidade)) {
			getFormPanel().getChkPortador().setEnabled(false);
		} else if (TipoEntidade.COMISSIONADO.equals(tipoEntidade)) {
			getFormPanel().getChkComissionado().setEnabled(false);
		} else if (TipoEntidade.PROSPECT.equals(tipoEntidade)) {
			getFormPanel().getChkProspect().setEnabled(false);
		} else if (TipoEntidade.GARCOM.equals(tipoEntidade)) {
			getFormPanel().getChkGarcom().setEnabled(false);
		} else if (TipoEntidade.REPOSITOR.equals(tipoEntidade)) {
			getFormPanel().getChkRepositor().setEnabled(false);
		} else if (TipoEntidade.SEGURADORA.equals(tipoEntidade)) {
			// Insurers are forced to legal-person type and the combo is locked, so they can never
			// be saved as natural persons from this window.
			getFormPanel().getChkSeguradora().setEnabled(false);
			getFormPanel().getComboTipoPessoa().setValor(TipoPessoa.JURIDICA);
			getFormPanel().getComboTipoPessoa().setEnabled(false);
		} else if (TipoEntidade.ADQUIRENTE.equals(tipoEntidade)) {
			getFormPanel().getChkAdquirente().setEnabled(false);
		}

		Entidade entidadeObjeto = null;
		// No lookup happens in mode 0: defaults are applied and entidadeObjeto stays null, which
		// skips every load below that needs it.
		if (getModo() == 0) {
			getFormPanel().getComboTipoContribuintePF().setValor(TipoContribuinte.NAO_CONTRIBUINTE);
			getFormPanel().getUnicoImagePanel().setImage(null);
			if (TipoEntidade.CLIENTE.equals(tipoEntidade)) {
				// A new client has no parent yet, so the "dependent of" panel is hidden.
				getFormPanel().getPanelDependenteDe().setVisible(false);
				getFormPanel().getChkCliente().setSelected(true);
			} else if (TipoEntidade.FORNECEDOR.equals(tipoEntidade)) {
				getFormPanel().getChkFornecedor().setSelected(true);
			} else if (TipoEntidade.REPRESENTANTE.equals(tipoEntidade)) {
				getFormPanel().getChkRepresentante().setSelected(true);
			} else if (TipoEntidade.TECNICO.equals(tipoEntidade)) {
				getFormPanel().getChkTecnico().setSelected(true);
			} else if (TipoEntidade.TRANSPORTADORA.equals(tipoEntidade)) {
				getFormPanel().getChkTransportadora().setSelected(true);
			} else if (TipoEntidade.COMPRADOR.equals(tipoEntidade)) {
				getFormPanel().getChkComprador().setSelected(true);
			} else if (TipoEntidade.FABRICANTE.equals(tipoEntidade)) {
				getFormPanel().getChkFabricante().setSelected(true);
			} else if (TipoEntidade.MOTORISTA.equals(tipoEntidade)) {
				getFormPanel().getChkMotorista().setSelected(true);
			} else if (TipoEntidade.PORTADOR.equals(tipoEntidade)) {
				getFormPanel().getChkPortador().setSelected(true);
			} else if (TipoEntidade.COMISSIONADO.equals(tipoEntidade)) {
				getFormPanel().getChkComissionado().setSelected(true);
			} else if (TipoEntidade.PROSPECT.equals(tipoEntidade)) {
				getFormPanel().getChkProspect().setSelected(true);
			} else if (TipoEntidade.GARCOM.equals(tipoEntidade)) {
				getFormPanel().getChkGarcom().setSelected(true);
			} else if (TipoEntidade.REPOSITOR.equals(tipoEntidade)) {
				getFormPanel().getChkRepositor().setSelected(true);
			} else if (TipoEntidade.SEGURADORA.equals(tipoEntidade)) {
				getFormPanel().getChkSeguradora().setSelected(true);
			} else if (TipoEntidade.ADQUIRENTE.equals(tipoEntidade)) {
				getFormPanel().getChkAdquirente().setSelected(true);
				// o novo adquirente também é marcado como cliente
        		getFormPanel().getChkCliente().setValor(true);
			}
			// Lays out the person-type tab for whatever the combo currently holds; for insurers
			// this is the legal-person layout forced above.
			getFormPanel().atualizaTabTipoPessoa((TipoPessoa) getFormPanel().getComboTipoPessoa().getValor());
		} else {
			// Lazy lookup by id; if it returns null the rest of this branch is skipped, leaving
			// only what the superclass bound.
			entidadeObjeto = EntidadeRN.getInstance().buscarPorIdLazy((Long) id);
			if (entidadeObjeto != null) {
				// Besides setting the enabled state, this call may swap the combo model for a
				// single placeholder entry, as described on isPermiteEditarComboPauta.
				getFormPanel().getComboPautaPreco().setEnabled(isPermiteEditarComboPauta(entidadeObjeto.getPautaPreco()));
				// A stored image path takes priority over the image bytes kept on the record.
				if (!Util.stringNullOrEmpty(entidadeObjeto.getCaminhoImagem())) {
					getFormPanel().getUnicoImagePanel().setCaminhoImagem(entidadeObjeto.getCaminhoImagem());
				} else {
					getFormPanel().getUnicoImagePanel().setImage(entidadeObjeto.getImagem());
				}
				getFormPanel().setIdCliente((Long) id);
				String estrangeiro = getFormPanel().getComboEstado().getTextoSelecionado();
				// The selected state text is compared, ignoring case, with a fixed label; on a
				// match, client and supplier records use the foreign-document tab, and the
				// document number goes into the foreign field instead of CPF or CNPJ.
				boolean SOMENTE_ESTR = estrangeiro != null && estrangeiro.equalsIgnoreCase(SwingExceptionHandler.IIiiIiiiiIIii(""));
				if (SOMENTE_ESTR && (TipoEntidade.CLIENTE.equals(tipoEntidade) || TipoEntidade.FORNECEDOR.equals(tipoEntidade))) {
					getFormPanel().habilitarTabEstrangeiro();
					getFormPanel().getTxtDocumentoLegalEstrangeiro().setValor(entidadeObjeto.getCnpjCpf());
				} else {
					getFormPanel().atualizaTabTipoPessoa(entidadeObjeto.getTipoPessoa());
					// Natural and legal persons share the same record fields: nascimento holds
					// birth or foundation date, cnpjCpf holds CPF or CNPJ, and renda holds income
					// or revenue. getObjeto maps them back the same way.
					if (TipoPessoa.FISICA.equals(entidadeObjeto.getTipoPessoa())) {
						getFormPanel().getTxtDataNascimento().setLocalDate(entidadeObjeto.getNascimento());
						getFormPanel().getTxtCPF().setValor(entidadeObjeto.getCnpjCpf());
						getFormPanel().getTxtIEPF().setValor(entidadeObjeto.getInscricaoEstadual());
						getFormPanel().getComboTipoContribuintePF().setValor(entidadeObjeto.getTipoContribuinte());
						getFormPanel().getTxtRenda().setValor(entidadeObjeto.getRenda());
					} else {
						getFormPanel().getTxtDataFundacao().setLocalDate(entidadeObjeto.getNascimento());
						getFormPanel().getTxtCNPJ().setValor(entidadeObjeto.getCnpjCpf());
						getFormPanel().getTxtIE().setValor(entidadeObjeto.getInscricaoEstadual());
						getFormPanel().getComboTipoContribuintePJ().setValor(entidadeObjeto.getTipoContribuinte());
						getFormPanel().getTxtFaturamento().setValor(entidadeObjeto.getRenda());
					}
				}
				
				if (TipoEntidade.CLIENTE.equals(tipoEntidade)) {
				    // Deferred to a later event, so on the event thread it runs after the
				    // synchronous setSelectedIndex(0) further down, and a client ends with index 1
				    // selected. The null check covers a form released before the task runs.
				    SwingUtilities.invokeLater(() -> {
				        if (getFormPanel() != null) {
				            getFormPanel().getPanelConsultaFinanceiro().getComboSituacaoDocumentos().setSelectedIndex(1);
				        }
				    });
	    
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) && getModo() != 0) {
						getFormPanel().getTabelaLimiteCreditoFormaPgmto().setFonteDados(LimiteCreditoFormaPgmtoRN.getInstance().buscaPorCliente(entidadeObjeto.getId()));
					}

					// Each client panel is given the id before its load method is called, since
					// the loaders read the id they were given.
					getFormPanel().getPanelEntidadeHistoricoView().setIdCliente(entidadeObjeto.getId());
					getFormPanel().getPanelEntidadeHistoricoView().carregaDadosHistorico();

					getFormPanel().getPanelConsultaFinanceiro().setIdCliente(entidadeObjeto.getId());

					getFormPanel().getPanelCartaoFidelidadeEntidade().setIdEntidade(entidadeObjeto.getId());
					getFormPanel().getPanelCartaoFidelidadeEntidade().carregarDados();
					
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MEIOS_PAGAMENTO_ENTIDADE)) {
						getFormPanel().carregaFinalizadores((Long) id);
					}
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO) && getModo() != 0) {
						getFormPanel().carregaHistoricoLimiteCredito(entidadeObjeto);
					}
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_BLOQUEIO_CLIENTE) && getModo() != 0) {
						getFormPanel().getTabelaHistoricoBloqueio().setFonteDados(HistoricoBloqueioClienteRN.getInstance().buscaPorCliente(entidadeObjeto.getId()));
					}
					if (LicencaManager.getInstance().isCte()) {
						getFormPanel().carregaUnidades((Long) id);
					}
					// An entity that has a parent is shown as a dependent, with the dependents
					// list hidden; one without a parent shows its own dependents list instead.
					Entidade pai = EntidadeDependenteRN.getInstance().getPaiDoDependente((Long) id);
					if (pai == null) {
						getFormPanel().getPanelDependentesGeral().setVisible(true);
						getFormPanel().getPanelDependenteDe().setVisible(false);
					} else {
						getFormPanel().getPanelDependentesGeral().setVisible(false);
						getFormPanel().getPanelDependenteDe().setVisible(true);
					}
					getFormPanel().setDependenteDe(pai);
					
					if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
						getFormPanel().carregarHistoricoEntregas(entidadeObjeto);
					}
					
					getFormPanel().carregaEntidadeSPCHistorico((Long) id);
					// The SPC operation is preset to the opposite of the current state: a
					// registered client is offered exclusion, any other value is offered
					// inclusion.
					if (EnumSimNao.SIM.equals(entidadeObjeto.getRegistradoSpc())) {
						getFormPanel().getComboTipoOperacaoSPC().setValor(TipoOperacaoSPC.EXCLUSAO);
					} else {
						getFormPanel().getComboTipoOperacaoSPC().setValor(TipoOperacaoSPC.ICLUSAO);
					}
					
					getFormPanel().getBiometriaView().setBiometrias(EntidadeBiometriaRN.getInstance().buscarListaPorEntidade(entidadeObjeto.getId()));
				} else if (TipoEntidade.REPRESENTANTE.equals(tipoEntidade) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.META_VENDA) && getModo() != 0) {
					getFormPanel().carregaMetasVendas(entidadeObjeto);
				}
				
				//Verifica se a funcionalidade de contatos da entidade esta ativa.
				if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTATOS_ENTIDADE)) {
					getFormPanel().carregaContatos((Long) id);
				}
    
				// Runs for every role and resets the financial panel's situation combo; for
				// clients the deferred task above then changes it to index 1.
				getFormPanel().getPanelConsultaFinanceiro().getComboSituacaoDocumentos().setSelectedIndex(0); 
				
				// The user whose preference names this entity as seller is shown in the user
				// field; when there is no preference, the field keeps what the superclass bound.
				PreferenciaUsuario pref = PreferenciaUsuarioRN.getInstance().buscaPorIdVendedor(entidadeObjeto.getId());
				if (pref != null) {
					getFormPanel().getEditUsuario().setValor(pref.getIdUsuario());
				}

				// With the commission module, all four general commission values are loaded.
				// Per-price-list commissions are loaded only when the numbered mode is in use (no
				// PAUTA_PRECO_CADASTRO), and only for lists whose branch property is on.
				// configuraCampos runs only in mode 1.
				if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
					if (getModo() != 0) {
						getFormPanel().getEditComissao().getEditComissaoQuitacao().setValor(entidadeObjeto.getComissaoQuitacao());
						getFormPanel().getEditComissao().getEditComissaoAPrazo().setValor(entidadeObjeto.getComissaoAPrazo());
						getFormPanel().getEditComissao().getEditComissaoAVista().setValor(entidadeObjeto.getComissaoAVista());
						getFormPanel().getEditComissao().getEditComissao().setValor(entidadeObjeto.getComissao());
						if (getModo() == 1) {
							getFormPanel().getEditComissao().configuraCampos();
						}

						if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
							if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6)) {
								getFormPanel().getEditComissaoPautaPreco1().getEditComissaoQuitacao().setValor(entidadeObjeto.getComissaoQuitacaoPauta1());
								getFormPanel().getEditComissaoPautaPreco1().getEditComissaoAPrazo().setValor(entidadeObjeto.getComissaoAPrazoPauta1());
								getFormPanel().getEditComissaoPautaPreco1().getEditComissaoAVista().setValor(entidadeObjeto.getComissaoAVistaPauta1());
								getFormPanel().getEditComissaoPautaPreco1().getEditComissao().setValor(entidadeObjeto.getComissaoPauta1());
								if (getModo() == 1) {
									getFormPanel().getEditComissaoPautaPreco1().configuraCampos();
								}
							}

							if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9)) {
								getFormPanel().getEditComissaoPautaPreco2().getEditComissao().setValor(entidadeObjeto.getComissaoPauta2());
								getFormPanel().getEditComissaoPautaPreco2().getEditComissaoAVista().setValor(entidadeObjeto.getComissaoAVistaPauta2());
								getFormPanel().getEditComissaoPautaPreco2().getEditComissaoAPrazo().setValor(entidadeObjeto.getComissaoAPrazoPauta2());
								getFormPanel().getEditComissaoPautaPreco2().getEditComissaoQuitacao().setValor(entidadeObjeto.getComissaoQuitacaoPauta2());
								if (getModo() == 1) {
									getFormPanel().getEditComissaoPautaPreco2().configuraCampos();
								}
							}

							if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12)) {
								getFormPanel().getEditComissaoPautaPreco3().getEditComissao().setValor(entidadeObjeto.getComissaoPauta3());
								getFormPanel().getEditComissaoPautaPreco3().getEditComissaoAVista().setValor(entidadeObjeto.getComissaoAVistaPauta3());
								getFormPanel().getEditComissaoPautaPreco3().getEditComissaoAPrazo().setValor(entidadeObjeto.getComissaoAPrazoPauta3());
								getFormPanel().getEditComissaoPautaPreco3().getEditComissaoQuitacao().setValor(entidadeObjeto.getComissaoQuitacaoPauta3());
								if (getModo() == 1) {
									getFormPanel().getEditComissaoPautaPreco3().configuraCampos();
								}
							}

							if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15)) {
								getFormPanel().getEditComissaoPautaPreco4().getEditComissao().setValor(entidadeObjeto.getComissaoPauta4());
								getFormPanel().getEditComissaoPautaPreco4().getEditComissaoAVista().setValor(entidadeObjeto.getComissaoAVistaPauta4());
								getFormPanel().getEditComissaoPautaPreco4().getEditComissaoAPrazo().setValor(entidadeObjeto.getComissaoAPrazoPauta4());
								getFormPanel().getEditComissaoPautaPreco4().getEditComissaoQuitacao().setValor(entidadeObjeto.getComissaoQuitacaoPauta4());
								if (getModo() == 1) {
									getFormPanel().getEditComissaoPautaPreco4().configuraCampos();
								}
							}

							// Applies enabled states to all four per-list editors after their
							// values are filled, including those skipped above because their
							// property is off.
							verificaPermissoesPautaPreco();
						}
					}
				} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO)) {
					if (getModo() != 0) {
						getFormPanel().getEditComissao().getEditComissaoAPrazo().setValor(entidadeObjeto.getComissaoAPrazo());
						getFormPanel().getEditComissao().getEditComissaoAVista().setValor(entidadeObjeto.getComissaoAVista());
						getFormPanel().getEditComissao().getEditComissao().setValor(entidadeObjeto.getComissao());
						if (getModo() == 1) {
							getFormPanel().getEditComissao().configuraCampos();
						}
					}
				}
				
				// The per-entity price-list table is loaded only for representatives when the
				// registration feature is on and either a list is active for the session or the
				// commission module is active. getObjeto saves it under the same condition, so the
				// two must stay in step.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) && getFormPanel().isRepresentante()
						&&(PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao())
								|| ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))) {
					((PanelPautaEntidade) getFormPanel().getFormPautasPreco())
							.setDadosTabela(EntidadePautaPrecoRN.getInstance().buscarListaPorIdEntidade(entidadeObjeto.getId()));
				}
				
				getFormPanel().getTableEnderecosAdicionais()
								.setFonteDados(EntidadeEnderecoAdicionalRN.getInstance().buscarPorIdEntidade(entidadeObjeto.getId()));
				// Notifies the table after its data source is replaced so the new rows are
				// painted.
				getFormPanel().getTableEnderecosAdicionais().fireTableDataChanged();
				
				getFormPanel().getTabelaAnexo().setFonteDados(EntidadeAnexoRN.getInstance().buscarAnexoPorIdEntidade(entidadeObjeto.getId()));
				getFormPanel().getTabelaAnexo().fireTableDataChanged();
			}
		}
		// In mode 4, person type and country are locked for any role, whether or not a record was
		// found.
		if (getModo() == 4) {
			getFormPanel().getComboTipoPessoa().setEnabled(false);
			getFormPanel().getComboPais().setEnabled(false);
		}
		
		if(getModo() != 0 && entidadeObjeto != null && TipoEntidade.FORNECEDOR.equals(tipoEntidade)){
			getFormPanel().getEditDataCadastroFornecedor().setValor(entidadeObjeto.getDataCadastro());
		}
			
		if (getModo() == 4 && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			// Deferred so it runs after the current event, leaving the delivery-history table and
			// button enabled in mode 4 even if other bind steps disabled them.
			SwingUtilities.invokeLater(() -> {
				getFormPanel().getTableHistoricoEntrega().setEnabled(true);
				getFormPanel().getBotaoHistoricoEntrega().setEnabled(true);
			});
		}

		EntidadeContaContabil entidadeContaContabil;
		// The accounting-account lookup runs only when the earlier conditions hold, because &&
		// short-circuits; the assignment inside the condition both fetches the link and skips the
		// block when the entity has no link for the branch's company.
		if (getModo() != 0 && entidadeObjeto != null &&
				(tipoEntidade.equals(TipoEntidade.CLIENTE) || tipoEntidade.equals(TipoEntidade.FORNECEDOR)) &&
				(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE)
					|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL)
					|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL))
							&& (entidadeContaContabil = EntidadeContaContabilRN.getInstance().buscarPorEntidade(entidadeObjeto.getId(),
								Contexto.getInstance().getFilial().getIdEmpresa())) != null) {
			// One link record holds both accounts; the form's client checkbox decides whether the
			// client account or the supplier account is shown.
			getFormPanel().getEditContaContabilIntegracao().setValor(
					getFormPanel().isCliente()
							? entidadeContaContabil.getIdContaContabil()
							: entidadeContaContabil.getIdContaContabilFornecedor());
		}
		
		if(getModo() != 0 && entidadeObjeto != null && entidadeObjeto.getTipoWhatsapp() != null) {
			// Only an 8-digit type, matched by description, gets the plain phone mask; any other
			// type gets the 9-digit mask. The mask is set before the value so the number is
			// applied under the chosen mask.
			TipoMascara mascara = TipoWhatsapp.DIGITOS_8.getDescricao().equals(entidadeObjeto.getTipoWhatsapp().getDescricao()) ?  TipoMascara.TELEFONE : TipoMascara.TELEFONE_9_DIGITOS;
			getFormPanel().getTxtWhatsApp().setMascara(mascara.getId(), false);
			getFormPanel().getTxtWhatsApp().setDica(new StringBuilder()
					.insert(0, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))
					.append(mascara.equals(TipoMascara.TELEFONE) ? SwingExceptionHandler.IIiiIiiiiIIii("") : CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))
					.append(SwingExceptionHandler.IIiiIiiiiIIii("")).toString());
			getFormPanel().getTxtWhatsApp().setValor(entidadeObjeto.getWhatsapp());
		}
	}
	
	@Override
	protected AbstractPojo buscarObjeto(Object id) {
		Entidade objeto = (Entidade) super.buscarObjeto(id);
		if (objeto != null) {
			objeto.setDependentes(EntidadeDependenteRN.getInstance().buscarListaPorEntidade(objeto.getId()));
			objeto.setCondicoes(EntidadeCondicaoPagamentoRN.getInstance().buscarListaPorEntidade(objeto.getId()));
			objeto.setContatoEntidades(ContatoEntidadeRN.getInstance().buscarListaPorIdEntidade(objeto.getId()));
			objeto.setCidadeAtendidas(EntidadeCidadeAtendidaRN.getInstance().buscarPorIdEntidade(objeto.getId()));
		}
		return objeto;
	}
	
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		Entidade objeto = (Entidade) super.getObjeto();
		
		if (getFormPanel().getUnicoImagePanel().getImage() != null) {
			// propriedades 426 (tipo de armazenamento) e 427 (diretório no servidor)
			TipoArmazenamentoArquivo tipoArmazenamentoArquivo = (TipoArmazenamentoArquivo) PropriedadeRN
					.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(),
							426);
			// Server storage needs a configured directory, so an empty property 427 stops the save
			// with a user message instead of keeping image bytes that depoisGravar could not
			// write.
			if ((TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamentoArquivo))
					&& (Util.stringNullOrEmpty(PropriedadeRN.getInstance().getPropriedadeString(
							Contexto.getInstance().getFilial(), 427)))) {
				throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
						SwingExceptionHandler.IIiiIiiiiIIii(""));
			}

			// The bytes are always copied to the record; with server storage, depoisGravar later
			// writes them to files.
			objeto.setImagem(getFormPanel().getUnicoImagePanel().getImageByteArray());
		}
		ContaContabil valor;
		if (getFormPanel().isInformaContaContabilIntegracaoContabilidade()) {
			valor = getFormPanel().getEditContaContabilIntegracao().getValor();
			// An empty account field saves a null id rather than keeping the previous one.
			objeto.setIdContaContabilIntegracao(valor != null ? valor.getId() : null);
			objeto.setCadastroCliente(getFormPanel().isCliente());
		}
		
		String estrangeiro = getFormPanel().getComboEstado().getTextoSelecionado();
		// Foreign entities always become non-contributors; only clients and suppliers copy the
		// foreign document, and in this branch birth date, state registration and income are not
		// copied from the form.
		boolean SOMENTE_ESTR = estrangeiro != null && estrangeiro.equalsIgnoreCase(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		if (SOMENTE_ESTR) {
			if (TipoEntidade.CLIENTE.equals(tipoEntidade) || TipoEntidade.FORNECEDOR.equals(tipoEntidade)) {
				objeto.setCnpjCpf(getFormPanel().getTxtDocumentoLegalEstrangeiro().getValorString());
			}
			objeto.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
		} else if (TipoPessoa.FISICA.equals(objeto.getTipoPessoa())) {
			objeto.setNascimento(getFormPanel().getTxtDataNascimento().getLocalDate());
			objeto.setCnpjCpf((String) getFormPanel().getTxtCPF().getValor());
			objeto.setInscricaoEstadual((String) getFormPanel().getTxtIEPF().getValor());
			objeto.setRenda(getFormPanel().getTxtRenda().getValor());
			objeto.setTipoContribuinte((TipoContribuinte) getFormPanel().getComboTipoContribuintePF().getValor());
		} else {
			objeto.setNascimento(getFormPanel().getTxtDataFundacao().getLocalDate());
			objeto.setCnpjCpf((String) getFormPanel().getTxtCNPJ().getValor());
			objeto.setInscricaoEstadual((String) getFormPanel().getTxtIE().getValor());
			objeto.setRenda(getFormPanel().getTxtFaturamento().getValor());
			objeto.setTipoContribuinte((TipoContribuinte) getFormPanel().getComboTipoContribuintePJ().getValor());
		}
		
		// These tables are copied whether or not their features are active, so empty tables are
		// saved as empty lists.
		objeto.setFinalizadores(getFormPanel().getTableFinalizadores().getFonteDados());
		objeto.setUnidades(getFormPanel().getTableUnidadeMedida().getFonteDados());
		objeto.setContatos(getFormPanel().getTableContatos().getFonteDados());
		objeto.setContatosCotacaoGrupo(getFormPanel().getTableGrupoProdutoContatoCotacao().getFonteDados());
		objeto.setHistoricoLimiteCredito(getFormPanel().getTableLimiteCreditoHistorico().getFonteDados());
		objeto.setLimiteCreditoPagmto(getFormPanel().getTabelaLimiteCreditoFormaPgmto().getFonteDados());
		objeto.setCartaoCliente(getFormPanel().getPanelCartaoFidelidadeEntidade().carregaDadosParaGravar());
		String senha = getFormPanel().getPanelCartaoFidelidadeEntidade().getSenha();
		// The loyalty card password is saved only when it was typed and the system does not
		// generate card numbers itself.
		if (!Util.stringNullOrEmpty(senha) && !CartaoFidelidadeConfiguracaoCommonRN.getInstance().sistemaGeraNumeroCartao()) {
			objeto.setSenhaCartaoFidelidade(senha);
		}

		Usuario vendedor = getFormPanel().getEditUsuario().getValor();
		// A null seller leaves idUsuarioVendedor as the superclass produced it; it is not cleared.
		if (vendedor != null) {
			objeto.setIdUsuarioVendedor(vendedor.getId());
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.META_VENDA)) {
			objeto.setMetasVenda(getFormPanel().getTableMetasVendas().getFonteDados());
		}

		// Credit limit, special limit and its validity dates are saved only with LIMITE_CREDITO,
		// so they are not overwritten from hidden fields when the feature is off.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO)) {
			objeto.setLimiteCredito((getFormPanel().getEditValorLimiteCreditoAtual().getValor()));
			objeto.setLimiteCreditoEspecial(getFormPanel().getEditValorLimiteCreditoEspecialAtual().getValor());
			objeto.setValidadeInicialCreditoEspecial(getFormPanel().getEditDataAtualLiberacaoEspecialInicial().getLocalDate());
			objeto.setValidadeFinalCreditoEspecial(getFormPanel().getEditDataAtualLiberacaoEspecialFinal().getLocalDate());
		}

		if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
			objeto.setComissao(getFormPanel().getEditComissao().getEditComissao().getValor());
			objeto.setComissaoAVista(getFormPanel().getEditComissao().getEditComissaoAVista().getValor());
			objeto.setComissaoAPrazo(getFormPanel().getEditComissao().getEditComissaoAPrazo().getValor());
			objeto.setComissaoQuitacao(getFormPanel().getEditComissao().getEditComissaoQuitacao().getValor());

			// All four per-list commissions are read whenever numbered mode is in use, even for
			// lists whose branch property is off; in that case the value comes from an editor
			// setIdBinding did not fill.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				objeto.setComissaoPauta1(getFormPanel().getEditComissaoPautaPreco1().getEditComissao().getValor());
				objeto.setComissaoPauta2(getFormPanel().getEditComissaoPautaPreco2().getEditComissao().getValor());
				objeto.setComissaoPauta3(getFormPanel().getEditComissaoPautaPreco3().getEditComissao().getValor());
				objeto.setComissaoPauta4(getFormPanel().getEditComissaoPautaPreco4().getEditComissao().getValor());

				objeto.setComissaoAVistaPauta1(getFormPanel().getEditComissaoPautaPreco1().getEditComissaoAVista().getValor());
				objeto.setComissaoAVistaPauta2(getFormPanel().getEditComissaoPautaPreco2().getEditComissaoAVista().getValor());
				objeto.setComissaoAVistaPauta3(getFormPanel().getEditComissaoPautaPreco3().getEditComissaoAVista().getValor());
				objeto.setComissaoAVistaPauta4(getFormPanel().getEditComissaoPautaPreco4().getEditComissaoAVista().getValor());

				objeto.setComissaoAPrazoPauta1(getFormPanel().getEditComissaoPautaPreco1().getEditComissaoAPrazo().getValor());
				objeto.setComissaoAPrazoPauta2(getFormPanel().getEditComissaoPautaPreco2().getEditComissaoAPrazo().getValor());
				objeto.setComissaoAPrazoPauta3(getFormPanel().getEditComissaoPautaPreco3().getEditComissaoAPrazo().getValor());
				objeto.setComissaoAPrazoPauta4(getFormPanel().getEditComissaoPautaPreco4().getEditComissaoAPrazo().getValor());

				objeto.setComissaoQuitacaoPauta1(getFormPanel().getEditComissaoPautaPreco1().getEditComissaoQuitacao().getValor());
				objeto.setComissaoQuitacaoPauta2(getFormPanel().getEditComissaoPautaPreco2().getEditComissaoQuitacao().getValor());
				objeto.setComissaoQuitacaoPauta3(getFormPanel().getEditComissaoPautaPreco3().getEditComissaoQuitacao().getValor());
				objeto.setComissaoQuitacaoPauta4(getFormPanel().getEditComissaoPautaPreco4().getEditComissaoQuitacao().getValor());
			}

		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO)) {
			objeto.setComissao(getFormPanel().getEditComissao().getEditComissao().getValor());
			objeto.setComissaoAVista(getFormPanel().getEditComissao().getEditComissaoAVista().getValor());
			objeto.setComissaoAPrazo(getFormPanel().getEditComissao().getEditComissaoAPrazo().getValor());
		}
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) && getFormPanel().isRepresentante()
				&&(PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao())
						|| ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))) {
			objeto.setPautasPreco(((PanelPautaEntidade) getFormPanel().getFormPautasPreco()).getDadosTabela());
		}
		
		objeto.setListEntidadeSPCHistorico(getFormPanel().getTableSPCHistorico().getFonteDados());
		
		// In mode 0 a code that already exists is replaced: getCodigoUnico returns a new code, the
		// user is told the old and new codes, and the object is saved under the new one. A code
		// that is not taken passes through unchanged.
		if (getModo() == 0) {
			Entidade obj = (Entidade) EntidadeRN.getInstance().buscarPorCodigo(objeto.getCodigo());
			if (obj != null) {
				String novoCodigo = EntidadeRN.getInstance().getCodigoUnico(Contexto.getInstance().getSessao(), objeto.getCodigo());
				MensagemSistema.showMensagemInformacao(SwingExceptionHandler.IIiiIiiiiIIii(""), new StringBuilder()
						.insert(0, CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).append(objeto.getCodigo())
						.append(SwingExceptionHandler.IIiiIiiiiIIii("")).append(novoCodigo)
						.append(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
				objeto.setCodigo(novoCodigo);
			}
		}
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENTIDADE_CIDADES_ATENDIDAS)) {
			// When the feature is off, the cities attached by buscarObjeto stay on the object.
			objeto.setCidadeAtendidas(getFormPanel().getCadastroCidadeAtendida().getTable().getFonteDados());
		}
		
		objeto.setEnderecosAdicionais(getFormPanel().getTableEnderecosAdicionais().getFonteDados());
		
		objeto.setBiometrias(getFormPanel().getBiometriaView().getBiometrias());
		
		// Attachments are copied only when the attachment panel exists.
		if (getFormPanel().getPanelAnexo() != null) {
			objeto.setAnexos(getFormPanel().getTabelaAnexo().getFonteDados());
		}

		return objeto;
	}
	
	@Override
	protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		EntidadeRN.getInstance().gravar(modo, (Entidade) objeto, true, sessao);
	}
	
	/**
	 * Created once and reused; the constructor calls this first, so the F12 shortcut is bound to
	 * the button's action when the window is built.
	 */
	private UnicoButton getBtnConsultaContribuinte() {
		if (btnConsultaContribuinte == null) {
			btnConsultaContribuinte = new UnicoButton(
					SwingExceptionHandler.IIiiIiiiiIIii(""),
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.CONECTAR);
			btnConsultaContribuinte.addActionListener(event -> {
				try {
					getFormPanel().chamaJanelaConsultaContribuinte();
				} catch (UnicoMensagemUsuarioException e) {
					// Errors shown to the user are handled here so the listener does not rethrow
					// them.
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
			Janela.configuraTeclaAtalho(this, KeyEvent.VK_F12, 0, btnConsultaContribuinte.getActionPerformed());
		}
		return btnConsultaContribuinte;
	}

	/**
	 * Lazily built button that opens the products-sold report for the bound client.
	 */
	private UnicoButton getBtnProdutosNegociados() {
		if (btnProdutosNegociados == null) {
			btnProdutosNegociados = new UnicoButton(
					SwingExceptionHandler.IIiiIiiiiIIii(""),
					IconesFactory.CommandBarMenu.PRODUTO);
			btnProdutosNegociados.setText(
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			btnProdutosNegociados.setNomeAcao(SwingExceptionHandler.IIiiIiiiiIIii(""));
			btnProdutosNegociados.addActionListener(event -> {
				try {
					// Nothing happens until a client id is known, which setIdBinding supplies for
					// stored records.
					if (getFormPanel().getIdCliente() == null) {
						return;
					}
					VendasProdutoRelatorio relatorio = new VendasProdutoRelatorio();
					// The report covers everything from 1 January 1900 up to HOJE for this client.
					JanelaRelatorio.visualizar(relatorio.getRelatorio(DataHoraFactory.of(1900, 1, 1), HOJE,
							getFormPanel().getIdCliente()));
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return btnProdutosNegociados;
	}

	/**
	 * Lazily built button that opens the client's service orders as a new document in
	 * TrabalharComFrame; without a client id the click does nothing.
	 */
	private UnicoButton getBtnOrdensServico() {
		if (btnOrdensServico == null) {
			btnOrdensServico = new UnicoButton(
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					SwingExceptionHandler.IIiiIiiiiIIii(""),
					IconesFactory.CommandBarMenu.ORDEM_SERVICO);
			btnOrdensServico.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			btnOrdensServico.addActionListener(event -> {
				if (getFormPanel().getIdCliente() != null) {
					try {
						TrabalharComFrame.addDocument(new OrdemServicoClienteWW(getFormPanel().getIdCliente()));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return btnOrdensServico;
	}
	
	@Override
	protected Entidade getObjetoGravado() {
		return (Entidade) super.getObjetoGravado();
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		verificarImagensServidor();
		Long idUsuario = Contexto.getInstance().getSessao() != null && Contexto.getInstance().getSessao().getUsuario() != null
				? Contexto.getInstance().getSessao().getUsuario().getId() : null;
		if (!Util.longNullOuZero(idUsuario) && !UnicoSistema.isWeb()) {
			Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(idUsuario);
			if (usuario != null
					&& Launcher.getLauncher() != null
					&& Launcher.getLauncher().getJanelaPrincipal() != null) {
				Launcher.getLauncher().getJanelaPrincipal().setUsuario(usuario);
			}
		}
	}
	
	@SuppressFBWarnings(value = "RV_RETURN_VALUE_IGNORED_BAD_PRACTICE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
	private void verificarImagensServidor() throws UnicoMensagemUsuarioException {
		TipoArmazenamentoArquivo tipoArmazenamentoArquivo = (TipoArmazenamentoArquivo) PropriedadeRN.getInstance()
				.getPropriedadeEnum(Contexto.getInstance().getFilial(),
				426);
		if (TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamentoArquivo)) {
			String caminho = PropriedadeRN.getInstance().getPropriedadeString(
					Contexto.getInstance().getFilial(), 427)
					+ SwingExceptionHandler.IIiiIiiiiIIii("") + getObjetoGravado().getCodigo() + CockpitStatusEnvioWidget.IIiiIiiiiIIii("");
			File diretorio = new File(caminho);
			// Called before any file is written, so each save starts from the folder as
			// Util.excluirDiretorio leaves it.
			Util.excluirDiretorio(caminho);
			List<EntidadeImagem> imagensEntidades = new ArrayList<>();
			if (!Util.listNullOrEmpty(getObjetoGravado().getImagens())) {
				imagensEntidades.addAll(getObjetoGravado().getImagens());
			}
			if (!Util.listNullOrEmpty(imagensEntidades)) {
				if (!diretorio.exists()) {
					diretorio.mkdirs();
				}
				for (EntidadeImagem entidadeImagem : imagensEntidades) {
					// Starts from the base folder on every pass, so each file name is the folder
					// plus one timestamp and suffix rather than piling up names from earlier
					// images.
					String arquivo = caminho;
					if (entidadeImagem.getArquivo() != null) {
						arquivo += System.currentTimeMillis() + SwingExceptionHandler.IIiiIiiiiIIii("");
						try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(arquivo))) {
							outputStream.write(entidadeImagem.getArquivo());
							// Path and bytes are swapped only after a successful write, so a
							// failed write leaves the image's bytes in memory.
							entidadeImagem.setCaminho(arquivo);
							entidadeImagem.setArquivo(null);
						} catch (IOException e) {
							// A write failure stops the loop with a user message; images handled
							// earlier in the loop are already written and persisted.
							throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), e);
						}
						// Persists the new path and the dropped bytes for this image alone, inside
						// the loop.
						EntidadeImagemCommonRN.getInstance().alterar(entidadeImagem, Contexto.getInstance().getSessao());
					}
				}
			}
		}
	}

	private void verificaPermissoesPautaPreco() {
		// Editors are enabled only when the list's branch property is on and the mode is neither 4
		// nor 2. For example, mode 1 with property 9 false leaves editor 2 disabled and the others
		// enabled if their properties are on.
		boolean statusNovoAlterar = getModo() != 4 && getModo() != 2;
		getFormPanel().getEditComissaoPautaPreco1()
				.setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6)
						&& statusNovoAlterar);
		getFormPanel().getEditComissaoPautaPreco2()
				.setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9)
						&& statusNovoAlterar);
		getFormPanel().getEditComissaoPautaPreco3()
				.setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12)
						&& statusNovoAlterar);
		getFormPanel().getEditComissaoPautaPreco4()
				.setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15)
						&& statusNovoAlterar);
	}
	
	/**
	 * Lazily built button, added only for clients with LIMITE_CREDITO, that shows the dependents
	 * authorization report for the current session and the bound client; without a client id the
	 * click does nothing.
	 */
	private UnicoButton getBtnAutorizacaoDependentes() {
		if (btnAutorizacaoDependentes == null) {
			btnAutorizacaoDependentes = new UnicoButton(
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					IconesFactory.CommandBarMenu.PRODUTO);
			btnAutorizacaoDependentes.setText(
					SwingExceptionHandler.IIiiIiiiiIIii(""));
			btnAutorizacaoDependentes.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			btnAutorizacaoDependentes.addActionListener(event -> {
				if (getFormPanel().getIdCliente() != null) {
					try {
						AutorizacaoDependentesRelatorio relatorio = new AutorizacaoDependentesRelatorio();
						JanelaRelatorio.visualizar(relatorio.getRelatorio(Contexto.getInstance().getSessao(), getFormPanel().getIdCliente().longValue()));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return btnAutorizacaoDependentes;
	}
}
