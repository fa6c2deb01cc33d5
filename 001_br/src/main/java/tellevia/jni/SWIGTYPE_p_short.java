/*
 * Holds a native short pointer as a long address, where getCPtr turns a null wrapper into 0. The
 * three static String methods only cast their argument, so null passes through and a non-String
 * throws ClassCastException.
 */
package tellevia.jni;

/**
 * Ponteiro opaco para short da biblioteca nativa do ECF (gerado pelo SWIG).
 */
public class SWIGTYPE_p_short {

    private transient long swigCPtr;

    protected SWIGTYPE_p_short(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_short() {
        swigCPtr = 0;
    }

    protected static long getCPtr(SWIGTYPE_p_short obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }

    public static String textoSwig(Object texto) {
        return (String) texto;
    }
}
