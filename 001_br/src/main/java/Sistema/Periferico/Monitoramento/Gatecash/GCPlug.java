/*
 * Declares the native functions of the Gatecash monitoring library for JNA, which binds each
 * method to the exported function with the same name once the interface is loaded through Native.
 * Every function returns an int from the library. String arguments travel as C strings and doubles
 * as native doubles. The functions cover the PDV session, coupons and documents, items, payments,
 * cash movements and the drawer.
 */
package Sistema.Periferico.Monitoramento.Gatecash;

import com.sun.jna.Library;

/**
 * Funcoes da biblioteca de monitoramento Gatecash.
 */
public interface GCPlug extends Library {

    int GATECASH_AbreCupom(int p1);

    int GATECASH_AbreDocumento(String p1);

    int GATECASH_AbrePdvEx(String p1, String p2);

    int GATECASH_AnulaCupom(int p1, int p2);

    int GATECASH_CancelaCupomEx(int p1);

    int GATECASH_CancelaItem(int p1);

    int GATECASH_CancelaPagamento(String p1, String p2, double p3);

    int GATECASH_ConsultaProduto(String p1, String p2, double p3);

    int GATECASH_DiferencaCupom(double p1);

    int GATECASH_DiferencaItem(int p1, double p2);

    int GATECASH_DiferencaItemEx(int p1, double p2, String p3);

    int GATECASH_FechaDocumento();

    int GATECASH_FechaDocumentoCod(int p1);

    int GATECASH_FechaPdv();

    int GATECASH_Finaliza();

    int GATECASH_FormaPagamento(String p1, String p2, double p3);

    int GATECASH_Gaveta(int p1);

    int GATECASH_InformaClienteEx(String p1, String p2);

    int GATECASH_InformaOperador(String p1, String p2);

    int GATECASH_InformaSupervisor(String p1, String p2);

    int GATECASH_InicializaEx(String p1, String p2, int p3);

    int GATECASH_Multiplica();

    int GATECASH_Sangria(String p1, double p2);

    int GATECASH_Suprimento(String p1, String p2, double p3);

    /**
     * JNA passes each boolean argument as a native int by default.
     */
    int GATECASH_VendeItemEx(int p1, String p2, String p3, double p4, double p5, boolean p6, boolean p7);
}
