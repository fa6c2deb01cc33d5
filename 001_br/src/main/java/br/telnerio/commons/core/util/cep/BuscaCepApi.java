/*
 * Resolves a postal code to an address by trying three lookup services in turn, and fetches
 * coordinates from just one of them. The fallback chain moves on only when the previous service
 * returned null. It also holds static string helpers: a two-key XOR decoder and two methods that
 * return their argument cast to String.
 */
package br.telnerio.commons.core.util.cep;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.brasilaberto.BuscaCEPBrasilAberto;
import br.telnerio.commons.core.util.cep.brasilapi.BuscaCEPBrasilApi;
import br.telnerio.commons.core.util.cep.viacep.BuscaCEPViacep;

public class BuscaCepApi {

    /**
     * A new instance per call means the synchronized methods lock only that instance and do not
     * serialize callers that hold different instances.
     */
    public static BuscaCepApi getInstance() {
        return new BuscaCepApi();
    }

    /**
     * Order is Viacep, BrasilAberto, BrasilApi; the result is null only when all three return
     * null. The raw cep is passed on unchanged.
     */
    public synchronized EnderecoCEP buscaEnderecoPorCep(String cep) {

        EnderecoCEP endereco = buscarCepViacep(cep);

        if (endereco == null) {
            endereco = buscarCepBrasilAberto(cep);
        }

        if (endereco == null) {
            endereco = buscarCepBrasilApi(cep);
        }

        return endereco;
    }

    public synchronized EnderecoCEP buscaCoordenadasPorCep(String cep) {

        // A cep with no digits returns null without a network call; otherwise the original string,
        // not just its digits, goes to the service.
        if (Util.stringNullOrEmpty((Util.apenasNumeros(cep)))) {
            return null;
        }

        EnderecoCEP endereco = buscarCepBrasilApi(cep);

        if (endereco == null || Util.stringNullOrEmpty(endereco.getLatitude()) || Util.stringNullOrEmpty(endereco.getLongitude())) {
            return null;
        }

        return endereco;
    }

    private EnderecoCEP buscarCepViacep(String cep) {
        return new BuscaCEPViacep().getEnderecoPorCep(cep);
    }

    private EnderecoCEP buscarCepBrasilAberto(String cep) {
        return new BuscaCEPBrasilAberto().getEnderecoPorCep(cep);
    }

    private EnderecoCEP buscarCepBrasilApi(String cep) {
        return new BuscaCEPBrasilApi().getEnderecoPorCep(cep);
    }

    // Decodifica o texto do fim para o início, alternando duas chaves XOR
    public static String decodificar(Object textoCodificado) {

        // A non-String argument throws ClassCastException; null throws NullPointerException at
        // length().
        String origem = (String) textoCodificado;
        int tamanho = origem.length();
        char[] dest = new char[tamanho];

        int chavePar = 21;
        int chaveImpar = 95;

        // Walks backwards, so key choice depends on distance from the end: length 3 gives index 2
        // ^ 95, index 1 ^ 21, index 0 ^ 95; length 2 gives index 1 ^ 95, index 0 ^ 21.
        int posicao = tamanho - 1;

        while (posicao >= 0) {

            dest[posicao] = (char) (origem.charAt(posicao) ^ chaveImpar);

            // Stops once index 0 has been handled by the first key, which happens for odd lengths.
            if (--posicao < 0) {
                break;
            }

            dest[posicao] = (char) (origem.charAt(posicao) ^ chavePar);
            posicao--;
        }

        return new String(dest);
    }

    /**
     * Performs no transformation; it returns the argument cast to String, as obterNome does.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
