/*
 * Screen for the single loyalty card configuration record. The constructor installs the view and
 * the business rule, keeps the window open after saving, loads the stored configuration and binds
 * its id, or null when none exists. setIdBinding fills the form from that loaded configuration and
 * substitutes defaults for fields that are zero or not yet set. grava saves only when the prefix,
 * the zero-padded next number and the check digits add up to the configured card length.
 * depoisGravar then shows an information message.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class CartaoFidelidadeConfiguracaoTransacao extends JanelaTransacao<CartaoFidelidadeConfiguracaoView> {
    /**
     * Loaded once in the constructor; setIdBinding reads this field, not its argument, so it must
     * be set before the first binding.
     */
    private CartaoFidelidadeConfiguracao cartao;

    public CartaoFidelidadeConfiguracaoTransacao() throws UnicoMensagemUsuarioException {
        super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

        setFormPanel(new CartaoFidelidadeConfiguracaoView());
        setRegraNegocio(CartaoFidelidadeConfiguracaoRN.getInstance());
        setFecharAoGravar(false);
        cartao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar();
        if (cartao != null) {
            setIdBinding(cartao.getId());
        } else {
            setIdBinding(null);
        }
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idBinding);
        // Each base value is 0 when there is no configuration, which the checks below turn into
        // defaults.
        int prefixoNumeroCartaoBase = cartao == null ? 0 : cartao.getPrefixoNumeroCartao().intValue();
        int tamanhoNumeroCartaoBase = cartao == null ? 0 : cartao.getTamanhoNumeroCartao().intValue();
        int tamanhoDigitoVerificadorBase = cartao == null ? 0 : cartao.getTamanhoDigitoVerificador().intValue();
        int proximoNumeroCartaoBase = cartao == null ? 0 : cartao.getProximoNumeroCartao().intValue();

        // The deduction form is shown when nothing is configured yet or when points are generated
        // by payment method.
        getFormPanel().getFormAbatimento().setVisible(cartao == null || TipoGeradorPontuacaoFidelidade.MEIO_PAGAMENTO
                .equals(cartao.getTipoGeradorPontuacao()));
        getFormPanel().eventoMostraFormPanel(this);
        getFormPanel().getComboPautaPreco().setValor(cartao != null ? cartao.getPautaPreco().longValue() : 0L);
        // Valores padrão para os campos ainda não configurados
        if (prefixoNumeroCartaoBase == 0) {
            prefixoNumeroCartaoBase = 100000;
        }
        getFormPanel().getTxtPrefixoNumerCartao().setValor(prefixoNumeroCartaoBase);
        if (tamanhoNumeroCartaoBase == 0) {
            tamanhoNumeroCartaoBase = 12;
        }
        getFormPanel().getTxtTamanhoNumeroCartao().setValor(tamanhoNumeroCartaoBase);
        if (tamanhoDigitoVerificadorBase == 0) {
            tamanhoDigitoVerificadorBase = 2;
        }
        getFormPanel().getTxtTamanhoDigitoVerificador().setValor(tamanhoDigitoVerificadorBase);
        if (proximoNumeroCartaoBase == 0) {
            proximoNumeroCartaoBase = 1;
        }
        // The next number is padded to the digits left after the check digits and prefix; with the
        // defaults that is 12 - 2 - 6 = 4, so 1 is passed with width 4.
        getFormPanel().getTxtProximoNumeroCartao().setText(Util.zeroEsquerda(Integer.valueOf(proximoNumeroCartaoBase),
                tamanhoNumeroCartaoBase - tamanhoDigitoVerificadorBase
                        - String.valueOf(prefixoNumeroCartaoBase).length()));
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The prefix's size is taken from the text length in the field, that is, its digit count.
        int tamanhoPrefixoCartao =  getFormPanel().getTxtPrefixoNumerCartao().getText().length();
        int tamanhoDigitoVerificador = getFormPanel().getTxtTamanhoDigitoVerificador().getValor().intValue();
        int tamanhoNumeroCartao =  getFormPanel().getTxtTamanhoNumeroCartao().getValor().intValue();
        // Despite its name, this is the next card number's value, not a length.
        int tamanhoNumero = getFormPanel().getTxtProximoNumeroCartao().getValor().intValue();
        // Pads the next number to the remaining width and keeps only the resulting string's
        // length; with prefix 100000, size 12, check digits 2 and next number 1, the width is 4
        // and the total is 6 + 4 + 2 = 12.
        int tamanhoProximoNumero = Util.zeroEsquerda(Integer.valueOf(tamanhoNumero),
                (tamanhoNumeroCartao - tamanhoPrefixoCartao - tamanhoDigitoVerificador)).length();
        int tamanhoFinal = tamanhoPrefixoCartao + tamanhoProximoNumero + tamanhoDigitoVerificador;

        // Any mismatch, such as a five-digit next number kept whole where four digits remain (6 +
        // 5 + 2 = 13), blocks the save with a user message.
        if (tamanhoFinal == tamanhoNumeroCartao) {
            super.grava(sessao);
        } else {
            throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""),
                    ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // Runs only after a successful save; because the constructor turned off closing on save,
        // the window stays open under this message.
        MensagemSistema.showMensagemInformacao(SwingExceptionHandler.IIiiIiiiiIIii(""),
                ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
    }

}
