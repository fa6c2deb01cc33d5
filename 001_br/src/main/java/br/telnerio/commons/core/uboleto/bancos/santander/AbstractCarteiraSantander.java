/*
 * Formats boleto identifiers for one bank's wallets, builds the bar-code free field, writes
 * remittance files and reads return files. geraRemessa drives a remittance: it first refreshes the
 * inherited code tables through populaDiferencasEntreArquivoRemessaEBoleto, then emits fixed-width
 * Registro lines whose field widths add up to 240 or 400 columns. One running counter numbers
 * those lines and also sizes the trailers. processaRetorno reads lines back by fixed 1-based
 * positions, joining consecutive CNAB240 lines into one OcorrenciaRetorno and optionally attaching
 * a PIX line to a 400-column detail. The check digit from calculaDigitoVerificadorNossoNumero
 * feeds the formatted nosso número, the visible number, the bar code and the records.
 */
package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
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
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Subclasses must supply getTipoCobranca; every other behaviour below is shared, so a change here
 * reaches each wallet type built on this class.
 */
public abstract class AbstractCarteiraSantander extends Carteira {

    /**
     * Passes all four values unchanged to Carteira; this class declares no fields, so every result
     * depends on the boleto, the beneficiary and the inherited tables.
     */
    public AbstractCarteiraSantander(String codigo, String nome, String tipoMoeda, boolean registSN) {
        super(codigo, nome, tipoMoeda, registSN);
    }

    /**
     * Each concrete wallet returns its own value; this class declares it but does not call it.
     */
    public abstract String getTipoCobranca();

    /**
     * Builds the free field in a fixed order: a literal prefix, the convênio left-padded to 7, the
     * 13-character nosso número with its check digit, a literal, then an ending chosen by wallet
     * and registration. GeradorDeCodigoDeBarras then completes the bar code from the boleto and
     * this field.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder campoLivre = new StringBuilder();
        campoLivre.append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        // Always 7 digits here, unlike getCodigoConvenioFormatadoCodBarras, which pads to
        // getTamanhoConvenio().
        campoLivre.append(UtilBoleto.zeroesq(boleto.getBeneficiario().getNumeroConvenio(), 7));
        // Throws UnicoMensagemUsuarioException when the raw nosso número is longer than 13
        // characters, which aborts bar-code generation.
        campoLivre.append(getNossoNumeroFormatado(boleto));
        campoLivre.append("");

        // When getCarteiraFormatado matches the literal compared here, a fixed literal ends the
        // field; otherwise isCobrancaRegistrada picks the ending, registered wallets taking the
        // first literal and unregistered ones the second.
        if (getCarteiraFormatado(boleto).equals(PautaPrecoUtil.IiIIiiiiiiIiiI(""))){
            campoLivre.append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        } else{
            campoLivre.append(isCobrancaRegistrada() ? "" : PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }

        return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(campoLivre);
    }

    /**
     * Pads the convênio to getTamanhoConvenio(), a width this class does not set, so the result
     * length comes from the subclass or Carteira.
     */
    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), getTamanhoConvenio());
    }

    /**
     * Accounts longer than getTamanhoConta() (9) are refused with UnicoMensagemUsuarioException
     * instead of being cut; shorter ones are left-padded with zeros, so 12345 becomes 000012345.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        if (beneficiario.getContaCorrente().length() > getTamanhoConta()) {
            throw new UnicoMensagemUsuarioException(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }
        return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
    }

    /**
     * Pads the wallet's variation to getTamanhoVariacao(), which this class sets to 0.
     */
    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
    }

    /**
     * Appends the check digit to the raw number before padding to 13, so raw 123 with digit 4
     * gives 0000000001234. The length check looks at the raw value, before the digit is added.
     */
    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
            throw new UnicoMensagemUsuarioException(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }
        String nossoNumero = boleto.getNossoNumero() + getDigitoNossoNumero(boleto);
        return UtilBoleto.zeroesq(nossoNumero, getTamanhoNossoNumero());
    }

    /**
     * Delegates to calculaDigitoVerificadorNossoNumero on the unformatted number;
     * getNossoNumeroFormatado, getNossoNumeroVisivelBoleto and the 400-column detail all obtain
     * the digit through here.
     */
    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
        return calculaDigitoVerificadorNossoNumero(boleto.getNossoNumero());
    }

    /**
     * Pads the raw number to 12, one less than getTamanhoNossoNumero(), then adds the middle
     * literal and the check digit: raw 123 with digit 4 prints 000000000123, that literal, then 4.
     * The same 13-character limit as getNossoNumeroFormatado applies.
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
            throw new UnicoMensagemUsuarioException(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }
        return UtilBoleto.zeroesq(
                boleto.getNossoNumero(),
                getTamanhoNossoNumero() - 1) + "" +
                getDigitoNossoNumero(boleto);
    }

    /**
     * Joins the formatted agency, a literal, the agency digit, another literal and the convênio as
     * stored, without padding the convênio.
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        StringBuilder opt = new StringBuilder();
        opt.append(beneficiario.getAgenciaFormatado());
        opt.append("");
        opt.append(beneficiario.getDigitoAgencia());
        opt.append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        opt.append(beneficiario.getNumeroConvenio());
        return opt.toString();
    }

    /**
     * Only CNAB240 is offered, yet geraRemessa and processaRetorno also carry a 400-column path,
     * taken for any other layout value passed in.
     */
    @Override
    public LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException {
        return new LayoutArquivo[]{LayoutArquivo.CNAB240};
    }

    /**
     * Writes one file: the file header, a lot header for CNAB240, then per boleto segments P, Q,
     * R, S and an optional Y (or a 400-column detail and an optional type 8 line), then the lot
     * and file trailers. The record counter is both the sequence stored in each record and the
     * source of the trailer counts.
     */
    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacaoArquivoRemessa, Beneficiario beneficiario, List<Boleto> boletos, int sequencialArquivo) throws UnicoMensagemUsuarioException {
        // Must run before any record is built, because it clears and refills the species,
        // instruction, currency and movement code tables for this layout.
        populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);
        // Taken once, so the CNAB240 file header and lot header carry the same generation date.
        LocalDateTime dataGeracaoArquivoRemessa = DataHoraFactory.getDataHora();
        ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacaoArquivoRemessa);
        arquivoRemessa.add(getHeaderArquivo(layoutArquivo, beneficiario, sequencialArquivo, dataGeracaoArquivoRemessa));
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            arquivoRemessa.add(getHeaderLote(beneficiario, dataGeracaoArquivoRemessa, sequencialArquivo));
        }
        // CNAB240 starts at 0 because segment numbers count within the lot; the 400-column layout
        // starts at 1, so its first detail gets 2, after the header line.
        int sequencialRegistro = 0;
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            sequencialRegistro = 0;
        } else {
            sequencialRegistro = 1;
        }
        BigDecimal somaTotalValoresDosBoletos = BigDecimal.ZERO;
        // Trace for CNAB240 with two boletos and no PIX key: P1 Q2 R3 S4, then P5 Q6 R7 S8,
        // leaving the counter at 8. In the 400-column layout the same boletos get details 2 and 3,
        // leaving 3.
        for (Iterator<Boleto> iterator = boletos.iterator(); iterator.hasNext(); ) {
            sequencialRegistro++;
            Boleto boleto = iterator.next();
            // Accumulated for every boleto, but only the 400-column file trailer writes the total.
            somaTotalValoresDosBoletos = somaTotalValoresDosBoletos.add(getValorBoletoRemessa(boleto));
            if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                arquivoRemessa.add(getSegmentoP(beneficiario, boleto, sequencialRegistro));
                sequencialRegistro++;
                arquivoRemessa.add(getSegmentoQ(boleto, sequencialRegistro));
                sequencialRegistro++;
                arquivoRemessa.add(getSegmentoR(boleto, sequencialRegistro));
                sequencialRegistro++;
                arquivoRemessa.add(getSegmentoS(boleto, sequencialRegistro));
                // The PIX segment depends on the key of the boleto's own beneficiary, not the
                // beneficiario argument, and takes the next sequence number; getSegmentoY throws
                // if that beneficiary has no key type.
                if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
                    sequencialRegistro++;
                    arquivoRemessa.add(getSegmentoY(boleto, sequencialRegistro));
                }
            } else {
                arquivoRemessa.add(getDetalheCnab400(beneficiario, boleto, sequencialRegistro));
                if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
                    sequencialRegistro++;
                    arquivoRemessa.add(getDetalheTipo8Cnab400(boleto, sequencialRegistro));
                }
            }
        }
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // Lot count is the segments plus the lot header and trailer: with 8 segments this
            // writes 10.
            arquivoRemessa.add(getTrailerLote(sequencialRegistro + 2));
        }
        // The file count adds the file header and trailer, so 8 segments give 8 + 4 = 12 in
        // CNAB240, while two 400-column details give 3 + 1 = 4 (header, two details, trailer).
        // With no boletos the counts are 4 and 2.
        arquivoRemessa.add(getTrailerArquivo(layoutArquivo, sequencialRegistro + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1), somaTotalValoresDosBoletos));
        return arquivoRemessa.getByteArrayOutputStream();
    }

    /**
     * Builds the first line of the file. In each branch the widths add up to the declared length,
     * 240 with an 8-character ddmmaaaa date or 400 with a 6-character ddmmaa date, so widening one
     * field means narrowing another.
     */
    private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int sequencialArquivoRemessa,
                                      LocalDateTime dataGeracaoArquivoRemessa) throws UnicoMensagemUsuarioException {
        Registro header;
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            header = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 240);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 4);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 1);
            header.addBrancos(8);
            // 2 when CPFCNPJ.isCNPJ accepts the beneficiary's document, otherwise 1; the lot
            // header repeats this rule.
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1), 1);
            header.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
            // For CNAB240 the code is the agency plus the convênio padded to 11, written as a
            // 15-position number.
            header.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getCodigoTransmissao(layoutArquivo, beneficiario), 15);
            header.addBrancos(25);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 30);
            header.addBrancos(10);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 1);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), dataGeracaoArquivoRemessa, TipoData.ddmmaaaa);
            header.addBrancos(6);
            // The caller's file sequence number, in 6 positions.
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), sequencialArquivoRemessa, 6);
            header.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
            header.addBrancos(74);
        } else {
            header = new Registro(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 400);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 1);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1, 1);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 7);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 2);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 15);
            // The 400-column form of the code, agency plus 8-digit convênio plus 8 account
            // characters, written into 20 positions.
            header.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), getCodigoTransmissao(layoutArquivo, beneficiario), 20);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 15);
            // Reads the date again from DataHoraFactory.getData(), in six-character ddmmaa form.
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 16);
            // Five blank runs of 47 and one of 40 fill 275 positions.
            header.addBrancos(47);
            header.addBrancos(47);
            header.addBrancos(47);
            header.addBrancos(47);
            header.addBrancos(47);
            header.addBrancos(40);
            header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 3);
            header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 6);
        }
        return header;
    }

    /**
     * Builds the transmission code both headers write. CNAB240 uses agency plus convênio padded to
     * 11; other layouts use agency plus convênio padded to 8 plus the account fitted to exactly 8
     * characters. With a four-character agency these come to 15 and 20, the widths the headers
     * give them.
     */
    private String getCodigoTransmissao(LayoutArquivo layoutArquivo, Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        StringBuilder opt = new StringBuilder();
        opt.append(beneficiario.getAgenciaFormatado());
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            opt.append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 11));
        } else {
            opt.append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 8));
            // Long accounts keep their leftmost 8 characters (1234567890 becomes 12345678); short
            // ones are zero-padded (123 becomes 00000123).
            if (beneficiario.getContaCorrente().length() > 8) {
                opt.append(beneficiario.getContaCorrente().substring(0, 8));
            } else {
                opt.append(UtilBoleto.zeroesq(beneficiario.getContaCorrente(), 8));
            }
        }
        return opt.toString();
    }

    /**
     * Lot header whose widths also sum to 240; it reuses the CNAB240 transmission code and the
     * same inscription-type rule as the file header.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataGeracaoArquivoRemessa, int sequencialArquivoRemessa) throws UnicoMensagemUsuarioException {
        Registro header = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 240);
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
        // Lot number 1, matching the single lot header geraRemessa writes.
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1, 4);
        header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 1);
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1);
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 2);
        header.addBrancos(2);
        header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3);
        header.addBrancos(1);
        header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1), 1);
        header.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
        header.addBrancos(20);
        header.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getCodigoTransmissao(LayoutArquivo.CNAB240, beneficiario), 15);
        header.addBrancos(5);
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 40);
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 40);
        // The file sequence number again, here in 8 positions.
        header.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), sequencialArquivoRemessa, 8);
        header.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), dataGeracaoArquivoRemessa, TipoData.ddmmaaaa);
        header.addBrancos(41);
        return header;
    }

    /**
     * First segment per boleto, carrying identification, nosso número, dates, amount, interest,
     * discount and the return or protest instruction. Each optional block writes the same width in
     * both branches, so the line stays at 240.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int sequencialRegistroLote) throws UnicoMensagemUsuarioException {
        Registro segmentoP = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 240);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 4);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3, 1);
        // The position within the lot as counted by geraRemessa, in 5 positions.
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), sequencialRegistroLote, 5);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 1);
        segmentoP.addBrancos(1);
        // Movement code from the boleto; segments Q, R, S and Y repeat the same value.
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 9);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 9);
        segmentoP.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        segmentoP.addBrancos(2);
        // The 13-character nosso número from getNossoNumeroFormatado, which throws when the raw
        // number is too long.
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(boleto), 13);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getCodigo(), 1);
        // 1 for registered collection, 2 otherwise.
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), isCobrancaRegistrada() ? 1 : 2, 1);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoP.addBrancos(1);
        segmentoP.addBrancos(1);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15, false);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
        // An amount written with (13, 2) takes 15 positions, the same width as the zero fillers in
        // the else branches below.
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 13, 2);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoP.addBrancos(1);
        segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
        // With interest it writes code 1, the interest start date and the daily amount; without,
        // code 3 followed by 8 and 15 zero positions.
        if (boleto.temJuros()) {
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 1);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
        } else {
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3, 1);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 8);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 15);
        }
        // With a discount it writes code 1, the date and the amount; without, 0 followed by the
        // same 8 and 15 zero positions.
        if (boleto.temDesconto()) {
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 1);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
        } else {
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 1);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 8);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 15);
        }
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 15);
        segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 13, 2);
        segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
        // Each branch writes 7 positions (1 + 2 + 1 + 1 + 2). DEVOLVER puts the boleto's day count
        // last; PROTESTAR_X_DIAS_CORRIDOS puts the coded instruction and day count first;
        // NAO_DEVOLVER and any other instruction write zeros and code 2.
        if (boleto.getInstrucaoCobranca().equals(InstrucaoCobranca.DEVOLVER)) {
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 1);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 2);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1, 1);
            segmentoP.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        } else if (boleto.getInstrucaoCobranca().equals(InstrucaoCobranca.NAO_DEVOLVER)) {
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 1);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 2);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2, 1);
            segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 1);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 2);
        } else if (boleto.getInstrucaoCobranca().equals(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS)) {
            // codigoInstrucaoCobranca receives both the instruction coded for the movement and the
            // instruction itself; its result is written into one numeric position.
            segmentoP.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 1);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2, 1);
            segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 1);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 2);
        } else {
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 1);
            segmentoP.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 2);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2, 1);
            segmentoP.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 1);
            segmentoP.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 2);
        }
        // Currency code from codigoMoeda; populaDiferencasEntreArquivoRemessaEBoleto registers
        // only Moeda.REAL in the currency table.
        segmentoP.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);
        segmentoP.addBrancos(11);
        return segmentoP;
    }

    /**
     * Payer segment: document, name, address, district, postcode, city and state in fixed widths,
     * then the guarantor block; widths again sum to 240.
     */
    private Registro getSegmentoQ(Boleto boleto, int sequencialRegistroLote) throws UnicoMensagemUsuarioException {
        Registro segmentoQ = new Registro(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 240);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencialRegistroLote, 5);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoQ.addBrancos(1);
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        // 2 when the payer is a legal entity, 1 otherwise.
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
        segmentoQ.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
        // A null guarantor writes type 0, an empty document and an empty name, so the segment
        // keeps its full width.
        SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), (sacadorAvalista == null ? 0 : (sacadorAvalista.isPessoaJuridica() ? 2 : 1)), 1);
        segmentoQ.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), (sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : ""), 15);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), (sacadorAvalista != null ? sacadorAvalista.getNome() : ""), 40);
        // Four 3-position zero fields come before the closing 19 blanks.
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 3);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 3);
        segmentoQ.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 3);
        segmentoQ.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 3);
        segmentoQ.addBrancos(19);
        return segmentoQ;
    }

    /**
     * After a zero-filled 24-position block and 24 blanks, writes code 1 with the boleto's fine
     * date and amount; the remainder is empty text and blanks.
     */
    private Registro getSegmentoR(Boleto boleto, int sequencialRegistroLote) throws UnicoMensagemUsuarioException {
        Registro segmentoR = new Registro(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 240);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoR.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencialRegistroLote, 5);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1);
        segmentoR.addBrancos(1);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmentoR.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 1);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 8);
        segmentoR.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 15);
        segmentoR.addBrancos(24);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 1);
        segmentoR.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
        segmentoR.addBrancos(10);
        segmentoR.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 40);
        segmentoR.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 40);
        segmentoR.addBrancos(61);
        return segmentoR;
    }

    /**
     * Instruction segment. For FRENTE or VERSO printing it writes the side and fixed codes; for
     * any other print type it carries the boleto's first instruction lines. Both branches fill 223
     * positions after the common header part.
     */
    private Registro getSegmentoS(Boleto boleto, int sequencialRegistroLote) throws UnicoMensagemUsuarioException {
        Registro segmentoS = new Registro(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 240);
        segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3);
        segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
        segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencialRegistroLote, 5);
        segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoS.addBrancos(1);
        segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ||
                boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            // The side code is chosen by comparing the print type with FRENTE.
            segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE)
                    ? "" : "", 1);
            segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2);
            segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 140);
            segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 2);
            segmentoS.addBrancos(78);
        } else {
            // instruções impressas pelo banco: até cinco linhas de 40 posições
            segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 1);
            // A missing line becomes an empty 40-position field, so three instructions leave the
            // fourth and fifth empty; a sixth or later line is not written.
            segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1 ? boleto.getInstrucoes().get(0) : "", 40, false);
            segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2 ? boleto.getInstrucoes().get(1) : "", 40, false);
            segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3 ? boleto.getInstrucoes().get(2) : "", 40, false);
            segmentoS.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4 ? boleto.getInstrucoes().get(3) : "", 40, false);
            segmentoS.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 5 ? boleto.getInstrucoes().get(4) : "", 40, false);
            segmentoS.addBrancos(22);
        }
        return segmentoS;
    }

    /**
     * PIX segment. A beneficiary with a key but no key type is refused with
     * UnicoMensagemUsuarioException before anything is built.
     */
    private Registro getSegmentoY(Boleto boleto, int sequencialRegistroLote) throws UnicoMensagemUsuarioException {
        if (boleto.getBeneficiario().getTipoChavePIX() == null) {
            throw new UnicoMensagemUsuarioException(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }
        Registro segmentoY = new Registro(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 240);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 1);
        segmentoY.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencialRegistroLote, 5);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1);
        segmentoY.addBrancos(1);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmentoY.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2);
        segmentoY.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 50);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 2);
        segmentoY.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 9);
        // The key type's numeric id, written into a single position.
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getTipoChavePIX().getId().intValue(), 1);
        // The key itself, in 77 positions.
        segmentoY.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getChavePix(), 77, false);
        segmentoY.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), "", 35);
        segmentoY.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 47);
        return segmentoY;
    }

    /**
     * One 400-column detail per boleto. Its widths sum to 400, with ddmmaa dates taking 6
     * positions and (11, 2) amounts 13.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int sequencial) throws UnicoMensagemUsuarioException {
        Registro detalheCnab400;
        detalheCnab400 = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 400);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1, 1);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2, 2);
        detalheCnab400.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
        detalheCnab400.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
        // Same rule as getCodigoTransmissao: the leftmost 8 characters of a long account,
        // zero-padding for a short one.
        String numeroContaCorrente = "";
        if (beneficiario.getContaCorrente().length() > 8) {
            numeroContaCorrente = beneficiario.getContaCorrente().substring(0, 8);
        } else {
            numeroContaCorrente = UtilBoleto.zeroesq(beneficiario.getContaCorrente(), 8);
        }
        detalheCnab400.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 8);
        detalheCnab400.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), numeroContaCorrente, 8);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
        // Raw number plus check digit in 8 numeric positions, not the 13-character form that
        // segment P uses.
        detalheCnab400.addComoNumero(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getNossoNumero() + getDigitoNossoNumero(boleto), 8);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 6);
        detalheCnab400.addBrancos(1);
        // With a fine, code 4 and the percentage in 4 positions (two integer and two decimal
        // digits); without, 0 and four zeros.
        if (boleto.temMulta()) {
            detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4, 1);
            detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 2, 2);
        } else {
            detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 1);
            detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 4);
        }
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 2);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 13);
        detalheCnab400.addBrancos(4);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaa);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getCodigo(), 1);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
        // When getCodigo() equals the literal compared here, the 5-position field holds the
        // beneficiary's agency; other wallet codes write a fixed literal.
        detalheCnab400.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), (getCodigo().equals("") ? beneficiario.getAgencia() : PautaPrecoUtil.IiIIiiiiiiIiiI("")), 5);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
        // Two instruction codes from Carteira, 2 positions each.
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
        // Discount date and amount, or a 6-character literal and 13 zeros, so both branches take
        // 19 positions.
        if (boleto.temDesconto()) {
            detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
            detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
        } else {
            detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 6);
            detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 13);
        }
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 13);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 11, 2);
        // Two-position payer type, chosen by isPessoaJuridica.
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
        detalheCnab400.addComoNumero(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
        // Guarantor name only when temSacadorAvalista() is true, otherwise empty, in 30 positions.
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getNome() : "", 30);
        detalheCnab400.addBrancos(1);
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1);
        // Last character of the account followed by the account digit: account 12345678 with digit
        // 9 gives 89. An empty account number makes substring throw
        // StringIndexOutOfBoundsException.
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente().substring(beneficiario.getContaCorrente().length() - 1) + beneficiario.getDigitoContaCorrente(), 2);
        detalheCnab400.addBrancos(6);
        // The boleto's instruction day count, in 2 positions.
        detalheCnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        detalheCnab400.addBrancos(1);
        // The record sequence from geraRemessa closes the line.
        detalheCnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencial, 6);
        return detalheCnab400;
    }

    /**
     * PIX line for the 400-column layout, added straight after its detail; like getSegmentoY, it
     * refuses a missing key type.
     */
    private Registro getDetalheTipo8Cnab400(Boleto boleto, int sequencial) throws UnicoMensagemUsuarioException {
        if (boleto.getBeneficiario().getTipoChavePIX() == null) {
            throw new UnicoMensagemUsuarioException(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        }

        Registro detalheTipo8Cnab400 = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 400);
        // Record type 8, followed by zero-filled fields before the key type and key.
        detalheTipo8Cnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 8, 1);
        detalheTipo8Cnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 2);
        detalheTipo8Cnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 2);
        detalheTipo8Cnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 2, 1);
        detalheTipo8Cnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 13);
        detalheTipo8Cnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 5);
        detalheTipo8Cnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 0, 13);
        detalheTipo8Cnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 5);
        detalheTipo8Cnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""),
                boleto.getBeneficiario().getTipoChavePIX().getId().intValue(), 1);
        detalheTipo8Cnab400.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""),
                boleto.getBeneficiario().getChavePix(), 77);
        // 35 and 239 blanks fill the space between the 77-position key and the 6-position
        // sequence.
        detalheTipo8Cnab400.addBrancos(35);
        detalheTipo8Cnab400.addBrancos(239);
        detalheTipo8Cnab400.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencial, 6);
        return detalheTipo8Cnab400;
    }

    /**
     * Lot trailer; geraRemessa passes the segment count plus 2.
     */
    private Registro getTrailerLote(int sequencialRegistroLote) throws UnicoMensagemUsuarioException {
        Registro t = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 240);
        t.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 3);
        t.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PautaPrecoUtil.IiIIiiiiiiIiiI(""), 4);
        t.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", 1);
        t.addBrancos(9);
        // The lot record count, in 6 positions.
        t.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), sequencialRegistroLote, 6);
        t.addBrancos(217);
        return t;
    }

    /**
     * The CNAB240 trailer writes the lot count 1 and the total record count; the 400-column
     * trailer writes the count, the boleto total in 13 positions, 374 zeros and the count again.
     */
    private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int sequencialArquivoRemessa, BigDecimal somaTotalValoresDosBoletos) throws UnicoMensagemUsuarioException {
        Registro traileArquivo;
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            traileArquivo = new Registro(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 240);
            traileArquivo.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 3);
            traileArquivo.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 4);
            traileArquivo.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1);
            traileArquivo.addBrancos(9);
            // 1 matches the single lot header geraRemessa writes.
            traileArquivo.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 1, 6);
            traileArquivo.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencialArquivoRemessa, 6);
            traileArquivo.addBrancos(211);
        } else {
            traileArquivo = new Registro(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 400);
            traileArquivo.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 9, 1);
            traileArquivo.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), sequencialArquivoRemessa, 6);
            traileArquivo.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), somaTotalValoresDosBoletos, 11, 2);
            traileArquivo.add(PautaPrecoUtil.IiIIiiiiiiIiiI(""), 0, 374);
            traileArquivo.add(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sequencialArquivoRemessa, 6);
        }
        return traileArquivo;
    }

    /**
     * Reads the whole stream into lines, validates them for the layout, then walks them once,
     * building one OcorrenciaRetorno per title. CNAB240 skips two header lines and reads each
     * title from two consecutive lines plus an optional PIX line; other layouts read only lines
     * passing the startsWith test, optionally joined with the next line.
     */
    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo tipoArquivo, Beneficiario beneficiario, ByteArrayInputStream inputStream) throws UnicoMensagemUsuarioException {
        List<String> linhas = UtilBoleto.leArquivo(inputStream);
        List<OcorrenciaRetorno> lista = new ArrayList<OcorrenciaRetorno>();
        OcorrenciaRetorno ocorrenciaRetorno;
        String codigoBeneficiario = null;
        // bponto and mOco are the message bundles passed to the reason lookups; mOco stays null
        // for the 400-column layout.
        ResourceBundle bponto = null;
        ResourceBundle mOco = null;
        // These three positions are set only for CNAB240 and read only in that branch.
        int posicaoCodigoOcorrencia = 0;
        int posicaoValorTarifaCobranca = 0;
        int posicaoValorTitulo = 0;
        int numeroLinha = 0;
        if (tipoArquivo.equals(LayoutArquivo.CNAB240)) {
            bponto = ResourceBundle.getBundle(PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            mOco = ResourceBundle.getBundle(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            // UtilBoleto.validaArquivo is given the 240 width and runs before any line is parsed.
            UtilBoleto.validaArquivo(linhas, 240, PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 1, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            posicaoCodigoOcorrencia = 16;
            posicaoValorTarifaCobranca = 194;
            posicaoValorTitulo = 78;
        } else {
            bponto = ResourceBundle.getBundle(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(linhas, 400, PautaPrecoUtil.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 77, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }
        for (Iterator<String> iterator = linhas.iterator(); iterator.hasNext(); ) {
            String linha = iterator.next();
            if (tipoArquivo.equals(LayoutArquivo.CNAB240)) {
                // Counts the lines read so far, 1-based.
                numeroLinha++;
                // primeira linha: header de arquivo; segunda linha: header de lote
                if (numeroLinha == 1) {
                    // The file header supplies the beneficiary code, 14 characters from position
                    // 19, copied onto every occurrence.
                    codigoBeneficiario = UtilBoleto.getString(linha, 19, 14);
                    continue;
                }
                if (numeroLinha == 2) {
                    continue;
                }
                // Positions are 1-based, so position 14 is the one-character field the remittance
                // builders write right after the 5-digit sequence. The first line that fails this
                // comparison ends the loop and later lines are not read.
                if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
                    break;
                }
                ocorrenciaRetorno = new OcorrenciaRetorno();
                ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linha, 18, 4));
                ocorrenciaRetorno.setBanco(UtilBoleto.getString(linha, 1, 3));
                ocorrenciaRetorno.setCarteira(UtilBoleto.getString(linha, 54, 1));
                ocorrenciaRetorno.setCodigoBeneficiario(codigoBeneficiario);
                ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
                ocorrenciaRetorno.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 101, 25));
                ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linha, 70, TipoData.ddmmaaaa));
                ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(bponto, ocorrenciaRetorno.getCodigoOcorrencia(), mOco, UtilBoleto.getString(linha, 209, 10)));
                ocorrenciaRetorno.setNomePagador(UtilBoleto.getString(linha, 144, 40));
                // Start and length of the nosso número come from Carteira hooks given 41 and 12 as
                // defaults.
                ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 41), getTamanhoNossoNumeroRetorno(beneficiario, 12)));
                ocorrenciaRetorno.setNumeroContaCorrente(UtilBoleto.getString(linha, 23, 9));
                ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linha, 55, 15));
                ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linha, posicaoValorTitulo, 13, 2));
                ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linha, posicaoValorTarifaCobranca, 13, 2));
                // Read from the same positions as the code stored above; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, posicaoCodigoOcorrencia, 2));
                numeroLinha++;
                // The title's second line, holding dates and paid amounts, is read
                // unconditionally; the iterator throws NoSuchElementException if the file ends
                // here.
                linha = iterator.next();
                BigDecimal valorPago = BigDecimal.ZERO;
                // Only occurrence codes 6 to 9 and 17 carry a paid amount; && binds tighter than
                // ||, so 17 counts on its own. Code 06 reads the amount, code 02 leaves zero.
                if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9 || codigoOcorrencia == 17) {
                    valorPago = UtilBoleto.getValor(linha, 78, 13, 2);
                }
                ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linha,
                        138, TipoData.ddmmaaaa));
                ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linha,
                        146, TipoData.ddmmaaaa));
                ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linha,
                        33, 13, 2));
                ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linha,
                        48, 13, 2));
                ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linha,
                        63, 13, 2));
                ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linha,
                        18, 13, 2));
                ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
                ocorrenciaRetorno.setValorOutrasDespesas(UtilBoleto.getValor(linha,
                        108, 13, 2));
                ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(linha,
                        123, 13, 2));
                ocorrenciaRetorno.setValorPago(valorPago);
                // A title is a payment only when the paid amount is above zero, so codes outside 6
                // to 9 and 17 are never payments.
                ocorrenciaRetorno.setPagamento(ocorrenciaRetorno.getValorPago().compareTo(BigDecimal.ZERO) > 0);

                // numeroLinha aponta para a próxima linha ainda não lida
                if (isPossuiSegmentoYRetornoCnab240(linhas.get(numeroLinha))) {
                    linha = iterator.next();
                    numeroLinha++;
                    ocorrenciaRetorno.setUrlQrCode(UtilBoleto.getString(linha, 82, 77));
                }

                lista.add(ocorrenciaRetorno);
            } else {
                // Lines failing this test only advance numeroLinha.
                if (linha.startsWith("")) {
                    // Here numeroLinha is the current line's 0-based index, because it is
                    // incremented at the end of every iteration.
                    int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
                    BigDecimal valorPago = BigDecimal.ZERO;
                    if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9 || codigoOcorrencia == 17) {
                        valorPago = UtilBoleto.getValor(linha, 254, 11, 2);
                    }
                    ocorrenciaRetorno = new OcorrenciaRetorno();
                    ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linha,
                            169, 5));
                    ocorrenciaRetorno.setBanco(UtilBoleto.getString(linha, 166, 3));
                    // In this layout the beneficiary code comes from each detail line, 14
                    // characters from position 4.
                    ocorrenciaRetorno.setCodigoBeneficiario(UtilBoleto.getString(linha, 4, 14));
                    ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linha,
                            109, 2));
                    ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linha,
                            296, TipoData.ddmmaa));
                    ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linha,
                            111, TipoData.ddmmaa));
                    ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linha,
                            147, TipoData.ddmmaa));
                    // The reason lookup receives the occurrence code and bponto; mOco is null here
                    // and the last three arguments are null.
                    ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(bponto,
                            UtilBoleto.getString(linha, 109, 2), mOco, null, null, null));
                    ocorrenciaRetorno.setIdentificacaoEmpresa(UtilBoleto.getString(linha,
                            38, 25));
                    // Hooks given 63 and 8 as defaults, the same position and width at which
                    // getDetalheCnab400 writes the nosso número.
                    ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 63), getTamanhoNossoNumeroRetorno(beneficiario, 8)));
                    ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linha,
                            117, 10));
                    ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linha,
                            228, 11, 2));
                    ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linha,
                            241, 11, 2));
                    ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linha,
                            153, 11, 2));
                    ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linha,
                            215, 11, 2));
                    ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
                    ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linha,
                            267, 11, 2));
                    ocorrenciaRetorno.setValorOutrasDespesas(BigDecimal.ZERO);
                    ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(linha,
                            280, 11, 2));
                    ocorrenciaRetorno.setValorPago(valorPago);
                    ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linha,
                            176, 11, 2));
                    ocorrenciaRetorno.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0);

                    // Peeks at index numeroLinha + 1, the following line; when it holds a PIX
                    // block it is consumed, its QR code URL stored and the counter advanced, so
                    // the increment below keeps it aligned.
                    if (linhas.size() > numeroLinha && isPossuiBlocoPixRetornoCnab400(linhas.get(numeroLinha + 1), "")) {
                        numeroLinha++;
                        linha = iterator.next();
                        ocorrenciaRetorno.setUrlQrCode(UtilBoleto.getString(linha, 3, 77));
                    }

                    lista.add(ocorrenciaRetorno);
                }
                // Runs for every line of this layout, whether it became an occurrence or not.
                numeroLinha++;
            }
        }
        return lista;
    }

    /**
     * A single default payment-place line, held in a literal.
     */
    @Override
    public String[] getLocalPagamentoDefault() {
        return new String[]{ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")};
    }

    /**
     * No default instructions: an empty array.
     */
    @Override
    public String[] getInstrucaoDefault() {
        return new String[0];
    }

    /**
     * Agency width; the remittance records also write the agency in 4 positions.
     */
    @Override
    public int getTamanhoAgencia() {
        return 4;
    }

    /**
     * The limit getContaCorrenteDoBeneficiarioFormatado enforces, and the width of the account
     * fields in segment P.
     */
    @Override
    public int getTamanhoConta() {
        return 9;
    }

    @Override
    public int getTamanhoCarteira() {
        return 2;
    }

    /**
     * Zero width for the variation, used by getVariacaoFormatado.
     */
    @Override
    public int getTamanhoVariacao() {
        return 0;
    }

    // dígito verificador módulo 11 sobre o nosso número com 12 posições
    public String calculaDigitoVerificadorNossoNumero(String nossoNumero) throws UnicoMensagemUsuarioException {
        // Pads to 12 digits, then multiplies each digit by the digit at the same index of the
        // multiplier string and sums the products; the loop runs over that string's length. A
        // remainder of 0 or 1 of the sum mod 11 returns the fixed literal; otherwise the digit is
        // 11 minus the remainder, so sum 95 gives remainder 7 and digit 4, and remainders 2 to 10
        // give digits 9 to 1. Non-digit input makes Integer.parseInt throw NumberFormatException.
        nossoNumero = UtilBoleto.zeroesq(nossoNumero, 12);
        String multiplicadores = PautaPrecoUtil.IiIIiiiiiiIiiI("");
        int t_produto = 0;
        // i starts from t_produto, which is still 0 here.
        for (int i = t_produto; i < multiplicadores.length(); i++) {
            int algorismo = Integer.parseInt(nossoNumero.substring(i, i + 1));
            int multiplicador = Integer.parseInt(multiplicadores.substring(i, i + 1));
            int produtoMultiplicacao = algorismo * multiplicador;
            t_produto = t_produto + produtoMultiplicacao;
        }
        int resto = t_produto % 11;
        if (resto <= 1) {
            return "";
        } else {
            int digitoVerificadorNossoNumero = 11 - resto;
            return String.valueOf(digitoVerificadorNossoNumero);
        }
    }

    /**
     * Rebuilds the inherited code tables for the given layout: clears species, instructions and
     * currency, refills movement codes through populaCodigosMovimentoRemessa, then registers this
     * bank's values. A null layout returns with the tables untouched.
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
        if (layoutArquivo == null) {
            return;
        }
        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();
        populaCodigosMovimentoRemessa();

        // The real is the only currency registered.
        putMoeda(Moeda.REAL, "");

        // Four movement codes shared by both layouts; CNAB240 adds NAO_PROTESTAR below.
        putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
        putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
        putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        // CNAB240 registers nine document species and five instructions; the other layout
        // registers six species and three instructions, so DEVOLVER and NAO_DEVOLVER are not
        // registered for it.
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.LC, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.AP, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.CH, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_DEVOLVER, "");
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
            putCodigoMovimento(CodigoMovimentoRemessa.NAO_PROTESTAR, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        } else {
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NS, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, PautaPrecoUtil.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns null; geraCodigoDeBarrasPara builds its free field without the account.
     */
    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Returns null; geraCodigoDeBarrasPara builds its free field without the agency.
     */
    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Total width of the formatted nosso número, check digit included; raw numbers longer than
     * this are refused.
     */
    @Override
    public int getTamanhoNossoNumero() {
        return 13;
    }

    /**
     * Joins a literal prefix, the raw account, a literal, the unpadded sequence and a literal
     * suffix; texto, numero and layoutArquivo are not used. Account 1234 and sequence 7 give
     * prefix, 1234, middle literal, 7, suffix.
     */
    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int sequencialArquivoRemessa, String texto, int numero, LayoutArquivo layoutArquivo)
            throws UnicoMensagemUsuarioException {
        return new StringBuilder().insert(0, ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
                .append(beneficiario.getContaCorrente())
                .append(PautaPrecoUtil.IiIIiiiiiiIiiI(""))
                .append(sequencialArquivoRemessa)
                .append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
                .toString();
    }
}
