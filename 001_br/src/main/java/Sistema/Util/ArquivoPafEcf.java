package Sistema.Util;

import java.util.Arrays;
import java.util.List;

/**
 * Arquivos que o PAF-ECF precisa encontrar na pasta da aplicacao para funcionar.
 */
public enum ArquivoPafEcf {
    EXECUTAVEL(IIiiIiiIIiIi("")),
    ARQUIVO_AUTENTICACAO_MD5(IIiiIiiIIiIi(""));

    private final String path;

    ArquivoPafEcf(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static List<ArquivoPafEcf> getLista() {
        return Arrays.asList(values());
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
