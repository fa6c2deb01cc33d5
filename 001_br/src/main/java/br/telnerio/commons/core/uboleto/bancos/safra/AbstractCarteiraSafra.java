/*
 * Implements the Safra collection portfolio on top of Carteira: it sizes agency, account, carteira
 * and nosso número to fixed widths, computes the nosso número check digit, builds the barcode free
 * field, writes CNAB240 or CNAB400 remittance files and parses the bank's return files into
 * OcorrenciaRetorno objects. geraRemessa first reloads the layout's code tables through
 * populaDiferencasEntreArquivoRemessaEBoleto, then appends file header, batch header, per-title
 * detail records and trailers to an ArquivoRemessa. A running sequence numbers the detail records
 * and also supplies the record counts in both trailers. In every record builder the size arguments
 * add up to the record length given to Registro, 240 or 400, counting ddmmaaaa dates as 8, ddmmaa
 * as 6 and "n, 2" values as n + 2 positions. processaRetorno validates the lines with
 * UtilBoleto.validaArquivo and maps fixed positions into results, using two lines per title in
 * CNAB240 and one in CNAB400.
 */
package br.telnerio.commons.core.uboleto.bancos.safra;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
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
import br.telnerio.commons.core.util.DataHoraFactory;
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
 * Declares no fields of its own; its state is what the constructor hands to Carteira plus the code
 * tables that populaDiferencasEntreArquivoRemessaEBoleto empties and refills before each
 * remittance.
 */
public abstract class AbstractCarteiraSafra extends Carteira
{

    /**
     * codigo and variacao passed here come back through getCodigo and getVariacao, which the
     * remittance headers, segment P and the CNAB400 detail write into their records.
     */
    public AbstractCarteiraSafra(String codigo, String variacao, String nome, boolean registrada)
    {
        super(codigo, variacao, nome, registrada);
    }

    /**
     * Builds the free field by concatenation and lets GeradorDeCodigoDeBarras turn it into the
     * full code for the boleto. Account and nosso número go through the checked formatters, so an
     * account over 8 characters or a nosso número over 9 throws UnicoMensagemUsuarioException
     * before anything is generated. The pieces are the agency at getTamanhoAgencia (5), the
     * account at 8, the account check digit as stored, and the 9-position nosso número without its
     * own check digit.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        Beneficiario beneficiario = boleto.getBeneficiario();
        StringBuilder sb = new StringBuilder();
        // The free field starts with the value from Serial.IiIIiiiiiiIiiI, and the append order
        // below is the field order, so reordering these calls changes the barcode.
        sb.append(Serial.IiIIiiiiiiIiiI(""));
        // AGÊNCIA BENEFICIÁRIA SEM DV (numérico)
        sb.append(beneficiario.getAgenciaFormatado(getTamanhoAgencia()));
        // CONTA BENEFICIÁRIA (numérico)
        sb.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
        // DIGITO VERIFICADOR DA CONTA (numérico)
        sb.append(beneficiario.getDigitoContaCorrente());
        // NOSSO NUMERO SEM O DV (numérico)
        sb.append(UtilBoleto.zeroesq(getNossoNumeroFormatado(boleto), 9));
        sb.append("");
        return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(sb);
    }

    /**
     * Rejects an account longer than getTamanhoConta (8) instead of cutting it, then brings
     * shorter ones to exactly 8 positions. The barcode and the printed beneficiary text both
     * depend on this check.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        if(beneficiario.getContaCorrente().length() > getTamanhoConta())
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
        return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
    }

    /**
     * A boleto description that is neither null nor empty wins and is returned with no length
     * check. Only otherwise is the carteira code checked against getTamanhoCarteira (2) and sized
     * to it, so a 3-character code throws while a 1-character code fills 2 positions.
     */
    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        if(!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
            return boleto.getDescricaoCarteiraBoleto();

        if(boleto.getCarteira().getCodigo().length() > getTamanhoCarteira())
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
        return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
    }

    /**
     * Same check and sizing as getCarteiraFormatado, but always from the carteira code; a
     * description set on the boleto is ignored here.
     */
    public String getCarteiraFormatadoApenasCodigo(Boleto boleto) throws UnicoMensagemUsuarioException {

        if(boleto.getCarteira().getCodigo().length() > getTamanhoCarteira())
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
        return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());

    }

    /**
     * getTamanhoVariacao returns 0 in this class, so the variation is sized to width 0 and never
     * length-checked.
     */
    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
    }

    /**
     * Limit and width both come from getTamanhoNossoNumero (9): a longer value throws, a shorter
     * one is brought to 9 positions. The barcode, the printed nosso número, segment P and the
     * CNAB400 detail all read it through here.
     */
    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""));
        return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
    }

    /**
     * The digit is computed from the unpadded nosso número. Leading zeros add 0 to the weighted
     * sum, so the result equals the digit of the 9-position form.
     */
    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        return calculaDigitoVerificador(boleto.getNossoNumero());
    }

    /**
     * The printed value is the 9-position nosso número without check digit; only the remittance
     * form from getNossoNumeroBoletoRemessa appends the digit.
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        return getNossoNumeroFormatado(boleto);
    }

    /**
     * Agency at 5 positions, then the account at 8 followed by its check digit. The account goes
     * through the same length check as the barcode, so an oversized account fails here too.
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        StringBuilder sb = new StringBuilder();
        // AGÊNCIA
        sb.append(beneficiario.getAgenciaFormatado(getTamanhoAgencia()));
        // CONTA
        sb.append("");
        sb.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
        sb.append(beneficiario.getDigitoContaCorrente());
        return sb.toString();
    }

    /**
     * Only CNAB240 is offered to callers, yet geraRemessa and processaRetorno still take their
     * CNAB400 branches for any other layout passed in.
     */
    @Override
    public LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException
    {
        return new LayoutArquivo[] { LayoutArquivo.CNAB240 };
    }

    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> titulos,
            int numeroRemessa)
        throws UnicoMensagemUsuarioException
    {
        // Setando códigos que podem ser diferentes no layout 240 e 400
        populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

        // Read once, so the CNAB240 file header and batch header carry the same date and time; the
        // CNAB400 header reads the date separately.
        LocalDateTime dataRemessa = DataHoraFactory.getDataHora();

        ArquivoRemessa arquivo = new ArquivoRemessa(codificacao);
        // HEADER DE ARQUIVO
        Registro header = getHeaderArquivo(layoutArquivo, beneficiario, numeroRemessa, dataRemessa);
        arquivo.add(header);
        // Only CNAB240 wraps titles in a batch, so only it gets a batch header here and a batch
        // trailer after the loop.
        if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // HEADER DE LOTE
            Registro lote = getHeaderLote(beneficiario, dataRemessa, numeroRemessa);
            arquivo.add(lote);
        }

        BigDecimal valorTotalTitulos = BigDecimal.ZERO;

        // CNAB240 details are numbered from 1 inside the batch. CNAB400 starts at 1 because the
        // file header is record 1, so its first detail gets 2.
        int sequencial = layoutArquivo.equals(LayoutArquivo.CNAB240)?0:1;
        for(Boleto boleto : titulos)
        {
            // CNAB240 trace without segment S: title 1 takes 1 here, P gets 1, Q 2 and R 3; title
            // 2 then takes 4. n titles therefore end with sequencial = 3n, or 4n when every title
            // also gets S.
            sequencial ++;

            valorTotalTitulos = valorTotalTitulos.add(boleto.getValorBoleto());

            if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                // DETALHE SEGMENTO 'P' (SEQUENCIAL DE REGISTRO DE LOTE SERÁ INCREMENTANDO A CADA TITULO)
                arquivo.add(getSegmentoP(beneficiario, boleto, sequencial++));
                // DETALHE SEGMENTO 'Q'
                arquivo.add(getSegmentoQ(boleto, sequencial++));
                // DETALHE SEGMENTO 'R'
                arquivo.add(getSegmentoR(boleto, sequencial));
                // Segment S is added only when one of the two getValorParametro comparisons on the
                // beneficiary matches. It then takes the number after R, so sequencial again ends
                // on the last record written.
                if (beneficiario.getValorParametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") ||
                    beneficiario.getValorParametro(Serial.IiIIiiiiiiIiiI("")).equalsIgnoreCase(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))) {
                    // DETALHE SEGMENTO 'S'
                    sequencial++;
                    arquivo.add(getSegmentoS(boleto, sequencial));
                }
            }else{
                // CNAB400 writes one detail per title, numbered with sequencial itself; with two
                // titles the details are 2 and 3.
                arquivo.add(getDetalheCnab400(beneficiario, boleto, sequencial, numeroRemessa));
            }
        }

        if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // TRAILER DE LOTE
            Registro trailerLote = getTrailerLote(sequencial + 2);
            arquivo.add(trailerLote);
        }

        // Turns the detail count into the file's record total. CNAB240 adds the file header, batch
        // header, batch trailer and file trailer (2 titles without S: 6 + 4 = 10). CNAB400 adds
        // only the trailer to a count that already includes the header (2 titles: 3 + 1 = 4).
        sequencial += layoutArquivo.equals(LayoutArquivo.CNAB240)?4:1;

        // TRAILER DE ARQUIVO
        Registro trailerArquivo = getTrailerArquivo(layoutArquivo, sequencial, titulos.size(), BigDecimal.ZERO, numeroRemessa);
        arquivo.add(trailerArquivo);

        return arquivo.getByteArrayOutputStream();
    }

    /**
     * Builds the file header for either layout. In each branch the sizes total the record length
     * (240 or 400), so widening or inserting a field needs a matching cut in one of the blank
     * fillers.
     */
    private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int numeroRemessa, LocalDateTime dataRemessa)
            throws UnicoMensagemUsuarioException
    {
        Registro r;
        if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // CNAB240 starts with the fixed 422 in 3 positions. Then come the beneficiary CNPJ
            // (14), agreement number (9), getCodigo (2), getVariacao (3), agency and digit (5 +
            // 1), account and digit (12 + 1), name (30), dataRemessa as date and time, and
            // numeroRemessa (6).
            r = new Registro(Serial.IiIIiiiiiiIiiI(""), 240);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 422, 3);
            r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
            r.add(Serial.IiIIiiiiiiIiiI(""), 0, 1);
            r.addBrancos(9);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 2, 1);
            r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
            r.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 9);
            r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
            r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), getCodigo(), 2);
            r.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), getVariacao(), 3);
            r.addBrancos(2);
            r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            r.addBrancos(1);
            r.add(Serial.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 30);
            r.addBrancos(10);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, 1);
            r.add(Serial.IiIIiiiiiiIiiI(""), dataRemessa, TipoData.ddmmaaaa);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), dataRemessa, TipoData.hhmmss);
            // numeroRemessa gets 6 positions in this header, 8 in the batch header, and 3 in the
            // CNAB400 header, detail and trailer.
            r.add(Serial.IiIIiiiiiiIiiI(""), numeroRemessa, 6);
            r.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 3);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 5);
            r.addBrancos(20);
            r.addBrancos(20);
            r.addBrancos(29);

        }
        else {
            // In the CNAB400 header the date comes from DataHoraFactory.getData() at this moment,
            // not from dataRemessa, in ddmmaa form. numeroRemessa has only 3 positions, so only
            // values up to 999 fit.
            r = new Registro(Serial.IiIIiiiiiiIiiI(""), 400);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 1);
            r.add(Serial.IiIIiiiiiiIiiI(""), 1, 1);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 7);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, 2);
            r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 8);
            r.addBrancos(7);
            r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            r.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
            r.add(Serial.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            r.addBrancos(6);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3);
            r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 11);
            r.addBrancos(4);
            r.add(Serial.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
            r.addBrancos(291);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), numeroRemessa, 3);
            r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 6);
        }
        return r;
    }

    /**
     * Batch header for CNAB240, whose sizes total 240. It repeats the file header's beneficiary
     * and account data, but gives the CNPJ 15 positions instead of 14 and numeroRemessa 8 instead
     * of 6.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataRemessa, int numeroRemessa)
            throws UnicoMensagemUsuarioException
    {
        Registro r = new Registro(Serial.IiIIiiiiiiIiiI(""), 240);

        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 422, 3);
        r.add(Serial.IiIIiiiiiiIiiI(""), 1, 4);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, 1);
        r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1);
        r.add(Serial.IiIIiiiiiiIiiI(""), 1, 2);
        r.addBrancos(2);
        // The layout version comes from the beneficiary when set. A null or empty value falls back
        // to the default from Serial.IiIIiiiiiiIiiI, in 3 positions.
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Util.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote())?
                                                            Serial.IiIIiiiiiiIiiI(""):
                                                            beneficiario.getNumeroVersaoLayoutLote(),
                           3);                                                        // Versão do layout do lote
        r.addBrancos(1);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 2, 1);
        r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
        r.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 9);
        r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
        r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), getCodigo(), 2);
        r.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), getVariacao(), 3);
        r.addBrancos(2);
        r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        r.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        r.add(Serial.IiIIiiiiiiIiiI(""), " ", 1);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        r.add(Serial.IiIIiiiiiiIiiI(""), "", 40);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", 40);
        r.add(Serial.IiIIiiiiiiIiiI(""), numeroRemessa, 8);
        r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), dataRemessa, TipoData.ddmmaaaa);
        r.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 8);
        r.addBrancos(33);

        return r;
    }

    /**
     * Segment P carries the title's identity and money fields: account data, nosso número with
     * check digit, document number, due date, value, species, issue date, interest, discount,
     * instruction and currency. With dates as 8 and each "13, 2" value as 15 positions, its sizes
     * total 240.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto titulo, int sequencial)
            throws UnicoMensagemUsuarioException
    {
        Registro l = new Registro(Serial.IiIIiiiiiiIiiI(""), 240);

        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 422, 3);
        l.add(Serial.IiIIiiiiiiIiiI(""), 1, 4);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3, 1);
        // Record number inside the batch, chosen and advanced by geraRemessa.
        l.add(Serial.IiIIiiiiiiIiiI(""), sequencial, 5);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", 1);
        l.addBrancos(1);
        l.add(Serial.IiIIiiiiiiIiiI(""), titulo.getCodigoMovimentoRemessa(), 2);
        l.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        l.add(Serial.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        l.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        l.add(Serial.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), " ", 1);
        // 20 positions hold the 9-digit nosso número plus its check digit, 10 characters in all.
        l.add(Serial.IiIIiiiiiiIiiI(""), getNossoNumeroBoletoRemessa(titulo, beneficiario), 20);

        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), getCodigo(), 1);
        l.add(Serial.IiIIiiiiiiIiiI(""), titulo.getCarteira().isCobrancaRegistrada()?"":"", 1);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", 1);
        // 2 when the beneficiary is responsible for issuing the boleto, otherwise 1.
        l.add(Serial.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao()?2:1, 1);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao()?"":"", 1);
        l.add(Serial.IiIIiiiiiiIiiI(""), titulo.getNumeroDocumento(), 15, false);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getDataVencimento(), TipoData.ddmmaaaa);
        // The amount comes from the inherited getValorBoletoRemessa, not directly from
        // getValorBoleto.
        l.add(Serial.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(titulo), 13, 2);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 5);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), " ", 1);
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), codigoEspecie(titulo.getEspecieDocumento()), 2);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getAceite()?"":"", 1);
        l.add(Serial.IiIIiiiiiiIiiI(""), titulo.getDataDocumento(), TipoData.ddmmaaaa);
        // Both interest branches write 1 + 8 + 15 positions, so later fields keep their offsets
        // whether or not the title has interest. Without interest the code is 3 and date and value
        // are zero; with interest the code is 1, followed by the interest date and the daily
        // value.
        if(!titulo.temJuros()) {
            l.add(Serial.IiIIiiiiiiIiiI(""), 3, 1);
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 8);
            l.add(Serial.IiIIiiiiiiIiiI(""), 0, 15);
        }else{
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, 1);
            l.add(Serial.IiIIiiiiiiIiiI(""), titulo.getDataJurosMora(), TipoData.ddmmaaaa);

            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getValorJurosDiario(), 13, 2);
        }
        // The discount also keeps 1 + 8 + 15 positions: code 0 with zero date and value, or code 1
        // with the discount date and value.
        if(!titulo.temDesconto()) {
            l.add(Serial.IiIIiiiiiiIiiI(""), 0, 1);
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 8);
            l.add(Serial.IiIIiiiiiiIiiI(""), 0, 15);
        }else {
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, 1);
            l.add(Serial.IiIIiiiiiiIiiI(""), titulo.getDataDesconto(), TipoData.ddmmaaaa);
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getValorDesconto(), 13, 2);
        }
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 15);
        l.add(Serial.IiIIiiiiiiIiiI(""), getValorDescontoInformado(titulo), 13, 2);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getIdentificacaoEmpresa(), 25);
        // The inherited codigoInstrucaoCobranca resolves this code from the title's coded
        // instruction and its InstrucaoCobranca. The instruction table it draws on is the one just
        // loaded for the layout.
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(titulo.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), titulo.getInstrucaoCobranca()), 1);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getDiasInstrucaoCobranca(), 2);
        // Two beneficiary parameters read through getValorParametro fill 1 and then 3 numeric
        // positions.
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getValorParametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")), 1);
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getValorParametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")), 3);

        // After populaDiferencasEntreArquivoRemessaEBoleto, REAL is the only currency put back
        // into the table, so other currencies have no entry from this class.
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), codigoMoeda(titulo.getMoeda()), 2);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 10);

        l.addBrancos(1);
        return l;

    }

    /**
     * Segment Q carries the payer and the optional guarantor; its sizes total 240. The payer kind
     * is 2 for a legal person and 1 otherwise, and the CPF/CNPJ is written as a 15-position
     * number.
     */
    private Registro getSegmentoQ(Boleto titulo, int sequencial) throws UnicoMensagemUsuarioException
    {

        Registro j = new Registro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 240);

        j.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3);
        j.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
        j.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        j.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), sequencial, 5);
        j.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        j.addBrancos(1);
        j.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getCodigoMovimentoRemessa(), 2);
        j.add(Serial.IiIIiiiiiiIiiI(""), titulo.getPagador().isPessoaJuridica()?2:1, 1);
        j.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getPagador().getCpfCnpjAlfaNumerico(), 15);
        j.add(Serial.IiIIiiiiiiIiiI(""), titulo.getPagador().getNome(), 40);
        j.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getPagador().getEndereco(), 40);
        j.add(Serial.IiIIiiiiiiIiiI(""), titulo.getPagador().getBairro(), 15);
        j.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getPagador().getCep(), 8);
        j.add(Serial.IiIIiiiiiiIiiI(""), titulo.getPagador().getCidade(), 15);
        j.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getPagador().getUf(), 2);

        SacadorAvalista sac = titulo.getSacadorAvalista();
        // A missing guarantor is written as kind 0 with empty document and name, so the record
        // keeps its length either way. A present one is 2 for a legal person, otherwise 1.
        j.add(Serial.IiIIiiiiiiIiiI(""), sac==null?0:(sac.isPessoaJuridica()?2:1), 1);

        j.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), sac!=null?sac.getCpfCnpjAlfaNumerico():"", 15);
        j.add(Serial.IiIIiiiiiiIiiI(""), sac!=null?sac.getNome():"", 40);
        j.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 3);
        j.add(Serial.IiIIiiiiiiIiiI(""), "", 20);
        j.addBrancos(8);
        return j;

    }

    /**
     * Segment R holds the second and third discounts, always written as zeros, and the fine; its
     * sizes total 240.
     */
    private Registro getSegmentoR(Boleto titulo, int sequencial) throws UnicoMensagemUsuarioException
    {

        Registro t = new Registro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 240);

        t.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3);
        t.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
        t.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), sequencial, 5);
        t.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1);
        t.addBrancos(1);

        t.add(Serial.IiIIiiiiiiIiiI(""), titulo.getCodigoMovimentoRemessa(), 2);
        // Desconto 2 - Não implementado
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 1);
        t.add(Serial.IiIIiiiiiiIiiI(""), 0, 8);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 15);
        // Desconto 3 - Não implementado
        t.add(Serial.IiIIiiiiiiIiiI(""), 0, 1);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 8);
        t.add(Serial.IiIIiiiiiiIiiI(""), 0, 15);
        // Both fine branches write 1 + 8 + 15 positions, keeping later fields at fixed offsets.
        // With a fine the code is 2, followed by the fine date and percentage; without one, the
        // code is 0 and the rest are zeros.
        if (titulo.temMulta()) {
            t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 2, 1);
            t.add(Serial.IiIIiiiiiiIiiI(""), titulo.getDataMulta(), TipoData.ddmmaaaa);
            t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getPercentualMulta(), 13, 2);
        }else {
            t.add(Serial.IiIIiiiiiiIiiI(""), 0, 1);
            t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 8);
            t.add(Serial.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 13, 2);
        }
        t.addBrancos(10);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", 40);
        t.add(Serial.IiIIiiiiiiIiiI(""), "", 40);
        t.addBrancos(20);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 8);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 3);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 5);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), " ", 1);
        t.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 12);
        t.add(Serial.IiIIiiiiiiIiiI(""), " ", 1);
        t.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), " ", 1);
        t.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        t.addBrancos(9);

        return t;
    }

    /**
     * Segment S carries printed instructions in one of two shapes. Both fill 223 positions after
     * the shared 17-position prefix, so the record is always 240.
     */
    private Registro getSegmentoS(Boleto titulo, int sequencial) throws UnicoMensagemUsuarioException
    {
        Registro k = new Registro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 240);

        k.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3);
        k.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
        k.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), sequencial, 5);
        k.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        k.addBrancos(1);
        k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getCodigoMovimentoRemessa(), 2);

        // FRENTE and VERSO select the first shape, and a single flag tells the two apart. Any
        // other print location sends the title's own instruction lines instead.
        if(titulo.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ||
                titulo.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            // Frente ou Verso do Safra
            k.add(Serial.IiIIiiiiiiIiiI(""), titulo.getTipoImpressaoInstrucoes().equals(
                LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
            k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 2);
            k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", 140);
            k.add(Serial.IiIIiiiiiiIiiI(""), "", 2);
            k.addBrancos(78);

        }else{
            // Instruções definidas pelo benificiario
            k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), "", 1);
            // Up to five instruction lines, each in 40 positions; lines beyond the fifth are never
            // written. For example, three instructions fill slots 1 to 3, and the last two slots
            // take the ternary's fallback value.
            k.add(Serial.IiIIiiiiiiIiiI(""), titulo.getInstrucoes().size()>=1?titulo.getInstrucoes().get(0):"", 40);
            k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getInstrucoes().size()>=2?titulo.getInstrucoes().get(1):"", 40);
            k.add(Serial.IiIIiiiiiiIiiI(""), titulo.getInstrucoes().size()>=3?titulo.getInstrucoes().get(2):"", 40);
            k.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), titulo.getInstrucoes().size()>=4?titulo.getInstrucoes().get(3):"", 40);
            k.add(Serial.IiIIiiiiiiIiiI(""), titulo.getInstrucoes().size()>=5?titulo.getInstrucoes().get(4):"", 40);
            k.addBrancos(22);
        }

        return k;
    }

    /**
     * Builds one 400-position detail per title, carrying beneficiary, nosso número, due date,
     * value, species, instructions, interest, discount, fine, payer and guarantor. With ddmmaa
     * dates as 6 and "11, 2" values as 13 positions, the sizes total 400. sequencial closes the
     * record in its last 6 positions.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int sequencial,
            int numeroRemessa)
        throws UnicoMensagemUsuarioException
    {
        Registro l = new Registro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 400);

        l.add(Serial.IiIIiiiiiiIiiI(""), 1, 1);
        // CNPJ com 14 posições é pessoa jurídica
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico().length() == 14 ? 2 : 1, 2);
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
        l.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        l.addBrancos(6);
        l.addBrancos(25);
        // Unlike segment P, the nosso número here is the 9-position value without check digit.
        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(boleto), 9);
        l.addBrancos(30);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 1);
        l.add(Serial.IiIIiiiiiiIiiI(""), 0, 2);
        l.addBrancos(1);
        // A day count of 0 is sent as the ternary's fallback; any other count, for example 5, is
        // written as its digits in 2 numeric positions.
        l.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
                           boleto.getDiasInstrucaoCobranca() == 0 ? "" : "" + boleto.getDiasInstrucaoCobranca(),
                           2);

        l.add(Serial.IiIIiiiiiiIiiI(""), getCodigo(), 1);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
        l.add(Serial.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 422, 3);
        l.add(Serial.IiIIiiiiiiIiiI(""), 0, 5);

        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
        l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getAceite()?"":"", 1);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);

        // With a fine the first instruction field takes the value from
        // GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI. Otherwise it uses the inherited
        // getInstrucaoCobranca1ParaArquivoRemessa, which also fills the second instruction field
        // just below.
        if (boleto.temMulta()) {
            l.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 2);
        } else {
            l.add(Serial.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);
        }

        l.addComoNumero(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);

        l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
        // With or without a discount, the date and value take 6 + 13 positions, so later fields
        // don't move.
        if(boleto.temDesconto()) {
            // Data limite para concessão
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
            // Valor do desconto
            l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
        }else{
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 6);
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 13);
        }
        l.add(Serial.IiIIiiiiiiIiiI(""), 0, 13);

        // With a fine, the date (6), the percentage with 2 integer and 2 decimal digits (4) and a
        // 3-position value make 13 positions. That matches the 13 zeros of the no-fine branch.
        if (boleto.temMulta()) {
            l.add("", boleto.getDataMulta(false), TipoData.ddmmaa);
            l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 2, 2);
            l.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3);
        } else {
            l.add(Serial.IiIIiiiiiiIiiI(""), 0, 13);
        }
        // The payer kind code depends only on isPessoaJuridica; the document follows as a
        // 14-position number.
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), (boleto.getPagador().isPessoaJuridica())? "":"", 2);

        l.addComoNumero(Serial.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 10);
        l.addBrancos(2);
        l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        l.add(Serial.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        // The guarantor's name is read only when temSacadorAvalista reports one, so a missing
        // guarantor never reaches getNome.
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), (boleto.temSacadorAvalista())?boleto.getSacadorAvalista().getNome():"", 30);

        l.addBrancos(7);

        // The last 12 positions hold the fixed 422, numeroRemessa in 3 and the record sequence in
        // 6.
        l.add(Serial.IiIIiiiiiiIiiI(""), 422, 3);
        l.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), numeroRemessa, 3);
        l.add(Serial.IiIIiiiiiiIiiI(""), sequencial, 6);
        return l;

    }

    /**
     * Batch trailer. The count passed by geraRemessa goes in 6 positions, and the four
     * count/amount pairs of 6 + 17 positions are always zero. Sizes total 240.
     */
    private Registro getTrailerLote(int sequencial) throws UnicoMensagemUsuarioException
    {

        Registro lote=new Registro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 240);

        lote.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 3);
        lote.add(Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 4);
        lote.add(Serial.IiIIiiiiiiIiiI(""), "", 1);
        lote.addBrancos(9);
        lote.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), sequencial, 6);
        lote.add(Serial.IiIIiiiiiiIiiI(""), 0, 6);
        lote.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 17);
        lote.add(Serial.IiIIiiiiiiIiiI(""), 0, 6);
        lote.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 17);
        lote.add(Serial.IiIIiiiiiiIiiI(""), 0, 6);
        lote.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 17);
        lote.add(Serial.IiIIiiiiiiIiiI(""), 0, 6);
        lote.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 17);
        lote.addBrancos(8);
        lote.addBrancos(117);

        return lote;
    }

    /**
     * File trailer. CNAB240 writes a batch count of 1, matching the single batch geraRemessa
     * produces, and the record total in 6 positions. The titulos and valorTotalTitulos parameters
     * are written only in the CNAB400 branch: after 367 blanks come the title count (8), the total
     * value (15), numeroRemessa (3) and the sequence (6), 400 in all.
     */
    private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int sequencial, int titulos, BigDecimal valorTotalTitulos, int numeroRemessa)
            throws UnicoMensagemUsuarioException {

        Registro r;
        if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            r = new Registro(Serial.IiIIiiiiiiIiiI(""), 240);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 3);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 4);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 1);
            r.addBrancos(9);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, 6);
            r.add(Serial.IiIIiiiiiiIiiI(""), sequencial, 6);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, 6);
            r.addBrancos(205);
        }
        else {
            r = new Registro(Serial.IiIIiiiiiiIiiI(""), 400);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 9, 1);
            r.addBrancos(367);
            r.add(Serial.IiIIiiiiiiIiiI(""), titulos, 8);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), valorTotalTitulos, 13, 2);
            r.add(Serial.IiIIiiiiiiIiiI(""), numeroRemessa, 3);
            r.add(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), sequencial, 6);
        }
        return r;
    }

    /**
     * Parses a return file into one OcorrenciaRetorno per reported title, in file order. The
     * layout selects both ResourceBundles of reason texts and the arguments to
     * UtilBoleto.validaArquivo, including record length 240 or 400. Validation runs before any
     * line is parsed.
     */
    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream retornoBancoArquivo)
        throws UnicoMensagemUsuarioException
        {
        List<String> linhas = UtilBoleto.leArquivo(retornoBancoArquivo);
        List<OcorrenciaRetorno> ocorrenciasRetorno = new ArrayList<OcorrenciaRetorno>();
        ResourceBundle motivosComum = null;
        ResourceBundle motivosEspeciais = null;

        // LENDO HEADER E FAZENDO VALIDAÇÕES BÁSICAS
        if(layoutArquivo.equals(LayoutArquivo.CNAB240))
        {
            motivosComum = ResourceBundle.getBundle(Serial.IiIIiiiiiiIiiI(""));
            motivosEspeciais = ResourceBundle.getBundle(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(linhas, 240, Serial.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 1, Serial.IiIIiiiiiiIiiI(""));
        }
        else {
            motivosComum = ResourceBundle.getBundle(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
            motivosEspeciais = ResourceBundle.getBundle(Serial.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(linhas, 400, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), 77, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        }

        // In CNAB240 this comes once from the file header and is copied into every occurrence; the
        // CNAB400 branch reads a beneficiary code from each line instead.
        String codigoBeneficiario = null;
        int linha = 0;
        for (Iterator<String> it = linhas.iterator(); it.hasNext();) {
            String linhaRetorno = (String) it.next();
            linha++;

            if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                if(linha == 1) {
                    codigoBeneficiario = UtilBoleto.getString(linhaRetorno, 19, 14);
                    continue;
                }else if(linha == 2) {
                    continue;
                }else if(!UtilBoleto.getString(linhaRetorno, 14, 1).equals("")) {
                    break;
                }
                OcorrenciaRetorno instrucao = new OcorrenciaRetorno();

                int posicaoCodigoMovimento = 16;
                int posicaoValorTaxaCobranca = 199;
                int posicaoValorDocumento = 82;
                instrucao.setAgencia(UtilBoleto.getString(linhaRetorno, 18, 5));
                instrucao.setBanco(UtilBoleto.getString(linhaRetorno, 1, 3));
                instrucao.setCarteira(UtilBoleto.getString(linhaRetorno, 58, 1));
                instrucao.setCodigoBeneficiario(codigoBeneficiario);
                instrucao.setCodigoOcorrencia(UtilBoleto.getString(linhaRetorno, 16, 2));
                instrucao.setIdentificacaoEmpresa(UtilBoleto.getString(linhaRetorno, 106, 25));
                instrucao.setDataVencimento(UtilBoleto.getData(linhaRetorno, 74, TipoData.ddmmaaaa));
                // Reason texts come from getMotivosOcorrenciaCnab240, given the occurrence code
                // and the 10-position field at 214, looked up in the two bundles loaded above.
                instrucao.setMotivosOcorrencia(
                        getMotivosOcorrenciaCnab240(motivosComum, instrucao.getCodigoOcorrencia(), motivosEspeciais,
                                UtilBoleto.getString(linhaRetorno, 214, 10)));
                instrucao.setNomePagador(UtilBoleto.getString(linhaRetorno, 149, 40));
                // Position and length come from inherited methods, with 45 and 10 as this layout's
                // values.
                instrucao.setNossoNumero(UtilBoleto.getString(linhaRetorno, getPosicaoInicialNossoNumeroRetorno(beneficiario, 45),
                                          getTamanhoNossoNumeroRetorno(beneficiario, 10)));
                instrucao.setNumeroContaCorrente(UtilBoleto.getString(linhaRetorno, 24, 12));
                instrucao.setNumeroDocumento(UtilBoleto.getString(linhaRetorno, 59, 15));
                instrucao.setValorDocumento(UtilBoleto.getValor(linhaRetorno, posicaoValorDocumento, 13, 2));
                instrucao.setValorTaxaCobranca(UtilBoleto.getValor(linhaRetorno, posicaoValorTaxaCobranca, 13, 2));

                // Parsed before moving on, because the companion line read next holds the paid
                // values, not the movement code. A non-numeric code throws NumberFormatException.
                // Each detail line must be followed by its companion: if it is the last line,
                // it.next() throws NoSuchElementException.
                int ocorrencia = Integer.parseInt(UtilBoleto.getString(linhaRetorno, posicaoCodigoMovimento, 2));
                // Os valores seguintes vêm no segmento seguinte
                linhaRetorno = (String) it.next();

                // VALIDANDO A VALIDADE DO VALOR DO PAGAMENTO
                BigDecimal valorPago = BigDecimal.ZERO;
                // Only movement codes 6 to 9 count as payment. Code 06 with 150.00 at 78 gives
                // valorPago 150.00 and pagamento true, while code 02 leaves 0 and false.
                if(ocorrencia >= 6 && ocorrencia <= 9)
                    valorPago = UtilBoleto.getValor(linhaRetorno, 78, 13, 2);

                instrucao.setDataOcorrencia(UtilBoleto.getData(linhaRetorno, 138, TipoData.ddmmaaaa));
                instrucao.setDataCredito(UtilBoleto.getData(linhaRetorno, 146, TipoData.ddmmaaaa));
                instrucao.setValorDesconto(UtilBoleto.getValor(linhaRetorno, 33, 13, 2));
                instrucao.setValorAbatimento(UtilBoleto.getValor(linhaRetorno, 48, 13, 2));
                instrucao.setValorIOF(UtilBoleto.getValor(linhaRetorno, 63, 13, 2));
                instrucao.setValorJurosPago(UtilBoleto.getValor(linhaRetorno, 18, 13, 2));

                // The fine paid is not read from the file in either layout and is always zero.
                instrucao.setValorMultaPaga(BigDecimal.ZERO);
                instrucao.setValorOutrasDespesas(UtilBoleto.getValor(linhaRetorno, 108, 13, 2));
                instrucao.setValorOutrosAcrescimos(UtilBoleto.getValor(linhaRetorno, 123, 13, 2));
                instrucao.setValorPago(valorPago);
                // pagamento is true exactly when valorPago is above zero.
                instrucao.setPagamento(instrucao.getValorPago().compareTo(BigDecimal.ZERO)>0);

                ocorrenciasRetorno.add(instrucao);
            }
            else {
                // Lines failing this startsWith test produce no occurrence.
                if (!linhaRetorno.startsWith(""))
                    continue;

                    int tipoOcorrencia = 0;
                    BigDecimal valorPgto = BigDecimal.ZERO;
                    // Occurrence code at 109, 2 positions; non-numeric text throws
                    // NumberFormatException.
                    tipoOcorrencia = Integer.parseInt(UtilBoleto.getString(linhaRetorno, 109, 2));
                    // Codes 5 to 9 are payments. The paid value is read at 254 and, if zero or
                    // negative, replaced by the document value at 153; code 06 with zeros at 254
                    // and 100.00 at 153 yields 100.00.
                    if(tipoOcorrencia >= 5 && tipoOcorrencia <= 9) {
                        valorPgto = UtilBoleto.getValor(linhaRetorno, 254, 11, 2);
                        if(valorPgto.compareTo(BigDecimal.ZERO)<=0) {
                            valorPgto = UtilBoleto.getValor(linhaRetorno, 153, 11, 2);
                        }
                    }
                    OcorrenciaRetorno instrucao = new OcorrenciaRetorno();

                instrucao.setCodigoOcorrencia(UtilBoleto.getString(linhaRetorno, 109, 2));
                instrucao.setAgencia(UtilBoleto.getString(linhaRetorno, 169, 5));
                instrucao.setBanco(UtilBoleto.getString(linhaRetorno, 166, 3));
                // Unlike CNAB240's header value, the beneficiary code is read per line here, 14
                // positions from 4.
                instrucao.setCodigoBeneficiario(UtilBoleto.getString(linhaRetorno, 4, 14));
                instrucao.setDataCredito(UtilBoleto.getData(linhaRetorno, 296, TipoData.ddmmaa));
                instrucao.setDataOcorrencia(UtilBoleto.getData(linhaRetorno, 111, TipoData.ddmmaa));
                instrucao.setDataVencimento(UtilBoleto.getData(linhaRetorno, 147, TipoData.ddmmaa));
                // Position and length come from the inherited methods, with 63 and 9 as this
                // layout's values.
                instrucao.setNossoNumero(UtilBoleto.getString(linhaRetorno, getPosicaoInicialNossoNumeroRetorno(beneficiario, 63),getTamanhoNossoNumeroRetorno(beneficiario, 9)));
                instrucao.setNumeroDocumento(UtilBoleto.getString(linhaRetorno, 117, 10));
                instrucao.setValorAbatimento(UtilBoleto.getValor(linhaRetorno, 228, 11, 2));
                instrucao.setValorDesconto(UtilBoleto.getValor(linhaRetorno, 241, 11, 2));
                instrucao.setValorDocumento(UtilBoleto.getValor(linhaRetorno, 153, 11, 2));
                instrucao.setValorIOF(UtilBoleto.getValor(linhaRetorno, 215, 11, 2));
                instrucao.setValorMultaPaga(BigDecimal.ZERO);
                instrucao.setValorJurosPago(UtilBoleto.getValor(linhaRetorno, 267, 11, 2));
                instrucao.setValorOutrasDespesas(BigDecimal.ZERO);
                instrucao.setValorOutrosAcrescimos(UtilBoleto.getValor(linhaRetorno, 280, 11, 2));
                instrucao.setValorPago(valorPgto);
                instrucao.setValorTaxaCobranca(UtilBoleto.getValor(linhaRetorno, 176, 11, 2));
                instrucao.setPagamento(valorPgto.compareTo(BigDecimal.ZERO)>0);

                // Reasons come from getMotivosOcorrenciaCnab400, given the code at 109 and the
                // 3-position field at 105, with both trailing arguments null.
                instrucao.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(motivosComum,
                        UtilBoleto.getString(linhaRetorno, 109, 2),
                        motivosEspeciais,
                        UtilBoleto.getString(linhaRetorno, 105, 3), null, null));

                ocorrenciasRetorno.add(instrucao);
            }
        }
        return ocorrenciasRetorno;
    }

    @Override
    public String[] getLocalPagamentoDefault() {
        // A single default payment-location line.
        return new String[] { Serial.IiIIiiiiiiIiiI("") };
    }

    @Override
    public String[] getInstrucaoDefault() {
        // No default instructions: an empty array rather than null.
        return new String[0];
    }

    @Override
    public int getTamanhoAgencia() {
        // Agency width for the barcode and the printed beneficiary; the remittance records pass 5
        // positions themselves.
        return 5;
    }

    @Override
    public int getTamanhoConta() {
        // getContaCorrenteDoBeneficiarioFormatado rejects accounts above 8 characters, yet the
        // CNAB240 records give the account 12 positions and CNAB400 gives it 8.
        return 8;
    }

    @Override
    public int getTamanhoCarteira() {
        // getCarteiraFormatado rejects carteira codes above 2 characters, unless a boleto
        // description overrides the code.
        return 2;
    }

    @Override
    public int getTamanhoNossoNumero() {
        // Both the limit and the sized width of the nosso número, matching its 9 positions in the
        // barcode and the CNAB400 detail.
        return 9;
    }

    @Override
    public int getTamanhoVariacao() {
        // Zero width for getVariacaoFormatado; the headers write getVariacao directly in 3
        // positions and don't use this.
        return 0;
    }

    /**
     * The 9-position formatted nosso número followed by its check digit: "123456789" with digit 4
     * gives "1234567894". It throws like getNossoNumeroFormatado when the number exceeds 9
     * characters.
     */
    public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario)
            throws UnicoMensagemUsuarioException
    {
        return new StringBuilder().insert(0, getNossoNumeroFormatado(boleto)).append(getDigitoNossoNumero(boleto)).toString();
    }

    /**
     * Trace for "123456789": weights from the right are 9 down to 2, then 9 again for the leftmost
     * 1, giving 81+64+49+36+25+16+9+4+9 = 293. Since 293 % 11 = 7, the digit is 11 - 7 = 4. A
     * non-digit character throws NumberFormatException, and an empty input sums to 0 and returns
     * "1".
     */
    public String calculaDigitoVerificador(String nossoNumero) throws UnicoMensagemUsuarioException
    {
        // Módulo 11, pesos de 9 a 2 aplicados da direita para a esquerda
        int nossoNumeroTemp = 0;
        int fator = 9;
        int fatorMinimo = 2;
        int posicao = nossoNumero.length() - 1;
        for (int i = posicao; i >= 0; i--) {

            // The reset is checked before each use, so the digit after weight 2 gets 9 again and
            // numbers longer than 8 digits keep cycling.
            if (fator < fatorMinimo) {
                fator = 9;
            }
            int m = Integer.parseInt(String.valueOf(nossoNumero.charAt(i)));

            nossoNumeroTemp += m * fator;
            fator--;
        }
        Integer resto = nossoNumeroTemp % 11;
        Integer digito = 11 - resto;

        // Remainder 0 maps to 1 and remainder 1 to 0; otherwise 11 - resto would give 11 or 10.
        // The result is therefore always a single character.
        if (resto == 0) {
            digito = 1;
        } else if (resto == 1) {
            digito = 0;
        }
        return digito.toString();
    }

    /**
     * Método para popular as diferenças entre o arquivo de remessa e o boleto
     *
     * @param layoutArquivo layout do arquivo de remessa
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
        // A null layout returns before clearing, leaving the code tables from any earlier call in
        // place.
        if(layoutArquivo == null)
            return;

        // Species, instruction and currency tables are emptied first, so entries put for the other
        // layout are dropped before this layout's are added.
        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();
        // Movement codes are not cleared here but rebuilt by the inherited
        // populaCodigosMovimentoRemessa; CNAB240 then adds its own two entries.
        populaCodigosMovimentoRemessa();
        putMoeda(Moeda.REAL,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));

        // CNAB240 maps six species including NF, three collection instructions, and the
        // ENTRADA_TITULOS and PEDIDO_BAIXA movement codes. The other layout maps five species
        // without NF and five instructions, including DEVOLVER_15_DIAS and DEVOLVER_30_DIAS, and
        // adds no movement codes.
        if(layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // ESPÉCIES DE DOCUMENTOS PARA CNAB240
            putEspecieDocumento(EspecieDocumento.DM,"");
            putEspecieDocumento(EspecieDocumento.NP,"");
            putEspecieDocumento(EspecieDocumento.NS,Serial.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NF,Serial.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS,"");

            // INTRUÇÕES DE COBRANÇAS PARA CNAB240
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS,"");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR,"");
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO,"");

            // MOVIMENTO REMESSA PARA CNAB240
            putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS,"");
            putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA,"");

        }else {
            // ESPÉCIES DE DOCUMENTOS PARA CNAB400
            putEspecieDocumento(EspecieDocumento.DM,"");
            putEspecieDocumento(EspecieDocumento.NP,"");
            putEspecieDocumento(EspecieDocumento.NS,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC,Serial.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));

            // INTRUÇÕES DE COBRANÇAS PARA CNAB400
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_15_DIAS,"");
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_30_DIAS,Serial.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO,Serial.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS,GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public int getTamanhoConvenio() {
        // The headers write getNumeroConvenio in 9 positions on their own and don't use this
        // width.
        return 0;
    }

    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        // Returns null; geraCodigoDeBarrasPara here doesn't call it and formats the agency with
        // getAgenciaFormatado instead.
        return null;
    }

    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        // Returns null; the free field built in geraCodigoDeBarrasPara contains no agreement code.
        return null;
    }

    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        // Returns null; the barcode gets the account from getContaCorrenteDoBeneficiarioFormatado
        // instead.
        return null;
    }

    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroSequencial, String identificadorLocalRemessa, int tamanhoNumeroSequencial, LayoutArquivo layoutArquivo)
        throws UnicoMensagemUsuarioException {
        // The name is a prefix, numeroSequencial as plain decimal digits and a suffix. For
        // example, 7 is written as "7", not padded to tamanhoNumeroSequencial; the beneficiary and
        // layout arguments don't change the result.
        return new StringBuilder().insert(0, Serial.IiIIiiiiiiIiiI("")).append(numeroSequencial).append(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")).toString();
    }
}
