/*
 * Holds one sale note record: header values inherited from the parent class plus the buyer's CNPJ
 * or CPF, its RegistroC370 item lines, RegistroC390 lines keyed by a string, and two raw item
 * lists. getLayout writes the header with PIS and COFINS only when the inherited flag is on.
 * validarRegistro reports a blank number, a missing date, and null or zero totals. The fiscal
 * observation hooks return null and ignore their input, so no observations are attached to this
 * record.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Customer;

@RegistroSpedFiscalAnotacao(
        registro = "C350",
        descricao = "Nota Fiscal de venda a consumidor (c\u00f3digo 02) ")
public class RegistroC350 extends RegistroDocumentoFiscal implements RegistroBlocoC {


    public static final long serialVersionUID = 4835132334433364943L;
    private String cnpjCpf;
    private List<Item> itensOperacao;
    private List<NotaFiscalItem> itensNotaFiscal;

    private List<RegistroC370> itens;
    private Map<String, RegistroC390> cfops;


    /**
     * Only itens is created eagerly. getItens has no lazy guard, so after setItens(null) it
     * returns null, while the other getters recreate an empty container.
     */
    public RegistroC350() {
        this.itens = new ArrayList<RegistroC370>();
    }

    @Override
    public String getCnpjCpf() {
        return this.cnpjCpf;
    }

    @Override
    public void setCnpjCpf(final String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public List<RegistroC370> getItens() {
        return itens;
    }

    public void setItens(final List<RegistroC370> itens) {
        this.itens = itens;
    }

    /**
     * Returns the stored map itself, so entries put through it are kept. A null set through
     * setCfops is replaced by a new empty map on the next call.
     */
    public Map<String, RegistroC390> getCfops() {
        if (this.cfops == null) {
            this.cfops = new HashMap<String, RegistroC390>();
        }
        return cfops;
    }

    public void setCfops(final Map<String, RegistroC390> cfops) {
        this.cfops = cfops;
    }

    public List<Item> getItensOperacao() {
        if (this.itensOperacao == null) {
            this.itensOperacao = new ArrayList<Item>();
        }
        return itensOperacao;
    }

    public void setItensOperacao(final List<Item> itensOperacao) {
        this.itensOperacao = itensOperacao;
    }

    public List<NotaFiscalItem> getItensNotaFiscal() {
        if (this.itensNotaFiscal == null) {
            this.itensNotaFiscal = new ArrayList<NotaFiscalItem>();
        }
        return itensNotaFiscal;
    }

    public void setItensNotaFiscal(final List<NotaFiscalItem> itensNotaFiscal) {
        this.itensNotaFiscal = itensNotaFiscal;
    }

    /**
     * Field positions follow this call order. The third slot, between series and number, is
     * written empty, as is the slot just before the terminator.
     */
    @Override
    public String getLayout() {
        final StringBuilder layout = new StringBuilder();
        appendString(layout, getRegistro());
        appendString(layout, getSerieDocumento());
        appendString(layout, "");
        appendString(layout, getNumeroDocumento());
        appendData(layout, getDataEmissao());
        appendString(layout, getCnpjCpf());
        appendNumero(layout, this.getValorTotalProduto(), 2);
        appendNumero(layout, this.getValorTotalDocumento(), 2);
        appendNumero(layout, this.getValorDesconto(), 2);
        // With the flag off, two empty fields keep the PIS and COFINS positions, so the field
        // count does not change.
        if (this.isEnviarDadosPisCofinsSpedFiscal()) {
            appendNumero(layout, this.getValorPIS(), 2);
            appendNumero(layout, this.getValorCofins(), 2);
        } else {
            appendString(layout, "");
            appendString(layout, "");
        }
        appendString(layout, "");
        appendFim(layout);
        return layout.toString();
    }

    /**
     * Each failed check appends a SpedException through getExcecoes() and continues, and the
     * accumulated excecoes list is returned.
     */
    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        /**
         * Obrigatoriedade do Número da NF
         */
        if (this.getNumeroDocumento() == null || this.getNumeroDocumento().trim().equals("")) {
            // A number of only spaces counts as missing. The later messages append the number, so
            // when it is null they show the text "null".
            this.getExcecoes().add(new SpedException(Customer.IiIIiiiiiiIiiI(""
            ), getClass(), SGBDManager.IiIIiiiiiiIiiI(""
            )));
        }

        /**
         * Obrigatoriedade do Data Emissão
         */
        if (this.getDataEmissao() == null) {
            this.getExcecoes().add(new SpedException(Customer.IiIIiiiiiiIiiI(""
            ), getClass(), SGBDManager.IiIIiiiiiiIiiI("") + this.getNumeroDocumento()));
        }

        /**
         * Obrigatoriedade do Valor Total Produtos
         */
        if (this.getValorTotalProduto() == null || this.getValorTotalProduto().compareTo(BigDecimal.ZERO) == 0) {
            // compareTo ignores scale, so both 0 and 0.00 count as missing here, as they do for
            // the document total below. BigDecimal.equals would treat those two values as
            // different.
            this.getExcecoes().add(new SpedException(Customer.IiIIiiiiiiIiiI(""
            ), getClass(), SGBDManager.IiIIiiiiiiIiiI("") + this.getNumeroDocumento()));
        }

        /**
         * Obrigatoriedade do Valor Total
         */
        if (this.getValorTotalDocumento() == null || this.getValorTotalDocumento().compareTo(BigDecimal.ZERO) == 0) {
            this.getExcecoes().add(new SpedException(Customer.IiIIiiiiiiIiiI(""
            ), getClass(), SGBDManager.IiIIiiiiiiIiiI("") + this.getNumeroDocumento()));
        }
        return this.excecoes;
    }

    /**
     * Returning null declares no observation class for this record. addRegistroObservacaoFiscal
     * below ignores both arguments, so observations passed to this record are not stored.
     */
    @Override
    public Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal() {
        return null;
    }

    @Override
    public void addRegistroObservacaoFiscal(final String observacao, final RegistroObservacaoLancamentoFiscal regObservacaoLancamento) {
    }
}
