/*
 * Dialog for picking one chart-of-accounts entry for either payables or receivables.
 * TipoFinanceiro decides the title and restricts the picker to outgoing (PAGAR) or incoming
 * accounts. The type reaches the lazily built picker through a static field that the title helper
 * fills during the super() call. When an account is given, its id is preselected.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaEscolhaPlanoContas extends UnicoDialog {

    public static final long serialVersionUID = -4654478112016683730L;
    
    private UnicoPlanoContasComponente editPlanoContas;
    
    /**
     * Static, so every instance shares it and it holds the type from the most recent constructor
     * call. Each instance reads it only when its own picker is first built.
     */
    private static TipoFinanceiro tipoFinanceiro;
   
    public JanelaEscolhaPlanoContas(HierarquiaPlanoContas planoContas, TipoFinanceiro tipoFinanceiro) {
        super(getTituloJanela(tipoFinanceiro));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // A null planoContas leaves the picker empty.
        if (planoContas != null) {
            getEditPlanoContas().setValor(planoContas.getId());
        }
    }

    private static String getTituloJanela(TipoFinanceiro tipoFinanceiro) {
        // Guardado aqui porque é chamado antes do super(), e usado depois em getEditPlanoContas()
        JanelaEscolhaPlanoContas.tipoFinanceiro = tipoFinanceiro;
        // Only PAGAR selects the first suffix; RECEBER or any other type falls to the second. A
        // null tipoFinanceiro fails here with a NullPointerException from equals.
        return NfseManagerView.IIiiIiiiiIIii("") +
               (tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? VendasDAO.IIiiIiiiiIIii("") : NfseManagerView.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        final UnicoForm formulario = new UnicoForm("");
        formulario.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), this.getEditPlanoContas(), 50, false, true);

        UnicoFormPanel painel = new UnicoFormPanel();
        painel.add(VendasDAO.IIiiIiiiiIIii(""), formulario, true);
        return painel;
    }

    public UnicoPlanoContasComponente getEditPlanoContas() {
        if (this.editPlanoContas == null) {
            this.editPlanoContas = new UnicoPlanoContasComponente();
            this.editPlanoContas.setIdTrabalharCom(null);
            this.editPlanoContas.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            // PAGAR limits the picker to SAIDA accounts; every other type limits it to ENTRADA.
            this.editPlanoContas.setTipoMovimentoPlanoContas(tipoFinanceiro.equals(TipoFinanceiro.PAGAR) ? TipoMovimentoPlanoContas.SAIDA : TipoMovimentoPlanoContas.ENTRADA);
        }
        return this.editPlanoContas;
    }
}
