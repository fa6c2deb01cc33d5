/*
 * Decides whether the fiscal printer may run with this build's PAF-ECF version. NFC-e/SAT
 * stations, test ECFs and the demo jar are let through. When the build version is not newer than
 * the one stored for the printer, isAutorizada clears a control flag and accepts. Otherwise it
 * sends the printer's data to a remote service through LogTrackerSpring, and a positive answer
 * stores the grand total and the new version. Two static helpers turn a text argument into a
 * string, one of them keyed by its caller.
 */
package Sistema.RN;

import Requisitos.DadosPafEcf;

import Sistema.Control.PdvControl;
import Sistema.Model.ListaEcfTeste;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.View.Pdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.math.BigDecimal;

import evdemex.DadosAutorizacaoEcf;

public class ValidaVersaoPafEcfAutorizada {
    public static boolean isAutorizada(PdvControl pdvControl) throws UnicoMensagemUsuarioException {

        // These early returns skip every version check and leave the stored version untouched.
        if (pdvControl.isNfceOuSat()) {
            return true;
        } else if (ListaEcfTeste.isEcfTeste(pdvControl.getEcfNumeroSerie(), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(pdvControl.getEcfCnpj()))) {
            return true;
        }
        
        // Starts as true so the demo jar, which skips the block below, is reported as authorized.
        boolean isAutorizado = true;

        String versaoPafEcf = pdvControl.getImpressoraFiscalControle().getVersaoPaf();
        if (!Pdv.isPdvDemoJar()) {

            //Se a versão atual é menor ou igual à da base, já está autorizada
            if (isVersaoAtualMenorIgual(DadosPafEcf.VERSAO, versaoPafEcf)) {
                // The build version is passed first and the printer's stored version second;
                // atualizaControle sets ctrlpafecf to zero before accepting.
                atualizaControle(pdvControl);
                return isAutorizado;
            }

            pdvControl.getLog().escreve(PagamentoFechamentoCupom.decodificar(""), CancelaPagamentosEletronicos.decodificar("") + DadosPafEcf.VERSAO + PagamentoFechamentoCupom.decodificar(""));
            pdvControl.getLog().escreve(CancelaPagamentosEletronicos.decodificar(""), PagamentoFechamentoCupom.decodificar("") + versaoPafEcf);

            // The grand total is read once and used both in the request and, on approval, as the
            // stored current GT.
            BigDecimal gt = pdvControl.getImpressoraFiscal().getGrandeTotal();

            DadosAutorizacaoEcf dadosEcf = new DadosAutorizacaoEcf();
            dadosEcf.setNumeroSerie(pdvControl.getEcfNumeroSerie());
            dadosEcf.setCnpj(pdvControl.getEcfCnpj());
            dadosEcf.setModelo(pdvControl.getEcfModelo());
            dadosEcf.setFabricante(pdvControl.getEcfMarca());
            dadosEcf.setGt(gt);
            dadosEcf.setCro(pdvControl.getEcfCro());
            dadosEcf.setModeloEcf(pdvControl.getModeloEcf());
            dadosEcf.setVersaoPaf(DadosPafEcf.VERSAO);
            dadosEcf.setObservacao(CancelaPagamentosEletronicos.decodificar(""));

            // Set to false before the remote call, so any answer other than the expected one, null
            // included, leaves the printer unauthorized.
            isAutorizado = false;

            String retorno = new LogTrackerSpring().versaoPafEcfAutorizada(dadosEcf.geraPedido());

            // The null check comes first so equalsIgnoreCase is never called on a missing answer;
            // the text match ignores case.
            if (retorno != null && retorno.equalsIgnoreCase(PagamentoFechamentoCupom.decodificar(""))) {
                isAutorizado = true;
                pdvControl.getLog().escreve(CancelaPagamentosEletronicos.decodificar(""), PagamentoFechamentoCupom.decodificar("") + DadosPafEcf.VERSAO + CancelaPagamentosEletronicos.decodificar(""));

                // After the build version is stored here, the next run takes the early path above
                // without asking the service again.
                pdvControl.getImpressoraFiscalControle().setGtAtual(gt);
                pdvControl.getImpressoraFiscalControle().setVersaoPaf(DadosPafEcf.VERSAO);
                pdvControl.getImpressoraFiscalControle().grava();
            }

            if (!isAutorizado) {
                // A null answer and a non-matching answer get different messages; only the second
                // one shows the service's reply.
                if (retorno == null) {
                    pdvControl.exibeMensagem(PagamentoFechamentoCupom.decodificar(""), CancelaPagamentosEletronicos.decodificar("") + DadosPafEcf.VERSAO + PagamentoFechamentoCupom.decodificar(""));
                } else {
                    pdvControl.exibeMensagem(CancelaPagamentosEletronicos.decodificar(""), PagamentoFechamentoCupom.decodificar("") + retorno);

                }
            }

        }
        return isAutorizado;
    }

    private static boolean isVersaoAtualMenorIgual(String versaoAtual, String versaoBanco) {
        // The two strings are split with separators from two different helpers.
        String[] versaoAt = versaoAtual.split(CancelaPagamentosEletronicos.decodificar(""));
        String[] versaoBd = versaoBanco.split(PagamentoFechamentoCupom.decodificar(""));
        // Parts are compared left to right as integers, and the first difference decides: [2,1,0]
        // against [2,0,9] gives false at the second part. Equal parts, or a different number of
        // parts, give true.
        if (versaoAt.length == versaoBd.length) {
            for (int i = 0; i < versaoAt.length; i++) {
                int a = Util.string2int(versaoAt[i]);
                int b = Util.string2int(versaoBd[i]);
                if (a != b) {
                    return a > b ? false : true;
                }
            }
        }
        return true;
    }

    private static void atualizaControle(PdvControl pdvControl) throws UnicoMensagemUsuarioException {
        // With no control record nothing is changed, and the version still counts as authorized.
        Controle controle = ControleRN.getInstance().buscar();
        if (controle != null) {
            controle.setCtrlpafecf(0);
            ControleRN.getInstance().alterar(controle, pdvControl.getSessao());
        }
    }

    // A chave XOR é formada pelo nome do método e da classe que chamou este método
    public static String decodificar(Object texto) {
        // Index 1 of a fresh stack trace is the calling method, so the key is the caller's method
        // name followed by its class name. The result changes if the call moves to another method
        // or class.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String s = (String) texto;
        int length = s.length();
        char[] cs = new char[length];
        int chavePar = 79;
        int chaveImpar = 30;
        // The key is read from its last character backwards, one key character for each pair of
        // text characters, and wraps to its end when it runs out.
        int posicaoChave = ultimaPosicaoChave;
        int i = length - 1;
        while (i >= 0) {
            // Each character is XORed with the current key character and then with a fixed value.
            // The last character of the text gets chaveImpar (30), and the fixed value alternates
            // with chavePar (79) from there.
            cs[i] = (char) (chaveImpar ^ (s.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (chavePar ^ (s.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(cs);
    }

    /**
     * Returns the argument cast to String, unchanged; any non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
