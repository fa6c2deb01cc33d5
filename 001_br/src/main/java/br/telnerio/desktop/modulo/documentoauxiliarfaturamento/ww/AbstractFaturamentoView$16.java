package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class AbstractFaturamentoView$16 extends FocusAdapter {
    private static final int DEPOIS_PERCENTUAL = 0;
    private static final int DEPOIS_VALOR_DESCONTO = 1;
    private static final int DEPOIS_VALOR_LIQUIDO = 2;
    private BigDecimal percentual;
    private BigDecimal valorDesconto;
    private BigDecimal valorLiquido;
    final AbstractFaturamentoView this$0;

    AbstractFaturamentoView$16(final AbstractFaturamentoView this$0) {
        super();
        this.percentual = BigDecimal.ZERO;
        this.valorDesconto = BigDecimal.ZERO;
        this.valorLiquido = BigDecimal.ZERO;
        Objects.requireNonNull(this$0);
        this.this$0 = this$0;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        this.percentual = this.this$0.getTxtPercDescontoSubTotal().getValor();
        this.valorDesconto = this.this$0.getTxtDescontoSubTotal().getValor();
        this.valorLiquido = this.this$0.getTxtValorLiquido().getValor();
    }

    private void atualizaValor(final int posicao) throws UnicoMensagemUsuarioException {
        if (!this.this$0.getTransacao().isTranscaoEditavel()) {
            return;
        }
        BigDecimal novoPercDesconto = BigDecimal.ZERO;
        BigDecimal novoVlrDesconto = BigDecimal.ZERO;
        BigDecimal novoVlrLiquido = BigDecimal.ZERO;
        final BigDecimal baseDescontos = this.this$0.getBaseDescontoDosItens();
        final BigDecimal totalProdutos = this.this$0.getTxtTotalProdutos().getValor();
        boolean validarLimiteDesconto = false;
        switch (posicao) {
            case 0: {
                novoPercDesconto = this.this$0.getTxtPercDescontoSubTotal().getValor();
                novoVlrDesconto = Util.valorDesconto(baseDescontos, novoPercDesconto, 2);
                novoVlrLiquido = baseDescontos.subtract(novoVlrDesconto);
                if (!Util.bigDecimalNullOrZero(this.this$0.getTxtPercDescontoSubTotal().getValor())) {
                    validarLimiteDesconto = true;
                    break;
                }
                break;
            }
            case 1: {
                novoVlrDesconto = this.this$0.getTxtDescontoSubTotal().getValor();
                novoVlrLiquido = baseDescontos.subtract(novoVlrDesconto);
                novoPercDesconto = Util.percentual(novoVlrDesconto, baseDescontos);
                if (!Util.bigDecimalNullOrZero(this.this$0.getTxtDescontoSubTotal().getValor())) {
                    validarLimiteDesconto = true;
                    break;
                }
                break;
            }
            case 2: {
                novoVlrLiquido = this.this$0.getTxtValorLiquido().getValor();
                novoVlrDesconto = totalProdutos.subtract(novoVlrLiquido);
                novoPercDesconto = Util.percentual(novoVlrDesconto, baseDescontos);
                if (novoPercDesconto.compareTo(BigDecimal.ZERO) != 0) {
                    validarLimiteDesconto = true;
                    break;
                }
                break;
            }
        }
        Long idUsuarioDescontoPermitido = null;
        if (validarLimiteDesconto) {
            final Usuario usuarioDescontoPermitido = Desconto.getInstance().getDescontoPermitido(Contexto.getInstance().getSessao(), novoPercDesconto, this.this$0.getTxtCliente().getEntidade());
            if (usuarioDescontoPermitido != null) {
                idUsuarioDescontoPermitido = usuarioDescontoPermitido.getId();
            }
        }
        this.this$0.validarPrecoMinimoAoAplicarDescontoSubtotal(novoVlrDesconto, idUsuarioDescontoPermitido);
        this.this$0.getTxtPercDescontoSubTotal().setValor(novoPercDesconto);
        this.this$0.getTxtDescontoSubTotal().setValor(novoVlrDesconto);
        this.this$0.getTxtValorLiquido().setValor(novoVlrLiquido);
        this.this$0.ratearDescontoSubTotal(idUsuarioDescontoPermitido);
        this.this$0.calcularTotalFaturamento();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        try {
            if (e.getSource() == this.this$0.getTxtPercDescontoSubTotal()) {
                if (this.percentual.compareTo(this.this$0.getTxtPercDescontoSubTotal().getValor()) != 0) {
                    this.atualizaValor(0);
                }
            }
            else if (e.getSource() == this.this$0.getTxtDescontoSubTotal()) {
                if (this.valorDesconto.compareTo(this.this$0.getTxtDescontoSubTotal().getValor()) != 0) {
                    this.atualizaValor(1);
                }
            }
            else if (e.getSource() == this.this$0.getTxtValorLiquido() && this.valorLiquido.compareTo(this.this$0.getTxtValorLiquido().getValor()) != 0) {
                this.atualizaValor(2);
            }
        }
        catch (UnicoMensagemUsuarioException um) {
            try {
                this.this$0.zerarDescontosSubtotal(false);
                this.this$0.calcularTotalFaturamento();
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
            UnicoTratamentoExcecao.tratarErro(um);
        }
    }
}
