package Sistema.View;

/**
 * Recebe o resultado do teclado numerico da tela: o texto confirmado com ENTER ou o cancelamento.
 */
public interface TecladoNumericoListener {

    void tecladoEnter(String texto);

    void tecladoCancelou();
}
