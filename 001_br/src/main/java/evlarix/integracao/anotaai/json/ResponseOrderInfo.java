package evlarix.integracao.anotaai.json;

/**
 * Resposta da API com um {@link OrderInfo} em info; existe para o conversor json conhecer o tipo.
 */
public class ResponseOrderInfo extends Response<OrderInfo> {
}
