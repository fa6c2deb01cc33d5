package tellevia.jni;

/**
 * Ponteiro opaco para int da biblioteca nativa do ECF (gerado pelo SWIG).
 */
public class SWIGTYPE_p_int {

    private transient long swigCPtr;

    protected SWIGTYPE_p_int(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_int() {
        swigCPtr = 0;
    }

    protected static long getCPtr(SWIGTYPE_p_int obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
