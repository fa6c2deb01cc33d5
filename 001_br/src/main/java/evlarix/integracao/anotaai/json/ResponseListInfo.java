package evlarix.integracao.anotaai.json;

/**
 * Resposta da API com um {@link ListInfo} em info; existe para o conversor json conhecer o tipo.
 */
public class ResponseListInfo extends Response<ListInfo> {
}
