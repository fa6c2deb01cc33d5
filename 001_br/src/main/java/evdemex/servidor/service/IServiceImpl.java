package evdemex.servidor.service;

/**
 * Marca as implementações dos serviços REST do servidor PDV; o {@link ServiceProxy} envolve cada
 * chamada à implementação com a conexão e a transação do banco.
 */
public interface IServiceImpl {
}
