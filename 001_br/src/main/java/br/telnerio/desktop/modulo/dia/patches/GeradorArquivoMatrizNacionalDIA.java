/*
 * Window for building an XML file from products and updating those products. A date, a directory,
 * a folder-chooser button and a load button sit in a form, above a sortable five-column table,
 * with a generate action below. Loading needs a date and fills the table with ProdutoRN results
 * for the filial's state and that date. Generating needs a directory and writes a header from the
 * filial's inscrição estadual and the current year and month. It then writes one entry per table
 * row, saves each row's type back to its product, writes the file and shows a message. Rows come
 * only from a prior load; with none loaded, the file has a header and a count of 0.
 */
package br.telnerio.desktop.modulo.dia.patches;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.Xml;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.FolderChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;

public class GeradorArquivoMatrizNacionalDIA extends Janela {
    
    private UnicoTable<Map<String,Object>> table;

    private UnicoDateField txtData;
    private UnicoTextField txtDiretorio;
    private UnicoButton btnEscolherDiretorio;
    private UnicoButton btnCarregarDados;
    private UnicoButton btnGerar;

    public GeradorArquivoMatrizNacionalDIA(){
        super(null, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        
        UnicoForm unicoForm = new UnicoForm("");
        unicoForm.addFormComponente(
                GradeManager.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                getTxtData(),
                20, 
                false, 
                true);
        
        unicoForm.addFormComponente(
                GradeManager.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                getTxtDiretorio(),
                60,
                false, 
                false);
        
        unicoForm.addFormComponente(
                GradeManager.IIiiIiiiiIIii(""),
                null,
                getBtnEscolherDiretorio(),
                5, 
                false, 
                true);
        
        unicoForm.addFormComponente(
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                "",
                getBtnCarregarDados(),
                30, 
                false,
                false);

        // Packed only after all four components are added, so its size accounts for each of them.
        unicoForm.pack();

        addPainelTrabalho(unicoForm);

        
        UnicoPanel panelThumb = new UnicoPanel(new BorderLayout());
        // The table is wrapped in a JScrollPane so rows past the visible height can be scrolled.
        panelThumb.add(new JScrollPane(getTable()),GradeManager.IIiiIiiiiIIii(""));
        
        addPainelTrabalho(panelThumb);
        addButtonAcao(getBtnGerar());

    }
    
    /**
     * Lazy getters create each component on first call and then reuse it, so the constructor,
     * listeners and generation code all share one instance.
     */
    public UnicoDateField getTxtData() {
        if(txtData==null){
            txtData = new UnicoDateField(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
        return txtData;
    }

    public UnicoTextField getTxtDiretorio() {
        if(txtDiretorio==null){
            txtDiretorio = new UnicoTextField(2048, GradeManager.IIiiIiiiiIIii(""));
        }
        return txtDiretorio;
    }
    
    public UnicoButton getBtnEscolherDiretorio() {
        if(btnEscolherDiretorio==null){
            btnEscolherDiretorio = new UnicoButton(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.ABRIRPASTA);
            btnEscolherDiretorio.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    FolderChooser folderChooser = new FolderChooser();
                    // Browsing starts from whatever path is currently typed in the directory
                    // field.
                    folderChooser.setCurrentDirectory(new File(getTxtDiretorio().getText()));
                    int retorno = folderChooser.showOpenDialog(getBtnEscolherDiretorio().getTopLevelAncestor());
                    // Cancelling leaves the field unchanged. Approving with no selected file
                    // clears it.
                    if (retorno == JFileChooser.APPROVE_OPTION) {
                        File file = folderChooser.getSelectedFile();
                        if(file!=null){
                            getTxtDiretorio().setText(file.toString());                          
                        }else{
                            getTxtDiretorio().setText("");                          
                        }
                    }
                }
            });
        }
        return btnEscolherDiretorio;
    }
    
    public UnicoButton getBtnCarregarDados() {
        if(btnCarregarDados==null){
            btnCarregarDados = new UnicoButton(
                    GradeManager.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.GRAVAR);
            btnCarregarDados.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // Errors such as a missing date are shown through the shared handler and
                        // do not propagate out of the listener.
                        carregarDados();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return btnCarregarDados;
    }
    
    public UnicoButton getBtnGerar() {
        if(btnGerar==null){
            btnGerar = new UnicoButton(
                    GradeManager.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.PROCESSAR);
            btnGerar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // The session is read from the Contexto singleton at click time and passed
                        // on for the product saves.
                        gerarArquivo(Contexto.getInstance().getSessao());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return btnGerar;
    }
    
    private UnicoTable<Map<String,Object>> getTable() {
        if(table==null){
            // Built once from getColunas and made sortable by column.
            table = new UnicoTable<>(getColunas());
            table.setSortable(true);
        }
        return table;
    }
    
    /**
     * Returns a new list of five columns on each call. Only the fourth and fifth get a
     * UnicoTextCellEditor, built with 4 and 1024 respectively.
     */
    public List<UnicoTableModelTwoColuna> getColunas(){
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        
        colunas.add(new UnicoTableModelTwoColuna(
                GradeManager.IIiiIiiiiIIii(""),
                "", 
                60));
        
        colunas.add(new UnicoTableModelTwoColuna(
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                GradeManager.IIiiIiiiiIIii(""),
                80));
        
        colunas.add(new UnicoTableModelTwoColuna(
                "",
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                100));

        colunas.add(new UnicoTableModelTwoColuna(
                GradeManager.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                100,
                new UnicoTextCellEditor(4)));
        
        colunas.add(new UnicoTableModelTwoColuna(
                GradeManager.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                100,
                new UnicoTextCellEditor(1024)));

        return colunas;
    }
    
    final void carregarDados() throws UnicoMensagemUsuarioException{
        // With no date, this throws before any query, so the table keeps its previous rows.
        if(getTxtData().getLocalDate()==null){
            throw new UnicoMensagemUsuarioException(
                    GradeManager.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
    
        // The query uses the current filial's state and the chosen date, and its list replaces the
        // table's data source.
        getTable().setFonteDados(
                ProdutoRN.getInstance().buscarListaProdutoCompradosForaEstado(
                        Contexto.getInstance().getFilial().getEstado(), 
                        getTxtData().getLocalDate()));
        
        // Tells the view the data source changed so the new rows are displayed.
        getTable().fireTableDataChanged();
    }
    
    final void gerarArquivo(Sessao sessao) throws UnicoMensagemUsuarioException{
        // Checked before any XML is built or any product is saved, so an empty directory changes
        // nothing.
        if(Util.stringNullOrEmpty(getTxtDiretorio().getValorString())){
            throw new UnicoMensagemUsuarioException(
                    GradeManager.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        }
            
        // Year and month come from DataHoraFactory.getData(), not from the date field used for
        // loading.
        LocalDate localDate = DataHoraFactory.getData();
            
        Xml xml = new Xml();
        xml.iniciarTag(GradeManager.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        xml.iniciarTag(GradeManager.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        // Only the digits of the filial's inscrição estadual are kept.
        xml.setTag(GradeManager.IIiiIiiiiIIii(""), Util.apenasNumeros(Contexto.getInstance().getFilial().getInscricaoEstadual()));
        xml.setTag(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), localDate.getYear());
        // The month goes through Util.formataNumero with a pattern and 0 decimal places.
        xml.setTag(GradeManager.IIiiIiiiiIIii(""), Util.formataNumero(
                new BigDecimal(localDate.getMonthValue()), 
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                0));
        
        xml.iniciarTag(GradeManager.IIiiIiiiiIIii(""));
        
        // Walks every table row by index, reading each row's map from the data source at the same
        // index.
        for (int i = 0; i < getTable().getRowCount(); i++) {
            Map<String, Object> mapaDados = getTable().getFonteDados().get(i);
            
            // The tag value embeds the row number counted from 1, so i = 0 gives 1.
            xml.iniciarTag(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    GradeManager.IIiiIiiiiIIii("")+(i + 1)+RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            
            // These map values must be non-null, because toString is called on them directly.
            xml.setTag(GradeManager.IIiiIiiiiIIii(""), mapaDados.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")).toString());
            xml.setTag(GradeManager.IIiiIiiiiIIii(""), mapaDados.get("").toString());
            xml.setTag(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), "");
            xml.setTag(GradeManager.IIiiIiiiiIIii(""), mapaDados.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")).toString());
            
            // An empty type aborts the whole generation with a message naming the row's value.
            // Products of earlier rows have already been saved, and no file is written.
            String tipo = Util.all2Atring(mapaDados.get(GradeManager.IIiiIiiiiIIii(""))); 
            if(tipo.isEmpty()){
                throw new UnicoMensagemUsuarioException(
                        RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                        GradeManager.IIiiIiiiiIIii("")+mapaDados.get("")+RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
            }

            // The XML gets the upper-cased type, while the product is saved with the type as
            // typed.
            xml.setTag(GradeManager.IIiiIiiiiIIii(""),tipo.toUpperCase());
            
            String complemento = Util.all2Atring(mapaDados.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))); 
            if(!complemento.isEmpty()){
                
                // The complement is split on a separator. Blank pieces are skipped, and each other
                // piece is trimmed and written as its own tag.
                String[] split = complemento.split(GradeManager.IIiiIiiiiIIii(""));
                for(int k = 0,s=split.length;k<s;k++){
                    String linha = split[k];
                    if(!linha.trim().isEmpty()){
                        xml.setTag(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), linha.trim());
                    }
                    
                }
            }
            
            xml.fecharTag(GradeManager.IIiiIiiiiIIii(""));
            
            /**
             * atualiza o produto
             */
            Produto produto = ProdutoRN.getInstance().buscarPorId(
                    (Long) mapaDados.get(""));

            if(produto!=null){
                produto.setCodigoTipoTributacaoDIA(tipo);
                ProdutoRN.getInstance().gravar(
                        1,
                        produto,
                        sessao);
            }
        }
        
        // Closes the row list, writes the row count and then closes the outer tags in reverse
        // order of opening.
        xml.fecharTag(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        xml.setTag(GradeManager.IIiiIiiiiIIii(""), getTable().getRowCount());
        xml.fecharTag(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
        
        xml.fecharTag(GradeManager.IIiiIiiiiIIii(""));
            
        // The file path is the directory text with one substring replaced, followed by an appended
        // file name.
        String enderecoNomeArquivo = getTxtDiretorio().getValorString().replace(
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                GradeManager.IIiiIiiiiIIii(""))+RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
        
        // The file is written only after every row has been processed, and the confirmation is
        // shown only after the write returns.
        Util.salvarStringEmArquivo(
                xml.finalizaXML(), 
                enderecoNomeArquivo);
        
        MensagemSistema.showMensagemInformacao(
                GradeManager.IIiiIiiiiIIii(""), 
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
    }
    
}
