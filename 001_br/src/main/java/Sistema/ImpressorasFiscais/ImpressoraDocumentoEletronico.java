/*
 * Acts as a fiscal printer that keeps no fiscal record of its own: it gathers receipt text in an
 * in-memory line buffer and sends it to the PDV control's non-fiscal printer, if there is one. The
 * shared state is the `linhasImpressas` buffer plus the inherited `documentoAberto` and
 * `ultimoDocumento` values, which the open, close and cancel methods set. A management report runs
 * `abreRelatorioGerencial` (writes a header), then `usaRelatorioGerencial` (appends lines), then
 * `fechaRelatorioGerencial`, which drains the buffer through `getLinhasImpressas` and prints it.
 * Cash withdrawal and supply slips are built and printed in one call. Most fiscal queries and
 * commands just return fixed values.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImpressoraDocumentoEletronico extends ImpressoraFiscalDummy {

    /**
     * Holds text lines waiting to be printed. Opening a fiscal or non-fiscal coupon clears it,
     * `getLinhasImpressas` drains it, and the report, paper-advance, cut and slip methods append
     * to it. The capacity of 100 only presizes the list and sets no limit.
     */
    private List<String> linhasImpressas = new ArrayList<>(100);

    @Override
    public boolean abreCupomFiscal () {
        // Clearing before delegating throws away lines left from an earlier document that were
        // never printed, so the new coupon starts with an empty buffer.
        linhasImpressas.clear();
        return super.abreCupomFiscal();
    }

    @Override
    public boolean cancelaCupomFiscalAberto () {
        // Cancelling sets both inherited values to 0 and leaves the line buffer alone. The three
        // cancel overrides that change state all do the same thing.
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }

    @Override
    public boolean cancelaCupomFiscalFechado () {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado () {
        documentoAberto = 0;
        ultimoDocumento = 0;
        return true;
    }

    @Override
    public boolean abreCupomNaoFiscal () {
        // Unlike cancellation, opening a non-fiscal coupon empties the buffer first. It then marks
        // the document as open with type 2.
        linhasImpressas.clear();
        documentoAberto = 2;
        return true;
    }

    @Override
    public boolean fechaCupomNaoFiscal (OperacaoContexto op) {
        // Closing marks no document as open and records 2 as the last document type, which
        // `getTipoDocumentoFechado` later returns.
        documentoAberto = 0;
        ultimoDocumento = 2;
        return true;
    }

    @Override
    public boolean abreRelatorioGerencial (String nome) {
        // The header is the four lines from `getCabecalhoComprovante` at the current column width,
        // then a date-time line, a line joining a configuration value with the user code, and a
        // blank line. The buffer is not cleared here, so any lines already waiting are printed
        // ahead of this header.
        List<String> cabecalho = getCabecalhoComprovante(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), getNumeroColunas());
        cabecalho.add(SwingDebugUtil.IIiiIiiIIiIi("") + Util.formataDataHora(DataHoraFactory.getDataHora(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
        cabecalho.add(SwingDebugUtil.IIiiIiiIIiIi("") + getPdvControl().getConfiguracao().getString(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") ,SwingDebugUtil.IIiiIiiIIiIi("")) + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + getPdvControl().getUsuario().getCodigo());
        cabecalho.add("");
        addLinhaImpressa(cabecalho);

        return true;
    }

    @Override
    public boolean usaRelatorioGerencial (String texto) {
        // Each text is appended exactly as given, with no wrapping or padding to the column width.
        addLinhaImpressa(texto);
        return true;
    }

    @Override
    public boolean fechaRelatorioGerencial () {
        try {
            // `getLinhasImpressas` empties the buffer before printing starts, so if the print call
            // throws, those lines are no longer held.
            imprimeComprovante();
            return true;
        } catch (UnicoMensagemUsuarioException ex) {
            // The operator sees the exception message, and the report counts as not closed.
            getPdvControl().exibeMensagem(ex);
        }
        return false;
    }

    @Override
    public boolean abreGaveta () {
        // With no non-fiscal printer configured, nothing is done and the result is still true.
        boolean isSucesso = true;
        if (getPdvControl().getImpressoraNaoFiscal() != null) {
            getPdvControl().getImpressoraNaoFiscal().abreGaveta();
            getPdvControl().getMonitoramento().abreGaveta();
            // Only `finaliza` is guarded. The drawer command and the monitoring notice have
            // already run by then, so a failure here is logged and reported as false after the
            // drawer was told to open.
            try {
                getPdvControl().getImpressoraNaoFiscal().finaliza();
                isSucesso = true;
            } catch (UnicoMensagemUsuarioException ex) {
                isSucesso = false;
                getPdvControl().getLog().escreveErro(SwingDebugUtil.IIiiIiiIIiIi(""), ex);
            }
        }
        return isSucesso;
    }

    @Override
    public boolean imprimeSangriaSuprimento (String referencia, boolean isSangria, String laudo1, String laudo2, DetalhePagamento detalhesPagamento) {
        // The inherited values are set to a closed document of type 2 before the slip is built, so
        // they change even if printing later fails.
        documentoAberto = 0;
        ultimoDocumento = 2;

        geraComprovanteNaoFiscal(detalhesPagamento, referencia, laudo1, laudo2);
        // A printing error is only logged. The method still returns true, so the caller carries on
        // as if the slip had printed.
        try {
            imprimeComprovante();
        } catch (UnicoMensagemUsuarioException ex) {
            getPdvControl().getLog().escreveErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ex);
        }
        return true;
    }

    @Override
    public boolean avancaPapel () {
        // Advancing paper appends five empty lines to the buffer. They reach the printer only with
        // the next flush.
        linhasImpressas.add("");
        linhasImpressas.add("");
        linhasImpressas.add("");
        linhasImpressas.add("");
        linhasImpressas.add("");
        return true;
    }

    // <editor-fold defaultstate="collapsed" desc="Fiscal" >
    @Override
    public boolean imprimeLeituraX () {
        // Readings and the other fiscal commands below print nothing and report success; queries
        // return fixed values.
        return true;
    }

    @Override
    public boolean imprimeReducaoZ () {
        return true;
    }

    @Override
    public boolean registraItemNaoFiscal (String numeroAplicacao, BigDecimal precoFinalItem, String nomeFinalizadorNaoFiscal) {
        return true;
    }

    @Override
    public String getNumeroSerie () {
        return "";
    }

    @Override
    public Integer getNumeroEquipamento () {
        // The equipment number is always 1, whatever the configuration.
        return 1;
    }

    @Override
    public LocalDate getDataMovimento () {
        // No movement date exists here, so callers receive null and must handle it.
        return null;
    }

    @Override
    public LocalDateTime getDataHora () {
        // Date-time queries in this class return the current time from `DataHoraFactory` instead
        // of a stored device value.
        return DataHoraFactory.getDataHora();
    }

    @Override
    public BigDecimal getGrandeTotal () {
        return BigDecimal.ZERO;
    }

    @Override
    public void expulsaCheque () {
    }

    @Override
    public boolean imprimeCheque (BigDecimal valor, LocalDate vencimento, String nomeFavorecido, String cidadeFavorecido, String estadoFavorecido, String mensagem) {
        return true;
    }

    @Override
    public int getCOO (int nro_reducao) {
        return 0;
    }

    @Override
    public int getCRZ () {
        return 0;
    }

    @Override
    public boolean subtotalizaCupomFiscal (OperacaoContexto op) {
        return true;
    }

    @Override
    public boolean efetuaPagamento (boolean registraEFD, DetalhePagamento detalhePagamento) {
        return true;
    }

    @Override
    public boolean abreCupomVinculado (DetalhePagamento detalhes) {
        return true;
    }

    @Override
    public boolean usaCupomVinculado (String linha) {
        return true;
    }

    @Override
    public boolean fechaCupomVinculado () {
        return true;
    }

    @Override
    public boolean cortaPapel () {

        // A cut appends one fixed text line to the buffer; no separate cut command is sent to the
        // printer.
        addLinhaImpressa(SwingDebugUtil.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean getCupomVinculadoPendente () {
        return false;
    }

    @Override
    public boolean ativaLog (boolean ativa) {
        return true;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais () {
        return true;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal (OperacaoContexto op) {
        return true;
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto () {
        return true;
    }

    @Override
    public boolean abreDia () {
        return true;
    }

    @Override
    public String iniciaLeituraCMC7 () {
        return "";
    }

    @Override
    public boolean autenticar (String numero) {
        return true;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado (CupomVinculado cupom) {
        return true;
    }

    @Override
    public boolean beep (boolean repetirSom) {
        return true;
    }

    @Override
    public boolean getGavetaAberta () {
        return false;
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ () {
        return null;
    }

    @Override
    public String getModelo () {
        return "";
    }

    @Override
    public int getTipoDocumentoFechado () {
        // Returns whatever the last close or cancel set: 2 after a non-fiscal close or a slip, 0
        // after a cancel.
        return ultimoDocumento;
    }

    @Override
    public Boolean permiteDescontoVariosItens () {
        return true;
    }

    @Override
    public boolean isHorarioVerao () {
        return false;
    }

    @Override
    public boolean setHorarioVerao (boolean horarioVerao) {
        return true;
    }

    @Override
    public String getCNPJPropriatario () {
        return "";
    }

    @Override
    public String getNomeProprietario () {
        return "";
    }

    @Override
    public Integer getNumeroLoja () {
        return 0;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ () {
        return false;
    }

    @Override
    public boolean leMemoriaFiscalPorData (LocalDate inicio, LocalDate fim, boolean simplificada, String arquivo) {
        return true;
    }

    @Override
    public boolean leMemoriaFiscalPorReducao (int inicio, int fim, boolean simplificada, String arquivo) {
        return true;
    }

    @Override
    public boolean leMFDPorData (LocalDate inicio, LocalDate fim, String arquivo) {
        return true;
    }

    @Override
    public boolean leMFDPorCOO (int inicio, int fim, LocalDate data, String arquivo) {
        return true;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms () {
        return null;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData (LocalDate inicio, LocalDate fim, boolean simplificada) {
        return true;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao (int inicio, int fim, boolean simplificada) {
        return true;
    }

    @Override
    public boolean geraAtoCotepe1704PorData (int idAto, LocalDate inicio, LocalDate fim, String nome) {
        return true;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO (int idAto, int inicio, int fim, String nome) {
        return true;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ (int idAto, int i, String nome) {
        return false;
    }

    @Override
    public String getFabricante () {
        return "";
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ () {
        return null;
    }

    @Override
    public int getCCF () {
        return 0;
    }

    @Override
    public int getGNF () {
        return 0;
    }

    @Override
    public int getGRG () {
        return 0;
    }

    @Override
    public int getCDC () {
        return 0;
    }

    @Override
    public int getNumeroProprietario () {
        return 1;
    }

    @Override
    public int getCRO () {
        return 0;
    }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento () {
        return DataHoraFactory.getDataHora();
    }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ () {
        return DataHoraFactory.getDataHora();
    }

    @Override
    public int getStatusImpressoraFiscal () {
        // The status is always 1, so callers checking status always get the same answer.
        return 1;
    }

    @Override
    public boolean intervencaoTecnica () {
        return false;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704 () {
        return false;
    }

    @Override
    public String getLetraMFAdicional () {
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB () {
        return DataHoraFactory.getDataHora();
    }

    @Override
    public String getVersaoSB () {
        return "";
    }

    @Override
    public void reset () {
    }

    @Override
    public Boolean arredonda () {

        return true;
    }

    @Override
    public boolean isSangriaSuprimentoInterno () {
        return false;
    }

    @Override
    public boolean permiteCancelarDescontoItem () {
        return true;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem () {
        return true;
    }

    @Override
    public boolean acrescimoItem (DetalheItem detalheItem) {
        return true;
    }

    @Override
    public boolean cancelaAcrescimoItem (DetalheItem detalheItem) {
        return true;
    }

    @Override
    public boolean defineRelatorioGerencial (int index, String identificacao) {
        return false;
    }

    @Override
    public boolean defineAliquota (BigDecimal aliquota, boolean isIcmsSt) {
        return false;
    }

    @Override
    public boolean defineMeioPagamento (int index, String nome, boolean indiceIntegral) {
        return false;
    }

    @Override
    public boolean defineTotalizadorNaoFiscal (int index, String nome) {
        return false;
    }

    @Override
    public boolean isProgramacaoHabilitada () {
        return false;
    }

    @Override
    public byte programacaoRequerNumeros () {
        return 0;
    }

    @Override
    public boolean refazGrandeTotal () {
        return false;
    }

    @Override
    public int getStatusPapel () {
        return 0;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem () {
        return true;
    }

    @Override
    public int getCER (String icmsAliquota) {
        return 0;
    }

    @Override
    public boolean isDescontoISSHabilitado () {
        return true;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre () {
        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes () {
        return 0;
    }

    @Override
    public int getNumeroColunas () {
        // Uses element 1 of the non-fiscal printer's `getColunas()` array. For example, `{42, 48}`
        // gives 48. With no such printer it falls back to 48.
        return (getPdvControl().getImpressoraNaoFiscal() != null ? getPdvControl().getImpressoraNaoFiscal().getColunas()[1] : 48);
    }

    @Override
    public boolean downloadMF (LocalDate inicio, LocalDate fim, String arquivo) {
        // MF download is not supported here: an error message is stored and the call fails.
        setMensagemErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        return false;
    }

    @Override
    public boolean downloadMFD (LocalDate inicio, LocalDate fim, String arquivo) {
        setMensagemErro(SwingDebugUtil.IIiiIiiIIiIi(""));
        return false;
    }

    private void geraComprovanteNaoFiscal (DetalhePagamento detalhesPagamento, String referencia, String laudo1, String laudo2) {
        // Builds the slip in this order: header titled with `referencia`, COO, operation start
        // time, PDV with user code, the optional laudo lines, a fixed separator line, then two
        // value lines. `detalhesPagamento`, its payment and its finalizer must be non-null.
        OperacaoContexto op = getPdvControl().getOperacaoContexto();
        BigDecimal valor = detalhesPagamento.getPagamento().getValorTotal();
        int nColunas = getNumeroColunas();

        linhasImpressas.addAll(getCabecalhoComprovante(referencia, nColunas));
        linhasImpressas.add(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + op.getOperacao().getCoo());
        linhasImpressas.add(SwingDebugUtil.IIiiIiiIIiIi("") + Util.formataDataHora(op.getOperacao().getHoraInicial(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
        linhasImpressas.add(SwingDebugUtil.IIiiIiiIIiIi("") + op.getOperacao().getPdv() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + getPdvControl().getUsuario().getCodigo());

        // Each laudo line is added only when its text is neither null nor empty, so a slip has
        // zero, one or two such lines.
        if (!Util.stringNullOrEmpty(laudo1)) {
            linhasImpressas.add(SwingDebugUtil.IIiiIiiIIiIi("") + laudo1);
        }
        if (!Util.stringNullOrEmpty(laudo2)) {
            linhasImpressas.add(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + laudo2);
        }
        linhasImpressas.add(SwingDebugUtil.IIiiIiiIIiIi(""));

        // The total is formatted to width 10 and then given a fixed prefix. The same right-hand
        // text is used on both value lines that follow.
        String detalheDireita = Util.formataNumero(valor, SwingDebugUtil.IIiiIiiIIiIi(""), 10);
        detalheDireita = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + detalheDireita;

        String detalheEsquerda = detalhesPagamento.getFinalizador().getNome();
        // `padSeparar` puts the finalizer name on the left and the value on the right within
        // `nColunas`. The second line keeps the value and swaps the left text for a fixed label.
        linhasImpressas.add(Util.padSeparar(detalheEsquerda, detalheDireita, nColunas));

        detalheEsquerda = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
        linhasImpressas.add(Util.padSeparar(detalheEsquerda, detalheDireita, nColunas));
    }

    public String getLinhasImpressas () {
        // The capacity guesses 50 characters per line. For example, 20 pending lines reserve 1000
        // characters.
        StringBuilder buffer = new StringBuilder(linhasImpressas.size() * (100 / 2));
        for (String linha : linhasImpressas) {
            // A fixed terminator text follows every line, the last one included.
            buffer.append(linha).append(SwingDebugUtil.IIiiIiiIIiIi(""));
        }
        // Clearing after joining means each pending line is returned once. A second call with
        // nothing added returns an empty string.
        linhasImpressas.clear();

        return buffer.toString();
    }

    public void addLinhaImpressa (String linha) {
        linhasImpressas.add(linha);
    }

    /**
     * Appends the whole collection in its iteration order. `abreRelatorioGerencial` uses this for
     * its header block.
     */
    public void addLinhaImpressa (Collection<String> lista) {
        linhasImpressas.addAll(lista);
    }

    /**
     * True when nothing is waiting. Callers can check this before flushing, because printing an
     * empty buffer still sends an empty string.
     */
    public boolean isLinhasImpresaEmBranco () {
        return linhasImpressas.isEmpty();
    }

    public void limparLinhasImpressas () {
        linhasImpressas.clear();
    }

    /**
     * Static so that other code can build the same header without an instance. It gives a dash
     * rule `numeroColunas` wide, a centred fixed title, the centred `nome`, and a second rule.
     * With 48 columns, each rule is 48 dashes.
     */
    public static List<String> getCabecalhoComprovante (String nome, int numeroColunas) {
        List<String> cabecalho = new ArrayList<>();
        cabecalho.add(Util.replicate('-', numeroColunas));
        cabecalho.add(Util.padc(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), numeroColunas));
        cabecalho.add(Util.padc(nome, numeroColunas));
        cabecalho.add(Util.replicate('-', numeroColunas));

        return cabecalho;
    }

    public void imprimeComprovante () throws UnicoMensagemUsuarioException {
        // Drains the buffer and prints the result. Any pending lines, including ones from earlier
        // calls, go out together.
        imprimeComprovante(getLinhasImpressas());
    }

    public void imprimeComprovante (String linhasImpressas) throws UnicoMensagemUsuarioException {
        // With no non-fiscal printer configured, the text is dropped without an error. The buffer
        // was already emptied by the no-argument overload.
        if (getPdvControl().getImpressoraNaoFiscal() != null) {
            getPdvControl().getImpressoraNaoFiscal().imprimir(linhasImpressas);
        }
    }

    @Override
    public String trataFonte (String impressao) {
        // Text is returned unchanged; no font handling is applied.
        return impressao;
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor () {
        return false;
    }

    @Override
    public boolean capturaTotalizadores () {
        return false;
    }

    @Override
    public int getNumeroMaximoPagamentos() {
        // The superclass limit stays unless the PDV is NFC-e (100 payments) or SAT (10). NFC-e is
        // checked first, so it wins if both flags are set.
        int nroMaximoPagamentos = super.getNumeroMaximoPagamentos();
        if (getPdvControl().isNfce()) {
            nroMaximoPagamentos = 100;
        } else if (getPdvControl().isSat()) {
            nroMaximoPagamentos = 10;
        }
        return nroMaximoPagamentos;
    }
    // </editor-fold >
}
