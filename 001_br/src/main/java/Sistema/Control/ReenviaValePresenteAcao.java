/*
 * Sends an operation's e-mail through EnviaValePresenteEmail, asking for an address when none is
 * stored or when the operator wants to enter a new one. executa prepares the menu and then either
 * starts text input or sends at once. Typed input arrives in trataEntradaDados, which checks it,
 * stores it on the operation and sends. Sending runs in the background, shows the address used and
 * moves on to OutrasFuncoesAcao, which ESC also reaches.
 */
package Sistema.Control;

import Sistema.RN.EnviaValePresenteEmail;
import Sistema.RN.Mercafacil.CancelaCouponMercafacil;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

public class ReenviaValePresenteAcao extends AbstractAcao {

    /**
     * A typed address overwrites this operation's e-mail before sending.
     */
    private Operacao operacao;
    
    public ReenviaValePresenteAcao(Operacao operacao) {
        this.operacao = operacao;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve( CancelaCouponMercafacil.IIiiIiiIIiIi(""), getClass().getSimpleName() );

        getPC().getPainelEntradaSaida().habilitaMensagem( "" );
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC( RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        
        if( Util.stringNullOrEmpty( operacao.getEmail() ) ) {
            lerEmail();
            return;
        }
        
        // A negative answer keeps the stored address and sends right away; a positive one falls
        // through to reading a new address.
        if( ! getPC().confirma( CancelaCouponMercafacil.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), CancelaCouponMercafacil.IIiiIiiIIiIi(""))) {
            enviar();
            return;
            
        }
        
        lerEmail();
    }

    private void lerEmail() {
        // Input is capped at 256 characters and is switched to lower case.
        getPC().getPainelEntradaSaida().leituraAlfanumerica( RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), 256 );
        getPC().getPainelEntradaSaida().setToLowerCase( true );
    }

    @Override
    public void trataEntradaDados( final String dados ) {
        if (!Util.isEmailValido( dados )) {
            // An invalid address resumes the same input with an error, so the operator stays in
            // this action.
            getPC().getPainelEntradaSaida().retomaLeituraComErro( CancelaCouponMercafacil.IIiiIiiIIiIi(""), true );
            return;
        }

        operacao.setEmail( dados );
        enviar();
    }

    private void enviar() {
        // The confirmation is shown only after the background send returns, and the send's outcome
        // is not checked here.
        new DoInBackGround( RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") ).executar( ( ) -> {
            new EnviaValePresenteEmail( operacao ).enviar();
        });
        
        getPC().exibeMensagem( CancelaCouponMercafacil.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("") + operacao.getEmail() );
        getPC().executaAcao( new OutrasFuncoesAcao() );
    }

    @Override
    public void trataRequisicaoControle( final int ctl ) throws UnicoMensagemUsuarioException {
        // 27 is the ESC key code, enabled during executa; other control keys are ignored.
        if (ctl == 27) {
            getPC().executaAcao( new OutrasFuncoesAcao() );
        }
    }

}
