/*
 * Calls native functions through JNA direct mapping. The static initializer registers every native
 * method of this class against one library, so each call goes straight to the exported symbol of
 * the same name, with no interface proxy. String arguments go in as native strings. The char[] and
 * int[] arguments are buffers the library writes into, and their contents are copied back to the
 * Java array after the call. Each method returns the library's int result unchanged.
 */
package Sistema.JNA.Tellevia;

import com.sun.jna.Native;

/**
 * Funcoes da biblioteca do framework de ECF Tellevia, ligadas por mapeamento direto do JNA.
 */
public class ECF {

    static {
        // Runs once, before any native method here can be called, and takes the library name from
        // IIiiIiiIIiIi below. If the library cannot be loaded, Native.register throws, the class
        // fails to initialize, and every later call into this class fails too.
        Native.register(IIiiIiiIIiIi(""));
    }

    public static native int confCadastrarPadrao(String p1, String p2);

    public static native int confDesabilitarHorarioVerao_ECF_Tellevia();

    public static native int confHabilitarHorarioVerao_ECF_Tellevia();

    public static native int confProgramarAvancoPapel(String p1, String p2, String p3, String p4, String p5);

    public static native int eAbrirGaveta_ECF_Tellevia();

    public static native int eAcionarGuilhotina(String p1);

    public static native int eBuscarPortaVelocidade_ECF_Tellevia();

    public static native int eCarregarBitmapPromocional(String p1, String p2, String p3);

    /**
     * p1 goes in by value and p2 comes back filled, so p2 must be allocated with enough room
     * before the call.
     */
    public static native int eInterpretarErro(int p1, char[] p2);

    /**
     * Output buffer, sized by the caller before the call.
     */
    public static native int eVerificarVersaoDLL_Tellevia(char[] p1);

    public static native int iCCDAbrirSimplificado(String p1, String p2, String p3, String p4);

    public static native int iCCDEstornarPadrao_ECF_Tellevia();

    public static native int iCCDFechar_ECF_Tellevia();

    public static native int iCCDImprimirTexto(String p1);

    public static native int iCFAbrirPadrao_ECF_Tellevia();

    public static native int iCFCancelarAcrescimoItem(String p1);

    public static native int iCFCancelarDescontoItem(String p1);

    public static native int iCFCancelarItem(String p1);

    public static native int iCFCancelar_ECF_Tellevia();

    public static native int iCFEfetuarPagamentoFormatado(String p1, String p2);

    public static native int iCFEncerrarConfigMsg(String p1);

    public static native int iCFIdentificarConsumidor(String p1, String p2, String p3);

    public static native int iCFLancarAcrescimoItem(String p1, String p2, String p3);

    public static native int iCFLancarDescontoItem(String p1, String p2, String p3);

    public static native int iCFTotalizarCupom(String p1, String p2);

    public static native int iCFTotalizarCupomPadrao_ECF_Tellevia();

    public static native int iCFVender(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8);

    public static native int iCFVenderSemDesc(String p1, String p2, String p3, String p4, String p5, String p6);

    public static native int iCNFAbrirPadrao_ECF_Tellevia();

    public static native int iCNFCancelar_ECF_Tellevia();

    public static native int iCNFEfetuarPagamentoFormatado(String p1, String p2);

    public static native int iCNFEncerrar(String p1);

    public static native int iCNFReceberSemDesc(String p1, String p2);

    public static native int iCNFTotalizarComprovante(String p1, String p2);

    public static native int iCNFTotalizarComprovantePadrao_ECF_Tellevia();

    public static native int iImprimirCodigoBarras(String p1, String p2, String p3, String p4, String p5, String p6, String p7);

    public static native int iLeituraX_ECF_Tellevia();

    public static native int iMFLer(String p1, String p2);

    public static native int iMFLerSerial(String p1, String p2);

    public static native int iRGAbrirIndice(int p1);

    public static native int iRGFechar_ECF_Tellevia();

    public static native int iRGImprimirTexto(String p1);

    public static native int iReducaoZ(String p1, String p2);

    public static native int iSangria(String p1, String p2);

    public static native int iSuprimento(String p1, String p2);

    /**
     * Output only: the caller passes a preallocated char[] and reads it after the call.
     */
    public static native int rCFSubTotal(char[] p1);

    public static native int rCodigoModeloFiscal(char[] p1);

    /**
     * p1 is passed by value; p2 receives the values the library writes.
     */
    public static native int rConsultaStatusImpressoraInt(int p1, int[] p2);

    public static native int rDataHoraImpressora(char[] p1, char[] p2);

    public static native int rEfetuarDownloadMF(String p1);

    public static native int rEfetuarDownloadMFD(String p1, String p2, String p3, String p4);

    public static native int rGerarEspelhoMFD(String p1, String p2, String p3);

    public static native int rGerarRelatorio(String p1, String p2, String p3, String p4);

    public static native int rLerAliquotas(char[] p1);

    public static native int rLerCNF(char[] p1);

    public static native int rLerMeiosPagto(char[] p1);

    public static native int rLerRG(char[] p1);

    /**
     * p1 is read by the library and p2 is filled by it.
     */
    public static native int rRetornarInformacao(String p1, char[] p2);

    public static native int rStatusGaveta(int[] p1);

    public static native int rStatusImpressora(char[] p1);

    /**
     * Both arrays are out-parameters, to be read after the call.
     */
    public static native int rStatusUltimoCmdInt(int[] p1, int[] p2);

    public static native int rVerificarImpressoraLigada_ECF_Tellevia();

    public static native int rVerificarReducaoZ(char[] p1);

    /**
     * Casts its argument to String and returns it as is. A null argument gives null, and any
     * non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
