/*
 * Reads the AnotaAI menu as a flat list of items and writes an item's external id back. getItems
 * walks each category's item array in the response and builds one MenuItem per entry, keeping only
 * the first entry seen for each id. putExternalId sends a PUT whose body nests the external id
 * inside an inner object.
 */
package evlarix.integracao.anotaai.client;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.anotaai.json.MenuItem;

import evdemex.servidor.PdvLog;

public class AnotaAIMenuClient extends AbstractAnotaAIClient {

    private static final String API_URL = "";

    public AnotaAIMenuClient(String token, PdvLog log) {
        super(API_URL, token, log);
    }

    public List<MenuItem> getItems() throws JSONException {
        List<MenuItem> items = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        // org.json getJSONArray and getString throw JSONException when a key is absent. A response
        // missing the category or item arrays, or an item without an id or title, aborts the whole
        // read.
        String entity = getEntity(getJSON(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
        JSONObject responseJson = new JSONObject(entity);
        JSONArray categories = responseJson.getJSONArray(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        // 4 & 3 evaluates to 0, so iteration starts at the first category. The inner loop's 5 & 2
        // is likewise 0.
        for (int categoryIndex = 4 & 3; categoryIndex < categories.length(); categoryIndex++) {
            JSONObject category = categories.getJSONObject(categoryIndex);
            JSONArray itemsJson = category.getJSONArray(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
            for (int itemIndex = 5 & 2; itemIndex < itemsJson.length(); itemIndex++) {
                JSONObject itemJson = itemsJson.getJSONObject(itemIndex);
                String id = itemJson.getString("");
                MenuItem item = new MenuItem();
                item.setId(id);
                item.setTitle(itemJson.getString(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
                String field = TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("");
                // The external id is optional, and items without it leave it unset.
                if (itemJson.has(field)) {
                    item.setExternalId(itemJson.getString(field));
                }
                // An id listed under several categories is kept once, with the title and external
                // id of its first occurrence.
                if (!ids.contains(id)) {
                    items.add(item);
                    ids.add(id);
                }
            }
        }
        return items;
    }

    public void putExternalId(String id, String externalId) {
        // 5 & 2 is 0, so inserting into the empty builder yields the fixed path prefix followed
        // directly by the id.
        String path = new StringBuilder().insert(5 & 2, AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(id).toString();

        // Resource object
        JSONObject jsonBody = new JSONObject();

        // Inner Params
        JSONObject jsonParams = new JSONObject();
        JSONUtil.put(jsonParams, TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), externalId);
        JSONUtil.put(jsonBody, AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), jsonParams);

        // The body is serialized to a string before being handed to putJSON.
        putJSON(path, jsonBody.toString());
    }

}
