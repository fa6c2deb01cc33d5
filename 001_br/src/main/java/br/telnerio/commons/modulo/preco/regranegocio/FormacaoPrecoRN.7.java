package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    public BigDecimal calcularBaseCalculoPisCofins(Filial filial, FormacaoPreco formacaoPreco) {
        BigDecimal baseCalculo = BigDecimal.ZERO;

        // 170, 312 e 313 sao identificadores de propriedades da filial
        boolean lPis = filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170);
        // IPI and ICMS-ST are added only when the property 170 flag holds, so a SIMPLESNACIONAL
        // filial never adds them, whatever 312 or 313 say.
        boolean lIPI = lPis && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 312);
        boolean lIcmsSt = lPis && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 313);

        FormacaoPreco preco = formacaoPreco;

        // For any other cost type the base stays zero, yet freight and other values are still
        // added below. A null type throws here.
        if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
            // Discount is subtracted before rounding, and every later step rounds again with
            // HALF_EVEN to casasDecimaisCusto; with 2 places, 10.005 becomes 10.00 and 10.015
            // becomes 10.02.
            baseCalculo = preco.getPrecoUltimaCompra().subtract(preco.getDesconto()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
        } else if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)) {
            baseCalculo = preco.getCustoMedio().subtract(preco.getDesconto()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
        }

        if (lIPI)
            baseCalculo = baseCalculo.add(preco.getValorIpi()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);

        if (lIcmsSt)
            baseCalculo = baseCalculo.add(preco.getValorIcmsStEntrada()).add(preco.getValorFcpStEntrada())
                    .setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);

        // Freight and other cost values are added whatever the flags say.
        baseCalculo = baseCalculo.add(preco.getValorFreteOutrasDespesas()).add(preco.getValorOutrosValoresCusto())
                .setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);

        return baseCalculo;
    }

    public void recalculaPercentuaisValoresPreco(FormacaoPreco formacaoPreco, BigDecimal novoPercentual) {
        calcularLucroMarkupAjustado(formacaoPreco, novoPercentual);
        calcularPreco(formacaoPreco);
        calcularPrecoMinimoVenda(formacaoPreco, novoPercentual);
    }

    public void aplicaPrecoCalculado(FormacaoPreco formacaoPreco) {
        // The calculated sale price is used as the percentage argument and is also copied into the
        // adjusted price before the pautas are recalculated.
        calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
        formacaoPreco.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaCalculado());
        calcularValorPautasAjustadas(formacaoPreco);
        calcularPrecoMinimoVenda(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
    }

    /**
     * A product with no stored formation counts as changed. compareTo ignores scale, so 1.0 and
     * 1.00 are equal.
     */
    public boolean isCustoAlterado(FormacaoPreco novaFormacao, Filial filial) {

        boolean custoAlterado = false;

        FormacaoPreco formacao = getFormacaoPrecoPorFilialProduto(filial, novaFormacao.getProduto().getId());

        if (formacao == null) {
            custoAlterado = true;
        } else {
            if (formacao.getPrecoUltimaCompra().compareTo(novaFormacao.getPrecoUltimaCompra()) != 0
                    || formacao.getCustoCompra().compareTo(novaFormacao.getCustoCompra()) != 0
                    || formacao.getPercentualFreteOutrasDespesas().compareTo(novaFormacao.getPercentualFreteOutrasDespesas()) != 0
                    || formacao.getPercentualIcmsStEntrada().compareTo(novaFormacao.getPercentualIcmsStEntrada()) != 0
                    || formacao.getPercentualFcpStEntrada().compareTo(novaFormacao.getPercentualFcpStEntrada()) != 0
                    || formacao.getPercentualIpi().compareTo(novaFormacao.getPercentualIpi()) != 0
                    || formacao.getPercentualIcmsEntrada().compareTo(novaFormacao.getPercentualIcmsEntrada()) != 0
                    || formacao.getPercentualReducaoIcmsEntrada().compareTo(novaFormacao.getPercentualReducaoIcmsEntrada()) != 0
                    || formacao.getPercentualPisCofinsEntrada().compareTo(novaFormacao.getPercentualPisCofinsEntrada()) != 0
                    || formacao.getPercentualOutrosImpostosCusto().compareTo(novaFormacao.getPercentualOutrosImpostosCusto()) != 0
                    || formacao.getPercentualOutrosValoresCusto().compareTo(novaFormacao.getPercentualOutrosValoresCusto()) != 0) {
                custoAlterado = true;
            }
        }

        return custoAlterado;
    }

    public boolean isAlterouPrecoCompra(Sessao sessao, FormacaoPreco novaFormacao) {

        boolean precoCompraAlterado = false;

        FormacaoPreco formacao = getFormacaoPrecoPorFilialProduto(sessao, novaFormacao.getProduto().getId());

        // Only last-purchase costing can report a change; other types return false even when
        // nothing is stored.
        if (novaFormacao.getTipoValorCalculoCusto() == TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA) {
            if (formacao == null || formacao.getPrecoUltimaCompra().compareTo(novaFormacao.getPrecoUltimaCompra()) != 0) {
                precoCompraAlterado = true;
            }
        }

        return precoCompraAlterado;
    }

	public void replicarFormacaoFiliaisEmpresa(Sessao sessao, Long filial, FormacaoPreco formacaoPreco,
			boolean gerarNovaVersao, boolean gerarCusto, LocalDate dataVigencia, boolean enquadramentoReplica)
			throws UnicoMensagemUsuarioException {
		// The session's filial is passed as the source filial.
		replicarFormacaoFiliaisEmpresa(sessao, sessao.getFilial(), filial, formacaoPreco, gerarNovaVersao, gerarCusto,
				dataVigencia, enquadramentoReplica);
	}
}
