package br.telnerio.commons.domain.pojo.dashboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups the monthly goal entries of one seller with a name map keyed by Long. It also carries two
 * static String helpers that share no state with the bean fields.
 */
public class MetaVendasMesWrapper {

	private String vendedor;
	/**
	 * Starts as an empty list, but setMetas may replace it with null or any other list.
	 */
	private List<MetaVendasWrapper> metas = new ArrayList<>();
	private Map<Long, String> mapVendedor;

	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	public List<MetaVendasWrapper> getMetas() {
		return metas;
	}

	public void setMetas(List<MetaVendasWrapper> metas) {
		this.metas = metas;
	}

	public Map<Long, String> getMapVendedor() {
		return mapVendedor;
	}

	public void setMapVendedor(Map<Long, String> mapVendedor) {
		this.mapVendedor = mapVendedor;
	}
	
	// XOR-decodes the text from its end, alternating between two keys
	public static String decodeText(Object encoded) {
        int shift = -(-3);
        int unusedKey = shift << shift ^ (5 >> 1 ^ -(-5));
        String text;
        int length = (text = (String) encoded).length();
        char[] chars = new char[length];
        int previousKey = -(-4) << -(-3) ^ -(-3);
        int lastKey = -(-5) << -(-4);
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ lastKey);
            index--;
            // Stops before the second XOR when an odd length has used up every index, which keeps
            // charAt from being called with -1.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ previousKey);
            index--;
        }
        return new String(chars);
    }

	/**
	 * Returns its argument cast to String: null passes through unchanged, and a non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
