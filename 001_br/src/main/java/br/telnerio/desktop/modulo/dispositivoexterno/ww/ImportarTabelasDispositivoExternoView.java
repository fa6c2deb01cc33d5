/*
 * Lets the user pick an external device type and a folder, then lists matching files from that
 * folder in a checkbox table. Choosing a folder fills the path field, and either a permanent focus
 * loss on that field or the refresh button calls atualizaTableArquivos. That method filters the
 * folder's files by name, counts each file's lines, renames it in place with a prefix, and builds
 * one map per file as a table row. Rows are sorted by a numeric type taken from the file-name
 * prefix before the table receives them. Each widget is built lazily by its getter and cached in a
 * field, so the layout and the listeners share the same instances.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoDispositivoExterno;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.swing.FolderChooser;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * The class-wide suppression covers the InputStreamReader in atualizaTableArquivos, which is built
 * without a charset and so decodes with the platform default.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "")
public class ImportarTabelasDispositivoExternoView extends UnicoFormPanel {

	public static final long serialVersionUID = -8073667615949502599L;

	/**
	 * These fields stay null until their getters first run; code should reach them through the
	 * getters rather than read them directly.
	 */
	private UnicoEnumComboBox<TipoDispositivoExterno> comboTipoDispositivo;
	private UnicoTextField editDiretorio;
	UnicoButton botaoEscolherDiretorio;
	private UnicoTable<HashMap<String, Object>> tableArquivos;
	private UnicoButton botaoAtualizarArquivos;

	public ImportarTabelasDispositivoExternoView() {
		super();
		initComponents();
	}

	/**
	 * The form with the combo, path field and chooser button is added before the table panel, and
	 * the refresh button is attached to that panel alongside the table.
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboTipoDispositivo(), 30, false, true);
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditDiretorio(), 50, false, false);
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), getBotaoEscolherDiretorio(), 15, true);
		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setTable(getTableArquivos());
		panel.addBotao(getBotaoAtualizarArquivos());
		this.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), form, true);
		this.add(ConsultaPreco.IIiiIiiiiIIii(""), panel, true);
	}
	
	
	public UnicoEnumComboBox<TipoDispositivoExterno> getComboTipoDispositivo() {
		if (comboTipoDispositivo == null) {
			comboTipoDispositivo = new UnicoEnumComboBox<TipoDispositivoExterno>(TipoDispositivoExterno.class, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return comboTipoDispositivo;
	}
	
	public UnicoTextField getEditDiretorio() {
		if (editDiretorio == null) {
			editDiretorio = new UnicoTextField(100, ConsultaPreco.IIiiIiiiiIIii(""));
			editDiretorio.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent event) {
					super.focusLost(event);
					// Temporary focus losses, such as switching to another window, are ignored, so
					// the folder is rescanned only when focus really moves to another component.
					if(!event.isTemporary()) {
						atualizaTableArquivos();
					}
				}
			});
		}

		return editDiretorio;
	}	
	
	public UnicoButton getBotaoEscolherDiretorio() {
		if (botaoEscolherDiretorio == null) {
			botaoEscolherDiretorio = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii("")
					, IconesFactory.Botoes.ABRIRPASTA);
			// Because the button cannot take focus, clicking it leaves focus in the path field,
			// and the click alone does not fire that field's focusLost handler.
			botaoEscolherDiretorio.setFocusable(false);
			botaoEscolherDiretorio.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					FolderChooser fc = new FolderChooser();
					fc.setCurrentDirectory(new File(getEditDiretorio().getText()));
					int fileChooserReturn = fc.showOpenDialog(botaoEscolherDiretorio.getTopLevelAncestor());
					// Cancelling the dialog leaves the path field unchanged; an approved dialog
					// with no selection clears it.
					if (fileChooserReturn == JFileChooser.APPROVE_OPTION) {
						File pasta = fc.getSelectedFile();
						if (pasta != null) {
							getEditDiretorio().setText(pasta.toString());
						} else {
							getEditDiretorio().setText("");
						}
					}
				}
			});
		}

		return botaoEscolherDiretorio;
	}
	
	public UnicoButton getBotaoAtualizarArquivos() {
		if(botaoAtualizarArquivos == null) {
			botaoAtualizarArquivos = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii("")
					, IconesFactory.Botoes.REFRESH);
			botaoAtualizarArquivos.setNomeAcao(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			botaoAtualizarArquivos.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					atualizaTableArquivos();
				}
			});
		}
		
		return botaoAtualizarArquivos;
	}
	
	public UnicoTable<HashMap<String, Object>> getTableArquivos() {
		if(tableArquivos == null) {
			tableArquivos = new UnicoTable<HashMap<String,Object>>(getListaColunas());
		}
		
		return tableArquivos;
	}
	/**
	 * Three columns are defined, and only the first gets a checkbox renderer and editor for
	 * Boolean cells.
	 */
	public List<UnicoTableModelTwoColuna> getListaColunas() {
		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		lista.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		lista.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("")));
		return lista;
	}

	@SuppressFBWarnings(value = "RV_DONT_JUST_NULL_CHECK_READLINE", justification = "O m\u00e9todo apenas conta o n\u00famero de linhas")
	public void atualizaTableArquivos() {
		List<HashMap<String, Object>> tabelaArquivos = null;
		String nomeDiretorio = getEditDiretorio().getValorString();
		if (nomeDiretorio != null && !nomeDiretorio.trim().equals("")) {
			File diretorio = new File(nomeDiretorio);
			if(diretorio.exists() && diretorio.isDirectory()) {
				File[] arquivos = diretorio.listFiles(new FileFilter() {
					
					@Override
					public boolean accept(File pathname) {
						// Aceita apenas os prefixos conhecidos, exceto a extensão excluída
						if(!(pathname.getName().toLowerCase().startsWith(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")) || 
								pathname.getName().toLowerCase().startsWith(VendasDAO.IIiiIiiiiIIii("")) || 
								pathname.getName().toLowerCase().startsWith(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")) || 
								pathname.getName().toLowerCase().startsWith(VendasDAO.IIiiIiiiiIIii("")) || 
								pathname.getName().toLowerCase().startsWith(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""))) || 
								pathname.getName().toLowerCase().endsWith(VendasDAO.IIiiIiiiiIIii("")))
							
							return false;
						return true;
					}
				});
				
				// A null listing, which File.listFiles returns on an I/O error, and an empty
				// listing both clear the table through a null data source.
				if(arquivos != null && arquivos.length > 0) {
					tabelaArquivos = new ArrayList<HashMap<String,Object>>(arquivos.length);
					for (File arquivo : arquivos) {
						int totalLinhas = 0;
						try {
							FileInputStream fis = new FileInputStream(arquivo);
							InputStreamReader isr = new InputStreamReader(fis);
							BufferedReader buff = new BufferedReader(isr);
							// The reader counts every line, including a last line with no line
							// break. For example, "a\nb" and "a\nb\n" both give 2, and an empty
							// file gives 0.
							while(buff.readLine() != null) {
								totalLinhas++;
							}
							buff.close();
							isr.close();
							fis.close();
						} catch (IOException e) {
							// An I/O error stops the whole refresh with a UnicoException, so files
							// renamed earlier in the loop stay renamed and the table is not
							// updated.
							throw new UnicoException(ConsultaPreco.IIiiIiiiiIIii(""), e);
						}

						// Tipo usado na ordenação da tabela, conforme o prefixo do arquivo
						int tipo = 0;
						// The first prefix that matches decides the type, and a name matching none
						// of them keeps 0. For example, files that get types 4, 1 and 2 end up as
						// rows ordered 1, 2, 4.
						if (arquivo.getName().toLowerCase().startsWith(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) {
							tipo = 4;
						} else if (arquivo.getName().toLowerCase().startsWith(ConsultaPreco.IIiiIiiiiIIii(""))) {
							tipo = 5;
						} else if (arquivo.getName().toLowerCase().startsWith(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) {
							tipo = 2;
						} else if (arquivo.getName().toLowerCase().startsWith(ConsultaPreco.IIiiIiiiiIIii(""))) {
							tipo = 1;
						} else if (arquivo.getName().toLowerCase().startsWith(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) {
							tipo = 3;
						}

						// Inserting at index 0 of an empty builder equals appending, so the new
						// name is the prefix followed by the original file name, in the same
						// directory.
						String nome = new StringBuilder().insert(0, ConsultaPreco.IIiiIiiiiIIii("")).append(arquivo.getName()).toString();
						File arquivoDestino = new File(nomeDiretorio, nome);
						
						// The row stores the destination name and absolute path, not the ones the
						// file had when it was listed.
						Util.renomearArquivo(arquivo, arquivoDestino);
						
						// Each map holds one whole table row, despite the variable name: the type,
						// name, path, a true Boolean and the line count, each under its own key.
						HashMap<String, Object> coluna = new HashMap<String, Object>();
						coluna.put(ActionEncerrarMdfe.IIiiIiiiiIIii(""), tipo);
						coluna.put(ConsultaPreco.IIiiIiiiiIIii(""), arquivoDestino.getName());
						coluna.put(ActionEncerrarMdfe.IIiiIiiiiIIii(""), arquivoDestino.getAbsolutePath());
						coluna.put(ConsultaPreco.IIiiIiiiiIIii(""), true);
						coluna.put(ActionEncerrarMdfe.IIiiIiiiiIIii(""), totalLinhas);
						tabelaArquivos.add(coluna);
					}
					
					// The comparator returns 0 when either row or either Integer it reads is null.
					// Collections.sort is stable, so such rows keep their listing order relative
					// to each other.
					Collections.sort(tabelaArquivos, new Comparator<HashMap<String,Object>>() {
						@Override
						public int compare(HashMap<String, Object> coluna1, HashMap<String, Object> coluna2) {
							int ret = 0;
							if(coluna1 != null && coluna2 != null) {
								Integer tipo1 = (Integer)coluna1.get(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
								Integer tipo2 = (Integer)coluna2.get(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
								if(tipo1 != null && tipo2 != null) {
									ret = tipo1.compareTo(tipo2);
								}
							}
							return ret;
						}
					});
					
					getTableArquivos().setFonteDados(tabelaArquivos);
				} else {
					getTableArquivos().setFonteDados(null);
				}
				// The table is notified in both the filled and the cleared case, so the view
				// matches the data source that was just set.
				getTableArquivos().fireTableDataChanged();
			}
		}
		
	}
}
