/*
 * Reprints the DANFE of a stored NFC-e operation, either on a non-fiscal printer or as a PDF. The
 * constructor loads the operation and its branch once. imprimir then builds a DanfeNfce from them
 * and renders it to a StringBuilder through a layout class. When the sale has crediário payments,
 * a credit receipt is appended before the text goes to the chosen output. A static text decoder
 * keyed on its caller's class and method name is also kept here.
 */
package evdemex.nfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ColunaImpressora;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoDanfeNfce;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.LayoutDanfeNfce;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ClienteHelper;
import evdemex.pdv.comprovantes.ComprovanteCredito;
import evdemex.pdv.comprovantes.ComprovanteCreditoParam;
import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;
import evdemex.pojo.nfce.DanfeNfce;

public class ImpressaoDanfeNfceRetaguarda {

    private ConfiguracaoDanfeNfce config;
    private Long idOperacao;
    private Operacao operacao;
    private Filial filial;

    /**
     * The operation is looked up by id and the branch by the operation's branch code, so both
     * queries run when the object is built and every later call reuses them.
     */
    public ImpressaoDanfeNfceRetaguarda(ConfiguracaoDanfeNfce config, Long idOperacao) {
        this.config = config;
        this.idOperacao = idOperacao;

        operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
        filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
    }

    public void imprimir() throws UnicoMensagemUsuarioException {
        DanfeNfce danfe = new GeraDanfeNfce().getDanfe(operacao, filial);
        // The PDF path never reads config, so a null configuration and a PDF model both end up
        // there.
        if (config != null && config.getModelo() != ModeloImpressoraNaoFiscal.PDF) {
            imprimirNaoFiscal(danfe);
            return;
        }
        imprimirPDF(danfe);
    }

    private void imprimirNaoFiscal(DanfeNfce danfe) throws UnicoMensagemUsuarioException {
        ImpressoraNaoFiscal impressora = ImpressoraNaoFiscalFactory.getImpressora(config.getModelo());

        impressora.setCabecalho(ImpressaoDanfe.getCabecalhoPadrao(filial));
        impressora.setLogoTipo(getLogoTipo(filial.getParametroNfceSat()));
        // Header and logo are set before inicializa, and the DANFE text is built only after the
        // printer is initialised, using its column setup.
        impressora.inicializa(config.getImpressora(), config.getAvancoLinhas(), "", true);

        StringBuilder sb = getLayoutDanfe(danfe, impressora).getDanfe();
        addComprovanteCredito(sb, impressora.getColunasImpressora());
        impressora.imprimir(sb.toString());
    }

    private ImpressaoDanfe getLayoutDanfe(DanfeNfce danfe, ImpressoraNaoFiscal impressora) {
        // Only NORMAL uses the full layout; every other layout value gets the compact one.
        if (config.getLayout() == LayoutDanfeNfce.NORMAL) {
            return new ImpressaoDanfe(danfe, impressora.getColunas());
        }
        return new ImpressaoDanfeCompacta(danfe, impressora.getColunas());
    }

    private void imprimirPDF(DanfeNfce danfe) throws UnicoMensagemUsuarioException {
        ImpressoraNaoFiscalPDF pdf = new ImpressoraNaoFiscalPDF();
        pdf.setCabecalho(ImpressaoDanfePDF.getCabecalhoPadrao(filial));
        pdf.setLogoTipo(getLogoTipo(filial.getParametroNfceSat()));
        // The PDF output is rendered by ImpressaoDanfePDF with the PDF printer's own columns.
        StringBuilder sb = new ImpressaoDanfePDF(danfe, pdf.getColunas()).getDanfe();
        addComprovanteCredito(sb, pdf.getColunasImpressora());
        pdf.imprimir(sb.toString());
    }

    private void addComprovanteCredito(StringBuilder sb, ColunaImpressora colunaImpressora) {
        List<Pagamento> pagamentos = getPagamentosCredito();
        // Without crediário payments, no receipt is appended and neither the session nor the
        // client lookup happens.
        if (pagamentos.isEmpty()) {
            return;
        }

        Sessao sessao = Sessao.createSessao(filial.getId());
        // The client is loaded through a session for the operation's branch, and its available
        // credit limit goes on the receipt.
        Cliente cliente = new ClienteHelper().getCliente(operacao.getCliente(), true, false, sessao);

        ComprovanteCreditoParam param = new ComprovanteCreditoParam();
        param.setOperacao(operacao);
        param.setCliente(cliente);
        param.setLimiteCredito(cliente.getLimiteCreditoDisponivel());
        // Every credit payment becomes an installment, but the finalizer shown is taken from the
        // first one only.
        param.setParcelas(getParcelasCredito(pagamentos));
        param.setFinalizador(pagamentos.get(0).getFinalizador());
        param.setNomeVendedor("");
        param.setCondicaoPagamento("");
        // The receipt is marked as a reprint for a non-fiscal printer, with an empty seller name
        // and payment condition.
        param.setReimpressao(true);
        param.setImpressoraNaoFiscal(true);
        param.setColunaImpressora(colunaImpressora);

        // A blank line separates the DANFE from the receipt, and each receipt line ends with a
        // newline.
        sb.append("\n");
        for (String linha : new ComprovanteCredito(param).getComprovante()) {
            sb.append(linha)
                    .append("\n");
        }
    }

    private List<Pagamento> getPagamentosCredito() {
        List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao);
        List<Pagamento> pagamentosCredito = new ArrayList<>(pagamentos.size());
        for (Pagamento pagamento : pagamentos) {
            // Each payment costs one finalizer lookup. Only CREDIARIO document types are kept, in
            // their original order.
            if (FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador()).getTipoDocumento() == TipoDocumentoFinalizador.CREDIARIO) {
                pagamentosCredito.add(pagamento);
            }
        }
        return pagamentosCredito;

    }

    private List<Parcela> getParcelasCredito(List<Pagamento> pagamentos) {
        List<Parcela> parcelas = new ArrayList<>(pagamentos.size());
        for (Pagamento pagamento : pagamentos) {
            // One installment is built per payment, in the same order.
            parcelas.add(Parcela.toParcela(pagamento));
        }
        return parcelas;
    }

    private byte[] getLogoTipo(ParametroNfceSat parametroNfceSat) throws UnicoMensagemUsuarioException {
        File file;
        // Short-circuit evaluation means the File is created and checked only for a non-empty
        // path. A blank path or missing file returns null, and callers pass that null on to
        // setLogoTipo.
        if (!Util.stringNullOrEmpty(parametroNfceSat.getLogoTipoComprovante()) && (file = new File(parametroNfceSat.getLogoTipoComprovante())).exists()) {
            return Util.file2ByteArray(file);
        }
        return null;
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador
    public static String decodificarTexto(Object texto) {
        // Frame 0 is this method, so frame 1 is the caller. The key is the caller's class name
        // followed by its method name, so moving a call to another method or class changes the
        // result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName())
                .append(chamador.getMethodName())
                .toString();
        int ultimaPosicaoChave = chave.length() - 1;
        // The argument is cast to String, so any other type throws ClassCastException.
        String aux = (String) texto;
        int tamanho = aux.length();
        char[] retorno = new char[tamanho];
        int mascaraPar = 36;
        int mascaraImpar = 15;
        int posicaoChave = ultimaPosicaoChave;
        int i = tamanho - 1;
        // Characters are processed from the end in pairs. The later one is XORed with mascaraImpar
        // and the earlier with mascaraPar, both against the same key character. The key position
        // then steps back and wraps to the last character. Example for 5 characters: indexes 4 and
        // 3 use the last key character, 2 and 1 the one before it, and 0 the third from last with
        // mascaraImpar.
        while (i >= 0) {
            retorno[i] = (char) (mascaraImpar ^ (aux.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }
            retorno[i] = (char) (mascaraPar ^ (aux.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(retorno);
    }
}
