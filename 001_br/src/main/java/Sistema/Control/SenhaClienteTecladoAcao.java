/*
 * Asks for a customer's password typed on the operator keyboard, showing a masked alphanumeric
 * prompt after executa has opened the menu with ESC enabled.
 */
package Sistema.Control;

import Sistema.Model.CupomVinculado;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.RN.LicencaEvdeMex;

import evdemex.pojo.Cliente;

public class SenhaClienteTecladoAcao extends SenhaClienteAcao {
    //###########################################################################
    //MÉTODOS DE ACESSO
    //###########################################################################

    public SenhaClienteTecladoAcao(Cliente cliente) {
        super(cliente);
    }

    //###########################################################################
    //IMPLEMENTACAO DE ACAO
    //###########################################################################
    @Override
    public void executa() {
        getPC().getLog().escreve(CupomVinculado.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(OperacaoParaRecuperar.IIiiIiiIIiIi(""));

        solicitaSenha(false);
    }

    @Override
    public void lerSenha() {
        // Password use is required either by the card configuration or by a configured value of 0
        // on a Plus license. If it is required and the customer has no loyalty-card password, a
        // message is shown and the action is cancelled instead of prompting.
        if (((cfConfig != null && cfConfig.isUsarSenha()) || (getPC().getConfiguracao().getInt(CupomVinculado.IIiiIiiIIiIi("")) == 0 && LicencaEvdeMex.getInstance().isPlus()))
                && cliente.getSenhaCartaoFidelidade().isEmpty()) {
            getPC().exibeMensagem(OperacaoParaRecuperar.IIiiIiiIIiIi(""), CupomVinculado.IIiiIiiIIiIi(""));
            cancela();
            return;
        }
        getPC().getPainelEntradaSaida().leituraAlfanumerica(OperacaoParaRecuperar.IIiiIiiIIiIi(""), 25);
        getPC().getPainelEntradaSaida().habilitaSenha(true);
    }
}
