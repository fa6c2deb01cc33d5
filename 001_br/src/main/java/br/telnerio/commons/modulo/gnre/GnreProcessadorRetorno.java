/*
 * Parses the fixed-width text return of a GNRE batch into a GnreLoteProcessado. processarRetorno
 * splits the content into lines and passes each one, by its leading characters, to the header,
 * guide or rejection parser, all of which write into the same lote. Guide fields are cut out by
 * fixed column ranges and turned into enums, numbers, dates or formatted documents. Most numeric
 * fields that fail to parse abort with UnicoMensagemUsuarioException carrying the guide's
 * sequential. Once every line is read, the rejections grouped by sequence are attached to the
 * guide with the matching sequential.
 */
package br.telnerio.commons.modulo.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.SituacaoGuia;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoDocumentoGuiaProcessada;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoPeriodoReferencia;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreRejeicao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.math.BigDecimal;
import java.util.List;

import evdemex.processa.ProcessaSangriaSuprimento;

/**
 * Classe que processa o retorno da GNRE.
 */

public class GnreProcessadorRetorno {

    /**
     * Instância única.
     */
    private static GnreProcessadorRetorno instance;

    /**
     * Cria uma nova instância de <code>GnreProcessadorRetorno</code>.
     */
    private GnreProcessadorRetorno() {
        super();
    }

    /**
     * Obtém a instância de <code>GnreProcessadorRetorno</code>.
     *
     * @return GnreProcessadorRetorno
     */
    public static GnreProcessadorRetorno getInstance() {
        // Created on the first request; later calls get the same object, which holds no per-call
        // state, so every caller shares one parser.
        if (null == instance) {
            instance = new GnreProcessadorRetorno();
        }
        return instance;
    }

    /**
     * Processa o retorno.
     *
     * @param conteudo <code>String</code>
     * @return GnreLoteProcessado
     * @throws UnicoMensagemUsuarioException
     *             Erro ao executar o processamento.
     */
    public GnreLoteProcessado processarRetorno(final String conteudo) throws UnicoMensagemUsuarioException {
        final GnreLoteProcessado lote = new GnreLoteProcessado();

        // Splits the whole content with the delimiter from ProcessaSangriaSuprimento; each element
        // is then handled as one record.
        final String[] linhas = conteudo.split(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
        for (int i = 3 ^ 3; i < linhas.length; i++) {
            final String linha = linhas[i];
            // The record type is chosen by its leading characters; the checks run in this order,
            // so the first matching prefix wins and lines that match none are ignored.
            if (linha.startsWith("")) {
                this.processaLinhaCabecalho(linha, lote);
            } else if (linha.startsWith("")) {
                this.processaLinhaGuia(linha, lote);
            } else if (linha.startsWith("")) {
                this.processaLinhaRejeicao(linha, lote);
            }
        }

        // Rejections are attached only after all lines are read, so a rejection line may come
        // before or after its guide; the lookup key is the guide's sequential number.
        if (!lote.getRejeicoesPorSequencia().isEmpty()) {
            for (final GnreGuiaProcessado guia : lote.getGuiasProcessadas()) {
                guia.setRejeicoes((List) lote.getRejeicoesPorSequencia().get(guia.getSequencial()));
            }
        }

        return lote;
    }

    /**
     * Processa a linha do cabeçalho.
     *
     * @param linha String
     * @param lote GnreLoteProcessado
     */
    private void processaLinhaCabecalho(final String linha, final GnreLoteProcessado lote) {
        // The header only supplies the protocol, cut from a fixed column range; a line shorter
        // than that range makes substring throw StringIndexOutOfBoundsException.
        lote.setProtocolo(linha.substring(0x34 & 0x5b, 0x5b & 0x3e));
    }

    /**
     * Processa a linha da Guia.
     *
     * @param linha String
     * @param lote GnreLoteProcessado
     * @throws UnicoMensagemUsuarioException
     *             Erro ao processar a linha da guia.
     */
    private void processaLinhaGuia(final String linha, final GnreLoteProcessado lote) throws UnicoMensagemUsuarioException {
        // Each guide line is a fixed-width record and every field below uses absolute column
        // positions, so the line must reach column 1224 or substring throws.
        final GnreGuiaProcessado guia = new GnreGuiaProcessado();

        // The sequential is read first because every error message below appends it to identify
        // the failing guide.
        Integer sequencial = Util.string2Integer(linha.substring(3 >> 1, -(-5)).trim());
        guia.setSequencial(sequencial);

        String token = linha.substring(-(-5), 0x4f & 0x36);
        try {
            // The situation code is parsed as an int and mapped to the enum by id; text that is
            // not a number becomes a user exception.
            guia.setSituacaoGuia(EnumUtils.getPorId(SituacaoGuia.class, Integer.valueOf(Integer.parseInt(token))));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        token = linha.substring(6, 0x68 & 0x1f);
        guia.setUfFavorecida(token);

        token = linha.substring(0x28 & 0x5f, 0x3e & 0x4f);
        try {
            guia.setReceita(Integer.parseInt(token));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        token = linha.substring(14, 0x4f & 0x3f);
        try {
            final TipoDocumentoGuiaProcessada tipo = EnumUtils.getPorId(TipoDocumentoGuiaProcessada.class,
                    Integer.valueOf(Integer.parseInt(token)));
            guia.setTipoDocumentoEmitente(tipo);
            if (null != tipo) {
                // The document column is wider than a CPF or CNPJ, so only its trailing characters
                // are kept before formatting, dropping the left padding; any other document type
                // keeps the raw column.
                String doc = linha.substring(0x4f & 0x3f, 0x3f & 0x5f);
                if (tipo.equals(TipoDocumentoGuiaProcessada.CNPJ)) {
                    doc = CPFCNPJ.formataCnpj(doc.substring(doc.length() - (0xe & 0x7f)));
                } else if (tipo.equals(TipoDocumentoGuiaProcessada.CPF)) {
                    doc = CPFCNPJ.formataCpf(doc.substring(doc.length() - (0x6f & 0x1b)));
                }
                guia.setDocumentoEmitente(doc);
            }
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        // Text fields are trimmed to strip the padding of the fixed-width layout.
        guia.setRazaoSocialEmitente(linha.substring(0x3f & 0x5f, 0x7f & 0x5b).trim());
        guia.setEnderecoEmitente(linha.substring(0x5f & 0x7b, 0x3fbf & 0x40d7).trim());
        guia.setMunicipioEmitente(linha.substring(0x3a97 & 0x45ff, 0x4afb & 0x35cd).trim());
        guia.setUfEnderecoEmitente(linha.substring(0x38fd & 0x47cb, 203).trim());
        // The CEP in columns 203 to 211 is trimmed, then passed through Util.formatarString with a
        // pattern.
        guia.setCepEmitente(Util.formatarString(linha.substring(203, 211).trim(), ""));
        guia.setTelefoneEmitente(linha.substring(211, 222));

        // The recipient document type is optional: a blank column skips both type and document.
        // This parse sits outside any try, so a non-numeric value propagates as
        // NumberFormatException.
        token = linha.substring(222, 223).trim();
        if (!Util.stringNullOrEmpty(token)) {
            final TipoDocumentoGuiaProcessada tipo = EnumUtils.getPorId(TipoDocumentoGuiaProcessada.class,
                    Integer.valueOf(Integer.parseInt(token)));
            guia.setTipoDocumentoDestinatario(tipo);
            if (null != tipo) {
                guia.setDocumentoDestinatario(linha.substring(223, 239));
            }
        }

        guia.setMunicipioDestinatario(linha.substring(239, 289).trim());

        guia.setProduto(linha.substring(289, 544).trim());
        guia.setNumeroDocumentoOrigem(linha.substring(544, 562));
        guia.setConvenio(linha.substring(562, 592).trim());
        guia.setInformacoesComplementares(linha.substring(592, 892).trim());

        // Each date is an eight-character column converted with a pattern; it is set only when the
        // column passes the emptiness check, otherwise the field stays unset.
        String data = linha.substring(892, 900);
        if (!data.replace("", "").isEmpty()) {
            guia.setVencimento(DataHoraFactory.string2LocalDate(data, ChaveRPS.IiIIiiiiiiIiiI("")));
        }

        data = linha.substring(900, 908);
        if (!data.replace("", "").isEmpty()) {
            guia.setDataLimitePagamento(DataHoraFactory.string2LocalDate(data, ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("")));
        }

        // The period type is optional like the recipient type, but here a bad value is reported as
        // a user exception.
        String periodo = linha.substring(908, 909).trim();
        try {
            if (!Util.stringNullOrEmpty(periodo)) {
                guia.setTipoPeriodoReferencia(EnumUtils.getPorId(TipoPeriodoReferencia.class,
                        Integer.valueOf(Integer.parseInt(periodo))));
            }
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        guia.setMesAnoReferencia(linha.substring(909, 915).trim());

        String parcela = linha.substring(915, 918);
        try {
            guia.setParcela(Integer.parseInt(parcela));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        // Valores informados em centavos
        BigDecimal valor;
        String str = linha.substring(918, 933);
        try {
            // Worked example: "000000000012345" parses to 12345, and dividing by 100 gives 123.45;
            // dividing by 100 always gives a terminating decimal, so BigDecimal.divide needs no
            // rounding mode.
            valor = new BigDecimal(Integer.parseInt(str)).divide(new BigDecimal(100));
            guia.setValorPrincipal(valor);
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        str = linha.substring(933, 948);
        try {
            valor = new BigDecimal(Integer.parseInt(str)).divide(new BigDecimal(100));
            guia.setAtualizacaoMonetaria(valor);
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        str = linha.substring(948, 963);
        try {
            valor = new BigDecimal(Integer.parseInt(str)).divide(new BigDecimal(100));
            guia.setJuros(valor);
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        str = linha.substring(963, 978);
        try {
            valor = new BigDecimal(Integer.parseInt(str)).divide(new BigDecimal(100));
            guia.setJuros(valor);
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        // The numeric representation and the barcode are kept as raw, untrimmed text.
        guia.setRepresentacaoNumerica(linha.substring(978, 1026));
        guia.setCodigoBarras(linha.substring(1026, 1070));

        token = linha.substring(1070, 1071);
        try {
            guia.setQuantidadeVias(Integer.parseInt(token));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        token = linha.substring(1071, 1087);
        try {
            // The control number and the guide identifier are parsed as long.
            guia.setNumeroControle(Long.parseLong(token));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        token = linha.substring(1087, 1097);
        try {
            guia.setIdentificadorGuia(Long.parseLong(token));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        token = linha.substring(1097, 1098);
        try {
            // The contingency flag is true only when the single digit equals the compared
            // constant; any other digit gives false.
            guia.setGuiaGeradaEmContigencia(Integer.parseInt(token) == (3 & 5));
        } catch (final NumberFormatException e) {
            throw new UnicoMensagemUsuarioException(ChaveRPS.IiIIiiiiiiIiiI(""),
                    ProcessaSangriaSuprimento.IiIIiiiiiiIiiI("") + sequencial);
        }

        // The reserved area ends at column 1224, the last column read from a guide line.
        guia.setReservado(linha.substring(1098, 1224).trim());

        // The guide is stored in the batch; processarRetorno links its rejections later.
        lote.addGuia(guia);
    }

    /**
     * Processa a linha de Rejeição.
     *
     * @param linha String
     * @param lote GnreLoteProcessado
     */
    private void processaLinhaRejeicao(final String linha, final GnreLoteProcessado lote) {

        // Rejection fields are also fixed columns; sequence and code are converted with
        // Util.string2int.
        final String sequencia = linha.substring(-(-1), -(-5)).trim();
        final String codigo = linha.substring(0x7f & 0x23, 0x6e & 0x37).trim();
        // The description ends at the line's length when the line is shorter than a threshold,
        // otherwise at a fixed column, so short rejection lines are cut without running past their
        // end.
        final int fim = linha.length() < (0x27ff & 0x5989) ? linha.length() : (0xbe9 & 0x759f);
        final String descricao = linha.substring(0x77 & 0x2e, fim).trim();
        // The field name is read after the description but from earlier columns; each substring is
        // independent, so the order does not matter.
        final String campo = linha.substring(-(-5), 0x63 & 0x3f).trim();

        final GnreRejeicao rejeicao = new GnreRejeicao();
        rejeicao.setSequencia(Util.string2int(sequencia));
        rejeicao.setCodigo(Util.string2int(codigo));
        rejeicao.setCampo(campo);
        rejeicao.setDescricao(descricao);

        lote.addRejeicao(rejeicao);
    }

}
