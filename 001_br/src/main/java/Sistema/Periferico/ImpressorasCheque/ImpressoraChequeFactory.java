package Sistema.Periferico.ImpressorasCheque;

import Sistema.Control.PdvControl;

public class ImpressoraChequeFactory {

    /**
     * Devolve a impressora de cheque correspondente ao tipo.
     * @return Devolve uma impressora de cheque, ou null se o tipo for desconhecido.
     */
    public static ImpressoraCheque getImpressoraCheque(PdvControl pdvControl, int tipo) {
        switch (tipo) {
            case 0:
                return new ImpressoraChequeDummy(pdvControl);
            case 1:
                return new ImpressoraChequeImpressoraFiscal(pdvControl);
            case 2:
                return new ImpressoraChequePertoCheck(pdvControl);
        }

        return null;
    }

    /**
     * Decodifica uma string aplicando chaves alternadas a cada caractere, do fim para o inicio.
     */
    public static String unscramble(Object obj) {
        String codigo = (String) obj;
        char[] codigoChar = new char[codigo.length()];

        for (int i = codigo.length() - 1; i >= 0; i--) {

            codigoChar[i] = (char) (codigo.charAt(i) ^ 41);

            if (--i < 0)
                break;

            codigoChar[i] = (char) (codigo.charAt(i) ^ 79);
        }

        return new String(codigoChar);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String obterRotulo(Object texto) {
        return (String) texto;
    }

    public static String textoCheque(Object texto) {
        return (String) texto;
    }
}
