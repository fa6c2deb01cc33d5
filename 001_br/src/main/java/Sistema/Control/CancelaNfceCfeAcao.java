/*
 * Shows a menu that reads a one-digit choice and hands control to another cancellation action.
 * Option 1 cancels the electronic document, going to CancelaNfceAcao on an NFC-e terminal and to
 * CancelaCfeAcao otherwise, and option 2 goes to CancelaOutrasOperacoesAcao; ESC returns to
 * OutrasFuncoesAcao.
 */
package Sistema.Control;

import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.View.PainelStandBy;
import Sistema.WS.Printerready;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.awt.event.KeyEvent;

public class CancelaNfceCfeAcao extends AbstractAcao {

    private static final int DOC_ELETRONICO = 1;
    private static final int OUTRAS_OPERACOES = 2;

    @Override
    public void executa() {
        getPC().getLog().escreve(Printerready.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(Printerready.IIiiIiiIIiIi("")));

        // Only the prompt text depends on NFC-e mode; the field length is 1 in both cases.
        if(getPC().isNfce()) {
            getPC().getPainelEntradaSaida().leituraNumerica(ImpressaoComprovanteMei.IIiiIiiIIiIi(""), 1, 0, false, false, false);
        } else {
            getPC().getPainelEntradaSaida().leituraNumerica(Printerready.IIiiIiiIIiIi(""), 1, 0, false, false, false);

        }
    }

    @Override
    public void trataEntradaDados(String valor) {

        int opcao = Util.string2int(valor);

        // Values outside 1 to 2, such as 0 or 3, prompt again with an error; non-numeric text is
        // checked as whatever Util.string2int returns for it.
        if (opcao < 1 || opcao > 2) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(ImpressaoComprovanteMei.IIiiIiiIIiIi(""),true);
            return;
        }

        if (opcao == DOC_ELETRONICO) {

            if(getPC().isNfce()) {
                getPC().executaAcao(new CancelaNfceAcao());
                // The return keeps the CF-e action from also running after the NFC-e one.
                return;
            }

            getPC().executaAcao(new CancelaCfeAcao());

        } else if (opcao == OUTRAS_OPERACOES) {
            getPC().executaAcao(new CancelaOutrasOperacoesAcao());
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new OutrasFuncoesAcao());
        }
    }

    @Override
    public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
        return TipoLiberacaoSupervisorPdv.CANCELA_OPERACAO;
    }

}
