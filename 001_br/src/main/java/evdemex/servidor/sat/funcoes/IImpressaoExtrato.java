package evdemex.servidor.sat.funcoes;

/**
 * Extrato do CF-e (venda ou cancelamento) montado para impressão.
 */
public interface IImpressaoExtrato {

    StringBuilder getComprovante();
}
