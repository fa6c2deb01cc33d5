/*
 * Base for actions that finish an operation left open, which is read from the operation context.
 * NFC-e operations go to the subclass's trataDocumento. Other operations go to
 * DocumentoEletronicoUtil, followed by standby. A user-message exception from either path becomes
 * a fatal error, and ESC logs out.
 */
package Sistema.Control;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;

public abstract class TrataDocumentoEletronicoAbertoAcao extends AbstractAcao {

    public abstract void trataDocumento() throws UnicoMensagemUsuarioException;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve("", getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC("");
        try {
            if (getOperacao().isNfce()) {
                trataDocumento();
            } else {
                trataOperacaoNaoFiscal();
            }
        } catch (UnicoMensagemUsuarioException e) {
            getPC().erroFatal(e);
        }
    }

    private void trataOperacaoNaoFiscal() throws UnicoMensagemUsuarioException {
        getPC().getDocumentoEletronicoUtil().trataOperacaoNaoFiscalInterrompida(getOperacao());
        getPC().executaAcao(new StandbyAcao());
    }

    @Override
    public void trataRequisicaoControle(int cod_controle) {
        // 27 = ESC
        if (cod_controle == 27) {
            getPC().executaAcao(new LogoutAcao());
        }
    }

    protected Operacao getOperacao() {
        return getPC().getOperacaoContexto().getOperacao();
    }
}
