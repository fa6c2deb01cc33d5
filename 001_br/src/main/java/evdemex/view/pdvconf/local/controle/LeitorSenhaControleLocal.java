/*
 * Controls the password reader tab: it maps a stored reader type to an index in the reader type
 * combo and back. It also enables the DES password checkbox only for one combo entry.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.util.SwingExceptionHandler;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.LeitorSenhaAbaLocal;

/**
 * Classe para gerenciar a aba LeitorSenha
 *
 */
public class LeitorSenhaControleLocal extends PanelControle<LeitorSenhaAbaLocal> {

    private final PdvConfLocalModel model;
    public static final int PINPAD_SITEF_MKSE = 2;
    public static final int PINPAD_SITEF_TUICCS = 3;

    public LeitorSenhaControleLocal(PdvConfLocalModel model) {
        super(new LeitorSenhaAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        int indice;
        // The stored value is one more than the combo index, since (3&5) is 1: a stored 1 selects
        // index 0, and a stored 0 or a value past the last item leaves the selection unchanged.
        if(((indice = model.getInt(LogCampoItem.IIiiIiiiiIIii("")) - (3&5)) >= 0) && (indice < panel.getComboTipoLeitor().getItemCount())) {
            panel.getComboTipoLeitor().setSelectedIndex(indice);
        }
    }
    
    @Override
    protected void registrarListeners() {
        panel.getComboTipoLeitor().addItemListener(evt -> {
            tipoLeitorListener();
        });            
    }

    @Override
    protected void executarListener() {
        tipoLeitorListener();
    }

    @Override
    public void gravarPropriedades() {
        // Adds the same offset back, so index 0 is saved as 1 and the load step above maps it back
        // to index 0.
        model.setProp(SwingExceptionHandler.IIiiIiiiiIIii(""), panel.getComboTipoLeitor().getSelectedIndex() + (3&5));
    }
    
    private void tipoLeitorListener() {
        // (4^5) is 1 and -(-3) is 3, so the test is index + 1 == 3 and only combo index 2 enables
        // the checkbox.
        boolean habilitar = (panel.getComboTipoLeitor().getSelectedIndex() + (4^5)) == -(-3);
        panel.getCheckCadastrarSenhaDES().setEnabled(habilitar);
    }
    
}
