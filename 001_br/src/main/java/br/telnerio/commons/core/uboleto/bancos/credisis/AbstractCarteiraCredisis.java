/*
 * Builds CNAB240 and CNAB400 remittance files for boletos and parses the matching return files
 * into OcorrenciaRetorno objects; it also supplies the nosso número, wallet, account and
 * beneficiary strings shown on the slip and in the barcode. geraRemessa first refills the layout's
 * species, instruction and currency code tables, then chains header, detail and trailer builders
 * while one running counter numbers the records. The same getNossoNumeroRemessa string feeds the
 * barcode free field, the printed and formatted numbers and the detail records, so changing it
 * changes all of them. processaRetorno reads lines in order and, for CNAB240, takes each detail
 * line together with the line after it.
 */
package br.telnerio.commons.core.uboleto.bancos.credisis;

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
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import evdemex.helper.VariacaoHelper;

/**
 * Abstract base for this bank's wallets: subclasses pass the record-format settings to Carteira
 * and inherit the remittance, return and formatting logic here, overriding only what differs.
 */
public abstract class AbstractCarteiraCredisis extends Carteira {

    /**
     * All four settings go straight to Carteira unchanged; this class keeps no state of its own
     * beyond what Carteira holds.
     */
    public AbstractCarteiraCredisis(String tamanho,
                                    String tipoNumerico,
                                    String tipoData,
                                    boolean usarLFCR) {
        super(tamanho, tipoNumerico, tipoData, usarLFCR);
    }

    /**
     * The barcode free field is a fixed prefix followed by the full remittance nosso número;
     * GeradorDeCodigoDeBarras combines it with the boleto's other data to produce the barcode
     * string.
     */
    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
        StringBuilder builder = new StringBuilder();
        // The prefix comes first so the nosso número sits at a fixed offset after it inside the
        // free field.
        builder.append(VariacaoHelper.IiIIiiiiiiIiiI(""));
        builder.append(this.getNossoNumeroRemessa(boleto));
        return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(builder);
    }

    /**
     * Brings the beneficiary's account to getTamanhoConta() (7) characters through
     * UtilBoleto.zeroesq.
     */
    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        try {
            return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), this.getTamanhoConta());
        } catch (UnicoMensagemUsuarioException e) {
            // Any formatting failure is rethrown as a new UnicoMensagemUsuarioException carrying
            // the original as its cause, so callers see a message specific to the account field
            // while the root error stays available.
            throw new UnicoMensagemUsuarioException(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
                    VariacaoHelper.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * An explicit wallet description on the boleto takes priority over the wallet code; only when
     * that description is null or empty is the code formatted.
     */
    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            return boleto.getDescricaoCarteiraBoleto();
        }
        String codigoCarteira = boleto.getCarteira().getCodigo();
        // Codes longer than getTamanhoCarteira() (2) are cut to their first two characters before
        // formatting, so "123" becomes "12"; a null wallet code throws NullPointerException at
        // length().
        if (codigoCarteira.length() > this.getTamanhoCarteira()) {
            codigoCarteira = codigoCarteira.substring(0, this.getTamanhoCarteira());
        }
        return UtilBoleto.zeroesq(codigoCarteira, this.getTamanhoCarteira());
    }

    /**
     * Formats the wallet variation to getTamanhoVariacao() (2) characters with UtilBoleto.zeroesq.
     */
    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), this.getTamanhoVariacao());
    }

    /**
     * Assembles the remittance nosso número in a fixed order: a literal prefix, one mod-11 digit
     * computed over the beneficiary's alphanumeric CNPJ, the agency at width 4, the agreement
     * number at width 6 and the boleto's own nosso número at width 6. For agency "12", agreement
     * "345" and number "78", the parts after the digit are brought to widths 4, 6 and 6 by
     * zeroesq. Segment P, the CNAB400 detail, the barcode and both display methods all read this
     * same string.
     */
    public String getNossoNumeroRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
        return new StringBuilder().insert(0, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))
                .append(this.getGeradorDeDigito().geraDigitoMod11(boleto.getBeneficiario().getCnpjAlfaNumerico(), 0))
                .append(UtilBoleto.zeroesq(boleto.getBeneficiario().getAgencia(), 4))
                .append(UtilBoleto.zeroesq(boleto.getBeneficiario().getNumeroConvenio(), 6))
                .append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 6)).toString();
    }

    /**
     * The formatted nosso número is the remittance string itself, with no separate check-digit
     * step.
     */
    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        return this.getNossoNumeroRemessa(boleto);
    }

    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
        return "";
    }

    /**
     * The number visible on the slip goes through getNossoNumeroFormatado, so it always equals the
     * remittance nosso número.
     */
    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        return getNossoNumeroFormatado(boleto);
    }

    /**
     * Shows the beneficiary as the formatted agency followed by the agreement number, with the
     * agreement's last character separated from the rest by a literal.
     */
    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        // The agreement digit is appended only when present, and the combined text is then brought
        // to getTamanhoConvenio() (7) characters, so the later split works on a value of known
        // width.
        String numeroConvenio =
                UtilBoleto.zeroesq(new StringBuilder().insert(0, beneficiario.getNumeroConvenio())
                        .append(!UtilBoleto.stringNullOrEmpty(beneficiario.getDigitoNumeroConvenio()) ? beneficiario.getDigitoNumeroConvenio() : "").toString(),
                        this.getTamanhoConvenio());
        StringBuilder builder = new StringBuilder();
        builder.append(beneficiario.getAgenciaFormatado()).append("");
        // Splits the formatted agreement before its last character: a value "0123456" is written
        // as "012345", then the separator, then "6".
        builder.append(numeroConvenio.substring(0, numeroConvenio.length() - 1));
        builder.append("").append(numeroConvenio.substring(numeroConvenio.length() - 1));
        return builder.toString();
    }

    /**
     * Lists the two layouts this wallet can generate and read, CNAB240 first.
     */
    @Override
    public LayoutArquivo[] getLayoutsArquivo() {
        LayoutArquivo[] layouts = new LayoutArquivo[2];
        layouts[0] = LayoutArquivo.CNAB240;
        layouts[1] = LayoutArquivo.CNAB400;
        return layouts;
    }

    /**
     * Writes one complete remittance file for the given boletos and returns its bytes. Records go
     * in file order: file header, in CNAB240 a lote header, the detail records of each boleto, in
     * CNAB240 a lote trailer, then the file trailer. A single counter gives each detail record its
     * sequence number, and the trailers receive totals derived from it.
     */
    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo,
                                             CodificacaoArquivoRemessa codificacaoArquivoRemessa,
                                             Beneficiario beneficiario,
                                             List<Boleto> boletos,
                                             int nsaRemessa) throws UnicoMensagemUsuarioException {
        // Must run before any record is built so the species, instruction and currency codes
        // written into the details belong to the chosen layout and not to whatever layout was used
        // last.
        this.populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);
        // One timestamp is taken once and passed to both headers, so the file and lote headers
        // carry the same date and time.
        LocalDateTime now = DataHoraFactory.getDataHora();
        int contador = 0;

        ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacaoArquivoRemessa);
        arquivoRemessa.add(this.getHeaderArquivo(layoutArquivo, beneficiario, nsaRemessa, now));

        // Only CNAB240 has a lote header. CNAB400 instead starts the counter at 1, because its
        // file header counts as record 1 and details are numbered from 2.
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            arquivoRemessa.add(this.getHeaderLote(beneficiario, now, nsaRemessa));
        } else {
            // With this start, the first CNAB400 boleto gets detail records 2 and 3, the second 4
            // and 5, and so on.
            contador = 1;
        }

        // The running total and the boleto count are needed only by the CNAB240 lote trailer, but
        // are computed for both layouts.
        BigDecimal valorTotalBoletos = BigDecimal.ZERO;
        int numeroBoletos = 0;
        for (Boleto boleto : boletos) {
            numeroBoletos++;
            // The counter is advanced before each boleto's first record, so CNAB240 segments P, Q,
            // R and S of the first boleto get 1, 2, 3 and 4 and those of the second get 5 to 8;
            // after n boletos it holds 4n.
            contador++;
            valorTotalBoletos = valorTotalBoletos.add(this.getValorBoletoRemessa(boleto));
            if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                // Each CNAB240 boleto always produces four segments in the order P, Q, R, S, each
                // one counter step after the previous; adding or removing a segment here means
                // changing the trailer offsets below.
                arquivoRemessa.add(this.getSegmentoP(beneficiario,
                        boleto,
                        contador));
                contador++;

                arquivoRemessa.add(this.getSegmentoQ(boleto, contador));
                contador++;

                arquivoRemessa.add(this.getSegmentoR(boleto, contador));
                contador++;

                arquivoRemessa.add(this.getSegmentoS(boleto, contador));
            } else {
                arquivoRemessa.add(this.getDetalheCnab400(beneficiario, boleto, contador));
                contador++;
                arquivoRemessa.add(this.getDetalhe2Cnab400(beneficiario, boleto, contador));
            }
        }
        // The lote trailer receives 4n + 2, the lote header plus the 4n segments plus itself; with
        // two boletos that is 10, and with an empty list it is 2.
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            // Só gera se for CNAB240
            arquivoRemessa.add(this.getTrailerLote(contador + 2, numeroBoletos, valorTotalBoletos));
        }

        // The file trailer count is 4n + 4 in CNAB240 (both headers, the segments, both trailers)
        // and 2n + 2 in CNAB400 (header, two details per boleto, trailer); two boletos give 12 and
        // 6.
        arquivoRemessa.add(this.getTrailerArquivo(layoutArquivo, contador + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1)));

        return arquivoRemessa.getByteArrayOutputStream();
    }

    /**
     * Builds the file header: a 240-character record for CNAB240, whose field widths add up to
     * exactly 240, otherwise a 400-character record whose widths add up to exactly 400. Widening
     * any field therefore requires shrinking a blank filler by the same amount.
     */
    private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int nsa, LocalDateTime dataHoraRemessa) throws UnicoMensagemUsuarioException {
        Registro reg;
        // In the CNAB240 branch the first field is written with the literal value 756.
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 240);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 756, 3);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 4);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 1);
            reg.addBrancos(9);

            // The inscription type is 1 when the beneficiary's document passes CPFCNPJ.isCPF and 2
            // otherwise; the document itself is then written as a number of width 14.
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), CPFCNPJ.isCPF(beneficiario.getCnpj()) ? 1 : 2, 1);
            reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getValorParametro(VariacaoHelper.IiIIiiiiiiIiiI("")), 20);
            reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
            reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getValorParametro(VariacaoHelper.IiIIiiiiiiIiiI("")), 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 30);
            reg.addBrancos(10);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), dataHoraRemessa, TipoData.ddmmaaaa);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), dataHoraRemessa, TipoData.hhmmss);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), nsa, 6);
            // When the beneficiary has no layout version set, a fixed literal version is written
            // instead.
            reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) ? EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutArquivo(), 3);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 5);
            // The three blank fillers of 20, 20 and 29 characters close the 240-character record
            // after the version and the five-character field before them.
            reg.addBrancos(20);
            reg.addBrancos(20);
            reg.addBrancos(29);
        } else {
            // The CNAB400 header writes the agency at width 4 and the account at width 8, narrower
            // than the 5 and 12 of the CNAB240 header, and the remittance sequence number at width
            // 7.
            reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 400);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 1);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 7);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 1, 2);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 8, false, false);
            reg.addBrancos(7);
            reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
            reg.addBrancos(1);
            reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
            reg.addBrancos(6);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 18);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), nsa, 7);
            reg.addBrancos(284);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 3);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 6);
        }

        return reg;
    }

    /**
     * Builds the single CNAB240 lote header that geraRemessa writes; its widths add up to 240.
     * Here the beneficiary document is written at width 15 and the remittance sequence number at
     * width 8, unlike the file header's 14 and 6.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHoraRemessa, int nsa) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 240);

        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 3);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 4);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 2);
        reg.addBrancos(2);

        // As in the file header, an empty lote version on the beneficiary falls back to a fixed
        // literal.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote()) ? EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutLote(), 3);
        reg.addBrancos(1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), CPFCNPJ.isCPF(beneficiario.getCnpj()) ? 1 : 2, 1);
        // Uses the same CPF test as the file header for the inscription type written just before
        // this field.
        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getValorParametro(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")), 20);
        reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), " ", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 40);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 40);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), nsa, 8);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), dataHoraRemessa, TipoData.ddmmaaaa);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 8);
        reg.addBrancos(33);

        return reg;
    }

    /**
     * Builds segment P for one boleto: bank and account data, the remittance nosso número, due
     * date, amount, species, interest and discount, and the collection instruction. contador is
     * the sequence number given by geraRemessa and is written at width 5.
     */
    private Registro getSegmentoP(Beneficiario beneficiario,
                                  Boleto boleto,
                                  int contador) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 240);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 3);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), contador, 5);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.addBrancos(1);
        // Every segment of a boleto repeats the boleto's movement code, so all four segments
        // describe the same operation.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), " ", 1);
        // The remittance nosso número is written as a number in a 15-character field.
        reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), this.getNossoNumeroRemessa(boleto), 15);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 5);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), this.getCodigo(), 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), " ", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? "" : "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15, false);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 13, 2);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 5);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), " ", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
        // With interest, the flag 1, the due date and the daily interest value are written;
        // without it, zeros of widths 1, 8 and 15 fill the same slots, so the record length does
        // not depend on the branch.
        if (boleto.temJuros()) {
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
        } else {
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 1);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 8);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 15);
        }

        // Discount follows the same pattern as interest: flag 1, discount date and value, or zeros
        // of widths 1, 8 and 15.
        if (boleto.temDesconto()) {
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
        } else {
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 1);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 8);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 15);
        }

        // A fixed zero field of width 15 follows the discount block.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 15);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 13, 2);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
        // The instruction code is resolved from the boleto's coded instruction for the movement
        // and its InstrucaoCobranca through the layout table filled by
        // populaDiferencasEntreArquivoRemessaEBoleto.
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(),
                boleto.getInstrucaoCobranca()), 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 3);
        // The currency code comes from the currency table, where
        // populaDiferencasEntreArquivoRemessaEBoleto registers only Moeda.REAL.
        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.codigoMoeda(boleto.getMoeda()), 2);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 10);
        reg.addBrancos(1);

        return reg;
    }

    /**
     * Builds segment Q with the payer's identification and address, then the guarantor block; the
     * widths add up to 240.
     */
    private Registro getSegmentoQ(Boleto boleto, int contador) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 240);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 3);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), contador, 5);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.addBrancos(1);

        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        // The payer type is 2 for a legal entity and 1 otherwise.
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
        reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

        // Without a guarantor, the type is 0 and the document and name fields are empty, so the
        // segment is still written at full length.
        SacadorAvalista sacador = boleto.getSacadorAvalista();
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (sacador == null) ? 0 : (sacador.isPessoaJuridica() ? 2 : 1), 1);
        reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), (sacador != null ? sacador.getCpfCnpjAlfaNumerico() : ""), 15);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), (sacador != null ? sacador.getNome() : ""), 40);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 3);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 20);
        reg.addBrancos(8);

        return reg;
    }

    /**
     * Builds segment R: two blocks that are always zero, the fine block, then fixed filler and
     * literals; the widths add up to 240.
     */
    private Registro getSegmentoR(Boleto boleto, int contador) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 240);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 3);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), contador, 5);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 1);
        reg.addBrancos(1);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        // These six fields are always written as zeros, in the same 1, 8 and 15 pattern used for
        // dated values.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 8);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 15);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 8);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 15);

        // With a fine, the flag 1, the due date and the fine value are written; otherwise zeros of
        // widths 1, 8 and 15 keep the same layout.
        if (boleto.temMulta()) {
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 1);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
        } else {

            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 1);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 8);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 15);

        }

        // Everything after the fine block is fixed: blanks, empty text fields and literal values,
        // independent of the boleto.
        reg.addBrancos(10);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 40);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 40);
        reg.addBrancos(20);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 8);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 3);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 5);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), " ", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 12);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), " ", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), " ", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.addBrancos(9);

        return reg;
    }

    /**
     * Builds segment S, which carries either a fixed block selected by where instructions are
     * printed or up to five free-text instruction lines; both paths fill 240 characters.
     */
    private Registro getSegmentoS(Boleto boleto, int contador) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 240);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 3);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), contador, 5);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.addBrancos(1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

        // When the boleto asks for instructions on the front or back, a fixed block is written and
        // the method returns early, so the boleto's instruction list is not used at all.
        if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) || boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 2);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 140);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 2);
            reg.addBrancos(78);
            return reg;
        }

        // Otherwise the first five entries of getInstrucoes() go into five fields of 40
        // characters; missing entries are written empty and any entry after the fifth is dropped.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1 ? boleto.getInstrucoes().get(0) : "", 40, false);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2 ? boleto.getInstrucoes().get(1) : "", 40, false);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3 ? boleto.getInstrucoes().get(2) : "", 40, false);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4 ? boleto.getInstrucoes().get(3) : "", 40, false);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 5 ? boleto.getInstrucoes().get(4) : "", 40, false);
        // The 22-character filler completes the record: 17 characters of prefix, the 1-character
        // field, 200 for the instructions and 22 make 240.
        reg.addBrancos(22);

        return reg;
    }

    /**
     * Builds the first CNAB400 detail record of a boleto; its field widths add up to 400, ending
     * with contador at width 6 as the record's sequence number.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario,
                                       Boleto boleto,
                                       int contador) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 400);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 1, 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 2, 2);
        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);


        reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        reg.addBrancos(26);
        // The full remittance nosso número is written in a 20-character text field here, not as a
        // number as in segment P.
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.getNossoNumeroRemessa(boleto), 20);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
        reg.addBrancos(6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getNumeroParcela(), 2);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 3, 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 3, 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 3, 2);
        reg.addBrancos(9);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.getNumeroDocumentoParaArquivoRemessa(boleto), 10);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 11, 2);

        // The second date field is always 30 calendar days after the due date.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getDataVencimento().plusDays(30), TipoData.ddmmaa);

        reg.addBrancos(5);


        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);

        reg.addBrancos(1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
        reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getNomeFantasia(), 25);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 35);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getNumeroEndereco(), 6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 25);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 25);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getPagador().getCelular(), 11);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getPagador().getEmail(), 43);
        reg.addBrancos(1);
        // The last six characters carry the record sequence number assigned by geraRemessa.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), contador, 6);

        return reg;
    }

    /**
     * Builds the second CNAB400 detail record: the guarantor block, all instructions joined into
     * one field, interest, fine and three discount slots; both guarantor branches keep the record
     * at 400 characters.
     */
    private Registro getDetalhe2Cnab400(Beneficiario beneficiario,
                                        Boleto boleto,
                                        int contador) throws UnicoMensagemUsuarioException {

        // Instructions are joined with one space between entries and none at the ends, so ["a",
        // "b"] becomes "a b"; an empty list gives an empty field.
        StringBuilder instrucoes = new StringBuilder();
        for (String instrucao : boleto.getInstrucoes()) {
            if (instrucoes.length() > 0) {
                instrucoes.append(" ");
            }
            instrucoes.append(instrucao);
        }

        Registro reg = new Registro(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 400);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 2, 1);
        // With a guarantor, type 2 for a legal entity or 1 otherwise is written, followed by
        // document and address fields.
        if (boleto.temSacadorAvalista()) {
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().isPessoaJuridica() ? 2 : 1, 2);
            reg.addComoNumero(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico(), 14);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getNome(), 40);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getEndereco(), 35);
            reg.addComoNumero(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getNumeroEndereco(), 6);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getComplemento(), 25);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getBairro(), 25);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getCidade(), 25);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getUf(), 2);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getSacadorAvalista().getCep(), 8);
        } else {
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 2);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 14);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 40);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 35);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 25);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 25);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 25);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 2);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 8);
        }

        reg.addBrancos(1);

        // The joined instruction text goes into a 99-character field.
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), instrucoes.toString(), 99);
        reg.addBrancos(1);

        // Interest and fine values are written with four decimal places, each followed by a
        // one-character field chosen by temJuros, an empty field and a two-digit grace period in
        // days.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.temJuros() ? "" : VariacaoHelper.IiIIiiiiiiIiiI(""), 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getDiasCarenciaJuros(), 2);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 11, 4);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.temJuros() ? "" : EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 1);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 1);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getDiasCarenciaMulta(), 2);

        // Only the first of the three discount slots can carry data; when there is no discount it
        // is zero-filled like the other two.
        if (boleto.temDesconto()) {
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 9, 4);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), "", 1);
        } else {
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 9, 4);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 1);
        }

        // The second and third discount slots are always a zero date, a zero value and a fixed
        // literal.
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 9, 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 1);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 9, 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 1);

        reg.addBrancos(12);
        // The sequence number passed by geraRemessa closes the record.
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), contador, 6);
        return reg;
    }

    /**
     * Builds the CNAB240 lote trailer from the record count and value total that geraRemessa
     * accumulated.
     */
    private Registro getTrailerLote(int contador, int numeroBoletos, BigDecimal valorTotalBoletos) throws UnicoMensagemUsuarioException {
        Registro reg = new Registro(VariacaoHelper.IiIIiiiiiiIiiI(""), 240);

        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 3);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 4);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), "", 1);
        reg.addBrancos(9);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), contador, 6);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), numeroBoletos, 6);
        // The sum of getValorBoletoRemessa over all boletos is written here; the remaining count
        // and value pairs are always zero.
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), valorTotalBoletos, 15, 2);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 17);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 17);
        reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 0, 6);
        reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 17);
        reg.addBrancos(8);
        reg.addBrancos(117);

        return reg;
    }

    /**
     * Builds the file trailer for either layout from the record count computed in geraRemessa.
     */
    private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int contador) throws UnicoMensagemUsuarioException {
        Registro reg;

        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            reg = new Registro(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 240);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 3);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 4);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 1);
            reg.addBrancos(9);
            // geraRemessa writes exactly one lote, and this field is fixed at 1; the count of
            // records follows it.
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 1, 6);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), contador, 6);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 0, 6);
            reg.addBrancos(205);
        } else {
            reg = new Registro(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 400);
            reg.add(VariacaoHelper.IiIIiiiiiiIiiI(""), 9, 1);
            // In CNAB400 the trailer is the digit 9, 393 blanks and the six-digit count, which
            // makes 400 characters.
            reg.addBrancos(393);
            reg.add(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), contador, 6);
        }

        return reg;
    }

    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo,
                                                   Beneficiario beneficiario,
                                                   ByteArrayInputStream byteArrayInputStream) throws UnicoMensagemUsuarioException {
        List<OcorrenciaRetorno> ocorrenciaRetornos = new ArrayList<OcorrenciaRetorno>();
        // Both bundle names add a layout-specific suffix to a base name, so the first bundle
        // differs by layout even though the variable is named cnab400; a missing bundle makes
        // ResourceBundle.getBundle throw MissingResourceException.
        ResourceBundle cnab400 = ResourceBundle.getBundle(VariacaoHelper.IiIIiiiiiiIiiI("") + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") : VariacaoHelper.IiIIiiiiiiIiiI("")));
        ResourceBundle generico = ResourceBundle.getBundle(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? VariacaoHelper.IiIIiiiiiiIiiI("") : EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));

        // The whole file is read into memory and checked by UtilBoleto.validaArquivo with the
        // expected line length, 240 or 400, before any line is parsed.
        List<String> linhas = UtilBoleto.leArquivo(byteArrayInputStream);
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            UtilBoleto.validaArquivo(linhas, 240, VariacaoHelper.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 1, VariacaoHelper.IiIIiiiiiiIiiI(""));
        } else {
            UtilBoleto.validaArquivo(linhas, 400, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 77, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        }
        String identificacaoBeneficiario = null;
        int numero = 0;
        Iterator<String> iterator = linhas.iterator();
        // numero counts lines taken from the iterator, including the extra line consumed for each
        // CNAB240 pair, so it tells header lines apart only at the start.
        while (iterator.hasNext()) {
            String linha = iterator.next();
            numero++;
            if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
                switch (numero) {
                    case 1:
                        // The beneficiary identification read from the first line is copied into
                        // every later occurrence; if the file has no first line, no occurrence is
                        // created.
                        identificacaoBeneficiario = UtilBoleto.getString(linha, 19, 14);
                        break;
                    case 2:
                        break;
                    default:
                        // As soon as the one-character field at position 14 differs from the
                        // compared value, the occurrences collected so far are returned and the
                        // remaining lines are not read.
                        if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
                            return ocorrenciaRetornos;
                        }
                        OcorrenciaRetorno o = new OcorrenciaRetorno();
                        o.setAgencia(UtilBoleto.getString(linha, 18, 5));
                        o.setBanco(UtilBoleto.getString(linha, 1, 3));
                        o.setCarteira(UtilBoleto.getString(linha, 58, 1));
                        o.setCodigoBeneficiario(identificacaoBeneficiario);
                        o.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
                        o.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
                        o.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
                        o.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(cnab400, o.getCodigoOcorrencia(), generico, UtilBoleto.getString(linha, 214, 10)));
                        o.setNomePagador(UtilBoleto.getString(linha, 149, 40));
                        o.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), this.getTamanhoNossoNumeroRetorno(beneficiario, 20)));
                        o.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
                        o.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
                        o.setValorDocumento(UtilBoleto.getValor(linha, 82, 13, 2));
                        o.setValorTaxaCobranca(UtilBoleto.getValor(linha, 199, 13, 2));
                        // Integer.parseInt throws NumberFormatException when the two
                        // occurrence-code characters are not digits.
                        int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, 16, 2));
                        // a linha seguinte complementa os dados da ocorrência
                        linha = iterator.next();
                        BigDecimal valorPagamento = BigDecimal.ZERO;
                        // Only occurrence codes 5 to 9 read a paid amount from the second line;
                        // for code 6 the value at position 78 is used, for code 2 the amount stays
                        // zero.
                        if (codigoOcorrencia >= 5 && codigoOcorrencia <= 9) {
                            valorPagamento = UtilBoleto.getValor(linha, 78, 13, 2);
                        }
                        o.setDataOcorrencia(UtilBoleto.getData(linha, 138, TipoData.ddmmaaaa));
                        o.setDataCredito(UtilBoleto.getData(linha, 146, TipoData.ddmmaaaa));
                        // When no credit date can be read, the occurrence date is used as the
                        // credit date.
                        if (o.getDataCredito() == null) {
                            o.setDataCredito(o.getDataOcorrencia());
                        }
                        o.setValorDesconto(UtilBoleto.getValor(linha, 33, 13, 2));
                        o.setValorAbatimento(UtilBoleto.getValor(linha, 48, 13, 2));
                        o.setValorIOF(UtilBoleto.getValor(linha, 63, 13, 2));
                        // Interest paid is the sum of the two values at positions 123 and 108 of
                        // the second line.
                        o.setValorJurosPago(UtilBoleto.getValor(linha, 123, 13, 2).add(UtilBoleto.getValor(linha, 108, 13, 2)));
                        o.setValorMultaPaga(UtilBoleto.getValor(linha, 18, 13, 2));
                        o.setValorOutrosAcrescimos(BigDecimal.ZERO);
                        o.setValorPago(valorPagamento);
                        // An occurrence counts as a payment only when the paid amount is above
                        // zero, so codes outside 5 to 9 never count as payments.
                        o.setPagamento(o.getValorPago().compareTo(BigDecimal.ZERO) > 0);
                        ocorrenciaRetornos.add(o);
                        break;
                }
            } else {
                // Lines that do not start with the compared prefix are skipped, including the
                // header and trailer when they fail the test.
                if (linha.startsWith("")) {
                    // As in CNAB240, a non-numeric code at position 77 makes parseInt throw
                    // NumberFormatException.
                    int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, 77, 2));
                    BigDecimal valorPagamento = BigDecimal.ZERO;
                    // For CNAB400, only codes 2 to 5 read the paid amount at position 254; any
                    // other code leaves it at zero, and the payment flag below follows from it.
                    if (codigoOcorrencia >= 2 && codigoOcorrencia <= 5) {
                        valorPagamento = UtilBoleto.getValor(linha, 254, 11, 2);
                    }
                    OcorrenciaRetorno o = new OcorrenciaRetorno();
                    o.setAgencia(UtilBoleto.getString(linha, 18, 4));
                    o.setCodigoOcorrencia(UtilBoleto.getString(linha, 77, 2));
                    o.setDataCredito(UtilBoleto.getData(linha, 176, TipoData.ddmmaa));
                    o.setDataOcorrencia(UtilBoleto.getData(linha, 79, TipoData.ddmmaa));
                    o.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
                    // CNAB400 motives are looked up by the occurrence code alone; the three extra
                    // arguments are passed as null.
                    o.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(cnab400, UtilBoleto.getString(linha, 77, 2), generico, null, null, null));
                    o.setNomePagador(UtilBoleto.getString(linha, 354, 40));
                    o.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 57), this.getTamanhoNossoNumeroRetorno(beneficiario, 20)));
                    o.setNumeroContaCorrente(UtilBoleto.getString(linha, 22, 8));
                    o.setNumeroDocumento(UtilBoleto.getString(linha, 85, 10));
                    o.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
                    o.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
                    o.setValorMultaPaga(UtilBoleto.getValor(linha, 267, 11, 2));
                    o.setValorJurosPago(BigDecimal.ZERO);
                    o.setValorOutrasDespesas(BigDecimal.ZERO);
                    o.setValorPago(valorPagamento);
                    o.setValorTaxaCobranca(UtilBoleto.getValor(linha, 166, 8, 2));
                    // The flag uses the same rule as CNAB240: true only for a paid amount above
                    // zero.
                    o.setPagamento(valorPagamento.compareTo(BigDecimal.ZERO) > 0);
                    ocorrenciaRetornos.add(o);
                }
            }
        }
        // Reached when every line has been read without the early return, including a file with no
        // details.
        return ocorrenciaRetornos;
    }

    /**
     * Returns a fixed wallet code literal for remittance use.
     */
    String getCodigoCarteiraParaArquivoRemessa() {
        return VariacaoHelper.IiIIiiiiiiIiiI("");
    }

    /**
     * The document number written to the CNAB400 detail comes straight from the boleto.
     */
    String getNumeroDocumentoParaArquivoRemessa(Boleto boleto) {
        return boleto.getNumeroDoDocumento();
    }

    /**
     * Days are taken from the boleto only when it has a collection instruction; otherwise 0 is
     * returned.
     */
    int getQuantidadeDiasParaArquivoRemessa(Boleto boleto) {
        if (boleto.temInstrucaoCobranca()) {
            return boleto.getDiasInstrucaoCobranca();
        }
        return 0;
    }

    /**
     * A single default payment location, given by a fixed literal.
     */
    @Override
    public String[] getLocalPagamentoDefault() {
        String[] localPagamento = new String[1];
        localPagamento[0] = EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("");
        return localPagamento;
    }

    /**
     * No default instructions: an empty array, never null.
     */
    @Override
    public String[] getInstrucaoDefault() {
        return new String[0];
    }

    /**
     * Fixed field widths used by the formatting methods above:
     * getContaCorrenteDoBeneficiarioFormatado uses 7, getCarteiraFormatado and
     * getVariacaoFormatado use 2, getBeneficiarioVisivelBoleto uses 7.
     */
    @Override
    public int getTamanhoAgencia() {
        return 4;
    }

    @Override
    public int getTamanhoConta() {
        return 7;
    }

    @Override
    public int getTamanhoCarteira() {
        return 2;
    }

    @Override
    public int getTamanhoVariacao() {
        return 2;
    }

    @Override
    public int getTamanhoConvenio() {
        return 7;
    }

    @Override
    public int getTamanhoNossoNumero() {
        return 8;
    }

    /**
     * Rebuilds the layout-specific code tables that the remittance records read. CNAB240 registers
     * 27 document species and 5 collection instructions; CNAB400 registers 7 species and 10
     * instructions, so a species or instruction outside the chosen set has no code in that layout.
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
        // A null layout leaves every table as it was, so codes from a previous call stay in
        // effect.
        if (layoutArquivo == null) {
            return;
        }

        // The tables are cleared first so entries from the other layout do not remain after
        // switching between CNAB240 and CNAB400.
        this.clearEspecieDocumento();
        this.clearInstrucaoCobranca();
        this.clearMoeda();
        this.populaCodigosMovimentoRemessa();

        // Only Moeda.REAL is registered, in both layouts.
        this.putMoeda(Moeda.REAL, VariacaoHelper.IiIIiiiiiiIiiI(""));

        // The CNAB240 instructions cover protest in calendar or business days, no protest and no
        // instruction; the day count itself comes from the boleto.
        if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
            this.putEspecieDocumento(EspecieDocumento.CH, "");
            this.putEspecieDocumento(EspecieDocumento.DM, "");
            this.putEspecieDocumento(EspecieDocumento.DMI, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.DS, "");
            this.putEspecieDocumento(EspecieDocumento.DSI, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.DR, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.LC, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NCC, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NCE, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NCI, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NCR, "");
            this.putEspecieDocumento(EspecieDocumento.NP, "");
            this.putEspecieDocumento(EspecieDocumento.NPR, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.TM, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.TS, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NS, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.RC, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.FAT, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.ND, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.AP, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.ME, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.PC, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NF, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.DD, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.CPR, "");
            this.putEspecieDocumento(EspecieDocumento.WA, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.OUTROS, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));

            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, "");
            this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
            this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR_SEM_INSTRUCAO, "");
            this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
        } else {
            this.putEspecieDocumento(EspecieDocumento.DM, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.DMI, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.DS, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NP, "");
            this.putEspecieDocumento(EspecieDocumento.RC, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.ME, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putEspecieDocumento(EspecieDocumento.NF, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));

            this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_3_DIAS_UTEIS, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_4_DIAS_UTEIS, "");
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_5_DIAS_UTEIS, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_10_DIAS_UTEIS, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_15_DIAS_UTEIS, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_20_DIAS_UTEIS, VariacaoHelper.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_15_DIAS, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_30_DIAS, VariacaoHelper.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Always returns null; geraCodigoDeBarrasPara builds the free field from the nosso número
     * without calling this or the agency and account variants below.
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
     * The file name joins a literal prefix, the beneficiary's account as stored, a literal, the
     * sequence number and a closing literal; only the account and sequence vary between files.
     */
    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario,
                                        int sequence,
                                        String identificacaoArquivo,
                                        int numeroRemessa,
                                        LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
        return new StringBuilder().insert(0, EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).append(beneficiario.getContaCorrente())
                .append(VariacaoHelper.IiIIiiiiiiIiiI("")).append(sequence).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))
                .toString();
    }

}
