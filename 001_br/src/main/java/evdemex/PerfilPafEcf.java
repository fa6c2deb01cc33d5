/*
 * Picks a named profile for the session's branch by comparing the branch's state value with two
 * fixed strings, and derives the configured profile text and whether kitchen/bar printing is
 * allowed. Each check calls equals on getEstado's result, so a null state throws
 * NullPointerException.
 */
package evdemex;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.sistema.Sessao;

import evlarix.microterminal.ListagemItemConta;

public class PerfilPafEcf {

    public static boolean isPerfilW(Sessao sessao) {
        String estadoAtual = sessao.getFilial().getEstado();
        if (estadoAtual.equals(ListagemItemConta.IiIIiiiiiiIiiI("")) || estadoAtual.equals(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""))) {
            return true;
        }
        return false;
    }

    public static boolean isPerfilV(Sessao sessao) {
        return sessao.getFilial().getEstado().equals(ListagemItemConta.IiIIiiiiiiIiiI(""));
    }

    public static boolean isPerfilT(Sessao sessao) {
        return sessao.getFilial().getEstado().equals(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
    }

    public static String getPerfilConfigurado(Sessao sessao) {
        // Checks run in the order V, T, W, then a default, and the first match wins.
        if (isPerfilV(sessao) ){
            return ListagemItemConta.IiIIiiiiiiIiiI("");
        } else if (isPerfilT(sessao)){
            return "";
        } else if (isPerfilW(sessao)) {
            return ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("");
        } else {
            return ListagemItemConta.IiIIiiiiiiIiiI("");
        }
    }

    public static boolean isNovoPaf(){
        // 2 ^ 3 is 1, so this always returns true.
        return (2 ^ 3) != 0;
    }
    
    public static boolean permiteImpressaoBarCozinha(Sessao sessao){
        // Parsed as (!equals(...)) == true, which equals !equals(...), so this is true exactly
        // when isPerfilT is false.
        return !sessao.getFilial().getEstado().equals(ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("")) == ((2^3) != 0);
    }

}// fim classe
