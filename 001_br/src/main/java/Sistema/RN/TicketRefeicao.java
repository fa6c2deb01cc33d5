/*
 * Validates and prints meal tickets at the point of sale. ticketValido checks that a barcode's
 * last two digits equal the rest of the number modulo 11. imprimir prints tickets numbered by the
 * remote client, with check digits from the same digitoVerificador, so printed tickets pass
 * ticketValido. decifrar builds its key from the calling method and class, so its result depends
 * on where it is called.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.CupomVinculado;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TicketRefeicao {

    /**
     * Barcodes of two characters or fewer are rejected without parsing. Example: "12345603" splits
     * into "123456" and "03"; 123456 % 11 is 3, so the ticket is accepted.
     */
    public static boolean ticketValido(String codigoBarras, PdvControl control) {
        boolean retorno = false;

        if (codigoBarras.length() > 2) {
            try {
                int digitoVerificador = Util.string2int(codigoBarras.substring(codigoBarras.length() - 2, codigoBarras.length()));
                // 3 ^ 3 is 0 and 1 ^ 3 is 2, so every character but the last two is parsed; a
                // non-numeric or too long prefix throws NumberFormatException, which is logged and
                // leaves the result false.
                if (digitoVerificador == digitoVerificador(Long.valueOf(codigoBarras.substring(3 ^ 3, codigoBarras.length() - (1 ^ 3))))) {
                    retorno = true;
                }
            } catch (NumberFormatException e) {
                control.getLog().escreveErro(CupomVinculado.decifrar(""), e);
            }
        }

        return retorno;
    }

    /**
     * The remainder ranges from 0 to 10, which is why the barcode reserves two characters for it.
     */
    private static int digitoVerificador(Long codigo) {
        return (int) (codigo % 11);
    }

    public static void imprimir(PdvControl control) throws UnicoMensagemUsuarioException {
        OperacaoContexto operacaoContexto = control.getOperacaoContexto();
        if (operacaoContexto == null) {
            return;
        }

        String codigoRelatorioGerencial = control.getConfiguracao().getCodigoRelatorioGerencial(FormaPagamentoEstacionamento.decifrar(""));
        // 3 & 5 is 1, so the flag is 1 with a non-fiscal printer and 0 without; it chooses between
        // a dividing text before the barcode and an extra closing line.
        int linhaDivisoria = control.getImpressoraNaoFiscal() != null ? 3 & 5 : 0;
        int qtdTickets = operacaoContexto.getTotalizadores().getQtdItens();
        int codigoAdministradoraRefeicao = control.getConfiguracao().getInt(CupomVinculado.decifrar(""));

        // 3 & 4 is 0, so one ticket is printed per item counted in the totals, each as its own
        // managerial report; each pass takes a new number from the remote client.
        for (int i = 3 & 4; i < qtdTickets; i++) {
            List<String> linhas = new ArrayList<>();
            int codigo = control.getRemotoClient().getProximoTicketRefeicao();
            String numeroTicket = String.format(FormaPagamentoEstacionamento.decifrar(""), codigoAdministradoraRefeicao, codigo);
            String codigoBarras = CupomVinculado.decifrar("");
            int digito = digitoVerificador(Util.string2long(numeroTicket));
            String codigoBarras128 = String.format(codigoBarras, numeroTicket, digito);
            String textoDivisao = "";
            if (linhaDivisoria != 0) {
                textoDivisao = FormaPagamentoEstacionamento.decifrar("");
            }

            linhas.add("");
            linhas.add(CupomVinculado.decifrar(""));
            linhas.add(FormaPagamentoEstacionamento.decifrar(""));
            linhas.add(CupomVinculado.decifrar("") + Util.formataDataHora(DataHoraFactory.getDataHora(), FormaPagamentoEstacionamento.decifrar("")));
            linhas.add(CupomVinculado.decifrar("") + control.getConfiguracao().getString(FormaPagamentoEstacionamento.decifrar(""), CupomVinculado.decifrar("")) + FormaPagamentoEstacionamento.decifrar("") + control.getUsuario().getCodigo());
            linhas.add(CupomVinculado.decifrar("") + codigoBarras128);
            linhas.add(FormaPagamentoEstacionamento.decifrar("") + textoDivisao + codigoBarras128);
            linhas.add("");

            if (linhaDivisoria == 0) {
                linhas.add(CupomVinculado.decifrar(""));
            }

            control.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoRelatorioGerencial, linhas);
        }
    }

    public static String decifrar(Object parameter) {
        String texto = (String) parameter;
        // a chave é o nome do método chamador seguido do nome da sua classe
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        char[] resultado = new char[texto.length()];
        int mascaraAnterior = 23;
        int mascaraUltimo = 73;
        int indiceChave = ultimoIndiceChave;
        int indice = texto.length() - 1;
        // decodifica do fim para o início, usando o mesmo caractere da chave para cada par
        while (indice >= 0) {
            // Counting from the end, the last character of each pair uses mask 73 and the one
            // before uses 23. For a five-character text, positions 4 and 3 use the key's last
            // character, 2 and 1 the one before, and 0 the third from last.
            resultado[indice] = (char) (mascaraUltimo ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (mascaraAnterior ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(resultado);
    }
}
