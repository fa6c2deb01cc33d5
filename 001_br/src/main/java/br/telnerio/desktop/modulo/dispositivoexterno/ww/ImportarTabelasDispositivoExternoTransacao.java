/*
 * A transaction window that imports the external-device tables the user selects in its view. grava
 * sets a wait cursor, creates a progress window and starts
 * ImportarTabelasDispositivoExternoTransacao$1 to do the work in the background. When that worker
 * finishes, it calls alteraNomeArquivoImportado, which renames the matching files in the directory
 * typed in the view.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.dispositivoexterno.regranegocio.ApogeusMobile;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoFocusTracker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.io.File;
import java.io.FileFilter;

@SuppressFBWarnings(value = "WMI_WRONG_MAP_ITERATOR", justification = "Não mais utilizado")
public class ImportarTabelasDispositivoExternoTransacao  extends JanelaTransacao<ImportarTabelasDispositivoExternoView> {

    public static final long serialVersionUID = -1942854352263611642L;

    public ImportarTabelasDispositivoExternoTransacao(String nomeApp, String nome){
        super(nomeApp, nome);
        setFormPanel(new ImportarTabelasDispositivoExternoView());
        // The flag is turned off; the worker opens and commits its own transaction through
        // ConnectionSql on its background thread.
        setUsarTransacaoAoGravar(false);
    }
    
    @Override
    protected void grava(Sessao sessao) {
       final   ImportarTabelasDispositivoExternoTransacao transacao = this;
       final ApogeusMobile dispositivoExterno = new ApogeusMobile();

        // Coloco janela de espera
        transacao.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        final JanelaProgresso janelaProgresso = new JanelaProgresso();
        janelaProgresso.setTitle(Desconto.IIiiIiiiiIIii(""));
        ImportarTabelasDispositivoExternoTransacao$1 arquivos = new ImportarTabelasDispositivoExternoTransacao$1(transacao, dispositivoExterno, sessao, janelaProgresso);
        // The worker is started before the progress window is shown, and its done method later
        // hides this same window and resets the cursor.
        arquivos.execute();
        janelaProgresso.setVisible(true);        
    }  

    /**
     * Called from the worker's done method after an import. If the directory field is null, blank
     * or not an existing directory, nothing is renamed.
     */
    final void  alteraNomeArquivoImportado(){
        ImportarTabelasDispositivoExternoTransacao transacao = this;
        String diretorio = transacao.getFormPanel().getEditDiretorio().getValorString();
        
        if((diretorio != null) && (!diretorio.trim().equals(""))){
            
            File diretorioImportacao = new File(diretorio);
            if(diretorioImportacao.exists() && diretorioImportacao.isDirectory()){
                
                // A file is accepted when its lower-cased name starts with one of the listed
                // prefixes and does not end with the excluded suffix.
                File[] arquivos = diretorioImportacao.listFiles(new FileFilter() {
                    
                    @Override
                    public boolean accept(File arquivo) {
                        if((arquivo.getName().toLowerCase().startsWith(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")) 

                                || arquivo.getName().toLowerCase().startsWith(ChamadaMenu.IIiiIiiiiIIii("")) 
                                || arquivo.getName().toLowerCase().startsWith(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")) 
                                || arquivo.getName().toLowerCase().startsWith(ChamadaMenu.IIiiIiiiiIIii("")) 
                                || arquivo.getName().toLowerCase().startsWith(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))) 
                                && (!arquivo.getName().toLowerCase().endsWith(ChamadaMenu.IIiiIiiiiIIii("")))){
                            return true;
                        }
                        return false;
                    }
                });
                // listFiles returns null when the directory cannot be read, so the loop is skipped
                // in that case.
                if(arquivos != null){
                    
                    for(File arquivo : arquivos){
                        // Takes the 12 characters at positions 11 through 22 of the lower-cased
                        // name. A name shorter than 23 characters makes substring throw. The slice
                        // is upper-cased and placed after a fixed prefix to form the new name in
                        // the same directory.
                        String novoNome = arquivo.getName().toLowerCase().substring(11, 23);
                        Util.renomearArquivo(arquivo, new File(diretorio, UnicoFocusTracker.IIiiIiiiiIIii("") + novoNome.toUpperCase()));
                    }
                }
            }                                       
        }
    }
}
