/*
 * Shows a limit-exceeded error after clearing the customer from the operation, leaving only ESC,
 * which moves to FinalizaAcao. The message either comes straight from the caller or is built from
 * a company property plus the paid value.
 */
package Sistema.Control;

import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.Operacao.TotalizadoresOperacao;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class LimiteExtrapoladoAcao extends AbstractAcao {

    private String mensagem;

    public LimiteExtrapoladoAcao(final BigDecimal valorPago) {
        super();
        // Property 839 is read for the session's branch, so a session must exist when this
        // constructor runs; valorPago must not be null, because compareTo is called on it.
        this.mensagem =
                PropriedadeRN.getInstance()
                        .getPropriedadeString(
                                getPC().getSessao().getFilial(),
                                839);
        // A paid value of 0 leaves the property text unchanged, while a positive one appends a
        // separator and the value formatted with a pattern.
        if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
            this.mensagem =
                    this.mensagem
                            + TotalizadoresOperacao.IIiiIiiIIiIi("")
                            + Util.formataNumero(
                                    valorPago,
                                    CancelaCompraCresceVendas.IIiiIiiIIiIi(""),
                                    0);
        }
    }

    public LimiteExtrapoladoAcao(final String mensagem) {
        super();
        this.mensagem = mensagem;
    }

    @Override
    public void executa() {
        getPC()
            .getLog()
            .escreve(TotalizadoresOperacao.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC()
            .getPainelMenu()
            .habilitaESC(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
        getPC().getOperacaoContexto().limparCliente();
        getPC().getPainelEntradaSaida().habilitaMensagemErro(mensagem);
    }

    @Override
    public void trataRequisicaoControle(final int controle) {
        // 27 = ESC
        if (controle == 27) {
            getPC().executaAcao(new FinalizaAcao());
        }
    }
}
