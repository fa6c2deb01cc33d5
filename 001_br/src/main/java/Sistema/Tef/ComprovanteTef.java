/*
 * Holds the outcome of one TEF payment transaction: approval flag, network and NSU identifiers,
 * amounts, payment form and instalment mode, card and PIX data, and the printed receipt lines. An
 * instance is either copied field by field from a ComprovanteTefRetorno or started empty from a
 * transaction type and then filled through setters. Receipt text handed in as a single string is
 * split into lines and appended, and each appended line marks the transaction approved. Several
 * getters derive values instead of returning fields: the joined receipt text, the document
 * identifier, the POS transaction enum, and zero in place of null amounts.
 */
package Sistema.Tef;

import Sistema.Periferico.Balanca.BalancaFactory;
import Sistema.Periferico.LeitorCodigoBarrasSerial;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoTransacaoPosIntegrado;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ComprovanteTefRetorno;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsula os atributos do comprovante de tef.
 */
public final class ComprovanteTef implements Serializable {

    /**
     * Codes stored in formaPagamento and mapped by setFormaPagamento(String); 7 and 8 are not
     * assigned, so unrecognised descriptions fall to OUTROS (9).
     */
    public static final int DINHEIRO = 0;
    public static final int CHEQUE = 1;
    public static final int DEBITO = 2;
    public static final int CREDITO = 3;
    public static final int VOUCHER = 4;
    public static final int PIX = 5;
    public static final int CARTEIRA_DIGITAL = 6;
    public static final int OUTROS = 9;
    /**
     * Codes stored in parcelamento, matching the legend on that field.
     */
    public static final int AVISTA = 0;
    public static final int PRE_DATADO = 1;
    public static final int PARCELADO_ESTABELECIMENTO = 2;
    public static final int PARCELADO_ADMINISTRADORA = 3;

    private int tipoTransacao;
    private int parcelamento; // 0-a vista, 1-pre-datado, 2-parcelado estabelecimento, 3-parcelado administradora
    private boolean aprovado;
    private String mensagem;
    private String rede;
    private String nomerede;
    private String nsuHost;
    private String nsu;
    private String nsuOriginal;
    private String autorizacaoCheque;
    private boolean reImpressao;
    /**
     * Lines of the reduced receipt, appended to by setComprovanteReduzido(String), so the list
     * must be mutable and non-null before that call.
     */
    private List<String> comprovanteReduzido;
    /**
     * Lines of the full receipt, appended to by setComprovante(String) and mesclaComprovante, so
     * the list must be mutable and non-null before those calls.
     */
    private List<String> comprovante;
    private BigDecimal valor;
    private BigDecimal troco;
    private BigDecimal desconto;
    private String nsuCancelamento;
    private String dadosCheque;
    private int formaPagamento;
    private LocalDate dataPagamento;
    private int numeroParcelas;
    private AdministradoraCartao administradoraCartao;
    /**
     * Initialised here so the ComprovanteTefRetorno constructor, which does not set it, still
     * leaves a non-null empty list.
     */
    private List<DocumentoCorrespondenteBancario> listaDocumentoCorrespondenteBancario = new ArrayList<>();
    private String dataHora;
    private boolean reduzidoVaiSerImpressoMensagemCupom;
    private String codigoBandeira;
    private String nomeBandeira;
    private String autorizacao;
    private String codigoBinCartao;
    private String ultimosDigitosBin;
    private String carteiraDigital;
    private String cnpjRede;
    private BigDecimal valorResgatado;
    private BigDecimal dotzResgatados;
    /**
     * Starts true and is cleared by either setFormaPagamento overload, letting callers tell a
     * defaulted 0 (DINHEIRO) from one that was actually set.
     */
    private boolean formaPagamentoNula = true;
    private String txId;
    private boolean comprovanteImpresso;
    private Long idPosIntegrado;
    private String smartPosTransactionCode;
    private String smartPosTransactionId;
    private String endToEndId;
    private String pspPix;
    private String codigoValeGas;
    private String identificadorTefValeGas;

    /**
     * Copies the DTO field by field; nsuOriginal, administradoraCartao, dataHora, idPosIntegrado,
     * pspPix and the vale-gás fields are not copied and stay null, and the receipt lists are taken
     * as the DTO returns them.
     */
    public ComprovanteTef(ComprovanteTefRetorno comprovanteTefRetorno) {
        this.tipoTransacao = comprovanteTefRetorno.getTipoTransacao();
        this.parcelamento = comprovanteTefRetorno.getParcelamento();
        this.aprovado = comprovanteTefRetorno.isAprovado();
        this.mensagem = comprovanteTefRetorno.getMensagem();
        this.rede = comprovanteTefRetorno.getRede();
        this.nomerede = comprovanteTefRetorno.getNomerede();
        // nsuHost receives the DTO's nsu, not its nsuHost.
        this.nsuHost = comprovanteTefRetorno.getNsu();
        // nsu prefers the DTO's nsuHost and falls back to its nsu when that is null or empty, e.g.
        // nsuHost "" and nsu "123" gives nsu "123".
        this.nsu = Util.stringNullOrEmpty(comprovanteTefRetorno.getNsuHost()) ? comprovanteTefRetorno.getNsu() : comprovanteTefRetorno.getNsuHost();
        this.autorizacaoCheque = comprovanteTefRetorno.getAutorizacaoCheque();
        this.reImpressao = comprovanteTefRetorno.isReImpressao();
        this.comprovanteReduzido = comprovanteTefRetorno.getComprovanteReduzido();
        this.comprovante = comprovanteTefRetorno.getComprovante();
        this.valor = comprovanteTefRetorno.getValor();
        this.troco = comprovanteTefRetorno.getTroco();
        this.desconto = comprovanteTefRetorno.getDesconto();
        this.nsuCancelamento = comprovanteTefRetorno.getNsuCancelamento();
        this.dadosCheque = comprovanteTefRetorno.getDadosCheque();
        this.formaPagamento = comprovanteTefRetorno.getFormaPagamento();
        // The payment date is always the current date from DataHoraFactory, not a value from the
        // DTO.
        this.dataPagamento = DataHoraFactory.getData();
        this.numeroParcelas = comprovanteTefRetorno.getNumeroParcelas();
        this.reduzidoVaiSerImpressoMensagemCupom = comprovanteTefRetorno.isReduzidoVaiSerImpressoMensagemCupom();
        this.codigoBandeira = comprovanteTefRetorno.getCodigoBandeira();
        this.nomeBandeira = comprovanteTefRetorno.getNomeBandeira();
        this.autorizacao = comprovanteTefRetorno.getAutorizacao();
        this.codigoBinCartao = comprovanteTefRetorno.getCodigoBinCartao();
        this.ultimosDigitosBin = comprovanteTefRetorno.getUltimosDigitosBin();
        this.carteiraDigital = comprovanteTefRetorno.getCarteiraDigital();
        this.cnpjRede = comprovanteTefRetorno.getCnpjRede();
        this.valorResgatado = comprovanteTefRetorno.getValorResgatado();
        this.dotzResgatados = comprovanteTefRetorno.getDotzResgatados();
        this.formaPagamentoNula = comprovanteTefRetorno.isFormaPagamentoNula();
        this.txId = comprovanteTefRetorno.getTxId();
        this.comprovanteImpresso = comprovanteTefRetorno.isComprovanteImpresso();
        this.smartPosTransactionCode = comprovanteTefRetorno.getSmartPosTransactionCode();
        this.smartPosTransactionId = comprovanteTefRetorno.getSmartPosTransactionId();
        this.endToEndId = comprovanteTefRetorno.getEnd2End();
    }

    /**
     * Starts an unapproved transaction with empty, mutable receipt lists, one instalment, empty
     * cheque authorisation and zero change, ready for the String setters to append to.
     */
    public ComprovanteTef(int tipoTransacao) {
        this.tipoTransacao = tipoTransacao;
        setAprovado(false);
        setReImpressao(false);
        this.listaDocumentoCorrespondenteBancario = new ArrayList<>();
        this.comprovante = new ArrayList<>();
        this.comprovanteReduzido = new ArrayList<>();
        this.numeroParcelas = 1;
        this.autorizacaoCheque = "";
        this.troco = BigDecimal.ZERO;
        this.dataPagamento = DataHoraFactory.getData();
    }

    public boolean isAprovado() {
        return aprovado;
    }

    public void setAprovado(boolean aprovado) {
        this.aprovado = aprovado;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getRede() {
        // Trims the stored value and turns null into an empty string; the stored field itself is
        // left unchanged.
        return rede != null ? rede.trim() : "";
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

    public String getDocumento() {
        // When either identifier is null or empty the result is nsuHost alone, which may itself be
        // null or empty.
        if (Util.stringNullOrEmpty(nsu) || Util.stringNullOrEmpty(nsuHost)) {
            return nsuHost;
        }
        // Both present: nsu and nsuHost joined by the string from
        // LeitorCodigoBarrasSerial.IIiiIiiIIiIi, e.g. nsu "12" and nsuHost "34" give "12",
        // separator, "34".
        return String.join(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), nsu, nsuHost);
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getNsuOriginal() {
        return nsuOriginal;
    }

    public void setNsuOriginal(String nsuOriginal) {
        this.nsuOriginal = nsuOriginal;
    }

    public String getAutorizacaoCheque() {
        return autorizacaoCheque;
    }

    public void setAutorizacaoCheque(String autorizacaoCheque) {
        this.autorizacaoCheque = autorizacaoCheque;
    }

    public boolean isReImpressao() {
        return reImpressao;
    }

    public void setReImpressao(boolean reImpressao) {
        this.reImpressao = reImpressao;
    }

    public List<String> getComprovante() {
        return comprovante;
    }

    public List<String> getComprovanteReduzido() {
        return comprovanteReduzido;
    }

    public void setComprovante(List<String> comprovante) {
        this.comprovante = comprovante;
    }

    /**
     * Divide o texto em linhas e as adiciona ao comprovante, marcando-o como
     * aprovado. todo: Verificar se eh possivel generalizar o processo. Deve
     * haver como apenas usar um argumento no set
     *
     * @param comprovante comprovante na forma de String
     */
    public void setComprovante(String comprovante) {
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces, so input made only of separators yields no lines. Null input throws
        // NullPointerException.
        String[] linhas = comprovante.split(BalancaFactory.IIiiIiiIIiIi(""));
        for (int i = 0; i < linhas.length; i++) {
            this.comprovante.add(linhas[i]);
            // Approval is set per appended line, so any input yielding at least one line marks the
            // transaction approved; nothing here clears it.
            setAprovado(true);
            // A line containing the string from LeitorCodigoBarrasSerial.IIiiIiiIIiIi turns on the
            // reprint flag; the flag is never turned off by later lines.
            if (linhas[i].contains(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""))) {
                setReImpressao(true);
            }
        }
    }

    /**
     * Divide o texto em linhas e as adiciona ao comprovante reduzido,
     * marcando-o como aprovado. todo: Verificar se eh possivel generalizar o
     * processo. Deve haver como apenas usar um argumento no set
     *
     * @param comprovanteReduzido comprovante reduzido na forma de String
     */
    public void setComprovanteReduzido(String comprovanteReduzido) {
        // Same splitting rules as setComprovante(String), but no reprint check is made on these
        // lines.
        String[] linhas = comprovanteReduzido.split(BalancaFactory.IIiiIiiIIiIi(""));
        for (int i = 0; i < linhas.length; i++) {
            this.comprovanteReduzido.add(linhas[i]);
            setAprovado(true);
        }
    }

    /**
     * Replaces the list reference; a later setComprovanteReduzido(String) appends into this list,
     * so it must be mutable.
     */
    public void setComprovanteReduzido(List<String> comprovanteReduzido) {
        this.comprovanteReduzido = comprovanteReduzido;
    }

    /**
     * Appends the other transaction's full receipt to this one. The other object is only read.
     */
    public void mesclaComprovante(ComprovanteTef comprovanteTef) {

        // The separator string is added only when this receipt already has lines, so a merge into
        // an empty receipt does not start with it.
        if (!this.comprovante.isEmpty()) {
            this.setComprovante(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""));
        }

        // Each line is routed through setComprovante(String), so it is split again and marks this
        // transaction approved whenever it yields a line.
        for (String linha : comprovanteTef.getComprovante()) {
            this.setComprovante(linha);
        }
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getNsuCancelamento() {
        return nsuCancelamento;
    }

    public void setNsuCancelamento(String nsuCancelamento) {
        this.nsuCancelamento = nsuCancelamento;
    }

    public String getDadosCheque() {
        return dadosCheque;
    }

    public void setDadosCheque(String dadosCheque) {
        this.dadosCheque = dadosCheque;
    }

    public List<DocumentoCorrespondenteBancario> getListaDocumentoCorrespondenteBancario() {
        return listaDocumentoCorrespondenteBancario;
    }

    public void setListaDocumentoCorrespondenteBancario(List<DocumentoCorrespondenteBancario> listaDocumentoCorrespondenteBancario) {
        this.listaDocumentoCorrespondenteBancario = listaDocumentoCorrespondenteBancario;
    }

    public int getNumeroLinhasComprovante() {
        // Counts both receipts together and needs both lists to be non-null.
        return comprovante.size() + comprovanteReduzido.size();
    }

    public int getFormaPagamento() {
        return formaPagamento;
    }

    /**
     *
     * @param descricaoFormaPagamento faz tratamento da descricao recebida do
     * pos e converte para os tipos pelo id
     */
    public void setFormaPagamento(String descricaoFormaPagamento) {

        // Branches are tested in order and the first matching prefix wins, so a description
        // matching an earlier prefix never reaches a later branch. A null description throws
        // NullPointerException.
        if (descricaoFormaPagamento.startsWith(BalancaFactory.IIiiIiiIIiIi(""))) {
            formaPagamento = DINHEIRO;

        } else if (descricaoFormaPagamento.startsWith(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""))) {
            formaPagamento = CHEQUE;

        } else if (descricaoFormaPagamento.startsWith(BalancaFactory.IIiiIiiIIiIi(""))) {
            formaPagamento = DEBITO;
            // parcelamento changes only on an exact match of the whole description; other debit
            // descriptions keep whatever parcelamento already held.
            if (descricaoFormaPagamento.equals(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""))) {
                parcelamento = PRE_DATADO;
            } else if (descricaoFormaPagamento.equals(BalancaFactory.IIiiIiiIIiIi(""))) {
                parcelamento = PARCELADO_ESTABELECIMENTO;
            } else if (descricaoFormaPagamento.equals(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""))) {
                parcelamento = PARCELADO_ADMINISTRADORA;
            }

        } else if (descricaoFormaPagamento.startsWith(BalancaFactory.IIiiIiiIIiIi(""))) {
            formaPagamento = CREDITO;
            // Credit uses the same rule: only the two exact descriptions set parcelamento,
            // otherwise it is left as it was.
            if (descricaoFormaPagamento.equals(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""))) {
                parcelamento = PARCELADO_ESTABELECIMENTO;
            } else if (descricaoFormaPagamento.equals(BalancaFactory.IIiiIiiIIiIi(""))) {
                parcelamento = PARCELADO_ADMINISTRADORA;
            }
        } else if (descricaoFormaPagamento.startsWith(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""))) {
            formaPagamento = VOUCHER;
        } else {
            formaPagamento = OUTROS;
        }
        // Reached on every branch, so after this call formaPagamentoNula is false even for OUTROS.
        formaPagamentoNula = false;
    }

    public void setFormaPagamento(int formaPagamento) {
        this.formaPagamento = formaPagamento;
        this.formaPagamentoNula = false;
    }

    public int getNumeroParcelas() {
        return numeroParcelas;
    }

    public void setNumeroParcelas(int numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
    }

    public int getTipoTransacao() {
        return tipoTransacao;
    }

    public void setTipoTransacao(int tipoTransacao) {
        this.tipoTransacao = tipoTransacao;
    }

    public BigDecimal getTroco() {

        // A null stored value reads as zero without writing zero back to the field.
        if (troco != null) {
            return troco;
        }
        return BigDecimal.ZERO;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public String getDataHora() {
        return dataHora;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public String getNomerede() {
        return nomerede != null ? nomerede.trim() : "";
    }

    public void setNomerede(String nomerede) {
        this.nomerede = nomerede;
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public int getParcelamento() {
        return parcelamento;
    }

    public void setParcelamento(int parcelamento) {
        this.parcelamento = parcelamento;
    }

    public BigDecimal getDesconto() {

        // Unlike getTroco, this stores zero into the field, so the getter changes the object's
        // state on first read when the value is null.
        if (desconto == null) {
            desconto = BigDecimal.ZERO;
        }

        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public void setReduzidoVaiSerImpressoMensagemCupom(boolean reduzidoVaiSerImpressoMensagemCupom) {
        this.reduzidoVaiSerImpressoMensagemCupom = reduzidoVaiSerImpressoMensagemCupom;
    }

    public boolean isReduzidoVaiSerImpressoMensagemCupom() {
        return reduzidoVaiSerImpressoMensagemCupom;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public AdministradoraCartao getAdministradoraCartao() {
        return administradoraCartao;
    }

    public void setAdministradoraCartao(AdministradoraCartao administradoraCartao) {
        this.administradoraCartao = administradoraCartao;
    }

    public String getCodigoBandeira() {
        return codigoBandeira;
    }

    public void setCodigoBandeira(String codigoBandeira) {
        this.codigoBandeira = codigoBandeira;
    }

    public String getCodigoBinCartao() {
        return codigoBinCartao;
    }

    public void setCodigoBinCartao(String codigoBinCartao) {
        this.codigoBinCartao = codigoBinCartao;
    }

    public String getUltimosDigitosBin() {
        return ultimosDigitosBin;
    }

    public void setUltimosDigitosBin(String ultimosDigitosBin) {
        this.ultimosDigitosBin = ultimosDigitosBin;
    }

    public String getCarteiraDigital() {
        return carteiraDigital;
    }

    public void setCarteiraDigital(String carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    public String getCnpjRede() {
        return cnpjRede;
    }

    public void setCnpjRede(String cnpjRede) {
        this.cnpjRede = cnpjRede;
    }

    public BigDecimal getValorResgatado() {
        // Null reads as zero without being stored; getDotzResgatados, by contrast, returns null as
        // is.
        return valorResgatado != null ? valorResgatado : BigDecimal.ZERO;
    }

    public void setValorResgatado(BigDecimal valorResgatado) {
        this.valorResgatado = valorResgatado;
    }

    public BigDecimal getDotzResgatados() {
        return dotzResgatados;
    }

    public void setDotzResgatados(BigDecimal dotzResgatados) {
        this.dotzResgatados = dotzResgatados;
    }

    public void setFormaPagamentoNula(boolean formaPagamentoNula) {
        this.formaPagamentoNula = formaPagamentoNula;
    }

    public boolean isFormaPagamentoNula() {
        return formaPagamentoNula;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public boolean isComprovanteImpresso() {
        return comprovanteImpresso;
    }

    public void setComprovanteImpresso(boolean comprovanteImpresso) {
        this.comprovanteImpresso = comprovanteImpresso;
    }

    public Long getIdPosIntegrado() {
        return idPosIntegrado;
    }

    public void setIdPosIntegrado(Long idPosIntegrado) {
        this.idPosIntegrado = idPosIntegrado;
    }

    public TipoTransacaoPosIntegrado getTipoTransacaoPosIntegrado() {
        // Looks up the POS enum by the numeric formaPagamento, passing OUTROS as the value to use
        // when no constant matches that id.
        return EnumUtils.getPorId(TipoTransacaoPosIntegrado.class, formaPagamento, TipoTransacaoPosIntegrado.OUTROS);
    }

    public boolean isVazio() {
        // Looks only at the full receipt, so an object holding just reduced lines still counts as
        // empty.
        return Util.listNullOrEmpty(getComprovante());
    }

    public String getSmartPosTransactionCode() {
        return smartPosTransactionCode;
    }

    public void setSmartPosTransactionCode(String smartPosTransactionCode) {
        this.smartPosTransactionCode = smartPosTransactionCode;
    }

    public String getSmartPosTransactionId() {
        return smartPosTransactionId;
    }

    public void setSmartPosTransactionId(String smartPosTransactionId) {
        this.smartPosTransactionId = smartPosTransactionId;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public String getPspPix() {
        return pspPix;
    }

    public void setPspPix(String pspPix) {
        this.pspPix = pspPix;
    }

    public String getCodigoValeGas() {
        return codigoValeGas;
    }

    public void setCodigoValeGas(String codigoValeGas) {
        this.codigoValeGas = codigoValeGas;
    }

    public String getIdentificadorTefValeGas() {
        return identificadorTefValeGas;
    }

    public void setIdentificadorTefValeGas(String identificadorTefValeGas) {
        this.identificadorTefValeGas = identificadorTefValeGas;
    }

    public String getComprovanteString() {
        // Prefers the full receipt and uses the reduced one only when the full list is null or
        // empty; both empty gives null.
        if (Util.listNullOrEmpty(comprovante)) {
            if (Util.listNullOrEmpty(comprovanteReduzido)) {
                return null;
            }
            // The reduced lines are joined with the string from BalancaFactory.IIiiIiiIIiIi, while
            // the full lines below use the one from LeitorCodigoBarrasSerial.IIiiIiiIIiIi.
            return String.join(BalancaFactory.IIiiIiiIIiIi(""), comprovanteReduzido);
        }
        return String.join(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), comprovante);
    }

    /**
     * Decodifica o texto percorrendo-o do fim para o inicio, alternando o XOR
     * de cada caractere entre 0x24 e 0x6F.
     */
    public static String transformarTexto(Object object) {
            // The cast throws ClassCastException for a non-String, and a null argument fails on
            // length().
            String texto = ((String) object);
            int tamanho = texto.length();
            char[] caracteres = new char[tamanho];
            int indice;
            // The index is decremented inside each charAt call, and the break stops an odd-length
            // text from reading index -1. Example with length 3: index 2 uses 0x24, index 1 uses
            // 0x6F, index 0 uses 0x24. The output always has the input's length.
            for (indice = (tamanho - 1);indice >= 0;) {
                caracteres[indice] = (char) (texto.charAt(indice--) ^ 0x24);
                if (indice < 0) break;
                caracteres[indice] = (char) (texto.charAt(indice--) ^ 0x6F);
            }
            return new String(caracteres);
    }


    public static String IIiiIiiIIiIi(Object texto) {
        // Returns the argument unchanged as a String; null passes through, and a non-String throws
        // ClassCastException.
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        // Same behaviour as IIiiIiiIIiIi above: a plain cast with no transformation.
        return (String) texto;
    }
}
