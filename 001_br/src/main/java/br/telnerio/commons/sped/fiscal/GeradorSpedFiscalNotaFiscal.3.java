package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivo;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoEntrada;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoSaida;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.lang3.SerializationUtils;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(
    value = "DB_DUPLICATE_BRANCHES",
    justification =
        "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

  /**
   * Cache do ICMS ST unitário da última compra, por filial e produto, para não repetir a busca a
   * cada item.
   */
  private final HashMap<String, IcmsSTAnterior> cacheIcmsSTUnitarioUltimaCompra;

  private void gerarC170NFCeExportacaoContabilidade(
      Sql sql,
      RegistroC100 notaFiscal,
      NaturezaOperacao naturezaOperacao,
      BigDecimal valorBase,
      BigDecimal valorIcms,
      BigDecimal aliquotaIcms,
      String cfop,
      CstICMS cstIcms,
      CstSNICMS cstSnIcms,
      BigDecimal valorReducao,
      OrigemProduto origem,
      Filial filial)
      throws UnicoMensagemUsuarioException {
    Long idProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
    BigDecimal valorBaseIcmsSt = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
    BigDecimal valorDesconto =
        sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
            .add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")))
            .add(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))
            .add(sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    TributacaoAnteriorProduto trib =
        getTributacaoAnteriorProduto(idProduto, notaFiscal.getDataEmissao());
    BigDecimal aliquotaPis;
    BigDecimal aliquotaCofins;
    CstPisCofins cstPis;
    CstPisCofins cstCofins;
    BigDecimal valorAdicionalPisCofins = BigDecimal.ZERO;
    if (trib != null) {
      aliquotaPis = trib.getAliquotaPis();
      aliquotaCofins = trib.getAliquotaCofins();
      cstPis = trib.getCstPisCofins();
      cstCofins = trib.getCstPisCofins();
    } else {
      aliquotaPis = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
      aliquotaCofins = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
      cstPis =
          EnumUtils.getPorId(
              CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
      cstCofins =
          EnumUtils.getPorId(
              CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
      valorAdicionalPisCofins = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
      if (cstCofins == null && cstPis == null) {
        aliquotaPis = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
        aliquotaCofins = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
        cstPis =
            EnumUtils.getPorId(CstPisCofins.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
        cstCofins =
            EnumUtils.getPorId(
                CstPisCofins.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));
        valorAdicionalPisCofins = BigDecimal.ZERO;
      }
      if (cstCofins == null && cstPis == null) {
        cstPis = naturezaOperacao.getCstpis();
        cstCofins = naturezaOperacao.getCstcofins();
        aliquotaPis = naturezaOperacao.getAliquotapis();
        aliquotaCofins = naturezaOperacao.getAliquotacofins();
      }
    }
    CalculoPisCofins cal =
        new CalculoPisCofins(
            cstPis,
            sql.getBigDecimal(""),
            valorBaseIcmsSt,
            aliquotaPis,
            aliquotaCofins,
            valorIcms,
            filial,
            valorAdicionalPisCofins);

    if (getModel().isExportacaoJB()) {
      getGeradorSpedFiscal()
          .processarProdutos(
              idProduto,
              sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")),
              sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")),
              sql.getLong(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    } else {
      if (getModel().processarNfceRegimeEspecial()) {
        getGeradorSpedFiscal().processarProdutosParaEncerramento(idProduto);
      }
    }
    RegistroC170 itemNotaFiscal = new RegistroC170(getModel().getDataInicial());
    itemNotaFiscal.setValorTotalItemNotaFiscal(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setSequenciaItem(notaFiscal.getItens().size() + 1);
    itemNotaFiscal.setIdProduto(idProduto);
    itemNotaFiscal.setCodigoItem(
        sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setCodigoProduto(sql.getString(Bill.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setQuantidade(sql.getBigDecimal(""));
    itemNotaFiscal.setUnidadeMedida(
        sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setValorTotalItem(sql.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
    itemNotaFiscal.setValorDesconto(valorDesconto);
    itemNotaFiscal.setIndicadorMovimentacaoFisica(0);
    itemNotaFiscal.setCstICMS(cstIcms);
    itemNotaFiscal.setCodigoCfop(cfop);
    itemNotaFiscal.setCstICMSSN(cstSnIcms);
    itemNotaFiscal.setOrigemProduto(origem);
    itemNotaFiscal.setValorBaseICMS(valorBase);
    itemNotaFiscal.setAliquotaICMS(aliquotaIcms);
    itemNotaFiscal.setValorICMS(valorIcms);
    itemNotaFiscal.setValorReducaoICMS(valorReducao);
    itemNotaFiscal.setCstPis(cstPis);
    itemNotaFiscal.setValorBasePIS(cal.getBaseCalculoPercentual());
    itemNotaFiscal.setAliquotaPISPercentual(cal.getAliquotaPisPercentual());
    itemNotaFiscal.setQuantidadeBasePIS(cal.getBaseCalculoUnidade());
    itemNotaFiscal.setAliquotaPISReais(cal.getAliquotaPisUnidade());
    itemNotaFiscal.setValorPIS(cal.getValorPis());
    itemNotaFiscal.setCstCofins(cstCofins);
    itemNotaFiscal.setValorBaseCofins(cal.getBaseCalculoPercentual());
    itemNotaFiscal.setAliquotaCofinsPercentual(cal.getAliquotaCofinsPercentual());
    itemNotaFiscal.setQuantidadeBaseCofins(cal.getBaseCalculoUnidade());
    itemNotaFiscal.setAliquotaCofinsReais(cal.getAliquotaCofinsUnidade());
    itemNotaFiscal.setValorCofins(cal.getValorCofins());

    itemNotaFiscal.setNumeroDocumentoFiscal(notaFiscal.getNumeroDocumento());
    notaFiscal.getItensNFCeExportacaoContabilidade().add(itemNotaFiscal);
  }

  /**
   * Gera o registro de ICMS efetivo do item quando o CST indica ICMS ST (ou ST anterior), ou
   * quando é "outros" com ICMS de saída informado.
   *
   * @param registroNotaFiscal registro da nota fiscal
   * @param sql informações do item
   * @param aliquotaIcms aliquota do icms do item
   * @throws UnicoMensagemUsuarioException repassada das buscas e cálculos do item
   */
  private void gerarIcmsEfetivoEntrada(
      RegistroC100 registroNotaFiscal,
      Sql sql,
      BigDecimal aliquotaIcms,
      CstICMS cstIcms,
      CstSNICMS cstSnIcms,
      boolean isSaida,
      Filial filialEntrada,
      BigDecimal quantidadeProduto,
      BigDecimal baseConversao)
      throws UnicoMensagemUsuarioException {
    boolean icmsStAnterior = cstIcms != null && cstIcms.isIcmsStAnterior();
    boolean icmsStAnteriorSn = cstSnIcms != null && cstSnIcms.isIcmsStAnterior();
    boolean outros = CstICMS.OUTROS.equals(cstIcms);
    boolean outrosSn = CstSNICMS.OUTROS.equals(cstSnIcms);
    boolean icmsSt = cstIcms != null && cstIcms.isIcmsSt() && !outros;
    boolean icmsStSn = cstSnIcms != null && cstSnIcms.isIcmsSt() && !outrosSn;
    boolean icmsMonofasicoOutros = false;
    BigDecimal icmsSaida =
        sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
    if (!Util.bigDecimalNullOrZero(icmsSaida)) {
      icmsMonofasicoOutros = true;
    }
    if ((icmsStAnterior
        || icmsStAnteriorSn
        || icmsSt
        || icmsStSn
        || (outros && icmsMonofasicoOutros)
        || (outrosSn && icmsMonofasicoOutros))) {
      Long idProduto = sql.getLong(Bill.IiIIiiiiiiIiiI(""));
      RegistroICMSEfetivo icmsEfetivo;
      if (isSaida && registroNotaFiscal.isSaida()) {
        icmsEfetivo = new RegistroICMSEfetivoSaida();
      } else {
        icmsEfetivo = new RegistroICMSEfetivoEntrada();
      }
      IcmsSTAnterior icmsSTAnterior = null;
      if (isSaida) {
        /*
         * O cache guarda os valores unitários da última compra do produto; uma cópia deles é
         * multiplicada pela quantidade do item para não alterar o valor em cache.
         */
        Filial filial = filialEntrada;
        if (!registroNotaFiscal.isSaida()) {
          filial = buscarFilialPorCnpj(registroNotaFiscal.getCnpjCpf());
        }
        String key = filial.getId() + "" + idProduto;
        IcmsSTAnterior icmsStCache = cacheIcmsSTUnitarioUltimaCompra.get(key);
        if (icmsStCache == null) {
          icmsStCache =
              NotaFiscalItemCommonRN.getInstance()
                  .buscarIcmsSTUltimaCompra(
                      idProduto,
                      filial,
                      BigDecimal.ONE,
                      BigDecimal.ONE,
                      getListaIdCfopTransferenciaEntrada());
          cacheIcmsSTUnitarioUltimaCompra.put(key, icmsStCache);
        }
        BigDecimal baseCalculo = quantidadeProduto.multiply(baseConversao);
        icmsSTAnterior = SerializationUtils.clone(icmsStCache);
        icmsSTAnterior.setBaseIcmsSt(icmsSTAnterior.getBaseIcmsSt().multiply(baseCalculo));
        icmsSTAnterior.setValorIcmsSt(icmsSTAnterior.getValorIcmsSt().multiply(baseCalculo));
        icmsSTAnterior.setBaseFcpST(icmsSTAnterior.getBaseFcpST().multiply(baseCalculo));
        icmsSTAnterior.setValorFcpST(icmsSTAnterior.getValorFcpST().multiply(baseCalculo));
        icmsSTAnterior.setValorIcmsProprio(
            icmsSTAnterior.getValorIcmsProprio().multiply(baseCalculo));
        icmsSTAnterior.setValorFcpInterno(
            icmsSTAnterior.getValorFcpInterno().multiply(baseCalculo));
        icmsSTAnterior.setValorTotal(icmsSTAnterior.getValorTotal().multiply(baseCalculo));
        icmsSTAnterior.setBaseIcmsStGravada(
            icmsSTAnterior.getBaseIcmsStGravada().multiply(baseCalculo));
      } else {
        icmsSTAnterior =
            NotaFiscalItemCommonRN.getInstance()
                .gerarIcmsSTAnterior(
                    sql.getBytes(
                        OperatorMercafacil.IiIIiiiiiiIiiI("")),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO);
      }
      Registro0200 registro0200 = getGeradorSpedFiscal().processarProdutos(idProduto);
      icmsEfetivo.setCodigoProduto(registro0200.getCodigo());

      if (icmsSTAnterior.isIcmsSTDestacado()) {
        icmsEfetivo.setValor(
            icmsSTAnterior
                .getValorIcmsSt()
                .add(icmsSTAnterior.getValorFcpST())
                .add(icmsSTAnterior.getValorIcmsProprio())
                .add(icmsSTAnterior.getValorFcpInterno()));
      } else {
        if (icmsSTAnterior.isIcmsSTAnterior()) {
          BigDecimal valorSt =
              icmsSTAnterior.getValorIcmsSt().add(icmsSTAnterior.getValorFcpST());
          if (Util.bigDecimalNullOrZero(valorSt)) {
            icmsEfetivo.setValor(
                calcularIcmsSTComICMSDeEntrada(registro0200, aliquotaIcms, registroNotaFiscal, sql));
          } else {
            BigDecimal valorIcmsProprio =
                calcularIcmsProprioEntrada(registro0200, aliquotaIcms, registroNotaFiscal);
            icmsEfetivo.setValor(valorIcmsProprio.add(valorSt));
          }
        } else {
          BigDecimal valorIcmsEntrada =
              sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
          boolean monofasicoNota = !Util.bigDecimalNullOrZero(valorIcmsEntrada);
          // Com ICMS de entrada e de saída informados no item, soma os dois; senão calcula
          if (monofasicoNota && !Util.bigDecimalNullOrZero(icmsSaida)) {
            icmsEfetivo.setValor(valorIcmsEntrada.add(icmsSaida));
          } else {
            icmsEfetivo.setValor(
                calcularIcmsSTComICMSDeEntrada(registro0200, aliquotaIcms, registroNotaFiscal, sql));
          }
        }
      }
      if (icmsEfetivo instanceof RegistroICMSEfetivoEntrada) {
        registroNotaFiscal.getListaIcmsEfetivoEntrada().add((RegistroICMSEfetivoEntrada) icmsEfetivo);
      } else {
        registroNotaFiscal.getListaIcmsEfetivo().add((RegistroICMSEfetivoSaida) icmsEfetivo);
      }
    }
  }

}
