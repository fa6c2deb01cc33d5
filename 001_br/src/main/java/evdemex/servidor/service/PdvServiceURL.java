/*
 * Holds the relative REST endpoint paths of the PDV server as string constants, plus a static
 * routine that rebuilds text from an encoded string. The routine XORs each character with a key
 * built from the calling method's and class's names, so its output depends on where it is called
 * from.
 */
package evdemex.servidor.service;

/**
 * Classe com endereços relativos para acesso aos EndPoints REST.
 *
 */
public class PdvServiceURL {

    /**
     * Private, so the class serves only as a holder of static members and nothing can create an
     * instance.
     */
    private PdvServiceURL() {
        super();
    }

    public static final String MAPPING = "";

    /**
     * Apart from MAPPING, each path starts with a slash and is all lower case. The text does not
     * always match the constant name, as with CARGA_BASE_SECUNDARIA_FEITA and
     * PARAMETROS_SERVIDOR_PRIMARIO, so search by value when tracing a route.
     */
    public static final String PING = "/ping";

    public static final String ENVIAR_RECEBER_STATUS_SERVIDOR = "/enviarreceberstatusservidor";
    public static final String REPLICADOR_LOG = "/replicadorlog";
    public static final String ULTIMO_ID_REPLICADOR_LOG = "/ultimoidreplicadorlog";

    public static final String FILA_PDV = "/filapdv";
    public static final String ATUALIZA_FILA_PDV = "/atualizafilapdv";

    public static final String CARTAO_FIDELIDADE_CONFIGURACAO = "/cartaofidelidadeconfiguracao";

    public static final String PROMOCAO_QUOTA = "/promocaoquota";

    public static final String PROXIMO_TICKET_REFEICAO = "/proximoticketrefeicao";

    public static final String DOCUMENTO_RECEBER = "/documentoreceber";

    public static final String ENVIAR_EMAIL = "/enviaremail";

    public static final String SERVIDOR_SECUNDARIO = "/servidorsecundario";
    public static final String CARGA_BASE_SECUNDARIA_FEITA = "/cargabasesecundariaexecutada";

    public static final String OPERACAO_TROCA = "/operacaotroca";
    public static final String ULTIMA_ECF_REDUZIR = "/ultimaecfreduzir";
    public static final String NUMERACAO_OPERACAO = "/numeracaooperacao";
    public static final String CORRIGIR_MOVIMENTO = "/corrigirmovimento";
    public static final String OPERACAO_CREDITO = "/operacaocredito";
    public static final String LISTA_STATUS = "/listastatus";
    public static final String IMAGEM_PRODUTO = "/imagemproduto";
    public static final String INCLUIR_VASILHAME = "/incluirvasilhame";
    public static final String BUSCAR_VASILHAME = "/buscarvasilhame";
    public static final String BUSCAR_OPERACAO = "/buscaroperacao";
    public static final String BUSCAR_CONFIGURACAO = "/buscarconfiguracao";
    public static final String GRAVAR_CONFIGURACAO = "/gravarconfiguracao";

    public static final String SALDO_ESTOQUE_PREVISTO = "/saldoestoqueprevisto";
    public static final String SALDO_ESTOQUE = "/saldoestoque";
    public static final String SALDO_VARIACOES = "/saldovariacoes";
    public static final String SALDO_ESTOQUE_INICIO_OPERACAO = "/saldoestoqueiniciooperacao";
    public static final String LISTA_SALDO_ESTOQUE = "/listasaldoestoque";

    public static final String CONTAS_CLIENTE_CANCELAR = "/contasclientecancelar";

    public static final String SUBSTITUIR_DOCUMENTO = "/substituirdocumento";

    public static final String LOG_OUT = "/logout";

    public static final String PARAMETROS_SERVIDOR_PRIMARIO = "/parametrosservidor";

    public static final String LISTA_POS_INTEGRADO = "/listaposintegrado";

    public static final String CONSULTA_POS_INTEGRADO = "/consultaposintegrado";

    public static final String PESQUISAR_VENDAS = "/pesquisarvendas";

    /**
     * Metodo para descriptografar uma String, usando como chave o nome do
     * metodo e da classe que o chamou.
     * 
     * @param codificado String encriptografada
     * @return String descriptografada
     */
    public static String decodificar(final Object codificado) {
        // Element 0 of a new throwable's stack trace is this method and element 1 is its direct
        // caller. The key therefore changes if the call moves to another method or class, or is
        // wrapped in a helper.
        final StackTraceElement[] pilha = (new LinkageError()).getStackTrace();
        final StackTraceElement chamador = pilha[-(-1)];
        final String chave = (new StringBuffer(chamador.getMethodName())).append(chamador.getClassName()).toString();
        final int inicioChave = chave.length() - (3 >> 1);
        final int deslocamento = 2 ^ 3;
        final int mascaraNaoUsada = (5 >> 1 ^ -(-5)) << -(-4) ^ deslocamento << deslocamento;
        // A non-String argument fails here with ClassCastException, and null fails on the next
        // line. An empty string skips the loop and returns an empty string.
        final String texto = (String) codificado;
        final char[] saida = new char[texto.length()];
        final int mascaraPar = -(-5) << -(-3) ^ (5 >> 1 ^ -(-5));
        final int mascaraImpar = (4 ^ 5) << -(-3) ^ -(-5);
        int indiceChave = inicioChave;
        // Starts at the last character and handles characters in pairs toward the front. The first
        // of each pair takes mascaraImpar and the second mascaraPar, and both are XORed with the
        // same key character.
        int indice = texto.length() - (5 >> 2);
        // Percorre o texto de tras para frente, alternando as mascaras a cada caractere
        while (indice >= 0) {
            final int atual = indice--;
            saida[atual] = (char) (mascaraImpar ^ (texto.charAt(atual) ^ chave.charAt(indiceChave)));
            // Exits when the text has an odd length and the front character was left unpaired.
            if (indice < 0) {
                break;
            }
            final int anterior = indice--;
            saida[anterior] = (char) (mascaraPar ^ (texto.charAt(anterior) ^ chave.charAt(indiceChave)));
            // The key index moves back once per pair and wraps to the key's end after passing
            // index 0. For a five-character text, positions 4 and 3 use the key's last character,
            // 2 and 1 the one before it, and 0 the one before that.
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = inicioChave;
            }
        }
        return new String(saida);
    }
}
