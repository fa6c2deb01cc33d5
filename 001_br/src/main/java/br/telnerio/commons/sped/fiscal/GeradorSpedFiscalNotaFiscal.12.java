package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

    public static final BigDecimal SEIS_CENTAVOS = new BigDecimal(Bill.IiIIiiiiiiIiiI(""));

    private final int tipoSped;

    private boolean informarContaContabil() {
        if (tipoSped == (1 ^ 3) && getGeradorSpedPisCofins().getModel().isInformarContaContabil() || tipoSped == (4 ^ 5) && getGeradorSpedFiscal().getModel().isInformarContaContabil()) {
            return true;
        } else {
            return false;
        }
    }

    private String getCodigoContaContabil(Long conta) {
        return tipoSped == (3 & 5) ? getGeradorSpedFiscal().buscarCodigoContaSem0500(conta) : getGeradorSpedPisCofins().processarContaContabil(conta);
    }

    private void setDadosIcmsItem(Sql dados, RegistroDocumentoFiscal documento, RegistroC170 item, FinalidadeEmissaoNfeCFOP finalidade, Filial filial, BigDecimal valorTotal) {

        BigDecimal baseICMSSubstituicao = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-2)); // c170
        BigDecimal aliquotaICMSSubstituicao = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 5 >> 1); // c170
        BigDecimal valorICMSSubstituicao = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 1 ^ 3); // c170
        BigDecimal valorFcpST = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 5 >> 1); // c170

        boolean emiteProprio = documento.getTipoEmitente().equals(TipoEmitente.PROPRIO);
        boolean saida = documento.isSaida();
        boolean entrada = documento.isEntrada();
        boolean substitudoST6040 = dados.getInt(Bill.IiIIiiiiiiIiiI("")) == (4 ^ 5);

        boolean existeICMSentradaST = item.getCstICMS() != null && item.getCstICMS().isIcmsStAnterior() || item.getCstICMSSN() != null && item.getCstICMSSN().isIcmsStAnterior();
        boolean isDevolucao = FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(finalidade) && saida;
        boolean emitenteFilialSubstituidoST = TipoContribuinteST.SUBSTITUIDO.equals(filial.getTipoContribuinteST());
        boolean existeValorICMSSubstituicao = !Util.bigDecimalNullOrZero(valorICMSSubstituicao);
        boolean existeValorFcpST = !Util.bigDecimalNullOrZero(valorFcpST);

        boolean zerarCampoSubstituicaoTributariaDevolucao = filial.getParametroSpedFiscal().isZerarIcmsSTDevolucaoCompra() && isDevolucao && emitenteFilialSubstituidoST && existeValorICMSSubstituicao;

        boolean zerarCampoSubstituicaoTributariaEntrada = filial.getParametroSpedFiscal().isZerarIcmsSTNfEntradaEmiProp() && entrada && emiteProprio && existeValorICMSSubstituicao && emitenteFilialSubstituidoST;

        boolean separarOutrosCreditosNFTerceiros = dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 3 >> 1 && documento.isEntrada() && TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente());

        BigDecimal baseTrib = BigDecimal.ZERO;

        boolean reterValorICMSSubstituicao = emiteProprio && !zerarCampoSubstituicaoTributariaDevolucao && !zerarCampoSubstituicaoTributariaEntrada || entrada && substitudoST6040;

        if (reterValorICMSSubstituicao) {
            item.setValorBaseICMSSubstituicao(baseICMSSubstituicao);
            item.setAliquotaICMSSubstituicao(aliquotaICMSSubstituicao.add(dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-2))));
            item.setValorICMSSubstituicao(valorICMSSubstituicao.add(valorFcpST));
            item.setValorFcpST(valorFcpST);

            documento.somaValorICMSSubistituicao(valorICMSSubstituicao.add(valorFcpST));
            documento.somarValorBaseICMSSubistituicao(baseICMSSubstituicao);
        } else {
            boolean somarStValorTotal = (dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) != -(-1) ? 5 >> 2 : 0) != 0;
            if (somarStValorTotal) {
                item.somaValorTotalItem(valorICMSSubstituicao);
                if (existeValorFcpST) {
                    item.somaValorTotalItem(valorFcpST);
                }
            }
            if (filial.getParametroSpedFiscal().isEscriturar1070Como60() && TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente()) && item
                    .getCstICMS() != null && item.getCstICMS().isPodeEscriturarComo60()) {
                item.setCstICMS(CstICMS.SUBSTITUICAO_TRIBUTARIA); // 60
            }
            if (filial.getParametroSpedFiscal().isEscriturar51Como00() && TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente()) && CstICMS.DIFERIMENTO.equals(item
                    .getCstICMS())) {
                item.setCstICMS(CstICMS.TRIBUTADO_INTEGRALMENTE);// 00
            }
        }

        item.setValorFcpSTAnterior(dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 5 >> 1));

        BigDecimal baseIcms = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);
        BigDecimal valorIcms = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 5 >> 1);
        BigDecimal valorFcpInterno = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);
        BigDecimal valorIcmsExcecao = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 1 ^ 3);

        BigDecimal aliquotaIcms = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);

        BigDecimal baseIcmsReduzida = dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-4));
        BigDecimal baseIcmsSubstituicao;
        if (reterValorICMSSubstituicao) {
            baseIcmsSubstituicao = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), -(-2));
        } else {
            baseIcmsSubstituicao = BigDecimal.ZERO;
        }

        if (Util.bigDecimalNullOrZero(baseIcmsReduzida)) {
            baseTrib = baseIcmsSubstituicao;
        } else {
            baseTrib = baseIcmsReduzida;
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.CTE) && Util.bigDecimalNullOrZero(valorIcms) && (dados.getInt(Bill.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM
                .getId()
                .intValue()
                && CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(item.getCstICMS()))) {
            valorIcms = dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), 1 ^ 3);
            documento.setValorICMS(documento.getValorICMS().add(valorIcms));
        }

        if (!Util.bigDecimalNullOrZero(valorIcmsExcecao) && tipoSped == (2 ^ 3)) {
            getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(3 >> 2, OperatorMercafacil.IiIIiiiiiiIiiI(""))
                    .append(documento.getNumeroDocumento())
                    .append(Bill.IiIIiiiiiiIiiI("")).toString()));
        }

        if (!Util.bigDecimalNullOrZero(valorFcpInterno) && !separarOutrosCreditosNFTerceiros) {

            documento.setValorICMS(documento.getValorICMS().add(valorFcpInterno));
            valorIcms = valorIcms.add(valorFcpInterno);
            aliquotaIcms = aliquotaIcms.add(dados.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), -(-2)));

            item.setValorFcpInterno(valorFcpInterno);

        }

        boolean calcularBaseIcmsReduzida = baseTrib.compareTo(BigDecimal.ZERO) > 0;

        if (calcularBaseIcmsReduzida) {
            if (!Util.bigDecimalNullOrZero(valorTotal)) {
                BigDecimal valorIcmsReduzido = Util.valorDesconto(valorTotal, baseTrib, 5 >> 1);
                if (TipoEmitente.TERCEIROS.equals(documento.getTipoEmitente())) {
                    BigDecimal baseRecalculada = valorTotal.add(dados.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))).subtract(baseIcms);
                    BigDecimal diffRecalculado = baseRecalculada.subtract(valorIcmsReduzido).abs();
                    if (baseRecalculada.compareTo(BigDecimal.ZERO) > 0 && diffRecalculado.compareTo(BigDecimal.ZERO) > 0 && diffRecalculado.compareTo(SEIS_CENTAVOS) <= 0) {
                        valorIcmsReduzido = baseRecalculada;
                    }
                }

                item.setValorReducaoICMS(valorIcmsReduzido);
            } else if (!Util.bigDecimalNullOrZero(baseIcms)) {
                BigDecimal valorReducaoIcms = BigDecimal.ZERO;
                if (baseTrib.compareTo(Util.CEM) != 0) {
                    valorReducaoIcms = baseIcms.multiply(Util.CEM).divide(Util.CEM.subtract(baseTrib), 0x1b & 0x6e, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN).subtract(baseIcms);
                }
                if (valorReducaoIcms.compareTo(BigDecimal.ZERO) >= 0) {
                    item.setValorReducaoICMS(valorReducaoIcms);
                }
            }
        }

        if (dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == -(-1)) {
            if (!Util.bigDecimalNullOrZero(baseIcms)) {
                documento.setValorBaseICMS(documento.getValorBaseICMS().subtract(baseIcms));
            }
            baseIcms = BigDecimal.ZERO;
            aliquotaIcms = BigDecimal.ZERO;
        }

        item.setValorBaseICMS(baseIcms);
        item.setAliquotaICMS(aliquotaIcms);

        item.setValorICMS(valorIcms);

        if (existeICMSentradaST && reterValorICMSSubstituicao && !Util.bigDecimalNullOrZero(valorICMSSubstituicao)) {

            String codigo;
            if (item.getCstICMS() != null) {
                codigo = Bill.IiIIiiiiiiIiiI("");
            } else {
                codigo = OperatorMercafacil.IiIIiiiiiiIiiI("");
            }
            codigo += Bill.IiIIiiiiiiIiiI("");
            if (saida) {
                codigo += OperatorMercafacil.IiIIiiiiiiIiiI("");
            } else {
                codigo += Bill.IiIIiiiiiiIiiI("");
            }
            codigo += OperatorMercafacil.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento() + Bill.IiIIiiiiiiIiiI("");

            if (tipoSped == -(-1)) {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, codigo));
            } else {
                getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, codigo));
            }
        }

        boolean emitidaEmpresa = documento.getTipoOperacao().equals(TipoOperacao.SAIDA);

        boolean devolucao = documento.getFinalidadeCFOP().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.DEVOLUCAO);

        boolean existeIcmsDevolvido = !Util.bigDecimalNullOrZero(valorIcms);

        boolean codigoAjuste = dados.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) != -(-1);

        String motivo = dados.getString(Bill.IiIIiiiiiiIiiI(""));

        if (documento.isDevolucaoAutomatica() && emitidaEmpresa && devolucao && existeIcmsDevolvido && codigoAjuste && tipoSped == (4 ^ 5)) {

            String codigoAjusteE111 = dados.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));

            if (Util.stringNullOrEmpty(codigoAjusteE111)) {
                getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(5 >> 3, OperatorMercafacil.IiIIiiiiiiIiiI(""))
                        .append(motivo)
                        .append(Bill.IiIIiiiiiiIiiI("")).toString()));
            }
            // valida os caracteres nas posições 3 e 4 do código de ajuste E111
            if (!(codigoAjusteE111.length() >= 3 ? codigoAjusteE111.substring(2, 3) : "").equals("")) {
                getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI(""))
                        .append(motivo)
                        .append(OperatorMercafacil.IiIIiiiiiiIiiI("")).toString()));
            }
            String tipoAjusteCodigo = codigoAjusteE111.length() >= 4 ? codigoAjusteE111.substring(3, 4) : "";
            if (!TipoAjusteApuracao.OUTROS_CREDITOS.getId().equals(tipoAjusteCodigo) && !TipoAjusteApuracao.ESTORNO_DEBITOS.getId().equals(tipoAjusteCodigo)) {
                getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder().insert(0, OperatorMercafacil.IiIIiiiiiiIiiI(""))
                        .append(motivo)
                        .append(Bill.IiIIiiiiiiIiiI("")).toString()));
            }

            item.setCodigoAjusteE111EstornoICMSDevolucao(codigoAjusteE111);
            item.setEstornarICMSDevolucao(true);
            String descricaoICMSDevolucao = new StringBuilder().append(OperatorMercafacil.IiIIiiiiiiIiiI("")).append(documento.getNumeroDocumento()).append(Bill.IiIIiiiiiiIiiI("")).append(item.getCodigoProduto())
                    .toString();
            item.setDescricaoEstornoICMSDevolucao(descricaoICMSDevolucao);
        }

    }

}
