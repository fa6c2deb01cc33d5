/*
 * Declares a JNA binding to a native library of capture, enrollment and identification calls,
 * together with the records those calls exchange. Every record is built with ALIGN_NONE, so its
 * fields sit back to back with no padding. The ByReference subclasses make a field occupy a
 * pointer in the native layout rather than an inline copy. Dados pairs a size with a buffer
 * pointer and is passed to FTREnrollX and FTRSetBaseTemplate, while the two list records pair a
 * count with a member pointer for FTRIdentifyN.
 */
package br.telnerio.commons.core.jna;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

public interface FutronicFTRAPI extends Library {

    @Structure.FieldOrder({"dwSize", "dwQuality"})
    public static class DadosCadastro extends Structure {
        // 8 is the byte size of this record's two int fields with no padding, so the record states
        // its own length to the native side.
        public int dwSize = 8;
        public int dwQuality;

        public DadosCadastro() {
            super(ALIGN_NONE);
        }
    }

    @Structure.FieldOrder({"KeyValue", "FarAttained"})
    public static class RegistroEncontrado extends Structure {
        public static class ByReference extends RegistroEncontrado implements Structure.ByReference {};
        // Fixed 16-byte key stored inline. JNA sizes the native field from this array's length, so
        // an array of another length changes the layout.
        public byte[] KeyValue = new byte[16];
        public int FarAttained;

        public RegistroEncontrado() {
            super(ALIGN_NONE);
        }
    }

    @Structure.FieldOrder({"KeyValue", "pData"})
    public static class RegistroIdentificacao extends Structure {
        public static class ByReference extends RegistroIdentificacao implements Structure.ByReference {};
        public byte[] KeyValue = new byte[16];
        // Holds a pointer to a Dados record, not an inline copy, because the field type is a
        // ByReference subclass.
        public Dados.ByReference pData;

        public RegistroIdentificacao() {
            super(ALIGN_NONE);
        }
    }

    @Structure.FieldOrder({"TotalNumber", "pMembers"})
    public static class ListaEncontrados extends Structure {
        public int TotalNumber;
        // Pointer to RegistroEncontrado records, with TotalNumber carrying their count.
        public RegistroEncontrado.ByReference pMembers;

        public ListaEncontrados() {
            super(ALIGN_NONE);
        }
    }

    @Structure.FieldOrder({"TotalNumber", "pMembers"})
    public static class ListaIdentificacao extends Structure {
        public int TotalNumber;
        public RegistroIdentificacao.ByReference pMembers;

        public ListaIdentificacao() {
            super(ALIGN_NONE);
        }
    }

    @Structure.FieldOrder({"dwSize", "pData"})
    public static class Dados extends Structure {
        public static class ByReference extends Dados implements Structure.ByReference {
            public ByReference(Pointer pData, int dwSize) {
                super(pData, dwSize);
            }
        };
        public int dwSize;
        public Pointer pData;

        public Dados() {
            super(ALIGN_NONE);
        }

        public Dados(Pointer pData, int dwSize) {
            // Calls this() first so the no-padding alignment applies before the fields are
            // assigned.
            this();
            this.pData = pData;
            this.dwSize = dwSize;
        }
    }

    public interface RetornoCaptura extends Callback {
        /**
         * Called from native code with the scanner handle, an action code, and an image buffer
         * with its size. It is registered through the FTRSetParam overload that takes a callback.
         */
        public void invoke(Pointer hScanner, int iAction, Pointer pImageBuff, int dwImageSizeIn, Pointer pImageBuffSizeOut);
    }

    /**
     * Return codes, parameter identifiers for FTRSetParam and FTRGetParam, and values those
     * parameters take. Several constants share a number, for example FONTE_CAPTURA_USB and
     * RESPOSTA_CANCELAR are both 1, so a constant's meaning depends on where it is passed.
     */
    public static final int
        OK = 0,
        ERRO_POUCAS_MINUCIAS = 13,
        BASE_ERROS_LEITOR = 200,
        PARAM_TAMANHO_MAXIMO_TEMPLATE = 6,
        PARAM_FONTE_CAPTURA = 4,
        FONTE_CAPTURA_USB = 1,
        PARAM_RETORNO_CAPTURA = 5,
        PARAM_MAXIMO_AMOSTRAS = 10,
        FINALIDADE_CADASTRO = 3,
        RESPOSTA_CANCELAR = 1,
        RESPOSTA_CONTINUAR = 2;

    int FTRInitialize();

    void FTRTerminate();

    /**
     * Takes a long so one method can set numeric parameters; the overload below passes a callback
     * object instead.
     */
    int FTRSetParam(int iParam, long oValue);

    int FTRSetParam(int iParam, RetornoCaptura retornoCaptura);

    /**
     * The native code writes the parameter's value into pValue, and the int result is the status.
     */
    int FTRGetParam(int iParam, LongByReference pValue);

    int FTREnrollX(Pointer hWnd, int iFinality, Dados pEnrollInfo, DadosCadastro pTemplateInfo);

    int FTRSetBaseTemplate(Dados pTemplate);

    /**
     * pListaIn supplies the candidate records, pListaOut receives the results, and pUserID is an
     * out parameter the native code writes.
     */
    int FTRIdentifyN(ListaIdentificacao pListaIn, IntByReference pUserID, ListaEncontrados pListaOut);

}
