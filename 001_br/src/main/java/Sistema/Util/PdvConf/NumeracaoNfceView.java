/*
 * A modal dialog for viewing and setting the next NFC-e sequence number of one branch and PDV.
 * That number is stored in a Serie record found by the NFC-e model id, the PDV number as text and
 * the branch id. The constructor builds the form and then loads the stored sequence into the
 * number field, or zero if no Serie exists. The search button (F3) asks the local business layer
 * or a remote NFC-e client for the last emitted number and puts that number plus one in the field.
 * The save button (F10) writes the field into the Serie, creating it if needed, and closes the
 * dialog.
 */
package Sistema.Util.PdvConf;

import Sistema.Componentes.Dialog;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.Remoto.ClientNfce;
import Sistema.Remoto.ClientNfceRest;
import Sistema.Remoto.ClientNfceSpring;
import Sistema.Remoto.ClientPdv;
import Sistema.Remoto.ClientPdvLocal;
import Sistema.Remoto.ClientRest;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class NumeracaoNfceView extends Dialog {

    /**
     * The PDV and branch fields are display-only; txtNumeroNfce is the only value gravar reads.
     */
    private UnicoNumberField txtNumeroPdv;
    private UnicoTextField txtFilial;
    private UnicoNumberField txtNumeroNfce;

    private UnicoButton btnCancelar;
    private UnicoButton btnGravar;
    private UnicoButton btnConsultar;

    /**
     * Its runtime type alone decides where consultarProximoNumero looks up the last emitted
     * number.
     */
    private ClientPdv client;
    private final String codigoFilial;
    /**
     * Used as Integer.toString(pdv), for example 3 becomes "3", both as the Serie's modelo and as
     * the key for the last-number query.
     */
    private final int pdv;

    public NumeracaoNfceView(ClientPdv client, final String codigoFilial, final int pdv) {
        super("");
        this.client = client;
        this.codigoFilial = codigoFilial;
        this.pdv = pdv;
        
        // -(-1) is 1, so this is setModal(true) and the caller blocks until dispose.
        setModal(-(-1) != 0);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(MapaTeclado.IIiiIiiIIiIi(""));

        setContentPane(criarContentPanel());
        pack();
        setLocationRelativeTo(null);
        // Runs after the content pane exists, because it writes into the lazily built number
        // field. If the branch is missing, the error appears before the dialog is shown.
        recuprarNumero();
    }

    private JPanel criarContentPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getFormComponents(), LancaItemEstacionamento.IIiiIiiIIiIi(""));

        panel.add(getPanelBotoes(), MapaTeclado.IIiiIiiIIiIi(""));
        // The modifiers value 5 >> 3 is 0, meaning no modifier key. The condition 5 >> 1 is 2,
        // JComponent.WHEN_IN_FOCUSED_WINDOW, so plain F3 triggers the search from any field in the
        // window.
        panel.registerKeyboardAction(getBtnConsultar().getActionPerformed(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 5 >> 3), 
        		 5 >> 1);
        // The same binding for plain F10, which saves.
        panel.registerKeyboardAction(getBtnGravar().getActionPerformed(), KeyStroke.getKeyStroke(KeyEvent.VK_F10, 5 >> 3), 
        		 5 >> 1);
        return panel;
    }

    private UnicoForm getFormComponents() {
        UnicoForm panel = new UnicoForm();
        // The trailing arguments evaluate to 15, false and true, as in the branch row. The NFC-e
        // row differs only in its last flag, which is false.
        panel.addFormComponente(LancaItemEstacionamento.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""), getTxtNumeroPdv(), 
                0x7f & 0xf, (3 & 4) != 0, -(-1) != 0);
        panel.addFormComponente(LancaItemEstacionamento.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""), getTxtFilial(), 
                15, false, true);
        panel.addFormComponente(LancaItemEstacionamento.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""), getTxtNumeroNfce(), 
     		 15, (2 & 5) != 0, (3 ^ 3) != 0);
        panel.addFormComponente(LancaItemEstacionamento.IIiiIiiIIiIi(""), null, getBtnConsultar(), 
     		 20, false, true);
        panel.pack();
        return panel;
    }

    private JPanel getPanelBotoes() {
        // 5 >> 1 is 2, which is FlowLayout.RIGHT, so save and cancel are right-aligned.
        JPanel panel = new JPanel(new FlowLayout( 5 >> 1));
        panel.add(getBtnGravar());
        panel.add(getBtnCancelar());
        return panel;
    }

    /**
     * Created once and then reused. It is preset to pdv and disabled, because (3 & 4) is 0.
     */
    private UnicoNumberField getTxtNumeroPdv() {
        if (txtNumeroPdv == null) {
            txtNumeroPdv = new UnicoNumberField(MapaTeclado.IIiiIiiIIiIi(""), ""); 
            txtNumeroPdv.setValor(pdv);
            txtNumeroPdv.setEnabled((3 & 4) != 0);
        }
        return txtNumeroPdv;
    }
    
    private UnicoTextField getTxtFilial() {
        if (txtFilial == null) {
            // -(-4) is 4. The field shows codigoFilial and is disabled, because 3 ^ 3 is 0.
            txtFilial = new UnicoTextField(-(-4), ""); 
            txtFilial.setValor(codigoFilial);
            txtFilial.setEnabled((3 ^ 3) != 0);
            txtFilial.setHorizontalAlignment(UnicoTextField.RIGHT);
        }
        return txtFilial;
    }

    private UnicoNumberField getTxtNumeroNfce() {
        if (txtNumeroNfce == null) {
        	 txtNumeroNfce = new UnicoNumberField(LancaItemEstacionamento.IIiiIiiIIiIi(""), ""); 
        }
        return txtNumeroNfce;
    }

    private UnicoButton getBtnCancelar() {
        if (btnCancelar == null) {
        	btnCancelar = new UnicoButton(MapaTeclado.IIiiIiiIIiIi("" ), "" , IconesFactory.Botoes.CANCELAR);
        	// Closes without saving anything. Closing the window does the same because of
        	// DISPOSE_ON_CLOSE.
        	btnCancelar.addActionListener(event -> {
			dispose();
		});
        	}
        return btnCancelar;
    }

    private UnicoButton getBtnGravar() {
        if (btnGravar == null) {
            btnGravar = new UnicoButton(LancaItemEstacionamento.IIiiIiiIIiIi(""), "", IconesFactory.Botoes.GRAVAR);
            btnGravar.addActionListener(event -> {
   			       gravar();
   		    });
        }
        return btnGravar;
    }

    private UnicoButton getBtnConsultar() {
        if (btnConsultar == null) {
            btnConsultar = new UnicoButton(MapaTeclado.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""), IconesFactory.Botoes.PESQUISAR);
            // 3 >> 2 is 0, so the button takes no focus when tabbing. F3 still reaches it through
            // the window-level binding.
            btnConsultar.setFocusable(3 >> 2 != 0);
            btnConsultar.addActionListener(event -> {
            	atualizarProximoNumero();
		});
        }
        return btnConsultar;
    }

    /**
     * With pdv 3 this looks up the Serie with modelo "3" for this branch and shows its stored
     * sequence. With no Serie it shows 0, which gravar rejects until the user types or queries a
     * number.
     */
    private void recuprarNumero() {
        Filial filial = getFilial();
        if (filial == null) {
            return;
        }

        String modNf = Integer.toString(pdv);
        
        Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), modNf, filial.getId());

        if (serie != null) {
        	getTxtNumeroNfce().setValor(serie.getSequencialnotafiscal());
        	
        } else {
        	getTxtNumeroNfce().setValor(BigDecimal.ZERO);
        }
    }
    
    private void gravar() {
        BigDecimal numeroNota = getTxtNumeroNfce().getValor();
        // Zero or negative numbers are refused with an error message, and nothing is written.
        if (numeroNota.compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemErro(MapaTeclado.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
            return;
        }
        
        // The branch is read again at save time. If it is missing, getFilial has already shown the
        // error, and the save stops.
        Filial filial = getFilial();
        if (filial == null) {
            return;
        }

        String modNf = Integer.toString(pdv);
        // The same lookup as recuprarNumero, so an existing Serie is updated rather than a second
        // one being created.
        Serie serie = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), modNf, filial.getId());
        
        if (serie == null) {
        	// A new Serie takes the branch id, the NFC-e model id as codigo and the PDV string as
        	// modelo, matching the lookup keys above.
        	serie = new Serie();
        	serie.setIdfilial(filial.getId());
        	serie.setCodigo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
        	serie.setModelo(modNf);
        }
        
    	// Replaces any earlier sequence with the number in the field.
    	serie.setSequencialnotafiscal(numeroNota);
    	
        try {
            Sessao sessao = Sessao.createSessao();
            
			// A null id means the Serie has not been stored yet, so it is inserted; otherwise it
			// is updated.
			if (serie.getId() == null) {
				SerieRN.getInstance().incluir(serie, sessao);
			} else {
				SerieRN.getInstance().alterar(serie, sessao);
			}
   
			// Reached only after a successful write. On a business exception the dialog stays open
			// with the typed number, so the user can retry.
			dispose();
            
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
    
    /**
     * Shows an error containing the branch code and returns null when the code has no branch. Both
     * callers then simply return.
     */
    private Filial getFilial() {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        if (filial == null) {
            MensagemSistema.showMensagemErro(MapaTeclado.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi("") + codigoFilial + MapaTeclado.IIiiIiiIIiIi(""));
        }
        return filial;
    }
    
    /**
     * If the last emitted number is "41", the field becomes 42. A null or empty answer gives 1.
     * The value is only shown here; it is stored only when the user saves.
     */
    private void atualizarProximoNumero() {
        try {
            BigDecimal proximoNumero = BigDecimal.ONE;
            String ultimoNumero = consultarProximoNumero();
            if (!Util.stringNullOrEmpty(ultimoNumero)) {
                proximoNumero = new BigDecimal(ultimoNumero).add(BigDecimal.ONE);
            }
            getTxtNumeroNfce().setValor(proximoNumero);

            MensagemSistema.showMensagemInformacao(LancaItemEstacionamento.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi("") + proximoNumero.toString());

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private String consultarProximoNumero() throws UnicoMensagemUsuarioException {
    	String modNf = Integer.toString(pdv);
        // A local client reads through OperacaoNfceRN. A ClientRest uses a new ClientNfceRest, and
        // any other client uses a new ClientNfceSpring, so each query builds a fresh NFC-e client.
        if (client instanceof ClientPdvLocal) {
            return OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(codigoFilial, modNf);
        } else {
        	ClientNfce clientNfce;
        	if (client instanceof ClientRest) {
        		clientNfce = new ClientNfceRest();
        	} else {
        		clientNfce = new ClientNfceSpring();
        	}
            return clientNfce.buscarUltimoNumeroEmitido(codigoFilial, modNf);
        }
    }
}
