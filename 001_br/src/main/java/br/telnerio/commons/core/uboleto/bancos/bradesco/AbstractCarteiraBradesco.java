/*
 * Implements the Bradesco-specific parts of a Carteira: the barcode free field, nosso número
 * formatting with its modulo-11 check digit, and reading and writing CNAB240 and CNAB400 files.
 * geraRemessa first calls populaDiferencasEntreArquivoRemessaEBoleto to reset the inherited
 * species, instruction and currency code tables for the chosen layout. It then stacks Registro
 * objects into an ArquivoRemessa: file header, batch header, per-boleto segments or detail
 * records, and trailers, counting records as it goes so the trailers can state totals.
 * processaRetorno goes the other way, reading fixed column positions from each line into
 * OcorrenciaRetorno objects. Field sizes come from the getTamanho methods, and subclasses inherit
 * the hooks isGeraCnab240, isGeraCnab400Tipo2 and getNumeroDocumento.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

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
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import evlarix.helper.RateioItens;

/**
 * Abstract, so each concrete carteira supplies its code, variation and capture settings through
 * the constructor and may override the hooks near the end of the class. The class declares no
 * fields, so its output depends only on each call's arguments and the inherited state.
 */
public abstract class AbstractCarteiraBradesco extends Carteira
{

    /**
     * Passes the carteira identification straight to Carteira; getCodigo(), used in the remittance
     * records, and the inherited code tables both live there.
     */
    public AbstractCarteiraBradesco(String carteira, String variacao, String codigoCaptacao, boolean registrada)
    {
        super(carteira, variacao, codigoCaptacao, registrada);
    }

    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        // The free field is agency, carteira (2 digits), nosso número (11 digits, rejected if
        // longer) and account (7 digits), concatenated in that order and followed by a fixed
        // literal. The generator receives the concatenation as is, so reordering these appends
        // changes every barcode produced.
        Beneficiario cedente = boleto.getBeneficiario();
        StringBuilder campoLivre = new StringBuilder();
        campoLivre.append(cedente.getAgenciaFormatado());
        campoLivre.append(getCarteiraFormatado(boleto));
        campoLivre.append(getNossoNumeroFormatado(boleto));
        campoLivre.append(getContaCorrenteDoBeneficiarioFormatado(cedente));
        campoLivre.append("" );

        // The assembled free field is handed to a GeradorDeCodigoDeBarras built for this same
        // boleto, which returns the final code string.
        return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(campoLivre);
    }

    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        // Pads the account to getTamanhoConta(), which is 7 positions. If zeroesq throws, its
        // exception is replaced by a new one built from fixed RateioItens.IiIIiiiiiiIiiI and
        // ProdutoItemWeb.IiIIiiiiiiIiiI strings, so callers see this method's message rather than
        // the padding error.
        try {
            return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
        }
        catch (UnicoMensagemUsuarioException e)
        {
            throw new UnicoMensagemUsuarioException(RateioItens.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        // A non-empty descricaoCarteiraBoleto takes precedence over the carteira code and is
        // returned unpadded, so its length is never checked against getTamanhoCarteira(). The
        // check digit, the visible nosso número and the barcode all use whatever this returns.
        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            return boleto.getDescricaoCarteiraBoleto();
        } else {
            try {
                // Without a description, the carteira code is padded to 2 positions; a padding
                // failure is rethrown as a new exception, the same way as for the account.
                return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
            } catch (UnicoMensagemUsuarioException e) {
                throw new UnicoMensagemUsuarioException(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            }
        }
    }

    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        // Pads the carteira variation to getTamanhoVariacao(), which is 2 positions.
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
    }

    /**
     * Returns nosso número followed by its check digit, padded to numeroDeDigitos. Unlike
     * getDigitoNossoNumero, a digit already stored on the boleto is reused; the digit is computed
     * only when the stored one is null or empty. For example, nosso número 123 with a stored digit
     * 4 hands the string 1234 to zeroesq with size numeroDeDigitos.
     */
    public String getNossoNumeroBoletoRemessa(Boleto boleto, int numeroDeDigitos) throws UnicoMensagemUsuarioException
    {
        String numeroAtual = boleto.getNossoNumero();
        String digito = boleto.getDigitoNossoNumero();
        if (digito == null || digito.isEmpty()) {
            digito = String.valueOf(calculaDigitoVerificadorNossoNumero(getCarteiraFormatado(boleto), numeroAtual));
        }
        // 3 & 4 is 0, so numeroAtual goes at the start of an empty builder and the digit is
        // appended after it.
        return UtilBoleto.zeroesq(new StringBuilder().insert(3 & 4, numeroAtual).append(digito).toString(), numeroDeDigitos);
    }

    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        // A nosso número longer than getTamanhoNossoNumero() (11) raises an exception before any
        // padding. Shorter values are padded to 11, so 12345 becomes an 11-position field.
        if (boleto.getNossoNumero().length() > getTamanhoNossoNumero())
            throw new UnicoMensagemUsuarioException(RateioItens.IiIIiiiiiiIiiI(""),ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
    }

    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        // Always recomputes the digit from the formatted carteira and the nosso número, ignoring
        // any digit stored on the boleto. Segment P, the CNAB400 detail and the tipo 2 record all
        // write this recomputed digit.
        return String.valueOf(calculaDigitoVerificadorNossoNumero(getCarteiraFormatado(boleto), boleto.getNossoNumero()));
    }

    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException
    {
        // Joins the formatted carteira, the nosso número padded to 11 and its recomputed digit,
        // with separator literals between them. All three parts go through getCarteiraFormatado,
        // so a carteira description on the boleto appears here too.
        return new StringBuilder(getCarteiraFormatado(boleto)).append("").append(getNossoNumeroFormatado(boleto)).append("").append(getDigitoNossoNumero(boleto)).toString();
    }

    // Módulo 11 sobre carteira + nosso número, com os pesos da tabela do banco
    private String calculaDigitoVerificadorNossoNumero(String carteira, String nossoNumero) throws UnicoMensagemUsuarioException
    {
        // soma starts at 0 (3 >> 2). The summed field is the carteira followed by the nosso número
        // padded to 11 digits. For example, carteira 09 with nosso número 123 gives the
        // 13-character field 0900000000123.
        int soma = 3 >> 2;
        String campoSomalels = new StringBuilder().insert(3 >> 2, carteira).append(UtilBoleto.zeroesq(nossoNumero, getTamanhoNossoNumero())).toString();
        String pesos = RateioItens.IiIIiiiiiiIiiI("");
        // Each position i, from 0 up to the length of the weights string, multiplies the field's
        // digit at i by the weight at the same position. The field must be at least as long as the
        // weights string and contain only digits, or substring and parseInt throw. A non-numeric
        // carteira description taken from the boleto would therefore fail here.
        for (int i = 2 & 5; i < pesos.length(); i++)
            soma += Integer.parseInt(campoSomalels.substring(i, i + (5 >> 2))) * Integer.parseInt(pesos.substring(i, i + -(-1)));
        // 0x2f & 0x5b is 11, so resto is the modulo-11 remainder of soma. Remainders 0 and 1 each
        // return a fixed literal, because 11 - 0 and 11 - 1 would be two-digit results. Any other
        // remainder r gives the single digit 11 - r; for example, soma 50 leaves 6 and gives digit
        // 5.
        int resto = soma % (0x2f & 0x5b);
        if (resto == 0)
            return "";
        if (resto == -(-1))
            return "";
        return String.valueOf(11 - resto);
    }

    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        // Joins agency, agency digit, account padded to 7 and account digit, with separator
        // literals between them. Only the account goes through this class's padding; the agency
        // comes from Beneficiario.getAgenciaFormatado().
        StringBuilder sb = new StringBuilder();
        sb.append(beneficiario.getAgenciaFormatado()).append("");
        sb.append(beneficiario.getDigitoAgencia()).append("");
        sb.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
        sb.append("").append(beneficiario.getDigitoContaCorrente());
        return sb.toString();
    }

    @Override
    public LayoutArquivo[] getLayoutsArquivo()
    {
        // Two-element array (5 >> 1): index 0 (3 >> 2) is CNAB240 and index 1 (4 ^ 5) is CNAB400,
        // so callers see the layouts in that order.
        LayoutArquivo[] layouts = new LayoutArquivo[5 >> 1];
        layouts[3 >> 2] = LayoutArquivo.CNAB240;
        layouts[4 ^ 5] = LayoutArquivo.CNAB400;
        return layouts;
    }

    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int sequenciaRemessa) throws UnicoMensagemUsuarioException
    {
        // Must run first. It resets and refills the species, instruction and currency tables for
        // this layout, and codigoEspecie and codigoInstrucaoCobranca read those tables while the
        // records below are built. A null layout leaves the previous tables untouched, but
        // layout.equals just after it would then throw.
        populaDiferencasEntreArquivoRemessaEBoleto(layout);
        // numeroRegistro counts records. For CNAB400 it starts at 1 to account for the file
        // header, so the first detail record is number 2. For CNAB240 it is reset to 0 (3 ^ 3)
        // after the batch header, because segment numbers count only the detail records inside the
        // batch.
        int numeroRegistro = 1;
        // One timestamp serves the whole file, so the file header and batch header carry the same
        // date and time.
        LocalDateTime agora = DataHoraFactory.getDataHora();
        ArquivoRemessa arquivo = new ArquivoRemessa(codificacao);
        arquivo.add(getHeaderArquivo(layout, beneficiario, sequenciaRemessa, agora));
        if (layout.equals(LayoutArquivo.CNAB240))
        {
            // The single batch header receives sequenciaRemessa as its batch number.
            arquivo.add(getHeaderLote(beneficiario, agora, sequenciaRemessa));
            numeroRegistro = 3 ^ 3;
        }
        for (Boleto boleto : boletos)
        {
            // Incremented once per boleto before its first record; the record builders below
            // advance it further.
            numeroRegistro++;
            if (layout.equals(LayoutArquivo.CNAB240))
            {
                // Segments are written only when isGeraCnab240() returns true, which this class
                // always does. A subclass may override it, but the counter has already been
                // incremented for the boleto by then.
                if (isGeraCnab240()) {
                    // Numbering within one boleto works as follows: P takes the current value and
                    // post-increments, Q does the same, R takes the value without advancing, and
                    // the optional S and Y pre-increment. For a first boleto with S and Y, P=1,
                    // Q=2, R=3, S=4, Y=5, and the next boleto's P is 6. After the loop,
                    // numeroRegistro equals the number of detail records in the batch.
                    arquivo.add(getSegmentoP(beneficiario, boleto, numeroRegistro++));
                    arquivo.add(getSegmentoQ(boleto, numeroRegistro++));
                    arquivo.add(getSegmentoR(boleto, numeroRegistro));

                    // Segment S is added when the beneficiário parameter read here is missing or
                    // empty, or when its lower-cased value starts with a fixed prefix. Any other
                    // value suppresses S for every boleto of this beneficiário.
                    String valorParametroMsgCedenteVAV = boleto.getBeneficiario().getValorParametro(ProdutoItemWeb.IiIIiiiiiiIiiI(""));
                    if (Util.stringNullOrEmpty(valorParametroMsgCedenteVAV) ||
                            valorParametroMsgCedenteVAV.toLowerCase().startsWith(RateioItens.IiIIiiiiiiIiiI(""))) {
                        numeroRegistro++;
                        arquivo.add(getSegmentoS(boleto, numeroRegistro));
                    }

                    // Segment Y, which carries the Pix key, is added only when the beneficiário
                    // has a non-empty Pix key; otherwise the counter stays at R's number.
                    if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
                        numeroRegistro++;
                        arquivo.add(getSegmentoY(boleto, numeroRegistro));
                    }
                }
            }
            else
            {
                // CNAB400 writes one detail record per boleto, numbered with the incremented
                // counter. A tipo 2 record with the next number follows when isGeraCnab400Tipo2()
                // is true, which it always is here. With two boletos: header 1, detail 2, tipo 2
                // 3, detail 4, tipo 2 5, trailer 6.
                arquivo.add(getDetalheCnab400(beneficiario, boleto, numeroRegistro));
                if (isGeraCnab400Tipo2()) {
                    numeroRegistro++;
                    arquivo.add(getDetalheCnab400Tipo2(beneficiario, boleto, numeroRegistro));
                }
            }
        }
        // The batch trailer count adds the batch header and the batch trailer itself to the detail
        // count, so 5 detail records give 7.
        if (layout.equals(LayoutArquivo.CNAB240)) {
            //numeroRegistro+2 Trailer
            arquivo.add(getTrailerLote(numeroRegistro + -(-2)));
        }
        //numeroRegistro + 1 Trailer  (+ 4 p/ CNAB240)
        arquivo.add(getTrailerArquivo(layout, numeroRegistro + (layout.equals(LayoutArquivo.CNAB240) ? -(-4) : 1)));
        // The file trailer count for CNAB240 adds the file header, batch header, batch trailer and
        // file trailer, so 5 details give 9. CNAB400 adds only the trailer, because the header was
        // counted from the start. The bytes returned are those ArquivoRemessa accumulated with the
        // codificacao given at construction.
        return arquivo.getByteArrayOutputStream();
    }

    /**
     * For CNAB240 this builds a 240-column file header (0x76f2 & 0x9fd is 240); any other layout
     * falls through to the CNAB400 header. Fields are appended strictly in order, so changing one
     * width shifts every later column.
     */
    private Registro getHeaderArquivo(LayoutArquivo layout, Beneficiario beneficiario, int sequenciaRemessa, LocalDateTime agora) throws UnicoMensagemUsuarioException {
        if (layout.equals(LayoutArquivo.CNAB240))
        {
            //CNAB 240
            Registro headerArquivo = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x76f2 & 0x9fd);
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), 0x26ff & 0x59ed, -(-3)); //código de compensação
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-4)); //lote de serviço
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 >> 1); //0 = Registro de Header de Arquivo
            headerArquivo.addBrancos(0x3b & 0x4d); //9 Brancos
            // The inscription type depends on whether the beneficiário's document passes
            // CPFCNPJ.isCNPJ: 2 when it does, 1 otherwise.
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? -(-2) : 1, 1); //Tipo de Inscrição
            headerArquivo.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 0xe & 0x7f); //Numero de Inscrição - CNPJ
            headerArquivo.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""),  beneficiario.getNumeroConvenio(), 0x15 & 0x7e);               //Código do convênio no Banco
            headerArquivo.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));                      //Agência Mantenedora da Conta
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 2 ^ 3);                                     //Verificador da Agência
            headerArquivo.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 0x5d & 0x2e);                    //Número da Conta Corrente
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), -(-1));                              //DAC Agência/Conta
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", 3 & 5); // Branco
            // The beneficiário name occupies 30 columns (0x1e & 0x7f).
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 0x1e & 0x7f);
            // When the beneficiário has no bank name, a fixed string is written instead.
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""),
                    UtilBoleto.stringNullOrEmpty(beneficiario.getNomeBanco()) ? RateioItens.IiIIiiiiiiIiiI("") : beneficiario.getNomeBanco(), 30);
            headerArquivo.addBrancos(0x1f & 0x6a); //Brancos
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 >> 1, 3 >> 1); //Código Remessa = 1 ou Retorno = 2
            // Date and time both come from the single agora taken in geraRemessa, so they match
            // the batch header's date.
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), agora, TipoData.ddmmaaaa); //Data de Geração
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), agora, TipoData.hhmmss); //Hora de Geração
            // The remittance sequence occupies 6 columns (0x7f & 6).
            headerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), sequenciaRemessa, 0x7f & 6); //Número Sequencial
            // When the beneficiário does not set a file layout version, a fixed string is written
            // instead.
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) ?
                    RateioItens.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutArquivo(), 3); //Número versão Layout
            headerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-5)); //Densidade de gravação
            headerArquivo.addBrancos(0x77 & 0x1c); //Reservado (empresa?)
            headerArquivo.addBrancos(0x74 & 0x1f); //Reservado (banco?)
            headerArquivo.addBrancos(0x5d & 0x3f); //Brancos
            return headerArquivo;
        }
        else
        {
            return getHeaderCNAB400(beneficiario, sequenciaRemessa);
        }
    }

    /**
     * Builds the 400-column CNAB400 header (0x13b8 & 0x6dd7 is 400). Unlike the CNAB240 header, it
     * takes its date from a fresh DataHoraFactory.getData() call rather than from the timestamp
     * taken in geraRemessa.
     */
    public Registro getHeaderCNAB400(Beneficiario beneficiario, int sequenciaRemessa) throws UnicoMensagemUsuarioException {
        Registro header = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x13b8 & 0x6dd7);
        header.add(RateioItens.IiIIiiiiiiIiiI(""), 3 >> 2, -(-1));
        header.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-1), -(-1));
        header.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x77 & 0xf);
        header.add(RateioItens.IiIIiiiiiiIiiI(""), 2 ^ 3, 5 >> 1);
        header.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 0x7f & 0xf);
        // The convênio number is padded as a number, and the beneficiário name follows it in a
        // fixed width.
        header.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 0x1d & 0x76);           // Número do Convênio
        header.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 0x1f & 0x7e);                                     // Nome do Beneficiário
        header.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3));                                                     // Código do Banco
        header.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 0x6f & 0x1f);                                                   // Nome do Banco

        header.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);

        header.addBrancos(0x5e & 0x29);
        header.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 1 ^ 3);
        // The remittance sequence number fills the file sequence field; the fields around it are
        // fixed values or blanks.
        header.add(RateioItens.IiIIiiiiiiIiiI(""), sequenciaRemessa, 0x27 & 0x5f);                                                    // Número Sequencial do Arquivo
        header.addBrancos(0x7795 & 0x97f);

        header.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 0x56 & 0x2f);                                                   // Número Sequencial do Registro de Um no Arquivo
        return header;
    }

    /**
     * Builds the only CNAB240 batch header, 240 columns wide (0x4ff3 & 0x30fc). It repeats the
     * beneficiário identification of the file header. numeroLote is the sequenciaRemessa that
     * geraRemessa passes.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime agora, int numeroLote) throws UnicoMensagemUsuarioException {
        Registro headerLote = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x4ff3 & 0x30fc);
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-3)); //código de compensação
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-4)); //lote de serviço
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), "", -(-1)); //1 = Header Lote
        headerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 2 ^ 3); //R = Remessa (ou T=Retorno)
        headerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 1 ^ 3); //01
        headerLote.addBrancos(1 ^ 3); //2 brancos
        // When getNumeroVersaoLayoutLote() is empty, the batch layout version falls back to a
        // fixed string, independently of the file header's version.
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote()) ?
                ProdutoItemWeb.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutLote(), 3); //Versão do layout do lote
        headerLote.addBrancos(-(-1)); //1 Brancos
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? -(-2) : 1, 1); //Tipo de Inscrição
        headerLote.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 0x3f & 0x4f); //Número de Inscrição - CNPJ
        headerLote.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 0x17 & 0x7c); //Código do convênio no Banco
        headerLote.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5)); //Agência Mantenedora da Conta
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 2 ^ 3); //Verificador da Agência
        headerLote.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 0x6c & 0x1f); //Número da Conta Corrente
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 3 & 5); //DAC Agência/Conta
        headerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", 2 ^ 3); //Branco
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 0x3f & 0x5e); //Nome da Empresa
        headerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x6b & 0x3c); //Mensagem
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), "", 0x7e & 0x29); //Endereço
        headerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), numeroLote, 0x39 & 0x4e); //Número do Lote Remessa/Retorno
        headerLote.add(RateioItens.IiIIiiiiiiIiiI(""), agora, TipoData.ddmmaaaa); //Data de Geração
        headerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 0x69 & 0x1e); //Reservado
        headerLote.addBrancos(0x75 & 0x2b); //33 Brancos
        return headerLote;
    }

    /**
     * Segment P carries the title data: account, carteira code, nosso número with its recomputed
     * digit, due date, value, interest, discount and protest or baixa instructions. Species and
     * instruction codes come from the tables filled by populaDiferencasEntreArquivoRemessaEBoleto,
     * so this must not run before that call for the same layout.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmentoP = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x7afc & 0x5f3); //Total de colunas
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-3)); //código de compensação
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-4)); //Lote de serviço
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), "", 3 & 5); // Tipo de registro
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5)); // Nº sequencial do registro no lote
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), "", 2 ^ 3); // Código do seg. do registro detalhe =="P"
        segmentoP.addBrancos(3 >> 1); // Brancos
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 5 >> 1); // Código de movimento remessa
        segmentoP.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5)); // Agência Mantenedora da conta
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 5 >> 2); // DV da Agência
        segmentoP.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 0x4e & 0x3d); // Código/nº da conta corrente
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), -(-1)); // DV da conta
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), " ", 4 ^ 5); // DV da Ag/Conta (espaço)
        // getCodigo() is this instance's carteira code, not the boleto's; the boleto's carteira
        // object supplies only the variation and the registration flag below.
        segmentoP.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), getCodigo(), -(-3)); // Código da Carteira de cobrança
        segmentoP.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), "", -(-5)); // Nosso número
        segmentoP.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 0x6b & 0x1f); // Nosso número
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), getDigitoNossoNumero(boleto), 3 >> 1); // DV Nosso número
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getCarteira().getVariacao(), 5 >> 2); // Variação/modalidade da carteira
        // The registration form, and below it the emission, distribution and acceptance flags,
        // each choose between two literals based on one boolean from the carteira, beneficiário or
        // boleto.
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getCarteira().isCobrancaRegistrada() ? "" : "", 1); // Forma de cadastramento do Titulo no Banco
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 2 ^ 3); // Tipo de documento
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? "" : "", 1); // Identificação da Emissão do Boleto
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1); // Identificação da distribuição do Boleto
        // The document number goes through the overridable getNumeroDocumento hook. The CNAB400
        // detail reads boleto.getNumeroDocumento() directly instead.
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), getNumeroDocumento(boleto, 0x5f & 0x2f), 0x4f & 0x3f, (3 & 4) != 0); // Identificação
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa); // Data de vencimento
        // The nominal value comes from getValorBoletoRemessa, the same source the CNAB400 detail
        // uses.
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 0xf & 0x7d, 1 ^ 3); // Valor nominal do título
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-5)); // Agência encarregada da cobrança
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", 3 & 5); // DV da AG
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 5 >> 1); // Espécie do título
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1); // Identificação de título aceito/não aceito
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa); // Data da emissão do documento
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 2 ^ 3, 2 ^ 3); // Código do juros de mora
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa); // Data do juros de mora (se valor não for zero)
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 0xf & 0x7d, 1 ^ 3); // Juros de mora por dia/Taxa
        // The discount forms are checked in order and only one is written. A fixed discount from
        // temDesconto() comes first; otherwise a non-zero per-day anticipation discount is used;
        // otherwise code, date and value are filled with zeros.
        if (boleto.temDesconto())
        {
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), -(-1), -(-1)); //Código do desconto
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa); //Data Desconto
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 0x6d & 0x1f, 5 >> 1); //Valor Desconto
        }
        else if (!Util.bigDecimalNullOrZero(boleto.getValorDescontoPorDiaAntecipacao())) {
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-3), 2 ^ 3); //Código do desconto
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa); //Data Desconto
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getValorDescontoPorDiaAntecipacao(), 0x2d & 0x5f, -(-2)); //Valor Desconto
        }
        else
        {
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""),3 ^ 3, -(-1)); //Código do desconto = 0
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""),3 ^ 3, 0x39 & 0x4e); //Data Desconto
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""),2 & 5, 0x1f & 0x6f); //Valor Desconto
        }
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 3, 0x5f & 0x2f); //Código IOF
        // The deduction or rebate field comes from getValorDescontoInformado, shared with the
        // CNAB400 detail.
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 0x6d & 0x1f, 1 ^ 3); //Valor dedução ou abatimento
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 0x5f & 0x39); //Número único (referência) do título
        // The instruction code is computed into instrucao here and computed again, from the same
        // inputs, for the protest field on the next line.
        String instrucao = codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca());
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 2 ^ 3);     /*Código para protesto*/
        // instrucao decides where the day count goes. When it matches the fixed literal, the days
        // fill the protest field and baixa gets fixed values. Otherwise protest gets a fixed value
        // and the days go into the three-column baixa field.
        if (instrucao.equals(""))
        {
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 5 >> 1); //Número de dias para protesto
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), "", 1); //Código para baixa/devolução
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 3);                                        //Número de dias para baixa/devolução
        }
        else
        {
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 2);                                        //Número de dias para protesto
            segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 1);                                                                //Código para baixa/devolução
            segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 3);                                    //Número de dias para baixa/devolução
        }
        segmentoP.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getMoeda().getCodigo(), 2);                                          //Código da Moeda
        segmentoP.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x1b & 0x6e);                                      //Uso Exclusivo do Banco
        segmentoP.addBrancos(1);                                                                        //Brancos
        return segmentoP;
    }

    /**
     * Hook for segment P's document number, which is called with 15 (0x5f & 0x2f). This version
     * returns the boleto's number unchanged; a subclass can override it to reshape the number.
     */
    protected String getNumeroDocumento(Boleto boleto, int decimal) {
        return boleto.getNumeroDocumento();
    }

    /**
     * Segment Q carries the pagador and sacador avalista data. The pagador inscription type is 2
     * for a legal entity and 1 otherwise. With no sacador avalista, its type is 0 and its number
     * and name are written empty, so a null avalista reaches no getter.
     */
    private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmentoQ = new Registro(RateioItens.IiIIiiiiiiIiiI(""), 0x61f7 & 0x1ef8);             //Total de colunas
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3));                //código de compensação
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-4));               //Lote de serviço
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", -(-1));                                        //Tipo de registro
        segmentoQ.add(RateioItens.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));                     //Nº sequencial do registro no lote
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 4 ^ 5);                                        //Tipo de Registro == Q
        segmentoQ.addBrancos(-(-1));                                                            //1 Brancos
        segmentoQ.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 5 >> 1);                //2 Código de movimento remessa
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 5 >> 1 : 1, 1);       //Tipo de Inscrição Pagador
        // The pagador's alphanumeric CPF/CNPJ is padded as a number into 15 columns; the CNAB400
        // detail uses the same source.
        segmentoQ.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 0x4f & 0x3f);       //15 Número de Inscrição - CPF/CNPJ Pagador
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 0x69 & 0x3e);                          //40 Nome do Pagador
        segmentoQ.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 0x3d & 0x6a);                      //40 Endereço
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 0x7f & 0xf);                       //15 Bairro
        segmentoQ.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 0x7e & 9);                         //8 CEP
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 0x3f & 0x4f);                       //15 Cidade
        segmentoQ.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 5 >> 1);                          //2 UF
        SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), sacadorAvalista == null ? 3 & 4 : sacadorAvalista.isPessoaJuridica() ? 5 >> 1 : 1, 1); //Tipo de Inscrição Avalista
        segmentoQ.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : "", 15);                        //15 Número de Inscrição - CPF/CNPJ sacador avalista
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getNome() : "", 40);                                        //40 Nome do sacador avalista
        segmentoQ.add(RateioItens.IiIIiiiiiiIiiI(""), 3 & 4, -(-3));                                                       //código do banco correspondente
        segmentoQ.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x54 & 0x3f);                                                      //Nosso número no banco correspondente
        segmentoQ.addBrancos(0x5e & 0x29);                                                                    //Brancos
        return segmentoQ;
    }

    private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        // Segment R writes fixed values everywhere except the movement code, the fine date and the
        // fine value. It takes the number that segment Q's post-increment left behind.
        Registro segmentoR = new Registro(RateioItens.IiIIiiiiiiIiiI(""), 0x7dfa & 0x2f5);
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3)); //código de compensação
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-4)); //Lote de serviço
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", -(-1)); //Tipo de registro
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5)); //Nº sequencial do registro no lote
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-1)); //Tipo de Registro == R
        segmentoR.addBrancos(3 >> 1); //Brancos
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), -(-2));   //Código de movimento remessa
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), 3 & 4, -(-1));                       //Fixo = 0
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 >> 2, 0x68 & 0x1f);                        //Fixo = 0
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), 3 >> 2, 0x4f & 0x3f);                        //Fixo = 0
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 3, 3 & 5);                          //Fixo = 0
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x2f & 0x58);                          //Fixo = 0
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x7f & 0xf);                          //Fixo = 0
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), 3 & 5, 3 & 5);                        //Código da multa
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa); //Data da multa
        // Fine value from the boleto; the fine code just before it is fixed and does not depend on
        // whether a fine exists.
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 0x1d & 0x6f, 1 ^ 3);       //Valor da multa
        segmentoR.addBrancos(0x5e & 0x2b);                                        //Branco
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x3a & 0x6d);                          //Mensagens
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), "", 0x6b & 0x3c);                          //Mensagens
        segmentoR.addBrancos(0x1e & 0x75);
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 0x5a & 0x2d);
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3));                //Código do Banco
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-5));
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", -(-1));                           //GRADE DE USO RESTRITO DO BANCO
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x7c & 0xf);           //GRADE DE USO RESTRITO DO BANCO
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), " ", 4 ^ 5);                           //GRADE DE USO RESTRITO DO BANCO
        segmentoR.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", 4 ^ 5);                           //GRADE DE USO RESTRITO DO BANCO
        segmentoR.add(RateioItens.IiIIiiiiiiIiiI(""), "", 2 ^ 3);                           //RESERVADO
        segmentoR.addBrancos(0x59 & 0x2f);
        return segmentoR;
    }

    /**
     * Segment S takes one of two forms. For the FRENTE or VERSO print location, it writes a
     * location flag, a fixed identification and an empty message area. For any other location, it
     * writes up to five instructions of 40 characters each.
     */
    private Registro getSegmentoS(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmentoS = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x38fc & 0x47f3);
        segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-3));
        segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-4));
        segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), "", 3 & 5);
        segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
        segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), "", -(-1));
        segmentoS.addBrancos(3 & 5);
        segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 1 ^ 3);
        // getTipoImpressaoInstrucoes() is dereferenced, so every boleto that reaches segment S
        // needs a non-null print location.
        if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ||
                boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""),
                    boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);         //Local mensagem (FRENTE/VERSO/INEXISTENTE)
            segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 5 >> 1);                                //Identificação
            segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x57de & 0x28ad);                             //Mensagem a ser impressa
            segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), "", 1 ^ 3);
            segmentoS.addBrancos(0x6f & 0x5e);
        } else {
            segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 3 & 5);                             //Identificação
            // Slot k (0 to 4) is filled only when the boleto has at least k+1 instructions, and is
            // written empty otherwise. For example, two instructions fill slots 0 and 1 and leave
            // slots 2 to 4 blank. getInstrucoes() must not be null, because size() is called on
            // it.
            segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= -(-1) ? boleto.getInstrucoes().get(2 & 5) : "", 40, (3 ^ 3) != 0);
            segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= (5 >> 1) ? boleto.getInstrucoes().get(5 >> 2) : "", 40, (2 & 5) != 0);
            segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= -(-3) ? boleto.getInstrucoes().get(-(-2)) : "", 40, (2 & 5) != 0);
            segmentoS.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= -(-4) ? boleto.getInstrucoes().get(-(-3)) : "", 40, (2 & 5) != 0);
            segmentoS.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= -(-5) ? boleto.getInstrucoes().get(-(-4)) : "", 40, (3 ^ 3) != 0);                                                                //Mensagem a ser impressa
            segmentoS.addBrancos(0x5f & 0x36);
        }
        return segmentoS;
    }

    /**
     * Segment Y writes the beneficiário's Pix key in 77 columns (0x7d & 0x4f), with the other
     * fields fixed. geraRemessa adds it only when that key is non-empty. The return parser reads
     * the QR code URL with the same width.
     */
    private Registro getSegmentoY(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmentoY = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x2ef6 & 0x51f9);
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-3)); //código de compensação
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-4)); //1 Lote de serviço
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), "", -(-1)); //Tipo de registro
        segmentoY.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5)); //Nº sequencial do registro no lote
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-1)); //1 Tipo de Registro == Y
        segmentoY.addBrancos(2 ^ 3); //Brancos
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 5 >> 1); //2 Código de movimento remessa
        segmentoY.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-2));
        segmentoY.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x3b & 0x76);
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), "", 1 ^ 3);
        segmentoY.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x29 & 0x5f);
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), 5 >> 3, 3 >> 1);
        segmentoY.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getChavePix(), 0x7d & 0x4f, (3 ^ 3) != 0);
        segmentoY.add(RateioItens.IiIIiiiiiiIiiI(""), "", 0x2b & 0x77);
        segmentoY.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", 0x7f & 0x2f);
        return segmentoY;
    }

    /**
     * Builds the CNAB400 detail record, sized by getTamanhoCnab400(). When that size is 444, an
     * extra 44-column field at the end carries the invoice access key, or blanks when the key is
     * empty. Otherwise the record ends with the sequence number.
     */
    public Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(RateioItens.IiIIiiiiiiIiiI(""), getTamanhoCnab400());
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 >> 1, 3 >> 1);
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3, -(-5));
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", 3 >> 1); // brancos
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), 2 & 5, -(-5));
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 3, 0x77 & 0xf);
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), " ", -(-1)); // coluna 20 - branco
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 3, 5 >> 2);

        // The carteira code, agency and account come from this instance and the beneficiário, in
        // the same order the tipo 2 record repeats them.
        registro.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), getCodigo(), -(-3));

        registro.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));

        registro.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 0x17 & 0x6f);
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 2 ^ 3);
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 0x19 & 0x7f);
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3));

        // The fine flag depends on temMulta(); the fine percentage after it is written in both
        // cases.
        if (boleto.temMulta()) {
            registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 1, 2 ^ 3);
        } else {
            registro.add(RateioItens.IiIIiiiiiiIiiI(""), 3 & 4, 3 >> 1);
        }

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 1 ^ 3, 1 ^ 3);

        // Nosso número followed by the recomputed digit, as in segment P.
        registro.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 0x1b & 0x6f);

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), getDigitoNossoNumero(boleto), 5 >> 2);

        // The per-day anticipation discount is written regardless of temDesconto(); the fixed
        // discount date and value come further down.
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getValorDescontoPorDiaAntecipacao(), 0x7f & 8, -(-2));

        // Emission responsibility is 2 when the beneficiário issues the boleto and 1 when it does
        // not.
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? -(-2) : 1, 1);

        registro.add(RateioItens.IiIIiiiiiiIiiI(""),"", 3 & 5);

        registro.addBrancos(0x1f & 0x6a); // *** INPUT - BRANCOS
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), " ", 5 >> 2); // *** INPUT - BRANCO

        registro.add(RateioItens.IiIIiiiiiiIiiI(""), "", -(-1));
        registro.addBrancos(5 >> 1); // *** INPUT - BRANCOS
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 5 >> 1); // *** INPUT

        // The document number comes straight from the boleto here, bypassing getNumeroDocumento.
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 0x5b & 0x2e, 5 >> 3 != 0); //   *** INPUT

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);      //   *** INPUT

        registro.add(RateioItens.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 0x4f & 0x3b, 5 >> 1);        //   *** INPUT

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3));
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-5));   //  *** INPUT

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 1 ^ 3);     //  *** INPUT

        registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);    //   *** INPUT

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);         //   *** INPUT

        // The instruction code comes from getInstrucaoCobranca1ParaArquivoRemessa and the day
        // count from the boleto, each in two columns.
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(boleto), 5 >> 1);        //   *** INPUT
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);                  //   *** INPUT

        registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 0x6f & 0x1b, 2);

        // With temDesconto(), the discount date and value are written. Otherwise zero fields of 6
        // and 13 columns (0x6e & 0x17 and 0x7d & 0xf) are written, keeping the following columns
        // in place.
        if (boleto.temDesconto()) {

            registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);            //   *** INPUT
            registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 0x1b & 0x6f, 2);                //   *** INPUT

        } else {

            registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 & 4, 0x6e & 0x17);        //   ** CAMPO NAO UTILIZADO - INPUT - VAZIO
            registro.add(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x7d & 0xf);          //   ** CAMPO NAO UTILIZADO - INPUT - VAZIO
        }

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 3, 0x5d & 0x2f);    //   ** CAMPO NAO UTILIZADO - INPUT - VAZIO

        registro.add(RateioItens.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 0x7b & 0xf, 2);

        // The pagador inscription type is one of two literals chosen by isPessoaJuridica(); the
        // CPF/CNPJ follows in 14 columns (0x3f & 0x4e).
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
        registro.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 0x3f & 0x4e);

        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 0x2a & 0x7d);

        // Address and neighbourhood, joined by a separator, share one 40-column field, so a long
        // address leaves less room for the neighbourhood.
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, boleto.getPagador().getEndereco()).append(ProdutoItemWeb.IiIIiiiiiiIiiI("")).append(boleto.getPagador().getBairro()).toString(), 40);

        registro.addBrancos(12); // *** INPUT - BRANCOS

        registro.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);

        // When present, the sacador avalista's CPF/CNPJ fills a 60-column field, using
        // getCpfCnpj() rather than the alphanumeric form used for the pagador; blanks otherwise.
        registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""),
                boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getCpfCnpj() : "", 60);

        // The record's sequence number, as counted by geraRemessa, in 6 columns.
        registro.add(RateioItens.IiIIiiiiiiIiiI(""), numeroRegistro, 6);

        if (getTamanhoCnab400() == 444){
            if (!Util.stringNullOrEmpty(boleto.getChaveAcessoNota())) {
                registro.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getChaveAcessoNota(), 44);
            } else {
                registro.addBrancos(44);
            }
        }

        return registro;
    }

    /**
     * Builds the 400-column tipo 2 record (0x21dc & 0x5fb3). It holds up to four 80-character
     * instructions, zero and blank filler, and then carteira, agency, account, nosso número with
     * recomputed digit and its own sequence number.
     */
    private Registro getDetalheCnab400Tipo2(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro registroTipo2 = new Registro(RateioItens.IiIIiiiiiiIiiI(""), 0x21dc & 0x5fb3);
        registroTipo2.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), "", -(-1));
        // Slot k (0 to 3) is filled only when the boleto has at least k+1 instructions. For
        // example, three instructions leave the fourth 80-column slot empty.
        registroTipo2.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= (3 & 5) ? boleto.getInstrucoes().get(3 & 4) : "", 80, (3 ^ 3) != 0);
        registroTipo2.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= (1 ^ 3) ? boleto.getInstrucoes().get(-(-1)) : "", 80, 3 >> 2 != 0);
        registroTipo2.add(RateioItens.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= -(-3) ? boleto.getInstrucoes().get(1 ^ 3) : "", 80, (2 & 5) != 0);
        registroTipo2.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= -(-4) ? boleto.getInstrucoes().get(-(-3)) : "", 80, (3 ^ 3) != 0);
        registroTipo2.add(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x6e & 0x17);// POSICOES 322 a 327
        registroTipo2.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 5 >> 3, 0x4f & 0x3d); // POSICOES 328 a 340
        registroTipo2.add(RateioItens.IiIIiiiiiiIiiI(""), 2 & 5, 0x56 & 0x2f);// POSICOES 341 a 346
        registroTipo2.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x4d & 0x3f);// POSICOES 347 a 359
        registroTipo2.addBrancos(0x57 & 0x2f);// POSICOES 360 a 366 - *** INPUT - BRANCOS
        registroTipo2.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), getCodigo(), -(-3)); // POSICOES 367 a 369
        registroTipo2.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5)); // POSICOES 370 a 374
        registroTipo2.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 0x3f & 0x47); // POSICOES 375 a 381
        registroTipo2.addComoNumero(ProdutoItemWeb.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), -(-1)); // POSICAO 382
        registroTipo2.addComoNumero(RateioItens.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 0x4b & 0x3f); // POSICOES 383 a 393
        registroTipo2.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), getDigitoNossoNumero(boleto), 3 & 5); // POSICAO 394
        registroTipo2.add(RateioItens.IiIIiiiiiiIiiI(""), numeroRegistro, 0x6f & 0x16); // POSICOES 395 a 400
        return registroTipo2;
    }


    /**
     * quantidadeRegistros is the detail count plus 2, computed in geraRemessa, written in 6
     * columns (0x5f & 0x26). Every total after it is written as zero.
     */
    private Registro getTrailerLote(int quantidadeRegistros) throws UnicoMensagemUsuarioException {
        Registro trailerLote = new Registro(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0xcfb & 0x73f4);
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-3)); //código de compensação
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), -(-4)); //lote de serviço
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), "", -(-1)); //Tipo de registro
        trailerLote.addBrancos(0x4b & 0x3d); //9 branco
        trailerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), quantidadeRegistros, 0x5f & 0x26);
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), 3 >> 2, 0x4e & 0x37); //zeros
        trailerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 & 4, 0x7b & 0x15); //zeros
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), 2 & 5, 0x7e & 7); //quantidade de contas para conc.
        trailerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 2 & 5, 0x11 & 0x7f);// zeros
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x4f & 0x36); //zeros
        trailerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 & 4, 0x55 & 0x3b); //zeros
        trailerLote.add(RateioItens.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x56 & 0x2f); //zeros
        trailerLote.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 ^ 3, 0x19 & 0x77);// zeros
        trailerLote.addBrancos(0x49 & 0x3e);
        trailerLote.addBrancos(0x75 & 0x7f);
        return trailerLote;
    }

    private Registro getTrailerArquivo(LayoutArquivo layout, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
        // The CNAB240 file trailer declares exactly one batch (3 & 5 is 1), matching the single
        // batch header geraRemessa writes, and then the total record count in 6 columns.
        if (layout.equals(LayoutArquivo.CNAB240)) {
            Registro trailerArquivo = new Registro(RateioItens.IiIIiiiiiiIiiI(""), 0x46fd & 0x39f2);
            trailerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-3)); //código de compensação
            trailerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-4)); //lote de serviço
            trailerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), -(-1)); //Tipo de registro
            trailerArquivo.addBrancos(0x7d & 0xb);
            trailerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 & 5, 0x47 & 0x3e); //quantidade de lotes
            trailerArquivo.add(RateioItens.IiIIiiiiiiIiiI(""), quantidadeRegistros, 0x46 & 0x3f); //total de registros no arquivo
            trailerArquivo.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 3 >> 2, 0x4e & 0x37); //zeros
            trailerArquivo.addBrancos(0x78dd & 0x7ef);
            return trailerArquivo;
        }
        else
        {
            // The CNAB400 trailer is 1 column of fixed type, 393 blanks and the 6-column record
            // count, for 400 columns in total.
            Registro trailer = new Registro(RateioItens.IiIIiiiiiiIiiI(""), 0x7df5 & 0x39a);
            trailer.add(ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x5f & 0x29, -(-1));
            trailer.addBrancos(0x6389 & 0x1dff);
            trailer.add(RateioItens.IiIIiiiiiiIiiI(""), quantidadeRegistros, 0x3e & 0x47);

            return trailer;
        }
    }

    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario, ByteArrayInputStream arquivo) throws UnicoMensagemUsuarioException
    {
        // Each returned element is one title occurrence. The message bundles and the validation
        // parameters depend on the layout. validaArquivo receives 240 or 400, the same values used
        // as record sizes in the headers, and it runs before any line is parsed.
        List<String> linhas = UtilBoleto.leArquivo(arquivo);
        String linhaAtual;
        OcorrenciaRetorno ocorrenciaRetorno;
        List<OcorrenciaRetorno> ocorrenciasDoRetorno = new ArrayList<OcorrenciaRetorno>();
        ResourceBundle msg1 = null;
        ResourceBundle msg2 = null;

        if (layout.equals(LayoutArquivo.CNAB240))
        {
            msg1 = ResourceBundle.getBundle(ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            msg2 = ResourceBundle.getBundle(RateioItens.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(linhas, 0x5f1 & 0x7afe, ProdutoItemWeb.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""), 3 & 5, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        }
        else
        {
            msg1 = ResourceBundle.getBundle(RateioItens.IiIIiiiiiiIiiI(""));
            msg2 = ResourceBundle.getBundle(ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            UtilBoleto.validaArquivo(linhas, 0x1fbd & 0x61d2, RateioItens.IiIIiiiiiiIiiI(""), ProdutoItemWeb.IiIIiiiiiiIiiI(""), 0x6f & 0x5d, RateioItens.IiIIiiiiiiIiiI(""));
        }
        int numeroLinha = 3 ^ 3;
        String codigoBeneficiario = null;
        for (Iterator<String> iterator = linhas.iterator(); iterator.hasNext(); )
        {
            linhaAtual = iterator.next();
            numeroLinha++;
            if (layout.equals(LayoutArquivo.CNAB240))
            {
                if (numeroLinha == (3 & 5))
                    codigoBeneficiario = UtilBoleto.getString(linhaAtual, 0x53 & 0x3f, 0x6f & 0x1e);
                else if (numeroLinha != 5 >> 1)
                {
                    // The first line whose one-column field at position 14 (0x3f & 0x4e) differs
                    // from the fixed literal ends the whole loop, so nothing after that line is
                    // read.
                    if (!UtilBoleto.getString(linhaAtual, 0x3f & 0x4e, -(-1)).equals(""))
                        break;
                    ocorrenciaRetorno = new OcorrenciaRetorno();
                    // Column positions of the occurrence code, fee and document value on the first
                    // segment line of a title.
                    int posicaoOcorrencia = 0x5f & 0x30;
                    int posicaoValorTaxa = 0x48cf & 0x37f7;
                    int posicaoValorDocumento = 0x76 & 0x5b;
                    ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linhaAtual, 18, -(-5)));
                    ocorrenciaRetorno.setBanco(UtilBoleto.getString(linhaAtual, 4 ^ 5, -(-3)));
                    ocorrenciaRetorno.setCarteira(UtilBoleto.getString(linhaAtual, 0x3f & 0x7a, -(-1)));
                    ocorrenciaRetorno.setCodigoBeneficiario(codigoBeneficiario);
                    ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linhaAtual, 0x30 & 0x5f, -(-2)));
                    ocorrenciaRetorno.setIdentificacaoEmpresa(UtilBoleto.getString(linhaAtual, 0x7a & 0x6f, 25));
                    ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linhaAtual, 0x6a & 0x5f, TipoData.ddmmaaaa));
                    // Motive text combines the occurrence code with a 10-column field at 214,
                    // through getMotivosOcorrenciaCnab240 and the two bundles chosen above.
                    ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(msg1, ocorrenciaRetorno.getCodigoOcorrencia(), msg2, UtilBoleto.getString(linhaAtual, 214, 10)));
                    ocorrenciaRetorno.setNomePagador(UtilBoleto.getString(linhaAtual, 0x17df & 0x68b5, 40));
                    ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linhaAtual, getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), getTamanhoNossoNumeroRetorno(beneficiario, 19)));
                    ocorrenciaRetorno.setNumeroContaCorrente(UtilBoleto.getString(linhaAtual, 0x7d & 0x1a, 12));
                    ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linhaAtual, 0x3f & 0x7b, 15));
                    ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linhaAtual, posicaoValorDocumento, 13, -(-2)));
                    ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linhaAtual, posicaoValorTaxa, 13, 1 ^ 3));
                    // The iterator reads a second line for the payment details without
                    // incrementing numeroLinha. That line must exist, or iterator.next() throws
                    // NoSuchElementException.
                    int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linhaAtual, posicaoOcorrencia, 1 ^ 3));
                    linhaAtual = iterator.next();
                    BigDecimal valorPagamento = BigDecimal.ZERO;
                    // Only occurrence codes 6 to 9 take a paid value from the second line. Any
                    // other code leaves valorPago at zero, so setPagamento below receives false.
                    if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9)
                        valorPagamento = UtilBoleto.getValor(linhaAtual, 78, 13, 5 >> 1);
                    ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linhaAtual, 138, TipoData.ddmmaaaa));
                    ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linhaAtual, 146, TipoData.ddmmaaaa));
                    ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linhaAtual, 33, 13, -(-2)));
                    ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linhaAtual, 48, 13, -(-2)));
                    ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linhaAtual, 63, 13, -(-2)));
                    ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linhaAtual, 18, 13, -(-2)));
                    ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
                    ocorrenciaRetorno.setValorOutrasDespesas(UtilBoleto.getValor(linhaAtual, 108, 13, 1 ^ 3));
                    ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(linhaAtual, 123, 13, 1 ^ 3));
                    ocorrenciaRetorno.setValorPago(valorPagamento);
                    // Pagamento is true exactly when valorPago is positive ((2 ^ 3) != 0 is true).
                    ocorrenciaRetorno.setPagamento(ocorrenciaRetorno.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? (2 ^ 3) != 0 : false);
                    // The Y-segment check uses linhas.get(numeroLinha), indexed by the counter
                    // rather than by the iterator; the counter advances once per outer pass and
                    // once here. On a match, the next line is consumed and its 77-column QR code
                    // URL at position 82 is stored.
                    if (isPossuiSegmentoYRetornoCnab240(linhas.get(numeroLinha))) {
                        linhaAtual = iterator.next();
                        numeroLinha++;
                        ocorrenciaRetorno.setUrlQrCode(UtilBoleto.getString(linhaAtual, 82, 77));
                    }
                    ocorrenciasDoRetorno.add(ocorrenciaRetorno);
                }
                continue;
            }
            // In CNAB400, lines not starting with the fixed literal are skipped without producing
            // an occurrence.
            if (!linhaAtual.startsWith(""))
                continue;
            // Integer.parseInt throws on a non-numeric code. Codes 6 to 9 and 15 to 17 take the
            // credited value at position 254; other codes leave valorPago at zero.
            int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linhaAtual, 109, -(-2)));
            BigDecimal valorPagamento = BigDecimal.ZERO;
            if ((codigoOcorrencia >= 6 && codigoOcorrencia <= 9) || (codigoOcorrencia >= 15 && codigoOcorrencia <= 17))
                valorPagamento = UtilBoleto.getValor(linhaAtual, 254, 11, 1 ^ 3); //Vl Credito

            ocorrenciaRetorno = new OcorrenciaRetorno();
            ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linhaAtual, 169, 5));
            ocorrenciaRetorno.setBanco(UtilBoleto.getString(linhaAtual, 166, 3));
            ocorrenciaRetorno.setCodigoBeneficiario(UtilBoleto.getString(linhaAtual, 4, 14));
            ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linhaAtual, 109, 2));
            ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linhaAtual, 296, TipoData.ddmmaa));
            ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linhaAtual, 111, TipoData.ddmmaa));
            ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linhaAtual, 147, TipoData.ddmmaa));
            // The motive text combines the occurrence code at 109 and the motive at 319 through
            // getMotivosOcorrenciaCnab400, with no extra bundle.
            ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(msg1, UtilBoleto.getString(linhaAtual, 109, 2), msg2, UtilBoleto.getString(linhaAtual, 319, 2), null, null));
            ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linhaAtual, getPosicaoInicialNossoNumeroRetorno(beneficiario, 71), getTamanhoNossoNumeroRetorno(beneficiario, 11)));
            ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linhaAtual, 117, 10));
            ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linhaAtual, 228, 11, 2));
            ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linhaAtual, 241, 11, 2));
            ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linhaAtual, 153, 11, 2));
            ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linhaAtual, 215, 11, 2));
            ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
            ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linhaAtual, 267, 11, 2));
            ocorrenciaRetorno.setValorOutrasDespesas(BigDecimal.ZERO);
            ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(linhaAtual, 280, 11, 2));
            ocorrenciaRetorno.setValorPago(valorPagamento);
            ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linhaAtual, 176, 11, 2));
            // As in CNAB240, pagamento is true only for a positive paid value.
            ocorrenciaRetorno.setPagamento(valorPagamento.compareTo(BigDecimal.ZERO) > 0 ? (3 >> 1) != 0 : false);
            // When the current line is the last one, the occurrence is added without looking
            // ahead.
            if (linhas.size() <= numeroLinha) {
                ocorrenciasDoRetorno.add(ocorrenciaRetorno);
                continue;
            }
            // Peeks at the next line by index. The post-increment advances numeroLinha even when
            // that line is not consumed. Only a Pix block match makes the iterator read the line
            // and store its 77-column QR code URL at position 29.
            String linha400 = linhas.get(numeroLinha++);
            if (isPossuiBlocoPixRetornoCnab400(linha400, ProdutoItemWeb.IiIIiiiiiiIiiI(""))) {
                linhaAtual = iterator.next();
                ocorrenciaRetorno.setUrlQrCode(UtilBoleto.getString(linhaAtual, 29, 77));
            }
            ocorrenciasDoRetorno.add(ocorrenciaRetorno);
        }
        return ocorrenciasDoRetorno;
    }

    @Override
    public String getMotivosOcorrenciaCnab400(ResourceBundle msg1, String codigoOcorrencia, ResourceBundle msg2, String cmotivo, ResourceBundle msgAdicional, String chaveMsgAdicional)
    {
        // The motive text is the occurrence code, then its msg1 description when the code is a
        // key, then a msg2 description looked up by a code-derived prefix plus cmotivo, then the
        // optional extra message.
        StringBuilder motivosOcorrencia = new StringBuilder();
        motivosOcorrencia.append(codigoOcorrencia);
        if (msg1.containsKey(codigoOcorrencia))
            motivosOcorrencia.append(RateioItens.IiIIiiiiiiIiiI("")).append(msg1.getString(codigoOcorrencia)).append(ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        // Some occurrence codes map to a prefix. For all other codes,
        // codigoOcorrenciaMsgIndividual stays null and StringBuilder writes it as the four
        // characters null, so the msg2 key becomes null followed by cmotivo.
        String codigoOcorrenciaMsgIndividual = null;
        if (codigoOcorrencia.equals(""))
            codigoOcorrenciaMsgIndividual = RateioItens.IiIIiiiiiiIiiI("");
        else if (codigoOcorrencia.equals(ProdutoItemWeb.IiIIiiiiiiIiiI("")) || codigoOcorrencia.equals(RateioItens.IiIIiiiiiiIiiI("")))
            codigoOcorrenciaMsgIndividual = ProdutoItemWeb.IiIIiiiiiiIiiI("");
        else if (codigoOcorrencia.equals(RateioItens.IiIIiiiiiiIiiI("")))
            codigoOcorrenciaMsgIndividual = ProdutoItemWeb.IiIIiiiiiiIiiI("");
        // The key is built twice, once by inserting at 0 (5 >> 3) and once by appending; both
        // produce the same string.
        if (msg2.containsKey(new StringBuilder().insert(5 >> 3, codigoOcorrenciaMsgIndividual).append(cmotivo).toString()))
            motivosOcorrencia.append(RateioItens.IiIIiiiiiiIiiI("")).append(msg2.getString(new StringBuilder().append(codigoOcorrenciaMsgIndividual).append(cmotivo).toString()));
        // The extra bundle is optional: with msgAdicional null nothing is appended, which is how
        // processaRetorno calls this method.
        if (msgAdicional != null && msgAdicional.containsKey(chaveMsgAdicional))
            motivosOcorrencia.append(ProdutoItemWeb.IiIIiiiiiiIiiI("")).append(msgAdicional.getString(chaveMsgAdicional));
        return motivosOcorrencia.toString();
    }

    /**
     * Package-private; returns the same fixed code for every carteira of this class.
     */
    String getCodigoCarteiraParaArquivoRemessa()
    {
        return RateioItens.IiIIiiiiiiIiiI("");
    }

    /**
     * The remittance day count comes from the boleto only when it has a collection instruction;
     * otherwise it is 0.
     */
    int getQuantidadeDiasParaArquivoRemessa(Boleto boleto)
    {
        if (boleto.temInstrucaoCobranca())
            return boleto.getDiasInstrucaoCobranca();
        else
            return 0;
    }

    @Override
    public String[] getLocalPagamentoDefault()
    {
        // One payment-location line (5 >> 2 is 1) with a fixed text at index 0.
        String[] locaisPagamento = new String[5 >> 2];
        locaisPagamento[5 >> 3] = ProdutoItemWeb.IiIIiiiiiiIiiI("");
        return locaisPagamento;
    }

    @Override
    public String[] getInstrucaoDefault()
    {
        // No default instructions: an empty array (2 & 5 is 0).
        return new String[2 & 5];
    }

    @Override
    public int getTamanhoAgencia()
    {
        // The agency uses 4 positions.
        return -(-4);
    }

    @Override
    public int getTamanhoConta()
    {
        // 7 positions, used to pad the account in the barcode and in the visible beneficiário.
        return 0x5f & 0x27;
    }

    @Override
    public int getTamanhoCarteira()
    {
        // 2 positions. A carteira description on the boleto bypasses this size.
        return 5 >> 1;
    }

    @Override
    public int getTamanhoVariacao()
    {
        return -(-2);
    }

    @Override
    public int getTamanhoConvenio()
    {
        // Zero positions, consistent with getCodigoConvenioFormatadoCodBarras returning null.
        return 5 >> 3;
    }

    @Override
    public int getTamanhoNossoNumero()
    {
        // 11 positions (0x6f & 0x1b). getNossoNumeroFormatado rejects longer values, and the check
        // digit pads the nosso número to this size.
        return 0x6f & 0x1b;
    }

    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layout)
    {
        // A null layout returns before anything is cleared, leaving the previous layout's tables
        // in place.
        if (layout == null)
            return;

        // The tables are cleared before refilling, so no code from a previously used layout
        // survives into this one.
        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();

        // Movement codes are refilled by populaCodigosMovimentoRemessa for both layouts, and the
        // currency table gets only REAL.
        populaCodigosMovimentoRemessa();

        putMoeda(Moeda.REAL, RateioItens.IiIIiiiiiiIiiI(""));

        if (layout.equals(LayoutArquivo.CNAB240))
        {

            // CNAB240 maps a wider set of species than CNAB400. A species missing from the current
            // layout's table gets no code from the other layout.
            putEspecieDocumento(EspecieDocumento.CH, "");
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DMI, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.DSI, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DR, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCC, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCE, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCI, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCR, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TM, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TS, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NS, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.FAT, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.AP, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ME, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.PC, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NF, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DD, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.CPR, "");
            putEspecieDocumento(EspecieDocumento.WA, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.OUTROS, ProdutoItemWeb.IiIIiiiiiiIiiI(""));


            // The CNAB240 instruction set is no instruction, protest after X calendar days, no
            // protest, and negative listing without protest.
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, "");

        }
        else
        {
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DMI, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NS, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, RateioItens.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, "");
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.OUTROS, ProdutoItemWeb.IiIIiiiiiiIiiI(""));

            // CNAB400 has no NAO_PROTESTAR entry and adds COBRAR_MULTA_APOS_4_DIA_VENCIMENTO
            // instead.
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, RateioItens.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, ProdutoItemWeb.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, RateioItens.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.COBRAR_MULTA_APOS_4_DIA_VENCIMENTO, ProdutoItemWeb.IiIIiiiiiiIiiI(""));

        }
    }

    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
    {
        return null; //Bradesco não usa convenio
    }

    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        // Returns null. geraCodigoDeBarrasPara takes the agency from getAgenciaFormatado()
        // instead.
        return null;
    }

    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario)
            throws UnicoMensagemUsuarioException {
        // Returns null. geraCodigoDeBarrasPara takes the account from
        // getContaCorrenteDoBeneficiarioFormatado instead.
        return null;
    }

    @Override
    public String getNomeArquivoRemessa(Beneficiario benefiario, int seqArquivo, String instituicao,
                                        int idArquivo, LayoutArquivo layout) throws UnicoMensagemUsuarioException {
        // The name is a fixed prefix, the current date formatted by UtilBoleto.localDate2String,
        // two sequence characters and a fixed suffix.
        String sequencial        = String.valueOf(seqArquivo);
        String sequencialArquivo = "";

        // A one-digit sequence gets a fixed prefix; longer sequences keep only their last two
        // digits (1 ^ 3 is 2). So 7 becomes the prefix plus 7, 123 becomes 23, and sequences 23
        // and 123 yield the same name on the same day.
        if (sequencial.length() == -(-1)) {
            sequencialArquivo = new StringBuilder().insert(5 >> 3, "").append(sequencial).toString();
        } else {
            sequencialArquivo = sequencial.substring(sequencial.length() - (1 ^ 3));
        }

        StringBuilder nomeArquivo = new StringBuilder().insert(3 ^ 3, RateioItens.IiIIiiiiiiIiiI(""));
        nomeArquivo.append(UtilBoleto.localDate2String(DataHoraFactory.getData(), ProdutoItemWeb.IiIIiiiiiiIiiI("")));
        nomeArquivo.append(sequencialArquivo);
        nomeArquivo.append(RateioItens.IiIIiiiiiiIiiI(""));

        return nomeArquivo.toString();
    }

    @Override
    public URL getImageRecibo() {
        // No receipt image is supplied.
        return null;
    }

    @Override
    public boolean isImprimirEnderecoBeneficiario() {
        // Always true (5 >> 2 is 1), so the beneficiário address is printed.
        return 5 >> 2 != 0;
    }

    public boolean isGeraCnab400Tipo2() {
        // Always true ((4 ^ 5) is 1), so every CNAB400 boleto gets a tipo 2 record. A subclass
        // returning false gets one record per boleto, numbered consecutively.
        return (4 ^ 5) != 0;
    }

    public boolean isGeraCnab240() throws UnicoMensagemUsuarioException {
        // Always true ((3 & 5) is 1). A subclass returning false makes geraRemessa write no
        // segments for CNAB240 boletos.
        return (3 & 5) != 0;
    }

}
