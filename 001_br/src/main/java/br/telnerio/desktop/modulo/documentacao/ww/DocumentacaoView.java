/*
 * Swing window for maintaining stored documentation records. It lets a user pick a documented
 * class, edit its text and its attributes' texts, store two images for it, generate a PDF manual
 * and a help set, start documentation and image regeneration, and keep an ordered list of special
 * topics with optional attached files. Every component comes from a lazy getter that builds it and
 * wires its listener on first call; initComponents calls these getters to lay out the tabs. The
 * selected attribute and row (atributo, numeroLinha) pass from the table's selection listener to
 * gravaAtributo, and topicoEspecial passes from alteraTopico to inseriTopicoEspecial. When run on
 * its own, main calls configuraUnico before building the view.
 */
package br.telnerio.desktop.modulo.documentacao.ww;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoTopicoEspecial;
import br.telnerio.commons.domain.pojo.documentacao.TipoClasseDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoTopicoEspecial;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoAtributoRN;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoClasseRN;
import br.telnerio.commons.modulo.documentacao.regranegocio.DocumentacaoTopicoEspecialRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDocumentacaoClasseTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.swing.FolderChooser;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.IOUtils;

/**
 * The FindBugs exit warning is suppressed because main ends the JVM with System.exit when the
 * close button is pressed.
 */
@SuppressFBWarnings(value = "DM_EXIT", justification = "Usado somente no desktop")
public class DocumentacaoView extends Janela {

	private UnicoImagePanel panelImagem;
	private UnicoImagePanel panelImagemGnio;
	private UnicoDocumentacaoClasseTableComboBox comboDocumentacao;
	private UnicoTextArea textAreaAtributo;
	private UnicoTextArea textAreaClasse;
	private UnicoButton botaoGravarClasse;
	private UnicoButton botaoGravarAtributo;
	private UnicoButton botaoGravarImagem;
	private UnicoButton botaoGravarImagemGnio;
	private UnicoButton botaoExcluirClasseInativa;
	private UnicoButton botaoExcluir;
	private UnicoButton botaoGerarPDF;
	private UnicoButton botaoGerarHelpSet;
	private UnicoEnumComboBox<TipoProdutoDocumentacao> comboModeloPDF;
	private UnicoEnumComboBox<TipoProdutoDocumentacao> comboModeloHelpSet;
	private UnicoTextField editCaminhoManual;
	private UnicoTextField editCaminhoHelpSet;
	private UnicoButton botaoEscolherDiretorio;
	private UnicoButton botaoEscolherDiretorioHelpSet;
	/**
	 * Attribute grid; its rows come from atualizaTable, which fills it with the attributes of the
	 * class chosen in comboDocumentacao.
	 */
	UnicoTable<DocumentacaoAtributo> tableAtributo;
	/**
	 * Attribute whose text is being edited. alteraAtributo and the delete and toggle buttons set
	 * it, and gravaAtributo clears it after saving, so a second save with no new selection does
	 * nothing.
	 */
	private DocumentacaoAtributo atributo;
	/**
	 * Index of the last selected attribute row; gravaAtributo adds one to it to choose the next
	 * row after a save.
	 */
	private Integer numeroLinha;
	private UnicoTextField editTituloTopico;
	private UnicoEnumComboBox<TipoTopicoEspecial> comboTopicoEspecial;
	private UnicoEnumComboBox<TipoProdutoDocumentacao> comboTopicoSistema;
	/**
	 * Path of the file to attach to a special topic, set by the file chooser and cleared to an
	 * empty string by limpaTopico. It is a plain String with no on-screen field, and null or blank
	 * means no file is read.
	 */
	private String editCaminhoArquivo;
	private UnicoButton botaoSelecionaArquivo;
	private UnicoButton botaoInserirTopico;
	private UnicoTable<DocumentacaoTopicoEspecial> tableTopicoEspecial;
	/**
	 * Special topic being edited. While it is null, the next insert builds a new topic; once
	 * alteraTopico loads a row, the next insert updates that row.
	 */
	private DocumentacaoTopicoEspecial topicoEspecial;
	private UnicoButton botaoIncluirTopico;
	private UnicoButton botaoAlterarTopico;
	private UnicoButton botaoExcluirTopico;
	private UnicoButton botaoSalvarTopico;
	private UnicoButton botaoMoverAcima;
	private UnicoButton botaoMoverAbaixo;
	private UnicoButton botaoMarcaDesmarcaDocumentar;
	private UnicoLabel lblComentarios;
	private UnicoPanel panelComentario;
	private UnicoButton botaoAtualizaDocumentacao;
	private UnicoButton botaoAtualizaImagens;
	private UnicoCheckBox checkBuscaNaoDocumentados;
	private UnicoCheckBox checkBoxImprimeApenasTopicosEspeciais;
	private UnicoTable<TipoClasseDocumentacao> tableTiposClasses;
	/**
	 * Created in initComponents; setHabilitaAtualizacao reads it, so it must not run before
	 * initComponents.
	 */
	private UnicoFormPanel unicoFormPanel;

	/**
	 * The order matters: initComponents creates unicoFormPanel and the topic table, and the next
	 * two calls need both.
	 */
	public DocumentacaoView() {
		super(null, AgendamentoUtil.IIiiIiiiiIIii(""));
		initComponents();
		// Fills the special topics grid from the store as soon as the window opens, since no
		// listener loads it.
		atualizaTableTopicosEspeciais();
		// Starts with one tab disabled; only main turns it back on, so the tab can be used only
		// when the window runs on its own.
		setHabilitaAtualizacao(false);
	}

	/**
	 * Builds every tab through the lazy getters, so each component is created here once and reused
	 * by the listeners. packAllForms runs after all forms are added and before the panel goes into
	 * the window.
	 */
	private void initComponents() {
		unicoFormPanel = new UnicoFormPanel(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
		/**
		 *
		 * Seleção de classe e atributo da documentação
		 *
		 */
		UnicoForm selecaoClasse = new UnicoForm();
		// The class combo drives the first tab: its listener fills the class text, both images and
		// the attribute grid.
		selecaoClasse.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboDocumentacao(), 150, false, false);
		selecaoClasse.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getCheckBuscaNaoDocumentados(), 30, false, true);
		selecaoClasse.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getTextAreaClasse(), 100, 6, false, false);
		selecaoClasse.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getBotaoGravarClasse(), 10, false, true);

		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), selecaoClasse, true);

		UnicoTableBotoesPanel panelBotoesAtributo = new UnicoTableBotoesPanel();
		// Fixed preferred size so the attribute grid keeps a usable area beside the forms.
		panelBotoesAtributo.setPreferredSize(new Dimension(650, 320));
		panelBotoesAtributo.setTable(getTableAtributo());
		unicoFormPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), panelBotoesAtributo, false);

		UnicoForm formAtributo = new UnicoForm();
		formAtributo.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getTextAreaAtributo(), 80, 12, false, true);
		formAtributo.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getBotaoGravarAtributo(), 10, false, true);

		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), formAtributo, true);

		UnicoForm formCampos = new UnicoForm();
		// Delete, delete inactive class and toggle buttons all act on the current grid selection
		// or combo value; none of them uses the text areas.
		formCampos.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoExcluir(), 20, 16, false, false);
		formCampos.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getBotaoExcluirClasseInativa(), 25, 16, false,
				false);
		formCampos.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoMarcaDesmarcaDocumentar(), 25, 16, false, false);

		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), formCampos, true);

		/**
		 *
		 * Tela para alteração das imagens utilizadas para documentação
		 */

		unicoFormPanel.addNovaTab(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
		// First image panel; its bytes are saved with botaoGravarImagem.
		unicoFormPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), getPanelImagem(), false);

		UnicoForm formImagem = new UnicoForm();
		formImagem.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getBotaoGravarImagem(), 10, false, true);
		unicoFormPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), formImagem, true);

		unicoFormPanel.addNovaTab(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
		// Second image panel, for the Gnio image, loaded and saved alongside the first.
		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), getPanelImagemGnio(), false);
		UnicoForm formImagemGnio = new UnicoForm();
		formImagemGnio.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getBotaoGravarImagemGnio(), 10, false,
				true);
		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), formImagemGnio, true);

		/**
		 *
		 * Geração do Manual / Arquivo de Help
		 */

		unicoFormPanel.addNovaTab(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));

		UnicoForm formPdf = new UnicoForm();
		// Output folder for the PDF; it starts from a system property read in
		// getEditCaminhoManual.
		formPdf.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getEditCaminhoManual(), 60, false, false);
		formPdf.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoEscolherDiretorio(), 14, false, true);
		formPdf.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboModeloPDF(), 20, false, false);
		// Passed unchanged to the PDF generator when the generate button is pressed.
		formPdf.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getCheckBoxImprimeApenasTopicosEspeciais(), 25, false, false);
		formPdf.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoGerarPDF(), 14, false, true);
		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), formPdf, true);


		unicoFormPanel.addNovaTab(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));

		UnicoForm formHelpSet = new UnicoForm();
		formHelpSet.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getEditCaminhoHelpSet(), 60, false, false);
		formHelpSet.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoEscolherDiretorioHelpSet(), 14, false, true);
		formHelpSet.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getComboModeloHelpSet(), 20, false, false);
		formHelpSet.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getBotaoGerarHelpSet(), 14, false, true);
		unicoFormPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), formHelpSet, true);

		/**
		 *
		 * Atualização da documentação
		 *
		 */

		unicoFormPanel.addNovaTab(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));

		// Both buttons on this form start their work by building an object and dropping it, so all
		// of the work happens in those constructors.
		UnicoForm formAtualiza = new UnicoForm("");
		formAtualiza.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), "", getBotaoAtualizaDocumentacao(), 20, false,
				false);
		formAtualiza.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), "", getBotaoAtualizaImagens(), 20,
				false, false);
		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), formAtualiza, true);

		/**
		 *
		 * Manutenção de Tópicos Especiais
		 */

		unicoFormPanel.addNovaTab(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));

		UnicoForm formTopico = new UnicoForm("");
		// Title, type, product and file chosen here feed inseriTopicoEspecial, which saves them
		// all at once.
		formTopico.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getEditTituloTopico(), 60, false, false);
		formTopico.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboTopicoEspecial(), 20, false, true);
		formTopico.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboTopicoSistema(), 20, false, false);
		formTopico.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, getBotaoSelecionaArquivo(), 14, false, false);
		formTopico.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getBotaoInserirTopico(), 14, false, false);
		unicoFormPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), formTopico, true);

		UnicoTableBotoesPanel panelBotoesTopico = new UnicoTableBotoesPanel();
		panelBotoesTopico.setPreferredSize(new Dimension(650, 400));
		panelBotoesTopico.setTable(getTableTopicoEspecial());
		// Sets a shared width for the six action buttons added below.
		panelBotoesTopico.setLarguraPadraoBotao(70);
		panelBotoesTopico.addBotao(getBotaoIncluirTopico());
		panelBotoesTopico.addBotao(getBotaoAlterarTopico());
		panelBotoesTopico.addBotao(getBotaoExcluirTopico());
		panelBotoesTopico.addBotao(getBotaoMoverAcima());
		panelBotoesTopico.addBotao(getBotaoMoverAbaixo());
		panelBotoesTopico.addBotao(getBotaoSalvarTopico());
		unicoFormPanel.add(LogCampoItem.IIiiIiiiiIIii(""), panelBotoesTopico, true);
		// Holds the fixed comment label shown under the topics grid.
		unicoFormPanel.add(AgendamentoUtil.IIiiIiiiiIIii(""), getPanelComentario(), true);
		unicoFormPanel.packAllForms();
		addPainelTrabalho(unicoFormPanel);
	}

	/**
	 * Lazily builds the class combo. Each selection clears the attribute text, queues a grid
	 * reload, then loads the class by id and shows its text and both images. A missing class, such
	 * as a null id, clears all three.
	 */
	public UnicoDocumentacaoClasseTableComboBox getComboDocumentacao() {
		if (comboDocumentacao == null) {
			comboDocumentacao = new UnicoDocumentacaoClasseTableComboBox();
			comboDocumentacao.addActionListener(event -> {
				getTextAreaAtributo().setText("");
				// Queued with invokeLater, so the grid reload runs after this listener returns,
				// once the class text and images are already filled.
				SwingUtilities.invokeLater(() -> atualizaTable());
				DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance()
						.buscarPorId(getComboDocumentacao().getValorLong());
				if (classe != null) {
					getTextAreaClasse().setText(classe.getDocumentacao());
					getPanelImagem().setImage(classe.getImagem());
					getPanelImagemGnio().setImage(classe.getImagemGnio());
				} else {
					getTextAreaClasse().setText("");
					getPanelImagem().setImage(null);
					getPanelImagemGnio().setImage(null);
				}
			});
		}
		return comboDocumentacao;
	}

	/**
	 *
	 * Componentes para alteração dos dados do atributo
	 */

	public UnicoTextArea getTextAreaAtributo() {
		// Both text areas pass the same maximum size, 1536, to setTamanhoMaximo.
		if (textAreaAtributo == null) {
			textAreaAtributo = new UnicoTextArea("");
			textAreaAtributo.setTamanhoMaximo(1536);
		}
		return textAreaAtributo;
	}

	public UnicoTextArea getTextAreaClasse() {
		if (textAreaClasse == null) {
			textAreaClasse = new UnicoTextArea("");
			textAreaClasse.setTamanhoMaximo(1536);
		}
		return textAreaClasse;
	}

	/**
	 * Saving goes through gravaAtributo; any user-facing exception it throws is shown through the
	 * shared error handler instead of escaping the listener.
	 */
	public UnicoButton getBotaoGravarAtributo() {
		if (botaoGravarAtributo == null) {
			botaoGravarAtributo = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoGravarAtributo.addActionListener(event -> {
				try {
					gravaAtributo();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoGravarAtributo;
	}

	/**
	 * Deletes the selected attribute only if it is inactive or its name is blank, and only after
	 * the user answers OK (result 0). On success the row is taken out of the grid's own list, so
	 * the grid is not reloaded from the store.
	 */
	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			botaoExcluir = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluir.addActionListener(event -> {
				numeroLinha = getTableAtributo().getSelectedRow();
				if (numeroLinha >= 0) {
					atributo = (DocumentacaoAtributo) getTableAtributo().getModelo().get(getTableAtributo().getSelectedRow());

					// Documented, active attributes never reach the prompt, so this button cannot
					// remove them.
					if ( (atributo != null) && ( (atributo.isInativo()) || (atributo.getAtributo().trim().equals("")) ) ) {
						if (MensagemSistema.showMensagemPerguntaOKCANCEL(LogCampoItem.IIiiIiiiiIIii(""),
								AgendamentoUtil.IIiiIiiiiIIii("")) == 0) {
							try {
								DocumentacaoAtributoRN.getInstance().excluir(atributo, Contexto.getInstance().getSessao());
								getTableAtributo().getFonteDados().remove(atributo);
								getTableAtributo().fireTableDataChanged();
							} catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
					}

				}
			});
		}
		return botaoExcluir;
	}

	/**
	 * Removes the class chosen in the combo, but only when it is marked inactive and the user
	 * confirms.
	 */
	public UnicoButton getBotaoExcluirClasseInativa() {
		if (botaoExcluirClasseInativa == null) {
			botaoExcluirClasseInativa = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirClasseInativa.addActionListener(event -> {
				DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance()
						.buscarPorId(getComboDocumentacao().getValorLong());
				if ( (classe != null) && (classe.isInativo()) ) {
					if (MensagemSistema.showMensagemPerguntaOKCANCEL(LogCampoItem.IIiiIiiiiIIii(""),
							AgendamentoUtil.IIiiIiiiiIIii("")) == 0) {
						try {
							// Every attribute of the class is deleted first, one at a time, and
							// the class itself after them, so no attribute is left pointing at a
							// class that no longer exists.
							List<DocumentacaoAtributo> atributos = DocumentacaoAtributoRN.getInstance().
									buscaAtributosPorClasse(classe.getId(), true);
							for(DocumentacaoAtributo atributo : atributos) {
								DocumentacaoAtributoRN.getInstance().excluir(atributo, Contexto.getInstance().getSessao());
							}
							DocumentacaoClasseRN.getInstance().excluir(classe, Contexto.getInstance().getSessao());
							// Reloads the combo so the removed class can no longer be picked.
							getComboDocumentacao().atualizaCombo();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return botaoExcluirClasseInativa;
	}

	/**
	 *
	 * Componentes para Geração do Help Set e PDF
	 */

	public UnicoButton getBotaoGerarPDF() {
		// Builds the PDF generator from the chosen product, output folder and topics-only flag.
		// The instance is not kept, so all of the generation happens in its constructor.
		if (botaoGerarPDF == null) {
			botaoGerarPDF = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.IMPRIMIR);
			botaoGerarPDF.addActionListener(event -> new GeraDocumentacaoPdf((TipoProdutoDocumentacao)
					getComboModeloPDF().getSelectedItem(),
					getEditCaminhoManual().getValorString(),
					getCheckBoxImprimeApenasTopicosEspeciais().isSelected()));

		}
		return botaoGerarPDF;
	}

	/**
	 * Same pattern as the PDF button: the GeraHelpSet constructor receives the product and folder
	 * and does the work.
	 */
	public UnicoButton getBotaoGerarHelpSet() {
		if (botaoGerarHelpSet == null) {
			botaoGerarHelpSet = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.FICHATECNICA);
			botaoGerarHelpSet.addActionListener(event -> new GeraHelpSet((TipoProdutoDocumentacao)
					getComboModeloHelpSet().getSelectedItem(),
					getEditCaminhoHelpSet().getValorString()));
		}
		return botaoGerarHelpSet;
	}

	/**
	 * The AMBOS choice is removed here, so a PDF is always built for one product. The topic form
	 * still offers AMBOS and uses it as its default.
	 */
	public UnicoEnumComboBox<TipoProdutoDocumentacao> getComboModeloPDF() {
		if (comboModeloPDF == null) {
			comboModeloPDF = new UnicoEnumComboBox(TipoProdutoDocumentacao.class, ""); //$NON-NLS-1$
			comboModeloPDF.removeItem(TipoProdutoDocumentacao.AMBOS);
		}
		return comboModeloPDF;
	}

	public UnicoEnumComboBox<TipoProdutoDocumentacao> getComboModeloHelpSet() {
		if (comboModeloHelpSet == null) {
			comboModeloHelpSet = new UnicoEnumComboBox(TipoProdutoDocumentacao.class, ""); //$NON-NLS-1$
			comboModeloHelpSet.removeItem(TipoProdutoDocumentacao.AMBOS);
		}
		return comboModeloHelpSet;
	}

	/**
	 * The initial folder is taken from a JVM system property. If that property is absent, setText
	 * gets null and the field starts blank.
	 */
	public UnicoTextField getEditCaminhoManual() {
		if (editCaminhoManual == null) {
			editCaminhoManual = new UnicoTextField(50, LogCampoItem.IIiiIiiiiIIii(""));
			editCaminhoManual.setText(System.getProperty(AgendamentoUtil.IIiiIiiiiIIii("")));
		}
		return editCaminhoManual;
	}

	public UnicoTextField getEditCaminhoHelpSet() {
		if (editCaminhoHelpSet == null) {
			editCaminhoHelpSet = new UnicoTextField(50, LogCampoItem.IIiiIiiiiIIii(""));
			editCaminhoHelpSet.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return editCaminhoHelpSet;
	}

	/**
	 * Opens a folder chooser at the folder currently typed. Approving writes the chosen path back,
	 * or clears the field when the chooser returns no file. Cancelling leaves the field as it was.
	 */
	public UnicoButton getBotaoEscolherDiretorio() {
		if (botaoEscolherDiretorio == null) {
			botaoEscolherDiretorio = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolherDiretorio.addActionListener(event -> {
				FolderChooser fileChooser = new FolderChooser();
				fileChooser.setCurrentDirectory(new File(getEditCaminhoManual().getText()));
				int option = fileChooser.showOpenDialog(botaoEscolherDiretorio.getTopLevelAncestor());
				if (option == JFileChooser.APPROVE_OPTION) {
					File sf = fileChooser.getSelectedFile();
					if (sf != null) {
						getEditCaminhoManual().setText(sf.toString());
					} else {
						getEditCaminhoManual().setText(""); //$NON-NLS-1$
					}
				}
			});
		}
		return botaoEscolherDiretorio;
	}

	/**
	 * Same flow as the manual folder button, but it reads and writes the help set path field.
	 */
	public UnicoButton getBotaoEscolherDiretorioHelpSet() {
		if (botaoEscolherDiretorioHelpSet == null) {
			botaoEscolherDiretorioHelpSet = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolherDiretorioHelpSet.addActionListener(event -> {
				FolderChooser fileChooser = new FolderChooser();
				fileChooser.setCurrentDirectory(new File(getEditCaminhoHelpSet().getText()));
				int option = fileChooser.showOpenDialog(botaoEscolherDiretorioHelpSet.getTopLevelAncestor());
				if (option == JFileChooser.APPROVE_OPTION) {
					File sf = fileChooser.getSelectedFile();
					if (sf != null) {
						getEditCaminhoHelpSet().setText(sf.toString());
					} else {
						getEditCaminhoHelpSet().setText(""); //$NON-NLS-1$
					}
				}
			});
		}
		return botaoEscolherDiretorioHelpSet;
	}

	/**
	 *
	 * Ações executadas ========================
	 */

	public UnicoButton getBotaoGravarClasse() {
		// Saves the class text, then reloads the combo and selects the same class again by id.
		// After a reload the combo could otherwise show a different entry. If the class was not
		// found, nothing is saved and the combo value is set to null. The grid is reloaded and
		// focused so editing of attributes can go on.
		if (botaoGravarClasse == null) {
			botaoGravarClasse = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.GRAVAR);
			botaoGravarClasse.addActionListener(event -> {
				try {
					DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance()
							.buscarPorId(getComboDocumentacao().getValorLong());
					if (classe != null) {
						classe.setDocumentacao(getTextAreaClasse().getText());
						DocumentacaoClasseRN.getInstance().alterar(classe, Contexto.getInstance().getSessao());
					}
					getComboDocumentacao().atualizaCombo();
					getComboDocumentacao().setValor((classe != null) ? classe.getId() : null);
					atualizaTable();
					getTableAtributo().grabFocus();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoGravarClasse;
	}

	/**
	 * Saves both image panels into the class in a single update, not only the first. When no class
	 * is selected, the button returns without saving.
	 */
	public UnicoButton getBotaoGravarImagem() {
		if (botaoGravarImagem == null) {
			botaoGravarImagem = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoGravarImagem.addActionListener(event -> {
				try {
					DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance()
							.buscarPorId(getComboDocumentacao().getValorLong());
					if (classe == null) {
						return;
					}
					classe.setImagem(getPanelImagem().getImageByteArray());
					classe.setImagemGnio(getPanelImagemGnio().getImageByteArray());
					DocumentacaoClasseRN.getInstance().alterar(classe, Contexto.getInstance().getSessao());
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoGravarImagem;
	}

	/**
	 * Same body as botaoGravarImagem: either button stores both the first and the Gnio image.
	 */
	public UnicoButton getBotaoGravarImagemGnio() {
		if (botaoGravarImagemGnio == null) {
			botaoGravarImagemGnio = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoGravarImagemGnio.addActionListener(event -> {
				try {
					DocumentacaoClasse classe = DocumentacaoClasseRN.getInstance()
							.buscarPorId(getComboDocumentacao().getValorLong());
					if (classe == null) {
						return;
					}
					classe.setImagem(getPanelImagem().getImageByteArray());
					classe.setImagemGnio(getPanelImagemGnio().getImageByteArray());
					DocumentacaoClasseRN.getInstance().alterar(classe, Contexto.getInstance().getSessao());
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoGravarImagemGnio;
	}

	/**
	 * Both image panels share the 500 by 350 preferred size.
	 */
	private UnicoImagePanel getPanelImagem() {
		if (panelImagem == null) {
			panelImagem = new UnicoImagePanel();
			panelImagem.setPreferredSize(new Dimension(500, 350));
		}
		return panelImagem;
	}

	private UnicoImagePanel getPanelImagemGnio() {
		if (panelImagemGnio == null) {
			panelImagemGnio = new UnicoImagePanel();
			panelImagemGnio.setPreferredSize(new Dimension(500, 350));

		}
		return panelImagemGnio;
	}


	/**
	 * Builds the attribute grid with a renderer that colours each row by its documentation state.
	 * Selection listening and a key shortcut are wired in here as well.
	 */
	public UnicoTable getTableAtributo() {
		if (tableAtributo == null) {
			tableAtributo = new UnicoTable<DocumentacaoAtributo>(getColunas()) {
				/**
				 * Método para customização do componente de renderização de célula
				 */
				@Override
				protected Component configureRendererComponent(int row, int column, Component configureRendererComponent) {
					Component componente = configureRendererComponent;
					// The renderer's row index is used directly on the data list to find the
					// attribute behind the cell.
					DocumentacaoAtributo atr = getFonteDados().get(row);
					if (atr != null) {
						// Selection colours take priority, so a selected row never shows the
						// yellow or red warning.
						if (isRowSelected(row)) {
							componente.setForeground(Color.WHITE);
							componente.setBackground(getSelectionBackground());
							return componente;
						}
						// Blank text covers null, empty and whitespace-only. Example: text "  "
						// with naoDocumentar false gives black on red; with naoDocumentar true
						// gives black on yellow.
						if (atr.getDocumentacao() == null || atr.getDocumentacao().trim().equals("")) { //$NON-NLS-1$
							if (atr.isNaoDocumentar()) {
								componente.setForeground(Color.BLACK);
								componente.setBackground(Color.YELLOW);
								return componente;
							} else {
								componente.setForeground(Color.BLACK);
								componente.setBackground(Color.RED);
								return componente;
							}
						}
						// Documented rows are yellow when flagged as not to be documented and
						// white otherwise, so red appears only for rows that still need text.
						if (atr.isNaoDocumentar()) {
							componente.setForeground(Color.BLACK);
							componente.setBackground(Color.YELLOW);
							return componente;
						} else {
							componente.setForeground(Color.BLACK);
							componente.setBackground(Color.WHITE);
							return componente;
						}
					}

					return componente;
				}
			};
			// Preferred widths for the first five of the six columns declared in getColumns; the
			// sixth keeps its default width.
			tableAtributo.getColumnModel().getColumn(0).setPreferredWidth(300);
			tableAtributo.getColumnModel().getColumn(1).setPreferredWidth(600);
			tableAtributo.getColumnModel().getColumn(2).setPreferredWidth(700);
			tableAtributo.getColumnModel().getColumn(3).setPreferredWidth(80);
			tableAtributo.getColumnModel().getColumn(4).setPreferredWidth(80);
			tableAtributo.getColumnModel().getColumn(4).setPreferredWidth(80);
			// Every selection change, including those made by gravaAtributo, loads the selected
			// attribute into the text area.
			tableAtributo.getSelectionModel().addListSelectionListener(event -> alteraAtributo());
			tableAtributo.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent event) {
					// Key code 113 is KeyEvent.VK_F2; pressing it moves focus from the grid to the
					// attribute text area.
					if (event.getKeyCode() == 113) {
						getTextAreaAtributo().grabFocus();
					}
				}
			});
		}
		return tableAtributo;
	}

	/**
	 * Lazily builds a one-column grid for class types, with the first column limited to a maximum
	 * width of 100.
	 */
	public UnicoTable<TipoClasseDocumentacao> getTableTiposClasses() {
		if (tableTiposClasses == null) {
			tableTiposClasses = new UnicoTable<TipoClasseDocumentacao>(getColunasTiposClasses());
			tableTiposClasses.getColumnModel().getColumn(0).setMaxWidth(100);
		}
		return tableTiposClasses;
	}

	private List<UnicoTableModelTwoColuna> getColunasTiposClasses() {
		List<UnicoTableModelTwoColuna> col = new ArrayList<UnicoTableModelTwoColuna>();
		col.add(new UnicoTableModelTwoColuna("", LogCampoItem.IIiiIiiiiIIii("")));
		return col;
	}

	/**
	 * Column set for the attribute grid: three text columns, then three boolean columns drawn as
	 * check boxes by BooleanCheckBoxCellRenderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> col = new ArrayList<UnicoTableModelTwoColuna>();
		col.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer()));
		col.add(new UnicoTableModelTwoColuna("", AgendamentoUtil.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer()));
		col.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer()));
		return col;
	}

	/**
	 * Runs on each grid selection change. It records the row and the attribute and shows the
	 * attribute's text. When nothing is selected (row -1), the previous atributo and text stay as
	 * they were.
	 */
	public void alteraAtributo() {
		numeroLinha = getTableAtributo().getSelectedRow();
		if (numeroLinha >= 0) {
			atributo = (DocumentacaoAtributo) getTableAtributo().getModelo().get(getTableAtributo().getSelectedRow());
			if (atributo != null) {
				getTextAreaAtributo().setText(atributo.getDocumentacao());
			}
		}
	}

	/**
	 * Saves the text area into the attribute last loaded by alteraAtributo, then moves the
	 * selection one row down. Example with 5 rows: saving row 1 selects row 2; saving row 4 gives
	 * 5, which equals the size, so row 4 stays selected.
	 */
	public void gravaAtributo() throws UnicoMensagemUsuarioException {
		if (atributo != null) {
			int linha = numeroLinha;
			linha++;
			atributo.setDocumentacao(getTextAreaAtributo().getText());
			DocumentacaoAtributoRN.getInstance().alterar(atributo, Contexto.getInstance().getSessao());
			// Cleared before the selection changes. Setting the new selection fires
			// alteraAtributo, which loads the next attribute into atributo again.
			atributo = null;
			getTableAtributo().fireTableDataChanged();
			getTableAtributo().grabFocus();
			if (getTableAtributo().getFonteDados().size() == linha) {
				linha = linha - 1;
			}
			// Selecting a row makes the listener fill the text area, so the user can save and go
			// on to the next attribute without touching the mouse.
			getTableAtributo().setRowSelectionInterval(linha, linha);
		}
	}

	/**
	 * Reloads the grid for the combo's class id. A null id or 0 gives an empty list, so the grid
	 * is cleared instead of querying the store.
	 */
	public void atualizaTable() {
		Long classeId = getComboDocumentacao().getValorLong();
		List<DocumentacaoAtributo> lista = new ArrayList<DocumentacaoAtributo>();
		if ( (classeId != null) && (!classeId.equals(0L)) ) {
			lista = DocumentacaoAtributoRN.getInstance().buscaAtributosPorClasse(classeId, true);
		}
		getTableAtributo().setFonteDados(lista);
		getTableAtributo().fireTableDataChanged();
	}

	public UnicoTextField getEditTituloTopico() {
		if (editTituloTopico == null) {
			editTituloTopico = new UnicoTextField(50, "");
		}
		return editTituloTopico;
	}

	/**
	 * OUTROS is the default type, and limpaTopico restores the same value.
	 */
	public UnicoEnumComboBox<TipoTopicoEspecial> getComboTopicoEspecial() {
		if (comboTopicoEspecial == null) {
			comboTopicoEspecial = new UnicoEnumComboBox(TipoTopicoEspecial.class, "");
			comboTopicoEspecial.setValor(TipoTopicoEspecial.OUTROS);
		}
		return comboTopicoEspecial;
	}

	/**
	 * Topics default to AMBOS, unlike the PDF and help set combos, which remove that choice.
	 */
	public UnicoEnumComboBox<TipoProdutoDocumentacao> getComboTopicoSistema() {
		if (comboTopicoSistema == null) {
			comboTopicoSistema = new UnicoEnumComboBox(TipoProdutoDocumentacao.class, "");
			comboTopicoSistema.setValor(TipoProdutoDocumentacao.AMBOS);
		}
		return comboTopicoSistema;
	}

	/**
	 * Path read by inseriTopicoEspecial. No text field shows it; only the chooser and limpaTopico
	 * change it.
	 */
	public String getEditCaminhoArquivo() {
		return editCaminhoArquivo;
	}

	public void setEditCaminhoArquivo(String editCaminhoArquivo) {
		this.editCaminhoArquivo = editCaminhoArquivo;
	}

	/**
	 * Picks one file to attach. The chooser shows only files that pass the filter, with the
	 * accept-all filter turned off. Cancelling keeps any path chosen earlier. Focus moves to the
	 * insert button whether or not a file was picked.
	 */
	public UnicoButton getBotaoSelecionaArquivo() {
		if (botaoSelecionaArquivo == null) {
			botaoSelecionaArquivo = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ABRIRPASTA);
			botaoSelecionaArquivo.setFocusable(false);
			botaoSelecionaArquivo.addActionListener(event -> {

				FileNameExtensionFilter filter = new FileNameExtensionFilter(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
				JFileChooser chooser = new JFileChooser();
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setFileFilter(filter);

				int opcaoUsuario = chooser.showOpenDialog(botaoSelecionaArquivo.getTopLevelAncestor());

				if (opcaoUsuario == JFileChooser.APPROVE_OPTION) {
					setEditCaminhoArquivo(chooser.getSelectedFile().toString());
				}

				// Sugere foco para adicionar tópico
				UtilDesktop.setFocoNoComponente(getBotaoInserirTopico());

			});
		}
		return botaoSelecionaArquivo;
	}

	public UnicoButton getBotaoInserirTopico() {
		if (botaoInserirTopico == null) {
			botaoInserirTopico = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.GRAVAR);
			botaoInserirTopico.addActionListener(event -> {
				try {
					inseriTopicoEspecial();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return botaoInserirTopico;
	}

	/**
	 * Copies title, product and type from the form into the topic being edited, or into a new one.
	 * It attaches file bytes only when a path is set; a blank path keeps whatever file the topic
	 * already had. The topic is then stored and the form and grid are reset.
	 */
	public void inseriTopicoEspecial() throws UnicoMensagemUsuarioException {
		if (topicoEspecial == null) {
			topicoEspecial = new DocumentacaoTopicoEspecial();
		}

		topicoEspecial.setTitulo(getEditTituloTopico().getValorString());
		topicoEspecial.setTipoProdutoDocumentacao((TipoProdutoDocumentacao) getComboTopicoSistema().getValor());
		topicoEspecial.setTipoTopicoEspecial((TipoTopicoEspecial) getComboTopicoEspecial().getValor());

		if (getEditCaminhoArquivo() != null && !getEditCaminhoArquivo().trim().equals("")) {
			try {
				// The whole file is read into memory and kept in the topic. A read failure is
				// wrapped in UnicoException.
				topicoEspecial.setArquivo(IOUtils.toByteArray(new FileInputStream(new File(getEditCaminhoArquivo()))));
			} catch (IOException ex) {
				throw new UnicoException(LogCampoItem.IIiiIiiiiIIii(""), ex);
			}
		}

		// A null or 0 id means the topic is not stored yet. It gets its order from the business
		// rule and is inserted; any other id is updated in place and keeps its current order.
		if (topicoEspecial.getId() == null || topicoEspecial.getId().equals(0L)) {
			topicoEspecial.setOrdem(DocumentacaoTopicoEspecialRN.getInstance().getOrdem());
			DocumentacaoTopicoEspecialRN.getInstance().incluir(topicoEspecial, Contexto.getInstance().getSessao());
		} else {
			DocumentacaoTopicoEspecialRN.getInstance().alterar(topicoEspecial, Contexto.getInstance().getSessao());
		}

		// Dropping the reference means the next insert starts a new topic unless alteraTopico
		// loads one again.
		topicoEspecial = null;
		limpaTopico();
		atualizaTableTopicosEspeciais();
	}

	/**
	 * Resets the topic form to its defaults and puts focus in the title. It reads the two combo
	 * fields directly instead of calling their getters, so it must run only after initComponents
	 * has created them.
	 */
	public void limpaTopico() {
		getEditTituloTopico().setValor("");
		comboTopicoSistema.setValor(TipoProdutoDocumentacao.AMBOS);
		comboTopicoEspecial.setValor(TipoTopicoEspecial.OUTROS);
		setEditCaminhoArquivo("");
		getEditTituloTopico().grabFocus();
	}

	/**
	 * Reloads all special topics and sorts them by ordem ascending before showing them. The move
	 * buttons rely on grid position matching this order.
	 */
	public void atualizaTableTopicosEspeciais() {
		List<DocumentacaoTopicoEspecial> lista = DocumentacaoTopicoEspecialRN.getInstance().buscarLista();
		Collections.sort(lista, new Comparator<DocumentacaoTopicoEspecial>() {
			@Override
			public int compare(DocumentacaoTopicoEspecial o1, DocumentacaoTopicoEspecial o2) {
				// A null entry compares as equal to anything, so it leaves the order of its
				// neighbours unchanged.
				if (o1 == null || o2 == null) {
					return 0;
				}
				return o1.getOrdem().compareTo(o2.getOrdem());
			}
		});

		getTableTopicoEspecial().setFonteDados(lista);
		getTableTopicoEspecial().fireTableDataChanged();
	}

	/**
	 * Only clears the form through limpaTopico; it does not touch topicoEspecial.
	 */
	public UnicoButton getBotaoIncluirTopico() {
		if (botaoIncluirTopico == null) {
			botaoIncluirTopico = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "",IconesFactory.Botoes.INCLUIR );
			botaoIncluirTopico.addActionListener(event -> {
				limpaTopico();
			});
		}
		return botaoIncluirTopico;
	}

	/**
	 * Loads the selected topic into the form; the topic is stored again only when the insert
	 * button is pressed.
	 */
	public UnicoButton getBotaoAlterarTopico() {
		if (botaoAlterarTopico == null) {
			botaoAlterarTopico = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ALTERAR);
			botaoAlterarTopico.addActionListener(event -> {
				alteraTopico();
			});
		}
		return botaoAlterarTopico;
	}

	public UnicoButton getBotaoExcluirTopico() {
		if (botaoExcluirTopico == null) {
			botaoExcluirTopico = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.EXCLUIR);
			botaoExcluirTopico.addActionListener(event -> {
				try {
					excluirTopico();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return botaoExcluirTopico;
	}

	/**
	 * Writes the selected topic's attached file to disk and opens it.
	 */
	public UnicoButton getBotaoSalvarTopico() {
		if (botaoSalvarTopico == null) {
			botaoSalvarTopico = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ABRIRPASTA);
			botaoSalvarTopico.addActionListener(event -> {
				salvarArquivo();
			});
		}
		return botaoSalvarTopico;
	}

	/**
	 * Does nothing when no row is selected or the topic has no file. Otherwise the user picks a
	 * target whose suggested name is the cleaned title plus an extension. The extension is
	 * appended when missing, the file is created if needed, the bytes are written, and the file is
	 * opened in the desktop's default program.
	 */
	public void salvarArquivo() {
		if (getTableTopicoEspecial().getSelectedRow() < 0) {
			return;
		}

		DocumentacaoTopicoEspecial topicoEspecial = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(getTableTopicoEspecial().getSelectedRow());
		if (topicoEspecial == null || topicoEspecial.getArquivo() == null) {
			return;
		}

		// The save dialog starts in the user's directory returned by Util.getDiretorioUsuario.
		JFileChooser chooser = new JFileChooser(Util.getDiretorioUsuario());
		FileNameExtensionFilter filter = new FileNameExtensionFilter(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File(Util.limpaString(topicoEspecial.getTitulo()) + AgendamentoUtil.IIiiIiiiiIIii("")));

		int returnVal = chooser.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String filename;
			File file;

			filename = chooser.getSelectedFile().getAbsolutePath();
			// A name typed without the expected suffix gets the extension appended, so the saved
			// file always carries it.
			if (!filename.endsWith(LogCampoItem.IIiiIiiiiIIii(""))) {
				filename = filename.concat(AgendamentoUtil.IIiiIiiiiIIii(""));
			}

			try {
				file = new File(filename);
				// A file that does not exist and cannot be created raises UnicoException before
				// any bytes are written.
				if (!file.exists() && !file.createNewFile()) {
					throw new UnicoException(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
				}

				OutputStream out;
				out = new FileOutputStream(file);
				// The whole stored byte array is written in a single call and the stream is closed
				// before the file is opened.
				out.write(topicoEspecial.getArquivo());
				out.close();

				//carrega o arquivo no visualizador
                Desktop.getDesktop().open(file);

			} catch (IOException ex) {
				throw new UnicoException(LogCampoItem.IIiiIiiiiIIii(""), ex);
			}
		}
	}

	/**
	 * Flips the selected attribute's naoDocumentar flag after the user confirms, saves it, and
	 * redraws the grid so the row colour matches the new state. Like the delete button, it also
	 * sets the shared atributo and numeroLinha.
	 */
	public UnicoButton getBotaoMarcaDesmarcaDocumentar() {
		if (botaoMarcaDesmarcaDocumentar == null) {
			botaoMarcaDesmarcaDocumentar = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.INCLUIR);
			botaoMarcaDesmarcaDocumentar.addActionListener(event -> {
				numeroLinha = getTableAtributo().getSelectedRow();
				if (numeroLinha >= 0) {
					atributo = (DocumentacaoAtributo) getTableAtributo().getModelo().get(getTableAtributo().getSelectedRow());

					if (MensagemSistema.showMensagemPerguntaOKCANCEL(LogCampoItem.IIiiIiiiiIIii(""),
							AgendamentoUtil.IIiiIiiiiIIii("")) == 0) {
						try {
							// Plain negation: true becomes false and false becomes true.
							atributo.setNaoDocumentar( (!atributo.isNaoDocumentar()) ? true : false);
							DocumentacaoAtributoRN.getInstance().alterar(atributo, Contexto.getInstance().getSessao());
							getTableAtributo().fireTableDataChanged();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}

				}
			});
		}
		return botaoMarcaDesmarcaDocumentar;
	}

	/**
	 * Copies the selected topic's title, product and type into the form and keeps the topic in
	 * topicoEspecial. The next insert then updates this topic instead of creating one. The file
	 * path is not loaded, so unless a new file is picked the stored file is kept.
	 */
	public void alteraTopico() {
		if (getTableTopicoEspecial().getSelectedRow() >= 0) {
			topicoEspecial = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(getTableTopicoEspecial().getSelectedRow());
			if (topicoEspecial != null) {
				getEditTituloTopico().setValor(topicoEspecial.getTitulo());
				getComboTopicoSistema().setValor(topicoEspecial.getTipoProdutoDocumentacao());
				getComboTopicoEspecial().setValor(topicoEspecial.getTipoTopicoEspecial());
				getEditTituloTopico().grabFocus();
			}
		}
	}

	public UnicoButton getBotaoMoverAcima() {
		if (botaoMoverAcima == null) {
			botaoMoverAcima = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
			botaoMoverAcima.setNomeAcao(LogCampoItem.IIiiIiiiiIIii(""));
			botaoMoverAcima.addActionListener(event -> {
				try {
					moverParaCima();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return botaoMoverAcima;
	}

	/**
	 * Swaps the selected topic with the one above it. The first row or no selection returns at
	 * once.
	 */
	public void moverParaCima() throws UnicoMensagemUsuarioException {
		int linha = getTableTopicoEspecial().getSelectedRow();
		if (linha <= 0) {
			return;
		}

		int linhaAnterior = linha - 1;

		//alterar a ordem antes, na linha e na linha anterior
		DocumentacaoTopicoEspecial topicoAtual = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(linha);
		// New orders are taken from grid positions plus one, which assumes ordem equals the
		// 1-based row. Example: selected row 2 (third) gets ordem 2, and row 1 gets ordem 3.
		topicoAtual.setOrdem(linhaAnterior + 1);
		DocumentacaoTopicoEspecial topicoAnterior = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(linhaAnterior);
		topicoAnterior.setOrdem(linha + 1);

		//regrava no banco de dados
		DocumentacaoTopicoEspecialRN.getInstance().alterar(topicoAtual, Contexto.getInstance().getSessao());
		DocumentacaoTopicoEspecialRN.getInstance().alterar(topicoAnterior, Contexto.getInstance().getSessao());
		atualizaTableTopicosEspeciais();

		// Selection follows the moved topic to its new row so that repeated clicks keep moving it
		// up.
		getTableTopicoEspecial().setRowSelectionInterval(linhaAnterior, linhaAnterior);
	}

	public UnicoButton getBotaoMoverAbaixo() {
		if (botaoMoverAbaixo == null) {
			botaoMoverAbaixo = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
			botaoMoverAbaixo.setNomeAcao(AgendamentoUtil.IIiiIiiiiIIii(""));
			botaoMoverAbaixo.addActionListener(event -> {
				try {
					moverParaBaixo();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return botaoMoverAbaixo;
	}

	/**
	 * Swaps the selected topic with the one below it, using the same 1-based order rule as
	 * moverParaCima.
	 */
	public void moverParaBaixo() throws UnicoMensagemUsuarioException {
		int linha = getTableTopicoEspecial().getSelectedRow();
		// Stops on no selection or on the last row. Example with 4 rows and row 3 selected: size -
		// 1 = 3 is less than 4, so it returns.
		if (linha < 0 || getTableTopicoEspecial().getFonteDados().size() - 1 < linha + 1) {
			return;
		}

		int linhaPosterior = linha + 1;

		//alterar a ordem antes, na linha e na linha posterior
		DocumentacaoTopicoEspecial topicoAtual = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(linha);
		// Example: selected row 1 gets ordem 3 and row 2 gets ordem 2, so after sorting they trade
		// places.
		topicoAtual.setOrdem(linhaPosterior + 1);
		DocumentacaoTopicoEspecial topicoPosterior = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(linhaPosterior);
		topicoPosterior.setOrdem(linha + 1);

		//regrava no banco de dados
		DocumentacaoTopicoEspecialRN.getInstance().alterar(topicoAtual, Contexto.getInstance().getSessao());
		DocumentacaoTopicoEspecialRN.getInstance().alterar(topicoPosterior, Contexto.getInstance().getSessao());
		atualizaTableTopicosEspeciais();

		getTableTopicoEspecial().setRowSelectionInterval(linhaPosterior, linhaPosterior);
	}

	/**
	 * Deletes the selected topic, then lowers by one the ordem of each topic the query returns for
	 * the deleted topic's ordem, closing the gap. Example: after deleting ordem 3 of 5, if the
	 * query returns topics 4 and 5, they become 3 and 4. The grid and form are reset even when no
	 * row was selected.
	 */
	public void excluirTopico() throws UnicoMensagemUsuarioException {
		if (getTableTopicoEspecial().getSelectedRow() >= 0) {
			DocumentacaoTopicoEspecial topicoEspecial = (DocumentacaoTopicoEspecial) getTableTopicoEspecial().getModelo().get(getTableTopicoEspecial().getSelectedRow());
			DocumentacaoTopicoEspecialRN.getInstance().excluir(topicoEspecial, Contexto.getInstance().getSessao());

			//reordena os tópicos
			for (DocumentacaoTopicoEspecial topico : DocumentacaoTopicoEspecialRN.getInstance().getTopicosAPartirdeOrdem(topicoEspecial.getOrdem())) {
				topico.setOrdem(topico.getOrdem() - 1);
				DocumentacaoTopicoEspecialRN.getInstance().alterar(topico, Contexto.getInstance().getSessao());
			}
		}

		//atualiza a tabela de tópicos
		atualizaTableTopicosEspeciais();
		limpaTopico();
	}

	/**
	 * Five columns with fixed maximum widths; the last shows a boolean as a check box.
	 */
	public UnicoTable<DocumentacaoTopicoEspecial> getTableTopicoEspecial() {
		if (tableTopicoEspecial == null) {
			tableTopicoEspecial = new UnicoTable<DocumentacaoTopicoEspecial>(getColunasTopicoEspecial());
			tableTopicoEspecial.getColumnModel().getColumn(0).setMaxWidth(80);
			tableTopicoEspecial.getColumnModel().getColumn(1).setMaxWidth(300);
			tableTopicoEspecial.getColumnModel().getColumn(2).setMaxWidth(120);
			tableTopicoEspecial.getColumnModel().getColumn(3).setMaxWidth(120);
			tableTopicoEspecial.getColumnModel().getColumn(4).setMaxWidth(50);
		}
		return tableTopicoEspecial;
	}

	private List<UnicoTableModelTwoColuna> getColunasTopicoEspecial() {
		List<UnicoTableModelTwoColuna> col = new ArrayList<UnicoTableModelTwoColuna>();
		col.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("")));
		col.add(new UnicoTableModelTwoColuna(LogCampoItem.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer()));
		return col;
	}

	/**
	 * Builds the fixed comment label: a 12-point plain font, aligned to the trailing edge and the
	 * top.
	 */
	public UnicoLabel getLblComentarios() {
		if (lblComentarios == null) {
			lblComentarios = new UnicoLabel();
			lblComentarios.setFont(new Font(LogCampoItem.IIiiIiiiiIIii(""), 0, 12));
			lblComentarios.setHorizontalAlignment(JLabel.TRAILING);
			lblComentarios.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
			lblComentarios.setVerticalAlignment(JLabel.TOP);
			lblComentarios.setName(LogCampoItem.IIiiIiiiiIIii(""));
		}
		return lblComentarios;
	}

	/**
	 * The label is placed with the BorderLayout constraint string passed to add.
	 */
	public UnicoPanel getPanelComentario() {
		if (panelComentario == null) {
			panelComentario = new UnicoPanel(new BorderLayout());
			panelComentario.setTitulo("");
			panelComentario.add(getLblComentarios(), AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return panelComentario;
	}

	/**
	 * Regeneration is done entirely by the GeraDocumentacao constructor; the instance is
	 * discarded.
	 */
	public UnicoButton getBotaoAtualizaDocumentacao() {
		if (botaoAtualizaDocumentacao == null) {
			botaoAtualizaDocumentacao = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.REFRESH);
			botaoAtualizaDocumentacao.addActionListener(event -> {
				new GeraDocumentacao();
			});
		}
		return botaoAtualizaDocumentacao;
	}

	/**
	 * Image capture is started by the CapturaImagem constructor. Its user-facing exception is
	 * shown instead of stopping the listener.
	 */
	public UnicoButton getBotaoAtualizaImagens() {
		if (botaoAtualizaImagens == null) {
			botaoAtualizaImagens = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.CAPTURAWEBCAM);
			botaoAtualizaImagens.addActionListener(event -> {
				try {
					new CapturaImagem();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoAtualizaImagens;
	}


	/**
	 * On each click, tells the class combo to rebuild its list from the checkbox state.
	 */
	public UnicoCheckBox getCheckBuscaNaoDocumentados() {
		if (checkBuscaNaoDocumentados == null) {
			checkBuscaNaoDocumentados = new UnicoCheckBox(LogCampoItem.IIiiIiiiiIIii(""), "");
			checkBuscaNaoDocumentados.addActionListener(event -> {
				getComboDocumentacao().buscaDocumentadas(checkBuscaNaoDocumentados.isSelected());
			});
		}
		return checkBuscaNaoDocumentados;
	}

	public UnicoCheckBox getCheckBoxImprimeApenasTopicosEspeciais() {
		if (checkBoxImprimeApenasTopicosEspeciais == null) {
			checkBoxImprimeApenasTopicosEspeciais = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), "");
		}
		return checkBoxImprimeApenasTopicosEspeciais;
	}

	/**
	 * Prepares a standalone run: checks the licence, installs the look and feel, and configures
	 * the database connection. A missing connection only shows a warning and setup continues. It
	 * then loads the branch, the stored properties and the user into the main window and context.
	 * main calls it before building the view, because the constructor already reads from the
	 * store.
	 */
	public static void configuraUnico() {
		UtilDesktop.verificarLicenca();
		UtilDesktop.instalarLookAndFeelPadraoComExtensao();
		ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(LogCampoItem.IIiiIiiiiIIii("")));
		if (ConnectionSql.getConnectionSql() == null) {
			JOptionPane.showMessageDialog(null, AgendamentoUtil.IIiiIiiiiIIii(""), null, JOptionPane.WARNING_MESSAGE);
		}

		try {
			Launcher.getLauncher().getJanelaPrincipal().setFilial(FilialRN.getInstance().buscarFilial());
			PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
			Contexto.getInstance().setProperties(new UnicoProperties());
			Launcher.getLauncher().getJanelaPrincipal().setUsuario(UsuarioRN.getInstance().buscarPorCodigo(""));

			// The look and feel is installed a second time, after the branch, properties and user
			// are loaded.
			UtilDesktop.instalarLookAndFeelPadraoComExtensao();
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Enables or disables one tab by its title. It needs unicoFormPanel, so it must run after
	 * initComponents.
	 */
	public void setHabilitaAtualizacao(boolean habilita) {
		unicoFormPanel.setTabEnabled(LogCampoItem.IIiiIiiiiIIii(""), habilita);
	}

	/**
	 * Runs the window on its own: sets up the environment, builds the view, and enables the tab
	 * the constructor disabled. The close button ends the JVM, and the view is placed in a new
	 * frame that is shown and then maximized.
	 */
	public static void main(String[] args) {
		configuraUnico();
		DocumentacaoView documentacaoActonPanel = new DocumentacaoView();
		documentacaoActonPanel.setHabilitaAtualizacao(true);
		documentacaoActonPanel.getBtnFechar().addActionListener(event -> System.exit(0));
        final javax.swing.JFrame target = new javax.swing.JFrame();
        target.setTitle(AgendamentoUtil.IIiiIiiiiIIii(""));
        target.add(documentacaoActonPanel);
        target.setVisible(true);
        target.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        target.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
}
