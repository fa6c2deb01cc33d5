/*
 * Holds one sale header for a report and renders it as a single line of text through
 * descricaoVenda. The line joins labelled pieces: document number, complement, date or customer
 * data, payment condition, sellers and commissioned people. Each label comes from a decodificar
 * call.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.AgrupamentoVendasClienteProduto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Modelo de dados utilizado para composição de relatório
 */
class ObjVendaCabecalhoRelatorio {

    List<ObjVendaFinalizadorRelatorio> finalizadores = new ArrayList<>();
    BigDecimal totalItens;
    String numeroDocumento;
    String complemento = "";
    LocalDate data;
    String condicaoPagamento;
    String tipo;
    String codigoCliente;
    String cnpjCpfCliente;
    String nomeCliente;
    String telefoneCliente;
    String whatsappCliente;
    Map<String, String> mapaVendedores = new HashMap<>();
    Map<String, String> mapaComissionados = new HashMap<>();
    Map<Long, ObjVendaItemRelatorio> mapaItens = new HashMap<>();

    /**
     * Builds the text piece by piece. Optional customer fields become a single space when blank.
     * The date part is replaced by customer data when grouping by issue date.
     */
    String descricaoVenda(AgrupamentoVendasClienteProduto agrupamento) {
        // When Util.stringNullOrEmpty reports the phone blank, a space is used so the later
        // concatenation still separates fields. Otherwise a label precedes the number. The
        // WhatsApp and CNPJ/CPF pieces follow the same pattern.
        String telefone = Util.stringNullOrEmpty(this.telefoneCliente) ? " " : GeraDocumentacaoPdf.decodificar("")
                + this.telefoneCliente;
        String whatsapp = Util.stringNullOrEmpty(this.whatsappCliente) ? " " : FeeDetail.decodificar("")
                + this.whatsappCliente;
        String cnpjCpf = Util.stringNullOrEmpty(this.cnpjCpfCliente) ? " " : GeraDocumentacaoPdf.decodificar("")
                + this.cnpjCpfCliente;
        // This value is used only when the grouping is not DATA_EMISSAO. The block at 169
        // overwrites it otherwise.
        String dataHora = FeeDetail.decodificar("") + Util.formataDataHora(this.getData(), "");
        String vendedores = "";
        String comissionados = "";
        // Seller names are joined in HashMap iteration order, which Java does not specify, so
        // their sequence in the text may vary.
        if (!Util.mapNullOrEmpty(this.mapaVendedores)) {
            // One label is chosen when the map holds more than one seller, another for exactly
            // one.
            vendedores = (this.mapaVendedores.size() > 1 ? GeraDocumentacaoPdf.decodificar("") : FeeDetail.decodificar(""))
                    + this.mapaVendedores.values().stream().collect(Collectors.joining(GeraDocumentacaoPdf.decodificar("")));
        }
        // Commissioned names always get the same label, whatever their count.
        if (!Util.mapNullOrEmpty(this.mapaComissionados)) {
            comissionados = FeeDetail.decodificar("")
                    + this.mapaComissionados.values().stream().collect(Collectors.joining(GeraDocumentacaoPdf.decodificar("")));
        }

        // With DATA_EMISSAO grouping, the date is dropped and the customer's code, name, phone,
        // WhatsApp and CNPJ/CPF take its place.
        if (AgrupamentoVendasClienteProduto.DATA_EMISSAO.equals(agrupamento)) {
            dataHora = FeeDetail.decodificar("")
                    + this.codigoCliente
                    + GeraDocumentacaoPdf.decodificar("")
                    + this.nomeCliente
                    + telefone
                    + whatsapp
                    + cnpjCpf;
        }
        // The prefix depends on tipo being exactly "". A null tipo is not equal, so it takes the
        // second label. The complement is appended only when not blank.
        return ("".equals(this.tipo) ? FeeDetail.decodificar("") : GeraDocumentacaoPdf.decodificar(""))
                + this.getNumeroDocumento()
                + (!Util.stringNullOrEmpty(this.complemento)
                        ? "" + this.complemento
                        : "")
                + dataHora
                + FeeDetail.decodificar("")
                + this.condicaoPagamento
                + vendedores
                + comissionados;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

}
