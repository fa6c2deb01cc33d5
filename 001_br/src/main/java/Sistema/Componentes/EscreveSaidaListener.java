package Sistema.Componentes;

/**
 * Recebe cada texto escrito na saida do painel de entrada e saida.
 */
public interface EscreveSaidaListener {

    void escreveSaida(String texto);
}
