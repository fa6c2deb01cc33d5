package br.telnerio.tef.domain.model;

import br.telnerio.tef.domain.enums.IEnumTef;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefNumberUtil;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import unnamed.IIIiIiiiIi;

/**
 * Classe padrão de Transações pendentes de confirmação
 */
public abstract class TefTransacaoPendente {
    private static final String MASCARA_DATA = "";
    private static final String MASCARA_DATA_HORA = "";

    private String codigoFilial;
    private String identificador;
    private String operacao;
    private UniTefFormaPagamento formaPagamento;
    private BigDecimal valor;
    private int contador;

    /**
     * Nome do arquivo da transação pendente
     * @return Nome do arquivo
     */
    public abstract String getNomeArquivo();

    /**
     * Decodifica o array de dados
     * @param vetor Array de dados
     * @param pos Posição inicial
     */
    protected abstract void decodeArray(String[] vetor, int pos);

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public UniTefFormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(UniTefFormaPagamento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public int getContador() {
        return contador;
    }

    public void setContador(int contador) {
        this.contador = contador;
    }

    /**
     * Converte uma string em data e hora
     * @param data String com data e hora
     * @return Data e hora
     */
    protected LocalDateTime toDateTime(String data) {
        return TefDateUtil.parseDateTime(data, MASCARA_DATA_HORA);
    }

    /**
     * Converte uma string em data
     * @param data String com data
     * @return Data
     */
    protected LocalDate toDate(String data) {
        return TefDateUtil.parseDate(data, MASCARA_DATA);
    }

    /**
     * Converte uma string em inteiro
     * @param numero String com número
     * @return Número
     */
    protected Integer toInt(String numero) {
        return Integer.parseInt(numero);
    }

    /**
     * Converte uma string em BigDecimal
     * @param numero String com número
     * @return BigDecimal
     */
    protected BigDecimal toBigDecimal(String numero) {
        return new BigDecimal(numero).movePointLeft(2);
    }

    /**
     * Converte uma string em booleano
     * @param s String com booleano
     * @return Booleano
     */
    protected boolean toBoolean(String s) {
        return s.equals(IIIiIiiiIi.iiIIIIIIii(""));
    }

    /**
     * Converte uma data e hora em string
     * @param dataHora Data e hora
     * @return String com data e hora
     */
    protected String toString(LocalDateTime dataHora) {
        return TefDateUtil.formatar(dataHora, MASCARA_DATA_HORA);
    }

    /**
     * Converte um booleano em string
     * @param bool Booleano
     * @return String com booleano
     */
    protected String toString(boolean bool) {
        return Boolean.toString(bool);
    }

    /**
     * Converte uma data em string
     * @param data Data
     * @return String com data
     */
    protected String toString(LocalDate data) {
        return TefDateUtil.formatar(data, MASCARA_DATA);
    }

    /**
     * Converte um inteiro em string
     * @param i Inteiro
     * @return String com inteiro
     */
    protected String toString(Integer i) {
        return Integer.toString(i);
    }

    /**
     * Converte um BigDecimal em string
     * @param valor BigDecimal
     * @return String com BigDecimal
     */
    protected String toString(BigDecimal valor) {
        return valor.movePointRight(2).toString();
    }

    /**
     * Retorna o prefixo do arquivo
     * @return Prefixo do arquivo
     */
    public String getPrefixo() {
        return String.join(IIIiIiiiIi.iiIIIIIIii(""), codigoFilial, identificador);
    }

    /**
     * Concatena os dados do objeto em uma string
     * @param outros Dados extras
     * @return String com os dados concatenados
     */
    protected String join(String... outros) {
        StringBuilder sb = new StringBuilder(30);
        sb.append(this.codigoFilial).append(IIIiIiiiIi.iiIIIIIIii(""));
        sb.append(this.identificador).append(IIIiIiiiIi.iiIIIIIIii(""));
        sb.append(this.operacao).append(IIIiIiiiIi.iiIIIIIIii(""));
        sb.append(this.formaPagamento != null ? this.formaPagamento.getId() : "").append(IIIiIiiiIi.iiIIIIIIii(""));
        sb.append(this.toString(this.valor)).append(IIIiIiiiIi.iiIIIIIIii(""));
        sb.append(this.toString(this.contador));
        if (outros != null) {
            for (String o : outros) {
                sb.append(IIIiIiiiIi.iiIIIIIIii("")).append(o);
            }
        }
        sb.append(IIIiIiiiIi.iiIIIIIIii(""));
        return sb.toString();
    }

    /**
     * Decodifica o arquivo
     * @param file Arquivo
     */
    public void decodeFile(File file) {
        String fileName = file.getName().replace(IIIiIiiiIi.iiIIIIIIii(""), "");
        String[] arrayStrings = fileName.split(IIIiIiiiIi.iiIIIIIIii(""));
        int pos = 0;
        this.codigoFilial = arrayStrings[pos++];
        this.identificador = arrayStrings[pos++];
        this.operacao = arrayStrings[pos++];
        this.formaPagamento = IEnumTef.findById(UniTefFormaPagamento.class, TefNumberUtil.toInt(arrayStrings[pos++]));
        this.valor = this.toBigDecimal(arrayStrings[pos++]);
        this.contador = this.toInt(arrayStrings[pos++]);
        decodeArray(arrayStrings, pos);
    }

    /**
     * Define os dados da requisição
     * @param request Request
     */
    public void setRequest(TefRequest request) {
        this.setOperacao(request.getOperacao());
        this.setCodigoFilial(request.getCodigoFilial());
        this.setIdentificador(request.getIdentificador());
        this.setFormaPagamento(request.getFormaPagamento());
        this.setValor(request.getValor());
    }
}
