package Sistema.JNA;

import Sistema.RN.VerificaPendenciaOperacao;

import com.sun.jna.Native;

public interface DllG2_DataRegis extends DllG2 {

    // Esta variável vai receber a instância da DLL.
    DllG2_DataRegis INSTANCE = Native.loadLibrary(VerificaPendenciaOperacao.IIiiIiiIIiIi(""),
            DllG2_DataRegis.class);

}
