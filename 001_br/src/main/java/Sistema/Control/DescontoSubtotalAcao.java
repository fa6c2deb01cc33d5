/*
 * Decides whether a subtotal discount may start. If it may, it saves the display and passes
 * control to `JanelaDescontoSubtotalAcao`. If not, it shows a message and returns to `retorno`. A
 * null user falls back to the controller's supervisor.
 */
package Sistema.Control;

import Sistema.Model.CupomVinculado;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.ProcessamentoOperacao;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class DescontoSubtotalAcao extends AbstractAcao {

    private Acao retorno;

    private UsuarioPdv usuario;

    /**
     * Field initializers run after `super()` and before the constructor body, so `getPC()` must
     * already return a controller when this object is created.
     */
    private final OperacaoContexto operacaoContexto = getPC()
        .getOperacaoContexto();

    public DescontoSubtotalAcao(Acao retorno, UsuarioPdv usuario) {
        super();

        this.retorno = retorno;
        if (usuario == null) {
            this.usuario = getPC().getSupervisor();
        } else {
            this.usuario = usuario;
        }
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(
            ProcessamentoOperacao.IIiiIiiIIiIi(""),
            this.getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");

        // The discount is refused only when all three hold: ISS discount is off, the operation is
        // a sale, and the sale has no product. An empty sale with ISS discount enabled still
        // proceeds.
        boolean vendaSemProduto = !getPC().isDescontoISSHabilitado()
            && operacaoContexto.getOperacao().getTipo() == TipoOperacao.VENDA
            && !OperacaoUtil.getInstance().isVendaTemProduto();

        if (vendaSemProduto) {
            getPC().exibeMensagem(
                CupomVinculado.IIiiIiiIIiIi(""),
                ProcessamentoOperacao.IIiiIiiIIiIi(""));

            getPC().executaAcao(retorno);
            return;
        }
        // Saves the current display before the window action, so it can be restored later.
        getPC().backupAreaDisplay();
        getPC().executaAcao(new JanelaDescontoSubtotalAcao(retorno, usuario));

    }
}
