/*
 * Maps the numeric program codes of the real-time Mercafacil integration to the windows they open,
 * and reports which licensed feature this is. getPrograma compares the code with three fixed
 * values and passes the chosen window, or null, to getChamadaMenu together with the code.
 * carregarPatchs adds nothing to the list it is given. getFuncionalidade always returns the same
 * enum constant.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaomercafacil.EnvioCargaMercafacilTransacao;
import br.telnerio.desktop.modulo.integracao.integracaomercafacil.EnvioCouponMercafacilTransacao;
import br.telnerio.desktop.modulo.integracao.integracaomercafacil.EnvioMercafacilWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

/**
 * Funcionalidade Desktop do Produto do modulo InterfaceModuloFuncionalidade
 */
public class FuncionalidadeIntegracaoMercaFacilTempoRealDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {

        // Stays null for any code not matched below (1000066, for example), and getChamadaMenu
        // then receives null as the window.
        Janela janela = null;

        // Each branch tests one exact value. The three codes are distinct, so the order of the
        // tests does not change which window is built.
        if (programa == 1000065) {
            janela = new EnvioCouponMercafacilTransacao();
        } else if(programa == 9000039) {
            janela = new EnvioCargaMercafacilTransacao();
        } else if(programa == 9000051){
            janela = new EnvioMercafacilWW();
        }

        return getChamadaMenu(programa, janela, null);
    }

    /**
     * Carrega os patchs da funcionalidade Integração Mercafacil tempo real
     * desktop
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL;
    }
}
