/*
 * Builds the Swing form for a CRM case. It has header fields, an occurrence editor with its table
 * and a table of attached files. The case kind given to the constructor chooses both the category
 * list and the occurrence-type list. incluirOcorrencia turns the occurrence fields into an
 * Ocorrencia added to the table, and alterarOcorrencia loads an unsaved one back through the
 * shared field ocorrencia, so the next inclusion replaces it. atualizaCamposTipoOcorrencia turns
 * the new sector and new user fields on only for occurrence types whose action is a transfer or an
 * impediment. Attachments are read from disk into byte arrays by gravaArquivo and written back to
 * disk by salvarArquivo.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.CasoArquivo;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.TipoRegistroCommonRN;
import br.telnerio.commons.modulo.crm.regranegocio.CategoriaRN;
import br.telnerio.commons.modulo.crm.regranegocio.EntidadeContatoRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldSetor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;

public class CasoView extends UnicoFormPanel<Caso> {

	public static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction. A RECADO case gets the message occurrence types, and the categories
	 * are filtered by this value.
	 */
	private final IdentificadorTipoCaso tipoCaso;

	private UnicoNumberField editNumeroCaso;
	private UnicoTextField editTitulo;
	private UnicoTextArea editDescricao;
	private UnicoDateTimeField editDataHoraAbertura;
	private UnicoDateTimeField editDataPrevisaoEntrega;
	private UnicoPromptTextFieldUsuario editUsuarioCadastro;
	private UnicoEntidadeComponente comboEntidade;
	private UnicoAutoCompletionComboBox comboContato;
	private UnicoAutoCompletionComboBox comboTipoRegistro;
	UnicoAutoCompletionComboBox comboCategoria;
	private UnicoPromptTextFieldSetor editSetorAtual;
	private UnicoPromptTextFieldUsuario editUsuarioAtual;

	UnicoAutoCompletionComboBox comboTipoOcorrencia;
	private UnicoTextArea editDescricaoOcorrencia;
	private UnicoPromptTextFieldSetor editSetorNovo;
	private UnicoPromptTextFieldUsuario editUsuarioNovo;
	private UnicoButton botaoIncluirOcorrencia;
	private UnicoButton botaoVisualizarOcorrencia;
	private UnicoTable<Ocorrencia> tableOcorrencia;

	private UnicoButton botaoIncluirArquivo;
	private UnicoButton botaoSalvarArquivo;
	private UnicoTable<CasoArquivo> tableArquivo;

	private UnicoRadioButton radioNenhum;
	private UnicoRadioButton radioEncerrar;
	private UnicoRadioButton radioOcorrencia;

	/** Occurrence being viewed or changed. */
	Ocorrencia ocorrencia;

	/** The category's layout only fills the description of a case still being typed. */
	boolean alteraDescricaoCaso = true;

	/**
	 * Never null through setIdCategoria, which turns null into 0.
	 */
	private Long idCategoria = 0L;

	public CasoView(IdentificadorTipoCaso tipoCaso) {
		this.tipoCaso = tipoCaso;
		initComponents();
	}

	/**
	 * Lays out the case header, the action radio buttons, the occurrence editor with its table,
	 * and the attachment buttons with their table, from top to bottom. The getters create each
	 * component and its listeners on first call.
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("id", "Número", getEditNumeroCaso(), 12, false, false);
		form.addFormComponente("dataHoraAbertura", "Abertura", getEditDataHoraAbertura(), 18, false, false);
		form.addFormComponente("dataPrevisaoEntrega", "Previsão de entrega", getEditDataPrevisaoEntrega(), 18, false, false);
		form.addFormComponente("idUsuario", "Usuário", getEditUsuarioCadastro(), 25, false, true);
		form.addFormComponente("idEntidade", "Entidade", getComboEntidade(), 40, false, false);
		form.addFormComponente("idEntidadeContato", "Contato", getComboContato(), 30, false, true);
		form.addFormComponente("tipoRegistro", "Tipo de registro", getComboTipoRegistro(), 25, false, false);
		form.addFormComponente("idCategoria", "Categoria", getComboCategoria(), 30, false, true);
		form.addFormComponente("idSetorAtual", "Setor", getEditSetorAtual(), 25, false, false);
		form.addFormComponente("idUsuarioAtual", "Responsável", getEditUsuarioAtual(), 25, false, true);
		form.addFormComponente("titulo", "Título", getEditTitulo(), 80, true);
		form.addFormComponente("descricao", "Descrição", getEditDescricao(), 80, true);
		// getRadioNenhum is called before the other two radios because it is the getter that puts
		// all three in one ButtonGroup.
		form.addFormComponente("", "", getRadioNenhum(), 15, false, false);
		form.addFormComponente("", "", getRadioEncerrar(), 15, false, false);
		form.addFormComponente("", "", getRadioOcorrencia(), 15, false, true);
		add("", form, true);

		UnicoForm formOcorrencia = new UnicoForm("Ocorrências");
		formOcorrencia.addFormComponente("", "Tipo de ocorrência", getComboTipoOcorrencia(), 30, false, false);
		formOcorrencia.addFormComponente("", "Novo setor", getEditSetorNovo(), 25, false, false);
		formOcorrencia.addFormComponente("", "Novo usuário", getEditUsuarioNovo(), 25, false, true);
		formOcorrencia.addFormComponente("", "Descrição", getEditDescricaoOcorrencia(), 70, false, false);
		formOcorrencia.addFormComponente("", null, getBotaoIncluirOcorrencia(), 6, false, false);
		formOcorrencia.addFormComponente("", null, getBotaoVisualizarOcorrencia(), 6, false, true);
		add("", formOcorrencia, true);
		UnicoTableBotoesPanel panelOcorrencias = new UnicoTableBotoesPanel();
		panelOcorrencias.setTable(getTableOcorrencia());
		add("", panelOcorrencias, true);

		UnicoForm formArquivo = new UnicoForm("Arquivos");
		formArquivo.addFormComponente("", null, getBotaoIncluirArquivo(), 6, false, false);
		formArquivo.addFormComponente("", null, getBotaoSalvarArquivo(), 6, false, true);
		add("", formArquivo, true);
		UnicoTableBotoesPanel panelArquivos = new UnicoTableBotoesPanel();
		panelArquivos.setTable(getTableArquivo());
		add("", panelArquivos, true);
	}

	public UnicoNumberField getEditNumeroCaso() {
		if (editNumeroCaso == null) {
			editNumeroCaso = new UnicoNumberField("Número");
			// The case number, opening time and registering user are shown only. Their fields are
			// disabled.
			editNumeroCaso.setEnabled(false);
		}
		return editNumeroCaso;
	}

	public UnicoTextField getEditTitulo() {
		if (editTitulo == null) {
			editTitulo = new UnicoTextField("Título");
		}
		return editTitulo;
	}

	public UnicoTextArea getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextArea("Descrição");
			editDescricao.setTamanhoMaximo(2048);
		}
		return editDescricao;
	}

	public UnicoDateTimeField getEditDataHoraAbertura() {
		if (editDataHoraAbertura == null) {
			editDataHoraAbertura = new UnicoDateTimeField("Abertura");
			editDataHoraAbertura.setEnabled(false);
		}
		return editDataHoraAbertura;
	}

	public UnicoDateTimeField getEditDataPrevisaoEntrega() {
		if (editDataPrevisaoEntrega == null) {
			editDataPrevisaoEntrega = new UnicoDateTimeField("Previsão de entrega");
		}
		return editDataPrevisaoEntrega;
	}

	public UnicoPromptTextFieldUsuario getEditUsuarioCadastro() {
		if (editUsuarioCadastro == null) {
			editUsuarioCadastro = new UnicoPromptTextFieldUsuario();
			editUsuarioCadastro.setEnabled(false);
		}
		return editUsuarioCadastro;
	}

	public UnicoEntidadeComponente getComboEntidade() {
		if (comboEntidade == null) {
			comboEntidade = new CasoViewEntidadeComponente(this, TipoEntidade.CLIENTE);
		}
		return comboEntidade;
	}

	public UnicoAutoCompletionComboBox getComboContato() {
		if (comboContato == null) {
			// The loader reads the entity when the list is loaded, so the contacts follow the
			// entity chosen at that moment.
			comboContato = new UnicoAutoCompletionComboBox("Contato", null);
			// Only the contacts of the chosen entity
			comboContato.setCarregarComboboxListener(() -> EntidadeContatoRN.getInstance().getCombo(getComboEntidade().getValor()));
		}
		return comboContato;
	}

	public UnicoAutoCompletionComboBox getComboTipoRegistro() {
		if (comboTipoRegistro == null) {
			comboTipoRegistro = new UnicoAutoCompletionComboBox("Tipo de registro", null);
			comboTipoRegistro.setCarregarComboboxListener(() -> TipoRegistroCommonRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
		}
		return comboTipoRegistro;
	}

	public UnicoAutoCompletionComboBox getComboCategoria() {
		if (comboCategoria == null) {
			comboCategoria = new UnicoAutoCompletionComboBox("Categoria", null);
			// Categories are filtered by the case kind given to the constructor.
			comboCategoria.setCarregarComboboxListener(() -> CategoriaRN.getInstance().getCombo(tipoCaso));
			comboCategoria.getEditor().getEditorComponent().addFocusListener(new CasoViewFocoCategoria(this));
		}
		return comboCategoria;
	}

	public UnicoPromptTextFieldSetor getEditSetorAtual() {
		if (editSetorAtual == null) {
			editSetorAtual = new UnicoPromptTextFieldSetor();
			editSetorAtual.addFocusListener(new CasoViewFocoSetorAtual(this));
		}
		return editSetorAtual;
	}

	public UnicoPromptTextFieldUsuario getEditUsuarioAtual() {
		if (editUsuarioAtual == null) {
			editUsuarioAtual = new UnicoPromptTextFieldUsuario();
			editUsuarioAtual.addFocusListener(new CasoViewFocoUsuarioAtual(this));
		}
		return editUsuarioAtual;
	}

	public UnicoAutoCompletionComboBox getComboTipoOcorrencia() {
		if (comboTipoOcorrencia == null) {
			comboTipoOcorrencia = new UnicoAutoCompletionComboBox("Tipo de ocorrência", 1205);
			// A RECADO case lists a separate set of occurrence types, and every other kind gets
			// the general list.
			comboTipoOcorrencia.setCarregarComboboxListener(() -> IdentificadorTipoCaso.RECADO.equals(tipoCaso)
					? TipoOcorrenciaRN.getInstance().getSelectComboRecado() : TipoOcorrenciaRN.getInstance().getSelectCombo());
			comboTipoOcorrencia.getEditor().getEditorComponent().addFocusListener(new CasoViewFocoTipoOcorrencia(this));
		}
		return comboTipoOcorrencia;
	}

	public UnicoTextArea getEditDescricaoOcorrencia() {
		if (editDescricaoOcorrencia == null) {
			editDescricaoOcorrencia = new UnicoTextArea("Descrição da ocorrência");
			editDescricaoOcorrencia.setTamanhoMaximo(2048);
		}
		return editDescricaoOcorrencia;
	}

	public UnicoPromptTextFieldSetor getEditSetorNovo() {
		if (editSetorNovo == null) {
			editSetorNovo = new UnicoPromptTextFieldSetor();
			// Both new sector and new user start disabled. atualizaCamposTipoOcorrencia enables
			// them only for a transfer or an impediment.
			editSetorNovo.setEnabled(false);
			editSetorNovo.addFocusListener(new CasoViewFocoSetorNovo(this));
		}
		return editSetorNovo;
	}

	public UnicoPromptTextFieldUsuario getEditUsuarioNovo() {
		if (editUsuarioNovo == null) {
			editUsuarioNovo = new UnicoPromptTextFieldUsuario();
			editUsuarioNovo.setEnabled(false);
			editUsuarioNovo.addFocusListener(new CasoViewFocoUsuarioNovo(this));
		}
		return editUsuarioNovo;
	}

	public UnicoButton getBotaoIncluirOcorrencia() {
		if (botaoIncluirOcorrencia == null) {
			botaoIncluirOcorrencia = new UnicoButton("Incluir ocorrência", IconesFactory.Botoes.INCLUIR);
			botaoIncluirOcorrencia.addActionListener(e -> incluirOcorrencia());
		}
		return botaoIncluirOcorrencia;
	}

	public UnicoButton getBotaoVisualizarOcorrencia() {
		if (botaoVisualizarOcorrencia == null) {
			botaoVisualizarOcorrencia = new UnicoButton("Visualizar ocorrência", IconesFactory.Botoes.VISUALIZAR);
			botaoVisualizarOcorrencia.addActionListener(new CasoViewAcaoVisualizarOcorrencia(this));
		}
		return botaoVisualizarOcorrencia;
	}

	public UnicoTable<Ocorrencia> getTableOcorrencia() {
		if (tableOcorrencia == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("dataHoraOcorrencia", "Data", 15));
			colunas.add(new UnicoTableModelTwoColuna("descricaoTipoOcorrencia", "Tipo", 20));
			colunas.add(new UnicoTableModelTwoColuna("usuarioCadastro", "Usuário", 15));
			colunas.add(new UnicoTableModelTwoColuna("descricao", "Descrição", 50));
			tableOcorrencia = new UnicoTable<>(colunas);
			// Starts with an empty list so incluirOcorrencia can add to getFonteDados before any
			// case is loaded. The attachment table starts the same way.
			tableOcorrencia.setFonteDados(new ArrayList<>());
			tableOcorrencia.addMouseListener(new CasoViewMouseAlterarOcorrencia(this));
		}
		return tableOcorrencia;
	}

	public UnicoButton getBotaoIncluirArquivo() {
		if (botaoIncluirArquivo == null) {
			botaoIncluirArquivo = new UnicoButton("Anexar arquivo", IconesFactory.Botoes.INCLUIR);
			botaoIncluirArquivo.addActionListener(new CasoViewAcaoGravarArquivo(this));
		}
		return botaoIncluirArquivo;
	}

	public UnicoButton getBotaoSalvarArquivo() {
		if (botaoSalvarArquivo == null) {
			botaoSalvarArquivo = new UnicoButton("Salvar arquivo", IconesFactory.Botoes.VISUALIZAR);
			botaoSalvarArquivo.addActionListener(e -> salvarArquivo());
		}
		return botaoSalvarArquivo;
	}

	public UnicoTable<CasoArquivo> getTableArquivo() {
		if (tableArquivo == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna("nome", "Arquivo", 50));
			colunas.add(new UnicoTableModelTwoColuna("extensao", "Extensão", 10));
			tableArquivo = new UnicoTable<>(colunas);
			tableArquivo.setFonteDados(new ArrayList<>());
			tableArquivo.addMouseListener(new CasoViewMouseSalvarArquivo(this));
		}
		return tableArquivo;
	}

	public UnicoRadioButton getRadioNenhum() {
		if (radioNenhum == null) {
			radioNenhum = new UnicoRadioButton("Nenhuma ação", "Nenhuma ação");
			// "Nenhuma ação" starts selected. The group is built here, so the three radios exclude
			// each other only once this getter has run.
			radioNenhum.setSelected(true);
			ButtonGroup grupo = new ButtonGroup();
			grupo.add(radioNenhum);
			grupo.add(getRadioEncerrar());
			grupo.add(getRadioOcorrencia());
		}
		return radioNenhum;
	}

	public UnicoRadioButton getRadioEncerrar() {
		if (radioEncerrar == null) {
			radioEncerrar = new UnicoRadioButton("Encerrar caso", "Encerrar caso");
		}
		return radioEncerrar;
	}

	public UnicoRadioButton getRadioOcorrencia() {
		if (radioOcorrencia == null) {
			radioOcorrencia = new UnicoRadioButton("Incluir ocorrência", "Incluir ocorrência");
		}
		return radioOcorrencia;
	}

	public Long getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(Long idCategoria) {
		// Null becomes 0L, so callers can compare the id without a null check.
		this.idCategoria = idCategoria == null ? 0L : idCategoria;
	}

	@SuppressWarnings("unchecked")
	public void atualizaTableArquivos(List arquivos) {
		// A null list is replaced by an empty one, so the table always has a list to add to.
		// atualizaTableOcorrencias does the same.
		getTableArquivo().setFonteDados(arquivos == null ? new ArrayList<>() : arquivos);
		getTableArquivo().fireTableDataChanged();
	}

	@SuppressWarnings("unchecked")
	public void atualizaTableOcorrencias(List ocorrencias) {
		getTableOcorrencia().setFonteDados(ocorrencias == null ? new ArrayList<>() : ocorrencias);
		getTableOcorrencia().fireTableDataChanged();
	}

	/** Fills a new case with what was prepared elsewhere (entity, contact, title, description...). */
	public void criaCaso(Caso objeto) {
		// A null case leaves the form untouched.
		if (objeto == null) {
			return;
		}
		getComboEntidade().setValor(objeto.getIdEntidade());
		getComboContato().setValor(objeto.getIdEntidadeContato());
		getComboTipoRegistro().setValor(objeto.getTipoRegistro());
		getComboCategoria().setValor(objeto.getIdCategoria());
		setIdCategoria(objeto.getIdCategoria());
		getEditTitulo().setValor(objeto.getTitulo());
		getEditDescricao().setValor(objeto.getDescricao());
		// The description may be filled from the category only when the case arrived with no
		// description. A non-empty one switches this off.
		alteraDescricaoCaso = Util.stringNullOrEmpty(objeto.getDescricao());
		// Occurrences and files are replaced only when the case carries a list. Otherwise the
		// tables keep what they had.
		if (objeto.getOcorrencias() != null) {
			atualizaTableOcorrencias(objeto.getOcorrencias());
		}
		if (objeto.getArquivos() != null) {
			atualizaTableArquivos(objeto.getArquivos());
		}
	}

	/** Enables the new sector/user/date fields the kind of occurrence asks for. */
	public void atualizaCamposTipoOcorrencia(Long idTipoOcorrencia) {
		// A null or zero id means no type, and then the new sector and user fields are cleared and
		// disabled.
		TipoOcorrencia tipoOcorrencia = Util.longNullOuZero(idTipoOcorrencia) ? null : TipoOcorrenciaRN.getInstance().buscarPorId(idTipoOcorrencia);
		boolean transfere = tipoOcorrencia != null && (AcaoTipoOcorrencia.IMPEDIMENTO.equals(tipoOcorrencia.getAcao())
				|| AcaoTipoOcorrencia.TRANSFERENCIA.equals(tipoOcorrencia.getAcao()));
		if (!transfere) {
			// Both the id and the object setters are cleared, so neither a typed code nor a chosen
			// record is left behind.
			getEditSetorNovo().setValor((Long) null);
			getEditSetorNovo().setValor((Setor) null);
			getEditUsuarioNovo().setValor((Long) null);
			getEditUsuarioNovo().setValor((Usuario) null);
		}
		getEditSetorNovo().setEnabled(transfere);
		getEditUsuarioNovo().setEnabled(transfere);
	}

	/** Adds the typed occurrence to the case (or replaces the one being changed). */
	private void incluirOcorrencia() {
		Long idTipoOcorrencia = getComboTipoOcorrencia().getValorLong();
		String descricao = (String) getEditDescricaoOcorrencia().getValor();
		// Both a type and a description are required. Without them the method returns quietly and
		// keeps what was typed.
		if (Util.longNullOuZero(idTipoOcorrencia) || Util.stringNullOrEmpty(descricao)) {
			return;
		}
		// The occurrence being edited is reused only while it has no id. Otherwise a fresh one is
		// built, so a saved occurrence is never changed here.
		Ocorrencia nova = ocorrencia != null && ocorrencia.getId() == null ? ocorrencia : new Ocorrencia();
		// The time is set again on every inclusion, so editing an unsaved occurrence also moves
		// its timestamp to now.
		nova.setDataHoraOcorrencia(DataHoraFactory.getDataHora());
		nova.setIdTipoOcorrencia(idTipoOcorrencia);
		TipoOcorrencia tipo = TipoOcorrenciaRN.getInstance().buscarPorId(idTipoOcorrencia);
		if (tipo != null) {
			nova.setDescricaoTipoOcorrencia(tipo.getDescricao());
		}
		nova.setDescricao(descricao);
		// The author is always the user of the current session.
		nova.setIdUsuario(Contexto.getInstance().getUsuario().getId());
		nova.setUsuarioCadastro(Contexto.getInstance().getUsuario().getNome());
		// The new sector and user go in as ids, or null when the field is empty or disabled.
		nova.setIdNovoSetor(getEditSetorNovo().getValor() != null ? getEditSetorNovo().getValor().getId() : null);
		nova.setIdNovoUsuario(getEditUsuarioNovo().getValor() != null ? getEditUsuarioNovo().getValor().getId() : null);
		// Only a fresh occurrence is appended. A reused one is already a row in the table.
		if (nova != ocorrencia) {
			getTableOcorrencia().getFonteDados().add(nova);
		}
		// Clearing the edited reference makes the next inclusion create a new occurrence. The
		// type, description and transfer fields are then reset.
		ocorrencia = null;
		getTableOcorrencia().fireTableDataChanged();
		getComboTipoOcorrencia().setValor(null);
		getEditDescricaoOcorrencia().setValor(null);
		atualizaCamposTipoOcorrencia(null);
	}

	/** Brings an occurrence not yet saved back to the fields. */
	void alterarOcorrencia() {
		int linha = getTableOcorrencia().getSelectedRow();
		if (linha < 0) {
			return;
		}
		Ocorrencia selecionada = getTableOcorrencia().getModelo().get(linha);
		// Rows that already have an id are saved and cannot be changed here.
		if (selecionada == null || selecionada.getId() != null) {
			return;
		}
		ocorrencia = selecionada;
		getComboTipoOcorrencia().setValor(selecionada.getIdTipoOcorrencia());
		// The type is applied before the sector and user are loaded, because
		// atualizaCamposTipoOcorrencia clears those two fields when the type is neither a transfer
		// nor an impediment.
		atualizaCamposTipoOcorrencia(selecionada.getIdTipoOcorrencia());
		getEditSetorNovo().setValor(selecionada.getIdNovoSetor());
		getEditUsuarioNovo().setValor(selecionada.getIdNovoUsuario());
		getEditDescricaoOcorrencia().setValor(selecionada.getDescricao());
		getEditDescricaoOcorrencia().requestFocus();
	}

	/** Attaches a file picked on disk to the case. */
	void gravaArquivo() throws UnicoMensagemUsuarioException {
		JFileChooser chooser = new JFileChooser();
		// A cancelled dialog attaches nothing.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		String nome = file.getName();
		// The name is split at the last dot that is not the first character. "relatorio.final.pdf"
		// gives "relatorio.final" and "pdf", while "leiame" and ".config" keep the whole name with
		// an empty extension.
		int ponto = nome.lastIndexOf('.');
		CasoArquivo arquivo = new CasoArquivo();
		arquivo.setNome(ponto > 0 ? nome.substring(0, ponto) : nome);
		arquivo.setExtensao(ponto > 0 ? nome.substring(ponto + 1) : "");
		// The whole file is read into memory. A failure surfaces as the exception this method
		// declares, and then nothing is added.
		arquivo.setArquivo(Util.file2ByteArray(file));
		getTableArquivo().getFonteDados().add(arquivo);
		getTableArquivo().fireTableDataChanged();
	}

	/** Saves the selected attachment to a file on disk. */
	void salvarArquivo() {
		int linha = getTableArquivo().getSelectedRow();
		// Nothing happens without a selected row or when the selected attachment has no content.
		if (linha < 0) {
			return;
		}
		CasoArquivo arquivo = getTableArquivo().getModelo().get(linha);
		if (arquivo == null || arquivo.getArquivo() == null) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		// Suggests the stored name with its extension, or the bare name when the extension is
		// empty, for example "contrato" and "pdf" become contrato.pdf.
		chooser.setSelectedFile(new File(Util.stringNullOrEmpty(arquivo.getExtensao()) ? arquivo.getNome()
				: arquivo.getNome() + "." + arquivo.getExtensao()));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// The stream is closed even when the write fails. An IOException is shown to the user as a
		// message titled "Arquivo".
		try (FileOutputStream saida = new FileOutputStream(chooser.getSelectedFile())) {
			saida.write(arquivo.getArquivo());
		} catch (IOException ex) {
			UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException("Arquivo", ex.getMessage()));
		}
	}
}
