/*
 * Builds and syncs the stored screen documentation from the program's live windows, dialogs and
 * form components. Construction runs the whole job at once: guard checks and two confirmations,
 * then the windows named by the integer fields of Programa, then the registered dialogs, then a
 * sweep that inactivates stored classes this run did not touch. Each window or dialog becomes a
 * DocumentacaoClasse, which is inserted or updated. Its fields and actions become
 * DocumentacaoAtributo rows, reconciled so that rows missing from the current screen are marked
 * inactive rather than deleted. The mapClasses field carries the touched classes from the creation
 * phases to the final sweep, so the phases must run in that order on one instance.
 */
package br.telnerio.desktop.modulo.documentacao.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Programa;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.documentacao.TipoClasseDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoComponente;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoAtributoRN;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoClasseRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoItemAcao;
import br.telnerio.desktop.UnicoLabelExtra;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;
import br.telnerio.desktop.modulo.produto.ww.VariacaoTemplateWW;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.ProgramaDesktop;
import br.telnerio.desktop.tools.EditorSQLWW;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * Holds per-run state, so a fresh instance is used for each run; the constructor does all the
 * work.
 */
public class GeraDocumentacao {

	/**
	 * Classes written in this run, keyed by nomeClasse followed by idJanela.
	 * excluiClassesQueNaoExistemMais builds the same key, and any stored class whose key is absent
	 * here is inactivated.
	 */
	private HashMap<String, DocumentacaoClasse> mapClasses = new HashMap<String, DocumentacaoClasse>();

	/**
	 * Set to true by every early return in executaDocumentacao. The constructor reads it to pick
	 * which final message to show.
	 */
	private boolean cancelada;

	/**
	 * The final message is shown after a normal run and after a cancelled one alike; only its text
	 * depends on cancelada. A UnicoMensagemUsuarioException from any phase stops the run and goes
	 * to tratarErro. Unchecked exceptions, such as the UnicoException from buscaIdsJanela, are not
	 * caught here.
	 */
	public GeraDocumentacao() {
		try {
			executaDocumentacao();
			MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), !cancelada ? CompatibilidadeMacOs.IIiiIiiiiIIii("") : VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Each guard shows a message or question and returns early with cancelada set to true; each
	 * boolean expression here evaluates to true, for example (2 ^ 3) = 1. The two setPropriedade
	 * calls run before the license checks, so they take effect even when a later check cancels the
	 * run.
	 */
	private void executaDocumentacao() throws UnicoMensagemUsuarioException {
		if (!UnicoSistema.isGnio()) {
			MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			cancelada = (2 ^ 3) != 0;
			return;
		}
		// Any answer code other than 0 cancels. The same rule holds for the second confirmation
		// below.
		if (MensagemSistema.showMensagemPerguntaOKCANCEL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")) != 0) {
			cancelada = (4 ^ 5) != 0;
			return;
		}
		if (MensagemSistema.showMensagemPerguntaOKCANCEL(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")) != 0) {
			cancelada = (3 & 5) != 0;
			return;
		}
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x27be & 0x58d9, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x2ef7 & 0x519e, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

		// The run continues only when the license reports demonstration mode, is enterprise and
		// UnicoSistema.isPlus() holds.
		if (!LicencaManager.getInstance().isDemonstracao()) {
			MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			cancelada = -(-1) != 0;
			return;
		}
		if (!LicencaManager.getInstance().isEnterprise()) {
			MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			cancelada = -(-1) != 0;
			return;
		}
		if (!UnicoSistema.isPlus()) {
			MensagemSistema.showMensagemAtencao(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			cancelada = (4 ^ 5) != 0;
			return;
		}
		// The order is required. buscaClasses returns the class names already documented, and
		// buscaClassesDialog uses them to skip duplicates. The sweep must come last because it
		// relies on mapClasses having been filled by both earlier phases.
		List<String> nomesClasses = buscaClasses();
		buscaClassesDialog(nomesClasses);
		excluiClassesQueNaoExistemMais();
	}

	/**
	 * Documents the registered dialogs and windows that buscaClasses did not already cover, and
	 * adds the names of new child views to nomesClasses. Any object that is neither a
	 * JanelaTrabalharCom, a UnicoDialog nor a Janela throws and aborts the whole run.
	 */
	public void buscaClassesDialog(List<String> nomesClasses) throws UnicoMensagemUsuarioException {
		for (Object objeto : CadastroDialogs.getInstance().getListaTelas()) {
			String nomeClasse = objeto.getClass().getName();

			// buscaClasses records the form panel's class name for transaction and report windows,
			// not the window's own name. The lookup name is switched to match, so the contains
			// check below finds them.
			if (objeto instanceof JanelaTransacao) {
				UnicoFormPanel panel = ((JanelaTransacao) objeto).getFormPanel();
				if (panel != null) {
					nomeClasse = panel.getClass().getName();
				}
			} else if (objeto instanceof JanelaRelatorio) {
				UnicoFormPanel panel = ((JanelaRelatorio) objeto).getFormPanel();
				if (panel != null) {
					nomeClasse = panel.getClass().getName();
				}
			}

			// Titles come from the dialog title or the window id. Objects of any other kind keep
			// an empty title, which matches neither task-type description.
			String titulo = "";
			if (objeto instanceof UnicoDialog) {
				titulo = ((UnicoDialog) objeto).getTitle();
			} else if (objeto instanceof Janela) {
				titulo = ((Janela) objeto).getId();
			}

			// Telas ja documentadas em buscaClasses sao ignoradas, salvo as excecoes abaixo
			if (!nomesClasses.contains(nomeClasse) || objeto.getClass().getName().equals(CompatibilidadeMacOs.IIiiIiiiiIIii("")) || objeto.getClass().getName().equals(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")) || titulo.equals(IdentificadorTipoCaso.RECADO.getDescricao())
					|| titulo.equals(IdentificadorTipoCaso.TAREFA.getDescricao())) {
				// Objects from this list are saved with idPrograma 0 (5 >> 3) and cadastroDialog
				// true ((5 >> 2) = 1).
				if (objeto instanceof JanelaTrabalharCom) {
					criaDocumentacaoClasse(objeto.getClass().getName(), ((JanelaTrabalharCom) objeto).getId(), TipoClasseDocumentacao.WW, (UnicoFormPanel) null, (JanelaTrabalharCom) objeto, null, 5 >> 3, (5 >> 2) != 0);

					// Its child transaction's panel is documented as a separate VIEW class. The
					// panel name is added so later entries with the same panel are skipped.
					JanelaTransacao transacaoFilha = ((JanelaTrabalharCom) objeto).getTransacaoFilha();
					if (transacaoFilha != null) {
						UnicoFormPanel panel = transacaoFilha.getFormPanel();
						if (panel != null) {
							criaDocumentacaoClasse(panel.getClass().getName(), transacaoFilha.getId(), TipoClasseDocumentacao.VIEW, panel, null, transacaoFilha.getListaUnicoItemAcao(), 2 & 5, (5 >> 2) != 0);
							nomesClasses.add(panel.getClass().getName());
						}
					}

				} else if (objeto instanceof UnicoDialog) {
					UnicoDialog dialog = (UnicoDialog) objeto;
					Container contentPane = dialog.getContentPane();

					// A dialog is documentable only when its content pane is a UnicoFormPanel.
					// Otherwise the run aborts with the dialog's class name in the message.
					if (contentPane instanceof UnicoFormPanel) {
						criaDocumentacaoClasse(dialog.getClass().getName(), dialog.getTitle(), TipoClasseDocumentacao.DIALOG, (UnicoFormPanel) contentPane, null, dialog.buscarItensAcao(), 5 >> 3, (2 ^ 3) != 0);
						continue;
					}

					throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + dialog.getClass().getName());

				} else if (objeto instanceof Janela) {
					// Plain windows not covered by buscaClasses are skipped without documentation.
					continue;
				} else {
					throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + objeto.getClass().getName());
				}
			}
		}
	}

	/**
	 * Documents every window from buscaListaJanelas and returns the class names it covered. Every
	 * branch here passes cadastroDialog false; for example (3 & 4) = 0. The returned list may
	 * contain a name more than once; contains checks in buscaClassesDialog are unaffected.
	 */
	public List<String> buscaClasses() throws UnicoMensagemUsuarioException {
		List<String> nomesClasses = new ArrayList<String>();
		List<JanelaDocumentacao> janelas = buscaListaJanelas();
		for (JanelaDocumentacao item : janelas) {
			Janela janela = item.janela;
			int idPrograma = item.idPrograma;
			String nomeClasse = janela.getClass().getName();
			// The window's own class is saved as WW. Its attributes come from the window's action
			// list, not from a form panel.
			if (janela instanceof JanelaTrabalharCom) {
				criaDocumentacaoClasse(nomeClasse, janela.getId(), TipoClasseDocumentacao.WW, (UnicoFormPanel) null, (JanelaTrabalharCom) janela, null, idPrograma, (3 & 4) != 0);
				nomesClasses.add(nomeClasse);

				JanelaTransacao transacaoFilha = ((JanelaTrabalharCom) janela).getTransacaoFilha();
				if (transacaoFilha != null) {
					UnicoFormPanel panel = transacaoFilha.getFormPanel();
					if (panel != null) {
						criaDocumentacaoClasse(panel.getClass().getName(), transacaoFilha.getId(), TipoClasseDocumentacao.VIEW, panel, null, transacaoFilha.getListaUnicoItemAcao(), idPrograma, (3 >> 2) != 0);
						nomesClasses.add(panel.getClass().getName());
					}
				} else if (janela instanceof VariacaoTemplateWW) {
					JanelaGradeProduto janelaGradeProduto = new JanelaGradeProduto(null);
					Container contentPane = janelaGradeProduto.getContentPane();
					if (contentPane instanceof UnicoFormPanel) {
						criaDocumentacaoClasse(janelaGradeProduto.getClass().getName(), janelaGradeProduto.getTitle(), TipoClasseDocumentacao.DIALOG, (UnicoFormPanel) contentPane, null, janelaGradeProduto.buscarItensAcao(), idPrograma, (3 ^ 3) != 0);
						nomesClasses.add(janelaGradeProduto.getClass().getName());
					}
				}
			} else if (janela instanceof JanelaRelatorio) {
				UnicoFormPanel panel = ((JanelaRelatorio) janela).getFormPanel();
				if (panel != null) {
					criaDocumentacaoClasse(panel.getClass().getName(), ((JanelaRelatorio) janela).getId(), TipoClasseDocumentacao.VIEW_RELATORIO, panel, null, janela.getListaUnicoItemAcao(), idPrograma, (3 & 4) != 0);
					nomesClasses.add(panel.getClass().getName());
				}
			} else if (janela instanceof JanelaTransacao) {
				UnicoFormPanel panel = ((JanelaTransacao) janela).getFormPanel();
				if (panel != null) {
					criaDocumentacaoClasse(panel.getClass().getName(), ((JanelaTransacao) janela).getId(), TipoClasseDocumentacao.VIEW, panel, null, janela.getListaUnicoItemAcao(), idPrograma, (5 >> 3) != 0);
					nomesClasses.add(panel.getClass().getName());
				}
			} else if ((idPrograma == (0x739f & 0xe67)) || (idPrograma == (0x41f7 & 0x3ffe))) {
				criaDocumentacaoPreferencias(janela, idPrograma);

			} else {
				// Other windows are only recorded as covered. They get no documentation row, but
				// buscaClassesDialog will skip them.
				nomesClasses.add(nomeClasse);
			}
		}
		return nomesClasses;
	}

	/**
	 * The class is created with an empty panel set, and its attributes are then built only from
	 * the window's action buttons. The criaAtributos call at the end sets the final active set,
	 * since it inactivates every stored attribute absent from its map.
	 */
	public void criaDocumentacaoPreferencias(Janela janela, int idPrograma) throws UnicoMensagemUsuarioException {
		Long idClasse = criaDocumentacaoClasse(janela.getClass().getName(), janela.getId(), TipoClasseDocumentacao.PREFERENCIA, new HashSet<UnicoFormPanel>(), null, null, idPrograma, (5 >> 3) != 0);
		Map<String, GeraDocumentacao.Atributo> atributos = new LinkedHashMap<String, GeraDocumentacao.Atributo>();
		geraAtributosDasAcoes(janela.getListaUnicoItemAcao(), atributos);
		criaAtributos(atributos, idClasse);
	}

	/**
	 * Wraps a single, possibly null, panel in a set for the main overload and discards the
	 * returned id.
	 */
	public void criaDocumentacaoClasse(String nomeClasse, String idJanela, TipoClasseDocumentacao tipo, UnicoFormPanel panel, JanelaTrabalharCom janelaTrabalhar, List<UnicoItemAcao> listaUnicoItemAcao, int idPrograma, boolean cadastroDialog)
			throws UnicoMensagemUsuarioException {

		Set<UnicoFormPanel> paineis = new HashSet<UnicoFormPanel>();
		if (panel != null) {
			paineis.add(panel);
		}
		criaDocumentacaoClasse(nomeClasse, idJanela, tipo, paineis, janelaTrabalhar, listaUnicoItemAcao, idPrograma, cadastroDialog);
	}

	/**
	 * Inserts or updates one documentation class, records it in mapClasses, and for most program
	 * ids syncs its attributes as well. It returns the stored id.
	 */
	public Long criaDocumentacaoClasse(String nomeClasse, String idJanela, TipoClasseDocumentacao tipo, Set<UnicoFormPanel> paineis, JanelaTrabalharCom janelaTrabalhar, List<UnicoItemAcao> listaUnicoItemAcao, int idPrograma, boolean cadastroDialog)
			throws UnicoMensagemUsuarioException {

		// A blank or null window id aborts the whole run, with the class name in the message.
		if ((idJanela == null) || (idJanela.trim().equals(""))) {
			throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + nomeClasse);
		}
		// The id is cleaned before both the lookup and the save. Stored ids and mapClasses keys
		// therefore always use the cleaned form.
		idJanela = idJanela.replace(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "");
		// An existing row is matched by class name and window id together. The same class under
		// two ids becomes two separate classes.
		DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance().buscaClassePorNome(nomeClasse, idJanela);
		if (classe == null) {
			classe = new DocumentacaoClasse();
			classe.setNomeClasse(nomeClasse);
			classe.setIdJanela(idJanela);
		}

		// (3 ^ 3) = 0, so the class is always reactivated. This reverses an inactivation from an
		// earlier run's sweep.
		classe.setInativo((3 ^ 3) != 0);
		classe.setTipo(tipo);
		classe.setIdPrograma(idPrograma);
		classe.setCadastroDialog(cadastroDialog);
		// An id of null or 0 (5 >> 3) means the row is not yet stored, and incluir returns the new
		// id, which is copied back onto the object.
		if ((classe.getId() == null) || (classe.getId().equals((long) (5 >> 3)))) {
			Long idClasse = DocumentacaoClasseRN.getInstance().incluir(classe, Contexto.getInstance().getSessao());
			classe.setId(idClasse);
		} else {
			DocumentacaoClasseRN.getInstance().alterar(classe, Contexto.getInstance().getSessao());
		}

		mapClasses.put(classe.getNomeClasse() + classe.getIdJanela(), classe);

		// For the two excluded program ids no attributes are written here. The caller is then
		// responsible for them, as criaDocumentacaoPreferencias does.
		if ((idPrograma != (0x4a37 & 0x37cf)) && (idPrograma != (0x69f7 & 0x17fe))) {
			criaAtributos(classe, paineis, janelaTrabalhar, listaUnicoItemAcao);
		}

		return classe.getId();
	}

	/**
	 * WW classes take their attributes from the window's action list; every other type takes them
	 * from its panels plus the given actions. For WW, janelaTrabalhar must be non-null.
	 */
	public void criaAtributos(DocumentacaoClasse classe, Set<UnicoFormPanel> paineis, JanelaTrabalharCom janelaTrabalhar, List<UnicoItemAcao> listaUnicoItemAcao) throws UnicoMensagemUsuarioException {
		if (classe.getTipo().equals(TipoClasseDocumentacao.WW)) {
			criaAtributos(classe, janelaTrabalhar);
		} else {
			criaAtributos(classe, paineis, listaUnicoItemAcao);
		}
	}

	/**
	 * Turns the window's buttons and menu items into attributes keyed by action name. Other action
	 * kinds and blank names are skipped. A repeated name replaces the earlier entry's value but
	 * keeps its first position in the LinkedHashMap.
	 */
	public void criaAtributos(DocumentacaoClasse classe, JanelaTrabalharCom janelaTrabalhar) throws UnicoMensagemUsuarioException {
		Map<String, GeraDocumentacao.Atributo> mapAtributos = new LinkedHashMap<String, GeraDocumentacao.Atributo>();
		for (UnicoItemAcao acao : janelaTrabalhar.getListaUnicoItemAcao()) {
			GeraDocumentacao.Atributo atributo = new GeraDocumentacao.Atributo();
			if ((acao.getNomeAcao() == null) || (acao.getNomeAcao().trim().equals(""))) {
				continue;
			}
			if (acao instanceof JButton) {
				atributo.atributo = acao.getNomeAcao();
				atributo.titulo = ((JButton) acao).getText();
				atributo.tipoComponente = TipoComponente.BOTAO;
				if (acao instanceof UnicoButton) {
					/* Verificar o que fazer */
				}
				// Unlike geraAtributosDasAcoes, this path does not fall back to the button's dica
				// when its text is empty.
				mapAtributos.put(acao.getNomeAcao(), atributo);
			} else if (acao instanceof JMenuItem) {
				JMenuItem menuItem = (JMenuItem) acao;
				if (menuItem instanceof UnicoMenuItem) {
					/* Verificar o que fazer */
				}

				atributo.atributo = acao.getNomeAcao();
				atributo.titulo = menuItem.getText();
				atributo.tipoComponente = TipoComponente.MENU_ITEM;
				mapAtributos.put(acao.getNomeAcao(), atributo);
			}
		}
		criaAtributos(mapAtributos, classe.getId());
	}

	/**
	 * Collects attributes from every form item of every panel, then from the action buttons, and
	 * writes them all. Actions are added last, so an action whose name equals a form item id
	 * replaces that field's entry.
	 */
	public void criaAtributos(DocumentacaoClasse classe, Set<UnicoFormPanel> paineis, List<UnicoItemAcao> listaUnicoItemAcao) throws UnicoMensagemUsuarioException {
		Map<String, GeraDocumentacao.Atributo> mapAtributos = new LinkedHashMap<String, GeraDocumentacao.Atributo>();
		for (UnicoFormPanel<?> panel : paineis) {
			for (UnicoFormItem item : panel.getComponentesForm().values()) {
				// Container items, such as button groups, nested panels and forms that are not
				// extras, produce no attribute. Company/branch pickers are skipped as well.
				if ((item.getComponent() instanceof UnicoButtonGroup)
						|| (item.getComponent() instanceof UnicoFormPanel)
						|| ((item.getComponent() instanceof UnicoForm) && !(item.getComponent() instanceof UnicoExtraComponente))) {
					/* Nao faz nada */
				} else if (item.getComponent() instanceof UnicoEscolhaEmpresaFilial) {
				} else if (item.getComponent() instanceof UnicoExtraComponente) {
					// An extra component is documented through the form component it wraps, with
					// the extra's default text as the title and the form item's id as the key.
					UnicoExtraComponente extra = (UnicoExtraComponente) item.getComponent();
					UnicoFormComponent formComponent = extra.getFormComponent();

					String titulo = extra.getTextoPadrao();
					String idAtributo = item.getId();

					criaAtributos(formComponent, titulo, null, null, idAtributo, (5 >> 3) != 0, mapAtributos, (5 >> 3) != 0);
				} else {
					// gnio and plus are both false for panel fields, since (3 >> 2) = 0.
					criaAtributos(item.getComponent(), item.getTitulo(), null, null, item.getId(), (3 >> 2) != 0, mapAtributos, (3 >> 2) != 0);
				}
			}
		}
		geraAtributosDasAcoes(listaUnicoItemAcao, mapAtributos);
		criaAtributos(mapAtributos, classe.getId());
	}

	/**
	 * Builds one attribute for a component. The title falls back to text taken from the component
	 * when the given title is blank. The component must be an AWT Component whose kind
	 * getTipoComponente knows; otherwise the cast or the lookup fails and the run stops.
	 */
	private void criaAtributos(UnicoComponent component, String titulo, UnicoTextField promptTextField, String tooltipPromptTextField, String idFormItem, boolean gnio, Map<String, GeraDocumentacao.Atributo> mapAtributos, boolean plus) throws UnicoMensagemUsuarioException {
		// Callers in this file pass null for promptTextField and tooltipPromptTextField, so only
		// this block sets them.
		if (component instanceof UnicoPromptTextField) {
			promptTextField = ((UnicoPromptTextField) component).getTextDisplay();
			tooltipPromptTextField = titulo;
		}

		// The fallback chain is tested in order and the first matching type wins, so a class that
		// extends two of these types gets the text of the earlier one.
		if ((titulo == null) || (titulo.trim().equals(""))) {
			if (component instanceof UnicoLabelExtra) {
				titulo = ((UnicoLabelExtra) component).getTextoPadrao();
			} else if (component instanceof JLabel) {
				titulo = ((JLabel) component).getText();
			} else if (component instanceof UnicoButton) {
				titulo = ((UnicoButton) component).getDica();
			} else if (component instanceof UnicoRadioButton) {
				titulo = ((UnicoRadioButton) component).getText();
			} else if (component instanceof UnicoTextField) {
				// A text field that is the prompt field's display takes the saved tooltip as its
				// title, and the prompt state is cleared.
				if (component.equals(promptTextField)) {
					titulo = tooltipPromptTextField;
					tooltipPromptTextField = null;
					promptTextField = null;
				} else {
					titulo = ((UnicoTextField) component).getDica();
				}
			} else if (component instanceof UnicoCheckBox) {
				titulo = ((UnicoCheckBox) component).getText();
			} else if (component instanceof UnicoNumberField) {
				titulo = ((UnicoNumberField) component).getDica();
			} else if (component instanceof UnicoComboBox) {
				titulo = ((UnicoComboBox) component).getDica();
			} else if (component instanceof UnicoTableComboBox) {
				titulo = ((UnicoTableComboBox) component).getDica();
			} else if (component instanceof UnicoAutoCompletionComboBox) {
				titulo = ((UnicoAutoCompletionComboBox) component).getDica();
			} else if (component instanceof UnicoDateField) {
				titulo = ((UnicoDateField) component).getDica();
			} else if (component instanceof UnicoMaskField) {
				titulo = ((UnicoMaskField) component).getDica();
			} else if (component instanceof UnicoTextArea) {
				titulo = ((UnicoTextArea) component).getDica();
			} else if (component instanceof UnicoDateTimeField) {
				titulo = ((UnicoDateTimeField) component).getDica();
			} else if (component instanceof UnicoTreeCombobox) {
				titulo = ((UnicoTreeCombobox) component).getDica();
			} else if (component instanceof UnicoFilialComboBox) {
				titulo = ((UnicoFilialComboBox) component).getDica();
			}

		}

		Atributo atributo = new Atributo();
		atributo.atributo = idFormItem;
		atributo.titulo = titulo;
		atributo.tipoComponente = getTipoComponente((Component) component);
		atributo.gnio = gnio;
		atributo.plus = plus;
		// Keyed by form item id, so two items with the same id leave only the later one.
		mapAtributos.put(atributo.atributo, atributo);
	}

	/**
	 * Adds a BOTAO attribute for each named JButton in the list. Menu items and other actions are
	 * ignored here, and a null list adds nothing.
	 */
	private void geraAtributosDasAcoes(List<UnicoItemAcao> listaUnicoItemAcao, Map<String, GeraDocumentacao.Atributo> mapAtributos) {
		if (listaUnicoItemAcao != null) {
			for (UnicoItemAcao acao : listaUnicoItemAcao) {
				if ((acao.getNomeAcao() == null) || (acao.getNomeAcao().trim().equals(""))) {
					continue;
				}
				if (acao instanceof JButton) {
					Atributo atributo = new Atributo();
					atributo.atributo = acao.getNomeAcao();
					atributo.titulo = ((JButton) acao).getText();
					// Example: a UnicoButton with empty text and dica "Salvar" gets the title
					// "Salvar". A plain JButton keeps its empty text.
					if (((atributo.titulo == null) || atributo.titulo.equals("")) && (acao instanceof UnicoButton)) {
						atributo.titulo = ((UnicoButton) acao).getDica();
					}
					atributo.tipoComponente = TipoComponente.BOTAO;
					if (acao instanceof UnicoButton) {
						/* Verificar o que fazer */
					}
					mapAtributos.put(acao.getNomeAcao(), atributo);
				}
			}
		}

	}

	/**
	 * Reconciles the stored attributes of one class with the map. The first pass inactivates
	 * stored rows whose key is not in the map. The second pass reactivates or creates a row for
	 * every map entry. Rows are never deleted, so an attribute that returns to a screen reuses its
	 * old row.
	 */
	public void criaAtributos(Map<String, GeraDocumentacao.Atributo> mapAtributos, Long idClasse) throws UnicoMensagemUsuarioException {
		// Passes true as the flag argument, as excluiClassesQueNaoExistemMais also does.
		List<DocumentacaoAtributo> atributos = DocumentacaoAtributoRN.getInstance().buscaAtributosPorClasse(idClasse, (2 ^ 3) != 0);
		for (DocumentacaoAtributo documentacaoAtributo : atributos) {
			Atributo atributo = mapAtributos.get(documentacaoAtributo.getAtributo());
			if (atributo == null) {
				documentacaoAtributo.setInativo(-(-1) != 0);
				DocumentacaoAtributoRN.getInstance().alterar(documentacaoAtributo, Contexto.getInstance().getSessao());
			}
		}

		for (Atributo itemAtributo : mapAtributos.values()) {
			DocumentacaoAtributo atributo = DocumentacaoAtributoRN.getInstance().buscaAtributo(idClasse, itemAtributo.atributo);
			if (atributo == null) {
				atributo = new DocumentacaoAtributo();
				atributo.setAtributo(itemAtributo.atributo);
				atributo.setIdDocumentacaoClasse(idClasse);
			}

			atributo.setInativo((5 >> 3) != 0);
			atributo.setTipoComponente(itemAtributo.tipoComponente);
			// A null title is stored as an empty string. Other titles are stored trimmed, so "
			// Nome " becomes "Nome".
			atributo.setTitulo(itemAtributo.titulo != null ? itemAtributo.titulo.trim() : "");
			atributo.setGnio(itemAtributo.gnio);
			atributo.setPlus(itemAtributo.plus);

			// As with classes, an id of null or 0 means a new row.
			if ((atributo.getId() == null) || (atributo.getId().equals((long) (3 & 4)))) {
				DocumentacaoAtributoRN.getInstance().incluir(atributo, Contexto.getInstance().getSessao());
			} else {
				DocumentacaoAtributoRN.getInstance().alterar(atributo, Contexto.getInstance().getSessao());
			}
		}
	}

	/**
	 * Soft-deletes every stored class that neither creation phase touched in this run: first all
	 * its attributes, then the class itself. Classes already inactive are written again with the
	 * same flag.
	 */
	public void excluiClassesQueNaoExistemMais() throws UnicoMensagemUsuarioException {
		List<DocumentacaoClasse> classes = DocumentacaoClasseRN.getInstance().buscarLista();
		for (DocumentacaoClasse classeDo : classes) {
			// The key must be built exactly as in criaDocumentacaoClasse, by concatenating class
			// name and window id.
			DocumentacaoClasse verficaSeExiste = mapClasses.get(classeDo.getNomeClasse() + classeDo.getIdJanela());
			if (verficaSeExiste == null) {
				List<DocumentacaoAtributo> atributos = DocumentacaoAtributoRN.getInstance().buscaAtributosPorClasse(classeDo.getId(), -(-1) != 0);
				for (DocumentacaoAtributo atributo : atributos) {
					atributo.setInativo((2 ^ 3) != 0);
					DocumentacaoAtributoRN.getInstance().alterar(atributo, Contexto.getInstance().getSessao());
				}

				classeDo.setInativo((3 & 5) != 0);
				DocumentacaoClasseRN.getInstance().alterar(classeDo, Contexto.getInstance().getSessao());
			}
		}
	}

	/**
	 * Resolves each program id to a window instance and silently drops ids whose program yields no
	 * window.
	 */
	public List<JanelaDocumentacao> buscaListaJanelas() throws UnicoMensagemUsuarioException {
		List<JanelaDocumentacao> retorno = new ArrayList<JanelaDocumentacao>();
		List<Integer> ids = buscaIdsJanela();

		for (Integer idPrograma : ids) {
			Janela janela = null;
			Janela instanceJanela = null;
			// One program id is built directly as an EditorSQLWW with the argument false ((3 >> 2)
			// = 0) instead of through the ProgramaDesktop registry.
			if (idPrograma == (0x222 & 0x7fdd)) {
				instanceJanela = new EditorSQLWW(3 >> 2 != 0);
				janela = instanceJanela;
			} else {
				instanceJanela = ProgramaDesktop.getInstance().get(idPrograma).getJanela();
				janela = instanceJanela;
			}
			if (janela != null) {
				JanelaDocumentacao itemDoc = new JanelaDocumentacao();
				itemDoc.janela = janela;
				itemDoc.idPrograma = idPrograma;
				retorno.add(itemDoc);
			}
		}
		return retorno;
	}

	/**
	 * Reads every declared field of a new Programa instance as an int and returns the values in
	 * reflection order, which the Java API does not guarantee to be declaration order. Each
	 * declared field must be readable and int-convertible. An inaccessible field is wrapped in a
	 * UnicoException; a non-int field makes getInt throw IllegalArgumentException, which is not
	 * caught.
	 */
	public static List<Integer> buscaIdsJanela() {
		Programa bean = new Programa();
		List<Integer> retorno = new ArrayList<Integer>();

		for (Field field : Programa.class.getDeclaredFields()) {
			try {
				// getInt returns a primitive, so after boxing the value is never null and every
				// readable field is added.
				Integer valor = (Integer) field.getInt(bean);
				if (valor != null) {
					retorno.add(valor);
				}
			} catch (IllegalAccessException e) {
				throw new UnicoException(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), e);
			}
		}
		return retorno;
	}

	/**
	 * Maps a component to the stored component kind, with the first matching test winning.
	 * UnicoPromptTextField is tested before JLabel and UnicoTextField so that it keeps its own
	 * kind. Password fields are reported as TEXT_FIELD. Entity components and checkbox-list combos
	 * are reported as COMBO_BOX.
	 */
	public static TipoComponente getTipoComponente(Component componente) throws UnicoMensagemUsuarioException {
		if (componente instanceof UnicoPromptTextField) {
			return TipoComponente.PROMPT_TEXT_FIELD;
		} else if (componente instanceof JLabel) {
			return TipoComponente.LABEL;
		} else if (componente instanceof UnicoButton) {
			return TipoComponente.BOTAO;
		} else if (componente instanceof UnicoRadioButton) {
			return TipoComponente.RADIO_BUTTON;
		} else if (componente instanceof UnicoTextField) {
			return TipoComponente.TEXT_FIELD;
		} else if (componente instanceof UnicoCheckBox) {
			return TipoComponente.CHECK_BOX;
		} else if (componente instanceof UnicoNumberField) {
			return TipoComponente.NUMBER_FIELD;
		} else if (componente instanceof UnicoEscolhaEmpresaFilial) {
			return TipoComponente.ESCOLHA_EMPRESA_FILIAL;
		} else if (componente instanceof UnicoComboBox) {
			return TipoComponente.COMBO_BOX;
		} else if (componente instanceof UnicoTableComboBox) {
			return TipoComponente.TABLE_COMBO_BOX;
		} else if (componente instanceof UnicoAutoCompletionComboBox) {
			return TipoComponente.AUTO_COMPLETION_COMBO_BOX;
		} else if (componente instanceof UnicoDateField) {
			return TipoComponente.DATE_FIELD;
		} else if (componente instanceof UnicoMaskField) {
			return TipoComponente.MASK_FIELD;
		} else if (componente instanceof UnicoTextArea) {
			return TipoComponente.TEXT_AREA;
		} else if (componente instanceof JMenuItem) {
			return TipoComponente.MENU_ITEM;
		} else if (componente instanceof UnicoDateTimeField) {
			return TipoComponente.DATE_TIME_FIELD;
		} else if (componente instanceof UnicoTreeCombobox) {
			return TipoComponente.TREE_COMBO_BOX;
		} else if (componente instanceof UnicoFilialComboBox) {
			return TipoComponente.FILIAL_COMBO_BOX;
		} else if (componente instanceof UnicoPasswordField) {
			return TipoComponente.TEXT_FIELD;
		} else if (componente instanceof UnicoEntidadeComponente) {
			return TipoComponente.COMBO_BOX;
		} else if (componente instanceof UnicoCheckBoxListComboBox) {
			return TipoComponente.COMBO_BOX;
		} else {
			// Any unlisted component type aborts the run, with its class in the message.
			throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + componente.getClass());
		}
	}

	/**
	 * One attribute as collected from the screen before it is persisted. The atributo field is its
	 * key, a form item id or an action name, and it matches DocumentacaoAtributo.getAtributo in
	 * the reconciliation.
	 */
	private static class Atributo {
		String atributo;

		String titulo;

		TipoComponente tipoComponente;

		boolean gnio;

		boolean plus;
	}

	/**
	 * Pairs a window with the program id it was resolved from, so later phases can save that id
	 * and test it.
	 */
	private static class JanelaDocumentacao {

		Janela janela;

		int idPrograma;

	}

	/* Desfaz o XOR das strings, percorrendo do fim e alternando duas chaves */
	public static String decodificar(Object entrada) {
		// The input must be a String; anything else throws ClassCastException, and null throws
		// NullPointerException at length().
		String mensagem = (String) entrada;
		int comprimento = mensagem.length();
		char[] letras = new char[comprimento];

		int chaveAlternada = 0x6A;
		int chaveFinal = 0x53;

		// Positions are filled from the end, so the last character always uses chaveFinal. Example
		// with length 3: index 2 uses chaveFinal, index 1 uses chaveAlternada, index 0 uses
		// chaveFinal. The break stops odd lengths after the final index 0.
		int i = comprimento - 1;
		while (i >= 0) {
			letras[i] = (char) (mensagem.charAt(i) ^ chaveFinal);
			i--;
			if (i < 0) {
				break;
			}
			letras[i] = (char) (mensagem.charAt(i) ^ chaveAlternada);
			i--;
		}

		return new String(letras);
	}


	/**
	 * Returns its argument cast to String, unchanged. A null argument returns null, and a
	 * non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-and-return behaviour as IIiiIiiiiIIii.
	 */
	public static String decifrar(Object texto) {
		return (String) texto;
	}
}
