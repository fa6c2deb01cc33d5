/*
 * Sends the sales coupons of a fixed period to the Mercafacil coupon endpoint by overriding the
 * AbstractCargaMercafacil hooks. getUSelect selects sale operations with authorised NFC-e status
 * from the given branches, within the period, and orders them by date and branch. For each row,
 * getJsonObject loads the operation, reports a progress line and builds the payload with
 * GeraCouponMercafacil. enviarPetardo posts the assembled JSON through client.coupons. Unlike
 * CargaOperadorMercafacil, this class keeps no last-send timestamp: the getter returns null and
 * the setter does nothing.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDateTime;
import java.util.List;

public class CargaCouponsMercafacil extends AbstractCargaMercafacil {

   /**
    * The period limits are applied inclusively on both ends, so operations dated on the first and
    * last day are included.
    */
   private UnicoPeriodoModel periodo;

   public CargaCouponsMercafacil(UnicoPeriodoModel periodo) {
      this.periodo = periodo;
   }

   @Override
   protected LocalDateTime getDataHoraUltimoEnvio(Controle controle) {
      return null;
   }

   @Override
   protected void setDataHoraUltimoEnvio(Controle controle) {}

   @Override
   protected String getMensagemErroEnvio() {
      return TcDadosIntermediario2.IiIIiiiiiiIiiI("");
   }

   @Override
   protected String getMensagemEnvio() {
      return FlexUtil.IiIIiiiiiiIiiI("");
   }

   @Override
   protected StringBuilder newJson() {
      // Presized at 2048 characters and started with a fixed prefix before the records are
      // appended.
      StringBuilder json = new StringBuilder(2048);
      json.append(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
      return json;
   }

   /**
    * No parameters are needed, because the branch list and period are applied directly in
    * getUSelect.
    */
   @Override
   protected void atribuirParametros(List<Filial> filiais) {}

   @Override
   protected HttpClientResponse enviarPetardo(
         ClientMercafacil client, String json
   ) throws UnicoMensagemUsuarioException {
      return client.coupons(json);
   }

   @Override
   protected Object getJsonObject(Sql sql) {
      // Loads the full operation using the id read from the current row.
      Operacao operacao = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
      StringBuilder strLog = new StringBuilder(32);
      strLog.append(operacao.getFilial())
            .append("")
            .append(Util.formataDataHora(operacao.getData(), "dd/MM/yyyy"))
            .append("");
      // The progress line ends with the COO when it is positive; for COO 0 the NFC-e number is
      // shown instead.
      if ( operacao.getCoo().intValue() > 0 ) {
         strLog.append(operacao.getCoo());
      } else {
         strLog.append(operacao.getNumeroNfce());
      }
      mandarMensagem(strLog.toString());
      // A new generator is created for each row, so each coupon's items come from its own
      // operation.
      return new GeraCouponMercafacil(operacao).gerar();
   }

   @Override
   protected USelect getUSelect(List<Filial> filiais) {
      // Branch codes are turned into an array for the CONTIDO_EM condition on filial.
      String[] codigoFilial = filiais.stream()
            .map(Filial::getCodigo)
            .toArray(sz -> new String[sz]);
      USelect select = new USelect(FlexUtil.IiIIiiiiiiIiiI(""));

      // ColunaSQL
      select.add(new ColunaSQL("")); //$NON-NLS-1$

      // Referencia
      select.add(new Referencia("data"));
      select.add(new Referencia(TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
      select.add(new Referencia("filial"));
      select.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(new Coalesce(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), ""),
            FlexUtil.IiIIiiiiiiIiiI("")));

      // Condicao
      select.add(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
            TipoOperacao.getVendas()));
      select.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
            StatusNfce.getStatusAutorizadasRelatorio()));
      select.add(new Condicao("filial", Operador.CONTIDO_EM, codigoFilial));
      select.add(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
      select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE,
            this.periodo.getDataInicial()));
      select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE,
            this.periodo.getDataFinal()));

      // Ordem
      select.add(new Ordem("data"));
      select.add(new Ordem("filial"));
      select.add(new Ordem(""));
      return select;
   }
}
