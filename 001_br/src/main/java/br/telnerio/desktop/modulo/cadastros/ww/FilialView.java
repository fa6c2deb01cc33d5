/*
 * Builds the edit panel for a branch record. It has a main form of general data and a tab set of
 * child lists: substitute state registrations, signatories, CPOM cities, fiscal parameters,
 * Simples Nacional tables and an IBS/CBS panel. Each child list is a UnicoTable whose data source
 * starts as an empty list. The grava methods add a new object to that list or update the one
 * picked for editing, then refresh the table and clear the inputs. The *Alterada fields hold that
 * edit state between a double click or an alter button and the next save. Which tabs exist depends
 * on the licence, the NFS-e model passed to the constructor, and whether a user is logged in.
 * State and city combos are paired so the city list is always loaded for the state currently
 * selected.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FilialCidadeCPOM;
import br.telnerio.commons.domain.pojo.FilialCsosnSN;
import br.telnerio.commons.domain.pojo.FilialCstPisCofinsSN;
import br.telnerio.commons.domain.pojo.FilialParametroFiscal;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacional;
import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacionalServico;
import br.telnerio.commons.domain.pojo.FilialTributacaoPafSN;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.Signatario;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.pojo.fiscal.FilialClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FilialView extends UnicoFormPanel<Filial> {

	public static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction and read only in initComponents to decide whether the CPOM tab is
	 * built.
	 */
	private final ModeloNfse modeloNfse;

	private UnicoTextField txtCodigo;
	private UnicoTextField editRazaoSocial;
	private UnicoTextField editNome;
	private UnicoTextField editCnpj;
	private UnicoEnumComboBox<br.telnerio.commons.domain.pojo.enuns.TipoPessoa> comboTipoPessoa;
	private UnicoTextField editInscricaoEstadual;
	private UnicoTextField editEndereco;
	private UnicoTextField editNumero;
	private UnicoTextField editBairro;
	private UnicoAutoCompletionComboBox comboEstado;
	private UnicoAutoCompletionComboBox comboCidade;
	private UnicoMaskField txtFone;
	private UnicoCheckBox chkInativo;
	private UnicoTextField editNumeroOrdem;
	private UnicoButton botaoIncrementaNumeroOrdem;
	private UnicoTextField editPrefixoGs1;
	private UnicoNumberField editSequenciaGs1;

	private UnicoAutoCompletionComboBox comboEstadoContador;
	private UnicoAutoCompletionComboBox comboCidadeContador;

	private JTabbedPane panelAbas;
	private JPanel panelAbaSimplesNacional;

	private UnicoAutoCompletionComboBox comboEstadoInscricao;
	private UnicoTextField editInscricaoSubstituto;
	private UnicoTable<InscricaoEstadualContribuinteSubstituto> tableInscricoes;
	/**
	 * When non-null, the next gravaInscricao writes into this object instead of appending a new
	 * one. It is set by updateInscricaoEstadualSubstituto and cleared after every successful save.
	 */
	private InscricaoEstadualContribuinteSubstituto inscricaoAlterada;

	private UnicoTextField editNomeSignatario;
	private UnicoTextField editCpfSignatario;
	private UnicoTextField editIdentificacaoSignatario;
	private UnicoTable<Signatario> tableSignatarios;
	/**
	 * Same edit state as inscricaoAlterada, for the signatory list.
	 */
	private Signatario signatarioAlterado;

	private UnicoAutoCompletionComboBox comboEstadoCPOM;
	private UnicoAutoCompletionComboBox comboCidadeCPOM;
	private UnicoTable<FilialCidadeCPOM> tableCidadesCPOM;

	private UnicoTable<FilialParametroFiscal> tableParametrosFiscais;

	private UnicoDateField editPeriodoSimplesNacional;
	private UnicoNumberField editAliquotaIrpj;
	private UnicoNumberField editAliquotaCsll;
	private UnicoNumberField editAliquotaCofins;
	private UnicoNumberField editAliquotaPisPasep;
	private UnicoNumberField editAliquotaCpp;
	private UnicoNumberField editAliquotaIcms;
	private UnicoNumberField editAliquotaIpi;
	private UnicoTable<FilialTabelaSimplesNacional> tableAliquotasSimplesNacional;
	/**
	 * Package-private so code outside this class can set it; -1 is the value restored by
	 * limparCamposAliquotaSimplesNacional.
	 */
	int indexTabelaSimplesNacionalAlterada = -1;
	/**
	 * When non-null, gravaAliquotaSimplesNacional overwrites this row in place instead of adding a
	 * new one.
	 */
	FilialTabelaSimplesNacional tabelaSimplesNacionalAlterada;

	private UnicoDateField editPeriodoSimplesNacionalServico;
	private UnicoNumberField editAliquotaIrpjServico;
	private UnicoNumberField editAliquotaCsllServico;
	private UnicoNumberField editAliquotaCofinsServico;
	private UnicoNumberField editAliquotaPisPasepServico;
	private UnicoNumberField editAliquotaIssServico;
	private UnicoNumberField editAliquotaCppServico;
	private UnicoTable<FilialTabelaSimplesNacionalServico> tableAliquotasSimplesNacionalServico;
	/**
	 * Same convention as indexTabelaSimplesNacionalAlterada, reset to -1 by
	 * limparCamposAliquotaSimplesNacionalServico.
	 */
	int indexTabelaSimplesNacionalServicoAlterada = -1;
	FilialTabelaSimplesNacionalServico tabelaSimplesNacionalServicoAlterada;

	private UnicoEnumComboBox<CstPisCofins> comboCstPisCofins;
	private UnicoTable<FilialCstPisCofinsSN> tableCstPisCofins;
	private UnicoEnumComboBox<CstSNICMS> comboCsosn;
	private UnicoTable<FilialCsosnSN> tableCsosn;
	private UnicoEnumComboBox<TributacaoProduto> comboTributacaoPaf;
	private UnicoTable<FilialTributacaoPafSN> tableTributacaoPaf;

	private PanelClassificacaoTributariaIbsCbs<FilialClassificacaoTributaria> panelIbsCbs;

	public FilialView(ModeloNfse modeloNfse) {
		// Must be assigned before initComponents, because the CPOM tab test reads it.
		this.modeloNfse = modeloNfse;
		initComponents();
	}

	public void initComponents() {
		UnicoForm form = new UnicoForm("");
		// The getters create each component on first use, so this sequence both builds the general
		// fields and fixes the order in which the form receives them.
		form.addFormComponente("codigo", "Código", getTxtCodigo(), 10, false, false);
		form.addFormComponente("razaoSocial", "Razão social", getEditRazaoSocial(), 50, false, false);
		form.addFormComponente("", "", getChkInativo(), 10, false, true);
		form.addFormComponente("nome", "Nome fantasia", getEditNome(), 40, false, false);
		form.addFormComponente("tipoPessoa", "Tipo de pessoa", getComboTipoPessoa(), 15, false, false);
		form.addFormComponente("cnpj", "CNPJ/CPF", getEditCnpj(), 20, false, false);
		form.addFormComponente("inscricaoEstadual", "Inscrição estadual", getEditInscricaoEstadual(), 20, false, true);
		form.addFormComponente("endereco", "Endereço", getEditEndereco(), 45, false, false);
		form.addFormComponente("numero", "Número", getEditNumero(), 8, false, false);
		form.addFormComponente("bairro", "Bairro", getEditBairro(), 25, false, true);
		form.addFormComponente("idEstado", "Estado", getComboEstado(), 20, false, false);
		form.addFormComponente("idCidade", "Cidade", getComboCidade(), 35, false, false);
		form.addFormComponente("", "Telefone", getTxtFone(), 15, false, true);
		form.addFormComponente("numeroOrdemLivro", "Número de ordem", getEditNumeroOrdem(), 13, false, false);
		form.addFormComponente("", null, getBotaoIncrementaNumeroOrdem(), 6, false, false);
		form.addFormComponente("", "Prefixo GS1", getEditPrefixoGs1(), 15, false, false);
		form.addFormComponente("", "Sequência GS1", getEditSequenciaGs1(), 15, false, true);
		form.addFormComponente("idEstadoContador", "Estado do contador", getComboEstadoContador(), 20, false, false);
		form.addFormComponente("idCidadeContador", "Cidade do contador", getComboCidadeContador(), 35, false, true);
		add("", form, true);

		// panelAbas exists only from here on, so enableTabAliquotaSimplesNacional must not be
		// called before initComponents has run.
		panelAbas = new JTabbedPane();
		panelAbas.addTab("Inscrições substituto", getPanelInscricoes());
		panelAbas.addTab("Signatários", getPanelSignatarios());
		// The CPOM tab is built only when the licence enables NFS-e and the model is not the
		// national one. Otherwise its combos stay unbuilt until a getter such as
		// getTableCidadesCPOM is called.
		if (LicencaManager.getInstance().isNfse() && !ModeloNfse.NFSE_NACIONAL.equals(modeloNfse)) {
			panelAbas.addTab("Cidades CPOM", getPanelCidadesCPOM());
		}
		// Parameters get a table with no input form, so nothing in this class adds rows to them.
		panelAbas.addTab("Parâmetros fiscais", painelTabela(getTableParametrosFiscais()));
		panelAbas.addTab("Simples Nacional", getPanelAbaSimplesNacional());
		// Without a logged-in user the IBS/CBS tab is left out, but getPanelIbsCbs still builds
		// the panel lazily if called.
		if (Contexto.getInstance().getUsuario() != null) {
			panelAbas.addTab("IBS/CBS", getPanelIbsCbs());
		}
		add("", panelAbas, true);
	}

	// ------------------------------------------------------------------ general data

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField("Código");
			// Registered once inside the null check, telling the base panel which field carries
			// the sequential code.
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}

	public UnicoTextField getEditRazaoSocial() {
		if (editRazaoSocial == null) {
			editRazaoSocial = new UnicoTextField("Razão social");
		}
		return editRazaoSocial;
	}

	public UnicoTextField getEditNome() {
		if (editNome == null) {
			editNome = new UnicoTextField("Nome fantasia");
		}
		return editNome;
	}

	public UnicoTextField getEditCnpj() {
		if (editCnpj == null) {
			editCnpj = new UnicoTextField("CNPJ/CPF");
			// The validator instance is built with this view and attached once, when the field is
			// first created.
			editCnpj.addValidador(new FilialView$8(this));
		}
		return editCnpj;
	}

	/**
	 * The three getTxt aliases return the same component instances as their getEdit counterparts,
	 * so either name can be used.
	 */
	public UnicoTextField getTxtCNPJ() {
		return getEditCnpj();
	}

	public UnicoTextField getTxtRazaoSocial() {
		return getEditRazaoSocial();
	}

	public UnicoTextField getTxtNome() {
		return getEditNome();
	}

	public UnicoEnumComboBox<br.telnerio.commons.domain.pojo.enuns.TipoPessoa> getComboTipoPessoa() {
		if (comboTipoPessoa == null) {
			comboTipoPessoa = new UnicoEnumComboBox<>(br.telnerio.commons.domain.pojo.enuns.TipoPessoa.class, "Tipo de pessoa");
		}
		return comboTipoPessoa;
	}

	public UnicoTextField getEditInscricaoEstadual() {
		if (editInscricaoEstadual == null) {
			editInscricaoEstadual = new UnicoTextField("Inscrição estadual");
		}
		return editInscricaoEstadual;
	}

	public UnicoTextField getEditEndereco() {
		if (editEndereco == null) {
			editEndereco = new UnicoTextField("Endereço");
		}
		return editEndereco;
	}

	public UnicoTextField getEditNumero() {
		if (editNumero == null) {
			editNumero = new UnicoTextField("Número");
		}
		return editNumero;
	}

	public UnicoTextField getEditBairro() {
		if (editBairro == null) {
			editBairro = new UnicoTextField("Bairro");
		}
		return editBairro;
	}

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
			// The state combo is a FilialView$3 built with this view. The loader is a lambda, so
			// the session is looked up when the combo loads rather than now.
			comboEstado = new FilialView$3(this, "Estado", null);
			comboEstado.setCarregarComboboxListener(() -> EstadoCommonRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}
		return comboEstado;
	}

	public UnicoAutoCompletionComboBox getComboCidade() {
		if (comboCidade == null) {
			comboCidade = new UnicoAutoCompletionComboBox("Cidade", null);
			// The state id is read each time the city combo loads. For example, with state id 26
			// selected, calling carregaComboCidade runs getComboPorEstado(26) and offers only that
			// state's cities.
			comboCidade.setCarregarComboboxListener(() -> CidadeCommonRN.getInstance().getComboPorEstado(getComboEstado().getValorLong()));
		}
		return comboCidade;
	}

	public UnicoMaskField getTxtFone() {
		if (txtFone == null) {
			txtFone = new UnicoMaskField(TipoMascara.TELEFONE.getId(), "Telefone");
		}
		return txtFone;
	}

	public UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox("Inativo", "Inativo");
		}
		return chkInativo;
	}

	public UnicoTextField getEditNumeroOrdem() {
		if (editNumeroOrdem == null) {
			editNumeroOrdem = new UnicoTextField("Número de ordem");
		}
		return editNumeroOrdem;
	}

	public UnicoButton getBotaoIncrementaNumeroOrdem() {
		if (botaoIncrementaNumeroOrdem == null) {
			botaoIncrementaNumeroOrdem = new UnicoButton("Incrementar número de ordem", IconesFactory.Botoes.INCLUIR);
			// Created once with this view; the action runs on each click.
			botaoIncrementaNumeroOrdem.addActionListener(new FilialView$24(this));
		}
		return botaoIncrementaNumeroOrdem;
	}

	public UnicoTextField getEditPrefixoGs1() {
		if (editPrefixoGs1 == null) {
			editPrefixoGs1 = new UnicoTextField("Prefixo GS1");
			// Disabled at creation, so the user cannot type into the GS1 prefix.
			editPrefixoGs1.setEnabled(false);
		}
		return editPrefixoGs1;
	}

	public UnicoNumberField getEditSequenciaGs1() {
		if (editSequenciaGs1 == null) {
			editSequenciaGs1 = new UnicoNumberField("Sequência GS1");
			// Disabled like the prefix.
			editSequenciaGs1.setEnabled(false);
		}
		return editSequenciaGs1;
	}

	public UnicoAutoCompletionComboBox getComboEstadoContador() {
		if (comboEstadoContador == null) {
			comboEstadoContador = new FilialView$5(this, "Estado do contador", null);
			comboEstadoContador.setCarregarComboboxListener(() -> EstadoCommonRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}
		return comboEstadoContador;
	}

	public UnicoAutoCompletionComboBox getComboCidadeContador() {
		if (comboCidadeContador == null) {
			comboCidadeContador = new UnicoAutoCompletionComboBox("Cidade do contador", null);
			// Paired with comboEstadoContador the same way the branch city combo is paired with
			// the branch state.
			comboCidadeContador.setCarregarComboboxListener(() -> CidadeCommonRN.getInstance().getComboPorEstado(getComboEstadoContador().getValorLong()));
		}
		return comboCidadeContador;
	}

	/** The cities offered follow the chosen state. */
	void carregaComboCidade() {
		// Reloads the city combo through its loader, which reads the state combo's current value.
		getComboCidade().atualizaDados();
	}

	void carregaComboCidadeContador() {
		getComboCidadeContador().atualizaDados();
	}

	void carregaComboCidadeCPOM() {
		getComboCidadeCPOM().atualizaDados();
	}

	public void enableTabAliquotaSimplesNacional(boolean habilitar) {
		// indexOfComponent gives -1 when the panel is not a tab, so the guard avoids setEnabledAt
		// on a missing index. The lookup works because getPanelAbaSimplesNacional returns the same
		// cached instance that was added.
		int indice = panelAbas.indexOfComponent(getPanelAbaSimplesNacional());
		if (indice >= 0) {
			panelAbas.setEnabledAt(indice, habilitar);
		}
	}

	// ------------------------------------------------------------------ state registrations as substitute taxpayer

	private JPanel getPanelInscricoes() {
		UnicoForm form = new UnicoForm("");
		// These inputs are created anew on every call, so this method is meant to run once. A
		// second call would swap the fields and add a second mouse listener to the shared table.
		comboEstadoInscricao = new UnicoAutoCompletionComboBox("Estado", null);
		comboEstadoInscricao.setCarregarComboboxListener(() -> EstadoCommonRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		editInscricaoSubstituto = new UnicoTextField("Inscrição estadual");
		form.addFormComponente("", "Estado", comboEstadoInscricao, 20, false, false);
		form.addFormComponente("", "Inscrição estadual", editInscricaoSubstituto, 25, false, false);
		form.addFormComponente("", null, botao("Gravar inscrição", e -> gravaInscricao()), 6, false, true);
		// The listener gets this view, through which it can call
		// updateInscricaoEstadualSubstituto.
		getTableInscricoes().addMouseListener(new FilialView$13(this));
		return painelFormTabela(form, getTableInscricoes());
	}

	private UnicoTable<InscricaoEstadualContribuinteSubstituto> getTableInscricoes() {
		if (tableInscricoes == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("codigoEstado", "Estado", 10));
			colunas.add(new UnicoTableModelTwoColuna("inscricaoEstadual", "Inscrição estadual", 30));
			tableInscricoes = novaTabela(colunas);
		}
		return tableInscricoes;
	}

	public void setInscricoes(List<InscricaoEstadualContribuinteSubstituto> inscricoes) {
		// A null list becomes an empty one, so later adds to the data source never meet null.
		getTableInscricoes().setFonteDados(inscricoes == null ? new ArrayList<>() : inscricoes);
		getTableInscricoes().fireTableDataChanged();
	}

	public List<InscricaoEstadualContribuinteSubstituto> getInscricoesSubstituto() {
		return getTableInscricoes().getFonteDados();
	}

	/** Brings the double-clicked registration back to the fields. */
	void updateInscricaoEstadualSubstituto() {
		int linha = getTableInscricoes().getSelectedRow();
		// No selection gives -1; the edit state then stays as it was.
		if (linha < 0) {
			return;
		}
		// The selected view row goes through getSortedRowAt before the model lookup, which finds
		// the right record when the view order differs from the model order.
		inscricaoAlterada = getTableInscricoes().getModelo().get(getTableInscricoes().getSortedRowAt(linha));
		comboEstadoInscricao.setValor(inscricaoAlterada.getIdEstado());
		editInscricaoSubstituto.setValor(inscricaoAlterada.getInscricaoEstadual());
		editInscricaoSubstituto.requestFocus();
	}

	private void gravaInscricao() {
		// Both state and registration are required. If either is missing, nothing changes,
		// including any pending edit state.
		if (Util.longNullOuZero(comboEstadoInscricao.getValorLong()) || Util.stringNullOrEmpty(editInscricaoSubstituto.getValorString())) {
			return;
		}
		// The edited object is updated in place, so for an edit the list already holds it and only
		// the table needs refreshing.
		InscricaoEstadualContribuinteSubstituto inscricao = inscricaoAlterada != null ? inscricaoAlterada : new InscricaoEstadualContribuinteSubstituto();
		inscricao.setIdEstado(comboEstadoInscricao.getValorLong());
		inscricao.setCodigoEstado(comboEstadoInscricao.getTextoSelecionado());
		inscricao.setInscricaoEstadual(editInscricaoSubstituto.getValorString());
		if (inscricaoAlterada == null) {
			getTableInscricoes().getFonteDados().add(inscricao);
		}
		// Cleared after either path, so the next save adds a new row unless another row is picked
		// first.
		inscricaoAlterada = null;
		getTableInscricoes().fireTableDataChanged();
		comboEstadoInscricao.setValor(null);
		editInscricaoSubstituto.setValor(null);
	}

	// ------------------------------------------------------------------ signatories

	private JPanel getPanelSignatarios() {
		UnicoForm form = new UnicoForm("");
		// Created per call, like the registration inputs, so this method is meant to run once.
		editNomeSignatario = new UnicoTextField("Nome");
		editCpfSignatario = new UnicoTextField("CPF");
		editIdentificacaoSignatario = new UnicoTextField("Identificação");
		form.addFormComponente("", "Nome", editNomeSignatario, 35, false, false);
		form.addFormComponente("", "CPF", editCpfSignatario, 15, false, false);
		form.addFormComponente("", "Identificação", editIdentificacaoSignatario, 20, false, false);
		form.addFormComponente("", null, botao("Gravar signatário", e -> gravaSignatario()), 6, false, true);
		getTableSignatarios().addMouseListener(new FilialView$12(this));
		return painelFormTabela(form, getTableSignatarios());
	}

	private UnicoTable<Signatario> getTableSignatarios() {
		if (tableSignatarios == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("nome", "Nome", 35));
			colunas.add(new UnicoTableModelTwoColuna("cpf", "CPF", 15));
			colunas.add(new UnicoTableModelTwoColuna("identificacaoSignatario", "Identificação", 20));
			tableSignatarios = novaTabela(colunas);
		}
		return tableSignatarios;
	}

	public void setSignatarios(List<Signatario> signatarios) {
		getTableSignatarios().setFonteDados(signatarios == null ? new ArrayList<>() : signatarios);
		getTableSignatarios().fireTableDataChanged();
	}

	public List<Signatario> getSignatarios() {
		return getTableSignatarios().getFonteDados();
	}

	void updateSignatario() {
		int linha = getTableSignatarios().getSelectedRow();
		if (linha < 0) {
			return;
		}
		signatarioAlterado = getTableSignatarios().getModelo().get(getTableSignatarios().getSortedRowAt(linha));
		editNomeSignatario.setValor(signatarioAlterado.getNome());
		editCpfSignatario.setValor(signatarioAlterado.getCpf());
		editIdentificacaoSignatario.setValor(signatarioAlterado.getIdentificacaoSignatario());
		editNomeSignatario.requestFocus();
	}

	private void gravaSignatario() {
		// Only the name is required. CPF and identification may be empty and are stored as they
		// are.
		if (Util.stringNullOrEmpty(editNomeSignatario.getValorString())) {
			return;
		}
		Signatario signatario = signatarioAlterado != null ? signatarioAlterado : new Signatario();
		signatario.setNome(editNomeSignatario.getValorString());
		signatario.setCpf(editCpfSignatario.getValorString());
		signatario.setIdentificacaoSignatario(editIdentificacaoSignatario.getValorString());
		// Only a new signatory is appended; an edited one is already in the list.
		if (signatarioAlterado == null) {
			getTableSignatarios().getFonteDados().add(signatario);
		}
		signatarioAlterado = null;
		getTableSignatarios().fireTableDataChanged();
		editNomeSignatario.setValor(null);
		editCpfSignatario.setValor(null);
		editIdentificacaoSignatario.setValor(null);
	}

	// ------------------------------------------------------------------ CPOM cities (service tax)

	private JPanel getPanelCidadesCPOM() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "Estado", getComboEstadoCPOM(), 20, false, false);
		form.addFormComponente("", "Cidade", getComboCidadeCPOM(), 35, false, false);
		form.addFormComponente("", null, botao("Incluir cidade", e -> gravaCidadeCPOM()), 6, false, false);
		// The delete action is a FilialView$28 built with this view.
		form.addFormComponente("", null, botaoExcluir(new FilialView$28(this)), 6, false, true);
		return painelFormTabela(form, getTableCidadesCPOM());
	}

	private UnicoAutoCompletionComboBox getComboEstadoCPOM() {
		if (comboEstadoCPOM == null) {
			comboEstadoCPOM = new FilialView$25(this, "Estado", null);
			comboEstadoCPOM.setCarregarComboboxListener(() -> EstadoCommonRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}
		return comboEstadoCPOM;
	}

	private UnicoAutoCompletionComboBox getComboCidadeCPOM() {
		if (comboCidadeCPOM == null) {
			comboCidadeCPOM = new UnicoAutoCompletionComboBox("Cidade", null);
			// The city loader reads the CPOM state combo at load time, as in the main city pair.
			comboCidadeCPOM.setCarregarComboboxListener(() -> CidadeCommonRN.getInstance().getComboPorEstado(getComboEstadoCPOM().getValorLong()));
		}
		return comboCidadeCPOM;
	}

	public UnicoTable<FilialCidadeCPOM> getTableCidadesCPOM() {
		if (tableCidadesCPOM == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("uf", "UF", 8));
			colunas.add(new UnicoTableModelTwoColuna("cidade", "Cidade", 40));
			tableCidadesCPOM = novaTabela(colunas);
		}
		return tableCidadesCPOM;
	}

	private void gravaCidadeCPOM() {
		Long idCidade = getComboCidadeCPOM().getValorLong();
		// An empty city or one whose id is already in the list is ignored. For example, with city
		// 4205 listed, choosing 4205 again adds nothing and leaves the inputs untouched.
		if (Util.longNullOuZero(idCidade) || getTableCidadesCPOM().getFonteDados().stream().anyMatch(c -> idCidade.equals(c.getIdCidade()))) {
			return;
		}
		FilialCidadeCPOM cidade = new FilialCidadeCPOM();
		// The state id and code are taken from the state combo at save time, not from the city.
		cidade.setIdEstado(getComboEstadoCPOM().getValorLong());
		cidade.setUf(getComboEstadoCPOM().getTextoSelecionado());
		cidade.setIdCidade(idCidade);
		cidade.setCidade(getComboCidadeCPOM().getTextoSelecionado());
		getTableCidadesCPOM().getFonteDados().add(cidade);
		getTableCidadesCPOM().fireTableDataChanged();
		limparCamposCidadesCPOM();
	}

	void limparCamposCidadesCPOM() {
		// Only the city and the selection are cleared, and the state is kept, so another city of
		// the same state can be added right away.
		getComboCidadeCPOM().setValor(null);
		getTableCidadesCPOM().clearSelection();
	}

	// ------------------------------------------------------------------ fiscal parameters

	public UnicoTable<FilialParametroFiscal> getTableParametrosFiscais() {
		if (tableParametrosFiscais == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("descricao", "Parâmetro", 40));
			colunas.add(new UnicoTableModelTwoColuna("valor", "Valor", 20));
			tableParametrosFiscais = novaTabela(colunas);
		}
		return tableParametrosFiscais;
	}

	// ------------------------------------------------------------------ Simples Nacional

	private JPanel getPanelAbaSimplesNacional() {
		// Built once and cached. The same instance is then both the tab in panelAbas and the
		// component searched by enableTabAliquotaSimplesNacional.
		if (panelAbaSimplesNacional == null) {
			JTabbedPane abas = new JTabbedPane();
			abas.addTab("Alíquotas", getPanelAliquotasSimplesNacional());
			abas.addTab("Alíquotas de serviço", getPanelAliquotasSimplesNacionalServico());
			abas.addTab("CST PIS/COFINS", getPanelCstPisCofins());
			abas.addTab("CSOSN", getPanelCsosn());
			abas.addTab("Tributação PAF", getPanelTributacaoPaf());
			panelAbaSimplesNacional = new JPanel(new BorderLayout());
			panelAbaSimplesNacional.add(abas, BorderLayout.CENTER);
		}
		return panelAbaSimplesNacional;
	}

	private JPanel getPanelAliquotasSimplesNacional() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "Período", getEditPeriodoSimplesNacional(), 12, false, false);
		form.addFormComponente("", "IRPJ", getEditAliquotaIrpj(), 8, false, false);
		form.addFormComponente("", "CSLL", getEditAliquotaCsll(), 8, false, false);
		form.addFormComponente("", "COFINS", getEditAliquotaCofins(), 8, false, false);
		form.addFormComponente("", "PIS/PASEP", getEditAliquotaPisPasep(), 8, false, false);
		form.addFormComponente("", "CPP", getEditAliquotaCpp(), 8, false, false);
		form.addFormComponente("", "ICMS", getEditAliquotaIcms(), 8, false, false);
		form.addFormComponente("", "IPI", getEditAliquotaIpi(), 8, false, false);
		form.addFormComponente("", null, botao("Gravar alíquotas", e -> gravaAliquotaSimplesNacional()), 6, false, false);
		form.addFormComponente("", null, botao("Alterar alíquotas", new FilialView$31(this)), 6, false, false);
		form.addFormComponente("", null, botaoExcluir(new FilialView$32(this)), 6, false, true);
		return painelFormTabela(form, getTableAliquotasSimplesNacional());
	}

	public UnicoDateField getEditPeriodoSimplesNacional() {
		if (editPeriodoSimplesNacional == null) {
			editPeriodoSimplesNacional = new UnicoDateField("Período");
		}
		return editPeriodoSimplesNacional;
	}

	public UnicoNumberField getEditAliquotaIrpj() {
		if (editAliquotaIrpj == null) {
			editAliquotaIrpj = new UnicoNumberField("IRPJ");
		}
		return editAliquotaIrpj;
	}

	public UnicoNumberField getEditAliquotaCsll() {
		if (editAliquotaCsll == null) {
			editAliquotaCsll = new UnicoNumberField("CSLL");
		}
		return editAliquotaCsll;
	}

	public UnicoNumberField getEditAliquotaCofins() {
		if (editAliquotaCofins == null) {
			editAliquotaCofins = new UnicoNumberField("COFINS");
		}
		return editAliquotaCofins;
	}

	public UnicoNumberField getEditAliquotaPisPasep() {
		if (editAliquotaPisPasep == null) {
			editAliquotaPisPasep = new UnicoNumberField("PIS/PASEP");
		}
		return editAliquotaPisPasep;
	}

	public UnicoNumberField getEditAliquotaCpp() {
		if (editAliquotaCpp == null) {
			editAliquotaCpp = new UnicoNumberField("CPP");
		}
		return editAliquotaCpp;
	}

	public UnicoNumberField getEditAliquotaIcms() {
		if (editAliquotaIcms == null) {
			editAliquotaIcms = new UnicoNumberField("ICMS");
		}
		return editAliquotaIcms;
	}

	public UnicoNumberField getEditAliquotaIpi() {
		if (editAliquotaIpi == null) {
			editAliquotaIpi = new UnicoNumberField("IPI");
		}
		return editAliquotaIpi;
	}

	public UnicoTable<FilialTabelaSimplesNacional> getTableAliquotasSimplesNacional() {
		if (tableAliquotasSimplesNacional == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("periodo", "Período", 12));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaIrpj", "IRPJ", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaCsll", "CSLL", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaCofins", "COFINS", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaPisPasep", "PIS/PASEP", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaCpp", "CPP", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaIcms", "ICMS", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaIpi", "IPI", 8));
			tableAliquotasSimplesNacional = novaTabela(colunas);
		}
		return tableAliquotasSimplesNacional;
	}

	private void gravaAliquotaSimplesNacional() {
		// A period is required. Rates may be empty and are stored as whatever getValor returns.
		if (getEditPeriodoSimplesNacional().getLocalDate() == null) {
			return;
		}
		// Reuses the row marked for editing, if any; otherwise a new row is made.
		FilialTabelaSimplesNacional tabela = tabelaSimplesNacionalAlterada != null ? tabelaSimplesNacionalAlterada : new FilialTabelaSimplesNacional();
		tabela.setPeriodo(getEditPeriodoSimplesNacional().getLocalDate());
		tabela.setAliquotaIrpj(getEditAliquotaIrpj().getValor());
		tabela.setAliquotaCsll(getEditAliquotaCsll().getValor());
		tabela.setAliquotaCofins(getEditAliquotaCofins().getValor());
		tabela.setAliquotaPisPasep(getEditAliquotaPisPasep().getValor());
		tabela.setAliquotaCpp(getEditAliquotaCpp().getValor());
		tabela.setAliquotaIcms(getEditAliquotaIcms().getValor());
		tabela.setAliquotaIpi(getEditAliquotaIpi().getValor());
		// Only new rows are appended; an edited row is already in the list.
		if (tabelaSimplesNacionalAlterada == null) {
			getTableAliquotasSimplesNacional().getFonteDados().add(tabela);
		}
		getTableAliquotasSimplesNacional().fireTableDataChanged();
		// Clearing also resets the edit state, so the next save adds rather than overwrites.
		limparCamposAliquotaSimplesNacional();
	}

	void limparCamposAliquotaSimplesNacional() {
		// Edit state is reset before the inputs are cleared.
		indexTabelaSimplesNacionalAlterada = -1;
		tabelaSimplesNacionalAlterada = null;
		getEditPeriodoSimplesNacional().setValor(null);
		getEditAliquotaIrpj().setValor(null);
		getEditAliquotaCsll().setValor(null);
		getEditAliquotaCofins().setValor(null);
		getEditAliquotaPisPasep().setValor(null);
		getEditAliquotaCpp().setValor(null);
		getEditAliquotaIcms().setValor(null);
		getEditAliquotaIpi().setValor(null);
	}

	private JPanel getPanelAliquotasSimplesNacionalServico() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "Período", getEditPeriodoSimplesNacionalServico(), 12, false, false);
		form.addFormComponente("", "IRPJ", getEditAliquotaIrpjServico(), 8, false, false);
		form.addFormComponente("", "CSLL", getEditAliquotaCsllServico(), 8, false, false);
		form.addFormComponente("", "COFINS", getEditAliquotaCofinsServico(), 8, false, false);
		form.addFormComponente("", "PIS/PASEP", getEditAliquotaPisPasepServico(), 8, false, false);
		form.addFormComponente("", "ISS", getEditAliquotaIssServico(), 8, false, false);
		form.addFormComponente("", "CPP", getEditAliquotaCppServico(), 8, false, false);
		form.addFormComponente("", null, botao("Gravar alíquotas", e -> gravaAliquotaSimplesNacionalServico()), 6, false, false);
		// The alter action is a FilialView$43 built with this view; the delete action on the next
		// line is a FilialView$44.
		form.addFormComponente("", null, botao("Alterar alíquotas", new FilialView$43(this)), 6, false, false);
		form.addFormComponente("", null, botaoExcluir(new FilialView$44(this)), 6, false, true);
		return painelFormTabela(form, getTableAliquotasSimplesNacionalServico());
	}

	public UnicoDateField getEditPeriodoSimplesNacionalServico() {
		if (editPeriodoSimplesNacionalServico == null) {
			editPeriodoSimplesNacionalServico = new UnicoDateField("Período");
		}
		return editPeriodoSimplesNacionalServico;
	}

	public UnicoNumberField getEditAliquotaIrpjServico() {
		if (editAliquotaIrpjServico == null) {
			editAliquotaIrpjServico = new UnicoNumberField("IRPJ");
		}
		return editAliquotaIrpjServico;
	}

	public UnicoNumberField getEditAliquotaCsllServico() {
		if (editAliquotaCsllServico == null) {
			editAliquotaCsllServico = new UnicoNumberField("CSLL");
		}
		return editAliquotaCsllServico;
	}

	public UnicoNumberField getEditAliquotaCofinsServico() {
		if (editAliquotaCofinsServico == null) {
			editAliquotaCofinsServico = new UnicoNumberField("COFINS");
		}
		return editAliquotaCofinsServico;
	}

	public UnicoNumberField getEditAliquotaPisPasepServico() {
		if (editAliquotaPisPasepServico == null) {
			editAliquotaPisPasepServico = new UnicoNumberField("PIS/PASEP");
		}
		return editAliquotaPisPasepServico;
	}

	public UnicoNumberField getEditAliquotaIssServico() {
		if (editAliquotaIssServico == null) {
			editAliquotaIssServico = new UnicoNumberField("ISS");
		}
		return editAliquotaIssServico;
	}

	public UnicoNumberField getEditAliquotaCppServico() {
		if (editAliquotaCppServico == null) {
			editAliquotaCppServico = new UnicoNumberField("CPP");
		}
		return editAliquotaCppServico;
	}

	public UnicoTable<FilialTabelaSimplesNacionalServico> getTableAliquotasSimplesNacionalServico() {
		if (tableAliquotasSimplesNacionalServico == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("periodo", "Período", 12));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaIrpj", "IRPJ", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaCsll", "CSLL", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaCofins", "COFINS", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaPisPasep", "PIS/PASEP", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaIss", "ISS", 8));
			colunas.add(new UnicoTableModelTwoColuna("aliquotaCpp", "CPP", 8));
			tableAliquotasSimplesNacionalServico = novaTabela(colunas);
		}
		return tableAliquotasSimplesNacionalServico;
	}

	private void gravaAliquotaSimplesNacionalServico() {
		if (getEditPeriodoSimplesNacionalServico().getLocalDate() == null) {
			return;
		}
		// Same pattern as gravaAliquotaSimplesNacional: a period is required, and the marked row
		// is overwritten or a new one is appended.
		FilialTabelaSimplesNacionalServico tabela = tabelaSimplesNacionalServicoAlterada != null ? tabelaSimplesNacionalServicoAlterada
				: new FilialTabelaSimplesNacionalServico();
		tabela.setPeriodo(getEditPeriodoSimplesNacionalServico().getLocalDate());
		tabela.setAliquotaIrpj(getEditAliquotaIrpjServico().getValor());
		tabela.setAliquotaCsll(getEditAliquotaCsllServico().getValor());
		tabela.setAliquotaCofins(getEditAliquotaCofinsServico().getValor());
		tabela.setAliquotaPisPasep(getEditAliquotaPisPasepServico().getValor());
		tabela.setAliquotaIss(getEditAliquotaIssServico().getValor());
		tabela.setAliquotaCpp(getEditAliquotaCppServico().getValor());
		if (tabelaSimplesNacionalServicoAlterada == null) {
			getTableAliquotasSimplesNacionalServico().getFonteDados().add(tabela);
		}
		getTableAliquotasSimplesNacionalServico().fireTableDataChanged();
		// Clears the inputs and the edit state, so the service table's next save adds a new row.
		limparCamposAliquotaSimplesNacionalServico();
	}

	void limparCamposAliquotaSimplesNacionalServico() {
		indexTabelaSimplesNacionalServicoAlterada = -1;
		tabelaSimplesNacionalServicoAlterada = null;
		getEditPeriodoSimplesNacionalServico().setValor(null);
		getEditAliquotaIrpjServico().setValor(null);
		getEditAliquotaCsllServico().setValor(null);
		getEditAliquotaCofinsServico().setValor(null);
		getEditAliquotaPisPasepServico().setValor(null);
		getEditAliquotaIssServico().setValor(null);
		getEditAliquotaCppServico().setValor(null);
	}

	// ------------------------------------------------------------------ CST PIS/COFINS, CSOSN and PAF taxation allowed

	private JPanel getPanelCstPisCofins() {
		// Created per call and read by the lambda below and by limparCamposCstPisCofins, so that
		// method needs this panel to have been built first.
		comboCstPisCofins = new UnicoEnumComboBox<>(CstPisCofins.class, "CST PIS/COFINS");
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "CST PIS/COFINS", comboCstPisCofins, 40, false, false);
		form.addFormComponente("", null, botao("Incluir CST", e -> {
			CstPisCofins cst = (CstPisCofins) comboCstPisCofins.getSelectedItem();
			// A null selection or a code already listed adds nothing; the combo is cleared either
			// way.
			if (cst != null && getTableCstPisCofins().getFonteDados().stream().noneMatch(c -> cst.equals(c.getCst()))) {
				FilialCstPisCofinsSN item = new FilialCstPisCofinsSN();
				item.setCst(cst);
				getTableCstPisCofins().getFonteDados().add(item);
				getTableCstPisCofins().fireTableDataChanged();
			}
			limparCamposCstPisCofins();
		}), 6, false, false);
		form.addFormComponente("", null, botaoExcluir(new FilialView$34(this)), 6, false, true);
		return painelFormTabela(form, getTableCstPisCofins());
	}

	public UnicoTable<FilialCstPisCofinsSN> getTableCstPisCofins() {
		if (tableCstPisCofins == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("cst", "CST PIS/COFINS", 50));
			tableCstPisCofins = novaTabela(colunas);
		}
		return tableCstPisCofins;
	}

	void limparCamposCstPisCofins() {
		// Clears the selection both in the combo and in the table.
		comboCstPisCofins.setSelectedItem(null);
		getTableCstPisCofins().clearSelection();
	}

	private JPanel getPanelCsosn() {
		comboCsosn = new UnicoEnumComboBox<>(CstSNICMS.class, "CSOSN");
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "CSOSN", comboCsosn, 40, false, false);
		form.addFormComponente("", null, botao("Incluir CSOSN", e -> {
			CstSNICMS csosn = (CstSNICMS) comboCsosn.getSelectedItem();
			// Duplicate CSOSN codes are skipped the same way as CST codes.
			if (csosn != null && getTableCsosn().getFonteDados().stream().noneMatch(c -> csosn.equals(c.getCsosn()))) {
				FilialCsosnSN item = new FilialCsosnSN();
				item.setCsosn(csosn);
				getTableCsosn().getFonteDados().add(item);
				getTableCsosn().fireTableDataChanged();
			}
			limparCamposCsosn();
		}), 6, false, false);
		form.addFormComponente("", null, botaoExcluir(new FilialView$37(this)), 6, false, true);
		return painelFormTabela(form, getTableCsosn());
	}

	public UnicoTable<FilialCsosnSN> getTableCsosn() {
		if (tableCsosn == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("csosn", "CSOSN", 50));
			tableCsosn = novaTabela(colunas);
		}
		return tableCsosn;
	}

	void limparCamposCsosn() {
		comboCsosn.setSelectedItem(null);
		getTableCsosn().clearSelection();
	}

	private JPanel getPanelTributacaoPaf() {
		comboTributacaoPaf = new UnicoEnumComboBox<>(TributacaoProduto.class, "Tributação");
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "Tributação", comboTributacaoPaf, 40, false, false);
		form.addFormComponente("", null, botao("Incluir tributação", e -> {
			TributacaoProduto tributacao = (TributacaoProduto) comboTributacaoPaf.getSelectedItem();
			// Each tax treatment is listed at most once, as with CST and CSOSN.
			if (tributacao != null && getTableTributacaoPaf().getFonteDados().stream().noneMatch(c -> tributacao.equals(c.getTributacao()))) {
				FilialTributacaoPafSN item = new FilialTributacaoPafSN();
				item.setTributacao(tributacao);
				getTableTributacaoPaf().getFonteDados().add(item);
				getTableTributacaoPaf().fireTableDataChanged();
			}
			limparCamposTributacaoPaf();
		}), 6, false, false);
		form.addFormComponente("", null, botaoExcluir(new FilialView$40(this)), 6, false, true);
		return painelFormTabela(form, getTableTributacaoPaf());
	}

	public UnicoTable<FilialTributacaoPafSN> getTableTributacaoPaf() {
		if (tableTributacaoPaf == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("tributacao", "Tributação", 50));
			tableTributacaoPaf = novaTabela(colunas);
		}
		return tableTributacaoPaf;
	}

	void limparCamposTributacaoPaf() {
		comboTributacaoPaf.setSelectedItem(null);
		getTableTributacaoPaf().clearSelection();
	}

	// ------------------------------------------------------------------ IBS/CBS

	public PanelClassificacaoTributariaIbsCbs<FilialClassificacaoTributaria> getPanelIbsCbs() {
		if (panelIbsCbs == null) {
			// The panel is given Filial.class as the owner type of its classifications.
			panelIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(Filial.class);
		}
		return panelIbsCbs;
	}

	// ------------------------------------------------------------------ helpers

	private <T> UnicoTable<T> novaTabela(List<UnicoTableModelTwoColuna> colunas) {
		UnicoTable<T> tabela = new UnicoTable<>(colunas);
		// Every table starts with its own empty list, so the grava methods can add to
		// getFonteDados before any set method is called.
		tabela.setFonteDados(new ArrayList<>());
		return tabela;
	}

	private UnicoButton botao(String dica, ActionListener acao) {
		// Every button made here uses the include icon; the text is passed as the first
		// constructor argument.
		UnicoButton botao = new UnicoButton(dica, IconesFactory.Botoes.INCLUIR);
		botao.addActionListener(acao);
		return botao;
	}

	private UnicoButton botaoExcluir(ActionListener acao) {
		// Delete buttons differ from botao only in their fixed text and icon.
		UnicoButton botao = new UnicoButton("Excluir", IconesFactory.Botoes.EXCLUIR);
		botao.addActionListener(acao);
		return botao;
	}

	private JPanel painelFormTabela(UnicoForm form, UnicoTable<?> tabela) {
		JPanel painel = new JPanel(new BorderLayout());
		// Input form on top, table with its buttons filling the rest.
		painel.add(form, BorderLayout.NORTH);
		painel.add(painelTabela(tabela), BorderLayout.CENTER);
		return painel;
	}

	private JPanel painelTabela(UnicoTable<?> tabela) {
		UnicoTableBotoesPanel painel = new UnicoTableBotoesPanel();
		// Wraps the table in the shared table-with-buttons panel.
		painel.setTable(tabela);
		return painel;
	}
}
