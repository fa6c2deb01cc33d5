/*
 * Keeps the "show PDV totals" checkbox on the cash withdrawal and supply sub-tab in step with
 * another control. The other control depends on a licensed feature. When FECHAMETNO_PDV is active,
 * the movement-statement checkbox drives it. Otherwise the insufficient-balance action combo
 * drives it. The listener is added before the inherited inicializa() runs.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoSangriaSuprimentoAba;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;

public class ControleAplicativoSangriaSuprimento extends AbstractControle<AplicativoAba> {

    private AplicativoSangriaSuprimentoAba sangriaSupriAba;

    public ControleAplicativoSangriaSuprimento(AplicativoAba aba) {
        super(aba);
        this.sangriaSupriAba = aba.getAbaSangriaSuprimento();
    }

    @Override
    public void inicializa() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            sangriaSupriAba.getChkExtratoMovimento().addChangeListener((e) -> {
                enableChkExtratoMovimento(sangriaSupriAba.getChkExtratoMovimento().isSelected());                
            });
        } else {
            sangriaSupriAba.getCmbSangriaAcaoSaldoInsuficiente().addItemListener((e) -> {
                // a acao de indice 1 desabilita os totalizadores
                enableChkExtratoMovimento(
                        (sangriaSupriAba.getCmbSangriaAcaoSaldoInsuficiente().getSelectedIndex()
                        != 1));
            });
        }
        super.inicializa();
    }
    
    /**
     * Disabling also clears the box, so a disabled totals checkbox is never left checked. Enabling
     * keeps whatever selection it had.
     */
    private void enableChkExtratoMovimento(boolean habilitado) {
        sangriaSupriAba.getChkExibirTotalizadoresPdv().setEnabled(habilitado);
        
        if (!habilitado) {
            sangriaSupriAba.getChkExibirTotalizadoresPdv().setSelected(false);
        }
    }
}
