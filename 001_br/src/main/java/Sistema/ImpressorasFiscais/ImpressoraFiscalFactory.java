/*
 * Chooses the concrete fiscal printer class for a configured ECF model and records the model id on
 * the PdvControl before creating it. Several models share one implementation, and a null model or
 * any model not handled returns null. The class also holds decodificar, which turns a stored text
 * back into readable form using a key taken from its caller's class and method name.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Control.PdvControl;

import evdemex.ModeloEcf;

/**
 * Fabrica a impressora fiscal apropriada conforme parâmetros de configuração
 * 
 */
public class ImpressoraFiscalFactory {

    public static ImpressoraFiscal getImpressoraFiscal(PdvControl pdvControl, ModeloEcf modeloEcf) {
        // A null model returns before pdvControl is touched, so the stored factory number keeps
        // its previous value.
        if (modeloEcf == null) {
            return null;
        }
        // The id is stored before the switch, so it is recorded even when the switch then returns
        // null.
        pdvControl.setNumeroFactoryEcf(modeloEcf.getId());
        switch (modeloEcf) {
        case SWEDA:
            return new ImpressoraFiscalSweda();
        case BEMATECH:
            return new ImpressoraFiscalBematech();
        case BEMATECH_CV0909:
            return new ImpressoraFiscalBematechConvenio0909();
        case DATAREGIS:
            return new ImpressoraFiscalDataregis();
        case EPSON:
            return new ImpressoraFiscalEpson();
        case EPSON_CV0909:
            return new ImpressoraFiscalEpsonConvenio0909();
        case URANO:
            return new ImpressoraFiscalUrano();
        case PERTO:
            return new ImpressoraFiscalPerto();
        case TELLEVIA:
            return new ImpressoraFiscalTellevia();
        case TELLEVIA_FRAMEWORK:
            return new ImpressoraFiscalTelleviaFramework();
        case TELLEVIA_MATRICIAL:
            return new ImpressoraFiscalTelleviaMatricial();
        case BEMATECH_MATRICIAL:
            return new ImpressoraFiscalBematechMatricial();
        // YANCO_MATRICIAL is served by the same Bematech matrix class as BEMATECH_MATRICIAL.
        case YANCO_MATRICIAL:
            return new ImpressoraFiscalBematechMatricial();
        case ZPM:
            return new ImpressoraFiscalZPM();
        case SEM_IMPRESSORA:
            return new ImpressoraFiscalSemImpressora();
        case TERMOPRINTER:
            return new ImpressoraFiscalTermoprinter();
        case MECAF_OEM_MATRICIAL:
            return new ImpressoraFiscalMecafOEM();
        case SWEDA_MATRICIAL:
            return new ImpressoraFiscalSwedaMatricial();
        case NCR:
            return new ImpressoraFiscalNCR();
        case DEBUG:
        case DEBUG_COM_LICENCA:
            return new ImpressoraFiscalDebug();
        case ELGIN_DLL:
            return new ImpressoraFiscalElginDll();
        case NFCE:
            return new ImpressoraDocumentoEletronico();
        case TELLEVIA_FRAMEWORK_CV0909:
            return new ImpressoraFiscalTelleviaFrameworkConvenio0909();
        }
        // Reached by any enum constant without a case above, so callers must handle a null result.
        return null;
    }

    // Decodifica o texto usando como chave o nome da classe e do método que chamou
    public static String decodificar(Object data) {
        // Index 1 of a new throwable's stack trace is the method that called decodificar directly;
        // moving the call into a helper method changes the key and the result.
        StackTraceElement stack = new LinkageError().getStackTrace()[1];
        // The key string is the caller's full class name followed directly by its method name.
        String meth = new StringBuffer(stack.getMethodName()).insert(0, stack.getClassName()).toString();
        int methLen = meth.length() - 1, j = methLen, key1 = 110, key2 = 45; String value = (String) data;
        int in = value.length() - 1; char[] buff = new char[value.length()];
        while (in >= 0) {
            // Walks the text from its last character to its first; each key character is XORed
            // into two text characters, key1 for the later one and key2 for the earlier one.
            // Because XOR undoes itself, applying the method twice from the same caller gives back
            // the input; an empty text returns an empty string.
            buff[in] = (char)(key1 ^ value.charAt(in) ^ meth.charAt(j)); in--;
            if (in < 0) break;
            buff[in] = (char)(key2 ^ value.charAt(in) ^ meth.charAt(j)); in--; j--;
            // Once the key has been used up from its end back to its start, it restarts at its
            // last character.
            if (j < 0) j = methLen;
        }
        return new String(buff);
    }
}
