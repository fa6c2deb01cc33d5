/*
 * Lets a user pick a DDA text file, parses its fixed-width records into an upper table, and
 * reconciles each record with payable financial entries shown in a lower grid. importa reads the
 * chosen file through leArquivoDDA, which keeps only records with the expected one-character type
 * field and hands each one to quebrarLinha. quebrarLinha extracts the fields and builds the
 * barcode and typed line; when a payable matches but is not yet reconciled, it stores both codes
 * on that entry during the import. Selecting a row in the upper table enables the save button only
 * for unreconciled rows and refilters the lower grid through atualizaItens. gravar then copies the
 * selected record's codes to every marked payable, saves each one and flags the row as reconciled,
 * while progress messages go to the registered import listeners.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uboleto.util.CodigoBarrasBoleto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.financeiro.DdaPojo;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.combobox.FileChooserComboBox;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

/**
 * Window holding the file picker, the import table and the payables grid; most components are
 * created lazily by their getters, so each exists once per window.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class DdaWW extends Janela
{
    public static final long serialVersionUID = -1543154861611525721L;

    /**
     * Save button, created in getBtnGravar; podeConciliar enables or disables it as rows are
     * selected.
     */
    private UnicoButton btnGravar;
    
    /**
     * Lower grid of payable entries; atualizaItens replaces its grid controller's conditions on
     * every selection change.
     */
    private UnicoTablePanel<FinanceiroDadoRN> tableItens;

    /**
     * Upper table of parsed DDA records, shared by the selection listener, atualizaItens, gravar
     * and importa.
     */
    private UnicoTable table;

    /**
     * Container for the upper table; atualizaItens refuses to filter while it is still null.
     */
    private UnicoPanel tablePanel;

    private FileChooserComboBox fileChooser;

    private UnicoButton botaoImportar;

    /**
     * Receivers of import progress text, called in list order by disparaListener.
     */
    private List<ImportacaoListner> listeners = new ArrayList<ImportacaoListner>();

   
    public DdaWW()
    {
	super(null, SenhaMagicaDialog.IIiiIiiiiIIii(""));
	// Panels are added top to bottom: file picker, import table, then the payables grid.
	this.addPainelTrabalho(this.getEscolheArquivo());
	this.addPainelTrabalho(this.getArquivoDDA());
	this.addPainelTrabalho(this.getContasPagar(), 2);
	// F10 runs the same action as clicking the save button.
	this.configuraTeclaAtalho(KeyEvent.VK_F10, this.getBtnGravar().getActionPerformed());
	this.addButtonAcao(this.getBtnGravar());
	
	// Each selection change re-evaluates the save button and refilters the payables grid for the
	// newly selected record.
	this.getMyTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
    	    @Override
    	    public void valueChanged(ListSelectionEvent e)
    	    {
		// A cleared selection (row -1) is ignored, so the button and the grid keep their last
		// state.
		if (!(DdaWW.this.getMyTable().getSelectedRow() == -1))
		{
		    // In view-only mode neither the button state nor the grid filter changes.
		    if (!DdaWW.this.isApenasVisualizar())
		    {
			// The column value is unboxed inside podeConciliar, so it must hold a non-null
			// Boolean.
			DdaWW.this.podeConciliar((Boolean) getMyTable().getValorPorIdColuna(
				TesteImpressao.IIiiIiiiiIIii(""), DdaWW.this.getMyTable().getSelectedRow()));
			atualizaItens();
		    }
		}
    	    }
    	});
    }

    /**
     * Builds a fresh left-aligned row each time it is called; only the chooser and the import
     * button inside it are cached.
     */
    public UnicoPanel getEscolheArquivo()
    {
	UnicoPanel pnArquivo = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
	pnArquivo.add(new UnicoLabel(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
	pnArquivo.add(this.getFileChooser());
	pnArquivo.add(this.getBotaoImportar());
	pnArquivo.setPreferredSize(new Dimension(0x5eea & 0x239f, 0x7f & 0x1e));
	return pnArquivo;
    }

    public FileChooserComboBox getFileChooser()
    {
	if (this.fileChooser == null)
	{
	    this.fileChooser = new FileChooserComboBox();
	    fileChooser.setPreferredSize(new Dimension(0xffd & 0x71f6, 0x5e & 0x35));
	    // Restricts the chooser to one filter that accepts three extensions.
	    fileChooser.setFileFilter(new FileNameExtensionFilter(SenhaMagicaDialog.IIiiIiiiiIIii(""), 
		    new String[] { ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 
		    ImportarAtivacaoRN.IIiiIiiiiIIii("") }));
	}
	
	return fileChooser;
    }

    private UnicoButton getBotaoImportar()
    {
	if (botaoImportar == null)
	{
	    botaoImportar = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
	    botaoImportar.setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	    botaoImportar.setNomeAcao(SenhaMagicaDialog.IIiiIiiiiIIii(""));
	    botaoImportar.addActionListener(new ActionListener() {
		
		
    		@Override
    		public void actionPerformed(ActionEvent e)
    		{
    		    // User-message exceptions from the import are shown through the common error
    		    // handler instead of reaching the event thread.
    		    try
    		    {
    			importa();
    		    }
    		    catch (UnicoMensagemUsuarioException e1)
    		    {
			UnicoTratamentoExcecao.tratarErro(e1);
    		    }
    		}
    	    });
	}
	
	return botaoImportar;
    }

    public UnicoPanel getArquivoDDA()
    {
	if (tablePanel == null)
	{
	    tablePanel = new UnicoPanel(new BorderLayout());
	    
	    // The table is wrapped in a scroll pane, so long files scroll within the panel.
	    tablePanel.add(new JScrollPane(getMyTable()), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	    tablePanel.setPreferredSize(new Dimension(0, 50));
	}
	
	return tablePanel;
    }

    public UnicoTable<DdaPojo> getMyTable()
    {
	if (table == null)
	{
	    table = new UnicoTable<DdaPojo>(this.getColunas())
	    {
		@Override
		public TableCellRenderer getCellRenderer(int row, int column)
		{
		    // The default renderer is reused and only its background is changed, so each column's
		    // own formatting is kept.
		    Component componente = (Component) super.getCellRenderer(row, column);
		    String id = ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
		    
		    // A row whose value in that column equals false is painted yellow, and any other row
		    // white; a null value there would throw.
		    if (getValorPorIdColuna(id, row).equals(false))
		    {
			componente.setBackground(UnicoPaletaCor.YELLOW.getCor());
		    }
		    else
		    {
			componente.setBackground(Color.WHITE);
		    }

		    return (TableCellRenderer) componente;
		}
	    };
	}

	return table;
    }

    /**
     * Defines eight columns in display order; the date, decimal and checkbox columns get dedicated
     * renderers, and the rest use the default one.
     */
    private List<UnicoTableModelTwoColuna> getColunas()
    {
	List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();
	listaColunas.add(new UnicoTableModelTwoColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), 0x3e & 0x73));
	listaColunas.add(new UnicoTableModelTwoColuna("", SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x45fa & 0x3aff));
	listaColunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x4b & 0x3e));
	listaColunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x3a & 0x4f,
		new DateCellRenderer()));
	listaColunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x73 & 0x3e,
		new BigDecimalCellRenderer()));
	listaColunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 2,
		new BooleanCheckBoxCellRenderer()));
	listaColunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x77 & 0x6c));
	listaColunas.add(new UnicoTableModelTwoColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x66 & 0x7d));
	return listaColunas;
    }

    public UnicoTablePanel<FinanceiroDadoRN> getContasPagar()
    {
	if (this.tableItens == null)
	{
	    this.tableItens = new UnicoTablePanel<FinanceiroDadoRN>();
	    // The controller must be set before createTable, which builds the table from it; it covers
	    // payable entries for the current session.
	    this.tableItens.setGridControler(FinanceiroDadoRN.getInstance().getGridDda(
		    Contexto.getInstance().getSessao(), TipoFinanceiro.PAGAR));
	    this.tableItens.createTable();
	}

	return tableItens;
    }
    
    /**
     * Refilters the payables grid for the selected DDA row; it does nothing without a selection or
     * before the table panel exists.
     */
    final void atualizaItens()
    {
	if (tablePanel != null && !(this.getMyTable().getSelectedRow() == -1))
	{
	    String codigoBarras = (String) getMyTable().getValorPorIdColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getMyTable().getSelectedRow());
	    String codigoDigitado = (String) getMyTable().getValorPorIdColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getMyTable().getSelectedRow());
	    boolean conciliado = ((Boolean) this.getMyTable().getValorPorIdColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getMyTable().getSelectedRow())).booleanValue();
	    
	    // A reconciled record is matched exactly on its typed code, which gravar or quebrarLinha
	    // has already written to the entry.
	    if(conciliado)
	    {
		tableItens.getGridControler().setCondicao(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.IGUAL, codigoDigitado));
	    }
	    else
	    {
		// An unreconciled record lists entries whose field starts with the record's barcode and
		// whose other field is still null.
		tableItens.getGridControler().setCondicao(new Condicao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Operador.COMECE_COM, codigoBarras));
		tableItens.getGridControler().addCondicao(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.IS_NULL));
	    }
	    
	    // Reloads the grid so the new conditions take effect.
	    tableItens.atualizaTabela();
	}
	
    }


    public UnicoButton getBtnGravar()
    {
	if (btnGravar == null)
	{
	    btnGravar = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
	    btnGravar.setPreferredSize(new Dimension(180, 28));
	    btnGravar.addActionListener(new ActionListener() {
		
        	@Override
        	public void actionPerformed(ActionEvent e)
        	{
		    try
		    {
			gravar();
		    }
		    catch (UnicoMensagemUsuarioException e1)
		    {
			UnicoTratamentoExcecao.tratarErro(e1);
		    }
        	}
	    });
	}
	return btnGravar;
    }

    public void podeConciliar(Boolean conciliado)
    {
	// The constant expression is true ((5 & 3) is 1, and ~~~1 is -2, which is not 0), so the
	// button is enabled exactly when conciliado is false; a null argument throws on unboxing.
	getBtnGravar().setEnabled(!conciliado ? ~~~(5 & 3) != 0 : false);
    }

    /**
     * Writes the selected record's barcode and typed code to each payable marked in the lower
     * grid, then flags the record as reconciled; it does nothing without a selection.
     */
    public void gravar() throws UnicoMensagemUsuarioException
    {
	if (this.getMyTable().getSelectedRow() > -1)
	{
	    String codigoBarras = (String) getMyTable().getValorPorIdColuna(ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getMyTable().getSelectedRow());
	    String codigoDigitado = (String) getMyTable().getValorPorIdColuna(SenhaMagicaDialog.IIiiIiiiiIIii(""), this.getMyTable().getSelectedRow());
	    List<? extends Map<String, Object>> linhasMarcadas = this.getContasPagar().getLinhasMarcadas();

	    // Starts at 0 (2 >> 1 is 1, and 1 ^ 1 is 0) and steps by 1 (3 >> 1), so every marked row
	    // is processed.
	    for (Integer countItens = 2 >> 1 ^ 1; countItens < linhasMarcadas.size(); countItens += ~~(3 >> 1))
	    {
		Map<String, Object> itens = linhasMarcadas.get(countItens);

		// Each marked row map must hold a Long id, which is used to load the full entry.
		Long idFinanceiroDado = (Long) itens.get("");
		FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiroDado
			);
		financeiroDado.setCodigoBarras(codigoBarras);
		financeiroDado.setCodigoDigitado(codigoDigitado);
		// Each entry is saved separately, so a failure partway through leaves earlier entries
		// updated and the row not flagged.
		FinanceiroDadoRN.getInstance().alterar(financeiroDado, Contexto.getInstance().getSessao());
	    }

	    // (~5 ^ 4) is -2, so true is written into the reconciled column of the selected row; the
	    // model index is used because view columns can be reordered.
	    this.getMyTable().setValueAt((~5 ^ 4) != 0, this.getMyTable().getSelectedRow(),
		    this.getMyTable().getColumn(ImportarAtivacaoRN.IIiiIiiiiIIii("")).getModelIndex());
	    atualizaItens();
	    // The table is notified so the row renderer repaints it white.
	    this.getMyTable().fireTableDataChanged();
	    this.atualizaItens();
	}
    }

    /**
     * Loads the chosen file into the upper table, replacing its previous contents.
     */
    final void importa() throws UnicoMensagemUsuarioException
    {
	File arquivoDDA;
	// A missing selection or an empty path falls to the else branch and raises a user message.
	if ((arquivoDDA = (File) this.getFileChooser().getSelectedItem()) != null
		&& !Util.stringNullOrEmpty(arquivoDDA.toString()))
	{
	    if (!arquivoDDA.exists())
	    {
		// The message is built as prefix, path, suffix; inserting at index 0 (3 ^ 3) into an empty
		// builder acts like an append.
		throw new UnicoImportacaoException(SenhaMagicaDialog.IIiiIiiiiIIii(""), new StringBuilder()
			.insert(3 ^ 3, ImportarAtivacaoRN.IIiiIiiiiIIii("")).append(arquivoDDA).append(SenhaMagicaDialog.IIiiIiiiiIIii("")).toString());
	    }
	    
	    List<DdaPojo> dados = leArquivoDDA(arquivoDDA);
	    // Replaces the table's data source, so a second import discards the earlier records.
	    this.getMyTable().setFonteDados(dados);
	    this.getMyTable().fireTableDataChanged();
	}
	else
	{
	    throw new UnicoMensagemUsuarioException(SenhaMagicaDialog.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	}
    }

    private List<DdaPojo> leArquivoDDA(File arquivoDDA) throws UnicoMensagemUsuarioException
    {
	List<DdaPojo> dados = new ArrayList<DdaPojo>();
	
	disparaListener(new StringBuilder().append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).append(arquivoDDA
		.toString()).append(SenhaMagicaDialog.IIiiIiiiiIIii("")).toString());
	BufferedReader reader = null;

	try
	{
	    Long id = 1L;
	    String linha = "";
	    
	    // Decoded as Windows-1252 regardless of the platform default.
	    reader = new BufferedReader(new InputStreamReader(new FileInputStream(arquivoDDA), Util.CHARSET_WINDOWS_1252));

	    while (reader.ready())
	    {
		linha = reader.readLine();
		// Blank lines are skipped without using up an id.
		if (Util.stringNullOrEmpty(linha))
		{
		    continue;
		}
		
		// considera apenas as linhas com o tipo de registro esperado
		if (!ImportarAtivacaoRN.IIiiIiiiiIIii("").equals(linha.substring(0x6f & 0x1d, 0x7f & 0xe).trim()))
		{
		    continue;
		}

		// Kept lines must reach at least index 162, because quebrarLinha reads fixed positions up
		// to there.
		quebrarLinha(id, linha, dados);
		
		// The id grows by 1 (3 >> 1) only for kept records, so ids run 1, 2, 3 across the accepted
		// lines even when other lines are skipped.
		id += 3 >> 1;
	    }

	    // The completion message is sent only after the whole file has been read without an
	    // IOException.
	    disparaListener(SenhaMagicaDialog.IIiiIiiiiIIii(""));
	}
	catch (IOException e)
	{
	    throw new UnicoException(SenhaMagicaDialog.IIiiIiiiiIIii(""), e);
	}
	finally
	{
	    // A failure to close is also wrapped, and it would replace any exception already thrown
	    // from the try block.
	    try
	    {
		if (reader != null)
		    reader.close();
	    }
	    catch (IOException e)
	    {
		throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), e);
	    }
	}

	return dados;
    }

    /**
     * Parses one fixed-width record, tries to match it to a financial entry, and appends it to
     * dados whether or not it matched.
     */
    private void quebrarLinha(Long id, String linha, List<DdaPojo> dados) throws UnicoMensagemUsuarioException
    {
	// campos em posições fixas da linha do arquivo DDA
	DdaPojo dda = new DdaPojo();
	dda.setId(id);
	dda.setDescricao(linha.substring(77, 107).trim());
	dda.setDocumento(linha.substring(147, 162).trim());
	// The date is the eight characters at 107–115, parsed with the given pattern.
	dda.setVencimento(DataHoraFactory.string2LocalDate(linha.substring(107, 115).trim(),
		SenhaMagicaDialog.IIiiIiiiiIIii("")));
	// The 15-character amount is divided by Util.CEM and kept at two decimals with half-even
	// rounding.
	dda.setValor(new BigDecimal(linha.substring(115, 130).trim())
		.divide(Util.CEM, 2, BigDecimal.ROUND_HALF_EVEN));
	// The 14 characters at 63–77 are formatted as a CNPJ.
	dda.setCnpj(CPFCNPJ.formataCnpj(linha.substring(63, 77).trim()));

	codigosDeBarra(linha, dda);

	// A record that is already reconciled is detected first; a plain match is searched only
	// otherwise, so existing reconciliations are left untouched.
	FinanceiroDadoRN.getInstance().achaConciliadoDda(dda );
	if(!dda.getAchouFinanceiro())
	{
	    FinanceiroDadoRN.getInstance().achaFinanceiro(dda );
	    
	    // When a match with an id is found, that entry gets the barcode and typed code right away,
	    // so the import itself saves the reconciliation.
	    if(dda.getAchouFinanceiro() && dda.getIdfinanceiro() != null)
	    {
		FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(dda.getIdfinanceiro());
		financeiroDado.setCodigoBarras(dda.getCodigoBarras());
		financeiroDado.setCodigoDigitado(dda.getCodigoDigitado());
		FinanceiroDadoRN.getInstance().alterar(financeiroDado, Contexto.getInstance().getSessao());
	    }
	}
	
	// Every parsed record is listed, matched or not.
	dados.add(dda);
    }

    private void codigosDeBarra(String linhaDda, DdaPojo dda) throws UnicoMensagemUsuarioException
    {
	String linha;
	linha = linhaDda;
	
	// o código de barras é montado a partir de trechos fixos da linha
	String codigoBarras = linha.substring(17, 21).trim() + linha
		.substring(21, 36).trim() + linha.substring(36, 
			41).trim() + linha.substring(41, 51)
			.trim() + linha.substring(51, 61).trim();
	
	// The pieces at 17–21, 21–36, 36–41, 41–51 and 51–61 give 4+15+5+10+10 = 44 characters when
	// none is padded; trimming shortens the result if any piece holds spaces.
	dda.setCodigoBarras(codigoBarras);
	// The typed line is derived from the assembled barcode and then formatted with the title
	// barcode mask.
	dda.setCodigoDigitado(Util.formatarString(CodigoBarrasBoleto.linhaDigitavelDe(codigoBarras), TipoMascara.CODIGO_BARRAS_TITULO.getId()));
    }

    /**
     * Sends the text to each registered listener in list order; with no listeners it does nothing.
     */
    public void disparaListener(String texto)
    {
        for (ImportacaoListner listener : getListeners())
        {
	    listener.log(texto);
        }
    }

    private List<ImportacaoListner> getListeners()
    {
        return listeners;
    }
}
