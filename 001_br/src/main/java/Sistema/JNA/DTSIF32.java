/*
 * Declares, as a JNA stdcall binding, the entry points of a native library whose name comes from a
 * static method of another class, called with an empty string. Callers use the shared INSTANCE.
 * JNA converts each String argument to a NUL-terminated native string. Each byte[] argument goes
 * to native code as a pointer, and its contents are copied back into the Java array after the
 * call, which is how the reading methods hand back data. All methods but IF_Fecha_Serial return
 * the native int result.
 */
package Sistema.JNA;

import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

/**
 * StdCallLibrary makes JNA call every method below with the stdcall convention. The library is
 * loaded once, when INSTANCE is initialized, so a failure to load surfaces at the first use of
 * this interface.
 */
public interface DTSIF32 extends StdCallLibrary {
    // Esta variável vai receber a instância da DLL.
    DTSIF32 INSTANCE = Native.loadLibrary(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
            DTSIF32.class);

    int IF_Abre_Serial(String ComPort);

    void IF_Fecha_Serial();

    int IF_LeituraX();

    int IF_Leitura_Z();

    /**
     * The native side receives only the array's address and Tamanho, so the array passed must be
     * at least Tamanho bytes long. The same pairing holds for every byte[] reader below.
     */
    int IF_Le_Status(final byte[] Status, int Tamanho);

    int IF_Le_Param(final byte[] Parametros, int Tamanho);

    int IF_Le_Param05(final byte[] Parametros, int Tamanho);

    int IF_Vende_Item(String codigo, String descricao, String aliquota, String tipo_ICMS, String unidade_Medida,
            String tipo_desconto, String valor_desconto_acrescimo, String quantidade, String casas_decimais_qtde,
            String valor_unitario, String casas_decimais_val_unit);

    int IF_Cancela_Cupom();

    int IF_Le_ContFisc(final byte[] CONT_FISC, int Tamanho);

    int IF_Le_Atual(final byte[] Le_Atual, int Tamanho);

    int IF_Imp_NaoFiscal(String linha1, String linha2, String linha3);

    int IF_Cancela_Item(String NumeroItemCancelado, String Cod, String qtd, String VlrUnit, String Aliquota, String Des,
            String Acres, String Unidade);

    int IF_Abre_Gaveta();

    int IF_Le_Subtotal(final byte[] Retorno, int Tamanho);

    int IF_Imp_Relatorio(String titulo, String flag_impressora);

    int IF_Vinculado_Termina();

    int IF_Imp_Comprovante(String titulo, String flag_impressora);

    int IF_Imp_Finalizadora_Ad(String nome, String valor, String titulo, String flag_impressora);

    int IF_Imp_Finalizadora(String nome, String valor);

    int IF_LeUnidades(final byte[] Retorno, int Tamanho);

    int IF_Le_Tributos(final byte[] Retorno, int Tamanho);

    int IF_Prog_Promo(String codigo, String descricao, String aliquota, String tipo_ICMS, String tipo_Desc,
            String tipo_promocao, String desconto_acrescimo, String hora_inicial, String hora_final,
            String minuto_inicial, String minuto_final, String dias_semana);

    int IF_Promo_Cliente(String imprime_dados, String tipo_dados_cliente);

    int IF_Prog_Operador(String ope);

    int IF_Relatorio_Termina();

    int IF_Le_TotFiscal(final byte[] TotalFiscal, int Tamanho);

    /**
     * These two variants pick a range as reducaoInicial..reducaoFinal or as
     * contadorInicial..contadorFinal and fill RetMemoriaFiscal. The _Arq variant that follows
     * takes no buffer and passes flagSimplificada as an int instead of a String.
     */
    int IF_Le_MemoriaFiscal(String reducaoInicial, String reducaoFinal, String flagSimplificada,
            final byte[] RetMemoriaFiscal, int TamanhoRelatorio);

    int IF_Le_MemoriaFiscalContZ(String contadorInicial, String contadorFinal, String flagSimplificada,
            final byte[] RetMemoriaFiscal, int TamanhoRelatorio);

    int IF_Le_MemoriaFiscal_Arq(String reducaoInicial, String reducaoFinal, String formasBinario,
            final int flagSimplificada);
}
