package br.telnerio.desktop.util;

public class TesteTobias {

    public static String decodificar(Object obj) {
        String s = (String) obj;
        // a chave é formada pelo nome do método e da classe que chamou este método
        StackTraceElement stack = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(stack.getMethodName()).append(stack.getClassName()).toString();

        int j = key.length() - 1;
        int len = s.length();
        char[] chars = new char[len];
        int pos = len - 1;
        int posKey = j;
        int vlMax = 103;
        int vlMin = 96;
        // percorre do fim para o início, alternando as duas máscaras a cada caractere
        while (pos >= 0) {
            chars[pos] = (char) (vlMin ^ (s.charAt(pos) ^ key.charAt(posKey)));
            pos--;
            if (pos < 0)
                break;
            char b = (char) (vlMax ^ (s.charAt(pos) ^ key.charAt(posKey)));
            chars[pos] = b;
            pos--;
            posKey--;
            if (posKey < 0) {
                posKey = j;
            }
        }
        return new String(chars);
    }

    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
