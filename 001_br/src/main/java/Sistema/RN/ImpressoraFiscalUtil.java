/*
 * Drives a fiscal printer (ECF) for a point-of-sale terminal. It sells items and opens and closes
 * fiscal and non-fiscal coupons. It prints linked coupons and management reports for card,
 * voucher, receipt and delivery slips, runs the Z reduction, and records emitted documents in the
 * database. Items reach the printer through a queue that a background thread, started in the
 * constructor, drains; the other methods run on the caller's thread against the same printer
 * object. Most printer steps retry in loops that ask the operator through TentarNovamente, and the
 * shared bufferImpressao and documentoRG fields carry state between the chunked printing routines
 * and the report-closing step.
 */
package Sistema.RN;

import Requisitos.RN.AtualizaSaldoEstoque;
import Requisitos.RN.MovimentoEcf;
import Requisitos.RN.PafEcfUtil;
import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.Acao;
import Sistema.Control.EcfIndisponivelAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.SupervisorGavetaAcao;
import Sistema.Control.VendaAcao;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalBematech;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Financiamento;
import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.BlocoX.VerificaGeraBlocoX;
import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.Operacao.CancelaItem;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.RN.Operacao.GravarItem;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.RN.SangriaSuprimento.LancaSuprimento;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.ScopeTef;
import Sistema.Util.INIFile;
import Sistema.Util.ValidarOperacao;
import Sistema.View.JanelaSaidaHorarioVerao;
import Sistema.View.TentarNovamente;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.DocumentoEcfRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingWorker;

import evdemex.helper.VariacaoHelper;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;

/**
 * Each instance owns its own print queue and worker thread, both created in the constructor.
 */
public class ImpressoraFiscalUtil {

    /**
     * Denominations stored on each DocumentoEcf, indexed by the tipoDocumento given to
     * registraDocumentoEmitidoEcf. This class passes 0 for a closed non-fiscal coupon, 2 for a
     * linked coupon, 3 for a cancelled non-fiscal coupon, 7 for a Z reduction and documentoRG for
     * management reports, so every type must stay within these eight slots.
     */
    private static final String[] DOCUMENTOS = { Financiamento.IIiiIiiIIiIi(""),
        AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""),
        AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""),
        AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""),
        AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("") };
    /**
     * Singleton controller taken once in the constructor; it supplies configuration, log, session,
     * TEF and the UI panels used throughout.
     */
    private final PdvControl pdvControl;
    /**
     * Printer behind every call here. setImpressoraFiscal can replace it, and the queue thread
     * reads this field for each item, so a replacement also affects items still waiting in the
     * queue.
     */
    private ImpressoraFiscalInterface impressoraFiscal;
    /**
     * Items waiting to be sold on the printer. It is a concurrent queue because callers offer from
     * their own threads while the worker thread peeks and polls.
     */
    private ConcurrentLinkedQueue<DetalheItem> filaImpressao;
    /**
     * Text gathered between printer calls by imprimeCupomVinculado and imprimeRelatorioGerencial.
     * Each method replaces it on entry, so the two must not run at the same time.
     */
    private StringBuilder bufferImpressao;
    private DecimalFormat[] decimalFormat;
    /**
     * Document type used when the next management report is registered. It starts at 1, can be
     * changed through setDocumentoRG, and goes back to 1 after every close attempt.
     */
    private int documentoRG;

    /**
     * The print-queue thread starts before the constructor returns, so queued items are consumed
     * as soon as the object exists.
     */
    public ImpressoraFiscalUtil(ImpressoraFiscalInterface impressoraFiscal) {
        pdvControl = PdvControl.getPdvControl();
        documentoRG = 1;
        this.impressoraFiscal = impressoraFiscal;
        filaImpressao = new ConcurrentLinkedQueue<>();
        decimalFormat = new DecimalFormat[4];
        decimalFormat[0] = new DecimalFormat(Financiamento.IIiiIiiIIiIi(""));
        decimalFormat[1] = new DecimalFormat(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        decimalFormat[2] = new DecimalFormat(Financiamento.IIiiIiiIIiIi(""));
        decimalFormat[3] = new DecimalFormat(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        inicializaFilaImpressao();
    }

    /**
     * The worker peeks an item, sells it and only then polls it, so the item stays in the queue
     * while the printer works on it. isFilaImpressaoVazia and esperaDescarregarFila rely on this
     * to report the queue as busy until the last sale has finished. Virtual items only update
     * totals and the display; real items go through venderItem with promotion totalling on. The
     * loop sleeps 200 ms between checks and has no exit.
     */
    private void inicializaFilaImpressao() {
        Thread t = new Thread(() -> {
            while (true) {
                DetalheItem detalhe = filaImpressao.peek();
                if (detalhe != null) {
                    if (detalhe.isVirtual()) {
                        venderItemVirtual(detalhe);
                    } else {
                        venderItem(detalhe);
                    }
                    filaImpressao.poll();
                }
                Util.espera(200);
            }
        }, Financiamento.IIiiIiiIIiIi(""));
        t.start();
    }

    /**
     * Strips accents before text goes to the printer; every buffer flush in this class passes
     * through here.
     */
    public String trataLinha(String linha) {
        return Util.removerAcentosPdv(linha);
    }

    /**
     * Efetivamente segmenta as linhas de acordo com o tamanho do buff e envia a
     * impressora fiscal.
     *
     * @param detalhePagamento
     * @param comprovante
     * @return
     */
    private boolean imprimeCupomVinculado(DetalhePagamento detalhePagamento, List<String> comprovante) {
        // Groups the lines into chunks that fit the printer buffer. A line is appended with a
        // terminator while buffer length plus line length stays within the size; otherwise the
        // current buffer is sent and a new one starts with that line. With a 100-character size
        // and 90 characters buffered, a 20-character line gives 110, so the 90 are sent first. The
        // check counts the line but not its terminator.
        int tamanhoBufferImpressao = impressoraFiscal.getTamanhoBufferImpressao();
        bufferImpressao = new StringBuilder();
        // When the linked coupon cannot be opened, nothing is printed and no document is
        // registered.
        if (!impressoraFiscal.abreCupomVinculado(detalhePagamento)) {
            return false;
        }
        for (String s : comprovante) {
            // A line equal to the marker string sends whatever is buffered, even an empty buffer,
            // then cuts or advances the paper through picotaPapel. The marker itself is never
            // printed.
            if (s.equals(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))) {
                if (impressoraFiscal.usaCupomVinculado(trataLinha(bufferImpressao.toString()))) {
                    bufferImpressao = new StringBuilder();
                    picotaPapel();
                } else {
                    return false;
                }
            } else {
                if (bufferImpressao.length() + s.length() > tamanhoBufferImpressao) {
                    if (impressoraFiscal.usaCupomVinculado(trataLinha(bufferImpressao.toString()))) {
                        bufferImpressao = new StringBuilder(s).append(Financiamento.IIiiIiiIIiIi(""));
                    } else {
                        return false;
                    }
                } else {
                    bufferImpressao = bufferImpressao.append(s).append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                }
            }
        }
        // Sends the last partial chunk; without this the tail of the receipt would never reach the
        // printer.
        if (bufferImpressao.length() > 0) {
            if (!impressoraFiscal.usaCupomVinculado(trataLinha(bufferImpressao.toString()))) {
                return false;
            }
        }
        // Registra o documento emitido no ECF
        return fechaRegistraCupomVinculado();
    }

    /**
     * Prints only when the direct-delivery feature is licensed and the operation's delivery type
     * is DIRETA; otherwise it returns without printing anything.
     */
    public void imprimeComprovanteEntrega() {
        OperacaoContexto contexto = pdvControl.getOperacaoContexto();
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ENTREGA_DIRETA)) {
            return;
        }
        if (!TipoEntregaOperacao.DIRETA.equals(contexto.getOperacao().getTipoEntrega())) {
            return;
        }
        Rota rota = null;
        // The route is looked up only when the operation carries a route id, and its description
        // becomes the last line of the slip.
        if (contexto.getOperacao().getIdRota() != null) {
            rota = RotaRN.getInstance().buscarPorId(contexto.getOperacao().getIdRota());
        }
        String entregaNome = contexto.getOperacao().getEntregaNome();
        String entregaEndereco = contexto.getOperacao().getEntregaEndereco();
        String entregaNumero = contexto.getOperacao().getEntregaNumero();
        String entregaComplemento = contexto.getOperacao().getEntregaComplemento();
        String entregaBairro = contexto.getOperacao().getEntregaBairro();
        String entregaTelefone = contexto.getOperacao().getEntregaTelefone();
        String entregaCep = contexto.getOperacao().getEntregaCep();
        String entregaCidade = contexto.getOperacao().getEntregaCidade();
        String entregaEstado = contexto.getOperacao().getEntregaEstado();
        String entregaCpfCnpj = CPFCNPJ.formataCpfCnpj(contexto.getOperacao().getEntregaCpfCnpj());
        // CEP and phone get their masks only when present. Number and state are appended to
        // address and city only when present, so a missing part leaves the base text unchanged.
        if (!Util.stringNullOrEmpty(entregaCep)) {
            entregaCep = Util.formatarString(entregaCep, Financiamento.IIiiIiiIIiIi(""));
        }
        if (!Util.stringNullOrEmpty(entregaTelefone)) {
            entregaTelefone = Util.formatarString(entregaTelefone, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        }
        if (!Util.stringNullOrEmpty(entregaNumero)) {
            entregaEndereco = new StringBuilder().insert(0, entregaEndereco).append(Financiamento.IIiiIiiIIiIi(""))
                .append(entregaNumero).toString();
        }
        if (!Util.stringNullOrEmpty(entregaEstado)) {
            entregaCidade = new StringBuilder().insert(0, entregaCidade)
                .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(entregaEstado).toString();
        }
        String entregaObservacao = contexto.getOperacao().getEntregaObservacao();
        if (!Util.stringNullOrEmpty(entregaObservacao)) {
            entregaObservacao = entregaObservacao.trim();
        }
        String entregaVolumes = contexto.getOperacao().getEntregaVolumes();
        if (!Util.stringNullOrEmpty(entregaVolumes)) {
            entregaVolumes = entregaVolumes.trim();
        }
        int numVias = contexto.getOperacao().getEntregaNumVias();
        // addStringRelatorio skips null or empty values, so the slip lists only fields with
        // content; when every field is empty, nothing prints.
        List<String> lin = new ArrayList<>();
        addStringRelatorio(lin, Financiamento.IIiiIiiIIiIi(""), entregaNome);
        addStringRelatorio(lin, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), entregaCpfCnpj);
        addStringRelatorio(lin, Financiamento.IIiiIiiIIiIi(""), entregaEndereco);
        addStringRelatorio(lin, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), entregaComplemento);
        addStringRelatorio(lin, Financiamento.IIiiIiiIIiIi(""), entregaBairro);
        addStringRelatorio(lin, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), entregaCidade);
        addStringRelatorio(lin, Financiamento.IIiiIiiIIiIi(""), entregaCep);
        addStringRelatorio(lin, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), entregaTelefone);
        addStringRelatorio(lin, Financiamento.IIiiIiiIIiIi(""), entregaObservacao);
        addStringRelatorio(lin, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), entregaVolumes);
        if (rota != null) {
            addStringRelatorio(lin, Financiamento.IIiiIiiIIiIi(""), rota.getDescricao());
        }
        if (!Util.collectionNullOrEmpty(lin)) {
            String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            // Both header lines are inserted at index 0, so the one inserted second ends up on
            // top.
            lin.add(0, Financiamento.IIiiIiiIIiIi(""));
            lin.add(0, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            int via = 0;
            // Prints one report per copy. Each copy holds the shared lines plus a footer formatted
            // with the copy number and the total, so numVias 2 gives footers built from (1, 2) and
            // (2, 2). A zero or negative numVias prints nothing, and the result of each print is
            // not checked.
            while (via < numVias) {
                List<String> imprimirLinhas = new ArrayList<>(lin);
                imprimirLinhas.add(String.format(Financiamento.IIiiIiiIIiIi(""), via + 1, numVias));
                via++;
                imprimeRelatorioGerencial(codigoRelatorioGerencial, imprimirLinhas);
            }
        }
    }

    /**
     * Adds prefix plus value as one line, but only for a non-null, non-empty value.
     */
    private void addStringRelatorio(List<String> lin, String prefixo, String s) {
        if (s != null && !s.isEmpty()) {
            lin.add(new StringBuilder().append(prefixo).append(s).toString());
        }
    }

    /**
     * Imprime o comprovante de recebimento em cupom não fiscal e relatório gerencial.
     *
     * @param contexto
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public boolean imprimeComprovanteRecebimento(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
        // Without PAF-ECF authorization the printer's error text goes to erroFatal and no coupon
        // is opened.
        if (!PafEcfUtil.isAutorizada()) {
            pdvControl.erroFatal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), impressoraFiscal.getMensagemErro());
            return false;
        }
        // Menus are disabled and the drawer opened before the coupon; this method does not
        // re-enable the menus.
        pdvControl.getPdv().habilitaMenus(false);
        OperacaoUtil.getInstance().abreGaveta();
        boolean sucesso = false;
        String aliquota = pdvControl.getConfiguracao().getString(Financiamento.IIiiIiiIIiIi(""));
        // The operation date and, in online ECF mode, stock are refreshed only after the
        // non-fiscal coupon really opens. Otherwise sucesso stays false and every later step is
        // skipped.
        if (impressoraFiscal.abreCupomNaoFiscal()) {
            atualizaDataMovimentoOperacaoSql();
            if (pdvControl.isModoOnline() && pdvControl.isPdvEcf()) {
                AtualizaSaldoEstoque.getInstance().atualizaSaldoEstoqueInicioOperacoes();
            }
            sucesso = true;
        }
        // When the printer accepts several non-fiscal items and the operation is not offline, each
        // receivable becomes one item valued at paid plus subtotal discount minus subtotal
        // surcharge: paid 100, discount 5 and surcharge 2 give 103. A failed item stops the rest.
        // Otherwise a single item carries the whole subtotal.
        if (impressoraFiscal.permiteVariosItensNaoFiscais() && !contexto.getOperacao().isEmOffLine()) {
            for (DocumentoReceber rec : contexto.getRecebimentos()) {
                if (sucesso) {
                    BigDecimal valor = rec.getValorPago().add(rec.getDescontoSubtotal())
                        .subtract(rec.getAcrescimoSubtotal());
                    String descricao = new StringBuilder().append(Util
                        .formataDataHora(rec.getDataVencimento(), Financiamento.IIiiIiiIIiIi("")))
                        .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                        .append(Util.formataDocumento(rec.getDocumento())).toString();
                    sucesso = impressoraFiscal.registraItemNaoFiscal(descricao, valor, aliquota);
                }
            }
        } else {
            if (sucesso) {
                BigDecimal total = contexto.getTotalizadores().getValorSubTotal();
                sucesso = impressoraFiscal.registraItemNaoFiscal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
                    total, aliquota);
            }
        }

        if (sucesso) {
            sucesso = fechaCupom(false);
        }

        // Receipts print when the operation is online, or offline with this setting equal to 2,
        // and when the configured number of copies is above zero. vias is assigned inside the
        // condition, and only when the first two parts pass.
        boolean imprimirOffLine = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi("")) == 2;
        int vias;
        if (sucesso
            && (!contexto.getOperacao().isEmOffLine() || imprimirOffLine)
            && (vias = pdvControl.getConfiguracao().getInt(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))) > 0) {
            // A setting of 1 selects the compact layout; any other value selects the detailed one.
            boolean simplificado = pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi("")) == 1;
            List<String> comprovante;
            if (simplificado) {
                comprovante = getComprovanteRecebimentoSimplificado(contexto);
            } else {
                comprovante = getComprovanteRecebimentoDetalhado(contexto);
            }
            // sucesso is overwritten on each copy, so the result reflects only the last report
            // printed.
            for (int i = 0; i < vias; i++) {
                String codigo = pdvControl.getConfiguracao()
                    .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                sucesso = imprimeRelatorioGerencial(codigo, comprovante);
            }
        }
        return sucesso;
    }

    /**
     * Compact receipt: four header lines, then one line per receivable with the document padded to
     * 21 columns, the due date and the paid value 12 wide. Totals follow with labels padded to 33
     * columns. The charges line appears only when total charges are positive, and the count line
     * only when more than one receivable was paid.
     */
    private List<String> getComprovanteRecebimentoSimplificado(OperacaoContexto contexto) {
        List<String> comprovante = new ArrayList<>(contexto.getRecebimentos().size());
        comprovante.add(Financiamento.IIiiIiiIIiIi(""));
        comprovante.add(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        comprovante.add(Financiamento.IIiiIiiIIiIi(""));
        comprovante.add(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        BigDecimal totalRecebimentos = BigDecimal.ZERO;
        BigDecimal totalEncargos = BigDecimal.ZERO;
        int totalizadorNaoFiscal = 0;
        for (DocumentoReceber rec : contexto.getRecebimentos()) {
            int colunaDocumento = 21;
            StringBuilder sb = new StringBuilder(50);
            sb.append(Util.padl(Util.formataDocumento(rec.getDocumento()), colunaDocumento)).append(Financiamento.IIiiIiiIIiIi(""));
            sb.append(Util.formataDataHora(rec.getDataVencimento(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")))
                .append(Financiamento.IIiiIiiIIiIi(""));
            sb.append(Util.formataNumero(rec.getValorPago(), 12));
            totalizadorNaoFiscal++;
            comprovante.add(sb.toString());
            totalRecebimentos = totalRecebimentos.add(rec.getValorPago());
            totalEncargos = totalEncargos.add(rec.getEncargos().getTotal());
        }
        comprovante.add(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        int colunaLabel = 33;
        int colunaNumero = 12;
        comprovante.add(new StringBuilder().append(Util.padl(Financiamento.IIiiIiiIIiIi(""), colunaLabel))
            .append(Util.formataNumero(totalRecebimentos, colunaNumero)).toString());
        if (totalEncargos.compareTo(BigDecimal.ZERO) > 0) {
            comprovante.add(new StringBuilder(Util.padl(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), colunaLabel))
                .append(Util.formataNumero(totalEncargos, colunaNumero)).toString());
        }
        if (totalizadorNaoFiscal > 1) {
            comprovante.add(new StringBuilder(Util.padl(Financiamento.IIiiIiiIIiIi(""), colunaLabel))
                .append(Util.formataNumero(new BigDecimal(totalizadorNaoFiscal), colunaNumero)).toString());
        }
        return comprovante;

    }

    /**
     * Detailed receipt sized to the printer's column count: header with date and customer, one
     * block per receivable between dashed lines, totals, payment methods and remaining debt. The
     * identified customer is dereferenced without a check, so it must be set before this runs.
     */
    private List<String> getComprovanteRecebimentoDetalhado(OperacaoContexto contexto) {
        int colunas = impressoraFiscal.getNumeroColunas();
        Cliente cliente = contexto.getClienteIdentificado();
        List<String> comprovante = new ArrayList<>(100);
        comprovante.add(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        comprovante.add(centralizar(Financiamento.IIiiIiiIIiIi("")));
        comprovante.add(new StringBuilder().append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
            .append(Util.formataDataHora(contexto.getOperacao().getHoraInicial(), Financiamento.IIiiIiiIIiIi(""))).toString());
        comprovante.add(new StringBuilder().append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
            .append(cliente.getCodigo())
            .append(Financiamento.IIiiIiiIIiIi(""))
            .append(cliente.getNome()).toString());
        comprovante.add(Util.replicate('-', colunas));
        BigDecimal totalRecebimentos = BigDecimal.ZERO;
        BigDecimal totalEncargos = BigDecimal.ZERO;
        BigDecimal totalPago = BigDecimal.ZERO;
        BigDecimal totalDesconto = BigDecimal.ZERO;
        BigDecimal totalAcrescimo = BigDecimal.ZERO;
        int totalizadorNaoFiscal = 0;
        for (DocumentoReceber rec : contexto.getRecebimentos()) {
            // Amount still open on the receivable: value with charges plus subtotal surcharge
            // minus paid. For example, 150 + 10 - 100 = 60.
            BigDecimal valorTotal = rec.getValorComEncargos().add(rec.getAcrescimoSubtotal()).subtract(rec.getValorPago());
            comprovante.add(Util.padSeparar(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
                Util.formataDocumento(rec.getDocumento()), colunas));
            // The origin line appears only when the receivable has an origin document; its
            // description and number are joined with empty parts skipped.
            if (!Util.stringNullOrEmpty(rec.getDocumentoOrigem())) {
                String origem = Util.joinSemVazios(Financiamento.IIiiIiiIIiIi(""),
                    new String[] { rec.getDescricaoOrigem(), rec.getDocumentoOrigem() });
                comprovante.add(Util.padSeparar(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), origem, colunas));
            }
            comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataDataHora(rec.getDataVencimento(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")), colunas));
            comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataNumero(rec.getValor(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
            comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataNumero(rec.getEncargos().getTotal(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
            // Manual discount and subtotal surcharge lines appear only when positive; the totals
            // section below follows the same rule.
            if (rec.getDescontoManual().compareTo(BigDecimal.ZERO) > 0) {
            	comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                    Util.formataNumero(rec.getDescontoManual(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
            }
            if (rec.getAcrescimoSubtotal().compareTo(BigDecimal.ZERO) > 0) {
                comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                    Util.formataNumero(rec.getAcrescimoSubtotal(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
            }
            comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataNumero(rec.getValorPago(), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
            comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataNumero(valorTotal, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
            totalizadorNaoFiscal++;
            comprovante.add(Util.replicate('-', colunas));
            totalRecebimentos = totalRecebimentos.add(rec.getValor());
            totalEncargos = totalEncargos.add(rec.getEncargos().getTotal());
            totalPago = totalPago.add(rec.getValorPago());
            totalDesconto = totalDesconto.add(rec.getDescontoManual());
            totalAcrescimo = totalAcrescimo.add(rec.getAcrescimoSubtotal());
        }
        // Debt left after this payment. Without charges it is saldo minus (paid - charges -
        // surcharge + discount); with charges it is saldo minus (paid - surcharge + discount).
        // With saldos 500 and 520, paid 120, charges 15, surcharge 5 and discount 10, the results
        // are 500 - 110 = 390 and 520 - 125 = 395.
        BigDecimal debitoSemEncargos = cliente.getSaldoDevedorSemEncargo()
            .subtract(totalPago.subtract(totalEncargos).subtract(totalAcrescimo).add(totalDesconto));
        BigDecimal debitoComEncargos = cliente.getSaldoDevedorComEncargo()
            .subtract(totalPago.subtract(totalAcrescimo).add(totalDesconto));
        comprovante.add(negrito(Financiamento.IIiiIiiIIiIi("")));
        comprovante.add(Util.padSeparar(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
            Util.padr(Integer.toString(totalizadorNaoFiscal), 13), colunas));
        comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
            Util.formataNumero(totalRecebimentos, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
        comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
            Util.formataNumero(totalEncargos, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
        if (totalDesconto.compareTo(BigDecimal.ZERO) > 0) {
        	comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataNumero(totalDesconto, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
        }
        if (totalAcrescimo.compareTo(BigDecimal.ZERO) > 0) {
            comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
                Util.formataNumero(totalAcrescimo, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
        }
        comprovante.add(Util.padSeparar(Financiamento.IIiiIiiIIiIi(""),
            Util.formataNumero(totalPago, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 13), colunas));
        comprovante.add(Util.replicate('-', colunas));
        comprovante.add(negrito(Financiamento.IIiiIiiIIiIi("")));
        // One line per payment detail, showing its finalizer name and total.
        for (DetalhePagamento det : contexto.getDetalhePagamentos()) {
            comprovante.add(Util.padSeparar(new StringBuilder().append(det.getFinalizador().getNome())
                .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).toString(),
                Util.formataNumero(det.getPagamento().getValorTotal(), Financiamento.IIiiIiiIIiIi(""), 13), colunas));
        }
        comprovante.add(Util.replicate('-', colunas));
        comprovante.add(new StringBuilder().append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
            .append(Util.formataDataHora(contexto.getOperacao().getHoraInicial(), Financiamento.IIiiIiiIIiIi(""))).toString());
        comprovante.add(Util.padSeparar(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
            Util.formataNumero(debitoSemEncargos, Financiamento.IIiiIiiIIiIi(""), 13), colunas));
        comprovante.add(Util.padSeparar(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
            Util.formataNumero(debitoComEncargos, Financiamento.IIiiIiiIIiIi(""), 13), colunas));
        return comprovante;
    }

    /**
     * Abre, registra o item e finaliza o cupom não fiscal.
     *
     * @param stringPdv
     * @param ccf
     * @param formaPagamento
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public boolean fechaCupomNaoFiscal(String stringPdv, String ccf, String formaPagamento) throws UnicoMensagemUsuarioException {
        // The drawer opens before the coupon, whatever the outcome.
        OperacaoUtil.getInstance().abreGaveta();

        boolean sucesso;
        boolean tentarNovamente = true;
        // The loop ends only when the printer opens the non-fiscal coupon. Declining the retry
        // runs EcfIndisponivelAcao and then tries again, so this method returns only after the ECF
        // answers.
        while (tentarNovamente) {
            if (impressoraFiscal.abreCupomNaoFiscal()) {
                tentarNovamente = false;
                atualizaDataMovimentoOperacaoSql();
            } else if (!new TentarNovamente().tentar()) {
                // Insiste na abertura até a ECF ficar disponível
                pdvControl.executaAcao(new EcfIndisponivelAcao());
            }
        }
        String stringTotal;
        // The coupon number is appended to the description only when ccf is non-empty.
        if (!Util.stringNullOrEmpty(ccf)) {
            // Numero do cupom fiscal vinculado
            stringTotal = String.join("", stringPdv, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), ccf);
        } else {
            stringTotal = stringPdv;
        }
        OperacaoContexto contexto = pdvControl.getOperacaoContexto();
        // The item is valued at the operation's paid total. Closing through fechaCupom(false)
        // happens only if registering it succeeded.
        sucesso = impressoraFiscal.registraItemNaoFiscal(stringTotal,
            contexto.getTotalizadores().getValorPago(), formaPagamento);
        if (sucesso) {
            sucesso = fechaCupom(false);
        }
        return sucesso;

    }

    /**
     * Type 3 is registered only when the printer confirms the cancellation.
     */
    private boolean cancelaRegistraCupomNaoFiscalFechado() {
        boolean sucesso = impressoraFiscal.cancelaCupomNaoFiscalFechado();
        if (sucesso) {
            registraDocumentoEmitidoEcf(3);
        }
        return sucesso;

    }

    /**
     * Cancels the linked coupons from last to first, then the main coupon, which is cancelled only
     * if every linked one was. Each linked coupon gets COO equal to ccf plus its 1-based position:
     * ccf 120 with three coupons gives 123, 122 and 121 in that order. An empty list goes straight
     * to the main cancellation.
     */
    public boolean cancelaUltimaOperacao(boolean cancelarFiscal, String ccf, List<CupomVinculado> cupons) {
        // PROCEDIMENTO PARA CANCELAR UMA VENDA JÁ FINALIZADA
        boolean sucesso = true;
        int tamanhoTotal = cupons.size();
        int valorCoo = Util.string2int(ccf);
        int cupomEmissor = tamanhoTotal;
        while (cupomEmissor > 0) {
            CupomVinculado cv = cupons.get(cupomEmissor - 1);
            cv.setCoo(valorCoo + cupomEmissor);
            /**
             * Escreve em log o código do cupom (COO) vinculado a ser cancelado
             */
            pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), new StringBuilder(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(cv.getCoo()).toString());
            sucesso = impressoraFiscal.cancelaCupomVinculadoFechado(cupons.get(cupomEmissor - 1));
            if (!sucesso) {
                /**
                 * Escreve em log a mensagem de erro
                 */
                pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), new StringBuilder(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(pdvControl.getImpressoraFiscal().getMensagemErro()).toString());
                // Stops at the first failure, leaving the coupons listed before it uncancelled;
                // sucesso stays false, so the main coupon is not cancelled.
                break;
            }
            cupomEmissor--;
        }

        if (sucesso) {
            /**
             * Escreve em log o código do cupom (CCF) fiscal a ser cancelado
             */
            pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), new StringBuilder(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(ccf).toString());
            // Only the non-fiscal path registers a document here; the fiscal cancellation is not
            // recorded by this method.
            sucesso = cancelarFiscal ? impressoraFiscal.cancelaCupomFiscalFechado() : cancelaRegistraCupomNaoFiscalFechado();
        }
        return sucesso;
    }

    /**
     * Runs the Z reduction. The printer's capturaDadosAntesReducaoZ decides whether the reduction
     * data are read and saved before or after the reduction prints. The ECF date read here, before
     * printing, is stored on the record and anchors the stock update.
     */
    public boolean reducaoZ() {
        pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        BigDecimal percentualMemoriaLivre = BigDecimal.ZERO;
        int reducoesRestantes = 0;

        // Free memory and remaining reductions are read only when this setting (default 1) is 1;
        // otherwise both are saved as zero. One is subtracted from the remaining count because it
        // is read before this reduction prints.
        int paramGerarContadoresRZECF = pdvControl.getConfiguracao()
            .getInt(Financiamento.IIiiIiiIIiIi(""), 1);
        if (paramGerarContadoresRZECF == 1) {
            percentualMemoriaLivre = impressoraFiscal.getPercentualMemoriaLivre();
            reducoesRestantes = impressoraFiscal.getReducoesZRestantes() - 1;
        }

        LocalDateTime dataAtual = impressoraFiscal.getDataHora();
        ReducaoZPdv reducaoZ = null;

        if (impressoraFiscal.capturaDadosAntesReducaoZ()) {
            reducaoZ = getReducaoZ(true);
            // In the before-print path, unreadable data return false and the reduction is never
            // printed.
            if (reducaoZ == null) {
                return false;
            }
            reducaoZ.setDataHora(dataAtual);
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));

            if (gravaReducaoZ(reducaoZ, percentualMemoriaLivre, reducoesRestantes)) {
                pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), new StringBuilder(Financiamento.IIiiIiiIIiIi(""))
                    .append(reducaoZ.getCrz()).append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).toString());
            }
        }

        // The CRZ is refreshed and type 7 registered whether or not the print reported success.
        boolean sucesso = impressoraFiscal.imprimeReducaoZ();
        pdvControl.setEcfCrz(impressoraFiscal.getCRZ());
        registraDocumentoEmitidoEcf(7);

        if (!impressoraFiscal.capturaDadosAntesReducaoZ()) {
            reducaoZ = getReducaoZ(true);
            // In the after-print path, unreadable data return false even though the reduction has
            // already printed.
            if (reducaoZ == null) {
                return false;
            }
            pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            if (gravaReducaoZ(reducaoZ, percentualMemoriaLivre, reducoesRestantes)) {
                pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), new StringBuilder(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                    .append(reducaoZ.getCrz()).append(Financiamento.IIiiIiiIIiIi("")).toString());
            }
        }

        /**
         * Atualiza o saldo de estoque a partir da data/hora lida da ECF
         */
        if (sucesso) {
            // Stock is updated only on success, starting from the ECF time captured before
            // printing.
            AtualizaSaldoEstoque.getInstance().atualizaSaldoEstoqueInicioOperacoes(dataAtual);
        }

        // The daylight-saving change runs after every reduction that gets this far, whatever
        // sucesso holds.
        alterarHorarioVeraoProgramado();
        return sucesso;
    }

    /**
     * A setting of 1 means enter daylight saving and 2 means leave it; any other value, including
     * the default 0, does nothing. A change is made only when the printer's current state differs.
     * For the printer class checked by isClasseDe, leaving requires operator confirmation and
     * shows JanelaSaidaHorarioVerao before the change.
     */
    private void alterarHorarioVeraoProgramado() {
        int horarioVerao = pdvControl.getConfiguracao().getInt(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 0);
        if (horarioVerao < 1 || horarioVerao > 2) {
            return;
        }
        boolean isHorarioVerao = impressoraFiscal.isHorarioVerao();
        if (impressoraFiscal.isClasseDe(ImpressoraFiscalBematech.class)) {
            if (horarioVerao == 1 && !isHorarioVerao) {
                alteraHorarioVeraoExibeMensage(true);
            }
            if (horarioVerao == 2 && isHorarioVerao) {
                boolean certeza = pdvControl.confirma(Financiamento.IIiiIiiIIiIi(""),
                    AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
                if (certeza) {
                    new JanelaSaidaHorarioVerao();
                    alteraHorarioVeraoExibeMensage(false);
                }
            }
        } else {
            if (horarioVerao == 1 && !isHorarioVerao) {
                alteraHorarioVeraoExibeMensage(true);
            }
            if (horarioVerao == 2 && isHorarioVerao) {
                alteraHorarioVeraoExibeMensage(false);
            }
        }
    }

    /**
     * Altera o horário de verão da impressora e exibe mensagem com o resultado.
     */
    public void alteraHorarioVeraoExibeMensage(boolean verao) {
        // On success a stored printer value is reset to zero and a message shows the new mode; on
        // failure the printer's error text is shown.
        if (impressoraFiscal.setHorarioVerao(verao)) {
            ImpressoraFiscal.setValor(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 0);
            String mensagem = verao ? Financiamento.IIiiIiiIIiIi("") : AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("");
            pdvControl.exibeMensagem(Financiamento.IIiiIiiIIiIi(""), mensagem);
        } else {
            pdvControl.exibeMensagem(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), new StringBuilder(Financiamento.IIiiIiiIIiIi(""))
                .append(impressoraFiscal.getMensagemErro()).toString());
        }

    }

    /**
     * Saves the reduction when it has a movement date and passes isReducaoZValida; an invalid one
     * is only logged. The method returns true for any non-null reduction, whether it was saved,
     * skipped or had no date, and false only for null.
     */
    public boolean gravaReducaoZ(ReducaoZPdv reducaoZ, BigDecimal percentualMemoriaLivre, int reducoesRestantes) {
        boolean gravado = false;
        if (reducaoZ != null) {
            if (reducaoZ.getDataMovimento() != null) {
                if (isReducaoZValida(reducaoZ)) {
                    reducaoZ.setPercentualMemoriaLivre(percentualMemoriaLivre);
                    reducaoZ.setReducoesRestantes(reducoesRestantes);
                    ReducaoZ redu = null;
                    try {
                        // The save runs in its own transaction; any Throwable rolls it back and is
                        // reported through erroFatal.
                        ConnectionSql.inicioTransacao();
                        redu = new ControladorReducaoZPdv().grava(reducaoZ);
                        ConnectionSql.commit();
                    } catch (Throwable t) {
                        ConnectionSql.rollback();
                        pdvControl.erroFatal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""), t);
                    }
                    // Gravou a redução Z - Atualiza o MovimentoEcf
                    new MovimentoEcf().gerar(reducaoZ.getDataMovimento());

                    // Transmite o Bloco X quando a filial é obrigada
                    if (CredenciamentoBlocoX.isFilialObrigadaTransmitirBlocoX(pdvControl.getSessao().getFilial())) {
                        // Each Bloco X step goes through blocoX, so a user-message exception in
                        // one step is logged and the next step still runs. The reduction itself is
                        // sent only when the save returned a record.
                        blocoX(() -> {
                            VerificaGeraBlocoX.getInstance().estoque();
                        });
                        if (redu != null) {
                            final ReducaoZ r = redu; // para suportar lambda
                            blocoX(() -> {
                                VerificaGeraBlocoX.getInstance().reducaoz(r);
                            });
                        }
                        blocoX(() -> {
                            VerificaGeraBlocoX.getInstance().verificarPendencias();
                        });
                    }

                } else {
                    pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
                        new StringBuilder(Financiamento.IIiiIiiIIiIi("")).append(reducaoZ.getCrz())
                            .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                            .append(reducaoZ.getDataMovimento()).toString());
                }
            }
            gravado = true;
        }
        return gravado;
    }

    /**
     * Logs UnicoMensagemUsuarioException instead of propagating it; other exceptions pass through
     * to the caller.
     */
    private void blocoX(UnicoConsumerInterface ui) {
        try {
            ui.consumir();
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(Financiamento.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Rejects a reduction whose movement date is more than 365 days before today: one 400 days old
     * fails and one 300 days old passes. It also rejects zero COO, CRZ, CRO or equipment number
     * and an empty serial.
     */
    private boolean isReducaoZValida(ReducaoZPdv reducaoZ) {
        LocalDate dataExpirada = DataHoraFactory.getData().minusDays(365);
        if (reducaoZ.getDataMovimento().compareTo(dataExpirada) < 0) {
            return false;
        }
        return reducaoZ.getCooFinal() != 0
            && reducaoZ.getCrz() != 0
            && reducaoZ.getCro() != 0
            && reducaoZ.getNumeroEquipamento() != 0
            && !Util.stringNullOrEmpty(reducaoZ.getNumeroSerie());
    }

    /**
     * A readable serial number is taken as proof that the printer answers.
     */
    private boolean impressoraOnline() {
        return impressoraFiscal.getNumeroSerie() != null;
    }

    /**
     * Closes whatever document the printer reports open: type 3 closes and registers a linked
     * coupon, and type 4 a management report. Any other type counts as success and resets two
     * stored printer values to zero.
     */
    private boolean fechaComprovanteTef() {
        boolean sucesso;
        int ultimoDocumento = impressoraFiscal.getTipoDocumentoAberto();
        if (ultimoDocumento == 3) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            sucesso = fechaRegistraCupomVinculado();
        } else if (ultimoDocumento == 4) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            sucesso = fechaRegistraRelatorioGerencial();
        } else {
            sucesso = true;
            ImpressoraFiscal.setValor(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 0);
            ImpressoraFiscal.setValor(Financiamento.IIiiIiiIIiIi(""), 0);
        }
        return sucesso;
    }

    /**
     * Builds a four-line copy: the type label chosen by the sangria flag, the opening date, the
     * value formatted 10 wide and the operator's name. sangria is unboxed, so it must not be null.
     */
    public boolean imprimirCopiaSangriaSuprimento(Boolean sangria, BigDecimal valor, LocalDateTime dataAbertura, UsuarioPdv usuario) {
        List<String> recibo = new ArrayList<>();
        recibo.add(new StringBuilder().append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
            .append(sangria ? Financiamento.IIiiIiiIIiIi("") : AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).toString());
        recibo.add(new StringBuilder(Financiamento.IIiiIiiIIiIi(""))
            .append(Util.formataDataHora(dataAbertura, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))).toString());
        recibo.add(new StringBuilder(Financiamento.IIiiIiiIIiIi(""))
            .append(Util.formataNumero(valor, AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 10)).toString());
        recibo.add(new StringBuilder(Financiamento.IIiiIiiIIiIi("")).append(usuario.getNome()).toString());
        String codigoRelatorioGerencial = pdvControl.getConfiguracao()
            .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        return imprimeRelatorioGerencial(codigoRelatorioGerencial, recibo);
    }

    /**
     * The image download is requested before the item is queued, so it can load while the worker
     * sells earlier items.
     */
    public void venderItemFilaImpressao(DetalheItem itemLcto) {
        GerenciadorImagem.getInstance().addDownloadImagem(itemLcto);
        filaImpressao.offer(itemLcto);
    }

    /**
     * Uses the printer's own code when it has six characters. Otherwise it scans a UTF-8 file
     * whose lines split into code, CNPJ, manufacturer and serial. A line qualifies with exactly
     * four tokens, a six-character code and exact matches of the other three; when several lines
     * qualify, the last one wins. Returns null when nothing matches; an IO error becomes
     * UnicoException.
     */
    public String getCodigoNacionalEcf(String cnpj, String nomeFabricante, String numeroSerie) {
        String codigoNacional = impressoraFiscal.getCodigoNacionalEcf();
        // Descarta código nacional com tamanho inválido
        if (codigoNacional != null && codigoNacional.length() != 6) {
            codigoNacional = null;
        }
        if (codigoNacional == null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(Financiamento.IIiiIiiIIiIi("")), StandardCharsets.UTF_8))) {
                String linha;
                while ((linha = reader.readLine()) != null) {
                    String tokens[] = linha.split(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                    if (tokens.length == 4 && tokens[0].length() == 6
                        && cnpj.equals(tokens[1])
                        && nomeFabricante.equals(tokens[2])
                        && numeroSerie.equals(tokens[3])) {
                        codigoNacional = tokens[0];
                    }
                }
            } catch (IOException e) {
                throw new UnicoException(Financiamento.IIiiIiiIIiIi(""), e);
            }
        }
        return codigoNacional;
    }

    /**
     * Indica se a impressora fiscal está ligada.
     *
     * @return
     */
    public boolean isLigada() {
        // Any status other than 0 counts as switched on.
        return impressoraFiscal.getStatusImpressoraFiscal() != 0;
    }

    /**
     * With vinculado true the receipt prints as a linked coupon. Otherwise any open document is
     * cancelled or closed first, and the receipt prints as a management report without cutting.
     * The keyboard stays blocked until the method ends.
     */
    public boolean imprimeComprovanteTef(boolean vinculado, DetalhePagamento pag, List<String> comprovante, List<String> comprovanteReduzido) {
        pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        pdvControl.bloqueiaTeclado(true);
        boolean sucesso = false;
        if (vinculado) {
            impressoraFiscal.reset();
            sucesso = imprimeCupomVinculado(pag, comprovante);
        } else {
            impressoraFiscal.reset();
            cancelaQualquerDocumentoAberto();
            String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            sucesso = imprimeRelatorioGerencial(codigoRelatorioGerencial, comprovante, false);
        }
        if (!sucesso) {
            // On failure the reduced receipt, a marker line and the full receipt are merged into
            // one list, and the caller's reduced list is cleared. The retry then prints both, and
            // later code sees no separate reduced copy.
            if (comprovanteReduzido != null && !comprovanteReduzido.isEmpty()) {
                List<String> tmpComprovante = new ArrayList<>(comprovanteReduzido);
                tmpComprovante.add(Financiamento.IIiiIiiIIiIi(""));
                tmpComprovante.addAll(comprovante);
                comprovante = tmpComprovante;
                comprovanteReduzido.clear();
            }
            boolean tentarNovamente = true;
            // Retries while the operator accepts. The printer is reset and any open document
            // closed; if the last closed document type is 1 the receipt goes as a linked coupon,
            // otherwise as a management report. If closing fails it waits one second and asks
            // again; declining ends with false.
            while (tentarNovamente) {
                if (new TentarNovamente().tentarQuandoTef()) {
                    impressoraFiscal.reset();
                    if (fechaComprovanteTef()) {
                        boolean isCopiaEletronica = false;
                        if (impressoraFiscal.getTipoDocumentoFechado() == 1) {
                            isCopiaEletronica = true;
                        }
                        if (isCopiaEletronica) {
                            if (imprimeCupomVinculado(pag, comprovante)) {
                                tentarNovamente = false;
                                sucesso = true;
                            }
                        } else {
                            String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                                .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                            if (imprimeRelatorioGerencial(codigoRelatorioGerencial, comprovante, false)) {
                                tentarNovamente = false;
                                sucesso = true;
                            }
                        }
                    } else {
                        Util.espera(1000);
                    }
                } else {
                    impressoraFiscal.reset();
                    tentarNovamente = false;
                    sucesso = false;
                }
            }
        }

        pdvControl.desbloqueiaTeclado();
        return sucesso;
    }

    /**
     * Subtotaliza, efetua os pagamentos e fecha o cupom
     *
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public boolean fechaCupom(boolean fiscal) throws UnicoMensagemUsuarioException {
        // Closes the current coupon in order: subtotal, payments, optional totalizer check, close,
        // then receipts. Each printer step retries while the operator accepts; declining leaves
        // sucesso false and skips the steps that depend on it.
        pdvControl.bloqueiaTeclado(true);
        boolean sucesso = false;
        OperacaoContexto contexto = pdvControl.getOperacaoContexto();
        PagamentoFechamentoCupom pagFechamento = contexto.getPagamentoFechamentoCupom();
        pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        OperacaoUtil.getInstance().abreGaveta();
        boolean tentarNovamente = true;
        pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        while (tentarNovamente) {
            if (fiscal) {
                sucesso = impressoraFiscal.subtotalizaCupomFiscal(contexto);
            } else {
                sucesso = impressoraFiscal.subtotalizaCupomNaoFiscal(contexto);
            }
            if (!sucesso) {
                tentarNovamente = new TentarNovamente().tentarQuandoTef();
            } else {
                tentarNovamente = false;
            }
        }
        pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));

        int idxPagecf = 0;
        // The card payments are read here and used at the end to decide whether the paper must be
        // positioned.
        DetalhePagamento pagamentoTef = pagFechamento.getPagamentoTef();
        DetalhePagamento pagamentoCredito = pagFechamento.getPagamentoCredito();
        DetalhePagamento pagamentoTefCheque = pagFechamento.getPagamentoTefCheque();
        // Payments are sent in order with indexes 1, 2, 3 and so on. Once one fails for good, the
        // later ones are neither indexed nor sent.
        for (DetalhePagamento pag : pagFechamento.getOutrosPagamentos()) {
            if (sucesso) {
                tentarNovamente = true;
                idxPagecf++;
                pag.setIndice(idxPagecf);
                while (tentarNovamente) {
                    sucesso = impressoraFiscal.efetuaPagamento(fiscal, pag);
                    if (!sucesso) {
                        tentarNovamente = new TentarNovamente().tentarQuandoTef();
                    } else {
                        tentarNovamente = false;
                    }
                }
            }
        }
        
        // For fiscal coupons, ECF totalizers are compared with the operation before closing when
        // the printer supports it and this setting (default 1) is 1. validarOperacao runs even
        // after a failed payment.
        boolean capturarTotalizadores = fiscal && impressoraFiscal.capturaTotalizadores()
            && pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi(""), 1) == 1;
        
        if (capturarTotalizadores) {
        	validarOperacao(contexto);
		}
        pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        if (sucesso) {
            tentarNovamente = true;
            while (tentarNovamente) {
                if (fiscal) {
                    // After a successful fiscal close, the digital-wallet transaction file is
                    // deleted, the TEF is confirmed and the operation is replicated or processed.
                    // The grand total is refreshed after every fiscal close attempt, successful or
                    // not.
                    sucesso = impressoraFiscal.fechaCupomFiscal(contexto);
                    if (sucesso) {
                    	CarteiraDigitalManager.getInstance().excluirArquivoTransacoes();
                    	
                        /**
                         * Confirma ao TEF o fechamento do cupom
                         */
                        pdvControl.getTef().confirmaCupomFechadoTef();
                        
                        new ProcessamentoOperacao().replicaOuProcessaOperacao(contexto.getOperacao(), null);
                    }
                    pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
                    atualizaControleGrandeTotal();
                } else {
                    sucesso = fechaRegistraCupomNaoFiscal(contexto);
                    if (sucesso) {
                        pdvControl.getTef().confirmaCupomFechadoTef();
                    }
                }
                if (!sucesso) {
                    tentarNovamente = new TentarNovamente().tentarQuandoTef();
                    // A close reported as failed counts as done when the operator retries, the
                    // printer answers and no document is open, since the ECF did close it. The
                    // operation is then processed without another close call.
                    if (tentarNovamente && impressoraOnline()) {
                        // Sem documento aberto, o cupom foi fechado na ECF
                        if (impressoraFiscal.getTipoDocumentoAberto() == 0) {
                            sucesso = true;
                            tentarNovamente = false;
                            new ProcessamentoOperacao().replicaOuProcessaOperacao(contexto.getOperacao(), null);
                        }
                    }
                } else {
                    tentarNovamente = false;
                }
            }
        }
        // On final failure, pending TEF transactions are finalized without confirmation and
        // digital-wallet payments are cancelled. The keyboard is unlocked for those steps and
        // blocked again afterwards.
        if (!sucesso) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));

            pdvControl.desbloqueiaTeclado();
            pdvControl.getTef().finalizaTransacaoPendente(false, true);

            cancelaCarteiraDigital(contexto);
            pdvControl.bloqueiaTeclado(true);
        }

        if (sucesso) {
            /**
             * Emite os comprovantes vinculados e relatórios gerenciais pendentes
             */
            sucesso = imprimeCupomVinculadoRelatoriosGerenciais(true, contexto.getPagamentoFechamentoCupom());

        }
        // The paper is positioned here only when there was no card payment, because each card
        // receipt path positions the paper itself.
        if (sucesso) {
            // Sem comprovantes de cartão, posiciona o papel
            if (pagamentoCredito == null && pagamentoTef == null && pagamentoTefCheque == null) {
                impressoraFiscal.posicionaPapel();
            }
        }
        pdvControl.desbloqueiaTeclado();
        pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), new StringBuilder()
            .append(Financiamento.IIiiIiiIIiIi("")).append(sucesso).toString());
        return sucesso;
    }

    /**
     * Splits the operation's totals with RateioOperacao and asks the printer for its totalizers.
     * The split is adjusted for a non-zero subtotal surcharge and a positive subtotal discount
     * before ValidarOperacao compares the two maps. When the printer returns nothing the split
     * stays unadjusted, but the comparison still runs.
     */
    private void validarOperacao(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
    	RateioOperacao rateioOperacao = new RateioOperacao();
        Map totalizadoresOperacao = rateioOperacao.getTotalizadoresOperacao(contexto);
            	
        Map totalizadoresCupomFiscal = pdvControl.getImpressoraFiscal().getTotalizadoresCupomFiscal(totalizadoresOperacao);
        if (Util.mapNullOrEmpty(totalizadoresCupomFiscal)) {
			pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        } else {
        	if (contexto.getTotalizadores().getTotalAcrescimosSubtotal().compareTo(BigDecimal.ZERO) != 0) {
        		rateioOperacao.ajustarRateioOperacao(false, totalizadoresCupomFiscal, totalizadoresOperacao);
        	}
        	
        	if (contexto.getTotalizadores().getTotalDescontosSubtotal().compareTo(BigDecimal.ZERO) > 0) {
        		rateioOperacao.ajustarRateioOperacao(true, totalizadoresCupomFiscal, totalizadoresOperacao);
        	}
        }
        
        ValidarOperacao validarOperacao = new ValidarOperacao();
        validarOperacao.validar(contexto.getOperacao().getId(), totalizadoresCupomFiscal, totalizadoresOperacao);
	}

	/**
	 * Acts only when digital-wallet payments exist; the transaction file is deleted in finally
	 * whether or not the cancellation worked.
	 */
	private void cancelaCarteiraDigital(OperacaoContexto contexto) {
		List pagamentosCarteiraDigital = contexto.getPagamentosCarteiraDigital();
        if (!pagamentosCarteiraDigital.isEmpty()) {
        	pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        	try {
        		CarteiraDigitalManager.getInstance().cancelarPagamentos(pagamentosCarteiraDigital);
				getPdvControl().exibeMensagem(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
			} catch (UnicoMensagemUsuarioException e) {
				getPdvControl().exibeMensagem(e);
			} finally {
				CarteiraDigitalManager.getInstance().excluirArquivoTransacoes();
			}
        }
	}

	/**
	 * Stores the printer's grand total only when positive, so a failed or zero read does not
	 * overwrite the last saved value.
	 */
	public void atualizaControleGrandeTotal() {
    	ImpressoraFiscalControle impressoraFiscalControle = pdvControl.getImpressoraFiscalControle();
        BigDecimal gt = impressoraFiscal.getGrandeTotal();
        if (gt != null && gt.compareTo(BigDecimal.ZERO) > 0) {
            impressoraFiscalControle.setGtAtual(gt);
            impressoraFiscalControle.grava();
        }
    }

    /**
     * Envia para a impressora os cupons vinculados. Neste ponto todos os
     * pagamentos ja foram efetuados
     *
     * @param pagFechamento
     * @throws UnicoMensagemUsuarioException
     */
    protected boolean imprimeCupomVinculadoRelatoriosGerenciais(boolean inicio, PagamentoFechamentoCupom pagFechamento) throws UnicoMensagemUsuarioException {
        // Prints in this order: vale gás, TEF, credit, TEF cheque, phone recharge, resgate, then
        // other payments. Each block after vale gás runs only while sucesso holds, except TEF,
        // which runs regardless. The method returns true whatever happened; print failures reach
        // the TEF through finalizaTransacaoPendente.
        pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        boolean sucesso = true;
        // Comprovante de vale gás
        ComprovanteTef comprovanteValeGas = pagFechamento.getComprovanteValeGas();
        if (sucesso && comprovanteValeGas != null) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem(comprovanteValeGas.getMensagem());
            String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            pdvControl.bloqueiaTeclado(true);
            sucesso = imprimeRelatorioGerencialComLaco(codigoRelatorioGerencial, comprovanteValeGas.getComprovante(), true);
            pdvControl.desbloqueiaTeclado();
        }
        // Comprovante de pagamentos em cartões TEF
        if (pagFechamento.getPagamentoTef() != null) {
            pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem(pagFechamento.getPagamentoTef().getComprovanteTef().getMensagem());
            // When a reduced receipt exists and is not going into the coupon message, it is put
            // before the full receipt with a marker line between, and the reduced list is cleared
            // so it prints only once.
            if (!pagFechamento.getPagamentoTef().getComprovanteTef().getComprovanteReduzido().isEmpty()
                && !pagFechamento.getPagamentoTef().getComprovanteTef().isReduzidoVaiSerImpressoMensagemCupom()) {
                // Junta o comprovante reduzido ao comprovante completo
                int tam = pagFechamento.getPagamentoTef().getComprovanteTef().getComprovanteReduzido().size()
                    + pagFechamento.getPagamentoTef().getComprovanteTef().getComprovante().size();
                List<String> newComp = new ArrayList<>(tam);
                newComp.addAll(pagFechamento.getPagamentoTef().getComprovanteTef().getComprovanteReduzido());
                newComp.add(Financiamento.IIiiIiiIIiIi(""));
                newComp.addAll(pagFechamento.getPagamentoTef().getComprovanteTef().getComprovante());
                pagFechamento.getPagamentoTef().getComprovanteTef().setComprovante(newComp);
                pagFechamento.getPagamentoTef().getComprovanteTef().getComprovanteReduzido().clear();
            }
            
            // inicio is passed as the vinculado flag, so the TEF receipt is a linked coupon only
            // when it is true; credit receipts below are always linked.
            sucesso = imprimeComprovanteTef(inicio, pagFechamento.getPagamentoTef(),
                pagFechamento.getPagamentoTef().getComprovanteTef().getComprovante(),
                pagFechamento.getPagamentoTef().getComprovanteTef().getComprovanteReduzido());
            if (sucesso) {
                impressoraFiscal.posicionaPapel();
            }
        }
        // Comprovantes de cartões de Crédito
        if (pagFechamento.getPagamentoCredito() != null && sucesso) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            sucesso = imprimeComprovanteTef(true, pagFechamento.getPagamentoCredito(),
                pagFechamento.getPagamentoCredito().getComprovante(), null);
            if (sucesso) {
                impressoraFiscal.posicionaPapel();
            }
        }
        // Comprovantes de cartões de Cheques
        if (sucesso && pagFechamento.getPagamentoTefCheque() != null) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem(pagFechamento.getPagamentoTefCheque().getComprovanteTef().getMensagem());
            String codigoRelatorioGerencial = pdvControl.getConfiguracao().getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            pdvControl.bloqueiaTeclado(true);
            sucesso = imprimeRelatorioGerencialComLaco(codigoRelatorioGerencial, pagFechamento.getPagamentoTefCheque().getComprovanteTef().getComprovante(), true);
            pdvControl.desbloqueiaTeclado();
        }
        ComprovanteTef comprovanteRecargaCelular = pagFechamento.getComprovanteRecargaCelular();
        if (sucesso && comprovanteRecargaCelular != null) {
            pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            List<String> listaComprovante;
            pdvControl.getPainelEntradaSaida().habilitaMensagem(comprovanteRecargaCelular.getMensagem());
            String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                .getCodigoRelatorioGerencial(Financiamento.IIiiIiiIIiIi(""));
            pdvControl.bloqueiaTeclado(true);
            listaComprovante = comprovanteRecargaCelular.getComprovante();
            sucesso = imprimeRelatorioGerencialComLaco(codigoRelatorioGerencial, listaComprovante, true);
            pdvControl.desbloqueiaTeclado();
        }
        // Comprovante de resgate Dotz
        ComprovanteTef comprovanteResgateDotz = pagFechamento.getComprovanteResgateDotz();
        if (sucesso && comprovanteResgateDotz != null) {
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            pdvControl.getPainelEntradaSaida().habilitaMensagem(comprovanteResgateDotz.getMensagem());
            String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                .getCodigoRelatorioGerencial(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            pdvControl.bloqueiaTeclado(true);
            sucesso = imprimeRelatorioGerencialComLaco(codigoRelatorioGerencial, comprovanteResgateDotz.getComprovante(), true);
            pdvControl.desbloqueiaTeclado();
        }
        // Finaliza a transacao se não tiver itens de cartao 
        if (pagFechamento.getPagamentoTef() == null && pagFechamento.getPagamentoTefCheque() == null
            && pagFechamento.getComprovanteRecargaCelular() == null
            && pagFechamento.getComprovanteResgateDotz() == null
            && pagFechamento.getComprovanteValeGas() == null) {
            // When none of the five receipts exists, only an open ScopeTef session is finalized.
            // Otherwise pending transactions are finalized with confirmation on success and
            // without it on failure, then all transactions are finalized.
            if (pdvControl.getTef() instanceof ScopeTef) {
                ScopeTef scopeTef = (ScopeTef) pdvControl.getTef();
                if (scopeTef.isSessaoTefAberta()) {
                    scopeTef.finalizaTransacaoPendente(true, true);
                }
            }
        } else {
            pdvControl.getLog().escreve(Financiamento.IIiiIiiIIiIi(""), new StringBuilder()
                .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(sucesso).toString());
            if (sucesso) {
                pdvControl.getTef().finalizaTransacaoPendente(true, false);
            } else {
                pdvControl.getTef().finalizaTransacaoPendente(sucesso, true);
            }
            pdvControl.getTef().finalizaTransacoes();
        }
        if (sucesso) {
            // Envia comprovantes de outros pagamentos e emite em Relatorio Gerencial
            List<String> comprovante = new ArrayList<>();
            // Receipts of other payments that are not marked as credit receipts are gathered into
            // one report; its result does not change the return value.
            for (DetalhePagamento det : pagFechamento.getOutrosPagamentos()) {
                if (!det.isComprovanteCredito() && det.getComprovante() != null) {
                    comprovante.addAll(det.getComprovante());
                }
            }
            if (!comprovante.isEmpty()) {
                String codigoRelatorioGerencial = pdvControl.getConfiguracao()
                    .getCodigoRelatorioGerencial(Financiamento.IIiiIiiIIiIi(""));
                imprimeRelatorioGerencialComLaco(codigoRelatorioGerencial, comprovante, false);
            }
        }
        return true;
    }

    /**
     * Imprime as linhas em relatório gerencial e posiciona o papel ao final.
     *
     * @param codigo
     * @param mensagens {@code List<String>}
     */
    public boolean imprimeRelatorioGerencial(String codigo, List<String> mensagens) {
        return imprimeRelatorioGerencial(codigo, mensagens, true);
    }

    /**
     * Uses the same chunking as the linked coupon, plus inline barcodes and QR codes and a time
     * limit. The limit comes from configuration in seconds: 0 becomes 90 and anything below 30
     * becomes 30, so 10 turns into 30 while 45 stays 45.
     */
    private boolean imprimeRelatorioGerencial(String codigo, List<String> mensagens, boolean picotarPapel) {
        int tamanhoBufferImpressao = impressoraFiscal.getTamanhoBufferImpressao();
        int segundos = pdvControl.getConfiguracao()
            .getInt(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), 0);
        if (segundos == 0) {
            segundos = 90;
        } else if (segundos < 30) {
            segundos = 30;
        }
        pdvControl.getEcfLetraMFAdicional();
        // After each line, if the report has been open longer than this limit, the buffer is
        // flushed and the report is closed, registered and reopened with the same code, and the
        // timer restarts. A long report therefore prints as several reports.
        int tempoRGLargo = segundos * 1000;
        bufferImpressao = new StringBuilder();
        long tempoCupom = System.currentTimeMillis();
        if (impressoraFiscal.abreRelatorioGerencial(codigo)) {
            for (String s : mensagens) {
                // A marker line cuts the paper, sending any buffered text first; an empty buffer
                // is not sent.
                if (s.equals(Financiamento.IIiiIiiIIiIi(""))) {
                    if (bufferImpressao.length() == 0) {
                        picotaPapel();
                    } else {
                        if (!impressoraFiscal.usaRelatorioGerencial(trataLinha(bufferImpressao.toString()))) {
                            return false;
                        }
                        bufferImpressao = new StringBuilder();
                        picotaPapel();
                    }
                } else {
                    String extraiCode = AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("");
                    // A line containing the barcode marker flushes the buffer, then prints the
                    // text after the marker as a barcode. When the whole text matches the pattern,
                    // only its first group is printed.
                    int pos = s.indexOf(extraiCode);
                    if (pos > -1) {
                        // Descarrega o buffer antes do código de barras
                        if (impressoraFiscal.usaRelatorioGerencial(trataLinha(bufferImpressao.toString()))) {
                            bufferImpressao = new StringBuilder();
                        } else {
                            return false;
                        }
                        String pdvCode = s.substring(pos + extraiCode.length(), s.length());
                        Pattern p = Pattern.compile(Financiamento.IIiiIiiIIiIi(""));
                        Matcher m = p.matcher(pdvCode);
                        if (m.matches()) {
                            pdvCode = m.group(1);
                        }
                        if (!impressoraFiscal.imprimirCodigoBarras(pdvCode)) {
                            return false;
                        }
                        continue;
                    }
                    // A QR line flushes the buffer and takes the text starting 8 characters after
                    // the marker position, with a default margin of 165. When both delimiter
                    // characters are found, the number between them becomes the margin and the
                    // text after the second becomes the QR content.
                    pos = s.indexOf(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                    if (pos > -1) {
                        // Descarrega o buffer antes do QR code
                        if (impressoraFiscal.usaRelatorioGerencial(trataLinha(bufferImpressao.toString()))) {
                            bufferImpressao = new StringBuilder();
                        } else {
                            return false;
                        }
                        String qrcode = s.substring(pos + 8);
                        int corrigeMargem = 165;
                        int fimCodigoSerialQrCode = qrcode.indexOf(Financiamento.IIiiIiiIIiIi(""));
                        int inicioCodigoSerialQrCode = qrcode.indexOf(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                        if (fimCodigoSerialQrCode > -1 && inicioCodigoSerialQrCode > -1) {
                            corrigeMargem = Util.string2int(qrcode.substring(fimCodigoSerialQrCode + 1, inicioCodigoSerialQrCode));
                            qrcode = qrcode.substring(inicioCodigoSerialQrCode + 1);
                        }
                        if (!impressoraFiscal.imprimirQrCode(qrcode, corrigeMargem)) {
                            return false;
                        }
                        continue;
                    }
                    if (bufferImpressao.length() + s.length() > tamanhoBufferImpressao) {
                        if (impressoraFiscal.usaRelatorioGerencial(trataLinha(bufferImpressao.toString()))) {
                            bufferImpressao = new StringBuilder(s).append(Financiamento.IIiiIiiIIiIi(""));
                        } else {
                            return false;
                        }
                    } else {
                        bufferImpressao = bufferImpressao.append(s).append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
                    }
                }
                // Verifica se usou mais que o tempo necessario pro relatorio gerencial
                if (System.currentTimeMillis() - tempoCupom > tempoRGLargo) {
                    if (bufferImpressao.length() > 0) {
                        if (!impressoraFiscal.usaRelatorioGerencial(trataLinha(bufferImpressao.toString()))) {
                            return false;
                        }
                        bufferImpressao = new StringBuilder();
                    }
                    if (!fechaRegistraRelatorioGerencial()) {
                        return false;
                    }
                    if (!impressoraFiscal.abreRelatorioGerencial(codigo)) {
                        return false;
                    }
                    tempoCupom = System.currentTimeMillis();
                }
            }
            if (bufferImpressao.length() > 0) {
                if (!impressoraFiscal.usaRelatorioGerencial(trataLinha(bufferImpressao.toString()))) {
                    return false;
                }
            }
            // When picotarPapel is set the paper is positioned even if closing failed; the result
            // is the close result.
            boolean fecharRelatorioGerencial = fechaRegistraRelatorioGerencial();
            if (picotarPapel) {
                impressoraFiscal.posicionaPapel();
            }
            return fecharRelatorioGerencial;
        } else {
            return false;
        }
    }

    /**
     * On failure, asks the operator. Each accepted retry closes the open report and, if that
     * works, prints again, looping while the reprint fails. If closing fails the operator is asked
     * again; declining returns false.
     */
    private boolean imprimeRelatorioGerencialComLaco(String codigo, List<String> relatorio, boolean picotarPapel) {
        boolean retorno = true;
        if (!imprimeRelatorioGerencial(codigo, relatorio, picotarPapel)) {
            boolean sucesso = true;
            while (sucesso) {
                if (new TentarNovamente().tentarQuandoTef()) {
                    // Fecha o relatório gerencial aberto e tenta imprimir de novo
                    if (fechaRegistraRelatorioGerencial()) {
                        sucesso = !imprimeRelatorioGerencial(codigo, relatorio, picotarPapel);
                    }
                } else {
                    sucesso = false;
                    retorno = false;
                }
            }
        }
        return retorno;
    }

    /**
     * Atualiza a data do movimento da operacao com a data de referência da ECF
     *
     * @throws UnicoMensagemUsuarioException
     */
    public void atualizaDataMovimentoOperacaoSql() throws UnicoMensagemUsuarioException {
        // Saves the operation with the ECF movement date only when it differs from the current
        // one; a null ECF date leaves the operation untouched.
        LocalDate dataMovimento = impressoraFiscal.getDataMovimento();
        OperacaoContexto contexto = PdvControl.getPdvControl().getOperacaoContexto();
        LocalDate data = contexto.getOperacao().getData();
        if (dataMovimento != null && dataMovimento.compareTo(data) != 0) {
            contexto.getOperacao().setData(dataMovimento);
            OperacaoRN.getInstance().alterar(contexto.getOperacao(), pdvControl.getSessao());
        }
    }

    /**
     * Cancela ou fecha o documento aberto na impressora
     *
     * @return
     */
    public boolean cancelaQualquerDocumentoAberto() {
        // Type 1 cancels the open fiscal coupon after saving the grand total, and type 2 cancels
        // the non-fiscal coupon. Types 3 and 4 are closed and registered rather than cancelled.
        // Any other type returns true.
        boolean sucesso = true;
        switch (impressoraFiscal.getTipoDocumentoAberto()) {
            case 1: {
                atualizaControleGrandeTotal();
                sucesso = impressoraFiscal.cancelaCupomFiscalAberto();
                break;
            }
            case 2: {
                sucesso = impressoraFiscal.cancelaCupomNaoFiscalAberto();
                break;
            }
            case 3: {
                sucesso = fechaRegistraCupomVinculado();
                break;
            }
            case 4: {
                sucesso = fechaRegistraRelatorioGerencial();
                break;
            }
        }
        return sucesso;
    }

    /**
     * Type 2 is registered even when the close fails.
     */
    public boolean fechaRegistraCupomVinculado() {
        boolean sucesso = impressoraFiscal.fechaCupomVinculado();
        registraDocumentoEmitidoEcf(2);
        return sucesso;
    }

    /**
     * Registers with documentoRG only on success but resets it to 1 either way, so a type set
     * through setDocumentoRG applies to a single close attempt.
     */
    public boolean fechaRegistraRelatorioGerencial() {
        boolean sucesso = impressoraFiscal.fechaRelatorioGerencial();
        if (sucesso) {
            registraDocumentoEmitidoEcf(documentoRG);
        }
        documentoRG = 1;
        return sucesso;

    }

    /**
     * Blocks the caller in 500 ms steps until the worker polls the last item. Items leave only
     * after they are sold, so returning means every queued sale has finished.
     */
    public void esperaDescarregarFila() {
        while (!isFilaImpressaoVazia()) {
            Util.espera(500);
        }
    }

    public boolean isFilaImpressaoVazia() {
        return filaImpressao.isEmpty();
    }

    /**
     * Copies one stored printer value into another, then starts the worker, which checks the
     * drawer off the calling thread and runs the action in done.
     */
    public void esperaGavetaFechar(Acao acao) {
        pdvControl.getPainelEntradaSaida().habilitaMensagem(Financiamento.IIiiIiiIIiIi(""));
        TarefaEsperaGavetaFechar segundoPlano = new TarefaEsperaGavetaFechar(acao);
        ImpressoraFiscal.setValor(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
            ImpressoraFiscal.getValorInteger(Financiamento.IIiiIiiIIiIi("")));
        segundoPlano.execute();
    }

    /**
     * Looks up the printer code for the product's ICMS tax; if the prefixed variant has a code,
     * that one replaces it. The format then depends on the tax prefix: the first group gives the
     * code zero-padded to two digits followed by the tax (code 3 gives "03" plus the tax); the
     * second keeps the tax's first two characters before the code; the third keeps its first
     * character. Returns null when there is no code or no prefix matches.
     */
    public String getCodigoTotalizadorParcial(ProdutoPdv produto) {
        String tributacaoIcms = produto.getTributacao().getTributacaoIcms();
        String codigoTotalizadorImposto = impressoraFiscal.getCodigoTotalizadorImposto(tributacaoIcms);
        if (impressoraFiscal.getCodigoTotalizadorImposto(new StringBuilder()
            .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(tributacaoIcms).toString()) != null) {
            codigoTotalizadorImposto = impressoraFiscal.getCodigoTotalizadorImposto(new StringBuilder()
                .append(Financiamento.IIiiIiiIIiIi("")).append(tributacaoIcms).toString());
        }
        if (codigoTotalizadorImposto != null) {
            if (tributacaoIcms.startsWith(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                || tributacaoIcms.startsWith(Financiamento.IIiiIiiIIiIi(""))) {
                return new StringBuilder().append(Util.zeroEsquerda(codigoTotalizadorImposto, 2))
                    .append(tributacaoIcms).toString();
            }
            if (tributacaoIcms.startsWith(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                || tributacaoIcms.startsWith(Financiamento.IIiiIiiIIiIi(""))
                || tributacaoIcms.startsWith(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))) {
                String prefixo = tributacaoIcms.substring(0, 2);
                return new StringBuilder().append(prefixo).append(codigoTotalizadorImposto).toString();
            }
            if (tributacaoIcms.startsWith(Financiamento.IIiiIiiIIiIi(""))
                || tributacaoIcms.startsWith(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                || tributacaoIcms.startsWith(Financiamento.IIiiIiiIIiIi(""))) {
                String prefixo = tributacaoIcms.substring(0, 1);
                return new StringBuilder().append(prefixo).append(codigoTotalizadorImposto).toString();
            }
        }
        return null;
    }

    /**
     * Virtual items never reach the printer; they only add their gross price to the total and are
     * shown with mode 6.
     */
    private void venderItemVirtual(DetalheItem detalhe) {
        SubtotalizarOperacao.getInstance()
            .atualizaValorTotalVenda(detalhe.getItem().getPrecoBruto(), true, 0, detalhe);
        pdvControl.getPainelVenda().escreveItem(detalhe, 6);
    }

    public void venderItem(DetalheItem detalhe) {
        venderItem(detalhe, true);
    }

    /**
     * Sets the partial totalizer, adds the product to the context, opens the fiscal coupon when
     * needed and builds the description. The additional text stored on the item is capped at 500
     * characters; the printed description may also start with CEST and NCM when configured.
     */
    public void venderItem(DetalheItem detalhe, boolean totalizarPromocoes) {
        Item item = detalhe.getItem();
        ProdutoPdv produto = detalhe.getProduto();
        item.setCodigoTotalizadorParcial(getCodigoTotalizadorParcial(produto));
        pdvControl.getOperacaoContexto().addProduto(produto);
        abrirCupomFiscal();
        String descricaoAdicional = getDescricaoAdicional(detalhe);
        item.setDescricaoAdicional(Util.left(descricaoAdicional, 500));
        String descricao = new StringBuilder().append(produto.getDescricao())
            .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(descricaoAdicional).toString();
        if (pdvControl.imprimirCestNCM()) {
            descricao = new StringBuilder().append(Financiamento.IIiiIiiIIiIi("")).append(produto.getCest())
                .append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).append(produto.getNcm())
                .append(Financiamento.IIiiIiiIIiIi("")).append(descricao).toString();
        }
        detalhe.setDescricao(descricao);
        // Kits que não são componentes são apenas gravados, sem venda na ECF
        if (item.getKit() != TipoKit.SEM_KIT && item.getKit() != TipoKit.KIT_COMPONENTE) {
            new GravarItem(detalhe).incluir();
            return;
        }
        // Counters are updated before the sale is tried; kits other than SEM_KIT and
        // KIT_COMPONENTE returned earlier without touching the printer or these counters.
        GravarItem gravarItem = new GravarItem(detalhe);
        gravarItem.atualizaContadores();
        if (pdvControl.getImpressoraFiscal().vendeItem(detalhe)) {
            BigDecimal precoTotalUltimoItem = pdvControl.getImpressoraFiscal().getPrecoTotalUltimoItem();
            if (precoTotalUltimoItem.compareTo(BigDecimal.ZERO) <= 0) {
                pdvControl.erroFatal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
            }
            // The gross price is rebuilt from the ECF total: total plus item discount minus item
            // surcharge plus promotion discount. For example, total 18, discount 2, surcharge 0
            // and promotion 1 give 21.
            item.setPrecoBruto(precoTotalUltimoItem.add(item.getDescontoItem()).subtract(item.getAcrescimoItem())
                .add(item.getDescontoPromocao()));
            gravarItem.incluir();
            SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(precoTotalUltimoItem, true,
                ItemUtil.getInstance().getNumeroItens(detalhe), detalhe);
            pdvControl.getPainelVenda().escreveItem(detalhe, 0);
            // Items flagged to cancel after printing are sold first and then cancelled, so both
            // records exist.
            if (detalhe.isCancelarAposImprimir()) {
                new CancelaItem().gravaImprime(detalhe);
            }
            if (totalizarPromocoes) {
                new TotalizaDescontoPromocoes().totalizar();
            }
            pdvControl.getMonitoramento().vendeItem(detalhe);
            return;
        }
        // Reached only when the printer rejects the sale.
        pdvControl.erroFatal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
    }

    /**
     * Skipped when the coupon is flagged open or the current coupon value is positive. The loop
     * runs until the printer opens a coupon or reports type 1 already open. The operation date and
     * stock are refreshed only on a fresh open, while the flag, the start mark and monitoring are
     * set in both cases.
     */
    private void abrirCupomFiscal() {
        if (impressoraFiscal.isCupomFiscalAberto()
            || impressoraFiscal.getValorCupomAtual().compareTo(BigDecimal.ZERO) > 0) {
            return;
        }
        if (!PafEcfUtil.isAutorizada()) {
            pdvControl.erroFatal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
                pdvControl.getImpressoraFiscal().getMensagemErro());
            return;
        }
        if (pdvControl.getAcaoAtual() instanceof VendaAcao) {
            pdvControl.getPdv().habilitaMenus(false);
        }
        while (true) {
            if (pdvControl.getImpressoraFiscal().abreCupomFiscal()) {
                atualizaDataMovimentoOperacao();
                AtualizaSaldoEstoque.getInstance().atualizaSaldoEstoqueInicioOperacoes();
                break;
            }
            // Cupom fiscal já aberto na ECF
            if (pdvControl.getImpressoraFiscal().getTipoDocumentoAberto() == 1) {
                break;
            }
            if (!new TentarNovamente().tentar()) {
                pdvControl.erroFatal(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
            }
        }
        impressoraFiscal.setCupomFiscalAberto(true);
        new InicioOperacao().marcaInicioOperacao();
        pdvControl.getMonitoramento().abreCupomFiscal(pdvControl.getOperacaoContexto().getOperacao());
    }

    /**
     * Parts in order: reference, observations, serial, variations, packaging, lot, detail info,
     * and product info when filial property 37 is true. Empty parts are skipped and the rest
     * joined with the separator.
     */
    private String getDescricaoAdicional(DetalheItem detalhe) {
        Item item = detalhe.getItem();
        ProdutoPdv produto = detalhe.getProduto();
        StringBuilder descricao = new StringBuilder(128);
        addReferencia(produto, descricao);
        addDescricaoAdicional(descricao, detalhe.getObservacoes());
        if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
            addDescricaoAdicional(descricao, new StringBuilder().append(Financiamento.IIiiIiiIIiIi(""))
                .append(item.getNumeroSerie()).toString());
        }
        if (!Util.stringNullOrEmpty(item.getVariacoes())) {
            addDescricaoAdicional(descricao, VariacaoHelper.getDescricao(produto.getId(), item.getVariacoes()));
        }
        addDescricaoAdicional(descricao, produto.getDescricaoEmbalagem());
        if (produto.getLote() != null) {
            addDescricaoAdicional(descricao, new StringBuilder().append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                .append(produto.getLote().getCodigo()).toString());
        }
        addDescricaoAdicional(descricao, detalhe.getInformacaoAdicional());
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(), 37)) {
            addDescricaoAdicional(descricao, produto.getInformacaoAdicional());
        }
        return descricao.toString();
    }

    /**
     * The reference is added only with this setting at 1, under isNfceOuSat, and when a non-empty
     * reference equals the original code.
     */
    private void addReferencia(ProdutoPdv produto, StringBuilder descricao) {
        if (pdvControl.getConfiguracao().getInt(Financiamento.IIiiIiiIIiIi("")) == 1
            && pdvControl.isNfceOuSat() && !Util.stringNullOrEmpty(produto.getReferencia())
            && produto.getReferencia().equals(produto.getCodigoOriginal())) {
            addDescricaoAdicional(descricao, new StringBuilder().append(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""))
                .append(produto.getReferencia()).toString());
        }
    }

    /**
     * The separator goes only between parts, never before the first one.
     */
    private void addDescricaoAdicional(StringBuilder descricao, String texto) {
        if (!Util.stringNullOrEmpty(texto)) {
            if (descricao.length() > 0) {
                descricao.append(Financiamento.IIiiIiiIIiIi(""));
            }
            descricao.append(texto);
        }
    }

    /**
     * Changes the date in memory only; atualizaDataMovimentoOperacaoSql also saves it.
     */
    private void atualizaDataMovimentoOperacao() {
        LocalDate dataMovimento = impressoraFiscal.getDataMovimento();
        if (dataMovimento != null) {
            pdvControl.getOperacaoContexto().getOperacao().setData(dataMovimento);
        }
    }

    /**
     * A setting of 1 cuts the paper; 2 advances it and waits five seconds; any other value does
     * nothing.
     */
    private void picotaPapel() {
        int modo = pdvControl.getConfiguracao().getInt(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
        if (modo == 1) {
            impressoraFiscal.cortaPapel();
            return;
        }
        if (modo == 2) {
            impressoraFiscal.avancaPapel();
            Util.espera(5000);
        }
    }

    /**
     * The operation is processed and type 0 registered only when the printer confirms the close.
     */
    private boolean fechaRegistraCupomNaoFiscal(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
        boolean sucesso = impressoraFiscal.fechaCupomNaoFiscal(contexto);
        if (sucesso) {
            new ProcessamentoOperacao().replicaOuProcessaOperacao(contexto.getOperacao(), null);
            registraDocumentoEmitidoEcf(0);
        }
        return sucesso;
    }

    /**
     * Builds a DocumentoEcf from the ECF identifiers and printer counters. CDC is filled only for
     * type 2, GRG for types 1 and 4, and GNF for types 0 to 4, so type 7 gets none of them. The
     * record is saved in its own transaction only when COO is positive and the serial is
     * non-empty; a save failure is rethrown as UnicoException.
     */
    public void registraDocumentoEmitidoEcf(int tipoDocumento) {
        DocumentoEcf documento = new DocumentoEcf();
        documento.setCro(pdvControl.getEcfCro());
        documento.setEcfmodelo(pdvControl.getEcfModelo());
        documento.setEcfproprietario(pdvControl.getEcfProprietario());
        documento.setEcfSerie(pdvControl.getEcfNumeroSerie());
        documento.setLetraindicativamf(pdvControl.getEcfLetraMFAdicional());
        documento.setCoo(impressoraFiscal.getCOO(2));
        documento.setDatahora(impressoraFiscal.getDataHoraUltimoDocumento());
        documento.setDenominacao(DOCUMENTOS[tipoDocumento]);
        documento.setHash2(ImpressoraFiscalControle.encriptaNumeroSerie(pdvControl.getEcfNumeroSerie()));
        documento.setReplicacao(1);
        documento.setCdc(tipoDocumento == 2 ? impressoraFiscal.getCDC() : 0);
        if (tipoDocumento == 1 || tipoDocumento == 4) {
            documento.setGrg(impressoraFiscal.getGRG());
        }
        if (tipoDocumento == 0 || tipoDocumento == 3 || tipoDocumento == 2 || tipoDocumento == 4
            || tipoDocumento == 1) {
            documento.setGnf(impressoraFiscal.getGNF());
        }
        if (documento.getCoo() > 0 && !Util.stringNullOrEmpty(documento.getEcfSerie())) {
            try {
                UnicoTransacao.persistir(() -> DocumentoEcfRN.getInstance().incluir(documento, pdvControl.getSessao()));
            } catch (UnicoMensagemUsuarioException e) {
                throw new UnicoException(Financiamento.IIiiIiiIIiIi(""), e);
            }
        }
    }

    public void setDocumentoRG(int documentoRG) {
        this.documentoRG = documentoRG;
    }

    /**
     * Waits in the background for the drawer to close. The seconds waited are kept in a stored
     * printer value, so a restarted wait continues the count.
     */
    private class TarefaEsperaGavetaFechar extends SwingWorker<Object, Object> {

        boolean gavetaAberta;
        int tempo;
        Acao acao;

        public TarefaEsperaGavetaFechar(Acao acao) {
            gavetaAberta = false;
            // tempo starts from the seconds already counted by an earlier wait.
            tempo = ImpressoraFiscal.getValorInteger(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
            this.acao = acao;
        }

        @Override
        protected Object doInBackground() {
            // tt is the countdown shown: the limit minus the time already waited. With a limit of
            // 30 and 10 already counted, it shows 20, 19 and so on.
            int limite = pdvControl.getConfiguracao().getInt(PrinterreadyResponse.IIiiIiiIIiIi(""));
            int tt = limite;
            if (tempo > 0) {
                tt = tt - tempo;
            }
            do {
                gavetaAberta = impressoraFiscal.getGavetaAberta();
                // A setting of 1 inverts the drawer sensor reading.
                if (pdvControl.getConfiguracao().getInt(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), 0) == 1) {
                    gavetaAberta = !gavetaAberta;
                }
                if (!gavetaAberta) {
                    break;
                }
                // Time is counted only for non-supervisors with a positive limit. For a supervisor
                // tempo does not grow, so the loop waits until the drawer closes unless the stored
                // time already exceeds the limit.
                if (limite > 0 && !pdvControl.getUsuario().isSupervisor()) {
                    tempo++;
                    ImpressoraFiscal.setValor(PrinterreadyResponse.IIiiIiiIIiIi(""), tempo);

                    String contagem;
                    if (tt >= 0) {
                        contagem = new StringBuilder().append(CancelaPagamentosEletronicos.IIiiIiiIIiIi("")).append(tt--)
                            .append(PrinterreadyResponse.IIiiIiiIIiIi("")).toString();
                    } else {
                        contagem = CancelaPagamentosEletronicos.IIiiIiiIIiIi("");
                    }
                    pdvControl.getPainelEntradaSaida().habilitaMensagem(new StringBuilder(PrinterreadyResponse.IIiiIiiIIiIi("")).append(contagem).toString());
                }
                // Leaves with the drawer still open once the counted time passes the limit.
                if (tempo > limite) {
                    break;
                }
                Util.espera(1000);
            } while (true);

            return null;
        }

        @Override
        protected void done() {
            // Escalates to SupervisorGavetaAcao when time was counted, the user is not a
            // supervisor and the drawer is still open; otherwise it resets the stored counter and
            // runs the original action.
            if (tempo > 0 && !pdvControl.getUsuario().isSupervisor() && gavetaAberta) {
                pdvControl.executaAcao(new SupervisorGavetaAcao(acao));
            } else {
                ImpressoraFiscal.setValor(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), 0);
                pdvControl.executaAcao(acao);
            }
        }
    }

    public PdvControl getPdvControl() {
        return pdvControl;
    }

    public String getNumeroSerieFormatado() {
        return getNumeroSerieFormatado(pdvControl.getEcfNumeroSerie());

    }

    /**
     * Removes every occurrence of characters outside the allowed set, keeps the last 14 and
     * zero-pads on the left to 14. A 16-character result loses its first two characters; a
     * 10-character one gains four zeros.
     */
    public String getNumeroSerieFormatado(String numeroSerie) {
        String numSerie = numeroSerie;
        int i = 0;
        while (i < numSerie.length()) {
            String caractere = numSerie.substring(i, i + 1);
            if (!AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("").contains(caractere)) {
                numSerie = numSerie.replace(caractere, Financiamento.IIiiIiiIIiIi(""));
            }
            i++;
        }
        return Util.zeroEsquerda(Util.right(numSerie, 14), 14);
    }

    /**
     * Every later call, including the queue thread's next item, uses the new printer.
     */
    public void setImpressoraFiscal(ImpressoraFiscalInterface impressoraFiscal) {
        this.impressoraFiscal = impressoraFiscal;
    }
    
	/**
	 * Finds the finalizer by case-insensitive name and reports a missing one through erroFatal,
	 * then launches the supply with a fixed history text.
	 */
	public void lancarSuprimentoAutomatico(String nomeFinalizador, BigDecimal valor, TipoOperacao tipoOperacao) throws UnicoMensagemUsuarioException {
		FinalizadorPdv finalizador = pdvControl.getFinalizadores().stream()
				.filter(f -> f.getNome().equalsIgnoreCase(nomeFinalizador)).findFirst().orElse(null);
		if (finalizador == null) {
			pdvControl.erroFatal(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
		}
		LancaSuprimento supload = new LancaSuprimento();
		supload.setHistorico(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""));
		supload.lancar(valor, finalizador);
	}

	/**
     *
     * @param primeira
     * @return {@code ReducaoZPdv} preenchido ou null
     */
    public ReducaoZPdv getReducaoZ(boolean primeira) {
        // Tries the read at most twice. On failure it flags the error in the INI file only when
        // primeira is true, logs and shows a warning; a successful read clears the flag.
        int tentativas = 0;
        ReducaoZPdv reducaoZPdv = null;
        pdvControl.getPainelInfo().setaMensagem(Financiamento.IIiiIiiIIiIi(""));
        while (tentativas < 2) {
            reducaoZPdv = impressoraFiscal.getDadosReducaoZ();
            if (reducaoZPdv != null) {
                break;
            }
            tentativas++;
        }
        if (reducaoZPdv == null) {
            setErroGravarReducaoZ(primeira);
            pdvControl.getLog().escreve(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
                Financiamento.IIiiIiiIIiIi("") + impressoraFiscal.getMensagemErro());
            pdvControl.exibeMensagem(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""), Financiamento.IIiiIiiIIiIi(""));
        } else {
            setErroGravarReducaoZ(false);
        }
        return reducaoZPdv;
    }

    /**
     * Writes the boolean to the INI file and saves it immediately.
     */
    private void setErroGravarReducaoZ(boolean gravar) {
        INIFile arquivoIni = new INIFile(new File(AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi("")).getPath());
        arquivoIni.setBooleanProperty(Financiamento.IIiiIiiIIiIi(""), AbstractIntegradorCarteiraDigital.IIiiIiiIIiIi(""),
            gravar, null);
        arquivoIni.save();
    }

    /**
     * Centers the text within the printer's column count.
     */
    public String centralizar(String msg) {
        return Util.padc(msg, impressoraFiscal.getNumeroColunas());
    }

    /**
     * Returns the text unchanged, so lines passed through here print in the normal typeface.
     */
    public String negrito(String msg) {
        return msg;
    }

}
