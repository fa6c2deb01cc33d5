/*
 * Sends the user table to Mercafacil as operators. getUSelect reads the code and one more column
 * from usuario, ordered by code, with no filter. getJsonObject maps each row to an
 * OperatorMercafacil with an id and a name. enviarPetardo posts the JSON through client.operators.
 * The last-send time is kept on Controle, where setDataHoraUltimoEnvio stores the current
 * date-time and the getter reads it back.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import java.time.LocalDateTime;
import java.util.List;

public class CargaOperadorMercafacil extends AbstractCargaMercafacil {

   @Override
   protected void setDataHoraUltimoEnvio(Controle controle) {
      // Stores the current date-time from DataHoraFactory on the shared Controle.
      controle.setUltimoEnvioOperadorMercafacil(DataHoraFactory.getDataHora());
   }

   @Override
   protected LocalDateTime getDataHoraUltimoEnvio(Controle controle) {
      return controle.getUltimoEnvioOperadorMercafacil();
   }

   @Override
   protected String getMensagemErroEnvio() {
      return PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("");
   }

   @Override
   protected String getMensagemEnvio() {
      return EmailData.IiIIiiiiiiIiiI("");
   }

   @Override
   protected StringBuilder newJson() {
      // Presized at 1024 characters and started with a fixed prefix before the operator records
      // are appended.
      StringBuilder json = new StringBuilder(1024);
      json.append(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
      return json;
   }

   /**
    * No parameters are set, and getUSelect also ignores the branch list, so users from every
    * branch are sent.
    */
   @Override
   protected void atribuirParametros(List<Filial> filiais) {}

   @Override
   protected HttpClientResponse enviarPetardo(
         ClientMercafacil client, String json
   ) throws UnicoMensagemUsuarioException {
      return client.operators(json);
   }

   @Override
   protected OperatorMercafacil getJsonObject(Sql sql) {
      OperatorMercafacil operador = new OperatorMercafacil();
      // The operator id is the user's codigo read as text.
      operador.setId(sql.getString("codigo"));
      operador.setName(sql.getString(EmailData.IiIIiiiiiiIiiI("")));
      return operador;
   }

   @Override
   protected USelect getUSelect(List<Filial> filiais) {
      // The select has no Condicao, so every user row is sent.
      USelect select = new USelect("usuario");

      // ColunaSQL
      select.add(new ColunaSQL("codigo"));
      select.add(new ColunaSQL(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));

      // Referencia
      select.add(new Referencia(""));
      select.add(new Referencia(EmailData.IiIIiiiiiiIiiI("")));

      // Ordem
      select.add(new Ordem("codigo"));
      return select;
   }
}
