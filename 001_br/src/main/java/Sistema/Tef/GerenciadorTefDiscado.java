package Sistema.Tef;

import java.io.File;

/**
 * Gerenciadores do TEF discado e os arquivos de troca com cada um (solicitacao, status e resposta), na pasta
 * de requisicoes e de respostas do gerenciador.
 */
public enum GerenciadorTefDiscado {

    PADRAO,
    TECBAN,
    HIPERCARD,
    BANESE,
    CTF,
    PETROCARD;

    private File getPasta() {
        return new File(IIiiIiiIIiIi("") + name());
    }

    public File getArquivoSolicitacao() {
        return new File(new File(getPasta(), IIiiIiiIIiIi("")), IIiiIiiIIiIi(""));
    }

    public File getArquivoStatus() {
        return new File(new File(getPasta(), IIiiIiiIIiIi("")), IIiiIiiIIiIi(""));
    }

    public File getArquivoResposta() {
        return new File(new File(getPasta(), IIiiIiiIIiIi("")), IIiiIiiIIiIi(""));
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
