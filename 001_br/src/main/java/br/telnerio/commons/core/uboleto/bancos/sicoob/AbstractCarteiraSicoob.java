/*
 * Implements Sicoob cobrança on top of Carteira. It builds the campo livre of the bar code,
 * formats and check-digits the nosso número, writes remessa files in CNAB-240 or CNAB-400, and
 * parses retorno files of either layout into OcorrenciaRetorno objects. The bar code,
 * getNossoNumeroFormatado and the remessa detail records all take the check digit from one private
 * modulo-11 routine over agência, convênio and nosso número. geraRemessa must start by calling
 * populaDiferencasEntreArquivoRemessaEBoleto, which clears and refills the inherited espécie,
 * instrução and moeda code tables for the chosen layout. Only after that does it build the header,
 * detail and trailer records, so every codigoEspecie, codigoInstrucaoCobranca and codigoMoeda
 * lookup inside them reads the tables of that layout. processaRetorno does not touch those tables:
 * it reads fixed positions of each retorno line and looks up texts in resource bundles chosen by
 * layout.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.SacadorAvalista;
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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import evlarix.integracao.ifood.jsonv2.Token;

/**
 * Shared Sicoob behaviour for concrete carteiras. Subclasses only pass code, variação, description
 * and the registration flag through the constructor. The field widths returned by the getTamanho*
 * methods at the end are the single source for the padding applied throughout.
 */
public abstract class AbstractCarteiraSicoob extends Carteira {

    public AbstractCarteiraSicoob(String cod, String var, String desc, boolean bolReg) {
        super(cod, var, desc, bolReg);
    }

    /**
     * Builds the campo livre by appending, in this exact order: carteira (1 position), agência as
     * Beneficiario formats it, variação (2), convênio with its digit (7), nosso número with check
     * digit (8) and parcela (3). It then passes the builder to GeradorDeCodigoDeBarras to complete
     * the bar code. The order of appends is the layout, so reordering or resizing any piece shifts
     * every later position.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder cb = new StringBuilder();
        Beneficiario b = boleto.getBeneficiario();

        cb.append(getCarteiraFormatado(boleto));
        cb.append(b.getAgenciaFormatado());
        cb.append(getVariacaoFormatado(boleto));
        // The convênio digit is appended only when present, so convênio 12345 with digit 6 becomes
        // 123456 before zeroesq brings it to seven positions. The same concatenation is repeated
        // in each method that needs the convênio.
        String c = b.getNumeroConvenio() + (UtilBoleto.stringNullOrEmpty(b.getDigitoNumeroConvenio()) ? "" : b.getDigitoNumeroConvenio());
        cb.append(UtilBoleto.zeroesq(c, getTamanhoConvenio()));
        cb.append(getNossoNumeroFormatado(boleto));
        // The parcela is 1 unless the beneficiário informs parcel numbers (see getNumeroParcela)
        // and takes three positions here, against two in the remessa nosso número.
        cb.append(UtilBoleto.zeroesq(String.valueOf(getNumeroParcela(boleto)), 3));
        GeradorDeCodigoDeBarras gcb = new GeradorDeCodigoDeBarras(boleto);
        return gcb.comCampoLivre(cb);
    }

    /**
     * Brings the conta corrente to getTamanhoConta (7) positions. A failure from zeroesq is
     * rethrown as a new UnicoMensagemUsuarioException with this class's own messages, keeping the
     * original as cause.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        try {
            return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
        } catch (UnicoMensagemUsuarioException ue) {
            throw new UnicoMensagemUsuarioException(JurosItau.IiIIiiiiiiIiiI(""),
                    Token.IiIIiiiiiiIiiI(""),
                    ue);
        }
    }

    /**
     * A carteira description set on the boleto wins outright and is returned without padding or
     * truncation. Otherwise the carteira code is used, cut to getTamanhoCarteira (1) characters:
     * code "12" becomes "1".
     */
    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {

        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            return boleto.getDescricaoCarteiraBoleto();
        }

        String codigo = boleto.getCarteira().getCodigo();
        if (codigo.length() > getTamanhoCarteira()) {
            // 5 >> 3 is 0, so the substring keeps the leading characters.
            codigo = codigo.substring(5 >> 3, getTamanhoCarteira());
        }
        return UtilBoleto.zeroesq(codigo, getTamanhoCarteira());
    }

    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        // The variação goes to getTamanhoVariacao, 5 >> 1 = 2 positions.
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
    }

    /**
     * Nosso número com dígito verificador no formato do arquivo de remessa;
     * no CNAB-240 é seguido da parcela e da variação.
     */
    public String getNossoNumeroBoletoRemessa(Boleto boleto, LayoutArquivo layout) throws UnicoMensagemUsuarioException {
        // 5 >> 1 = 2, so the parcela takes two digits here, while the bar code uses three.
        String parcela = Util.zeroEsquerda(getNumeroParcela(boleto), 5 >> 1);
        String nn = boleto.getNossoNumero();
        Beneficiario b = boleto.getBeneficiario();
        // The check digit is always recalculated here; a digit already stored on the boleto is
        // ignored, unlike in getNossoNumeroFormatado.
        String digitoVer = String.valueOf(calculaDigitoVerificadorNossoNumero(b.getAgencia(), b.getNumeroConvenio() + (UtilBoleto.stringNullOrEmpty(b.getDigitoNumeroConvenio()) ? "" : boleto.getBeneficiario().getDigitoNumeroConvenio()), nn));
        // CNAB-240: nosso número plus digit to 0x7a & 0xf = 10 positions, followed by the
        // two-digit parcela, getVariacao() and the string from JurosItau.IiIIiiiiiiIiiI. Segment P
        // then writes the whole value as a number 15 wide.
        if (LayoutArquivo.CNAB240.equals(layout)) {
            return UtilBoleto.zeroesq(nn + digitoVer, 0x7a & 0xf) + parcela + getVariacao() + JurosItau.IiIIiiiiiiIiiI("");
        }
        // CNAB-400: nosso número plus digit to 0x4d & 0x3e = 12 positions, the same width
        // getDetalheCnab400 reserves for it.
        return UtilBoleto.zeroesq(nn + digitoVer, 0x4d & 0x3e);
    }

    /**
     * Rejects a raw nosso número longer than getTamanhoNossoNumero (8) with a user message. It
     * prefers the digit stored on the boleto and computes one only when that is null or empty,
     * then returns nosso número plus digit brought to eight positions. Example: nosso número
     * "1234" with no stored digit and a computed digit 7 gives "12347" before padding.
     */
    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        String nossoNumero = boleto.getNossoNumero();
        String digitoNossoNumero = boleto.getDigitoNossoNumero();
        if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
            throw new UnicoMensagemUsuarioException(Token.IiIIiiiiiiIiiI(""),
                    JurosItau.IiIIiiiiiiIiiI(""));
        }
        Beneficiario b = boleto.getBeneficiario();
        if (digitoNossoNumero == null || digitoNossoNumero.isEmpty()) {
            digitoNossoNumero = String.valueOf(calculaDigitoVerificadorNossoNumero(b.getAgencia(),
                    b.getNumeroConvenio() + (UtilBoleto.stringNullOrEmpty(b.getDigitoNumeroConvenio()) ? "" : boleto.getBeneficiario().getDigitoNumeroConvenio()), nossoNumero));
        }
        return UtilBoleto.zeroesq(boleto.getNossoNumero() + digitoNossoNumero,
                getTamanhoNossoNumero());
    }

    /**
     * Always computes the digit from agência, convênio with its digit, and nosso número; the value
     * stored on the boleto plays no part.
     */
    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
        Beneficiario b = boleto.getBeneficiario();
        return String.valueOf(calculaDigitoVerificadorNossoNumero(b.getAgencia(), b.getNumeroConvenio() + (UtilBoleto.stringNullOrEmpty(b.getDigitoNumeroConvenio()) ? "" : boleto.getBeneficiario().getDigitoNumeroConvenio()), boleto.getNossoNumero()));
    }

    /**
     * Splits the eight-position formatted nosso número. left is 3 ^ 3 = 0 and 3 & 5 = 1, so the
     * first seven characters come first, then the appended literal, then the last character, which
     * is the check digit. "00123457" yields "0012345", the literal, then "7".
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        String nn = getNossoNumeroFormatado(boleto);
        int left = 3 ^ 3;
        StringBuilder sb = new StringBuilder();
        sb.insert(left, nn.substring(left, getTamanhoNossoNumero() - (3 & 5)));
        sb.append("");
        sb.append(nn.substring(getTamanhoNossoNumero() - (3 & 5)));
        return sb.toString();
    }

    /**
     * Modulo-11 check digit. It concatenates agência to 4 positions, convênio to 0x2a & 0x5f = 10
     * and nosso número to 0x2f & 0x57 = 7, giving a 21-character string. Each character is
     * multiplied by the digit at the same index of the weight string from Token.IiIIiiiiiiIiiI,
     * and the products are summed. Every character used must be a digit, or Integer.parseInt
     * throws NumberFormatException. A weight string longer than 21 would make substring throw.
     */
    private int calculaDigitoVerificadorNossoNumero(String agencia, String convenio, String nossoNumero) throws UnicoMensagemUsuarioException {
        String cc = UtilBoleto.zeroesq(agencia, -(-4))
                + UtilBoleto.zeroesq(convenio, 0x2a & 0x5f)
                + UtilBoleto.zeroesq(nossoNumero, 0x2f & 0x57);
        String pesos = Token.IiIIiiiiiiIiiI("");
        int soma = 0;
        // Starts at index 5 >> 3 = 0 and reads one digit at a time, since 4 ^ 5 = 1. The weight
        // string's length, not cc's, bounds the loop.
        for (int i = 5 >> 3; i < pesos.length(); i++) {
            int numero1 = Integer.parseInt(cc.substring(i, i + (4 ^ 5)));
            int numero2 = Integer.parseInt(pesos.substring(i, i + (4 ^ 5)));
            soma += (numero1 * numero2);
        }

        // Example: a sum of 103 leaves 103 % 11 = 4, so the digit is 11 - 4 = 7.
        int resto = soma % (0x7b & 0xf); // % 11
        // Remainders 0 and 1 give digit 3 & 4 = 0, because 11 - 0 and 11 - 1 would not fit in one
        // digit. Remainders 2 to 10 give 9 down to 1, so the result always lies in 0..9.
        if (resto <= -(-1)) {
            return 3 & 4;
        }

        return 11 - resto;
    }

    /**
     * Shows agência formatted, a literal, the convênio-plus-digit value padded to seven without
     * its last character (substring from 3 >> 2 = 0 to length minus 3 >> 1 = 1), another literal,
     * then that last character. Convênio 123456 with digit 7 shows "123456" and "7".
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario b) throws UnicoMensagemUsuarioException {
        String conv = b.getNumeroConvenio() + (UtilBoleto.stringNullOrEmpty(b.getDigitoNumeroConvenio()) ? "" : b.getDigitoNumeroConvenio());
        String numeroConvenio = UtilBoleto.zeroesq(conv, getTamanhoConvenio());
        StringBuilder sb = new StringBuilder();
        sb.append(b.getAgenciaFormatado());
        sb.append("");
        sb.append(numeroConvenio.substring(3 >> 2, numeroConvenio.length() - (3 >> 1)));
        sb.append("");
        sb.append(numeroConvenio.substring(numeroConvenio.length() - (4 ^ 5)));
        return sb.toString();
    }

    @Override
    public LayoutArquivo[] getLayoutsArquivo() {
        // Index 2 & 5 = 0 holds CNAB240 and index 5 >> 2 = 1 holds CNAB400, so CNAB-240 is listed
        // first.
        LayoutArquivo[] layouts = new LayoutArquivo[2];
        layouts[2 & 5] = LayoutArquivo.CNAB240;
        layouts[5 >> 2] = LayoutArquivo.CNAB400;
        return layouts;
    }

    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codifRemessa,
            Beneficiario beneficiario, List<Boleto> boletos,
            int numeroSequencial) throws UnicoMensagemUsuarioException {
        // Must run before any record is built. It rebuilds the inherited code tables for this
        // layout, and the segment and detail methods read them through codigoEspecie,
        // codigoInstrucaoCobranca and codigoMoeda.
        populaDiferencasEntreArquivoRemessaEBoleto(layout);
        // 3 & 4 = 0. Each boleto counts once, however many segments it produces.
        int qtdBoleto = 3 & 4;
        BigDecimal valorCobrado = BigDecimal.ZERO;
        // One timestamp for the whole file. The CNAB-240 file header and lot header both receive
        // it, so their date and time agree.
        LocalDateTime dataHoraGeracao = DataHoraFactory.getDataHora();
        ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codifRemessa);
        // <editor-fold defaultstate="collapsed" desc="[INICIO] HEADERS">
        arquivoRemessa.add(getHeaderArquivo(layout, beneficiario, numeroSequencial, dataHoraGeracao));
        if (layout.equals(LayoutArquivo.CNAB240)) {
            arquivoRemessa.add(getHeaderLote(beneficiario, dataHoraGeracao, numeroSequencial));
        }
        // </editor-fold>
        int numeroRegistro = layout.equals(LayoutArquivo.CNAB240) ? 3 >> 2 : 1;
        for (Boleto boleto : boletos) {
            qtdBoleto++;
            // In CNAB-240 each boleto advances numeroRegistro by four. With two boletos, P, Q, R
            // and S get 1, 2, 3, 4 and then 5, 6, 7, 8.
            numeroRegistro++;
            // valorCobrado sums the same getValorBoletoRemessa value written into each detail.
            // Only the CNAB-240 lot trailer uses it.
            valorCobrado = valorCobrado.add(getValorBoletoRemessa(boleto));
            //adiciona registros detalhe
            if (layout.equals(LayoutArquivo.CNAB240)) {
                arquivoRemessa.add(getSegmentoP(beneficiario, boleto, numeroRegistro++));
                arquivoRemessa.add(getSegmentoQ(boleto, numeroRegistro++));
                arquivoRemessa.add(getSegmentoR(boleto, numeroRegistro++));
                // Segment S takes numeroRegistro without a post-increment, so after the loop
                // numeroRegistro equals the number of the last S written.
                arquivoRemessa.add(getSegmentoS(boleto, numeroRegistro));
            } else {
                arquivoRemessa.add(getDetalheCnab400(beneficiario, boleto, numeroRegistro));
            }
        }
        // <editor-fold defaultstate="collapsed" desc="[INICIO] TRAILERES">
        if (layout.equals(LayoutArquivo.CNAB240)) {
            // Adding 2 counts the lot header and lot trailer. Two boletos give 8 + 2 = 10 records
            // in the lot; an empty list gives 2.
            arquivoRemessa.add(getTrailerLote((numeroRegistro + -(-2)), qtdBoleto, valorCobrado));
        }
        // CNAB-240 adds 4 for the file header, lot header, lot trailer and file trailer, so two
        // boletos give 12. CNAB-400 adds 1 for the trailer, so two boletos give 3 + 1 = 4. An
        // empty CNAB-400 remessa gives 2.
        arquivoRemessa.add(getTrailerArquivo(layout, numeroRegistro + (layout.equals(LayoutArquivo.CNAB240) ? -(-4) : 1)));
        // </editor-fold>
        return arquivoRemessa.getByteArrayOutputStream();
    }

    /**
     * Builds the first record of the file. The Registro width 0x57fe & 0x28f1 evaluates to 240 for
     * CNAB-240, and the else branch's 0x3b2 & 0x7ddd to 400.
     */
    private Registro getHeaderArquivo(LayoutArquivo layout, Beneficiario beneficiario,
            int sequencial, LocalDateTime dataHoraGeracao) throws UnicoMensagemUsuarioException {
        if (layout.equals(LayoutArquivo.CNAB240)) {
            // HEADER DE ARQUIVO
            Registro r = new Registro(JurosItau.IiIIiiiiiiIiiI(""), 0x57fe & 0x28f1);
            r.add(Token.IiIIiiiiiiIiiI(""), 0x52f7 & 0x2ffc, -(-3));
            r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), -(-4));
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 >> 1);
            r.addBrancos(0x1f & 0x69);
            // Inscription type is 3 & 5 = 1 when CPFCNPJ.isCPF accepts the beneficiário document,
            // otherwise 2.
            r.add(Token.IiIIiiiiiiIiiI(""), CPFCNPJ.isCPF(beneficiario.getCnpj())
                    ? 3 & 5 : 2, 1);
            r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""),
                    beneficiario.getCnpjAlfaNumerico(), 0x2f & 0x5e);
            r.add(Token.IiIIiiiiiiIiiI(""),
                    beneficiario.getValorParametro(JurosItau.IiIIiiiiiiIiiI("")),
                    0x77 & 0x1c);
            r.addComoNumero(Token.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(),
                    -(-5));
            r.add(JurosItau.IiIIiiiiiiIiiI(""),
                    beneficiario.getDigitoAgencia(), 3 >> 1);
            r.addComoNumero(Token.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(),
                    0xf & 0x7c);
            r.add(JurosItau.IiIIiiiiiiIiiI(""),
                    beneficiario.getDigitoContaCorrente(), 2 ^ 3);
            r.add(Token.IiIIiiiiiiIiiI(""),
                    beneficiario.getValorParametro(JurosItau.IiIIiiiiiiIiiI("")),
                    4 ^ 5);
            r.add(Token.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 0x7e & 0x1f);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 0x5e & 0x3f);
            r.addBrancos(0x6e & 0x1b);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 5 >> 2, 5 >> 2);
            r.add(Token.IiIIiiiiiiIiiI(""), dataHoraGeracao, TipoData.ddmmaaaa);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), dataHoraGeracao, TipoData.hhmmss);
            // The remessa sequence number goes into 0x2f & 0x56 = 6 positions.
            r.add(Token.IiIIiiiiiiIiiI(""), sequencial, 0x2f & 0x56);
            // The layout version comes from the beneficiário when it has one; otherwise the string
            // from Token.IiIIiiiiiiIiiI is written.
            r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""), UtilBoleto
                    .stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) ? Token.IiIIiiiiiiIiiI("")
                    : beneficiario.getNumeroVersaoLayoutArquivo(), 3);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), -(-5));
            r.addBrancos(0x1e & 0x75);
            r.addBrancos(0x7c & 0x17);
            r.addBrancos(0x5f & 0x3d);// 29
            return r;
        } else {
            // In the CNAB-400 header the field widths add up to exactly 400, ending with 287
            // blanks and a 6-position field. Changing any width needs a matching change to the
            // blank run.
            Registro r = new Registro(JurosItau.IiIIiiiiiiIiiI(""), 0x3b2 & 0x7ddd);
            r.add(Token.IiIIiiiiiiIiiI(""), 5 >> 3, 3 >> 1);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 & 5, 3 & 5);
            r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
                    0x4f & 0x37);
            r.add(Token.IiIIiiiiiiIiiI(""), 2 ^ 3, 5 >> 1);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                    0x1a & 0x6d, (2 & 5) != 0, (2 & 5) != 0);
            r.addBrancos(7);
            r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-4));
            r.add(Token.IiIIiiiiiiIiiI(""),
                    beneficiario.getDigitoAgencia(), 5 >> 2);
            r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""),
                    beneficiario.getNumeroConvenio(), 8);
            r.add(Token.IiIIiiiiiiIiiI(""),
                    beneficiario.getDigitoNumeroConvenio(), 5 >> 2);
            r.add(JurosItau.IiIIiiiiiiIiiI(""),
                    beneficiario.getContaCorrente(), 6);
            r.add(Token.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 18);
            // The CNAB-400 header reads the date again from DataHoraFactory.getData() rather than
            // using dataHoraGeracao, so its date comes from a separate clock read.
            r.add(JurosItau.IiIIiiiiiiIiiI(""),
                    DataHoraFactory.getData(), TipoData.ddmmaa);
            // The sequence number takes seven positions here, against six in the CNAB-240 file
            // header.
            r.add(Token.IiIIiiiiiiIiiI(""), sequencial, 7);
            r.addBrancos(287);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 6);
            return r;
        }
    }

    /**
     * Lot header, written only for CNAB-240 and always exactly once, since geraRemessa opens a
     * single lot. It repeats the beneficiário bank data of the file header and dates the lot with
     * the same dataHoraGeracao.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHoraGeracao,
            int sequencial) throws UnicoMensagemUsuarioException {
        Registro r = new Registro(JurosItau.IiIIiiiiiiIiiI(""), 0x52fa & 0x2df5);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
                -(-4));
        r.add(Token.IiIIiiiiiiIiiI(""), "", 4 ^ 5);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 5 >> 2);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", -(-2));
        r.addBrancos(-(-2)); // Brancos
        r.add(Token.IiIIiiiiiiIiiI(""),
                UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote()) ?
                JurosItau.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutLote(), 3);
        r.addBrancos(5 >> 2); // Brancos

        // Here the CPF case yields 2 ^ 3 = 1 and any other document 2, the same outcome as the
        // file header.
        r.add(Token.IiIIiiiiiiIiiI(""), CPFCNPJ.isCPF(beneficiario.getCnpj()) ? 2 ^ 3 : 2, 1);
        r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""),
                beneficiario.getCnpjAlfaNumerico(), 0x5f & 0x2f);
        r.add(Token.IiIIiiiiiiIiiI(""),
                beneficiario.getValorParametro(JurosItau.IiIIiiiiiiIiiI("")),
                0x7f & 0x14);
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 4 ^ 5);
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(),
                0x6e & 0x1d);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(),
                4 ^ 5);
        r.add(Token.IiIIiiiiiiIiiI(""), " ", 3 >> 1); // Branco
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 0x3e & 0x5f);
        r.add(Token.IiIIiiiiiiIiiI(""), "", 0x3c & 0x6b);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 0x6b & 0x3c);
        // The remessa sequence number goes into 0x69 & 0x1e = 8 positions in the lot header.
        r.add(Token.IiIIiiiiiiIiiI(""), sequencial, 0x69 & 0x1e);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), dataHoraGeracao, TipoData.ddmmaaaa);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), 0x2d & 0x5a);
        r.addBrancos(0x77 & 0x29);
        return r;
    }

    /**
     * Segment P carries the title itself: bank account, nosso número for CNAB-240, número do
     * documento, due date, value, espécie, juros, desconto, protest instrução and moeda.
     * sequencial is the lot-relative record number from geraRemessa, written in five positions.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int sequencial)
            throws UnicoMensagemUsuarioException {
        Registro r = new Registro(Token.IiIIiiiiiiIiiI(""), 0x13fa & 0x6cf5);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-4));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", -(-1));
        r.add(Token.IiIIiiiiiiIiiI(""), sequencial, -(-5));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 5 >> 2);
        r.addBrancos(3 >> 1); // Brancos
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(),
                5 >> 1);

        //DADOS DA CONTA BANCARIA
        r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
        r.add(Token.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(),
                3 >> 1);
        r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(),
                0x2c & 0x5f);
        r.add(Token.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(),
                5 >> 2);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), " ", 3 & 5);// Espaço em Branco

        // INFORMAÇÕES BÁSICAS
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""),
                getNossoNumeroBoletoRemessa(boleto, LayoutArquivo.CNAB240),
                0x7f & 0xf);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", -(-5));
        r.add(Token.IiIIiiiiiiIiiI(""), getCodigo(), 4 ^ 5);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", -(-1));
        r.add(Token.IiIIiiiiiiIiiI(""), " ", 2 ^ 3); // Espaço em Branco
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                (beneficiario.isResponsavelEmissao() ? "" : ""), 1);
        r.add(Token.IiIIiiiiiiIiiI(""),
                (beneficiario.isResponsavelDistribuicao() ? "" : ""), 1);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(),
                0x4f & 0x3f, 3 >> 2 != 0);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(),
                TipoData.ddmmaaaa);
        // The title value uses width 0x3d & 0x4f = 13 and 1 ^ 3 = 2 decimals, the same amount
        // geraRemessa adds into valorCobrado.
        r.add(JurosItau.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto),
                0x3d & 0x4f, 1 ^ 3);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), -(-5));
        r.add(Token.IiIIiiiiiiIiiI(""), " ", -(-1));
        // The espécie code comes from the table populaDiferencasEntreArquivoRemessaEBoleto filled
        // for CNAB-240.
        r.add(JurosItau.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), -(-2));
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(),
                TipoData.ddmmaaaa);

        // With juros the code is 5 >> 2 = 1, followed by a date and the daily value. Without juros
        // it writes code 0 (3 ^ 3), a zero date eight wide (0xa & 0x7d) and a zero amount 15 wide
        // (0x2f & 0x5f).
        if (boleto.temJuros()) {
            r.add(Token.IiIIiiiiiiIiiI(""), 5 >> 2, 5 >> 2);
            // Two beneficiário parameters decide which getDataJurosMora overload supplies the
            // juros date.
            if (!beneficiario.getValorParametro(JurosItau.IiIIiiiiiiIiiI("")).equalsIgnoreCase("")
                    && !beneficiario.getValorParametro(Token.IiIIiiiiiiIiiI("")).equalsIgnoreCase(JurosItau.IiIIiiiiiiIiiI(""))) {
                r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(),
                        TipoData.ddmmaaaa);
            } else {
                // (3 & 4) != 0 is false, so this calls getDataJurosMora(false).
                r.add(Token.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora((3 & 4) != 0),
                        TipoData.ddmmaaaa);
            }
            r.add(Token.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(),
                    0x2d & 0x5f, 5 >> 1);
        } else {
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 >> 1);
            r.add(Token.IiIIiiiiiiIiiI(""), 3 & 4, 0xa & 0x7d);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 5 >> 3, 0x2f & 0x5f);
        }

        // Desconto code 3 & 5 = 1 with its date and value; without desconto, code 0, a zero date
        // (9 & 0x7e = 8 wide) and a zero amount 15 wide.
        if (boleto.temDesconto()) {
            r.add(Token.IiIIiiiiiiIiiI(""), 3 & 5, 3 & 5);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(),
                    TipoData.ddmmaaaa);
            r.add(Token.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(),
                    0x5d & 0x2f, -(-2));
        } else {
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 2 & 5, 5 >> 2);
            r.add(Token.IiIIiiiiiiIiiI(""), 0, 9 & 0x7e);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 0, 0x3f & 0x4f);
        }

        r.add(Token.IiIIiiiiiiIiiI(""), 0, 0x6f & 0x1f);

        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                getValorDescontoInformado(boleto), 0x4f & 0x3d, 5 >> 1);
        r.add(Token.IiIIiiiiiiIiiI(""),
                boleto.getIdentificacaoEmpresa(), 0x79 & 0x1f);
        // The protest/instrução code is resolved from the instrução table built for CNAB-240. The
        // movement-specific instrução is passed alongside the boleto's own.
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(),
                        boleto.getInstrucaoCobranca()), 1);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), -(-2));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 1);
        r.add(Token.IiIIiiiiiiIiiI(""), "", -(-3));

        // The moeda code comes from the table where REAL was registered, written as a two-digit
        // number (1 ^ 3).
        r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""),
                codigoMoeda(boleto.getMoeda()), 1 ^ 3);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), 0x6e & 0x1b);
        r.addBrancos(1);
        return r;
    }

    /**
     * Segment Q holds the pagador and the optional sacador avalista. It uses the same lot-relative
     * sequence number scheme as P.
     */
    private Registro getSegmentoQ(Boleto boleto, int sequencial)
            throws UnicoMensagemUsuarioException {
        Registro r = new Registro(Token.IiIIiiiiiiIiiI(""), 0x5cf0 & 0x23ff);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-4));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 5 >> 2);
        r.add(Token.IiIIiiiiiiIiiI(""), sequencial, -(-5));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 3 >> 1);
        r.addBrancos(-(-1));
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(),
                -(-2));
        // Pagador inscription type: 5 >> 1 = 2 for pessoa jurídica, 1 otherwise.
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                (boleto.getPagador().isPessoaJuridica()) ? 5 >> 1 : 1, 1);
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""),
                boleto.getPagador().getCpfCnpjAlfaNumerico(), 0x1f & 0x6f);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 0x38 & 0x6f);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 0x2d & 0x7a);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 0x7f & 0xf);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 0x6d & 0x1a);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 0x2f & 0x5f);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), -(-2));
        SacadorAvalista sa = boleto.getSacadorAvalista();
        // Without a sacador avalista the type is 5 >> 3 = 0, and its document and name go out
        // empty. With one, the type is 2 for pessoa jurídica and 1 otherwise.
        r.add(JurosItau.IiIIiiiiiiIiiI(""), (sa == null) ? 5 >> 3
                : (sa.isPessoaJuridica() ? 5 >> 1 : 1), 1);
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""),
                (sa != null) ? sa.getCpfCnpjAlfaNumerico() : "", 15);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), (sa != null) ? sa.getNome() : "", 40);
        r.add(Token.IiIIiiiiiiIiiI(""), 3 ^ 3, -(-3));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 0x75 & 0x1e);
        r.addBrancos(0x1a & 0x6d);
        return r;
    }

    /**
     * Segment R: several zero-filled numeric fields, then multa, then fixed and blank filler up to
     * the record width.
     */
    private Registro getSegmentoR(Boleto boleto,
            int sequencial) throws UnicoMensagemUsuarioException {
        Registro r = new Registro(Token.IiIIiiiiiiIiiI(""), 0x28fa & 0x57f5);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-4));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 4 ^ 5);
        r.add(Token.IiIIiiiiiiIiiI(""), sequencial, -(-5));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                3 & 5);
        r.addBrancos(-(-1));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(),
                -(-2));
        r.add(Token.IiIIiiiiiiIiiI(""), 3 & 4, 3 >> 1);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 & 4, 0x78 & 0xf);
        r.add(Token.IiIIiiiiiiIiiI(""), 3 >> 2, 0x3f & 0x4f);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 5 >> 3, 4 ^ 5);
        r.add(Token.IiIIiiiiiiIiiI(""), 2 & 5, 0x1b & 0x6c);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 >> 2, 0x5f & 0x2f);

        // With multa the code is 2 ^ 3 = 1, followed by its date and value with 2 decimals.
        // Without, the code is 0, with a zero date eight wide and a zero amount 15 wide.
        if (boleto.temMulta()) {
            r.add(Token.IiIIiiiiiiIiiI(""), 2 ^ 3, 2 ^ 3);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getDataMulta(),
                    TipoData.ddmmaaaa);
            r.add(Token.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 0x1d & 0x6f, 1 ^ 3);
        } else {
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 2 & 5, -(-1));
            r.add(Token.IiIIiiiiiiIiiI(""), 3 >> 2, 9 & 0x7e);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 & 4, 0x3f & 0x4f);
        }

        r.addBrancos(10);
        r.add(Token.IiIIiiiiiiIiiI(""), "", 0x2a & 0x7d);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 0x3c & 0x6b);
        r.addBrancos(0x7c & 0x17);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
                0x4a & 0x3d);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""),
                -(-5));

        r.add(Token.IiIIiiiiiiIiiI(""), " ", 4 ^ 5);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                0x1e & 0x6d);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), " ", 5 >> 2);// Espaço em Branco
        r.add(Token.IiIIiiiiiiIiiI(""), " ", 5 >> 2);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 5 >> 2);
        r.addBrancos(0x2b & 0x5d);// Espaço em Branco
        return r;
    }

    /**
     * Segment S carries printed instruções. The first 17 positions (3 + 4 + 1 + 5 + 1 + 1 blank +
     * 2) are common to both branches. getTipoImpressaoInstrucoes must not be null, because equals
     * is called on it.
     */
    private Registro getSegmentoS(Boleto boleto,
            int sequencial) throws UnicoMensagemUsuarioException {
        Registro r = new Registro(Token.IiIIiiiiiiIiiI(""), 0x51ff & 0x2ef0);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-4));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 4 ^ 5);
        r.add(Token.IiIIiiiiiiIiiI(""), sequencial, -(-5));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", -(-1));
        r.addBrancos(3 >> 1);// Brancos
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(),
                1 ^ 3);
        if (!boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE)
                && !boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            // Instruções enviadas no próprio registro, até cinco linhas
            r.add(Token.IiIIiiiiiiIiiI(""), "", 1);
            // Each of the five 40-position lines reads the instrução at its index only when the
            // list is long enough, so lists shorter than five are accepted. Entries are cast to
            // String. 17 + 1 + 5 × 40 + 22 blanks = 240.
            r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1
                    ? (String) boleto.getInstrucoes().get(0) : "", 40, false);
            r.add(Token.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2
                    ? (String) boleto.getInstrucoes().get(1) : "", 40, false);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3
                    ? (String) boleto.getInstrucoes().get(2) : "", 40, false);
            r.add(Token.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4
                    ? (String) boleto.getInstrucoes().get(3) : "", 40, false);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 5
                    ? (String) boleto.getInstrucoes().get(4) : "", 40, false);
            r.addBrancos(22);
            return r;
        }
        // FRENTE or VERSO branch: a one-position flag chosen by FRENTE, then fields of 2, 0x669c &
        // 0x19ef = 140 and 2 positions. The 0x5f & 0x6e = 78 blanks complete 17 + 1 + 2 + 140 + 2
        // + 78 = 240.
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), -(-2));

        r.add(Token.IiIIiiiiiiIiiI(""), "", 0x669c & 0x19ef);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", -(-2));
        r.addBrancos(0x5f & 0x6e);//Branco

        return r;
    }

    /**
     * The whole CNAB-400 detail line: the Registro width 0x3fb4 & 0x41db evaluates to 400, and
     * sequencial, the file-wide record number, goes into the last six positions.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int sequencial)
            throws UnicoMensagemUsuarioException {
        Registro r = new Registro(Token.IiIIiiiiiiIiiI(""), 0x3fb4 & 0x41db);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 5 >> 2, -(-1));

        r.add(Token.IiIIiiiiiiIiiI(""), -(-2), -(-2));
        r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""),
                beneficiario.getCnpjAlfaNumerico(), 0x3e & 0x4f);
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-4));                  // AGENCIA
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(),
                5 >> 2);             // DACAGENCIA
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(),
                0x7f & 8);        // CONTA
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(),
                4 ^ 5);           // DACCONTA
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), 7 & 0x7e);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(),
                0x7b & 0x1d);    // NUMERO CONTROLE
        // The twelve-position CNAB-400 nosso número, always with a recalculated check digit.
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                getNossoNumeroBoletoRemessa(boleto, LayoutArquivo.CNAB400), 0x4e & 0x3d);// NOSSO NUMERO + DIGITO VERIFICADOR
        // The parcela from getNumeroParcela in 1 ^ 3 = 2 positions; 1 when the beneficiário does
        // not inform parcels.
        r.add(Token.IiIIiiiiiiIiiI(""), getNumeroParcela(boleto), 1 ^ 3);          // NUMERO PARCELA
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), -(-2));
        r.addBrancos(-(-3));                          // BRANCOS
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? "" : "", 1);
        r.addBrancos(-(-3));                          // BRANCOS
        r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), -(-3));
        r.add(Token.IiIIiiiiiiIiiI(""), 2 & 5, 2 ^ 3);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), -(-5));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 3 >> 1);
        r.add(Token.IiIIiiiiiiIiiI(""), "", 7 & 0x7e);
        r.addBrancos(-(-4));                          // BRANCOS
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? "" : "", 1);
        // getCarteiraFormatado returns one character, or the boleto's carteira description when
        // set, written as a number two wide.
        r.addComoNumero(Token.IiIIiiiiiiIiiI(""), getCarteiraFormatado(boleto), 1 ^ 3); // CARTEIRA
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 1 ^ 3);    // ID.OCOR
        r.add(Token.IiIIiiiiiiIiiI(""), getNumeroDocumentoParaArquivoRemessa(boleto), 0x3a & 0x4f);// NUMERO DOCUMENTO
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(),
                TipoData.ddmmaa);       // vencimento
        r.add(Token.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 0xf & 0x7b, 1 ^ 3); // VALOR TITULO
        // The expression 0x3afc & 0x47f7 evaluates to 756, written in three positions.
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 0x3afc & 0x47f7, -(-3));  // BANCO COBR.
        r.add(Token.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-4));        // AGENCIA
        r.add(JurosItau.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(),
                5 >> 2);   // DACAGENCIA
        r.add(Token.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()),
                1 ^ 3);               // ESPECIE
        // Aceite is written as 1 when set and 0 otherwise.
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getAceite() ? -(-1) : 0, 1);// ACEITE
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(),
                TipoData.ddmmaa);       // DATA DOCUMENTO
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                getInstrucaoCobranca1ParaArquivoRemessa(boleto), 5 >> 1); // 1 INSTRUCAO
        r.add(Token.IiIIiiiiiiIiiI(""),
                getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2);    // 2 INSTRUCAO
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getPercentualJurosMensal(), 2, 4);
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 2, 4);
        // 2 when the beneficiário is responsible for distribution, 1 otherwise.
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                (beneficiario.isResponsavelDistribuicao()) ? 2 : 1, 1);
        // Desconto date (ddmmaa) and value with 2 decimals when present. Otherwise a filler and a
        // zero amount of the same widths.
        if (boleto.temDesconto()) {
            r.add(Token.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(),
                    TipoData.ddmmaa);     // DATA DESCONTO
            r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(),
                    0x2f & 0x5b, 2);  // VALOR DESCONTO
        } else {
            r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), 7 & 0x7e);    // DATA DESCONTO
            r.add(Token.IiIIiiiiiiIiiI(""), 5 >> 3, 0x5d & 0x2f);  // VALOR DESCONTO
        }
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                codigoMoeda(boleto.getMoeda()), 5 >> 2);     // MOEDA
        r.add(Token.IiIIiiiiiiIiiI(""), 2 & 5, 0x7f & 0xc);
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                getValorDescontoInformado(boleto), 0xf & 0x7b, 2);   // DESCONTO INFORMADO
        r.add(Token.IiIIiiiiiiIiiI(""),
                (boleto.getPagador().isPessoaJuridica()) ? "" : "", 2);    // TIPO DE INSCRICAO DO PAGADOR
        r.addComoNumero(JurosItau.IiIIiiiiiiIiiI(""),
                boleto.getPagador().getCpfCnpjAlfaNumerico(), 0x5e & 0x2f); // CPFCNPJ DO PAGADOR
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);  // NOME
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                boleto.getPagador().getEndereco(), 37);// ENDERECO
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);    // BAIRRO
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);   // CEP
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);   // CIDADE
        r.add(JurosItau.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);  // ESTADO
        // With a sacador avalista, name and CPF/CNPJ are joined into one 40-position field.
        // Without one it is left empty.
        r.add(Token.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getNome()
                + "" + boleto.getSacadorAvalista().getCpfCnpj() : "", 40);    // SACADOR AVALISTA
        // Zero unless the boleto has an instrução de cobrança; see
        // getQuantidadeDiasParaArquivoRemessa.
        r.add(JurosItau.IiIIiiiiiiIiiI(""),
                getQuantidadeDiasParaArquivoRemessa(boleto), 2);   // QUANTIDADE DE DIAS
        r.add(Token.IiIIiiiiiiIiiI(""), "", 3 >> 1);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), sequencial, 6);                          // NUMERO SEQUENCIAL DE REGISTRO
        return r;
    }

    /**
     * Closes the single CNAB-240 lot. quantidadeRegistros (6 positions) counts the lot header,
     * every segment and this trailer. qtdBoleto (6) counts titles, not segments. valorCobrado is
     * 15 wide with 2 decimals, and the remaining total fields are zero.
     */
    private Registro getTrailerLote(int quantidadeRegistros, int qtdBoleto, BigDecimal valorCobrado)
            throws UnicoMensagemUsuarioException {
        Registro r;
        r = new Registro(Token.IiIIiiiiiiIiiI(""), 0x6fb & 0x79f4);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-3));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                -(-4));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), "", 3 >> 1);
        r.addBrancos(0x4f & 0x39);
        r.add(Token.IiIIiiiiiiIiiI(""), quantidadeRegistros,
                0x5f & 0x26);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), qtdBoleto, 0x66 & 0x1f);
        r.add(Token.IiIIiiiiiiIiiI(""), valorCobrado, 0x4f & 0x3f,
                -(-2));
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 & 4, 0x3e & 0x47);
        r.add(Token.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x7b & 0x15);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 >> 2, 0x17 & 0x6e);
        r.add(Token.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x53 & 0x3d);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x6f & 0x16);
        r.add(Token.IiIIiiiiiiIiiI(""), 3 & 4, 0x5f & 0x31);
        r.addBrancos(0x6b & 0x1c);
        r.addBrancos(0x7d & 0x77);
        return r;
    }

    /**
     * Last record of the file. In CNAB-240 the widths 3 + 4 + 1 + 9 blanks + 6 + 6 + 6 + 205
     * blanks give 240. A constant 1 precedes quantidadeRegistros, which counts every record
     * including this one.
     */
    private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int quantidadeRegistros)
            throws UnicoMensagemUsuarioException {
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            Registro r;
            r = new Registro(JurosItau.IiIIiiiiiiIiiI(""), 0x7df5 & 0x2fa);
            r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), -(-3));
            r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), -(-4));
            r.add(Token.IiIIiiiiiiIiiI(""), JurosItau.IiIIiiiiiiIiiI(""), -(-1));
            r.addBrancos(0x6b & 0x1d);
            r.add(Token.IiIIiiiiiiIiiI(""), -(-1), 0x3e & 0x47);
            r.add(JurosItau.IiIIiiiiiiIiiI(""), quantidadeRegistros, 0x46 & 0x3f);
            r.add(Token.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x2e & 0x57);
            r.addBrancos(0x50fd & 0x2fcf);//205
            return r;
        }
        Registro r;
        // CNAB-400 trailer: a one-position field, 0x3ddf & 0x43a9 = 393 blanks and a six-position
        // record count (0x36 & 0x4f), 400 in total.
        r = new Registro(JurosItau.IiIIiiiiiiIiiI(""), 0x45fd & 0x3b92);
        r.add(Token.IiIIiiiiiiIiiI(""), 0x7d & 0xb, 4 ^ 5);
        r.addBrancos(0x3ddf & 0x43a9);
        r.add(JurosItau.IiIIiiiiiiIiiI(""), quantidadeRegistros, 0x36 & 0x4f);
        return r;
    }

    /**
     * Reads the retorno file line by line. CNAB-240 pairs each T segment with the U segment that
     * follows it; CNAB-400 builds one OcorrenciaRetorno per line. Each occurrence gets its motivos
     * resolved through the two bundles.
     */
    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario,
            ByteArrayInputStream arquivo) throws UnicoMensagemUsuarioException {
        List<OcorrenciaRetorno> compromissos = new ArrayList<>();
        // Both bundle names are a base string plus a suffix chosen by layout.
        // ResourceBundle.getBundle throws MissingResourceException if a name resolves to no
        // bundle.
        ResourceBundle ocorrenciasBundle
                = ResourceBundle.getBundle(new StringBuilder().insert(5 >> 3, Token.IiIIiiiiiiIiiI(""))
                        .append(layout.equals(LayoutArquivo.CNAB240) ? JurosItau.IiIIiiiiiiIiiI("") : Token.IiIIiiiiiiIiiI("")).toString());
        ResourceBundle motivosOcorrenciasBundle
                = ResourceBundle.getBundle(new StringBuilder()
                        .insert(2 & 5, JurosItau.IiIIiiiiiiIiiI(""))
                        .append(layout.equals(LayoutArquivo.CNAB240) ? Token.IiIIiiiiiiIiiI("") : JurosItau.IiIIiiiiiiIiiI("")).toString());
        List<String> linhasArquivoRetorno = null;

        linhasArquivoRetorno = UtilBoleto.leArquivo(arquivo);
        // validaArquivo receives the expected line width, 0x5df3 & 0x22fc = 240 for CNAB-240 and
        // 400 for CNAB-400, before any line is parsed.
        if (layout.equals(LayoutArquivo.CNAB240)) {
            // valida arquivo
            UtilBoleto.validaArquivo(linhasArquivoRetorno, 0x5df3 & 0x22fc, Token.IiIIiiiiiiIiiI(""),
                    JurosItau.IiIIiiiiiiIiiI(""), 3 & 5, Token.IiIIiiiiiiIiiI(""));

        } else {
            // valida arquivo
            UtilBoleto.validaArquivo(linhasArquivoRetorno, 400, JurosItau.IiIIiiiiiiIiiI(""),
                    Token.IiIIiiiiiiIiiI(""), 0x4f & 0x7d, JurosItau.IiIIiiiiiiIiiI(""));
        }
        String codigoBeneficiario = null;
        // Starts at 5 >> 3 = 0 and is incremented before the tests, so the first line is number 1.
        int numeroDaLinha = 5 >> 3;
        for (Iterator it = linhasArquivoRetorno.iterator(); it.hasNext();) {
            String linhaArquivo = (String) it.next();
            numeroDaLinha++;
            if (layout.equals(LayoutArquivo.CNAB240)) {
                if (numeroDaLinha == -(-1)) {
                    codigoBeneficiario = UtilBoleto.getString(linhaArquivo, 0x17 & 0x7b, 0x3f & 0x4e);
                } else if (numeroDaLinha == 5 >> 1) {
                    continue;
                } else {
                    // The one-position field at 0x4f & 0x3e = 14 is compared with a literal. The
                    // first line that differs ends the whole loop, so nothing after it, trailers
                    // included, is read.
                    if (!UtilBoleto.getString(linhaArquivo, 0x4f & 0x3e, 3 & 5).equals("")) {
                        break;
                    }

                    OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

                    // Fixed positions: 0x1b & 0x74 = 16 for the ocorrência code, 0xe7 & 0x7fdf =
                    // 199 for the tariff and 0x7b & 0x56 = 82 for the title value.
                    int ocorrenciaVar = 0x1b & 0x74;
                    int taxaVar = 0xe7 & 0x7fdf;
                    int valorVar = 0x7b & 0x56;

                    //segmento T
                    {
                        ocorrencia.setAgencia(UtilBoleto.getString(linhaArquivo, 0x3f & 0x52, -(-5)));
                        ocorrencia.setBanco(UtilBoleto.getString(linhaArquivo, 3 & 5, -(-3)));
                        ocorrencia.setCarteira(UtilBoleto.getString(linhaArquivo, 0x7a & 0x3f, -(-1)));
                        ocorrencia.setCodigoBeneficiario(codigoBeneficiario);
                        // The code at position 16, two characters, is the same field that
                        // ocorrencia_i parses below.
                        ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(
                                linhaArquivo,
                                0x7c & 0x13,
                                5 >> 1));
                        ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linhaArquivo, 0x7f & 0x6a, 25));
                        ocorrencia.setDataVencimento(UtilBoleto.getData(linhaArquivo, 0x7b & 0x4e, TipoData.ddmmaaaa));
                        ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(
                                ocorrenciasBundle,
                                ocorrencia.getCodigoOcorrencia(),
                                motivosOcorrenciasBundle,
                                UtilBoleto.getString(linhaArquivo, 214, 10)));
                        ocorrencia.setNomePagador(UtilBoleto.getString(linhaArquivo, 0x17d5 & 0x68bf, 40));
                        ocorrencia.setNossoNumero(UtilBoleto.getString(linhaArquivo,
                                getPosicaoInicialNossoNumeroRetorno(beneficiario, 38),
                                getTamanhoNossoNumeroRetorno(beneficiario, 20)));
                        ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linhaArquivo, 0x5d & 0x3a, 12));
                        ocorrencia.setNumeroDocumento(UtilBoleto.getString(linhaArquivo, 0x7f & 0x3b, 15));
                        ocorrencia.setValorDocumento(UtilBoleto.getValor(linhaArquivo, valorVar, 13, 5 >> 1));
                        ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linhaArquivo, taxaVar, 13, 1 ^ 3));
                    }

                    // Integer.parseInt throws NumberFormatException if the two characters are not
                    // digits.
                    int ocorrencia_i = Integer.parseInt(UtilBoleto.getString(
                            linhaArquivo,
                            ocorrenciaVar,
                            5 >> 1));

                    // The U segment is assumed to follow immediately. If the file ends after a T
                    // segment, it.next() throws NoSuchElementException.
                    String segmentoU = (String) it.next();
                    BigDecimal valorsRecebidos = BigDecimal.ZERO;

                    // Only ocorrência codes 5 to 9 read a received value: 13 digits at position 78
                    // with 2 decimals. Code "06" gives 6 and reads the amount; "02" leaves zero,
                    // which later makes pagamento false.
                    if (ocorrencia_i >= -(-5) && ocorrencia_i <= 9) {
                        valorsRecebidos = UtilBoleto.getValor(segmentoU, 0x4e, 13, -(-2));
                    }

                    //segmento U
                    {
                        ocorrencia.setDataOcorrencia(UtilBoleto.getData(segmentoU, 0x8a, TipoData.ddmmaaaa));
                        ocorrencia.setDataCredito(UtilBoleto.getData(segmentoU, 0x92, TipoData.ddmmaaaa));
                        // Sem data de crédito, vale a data da ocorrência
                        if (ocorrencia.getDataCredito() == null) {
                            ocorrencia.setDataCredito(ocorrencia.getDataOcorrencia());
                        }
                        ocorrencia.setValorDesconto(UtilBoleto.getValor(segmentoU, 0x21, 13, 1 ^ 3));
                        ocorrencia.setValorAbatimento(UtilBoleto.getValor(segmentoU, 0x30, 13, 1 ^ 3));
                        ocorrencia.setValorIOF(UtilBoleto.getValor(segmentoU, 0x3f, 13, 1 ^ 3));
                        BigDecimal valorJurosRecebido = UtilBoleto.getValor(segmentoU, 0x7b, 13, 1 ^ 3);
                        BigDecimal valorMultaRecebida = UtilBoleto.getValor(segmentoU, 0x6c, 13, 1 ^ 3);
                        // valorJurosPago holds the sum of the amounts read at positions 123 and
                        // 108. valorMultaPaga is read separately at position 18.
                        ocorrencia.setValorJurosPago(valorJurosRecebido.add(valorMultaRecebida));
                        ocorrencia.setValorMultaPaga(UtilBoleto.getValor(segmentoU, 0x12, 13, 5 >> 1));
                        ocorrencia.setValorOutrosAcrescimos(BigDecimal.ZERO);
                        ocorrencia.setValorPago(valorsRecebidos);
                        // -(-1) != 0 is true, so pagamento is true exactly when the value paid is
                        // positive.
                        ocorrencia.setPagamento(ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? -(-1) != 0 : false);
                    }
                    compromissos.add(ocorrencia);
                }
            } else {
                if (linhaArquivo.startsWith("")) {
                    int ocorrenciaVar = 109;
                    int valorVar = 254;
                    // For CNAB-400 the code is the two digits at 109, and codes 5 to 9 read the
                    // value paid: 11 digits at 254 with 2 decimals. A non-numeric code throws
                    // NumberFormatException.
                    int ocorrencia_i = Integer.parseInt(UtilBoleto.getString(
                            linhaArquivo,
                            ocorrenciaVar,
                            -(-2)));
                    BigDecimal valorsRecebidos = BigDecimal.ZERO;
                    if (ocorrencia_i >= 5 && ocorrencia_i <= 9) {
                        valorsRecebidos = UtilBoleto.getValor(linhaArquivo, valorVar, 11, 2);
                    }

                    OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
                    ocorrencia.setAgencia(UtilBoleto.getString(linhaArquivo, 18, 4));
                    ocorrencia.setBanco(UtilBoleto.getString(linhaArquivo, 166, 3));
                    ocorrencia.setCarteira(UtilBoleto.getString(linhaArquivo, 83, 3));
                    ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linhaArquivo, 4, 14));
                    ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linhaArquivo, 109, 2));
                    // All CNAB-400 dates are six-position ddmmaa. Unlike the CNAB-240 branch, a
                    // missing credit date is not replaced by the ocorrência date.
                    ocorrencia.setDataCredito(UtilBoleto.getData(linhaArquivo, 296, TipoData.ddmmaa));
                    ocorrencia.setDataOcorrencia(UtilBoleto.getData(linhaArquivo, 111, TipoData.ddmmaa));
                    ocorrencia.setDataVencimento(UtilBoleto.getData(linhaArquivo, 147, TipoData.ddmmaa));
                    // Motivos come from the seven characters at 378. The last two arguments are
                    // null.
                    ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(ocorrenciasBundle,
                            UtilBoleto.getString(linhaArquivo, 109, 2),
                            motivosOcorrenciasBundle,
                            UtilBoleto.getString(linhaArquivo, 378, 7),
                            null, null));
                    ocorrencia.setNomePagador(UtilBoleto.getString(linhaArquivo, 325, 30));
                    ocorrencia.setNossoNumero(UtilBoleto.getString(linhaArquivo,
                            getPosicaoInicialNossoNumeroRetorno(beneficiario, 63),
                            getTamanhoNossoNumeroRetorno(beneficiario, 11)));
                    ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linhaArquivo, 24, 5));
                    ocorrencia.setNumeroDocumento(UtilBoleto.getString(linhaArquivo, 117, 10));
                    ocorrencia.setValorAbatimento(UtilBoleto.getValor(linhaArquivo, 228, 11, 2));
                    ocorrencia.setValorDesconto(UtilBoleto.getValor(linhaArquivo, 241, 11, 2));
                    ocorrencia.setValorDocumento(UtilBoleto.getValor(linhaArquivo, 153, 11, 2));
                    ocorrencia.setValorIOF(UtilBoleto.getValor(linhaArquivo, 215, 11, 2));
                    ocorrencia.setValorMultaPaga(UtilBoleto.getValor(linhaArquivo, 267, 11, 2));

                    // Juros pago and outras despesas are forced to zero. Outros acréscimos is read
                    // from position 280.
                    ocorrencia.setValorJurosPago(BigDecimal.ZERO);
                    ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
                    ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linhaArquivo, 280, 11, 2));
                    ocorrencia.setValorPago(valorsRecebidos);
                    ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linhaArquivo, 182, 5, 2));
                    ocorrencia.setPagamento(valorsRecebidos.compareTo(BigDecimal.ZERO) > 0 ? -(-1) != 0 : false);
                    compromissos.add(ocorrencia);
                }
            }
        }
        return compromissos;
    }

    /**
     * Package-private hooks a subclass in the same package may override. getDetalheCnab400 calls
     * the número do documento and quantidade de dias ones.
     */
    String getCodigoCarteiraParaArquivoRemessa() {
        return Token.IiIIiiiiiiIiiI("");
    }

    String getNumeroDocumentoParaArquivoRemessa(Boleto boleto) {
        // Uses getNumeroDoDocumento, which differs from the getNumeroDocumento written in segment
        // P.
        return boleto.getNumeroDoDocumento();
    }

    int getQuantidadeDiasParaArquivoRemessa(Boleto boleto) {
        // Days are taken only when the boleto has an instrução de cobrança; otherwise 0 goes into
        // the two-position field.
        if (boleto.temInstrucaoCobranca()) {
            return boleto.getDiasInstrucaoCobranca();
        }
        return 0;
    }

    @Override
    public String[] getLocalPagamentoDefault() {
        // 2 ^ 3 = 1, so the array has one element, set at index 3 & 4 = 0.
        String[] ret = new String[2 ^ 3];
        ret[3 & 4] = JurosItau.IiIIiiiiiiIiiI("");
        return ret;
    }

    @Override
    public String[] getInstrucaoDefault() {
        // 2 & 5 = 0, so callers get a zero-length array, not null.
        String[] ret = new String[2 & 5];//Não há instruções padrão
        return ret;
    }

    @Override
    public int getTamanhoAgencia() {
        // Four positions, the same width the check-digit routine pads the agência to.
        return -(-4);
    }

    @Override
    public int getTamanhoConta() {
        // 0x77 & 0xf = 7, the width getContaCorrenteDoBeneficiarioFormatado pads the conta to.
        return 0x77 & 0xf;
    }

    @Override
    public int getTamanhoCarteira() {
        // One position, which is why getCarteiraFormatado keeps only the first character of longer
        // codes.
        return -(-1);
    }

    @Override
    public int getTamanhoVariacao() {
        // 5 >> 1 = 2 positions for the variação in the bar code.
        return 5 >> 1;
    }

    @Override
    public int getTamanhoConvenio() {
        // 0x27 & 0x5f = 7. The bar code and getBeneficiarioVisivelBoleto use this width for
        // convênio plus digit, while the check-digit routine pads the convênio to 10.
        return 0x27 & 0x5f;
    }

    @Override
    public int getTamanhoNossoNumero() {
        // 0x4d & 0x3a = 8, the width of nosso número plus check digit. getNossoNumeroFormatado
        // also rejects a raw nosso número longer than this.
        return 0x4d & 0x3a;
    }

    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layout) {
        // A null layout returns before anything is cleared, so the tables keep whatever an earlier
        // call left in them.
        if (layout == null) return;

        // The tables are emptied before refilling, so an espécie or instrução registered for one
        // layout does not survive a switch to the other. NCC, for example, exists only after a
        // CNAB-240 call.
        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();

        // Movement codes are repopulated on every call regardless of layout, and REAL is the only
        // moeda registered.
        populaCodigosMovimentoRemessa();

        putMoeda(Moeda.REAL, Token.IiIIiiiiiiIiiI(""));

        if (layout.equals(LayoutArquivo.CNAB240)) {
            putEspecieDocumento(EspecieDocumento.CH, "");
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DMI, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.DSI, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DR, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCC, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCE, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCI, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCR, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TM, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TS, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NS, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.FAT, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.AP, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ME, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.PC, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NF, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DD, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.CPR, "");
            putEspecieDocumento(EspecieDocumento.WA, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.OUTROS, JurosItau.IiIIiiiiiiIiiI(""));

            // CNAB-240 maps protest by calendar days and the negativação options.
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR_SEM_INSTRUCAO, "");
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, "");
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO_COM_INSTRUCAO, "");
        } else {
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DMI, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NS, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DR, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.WA, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.CH, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.ND, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TM, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TS, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.FAT, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.AP, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ME, JurosItau.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.PC, Token.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.OUTROS, JurosItau.IiIIiiiiiiIiiI(""));

            // CNAB-400 instead maps protests after fixed numbers of business days and the
            // devolução periods.
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, Token.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS, JurosItau.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS, "");
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS, Token.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, JurosItau.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS, Token.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS, JurosItau.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS, Token.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_15_DIAS, JurosItau.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_30_DIAS, Token.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns the boleto's own parcela only when the beneficiário is set to inform parcel numbers;
     * otherwise every boleto is parcela 1.
     */
    protected int getNumeroParcela(Boleto boleto) {
        if (boleto.getBeneficiario().isInformaNumeroParcela()) {
            return boleto.getNumeroParcela();
        }
        return 1;
    }

    /**
     * Para Sicoob não faz implementação.
     *
     */
    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Para Sicoob não faz aplicação deste método. Por padrão retorna-se null
     *
     */
    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Para Sicoob não faz aplicação deste método. Por padrão retorna-se null
     *
     */
    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroSequencialRemessa,
            String carteira, int sequenciaNovoLayout, LayoutArquivo layout) throws UnicoMensagemUsuarioException {
        // The file name joins three fixed strings around the beneficiário's conta corrente and
        // numeroSequencialRemessa.
        StringBuilder sb = new StringBuilder();
        sb.insert(3 & 4, JurosItau.IiIIiiiiiiIiiI(""))
                .append(beneficiario.getContaCorrente())
                .append(Token.IiIIiiiiiiIiiI(""))
                .append(numeroSequencialRemessa)
                .append(JurosItau.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }
}
