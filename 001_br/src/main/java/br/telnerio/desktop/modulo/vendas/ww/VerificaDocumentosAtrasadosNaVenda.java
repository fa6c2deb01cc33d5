/*
 * Decides how a sale may go on for a customer with overdue documents. Setting the customer id runs
 * the check at once and stores the outcome in acaoEscolhida, which callers then read with
 * getAcaoEscolhida. The check reads properties 880 and 817 for the filial in Contexto, skips
 * customers released by isLiberaVendaClienteAtrasado, and asks EntidadeRN whether the customer is
 * blocked for that many days. Depending on property 817 the user is asked to choose, shown an
 * error, or the sale is limited. The static helpers turn an Object into a String, one of them
 * through XOR.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaConsultaDocumentosFinanceiro;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class VerificaDocumentosAtrasadosNaVenda {
    /**
     * Customer being checked; a null or zero id skips the check and leaves the outcome null.
     */
    private Long idCliente;
    /**
     * Outcome of the last check. It is reset to null at each check and stays null when property
     * 817 is not PERMITIR and matches none of the three values handled below.
     */
    private AcaoEscolhidaClienteComAtraso acaoEscolhida;
    
    private void verificaCliente () throws UnicoMensagemUsuarioException {
        // Cleared first so an outcome from a previous customer never survives the early return.
        acaoEscolhida = null;
        
        if (Util.longNullOuZero(idCliente)){
            return;
        }
        
        int diasVerificacao = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 880);
        // A zero from property 880 is raised to 1, so the overdue test always looks at least one
        // day back; for example 0 becomes 1 and 5 stays 5.
        if (diasVerificacao == 0){
            diasVerificacao = 1;
        }
        
        ComportamentoClienteAtrasoVendas comportamentoCliente = (ComportamentoClienteAtrasoVendas) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 817);
        
        // The three checks short-circuit. The customer counts as overdue only if property 817 is
        // not PERMITIR, the customer has no release flag, and isEntidadeBloqueadaPorAtraso returns
        // true; in every other case the outcome is PERMITIR.
        boolean verificarCliente = !ComportamentoClienteAtrasoVendas.PERMITIR.equals(comportamentoCliente);

        if (verificarCliente){
            verificarCliente = !EntidadeCommonRN.getInstance().isLiberaVendaClienteAtrasado(idCliente);
        }

        if (verificarCliente){
            verificarCliente = EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(idCliente, diasVerificacao);
        }
        
        if (verificarCliente){
            if (ComportamentoClienteAtrasoVendas.AVISAR_E_PERGUNTAR.equals(comportamentoCliente)){
                String titulo = MetaVendasPainelItemView.decodeString("");
                String mensagem = CPTerminalProtocolo.decodeString("");
                // There are three options. Index 1 has an empty label and, like any index other
                // than 0 or 2, leads to CANCELAR.
                String[] getOpcoes = new String[3];
                getOpcoes[0] = MetaVendasPainelItemView.decodeString("");
                getOpcoes[1] = "";
                getOpcoes[2] = CPTerminalProtocolo.decodeString("");
                int opcaoSelecionada = MensagemSistema.showMensagemEscolha(titulo, mensagem, getOpcoes);
                
                if (opcaoSelecionada == 0){
                    /*
                     * Pede para o usuario efetuar o recebimento dos titulos em atraso
                     */
                    JanelaConsultaDocumentosFinanceiro jcfin = new JanelaConsultaDocumentosFinanceiro(idCliente);
                    jcfin.setVisible(true);
                    // The sale goes on as LIBERAR_A_VISTA only when the documents window ends with
                    // isOk true; otherwise it is cancelled.
                    if (!jcfin.isOk()){
                        acaoEscolhida = AcaoEscolhidaClienteComAtraso.CANCELAR;
                    }else{
                        acaoEscolhida = AcaoEscolhidaClienteComAtraso.LIBERAR_A_VISTA;
                    }
                }else if (opcaoSelecionada == 0x2){
                    acaoEscolhida = AcaoEscolhidaClienteComAtraso.LIBERAR_COM_SUPERVISOR;
                }else{
                    acaoEscolhida = AcaoEscolhidaClienteComAtraso.CANCELAR;
                }                
            }else if (ComportamentoClienteAtrasoVendas.LIBERAR_A_VISTA.equals(comportamentoCliente)){
                acaoEscolhida = AcaoEscolhidaClienteComAtraso.LIBERAR_A_VISTA;
            }else if (ComportamentoClienteAtrasoVendas.BLOQUEAR.equals(comportamentoCliente)){
                MensagemSistema.showMensagemErro(MetaVendasPainelItemView.decodeString(""), CPTerminalProtocolo.decodeString(""));
                acaoEscolhida = AcaoEscolhidaClienteComAtraso.CANCELAR;
            }
        }else{
            acaoEscolhida = AcaoEscolhidaClienteComAtraso.PERMITIR;
        }
    }
    
    public void setIdCliente(Long idCliente) throws UnicoMensagemUsuarioException {
        // Assigning the id runs the whole check, including any dialog it shows, before this method
        // returns, so getAcaoEscolhida should be read only afterwards.
        this.idCliente = idCliente;
        verificaCliente();
    }
    
    public AcaoEscolhidaClienteComAtraso getAcaoEscolhida() {
        return acaoEscolhida;
    }    
    
    /**
     * Lets a caller replace the outcome computed by setIdCliente; the next setIdCliente call
     * overwrites it again.
     */
    public void setAcaoEscolhida(AcaoEscolhidaClienteComAtraso acaoEscolhida) {
        this.acaoEscolhida = acaoEscolhida;
    }

    /*
     * Decodifica o texto a partir do fim, aplicando XOR alternadamente com duas chaves
     */
    public static String decodeString(Object encoded) {
        String texto = (String) encoded;
        int length = texto.length();
        char[] decoded = new char[length];
        int i = length - 1;
        while (i >= 0) {
            decoded[i] = (char) (texto.charAt(i) ^ 0x6A);
            i--;
            // Needed for odd lengths, where index 0 takes 0x6A and the next step would otherwise
            // read index -1.
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (texto.charAt(i) ^ 0x41);
            i--;
        }
        return new String(decoded);
    }

    /**
     * This method and the next two return the argument cast to String without changing it; a
     * non-String throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
