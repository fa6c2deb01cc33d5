/*
 * Keeps the running money totals of a sale in nullable BigDecimal fields and derives balances,
 * surcharge and discount totals and payment counts from them. Each getter maps a null field to
 * zero. The derived methods combine these fields with the payment details, financings, identified
 * client and operation read live from the shared OperacaoContexto. Two methods query the database
 * instead, summing the operation's rows and returning zero or using id 0 when the operation has no
 * id yet. Callers must set a total before the derived methods can reflect it.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Financiamento;
import Sistema.RN.ComprovanteContraVale;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.math.BigDecimal;

import evdemex.pojo.Cliente;

public class TotalizadoresOperacao {

	/**
	 * Taken once from PdvControl.getPdvControl() in the constructor; only its configuration is
	 * used, in getValorSaldoOuEntrada and getNumeroPagamentosChequeTef.
	 */
	private final PdvControl pc;
	/**
	 * Every money field starts as null. The matching getter turns null into BigDecimal.ZERO, so
	 * the derived sums never meet a null, and passing null to a setter makes that total read as
	 * zero again.
	 */
	private BigDecimal valorTotalVenda;
	private BigDecimal valorTotalVendaSemTaxaServico;
	private BigDecimal valorPago;
	private BigDecimal valorSubTotal;
	private BigDecimal valorCondicaoPagamento;
	private BigDecimal valorDescontoBrindeSubTotal;
	private BigDecimal valorDescontoConta;
	private BigDecimal valorAcrescimoConta;
	private BigDecimal valorDescontoPautaPrecos;
	private BigDecimal valorDescontoSubtotalIntegracao;
	private BigDecimal valorDescontoIntegracao;
	private BigDecimal valorDescontosSubtotal;
	private BigDecimal valorAcrescimoSubTotal;
	private BigDecimal valorAcrescimoTaxaServico;
	private BigDecimal valorAcrescimoRepique;
	private BigDecimal valorAcrescimoPautaPrecos;
	private BigDecimal valorPromocaoQuota;
	private BigDecimal valorPromocaoFinalizador;
	private BigDecimal valorFreteSubTotal;
	private BigDecimal valorOutrasDespesasSubTotal;
	/**
	 * qtdItens is stored exactly as given, while numItens is clamped by its setter so it never
	 * goes negative.
	 */
	private int qtdItens;	
	private int numItens;	
	private BigDecimal descontosPromocaoValor;
	private BigDecimal descontosFinalizacao;
	private BigDecimal descontoPromocaoBinCartao;
	private BigDecimal descontosFinalizador;
	private BigDecimal acrescimoFinalizador;
	private BigDecimal incentivoFiscal;
	

    /**
     * Payments, financings, the identified client and the operation are read from here on every
     * call and never cached, so each result reflects the context's state at the moment of the
     * call.
     */
    private final OperacaoContexto contexto;

    public TotalizadoresOperacao(OperacaoContexto contexto) {
        pc = PdvControl.getPdvControl();
        this.contexto = contexto;
    }

    public BigDecimal getValorSubTotal () {
        return valorSubTotal != null ? valorSubTotal : BigDecimal.ZERO;
    }

    public void setValorSubTotal(BigDecimal valor) {
        this.valorSubTotal = valor;
    }

    public BigDecimal getValorCondicaoPagamento() {
        return valorCondicaoPagamento != null ? valorCondicaoPagamento : BigDecimal.ZERO;
    }

    public void setValorCondicaoPagamento(BigDecimal valor) {
        this.valorCondicaoPagamento = valor;
    }

    public BigDecimal getValorDescontoBrindeSubTotal() {
        return valorDescontoBrindeSubTotal != null ? valorDescontoBrindeSubTotal : BigDecimal.ZERO;
    }

    public void setValorDescontoBrindeSubTotal(BigDecimal valor) {
        this.valorDescontoBrindeSubTotal = valor;
    }

    public BigDecimal getValorDescontoConta() {
        return valorDescontoConta != null ? valorDescontoConta : BigDecimal.ZERO;
    }

    public void setValorDescontoConta(BigDecimal valor) {
        this.valorDescontoConta = valor;
    }

    public BigDecimal getValorAcrescimoConta() {
        return valorAcrescimoConta != null ? valorAcrescimoConta : BigDecimal.ZERO;
    }

    public void setValorAcrescimoConta(BigDecimal valor) {
        this.valorAcrescimoConta = valor;
    }

    public BigDecimal getValorDescontoPautaPrecos() {
        return valorDescontoPautaPrecos != null ? valorDescontoPautaPrecos : BigDecimal.ZERO;
    }

    public void setValorDescontoPautaPrecos(BigDecimal valor) {
        this.valorDescontoPautaPrecos = valor;
    }

    public BigDecimal getValorDescontoSubtotalIntegracao() {
        return valorDescontoSubtotalIntegracao != null ? valorDescontoSubtotalIntegracao : BigDecimal.ZERO;
    }

    public void setValorDescontoSubtotalIntegracao(BigDecimal valor) {
        this.valorDescontoSubtotalIntegracao = valor;
    }

    public BigDecimal getValorDescontoIntegracao() {
        return valorDescontoIntegracao != null ? valorDescontoIntegracao : BigDecimal.ZERO;
    }

    public void setValorDescontoIntegracao(BigDecimal valor) {
        this.valorDescontoIntegracao = valor;
    }

    public BigDecimal getValorAcrescimoPautaPrecos() {
        return valorAcrescimoPautaPrecos != null ? valorAcrescimoPautaPrecos : BigDecimal.ZERO;
    }

    public void setValorAcrescimoPautaPrecos(BigDecimal valor) {
        this.valorAcrescimoPautaPrecos = valor;
    }

    public BigDecimal getValorPago() {
        return valorPago != null ? valorPago : BigDecimal.ZERO;
    }

    public void setValorPago(BigDecimal valorPago) {
        this.valorPago = valorPago;
    }

    public BigDecimal getValorTotalVenda() {
        return valorTotalVenda != null ? valorTotalVenda : BigDecimal.ZERO;
    }

    public void setValorTotalVenda(BigDecimal valor) {
        this.valorTotalVenda = valor;
    }

    public BigDecimal getValorPromocaoQuota() {
        return valorPromocaoQuota != null ? valorPromocaoQuota : BigDecimal.ZERO;
    }

    public void setValorPromocaoQuota(BigDecimal valor) {
        this.valorPromocaoQuota = valor;
    }

    public BigDecimal getValorPromocaoFinalizador() {
        return valorPromocaoFinalizador != null ? valorPromocaoFinalizador : BigDecimal.ZERO;
    }

    public void setValorPromocaoFinalizador(BigDecimal valor) {
        this.valorPromocaoFinalizador = valor;
    }

    public BigDecimal getValorFreteSubTotal() {
        return valorFreteSubTotal != null ? valorFreteSubTotal : BigDecimal.ZERO;
    }

    public void setValorFreteSubTotal(BigDecimal valor) {
        this.valorFreteSubTotal = valor;
    }

    public BigDecimal getValorOutrasDespesasSubTotal() {
        return valorOutrasDespesasSubTotal != null ? valorOutrasDespesasSubTotal : BigDecimal.ZERO;
    }

    public void setValorOutrasDespesasSubTotal(BigDecimal valor) {
        this.valorOutrasDespesasSubTotal = valor;
    }

    public BigDecimal getDescontoPromocaoBinCartao() {
        return descontoPromocaoBinCartao != null ? descontoPromocaoBinCartao : BigDecimal.ZERO;
    }

    public void setDescontoPromocaoBinCartao(BigDecimal valor) {
        this.descontoPromocaoBinCartao = valor;
    }

    public int getQtdItens() {
        return qtdItens;
    }

    public void setQtdItens(int qtd) {
        this.qtdItens = qtd;
    }
    
    public int getNumItens() {
        return numItens;
    }

    public void setNumItens(int qtd) {
        // Negative counts are clamped, for example setNumItens(-3) stores 0, while setNumItens(4)
        // stores 4.
        this.numItens = Math.max(qtd, 0);
    }

    public BigDecimal getValorAcrescimoSubTotal() {
        return valorAcrescimoSubTotal != null ? valorAcrescimoSubTotal : BigDecimal.ZERO;
    }

    public void setValorAcrescimoSubTotal(BigDecimal val) {
        this.valorAcrescimoSubTotal = val;
    }

    public BigDecimal getValorAcrescimoRepique() {
        return valorAcrescimoRepique != null ? valorAcrescimoRepique : BigDecimal.ZERO;
    }

    public void setValorAcrescimoRepique(BigDecimal val) {
        this.valorAcrescimoRepique = val;
    }


    public BigDecimal getDescontosPromocaoValor() {
        return this.descontosPromocaoValor != null ? this.descontosPromocaoValor : BigDecimal.ZERO;
    }

    public void setDescontosPromocaoValor(BigDecimal descontosPromocaoValor) {
        this.descontosPromocaoValor = descontosPromocaoValor;
    }

    public BigDecimal getDescontosFinalizacao() {
        return descontosFinalizacao != null ? descontosFinalizacao : BigDecimal.ZERO;
    }

    public void setDescontosFinalizacao(BigDecimal descontosFinalizacao) {
        this.descontosFinalizacao = descontosFinalizacao;
    }

    /**
     * Sums the payment totals that count as receivables for clienteReceber: the finalizer must
     * have tipoRetaguarda 1 and be neither TEF/POS nor a digital wallet, and the payment must
     * belong to that client. clienteReceber must not be null, because it is dereferenced for every
     * payment that passes the finalizer tests. Example: two qualifying payments of 50 and 30,
     * where only the first carries a client with a matching code, give 50.
     */
    public BigDecimal getValorContasReceber(Cliente clienteReceber) {
    	
        Cliente clienteSessao  = contexto.getClienteIdentificado();
        BigDecimal val = BigDecimal.ZERO;
        for (DetalhePagamento detalhe : contexto.getDetalhePagamentos()) {
        	FinalizadorPdv f = detalhe.getFinalizador();
            boolean isContasReceber = f.getTipoRetaguarda() == 1;
            isContasReceber = isContasReceber && !f.isTefEPos() && !f.isCarteiraDigital();
            // Because && binds tighter than ||, the two alternatives work as follows. A payment
            // with no client of its own counts when clienteReceber equals the session's identified
            // client. A payment with its own client counts when the client codes are equal.
            isContasReceber = isContasReceber && (
                    detalhe.getCliente() == null && clienteReceber.equals(clienteSessao)
                    || detalhe.getCliente() != null && clienteReceber.getCodigo().equals(detalhe.getCliente().getCodigo())
            );
            if (isContasReceber){
                val = val.add(detalhe.getPagamento().getValorTotal());
            }
        }
        return val;
    }

    /**
     * Counts the payments whose finalizer identifies a client, and returns 0 for an empty payment
     * list.
     */
    public int getQtdPagamentosIdentificaCliente() {
        int qtd = 0;
        for (DetalhePagamento detalhe : contexto.getDetalhePagamentos()) {
            if (detalhe.getFinalizador().isCliente()) {
                qtd++;
            }
        }
        return qtd;
    }

    /**
     * Adds up the change of every payment, so an empty payment list yields zero.
     */
    public BigDecimal getTroco() {
    	
        BigDecimal troco = BigDecimal.ZERO;
        for (DetalhePagamento detalhePagamento : contexto.getDetalhePagamentos()) {
            troco = troco.add(detalhePagamento.getPagamento().getTroco());
        }
        return troco;
    }

    /**
     * Scans the financings and keeps the network of the last one with a non-empty rede, so a later
     * financing overrides an earlier one. The result is null when there are no financings or every
     * rede is empty, and getRede must not return null, since isEmpty is called on it.
     */
    public String getRedeRestringidaFinanciamento() {
        String rede = null;
        if (contexto.getFinanciamentos() != null) {
            for (Financiamento f : contexto.getFinanciamentos()) {
                if (!f.getRede().isEmpty()) {
                    rede = f.getRede();
                }
            }
        }
        return rede;
    }

    /**
     * Sums the value of payments whose finalizer is flagged as a down payment, which is the amount
     * already paid toward the entrada.
     */
    public BigDecimal getValorEntradaLancado() {
    	
        BigDecimal total = BigDecimal.ZERO;
        for (DetalhePagamento detalhePagamento : contexto.getDetalhePagamentos()) {
            if (detalhePagamento.getFinalizador().isEntrada()) {
                total = total.add(detalhePagamento.getPagamento().getValorTotal());
            }
        }
        return total;
    }
    
    /**
     * Totals every payment whose finalizer code equals the given finalizer's code, so several
     * payments with the same finalizer are added together.
     */
    public BigDecimal getValorFinalizadorLancado(FinalizadorPdv finalizador) {
    	
        BigDecimal total = BigDecimal.ZERO;
        for (DetalhePagamento detalhePagamento : contexto.getDetalhePagamentos()) {
            if (detalhePagamento.getFinalizador().getCodigo() == finalizador.getCodigo()) {
                total = total.add(detalhePagamento.getPagamento().getValorTotal());
            }
        }
        return total;
    }

    /**
     * Remaining down payment, computed as the expected entrada (surcharge subtotal plus each
     * financing's entrada) minus the entrada already paid. Example: a surcharge of 10 and entradas
     * of 90 give 100, and 40 already paid leaves 60.
     */
    public BigDecimal getSaldoEntrada() {
        return getValorEntradaFinanciamento(true).subtract(getValorEntradaLancado());
    }

    /**
     * Only financings with installments enabled contribute their financed value, and null
     * financings yield zero.
     */
    public BigDecimal getValorFinanciado() {
        BigDecimal val = BigDecimal.ZERO;
        if (contexto.getFinanciamentos() != null) {
            for (Financiamento f : contexto.getFinanciamentos()) {
                if (f.isParcelasHabilitadas()) {
                    val = val.add(f.getValorFinanciado());
                }
            }
        }
        return val;
    }

    /**
     * Unlike getValorFinanciado, this adds the financial charge of every financing whatever its
     * installment flag is.
     */
    public BigDecimal getAcrescimoFinanceiro () {
        BigDecimal val = BigDecimal.ZERO;
        if (contexto.getFinanciamentos() != null) {
            for (Financiamento f : contexto.getFinanciamentos()) {
                val = val.add(f.getEncargoFinanceiro());
            }
        }
        return val;
    }

    /**
     * When incluirAcrescimo is true, the sum starts from the subtotal surcharge instead of zero
     * before each financing's entrada is added. Example: a surcharge of 10 and one entrada of 90
     * give 100 with the flag and 90 without it.
     */
    public BigDecimal getValorEntradaFinanciamento(boolean incluirAcrescimo) {
        BigDecimal val = BigDecimal.ZERO;
        if (incluirAcrescimo) {
            val = getValorAcrescimoSubTotal();
        }
        if (contexto.getFinanciamentos() != null) {
            for (Financiamento f : contexto.getFinanciamentos()) {
                val = val.add(f.getEntrada());
            }
        }
        return val;
    }

    /**
     * True only while an entrada is expected (greater than zero) and part of it is still unpaid.
     * Once the amount paid reaches the expected entrada, this becomes false.
     */
    public boolean isPagandoEntrada() {
         if (getValorEntradaFinanciamento(true).compareTo(BigDecimal.ZERO) > 0 && getSaldoEntrada().compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to the full sale balance from getValorSaldo. When the configuration value read here
     * equals 1, financings exist and a down payment is still pending, it returns only the entrada
     * still owed. Example: a balance of 300 with an entrada of 100, of which 40 is paid, returns
     * 60.
     */
    public BigDecimal getValorSaldoOuEntrada() {
        BigDecimal val = getValorSaldo();
        if (pc.getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi("")) == 1
                && contexto.getFinanciamentos() != null
                && isPagandoEntrada()) {
            BigDecimal temp = getValorEntradaFinanciamento(true);
            if (temp.compareTo(BigDecimal.ZERO) > 0) {
                val = temp.subtract(getValorEntradaLancado());
            }
        }

        return val;
    }

    /**
     * Counts, rather than sums, the payments made with a finalizer of the same code, so two cash
     * payments with the same code give 2.
     */
    public int getQuantidadeFinalizadorLancado(FinalizadorPdv finalizador) {
    	
        int qtd = 0;
        for (DetalhePagamento detalhePagamento : contexto.getDetalhePagamentos()) {
            if (detalhePagamento.getFinalizador().getCodigo() == finalizador.getCodigo()) {
                qtd++;
            }
        }
        return qtd;
    }

    /**
     * Collects every surcharge on the subtotal. A positive payment-condition value counts here,
     * while a negative one counts as a discount in getTotalDescontosSubtotal. The service charge
     * and the account discount are netted against each other, and only the excess reaches the
     * larger side. Example: a service charge of 15 and an account discount of 5 add 10 here and
     * nothing to the discounts, and equal values add nothing to either side.
     */
    public BigDecimal getTotalAcrescimosSubtotal() {
        BigDecimal total = getValorAcrescimoSubTotal();
        if (getValorCondicaoPagamento().compareTo(BigDecimal.ZERO) > 0) {
            total = total.add(getValorCondicaoPagamento());
        }
        if (getValorAcrescimoTaxaServico().compareTo(getValorDescontoConta()) > 0) {
            total = total.add(getValorAcrescimoTaxaServico().subtract(getValorDescontoConta()));
        }
        total = total.add(getValorAcrescimoRepique());
        total = total.add(getValorAcrescimoPautaPrecos());
        total = total.add(getValorAcrescimoConta());
        total = total.add(getValorFreteSubTotal());
        total = total.add(getValorOutrasDespesasSubTotal());
        total = total.add(getAcrescimoFinalizador());

        return total;
    }

    /**
     * Counts the payments whose finalizer code equals a code read from the configuration and that
     * also carry a TEF receipt. The configuration is read again for each payment, and a null
     * payment list yields 0.
     */
    public int getNumeroPagamentosChequeTef() {
        int numero = 0;
        if (contexto.getDetalhePagamentos() != null) {
            for (DetalhePagamento pagamento : contexto.getDetalhePagamentos()) {
                if (pagamento.getFinalizador().getCodigo() == pc.getConfiguracao().getInt(ComprovanteContraVale.IIiiIiiIIiIi(""))) {
                    if (pagamento.getComprovanteTef() != null) {
                        numero++;
                    }

                }
            }
        }
        return numero;
    }

    /**
     * @return Número de pagamentos cujo finalizador é do tipo documento de pagamento antecipado.
     */
    public int getNumeroPagamentosAdiantamento() {
        int numero =  0;
        // A null payment list is guarded and yields 0.
        if (contexto.getDetalhePagamentos() != null) {
            for (DetalhePagamento pagamento : contexto.getDetalhePagamentos()) {
                if (pagamento.getFinalizador().getTipoDocumento() == 13) {
                    numero++;
                }
            }
        }
        return numero;
    }

    /**
     * Counts the payments made through a TEF finalizer, returning 0 when the payment list is null.
     */
    public int getNumeroPagamentosTef() {
        int numero =  0;
        if (contexto.getDetalhePagamentos() != null) {
            for (DetalhePagamento pagamento : contexto.getDetalhePagamentos()) {
                if (pagamento.getFinalizador().isTef()) {
                    numero++;
                }
            }
        }
        return numero;
    }

    /**
     * Amount still owed, computed as the subtotal minus what has been paid, plus every surcharge,
     * minus every discount and promotion. Unlike the netted totals, the service charge and the
     * account discount enter in full here. Example: a subtotal of 100, 30 paid, a service charge
     * of 10 and a subtotal discount of 5 give 75.
     */
    public BigDecimal getValorSaldo() {
       return getValorSubTotal().subtract(getValorPago())
            .add(getValorAcrescimoSubTotal())
            .add(getValorAcrescimoRepique())
            .add(getValorAcrescimoTaxaServico())
            .add(getValorAcrescimoConta())
            .add(getValorAcrescimoPautaPrecos())
            .add(getValorCondicaoPagamento())
            .add(getValorFreteSubTotal())
            .add(getValorOutrasDespesasSubTotal())
            .add(getAcrescimoFinalizador())
            .subtract(getValorDescontosSubtotal())
            .subtract(getValorDescontoPautaPrecos())
            .subtract(getValorDescontoConta())
            .subtract(getValorDescontoIntegracao())
            .subtract(getValorDescontoSubtotalIntegracao())
            .subtract(getValorPromocaoQuota())
            .subtract(getValorPromocaoFinalizador())
            .subtract(getDescontoPromocaoBinCartao())
            .subtract(getDescontosFinalizador())
            .subtract(getIncentivoFiscal())
            ;
    }

    /**
     * Same arithmetic as getValorSaldo but without subtracting the amount paid. It also leaves out
     * the finalizer surcharge, the finalizer promotion and the finalizer discounts, so it depends
     * only on the sale itself. Example: a subtotal of 100 with a surcharge of 10 and a discount of
     * 5 gives 105.
     */
    public BigDecimal getValorLiquido() {
        return getValorSubTotal()
            .add(getValorAcrescimoSubTotal())
            .add(getValorAcrescimoRepique())
            .add(getValorAcrescimoTaxaServico())
            .add(getValorAcrescimoConta())
            .add(getValorAcrescimoPautaPrecos())
            .add(getValorCondicaoPagamento())
            .add(getValorFreteSubTotal())
            .add(getValorOutrasDespesasSubTotal())
            .subtract(getValorDescontosSubtotal())
            .subtract(getValorDescontoPautaPrecos())
            .subtract(getValorDescontoConta())
            .subtract(getValorDescontoIntegracao())
            .subtract(getValorDescontoSubtotalIntegracao())
            .subtract(getValorPromocaoQuota())
            .subtract(getDescontoPromocaoBinCartao())
            .subtract(getIncentivoFiscal())
         ;
    }

    /**
     * Mirror of getTotalAcrescimosSubtotal: a negative payment-condition value is added as a
     * positive discount, and the account discount counts only by what it exceeds the service
     * charge. Example: an account discount of 8 against a service charge of 3 adds 5, and a
     * payment condition of -4 adds 4.
     */
    public BigDecimal getTotalDescontosSubtotal() {
    	
        BigDecimal val = getValorDescontosSubtotal();

        if (getValorCondicaoPagamento().compareTo(BigDecimal.ZERO) < 0) {
            val = val.add(getValorCondicaoPagamento().abs());
        }
        if (getValorDescontoConta().compareTo(getValorAcrescimoTaxaServico()) > 0) {
            val = val.add(getValorDescontoConta().subtract(getValorAcrescimoTaxaServico()));
        }

        
        val = val.add(getValorDescontoPautaPrecos());
        val = val.add(getValorDescontoBrindeSubTotal());
        val = val.add(getValorDescontoSubtotalIntegracao());
        val = val.add(getDescontosFinalizador());
        return val;
    }

    /**
     * Extends the subtotal discounts with the value-promotion discounts and the finalization
     * discounts, which are not part of getTotalDescontosSubtotal.
     */
    public BigDecimal getTotalDescontos() {
        return getTotalDescontosSubtotal().add(getDescontosPromocaoValor()).add(getDescontosFinalizacao());
    }

    public BigDecimal getValorDescontosSubtotal() {
        return valorDescontosSubtotal != null ? valorDescontosSubtotal : BigDecimal.ZERO;
    }

    public void setValorDescontosSubtotal(BigDecimal valor) {
        this.valorDescontosSubtotal = valor;
    }

    /**
     * Net effect on the subtotal: positive when surcharges outweigh discounts, negative otherwise.
     * Example: surcharges of 12 and discounts of 20 give -8.
     */
    public BigDecimal getValorAcrescimosDescontosSubtotal() {
        return getTotalAcrescimosSubtotal().subtract(getTotalDescontosSubtotal());
    }

    /**
     * Builds one aggregate query over the current operation's rows for the given record type and
     * combines the six sums it returns into a single amount.
     */
    public BigDecimal getTotal(TipoRegistroProduto tipoRegistro) {
        // An operation without an id returns zero without touching the database.
        if (contexto.getOperacao().getId() == null) {
            return BigDecimal.ZERO;
        }
        // The table and its joined references are added first, then six SUM columns. The
        // conditions match the record type id and the operation id, require the flag to equal
        // EnumSimNao.NAO and exclude rows whose kit value is TipKit.KIT_PAI.
        USelect select = new USelect(CancelaOperacao.IIiiIiiIIiIi(""));
        select.add(new Referencia(ComprovanteContraVale.IIiiIiiIIiIi("")));
        select.add(new Referencia(CancelaOperacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ComprovanteContraVale.IIiiIiiIIiIi("")));
        select.add(new Referencia(CancelaOperacao.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(Funcao.SUM,ComprovanteContraVale.IIiiIiiIIiIi(""),CancelaOperacao.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new ColunaSQL(Funcao.SUM,ComprovanteContraVale.IIiiIiiIIiIi(""),CancelaOperacao.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new ColunaSQL(Funcao.SUM,ComprovanteContraVale.IIiiIiiIIiIi(""),CancelaOperacao.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new ColunaSQL(Funcao.SUM,ComprovanteContraVale.IIiiIiiIIiIi(""),CancelaOperacao.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new ColunaSQL(Funcao.SUM,ComprovanteContraVale.IIiiIiiIIiIi(""),CancelaOperacao.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new ColunaSQL(Funcao.SUM,ComprovanteContraVale.IIiiIiiIIiIi(""),CancelaOperacao.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""),Operador.IGUAL,tipoRegistro.getId()));
        select.add(new Condicao(CancelaOperacao.IIiiIiiIIiIi(""),Operador.IGUAL,contexto.getOperacao().getId()));
        select.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""),Operador.IGUAL,EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(CancelaOperacao.IIiiIiiIIiIi(""),Operador.DIFERENTE,TipoKit.KIT_PAI.getId().intValue()));

        // The aggregate is executed and next() is called once to reach the single result row
        // before the sums are read.
        Sql consulta = new Sql(select);
        consulta.executaQuery();
        consulta.next();

        // The total is the first fetched sum minus the next three plus the last two, in the order
        // written here.
        BigDecimal total = consulta.getBigDecimal(ComprovanteContraVale.IIiiIiiIIiIi(""))
                .subtract(consulta.getBigDecimal(CancelaOperacao.IIiiIiiIIiIi("")))
                .subtract(consulta.getBigDecimal(ComprovanteContraVale.IIiiIiiIIiIi(""),2))
                .subtract(consulta.getBigDecimal(CancelaOperacao.IIiiIiiIIiIi("")))
                .add(consulta.getBigDecimal(ComprovanteContraVale.IIiiIiiIIiIi("")))
                .add(consulta.getBigDecimal(CancelaOperacao.IIiiIiiIIiIi("")));
        // The query is closed only after every sum has been read into total.
        consulta.close();
        
        return total;
    }

    /**
     * Sums a single column over the operation's rows whose flag equals EnumSimNao.NAO and returns
     * the fetched value as is.
     */
    public BigDecimal getPontosResgatadosCartaoFidelidade() {
        USelect select = new USelect(ComprovanteContraVale.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Funcao.SUM,CancelaOperacao.IIiiIiiIIiIi(""),ComprovanteContraVale.IIiiIiiIIiIi(""),new Object[]{ }));
        select.add(new Referencia(CancelaOperacao.IIiiIiiIIiIi("")));
        select.add(new Referencia(ComprovanteContraVale.IIiiIiiIIiIi("")));

        // An operation that has no id yet is queried with id 0 instead of skipping the query as
        // getTotal does.
        Long idOperacao = 0L;

        if (contexto.getOperacao().getId() != null) {
            idOperacao = contexto.getOperacao().getId();
        }

        select.add(new Condicao(CancelaOperacao.IIiiIiiIIiIi(""),Operador.IGUAL,idOperacao));
        select.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""),Operador.IGUAL,EnumSimNao.NAO.getId().intValue()));
        Sql consulta = new Sql(select);
        consulta.executaQuery();
        consulta.next();
        BigDecimal total = consulta.getBigDecimal(CancelaOperacao.IIiiIiiIIiIi(""));
        consulta.close();
        return total;
    }

    public BigDecimal getValorAcrescimoTaxaServico() {
        return valorAcrescimoTaxaServico != null ? valorAcrescimoTaxaServico : BigDecimal.ZERO;
    }

    public void setValorAcrescimoTaxaServico(BigDecimal bigDecimal) {
        valorAcrescimoTaxaServico = bigDecimal;
    }

    public BigDecimal getDescontosFinalizador() {
        return descontosFinalizador != null ? descontosFinalizador : BigDecimal.ZERO;
    }

    public void setDescontosFinalizador(BigDecimal descontosFinalizador) {
        this.descontosFinalizador = descontosFinalizador;
    }

    public BigDecimal getAcrescimoFinalizador() {
        return acrescimoFinalizador != null ? acrescimoFinalizador : BigDecimal.ZERO;
    }

    public void setAcrescimoFinalizador(BigDecimal acrescimoFinalizador) {
        this.acrescimoFinalizador = acrescimoFinalizador;
    }

    /**
     * Unlike the other getters, this one stores the zero into the field, so later calls return
     * that same stored instance until the setter replaces it.
     */
    public BigDecimal getValorTotalVendaSemTaxaServico() {
        if(this.valorTotalVendaSemTaxaServico == null){
            this.valorTotalVendaSemTaxaServico = BigDecimal.ZERO;
        }
        return valorTotalVendaSemTaxaServico;
    }

    public void setValorTotalVendaSemTaxaServico(BigDecimal valorTotalVendaSemTaxaServico) {
        this.valorTotalVendaSemTaxaServico = valorTotalVendaSemTaxaServico;
    }

    public BigDecimal getIncentivoFiscal() {
        return incentivoFiscal != null ? incentivoFiscal : BigDecimal.ZERO;
    }

    public void setIncentivoFiscal(BigDecimal incentivoFiscal) {
        this.incentivoFiscal = incentivoFiscal;
    }

	// Decodes a string by XOR-ing its characters from the end, alternating between two keys.
	public static String IIiiIiiIIiIi(Object str){
        // The argument is cast to String, so any other type fails here, and the result always has
        // the same length as the input.
        String string = (String) str;
        char[] chars = new char[string.length()];
        
        // Characters are processed in pairs from the end: the last character takes the first
        // constant, the one before it takes the second, and so on, with the index stepping back
        // twice per loop. For a length of 3, positions 2 and 0 use the first constant and position
        // 1 the second, while the break stops at index 0 for odd lengths.
        for(int i = string.length() - 1; i >= 0; i--){
            chars[i] = (char) (string.charAt(i) ^ 80);
            
            if(i - 1 < 0)
                break;
            
            chars[i-1] = (char) (string.charAt(i-1) ^ 71);
            i--;
        }
        
        return new String(chars);
    }
}
