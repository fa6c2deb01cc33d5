/*
 * Adapts the generic ImpressoraFiscal contract to a fiscal printer that is driven only through
 * static FISCAL native calls, turning sale, payment, report, file-export and status requests into
 * those calls. Most native results pass through trataRetorno, which turns the integer code into a
 * boolean, fills mensagemErro and logs failures. Query methods share one byte buffer, which
 * inicializa allocates. Native calls write into it and getBufferString cuts a fixed-length prefix,
 * so inicializa must run before any such query. State kept between calls includes the rate maps
 * that inicializa fills and getDadosReducaoZ reads, and the non-fiscal value and totalizer index
 * that registraItemNaoFiscal stores for subtotalizaCupomNaoFiscal.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Util.INIFile;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import tellevia.jni.FISCAL;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;


/**
 * The default-encoding warning is suppressed because throughout the class, byte arrays filled by
 * native calls become strings through new String(bytes), which uses the platform charset.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
@Deprecated
public class ImpressoraFiscalTellevia extends ImpressoraFiscal {

    /**
     * Date mask resolved once at class load and exposed as a public constant.
     */
    public static final String MASCARA_DATA = ProcessamentoOperacao.IIiiIiiIIiIi("");
    /**
     * Date-time mask resolved once at class load and exposed as a public constant.
     */
    public static final String MASCARA_DATA_HORA = Estado.IIiiIiiIIiIi("");
    /**
     * Shared output area for native queries. It is allocated by inicializa and reused by every
     * call without being cleared, so bytes a later call does not write still hold earlier results.
     */
    private byte[] buffer;
    /**
     * Size of buffer. It is set together with the allocation in inicializa, and every length
     * passed to getBufferString must stay within it.
     */
    private int tamBuffer;
    /**
     * Value of the single non-fiscal item, kept by registraItemNaoFiscal until
     * subtotalizaCupomNaoFiscal sends it with the receipt opening.
     */
    private BigDecimal CNFvalorItem;
    /**
     * Non-fiscal totalizer index kept alongside CNFvalorItem and used by the same later call.
     */
    private String CNFindiceTotalizador;

    /**
     * Reverse of the rate entries in mapaAliquotas: it maps the two-character printer index to the
     * type-plus-rate key, in the order the printer reported them.
     */
    private Map<String, String> mapIndiceAliquotas = new LinkedHashMap<>();

    /**
     * Code 1 is success and clears mensagemErro. Any other code except 0 and -27 is used directly
     * as the lookup key in an INI file. For 0 and -27 the printer is asked for its extended error,
     * and that trimmed text becomes the key. In both failure paths mensagemErro is the key, a
     * separator and the INI text, and it is logged. Example: ret -5 gives a message starting with
     * "-5".
     */
    private boolean trataRetorno(int ret) {
        // 1 indica execução sem erro
        if (ret == 1) {
            mensagemErro = "";
            return true;
        }
        // Codes other than 0 and -27 carry their own meaning, so no further device query is made
        // for them.
        if (ret != 0 && ret != -27) {
            final String codigoErro = Integer.toString(ret);
            final INIFile ini = new INIFile(ProcessamentoOperacao.IIiiIiiIIiIi(""));
            mensagemErro = codigoErro + Estado.IIiiIiiIIiIi("")
                    + ini.getStringProperty(ProcessamentoOperacao.IIiiIiiIIiIi(""), codigoErro);
            getPdvControl().getLog().escreve(Estado.IIiiIiiIIiIi(""), mensagemErro);
            return false;
        }

        // Single-element arrays act as out-parameters for the native status call.
        final int[] ecf = new int[1];
        final int[] acbr = new int[1];
        final int[] acbrst = new int[1];
        // The printer status is requested first, but its three outputs are not inspected; the
        // message below comes only from the extended error.
        FISCAL.Tellevia_FI_RetornoImpressora(ecf, acbr, acbrst);

        // The extended error arrives as up to four bytes. It is trimmed so that padding does not
        // break the INI key lookup.
        final byte[] reply = new byte[4];
        FISCAL.Tellevia_FI_RetornaErroExtendido(reply);
        final String codigoErro = new String(reply).trim();
        final INIFile ini = new INIFile(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        mensagemErro = codigoErro + Estado.IIiiIiiIIiIi("")
                + ini.getStringProperty(ProcessamentoOperacao.IIiiIiiIIiIi(""), codigoErro);
        getPdvControl().getLog().escreve(Estado.IIiiIiiIIiIi(""), mensagemErro);
        return false;
    }

	@Override
    public boolean inicializa(final String porta, final boolean lerAliquotas, final boolean lerTotalizadores, final boolean validarConfiguracao, final boolean ignorarPreenchimentoDiaSemana) {
        
        // Startup is logged before any device configuration is written.
        getPdvControl().getLog().escreve(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
        // 2048 bytes covers every fixed read length used later, the largest being the
        // 1164-character reduction record.
        tamBuffer = 2048;
        buffer = new byte[tamBuffer];

        // Driver settings are written before any read, so the queries below run under this
        // configuration.
        FISCAL.Tellevia_Registry_Separador(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        FISCAL.Tellevia_Registry_Path(Estado.IIiiIiiIIiIi(""));
        FISCAL.Tellevia_Registry_StatusFuncao(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        FISCAL.Tellevia_Registry_AbrirDiaFiscal(Estado.IIiiIiiIIiIi(""));
        FISCAL.Tellevia_Registry_ZAutomatica(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        FISCAL.Tellevia_Registry_IgnorarPoucoPapel(Estado.IIiiIiiIIiIi(""));

        // These two settings are copied from the terminal configuration instead of being fixed
        // constants.
        FISCAL.Tellevia_Registry_AlteraRegistry(ProcessamentoOperacao.IIiiIiiIIiIi(""),
                getPdvControl().getConfiguracao().getString(Estado.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi("")));
        FISCAL.Tellevia_Registry_AlteraRegistry(Estado.IIiiIiiIIiIi(""),
                getPdvControl().getConfiguracao().getString(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi("")));

        FISCAL.Tellevia_Registry_AplMensagem1(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        FISCAL.Tellevia_Registry_AplMensagem2(Estado.IIiiIiiIIiIi(""));

        FISCAL.Tellevia_Registry_AlterarRegistry(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""),
                ProcessamentoOperacao.IIiiIiiIIiIi(""));

        // When rates are not requested, the method returns true without reading anything from the
        // printer, so the rate, report, totalizer and payment maps stay as they were.
        if (lerAliquotas) {
            // The rate read guards every later step; if it fails, the method returns false with
            // mensagemErro already set.
            if (trataRetorno(FISCAL.Tellevia_FI_LerAliquotasComIndice(buffer))) {
                // The answer is cut to 300 characters and trimmed. The loop below expects the
                // trimmed length to be a multiple of six, because a shorter final slice makes
                // substring throw.
                final String resp = getBufferString(300).trim();
                // cada alíquota ocupa 6 posições: tipo, índice e valor
                for (int i = 0, j = i + 6; i < resp.length(); i = j, j += 6) {
                    final String strAliq = resp.substring(i, j);
                    final String tipo = strAliq.substring(0, 1);
                    // The index is the first two characters, the type character included, while
                    // the key joins the type and the last four characters. Example: slice "AB1234"
                    // gives tipo "A", indice "AB" and key "A1234".
                    final String indice = strAliq.substring(0, 2);
                    final String aliq = strAliq.substring(2, 6);
                    final String key = tipo + aliq;
                    // Each rate is recorded in both directions, key to index here and index to key
                    // in mapIndiceAliquotas.
                    mapaAliquotas.put(key, indice);
                    mapIndiceAliquotas.put(indice, key);
                    // The counter continues from its current value. A prefixed copy of the key
                    // then maps to this 1-based position, so the second rate read from a zero
                    // start gets "2".
                    numeroAliquotasLidas++;
                    mapaAliquotas.put(Estado.IIiiIiiIIiIi("") + key,
                            Integer.toString(numeroAliquotasLidas));
                }
                // Fixed entries are added after the rates read from the printer. A put with an
                // existing key replaces the earlier value.
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));
                mapaAliquotas.put(ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""));

                // Reports, non-fiscal totalizers and payment names are read only when rates were
                // also read. Each read runs only if the previous one succeeded, and a failure here
                // leaves those maps unfilled without making initialisation fail.
                if (lerTotalizadores) {
                    if (trataRetorno(FISCAL.Tellevia_FIMFD_VerificaRelatoriosGerenciais(buffer))) {
                        // The three answers are not trimmed as a whole; each piece is trimmed
                        // after the split.
                        final String rgs = getBufferString(321);
                        if (trataRetorno(FISCAL.Tellevia_FI_VerificaTotalizadoresNaoFiscaisEx(buffer))) {
                            final String tnfs = getBufferString(300);
                            if (trataRetorno(FISCAL.Tellevia_FI_VerificaDescricaoFormasPagamento(buffer))) {
                                final String frms = getBufferString(275);
                                getPdvControl().getLog().escreve(ProcessamentoOperacao.IIiiIiiIIiIi(""),
                                        Estado.IIiiIiiIIiIi("") + frms);

                                // Report names are numbered by their position from 1. Blank pieces
                                // are skipped but still use up a number, so pieces "A", " ", "B"
                                // become 1 to "A" and 3 to "B".
                                if (!rgs.isEmpty()) {
                                    final String[] ps = rgs.split(ProcessamentoOperacao.IIiiIiiIIiIi(""));
                                    for (int i = 0; i < ps.length; i++) {
                                        final String r = ps[i].trim();
                                        if (!r.isEmpty()) {
                                            getMapaRelatoriosGerenciais().put(i + 1, r);
                                        }
                                    }
                                }
                                // Non-fiscal totalizers are numbered from 3, so the first piece
                                // goes under key 3. Blank pieces again keep their slot.
                                if (!tnfs.isEmpty()) {
                                    final String[] ps = tnfs.split(Estado.IIiiIiiIIiIi(""));
                                    for (int i = 0; i < ps.length; i++) {
                                        final String r = ps[i].trim();
                                        if (!r.isEmpty()) {
                                            getMapaTotalizadoresNaoFiscais().put(i + 3, r);
                                        }
                                    }
                                }
                                // Each payment name is cut to its first 16 characters, then
                                // trimmed, and stored under its position from 1.
                                if (!frms.isEmpty()) {
                                    String[] ps = frms.split(ProcessamentoOperacao.IIiiIiiIIiIi(""));
                                    for (int i = 0; i < ps.length; i++) {
                                        String r = Util.stringLeft(ps[i], 16);
                                        r = r.trim();
                                        if (!r.isEmpty()) {
                                            getMapaFinalizadores().put(i + 1, r);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Validation runs only when totalizers were read, and its result replaces the
                    // plain success value.
                    if (validarConfiguracao) {
                        return validaConfiguracaoImpressoraFiscal(false, true, true);
                    }
                }
                return true;
            }
            // The rate read failed; mensagemErro was set by trataRetorno.
            return false;
        }
		return true;
    }

	@Override
    public void finaliza() {
        // The port is closed without checking the native result.
        FISCAL.Tellevia_FI_FechaPortaSerial();
    }

	@Override
    public boolean imprimeLeituraX() {
        return trataRetorno(FISCAL.Tellevia_FI_LeituraX());
    }

	@Override
    public boolean imprimeReducaoZ() {
        return trataRetorno(FISCAL.Tellevia_FI_ReducaoZ("", ""));
    }

	@Override
    public boolean abreCupomFiscal() {
        // Totalizers are reset and the opening mark is raised before the native call. The mark is
        // lowered afterwards whatever the call returned.
        marcaAberturaCupomFiscal(true);
        inicializaTotalizadoresCupomFiscal();
        boolean ret = trataRetorno(FISCAL.Tellevia_FI_AbreCupom(""));
        marcaAberturaCupomFiscal(false);
        return ret;
    }

	@Override
    public boolean abreCupomNaoFiscal() {
        // No device command is sent here; the non-fiscal receipt is actually opened by
        // subtotalizaCupomNaoFiscal.
        return true;
    }

	@Override
    public boolean registraItemNaoFiscal(final String descricao,
           final BigDecimal valor, final String indiceTotalizador) {
        // Only remembered here. Because permiteVariosItensNaoFiscais returns false, a single item
        // is expected, and a second call would overwrite the first.
        this.CNFvalorItem = valor;
        this.CNFindiceTotalizador = indiceTotalizador;
        return true;
    }

	@Override
    public boolean vendeItem(final DetalheItem detalheItem) {
        final Item item = detalheItem.getItem();
        final ProdutoPdv prod = detalheItem.getProduto();
        String unid;
        // A product with no tax totalizer index fails before any device call.
        String indice = getCodigoTotalizadorImposto(prod);
        if (indice == null) {
            return false;
        }
        final String desc = detalheItem.getDescricao();
        final BigDecimal quant = item.getQuantidade();
        final int casasDecQtd = prod.getCasasDecimaisUnidade();
        final int casasDecVU = prod.getCasasDecimaisPreco();
        // The unit argument is chosen by whether the product's quantity has zero decimal places.
        unid = casasDecQtd == 0 ? Estado.IIiiIiiIIiIi("") : ProcessamentoOperacao.IIiiIiiIIiIi("");

        final BigDecimal valorVenda = prod.getPreco();
        final BigDecimal desconto = item.getDescontoItemMaisPromocao();
        final BigDecimal acrescimo = item.getAcrescimoItem();

        // The formatter is picked by the product's decimal count, which must therefore be a valid
        // index into decimalFormat.
        String pQtd = decimalFormat[casasDecQtd].format(quant);
        String pVU = decimalFormat[casasDecVU].format(valorVenda);
        String pDesc = decimalFormat[2].format(desconto);
        // The single discount field carries either the discount or a prefixed surcharge. A
        // positive surcharge replaces the discount, so a 0.50 surcharge is sent even when there is
        // also a 1.00 discount.
        if (acrescimo.compareTo(BigDecimal.ZERO) > 0) {
            pDesc = Estado.IIiiIiiIIiIi("") + decimalFormat[2].format(acrescimo);
        }
        final String codigo = prod.getCodigoVendavel(getPdvControl());
        // The unit of measure is set first, and the sale is attempted only if the printer accepts
        // it.
        if (trataRetorno(FISCAL.Tellevia_FI_UsaUnidadeMedida(prod.getUnidade3Chars()))) {
            final String nomeDoProduto = Util.removerAcentosPdv(desc);
            if (trataRetorno(FISCAL.Tellevia_FI_VendeItem(codigo, nomeDoProduto, indice, unid, pQtd, (short) casasDecVU, pVU, ProcessamentoOperacao.IIiiIiiIIiIi(""), pDesc))) {
                // Totalizers are refreshed only after a successful sale.
                atualizaTotalizadoresCupomFiscal();
                return true;
            }
        }
        return false;
    }

	@Override
    public boolean cancelaCupomFiscalAberto() {
        // Open and closed fiscal receipts are cancelled by the same native call.
        return trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
    }

	@Override
    public boolean cancelaCupomFiscalFechado() {
        return trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
    }

    @Override
    public boolean subtotalizaCupomFiscal(final OperacaoContexto op) {
        // A zero subtotal adjustment keeps the default type and sends "0" in the chosen format. A
        // positive value switches to one type, and a negative value to another, with its absolute
        // value sent. Example: -2.50 is sent as 2.50 under the negative type.
        String tipo = Estado.IIiiIiiIIiIi("");
        BigDecimal acresc = op.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (acresc.compareTo(BigDecimal.ZERO) > 0) {
            tipo = ProcessamentoOperacao.IIiiIiiIIiIi("");
        }
        if (acresc.compareTo(BigDecimal.ZERO) < 0) {
            tipo = Estado.IIiiIiiIIiIi("");
            acresc = acresc.abs();
        }
        return trataRetorno(FISCAL.Tellevia_FI_IniciaFechamentoCupom(tipo, ProcessamentoOperacao.IIiiIiiIIiIi(""), decimalFormat[2].format(acresc)));
    }

	@Override
    public boolean efetuaPagamento(final boolean fimVenda,
            final DetalhePagamento detalhe) {
        // The payment method is the finalizer's printer code as a decimal string, and the amount
        // uses two decimals. fimVenda does not affect the call.
        return trataRetorno(FISCAL.Tellevia_FI_EfetuaFormaPagamento(
                Integer.toString(detalhe.getFinalizador().getFinalizadorImpressoraFiscal()),
                decimalFormat[2].format(detalhe.getValorLancado())
        ));
    }

    @Override
    public boolean fechaCupomFiscal(final OperacaoContexto op) {
        // The consumer is identified before closing; if that fails, the receipt is left unfinished
        // and false is returned.
        final DadosCliente cliente = getClienteOuConsumidorIdentificado(op);
        if (!trataRetorno(FISCAL.Tellevia_FI_IdentificaConsumidor(cliente.getNome(),
                cliente.getEndereco(), cliente.getDocumento()))) {
            return false;
        }

        return trataRetorno(FISCAL.Tellevia_FI_TerminaFechamentoCupom(getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal())));
    }

    /**
     * Joins the lines until the first null, up to eight, with a separator between them. Example:
     * {"a","b",null,...} gives "a", separator, "b", and a null first line gives "". The array
     * needs eight elements or a null before its end, or indexing throws.
     */
    private String getMensagemCupom(final String[] linhas) {
        String ret = "";
        int cont = 0;
        for (int i = 0; i < 8 && linhas[i] != null; i++) {
            ++cont;
            if (cont > 1) {
                ret += Estado.IIiiIiiIIiIi("");
            }
            ret += linhas[i];
        }
        return ret;
    }

	@Override
    public boolean avancaPapel() {
        // Advances five lines without checking the native result, so it always reports success.
        FISCAL.Tellevia_FI_SaltarLinhas(5);
		return true;
    }

	@Override
    public String getNumeroSerie() {
        // A fixed three-byte selector whose third byte stays zero tells the info call which field
        // to return, here read as 20 characters. Returns null on failure.
        final byte[] param = new byte [3];
        param[0] = 0x37;
        param[1] = 0x38;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return getBufferString(20);
        }
        return null;
    }

	@Override
    public Integer getNumeroEquipamento() {
        if (trataRetorno(FISCAL.Tellevia_FI_NumeroCaixa(buffer))) {
            // The first four characters are parsed as an integer, and -1 marks a failed read.
            return Util.string2int(getBufferString(4));
        }
        return -1;
    }


	@Override
    public LocalDate getDataMovimento() {
        if (trataRetorno(FISCAL.Tellevia_FI_DataMovimento(buffer))) {
            // Six characters are parsed with the date mask; null on failure.
            return DataHoraFactory.string2LocalDate(getBufferString(6), ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return null;
    }

	@Override
    public LocalDateTime getDataHora() {
        // The date and the time come back in separate seven-byte arrays. They are trimmed and
        // joined, date first, before parsing with the date-time mask.
        final byte[] data = new byte[7];
        final byte[] hora = new byte[7];
        if (trataRetorno(FISCAL.Tellevia_FI_DataHoraImpressora(data, hora))) {
            final String dh = new String(data).trim() + new String(hora).trim();
            return DataHoraFactory.string2LocalDateTime(dh, Estado.IIiiIiiIIiIi(""));
        }
        return null;
    }

	@Override
    public BigDecimal getGrandeTotal() {
        if (trataRetorno(FISCAL.Tellevia_FI_GrandeTotal(buffer))) {
            // Eighteen characters are parsed with the arguments 16 and 2. A failed read gives
            // zero, not null.
            return Util.string2BigDecimal(getBufferString(18), 16, 2);
        }
        return BigDecimal.ZERO;
    }

	@Override
    public boolean imprimeCheque(final BigDecimal valor,
            final LocalDate data, final String favorecido, final String cidade,
            final String banco, final String linhaCMC7) {
        // Cheque printing is not driven here; success is reported without any device call.
        return true;
    }

	@Override
    public String iniciaLeituraCMC7() {
        // No CMC7 reading is made; an empty line is returned.
        return "";
    }

	@Override
    public void expulsaCheque() {
    }

	@Override
    public int getCOO(final int formato) {
        // Format 2 subtracts one from the counter: "000123" gives 123, or 122 with formato 2. A
        // failed read gives 0.
        if (trataRetorno(FISCAL.Tellevia_FI_NumeroCupom(buffer))) {
            int coo = Util.string2int(getBufferString(6));
            if (formato == 2) {
                coo -= 1;
            }
            return coo;
        }
        return 0;
    }

	@Override
    public int getCRZ() {
        if (trataRetorno(FISCAL.Tellevia_FI_NumeroReducoes(buffer))) {
            // One is added to the reductions counter, so "000045" gives 46. A failed read gives 0.
            return Util.string2int(getBufferString(6)) + 1;
        }
        return 0;
    }

	@Override
    public BigDecimal getValorCupom() {
        if (trataRetorno(FISCAL.Tellevia_FI_SubTotal(buffer))) {
            // Fourteen characters parsed with arguments 14 and 2; null on failure.
            return Util.string2BigDecimal(getBufferString(14), 14, 2);
        }
        return null;
    }

	@Override
    public boolean abreCupomVinculado(final DetalhePagamento detalhe) {
        // The linked receipt is tied to the COO held by the current operation context, sent as a
        // plain decimal string without padding.
        final String coo = Integer.toString(getPdvControl().getOperacaoContexto().getOperacao().getCoo().intValue());
        return trataRetorno(FISCAL.Tellevia_FI_AbreComprovanteNaoFiscalVinculado(
                    Integer.toString(detalhe.getFinalizador().getFinalizadorImpressoraFiscal()),
                    decimalFormat[2].format(detalhe.getValorLancado()),
                    coo
        ));
    }

	@Override
    public boolean usaCupomVinculado(final String linha) {
        return trataRetorno(FISCAL.Tellevia_FI_UsaComprovanteNaoFiscalVinculado(linha));
    }

	@Override
    public boolean fechaCupomVinculado() {
        return trataRetorno(FISCAL.Tellevia_FI_FechaComprovanteNaoFiscalVinculado());
    }

	@Override
    public boolean abreRelatorioGerencial(final String indice) {
        // The report index is not passed on; the device opens its report without it.
        return trataRetorno(FISCAL.Tellevia_FI_AbreRelatorioGerencial());
    }

	@Override
    public boolean usaRelatorioGerencial(final String linha) {
        return trataRetorno(FISCAL.Tellevia_FI_RelatorioGerencial(linha));
    }

	@Override
    public boolean fechaRelatorioGerencial() {
        return trataRetorno(FISCAL.Tellevia_FI_FechaRelatorioGerencial());
    }

	@Override
    public boolean cortaPapel() {
        // Advances the paper before triggering the cutter; neither result is checked, so it always
        // reports success.
        avancaPapel();
        FISCAL.Tellevia_FIMFD_AcionarGuilhotina();
        return true;
    }

	@Override
    public boolean getCupomVinculadoPendente() {
        // No pending linked receipt is ever reported.
        return false;
    }

	@Override
    public boolean ativaLog(final boolean ativar) {
        return true;
    }

	@Override
    public String getModelo() {
        // Model codes 1 to 5 map to fixed labels, and any other code, failures included, falls to
        // the default label.
        final int modelo = FISCAL.Tellevia_FI_VerificaModeloECF();

        switch (modelo) {
            case 1: return Estado.IIiiIiiIIiIi("");
            case 2: return ProcessamentoOperacao.IIiiIiiIIiIi("");
            case 3: return Estado.IIiiIiiIIiIi("");
            case 4: return ProcessamentoOperacao.IIiiIiiIIiIi("");
            case 5: return Estado.IIiiIiiIIiIi("");
            default: return ProcessamentoOperacao.IIiiIiiIIiIi("");
        }
    }

	@Override
    public boolean fechaCupomNaoFiscal(final OperacaoContexto op) {
        // Non-fiscal closing uses the same finishing call as fiscal receipts, with the message
        // lines from MensagemCupomNaoFiscal.
        return trataRetorno(FISCAL.Tellevia_FI_TerminaFechamentoCupom(getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem())));
    }

	@Override
    public boolean permiteVariosItensNaoFiscais() {
        return false;
    }

	@Override
    public boolean subtotalizaCupomNaoFiscal(final OperacaoContexto op) {
        // Unlike the fiscal subtotal, a positive or zero adjustment keeps the default type, and
        // only a negative one switches type and is sent as its absolute value.
        String tipo = ProcessamentoOperacao.IIiiIiiIIiIi("");
        BigDecimal acresc = op.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (acresc.compareTo(BigDecimal.ZERO) < 0) {
            tipo = Estado.IIiiIiiIIiIi("");
            acresc = acresc.abs();
        }
        final String acresc_format = decimalFormat[2].format(acresc);
        // Relies on registraItemNaoFiscal having stored the item value and totalizer index
        // beforehand; the receipt is opened with both here.
        final String totVendido_format = decimalFormat[2].format(this.CNFvalorItem);
        return trataRetorno(FISCAL.Tellevia_FI_AbreRecebimentoNaoFiscal(this.CNFindiceTotalizador,
                tipo, acresc_format, ProcessamentoOperacao.IIiiIiiIIiIi(""), totVendido_format, ""));
    }

	@Override
    public boolean cancelaItem(final DetalheItem detalheItem) {
        // The item is addressed by its printer-side sequence number from getItemEcf.
        if (trataRetorno(FISCAL.Tellevia_FI_CancelaItemGenerico(Integer.toString(detalheItem.getItem().getItemEcf().intValue())))) {
            atualizaTotalizadoresCupomFiscal();
            return true;
        }
		return false;
    }

	@Override
    public int getTipoDocumentoAberto() {
        // Reads the date-time first and discards it; a failure there still sets mensagemErro
        // through trataRetorno.
        getDataHora();

        final byte[] param = new byte [3];
        param[0] = 0x35;
        param[1] = 0x36;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            // Only the first buffer character counts: '1' to '4' map to 1 to 4, and anything else,
            // like a failed read, gives 0.
            switch (getBufferString(1).charAt(0)) {
                case '1':
                    return 1;
                case '2':
                    return 2;
                case '3':
                    return 3;
                case '4':
                    return 4;
                default:
                    return 0;
            }
        }
        return 0;
    }

	@Override
    public boolean cancelaCupomNaoFiscalAberto() {
        return trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
    }

	@Override
    public boolean abreDia() {
        // The current COO (format 1) is stored under a fixed key before the X reading is printed.
        // A failed COO read stores 0.
        setValor(Estado.IIiiIiiIIiIi(""), getCOO(1));
        return trataRetorno(FISCAL.Tellevia_FI_LeituraX());
    }

	@Override
    public boolean autenticar(final String text) {
        // The text argument is not sent; the device authenticates without it.
        return trataRetorno(FISCAL.Tellevia_FI_Autenticacao());
    }

	@Override
    public boolean cancelaCupomVinculadoFechado(final CupomVinculado doc) {
        return true;
    }

	@Override
    public boolean beep(final boolean ativar) {
        return true;
    }

	@Override
    public boolean abreGaveta() {
        return trataRetorno(FISCAL.Tellevia_FI_AcionaGaveta());
    }

	@Override
    public boolean getGavetaAberta() {
        // This local array hides the buffer field. It starts at 0 and the native result is
        // ignored, so when the call writes nothing the drawer is reported open. A status of 0
        // means open, and any other value means closed.
        final short[] buffer = new short[1];
        buffer[0] = 0;
        trataRetorno(FISCAL.Tellevia_FI_VerificaEstadoGaveta(buffer));
        if (buffer[0] == 0) {
            return true;
        }
        return false;
    }

	@Override
    public boolean imprimeMemoriaFiscalPorData(final LocalDate d1,
            final LocalDate d2, final boolean simplificado) {
        // Both dates are formatted with masks, and the simplified or complete mode is written to
        // the driver registry before the read, because the read call itself takes only the dates.
        final String date1 = Util.formataDataHora(d1, ProcessamentoOperacao.IIiiIiiIIiIi(""));
        final String date2 = Util.formataDataHora(d2, Estado.IIiiIiiIIiIi(""));

        final String tipo = simplificado ? Estado.IIiiIiiIIiIi("")
                : ProcessamentoOperacao.IIiiIiiIIiIi("");
        FISCAL.Tellevia_Registry_AlteraRegistry(ProcessamentoOperacao.IIiiIiiIIiIi(""), tipo);

        return trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalData(date1, date2));
    }

	@Override
    public boolean imprimeMemoriaFiscalPorReducao(final int r1, final int r2,
            final boolean simplificado) {
        final String red1 = String.valueOf(r1);
        final String red2 = String.valueOf(r2);

        // The mode constants are chosen in a different arrangement from the date variant.
        final String tipo = simplificado ? ProcessamentoOperacao.IIiiIiiIIiIi("")
                : Estado.IIiiIiiIIiIi("");
        FISCAL.Tellevia_Registry_AlteraRegistry(Estado.IIiiIiiIIiIi(""), tipo);

        return trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalReducao(red1, red2));
    }

	@Override
    public boolean leMFDPorData(final LocalDate d1, final LocalDate d2, final String nomeArquivo) {
        if (trataRetorno(FISCAL.Tellevia_FIMFD_DownloadDaMFD(
                Util.formataDataHora(d1, ProcessamentoOperacao.IIiiIiiIIiIi("")),
                Util.formataDataHora(d2, Estado.IIiiIiiIIiIi(""))
        ))) {
            // The native download writes to a fixed file, which is renamed to nomeArquivo only on
            // success.
            Util.renomearArquivo(new File(ProcessamentoOperacao.IIiiIiiIIiIi("")), new File(nomeArquivo));
            return true;
        }
        return false;
    }

	@Override
    public boolean leMFDPorCOO(final int coo1, final int coo2, final LocalDate data, final String nomeArquivo) {
        // COO bounds are zero-padded to six digits, so 45 becomes "000045". The data argument is
        // not used.
        if (trataRetorno(FISCAL.Tellevia_FIMFD_DownloadDaMFD(
                Util.zeroEsquerda(String.valueOf(coo1), 6),
                Util.zeroEsquerda(String.valueOf(coo2), 6)
        ))) {
            Util.renomearArquivo(new File(Estado.IIiiIiiIIiIi("")), new File(nomeArquivo));
            return true;
        }
        return false;
    }

	@Override
    public boolean leMemoriaFiscalPorData(final LocalDate d1, final LocalDate d2,
            final boolean simplificado, final String nomeArquivo) {
        // Same mode setup as imprimeMemoriaFiscalPorData, but the serial read writes a file that
        // is renamed to nomeArquivo on success.
        final String data1 = Util.formataDataHora(d1, ProcessamentoOperacao.IIiiIiiIIiIi(""));
        final String data2 = Util.formataDataHora(d2, Estado.IIiiIiiIIiIi(""));

        final String tipo = simplificado ? Estado.IIiiIiiIIiIi("")
                : ProcessamentoOperacao.IIiiIiiIIiIi("");
        FISCAL.Tellevia_Registry_AlteraRegistry(ProcessamentoOperacao.IIiiIiiIIiIi(""), tipo);

        final boolean ret = trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalSerialData(data1, data2));
        if (ret) {
            Util.renomearArquivo(new File(Estado.IIiiIiiIIiIi("")), new File(nomeArquivo));
        }
        return ret;
    }

	@Override
    public boolean leMemoriaFiscalPorReducao(final int r1, final int r2,
            final boolean simplificado, final String nomeArquivo) {
        // Reduction numbers are sent unpadded, and the file written by the serial read is renamed
        // on success.
        final String red1 = String.valueOf(r1);
        final String red2 = String.valueOf(r2);

        final String tipo = simplificado ? Estado.IIiiIiiIIiIi("")
                : ProcessamentoOperacao.IIiiIiiIIiIi("");
        FISCAL.Tellevia_Registry_AlteraRegistry(ProcessamentoOperacao.IIiiIiiIIiIi(""), tipo);

        final boolean ret = trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalSerialReducao(red1, red2));
        if (ret) {
            Util.renomearArquivo(new File(Estado.IIiiIiiIIiIi("")), new File(nomeArquivo));
        }
        return ret;
    }

	/**
	 * Reads the last reduction as one fixed-width record and parses it field by field. The cursor
	 * p1 advances by each field width. Returns null when the info call fails, and wraps any
	 * parsing error.
	 */
	@Override
    public ReducaoZPdv getDadosReducaoZ() {
        BigDecimal grandeTotalInicial, grandeTotalFinal, totalizadorDescontosICMS,
                totalizadorDescontosISSQN, totalizadorCancelamentosICMS,
                totalizadorCancelamentosISSQN, totalizadorAcrescimosICMS,
                totalizadorAcrescimosISSQN,
                totalizadorIsentoICMS, totalizadorNaoTributadoICMS,
                totalizadorSubstituicaoTributariaICMS,
                totalizadorIsentoISSQN, totalizadorNaoTributadoISSQN,
                totalizadorSubstituicaoTributariaISSQN, totalOperacoesNaoFiscais,
                vendaBruta;
        LocalDate dataMovimento;
        LocalDateTime dataHoraReducao;
        ReducaoZPdv rz = null;
        try {
            // The reduction date-time comes from a separate native call made before the record
            // read, so it does not use the shared buffer contents parsed below.
            dataHoraReducao = getDataHoraUltimaReducaoZ();

            // A three-byte selector asks for the reduction record, which is read as 1164
            // characters and logged whole.
            final byte[] param = new byte [3];
            param[0] = 0x31;
            param[1] = 0x34;
            param[2] = 0x30;
            if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {

                final String dados = getBufferString(1164);
                getPdvControl().getLog().escreve(ProcessamentoOperacao.IIiiIiiIIiIi(""),
                        Estado.IIiiIiiIIiIi("") + dados);

                // campos de tamanho fixo, lidos em sequência
                int p1 = 0;

                // Layout: date at 0–8, final and initial grand totals at 8–26 and 26–44, six
                // 14-character adjustment totals at 44–128, then the 224-character per-rate block
                // at 128–352.
                final String data = dados.substring(p1, p1 + 8);
                p1 += 8;
                dataMovimento = DataHoraFactory.string2LocalDate(data, ProcessamentoOperacao.IIiiIiiIIiIi(""));
                final String stGrandeTotalFinal = dados.substring(p1, p1 + 18);
                p1 += 18;
                grandeTotalFinal = Util.string2BigDecimal(stGrandeTotalFinal, 18, 2);
                final String stGrandeTotalInicial = dados.substring(p1, p1 + 18);
                grandeTotalInicial = Util.string2BigDecimal(stGrandeTotalInicial, 18, 2);
                p1 += 18;
                // Gross sales is the grand-total difference. Example: final 1500.00 and initial
                // 1200.00 give 300.00.
                vendaBruta = grandeTotalFinal.subtract(grandeTotalInicial);
                final String stDescontoICMS = dados.substring(p1, p1 + 14);
                p1 += 14;
                totalizadorDescontosICMS = Util.string2BigDecimal(stDescontoICMS, 14, 2);
                final String stDescontoISSQN = dados.substring(p1, p1 + 14);
                p1 += 14;
                totalizadorDescontosISSQN = Util.string2BigDecimal(stDescontoISSQN, 14, 2);
                final String stCanceladoICMS = dados.substring(p1, p1 + 14);
                p1 += 14;
                totalizadorCancelamentosICMS = Util.string2BigDecimal(stCanceladoICMS, 14, 2);
                final String stCanceladoISSQN = dados.substring(p1, p1 + 14);
                p1 += 14;
                totalizadorCancelamentosISSQN = Util.string2BigDecimal(stCanceladoISSQN, 14, 2);
                final String stAcrescimoICMS = dados.substring(p1, p1 + 14);
                p1 += 14;
                totalizadorAcrescimosICMS = Util.string2BigDecimal(stAcrescimoICMS, 14, 2);
                final String stAcrescimoISSQN = dados.substring(p1, p1 + 14);
                p1 += 14;
                totalizadorAcrescimosISSQN = Util.string2BigDecimal(stAcrescimoISSQN, 14, 2);
                // The per-rate block holds sixteen 14-character values, matched by position to the
                // sixteen rate entries parsed later.
                final String stAcumuladoICMS = dados.substring(p1, p1 + 224);
                p1 += 224;

                // Each of the next six fields spans 28 positions, but only its first 14 are read.
                // Together they take positions 352–520.
                final String stSubTributarioICMS = dados.substring(p1, p1 + 14);
                p1 += 28;
                totalizadorSubstituicaoTributariaICMS = Util.string2BigDecimal(stSubTributarioICMS, 14, 2);

                final String stIsentoICMS = dados.substring(p1, p1 + 14);
                p1 += 28;
                totalizadorIsentoICMS = Util.string2BigDecimal(stIsentoICMS, 14, 2);

                final String stNaoTributadoICMS = dados.substring(p1, p1 + 14);
                p1 += 28;
                totalizadorNaoTributadoICMS = Util.string2BigDecimal(stNaoTributadoICMS, 14, 2);

                final String stFISSQN = dados.substring(p1, p1 + 14);
                p1 += 28;
                totalizadorSubstituicaoTributariaISSQN = Util.string2BigDecimal(stFISSQN, 14, 2);

                final String stOISSQN = dados.substring(p1, p1 + 14);
                p1 += 28;
                totalizadorIsentoISSQN = Util.string2BigDecimal(stOISSQN, 14, 2);

                final String stNISSQN = dados.substring(p1, p1 + 14);
                p1 += 28;
                totalizadorNaoTributadoISSQN = Util.string2BigDecimal(stNISSQN, 14, 2);
                
                // Twenty 14-character non-fiscal values at 520–800 are summed into one total.
                final String stOperacoesNaoFiscais = dados.substring(p1, p1 + 280);

                int p3 = 0;
                totalOperacoesNaoFiscais = BigDecimal.ZERO;
                for (int i = 0; i < 20; i++) {
                    final String valorNaoFiscal = stOperacoesNaoFiscais.substring(p3, p3 + 14);
                    p3 += 14;
                    totalOperacoesNaoFiscais = totalOperacoesNaoFiscais.add(Util.string2BigDecimal(valorNaoFiscal, 14, 2));
                }
                // The non-fiscal block and three further 14-character fields are skipped, which
                // leaves the cursor at 842.
                p1 += 280 + 14 + 14 + 14;

                // The rate table follows at 842–922, then CRO at 922–926 and CRZ at 926–930. Four
                // more positions are skipped before the final COO at 934–940.
                final String stTotalizador = dados.substring(p1, p1 + 80);
                p1 += 80;
                final String stCro = dados.substring(p1, p1 + 4);
                final int cro = Util.string2int(stCro);
                p1 += 4;
                final String stCrz = dados.substring(p1, p1 + 4);
                final int crz = Util.string2int(stCrz);
                p1 += 8;
                // The initial COO comes from the database for this serial number, not from the
                // record.
                final int cooInicial = getCooInicialBaseDados(getPdvControl().getEcfNumeroSerie());

                final String stCooFinal = dados.substring(p1, p1 + 6);
                final int cooFinal = Util.string2int(stCooFinal);

                int p = 0;
                int p4 = 0;
                rz = new ReducaoZPdv();
                // Each 5-character entry has an index character and four rate digits. Index 1
                // selects group 0 and its key constant; any other index selects group 1. Example:
                // "11800" gives indice 1, rate "1800" and group 0. The matching 14-character value
                // comes from the per-rate block.
                for (int i = 0; i < 16; i++) {
                    final String totalizador = stTotalizador.substring(p4, p4 + 5);
                    final int indice = Util.string2int(totalizador.substring(0, 1));
                    // The label is looked up in mapaAliquotas, which only inicializa fills with
                    // lerAliquotas set, so aliquota is null when rates were not read.
                    final String aliquota = mapaAliquotas.get(Estado.IIiiIiiIIiIi("")
                            + (indice == 1 ? ProcessamentoOperacao.IIiiIiiIIiIi("") : Estado.IIiiIiiIIiIi(""))
                            + totalizador.substring(1, 5));
                    final BigDecimal percentual = Util.string2BigDecimal(totalizador.substring(1, 5), 2, 2);
                    p4 += 5;
                    BigDecimal d2 = Util.string2BigDecimal(stAcumuladoICMS.substring(p, p + 14), 2, 2);
                    p += 14;
                    // Rates with a zero or negative accumulated value are left out of the result.
                    if (d2.compareTo(BigDecimal.ZERO) > 0) {
                         rz.addListAcumuladores(indice == 1 ? 0 : 1, percentual, d2, aliquota);
                    }
                }
                // The terminal's stored ECF identity is copied in, not values from this record.
                rz.setContadorProprietarios(getPdvControl().getEcfProprietario());
                rz.setCooInicial(cooInicial);
                rz.setCooFinal(cooFinal);
                rz.setCro(cro);
                rz.setCrz(crz);
                rz.setDataHora(dataHoraReducao);
                rz.setDataMovimento(dataMovimento);
                rz.setGrandeTotalInicial(grandeTotalInicial);
                rz.setGrandeTotalFinal(grandeTotalFinal);
                rz.setVendaBruta(vendaBruta);
                rz.setValorOperacoesNaoFiscais(totalOperacoesNaoFiscais);
                rz.setModelo(getPdvControl().getEcfModelo());
                rz.setMarca(getPdvControl().getEcfMarca());
                rz.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
                rz.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
                rz.setVersaoSB(getPdvControl().getEcfVersaoSB());
                rz.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
                rz.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());
                rz.setIndiceICMSIsentos(ProcessamentoOperacao.IIiiIiiIIiIi(""));
                rz.setIndiceICMSNaoTributados(Estado.IIiiIiiIIiIi(""));
                rz.setIndiceICMSSubstituicaoTributaria(ProcessamentoOperacao.IIiiIiiIIiIi(""));
                rz.setIndiceISSIsentos(Estado.IIiiIiiIIiIi(""));
                rz.setIndiceISSNaoTributados(ProcessamentoOperacao.IIiiIiiIIiIi(""));
                rz.setIndiceISSSubstituicaoTributaria(Estado.IIiiIiiIIiIi(""));
                rz.setValorICMSAcrescimo(totalizadorAcrescimosICMS);
                rz.setValorICMSCancelado(totalizadorCancelamentosICMS);
                rz.setValorICMSDesconto(totalizadorDescontosICMS);
                rz.setValorICMSIsento(totalizadorIsentoICMS);
                rz.setValorICMSNaoTributado(totalizadorNaoTributadoICMS);
                rz.setValorICMSSubTributaria(totalizadorSubstituicaoTributariaICMS);
                rz.setValorISSQNAcrescimo(totalizadorAcrescimosISSQN);
                rz.setValorISSQNCancelado(totalizadorCancelamentosISSQN);
                rz.setValorISSQNDesconto(totalizadorDescontosISSQN);
                rz.setValorISSQNIsento(totalizadorIsentoISSQN);
                rz.setValorISSQNNaoTributado(totalizadorNaoTributadoISSQN);
                rz.setValorISSQNSubTributaria(totalizadorSubstituicaoTributariaISSQN);
            }
        } catch (final Throwable th) {
            throw new UnicoException(ProcessamentoOperacao.IIiiIiiIIiIi(""), th);
        }
        return rz;
    }

    @Override
    public boolean descontoItem(final Item item) {
        // Totalizers are refreshed whatever the result, and the returned flag is true on success
        // despite the variable's name.
        final String desc = decimalFormat[2].format(item.getDescontoItem());
        boolean erro = trataRetorno(FISCAL.Tellevia_FIMFD_DescontoAcrescimoItem(
                Integer.toString(item.getItemEcf().intValue()),
                Estado.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""),
                desc));
        atualizaTotalizadoresCupomFiscal();
        return erro;
    }

	@Override
    public boolean cancelaDescontoItem(final DetalheItem detalhItemCancel) {
        // No device call; mensagemErro is set and false returned.
        mensagemErro = Estado.IIiiIiiIIiIi("");
        return false;
    }

	@Override
    public boolean imprimeSangriaSuprimento(final String finalizador,
            final boolean sangria, final String nomeAdm, final String loginAdm,
			final DetalhePagamento finalizadorPagamento) {

        // The same two-decimal amount goes to the withdrawal or the deposit call, chosen by
        // sangria.
        final String valor_str = decimalFormat[2].format(finalizadorPagamento.getValorLancado());
        if (sangria) {
            return trataRetorno(FISCAL.Tellevia_FI_Sangria(valor_str));
        }
        return trataRetorno(FISCAL.Tellevia_FI_Suprimento(valor_str, ""));
    }

	@Override
    public int getTipoDocumentoFechado() {
        // Three characters are compared against four fixed codes, which map to 1 to 4; anything
        // else, like a failed read, gives 0.
        if (trataRetorno(FISCAL.Tellevia_FI_TipoUltimoDocumento(buffer))) {
            final String ret = getBufferString(3);
            if (ret.equals(ProcessamentoOperacao.IIiiIiiIIiIi(""))) {
                return 1;
            }
            if (ret.equals(Estado.IIiiIiiIIiIi(""))) {
                return 2;
            }
            if (ret.equals(ProcessamentoOperacao.IIiiIiiIIiIi(""))) {
                return 3;
            }
            if (ret.equals(Estado.IIiiIiiIIiIi(""))) {
                return 4;
            }
        }
        return 0;
    }

	@Override
    public Boolean permiteDescontoVariosItens() {
        return true;
    }

	@Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
    }

	@Override
    public boolean isHorarioVerao() {
        if (trataRetorno(FISCAL.Tellevia_FI_VerificaHorarioVerao(buffer))) {
            // The first two characters are checked for a fixed prefix.
            return getBufferString(2).startsWith(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return false;
    }

	@Override
    public boolean setHorarioVerao(final boolean ativar) {
        return trataRetorno(FISCAL.Tellevia_FI_CfgHorarioVerao(ativar ? Estado.IIiiIiiIIiIi("")
                : ProcessamentoOperacao.IIiiIiiIIiIi("")));
    }

	@Override
    public String getCNPJPropriatario() {
        // The second output array is filled by the call but not read; only 18 characters from the
        // shared buffer (hence this.buffer) are returned. An empty string means failure.
        final byte[] buf = new byte [20];
        if (trataRetorno(FISCAL.Tellevia_FI_CGC_IE(this.buffer, buf))) {
            final String s = getBufferString(18);
            return s;
        }
        return "";
    }

	@Override
    public String getNomeProprietario() {
        if (trataRetorno(FISCAL.Tellevia_FI_ClicheProprietarioEx(buffer))) {
            // Returns 400 untrimmed characters, or "" on failure.
            final String s = getBufferString(400);
            return s;
        }
        return "";
    }

	@Override
    public Integer getNumeroLoja() {
        if (trataRetorno(FISCAL.Tellevia_FI_NumeroLoja(buffer))) {
            // A failed read defaults to store 1.
            return Util.string2int(getBufferString(4));
        }
        return 1;
    }

	@Override
    public boolean acrescimoItem(final DetalheItem itemDetalhe) {
        final Item item = itemDetalhe.getItem();
        final String acresc = decimalFormat[2].format(item.getAcrescimoItem());
        // Same call as descontoItem with the two type arguments swapped. Totalizers are refreshed
        // whatever the result.
        boolean erro = trataRetorno(FISCAL.Tellevia_FIMFD_DescontoAcrescimoItem(
                Integer.toString(item.getItemEcf().intValue()),
                ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi(""),
                acresc));
        atualizaTotalizadoresCupomFiscal();
        return erro;
    }

	@Override
    public boolean cancelaAcrescimoItem(final DetalheItem acresCancel) {
        // No device call; mensagemErro is set and false returned.
        mensagemErro = ProcessamentoOperacao.IIiiIiiIIiIi("");
        return false;
    }

	@Override
    public boolean defineRelatorioGerencial(final int indice, final String nome) {
        // Only the name is sent; the index is not used.
        return trataRetorno(FISCAL.Tellevia_FIMFD_ProgramaRelatoriosGerenciais(nome));
    }

	@Override
    public boolean defineAliquota(final BigDecimal aliquota, final boolean estadual) {
		// The rate is formatted by Util.formataNumero with argument 0 and stripped of commas. A
		// state rate sends 0, any other sends 1.
		return trataRetorno(FISCAL.Tellevia_FI_ProgramaAliquota(Util.removeChar(Util.formataNumero(aliquota, 0), ','), estadual ? 0 : 1));
    }

	@Override
    public boolean defineMeioPagamento(final int indice, final String descricao,
            final boolean vinculado) {
        // Only the description is sent; the index and the linked flag are not passed.
        return trataRetorno(FISCAL.Tellevia_FI_ProgramaFormasPagamento(descricao));
    }

	@Override
    public boolean defineTotalizadorNaoFiscal(final int indice, final String descr) {
        return trataRetorno(FISCAL.Tellevia_FI_NomeiaTotalizadorNaoSujeitoIcms(
                indice, descr
        ));
    }

	@Override
    public boolean isProgramacaoHabilitada() {
        return true;
    }

	@Override
    public byte programacaoRequerNumeros() {
        return 0;
    }

	@Override
    public boolean refazGrandeTotal() {
        return true;
    }

	@Override
    public int getNumeroColunas() {
        // A fixed line width of 48 columns.
        return 48;
    }

	@Override
    public int getStatusPapel() {
        // Not routed through trataRetorno, so a failure sets no message. Bit 128 gives 2 and wins
        // over bit 64, which gives 1, and neither gives 0. Example: 0xC0 gives 2. A result other
        // than 1 gives 4.
        if (FISCAL.Tellevia_FIMFD_StatusCupomFiscal(buffer) == 1) {
            final int sp = buffer[0] & 0xFF;
            if ((sp & 128) == 128) {
                return 2;
            }
            if ((sp & 64) == 64) {
                return 1;
            }
            return 0;
        }
		return 4;
    }

	@Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

	@Override
    public boolean geraNotaFiscalPaulista(final LocalDate d1, final LocalDate d2, final String destino) {
        // On success, generated files whose names start with a fixed prefix are moved from a fixed
        // folder into destino.
        final boolean ret = trataRetorno(FISCAL.Tellevia_FIMFD_GerarAtoCotepeData(
                Util.formataDataHora(d1, Estado.IIiiIiiIIiIi("")),
                Util.formataDataHora(d2, ProcessamentoOperacao.IIiiIiiIIiIi(""))));

        if (ret) {
            final FileFilter filtro = new FileFilter() {
                @Override
                public boolean accept(final File file) {
                    return file.getName().startsWith(MapaTeclado.IIiiIiiIIiIi(""));
                }
            };
            moverArquivosNotaFiscalPaulista(Estado.IIiiIiiIIiIi(""), destino, filtro);
        }
        return ret;
    }

	@Override
    public ConvenioIcmsEcf getConvenioIcms() {
        // Always reports the same fixed convention.
        return ConvenioIcmsEcf.MFD_85_01;
    }

	@Override
    public boolean geraAtoCotepe1704PorData(final int finalidade, final LocalDate date1,
            final LocalDate date2, final String nomeArquivo) {
        // finalidade is not used. The generated file is renamed to nomeArquivo only on success.
        boolean ret = trataRetorno(FISCAL.Tellevia_FIMFD_GerarAtoCotepePafData(
                Util.formataDataHora(date1, Estado.IIiiIiiIIiIi("")),
                Util.formataDataHora(date2, ProcessamentoOperacao.IIiiIiiIIiIi("")))
        );

        if (ret) {
            Util.renomearArquivo(new File(Estado.IIiiIiiIIiIi("")), new File(nomeArquivo));
        }
        return ret;
    }

	@Override
    public boolean geraAtoCotepe1704PorCOO(final int finalidade, final int coo1,
            final int coo2, final String nomeArquivo) {
        // COO bounds are sent unpadded, unlike leMFDPorCOO. The generated file is renamed on
        // success.
        boolean ret = trataRetorno(FISCAL.Tellevia_FIMFD_GerarAtoCotepePafCOO(
                Integer.toString(coo1),
                Integer.toString(coo2)));

        if (ret) {
            Util.renomearArquivo(new File(ProcessamentoOperacao.IIiiIiiIIiIi("")), new File(nomeArquivo));
        }
        return ret;
    }

	@Override
    public boolean geraAtoCotepe1704PorCRZ(final int finalidade, final int crz1,
            final String nomeArquivo) {
        // Generation by CRZ has no device call; it fails with a set message.
        mensagemErro = Estado.IIiiIiiIIiIi("");
        return false;
    }

	@Override
    public String getFabricante() {
        return ProcessamentoOperacao.IIiiIiiIIiIi("");
    }

	@Override @SuppressWarnings("null")
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        // Runs the full reduction parse, then a fresh CRO read for the current value. It returns
        // null when the parse gives null, and exceptions from getDadosReducaoZ propagate.
        DadosUltimaReducaoZ z = null;
        final ReducaoZPdv redZ = getDadosReducaoZ();
        if (redZ == null) {
            return z;
        }
        final int cro = getCRO();
        z = new DadosUltimaReducaoZ();
        z.setCro(redZ.getCro());
        z.setCroAtual(cro);
        z.setCrz(redZ.getCrz());
        z.setVendaBruta(redZ.getVendaBruta());
        return z;
    }

	@Override
    public int getCCF() {
        // A selector for the CCF counter, parsed from six characters; 0 on failure.
        final byte[] param = new byte [3];
        param[0] = 0x33;
        param[1] = 0x30;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return Util.string2int(getBufferString(6));
        }
        return 0;
    }

	@Override
    public int getGNF() {
        // A selector for the GNF counter, six characters; 0 on failure.
        final byte[] param = new byte [3];
        param[0] = 0x32;
        param[1] = 0x38;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return Util.string2int(getBufferString(6));
        }
        return 0;
    }

	@Override
    public int getGRG() {
        // A selector for the GRG counter, six characters; 0 on failure.
        final byte[] param = new byte [3];
        param[0] = 0x33;
        param[1] = 0x33;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return Util.string2int(getBufferString(6));
        }
        return 0;
    }

	@Override
    public int getCDC() {
        // A selector for the CDC counter, read from four characters; 0 on failure.
        final byte[] param = new byte [3];
        param[0] = 0x34;
        param[1] = 0x35;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return Util.string2int(getBufferString(4));
        }
        return 0;
    }

	@Override
    public int getNumeroProprietario() {
        if (trataRetorno(FISCAL.Tellevia_FI_NumeroSubstituicoesProprietario(buffer))) {
            // One is added to the substitution count, so "0002" gives 3, and a failed read also
            // gives 1.
            return Util.string2int(getBufferString(4)) + 1;
        }
        return 1;
    }

	@Override
    public int getCRO() {
        // CRO is read from three characters, and a failed read defaults to 1.
        final byte[] param = new byte [3];
        param[0] = 0x32;
        param[1] = 0x33;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return Util.string2int(getBufferString(3));
        }
        return 1;
    }

	@Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        final byte[] param = new byte [3];
        param[0] = 0x37;
        param[1] = 0x32;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            // Fourteen characters are parsed with the date-time mask; null on failure.
            String dt = getBufferString(14);
            return DataHoraFactory.string2LocalDateTime(dt, Estado.IIiiIiiIIiIi(""));
        }
        return null;
    }

	@Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        final byte[] data = new byte[7];
        final byte[] hora = new byte[7];
        // Same date and time joining as getDataHora, but for the last reduction and with its own
        // mask.
        if (trataRetorno(FISCAL.Tellevia_FI_DataHoraReducao(data, hora))) {
            final String dh = new String(data).trim() + new String(hora).trim();
            return DataHoraFactory.string2LocalDateTime(dh, ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return null;
    }

	/**
	 * A pending reduction gives 5. Otherwise the 6-character movement date is read: any value but
	 * a fixed constant gives 1. When it matches, an 8-character date is read and compared with the
	 * printer date, giving 4 if earlier and 6 otherwise. Every failed read gives 0.
	 */
	@Override
    public int getStatusImpressoraFiscal() {
        final byte[] pendente = new byte[3];
        if (trataRetorno(FISCAL.Tellevia_FI_VerificaZPendente(pendente))) {
            if (new String(pendente).startsWith(Estado.IIiiIiiIIiIi(""))) {
                return 5;
            }
            if (trataRetorno(FISCAL.Tellevia_FI_DataMovimento(buffer))) {
                final String dataMovimento = getBufferString(6);
                if (dataMovimento.equals(ProcessamentoOperacao.IIiiIiiIIiIi(""))) {
                    final byte[] param = new byte [3];
                    param[0] = 0x31;
                    param[1] = 0x33;
                    param[2] = 0x34;
                    if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
                        final String dataMovimentoPDV = getBufferString(8);
                        final LocalDate dataMovimentoECF = DataHoraFactory.string2LocalDate(dataMovimentoPDV, Estado.IIiiIiiIIiIi(""));
                        final LocalDate dataAtual = getDataHora().toLocalDate();
                        if (dataMovimentoECF.compareTo(dataAtual) < 0) {
                            return 4;
                        }
                        return 6;
                    }
                    return 0;
                }
                return 1;
            }
            return 0;
        }
        return 0;
    }

	@Override
    public boolean intervencaoTecnica() {
        // Intervention is reported when the two-character mode starts with a fixed prefix; false
        // on failure.
        if (trataRetorno(FISCAL.Tellevia_FI_VerificaModoOperacao(buffer))) {
            final String modo = getBufferString(2);
            return modo.startsWith(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        }
        return false;
    }

    /**
     * Returns the first len bytes of the shared buffer in the platform charset, without trimming.
     * len must not exceed the allocated size, and inicializa must have allocated the buffer.
     */
    private String getBufferString(final int len) {
        return new String(buffer, 0, len);
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    @Override
    public String getLetraMFAdicional() {
        // No additional memory letter is reported.
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        // Fourteen characters are parsed with the date-time mask; null on failure.
        final byte[] param = new byte [3];
        param[0] = 0x38;
        param[1] = 0x35;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            final String dt = getBufferString(14);
            return DataHoraFactory.string2LocalDateTime(dt, Estado.IIiiIiiIIiIi(""));
        }
        return null;
    }

    @Override
    public String getVersaoSB() {
        // Six characters are returned untrimmed; null on failure.
        final byte[] param = new byte [3];
        param[0] = 0x38;
        param[1] = 0x33;
        if (trataRetorno(FISCAL.Tellevia_FIMFD_RetornaInformacao(param, buffer))) {
            return getBufferString(6);
        }
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public Boolean arredonda() {
        // No rounding is applied by this printer.
        return false;
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        // Reports that withdrawals and deposits are printed by imprimeSangriaSuprimento through
        // the device's own commands.
        return true;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return false;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return false;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return false;
    }

    @Override
    public boolean imprimirCodigoBarras(final String codBarras) {
		// The code is sent with fixed layout constants around it.
		return trataRetorno(FISCAL.Tellevia_FIMFD_ImprimeCodigoBarras(ProcessamentoOperacao.IIiiIiiIIiIi(""), codBarras,
                Estado.IIiiIiiIIiIi(""), ProcessamentoOperacao.IIiiIiiIIiIi(""), Estado.IIiiIiiIIiIi("")));
    }

    @Override
    public int getCER(final String data) {
        // No CER count is read; 0 is returned.
        return 0;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        return false;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        // Free memory is not queried and is reported as zero.
        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes() {
        return 0;
    }

    @Override
    public boolean capturaTotalizadores() {
        return false;
    }

    @Override
    public String trataFonte(final String fonte) {
        // Text passes through unchanged.
        return fonte;
    }

    @Override
    public boolean downloadMF(final LocalDate d1, final LocalDate d2, final String nomeArquivo) {
        // No device call; a message is set and false returned.
        setMensagemErro(ProcessamentoOperacao.IIiiIiiIIiIi(""));
        return false;
    }

    @Override
    public boolean downloadMFD(final LocalDate d1, final LocalDate d2, final String nomeArquivo) {
        // No device call; a message is set and false returned, unlike leMFDPorData, which does
        // download.
        setMensagemErro(Estado.IIiiIiiIIiIi(""));
        return false;
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        // Consumer identification always sends name, address and document together.
        return false;
    }
}
