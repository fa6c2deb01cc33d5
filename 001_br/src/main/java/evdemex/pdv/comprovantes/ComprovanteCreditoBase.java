/*
 * Shared base for credit receipt builders. It holds the parameters, the payment method and the
 * output line list that subclasses append to. It also produces the financial charges text for one
 * installment. That text is built in two steps: buscaEncargosFinanceiros gathers the installment
 * data and asks the financial rules for the interest and fine. formataEncargosTermica then turns
 * that result into printable text for a thermal receipt.
 */
package evdemex.pdv.comprovantes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TermoEncargoJuros;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Parcela;

public class ComprovanteCreditoBase {

    private ComprovanteCreditoParam parametros;
    private Finalizador finalizador;
    /**
     * Created once per builder and returned as the same instance by getComprovante, so every line
     * a subclass adds here becomes part of the receipt.
     */
    private final List<String> dadosComprovante = new ArrayList<>();

    public ComprovanteCreditoBase(ComprovanteCreditoParam parametros, Finalizador finalizador) {
        this.parametros = parametros;
        this.finalizador = finalizador;
    }

    protected Finalizador getFinalizador() {
        return finalizador;
    }

    protected ComprovanteCreditoParam getParametros() {
        return parametros;
    }

    protected List<String> getDadosComprovante() {
        return dadosComprovante;
    }

    /**
     * Linhas do comprovante de crédito montado.
     */
    public List<String> getComprovante() {
        return getDadosComprovante();
    }

    /**
     * Returns null when the payment method is not set to print financial charges, so callers must
     * accept a null value. Otherwise it loads the branch by code and opens a session for it. It
     * then describes the installment as a financial record with the back-office document type, the
     * installment's due date and value, and the branch id. The charges computed for that record
     * are formatted with the branch's configured interest wording.
     */
    protected String buscaEncargosFinanceiros(Parcela parcela, String codigoFilial) {
        String result = null;
        if (this.getFinalizador().isImprimirEncargosFinanceiros()) {
            Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
            Sessao sessao = Sessao.createSessao(filial.getId());
            // The back-office document type is kept as text on the payment method and converted to
            // the numeric id used for the lookup.
            Long idTipoDocumentoFinanceiro = Util.string2long(this.getFinalizador().getTipoDocumentoRetaguarda());
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoFinanceiro);
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
            financeiroDado.setVencimento(parcela.getData());
            financeiroDado.setValor(parcela.getValor());
            financeiroDado.setIdFilial(filial.getId());
            EncargoFinanceiro encargoFinanceiro = FinanceiroDadoRN.getInstance().buscaEncargoFinanceiro(financeiroDado, sessao);
            result = this.formataEncargosTermica(encargoFinanceiro, FinanceiroDadoRN.getInstance().getTermoImpressoJuros(filial.getId()));
        }
        return result;
    }

    /**
     * A null charge yields an empty string, not null. Interest and fine are emitted as separate
     * blocks, each with its start date and amount between fixed labels. Either block may be
     * absent, so the result can also be empty.
     */
    public String formataEncargosTermica(EncargoFinanceiro encargoFinanceiro, TermoEncargoJuros termoImpressoJuros) {
        if (encargoFinanceiro == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (encargoFinanceiro.isPossuiJuros()) {
            sb.append(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
            sb.append(Util.formataDataHora(encargoFinanceiro.getDataInicioJuros(), ""));
            sb.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
            // Falls back to a default wording when the branch has no interest term configured, and
            // prints it in upper case.
            sb.append(TermoEncargoJuros.getTermoOuPadrao(termoImpressoJuros).getTermoMaiusculo());
            sb.append(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
            sb.append(UtilBoleto.format(encargoFinanceiro.getValorJuros()));
            sb.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
        }
        if (encargoFinanceiro.isPossuiMulta()) {
            // The line separator is added only when interest text precedes it, so a fine-only
            // result starts directly with the fine.
            if (sb.length() > 0) {
                sb.append(Util.lineSeparator);
            }
            sb.append(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
            sb.append(Util.formataDataHora(encargoFinanceiro.getDataInicioMulta(), ""));
            sb.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
            // A fine held as a percentage is printed as a formatted number, while a fixed fine is
            // printed as a monetary amount.
            if (encargoFinanceiro.isMultaEmPercentual()) {
                sb.append(Util.formataNumero(encargoFinanceiro.getPercentualMulta(), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")) + "");
            } else {
                sb.append("" + UtilBoleto.format(encargoFinanceiro.getValorMulta()));
            }
        }
        return sb.toString();
    }
}
