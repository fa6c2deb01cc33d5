/*
 * Adapts a serial fiscal printer driver, reached through the static Bematech methods, to the
 * ImpressoraFiscal contract that the point-of-sale code calls. Nearly every command goes through
 * trataRetorno, which turns the driver's return code and the ACK/ST1/ST2 status bytes into a
 * boolean plus a mensagemErro, so callers only see true or false and that message. inicializa must
 * run first: it opens the port, creates the status holders that trataRetorno reads, and fills the
 * rate, payment and non-fiscal maps that later sales, payments and reports look up. The isYanco
 * flag, set there, switches several commands between two printer variants. Two instance fields
 * carry data between the separate steps of a non-fiscal receipt.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.Util.INIFile;
import Sistema.evlarix.BalcaoCommonAcao;

import solnovex.BemaInteger;
import solnovex.BemaString;
import solnovex.Bematech;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;

import evdemex.ModeloEcf;

public class ImpressoraFiscalBematechMatricial extends ImpressoraFiscal {
    public final static String MASCARA_DATA = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
    public final static String MASCARA_DATA_HORA = BalcaoCommonAcao.IIiiIiiIIiIi("");

    /**
     * Status holders filled by RetornoImpressora and shared by trataRetorno,
     * getStatusImpressoraFiscal and getStatusPapel; they are created only in inicializa, so every
     * method that reaches trataRetorno relies on inicializa having run first.
     */
    private BemaInteger ACK;
    private BemaInteger ST1;
    private BemaInteger ST2;
    /**
     * Chosen in inicializa from the configured factory number. When true, the unit of measure is
     * not sent, payment names are read from the printer, getModelo and getNumeroProprietario skip
     * their queries, and ativaLog writes a different pair of settings.
     */
    private boolean isYanco;
    /**
     * Hold the totalizer index from registraItemNaoFiscal and the payment name from
     * efetuaPagamento until fechaCupomNaoFiscal sends them; each new call overwrites the previous
     * value.
     */
    private String CNFindiceTotalizador, CNFmeioPagamento;

    /**
     * Trata o retorno das funções de acordo com a tabela de codigos de retorno
     */
    private boolean trataRetorno(int retorno) {
        // Cleared first so that a message from an earlier command never carries over into this
        // one. The switch then assigns a message for each listed driver code, while any other
        // code, for example 1, leaves it null so that the status bytes get checked.
        this.mensagemErro = null;
        switch (retorno) {
            case -28:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -26:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -25:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -24:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -23:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -22:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -21:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -20:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -19:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -18:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -8:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -7:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -6:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -5:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -4:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -3:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            case -2:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
            case -1:
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                break;
            // Zero is also handled as a failure, so only codes outside the listed set count as a
            // successful driver call.
            case 0:
                this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                break;
        }
        // Sem erro no retorno da função, consulta os bytes de status da impressora
        if (this.mensagemErro == null) {
            // Fills the shared ACK, ST1 and ST2 holders with the printer's reply to the command
            // just sent.
            Bematech.RetornoImpressora(ACK, ST1, ST2);
            int iACK = ACK.getNumber();
            int iST1 = ST1.getNumber();
            int iST2 = ST2.getNumber();

            // NAK
            if (iACK == 21) {
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
            } else if (iST1 != 0 || iST2 != 0) {
                // bits do ST1
                if (iST1 >= 128) {
                    // Each bit is tested from the highest down and removed by subtraction, so the
                    // byte is read as a sum of powers of two. Every matching assignment overwrites
                    // mensagemErro, so the lowest set bit that carries a message wins. Example:
                    // ST1 = 36 (32 + 4) first sets the bit-32 message, then 4 >= 4 replaces it
                    // with the bit-4 message.
                    iST1 = iST1 - 128;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST1 >= 64) {
                    // Bit 64 is cleared without setting a message, so a lone 64 in ST1 still lets
                    // the command succeed; getStatusPapel reads this same bit on its own.
                    iST1 = iST1 - 64;
                }
                if (iST1 >= 32) {
                    iST1 = iST1 - 32;
                    this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }
                if (iST1 >= 16) {
                    iST1 = iST1 - 16;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST1 >= 8) {
                    iST1 = iST1 - 8;
                    this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }
                if (iST1 >= 4) {
                    iST1 = iST1 - 4;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST1 >= 2) {
                    // Bit 2 of ST1 is likewise cleared without setting an error.
                    iST1 = iST1 - 2;
                }
                if (iST1 >= 1) {
                    iST1 = iST1 - 1;
                    this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }

                // bits do ST2
                if (iST2 >= 128) {
                    // ST2 is decoded after ST1 under the same overwrite rule, so any ST2 message
                    // replaces one that came from ST1.
                    iST2 = iST2 - 128;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST2 >= 64) {
                    iST2 = iST2 - 64;
                    this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }
                if (iST2 >= 32) {
                    iST2 = iST2 - 32;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST2 >= 16) {
                    iST2 = iST2 - 16;
                    this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }
                if (iST2 >= 8) {
                    iST2 = iST2 - 8;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST2 >= 4) {
                    iST2 = iST2 - 4;
                    this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }
                if (iST2 >= 2) {
                    iST2 = iST2 - 2;
                    this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
                }
                if (iST2 >= 1) {
                    iST2 = iST2 - 1;
                    // Bit 1 of ST2 reports only when no ST1 or ST2 bit has already produced a
                    // message, so it never overrides another error.
                    if (this.mensagemErro == null)
                        this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                }
            }
        }
        if (this.mensagemErro == null)
            return true;
        else {
            // The bare message is logged before a prefix is prepended, so the log holds the raw
            // text while callers reading mensagemErro get the prefixed one.
            this.getPdvControl().getLog().escreve(BalcaoCommonAcao.IIiiIiiIIiIi(""), this.mensagemErro);
            this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + this.mensagemErro;
            return false;
        }
    }

    @Override
    public boolean inicializa(String paramInicializa, boolean preencheListaAliquotas, boolean preencheListaNaoFiscais, boolean alertaSePrecisaAcoesNoPAF, boolean logAtivo) {
        // Compares the configured factory number with the matrix model's id, and any other number
        // selects the Yanco behaviour. isYanco must be settled here, before ativaLog and the
        // payment-name logic consult it.
        if (this.getPdvControl().getNumeroFactoryEcf() == ModeloEcf.BEMATECH_MATRICIAL.getId()) {
            this.isYanco = false;
            this.getPdvControl().getLog().escreve(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        } else {
            this.isYanco = true;//DEFINE UM COMPORTAMENTO PARA A YANCO
            this.getPdvControl().getLog().escreve(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        }

        // Runs after isYanco is set because the settings it writes depend on that flag.
        this.ativaLog(logAtivo);

        /* Abre a porta serial */
        Bematech.AbrePortaSerial();

        // The holders must exist before the first trataRetorno call below, which hands them to
        // RetornoImpressora.
        ACK = new BemaInteger();
        ST1 = new BemaInteger();
        ST2 = new BemaInteger();

        // If the printer does not answer as switched on, initialisation stops with false and no
        // map is filled. When preencheListaAliquotas is false, it returns true right after this
        // check and leaves the maps untouched.
        if (trataRetorno(Bematech.VerificaImpressoraLigada())) {
            if (!preencheListaAliquotas)
                return true;

            BemaString bufferAliquotas = new BemaString();
            BemaString mascaraAliquotasISS = new BemaString();
            BemaString totalizadoresNaoFiscais = new BemaString();
            BemaString buffMeios = new BemaString();
            BemaInteger iAux1 = new BemaInteger();
            BemaInteger iAux2 = new BemaInteger();
            // Stays empty if the ISS flags cannot be read, and then every rate below gets the same
            // default type.
            String string64a95 = "";
            if (trataRetorno(Bematech.FlagsVinculacaoIss(iAux1, iAux2))) {
                /* atenção! existem 16 bits neste campo deve-se tratar os 2 retornos
                de forma correta de forma que respeitem esta regra senão pode ocorrer
                problemas de interpretação do campo. */
                String stringAux1 = Util.zeroEsquerda(Integer.toBinaryString(iAux1.number), 8);
                String stringAux2 = Util.zeroEsquerda(Integer.toBinaryString(iAux2.number), 8);
                // Joins the two bytes, each left-padded to eight binary digits, into one
                // 16-character string whose character n belongs to rate n+1. Example: bytes 3 and
                // 128 give 0000001110000000, so rates 7, 8 and 9 read '1' and the rest read '0'.
                string64a95 = new StringBuilder().insert(0, stringAux1).append(stringAux2).toString();
            }

            if (trataRetorno(Bematech.VerificaAliquotasISS(mascaraAliquotasISS))
                    && trataRetorno(Bematech.RetornoAliquotas(bufferAliquotas))) {
                HashMap<String, Boolean> aliquotasAssociadasISSQN = new HashMap<>();
                // Empty pieces of the split mask are skipped so that they never become keys.
                for (String aliquotaAssociadaISSQN : mascaraAliquotasISS.buffer.split(BalcaoCommonAcao.IIiiIiiIIiIi(""))) {
                    if (aliquotaAssociadaISSQN.isEmpty())
                        continue;
                    aliquotasAssociadasISSQN.put(aliquotaAssociadaISSQN, true);
                }
                if (!bufferAliquotas.buffer.isEmpty()) {
                    // The rate buffer is split again on each pass and for the stored text; n is
                    // the rate's position in the printer's table, counted from 0.
                    for (int n = 0; n < bufferAliquotas.buffer.split(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")).length; n++) {
                        String tipoAliquota;
                        if (string64a95.length() > 0) {
                            // Compares the flag character at position n to choose between two type
                            // prefixes; with no flag string, every rate gets the same default
                            // prefix.
                            tipoAliquota = string64a95.substring(n, n + 1).equals(BalcaoCommonAcao.IIiiIiiIIiIi("")) ?
                                    ConfiguradorSelfCheckout.IIiiIiiIIiIi("") : BalcaoCommonAcao.IIiiIiiIIiIi("");
                        } else {
                            tipoAliquota = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                        }
                        // Two entries are stored per rate: prefix plus rate text maps to the
                        // one-based position, and the position maps back to the prefix. Example:
                        // the first rate (n = 0) is stored under prefix+text with value 1, and
                        // under 1 with its prefix, which getDadosReducaoZ later reads by position.
                        this.mapaAliquotas.put(new StringBuilder().insert(0, tipoAliquota).append(bufferAliquotas.buffer.split(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))[n]).toString(), Integer.toString(n + 1));
                        this.mapaAliquotas.put(Integer.toString(n + 1), tipoAliquota);
                        // Counts the rates read, adding to whatever value the counter already held
                        // rather than resetting it.
                        this.numeroAliquotasLidas = this.numeroAliquotasLidas + 1;
                    }
                }


                // Twelve more fixed key/value pairs are added whatever the printer reported; a key
                // equal to one already stored replaces that entry.
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                /**
                 * Lê as formas de pagamento programadas na impressora Yanco
                 */
                if (this.isYanco) {
                    // For Yanco the payment names come from the printer. Each piece is cut to 16
                    // characters and trimmed, empty ones are skipped, and the rest are keyed by
                    // one-based position; a failed read ends initialisation with false.
                    if (trataRetorno(Bematech.VerificaFormasPagamento(buffMeios))) {
                        if (!buffMeios.buffer.isEmpty()) {
                            for (int n = 0; n < buffMeios.buffer.split(BalcaoCommonAcao.IIiiIiiIIiIi("")).length; n++) {
                                String descricaoPagamento = Util.stringLeft(buffMeios.buffer.split(BalcaoCommonAcao.IIiiIiiIIiIi(""))[n], 16).trim();
                                if (!descricaoPagamento.isEmpty())
                                    this.getMapaFinalizadores().put(n + 1, descricaoPagamento);
                            }
                        }
                    } else {
                        return false;
                    }
                    /**
                     * Lê as formas de pagamento cadastradas no PDV
                     */
                } else {
                    // For the other model, names come from the PDV's own finalizer list, keyed by
                    // finalizer code with accents removed; efetuaPagamento and abreCupomVinculado
                    // later look names up in this map.
                    for (FinalizadorPdv finalizadorPdv : FinalizadorPdv.getFinalizadores(this.getPdvControl(), true))
                        this.getMapaFinalizadores().put(finalizadorPdv.getCodigo(), Util.removerAcentosPdv(finalizadorPdv.getNome()));
                }

                // Returning here skips both the non-fiscal totalizers and the configuration check.
                if (!preencheListaNaoFiscais)
                    return true;
                // Non-fiscal totalizer names are keyed by one-based position, with empty ones
                // skipped; a failed read or an empty buffer just leaves the map unfilled.
                if (trataRetorno(Bematech.VerificaTotalizadoresNaoFiscais(totalizadoresNaoFiscais))
                        && !totalizadoresNaoFiscais.buffer.isEmpty()) {
                    for (int n = 0; n < totalizadoresNaoFiscais.buffer.split(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")).length; n++) {
                        String descricaoNaoFiscal = totalizadoresNaoFiscais.buffer.split(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))[n].trim();
                        if (!descricaoNaoFiscal.isEmpty())
                            this.getMapaTotalizadoresNaoFiscais().put(n + 1, descricaoNaoFiscal);
                    }
                }
                // The last argument tells the validation whether any non-fiscal totalizer text was
                // read.
                if (alertaSePrecisaAcoesNoPAF)
                    return this.validaConfiguracaoImpressoraFiscal(false, false, !totalizadoresNaoFiscais.buffer.isEmpty());
            }
            // Also reached when either rate query fails; that failure then shows only through
            // mensagemErro.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finaliza() {
        // Closes the port opened by inicializa, without checking any status.
        Bematech.FechaPortaSerial();
    }

    @Override
    public boolean imprimeLeituraX() {
        return trataRetorno(Bematech.LeituraX());
    }

    @Override
    public boolean imprimeReducaoZ() {
        return trataRetorno(Bematech.FechamentoDoDia());
    }

    @Override
    public boolean abreCupomFiscal() {

        OperacaoContexto pdvOperacaoContexto = this.getPdvControl().getOperacaoContexto();

        // The opening mark is set before the command and cleared only when the driver accepts it,
        // so a failed AbreCupom leaves the mark set.
        this.marcaAberturaCupomFiscal(true);

        // Totalizers are reset before the printer is asked, so they are zeroed even if opening
        // fails.
        this.inicializaTotalizadoresCupomFiscal();

        // The identified customer's or consumer's document is passed to the opening command.
        if (trataRetorno(Bematech.AbreCupom(this.getClienteOuConsumidorIdentificado(pdvOperacaoContexto).getDocumento()))) {
            this.marcaAberturaCupomFiscal(false);
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        // Nothing is sent when a non-fiscal receipt opens; the whole operation is issued in one
        // RecebimentoNaoFiscal call from fechaCupomNaoFiscal.
        return true;
    }

    @Override
    public boolean registraItemNaoFiscal(String CNFcodigo, BigDecimal CNFvalor, String CNFindiceTotalizador) {
        // Only the totalizer index is kept. The code and value are ignored, since the amount sent
        // later is the context's paid total.
        this.CNFindiceTotalizador = CNFindiceTotalizador;
        return true;
    }

    @Override
    public boolean vendeItem(DetalheItem detalheItem) {
        boolean ok = false;
        ProdutoPdv produto = detalheItem.getProduto();
        Item item = detalheItem.getItem();
        String codigoAliquotaICMS;
        // A null totalizer code makes the method return false without contacting the printer.
        if ((codigoAliquotaICMS = this.getCodigoTotalizadorImposto(produto)) != null) {
            if (codigoAliquotaICMS.length() == 1) {
                // A single-character code gets a fixed prefix, so the code sent is never one
                // character long.
                codigoAliquotaICMS = new StringBuilder().insert(0, ConfiguradorSelfCheckout.IIiiIiiIIiIi("")).append(codigoAliquotaICMS).toString();
            }
            String descricaoVendavel = detalheItem.getDescricao();
            // The description is cut to 29 characters and, below, the selling code to 13 before
            // both go to VendeItem.
            descricaoVendavel = Util.stringLeft(descricaoVendavel, 29);
            BigDecimal quantidade = item.getQuantidade();
            BigDecimal precoUnitario = produto.getPreco();
            BigDecimal valorDesconto = item.getDescontoItemMaisPromocao();
            String tipoQuantidade = "";
            String unidade = "";
            String quantidadeFormatada;
            // Units with no decimal places use format 0 and one quantity type, and any other unit
            // uses format 3 and the other type. Example: quantity 2 of a unit with no decimals
            // goes through decimalFormat[0], while 1.250 of a weighed item goes through
            // decimalFormat[3].
            if (produto.getCasasDecimaisUnidade() == 0) {
                tipoQuantidade = BalcaoCommonAcao.IIiiIiiIIiIi("");
                quantidadeFormatada = this.decimalFormat[0].format(quantidade);
            } else {
                tipoQuantidade = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                quantidadeFormatada = this.decimalFormat[3].format(quantidade);
            }
            // The price format is indexed by the product's price decimals, so that count must be a
            // valid index into decimalFormat; the discount always uses format 2.
            String precoUnitarioFormatado = this.decimalFormat[produto.getCasasDecimaisPreco()].format(precoUnitario);
            String valorDescontoFormatado = this.decimalFormat[2].format(valorDesconto);
            String codigoVendavel = Util.stringLeft(produto.getCodigoVendavel(this.getPdvControl()), 13);
            /**
             * A unidade de medida não é enviada para a impressora Yanco.
             */
            if (!this.isYanco) {
                // Sent before VendeItem so that the unit applies to this item; Yanco skips this
                // step.
                Bematech.UsaUnidadeMedida(produto.getUnidade3Chars());
            }
            if (trataRetorno(Bematech.VendeItem(codigoVendavel, Util.removerAcentosPdv(descricaoVendavel), codigoAliquotaICMS, tipoQuantidade, quantidadeFormatada, produto.getCasasDecimaisPreco(), precoUnitarioFormatado, BalcaoCommonAcao.IIiiIiiIIiIi(""), valorDescontoFormatado))) {
                // Totalizers are updated only after the printer accepts the item.
                this.atualizaTotalizadoresCupomFiscal();
                ok = true;
            }
        }
        return ok;
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {
        boolean ok;
        // The two stored values are zeroed only when the printer accepts the cancellation.
        if (ok = trataRetorno(Bematech.CancelaCupom())) {
            this.setValor(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 0);
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 0);
        }
        return ok;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        boolean ok;
        // A closed receipt is cancelled with the same driver command as an open one.
        if (ok = this.cancelaCupomFiscalAberto()) {
            this.setValor(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 0);
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 0);
        }
        return ok;
    }

    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto pdvOperacaoContexto) {
        // Starts with a default type and a zero amount. A type and amount are chosen only when
        // exactly one of surcharge or discount is non-zero, so with both set or both zero the
        // close starts with nothing applied. Example: surcharge 5.00 and discount 0 select the
        // surcharge type and send 5.00 through decimalFormat[2].
        String tipoDesconto = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        BigDecimal valorAcrescimo = pdvOperacaoContexto.getTotalizadores().getTotalAcrescimosSubtotal();
        BigDecimal valorDesconto = pdvOperacaoContexto.getTotalizadores().getTotalDescontosSubtotal();
        BigDecimal valor = BigDecimal.ZERO;
        if (valorAcrescimo.compareTo(BigDecimal.ZERO) > 0 && valorDesconto.compareTo(BigDecimal.ZERO) == 0) { // se tiver acréscimos e os descontos sejam zerados
            tipoDesconto = BalcaoCommonAcao.IIiiIiiIIiIi("");
            valor = valorAcrescimo;
        }
        if (valorAcrescimo.compareTo(BigDecimal.ZERO) == 0 && valorDesconto.compareTo(BigDecimal.ZERO) > 0) { // se tiver descontos e os acréscimos sejam zerados
            tipoDesconto = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
            valor = valorDesconto;
        }
        return this.trataRetorno(Bematech.IniciaFechamentoCupom(tipoDesconto, BalcaoCommonAcao.IIiiIiiIIiIi(""), this.decimalFormat[2].format(valor)));
    }

    @Override
    public boolean efetuaPagamento(boolean necessitaDeAutorizacaoParaNaoFiscal, DetalhePagamento pagamento) {

        // Looks up the printer name for the payment's finalizer in the map filled by inicializa;
        // the result is null when that index is not mapped.
        String identificacaoPagamento = (String) this.getMapaFinalizadores().get(pagamento.getFinalizador().getFinalizadorImpressoraFiscal());

        // When the flag is set, the payment goes to the printer at once, and an unmapped finalizer
        // fails with a message. Otherwise the name, possibly null, is only stored for
        // fechaCupomNaoFiscal.
        if (necessitaDeAutorizacaoParaNaoFiscal) {
            if (identificacaoPagamento == null) {
                this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
                return false;
            }
            return trataRetorno(Bematech.EfetuaFormaPagamento(identificacaoPagamento, this.decimalFormat[2].format(pagamento.getValorLancado())));
        }
        this.CNFmeioPagamento = identificacaoPagamento;
        return true;
    }

    @Override
    public boolean fechaCupomFiscal(OperacaoContexto pdvOperacaoContexto) {
        // The footer lines from MensagemCupomFiscal are joined into one string before the closing
        // command.
        if (this.trataRetorno(Bematech.TerminaFechamentoCupom(this.getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal())))) {
            // On success, one stored value is reset to 0 and another is set to 1; the other close
            // methods follow the same pattern with 2, 3 and 4.
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 0);
            this.setValor(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 1);
            return true;
        }
        return false;
    }

    /**
     * Joins up to eight lines, stopping at the first null, with a separator between lines and none
     * after the last. The array needs eight entries or a null before its end. Example: {"A", "B",
     * null, ...} gives A, separator, B.
     */
    private String getMensagemCupom(String[] mensagens) {
        String strMensagens = "";
        int linhas = 0;
        for (int y = 0; (y < 8) && (mensagens[y] != null); y++) {
            linhas = linhas + 1;
            if (linhas > 1) {
                strMensagens = strMensagens.concat(BalcaoCommonAcao.IIiiIiiIIiIi(""));
            }
            strMensagens = strMensagens.concat(mensagens[y]);
        }
        return strMensagens;
    }

    @Override
    public boolean avancaPapel() {
        return true;
    }

    @Override
    public String getNumeroSerie() {
        BemaString serie = new BemaString();

        if (trataRetorno(Bematech.NumeroSerie(serie))) {
            return serie.buffer.trim();
        } else {
            return null;
        }
    }

    @Override
    public Integer getNumeroEquipamento() {
        BemaString numeroCaixa = new BemaString();

        // A failed query returns -1 instead of null, so callers must treat a negative number as
        // unknown.
        if (trataRetorno(Bematech.NumeroCaixa(numeroCaixa))) {
            return Util.string2int(numeroCaixa.buffer);
        } else {
            return -1;
        }
    }

    @Override
    public LocalDate getDataMovimento() {
        BemaString dataMovimento = new BemaString();

        if (trataRetorno(Bematech.DataMovimento(dataMovimento))) {
            String valor = dataMovimento.buffer;
            // When the movement date equals one particular value, the printer's current date is
            // read into the same buffer and parsed instead.
            if (dataMovimento.buffer.equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
                BemaString hora = new BemaString();
                trataRetorno(Bematech.DataHoraImpressora(dataMovimento, hora));
                valor = dataMovimento.buffer;
            }
            return DataHoraFactory.string2LocalDate(valor, BalcaoCommonAcao.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    @Override
    public LocalDateTime getDataHora() {
        BemaString data = new BemaString();
        BemaString hora = new BemaString();

        if (trataRetorno(Bematech.DataHoraImpressora(data, hora))) {
            // The date and time buffers are concatenated and parsed with one pattern; a failed
            // query gives null.
            return DataHoraFactory.string2LocalDateTime(
                    new StringBuilder().insert(0, data.buffer).append(hora.buffer).toString(),
                    ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    @Override
    public BigDecimal getGrandeTotal() {
        BemaString grandeTotal = new BemaString();

        if (trataRetorno(Bematech.GrandeTotal(grandeTotal))) {
            // Parsed with 18 digits and 2 decimals; a failed query yields zero rather than null.
            return Util.string2BigDecimal(grandeTotal.buffer, 18, 2);
        } else {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String favorecido, String localidade, String observacao1, String observacao2) {
        // The amount is formatted to two decimals and the date to a string pattern before the
        // cheque command.
        return trataRetorno(Bematech.ImprimeCheque(favorecido, Util.formataNumero(valor,
                BalcaoCommonAcao.IIiiIiiIIiIi(""), 2),
                localidade, observacao1, Util.formataDataHora(data, ConfiguradorSelfCheckout.IIiiIiiIIiIi("")), observacao2));
    }

    @Override
    public String iniciaLeituraCMC7() {
        return null;
    }

    @Override
    public void expulsaCheque() {
    }

    @Override
    public int getCOO(int tipoCOO) {

        BemaString coo = new BemaString();

        // Returns the current receipt counter, or the next one when tipoCOO is 1. Example: a
        // buffer of 000123 gives 123, or 124 for tipo 1; a failed query gives 0.
        if (trataRetorno(Bematech.NumeroCupom(coo))) {
            int intaCoo = Util.string2int(coo.buffer.trim());
            if (tipoCOO == 1) {
                intaCoo = intaCoo + 1;
            }
            return intaCoo;
        } else {
            return 0;
        }
    }

    @Override
    public int getCRZ() {
        BemaString crz = new BemaString();
        if (trataRetorno(Bematech.NumeroReducoes(crz))) {
            // One is added to the count the printer reports. Example: 5 reductions already made
            // gives 6; a failure gives 0.
            return Util.string2int(crz.buffer) + 1;
        } else {
            return 0;
        }
    }

    @Override
    public BigDecimal getValorCupom() {
        BemaString cupom = new BemaString();
        if (trataRetorno(Bematech.SubTotal(cupom))) {
            // The subtotal is parsed with 14 digits and 2 decimals; a failed query gives null.
            return Util.string2BigDecimal(cupom.buffer, 14, 2);
        } else {
            return null;
        }
    }

    @Override
    public boolean abreCupomVinculado(DetalhePagamento pagamento) {
        // The finalizer's printer name comes from the same map that efetuaPagamento uses; the
        // other two arguments are sent empty.
        if (trataRetorno(Bematech.AbreComprovanteNaoFiscalVinculado((String) this.getMapaFinalizadores().get(pagamento.getFinalizador().getFinalizadorImpressoraFiscal()), "", "")) == true) {
            // On success, 3 is stored, and fechaCupomVinculado later resets the same pair of
            // values.
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 3);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean usaCupomVinculado(String texto) {
        // The text is logged wrapped in two fixed pieces before it is sent, so the log shows
        // exactly what the printer received.
        this.getPdvControl().getLog().escreve(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), new StringBuilder().insert(0, BalcaoCommonAcao.IIiiIiiIIiIi("")).append(texto).append(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")).toString());
        return trataRetorno(Bematech.UsaComprovanteNaoFiscalVinculado(texto));
    }

    @Override
    public boolean fechaCupomVinculado() {
        if (trataRetorno(Bematech.FechaComprovanteNaoFiscalVinculado()) == true) {
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 0);
            this.setValor(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 3);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean abreRelatorioGerencial(String indice) {

        // Nessas impressoras não há como alterar o indice

        return true;
    }

    @Override
    public boolean usaRelatorioGerencial(String texto) {
        return trataRetorno(Bematech.RelatorioGerencial(texto));
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        // As with the other close methods, success resets one stored value to 0 and sets the other
        // to this document's number, here 4.
        if (trataRetorno(Bematech.FechaRelatorioGerencial()) == true) {
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 0);
            this.setValor(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 4);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean cortaPapel() {
        return true;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return false;
    }

    @Override
    public boolean ativaLog(boolean logAtivo) {
        // Opens a settings file, writes three common entries and then two that differ between
        // Yanco and the other model, and saves the file on every call. The parameter is returned
        // unchanged and plays no part in what is written.
        INIFile configuracoes = new INIFile(BalcaoCommonAcao.IIiiIiiIIiIi(""));
        configuracoes.setStringProperty(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), null);
        configuracoes.setStringProperty(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), null);
        configuracoes.setStringProperty(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), null);
        if (this.isYanco) {
            configuracoes.setStringProperty(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), null);
            configuracoes.setStringProperty(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), null);
        } else {
            configuracoes.setStringProperty(BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), null);
            configuracoes.setStringProperty(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), null);
        }
        configuracoes.save();
        return logAtivo;
    }

    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto pdvOperacaoContexto) {
        // Sends the index and payment name stored earlier with the context's paid total, so
        // registraItemNaoFiscal and efetuaPagamento must already have run for this receipt.
        if (trataRetorno(
                Bematech.RecebimentoNaoFiscal(CNFindiceTotalizador,
                        this.decimalFormat[2].format(pdvOperacaoContexto.getTotalizadores().getValorPago()), CNFmeioPagamento))) {
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 0);
            this.setValor(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 2);
            return true;
        }
        return false;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        // Only one non-fiscal index is kept, so callers must not add a second item.
        return false;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto pdvOperacaoContexto) {
        return true;
    }

    @Override
    public boolean cancelaItem(DetalheItem itemVenda) {
        // The item's ECF sequence number is sent as text, and totalizers are refreshed after a
        // successful cancel.
        if (trataRetorno(Bematech.CancelaItemGenerico(Integer.toString(itemVenda.getItem().getItemEcf().intValue())))) {
            this.atualizaTotalizadoresCupomFiscal();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getTipoDocumentoAberto() {
        BemaInteger tipoDocumento;
        tipoDocumento = new BemaInteger();
        // When bit 1 of the fiscal flags is set, 1 is returned directly; otherwise, or if the
        // query fails, the value read through getValorInteger is returned.
        if (trataRetorno(Bematech.FlagsFiscais(tipoDocumento))) {
            if ((tipoDocumento.getNumber() & 1) == 1) {
                return 1;
            }
        }
        return this.getValorInteger(BalcaoCommonAcao.IIiiIiiIIiIi(""));
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        return true;
    }

    @Override
    public boolean abreDia() {
        boolean ok;
        // Zero formatted to two decimals is sent as the opening amount. The next receipt number is
        // stored before the opening command, so it is recorded even if the opening fails.
        String valorReducao = Util.formataNumero(BigDecimal.ZERO, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 2);
        this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), this.getCOO(1));
        ok = trataRetorno(Bematech.AberturaDoDia(valorReducao, ""));
        return ok;
    }

    @Override
    public boolean autenticar(String doc) {
        return trataRetorno(Bematech.Autenticacao());
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
        return false;
    }

    @Override
    public boolean beep(boolean on) {
        return true;
    }

    @Override
    public boolean abreGaveta() {
        // The drawer command's result is not examined, so this always reports success.
        Bematech.AcionaGaveta();
        return true;
    }

    @Override
    public boolean getGavetaAberta() {
        BemaInteger sensor = new BemaInteger();
        // The sensor holder is read whether or not the query succeeded; only a value of 1 reports
        // the drawer as open.
        trataRetorno(Bematech.VerificaEstadoGaveta(sensor));
        if (sensor.getNumber() == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate inicio, LocalDate fim, boolean reimpressao) {
        // The driver command is sent only when reimpressao is true; otherwise a message is set and
        // nothing is sent.
        if (reimpressao) {
            return trataRetorno(Bematech.LeituraMemoriaFiscalData(Util.formataDataHora(inicio, ConfiguradorSelfCheckout.IIiiIiiIIiIi("")), Util.formataDataHora(fim, BalcaoCommonAcao.IIiiIiiIIiIi(""))));
        } else {
            this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
            return false;
        }
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int ini, int fin, boolean reimpressao) {
        // Same rule as the date version: no reprint flag means a message and false.
        if (reimpressao) {
            return trataRetorno(Bematech.LeituraMemoriaFiscalReducao(String.valueOf(ini), String.valueOf(fin)));
        } else {
            this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
            return false;
        }
    }

    @Override
    public boolean leMFDPorData(LocalDate dataIni, LocalDate dataFin, String path) {
        // Always fails with a message, and nothing is sent to the printer.
        this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public boolean leMFDPorCOO(int ini, int fin, LocalDate Data, String path) {
        this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public boolean leMemoriaFiscalPorData(LocalDate inicio, LocalDate fim, boolean reimpressao, String path) {
        if (reimpressao) {
            // On success, a file with a fixed name is renamed to the requested path; on failure no
            // file is touched.
            boolean ok = trataRetorno(Bematech.LeituraMemoriaFiscalSerialData(Util.formataDataHora(inicio, ConfiguradorSelfCheckout.IIiiIiiIIiIi("")), Util.formataDataHora(fim, BalcaoCommonAcao.IIiiIiiIIiIi(""))));
            if (ok) {
                Util.renomearArquivo(new File(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")), new File(path));
            }
            return ok;
        } else {
            this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
            return false;
        }
    }

    @Override
    public boolean leMemoriaFiscalPorReducao(int iniRed, int finRed, boolean reimpressao, String path) {
        if (reimpressao) {
            // Same flow as the date version, by reduction range instead of dates.
            boolean ok = trataRetorno(Bematech.LeituraMemoriaFiscalSerialReducao(String.valueOf(iniRed), String.valueOf(finRed)));
            if (ok) {
                Util.renomearArquivo(new File(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")), new File(path));
            }
            return ok;
        } else {
            this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
            return false;
        }
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        ReducaoZPdv rz = null;
        try {

            // The last reduction's date and time is read first; a failure there leaves it null in
            // the result instead of aborting.
            LocalDateTime dataHora = this.getDataHoraUltimaReducaoZ();
            BemaString dados = new BemaString();
            BemaString rzAtual = new BemaString();
            // Both the reduction counter and the last-reduction record must be read, and if either
            // query fails the method returns null.
            if (trataRetorno(Bematech.NumeroReducoes(rzAtual))) {
                final int numeroReducaoZ = Util.string2int(rzAtual.buffer);
                if (trataRetorno(Bematech.DadosUltimaReducao(dados))) {
                    // Fields are taken by index from the split record: 1 grand total, 2
                    // cancellations, 3 discounts, 14 surcharges, 4 rate percentages, 5 per-rate
                    // totals followed by three more blocks, 6 to 8 the non-fiscal totals, 10 the
                    // final receipt number and 13 the movement date.
                    final String[] registros = dados.getBuffer().split(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                    int croAtual = this.getCRO();
                    // The initial receipt number comes from the local database for this serial
                    // number, not from the printer.
                    int cooInicialBd = this.getCooInicialBaseDados(this.getPdvControl().getEcfNumeroSerie());
                    int cooFinalAtual = Util.string2int(registros[10]);
                    BigDecimal grandeTotalAtual = Util.string2BigDecimal(registros[1], 18, 2);
                    BigDecimal cancelamentoICMS = Util.string2BigDecimal(registros[2], 14, 2);
                    BigDecimal descontoICMS = Util.string2BigDecimal(registros[3], 14, 2);
                    BigDecimal acrescimoICMS = Util.string2BigDecimal(registros[14], 14, 2);
                    String valoresICMS = registros[4];
                    String valoresISS = registros[5];
                    String operacoesNaoFiscais = new StringBuilder().insert(0, registros[6]).append(registros[7]).append(registros[8]).toString();
                    BigDecimal cancelamentoISSQN = BigDecimal.ZERO;
                    BigDecimal isencaoISSQN = BigDecimal.ZERO;
                    BigDecimal substituicaoISSQN = BigDecimal.ZERO;
                    BigDecimal descontoISSQN = BigDecimal.ZERO;
                    BigDecimal acrescimoISSQN = BigDecimal.ZERO;
                    BigDecimal totalisencaoISSQN = BigDecimal.ZERO;
                    LocalDate dataMovimento = DataHoraFactory.string2LocalDate(registros[13], BalcaoCommonAcao.IIiiIiiIIiIi(""));
                    // Gross sales start as cancellations plus discounts; the ISSQN terms are all
                    // zero here, and each rate's total is added in the loop below.
                    BigDecimal vendaBrutaAtual = cancelamentoICMS.add(descontoICMS).add(cancelamentoISSQN).add(isencaoISSQN).add(substituicaoISSQN).add(totalisencaoISSQN).add(descontoISSQN);
                    // soma os 11 totalizadores não fiscais de 14 posições
                    int posicao = 0;
                    // Eleven 14-character blocks, 154 characters in all, are summed. Example: the
                    // second block is characters 14 to 27.
                    int fim = posicao + 14;
                    BigDecimal totalNF = BigDecimal.ZERO;
                    for (int i = 0; i < 11; i++) {
                        String valor64 = operacoesNaoFiscais.substring(posicao, fim);
                        posicao = fim;
                        fim = posicao + 14;
                        totalNF = totalNF.add(Util.string2BigDecimal(valor64, 14, 2));
                    }
                    int inicio_ = 0;
                    int inicioISS = 0;
                    rz = new ReducaoZPdv();
                    // 16 alíquotas: percentuais de 4 posições e totais parciais de 14 posições
                    for (int i2 = 0; i2 < 16; i2++) {
                        // Percentages advance by 4 only for positions present in mapaAliquotas,
                        // while totals advance by 14 at every position, so after 16 positions the
                        // totals offset is 224 whatever was mapped. Example: code 3 reads its
                        // total from characters 28 to 41.
                        String subValor = valoresICMS.substring(inicio_, inicio_ + 4);
                        String code = Integer.toString(i2 + 1);
                        String tipoAliquota = this.mapaAliquotas.get(code);
                        if (tipoAliquota != null) {
                            // A type starting with the tested prefix gives index 1 and goes to
                            // accumulator list 0, and any other type goes to list 1; only positive
                            // totals are added.
                            int indexaliquota = tipoAliquota.startsWith(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")) == true ? 1 : 0;
                            String valor65 = subValor.substring(0, 4);
                            BigDecimal base = Util.string2BigDecimal(valor65, 2, 2);
                            String subValor2 = valoresISS.substring(inicioISS, inicioISS + 14);
                            BigDecimal ISSQN = Util.string2BigDecimal(subValor2, 2, 2);
                            inicio_ = inicio_ + 4;
                            vendaBrutaAtual = vendaBrutaAtual.add(ISSQN);
                            if (ISSQN.compareTo(BigDecimal.ZERO) > 0) {
                                rz.addListAcumuladores(indexaliquota == 1 ? 0 : 1, base, ISSQN, code);
                            }
                        }
                        inicioISS = inicioISS + 14;
                    }
                    // The three blocks after the 16 rate totals are read at offsets 224, 238 and
                    // 252 as exempt, non-taxed and substitution amounts.
                    String subValor3 = valoresISS.substring(inicioISS, inicioISS + 14);
                    inicioISS = inicioISS + 14;
                    BigDecimal isencaoICMS = Util.string2BigDecimal(subValor3, 2, 2);

                    String subValor4 = valoresISS.substring(inicioISS, inicioISS + 14);
                    inicioISS = inicioISS + 14;
                    BigDecimal naoTributadoICMS = Util.string2BigDecimal(subValor4, 2, 2);
                    BigDecimal substituicaoICMS = Util.string2BigDecimal(valoresISS.substring(inicioISS, inicioISS + 14), 2, 2);
                    // The reported gross sales are the running sum plus those three amounts, and
                    // the starting grand total is the final total minus that sum. Example: a grand
                    // total of 1000.00 with 150.00 sold gives a starting total of 850.00.
                    BigDecimal valorRF = vendaBrutaAtual.add(isencaoICMS).add(naoTributadoICMS).add(substituicaoICMS);
                    BigDecimal grandeTotalInicialAtual = grandeTotalAtual.subtract(valorRF);
                    // Both grand totals are forced to zero when the final total exceeds a fixed
                    // threshold.
                    if (grandeTotalAtual.compareTo(new BigDecimal(BalcaoCommonAcao.IIiiIiiIIiIi(""))) > 0) {
                        grandeTotalInicialAtual = BigDecimal.ZERO;
                        grandeTotalAtual = BigDecimal.ZERO;
                    }
                    // Equipment identity fields come from the PDV's stored ECF data, not from
                    // fresh printer queries.
                    rz.setContadorProprietarios(this.getPdvControl().getEcfProprietario());
                    rz.setCooInicial(cooInicialBd);
                    rz.setCooFinal(cooFinalAtual);
                    rz.setCro(croAtual);
                    rz.setCrz(numeroReducaoZ);
                    rz.setDataHora(dataHora);
                    rz.setDataMovimento(dataMovimento);
                    rz.setGrandeTotalInicial(grandeTotalInicialAtual);
                    rz.setGrandeTotalFinal(grandeTotalAtual);
                    rz.setVendaBruta(valorRF);
                    rz.setValorOperacoesNaoFiscais(totalNF);
                    rz.setModelo(this.getPdvControl().getEcfModelo());
                    rz.setMarca(this.getPdvControl().getEcfMarca());
                    rz.setNumeroEquipamento(this.getPdvControl().getEcfNumeroEquipamento());
                    rz.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
                    rz.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
                    rz.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
                    rz.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());
                    rz.setIndiceICMSIsentos(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                    rz.setIndiceICMSNaoTributados(BalcaoCommonAcao.IIiiIiiIIiIi(""));
                    rz.setIndiceICMSSubstituicaoTributaria(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                    rz.setIndiceISSIsentos(BalcaoCommonAcao.IIiiIiiIIiIi(""));
                    rz.setIndiceISSNaoTributados(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                    rz.setIndiceISSSubstituicaoTributaria(BalcaoCommonAcao.IIiiIiiIIiIi(""));
                    rz.setValorICMSAcrescimo(acrescimoICMS);
                    rz.setValorICMSCancelado(cancelamentoICMS);
                    rz.setValorICMSDesconto(descontoICMS);
                    rz.setValorICMSIsento(isencaoICMS);
                    rz.setValorICMSNaoTributado(naoTributadoICMS);
                    rz.setValorICMSSubTributaria(substituicaoICMS);
                    rz.setValorISSQNAcrescimo(acrescimoISSQN);
                    rz.setValorISSQNCancelado(cancelamentoISSQN);
                    rz.setValorISSQNDesconto(descontoISSQN);
                    rz.setValorISSQNIsento(isencaoISSQN);
                    rz.setValorISSQNNaoTributado(totalisencaoISSQN);
                    rz.setValorISSQNSubTributaria(substituicaoISSQN);
                }
            }
        } catch (Throwable t) {
            // Any error during parsing, such as a record shorter than the offsets expect, is
            // wrapped in UnicoException, so callers see one exception type.
            throw new UnicoException(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), t);
        }
        return rz;
    }

    @Override
    public String getModelo() {
        if (!this.isYanco) {
            BemaString modelo = new BemaString();
            if (trataRetorno(Bematech.ModeloImpressora(modelo))) {
                return modelo.buffer;
            } else {
                return null;
            }
        } else {
            // For Yanco, a fixed model string is returned without a query.
            return BalcaoCommonAcao.IIiiIiiIIiIi("");
        }
    }

    @Override
    public boolean descontoItem(Item detalheITem) {
        return true;
    }

    @Override
    public boolean cancelaDescontoItem(DetalheItem detalhItem) {
        this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public boolean imprimeSangriaSuprimento(String descricao, boolean sangria, String observacao, String complemento, DetalhePagamento pagamento) {
        boolean ok;
        // The amount uses two decimals, and a supply is sent with an empty second argument;
        // success stores 2.
        String valor = this.decimalFormat[2].format(pagamento.getValorLancado());
        if (sangria) {
            ok = trataRetorno(Bematech.Sangria(valor));
        } else {
            ok = trataRetorno(Bematech.Suprimento(valor, ""));
        }
        if (ok) {
            this.setValor(BalcaoCommonAcao.IIiiIiiIIiIi(""), 2);
        }
        return ok;
    }

    @Override
    public int getTipoDocumentoFechado() {
        return this.getValorInteger(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        return false;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public boolean isHorarioVerao() {
        BemaInteger status = new BemaInteger();
        if (trataRetorno(Bematech.FlagsFiscais(status))) {
            // Returns true only when bit 4 of the fiscal flags is set; a failed query gives false.
            if ((status.getNumber() & 4) == 4)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean setHorarioVerao(boolean on) {
        // The on argument is not passed to the driver, so the same command goes out in both cases.
        return trataRetorno(Bematech.ProgramaHorarioVerao());
    }

    @Override
    public String getCNPJPropriatario() {
        return ""; //not supported
    }

    @Override
    public String getNomeProprietario() {
        BemaString proprietario = new BemaString();
        // The owner text is trimmed; a failed query gives null.
        if (trataRetorno(Bematech.ClicheProprietario(proprietario))) {
            return proprietario.buffer.trim();
        } else {
            return null;
        }
    }

    @Override
    public Integer getNumeroLoja() {
        BemaString numeroLoja = new BemaString();
        // A failed query returns store number 1.
        if (trataRetorno(Bematech.NumeroLoja(numeroLoja))) {
            return Util.string2int(numeroLoja.buffer);
        } else {
            return 1;
        }
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return false;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MATRICIAL_156_94;
    }

    @Override
    public boolean geraAtoCotepe1704PorData(int registro, LocalDate IniData, LocalDate FimData, String path) {
        this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int registro, int CooIni, int CooFin, String path) {
        this.mensagemErro = BalcaoCommonAcao.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int CRZIni, int CRZFin, String path) {
        this.mensagemErro = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
        return false;
    }

    @Override
    public String getFabricante() {
        return BalcaoCommonAcao.IIiiIiiIIiIi("");
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        DadosUltimaReducaoZ dados = null;
        // Built on getDadosReducaoZ, so it returns null in the same cases, and it reads the CRO a
        // second time for the current value.
        ReducaoZPdv rz = this.getDadosReducaoZ();
        if (rz == null) {
            return dados;
        }
        int croAtual = this.getCRO();

        dados = new DadosUltimaReducaoZ();
        dados.setCro(rz.getCro());
        dados.setCroAtual(croAtual);
        dados.setCrz(rz.getCrz());
        dados.setVendaBruta(rz.getVendaBruta());

        return dados;
    }

    @Override
    public int getCCF() {
        return 0;
    }

    @Override
    public int getGNF() {
        BemaString gnf = new BemaString();
        if (trataRetorno(Bematech.NumeroOperacoesNaoFiscais(gnf))) {
            // The counter is parsed from the driver buffer; a failed query gives 0.
            return Util.string2int(gnf.buffer);
        } else {
            return 0;
        }
    }

    @Override
    public int getGRG() {
        return 0;
    }

    @Override
    public int getCDC() {
        return 0;
    }

    @Override
    public int getNumeroProprietario() {
        BemaString proprietarios = new BemaString();
        // For Yanco the query is skipped and 1 is returned, the same value as a failed query.
        if (!this.isYanco && trataRetorno(Bematech.NumeroSubstituicoesProprietario(proprietarios))) {
            return Util.string2int(proprietarios.buffer);
        } else {
            return 1;
        }
    }

    @Override
    public int getCRO() {
        BemaString cro = new BemaString();
        if (trataRetorno(Bematech.NumeroIntervencoes(cro))) {
            return Util.string2int(cro.buffer);
        } else {
            // A failed query returns 1.
            return 1;
        }
    }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        // Returns DataHoraFactory's current time instead of querying the printer.
        return DataHoraFactory.getDataHora();
    }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        BemaString data = new BemaString();
        BemaString hora = new BemaString();

        if (trataRetorno(Bematech.DataHoraReducao(data, hora))) {
            return DataHoraFactory.string2LocalDateTime(
                    new StringBuilder().insert(0, data.buffer).append(hora.buffer).toString(),
                    ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    @Override
    public int getStatusImpressoraFiscal() {
        // Returns 0 when the printer does not answer or a query fails. Otherwise RetornoImpressora
        // refreshes the shared status bytes, and the fiscal flags decide the result.
        if (Bematech.VerificaImpressoraLigada() == 1) {
            Bematech.RetornoImpressora(ACK, ST1, ST2);
            BemaInteger flags = new BemaInteger();
            if (trataRetorno(Bematech.FlagsFiscais(flags))) {
                // Flag bit 8 takes priority over the date checks and gives 6.
                if ((flags.getNumber() & 8) == 8) {
                    return 6;
                }
                BemaString dataMovimento = new BemaString();
                if (trataRetorno(Bematech.DataMovimento(dataMovimento))) {
                    // A movement date equal to one fixed value gives 4, a date equal to today
                    // gives 1, and any other date gives 5.
                    if (dataMovimento.buffer.equals(BalcaoCommonAcao.IIiiIiiIIiIi(""))) {
                        return 4;
                    }
                    if (DataHoraFactory.string2LocalDate(dataMovimento.buffer, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))
                            .compareTo(DataHoraFactory.getData()) == 0) {
                        return 1;
                    }
                    return 5;
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    @Override
    public boolean intervencaoTecnica() {
        BemaString modoOperacao = new BemaString();
        if (trataRetorno(Bematech.VerificaModoOperacao(modoOperacao))) {
            // True only when the trimmed mode text equals one fixed value; a failed query gives
            // false.
            return modoOperacao.buffer.trim().equals(BalcaoCommonAcao.IIiiIiiIIiIi(""));
        }
        return false;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return true;
    }

    @Override
    public String getLetraMFAdicional() {
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        return null; //not supported
    }

    @Override
    public String getVersaoSB() {
        final BemaString versao = new BemaString();
        // Gives an empty string when the firmware version cannot be read.
        if (trataRetorno(Bematech.VersaoFirmware(versao))) {
            return versao.getBuffer();
        }
        return "";
    }


    @Override
    public void reset() {

    }

    @Override
    public Boolean arredonda() {
        return false;
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        return true;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return true;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return false;
    }

    @Override
    public boolean acrescimoItem(DetalheItem itemVenda) {
        return false;
    }

    @Override
    public boolean cancelaAcrescimoItem(DetalheItem item) {
        return false;
    }

    @Override
    public boolean defineRelatorioGerencial(int indice, String texto) {
        return false;
    }

    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean isencao) {
        return false;
    }

    @Override
    public boolean defineMeioPagamento(int index, String npdvName, boolean isccfImpressora) {
        return false;
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int index, String npdvName) {
        return false;
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return false;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return (byte) 0;
    }

    @Override
    public boolean refazGrandeTotal() {
        return true;
    }

    @Override
    public int getTamanhoBufferImpressao() {
        return 120;
    }

    @Override
    public int getStatusPapel() {

        // Only a return of 1 counts as switched on; any other value gives 4 without reading the
        // status bytes.
        int sinal = Bematech.VerificaImpressoraLigada();

        if (sinal == 1) {

            Bematech.RetornoImpressora(ACK, ST1, ST2);

            int status = ST1.getNumber();
            // pouco papel
            if ((status & 64) == 64) {
                return 1;
            }
            // fim de papel
            if ((status & 128) == 128) {
                return 2;
            }
            return 0;
        } else {
            return 4;
        }
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return false;
    }

    @Override
    public int getCER(String indiceTotalizador) {
        return 0;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        return false;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes() {
        return 0;
    }

    @Override
    public String trataFonte(String string) {
        return string;
    }

    @Override
    public boolean downloadMF(LocalDate inicio, LocalDate fim, String path) {
        this.setMensagemErro(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        return false;
    }

    @Override
    public boolean downloadMFD(LocalDate inicio, LocalDate fim, String path) {
        this.setMensagemErro(BalcaoCommonAcao.IIiiIiiIIiIi(""));
        return false;
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }

    @Override
    public boolean capturaTotalizadores() {
        return false;
    }

}
