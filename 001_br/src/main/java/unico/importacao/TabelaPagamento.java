/*
 * Describes one payment line of an import layout. Each private field carries an
 * AnotacaoImportacaoCampo giving its description and, for some, a size and decimal count, and is
 * read and written only through its getter and setter pair. The constructor hands three values to
 * LayoutTabela's constructor, and getDescricaoCampoAdicional answers null for every field name.
 * All fields are boxed or reference types, so a new instance holds null in each until a setter
 * runs, and no setter checks or converts what it receives.
 */
package unico.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;

import java.math.BigDecimal;
import java.time.LocalDate;

public class TabelaPagamento extends LayoutTabela {

    /**
     * Fixed serialization version; if instances are serialized, changing it stops earlier streams
     * from being read back.
     */
    public static final long serialVersionUID = 1L;

    public TabelaPagamento() {
        // The first and third arguments come from the same static method of CobrancaEmailWeb and
        // the second from TcPedidoCancelamento2, each called with an empty string.
        super(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
    }
    
    @AnotacaoImportacaoCampo(descricao = "Sequencia")
    private Integer contador;

    @AnotacaoImportacaoCampo(descricao = "Meio de pagamento")
    private Integer finalizador;

    /**
     * tamanho and decimais are only annotation data here: setValorTotal(new BigDecimal("1.005"))
     * keeps scale 3, since nothing in this class rounds or checks the value.
     */
    @AnotacaoImportacaoCampo(descricao = "Valor total", tamanho = 10, decimais = 2)
    private BigDecimal valorTotal;

    @AnotacaoImportacaoCampo(descricao = "Parcela")
    private Integer numeroParcela;

    @AnotacaoImportacaoCampo(descricao = "Parcelas")
    private Integer totalParcelas;
    
    
    @AnotacaoImportacaoCampo(descricao = "Valor parcela", tamanho = 10, decimais = 2)
    private BigDecimal valorParcela;

    @AnotacaoImportacaoCampo(descricao = "Vencimento")
    private LocalDate dataVencimento;

    @AnotacaoImportacaoCampo(descricao = "Documento", tamanho = 30)
    private String documento;

    @AnotacaoImportacaoCampo(descricao = "Codigo da rede tef", tamanho = 20)
    private String rede;
    
    @AnotacaoImportacaoCampo(descricao = "Nome da rede tef", tamanho = 20)
    private String nomeRede;
    
    @AnotacaoImportacaoCampo(descricao = "GNF do cupom vinculado")
    private Integer gnfVinculado;
    
    /**
     * Per the description, 2 means debit and 3 credit; the field is a plain Integer, so any other
     * number or null is stored as given.
     */
    @AnotacaoImportacaoCampo(descricao = "Forma de pagamento do TEF 2 - Débito 3 - Crédito")
    private Integer tefFormaPagamento;
    
    @AnotacaoImportacaoCampo(descricao = "Nome da bandeira venda com TEF")
    private String nomeBandeira;

    @Override
    public String getDescricaoCampoAdicional(String pCampo) {
        return null;
    }

    public Integer getContador() {
        return contador;
    }

    public void setContador(Integer contador) {
        this.contador = contador;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Integer getFinalizador() {
        return finalizador;
    }

    public void setFinalizador(Integer finalizador) {
        this.finalizador = finalizador;
    }

    public Integer getGnfVinculado() {
        return gnfVinculado;
    }

    public void setGnfVinculado(Integer gnfVinculado) {
        this.gnfVinculado = gnfVinculado;
    }

    public String getNomeRede() {
        return nomeRede;
    }

    public void setNomeRede(String nomeRede) {
        this.nomeRede = nomeRede;
    }

    public Integer getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(Integer numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    public String getRede() {
        return rede;
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    public Integer getTotalParcelas() {
        return totalParcelas;
    }

    public void setTotalParcelas(Integer totalParcelas) {
        this.totalParcelas = totalParcelas;
    }

    public BigDecimal getValorParcela() {
        return valorParcela;
    }

    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }  

    public Integer getTefFormaPagamento() {
        return tefFormaPagamento;
    }

    public void setTefFormaPagamento(Integer tefFormaPagamento) {
        this.tefFormaPagamento = tefFormaPagamento;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }    
}
