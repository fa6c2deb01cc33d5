/*
 * Builds boleto data for the bank written as 104 in its records: the free field of the barcode
 * (passed to GeradorDeCodigoDeBarras), the nosso número and its mod-11 check digit, CNAB240 and
 * CNAB400 remessa files, and OcorrenciaRetorno objects read from retorno files. Almost every
 * builder branches on isLayoutCaixaSicob, which returns false here; a subclass that returns true
 * changes widths, prefixes and record contents everywhere at once. geraRemessa first calls
 * populaDiferencasEntreArquivoRemessaEBoleto to refill the inherited code tables for the chosen
 * layout, then emits headers, per-boleto detail records and trailers with one running record
 * counter. processaRetorno reads fixed column positions and describes codes through ResourceBundle
 * lookups.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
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
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Abstract base that concrete carteiras extend. Sizes come from the getTamanho* methods at the end
 * of the class, and getTamanhoConvenio and getTamanhoNossoNumero change with isLayoutCaixaSicob.
 * Formatting, check-digit and record code therefore reads those methods rather than fixed numbers,
 * so changing a size here moves every field that uses it.
 */
public abstract class AbstractCarteiraCaixa extends Carteira {

    /**
     * Passes the four carteira attributes unchanged to Carteira. cobrancaRegistrada is later read
     * back through isCobrancaRegistrada to choose carteira codes and nosso número prefixes.
     */
    public AbstractCarteiraCaixa(String codigo, String nome, String variacao, boolean cobrancaRegistrada) {
        super(codigo, nome, variacao, cobrancaRegistrada);
    }

    /**
     * Layout switch read by the barcode, nosso número, header, lote header, segment P and size
     * methods. A subclass that returns true gets a 9-position nosso número, an 11-position
     * convênio and the alternate record layouts.
     */
    public boolean isLayoutCaixaSicob() {
        return false;
    }

    /**
     * Builds the free field and hands it to GeradorDeCodigoDeBarras, which produces the final
     * barcode string for the boleto. In the default layout the free field is the convênio (6
     * positions plus its digit, or 7 positions), then 17 characters rearranged from
     * getNossoNumeroBoletoRemessa, then one mod-11 digit. That makes 6+1+17+1 or 7+17+1, 25
     * characters either way.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
        Beneficiario beneficiario = boleto.getBeneficiario();

        StringBuilder campoLivre = new StringBuilder();

        // Alternate layout: a literal prefix, the 9-position nosso número, the 4-position agência
        // and the convênio at 11 positions. No free-field check digit is appended in this branch.
        if (isLayoutCaixaSicob()) {

            campoLivre.append(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            campoLivre.append(getNossoNumeroFormatado(boleto));
            campoLivre.append(getAgenciaFormatadoCodBarras(boleto.getBeneficiario()));
            campoLivre.append(UtilBoleto.zeroesq(boleto.getBeneficiario().getNumeroConvenio(), 11));

        } else {
            // Número do convênio
            try {
                // The convênio length picks the width. For example, "12345" is shorter than 7 and
                // goes to zeroesq at 6, followed by its separate digit. "1234567" goes to zeroesq
                // at 7 with no digit. A null convênio throws NullPointerException here, before
                // zeroesq runs.
                if (beneficiario.getNumeroConvenio().length() < 7) {
                    campoLivre.append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 6));
                } else {
                    campoLivre.append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 7));
                }
            } catch (UnicoMensagemUsuarioException e) {
                // Any UnicoMensagemUsuarioException from zeroesq is replaced by one carrying this
                // method's user message, with the original kept as the cause.
                throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                        GerarNfseEnvio.IiIIiiiiiiIiiI(""), e);
            }

            // Dígito do convênio, quando o convênio tem menos de 7 posições
            if (beneficiario.getNumeroConvenio().length() < 7) {
                // A short convênio needs its separate digit to keep the free field at 25
                // positions. A null or empty digit stops barcode generation with a user-facing
                // exception and produces no partial barcode.
                if (UtilBoleto.stringNullOrEmpty(beneficiario.getDigitoNumeroConvenio())) {
                    throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                            GerarNfseEnvio.IiIIiiiiiiIiiI(""));
                } else {
                    campoLivre.append(beneficiario.getDigitoNumeroConvenio());
                }
            }

            // Trechos do nosso número da remessa, na ordem do campo livre
            campoLivre.append(getNossoNumeroBoletoRemessa(boleto), 2, 5);
            // With the slice just above, the five appends read getNossoNumeroBoletoRemessa
            // positions [2,5), [0,1), [5,8), [1,2) and [8,17), which is 3+1+3+1+9 = 17 characters.
            // For a value "abcdefghijklmnopq" they append "cde", "a", "fgh", "b" and "ijklmnopq".
            // The value must be at least 17 characters long, or StringBuilder.append throws
            // IndexOutOfBoundsException. The method is recomputed on every call, including the
            // nosso número digit.
            campoLivre.append(getNossoNumeroBoletoRemessa(boleto), 0, 1);
            campoLivre.append(getNossoNumeroBoletoRemessa(boleto), 5, 8);
            campoLivre.append(getNossoNumeroBoletoRemessa(boleto), 1, 2);
            campoLivre.append(getNossoNumeroBoletoRemessa(boleto), 8, 17);

            // Dígito verificador do campo livre (1)
            campoLivre.append(geraDigitoCampoLivre(campoLivre.toString()));
        }

        // The free field is complete at this point; the generator gets it together with the boleto
        // and builds the rest of the code from the boleto.
        GeradorDeCodigoDeBarras gerador = new GeradorDeCodigoDeBarras(boleto);
        return gerador.comCampoLivre(campoLivre);
    }

    /**
     * Mod-11 digit over the free field built so far. Each position i of the weight string is
     * multiplied by the digit at the same position of campoLivre, so campoLivre must be at least
     * as long as the weight string and numeric there. Otherwise substring or Integer.parseInt
     * throws.
     */
    private int geraDigitoCampoLivre(String campoLivre) {
        String multiplicadores = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        int soma = 0;
        for (int i = 0; i < multiplicadores.length(); i++) {
            int a = i;
            int b = i + 1;
            int numCampoLivre = Integer.parseInt(campoLivre.substring(a, b));
            int numMultiplicadores = Integer.parseInt(multiplicadores.substring(a, b));
            soma += numCampoLivre * numMultiplicadores;
        }

        // Remainders 0 and 1 both give digit 0; any other remainder r gives 11 - r. For example, a
        // sum of 100 leaves 1 and gives 0, and a sum of 103 leaves 4 and gives 7. The result is
        // therefore always a single digit from 0 to 9.
        int resto = soma % 11;

        if (resto <= 1) {
            return 0;
        } else {
            return 11 - resto;
        }
    }

    /**
     * Produces the convênio for 7-position CNAB400 fields. possuiEspaco puts the filler space
     * after the number (file header) or before it (detail record). A non-numeric convênio makes
     * Integer.parseInt throw NumberFormatException, which is not wrapped in
     * UnicoMensagemUsuarioException.
     */
    private String getNumeroConvenioValidadoCnab400(Beneficiario beneficiario, boolean possuiEspaco) throws UnicoMensagemUsuarioException {

        String numeroConvenio;
        // When the layout version matches the literal, only values from 1 to 999999 get a space.
        // For example, "123456" becomes "123456 " or " 123456", and larger or zero values pass
        // unchanged.
        if (beneficiario.getNumeroVersaoLayoutArquivo() != null && beneficiario.getNumeroVersaoLayoutArquivo().equals(GerarNfseEnvio.IiIIiiiiiiIiiI(""))) {
            if ((Integer.parseInt(beneficiario.getNumeroConvenio()) > 0) && (Integer.parseInt(beneficiario.getNumeroConvenio()) <= 999999)) {
                if (possuiEspaco) {
                    numeroConvenio = new StringBuilder().insert(0, beneficiario.getNumeroConvenio()).append(" ").toString();
                } else {
                    numeroConvenio = new StringBuilder().insert(0, " ").append(beneficiario.getNumeroConvenio()).toString();
                }
            } else {
                numeroConvenio = beneficiario.getNumeroConvenio();
            }
        } else if (beneficiario.getNumeroConvenio().length() == getTamanhoConvenio()) {
            // A convênio of exactly getTamanhoConvenio() positions (7 in the default layout)
            // writes a layout version into the beneficiário as a side effect. getHeaderArquivo
            // reads that version after calling this method, and later calls see the new value.
            beneficiario.comNumeroVersaoLayoutArquivo(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            numeroConvenio = beneficiario.getNumeroConvenio();
        } else {
            // Any other length gets one space on the chosen side. For example, "12345" becomes
            // "12345 " or " 12345"; zeroesq is not used here.
            if (possuiEspaco) {
                numeroConvenio = new StringBuilder().insert(0, beneficiario.getNumeroConvenio()).append(" ").toString();
            } else {
                numeroConvenio = new StringBuilder().insert(0, " ").append(beneficiario.getNumeroConvenio()).toString();
            }
        }

        if (numeroConvenio == null) {
            numeroConvenio = "";
        }

        return numeroConvenio;
    }

    /**
     * CNAB240 counterpart that fills the convênio to getTamanhoConvenio() with zeros instead of
     * spaces. The value depends on the beneficiário's layout version and on the convênio's numeric
     * range or length. Unlike the CNAB400 variant, it never writes to the beneficiário.
     */
    private String getNumeroConvenioValidadoCnab240(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        String numeroConvenio;
        if (!UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) && beneficiario.getNumeroVersaoLayoutArquivo().equals(GerarNfseEnvio.IiIIiiiiiiIiiI(""))) {
            if ((Integer.parseInt(beneficiario.getNumeroConvenio()) > 0) && (Integer.parseInt(beneficiario.getNumeroConvenio()) <= 999999)) {
                numeroConvenio = UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), getTamanhoConvenio());
            } else {
                numeroConvenio = beneficiario.getNumeroConvenio();
            }
        } else {
            // Shorter convênios are filled by zerodir to getTamanhoConvenio(); for example, 5
            // characters are filled to 7 in the default layout. Values already at or above the
            // size are returned unchanged, so a longer value can exceed the field it is later
            // written to.
            if (beneficiario.getNumeroConvenio().length() < getTamanhoConvenio()) {
                String numeroConvinioLocal = beneficiario.getNumeroConvenio();
                numeroConvenio = UtilBoleto.zerodir(numeroConvinioLocal, getTamanhoConvenio());
            } else {
                numeroConvenio = beneficiario.getNumeroConvenio();
            }
        }

        if (numeroConvenio == null) {
            numeroConvenio = "";
        }

        return numeroConvenio;
    }

    /**
     * The beneficiário's account field shows the CNAB240 form of the convênio.
     * getBeneficiarioVisivelBoleto builds on this result, and any formatting failure is rethrown
     * with this method's own message.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        try {
            return getNumeroConvenioValidadoCnab240(beneficiario);
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    GerarNfseEnvio.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * One of two literals, chosen only by whether the boleto's carteira is registered.
     */
    @Override
    public String getCarteiraFormatado(Boleto boleto) {
        if (boleto.getCarteira().isCobrancaRegistrada()) {
            return ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        } else {
            return GerarNfseEnvio.IiIIiiiiiiIiiI("");
        }
    }

    /**
     * The carteira variation goes to zeroesq at getTamanhoVariacao() (2). A failure is rethrown
     * with this method's message and the original as cause.
     */
    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        try {
            return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    GerarNfseEnvio.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Prefix, then the padded nosso número, then its check digit. geraCodigoDeBarrasPara slices
     * this string, so its length must stay at least 17 in the default layout. getDigitoNossoNumero
     * rebuilds the same prefix and number internally to compute the digit.
     */
    public String getNossoNumeroBoletoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder nossoNumeroBoletoRemessa = new StringBuilder();

        if (isLayoutCaixaSicob()) {
            nossoNumeroBoletoRemessa.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } else {
            nossoNumeroBoletoRemessa.append(boleto.getCarteira().isCobrancaRegistrada() ? "" : "");
            nossoNumeroBoletoRemessa.append(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }

        nossoNumeroBoletoRemessa.append(getNossoNumeroFormatado(boleto));
        nossoNumeroBoletoRemessa.append(getDigitoNossoNumero(boleto));

        return nossoNumeroBoletoRemessa.toString();
    }

    /**
     * Pads the nosso número to getTamanhoNossoNumero(), which is 15 by default and 9 in the
     * alternate layout. For example, "123" is sent to zeroesq at width 15.
     */
    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {

        // Longer numbers are rejected rather than cut, so a 16-character value fails here with a
        // user message. A null nosso número throws NullPointerException on length().
        if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }

        return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
    }

    /**
     * The digit is computed over the same prefix-plus-number text that getNossoNumeroBoletoRemessa
     * and getNossoNumeroVisivelBoleto place before it. That keeps the printed, remessa and barcode
     * forms on a single value; a change to the prefix must be made in all of these methods.
     */
    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder nossoNumero = new StringBuilder();

        if (isLayoutCaixaSicob()) {
            nossoNumero.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } else {
            nossoNumero.append(boleto.getCarteira().isCobrancaRegistrada() ? "" : "");
            nossoNumero.append(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }

        nossoNumero.append(getNossoNumeroFormatado(boleto));
        return String.valueOf(calculaDigitoVerificadorNossoNumero(nossoNumero.toString()));
    }

    /**
     * Weighted sum with one weight string per layout. Only as many leading characters of
     * nossoNumero as the weight string has are used, and nossoNumero must be at least that long
     * and numeric in those positions.
     */
    private int calculaDigitoVerificadorNossoNumero(String nossoNumero) {
        String multiplicadores = isLayoutCaixaSicob() ? ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") : GerarNfseEnvio.IiIIiiiiiiIiiI("");
        int soma = 0;
        for (int i = 0; i < multiplicadores.length(); i++) {
            int a = i;
            int b = i + 1;
            int numMultiplicadores = Integer.parseInt(multiplicadores.substring(a, b));
            int numNossoNumero = Integer.parseInt(nossoNumero.substring(a, b));
            soma += numNossoNumero * numMultiplicadores;
        }

        // Same reduction as the free-field digit. For example, a sum of 121 leaves 0 and gives 0,
        // and a sum of 118 leaves 8 and gives 3.
        int restoDivisao = soma % 11;

        if (restoDivisao <= 1) {
            return 0;
        }
        return 11 - restoDivisao;
    }

    /**
     * Text printed on the boleto: prefix, padded number, a literal separator and the check digit.
     * getDigitoNossoNumero pads and validates the number a second time.
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder nossoNumero = new StringBuilder();

        if (isLayoutCaixaSicob()) {
            nossoNumero.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } else {
            nossoNumero.append(boleto.getCarteira().isCobrancaRegistrada() ? "" : "");
            nossoNumero.append(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }

        nossoNumero.append(getNossoNumeroFormatado(boleto));
        nossoNumero.append("");
        nossoNumero.append(getDigitoNossoNumero(boleto));
        return nossoNumero.toString();
    }

    /**
     * Agência, then the CNAB240 convênio from getContaCorrenteDoBeneficiarioFormatado, then the
     * convênio digit, with literal separators. substring(0, 3) needs a convênio of at least 3
     * characters, or StringIndexOutOfBoundsException is thrown.
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        String numeroConvenio = getContaCorrenteDoBeneficiarioFormatado(beneficiario);
        return new StringBuilder()
                .insert(0, beneficiario.getAgenciaFormatado())
                .append("")
                .append(numeroConvenio.substring(0, 3))
                .append(numeroConvenio.substring(3))
                .append("")
                .append(beneficiario.getDigitoNumeroConvenio())
                .toString();
    }

    /**
     * Returns a new two-element array on each call, so a caller that changes it does not affect
     * later calls.
     */
    @Override
    public LayoutArquivo[] getLayoutsArquivo() {
        LayoutArquivo[] layouts = new LayoutArquivo[2];

        layouts[0] = LayoutArquivo.CNAB240;
        layouts[1] = LayoutArquivo.CNAB400;

        return layouts;
    }

    /**
     * Writes a remessa file. The layout's code tables are filled first, then the file header, the
     * lote header for CNAB240 only, detail records per boleto and the trailers. valorTotalLote and
     * quantidadeBoletos are summed over all boletos but only the CNAB240 lote trailer uses them. A
     * boleto with a null value makes BigDecimal.add throw NullPointerException.
     */
    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacao,
                                             Beneficiario beneficiario, List<Boleto> boletos, int numeroRemessa) throws UnicoMensagemUsuarioException {
        // Must run before any record is built, because the species, currency, instruction and
        // movement-code lookups used by the builders follow the layout set here.
        populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

        // One timestamp is shared by the CNAB240 file header and lote header, so both carry the
        // same date and time.
        LocalDateTime data = DataHoraFactory.getDataHora();

        ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacao);
        arquivoRemessa.add(getHeaderArquivo(layoutArquivo, beneficiario, numeroRemessa, data));

        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // CNAB240 puts all boletos in a single lote, which is why the file trailer later
            // reports one lote.
            arquivoRemessa.add(getHeaderLote(beneficiario, data, numeroRemessa));
        }

        // The counter holds the sequence number of the last record written. CNAB400 starts at 1
        // because its header is record 1. CNAB240 starts at 0 because detail records are numbered
        // within the lote.
        int numeroRegistro = layoutArquivo.equals(LayoutArquivo.CNAB240) ? 0 : 1;

        BigDecimal valorTotalLote = BigDecimal.ZERO;
        int quantidadeBoletos = 0;
        for (Boleto boleto : boletos) {
            quantidadeBoletos++;
            valorTotalLote = valorTotalLote.add(boleto.getValorBoleto());

            numeroRegistro++;
            if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                // Post-increments give P, Q, R and S consecutive numbers; S keeps the last number
                // without incrementing. Tracing from 0, the first boleto gets P=1, Q=2, R=3 and
                // S=4, and the next boleto begins at 5. With a Pix key, Y takes 5 and the next
                // boleto begins at 6.
                arquivoRemessa.add(getSegmentoP(beneficiario, boleto, numeroRegistro++));
                arquivoRemessa.add(getSegmentoQ(boleto, numeroRegistro++));
                arquivoRemessa.add(getSegmentoR(boleto, numeroRegistro++));
                arquivoRemessa.add(getSegmentoS(boleto, numeroRegistro));

                // Segment Y is written only when the beneficiário has a non-empty Pix key. It
                // shares the running counter, so the trailer counts stay correct.
                if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
                    numeroRegistro++;
                    arquivoRemessa.add(getSegmentoY(boleto, numeroRegistro));
                }
            } else {
                arquivoRemessa.add(getDetalheCnab400(beneficiario, boleto, numeroRegistro));
            }
        }

        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // The lote count adds the lote header and lote trailer to the detail records. For
            // example, two boletos without Pix end the counter at 8, giving 10. An empty list
            // gives 0 + 2 = 2.
            arquivoRemessa.add(getTrailerLote(numeroRegistro + 2, valorTotalLote, quantidadeBoletos));
        }
        // CNAB240 adds the file header, lote header, lote trailer and file trailer, so two boletos
        // give 8 + 4 = 12. CNAB400 adds only its trailer, so three boletos (header 1, details 2 to
        // 4) give 4 + 1 = 5. That is also the trailer's own sequence number.
        arquivoRemessa.add(getTrailerArquivo(layoutArquivo, numeroRegistro + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1)));

        return arquivoRemessa.getByteArrayOutputStream();
    }

    /**
     * File header for either layout. CNAB240 builds a 240-position record and CNAB400 builds a
     * 400-position one, with the alternate CNAB240 layout returning early from its own branch.
     * Every add or addBrancos call appends the next field in order, so inserting or removing one
     * field shifts every field after it.
     */
    private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario,
                                      int numeroRemessa, LocalDateTime data) throws UnicoMensagemUsuarioException {
        Registro header;

        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {

            // Assuming the date takes 8 positions and the time 6, the widths in each CNAB240
            // branch add up to the 240 given to the Registro.
            header = new Registro(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 240);

            if (isLayoutCaixaSicob()) {

                // Mantém apenas as 8 últimas posições do convênio
                String numeroConvenio = beneficiario.getNumeroConvenio();
                // Only the last 8 characters are kept. For example, "12345678901" becomes
                // "45678901", and shorter values are unchanged. The lote header and segment P
                // repeat this trimming and the digit below, so all three records must change
                // together to keep the digits equal.
                if (!UtilBoleto.stringNullOrEmpty(numeroConvenio)) {
                    if (numeroConvenio.length() > 8) {
                        numeroConvenio = numeroConvenio.substring(numeroConvenio.length() - 8);
                    }
                }

                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 104, 3);
                header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);
                header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 1);
                header.addBrancos(9);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1, 1);
                header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
                header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
                header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 12);
                header.addBrancos(4);
                header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
                header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
                header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroConvenio, 12);
                header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getDigitoNumeroConvenio(), 1);

                // The mod-11 digit is computed over 12 characters: the agência at
                // getTamanhoAgencia() (4) followed by the trimmed convênio at 8.
                String agenciaDeConta = UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia()) +
                        UtilBoleto.zeroesq(numeroConvenio, 8);

                // Dígito verificador Ag/Conta
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getGeradorDeDigito().geraDigitoMod11(agenciaDeConta, 0), 1);

                header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 30);
                header.addBrancos(10);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 1, 1);
                header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), data, TipoData.hhmmss);
                header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), numeroRemessa, 6);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 5);
                header.addBrancos(20);
                header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 20, false);
                header.addBrancos(4);
                header.addBrancos(25);

                return header;
            }

            // Default-layout CNAB240 header. Bank 104 comes first, and 2 or 1 marks whether
            // getCnpj is recognised as a CNPJ, followed by the 14-position document and 20 zeros.
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 104, 3);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 1);
            header.addBrancos(9);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1, 1);
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 20);
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            // The convênio comes from the CNAB240 formatter in 7 positions, followed by
            // zero-filled positions of 6 and 1.
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), getNumeroConvenioValidadoCnab240(beneficiario), 7);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 6);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 1);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 30);
            header.addBrancos(10);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1, 1);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), data, TipoData.hhmmss);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroRemessa, 6);
            // A blank layout version on the beneficiário falls back to a literal, so the
            // 3-position field is always filled.
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) ? "" : beneficiario.getNumeroVersaoLayoutArquivo(), 3);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 5);
            header.addBrancos(20);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 20, true);
            header.addBrancos(4);
            header.addBrancos(25);

            return header;
        } else {

            // The 400-position header: the widths add up to 400 when the ddmmaa date takes 6
            // positions. The remessa number occupies 5 positions, followed by the 6-position
            // sequence field.
            header = new Registro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 400);

            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 1);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 1, 1);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 7);
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 2);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 15);
            header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
            // This call can set the beneficiário's layout version (see
            // getNumeroConvenioValidadoCnab400). The version is read two fields later, so these
            // two lines must keep their order.
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), getNumeroConvenioValidadoCnab400(beneficiario, true), 7);
            header.addBrancos(9);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 15);
            // Unlike the CNAB240 branch, the date comes from a new DataHoraFactory.getData() call
            // instead of the timestamp passed in.
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
            // The version is written without a blank check, unlike the CNAB240 header.
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getNumeroVersaoLayoutArquivo(), 3);
            header.addBrancos(286);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), numeroRemessa, 5);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 6);

            return header;
        }
    }

    /**
     * Lote header for CNAB240. The remessa number is written again in 8 positions, along with the
     * shared timestamp. Both branches fill 240 positions: in the alternate one the trimmed
     * convênio and ag/conta digit follow the same rule as the file header.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime data, int numeroRemessa) throws UnicoMensagemUsuarioException {
        Registro header = new Registro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 240);

        if (isLayoutCaixaSicob()) {

            // Mantém apenas as 8 últimas posições do convênio
            String numeroConvenio = beneficiario.getNumeroConvenio();
            if (!UtilBoleto.stringNullOrEmpty(numeroConvenio)) {
                if (numeroConvenio.length() > 8) {
                    numeroConvenio = numeroConvenio.substring(numeroConvenio.length() - 8);
                }
            }

            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 2);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 2);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);
            header.addBrancos(1);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1, 1);
            // The beneficiário document takes 15 positions here, against 14 in the file header.
            header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
            header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 12);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 4);
            header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroConvenio, 12);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getDigitoNumeroConvenio(), 1);

            String agenciaDeConta = UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia()) +
                    UtilBoleto.zeroesq(numeroConvenio, 8);

            // Dígito verificador Ag/Conta
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getGeradorDeDigito().geraDigitoMod11(agenciaDeConta, 0), 1);

            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 40);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 40);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroRemessa, 8);
            header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
            header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 8);
            header.addBrancos(33);

            return header;
        }

        // Default lote header. The operation, service and layout fields are literals, and the lote
        // layout version falls back to a literal when the beneficiário has none.
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 4);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 1);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 2);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 2);

        // Versão do layout do lote
        header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote()) ? ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutLote(), 3);

        header.addBrancos(1);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), CPFCNPJ.isCNPJ(beneficiario.getCnpj()) ? 2 : 1, 1);
        header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
        header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getNumeroConvenioValidadoCnab240(beneficiario), 7);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 13);
        header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);

        // Convênios of up to 6 characters write the first 6 of the CNAB240 form. Longer ones get a
        // literal in the 6-position field instead.
        if (!(beneficiario.getNumeroConvenio().length() > 6)) {
            header.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                    Util.substringSePossivel(getNumeroConvenioValidadoCnab240(beneficiario), 6), 6);
        } else {
            header.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 6);
        }

        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 7);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 1);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 40);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 40);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroRemessa, 8);
        header.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
        header.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 8);
        header.addBrancos(33);

        return header;
    }

    /**
     * First detail segment of each boleto: identification, nosso número, due date, value, species,
     * interest, discount and collection instruction. Both layout branches cover 34 positions, so
     * the fields after them stay aligned, and the whole record adds up to 240.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmento = new Registro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 240);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
        // Sequence number within the lote, supplied by geraRemessa's counter.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
        segmento.addBrancos(1);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        segmento.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);

        // Alternate layout: the trimmed 8-character convênio, its digit and the mod-11 ag/conta
        // digit, computed as in the file and lote headers.
        if (isLayoutCaixaSicob()) {

            // Mantém apenas as 8 últimas posições do convênio
            String numeroConvenio = beneficiario.getNumeroConvenio();
            if (!UtilBoleto.stringNullOrEmpty(numeroConvenio)) {
                if (numeroConvenio.length() > 8) {
                    numeroConvenio = numeroConvenio.substring(numeroConvenio.length() - 8);
                }
            }

            segmento.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), numeroConvenio, 12);
            segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getDigitoNumeroConvenio(), 1);

            String agenciaDeConta = UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia()) +
                    UtilBoleto.zeroesq(numeroConvenio, 8);

            // Dígito verificador Ag/Conta
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), getGeradorDeDigito().geraDigitoMod11(agenciaDeConta, 0), 1);

            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 9);
            // The nosso número is written only when the beneficiário is responsible for emission;
            // otherwise the 11-position field gets an empty value.
            segmento.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    beneficiario.isResponsavelEmissao() ? getNossoNumeroFormatado(boleto) : "", 11);

        } else {

            // Default layout: the 7-position CNAB240 convênio, zero-filled fields, a 2-position
            // value that depends on isResponsavelEmissao, and the 15-position padded nosso número.
            segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getNumeroConvenioValidadoCnab240(beneficiario), 7);
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 7);
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 2);
            segmento.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);

            if (beneficiario.isResponsavelEmissao()) {
                segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 2);
            } else {
                segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 2);
            }

            segmento.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(boleto), 15);
        }

        // Only one character of the carteira code is written.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getCarteira().getCodigo(), 1);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getCarteira().isCobrancaRegistrada() ? "" : "", 1);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? "" : "", 1);

        if (isLayoutCaixaSicob()) {
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
        } else {
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
        }

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 11, true);

        segmento.addBrancos(4);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);

        // The value uses 13 integer and 2 decimal positions, the same 15 positions the zero branch
        // of the interest fields writes.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 13, 2);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 5);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);

        // codigoEspecie reads the species table filled by
        // populaDiferencasEntreArquivoRemessaEBoleto for the current layout.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);

        // The aceite sign is written only when the boleto has aceite; see getSiglaAceite for its
        // blank fallback.
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getAceite() ? getSiglaAceite(boleto) : "", 1);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);

        // With interest, code 1 is followed by the start date and the daily value. Without it,
        // code 3 is followed by 8 and 15 zeros. Both forms take 24 positions.
        if (boleto.temJuros()) {
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1, 1);

            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);

            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
        } else {
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3, 1);

            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 8);

            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 15);
        }

        // The discount follows the same pattern, with code 1 or code 0 and 24 positions either
        // way. Only one discount date and value is sent.
        if (boleto.temDesconto()) {
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1, 1);

            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);

            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
        } else {
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 1);
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 8);
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 15);
        }

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 15);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 13, 2);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 11, false);

        segmento.addBrancos(14);

        // The instruction code is derived from the instruction for the movement code together with
        // the boleto's collection instruction.
        String instrucaoCodificada = codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca());
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), instrucaoCodificada, 1);

        // Which layout of the days field is used depends on whether the coded instruction equals
        // the literal in the test. Both branches fill 2+1+3 = 6 positions, keeping the currency
        // field at a fixed offset.
        if (!instrucaoCodificada.equals("")) {
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 2);
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 3);
        } else {
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
            segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);
        }

        // Currency code from the table filled for the current layout, followed by 10 zeros and one
        // blank to close the 240 positions.
        segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 10);

        segmento.addBrancos(1);

        return segmento;
    }

    /**
     * Second segment: pagador name and address, then the sacador avalista. The common 17-position
     * prefix is followed by 136 pagador positions and 56 sacador positions, for 240 in total.
     */
    private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmento = new Registro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 240);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
        segmento.addBrancos(1);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        // Dados do pagador
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
        // The pagador fields are cut or filled to fixed widths: 15 for the document, 40 for name
        // and address, 15 for the bairro, 8 for the CEP, 15 for the city and 2 for the UF.
        segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        // Dados do sacador avalista
        SacadorAvalista sacador = boleto.getSacadorAvalista();

        // Without a sacador the type is 0 and the document and name fields are written empty, so a
        // boleto with no sacador still produces a full-width segment.
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), sacador == null ? 0 : (sacador.isPessoaJuridica() ? 2 : 1), 1);

        segmento.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                sacador != null ? sacador.getCpfCnpjAlfaNumerico() : "", 15);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                sacador != null ? sacador.getNome() : "", 40);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 20);

        segmento.addBrancos(8);

        return segmento;
    }

    /**
     * Third segment: two zero-filled discount blocks, the fine, the message fields and the pagador
     * email.
     */
    private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmento = new Registro(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 240);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 4);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1);
        segmento.addBrancos(1);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        // Both extra discount blocks are always zeros (code, 8-position date, 15-position value),
        // whatever discounts the boleto has.
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 1);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 8);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 15);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 1);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 8);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 15);

        // Multa
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1, 1);

        // The fine code is always 1, followed by boleto.getDataMulta() and the fine value in 15
        // positions.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);

        segmento.addBrancos(10);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 40);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 40);

        // The email takes 50 positions, leaving 11 blanks to reach 240.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getEmail(), 50, false);

        segmento.addBrancos(11);

        return segmento;
    }

    /**
     * Fourth segment. It either carries up to five instruction lines or, when instructions are
     * printed on the front or back, a short form with literal fields. A null
     * getTipoImpressaoInstrucoes() throws NullPointerException at the first equals call.
     */
    private Registro getSegmentoS(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmento = new Registro(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 240);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 4);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);
        segmento.addBrancos(1);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        // Instruções impressas no próprio segmento, quando não vão na frente nem no verso
        if (!boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE)
                && !boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            // Entered for every print location except FRENTE and VERSO.
            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);

            // Only the first five instructions are sent, each upper-cased in 40 positions with the
            // default locale. Missing lines are written empty and extra ones are dropped. The five
            // fields plus the type and 22 blanks fill the record: 17+1+200+22 = 240.
            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 1 ? boleto.getInstrucoes().get(0).toUpperCase() : "", 40, false);

            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 2 ? boleto.getInstrucoes().get(1).toUpperCase() : "", 40, false);

            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 3 ? boleto.getInstrucoes().get(2).toUpperCase() : "", 40, false);

            segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 4 ? boleto.getInstrucoes().get(3).toUpperCase() : "", 40, false);

            segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    boleto.getInstrucoes().size() >= 5 ? boleto.getInstrucoes().get(4).toUpperCase() : "", 40, false);

            segmento.addBrancos(22);

            return segmento;
        }

        // Short form: a one-character choice between FRENTE and the other location, literal fields
        // of 2, 140 and 2 positions, and 78 blanks. Together with the prefix that makes 240.
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 2);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 140);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 2);

        segmento.addBrancos(78);

        return segmento;
    }

    /**
     * Pix segment, written only when geraRemessa finds a Pix key. After the 17-position prefix
     * come 64 positions of literal fields.
     */
    private Registro getSegmentoY(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
        Registro segmento = new Registro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 240);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 1);
        segmento.addBrancos(1);
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 2);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 50);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 2);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 9);

        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);

        // Chave Pix do beneficiário
        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getChavePix(), 77, false);

        // The Pix key therefore starts at position 82 and spans 77 positions. processaRetorno
        // reads a returned segment Y from that same span into the QR code URL.
        segmento.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 35);

        segmento.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 47);

        return segmento;
    }

    /**
     * The only detail record in CNAB400, one per boleto. With the 6-position ddmmaa dates, every
     * optional branch keeps its width: interest date 6, discount date and value 19. The fields
     * therefore add up to 400 and sequencial lands in the last 6 positions.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int sequencial) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 1, 1);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 2, 2);

        registro.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);

        registro.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 3);

        // The convênio is passed with possuiEspaco false, which puts the filler space before the
        // number here, unlike the file header.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getNumeroConvenioValidadoCnab400(beneficiario, false), 7);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? "" : "", 1);

        // 0 when the beneficiário distributes the boletos, otherwise 2.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? 0 : 2, 1);

        registro.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 2);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);

        registro.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getCarteira().getVariacao(), 2);

        // The raw nosso número from the boleto is written with addComoNumero, without
        // getNossoNumeroFormatado's length check or its check digit.
        registro.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 15);

        registro.addBrancos(2);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), " ", 1);

        registro.addBrancos(1);

        // Without interest, the 6-position date field is zero-filled.
        if (boleto.temJuros()) {
            registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaa);

        } else {
            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 6);
        }

        // The one-character flag depends only on whether a discount exists; its date and value are
        // written further on.
        if (boleto.temDesconto()) {
            registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);
        } else {
            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 1);
        }

        registro.addBrancos(22);

        // Código da Carteira
        registro.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getCarteira().getCodigo(), 2);

        // Movement code as mapped by populaDiferencasEntreArquivoRemessaEBoleto; ENTRADA_TITULOS
        // and PEDIDO_BAIXA are mapped for both layouts.
        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        // getNumeroDocumentoParaArquivoRemessa is package-private and non-final, so classes in
        // this package can change the document number without touching this builder.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getNumeroDocumentoParaArquivoRemessa(boleto), 10, false);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);

        // The value takes 11 integer and 2 decimal positions, 13 in all, the same width as the
        // zero fields that fill the discount block when there is no discount.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);

        // Banco Recebedor
        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 104, 3);

        // Agência Recebedora
        registro.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 5);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getAceite() ? getSiglaAceite(boleto) : "", 1);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);

        // The two instruction fields are filled by inherited helpers. The days count at the end of
        // the record comes from getQuantidadeDiasParaArquivoRemessa.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);

        // With a discount, its ddmmaa date and 13-position value are written. Without one, an
        // empty 6-position numeric field and 13 zeros take the same 19 positions.
        if (boleto.temDesconto()) {
            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);

            registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);

        } else {
            registro.addComoNumero(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "", 6);
            registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 13);
        }

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 13);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 11, 2);

        // Dados do pagador
        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);

        registro.addComoNumero(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), boleto.getDataMulta(true), TipoData.ddmmaa);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 8, 2);

        // The sacador's name is written only when temSacadorAvalista is true; otherwise the
        // 22-position field is empty.
        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                boleto.temSacadorAvalista()
                        ? boleto.getSacadorAvalista().getNome()
                        : "", 22);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 2);

        // Days are sent only when the boleto has a collection instruction, and 0 otherwise.
        int quantidadeDeDiasParaArquivoRemessa = getQuantidadeDiasParaArquivoRemessa(boleto);
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), quantidadeDeDiasParaArquivoRemessa, 2);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 1);

        // The sequence number comes from geraRemessa and starts at 2 for the first boleto, since
        // the header is record 1.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), sequencial, 6);

        return registro;
    }

    /**
     * CNAB240 lote trailer. totalRegistrosNoLote already includes the lote header and trailer, the
     * title count is written in 6 positions, and the total value uses 15 integer and 2 decimal
     * positions. The rest is zeros and blanks up to 240.
     */
    private Registro getTrailerLote(int totalRegistrosNoLote, BigDecimal valorTotalLote, Integer quantidadeDeTitulos) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 240);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 3);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 4);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "", 1);

        registro.addBrancos(9);

        // Quantidade de registros do lote
        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), totalRegistrosNoLote, 6);

        // Quantidade de títulos
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), quantidadeDeTitulos.intValue(), 6);

        // Valor total dos títulos
        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), valorTotalLote, 15, 2);

        // The other count-and-value pairs are written as zeros, since only one total is kept while
        // the boletos are added.
        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 6);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 17);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 0, 6);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0, 17);

        registro.addBrancos(31);

        registro.addBrancos(117);

        return registro;
    }

    /**
     * File trailer. CNAB240 reports exactly one lote and the total record count, computed in
     * geraRemessa as the detail count plus 4.
     */
    private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int totalRegistrosNoArquivo) throws UnicoMensagemUsuarioException {
        Registro registro;

        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            registro = new Registro(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 240);

            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 3);

            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 4);

            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), 1);

            registro.addBrancos(9);

            // Quantidade de lotes do arquivo
            registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1, 6);

            // Quantidade de registros do arquivo
            registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), totalRegistrosNoArquivo, 6);

            registro.addBrancos(6);

            registro.addBrancos(205);

            return registro;
        }

        // CNAB400 trailer: the record type, 393 blanks and the 6-position count. That count is
        // also the trailer's own sequence number.
        registro = new Registro(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 400);

        registro.add(GerarNfseEnvio.IiIIiiiiiiIiiI(""), 9, 1);

        registro.addBrancos(393);

        registro.add(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), totalRegistrosNoArquivo, 6);

        return registro;
    }

    /**
     * Reads a retorno file into one OcorrenciaRetorno per title. CNAB240 combines each segment T
     * with the segment U after it, and a segment Y when one is detected. CNAB400 reads one
     * transaction line per title. ResourceBundle.getBundle throws MissingResourceException when a
     * named bundle cannot be found.
     */
    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream arquivoDeRetorno) throws UnicoMensagemUsuarioException {
        List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();

        // The whole stream is read into a list first. The CNAB240 Y check indexes this list
        // directly, while the loop walks it with an iterator.
        List<String> linhas = UtilBoleto.leArquivo(arquivoDeRetorno);
        ResourceBundle codigoDeRetornoParaMotivos;
        ResourceBundle codigoDeOcorrencia;
        // Only CNAB400 loads a currency bundle, so getMotivosOcorrenciaCnab400 has to accept a
        // null tipoDeMoeda.
        ResourceBundle tipoDeMoeda = null;
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            codigoDeRetornoParaMotivos = ResourceBundle.getBundle(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            codigoDeOcorrencia = ResourceBundle.getBundle(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

            // The file is checked before any line is parsed, with 240 as the line length for
            // CNAB240 and 400 for CNAB400, so a malformed file fails before any occurrence is
            // built.
            UtilBoleto.validaArquivo(linhas, 240, GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 1, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        } else {
            codigoDeRetornoParaMotivos = ResourceBundle.getBundle(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            codigoDeOcorrencia = ResourceBundle.getBundle(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            tipoDeMoeda = ResourceBundle.getBundle(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

            UtilBoleto.validaArquivo(linhas, 400, GerarNfseEnvio.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 77, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }

        String codigoBeneficiarioSegmentoT = null;
        // i counts the lines taken by the for loop and by the segment Y read. It is 1-based, while
        // the list passed to linhas.get is 0-based. The segment U line read by it.next() does not
        // increment it.
        int i = 0;
        for (Iterator<String> it = linhas.iterator(); it.hasNext();) {
            String linha = it.next();
            i++;

            if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                // Header do arquivo
                if (i == 1) {
                    // The beneficiário code is read once from the file header (14 characters from
                    // position 19) and copied into every CNAB240 occurrence.
                    codigoBeneficiarioSegmentoT = UtilBoleto.getString(linha, 19, 14);
                    continue;
                }

                // Header do lote
                if (i == 2) {
                    continue;
                }

                // A line whose segment type at position 14 does not match the literal stops the
                // whole loop with break, so nothing after the first such line is read.
                String tipoDeSegmento = UtilBoleto.getString(linha, 14, 1);

                if (!tipoDeSegmento.equals("")) {
                    break;
                }

                OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

                // Fixed offsets in segment T: occurrence code at 16, charged fee at 199 and title
                // value at 82, each value using 13 integer and 2 decimal positions.
                int posicaoOcorrencias = 16;
                int posicaoTarifas = 199;
                int posicaoValorTitulo = 82;

                ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 5));
                ocorrencia.setBanco(UtilBoleto.getString(linha, 1, 3));
                ocorrencia.setCarteira(UtilBoleto.getString(linha, 58, 1));
                ocorrencia.setCodigoBeneficiario(codigoBeneficiarioSegmentoT);
                ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
                ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
                ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
                ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(codigoDeRetornoParaMotivos, ocorrencia.getCodigoOcorrencia(), codigoDeOcorrencia, UtilBoleto.getString(linha, 214, 10)));
                ocorrencia.setNomePagador(UtilBoleto.getString(linha, 149, 40));
                // The start and length of the nosso número come from inherited helpers given the
                // defaults 42 and 15.
                ocorrencia.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 42), getTamanhoNossoNumeroRetorno(beneficiario, 15)));
                ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
                ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
                ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, posicaoValorTitulo, 13, 2));
                ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, posicaoTarifas, 13, 2));

                // The movement code is parsed as a number, so a non-numeric code throws
                // NumberFormatException and stops the whole file.
                int tipoDeMovimento = Integer.parseInt(UtilBoleto.getString(linha, posicaoOcorrencias, 2));

                BigDecimal valorDoRecebimento = ocorrencia.getValorDocumento();

                // The line after segment T is taken as its segment U without checking its type. A
                // segment T on the last line makes Iterator.next throw NoSuchElementException.
                String segmentoU = it.next();
                BigDecimal valorPago = BigDecimal.ZERO;
                // Code 9 takes the value from segment T, codes 6 to 8 read the paid value from
                // segment U at position 78, and any other code leaves zero. For example, "06"
                // reads from segment U and "02" gives 0.
                if (tipoDeMovimento == 9) {
                    valorPago = valorDoRecebimento;
                } else if (tipoDeMovimento >= 6 && tipoDeMovimento < 9) {
                    valorPago = UtilBoleto.getValor(segmentoU, 78, 13, 2);
                }
                ocorrencia.setDataOcorrencia(UtilBoleto.getData(segmentoU, 138, TipoData.ddmmaaaa));
                ocorrencia.setDataCredito(UtilBoleto.getData(segmentoU, 146, TipoData.ddmmaaaa));
                ocorrencia.setValorDesconto(UtilBoleto.getValor(segmentoU, 33, 13, 2));
                ocorrencia.setValorAbatimento(UtilBoleto.getValor(segmentoU, 48, 13, 2));
                ocorrencia.setValorIOF(UtilBoleto.getValor(segmentoU, 63, 13, 2));
                ocorrencia.setValorJurosPago(UtilBoleto.getValor(segmentoU, 18, 13, 2));
                ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
                ocorrencia.setValorOutrasDespesas(UtilBoleto.getValor(segmentoU, 108, 13, 2));
                ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(segmentoU, 123, 13, 2));
                ocorrencia.setValorPago(valorPago);
                // An occurrence counts as a payment only when the paid value is above zero. The
                // fine is always set to zero in CNAB240.
                ocorrencia.setPagamento(ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? true : false);

                // The line at list index i goes to isPossuiSegmentoYRetornoCnab240. When it
                // returns true, one more line is consumed as segment Y and i moves forward.
                if (isPossuiSegmentoYRetornoCnab240(linhas.get(i))) {
                    String segmentoY = it.next();
                    i++;

                    ocorrencia.setUrlQrCode(UtilBoleto.getString(segmentoY, 82, 77));
                }

                ocorrencias.add(ocorrencia);
            } else {
                // Registro de Transação
                if (linha.startsWith("")) {
                    OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

                    // CNAB400 transaction lines carry the occurrence code at position 109. Because
                    // parseInt is used, a non-numeric code throws NumberFormatException.
                    int tipoDeMovimento = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));

                    BigDecimal valorDoRecebimento = BigDecimal.ZERO;
                    // && binds tighter than ||, so a value is received for codes 6 to 9 or codes
                    // 21, 22 and 35. For example, 21 reads the value at 254 and 10 leaves zero.
                    if (tipoDeMovimento >= 6 && tipoDeMovimento <= 9 || tipoDeMovimento == 21 || tipoDeMovimento == 22 || tipoDeMovimento == 35) {
                        valorDoRecebimento = UtilBoleto.getValor(linha, 254, 11, 2);
                    }

                    ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 4));
                    ocorrencia.setBanco(UtilBoleto.getString(linha, 166, 3));
                    ocorrencia.setCarteira(UtilBoleto.getString(linha, 107, 2));
                    // Unlike CNAB240, each CNAB400 line carries its own beneficiário code at
                    // position 4.
                    ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linha, 4, 14));
                    ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
                    ocorrencia.setDataCredito(UtilBoleto.getData(linha, 294, TipoData.ddmmaa));
                    ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
                    ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
                    // The occurrence code at 109, a 3-character code at 80 and a 3-character code
                    // at 189 are each described through their own bundle.
                    ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(codigoDeRetornoParaMotivos,
                            UtilBoleto.getString(linha, 109, 2),
                            codigoDeOcorrencia,
                            UtilBoleto.getString(linha, 80, 3),
                            tipoDeMoeda,
                            UtilBoleto.getString(linha, 189, 3)));
                    ocorrencia.setNomePagador(UtilBoleto.getString(linha, 325, 30));
                    // Same helpers as CNAB240, with a default start of 59 and a length of 15.
                    ocorrencia.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 59), getTamanhoNossoNumeroRetorno(beneficiario, 15)));
                    ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
                    ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
                    ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
                    ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
                    ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 215, 11, 2));
                    ocorrencia.setValorMultaPaga(UtilBoleto.getValor(linha, 280, 11, 2));
                    ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, 2));
                    ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
                    ocorrencia.setValorOutrosAcrescimos(BigDecimal.ZERO);
                    ocorrencia.setValorPago(valorDoRecebimento);
                    ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, 176, 11, 2));
                    ocorrencia.setPagamento(valorDoRecebimento.compareTo(BigDecimal.ZERO) > 0 ? true : false);

                    ocorrencias.add(ocorrencia);
                }
            }
        }

        return ocorrencias;
    }

    /**
     * The result always starts with the raw code, and a description is added from each bundle that
     * has the matching key. Missing keys are skipped because containsKey is checked before
     * getString, which would throw MissingResourceException. A null tipoDeMoeda skips the last
     * part.
     */
    @Override
    public String getMotivosOcorrenciaCnab400(ResourceBundle motivosRetorno400, String codigoDeRetornoParaMotivos,
                                              ResourceBundle codigoDeOcorrencia, String ocorrencia,
                                              ResourceBundle tipoDeMoeda, String motivo) {
        StringBuilder motivosOcorrencia = new StringBuilder();

        motivosOcorrencia.append(codigoDeRetornoParaMotivos);
        // For example, a code present in motivosRetorno400 gets its description wrapped in the two
        // literals. An unknown code leaves only the code itself.
        if (motivosRetorno400.containsKey(codigoDeRetornoParaMotivos)) {
            motivosOcorrencia.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(motivosRetorno400.getString(codigoDeRetornoParaMotivos)).append(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }

        if (codigoDeOcorrencia.containsKey(ocorrencia)) {
            motivosOcorrencia.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                    .append(codigoDeOcorrencia.getString(ocorrencia));
        }

        if (tipoDeMoeda != null && tipoDeMoeda.containsKey(motivo)) {
            motivosOcorrencia.append(GerarNfseEnvio.IiIIiiiiiiIiiI("")).append(tipoDeMoeda.getString(motivo));
        }

        return motivosOcorrencia.toString();
    }

    /**
     * Package-private hook used only by the CNAB400 detail record. It reads getNumeroDoDocumento,
     * while the CNAB240 segments call getNumeroDocumento.
     */
    String getNumeroDocumentoParaArquivoRemessa(Boleto boleto) {
        return boleto.getNumeroDoDocumento();
    }

    /**
     * Returns 0 when there is no collection instruction, so the 2-position CNAB400 days field is
     * never left unfilled.
     */
    int getQuantidadeDiasParaArquivoRemessa(Boleto boleto) {
        return boleto.temInstrucaoCobranca() ? boleto.getDiasInstrucaoCobranca() : 0;
    }

    /**
     * A single default local-pagamento line, in a new array on each call.
     */
    @Override
    public String[] getLocalPagamentoDefault() {
        String[] localPagamento = new String[1];

        localPagamento[0] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");

        return localPagamento;
    }

    /**
     * Returns an empty array, never null, so callers can loop over it without a check.
     */
    @Override
    public String[] getInstrucaoDefault() {
        String[] instrucao = new String[0];

        return instrucao;
    }

    /**
     * Width used for the agência in the barcode (getAgenciaFormatadoCodBarras) and in the
     * 12-character ag/conta digit input.
     */
    @Override
    public int getTamanhoAgencia() {
        return 4;
    }

    @Override
    public int getTamanhoConta() {
        return 6;
    }

    @Override
    public int getTamanhoCarteira() {
        return 3;
    }

    @Override
    public int getTamanhoVariacao() {
        return 2;
    }

    /**
     * 11 in the alternate layout and 7 by default. It drives both convênio formatters, including
     * the exact-length test that sets the layout version in CNAB400.
     */
    @Override
    public int getTamanhoConvenio() {
        return isLayoutCaixaSicob() ? 11 : 7;
    }

    /**
     * 9 in the alternate layout and 15 by default. It is the upper limit checked by
     * getNossoNumeroFormatado and the pad width it applies.
     */
    @Override
    public int getTamanhoNossoNumero() {
        return isLayoutCaixaSicob() ? 9 : 15;
    }

    /**
     * Refills the inherited tables that map species, collection instructions, currency and
     * movement codes to the codes written in the records. A different layout can use different
     * codes for the same entry, so this runs again on every geraRemessa call.
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
        // With a null layout nothing is cleared or filled, and the tables set by the previous call
        // stay in effect.
        if (layoutArquivo == null) {
            return;
        }

        // Species, instruction and currency tables are cleared and rebuilt, so entries from
        // another layout do not remain. Movement codes are set again through
        // populaCodigosMovimentoRemessa.
        clearEspecieDocumento();
        clearInstrucaoCobranca();
        clearMoeda();
        // The inherited movement codes are loaded first, and the two puts after them replace entry
        // and write-off codes for both layouts.
        populaCodigosMovimentoRemessa();

        putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
        putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");

        // CNAB240 maps many species. A species not listed here has no entry, since the table was
        // just cleared.
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            putMoeda(Moeda.REAL, GerarNfseEnvio.IiIIiiiiiiIiiI(""));

            putEspecieDocumento(EspecieDocumento.CH, "");
            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.DMI, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DS, "");
            putEspecieDocumento(EspecieDocumento.DSI, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DR, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCC, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCE, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCI, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NCR, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.NPR, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TM, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.TS, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NS, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.RC, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.FAT, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ND, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.AP, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.ME, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.PC, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NF, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.DD, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.CPR, "");
            putEspecieDocumento(EspecieDocumento.OUTROS, GerarNfseEnvio.IiIIiiiiiiIiiI(""));

            // The four collection instructions are mapped for CNAB240; the CNAB400 branch maps the
            // same four.
            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");

            // Only CNAB240 gets codes for protest and for changes to interest, fine and discount.
            // CNAB400 adds a code only for a change of due date.
            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_JUROS_MORA, "");
            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VALOR_PERCENTUAL_MULTA, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VALOR_DESCONTO, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        } else {
            // CNAB400 uses its own currency code and a shorter species list of six entries.
            putMoeda(Moeda.REAL, "");

            putEspecieDocumento(EspecieDocumento.DM, "");
            putEspecieDocumento(EspecieDocumento.NP, "");
            putEspecieDocumento(EspecieDocumento.DS, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.NS, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.LC, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putEspecieDocumento(EspecieDocumento.OUTROS, GerarNfseEnvio.IiIIiiiiiiIiiI(""));

            putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, "");
            putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");

            putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns null; the barcode code in this class builds the convênio part itself and does not
     * call this method.
     */
    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) {
        return null;
    }

    /**
     * Agência padded by zeroesq to getTamanhoAgencia() (4), as used in the alternate-layout free
     * field.
     */
    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia());
    }

    /**
     * Returns null, like the convênio variant; callers must allow for a null result.
     */
    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) {
        return null;
    }

    /**
     * File name: literal prefix, the beneficiário's conta corrente, a literal, today's date
     * formatted with a literal pattern, then nomeArquivo or, when it is blank, numeroConvenio, and
     * a literal suffix. numeroRemessa and padraoLayout are not used.
     */
    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroConvenio, String nomeArquivo,
                                        int numeroRemessa, LayoutArquivo padraoLayout) {

        StringBuilder sb = new StringBuilder();
        // The ternary mixes an Integer and a String, and both are cast to Object so that a single
        // append(Object) overload receives them. An int 42 is appended as "42".
        sb.insert(0, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(beneficiario.getContaCorrente())
                .append(GerarNfseEnvio.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(DataHoraFactory.getData(), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")))
                .append(UtilBoleto.stringNullOrEmpty(nomeArquivo) ? (Object) Integer.valueOf(numeroConvenio) : (Object) nomeArquivo)
                .append(GerarNfseEnvio.IiIIiiiiiiIiiI(""));

        return sb.toString();
    }

    /**
     * Four demonstrative lines from literals, in a new array on each call.
     */
    @Override
    public String[] getInformacaoDemonstrativo() {
        String[] informacoesDemonstrativas = new String[4];
        informacoesDemonstrativas[0] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        informacoesDemonstrativas[1] = GerarNfseEnvio.IiIIiiiiiiIiiI("");
        informacoesDemonstrativas[2] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        informacoesDemonstrativas[3] = GerarNfseEnvio.IiIIiiiiiiIiiI("");

        return informacoesDemonstrativas;
    }

    /**
     * Always true, so the beneficiário's address is printed for every carteira of this class.
     */
    @Override
    public boolean isImprimirEnderecoBeneficiario() {
        return true;
    }

    /**
     * Uses the parent's aceite sign for the carteira and falls back to a literal when it is null
     * or empty, so the 1-position aceite field in both layouts always gets a value.
     */
    private String getSiglaAceite(Boleto boleto) {
        String sigla = super.getSiglaAceiteParametroContatCorrente(boleto);
        return Util.stringNullOrEmpty(sigla) ? "" : sigla;
    }
}
