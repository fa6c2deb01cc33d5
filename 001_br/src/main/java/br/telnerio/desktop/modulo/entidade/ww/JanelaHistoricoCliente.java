/*
 * Dialog that shows one client's history in an EntidadeHistoricoView. The constructor hands the
 * client id to the view and loads the history, hides the OK button, relabels the cancel button,
 * then sizes and centres the window. The content panel and the constructor share one view instance
 * through the lazy getter.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class JanelaHistoricoCliente extends UnicoDialog {
    
    private static final long serialVersionUID = 1L;
    private EntidadeHistoricoView entidadeHistoricoView;
    
    public JanelaHistoricoCliente(Long idCliente) {
        super(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        // The id is assigned before carregaDadosHistorico is called.
        this.getEntidadeHistoricoView().setIdCliente(idCliente);
        this.getEntidadeHistoricoView().carregaDadosHistorico();       
        // OK is hidden, which leaves the relabelled cancel button to close the dialog.
        this.getBotaoOk().setVisible(false);
        this.getBotaoCancelar().setText(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        this.getDimensaoTela();
        // With a null argument, setLocationRelativeTo centres the window on screen. It follows
        // getDimensaoTela so the centring uses the final size.
        this.setLocationRelativeTo(null);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel principal = new UnicoFormPanel();
        principal.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), this.getEntidadeHistoricoView(), true);
        
        return principal;
    }
    
    public EntidadeHistoricoView getEntidadeHistoricoView() {
        if (this.entidadeHistoricoView == null) {
            this.entidadeHistoricoView = new EntidadeHistoricoView();            
        }
        return this.entidadeHistoricoView;
    }
    
    /**
     * Despite the getter-style name, this resizes the dialog. The default is 515 by 515. When
     * LIMITE_CREDITO_FORMA_PGMTO is active it becomes 565 wide by 540 tall. The 0,0 position set
     * here is replaced by the constructor's centring.
     */
    public void getDimensaoTela(){
        int altura = 515;
        int largura = 515;
        
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)){
            altura = 540;
            largura = 565;
        }
        this.setBounds(0, 0, largura, altura);        
    }
}
