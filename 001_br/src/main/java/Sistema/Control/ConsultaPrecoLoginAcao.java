package Sistema.Control;

/**
 * Consulta de preco feita na tela de login, sem operador identificado; ESC volta ao login.
 */
public class ConsultaPrecoLoginAcao extends ConsultaPrecoAcao {

    public ConsultaPrecoLoginAcao(Acao acaoRetorno) {
        super(acaoRetorno);
    }
}
