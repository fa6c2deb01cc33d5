/*
 * Controls the keyboard tab: it enables or disables the port, the Linux serial port and the
 * display size fields to match the chosen keyboard type and the display checkbox. It also stores
 * the Linux serial port name and opens the key mapping window. For the KT44 USB type, a KT44Runner
 * is started before the mapping window opens and stopped after setVisible returns. The mapping is
 * saved to the model only when the window reports OK.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.teclado.kt44.KT44Runner;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.PdvConfMapaTecla;
import evdemex.view.pdvconf.local.TecladoAbaLocal;

public class TecladoControleLocal extends PanelControle<TecladoAbaLocal> {
    
    private final PdvConfLocalModel model;
    /**
     * These values are compared with the keyboard type combo's selected index, so they depend on
     * the order of its entries: index 5 is the KT44 USB type and index 3 is the other type that
     * needs a port.
     */
    private static int TECLADO_KEYTEC_KT44_USB = -(-5);
    private static int TECLADO_SMAK = -(-3);
    
    public TecladoControleLocal(PdvConfLocalModel model) {
        super(new TecladoAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // The Linux serial port combo is read and written only on Linux, so on other systems its
        // stored value is left untouched.
        if (Util.isLinux()) {
            panel.getCmbPortaSerialLinux().setSelectedItem(model.getString(PainelMensagemHTML.IIiiIiiiiIIii("")));
        }
    }
        
    @Override
    public void gravarPropriedades() {
        if (Util.isLinux()) {
            Object obj = panel.getCmbPortaSerialLinux().getSelectedItem();
            // An empty selection is stored as an empty string rather than null.
            model.setProp(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), obj == null ? "" : obj.toString());
        }
    }
        
    @Override
    protected void registrarListeners() {
        panel.getCmbTipoTeclado().addActionListener( evt -> {
            tipoTecladoListener();
        });
        
        panel.getChkTecladoDisplay().addItemListener(evt -> {
            tecladoDisplayListener();
        });
        
        panel.getBtnMapaTeclas().addActionListener( ae -> {
            mapearTeclas();
        });        
    }
    
    @Override
    protected void executarListener() {
        // Applies both enable rules to the values already in the panel, since the listeners fire
        // only on later changes.
        tipoTecladoListener();
        tecladoDisplayListener();
    }

    private void tipoTecladoListener() {
        int tipo = panel.getCmbTipoTeclado().getSelectedIndex();
        // The keyboard port combo is enabled for index 3 or 5; on Linux the serial port combo is
        // enabled only for index 5, since (3&5) != 0 is true.
        panel.getCmbPortaTeclado().setEnabled( tipo == TECLADO_SMAK || tipo == TECLADO_KEYTEC_KT44_USB );
        if( Util.isLinux() ) {
            panel.getCmbPortaSerialLinux().setEnabled( tipo == TECLADO_KEYTEC_KT44_USB ? (3&5) != 0: false);
        }
    }

    private void tecladoDisplayListener() {
        panel.getTxtColunas().setEnabled(panel.getChkTecladoDisplay().isSelected());
        panel.getTxtLinhas().setEnabled(panel.getChkTecladoDisplay().isSelected());
    }

    private void mapearTeclas() {
        KT44Runner desmarcarProgramacao = null; 
        
        if( panel.getCmbTipoTeclado().getSelectedIndex() == TECLADO_KEYTEC_KT44_USB ) {
            try {
                // On Linux the runner gets the selected port name, or an empty string when none is
                // selected; on other systems it gets the port combo's index.
                desmarcarProgramacao = Util.isLinux() 
                    ? new KT44Runner(panel.getCmbPortaSerialLinux().getSelectedItem() == null ? "" : panel.getCmbPortaSerialLinux().getSelectedItem().toString()) 
                    : new KT44Runner(panel.getCmbPortaTeclado().getSelectedIndex());
                desmarcarProgramacao.iniciar();
            } catch( UnicoMensagemUsuarioException umue ) {
                // If iniciar throws after the constructor has succeeded, the runner is still
                // non-null and is stopped at the end; the mapping window opens in either case.
                UnicoTratamentoExcecao.tratarErro(umue);
            }
        }

        PdvConfMapaTecla frm = new PdvConfMapaTecla(model.getMapaTeclas());
        frm.setVisible((3&5) != 0);
        // The model's key map is replaced only when the window reports OK; otherwise the stored
        // map is kept.
        if( frm.isOk() ) {
            model.setMapaTeclas(frm.getTeclasProgramadas());
        }

        if( desmarcarProgramacao != null ){
            desmarcarProgramacao.parar();
        }
    }    
}
