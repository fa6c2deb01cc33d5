package Sistema.Periferico.Teclado;

import Sistema.Model.PromocaoItemKit;
import Sistema.RN.ControladorReducaoZPdv;

/**
 * Interface para comunicação com o teclado (numérico) e (ou) visor.
 */

public interface Teclado {

    // Modelos de teclado suportados

    int DEFAULT = 0;
    int GERTEC = 1;
    int KEYTEC = 2;
    int SMAK = 3;
    int GERTEC_44_USB = 4;
    int KEYTEC_KT44_USB = 5;

    /**
     * conecta-se ao teclado.
     */
    void inicializa();

    /**
     * finaliza a conexão com o teclado.
     */
    void finaliza();

    /**
     * exibe no teclado a string `msg` em uma determinada posição do display.
     *
     * @param pos  a posição desejada no display.
     * @param msg  a mensagem que será exibida
     */
    void escreve(int pos, String msg);

    /**
     * exibe o caractere `ch` no teclado
     */
    void escreve(char ch);

    /**
     * limpa o visor do teclado.
     */
    void limpa();

    /**
     * salva o conteúdo atual do visor.
     */
    void salva();
    void restaura();

    /**
     * converte a scan-code que representa uma tecla para seu respectivo char
     *
     * @param ch o scan-code correspondente a acionamento de uma tecla.
     *
     * @return o char que representa o scan-code
     */
    int converte(int ch);

    /**
     * diz se o teclado em uso converte a digitação de números
     *
     * @return `true` se a digitação de números for convertida pelo método `converte`
     */
    boolean converteNumPad();

    /**
     * emite um beep no teclado.
     */
    void beep();


    void setMapaTeclas(String teclas);

    /**
     * Divide uma string em linhas, respeitando a quantidade máxima de linhas e colunas
     * 
     * @param msg a mensagem a ser dividida
     * @param colunas a largura máxima (em colunas)
     * @param linhas o tamanho máximo (em linhas)
     * 
     * @return um vetor com as linhas
     */
    default String[] divideLinhas(String msg, int colunas, int linhas) {
        String[] retorno = new String[linhas];
        int linha = 0;

        StringBuilder partePalavra = new StringBuilder();
        StringBuilder parteLinha = new StringBuilder();

        msg += PromocaoItemKit.IIiiIiiIIiIi("");

        for (int i = 0; i < msg.length(); i++) {
            char ch = msg.charAt(i);

            if (ch == 32) {
                if (parteLinha.length() + partePalavra.length() <= colunas) {
                    parteLinha.append(partePalavra).append(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
                    partePalavra = new StringBuilder("");
                } else {
                    if (linha < linhas) {
                        retorno[linha++] = parteLinha.toString();

                        parteLinha = partePalavra.append(PromocaoItemKit.IIiiIiiIIiIi(""));
                        partePalavra = new StringBuilder();
                    }
                }
            } else {
                partePalavra.append(ch);
            }

        }

        if (parteLinha.length() + partePalavra.length() <= colunas) {
            parteLinha.append(partePalavra);
        }

        if (linha < linhas) {
            retorno[linha++] = parteLinha.toString();
        }

        return retorno;
    }
}
