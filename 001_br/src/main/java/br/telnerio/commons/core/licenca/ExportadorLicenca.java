/*
 * Builds a small map describing the installed licenses. It first points the SQL layer at the given
 * connection with a PostgreSQL manager, then asks LicencaManager for its license data. It stores
 * either fallback values or the upper-cased product prefixes, plus a number derived from the
 * current date and those prefixes. Every map key comes from a decodificar call made inside
 * exportar.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ReceiverAddress;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.PedidoItemEcommerceWooCommerce;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ExportadorLicenca
{
   public Map<String, Object> exportar(Connection connection)
   {
      UnicoSistema.determinaTipoSistema(null);
      var retorno = new HashMap<String, Object>();
      // The connection and database manager are set before getDadosLicencaWEB is called, so the
      // license lookup runs after both are in place.
      ConnectionSql.setConnection(connection);
      SGBDManager.setInstance(new PostgreSQLManager());  
      var dadosLicencaWEB = LicencaManager.getInstance().getDadosLicencaWEB();
      // A null or empty product map takes the fallback branch, which stores an empty product list.
      if (dadosLicencaWEB.getMapLicencas() == null || dadosLicencaWEB.getMapLicencas().isEmpty())
      {
         retorno.put(ReceiverAddress.decodificar(""), PedidoItemEcommerceWooCommerce.decodificar(""));
         retorno.put(ReceiverAddress.decodificar(""), new ArrayList<String>());
      }
      else
      {
         // One entry per product key, in the order the key set yields them. List.hashCode depends
         // on that order, so the hash does too.
         var produtos = dadosLicencaWEB.getMapLicencas().keySet().stream().map(produto -> produto.getPrefixo().toUpperCase()).collect(Collectors.toList());
         retorno.put(ReceiverAddress.decodificar(""), calcularHash(produtos));
         retorno.put(PedidoItemEcommerceWooCommerce.decodificar(""), produtos);
      }
      return retorno;
   }

   private String calcularHash(List<String> produtos)
   {
      // Sums the nonzero digits of the date's string form, multiplies that sum by the whole string
      // parsed as an int, and adds the product list's hash. For example, "120" gives a digit sum
      // of 3 and a product of 360. The string must hold only digits for parseInt to succeed, and
      // the int arithmetic wraps on overflow.
      var data = DataHoraFactory.getData().toString();
      data = data.replaceAll("", "");
      
      var hash = 0;
      
      for (var idx = 0;idx < data.length(); idx++)
      {
         
         String c = data.charAt(idx) + "";
         
         if(Character.isDigit(c.charAt(0)) && Integer.parseInt(c) > 0)
         {
            hash += Integer.parseInt(c);
         }
      }
      
      return Integer.toString((Integer.parseInt(data) * hash) + produtos.hashCode());
   }
}
