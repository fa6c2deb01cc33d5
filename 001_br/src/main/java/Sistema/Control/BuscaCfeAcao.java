/*
 * Prompts for a SAT equipment series and then for a CF-e number, and passes both to acaoBusca. The
 * series prompt is pre-filled with the series of the last CF-e returned for this filial, the
 * current date and the current user, or left empty when none is found. Empty input at either step
 * re-prompts with an error. A failed search shows the message and runs this action again from the
 * series step.
 */
package Sistema.Control;

import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;

import evdemex.dto.pdv.BuscaOperacaoRequest;
import java.awt.event.KeyEvent;

public class BuscaCfeAcao extends AbstractAcao {

    /**
     * Values of leitura, which records which of the two prompts the next input answers.
     */
    private static final int LEITURA_EQUIPAMENTO = 1;

    private static final int LEITURA_NUMERO = 2;

    private BuscaOperacaoAcao acaoBusca;

    private Acao acaoRetorno;

    private String serie;

    private String numero;

    protected int leitura;

    private String ultimaSerieSat;

    public BuscaCfeAcao(BuscaOperacaoAcao acaoBusca, Acao acaoRetorno) {
        super();
        this.acaoBusca = acaoBusca;
        this.acaoRetorno = acaoRetorno;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        carregarUltimaSerieSat();
        leitura(LEITURA_EQUIPAMENTO);
    }

    @Override
    public void trataEntradaDados(String string) throws UnicoMensagemUsuarioException {
        if (leitura == LEITURA_EQUIPAMENTO) {
            if (Util.stringNullOrEmpty(string)) {
                // The second argument true is passed to retomaLeituraComErro so the same prompt is
                // shown again.
                getPC().getPainelEntradaSaida().retomaLeituraComErro(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), true);
                return;
            }
            serie = string;
            leitura(LEITURA_NUMERO);
        } else {
            if (leitura == LEITURA_NUMERO) {
                if (Util.stringNullOrEmpty(string)) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), true);
                    return;
                }
                numero = string;
                try {
                    BuscaOperacaoRequest req = new BuscaOperacaoRequest();
                    req.setSerie(serie);
                    req.setNumero(numero);
                    req.setSessao(getPC().getSessao());
                    // Both overloads are called in turn: first with a request that carries the
                    // session, then with the plain series and number, leaving pdv and coo null.
                    acaoBusca.executaProximaAcao(req);
                    acaoBusca.executaProximaAcao(serie, numero, null, null);
                } catch (UnicoMensagemUsuarioException e) {
                    getPC().exibeMensagem(e);
                    // Re-running this action goes through executa again, which reloads the last
                    // series and starts back at the series prompt.
                    getPC().executaAcao(this);
                }
            }
        }
    }

    private void leitura(int tipo) {
        leitura = tipo;
        if (leitura == LEITURA_EQUIPAMENTO) {
            getPC().getPainelEntradaSaida().leituraAlfanumerica(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 20);
            // setaDefault pre-fills the series field; carregarUltimaSerieSat has already replaced
            // a missing series with an empty string.
            getPC().getPainelEntradaSaida().setaDefault(ultimaSerieSat);
        } else {
            if (leitura == LEITURA_NUMERO) {
                getPC().getPainelEntradaSaida().leituraAlfanumerica(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), 20);
            }
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        // ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(acaoRetorno);
        }
    }

    private void carregarUltimaSerieSat() {
        // Asks OperacaoSatRN for the last CF-e of this filial on the current date for the current
        // user; a null operation or series leaves the default empty.
        Operacao operacao = OperacaoSatRN.getInstance().buscarUltimaCfe(getFilial().getCodigo(), DataHoraFactory.getData(), getPC().getUsuario().getCodigo());
        if (operacao != null) {
            ultimaSerieSat = operacao.getSatSerie();
        }
        if (ultimaSerieSat == null) {
            ultimaSerieSat = "";
        }
    }
}
