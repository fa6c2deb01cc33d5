/*
 * Builds a fixed fiscal-printer authorization record and stores it. main fills DadosAutorizacaoEcf
 * with constant values, derives a password from the model id, serial number and GT plus a
 * character-sum checksum, encrypts it, and writes it through ImpressoraFiscalControle stamped with
 * the current year and month. decifrar reverses a two-mask XOR, and the remaining four static
 * methods return their argument unchanged.
 */
package Sistema.Util;

import Requisitos.DadosPafEcf;
import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.DadosAutorizacaoEcf;
import evdemex.Genexus.Encryption;
import evdemex.ModeloEcf;

public class AutorizaEcf {

    // Decodes a string by XOR-ing its characters from the end, alternating two fixed masks
    public static String decifrar(Object cifra) {
        String s = (String) cifra;
        int length = s.length();
        char[] out = new char[length];
        int i = length - 1;
        // Masks follow distance from the end, not index parity: for length 4, indices 3 and 1 use
        // 37 and indices 2 and 0 use 14; for length 3, indices 2 and 0 use 37. An empty string
        // gives an empty result.
        while (i >= 0) {
            out[i] = (char) (s.charAt(i) ^ 37);
            i--;
            if (i < 0) {
                break;
            }
            out[i] = (char) (s.charAt(i) ^ 14);
            i--;
        }
        return new String(out);
    }

    public static void main(String[] args) {

        DadosAutorizacaoEcf dados = new DadosAutorizacaoEcf();
        dados.setNumeroSerie(Estado.IIiiIiiIIiIi(""));
        dados.setCnpj(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        dados.setRazoSocial("");
        dados.setModeloEcf(ModeloEcf.BEMATECH_CV0909);
        dados.setModelo(Estado.IIiiIiiIIiIi(""));
        dados.setFabricante(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        dados.setCro(1);
        dados.setGt(new BigDecimal(Estado.IIiiIiiIIiIi("")));
        dados.setObservacao(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        dados.setVersaoPaf(DadosPafEcf.VERSAO);
        dados.setMd5("");


        // GT is formatted with two decimal places, so the same amount always yields the same text
        // and therefore the same password.
        String input = Estado.IIiiIiiIIiIi("") + dados.getModeloEcf().getId() + InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("") + dados.getNumeroSerie() + Estado.IIiiIiiIIiIi("") + Util.formataNumero(dados.getGt(), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""), 2);

        // The checksum is the sum of the input's char codes, e.g. "AB" gives 65 + 66 = 131; it is
        // appended after a separator before encryption.
        int checkSum = 0;

        for (int i = 0; i < input.length(); ++i) {
            checkSum += input.charAt(i);
        }

        String senhaEncrypted = Encryption.encrypt64(input + Estado.IIiiIiiIIiIi("") + checkSum, InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));

        // Year and month of the current date from DataHoraFactory become the LMF year and month
        // saved with the record.
        final LocalDate now = DataHoraFactory.getData();
        ImpressoraFiscalControle ecf = new ImpressoraFiscalControle();
        ecf.setNumeroSerie(dados.getNumeroSerie());
        ecf.setModelo(dados.getModelo());
        ecf.setSenha(senhaEncrypted);
        ecf.setGtAtual(dados.getGt());
        ecf.setAnoLmf(now.getYear());
        ecf.setMesLmf(now.getMonthValue());
        ecf.setMd5(dados.getMd5());
        ecf.setVersaoPaf(dados.getVersaoPaf());
        // grava runs only after every field, including the encrypted password, has been set.
        ecf.grava();
    }

    /**
     * Each of these four methods only casts: a String comes back unchanged, null gives null, and
     * any other type throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
