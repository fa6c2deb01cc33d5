/*
 * A Swing panel base class for importing fiscal files. The user picks one file, or a folder of
 * such files, and the panel reads the file's header through ImportacaoAtoCotepeTDMAux and shows
 * the header values in a read-only form. Components are built lazily by their getters and shared
 * between callers. The file field's focus-lost handler, the file chooser and a double-click in the
 * folder table all end in populaInfoArquivo, which calls lerCabecalho, stores the result in
 * atoCotepeCabecalho and copies it into the display fields. The encoding chosen in getComboEncode
 * is passed to every header and folder read, so it must be set before a file or folder is chosen.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.tooltip.MensagemSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellRenderer;

import evdemex.importacao.ImportaAtoCotepe1704_E01;
import evdemex.importacao.ImportacaoAtoCotepeTDMAux;
import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

/**
 * Subclasses build the layout in initComponentes, which the constructor calls last. Java runs a
 * subclass's own field initializers only after this constructor returns, so those fields are not
 * yet set while initComponentes runs.
 */
public abstract class ImportacaoAtoCotepeView extends UnicoFormPanel {
	
	/**
	 * Package-private and created by getTextArquivoTDM. The chooser button's listener passes this
	 * field directly, so the getter must have run before that button is used.
	 */
	UnicoTextField textArquivoTDM;
	private UnicoNumberField textPdv;
	private UnicoButton botaoEscolheTDM;
	private UnicoButton botaoEscolherPasta;
	/**
	 * Start directory for the single-file chooser. It is seeded from the default folder in the
	 * constructor and then replaced by the parent of each chosen file. If it is null, the chooser
	 * uses its own default.
	 */
	private File diretorioCorrente;
	private UnicoComboBox comboEncode;
	private UnicoComboBox comboIndicadorAT;
	private UnicoPanel infoArquivo;
	private UnicoForm formInfoArquivo;
	private UnicoTextField numeroSerie;
	private UnicoTextField marca;
	private UnicoTextField modelo;
	private UnicoTextField cnpjUsuario;
	private UnicoTextField pdv;
	private UnicoPeriodoComponente periodo; 
	private UnicoTextField crzInicial;
	private UnicoTextField crzFinal;
	
	UnicoTable<ImportacaoAtoCotepeArquivoTDMAux> tabelaArquivos;
	/**
	 * Header from the most recent read. It is overwritten on each read, even with null. If the
	 * read throws, it keeps its previous value.
	 */
	private ImportaAtoCotepe1704_E01 atoCotepeCabecalho;
	private UnicoTableBotoesPanel panelArquivos;
	/**
	 * Absolute path of the last chosen folder. It is the start directory for the folder chooser
	 * and the prefix used to build file paths from table rows.
	 */
	String pastaArquivos;
	
	public ImportacaoAtoCotepeView(){
		super();
		// The default folder comes from Util.getArquivo. It is kept only when it exists and is a
		// directory.
		File pastaPadrao = new File(Util.getArquivo(ParametrosLF.IIiiIiiiiIIii("")));
		if(pastaPadrao.exists() && pastaPadrao.isDirectory())
			diretorioCorrente = pastaPadrao;
		// Called after diretorioCorrente is settled, so components built here already see the
		// start directory.
		initComponentes();
	}
	
	protected abstract void initComponentes();
	
	/**
	 * Empty hooks. escolherPasta calls resetaCampos after each successfully loaded folder.
	 */
	protected void resetaCampos(){};
	protected void aposEncerramento(){};
	
	public UnicoTextField getTextArquivoTDM() {
		if(textArquivoTDM == null){
			// Instances of ImportacaoAtoCotepeOperacoesView get a different label string from
			// every other subclass.
			String tipoArquivo = (this instanceof ImportacaoAtoCotepeOperacoesView)
					? NotaFiscalTransmissao.IIiiIiiiiIIii("") : ParametrosLF.IIiiIiiiiIIii("");
			textArquivoTDM = new UnicoTextField(200, tipoArquivo);
			textArquivoTDM.setObrigatorio(true);
			textArquivoTDM.addFocusListener(new FocusListener(){
				@Override
				public void focusLost(FocusEvent e) {
				// A blank field is ignored, so leaving an empty field raises no warning.
				if(Util.stringNullOrEmpty(textArquivoTDM.getValorString())) return;
				// Strips every occurrence of a fixed substring from the typed text before it is
				// used as a path.
				textArquivoTDM.setText( textArquivoTDM.getValorString().replace(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), ""));
				File file = new File(textArquivoTDM.getValorString());
				// The display fields are cleared before the existence check, so an invalid path
				// never sits next to a previous file's header.
				limpaInfoArquivo();
				// A missing file produces a warning and a blank field, and the display fields stay
				// cleared.
				if(!file.exists()) {
					MensagemSistema.showMensagemAtencao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
					textArquivoTDM.setText("");
					return;
				}
				populaInfoArquivo(textArquivoTDM.getValorString());
				}
				@Override
				public void focusGained(FocusEvent e) {}});
		}
		return textArquivoTDM;
	}

	public UnicoNumberField getTextPdv() {
		if(textPdv == null){
			textPdv = new UnicoNumberField("", NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			textPdv.setValorDefault(0);
		}
		return textPdv;
	}
	
	protected UnicoButton getBotaoEscolheTDM() {
		if(botaoEscolheTDM == null){
			botaoEscolheTDM = new UnicoButton(ParametrosLF.IIiiIiiiiIIii(""),"", IconesFactory.Botoes.ABRIRPASTA);
			// Not focusable, so clicking the button leaves keyboard focus where it was. The same
			// holds for the folder button.
			botaoEscolheTDM.setFocusable(false);
			botaoEscolheTDM.addActionListener(new ActionListener(){
				
				@Override
				public void actionPerformed(ActionEvent e) {
					escolherArquivo(textArquivoTDM);
				}
			});
		}
		return botaoEscolheTDM;
	}

	protected UnicoButton getBotaoEscolherPasta() {
		if(botaoEscolherPasta == null){
			botaoEscolherPasta = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""),"", IconesFactory.Botoes.ABRIRPASTA);
			botaoEscolherPasta.setFocusable(false);
			botaoEscolherPasta.addActionListener(new ActionListener(){
				
				@Override
				public void actionPerformed(ActionEvent e) {
						escolherPasta();
				}
			});
		}
		return botaoEscolherPasta;
	}	
	
	@SuppressWarnings("deprecation")
	final void escolherArquivo(final UnicoTextField campo){
		// Only files are selectable, and the extension filter limits which ones are listed.
		final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String titulo = ParametrosLF.IIiiIiiiiIIii(""); 
        chooser.setFileFilter(new FileNameExtensionFilter(titulo,NotaFiscalTransmissao.IIiiIiiiiIIii("")));
        if (this.diretorioCorrente != null)
            chooser.setCurrentDirectory(this.diretorioCorrente);
        int returnVal = chooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
                final File arquivoSelecionado = chooser.getSelectedFile();
                // Filling the field and parsing the header are queued on the event thread.
                // Meanwhile the start directory is updated at once, below.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
					public void run() {
                    campo.setText(arquivoSelecionado.getPath());
                    populaInfoArquivo(arquivoSelecionado.getPath());
                }  });
                // The next chooser opens in the folder of the file just picked.
                this.diretorioCorrente = arquivoSelecionado.getParentFile();
        }
	}
	
	
	public UnicoComboBox getComboEncode() {
		if(comboEncode == null) {
		  comboEncode = new UnicoComboBox(ParametrosLF.IIiiIiiiiIIii(""));
		  comboEncode.addItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		  comboEncode.addItem(ParametrosLF.IIiiIiiiiIIii(""));
		}
		return comboEncode;
	}
	/**
	 * Three fixed entries; this class never reads the selection.
	 */
	protected UnicoComboBox getComboIndicadorAT() {
		if(comboIndicadorAT == null) {
			  comboIndicadorAT = new UnicoComboBox("");
			  comboIndicadorAT.addItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			  comboIndicadorAT.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			  comboIndicadorAT.addItem(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			}
			return comboIndicadorAT;
	}
	/**
	 * A titled panel that wraps the read-only header form.
	 */
	protected UnicoPanel getInfoArquivo(){
		if(infoArquivo == null){
			infoArquivo = new UnicoPanel(new BorderLayout());
			infoArquivo.setTitulo(ParametrosLF.IIiiIiiiiIIii(""));
			infoArquivo.add(getFormInfoArquivo());
		}
		return infoArquivo;
	}
	
	/**
	 * Display-only field, disabled so the user cannot edit it. populaInfoArquivo fills it and
	 * limpaInfoArquivo clears it. The other header getters below follow the same pattern with
	 * different widths.
	 */
	public UnicoTextField getNumeroSerie() {
		if(numeroSerie == null){
			numeroSerie = new UnicoTextField(100,"");
			numeroSerie.setEnabled(false);
		}
		return numeroSerie;
	}
	public UnicoTextField getMarca() {
		if(marca == null){
			marca = new UnicoTextField(50,"");
			marca.setEnabled(false);
		}
		return marca;
	}
	public UnicoTextField getModelo() {
		if(modelo == null){
			modelo = new UnicoTextField(50,"");
			modelo.setEnabled(false);
		}
		return modelo;
	}
	public UnicoTextField getCnpjUsuario() {
		if(cnpjUsuario == null){
			cnpjUsuario = new UnicoTextField(100,"");
			cnpjUsuario.setEnabled(false);
		}
		return cnpjUsuario;
	}
	public UnicoTextField getPdv() {
		if(pdv == null){
			pdv = new UnicoTextField(10,"");
			pdv.setEnabled(false);
		}
		return pdv;
	}
	public UnicoTextField getCrzInicial() {
		if(crzInicial == null){
			crzInicial = new UnicoTextField(10,"");
			crzInicial.setEnabled(false);
		}
		return crzInicial;
	}
	public UnicoTextField getCrzFinal() {
		if(crzFinal == null){
			crzFinal = new UnicoTextField(10,"");
			crzFinal.setEnabled(false);
		}
		return crzFinal;
	}
	
	/**
	 * On a successful read, each header value is copied into its display field. The PDV is then
	 * copied into the editable textPdv, so that field starts with the file's value. On failure,
	 * both the file path and the PDV are blanked, and the display fields keep whatever they last
	 * held.
	 */
	final void populaInfoArquivo(final String caminhoArquivo) {
		if(lerCabecalho(caminhoArquivo, true)){
			getMarca().setText(atoCotepeCabecalho.getMarca());
			// The raw CNPJ from the header is passed through CPFCNPJ.formataCpfCnpj before it is
			// shown.
			getCnpjUsuario().setText(CPFCNPJ.formataCpfCnpj(atoCotepeCabecalho.getCnpjUsuario()));
			getModelo().setText(atoCotepeCabecalho.getModelo());
			getNumeroSerie().setText(atoCotepeCabecalho.getNumeroSerie());
			// Numeric header values are turned into text with String.valueOf.
			getPdv().setText(String.valueOf(atoCotepeCabecalho.getPdv()));
			getPeriodoArquivo().setDataInicial(atoCotepeCabecalho.getDataInicial());
			getPeriodoArquivo().setDataFinal(atoCotepeCabecalho.getDataFinal());
			getCrzInicial().setText(String.valueOf(atoCotepeCabecalho.getCrzInicial()));
			getCrzFinal().setText(String.valueOf(atoCotepeCabecalho.getCrzFinal()));
			getTextPdv().setText(getPdv().getText());
		} else {
			getTextArquivoTDM().setText("");
			getTextPdv().setText("");
		}
	}

	/**
	 * Opens the file, parses its header with the selected encoding, and returns true only when a
	 * non-null header comes back. try-with-resources closes the stream on every path. Every call
	 * in this class passes true for validaNumeroMFAdicional.
	 */
	private boolean lerCabecalho(String caminho, boolean validaNumeroMFAdicional){
		try (FileInputStream stream = new FileInputStream(caminho);){
			boolean readSuccess = true;
			atoCotepeCabecalho = new ImportacaoAtoCotepeTDMAux().getAtoCotepeCabecalho(stream, 
					getComboEncode().getTextoSelecionado(), validaNumeroMFAdicional);
			if(atoCotepeCabecalho == null){
				readSuccess = false;
			}
			return readSuccess;
		} catch (UnicoMensagemUsuarioException | IOException e) {
			// A user-facing exception shows its own code and text. An I/O failure shows a fixed
			// message with the path appended.
			if(e instanceof UnicoMensagemUsuarioException)
				MensagemSistema.showMensagemAtencao(((UnicoMensagemUsuarioException)e).getCodigoErro(), ((UnicoMensagemUsuarioException)e).getMensagemSemCodigo());
			else
				MensagemSistema.showMensagemAtencao(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii("") + caminho);
		}
		// Reached only after one of the exceptions above was caught.
		return false;
	}
	
	UnicoPeriodoComponente getPeriodoArquivo() {
		if(periodo == null){
			periodo = new UnicoPeriodoComponente();
			periodo.setEnabled(false);
		}
		return periodo;
	}
	
	/**
	 * Walks only the direct children of the form. Text fields are blanked and the period's two
	 * dates are set to null. Anything nested inside another container is not reached.
	 */
	final void limpaInfoArquivo() {
		for (Component component : getFormInfoArquivo().getComponents()) {
			if(component instanceof UnicoTextField)
				((UnicoTextField) component).setText("");
			else if(component instanceof UnicoPeriodoComponente){
				((UnicoPeriodoComponente) component).setDataInicial(null);
				((UnicoPeriodoComponente) component).setDataFinal(null);
			}
		}
	}
	/**
	 * This method initializes formInfoArquivo	
	 * 	
	 * @return UnicoForm	
	 */
	private UnicoForm getFormInfoArquivo() {
		// Built once. Its eight header fields are added in this order, each with a label pair, a
		// width and a trailing flag.
		if(formInfoArquivo == null){
			formInfoArquivo = new UnicoForm();
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getPeriodoArquivo(),	50,false);
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getCrzInicial(),	10,false);
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getCrzFinal(),	10,false);
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getPdv(),      10,true);
			
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getMarca(),	15,false);
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getModelo(),	20,false);
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getNumeroSerie(),30,false);
			formInfoArquivo.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getCnpjUsuario(),20,true);
		}
		return formInfoArquivo;
	}
	
	@SuppressFBWarnings(value = "NP_NULL_ON_SOME_PATH_FROM_RETURN_VALUE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
	private void escolherPasta(){
		  JFileChooser chooser = new JFileChooser();
	      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	      chooser.setApproveButtonText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
	      chooser.setDialogTitle(ParametrosLF.IIiiIiiiiIIii(""));
	      // When a folder was chosen before, the folder chooser reopens there.
	      if (!Util.stringNullOrEmpty(pastaArquivos))
			  chooser.setCurrentDirectory(new File(pastaArquivos));
	      int returnVal = chooser.showOpenDialog(null);
	      if (returnVal == JFileChooser.APPROVE_OPTION) {
	             pastaArquivos = chooser.getSelectedFile().getAbsolutePath();
	             File pastaSelecionada = new File(pastaArquivos);
	             FilenameFilter filter = new FilenameFilter() {
	            	 @Override
	            	public boolean accept(File dir, String name) {
	            		 // The name is lowercased before the suffix test, but the suffix is
	            		 // compared as given. A suffix containing uppercase letters therefore
	            		 // never matches.
	            		 boolean accept = name.toLowerCase().endsWith(ImportarPedidoRN.IIiiIiiiiIIii(""));
	            		 return accept;
	            	 }
	             };
	             // File.list returns only the names that pass the filter. These names, the folder
	             // path and the selected encoding then go to geraListaArquivos.
	             String[] listaArquivos = pastaSelecionada.list(filter);
	             ImportacaoAtoCotepeArquivoTDMAux atoCotepeArquivoTDMAux = new ImportacaoAtoCotepeArquivoTDMAux();
	             try {
	            	   List<ImportacaoAtoCotepeArquivoTDMAux> listaCab = atoCotepeArquivoTDMAux.geraListaArquivos(pastaArquivos,listaArquivos, getComboEncode().getTextoSelecionado());
	            	   // An empty result clears the table rows and removes the panel title.
	            	   if(Util.listNullOrEmpty(listaCab)){
	            		   getTableArquivos().getModelo().clear();
	            		   getPanelArquivos().setTitulo(null);
	            	   }
	            	   // A non-empty result replaces the table's data and titles the panel with a
	            	   // fixed prefix plus the folder path.
	            	   if(listaCab.size() > 0){
	            		   getPanelArquivos().setTitulo(NotaFiscalTransmissao.IIiiIiiiiIIii("") + pastaArquivos);
		            	   getTableArquivos().getModelo().setFonteDados(listaCab);
		            	   getTableArquivos().fireTableDataChanged();
	            	   }
	            	   // After each successful folder load, subclass fields and the header display
	            	   // are reset. This way no single file's header remains visible beside the
	            	   // new list.
	            	   resetaCampos();
	            	   limpaInfoArquivo();
			} catch (UnicoMensagemUsuarioException e) {
				MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMensagemSemCodigo());
			}
	      }
	}
	
	/**
	 * Holds the folder button and the file table. The title is empty until a folder has been
	 * loaded.
	 */
	public UnicoTableBotoesPanel getPanelArquivos() {
		if(panelArquivos == null){
			panelArquivos = new UnicoTableBotoesPanel();
			panelArquivos.addBotao(getBotaoEscolherPasta());
			panelArquivos.setTable(getTableArquivos());
			panelArquivos.setTitulo("");
		}
		return panelArquivos;
	}

	@SuppressWarnings("serial")
	public UnicoTable<ImportacaoAtoCotepeArquivoTDMAux> getTableArquivos() {
		if(tabelaArquivos == null){
			// Each row's column 0 in the model is compared, case-insensitively and with mask
			// characters removed by CPFCNPJ, against the current branch's CNPJ from Contexto.
			tabelaArquivos = new UnicoTable<ImportacaoAtoCotepeArquivoTDMAux>(getColunasArquivos()){
					// rows whose CNPJ differs from the current branch are shown disabled
					@Override
					public Component prepareRenderer(
							TableCellRenderer renderer,
							int row, int column) {
						Component component = super.prepareRenderer(renderer, row, column);
						String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getModel().getValueAt(row, 0).toString());
						if(!cnpj.equalsIgnoreCase(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj())))
							component.setEnabled(false);
						else component.setEnabled(true);
						return component;
				}};
			// The viewport prefers 600 by 250 pixels and fills its height even when there are few
			// rows.
			tabelaArquivos.setPreferredScrollableViewportSize(new Dimension(600, 250));
			tabelaArquivos.setFillsViewportHeight(true);
			tabelaArquivos.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// A double-click is detected on the second mouse press.
					if(e.getClickCount() == 2) {
						// Nothing happens when the table has no data or no row is selected.
						if(Util.listNullOrEmpty(tabelaArquivos.getFonteDados())) return;
						if (tabelaArquivos.getSelectedRow() == -1) return;
						String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(tabelaArquivos.getValorPorIdColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), tabelaArquivos.getSelectedRow()).toString());
						// Rows belonging to another branch are ignored, which matches how the
						// renderer shows them disabled.
						if(!cnpj.equalsIgnoreCase(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj())))
							return;
						// The full path is the chosen folder, a fixed separator string and the
						// file-name column of the selected row.
						final String nomeArquivo = pastaArquivos + PdvConfCaminhoDasAbas.IIiiIiiiiIIii("") + tabelaArquivos.getValorPorIdColuna(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), tabelaArquivos.getSelectedRow()).toString();
						getTextArquivoTDM().setText(nomeArquivo);
						populaInfoArquivo(nomeArquivo);
						// Gives focus to the file field and then passes it on, so the field's
						// focus-lost handler also sees the new path.
						getTextArquivoTDM().grabFocus();
						getTextArquivoTDM().transferFocus();						
					}
				}
			});
		}
		return tabelaArquivos;
	}
	/**
	 * Seven columns with fixed widths. The last two use LocalDateCellRenderer for date values, and
	 * column 0 is the one the renderer reads as the CNPJ.
	 */
	private List<UnicoTableModelTwoColuna> getColunasArquivos() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 55));
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 260));
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 85 ));
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 13 ));
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 12 ));
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 15, new LocalDateCellRenderer() ));
		colunas.add( new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 15, new LocalDateCellRenderer() ));
		return colunas;
	}

}
