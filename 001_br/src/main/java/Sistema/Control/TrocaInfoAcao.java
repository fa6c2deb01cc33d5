/*
 * Shows a summary of an earlier sale or exchange, taken from an OperacaoTrocaResponse, and offers
 * the next steps of the exchange flow. The constructor reads two function-key codes from
 * configuration. executa builds the menu, creates a TrocaInfoView and fills it with the text from
 * getInfo. The key handlers then hand control to another action. Confirm opens TrocaItemAcao with
 * the same response, search opens ConsultaTrocaAcao, and ESC returns to a new TrocaAcao.
 */
package Sistema.Control;

import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.View.TrocaInfoView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;

import java.awt.event.KeyEvent;

import evdemex.dto.pdv.OperacaoTrocaResponse;

public class TrocaInfoAcao extends AbstractAcaoFormPanel<TrocaInfoView> {

    /**
     * This response drives the whole screen: its saldo and itensTrocados decide which menu options
     * appear, its operacao feeds the summary text, and the same instance is passed on to the next
     * actions.
     */
    private OperacaoTrocaResponse response;

    /**
     * Key codes are read once at construction, and trataRequisicaoFuncao compares incoming keys
     * against them.
     */
    private int teclaConfirma;
    private int teclaPesquisa;

    public TrocaInfoAcao(final OperacaoTrocaResponse response) {
        super();

        this.response = response;

        this.teclaConfirma = getPC().getConfiguracao().getInt(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
        this.teclaPesquisa = getPC().getConfiguracao().getInt(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(LancaCashBackMercafacil.IIiiIiiIIiIi(""), this.getClass().getSimpleName());

        getPC().getPainelEntradaSaida().habilitaMensagem("");

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        // Confirm is offered only when saldo is neither null nor zero, which matches the extra
        // text getInfo appends when saldo is null or zero.
        if (!Util.bigDecimalNullOrZero(response.getSaldo())) {
            getPC().getPainelMenu().habilitaOpcao(teclaConfirma, LancaCashBackMercafacil.IIiiIiiIIiIi(""));
        }
        // Search is offered only when the response lists at least one item already exchanged.
        if (!Util.collectionNullOrEmpty(response.getItensTrocados())) {
            getPC().getPainelMenu().habilitaOpcao(teclaPesquisa, IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        }

        setFormPanel(new TrocaInfoView());
        getFormPanel().setInfo(getInfo());
    }

    @Override
    public void trataRequisicaoFuncao(final int tecla) throws UnicoMensagemUsuarioException {
        // If both configured keys have the same code, the confirm branch wins because it is tested
        // first.
        if (tecla == teclaConfirma) {
            getPC().executaAcao(new TrocaItemAcao(response));

        } else if (tecla == teclaPesquisa) {
            getPC().executaAcao(new ConsultaTrocaAcao(response, this));
        }
    }

    @Override
    public void trataRequisicaoControle(final int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new TrocaAcao());
        }
    }

    /**
     * Builds the text by plain concatenation in a fixed order: the document identification, the
     * formatted date and time, the optional consumer data, the net value, the optional exchange
     * values, then a closing segment.
     */
    private String getInfo() {
        Operacao operacao = response.getOperacao();

        String info = LancaCashBackMercafacil.IIiiIiiIIiIi("");
        // For an NFC-e whose model id equals the SAT coupon id, the identification uses the SAT
        // series. Any other NFC-e uses the NFC-e series. A non-NFC-e operation uses the PDV and
        // COO numbers instead.
        if (operacao.isNfce()) {
            if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("") + operacao.getSatSerie()
                        + LancaCashBackMercafacil.IIiiIiiIIiIi("") + operacao.getNumeroNfce()
                        + IncluiFreteOutrasDespesas.IIiiIiiIIiIi("");
            } else {
                info += LancaCashBackMercafacil.IIiiIiiIIiIi("") + operacao.getSerieNfce()
                        + IncluiFreteOutrasDespesas.IIiiIiiIIiIi("") + operacao.getNumeroNfce()
                        + LancaCashBackMercafacil.IIiiIiiIIiIi("");
            }
        } else {
            info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("") + operacao.getPdv()
                    + LancaCashBackMercafacil.IIiiIiiIIiIi("") + operacao.getCoo()
                    + IncluiFreteOutrasDespesas.IIiiIiiIIiIi("");
        }
        info += LancaCashBackMercafacil.IIiiIiiIIiIi("");
        info += Util.formataDataHora(operacao.getData(), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
        info += LancaCashBackMercafacil.IIiiIiiIIiIi("");

        // The consumer document and name are each added only when non-empty, and the document goes
        // through CPFCNPJ formatting.
        if (!Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
            info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("");
            info += CPFCNPJ.formataCpfCnpj(operacao.getConsumidorCpfCnpj());
            info += LancaCashBackMercafacil.IIiiIiiIIiIi("");
        }
        if (!Util.stringNullOrEmpty(operacao.getConsumidorNome())) {
            info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("");
            info += operacao.getConsumidorNome();
            info += LancaCashBackMercafacil.IIiiIiiIIiIi("");
        }

        info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("")
                + Util.formataNumero(operacao.getValorLiquido(), LancaCashBackMercafacil.IIiiIiiIIiIi(""));
        info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("");

        // The exchanged value and the balance appear only after some value has already been
        // exchanged. For example, valorTrocado 0 skips both lines even when saldo is 50.
        if (!Util.bigDecimalNullOrZero(response.getValorTrocado())) {
            info += LancaCashBackMercafacil.IIiiIiiIIiIi("")
                    + Util.formataNumero(response.getValorTrocado(), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
            info += LancaCashBackMercafacil.IIiiIiiIIiIi("")
                    + Util.formataNumero(response.getSaldo(), IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
            info += LancaCashBackMercafacil.IIiiIiiIIiIi("");
        }
        if (Util.bigDecimalNullOrZero(response.getSaldo())) {
            info += IncluiFreteOutrasDespesas.IIiiIiiIIiIi("");
        }

        info += LancaCashBackMercafacil.IIiiIiiIIiIi("");

        return info;
    }
}
