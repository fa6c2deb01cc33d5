/*
 * Prints the conference (bill check) report for a customer account, either on the PDV's own fiscal
 * or non-fiscal printer or on a configured print point. It then marks the account
 * CONFERENCIA_EMITIDA and saves it inside a UnicoTransacao. On the PDV's own ECF, the equipment
 * number, COO, CER and serial of the printed report are recorded on the account. A second method
 * prints a short management report for an order without consumption, labelled by order type.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.Promocao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import tellevia.jni.FISCAL;

import java.util.ArrayList;
import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.StatusContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.RelatorioConferenciaEvlarix;

public class ContaClienteEvdeMex {


    private final PdvControl pdvControl;

    public ContaClienteEvdeMex() {
        this.pdvControl = PdvControl.getPdvControl();
    }

    public void conferenciaConta(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {

        // Stays null when the account has no client id, and is passed as null to the report
        // builder.
        Entidade cliente = null;

        if (contaCliente.getIdCliente() != null) {
            cliente = pdvControl.getClientEntidade().buscarEntidadePorId(contaCliente.getIdCliente());
        }
        boolean isPaulista = pdvControl.getSessao().getFilial().getEstado().equals(Promocao.decifrar(""));
        boolean isMei = !LicencaEvdeMex.getInstance().isMEI();
        // Any nonzero configuration value switches item grouping to family.
        Boolean isConferenciaPorFamilia = pdvControl.getConfiguracao().getInt(FISCAL.decifrar("")) != 0;
        List grupoItens = ContaClienteItemRN.getInstance().agruparItens(contaCliente, isConferenciaPorFamilia);
        String codigoLong = pdvControl.getConfiguracao().getString(Promocao.decifrar(""), FISCAL.decifrar(""));
        PontoImpressao pontoImpressao;
        Long codigoPonto;
        try {
            // A missing or non-numeric configured code falls back to 0; Long.valueOf also throws
            // NumberFormatException for null, so that case lands here too.
            codigoPonto = Long.valueOf(codigoLong);
        } catch (NumberFormatException e) {
            codigoPonto = 0l;
        }
        pontoImpressao = PontoImpressaoRN.getInstance().buscarPorCodigo(codigoPonto);
        // With no print point found, or a root one, the report goes to the PDV's own printer;
        // otherwise it is routed to the print point's printer.
        if (pontoImpressao == null || pontoImpressao.isRaiz()) {
            // Checked first on this path, before the ECF/non-ECF split.
            if (!pdvControl.isEcfAptaTrabalho()) {
                throw new UnicoMensagemUsuarioException(
                        Promocao.decifrar(""),
                        FISCAL.decifrar("")
                );
            }

            Integer[] colunas;
            // An ECF supplies one column count repeated three times; otherwise the non-fiscal
            // printer's own column array is used. Having neither aborts before any printing.
            if (pdvControl.isPdvEcf()) {
                colunas = new Integer[]{
                        pdvControl.getImpressoraFiscal().getNumeroColunas(),
                        pdvControl.getImpressoraFiscal().getNumeroColunas(),
                        pdvControl.getImpressoraFiscal().getNumeroColunas()};
            } else if (pdvControl.getImpressoraNaoFiscal() != null) {
                colunas = pdvControl.getImpressoraNaoFiscal().getColunas();
            } else {
                throw new UnicoMensagemUsuarioException(
                        Promocao.decifrar(""),
                        FISCAL.decifrar(""));
            }

            RelatorioConferenciaEvlarix relatorioConferenciaEvlarix = new RelatorioConferenciaEvlarix(
                    colunas,
                    pdvControl.isPdvEcf(),
                    isPaulista,
                    isMei,
                    pdvControl.getSessao()
            );

            List<String> linhas = relatorioConferenciaEvlarix.getRelatorioConferenciaConta(contaCliente, grupoItens, cliente);


            String codigoRG = pdvControl.getConfiguracao().getCodigoRelatorioGerencial(Promocao.decifrar(""));
            // An empty report code blocks only ECF PDVs; a non-ECF PDV continues with the empty
            // code.
            if (pdvControl.isPdvEcf() && Util.stringNullOrEmpty(codigoRG)) {
                throw new UnicoMensagemUsuarioException(
                        FISCAL.decifrar(""),
                        Promocao.decifrar("")
                );
            }

            // The document type is set before printing so that imprimeRelatorioGerencial uses it.
            pdvControl.getImpressoraFiscalUtil().setDocumentoRG(4);
            pdvControl.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoRG, linhas);

            // These counters are read after printing, so they describe the report just emitted.
            // They are stored on the account as proof of which document carried the conference.
            int ecf = pdvControl.getEcfNumeroEquipamento();
            int coo = pdvControl.getImpressoraFiscal().getCOO(2);
            int cer = pdvControl.getImpressoraFiscal().getCER(codigoRG);
            String serial = pdvControl.getEcfNumeroSerie();

            contaCliente.setEcf(ecf);
            contaCliente.setCer(cer);
            contaCliente.setEcfConferencia(serial);
            contaCliente.setCooConferencia(coo);
        } else {
            // The point's printer model is used here only for its column layout; the report is
            // built with the ECF flag false.
            ImpressoraNaoFiscal impressoraNaoFiscal;
            impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(pontoImpressao.getModeloImpressora());

            RelatorioConferenciaEvlarix relatorioConferenciaEvlarix = new RelatorioConferenciaEvlarix(
                    impressoraNaoFiscal.getColunas(),
                    false,
                    isPaulista,
                    isMei,
                    pdvControl.getSessao()
            );

            List<String> linhas = relatorioConferenciaEvlarix.getRelatorioConferenciaConta(contaCliente, grupoItens, cliente);

            // Report lines are joined with a separator into one text, which the manager formats
            // for the point and then prints.
            StringBuilder relatorio = new StringBuilder();
            for (String linha : linhas) {
                relatorio.append(linha).append(Promocao.decifrar(""));
            }

            List stringImpressao = ImpressaoPedidoEvlarixManager.imprimirParaUnicoPonto(
                    relatorio.toString(),
                    FISCAL.decifrar(""),
                    pontoImpressao,
                    pdvControl.getSessao()
            );

            ImpressaoPedidoEvlarixManager.imprimir(pdvControl.getSessao(), stringImpressao);
        }

        // Reached only if printing did not throw, so a failed print leaves the status unchanged
        // and nothing is saved.
        contaCliente.setStatus(StatusContaCliente.CONFERENCIA_EMITIDA);

        UnicoTransacao.persistir(() -> {
            ContaClienteRN.getInstance().alterar(contaCliente, this.pdvControl.getSessao());
        });
    }
    /**
     * Needs a configured report code before anything else; without one it throws and nothing is
     * printed.
     */
    public void emitirComprovanteSemConsumo(Long codigoPedido, TipoPedidoEvlarix tipoPedidoEvlarix) throws UnicoMensagemUsuarioException {
        boolean impressoraNaoFiscal = pdvControl.getImpressoraNaoFiscal() != null;
        String codigoRelatorio = pdvControl.getConfiguracao().getCodigoRelatorioGerencial(FISCAL.decifrar(""));
        if (Util.stringNullOrEmpty(codigoRelatorio)) {
            throw new UnicoMensagemUsuarioException(Promocao.decifrar(""), FISCAL.decifrar(""));
        }
        String tipoPedidoString = "";
        // Each known order type gets its own label; any other value takes the default. A null
        // tipoPedidoEvlarix throws NullPointerException at the switch.
        switch (tipoPedidoEvlarix) {
            case DELIVERY:
                tipoPedidoString = Promocao.decifrar("");
                break;
            case BALCAO:
                tipoPedidoString = Promocao.decifrar("");
                break;
            case COMANDA:
                tipoPedidoString = FISCAL.decifrar("");
                break;
            case MESA:
                tipoPedidoString = FISCAL.decifrar("");
                break;
            case DRIVE_THRU:
                tipoPedidoString = Promocao.decifrar("");
                break;
            default:
                tipoPedidoString = FISCAL.decifrar("");
        }

        // Layout: a blank line, the label with the order code, the current date and time, and
        // another blank line. A closing line is added only when no non-fiscal printer is present.
        List<String> linhas = new ArrayList<>();
        linhas.add("");
        linhas.add(tipoPedidoString + Promocao.decifrar("") + codigoPedido + FISCAL.decifrar(""));
        linhas.add(new StringBuilder()
                .append(Promocao.decifrar(""))
                .append(Util.formataDataHora(DataHoraFactory.getDataHora(), FISCAL.decifrar("")))
                .toString());
        linhas.add("");
        if (!impressoraNaoFiscal) {
            linhas.add(Promocao.decifrar(""));
        }

        pdvControl.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoRelatorio, linhas);
    }


    public void fechamentoConta(
            ContaCliente contaCliente,
            boolean rastrearProdutos,
            boolean isConsumidorIdentificado,
            boolean isDadosEntregaObrigatorios,
            boolean isTicketEmitidoManualmente) {
    }

    /**
     * Same backward scheme as in ConsultaOptinDotz, with other constants: for 3 characters, index
     * 2 uses 68, index 1 uses 108 and index 0 uses 68.
     */
    public static String decifrar(Object cifrado) {
        // Decifra a partir do último caractere, alternando duas chaves XOR
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decifrado = new char[tamanho];
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            decifrado[posicao] = (char) (texto.charAt(posicao) ^ 68);
            posicao--;
            if (posicao < 0) {
                break;
            }
            decifrado[posicao] = (char) (texto.charAt(posicao) ^ 108);
            posicao--;
        }
        return new String(decifrado);
    }

    /**
     * Returns its argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
