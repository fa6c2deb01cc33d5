/*
 * Presents a list of summarized clients inside a PainelSelecaoCliente and records the one the user
 * chooses. exibeLista adds the panel, fills it, sizes it to the packed window and shows the
 * dialog. Up and down arrows move the panel's highlight. Enter, or a direct call to
 * selecionaCliente, stores the panel's current client and hides the window. The caller then reads
 * the choice from getClienteResumidoAtual, which returns null if no selection was made.
 */
package Sistema.View;

import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.Util.UIUtil;
import Sistema.evlarix.selfservice.model.estado.Estado;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.WindowConstants;

import evdemex.pojo.ClienteResumido;

/**
 * Janela de seleção de clientes.<BR><BR>
 * Além de apresentar a lista de clientes, trata a seleção de um cliente.<BR><BR>
 */
public class JanelaSelecaoCliente extends Dialog {


    private PainelSelecaoCliente painelSelecaoCliente;
    private ClienteResumido clienteResumidoAtual;



    public JanelaSelecaoCliente(PdvControl pdvControl) {
        super(pdvControl.getFrame(),Estado.IIiiIiiIIiIi(""));
        
        initComponents();
        UIUtil.setCorRotulos(this);
        this.setLocationRelativeTo(pdvControl.getFrame());

        // The panel is created after initComponents and receives this dialog, so it has a
        // reference back to the window it is shown in.
        painelSelecaoCliente = new PainelSelecaoCliente(null,this);
    }

    
    public void exibeLista(List<ClienteResumido> listaClienteResumido){
        this.add(painelSelecaoCliente);
        painelSelecaoCliente.exibeLista(listaClienteResumido);
        // The panel is sized from the packed window dimensions, leaving 10 pixels of width and 30
        // of height free.
        painelSelecaoCliente.setBounds(0,0, getWidth()-10,getHeight()-30);
        this.setVisible(true);
    }

   /**
    * Only the down, up and Enter keys act; any other key code is ignored.
    */
   private void teclaPressionada(int keyCode){
        if(keyCode == KeyEvent.VK_DOWN)
            painelSelecaoCliente.moveParaBaixo();
        else if(keyCode == KeyEvent.VK_UP)
            painelSelecaoCliente.moveParaCima();
        else if(keyCode == KeyEvent.VK_ENTER)
            selecionaCliente();
    }

    /**
     * This method is public, so a selection can also be triggered outside the key handler. It
     * hides the dialog rather than disposing it.
     */
    public void selecionaCliente(){
        clienteResumidoAtual = (ClienteResumido) painelSelecaoCliente.getClienteResumidoAtual();
        setVisible(false);
    }


    /**
     * Retorna o cliente que foi selecionado atraves da janela.
     * @return Cliente selecionado.
     */
    public ClienteResumido getClienteResumidoAtual() {
        return clienteResumidoAtual;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The listener is on the dialog itself, so arrow and Enter keys are handled only while the
        // dialog window holds keyboard focus.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The layout has no components, only gaps, which give pack a 656 by 476 content size; the
        // panel is placed later with explicit bounds.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 656, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 476, Short.MAX_VALUE)
        );

        pack();
    }

    private void formKeyPressed(KeyEvent evt) {
        teclaPressionada(evt.getKeyCode());
    }

}
