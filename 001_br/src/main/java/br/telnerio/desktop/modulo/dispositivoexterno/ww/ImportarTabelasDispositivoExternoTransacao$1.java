/*
 * Imports tables from an external device on a Swing background worker and reports the outcome on
 * the event thread. doInBackground collects the checked file rows from the view's grid into a
 * Malote and passes them to importaTabelas inside a database transaction. done hides the progress
 * window and restores the cursor. It then renames the imported files through the owning window and
 * opens a problem list for the error keys that match an existing Entidade. The worker keeps the
 * device, session and progress window its creator passed in.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.dispositivoexterno.regranegocio.DispositivoExterno;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.ShortCutUtil;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The result maps an id to that id's detail map; done looks each key up as an Entidade id. Null
 * means the grid had no rows.
 */
class ImportarTabelasDispositivoExternoTransacao$1 extends SwingWorker<HashMap<Long, HashMap<String ,Object>>, Void> {
    final DispositivoExterno val$dispositivoExterno;
    final Sessao val$sessao;
    final JanelaProgresso val$janelaProgresso;
    final ImportarTabelasDispositivoExternoTransacao transacao;
    ImportarTabelasDispositivoExternoTransacao$1(ImportarTabelasDispositivoExternoTransacao transacao, DispositivoExterno dispositivoExterno, Sessao sessao, JanelaProgresso janelaProgresso){
        this.transacao = transacao;
        val$dispositivoExterno = dispositivoExterno;
        val$sessao = sessao;
        val$janelaProgresso = janelaProgresso;
    }
    @Override
    public HashMap<Long, HashMap<String, Object>> doInBackground()
            throws UnicoMensagemUsuarioException {
        ImportarTabelasDispositivoExternoView view = (ImportarTabelasDispositivoExternoView) transacao.getFormPanel();
        List<HashMap<String, Object>> tabelas = view.getTableArquivos().getFonteDados();
        if(tabelas != null){
            Malote malote = new Malote();
            val$dispositivoExterno.iniciar();
            for(HashMap<String, Object> map : tabelas){
                // The value is cast and unboxed, so only rows whose flag is true are sent, and
                // every row must carry this key.
                if((Boolean)map.get(ShortCutUtil.IIiiIiiiiIIii(""))){
                    String nome = (String)map.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                    String caminho = (String)map.get(ShortCutUtil.IIiiIiiiiIIii(""));
                    malote.inclui(nome, new File(caminho));

                }
            }
            
            Remessa remessa = new Remessa(malote);
                               
            // RN de importação de tabelas
            
            ConnectionSql.inicioTransacao();
            HashMap<Long, HashMap<String, Object>> erros = val$dispositivoExterno.importaTabelas(val$sessao, remessa);
            ConnectionSql.commit();

            return erros;
        }
        else{
            return null;
        }
    }
    @Override
    public void done(){
        // Oculto janela de espera
        val$janelaProgresso.setVisible(false);
        transacao.setCursor(Cursor.getDefaultCursor());
        try{
            // get() returns the map from doInBackground or rethrows its failure wrapped in
            // ExecutionException, which leads to the error message below.
            HashMap<Long, HashMap<String, Object>> erros = get();
            // The files are renamed and the information message is shown even when the result is
            // null or empty.
            transacao.alteraNomeArquivoImportado();
            MensagemSistema.showMensagemInformacao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
            if((erros != null) && (erros.size() > 0)){
                HashMap<Long, HashMap<String, Object>> errosFiltrados = new HashMap<Long, HashMap<String,Object>>();
                // Only ids that still resolve to an Entidade are kept. For example, keys {5, 9}
                // where only 5 is found give a one-entry map.
                for(Long erro : erros.keySet()){
                    
                    Entidade entidade = (Entidade) EntidadeRN.getInstance().buscarPorId(erro);
                    if(entidade != null){
                        errosFiltrados.put(erro, erros.get(erro));
                    }
                }
                // The problem window opens only when at least one error survives the filter.
                if(errosFiltrados.size() > 0){
                    ClientesApogeusComProblemasTransacao clienteTransacao = new ClientesApogeusComProblemasTransacao(errosFiltrados);
                    TrabalharComFrame.addDocument(clienteTransacao);
                }
            }
        }
        catch(InterruptedException | ExecutionException | UnicoMensagemUsuarioException e){
            MensagemSistema.showMensagemErro(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
        }
    }
}
