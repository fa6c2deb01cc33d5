/*
 * Builds one bank's boleto data for a carteira: the barcode free field, the formatted agency,
 * account, carteira and nosso número with its check digit, remittance files in a 240- or
 * 400-column layout, and the parsing of return files into OcorrenciaRetorno objects. Subclasses
 * supply the carteira-specific barcode widths, the tipo de cobrança and carteira codes, and the
 * nosso número as it is written to remittance records. geraRemessa first calls
 * populaDiferencasEntreArquivoRemessaEBoleto, which clears and refills the carteira's code tables
 * for the chosen layout. It then appends records in file order, keeping a running record number
 * that the trailers reuse as their counts. processaRetorno walks the lines in order and pairs each
 * title line with the line or lines that follow it.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FeedGoogle;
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

import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * Base class for this bank's carteiras. It fixes the agency, account and carteira widths at 4, 8
 * and 2, and derives the nosso número check digit with calculaDigitoVerificador. It leaves the
 * barcode filler width, the barcode agency and account widths, and the remittance nosso número to
 * subclasses. Any LayoutArquivo other than CNAB240 takes the 400-column branches throughout.
 */
public abstract class AbstractCarteiraBancoBrasil extends Carteira
{

    /**
     * Passes the carteira identity straight to Carteira. This class declares no fields, so the
     * only state is what Carteira holds, including the code tables that
     * populaDiferencasEntreArquivoRemessaEBoleto rebuilds.
     */
    public AbstractCarteiraBancoBrasil(String codigo, String nome, String variacao, boolean semDigitoVariacao)
    {
        super(codigo, nome, variacao, semDigitoVariacao);
    }

    /**
     * Written into the 5-character tipo de cobrança field of the 400-column detail record.
     */
    public abstract String getTipoCobranca();
    /**
     * Written into the 1-character carteira field of segment P.
     */
    public abstract String getCodigoCarteira();

    /**
     * Assembles the barcode free field and hands it to GeradorDeCodigoDeBarras. A convênio of
     * exactly 6 characters selects this order: convênio, a 5-wide nosso número (see
     * getNossoNumeroFormatado), agency, account and carteira code. Any other length selects this
     * order: the subclass's filler block, the convênio at getTamanhoConvenio width, the nosso
     * número at getTamanhoNossoNumero width and the carteira code. A value that is too wide in any
     * piece surfaces as UnicoMensagemUsuarioException.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        Beneficiario beneficiario = boleto.getBeneficiario();
        StringBuilder campoLivre = new StringBuilder();

        // Only an exact length of 6 picks this branch; convênios of 4, 7 or 8 characters all go
        // through the else branch.
        if (beneficiario.getNumeroConvenio().length() == 6)
        {
            campoLivre.append(beneficiario.getNumeroConvenio());
            campoLivre.append(getNossoNumeroFormatado(boleto));
            campoLivre.append(getAgenciaFormatadoCodBarras(beneficiario));
            campoLivre.append(getContaCorrenteFormatadoCodBarras(beneficiario));
            // Uses the code-only variant, so a custom carteira description on the boleto never
            // reaches the barcode.
            campoLivre.append(getCarteiraFormatadoApenasCodigo(boleto));
        }
        else
        {
            campoLivre.append(getZeroFormatado());
            campoLivre.append(getCodigoConvenioFormatadoCodBarras(beneficiario));
            campoLivre.append(getNossoNumeroFormatado(boleto));
            campoLivre.append(getCarteiraFormatadoApenasCodigo(boleto));
        }
        return (new GeradorDeCodigoDeBarras(boleto)).comCampoLivre(campoLivre);
    }

    /**
     * Rejects an agency longer than the barcode width instead of cutting it. Shorter values go to
     * zeroesq at that width.
     */
    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        if (beneficiario.getAgencia().length() > getTamanhoAgenciaCodBarras())
        {
            throw new UnicoMensagemUsuarioException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
        }
        else
        {
            return UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgenciaCodBarras());
        }
    }

    /**
     * Same rule as the agency: an account longer than the barcode width throws, and shorter ones
     * go to zeroesq at that width.
     */
    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        if (beneficiario.getContaCorrente().length() > getTamanhoContaCorrenteCodBarras())
        {
            throw new UnicoMensagemUsuarioException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
        }
        else
        {
            return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoContaCorrenteCodBarras());
        }
    }

    /**
     * Unlike the agency and account formatters, this has no length check; the convênio goes to
     * zeroesq at getTamanhoConvenio width whatever its length.
     */
    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        return UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), getTamanhoConvenio());
    }

    /**
     * Uses the general 8-character width from getTamanhoConta, not the barcode width. It is the
     * account form that getBeneficiarioVisivelBoleto shows.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        if (beneficiario.getContaCorrente().length() > getTamanhoConta())
        {
            throw new UnicoMensagemUsuarioException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
        }
        else
        {
            return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
        }
    }

    /**
     * A non-empty carteira description on the boleto wins and is returned as is, with no width
     * check. Only when the description is null or empty is the carteira code checked against a
     * width of 2 and formatted.
     */
    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
        {
            return boleto.getDescricaoCarteiraBoleto();
        }
        else if (boleto.getCarteira().getCodigo().length() > getTamanhoCarteira())
        {
            throw new UnicoMensagemUsuarioException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
        }
        else
        {
            return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
        }
    }

    /**
     * Same check as getCarteiraFormatado but ignoring the description. It serves places that need
     * the code alone, such as the barcode.
     */
    public String getCarteiraFormatadoApenasCodigo(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        if (boleto.getCarteira().getCodigo().length() > getTamanhoCarteira())
        {
            throw new UnicoMensagemUsuarioException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));
        }
        else
        {
            return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
        }
    }

    /**
     * getTamanhoVariacao returns 0 in this class, so the width passed here is 0 unless a subclass
     * overrides it.
     */
    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
    }

    /**
     * The width is getTamanhoNossoNumero, except that it is 5 when the convênio has exactly 6
     * characters, matching the 6-character branch of the barcode. Example: with a 6-character
     * convênio, nosso número "1234" passes (4 ≤ 5) and is formatted at width 5, while "123456"
     * throws.
     */
    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        int tamanho = getTamanhoNossoNumero();
        if (boleto.getBeneficiario().getNumeroConvenio().length() == 6)
        {
            tamanho = 5;
        }

        if (boleto.getNossoNumero().length() > tamanho)
        {
            throw new UnicoMensagemUsuarioException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""));

        }
        else
        {
            return UtilBoleto.zeroesq(boleto.getNossoNumero(), tamanho);
        }
    }

    /**
     * The digit is computed over the raw convênio followed by the raw nosso número, not their
     * formatted forms. Weights run from the right, so leading zeros on the convênio do not change
     * the result. Zeros added to the front of the nosso número, however, shift the convênio's
     * digits onto other weights.
     */
    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        return calculaDigitoVerificador(boleto.getNossoNumero(), boleto.getBeneficiario().getNumeroConvenio());
    }

    /**
     * The number shown on the boleto is the same 20-wide value that segment P receives, built by
     * the subclass's getNossoNumeroBoletoRemessa.
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        Beneficiario beneficiario = boleto.getBeneficiario();

        return getNossoNumeroBoletoRemessa(boleto, beneficiario, 20);
    }

    /**
     * Concatenates the formatted agency, the agency digit, the 8-wide account and the account
     * digit. The account step throws when the stored account exceeds 8 characters.
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        return beneficiario.getAgenciaFormatado() + "" +
                beneficiario.getDigitoAgencia() + "" +
                getContaCorrenteDoBeneficiarioFormatado(beneficiario)
                + "" +
                beneficiario.getDigitoContaCorrente();
    }

    /**
     * Advertises CNAB240 alone, while geraRemessa and processaRetorno route every other
     * LayoutArquivo value to their 400-column branches.
     */
    @Override
    public LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException
    {
        LayoutArquivo[] layouts = new LayoutArquivo[1];
        layouts[0] = LayoutArquivo.CNAB240;

        return layouts;
    }

    /**
     * Builds the whole remittance file in record order. For CNAB240 the counter starts at 0 and
     * numbers only the P, Q and R segments inside the single lot. For the 400-column layout it
     * starts at 1, because the header is record 1. Example with two boletos in CNAB240: the
     * segments are numbered 1 to 6, the lot trailer gets 8 and the file trailer 10, which is also
     * the file's line count. An empty list still yields the headers and trailers, with counts 2
     * and 4.
     */
    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int sequenciaArquivo) throws UnicoMensagemUsuarioException
    {
        // Runs first so that the carteira's species, instruction, currency and movement code
        // tables match this layout before any record is built.
        populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);
        // Taken once, so the file header and the lot header carry the same date and time.
        LocalDateTime dataHoraGeracaoArquivo = DataHoraFactory.getDataHora();

        ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacao);

        Registro headerArquivo = getHeaderArquivo(layoutArquivo, beneficiario, sequenciaArquivo, dataHoraGeracaoArquivo);
        arquivoRemessa.add(headerArquivo);

        if (layoutArquivo.equals(LayoutArquivo.CNAB240))
        {
            // Only CNAB240 has a lot header; the 400-column file goes straight from header to
            // details.
            Registro headerLoteRemessa = getHeaderLote(beneficiario, dataHoraGeracaoArquivo, sequenciaArquivo);
            arquivoRemessa.add(headerLoteRemessa);
        }

        // The counter starts at 0 for CNAB240 because segment numbering restarts inside the lot.
        // It starts at 1 for the 400-column layout because the header already used number 1.
        int numeroRegistro = layoutArquivo.equals(LayoutArquivo.CNAB240) ? 0 : 1;

        for (Boleto boleto : boletos)
        {
            // incrementar numero registro
            numeroRegistro++;
            // Each boleto takes three consecutive numbers in CNAB240 (P, Q, R), so after n boletos
            // the counter holds 3n.
            if (layoutArquivo.equals(LayoutArquivo.CNAB240))
            {
                Registro segmentoP = getSegmentoP(beneficiario, boleto, numeroRegistro);
                arquivoRemessa.add(segmentoP);

                numeroRegistro++;
                Registro segmentoQ = getSegmentoQ(boleto, numeroRegistro);
                arquivoRemessa.add(segmentoQ);

                numeroRegistro++;
                Registro segmentoR = getSegmentoR(boleto, numeroRegistro);
                arquivoRemessa.add(segmentoR);
            }
            else
            {
                Registro detalheCNAB400 = getDetalheCnab400(beneficiario, boleto, numeroRegistro);
                arquivoRemessa.add(detalheCNAB400);

                // A 400-column boleto with a fine gets an extra type-5 record right after its
                // detail, taking the next number. Example with two boletos, the first fined:
                // detail 2, type-5 3, detail 4, trailer 5.
                if (boleto.temMulta())
                {
                    numeroRegistro = numeroRegistro + 1;
                    Registro detalheTipo5CNAB400 = getDetalheTipo5Cnab400(beneficiario, boleto, numeroRegistro);
                    arquivoRemessa.add(detalheTipo5CNAB400);
                }
            }

        }

        if (layoutArquivo.equals(LayoutArquivo.CNAB240))
        {
            // The lot count is 3n + 2: the n boletos' segments plus the lot header and the lot
            // trailer itself.
            Registro trailerLote = getTrailerLote(numeroRegistro + 2);
            arquivoRemessa.add(trailerLote);
        }

        // For CNAB240, adding 4 covers the file header, the lot header, the lot trailer and the
        // file trailer. For the 400-column layout, adding 1 covers the trailer alone, since the
        // header is already counted in the starting 1.
        numeroRegistro = numeroRegistro + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1);
        Registro trailerArquivo = getTrailerArquivo(layoutArquivo, numeroRegistro);
        arquivoRemessa.add(trailerArquivo);

        return arquivoRemessa.getByteArrayOutputStream();
    }

    /**
     * Builds the file header. For CNAB240 the widths add up to 240 when the date and time fields
     * take 8 and 6 characters. For the 400-column layout they add up to 400 with a 6-character
     * date. Changing one width therefore means offsetting another. The inscription type is 2 for a
     * CNPJ and 1 otherwise.
     */
    private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int sequenciaArquivo, LocalDateTime dataHoraAtual) throws UnicoMensagemUsuarioException
    {
        Registro headerArquivo;

        if (layoutArquivo.equals(LayoutArquivo.CNAB240))
        {
            headerArquivo = new Registro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 240);

            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 3);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 4);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 1);
            headerArquivo.addBrancos(9);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                    (CPFCNPJ.isCNPJ(beneficiario.getCnpjAlfaNumerico()) ? 2 : 1), 1);
            headerArquivo.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
            headerArquivo.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 9);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 4);
            headerArquivo.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), getCodigo(), 2);
            headerArquivo.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), getVariacao(), 3);
            headerArquivo.addBrancos(2);
            headerArquivo.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            headerArquivo.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            headerArquivo.addBrancos(1);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 30);
            headerArquivo.addBrancos(10);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1, 1);
            // The date and time come from the single timestamp taken in geraRemessa.
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), dataHoraAtual, TipoData.ddmmaaaa);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), dataHoraAtual, TipoData.hhmmss);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), sequenciaArquivo, 6);
            headerArquivo.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 5);
            headerArquivo.addBrancos(20);
            headerArquivo.addBrancos(20);
            headerArquivo.addBrancos(29);
        }
        else
        {
            // The 400-column header takes its date from DataHoraFactory.getData() rather than from
            // the timestamp passed in. It writes the agency at 4 characters, the account at 8 and
            // the convênio at 7.
            headerArquivo = new Registro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 400);

            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 1);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1, 1);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 7);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), 1, 2);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 8);
            headerArquivo.addBrancos(7);
            headerArquivo.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            headerArquivo.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 6);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 18);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
            // The file sequence is 6 digits in the CNAB240 header and 7 here.
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), sequenciaArquivo, 7);
            headerArquivo.addBrancos(22);
            headerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 7);
            headerArquivo.addBrancos(258);
            headerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 6);
        }

        return headerArquivo;
    }

    /**
     * Lot header of the CNAB240 file; its widths sum to 240 with an 8-character date. The
     * inscription type is chosen from getCnpj(), while the number written is getCnpjAlfaNumerico()
     * at 15 characters, one wider than in the file header.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHoraAtual, int sequenciaRemessa) throws UnicoMensagemUsuarioException
    {
        Registro headerLote = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1, 1);
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1);
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 2);
        headerLote.addBrancos(2);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        headerLote.addBrancos(1);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1), 1);
        headerLote.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
        headerLote.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 9);
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 4);
        headerLote.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), getCodigo(), 2);
        headerLote.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), getVariacao(), 3);
        headerLote.addBrancos(2);
        headerLote.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        headerLote.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), " ", 1);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 40);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 40);
        // The remittance sequence goes here as 8 digits; it is the same value given to the file
        // header.
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), sequenciaRemessa, 8);
        headerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), dataHoraAtual, TipoData.ddmmaaaa);
        headerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 8);
        headerLote.addBrancos(33);
        return headerLote;
    }

    /**
     * Segment P carries the title data: account, nosso número at 20, carteira code, document
     * number, due date, amount, species, acceptance, issue date, interest, discount, instruction
     * and currency. Each value passed with 13 and 2 occupies 15 characters, which is what closes
     * the widths at 240. The zero fillers in the else branches use 15 for the same reason.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        // A Pix key on the boleto's beneficiary replaces the association indicator that is written
        // a few fields below.
        boolean isPix = !Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix());
        String indicadorAssociacao = beneficiario.isResponsavelDistribuicao() ? "" : "";

        Registro segmentoP = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 3, 1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoP.addBrancos(1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmentoP.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        segmentoP.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), " ", 1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), getNossoNumeroBoletoRemessa(boleto, beneficiario, 20), 20);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), getCodigoCarteira(), 1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 1);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), " ", 1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelEmissao() ? 2 : 1), 1);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), isPix ? "" : indicadorAssociacao, 1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15, false);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 13, 2);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 5);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), " ", 1);
        segmentoP.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), (boleto.getAceite() ? "" : ""), 1);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
        // With interest, the code is 1, followed by the interest date and the daily value. Without
        // interest, the code is 3 and the date and value are zero-filled at 8 and 15.
        if (boleto.temJuros())
        {
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1, 1);
            segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
        }
        else
        {
            segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), 3, 1);
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 8);
            segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 15);
        }

        // Discount gets code 1 with its date and value, and otherwise code 0 with a zero date and
        // value. Segment R applies the same temDesconto test to its own flags.
        if (boleto.temDesconto())
        {
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1, 1);
            segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
        }
        else
        {
            segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 1);
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 8);
            segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 15);
        }

        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 15);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 13, 2);

        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
        // The instruction code is looked up from the boleto's coded instruction and its
        // InstrucaoCobranca. The 2-character days field that follows depends on that result,
        // taking either a fixed value or getDiasInstrucaoCobranca.
        final String codigoInstrucao = codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca());
        segmentoP.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), codigoInstrucao, 1);
        if (codigoInstrucao.equals(""))
        {
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 2);
        }
        else
        {
            segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        }
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 1);
        segmentoP.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        // Currency is translated through codigoMoeda; populaDiferencasEntreArquivoRemessaEBoleto
        // registers Moeda.REAL alone.
        segmentoP.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);
        segmentoP.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 10);
        segmentoP.addBrancos(1);
        return segmentoP;
    }

    /**
     * Segment Q carries the payer and, when present, the guarantor. The payer type is 2 for a
     * legal entity and 1 otherwise. A null SacadorAvalista writes type 0 with a blank document and
     * name, so a missing guarantor raises nothing here.
     */
    private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro segmentoQ = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoQ.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoQ.addBrancos(1);
        segmentoQ.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
        segmentoQ.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        segmentoQ.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
        segmentoQ.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        segmentoQ.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                sacadorAvalista == null ? 0 : (sacadorAvalista.isPessoaJuridica() ? 2 : 1), 1);
        segmentoQ.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : "", 15);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getNome() : "", 40);
        segmentoQ.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 3);
        segmentoQ.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 20);
        segmentoQ.addBrancos(8);

        return segmentoQ;
    }

    /**
     * Segment R holds the second and third discount slots and the fine. The discount slots are
     * flagged 1 when temDesconto is true, but their dates and values are always written as zero.
     * The fine gets code 1 with its date and value, or zeros. Widths total 240 with the
     * 15-character value field.
     */
    private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro segmentoR = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 1);
        segmentoR.addBrancos(1);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.temDesconto() ? 1 : 0, 1);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 8);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 15);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.temDesconto() ? 1 : 0, 1);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 8);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 15);

        if (boleto.temMulta())
        {
            segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), 1, 1);
            segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
            segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
        }
        else
        {
            segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 1); //codigo da multa
            segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 8); //data da multa
            segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 13, 2); //valor da multa
        }

        segmentoR.addBrancos(10);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 40);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 40);
        segmentoR.addBrancos(20);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 8);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 3);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 5);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), " ", 1);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 12);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), " ", 1);
        segmentoR.add(FeedGoogle.IiIIiiiiiiIiiI(""), " ", 1);
        segmentoR.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoR.addBrancos(9);

        return segmentoR;
    }

    /**
     * Segment S carries printed instructions. With FRENTE or VERSO placement it writes a fixed
     * block. For any other placement it writes up to five 40-character lines from
     * boleto.getInstrucoes(): missing entries become empty text and entries past the fifth are
     * dropped. Elements are cast to String, so a list holding other types fails with
     * ClassCastException.
     */
    private Registro getSegmentoS(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro segmentoS = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoS.addBrancos(1);
        segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE)
                || boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO))
        {
            segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
            segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);
            segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 140);
            segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 2);
            segmentoS.addBrancos(78);
        }
        else
        {
            segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 1);
            segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 0 + 1 ? (String) boleto.getInstrucoes().get(0) : "", 40);
            segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 1 + 1 ? (String) boleto.getInstrucoes().get(1) : "", 40);
            segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 2 + 1 ? (String) boleto.getInstrucoes().get(2) : "", 40);
            segmentoS.add(FeedGoogle.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 3 + 1 ? (String) boleto.getInstrucoes().get(3) : "", 40);
            segmentoS.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 4 + 1 ? (String) boleto.getInstrucoes().get(4) : "", 40);
            segmentoS.addBrancos(22);
        }

        return segmentoS;
    }

    /**
     * Marked deprecated; builds a segment that carries the beneficiary's Pix key in a 77-character
     * field, with widths closing at 240.
     */
    @Deprecated
    private Registro getSegmentoY(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro segmentoY = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        segmentoY.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 1);
        segmentoY.addBrancos(1);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmentoY.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2);

        segmentoY.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 50);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 2);

        segmentoY.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 9);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getChavePix(), 77);
        segmentoY.add(FeedGoogle.IiIIiiiiiiIiiI(""), "", 35);
        segmentoY.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 48);

        return segmentoY;
    }

    /**
     * Builds the 400-column detail for one boleto. It holds beneficiary identification, the nosso
     * número at 17, the variation, tipo de cobrança, carteira and movement codes, the document
     * number, and the due date and amount. These are followed by species, issue date, the two
     * instruction codes, interest, discount, payer, guarantor and, last, the running record
     * number. Widths sum to 400 when each value passed with 11 and 2 takes 13 characters.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro detalhe = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 400);

        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 7, 1);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), 2, 2);
        detalhe.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
        detalhe.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        detalhe.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        detalhe.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 7);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
        detalhe.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), getNossoNumeroBoletoRemessa(boleto, beneficiario, 17), 17);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 2);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 2);
        detalhe.addBrancos(3);
        // The guarantor flag depends on temSacadorAvalista, the same test that chooses the
        // guarantor block further down.
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? "" : " ", 1);
        detalhe.addBrancos(3);
        detalhe.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), getVariacao(), 3);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 1);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 6);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), getTipoCobranca(), 5);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), getCodigo(), 2);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10, false, false);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);

        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 4);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), " ", 1);

        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), (boleto.getAceite() ? "" : ""), 1);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);

        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""),
                getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);

        // Without discount, the date slot gets a fixed 6-character value and the amount a 13-digit
        // zero, keeping the same 19 characters as the discount branch.
        if (boleto.temDesconto())
        {
            detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
            detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
        }
        else
        {
            detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 6);
            detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 13);
        }

        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 13);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 11, 2);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
        detalhe.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 37);
        detalhe.addBrancos(3);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        // The guarantor block is always 40 characters. A legal entity uses 21 + 1 + 4 + 14 and an
        // individual 25 + 1 + 3 + 11; without a guarantor, 40 blanks are written.
        if (boleto.temSacadorAvalista())
        {
            detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getNome(),
                    boleto.getSacadorAvalista().isPessoaJuridica() ? 21 : 25);
            detalhe.addBrancos(1);
            detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                    (boleto.getSacadorAvalista().isPessoaJuridica() ? FeedGoogle.IiIIiiiiiiIiiI("") : StatusTransmissaoNfce.IiIIiiiiiiIiiI("")),
                    boleto.getSacadorAvalista().isPessoaJuridica() ? 4 : 3);
            detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico(),
                    boleto.getSacadorAvalista().isPessoaJuridica() ? 14 : 11);
        }
        else
        {
            detalhe.addBrancos(40);
        }
        // A day count of zero is handled apart from other counts, which are turned into text
        // before being written as a 2-character number.
        detalhe.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
                boleto.getDiasInstrucaoCobranca() == 0 ? "" : "" + boleto.getDiasInstrucaoCobranca(),
                2);
        detalhe.addBrancos(1);
        // The sequence number closes the record; geraRemessa passes 2 for the first boleto, since
        // the header is 1.
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 6);

        return detalhe;
    }

    /**
     * Type-5 record, written only for boletos that have a fine. It holds the fine date, the fine
     * value at 10 integer and 2 decimal digits, and a 3-character value read from the
     * beneficiary's parameters under a fixed key. Then come 369 blanks and the sequence number,
     * 400 characters in all.
     */
    private Registro getDetalheTipo5Cnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro detalhe = new Registro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 400);

        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), 5, 1);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 99, 2);
        detalhe.addComoNumero(FeedGoogle.IiIIiiiiiiIiiI(""), "", 1);
        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaa);
        detalhe.add(FeedGoogle.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 10, 2);
        detalhe.addComoNumero(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), beneficiario.getValorParametro(FeedGoogle.IiIIiiiiiiIiiI("")), 3);
        detalhe.addBrancos(369);

        detalhe.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), numeroRegistro, 6);

        return detalhe;
    }

    /**
     * Lot trailer: the record count received from geraRemessa (3n + 2), followed by four
     * zero-filled pairs of 6 and 17 digits. No totals are summed from the boletos.
     */
    private Registro getTrailerLote(int numeroRegistro) throws UnicoMensagemUsuarioException
    {
        Registro trailerLote = new Registro(FeedGoogle.IiIIiiiiiiIiiI(""), 240);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 3);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 4);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 1);
        trailerLote.addBrancos(9);
        trailerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 6);
        trailerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 17);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 6);
        trailerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 17);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 6);
        trailerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 17);
        trailerLote.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0, 6);
        trailerLote.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 17);
        trailerLote.addBrancos(8);
        trailerLote.addBrancos(117);
        return trailerLote;
    }

    /**
     * File trailer. CNAB240 writes a lot count fixed at 1, matching the single lot that
     * geraRemessa creates, then the total record count. The 400-column trailer is a type-9 marker,
     * blanks and the count.
     */
    private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int numeroRegistro) throws UnicoMensagemUsuarioException
    {

        Registro trailerArquivo;

        if (layoutArquivo.equals(LayoutArquivo.CNAB240))
        {
            trailerArquivo = new Registro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 240);
            trailerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 3);
            trailerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 4);
            trailerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1);
            trailerArquivo.addBrancos(9);
            trailerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), 1, 6);
            trailerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
            trailerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), 0, 6);
            trailerArquivo.addBrancos(205);
        }
        else
        {
            trailerArquivo = new Registro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 400);
            trailerArquivo.add(FeedGoogle.IiIIiiiiiiIiiI(""), 9, 1);
            trailerArquivo.addBrancos(393);
            trailerArquivo.add(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
        }

        return trailerArquivo;
    }

    /**
     * Parses a return file into one OcorrenciaRetorno per title. The layout selects the resource
     * bundles for occurrence and reason texts and the line width, 240 or 400, handed to
     * UtilBoleto.validaArquivo. In the CNAB240 branch, contador counts every line consumed,
     * including those pulled with linhas.next() inside the body. This is what makes
     * listaLinhas.get(contador) peek at the line after the last one read.
     */
    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivoRetorno, Beneficiario beneficiario, ByteArrayInputStream byteArrayInputStream) throws UnicoMensagemUsuarioException
    {
        final List<String> listaLinhas = UtilBoleto.leArquivo(byteArrayInputStream);
        final List<OcorrenciaRetorno> listaOcorrencias = new ArrayList<OcorrenciaRetorno>();
        // Filled from the first CNAB240 line and copied into every occurrence; in the 400-column
        // branch each title line supplies its own.
        String codigoBeneficiario = null;

        ResourceBundle resourcesOcorrencia;
        ResourceBundle resourcesMotivo;
        if (layoutArquivoRetorno.equals(LayoutArquivo.CNAB240))
        {
            resourcesOcorrencia = ResourceBundle.getBundle(FeedGoogle.IiIIiiiiiiIiiI(""));
            resourcesMotivo = ResourceBundle.getBundle(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(listaLinhas, 240, FeedGoogle.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1, FeedGoogle.IiIIiiiiiiIiiI(""));
        }
        else
        {
            resourcesOcorrencia = ResourceBundle.getBundle(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            resourcesMotivo = ResourceBundle.getBundle(FeedGoogle.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(listaLinhas, 400, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), 77, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        }

        int contador = 0;
        for (Iterator<String> linhas = listaLinhas.iterator(); linhas.hasNext(); )
        {
            contador++;
            String linha = linhas.next();

            if (layoutArquivoRetorno.equals(LayoutArquivo.CNAB240))
            {
                // The first line is the file header; only the beneficiary code, 14 characters at
                // position 19, is kept from it.
                if (contador == 1)
                {
                    codigoBeneficiario = UtilBoleto.getString(linha, 19, 14);
                    continue;
                }
                // The second line, the lot header, carries nothing that is read here.
                if (contador == 2)
                {
                    continue;
                }
                // The first line whose segment position (14) does not hold the expected value ends
                // the loop, so no later line is read.
                if (!UtilBoleto.getString(linha, 14, 1).equals(""))
                {
                    break;
                }
                OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

                // Occurrence code at 16, fee at 199 and document value at 82, all on this first
                // line of the pair.
                int posicaoCodigoOcorrencia = 16;
                int posicaoTaxaCobranca = 199;
                int posicaoValorDocumento = 82;

                ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 5));
                ocorrencia.setBanco(UtilBoleto.getString(linha, 1, 3));
                ocorrencia.setCarteira(UtilBoleto.getString(linha, 58, 1));
                ocorrencia.setCodigoBeneficiario(codigoBeneficiario);
                ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
                ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
                ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));

                ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(resourcesOcorrencia, ocorrencia.getCodigoOcorrencia(), resourcesMotivo, UtilBoleto.getString(linha, 214, 10)));
                ocorrencia.setNomePagador(UtilBoleto.getString(linha, 149, 40));
                // Start and length come from getPosicaoInicialNossoNumeroRetorno and
                // getTamanhoNossoNumeroRetorno, which receive 45 and 10 here.
                ocorrencia.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 45), getTamanhoNossoNumeroRetorno(beneficiario, 10)));
                ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
                ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
                ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, posicaoValorDocumento, 13, 2));
                ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, posicaoTaxaCobranca, 13, 2));

                // Counts the companion line consumed just below, so get(contador) further down
                // peeks past it. Example: with the first title on the third line, contador becomes
                // 4 here, and get(4) is the fifth line. Each title line must be followed by its
                // companion for linhas.next() to succeed.
                contador += 1;
                // A non-numeric code makes Integer.parseInt throw NumberFormatException, which
                // aborts the whole parse.
                int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, posicaoCodigoOcorrencia, 2));
                linha = (String) (linhas.next());
                BigDecimal valorPago = BigDecimal.ZERO;

                // Only occurrence codes 6 to 9 read a paid amount, from position 78 of the
                // companion line. Every other code leaves it at zero, so setPagamento below is
                // true only for those codes with a positive amount.
                if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9)
                {
                    valorPago = UtilBoleto.getValor(linha, 78, 13, 2);
                }
                ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 138, TipoData.ddmmaaaa));
                ocorrencia.setDataCredito(UtilBoleto.getData(linha, 146, TipoData.ddmmaaaa));
                ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 33, 13, 2));
                // Abatement at 48 (18 + 30) and IOF at 63 (33 + 30) come from the companion line,
                // as do discount at 33 and interest at 18.
                ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 18 + 30, 13, 2));
                ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 33 + 30, 13, 2));
                ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 18, 13, 2));
                // The fine paid is not read from the file in this layout; it is always zero.
                ocorrencia.setValorMultaPaga(BigDecimal.ZERO);

                ocorrencia.setValorOutrasDespesas(UtilBoleto.getValor(linha, 108, 13, 2));
                // Codes 85 and 86 leave other additions unset instead of reading position 123.
                if (codigoOcorrencia != 85 && codigoOcorrencia != 86)
                {
                    ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 123, 13, 2));
                }

                ocorrencia.setValorPago(valorPago);
                ocorrencia.setPagamento(ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? true : false);
                // If the next line is a Pix segment, it is consumed here so the loop does not
                // treat it as a title. Its 77 characters at position 81 become the QR code URL.
                if (isPossuiSegmentoYRetornoCnab240(listaLinhas.get(contador)))
                {
                    linha = (String) (linhas.next());
                    contador += 1;
                    ocorrencia.setUrlQrCode(UtilBoleto.getString(linha, 50 + 31, 77));
                }
                listaOcorrencias.add(ocorrencia);
            }
            else if (linha.startsWith(FeedGoogle.IiIIiiiiiiIiiI("")))
            {
                int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, 108 + 1, 2));
                BigDecimal valorPago = BigDecimal.ZERO;

                // Codes 5 to 9 read the paid amount at 254. When that is zero or negative, the
                // value at 153, the same position setValorDocumento reads, is used instead.
                // Example: code 6 with 0 at 254 and 150.00 at 153 yields a paid value of 150.00
                // and pagamento true.
                if (codigoOcorrencia >= 5 && codigoOcorrencia <= 9)
                {
                    valorPago = UtilBoleto.getValor(linha, 253 + 1, 11, 2);
                    if (valorPago.compareTo(BigDecimal.ZERO) <= 0)
                    {
                        valorPago = UtilBoleto.getValor(linha, 153, 11, 2);
                    }
                }

                OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

                ocorrencia.setAgencia(UtilBoleto.getString(linha, 169, 5));
                ocorrencia.setBanco(UtilBoleto.getString(linha, 166, 3));
                ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linha, 3 + 1, 14));
                ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 108 + 1, 2));
                ocorrencia.setDataCredito(UtilBoleto.getData(linha, 175 + 1, TipoData.ddmmaa));
                ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 110 + 1, TipoData.ddmmaa));
                ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 146 + 1, TipoData.ddmmaa));
                // Only the occurrence code at 109 and one reason code at 87 are passed; the last
                // two arguments are null.
                ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(resourcesOcorrencia, UtilBoleto.getString(linha, 108 + 1, 2), resourcesMotivo, UtilBoleto.getString(linha, 86 + 1, 2), null, null));
                ocorrencia.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 70 + 1), getTamanhoNossoNumeroRetorno(beneficiario, 10)));
                ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 116 + 1, 10));
                ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 227 + 1, 11, 2));
                ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 240 + 1, 11, 2));
                ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, 152 + 1, 11, 2));
                ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 214 + 1, 11, 2));
                ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
                ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, 2));
                // Other expenses, like the fine paid, are not read in this layout and are set to
                // zero.
                ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
                ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 279 + 1, 11, 2));
                ocorrencia.setValorPago(valorPago);
                ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, 181 + 1, 5, 2));
                ocorrencia.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0 ? true : false);

                // A Pix block is looked for at index contador of the list, and contador is
                // advanced whether or not one is found. When one is found, the iterator is
                // advanced once more, so that line supplies the QR code URL (77 characters at 141)
                // and is not parsed as a title.
                if (listaLinhas.size() > contador)
                {
                    String blocoQrCode = listaLinhas.get(contador);
                    contador += 1;
                    if (isPossuiBlocoPixRetornoCnab400(blocoQrCode, ""))
                    {
                        linha = linhas.next();
                        ocorrencia.setUrlQrCode(UtilBoleto.getString(linha, 141, 77));
                    }
                }
                listaOcorrencias.add(ocorrencia);
            }
        }
        return listaOcorrencias;
    }

    /**
     * A single payment-place entry, taken from a fixed text.
     */
    @Override
    public String[] getLocalPagamentoDefault()
    {
        String[] local = new String[1];
        local[0] = StatusTransmissaoNfce.IiIIiiiiiiIiiI("");
        return local;
    }

    /**
     * No default instructions: an empty array, not null.
     */
    @Override
    public String[] getInstrucaoDefault()
    {
        return new String[0];
    }

    /**
     * Agency width for this bank.
     */
    @Override
    public int getTamanhoAgencia()
    {
        return 4;
    }

    /**
     * Account width, and the limit above which getContaCorrenteDoBeneficiarioFormatado throws.
     */
    @Override
    public int getTamanhoConta()
    {
        return 8;
    }

    /**
     * Carteira width, and the limit that both carteira formatters check the code against.
     */
    @Override
    public int getTamanhoCarteira()
    {
        return 2;
    }

    /**
     * Zero width, which is what getVariacaoFormatado passes to zeroesq.
     */
    @Override
    public int getTamanhoVariacao()
    {
        return 0;
    }


    /**
     * The filler block that opens the campo livre for convênios not of 6 characters; its width is
     * the subclass's getTamanhoCampoZerosCodBarras.
     */
    private String getZeroFormatado() throws UnicoMensagemUsuarioException
    {
        return UtilBoleto.zeroesq("", getTamanhoCampoZerosCodBarras());
    }


    /**
     * Width of that filler block; together with the convênio, nosso número and carteira widths, it
     * sets the campo livre length in the else branch of geraCodigoDeBarrasPara.
     */
    public abstract int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException;

    /**
     * Barcode agency width; an agency longer than this makes getAgenciaFormatadoCodBarras throw.
     */
    public abstract int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException;

    /**
     * Barcode account width; an account longer than this makes getContaCorrenteFormatadoCodBarras
     * throw.
     */
    public abstract int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException;

    /**
     * Nosso número as written to remittance records and shown on the boleto. It is called with 20
     * for segment P and the visible number, and with 17 for the 400-column detail.
     */
    public abstract String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int tamanho) throws UnicoMensagemUsuarioException;


    // modulo 11 sobre convenio + nosso numero, pesos de 9 a 2 da direita para a esquerda
    public String calculaDigitoVerificador(String nossoNumero, String nConvenio)
    {
        // Example with convênio "12" and nosso número "34": the text is "1234", and weights 9, 8,
        // 7, 6 from the right give 36 + 24 + 14 + 6 = 80. Since 80 % 11 = 3, the digit is "3".
        // After weight 2, the next character to the left gets 9 again.
        int resto = 0;
        int contMultiplicador = 2;
        int contMultiplicadorZerado = 9;
        int contMultiplicadorAux = contMultiplicadorZerado;
        String texto = nConvenio + nossoNumero;
        int tamanho = texto.length();
        tamanho = tamanho - 1;
        while (tamanho >= 0)
        {
            if (contMultiplicadorAux < contMultiplicador)
            {
                contMultiplicadorAux = contMultiplicadorZerado;
            }
            // Every character must be a digit; anything else makes Integer.parseInt throw
            // NumberFormatException.
            resto = resto + (Integer.parseInt(String.valueOf(texto.charAt(tamanho))) * contMultiplicadorAux);
            tamanho = tamanho - 1;
            contMultiplicadorAux = contMultiplicadorAux - 1;
        }
        resto = resto % 11;
        // A remainder of 10 cannot be written as one digit, so a fixed value is returned instead.
        // Remainders 0 to 9 are returned as their own digit, 0 included.
        if (resto == 10)
        {
            return FeedGoogle.IiIIiiiiiiIiiI("");
        }
        return Integer.toString(resto);
    }


    /**
     * Resets the species, instruction and currency tables and refills them, along with the
     * movement codes, for the given layout. A null layout returns early and leaves the tables as
     * they were. CNAB240 registers 27 species, 5 instructions and 2 movement codes. The other
     * layout registers 10 species and 5 instructions, with COBRAR_JUROS in place of
     * PROTESTAR_X_DIAS_UTEIS.
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo)
    {
        if (layoutArquivo == null)
        {
            return;
        }

        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();

        // Movement codes are refilled through populaCodigosMovimentoRemessa rather than cleared
        // here.
        populaCodigosMovimentoRemessa();
        putMoeda(Moeda.REAL, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

        if (layoutArquivo.equals(LayoutArquivo.CNAB240))
        {
            putEspecieDocumento(EspecieDocumento.CH, "");
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DMI, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.DSI, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DR, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCC, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCE, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCI, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCR, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TM, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TS, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NS, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.FAT, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.AP, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ME, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.PC, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NF, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DD, FeedGoogle.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.CPR, "");
            putEspecieDocumento(EspecieDocumento.WA, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.OUTROS, FeedGoogle.IiIIiiiiiiIiiI(""));

            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, "");

            // Only CNAB240 adds these two movement codes; the return that follows keeps the
            // 400-column entries out.
            putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
            putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
            return;
        }

        // Reached only for a non-null layout other than CNAB240.
        putEspecieDocumento(EspecieDocumento.DM, "");
        putEspecieDocumento(EspecieDocumento.NP, "");
        putEspecieDocumento(EspecieDocumento.NS, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        putEspecieDocumento(EspecieDocumento.RC, FeedGoogle.IiIIiiiiiiIiiI(""));
        putEspecieDocumento(EspecieDocumento.LC, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        putEspecieDocumento(EspecieDocumento.WA, FeedGoogle.IiIIiiiiiiIiiI(""));
        putEspecieDocumento(EspecieDocumento.CH, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        putEspecieDocumento(EspecieDocumento.DS, "");
        putEspecieDocumento(EspecieDocumento.ND, FeedGoogle.IiIIiiiiiiIiiI(""));
        putEspecieDocumento(EspecieDocumento.AP, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));

        putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, FeedGoogle.IiIIiiiiiiIiiI(""));
        putInstrucaoCobranca(InstrucaoCobranca.COBRAR_JUROS, "");
        putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, FeedGoogle.IiIIiiiiiiIiiI(""));
        putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
    }

    /**
     * The name joins fixed text, the beneficiary's account and the sequence number; prefixo,
     * remessa and the layout take no part in it.
     */
    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int sequencia, String prefixo, int remessa, LayoutArquivo layoutArquivoRemessa) throws UnicoMensagemUsuarioException
    {
        String nomeArquivoRemessa = FeedGoogle.IiIIiiiiiiIiiI("") + beneficiario.getContaCorrente() + StatusTransmissaoNfce.IiIIiiiiiiIiiI("") + sequencia + FeedGoogle.IiIIiiiiiiIiiI("");

        return nomeArquivoRemessa;
    }

}
