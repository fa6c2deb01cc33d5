package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Sintegra extends AbstractRegraNegocioSimplificada {

    private Filial filial;
    private boolean reducao20IsentoReg50;
    private boolean reducao70IsentoReg50; 
    private boolean somarValorIPIOutras;
    private boolean informarValorFreteEmOutras;
    
    private BigDecimal buscarValorOutrasRegistro50(BigDecimal bigValorProduto, BigDecimal bigValorBaseCalculo, BigDecimal bigPercentualReducao, Sql rs, final BigDecimal bigValorIsentoNaoTributado, final BigDecimal bigValorIPI, final String situacaoTributaria, final String strCodProduto) {
        int intOutras = 0;
        final int i20=3-2;
        final int i70=3>>1;
        
        if (situacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) &&
                        !this.reducao20IsentoReg50) {
            intOutras = i20;
        }
        if (situacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) &&
                        !this.reducao70IsentoReg50) {
            intOutras = i70;
        }
        
        BigDecimal bigValorOutras = BigDecimal.ZERO;
        if (intOutras == 0) {
            if (Util.bigDecimalNullOrZero(bigPercentualReducao) && 
                    Util.bigDecimalNullOrZero(bigValorBaseCalculo)) {
                bigValorOutras = bigValorProduto;
                if (this.somarValorIPIOutras == false) {
                    if (bigValorOutras.compareTo(BigDecimal.ZERO) > 0) {
                        bigValorOutras = bigValorOutras.subtract(bigValorIPI);
                    }
                }
            } else {
                if (this.informarValorFreteEmOutras) {
                    final BigDecimal bigValorFrete = rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
                    if (bigValorProduto.subtract(bigValorIsentoNaoTributado).compareTo(bigValorFrete) == 0) {
                        bigValorOutras = bigValorFrete;
                    }
                }
                if (this.somarValorIPIOutras) {
                    bigValorOutras = bigValorIPI;
                }
            }
        } else {
            // base of the reduced operation: product value without IPI and the column read from rs
            final BigDecimal bigValorBase = bigValorProduto
                    .subtract(bigValorIPI)
                    .subtract(rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
            if (bigValorIsentoNaoTributado.compareTo(BigDecimal.ZERO) == 0) {
                bigValorOutras = bigValorProduto;
            } else if (bigValorIsentoNaoTributado.compareTo(bigValorBase) < 0) {
                final BigDecimal valorArredondado = bigValorBase.
                                subtract(bigValorIsentoNaoTributado).
                                setScale(5 >> 1, RoundingMode.HALF_EVEN);
                final BigDecimal valorReducao = this.buscaValorReducaoBC(rs.getLong(""), 
                                rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 
                                strCodProduto);
                if (valorReducao.compareTo(valorArredondado) >= 0) {
                    bigValorOutras = bigValorOutras.add(valorArredondado);
                } else {
                    bigValorOutras = bigValorOutras.add(valorReducao);
                }
            }
        }
        return bigValorOutras;
    }
    
    private BigDecimal buscaValorReducaoBC(final Long lCodFaturamento, final BigDecimal bigAliquota, final String strCodProduto) {
        final USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", new String[] {TcDadosServico1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, lCodFaturamento));
        final Sql rs = new Sql(select);
        rs.executaQuery();
        BigDecimal bigValor = BigDecimal.ZERO;
        while (rs.next()) {
            final BigDecimal bigValorTotal = rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
            final BigDecimal bigBaseCalculo = rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            if (bigBaseCalculo.compareTo(BigDecimal.ZERO) <= 0 || 
                    (bigAliquota.compareTo(rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))) != 0) || 
                    !rs.getString("").startsWith(strCodProduto)) {
                continue;
            }
            final BigDecimal bigValorIsentoNT = rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            final BigDecimal bigReducao = Util.valorDesconto(bigValorTotal.subtract(bigValorIsentoNT), bigBaseCalculo, 5 >> 1);
            bigValor = bigValor.add(bigReducao);
        }
        rs.close();
        return bigValor;
    }
    
    private BigDecimal buscarValorIsentoNaoTributadoRegistro50(final String strCodSituacaoTributaria, final BigDecimal bigValorProduto, final Sql rs, final BigDecimal bigValorIPI, final BigDecimal bigValorReferencia, final String strCodProduto) {
        BigDecimal bigValorIsentoNaoTributado = BigDecimal.ZERO;
        final boolean simplificado = this.filial.isSimplesNacional()
                && (strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")));
        if (strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) 
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || simplificado) {
            bigValorIsentoNaoTributado = bigValorProduto;
        }
        if (bigValorIsentoNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
            bigValorIsentoNaoTributado = bigValorIsentoNaoTributado
                    .subtract(bigValorIPI);
        }
        final boolean reducao20 = strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) && this.reducao20IsentoReg50;
        final boolean reducao70 = strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) && this.reducao70IsentoReg50;
        if (reducao20 || reducao70) {
            final BigDecimal bigValorBase = bigValorProduto.subtract(bigValorIPI).subtract(rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
            if (bigValorReferencia.compareTo(BigDecimal.ZERO) == 0) {
                bigValorIsentoNaoTributado = bigValorBase;
            } else if (bigValorReferencia.compareTo(bigValorBase) < 0) {
                final BigDecimal valorArredondado = bigValorBase.
                        subtract(bigValorReferencia).
                        setScale(-(-2), RoundingMode.HALF_EVEN);
                final BigDecimal valorReducao = this.buscaValorReducaoBC(rs.getLong(""), 
                        rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), strCodProduto);
                if (valorReducao.compareTo(valorArredondado) >= 0) {
                    bigValorIsentoNaoTributado = bigValorIsentoNaoTributado.add(valorArredondado);
                } else {
                    bigValorIsentoNaoTributado = bigValorIsentoNaoTributado.add(valorReducao);
                }                
            }
        }
        return bigValorIsentoNaoTributado;
    }
}
