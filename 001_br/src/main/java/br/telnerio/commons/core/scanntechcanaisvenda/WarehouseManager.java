/*
 * Sends each store warehouse as an update when its id already exists on the server, and as a
 * creation otherwise. The ids on the server are fetched through every result page on the first
 * push and then kept.
 */
package br.telnerio.commons.core.scanntechcanaisvenda;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StoreWarehouse;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StoreWarehouseResponse;
import br.telnerio.commons.core.util.Util;

import java.util.HashSet;
import java.util.Set;

public class WarehouseManager {

    private HttpClientScanntechCanaisVenda httpClient;
    /**
     * The set is null until the first push and is filled only once. Ids posted later are not added
     * to it, so pushing the same new id twice posts it twice.
     */
    private Set<String> serverWarehouses;

    public WarehouseManager(HttpClientScanntechCanaisVenda httpClient) {
        this.httpClient = httpClient;
    }

    public void push(StoreWarehouse storeWarehouse) {
        if (serverWarehouses == null) {
            this.serverWarehouses = buscarServerWarehouses();
        }

        if (serverWarehouses.contains(storeWarehouse.getId())) {
            httpClient.putStoreWarehouse(storeWarehouse);
        } else {
            httpClient.postStoreWarehouse(storeWarehouse);
        }
    }

    private Set<String> buscarServerWarehouses() {
        Set<String> fetchedServerWarehouses = new HashSet<>();

        // The first request sends an empty cursor with a page size of 0x66 & 0x7d, which is 100.
        // Each response supplies the cursor for the next page. The loop stops when
        // Util.stringNullOrEmpty flags the returned cursor.
        String pageToken = "";
        do {
            StoreWarehouseResponse response = httpClient.getStoreWarehouses(pageToken,
                    0x66 & 0x7d);
            pageToken = response.getNextCursor();

            for (StoreWarehouse warehouse : response.getStoreWarehouses()) {
                fetchedServerWarehouses.add(warehouse.getId());
            }
        } while (!Util.stringNullOrEmpty(pageToken));

        return fetchedServerWarehouses;
    }

    // Decodes a string XOR-encoded with two alternating fixed keys
    public static String decode(final Object o)
    {
        String text = (String) o;
        int length = text.length();
        char[] chars = new char[length];
        int pos = length - 1;
        while (pos >= 0) {
            // Characters are taken from the end. The last position uses 0x39, the one before it
            // 0x3c, and so on. For a 3-character text, positions 2 and 0 use 0x39 and position 1
            // uses 0x3c.
            chars[pos] = (char) (text.charAt(pos) ^ 0x39);
            pos--;
            if (pos < 0) {
                break;
            }
            chars[pos] = (char) (text.charAt(pos) ^ 0x3c);
            pos--;
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String, so a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
