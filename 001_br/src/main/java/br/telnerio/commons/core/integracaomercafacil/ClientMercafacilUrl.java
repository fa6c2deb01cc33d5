/*
 * Holds the base addresses of the two discount-service environments and the endpoint paths, along
 * with two static string helpers. The private constructor blocks instantiation.
 */
package br.telnerio.commons.core.integracaomercafacil;

public class ClientMercafacilUrl {

    // Ambientes
    public static final String URL_HOMOLOGACAO = "https://discounts-beta.mercafacil.com";
    public static final String URL_PRODUCAO    = "https://discounts-secure.mercafacil.com";

    // Endpoints
    public static final String TRANSACTION_START       = "/api/v2.2/transaction/start";
    public static final String TRANSACTION_MESSAGE     = "/api/v2.2/transaction/message";
    public static final String TRANSACTION_PRE_APPLY   = "/api/v2.2/transaction/pre-apply";
    public static final String TRANSACTION_APPLY       = "/api/v2.2/transaction/apply";
    public static final String TRANSACTION_CONFIRM     = "/api/v2.2/transaction/confirm";
    public static final String TRANSACTION_CANCEL      = "/api/v2.2/transaction/cancel";
    public static final String COUPONS                 = "/api/v2/coupons";
    public static final String COUPONS_LIST            = "/api/v2/coupons-list";
    public static final String COUPONS_CANCELLATION    = "/api/v2/coupons-cancellation";
    public static final String PRODUCTS                = "/api/v2/products";
    public static final String OPERATORS               = "/api/v2/operators";
    private ClientMercafacilUrl() {
        // contructor privado para urls
    }

    /**
     * Decodifica a string percorrendo-a do fim para o início, alternando
     * o XOR entre duas chaves.
     */
    public static String decode(Object s) {
        // A non-String argument throws ClassCastException here, and a null argument fails at
        // length().
        String str = (String) s;
        int len = str.length();
        char[] chars = new char[len];
        int i = len - 1;
        int key = 0x4C;
        int key2 = 0x5F;
        
        // Indexes are handled in pairs from the end. The last index is XORed with 0x4C, the one
        // before it with 0x5F, and so on, so for length 3 indexes 2 and 0 use 0x4C and index 1
        // uses 0x5F. Applying decode twice returns the input.
        while (i >= 0) {
            chars[i] = (char) (str.charAt(i--) ^ key);
            // For an odd length this exits after index 0, so the second read never goes below
            // zero.
            if (i < 0) {
                break;
            }
            chars[i] = (char) (str.charAt(i--) ^ key2);
        }
        return new String(chars);
    }
    

    public static String IiIIiiiiiiIiiI(Object texto) {
        // It only casts: null comes back as null, and a non-String argument throws
        // ClassCastException.
        return (String) texto;
    }
}
