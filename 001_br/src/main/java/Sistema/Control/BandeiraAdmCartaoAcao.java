package Sistema.Control;

import Sistema.Model.ControlePdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;

import java.time.LocalDate;
import java.util.List;

/**
 * Offers the card brands of the TEF card administrator as numbered menu options, keeping only
 * those that fit the finalizer's document type. Choosing an option writes the brand name, payment
 * form and payment date into the TEF receipt in the payment buffer, then moves to the next
 * finalization action. DEL abandons this step for a new FinalizaAcao, and ESC returns to the
 * capture panel. PdvControl comes from the static accessor, so setaPdvControl is ignored.
 */
public class BandeiraAdmCartaoAcao implements Acao {

    private final PdvControl pdvControl;
    private final OperacaoContexto operacaoContexto;

    /**
     * Sized to all brands, but only the first slots are filled, one per menu option in display
     * order. For example, with brands A, B and C where B is filtered out, the array is [A, C,
     * null] and option 1 is A, option 2 is C.
     */
    private RelacionaBandeira[] arrBandeiraCartao;

    public BandeiraAdmCartaoAcao() {
        this.pdvControl = PdvControl.getPdvControl();
        this.operacaoContexto = pdvControl.getOperacaoContexto();
    }

    @Override
    public void setaPdvControl(PdvControl pdvControle) {
    }

    @Override
    public void executa() {
        pdvControl.getLog().escreve(ControlePdv.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));

        pdvControl.getPainelMenu().iniciaMenu();
        pdvControl.getPainelMenu().habilitaESC(ControlePdv.IIiiIiiIIiIi(""));
        pdvControl.getPainelMenu().habilitaDEL(SelfServiceController.IIiiIiiIIiIi(""));

        pdvControl.getPainelEntradaSaida().habilitaMensagem(ControlePdv.IIiiIiiIIiIi("") + operacaoContexto.getBufferPagamento().getComprovanteTef().getNomerede());

        List<RelacionaBandeira> bandeiras = operacaoContexto.getBufferPagamento().getComprovanteTef().getAdministradoraCartao().getBandeiras();
        int indice = 0;

        int tipoDocumento = operacaoContexto.getBufferPagamento().getFinalizador().getTipoDocumento();

        arrBandeiraCartao = new RelacionaBandeira[bandeiras.size()];

        for (RelacionaBandeira relaBandeira : bandeiras) {
            // A brand is kept when its manual type id equals the document type, or when the manual
            // type is CREDITO_DEBITO, which fits either document type.
            if (relaBandeira.getManual().getId().intValue() != tipoDocumento && relaBandeira.getManual() != TipoCartaoManual.CREDITO_DEBITO) {
                continue;
            }

            arrBandeiraCartao[indice] = relaBandeira;
            BandeiraCartao bandeira = BandeiraCartaoRN.getInstance().buscarPorId(relaBandeira.getIdBandeira());

            // The pre-increment makes option numbers start at 1, while the slot written above used
            // the value before the increment.
            pdvControl.getPainelMenu().habilitaOpcao(++indice, bandeira.getNome());
        }

    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {

        // Option number minus one gives the slot filled in executa, so option 1 reads index 0.
        RelacionaBandeira bandeira = arrBandeiraCartao[funcao - 1];
        BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarPorId(bandeira.getIdBandeira());

        LocalDate dataAtual = DataHoraFactory.getData();

        operacaoContexto.getBufferPagamento().getComprovanteTef().setNomeBandeira(bandeiraCartao.getNome().toUpperCase());

        // tipo de documento 3 = cartão de crédito; forma de pagamento 3 = crédito, 2 = débito
        if (operacaoContexto.getBufferPagamento().getFinalizador().getTipoDocumento() == 3) {
            operacaoContexto.getBufferPagamento().getComprovanteTef().setFormaPagamento(3);
            // Payment date is today plus the brand's credit term. For example, a 30-day term gives
            // today plus 30 days, which is then moved by ajustarParaProximoDiaUtil using the
            // session. The debit branch does the same with the debit term.
            LocalDate dataVencimento = dataAtual.plusDays(bandeira.getPrazoVencimentoCredito());
            LocalDate dataFinal = FinanceiroDadoRN.getInstance().ajustarParaProximoDiaUtil(dataVencimento, pdvControl.getSessao());
            operacaoContexto.getBufferPagamento().getComprovanteTef().setDataPagamento(dataFinal);
        } else {
            operacaoContexto.getBufferPagamento().getComprovanteTef().setFormaPagamento(2);
            LocalDate dataVencimento = dataAtual.plusDays(bandeira.getPrazoVencimentoDebito());
            LocalDate dataFinal = FinanceiroDadoRN.getInstance().ajustarParaProximoDiaUtil(dataVencimento, pdvControl.getSessao());
            operacaoContexto.getBufferPagamento().getComprovanteTef().setDataPagamento(dataFinal);
        }

        // The next step comes from the operation context, not from a fixed action, so it depends
        // on the state of the payment buffer.
        pdvControl.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
    }

    @Override
    public void trataEntradaDados(String entrada) {
    }

    @Override
    public void trataRequisicaoControle(int codigo) throws UnicoMensagemUsuarioException {
        // The DEL code is configurable and checked before ESC. Both tests are independent ifs.
        if (codigo == this.pdvControl.getTeclaDelete()) {
            pdvControl.executaAcao(new FinalizaAcao());
        }
        // 27 = ESC
        if (codigo == 27) {
            this.pdvControl.retomaPainelCaptura();
        }
    }

}
