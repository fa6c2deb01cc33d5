/*
 * Lets the operator choose one of a customer's dependents from a numbered menu and shows the
 * chosen one. `executa` sets up the menu keys and display, writes the option text into `sb` once,
 * and prompts. `trataEntradaDados` then checks the typed number and re-prompts on a bad or flagged
 * choice. Otherwise it records the dependent's id on the customer and shows that dependent's
 * panel. ESC restores the display and resumes `retorno`, DEL clears the shown dependent and
 * re-prompts, and function keys are passed on to `retorno`.
 */
package Sistema.Control;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.View.PainelCliente;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import evdemex.pojo.Cliente;

public class DependenteAcao implements Acao {
    private PdvControl pdvControl;

    private Cliente cliente;

    /**
     * Option text built by `executa` and read by every `construirMenu` call, so prompting before
     * `executa` shows no options.
     */
    private StringBuilder sb;

    /**
     * Action that receives function keys and is resumed when ESC is pressed.
     */
    private Acao retorno;

    private static final String DESCRICAO =
            TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");

    public DependenteAcao(Cliente cliente, Acao retorno) {
        this.cliente = cliente;
        this.retorno = retorno;
        this.sb = new StringBuilder();
    }

    @Override
    public void setaPdvControl(PdvControl pdvControl) {
        // Must be called before `executa` or any handler, since they all use `pdvControl` without
        // a null check.
        this.pdvControl = pdvControl;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        this.pdvControl.getLog().escreve(
                TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""),
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaDEL(
                TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaESC(
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaOpcao(3,
                TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        pdvControl.setaAreaDisplay(new FormPanel(
                EnvioCompraCresceVendas.IIiiIiiIIiIi(""), Densidade.BAIXA));

        // Dependent options are numbered from 1
        int i = 1;
        // Each dependent adds one entry: number, separator, name, terminator. With two dependents
        // the entries are numbered 1 and 2, matching the 1-based range checked in
        // `trataEntradaDados`.
        for (Cliente dependente : cliente.getListaDependentesUnico()) {
            sb.append(i++).append(
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")).append(
                    dependente.getNome()).append(
                    EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        }

        construirMenu(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

    }

    @Override
    public void trataRequisicaoFuncao(int f)
            throws UnicoMensagemUsuarioException {
        // Hides any shown dependent panel before the key is handed to `retorno`.
        pdvControl.getPainelEntradaSaida().
                desabilitaPainelInterno();
        retorno.trataRequisicaoFuncao(f);
    }

    @Override
    public void trataEntradaDados(String dados)
            throws UnicoMensagemUsuarioException {

        int i = Util.string2Integer(dados);
        // Valid choices run from 1 to the list size. With three dependents, "2" is accepted and
        // "0" or "4" re-prompts, and an empty list rejects every number.
        if (i > cliente.getListaDependentesUnico().size() || i < 1) {
            construirMenu(
                    EnvioCompraCresceVendas.IIiiIiiIIiIi(""));

            return;
        }

        // Converts the 1-based choice to a list index, so "2" reads element 1.
        Cliente dependente = cliente.getListaDependentesUnico().get(i - 1);
        // A flagged dependent cannot be chosen, and its critique text becomes the prompt message
        // instead.
        if (dependente.isCriticado()) {
            construirMenu(dependente.getCritica());
            return;
        }

        // The choice is kept on the parent customer as the dependent's id, not as the object.
        cliente.setIdDependente(dependente.getId());
        PainelCliente cliPanel = new PainelCliente();
        cliPanel.exibeCliente(dependente);
        pdvControl.getPainelEntradaSaida().
                habilitaMensagem(
                        TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        pdvControl.getPainelEntradaSaida().
                habilitaPainelInterno(cliPanel);
    }

    @Override
    public void trataRequisicaoControle(int controle)
            throws UnicoMensagemUsuarioException {

        // 27 is the ESC key code
        if (27 == controle) {
            pdvControl.getPainelEntradaSaida().
                    desabilitaPainelInterno();
            // Puts back the display area that `executa` replaced with its form before control
            // moves to `retorno`.
            pdvControl.restauraPainelAreaDisplay();
            pdvControl.executaAcao(retorno);
        } else if (pdvControl.getTeclaDelete() == controle) {
            pdvControl.getPainelEntradaSaida().
                    desabilitaPainelInterno();
            construirMenu(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
        }
    }

    private void construirMenu(String mensagem) {
        pdvControl.getPainelEntradaSaida().
                leituraOpcaoMenu(mensagem,
                        sb.toString(), 1, 1 ^ 3, false);
    }
}
