/*
 * Jackson maps one page of store warehouse results onto these fields through their snake_case JSON
 * names. A caller fetches the next page by sending next_cursor back as the nextCursor query
 * parameter, and toString prints all three fields between texts decoded by TcDadosServico1 and
 * DotzOptinRequest.
 */
package br.telnerio.commons.core.scanntechcanaisvenda.json;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class StoreWarehouseResponse {
  
  /**
   * Cursor para busca da próxima página de resultados. Para fazer a requisição use query param nextCursor=value
   */
  @JsonProperty("next_cursor")
  private String nextCursor;


  /**
   * Identificador da lista de resultados
   */
  @JsonProperty("response_id")
  private String responseId;


  /**
   * Lista de Lojas do cliente
   */
  @JsonProperty("store_warehouses")
  private List<StoreWarehouse> storeWarehouses;

  public String getNextCursor()
  {
    return this.nextCursor;
  }

  public void setNextCursor(String nextCursor)
  {
    this.nextCursor=nextCursor;
  }

  public String getResponseId()
  {
    return this.responseId;
  }

  public void setResponseId(String responseId)
  {
    this.responseId=responseId;
  }

  public List<StoreWarehouse> getStoreWarehouses()
  {
    return this.storeWarehouses;
  }

  public void setStoreWarehouses(List<StoreWarehouse> storeWarehouses)
  {
    this.storeWarehouses=storeWarehouses;
  }

  @Override
  public String toString()
  {
    // String concatenation prints a null field as null. The storeWarehouses list appears through
    // List.toString, which calls toString on each StoreWarehouse.
    return TcDadosServico1.decode("")+nextCursor+DotzOptinRequest.decode("")+responseId+TcDadosServico1.decode("")+storeWarehouses+DotzOptinRequest.decode("");
  }
}
