/*
 * Checks the payment-term days of a TEF sale. It returns a critique message when a term is not a
 * multiple of 30 days, or null when every term passes. criticar takes the terms from the buffered
 * payment condition when the context has no financing list; otherwise it checks each financing
 * with a non-empty condition, keeping the first critique found.
 */
package Sistema.RN;

import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Model.Financiamento;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.util.Util;

public class CriticaFinanciamentoTef {

    public String criticar(final OperacaoContexto contexto) {
        String critica = null;

        if (contexto.getFinanciamentos() == null) {
            CondicaoPagamentoPdv condicao = contexto.getBufferPagamento().getCondicaoPagamento();
            // With no financing list and no payment condition, the result is null.
            if (condicao != null) {
                critica = criticarPrazos(condicao.getPrazos());
            }

        } else {
            for (Financiamento financiamento : contexto.getFinanciamentos()) {
                // Once a critique is set, later financings are not checked, so the first failing
                // one decides the result.
                if (critica == null && !financiamento.getCondicaoPagamento().isEmpty()) {
                    critica = criticarPrazos(financiamento.getPrazosCondicaoPagamento());
                }
            }
        }

        return critica;
    }

    private String criticarPrazos(final String prazos) {
        String critica = null;
        // The terms string is split with the separator from BuscaProdutoNfceOperacaoNaoFiscal, and
        // each part is parsed as an int.
        String[] listaPrazos = prazos.split(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));

        for (int i = 3 >> 2; i < listaPrazos.length; i++) {
            int diasPrazo = Util.string2int(listaPrazos[i]);

            // 0x1e & 0x7f is 30. Terms 30 and 60 pass; 45 gives 45 % 30 = 15 and sets the
            // critique; 0 passes. A negative term never sets it, because Java's remainder keeps
            // the sign (-15 % 30 = -15).
            if (diasPrazo % (0x1e & 0x7f) > 0) {
                critica = CombinacaoAplicada.IIiiIiiIIiIi("");
            }
        }

        return critica;
    }

    // Decodes a string masked with two alternating XOR keys, walking from the last char backwards
    public static String decifra(final Object inString) {
        char plano;
        int ciclos = (2 ^ 3);
        String cifrado = (java.lang.String) inString;
        char[] vetorCifrado = new char[cifrado.length()];
        int fator1 = (-(-3) ^ -(-5)) << -(-4) ^ (-(-3) ^ -(-5)) << (5 >> 2),
                fator2 = 3 >> 1 << -(-3),
                indice = (cifrado.length() - ciclos);
        while (indice >= 0) {
            plano = cifrado.charAt(indice);
            vetorCifrado[indice--] = (char) (plano ^ fator2);

            if (indice < 0) {
                break;
            }

            plano = cifrado.charAt(indice);
            vetorCifrado[indice--] = (char) (plano ^ fator1);
        }

        return new String(vetorCifrado);
    }


    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
