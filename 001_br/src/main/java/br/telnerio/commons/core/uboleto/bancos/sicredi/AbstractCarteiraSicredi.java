/*
 * Builds boletos for one family of wallets. It assembles the barcode free field, formats and
 * check-digits the nosso número, and writes remittance files in the CNAB 240 or CNAB 400 layout.
 * It also parses the matching return files into OcorrenciaRetorno objects. Every nosso número
 * written or shown is built the same way: generation date, six-digit number padded with zeros, and
 * the modulo 11 digit from getDigitoNossoNumero. geraRemessa first resets the code tables through
 * populaDiferencasEntreArquivoRemessaEBoleto, then emits headers, per-boleto records and trailers,
 * carrying one running record counter through them all. processaRetorno walks the file with a
 * single iterator and pulls extra lines ahead for records that span several lines.
 */
package br.telnerio.commons.core.uboleto.bancos.sicredi;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.SacadorAvalista;
import br.telnerio.commons.core.uboleto.enums.CodigoMovimentoRemessa;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.uboleto.util.Registro;
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Abstract base for the wallets of this bank. Subclasses only supply the wallet code, variation
 * and registered flag. All field sizes, record layouts and return parsing below are shared by
 * every subclass.
 */
public abstract class AbstractCarteiraSicredi extends Carteira {

    /**
     * Passes the wallet code, variation and registered flag to Carteira unchanged; no validation
     * happens here.
     */
    public AbstractCarteiraSicredi(String codigo, String variacao, boolean cobrancaRegistrada) {
        super(codigo, variacao, cobrancaRegistrada);
    }

    /**
     * Builds the free field in a fixed order: wallet code, remittance nosso número, agência,
     * posto, then the value from getContaCorrenteDoBeneficiarioFormatado. A modulo 11 digit over
     * everything gathered so far is appended last, and the result goes to GeradorDeCodigoDeBarras.
     * Any exception from the formatting helpers, such as a nosso número longer than six digits,
     * propagates before the barcode generator is reached.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
        Beneficiario beneficiario = boleto.getBeneficiario();

        StringBuilder campoLivre = new StringBuilder();
        campoLivre.append((boleto.getCarteira().isCobrancaRegistrada() ? "" : ""));
        campoLivre.append(boleto.getCarteira().getCodigo());
        // getNossoNumeroBoletoRemessa already holds date, six-digit number and check digit.
        // zeroesq pads that composite to nine characters, so its digits must be numeric for the
        // later modulo 11 pass.
        campoLivre.append(UtilBoleto.zeroesq(getNossoNumeroBoletoRemessa(boleto), 9));
        campoLivre.append(beneficiario.getAgenciaFormatado());
        campoLivre.append(beneficiario.getPostoFormatado());
        // The account part comes from getContaCorrenteDoBeneficiarioFormatado, which returns the
        // beneficiário's convênio number padded to five digits, not the current-account field.
        campoLivre.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
        campoLivre.append("");
        campoLivre.append("");
        // The digit must be computed after every other part is appended, because geraDigitoMod11
        // weighs the whole string. Appending another part after this line would leave the digit
        // covering a shorter value.
        int digitoCampoLivre = geraDigitoMod11(campoLivre.toString(), 2, 9);
        campoLivre.append(digitoCampoLivre);

        return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(campoLivre);
    }

    // Módulo 11 da direita para a esquerda, pesos de pesoInicial a pesoMaximo em ciclo
    private int geraDigitoMod11(String valor, int pesoInicial, int pesoMaximo) {
        // The running sum starts at zero. For an empty string the loop never runs, the remainder
        // is 0 and the method returns 0.
        int soma = 0;
        int peso = pesoInicial;

        // The string is walked from the last character to the first, so the rightmost digit always
        // gets pesoInicial. With weights 2 to 9, a nine-digit value gives the eight rightmost
        // digits 2 through 9, and the ninth wraps back to 2.
        for (int i = valor.length() - 1; i >= 0; i--) {
            if (peso == pesoMaximo + 1) {
                peso = pesoInicial;
            }
            // Each character is parsed on its own. Any non-digit character, including a space left
            // by padding, makes Integer.parseInt throw NumberFormatException, and the whole
            // barcode build fails.
            int numero = Integer.parseInt(String.valueOf(valor.charAt(i)));
            soma += numero * peso;
            peso++;
        }

        // Worked example for "123" with weights 2 to 9: 3×2 + 2×3 + 1×4 = 16, 16 % 11 = 5, and the
        // digit is 11 − 5 = 6. Remainders 0 and 1 both map to 0, so the result always lies between
        // 0 and 9.
        int resto = soma % 11;
        if (resto <= 1) {
            return 0;
        }
        return 11 - resto;
    }

    /**
     * Pads the beneficiário's convênio number to getTamanhoConvenio (five) digits. A failure from
     * zeroesq is rethrown as a new user-message exception that keeps the original as its cause.
     * The barcode, the visible beneficiário text and the remittance file name all take their
     * account part from here.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        try {
            return UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), getTamanhoConvenio());
        } catch (UnicoMensagemUsuarioException u) {
            throw new UnicoMensagemUsuarioException(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), u);
        }
    }

    /**
     * A non-empty descricaoCarteiraBoleto on the boleto wins and is returned as is, without
     * padding. Only when it is null or empty is the wallet code padded to getTamanhoCarteira (one)
     * character, with padding errors rewrapped as in the account formatter.
     */
    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            try {
                return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
            } catch (UnicoMensagemUsuarioException u) {
                throw new UnicoMensagemUsuarioException(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), u);
            }
        }
        return boleto.getDescricaoCarteiraBoleto();
    }

    /**
     * The variation is padded to two digits through zeroesq. Unlike the other formatters, errors
     * are not rewrapped here.
     */
    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
    }

    /**
     * Fixed widths used by the formatters in this class: agência 4, conta 5, carteira 1, variação
     * 2, convênio 5 and nosso número 6. Changing one changes the padding of every value built from
     * it.
     */
    @Override
    public int getTamanhoAgencia() {
        return 4;
    }

    @Override
    public int getTamanhoConta() {
        return 5;
    }

    @Override
    public int getTamanhoCarteira() {
        return 1;
    }

    @Override
    public int getTamanhoVariacao() {
        return 2;
    }

    @Override
    public int getTamanhoConvenio() {
        return 5;
    }

    /**
     * getNossoNumeroFormatado uses this limit both to reject longer nosso números and as the
     * target width for zero padding.
     */
    @Override
    public int getTamanhoNossoNumero() {
        return 6;
    }

    /**
     * Concatenates the generation date, formatted with its own pattern, the six-digit padded nosso
     * número and its check digit, in that order. This composite is written into the barcode,
     * segment P, the CNAB 400 detail and the type 8 record. Any change here alters all four
     * outputs together. A nosso número longer than six digits throws before the digit is
     * calculated.
     */
    public String getNossoNumeroBoletoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
        String nossoNumero = getNossoNumeroFormatado(boleto);
        String digitoNossoNumero = getDigitoNossoNumero(boleto);

        return new StringBuilder()
                .insert(0, UtilBoleto.localDate2String(boleto.getDataGeracaoNossoNumero(), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")))
                .append(nossoNumero)
                .append(digitoNossoNumero)
                .toString();
    }

    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {

        // The raw nosso número is checked before padding. With the limit of six, "42" becomes
        // "000042", while "1234567" throws a user-message exception instead of being truncated.
        if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
        }

        return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
    }

    /**
     * Hands the digit calculation the beneficiário's agência and posto, the convênio number in the
     * account slot, the raw nosso número and the generation date in a separately chosen format.
     * The calculation pads the numeric parts itself, so unpadded values are accepted here.
     */
    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {

        return String.valueOf(calculaDigitoVerificadorNossoNumero(boleto.getBeneficiario().getAgencia(),
                boleto.getBeneficiario().getPosto(),
                boleto.getBeneficiario().getNumeroConvenio(),
                boleto.getNossoNumero(),
                UtilBoleto.localDate2String(boleto.getDataGeracaoNossoNumero(), AbstractRegraNegocio.IiIIiiiiiiIiiI(""))));
    }

    /**
     * Uses the same date, padded number and check digit as getNossoNumeroBoletoRemessa, with
     * separators placed between the parts for display on the printed boleto.
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {

        return new StringBuilder()
                .insert(0, UtilBoleto.localDate2String(boleto.getDataGeracaoNossoNumero(), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")))
                .append("")
                .append(getNossoNumeroFormatado(boleto))
                .append("")
                .append(getDigitoNossoNumero(boleto))
                .toString();
    }

    /**
     * Concatenates agência (4), posto (2), conta (5), the date text and nosso número (6) into one
     * digit string. Each position is then multiplied by the digit at the same position of a fixed
     * weight string, and the products are summed.
     */
    private int calculaDigitoVerificadorNossoNumero(String agencia, String posto, String conta, String nossoNumero, String dataGeracao) throws UnicoMensagemUsuarioException {
        String dac = new StringBuilder()
                .insert(0, UtilBoleto.zeroesq(agencia, 4))
                .append(UtilBoleto.zeroesq(posto, 2))
                .append(UtilBoleto.zeroesq(conta, 5))
                .append(dataGeracao)
                .append(UtilBoleto.zeroesq(nossoNumero, 6))
                .toString();

        // Pesos aplicados posição a posição
        String sequencia = AbstractRegraNegocio.IiIIiiiiiiIiiI("");
        // peso is reused below to hold the remainder of the sum, not a weight.
        int soma = 0, peso, digito;

        // The loop length is taken from the weight string, not from dac. Extra characters in dac
        // are ignored. A dac shorter than the weight string makes substring throw. A non-digit in
        // either string makes parseInt throw NumberFormatException.
        for (int i = 0; i < sequencia.length(); i++) {
            int a = Integer.parseInt(dac.substring(i, (i + 1)));
            int b = Integer.parseInt(sequencia.substring(i, (i + 1)));
            soma += a * b;
        }
        peso = soma % 11;

        // Worked example: a sum of 100 leaves remainder 1, so the digit is 0. A sum of 50 leaves
        // remainder 6, so the digit is 11 − 6 = 5. Remainders 0 and 1 never produce 11 or 10.
        if (peso <= 1) {
            digito = 0;
        } else {
            digito = 11 - peso;
        }
        return digito;
    }

    /**
     * Display text for the beneficiário: formatted agência, a separator, formatted posto, another
     * separator, then the convênio-based account from getContaCorrenteDoBeneficiarioFormatado.
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return new StringBuilder()
                .insert(0, beneficiario.getAgenciaFormatado())
                .append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""))
                .append(beneficiario.getPostoFormatado())
                .append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
                .append(getContaCorrenteDoBeneficiarioFormatado(beneficiario))
                .toString();
    }

    /**
     * Only these two layouts are offered. geraRemessa and processaRetorno treat anything other
     * than CNAB240 as the CNAB 400 path.
     */
    @Override
    public LayoutArquivo[] getLayoutsArquivo() {
        return new LayoutArquivo[]{
                LayoutArquivo.CNAB240,
                LayoutArquivo.CNAB400
        };
    }

    /**
     * Produces the whole remittance file in memory. The order is file header, a lot header for
     * CNAB 240 only, detail records for each boleto in list order, a lot trailer for CNAB 240
     * only, and the file trailer. One counter, numeroRegistro, gives each detail record its
     * sequence number and also feeds the trailer counts. An empty boleto list still yields a valid
     * skeleton of headers and trailers.
     */
    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo tipoLayoutArquivo, CodificacaoArquivoRemessa codificacaoArquivoRemessa, Beneficiario beneficiario, List<Boleto> boletos, int numeroArquivoRemessa) throws UnicoMensagemUsuarioException {
        // Must run before any record is built, so that the espécie, moeda, instrução and movimento
        // tables are filled for the chosen layout.
        populaDiferencasEntreArquivoRemessaEBoleto(tipoLayoutArquivo);

        // A single timestamp is taken once, so the file header and lot header carry the same date
        // and time.
        LocalDateTime dateTime = DataHoraFactory.getDataHora();

        ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacaoArquivoRemessa);

        // Registro Header de Arquivo
        arquivoRemessa.add(getHeaderArquivo(tipoLayoutArquivo, beneficiario, numeroArquivoRemessa, dateTime));

        // Registro Header de Lote
        if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
            arquivoRemessa.add(getHeaderLote(beneficiario, dateTime, numeroArquivoRemessa));
        }

        // CNAB 240 detail numbering restarts inside the lot at 1. CNAB 400 counts the file header
        // as record 1, so its first detail becomes 2 after the increment below.
        int numeroRegistro = (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240) ? 0 : 1);

        // Registros de detalhe
        for (Boleto boleto : boletos) {
            // Advances to the number of this boleto's first record. The previous boleto left the
            // counter on its own last record.
            numeroRegistro++;
            if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {

                // Post-increments hand out consecutive numbers: with the counter at 1 after the
                // increment above, P gets 1, Q 2, R 3, and S gets 4 with no further increment. The
                // counter therefore ends on the last record written.
                arquivoRemessa.add(getSegmentoP(beneficiario, boleto, numeroRegistro++));

                arquivoRemessa.add(getSegmentoQ(boleto, numeroRegistro++));

                arquivoRemessa.add(getSegmentoR(boleto, numeroRegistro++));

                arquivoRemessa.add(getSegmentoS(boleto, numeroRegistro));

                // Segment Y is written only when the beneficiário has a non-empty Pix key. It
                // takes the next number, so a boleto with Pix uses five lot records instead of
                // four.
                if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
                    numeroRegistro++;
                    arquivoRemessa.add(getSegmentoY(boleto, numeroRegistro));
                }
            } else {
                // CNAB 400 uses one detail line per boleto, plus a type 8 line when a Pix key
                // exists. Each takes the next sequence number.
                arquivoRemessa.add(getDetalheCnab400(beneficiario, boleto, numeroRegistro));
                if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
                    numeroRegistro++;
                    arquivoRemessa.add(getDetalheTipo8Cnab400(boleto, numeroRegistro));
                }
            }

        }

        // Registro Trailer de Lote
        if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // The lot count adds the lot header and the lot trailer to the detail records. One
            // boleto without Pix ends with the counter at 4, giving 6; an empty list gives 2.
            arquivoRemessa.add(getTrailerLote(numeroRegistro + 2));
        }

        // Registro Trailer de Arquivo
        arquivoRemessa.add(getTrailerArquivo(tipoLayoutArquivo, beneficiario, numeroRegistro + (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1)));

        return arquivoRemessa.getByteArrayOutputStream();
    }

    /**
     * Builds the file header. The CNAB 240 branch lays out 240 characters and the other branch
     * 400, each as consecutive fixed-width fields. Widening or narrowing any field shifts every
     * later position, so the widths must keep adding up to the record length.
     */
    private Registro getHeaderArquivo(LayoutArquivo tipoLayoutArquivo, Beneficiario beneficiario, int numeroArquivoRemessa, LocalDateTime dateTime) throws UnicoMensagemUsuarioException {
        if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
            Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 240);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 748, 3);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 4);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 1);
            registro.addBrancos(9);
            // Beneficiário person type: 2 when CPFCNPJ.isCNPJ accepts the document, otherwise 1.
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1), 1);
            registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
            registro.addBrancos(20);
            registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), " ", 1);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 30);
            registro.addBrancos(10);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1, 1);
            // Generation date and time both come from the shared dateTime, so they agree with the
            // lot header.
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), dateTime, TipoData.ddmmaaaa);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), dateTime, TipoData.hhmmss);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), numeroArquivoRemessa, 6);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 5);
            registro.addBrancos(20);
            registro.addBrancos(20);
            registro.addBrancos(29);

            return registro;
        } else {
            // The CNAB 400 header identifies the beneficiário by convênio and CNPJ rather than by
            // agência and account.
            Registro registro = new Registro(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 400);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1, 1);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 7);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 1, 2);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 15);
            registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 5);
            registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getCnpj(), 14);
            registro.addBrancos(31);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 15);
            // This date is read from DataHoraFactory.getData() when the header is built, not from
            // the dateTime argument used by the CNAB 240 branch.
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.aaaammdd);
            registro.addBrancos(8);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), numeroArquivoRemessa, 7);
            registro.addBrancos(273);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 4, false);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 6);
            return registro;
        }
    }

    /**
     * Lot header for CNAB 240. It repeats the beneficiário identification of the file header, with
     * a 15-digit document field, and carries the remittance number and the shared generation date.
     * Only one lot is ever produced per file.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dateTime, int numeroArquivoRemessa) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 240);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 4);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 2);
        registro.addBrancos(2);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.addBrancos(1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1), 1);
        registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
        registro.addBrancos(20);
        registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), " ", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 40);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 40);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), numeroArquivoRemessa, 8);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), dateTime, TipoData.ddmmaaaa);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 8);
        registro.addBrancos(33);
        return registro;
    }

    /**
     * Segment P holds the title data: movement code, account, remittance nosso número, document
     * number, due date, amount, espécie, acceptance, issue date, interest, discount and
     * instruction. Espécie, moeda and instrução codes are translated through helpers that depend
     * on the tables set for the current layout.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 240);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 3);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 4);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        // Sequence number of the record within the lot, assigned by geraRemessa.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), " ", 1);
        // The composite date, number and digit value goes into a 20-character field.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), getNossoNumeroBoletoRemessa(boleto), 20);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getCarteira().getCodigo(), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (isCobrancaRegistrada() ? "" : ""), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelEmissao() ? "" : ""), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelDistribuicao() ? "" : ""), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15, false);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 13, 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 5);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), " ", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (boleto.getAceite() ? "" : ""), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
        // With interest, the fields hold code 1, the start date and the daily amount. Without it,
        // code 3 is followed by zero fields eight and fifteen wide, the same widths as a date and
        // a 13.2 amount, so the positions of later fields never shift.
        if (boleto.temJuros()) {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 1, 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(false), TipoData.ddmmaaaa);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
        } else {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 3, 1);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 8);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 15);
        }

        // A fixed discount (code 1) takes priority over a per-day early-payment discount (code 3).
        // With neither present, code 0 and zero fields of matching widths are written. The per-day
        // branch reuses getDataDesconto as its date.
        if (boleto.temDesconto()) {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 1, 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
        } else if (!Util.bigDecimalNullOrZero(boleto.getValorDescontoPorDiaAntecipacao())) {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 3, 1);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getValorDescontoPorDiaAntecipacao(), 13, 2);
        } else {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 8);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 15);
        }
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 15);
        // Abatement value from getValorDescontoInformado, preceded by a zero field for a tax value
        // that is never filled.
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 13, 2);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
        // The instruction code is resolved from the boleto's coded instruction and its
        // InstrucaoCobranca, followed by the two-digit day count for that instruction.
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 10);
        registro.addBrancos(1);
        return registro;
    }

    /**
     * Segment Q holds the pagador's type, document, name and address, followed by the guarantor
     * (sacador avalista). Each field is cut or padded to its width by Registro.
     */
    private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 240);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 4);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (boleto.getPagador().isPessoaJuridica() ? 2 : 1), 1);
        registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
        // Guarantor type is 0 when there is no guarantor, 2 for a legal entity and 1 for an
        // individual. The empty-string fallbacks keep the document and name fields at full width
        // when the guarantor is null.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (sacadorAvalista == null ? 0 : (sacadorAvalista.isPessoaJuridica() ? 2 : 1)), 1);
        registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : ""), 15);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (sacadorAvalista != null ? sacadorAvalista.getNome() : ""), 40);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 20);
        registro.addBrancos(8);
        return registro;
    }

    /**
     * Segment R carries only the fine. The two blocks of code, date and value before it are
     * written as zeros, so no second or third discount is ever sent.
     */
    private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 240);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 4);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 1);
        registro.addBrancos(1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 8);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 15);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 8);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 15);
        // Fine code 2 with an all-zero date, followed by the boleto's fine percentage as a 13.2
        // value.
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 2, 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 8);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 13, 2);
        registro.addBrancos(10);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 40);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 40);
        registro.addBrancos(20);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 8);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 5);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), " ", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 12);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), " ", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), " ", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(9);
        return registro;
    }

    /**
     * Segment S carries printing instructions. Both branches fill the same 223 characters after
     * the 17-character common prefix, so the record stays 240 wide. getTipoImpressaoInstrucoes
     * must not be null, since equals is called on it directly.
     */
    private Registro getSegmentoS(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 240);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 3);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 4);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        // FRENTE and VERSO share one layout and differ only in the first flag. Any other print
        // location takes the branch that copies the boleto's instruction lines.
        if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) || boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : ""), 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 2);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 140);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 2);
            registro.addBrancos(78);
        } else {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 2);
            // Up to four instruction lines are copied, with widths 40, 40, 40 and 20. Missing
            // lines become empty fields and lines beyond the fourth are ignored. Each element is
            // cast to String, so a non-String element throws ClassCastException.
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 1) ? (String) boleto.getInstrucoes().get(0) : "", 40, false);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 2) ? (String) boleto.getInstrucoes().get(1) : "", 40, false);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 3) ? (String) boleto.getInstrucoes().get(2) : "", 40, false);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 4) ? (String) boleto.getInstrucoes().get(3) : "", 20, false);
            registro.addBrancos(80);
        }
        return registro;
    }


    /**
     * Segment Y is only written when the beneficiário has a Pix key. It places that key in a
     * 77-character field, and the surrounding fields are written empty to keep the record at 240
     * characters.
     */
    private Registro getSegmentoY(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 240);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 4);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 1);
        registro.addBrancos(1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 2);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 50);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 2);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 9);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getChavePix(), 77, false);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 35);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 47);
        return registro;
    }

    /**
     * Builds the single CNAB 400 detail line for a boleto and ends it with the sequence number
     * assigned by geraRemessa. Public, unlike the CNAB 240 segment builders.
     */
    public Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 400);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1, 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (boleto.getCarteira().isCobrancaRegistrada() ? "" : ""), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(1);
        // A flag is written here only when the beneficiário has a Pix key; otherwise the position
        // is a blank.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (!Util.stringNullOrEmpty(beneficiario.getChavePix()) ? InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("") : " "), 1);
        registro.addBrancos(10);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(28);
        // The nosso número is written only when the beneficiário issues the boleto itself.
        // Otherwise an empty value fills the nine-character field.
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelEmissao() ? getNossoNumeroBoletoRemessa(boleto) : ""), 9);
        registro.addBrancos(6);
        // The detail's date is the current date read at build time.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.aaaammdd);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelDistribuicao() ? "" : ""), 1);
        registro.addBrancos(1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelEmissao() ? "" : ""), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 2);
        registro.addBrancos(4);
        // Per-day early-payment discount as an 8.2 value, then the fine percentage as 2.2.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getValorDescontoPorDiaAntecipacao(), 8, 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 2, 2);
        registro.addBrancos(12);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10, false);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);
        registro.addBrancos(9);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), (boleto.getAceite() ? "" : ""), 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
        // For the three negativação instructions, the normal instruction slots are zeroed and the
        // instruction is written further down instead. Every other instruction uses these slots
        // for its code and day count.
        if (boleto.getInstrucaoCobranca().in(new AbstractEnum[]{InstrucaoCobranca.NEGATIVACAO_AUTOMATICA, InstrucaoCobranca.NEGATIVACAO_EXPRESSA, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO})) {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 2);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 2);
        } else {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 2);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        }
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
        // With a discount, its date in ddmmaa and its value are written. Without one, zeros of six
        // and 11.2 width take their place.
        if (boleto.temDesconto()) {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
        } else {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 6);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 11, 2);
        }
        // Negativação instructions write code 6 with at least three days. A boleto with 1 day gets
        // 3, while one with 5 days keeps 5. Other instructions leave both fields at zero.
        if (boleto.getInstrucaoCobranca().in(new AbstractEnum[]{InstrucaoCobranca.NEGATIVACAO_AUTOMATICA, InstrucaoCobranca.NEGATIVACAO_EXPRESSA, InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO})) {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 6, 2);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), Math.max(boleto.getDiasInstrucaoCobranca(), 3), 2);
        } else {
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 2);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 2);
        }
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 9);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 11, 2);
        // Pagador type 2 for a legal entity, otherwise 1, followed by its 14-digit document, name
        // and address.
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), (boleto.getPagador().isPessoaJuridica() ? 2 : 1), 1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 1);
        registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 5);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 6);
        registro.addBrancos(1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 5);
        // The guarantor's document and name are written when temSacadorAvalista reports one;
        // otherwise empty fields of the same widths keep the line at 400 characters.
        if (boleto.temSacadorAvalista()) {
            registro.addComoNumero(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico(), 14);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getNome(), 41);
        } else {
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), "", 14);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 41);
        }
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
        return registro;
    }


    /**
     * The type 8 line follows a CNAB 400 detail when a Pix key exists. It repeats the remittance
     * nosso número in 15 characters and the document number in 10, and ends with its own sequence
     * number.
     */
    private Registro getDetalheTipo8Cnab400(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 400);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 8, 1);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), getNossoNumeroBoletoRemessa(boleto), 15);
        registro.addBrancos(1);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1);
        registro.addBrancos(12);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
        registro.addBrancos(35);
        registro.addBrancos(319);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
        return registro;
    }


    /**
     * The lot trailer carries only the record count passed by geraRemessa. Every quantity and
     * total field is written as zero.
     */
    private Registro getTrailerLote(int quantidadeRegistros) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 240);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 3);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 4);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "", 1);
        registro.addBrancos(9);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 6);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 17);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 6);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 17);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 6);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 17);
        registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 0, 6);
        registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 17);
        registro.addBrancos(8);
        registro.addBrancos(117);
        return registro;
    }

    /**
     * The file trailer: CNAB 240 reports one lot, matching the single lot geraRemessa writes, plus
     * the total record count. CNAB 400 repeats the convênio and ends with the count in the last
     * six characters.
     */
    private Registro getTrailerArquivo(LayoutArquivo tipoLayoutArquivo, Beneficiario beneficiario, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
        if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
            Registro registro = new Registro(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 240);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 3);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 4);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1);
            registro.addBrancos(9);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 1, 6);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 0, 6);
            registro.addBrancos(205);
            return registro;
        } else {
            Registro registro;
            (registro = new Registro(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 400)).add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 9, 1);
            registro.add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 1, 1);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), 748, 3);
            registro.addComoNumero(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 5);
            registro.addBrancos(384);
            registro.add(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
            return registro;
        }
    }

    /**
     * Parses a return file into one OcorrenciaRetorno per title record. The layout picks the two
     * message bundles used for reason texts and the expected line width, and
     * UtilBoleto.validaArquivo checks the file before any parsing. CNAB 240 titles span two or
     * three lines and CNAB 400 titles one or two. The extra lines are pulled from the same
     * iterator, while cont tracks how many lines have been consumed.
     */
    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo tipoLayoutArquivo, Beneficiario beneficiario, ByteArrayInputStream bais) throws UnicoMensagemUsuarioException {

        List<OcorrenciaRetorno> listaRetornos = new ArrayList<>();

        List<String> listaLinhasArquivo = UtilBoleto.leArquivo(bais);

        ResourceBundle occorenciarBundle;
        ResourceBundle occorenciaComplementar;
        // CNAB 240 validation expects lines of 240 characters and CNAB 400 lines of 400, each with
        // layout-specific identifiers.
        if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
            occorenciarBundle = ResourceBundle.getBundle(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            occorenciaComplementar = ResourceBundle.getBundle(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(listaLinhasArquivo, 240,
                    AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
                    InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),
                    1,
                    AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        } else {
            occorenciarBundle = ResourceBundle.getBundle(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            occorenciaComplementar = ResourceBundle.getBundle(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(listaLinhasArquivo, 400,
                    InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),
                    AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
                    77,
                    InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
        }

        // codBeneficiario and contaCorrente are taken from header lines and copied into every
        // later occurrence. They stay null if no header is recognized first.
        String codBeneficiario = null;
        String contaCorrente = null;
        int cont = 0;
        for (Iterator<String> it = listaLinhasArquivo.iterator(); it.hasNext(); ) {

            String linha = it.next();

            if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
                // cont counts lines consumed so far. After the increment it equals the one-based
                // number of the current line.
                cont++;

                // Header de arquivo
                if (cont == 1) {
                    codBeneficiario = UtilBoleto.getString(linha, 19, 14);
                    continue;
                }
                // Header de lote
                if (cont == 2) {
                    continue;
                }
                // Any line whose character at position 14 is not the expected title marker ends
                // parsing. The list is returned at once, so trailers and anything after the first
                // such line are never read.
                if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
                    return listaRetornos;
                }

                OcorrenciaRetorno or = new OcorrenciaRetorno();
                or.setAgencia(UtilBoleto.getString(linha, 18, 5));
                or.setBanco(UtilBoleto.getString(linha, 1, 3));
                or.setCarteira(UtilBoleto.getString(linha, 58, 1));
                or.setCodigoBeneficiario(codBeneficiario);
                or.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
                or.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
                or.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
                or.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(occorenciarBundle, or.getCodigoOcorrencia(), occorenciaComplementar, UtilBoleto.getString(linha, 214, 10)));
                or.setNomePagador(UtilBoleto.getString(linha, 149, 40));
                // The nosso número window depends on the beneficiário's configured size: more than
                // five gives start 40 and length 6, otherwise 41 and 5. Both values pass through
                // the retorno position and size hooks before the field is read.
                int posNossoNumero = (beneficiario.getTamanhoNossoNumeroContaCorrente() > 5 ? 40 : 41);
                int tamNossoNumero = (beneficiario.getTamanhoNossoNumeroContaCorrente() > 5 ? 6 : 5);
                or.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, posNossoNumero), getTamanhoNossoNumeroRetorno(beneficiario, tamNossoNumero)));
                or.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
                or.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
                or.setValorDocumento(UtilBoleto.getValor(linha, 82, 13, 2));
                or.setValorTaxaCobranca(UtilBoleto.getValor(linha, 199, 13, 2));

                cont++;

                // The occurrence code is parsed as an integer here, so a non-numeric code throws
                // NumberFormatException.
                int ocorrencia = Integer.parseInt(UtilBoleto.getString(linha, 16, 2));
                // The line after the title line carries the amounts and dates. If the file ends
                // right after a title line, it.next() throws NoSuchElementException.
                String linha3 = it.next();
                BigDecimal valorPago = BigDecimal.ZERO;
                // Only occurrence codes 6 to 9 read the paid amount. For any other code valorPago
                // stays zero, and setPagamento below becomes false.
                if (ocorrencia >= 6 && ocorrencia <= 9) {
                    valorPago = UtilBoleto.getValor(linha3, 78, 13, 2);
                }
                or.setDataOcorrencia(UtilBoleto.getData(linha3, 138, TipoData.ddmmaaaa));
                or.setDataCredito(UtilBoleto.getData(linha3, 146, TipoData.ddmmaaaa));
                or.setValorDesconto(UtilBoleto.getValor(linha3, 33, 13, 2));
                or.setValorAbatimento(UtilBoleto.getValor(linha3, 48, 13, 2));
                or.setValorIOF(UtilBoleto.getValor(linha3, 63, 13, 2));
                or.setValorJurosPago(UtilBoleto.getValor(linha3, 18, 13, 2));
                // The CNAB 240 path never reads a fine amount and always stores zero.
                or.setValorMultaPaga(BigDecimal.ZERO);
                or.setValorOutrasDespesas(UtilBoleto.getValor(linha3, 108, 13, 2));
                or.setValorOutrosAcrescimos(UtilBoleto.getValor(linha3, 123, 13, 2));
                or.setValorPago(valorPago);
                or.setPagamento(or.getValorPago().compareTo(BigDecimal.ZERO) > 0);

                // cont now equals the number of lines consumed, which as a zero-based index points
                // at the next unread line. That line is peeked, and if it is segment Y it is
                // consumed to read the QR code text.
                if (isPossuiSegmentoYRetornoCnab240(listaLinhasArquivo.get(cont))) {
                    String linha4 = it.next();
                    cont++;
                    or.setUrlQrCode(UtilBoleto.getString(linha4, 81, 77));
                }

                listaRetornos.add(or);
                // continue skips the shared cont++ at the loop's end, because this branch already
                // advanced cont for every line it consumed.
                continue;
            }
            // CNAB 400 lines are classified by prefix. A header line supplies the beneficiário
            // code and the five-character account used by all following occurrences.
            if (linha.startsWith("")) {
                codBeneficiario = UtilBoleto.getString(linha, 32, 14);
                contaCorrente = UtilBoleto.getString(linha, 27, 5);
            } else if (linha.startsWith("")) {
                // As in CNAB 240, only occurrence codes 6 to 9 read a paid amount; any other code
                // leaves it at zero.
                int ocorrencia = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
                BigDecimal valorPago = BigDecimal.ZERO;
                if (ocorrencia >= 6 && ocorrencia <= 9) {
                    valorPago = UtilBoleto.getValor(linha, 254, 11, 2);
                }

                OcorrenciaRetorno or = new OcorrenciaRetorno();
                or.setBanco(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
                or.setAgencia("");
                or.setNumeroContaCorrente(contaCorrente);
                or.setCarteira("");
                or.setCodigoBeneficiario(codBeneficiario);
                // The credit date is in aaaammdd, while the occurrence and due dates use ddmmaa.
                or.setDataCredito(UtilBoleto.getData(linha, 329, TipoData.aaaammdd));
                or.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
                or.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
                or.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
                // The two-digit occurrence code is the main reason key and a two-digit code
                // further in the line is the complementary one. No additional bundle is passed, so
                // that part of the text is never added.
                or.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab400(occorenciarBundle, UtilBoleto.getString(linha, 109, 2), occorenciaComplementar, UtilBoleto.getString(linha, 319, 2), null, null));
                // Same window rule as CNAB 240, shifted to start 50 or 51 in the 400-character
                // line.
                int posNossoNumero = (beneficiario.getTamanhoNossoNumeroContaCorrente() > 5 ? 50 : 51);
                int tamNossoNumero = (beneficiario.getTamanhoNossoNumeroContaCorrente() > 5 ? 6 : 5);
                or.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, posNossoNumero), getTamanhoNossoNumeroRetorno(beneficiario, tamNossoNumero)));
                or.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
                or.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
                or.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
                or.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
                or.setValorIOF(BigDecimal.ZERO);
                or.setValorMultaPaga(UtilBoleto.getValor(linha, 280, 11, 2));
                or.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, 2));
                or.setValorOutrasDespesas(BigDecimal.ZERO);
                or.setValorOutrosAcrescimos(BigDecimal.ZERO);
                or.setValorPago(valorPago);
                or.setValorTaxaCobranca(UtilBoleto.getValor(linha, 176, 11, 2));
                or.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0);
                // Here cont is the zero-based index of the current line, so cont + 1 peeks at the
                // following line. A Pix block there is consumed, its QR text read and the
                // occurrence marked as holding the full QR text.
                if (listaLinhasArquivo.size() > cont && isPossuiBlocoPixRetornoCnab400(listaLinhasArquivo.get(cont + 1), "")) {
                    cont++;
                    String linha5 = it.next();
                    or.setUrlQrCode(UtilBoleto.getString(linha5, 135, 256));
                    or.setUrlQrCodeCompleta(true);
                }
                listaRetornos.add(or);
            }
            // Counts the line just processed, plus the Pix line consumed above when present. This
            // keeps cont equal to the index of the next line.
            cont++;
        }
        return listaRetornos;
    }


    /**
     * Package-private helper returning a fixed wallet code for remittance use. Nothing in this
     * class calls it.
     */
    String getCodigoCarteiraParaArquivoRemessa() {
        return InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns the boleto's document number unchanged.
     */
    String getNumeroDocumentoParaArquivoRemessa(Boleto boleto) {
        return boleto.getNumeroDoDocumento();
    }

    /**
     * Days for the collection instruction, or 0 when the boleto has none, so callers never see a
     * day count without an instruction.
     */
    int getQuantidadeDiasParaArquivoRemessa(Boleto boleto) {
        if (boleto.temInstrucaoCobranca()) {
            return boleto.getDiasInstrucaoCobranca();
        }
        return 0;
    }

    /**
     * One default payment-location line; getInstrucaoDefault offers no default instructions.
     */
    @Override
    public String[] getLocalPagamentoDefault() {
        return new String[]{AbstractRegraNegocio.IiIIiiiiiiIiiI("")};
    }

    @Override
    public String[] getInstrucaoDefault() {
        return new String[]{};
    }


    /**
     * Rebuilds the code tables for one layout. The espécie, instrução and moeda tables are cleared
     * first. The movement codes are put without clearing, so a second call overwrites the same
     * keys. A null layout returns early and leaves every table untouched.
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo tipoLayoutArquivo) {
        if (tipoLayoutArquivo == null) {
            return;
        }
        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();

        // These five movement codes are shared by both layouts and are set before the
        // layout-specific entries.
        putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
        putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
        putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
        putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        putCodigoMovimento(CodigoMovimentoRemessa.EXCLUIR_NEGATIVACAO_E_BAIXA, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));

        // CNAB 240 maps more espécies, BP among them, but only two instructions. The negativação
        // instructions get no CNAB 240 code.
        if (tipoLayoutArquivo.equals(LayoutArquivo.CNAB240)) {
            putMoeda(Moeda.REAL, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));

            putEspecieDocumento(EspecieDocumento.DMI, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DR, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NS, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.BP, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DSI, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.OUTROS, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));

            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");

            // The inherited movement-code population runs first, so the two entries put after it
            // are the last values set for those movements.
            populaCodigosMovimentoRemessa();

            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_JUROS_MORA, "");
            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VALOR_DESCONTO, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));

        } else {
            // The CNAB 400 tables also map the three negativação instructions that
            // getDetalheCnab400 treats specially.
            putMoeda(Moeda.REAL, "");

            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_AUTOMATICA, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_EXPRESSA, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));

            putEspecieDocumento(EspecieDocumento.DMI, "");
            putEspecieDocumento(EspecieDocumento.DR, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, "");
            putEspecieDocumento(EspecieDocumento.NS, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DSI, "");
            putEspecieDocumento(EspecieDocumento.OUTROS, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""));
        }

    }

    /**
     * These three barcode formatters return null. geraCodigoDeBarrasPara builds its free field
     * from other getters and never calls them.
     */
    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Builds the file name from the convênio-based account, a month code, the current date in a
     * chosen pattern and a prefixed three-digit sequence. Only the beneficiário and
     * sequencialRemessa affect the result.
     */
    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int tipoArquivoRemessa, String identificadorLayout, int sequencialRemessa, LayoutArquivo tipoLayoutArquivo) throws UnicoMensagemUsuarioException {
        LocalDate dataAtual = DataHoraFactory.getData();
        String mes;
        // Months 10, 11 and 12 get dedicated codes. Months 1 to 9 use their number as text, so
        // March gives "3".
        if (dataAtual.getMonth().getValue() == 10) {
            mes = AbstractRegraNegocio.IiIIiiiiiiIiiI("");
        } else if (dataAtual.getMonth().getValue() == 11) {
            mes = "";
        } else if (dataAtual.getMonth().getValue() == 12) {
            mes = "";
        } else {
            mes = String.valueOf(dataAtual.getMonth().getValue());
        }
        // The sequence is left-padded to three digits, so 7 becomes "007", and placed after a
        // fixed prefix.
        String seq = new StringBuilder().insert(0, InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(String.valueOf(sequencialRemessa), 3)).toString();

        return new StringBuilder().insert(0, getContaCorrenteDoBeneficiarioFormatado(beneficiario)).append(mes).append(UtilBoleto.localDate2String(dataAtual, AbstractRegraNegocio.IiIIiiiiiiIiiI(""))).append(seq).toString();
    }

    /**
     * Builds a reason text that always starts with the raw code. The main description is appended
     * when the bundle knows the code. A complementary description is appended when its bundle is
     * non-null and knows the key, and an additional one likewise. The ocorrencia bundle itself
     * must not be null.
     */
    @Override
    public String getMotivosOcorrenciaCnab400(ResourceBundle ocorrencia, String motivo, ResourceBundle ocorrenciaComplementar, String motivoComplementar, ResourceBundle ocorrenciaAdicional, String motivoAdicional) {
        StringBuilder ocorrenciaRetornoRemessa = new StringBuilder();
        ocorrenciaRetornoRemessa.append(motivo);

        if (ocorrencia.containsKey(motivo)) {
            ocorrenciaRetornoRemessa
                    .append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""))
                    .append(ocorrencia.getString(motivo))
                    .append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        }

        // For one specific occurrence code, the complementary lookup key gets a prefix. For all
        // others it is the complementary code alone.
        String chave = "";
        if (motivo.equals(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""))) {
            chave = AbstractRegraNegocio.IiIIiiiiiiIiiI("");
        }

        // The complementary lookup uses the prefixed key, so the same complementary code can
        // resolve to different texts depending on the main code.
        if (ocorrenciaComplementar != null && ocorrenciaComplementar.containsKey(chave + motivoComplementar)) {
            ocorrenciaRetornoRemessa
                    .append(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""))
                    .append(ocorrenciaComplementar.getString(chave + motivoComplementar));
        }

        // The additional part is skipped when either the bundle is null or it lacks the key;
        // processaRetorno always passes null here.
        if (ocorrenciaAdicional != null && ocorrenciaAdicional.containsKey(motivoAdicional)) {
            ocorrenciaRetornoRemessa
                    .append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
                    .append(ocorrenciaAdicional.getString(motivoAdicional));
        }

        return ocorrenciaRetornoRemessa.toString();
    }

}
