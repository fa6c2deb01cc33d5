/*
 * Shows the offline credit-limit screen. When the configuration value read here is 0, or the
 * terminal is offline, the customer is removed from the operation and an error is shown; otherwise
 * only ESC is enabled, and it moves to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.RN.KitInteligenteUtil;

public class LimiteCreditoOffLineAcao extends AbstractAcao {

    @Override
    public void executa() {
        getPC()
            .getLog()
            .escreve(KitInteligenteUtil.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC()
            .getPainelMenu()
            .habilitaESC(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));

        if (getPC()
            .getConfiguracao()
            .getInt(KitInteligenteUtil.IIiiIiiIIiIi("")) == 0
            || !getPC().isModoOnline()) {
            getPC().getOperacaoContexto().limparCliente();
            getPC()
                .getPainelEntradaSaida()
                .habilitaMensagemErro(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public void trataRequisicaoControle(final int controle) {
        // 27 = ESC
        if (controle == 27) {
            getPC().executaAcao(new FinalizaAcao());
        }
    }
}
