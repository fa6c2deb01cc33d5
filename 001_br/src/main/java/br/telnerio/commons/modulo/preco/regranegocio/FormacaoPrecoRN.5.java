package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.math.RoundingMode;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    private BigDecimal calcularPercentual(BigDecimal valor, BigDecimal valorRef) {
        if (valor.compareTo(BigDecimal.ZERO) > 0 && valorRef.compareTo(BigDecimal.ZERO) > 0) {
            return Util.percentual(valor, valorRef);
        }
        return BigDecimal.ZERO;
    }

    public BigDecimal calcularValor(BigDecimal percentual,
                                    BigDecimal valorRef, int casasDecimais) {
        return this.calcularValor(percentual, valorRef, casasDecimais, false);
    }

    public BigDecimal calcularValor(BigDecimal percentual,
                                    BigDecimal valorRef, int casasDecimais, boolean forcarValor) {
        if ((percentual != null && percentual.compareTo(BigDecimal.ZERO) > 0
                && valorRef != null && valorRef.compareTo(BigDecimal.ZERO) > 0) || forcarValor) {
            return Util.valorDesconto(valorRef, percentual, casasDecimais);
        }
        return BigDecimal.ZERO;
    }

    public boolean habilitaPisCofins(Filial filial) {
        boolean retorno = false;
        // 170: property code that enables PIS/COFINS
        if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL
                && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170)) {
            retorno = true;
        }

        return retorno;
    }

    public void calculaCustosDesconto(Sessao sessao, FormacaoPreco preco, BigDecimal desconto) {
        preco.setDesconto(desconto);
        this.calcularValoresCustoPorPrecoUltimaCompra(sessao, preco, preco.getPrecoUltimaCompra());
        this.calcularCustoCompra(preco, preco.getTipoValorCalculoCusto());
    }

    public void calculaCustosRebaixa(Sessao sessao, FormacaoPreco preco, BigDecimal rebaixa) {
        preco.setRebaixa(rebaixa);
        this.calcularValoresCustoPorPrecoUltimaCompra(sessao, preco, preco.getPrecoUltimaCompra(), true, true, false);
        this.calcularCustoCompra(preco, preco.getTipoValorCalculoCusto());
    }

    public void calcularValoresCustoPorPrecoUltimaCompra(Sessao sessao, FormacaoPreco preco, BigDecimal precoUltimaCompra) {
        this.calcularValoresCustoPorPrecoUltimaCompra(sessao, preco, precoUltimaCompra, true, true, true);
    }

    public void calcularValoresCustoPorPrecoUltimaCompra(Sessao sessao, FormacaoPreco preco, BigDecimal precoUltimaCompra, boolean recalculaBasePisCofins, boolean calcularIpi, boolean calcularSt) {
        preco.setValorCalculoCusto(precoUltimaCompra);
        if (Util.bigDecimalNullOrZero(preco.getValorFreteOutrasDespesas())) {
            preco.setValorFreteOutrasDespesas(
                    calcularValor(preco.getPercentualFreteOutrasDespesas(),
                            preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        }

        if (calcularSt) {
            BigDecimal precoStEntrada = getBaseImpostosEntrada(preco);
            preco.setValorIcmsStEntrada(calcularValor(preco.getPercentualIcmsStEntrada(),
                    precoStEntrada, preco.getCasasDecimaisCusto()));

            preco.setValorFcpStEntrada(calcularValor(preco.getPercentualFcpStEntrada(),
                    precoStEntrada, preco.getCasasDecimaisCusto()));
        }

        if (calcularIpi && !ModoCalculoIPI.UNIDADE.equals(preco.getModoCalculoIPIEntrada())) {
            if (!Util.bigDecimalNullOrZero(preco.getPercentualIpi())) {
                if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
                    preco.setValorBaseIpi(preco.getPrecoUltimaCompra().subtract(preco.getDesconto()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
                } else if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)) {
                    preco.setValorBaseIpi(preco.getCustoMedio().setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
                }
            }

            preco.setValorIpi(
                    calcularValor(preco.getPercentualIpi(),
                            preco.getValorBaseIpi(),
                            preco.getCasasDecimaisCusto()));
        }

        BigDecimal baseImpostos = getBaseImpostosEntrada(preco);

        preco.setValorIcmsEntrada(calcularValor(preco.getPercentualIcmsEntrada(),
                Util.valorComDesconto(baseImpostos, preco.getPercentualReducaoIcmsEntrada(), preco.getCasasDecimaisCusto()),
                preco.getCasasDecimaisCusto()));

        preco.setValorOutrosImpostosCusto(calcularValor(preco.getPercentualOutrosImpostosCusto(),
                preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));

        preco.setValorOutrosValoresCusto(calcularValor(preco.getPercentualOutrosValoresCusto(),
                preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));

        if (this.habilitaPisCofins(sessao.getFilial())) {
            calcularValorPisCofins(sessao, preco, preco.getPercentualPisCofinsEntrada(), recalculaBasePisCofins);
        }

        preco.setValorIcmsDiferencialEntrada(calcularValor(preco.getAliquotaIcmsDiferencialEntrada(), getBaseImpostosEntrada(preco),
                preco.getCasasDecimaisCusto()));
    }

    public void calcularValorFreteOutrasDesepesas(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getPercentualFreteOutrasDespesas()) != 0;
        preco.setValorFreteOutrasDespesas(calcularValor(valor, preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        preco.setPercentualFreteOutrasDespesas(valor);

        recalcularImpostosEntradaPorBase(preco);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularPercentualFreteOUtrasDesepesas(Sessao sessao, FormacaoPreco preco, BigDecimal valor, boolean habilitaPisCofins) {
        boolean isAlterouPercentual = valor.compareTo(preco.getValorFreteOutrasDespesas()) != 0;
        preco.setPercentualFreteOutrasDespesas(calcularPercentual(valor, preco.getValorCalculoCusto()));
        preco.setValorFreteOutrasDespesas(valor);

        recalcularImpostosEntradaPorBase(preco);

        if (habilitaPisCofins && this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularPercentualICMSSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getValorIcmsStEntrada()) != 0;
        preco.setPercentualIcmsStEntrada(calcularPercentual(valor, getBaseImpostosEntrada(preco)));
        preco.setValorIcmsStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularValorICMSSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getPercentualIcmsStEntrada()) != 0;
        preco.setValorIcmsStEntrada(calcularValor(valor, getBaseImpostosEntrada(preco), preco.getCasasDecimaisCusto()));
        preco.setPercentualIcmsStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularPercentualFcpSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getValorFcpStEntrada()) != 0;
        preco.setPercentualFcpStEntrada(calcularPercentual(valor, getBaseImpostosEntrada(preco)));
        preco.setValorFcpStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularValorFcpSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getPercentualFcpStEntrada()) != 0;
        preco.setValorFcpStEntrada(calcularValor(valor, getBaseImpostosEntrada(preco), preco.getCasasDecimaisCusto()));
        preco.setPercentualFcpStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularValorIPI(Sessao sessao, FormacaoPreco preco, BigDecimal percentual) {
        boolean isAlterouPercentual = percentual.compareTo(preco.getPercentualIpi()) != 0;
        if (Util.bigDecimalNullOrZero(preco.getValorBaseIpi())) {
            preco.setValorBaseIpi(preco.getValorCalculoCusto());
        }

        preco.setValorIpi(calcularValor(percentual, preco.getValorBaseIpi(), preco.getCasasDecimaisCusto()));
        preco.setPercentualIpi(percentual);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    public void calcularValorIPISaida(FormacaoPreco preco, BigDecimal percentual) {
        preco.setValorIpiSaida(calcularValor(percentual, preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        preco.setPercentualDespesasVariaveisVenda(percentual);
    }

    public void calcularValorPautasAjustadas(FormacaoPreco preco) {
        BigDecimal percentuaisIncidentesPreco = preco.getSomaPercentuaisPrecoParaLucroAjustado(this.isConsideraAbatimentoIcmsPisCofins(preco));
        BigDecimal base = this.getCustoBaseCalculoPreco(preco);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            for (FormacaoPrecoPautaPreco ppp : preco.getPautasPreco()) {
                BigDecimal ajustado = ppp.getPercentualAjustado();
                if (!Util.bigDecimalNullOrZero(ajustado)) {
                    BigDecimal valor;
                    if (preco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        BigDecimal percentual = Util.CEM.subtract(ajustado).subtract(percentuaisIncidentesPreco);
                        if (percentual.compareTo(BigDecimal.ZERO) == 0) {
                            continue;
                        }
                        valor = base.multiply(Util.CEM)
                                .divide(percentual, 10, RoundingMode.HALF_EVEN)
                                .setScale(6, RoundingMode.HALF_EVEN);
                    } else {
                        valor = base.add(calcularValor(ajustado, base, preco.getCasasDecimaisPreco()));
                    }

                    ppp.setPreco(valor);
                }
            }
        } else {
            int count = 1;
            for (int i = 1; i <= 4; i++) {
                BigDecimal ajustado = (BigDecimal) BeanUtil.get(preco, PdfParaLeitura.IiIIiiiiiiIiiI("") + count, new Object[0]);
                if (!Util.bigDecimalNullOrZero(ajustado)) {
                    BigDecimal valor;
                    if (preco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        BigDecimal percentual = Util.CEM.subtract(ajustado).subtract(percentuaisIncidentesPreco);
                        valor = base.multiply(Util.CEM)
                                .divide(percentual, 10, RoundingMode.HALF_EVEN)
                                .setScale(6, RoundingMode.HALF_EVEN);
                    } else {
                        valor = base.add(calcularValor(ajustado, base, preco.getCasasDecimaisPreco()));
                    }

                    BeanUtil.set(preco, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + count, valor);
                }
                count++;
            }
        }
    }
}
