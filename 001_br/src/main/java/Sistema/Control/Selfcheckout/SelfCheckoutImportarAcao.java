/*
 * Starts document import at self-checkout by working out which document types (1, 4, 2)
 * ImportarAcao enables. With exactly one, it jumps straight to SelfCheckoutImportaDavAcao for that
 * type. Otherwise it shows a menu with one option per enabled type plus a back option. The static
 * helpers are also read by SelfCheckoutImportaDavAcao to decide where its back option leads.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Control.ImportarAcao;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;
import Sistema.RN.VendaManual;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SelfCheckoutImportarAcao extends AbstractSelfCheckoutAcao implements TimeoutAcao {
    
    /**
     * Kept apart from the type ids 1, 2 and 4, which double as menu option ids.
     */
    private static final int VOLTAR = 9;
    
    public static boolean isHabilitado(){
        // Requires a configuration integer equal to 1, with 0 as default when missing, and at
        // least one enabled type.
        return getPC().getConfiguracao().getInt(VendaManual.texto(""), 0) == 1
                && !getTiposHabilitados().isEmpty();
    }
    
    public static boolean isEscolhaDoTipo(){
        return getTiposHabilitados().size() > 1;
    }
    
    private static List<Integer> getTiposHabilitados(){
        // The stream order sets the menu order; the list is rebuilt on every call, so
        // configuration changes show at once.
        return Stream.of(1, 4, 2)
                .filter(ImportarAcao::isDocumentoHabilitado)
                .collect(Collectors.toList());
    }
    
    @Override
    public void executa() {
        getPC().getLog().escreve(LogoutSelfCheckout.texto(""), getClass().getSimpleName());
        
        List<Integer> tiposHabilitados = getTiposHabilitados();
        // An empty list also lands in the else branch, showing a menu with only the back option.
        if(tiposHabilitados.size() == 1){
            getPC().executaAcao(new SelfCheckoutImportaDavAcao(tiposHabilitados.get(0)));
        } else {
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            getPC().setaAreaDisplay(getPC().getPainelVenda().getPainelOperador());
            setupPainelMensagem(VendaManual.texto(""));
            getPC().getPainelMenu().iniciaMenu();
            tiposHabilitados.forEach(tipoDoc -> getPC().getPainelMenu().habilitaOpcao(tipoDoc, SelfCheckoutImportaDavAcao.getDescricao(tipoDoc)));
            getPC().getPainelMenu().habilitaOpcaoEspecial(VOLTAR, LogoutSelfCheckout.texto(""));
        }
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        if(funcao == VOLTAR) {
            getPC().executaAcao(new SelfCheckoutVendaAcao());
        } else if(getTiposHabilitados().contains(funcao)){
            getPC().executaAcao(new SelfCheckoutImportaDavAcao(funcao));
        }
    }

    @Override
    public void interromperAcao() {
    }

}
