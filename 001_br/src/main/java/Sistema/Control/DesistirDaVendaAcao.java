/*
 * Ends the current operation, then puts the controller into the standby action.
 */
package Sistema.Control;

class DesistirDaVendaAcao extends AbstractAcao {
    @Override
    public void executa() {

        getPC().finalizaOperacao();

        getPC().executaAcao(new StandbyAcao());
    }
}
