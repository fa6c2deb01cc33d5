package br.telnerio.commons.core.util;

import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public class ConfiguraJspWin {

    private ConfiguraJspWin() {
        // Empty ctor
    }

    public static void configurar() {
        System.getProperties().setProperty(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        System.getProperties().setProperty(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
    }

    /**
     * Decodifica o texto usando como chave o nome do método e da classe que
     * fizeram a chamada.
     *
     * @param text
     * @return
     */
    public static String decodificar(Object text) {

        String plainText = (String) text;

        StackTraceElement[] trace = new LinkageError().getStackTrace();

        String passString = new StringBuffer(trace[1].getMethodName()).append(trace[1].getClassName()).toString();

        int length = plainText.length();

        char[] plainTextBytes = new char[length];

        int lengthKey = passString.length();

        int topPlain = (5 << 3) ^ (1 ^ 3);
        int bottomPlain = (2 << 3 ^ 5 >> 1);

        int passPos = lengthKey - 1;

        int temp = passPos;

        // Percorre o texto do fim para o início, dois caracteres por posição da chave
        int key = length - 1;

        while (key >= 0) {

            plainTextBytes[key] = (char) (topPlain ^ plainText.charAt(key) ^ passString.charAt(passPos));
            key--;

            if (key < 0) {
                break;
            }
            plainTextBytes[key] = (char) (bottomPlain ^ plainText.charAt(key) ^ passString.charAt(passPos));
            key--;

            --passPos;
            if (passPos < 0) {
                passPos = temp;
            }
        }

        return new String(plainTextBytes);
    }

}
